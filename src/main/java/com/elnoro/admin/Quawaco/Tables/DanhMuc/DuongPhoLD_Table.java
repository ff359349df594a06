/*
 * Describes the DUONGPHOLD table: MADPLD is the text primary key, and TENDUONGLD and MAQUAN are
 * TEXT. MAQUAN has no declared foreign key.
 */
package com.elnoro.admin.Quawaco.Tables.DanhMuc;

public class DuongPhoLD_Table {
    // 1.1 Name table
    public static final String TABLE_NAME_DUONGPHOLD = "DUONGPHOLD";

    // 1.2 Name column
    public static final String MADPLD = "MADPLD";
    public static final String TENDUONGLD = "TENDUONGLD";
    public static final String MAQUAN = "MAQUAN";

    // 1.3 Create table
    public static String create_duongphold_table = String.format(
            "CREATE TABLE %s" + "(%s text PRIMARY KEY, %s TEXT, %s TEXT)",
            TABLE_NAME_DUONGPHOLD, MADPLD, TENDUONGLD, MAQUAN);
}
