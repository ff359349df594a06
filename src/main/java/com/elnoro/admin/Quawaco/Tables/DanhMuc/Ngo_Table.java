/*
 * Describes the NGO table: MANGO is the text primary key, and TENNGO and MADUONG are TEXT. MADUONG
 * carries no foreign key constraint.
 */
package com.elnoro.admin.Quawaco.Tables.DanhMuc;

public class Ngo_Table {
    // 1.1 Name table
    public static final String TABLE_NGO = "NGO";

    // 1.2 Name column
    public static final String MANGO = "MANGO";
    public static final String TENNGO = "TENNGO";
    public static final String MADUONG = "MADUONG";

    // 1.3 Create table
    public static String create_ngo_table = String.format(
            "CREATE TABLE %s" + "(%s text PRIMARY KEY, %s TEXT, %s TEXT)",
            TABLE_NGO, MANGO, TENNGO, MADUONG);
}
