/*
 * Describes the THONLANG table, keyed by MATHON, with TENTHON and MAPHUONG as TEXT. MAPHUONG
 * matches the key name of PHUONG but is not declared a foreign key.
 */
package com.elnoro.admin.Quawaco.Tables.DanhMuc;

public class ThonLang_Table {

    public static final String TABLE_THONLANG = "THONLANG";

    // 1.2 Name column
    public static final String MATHON = "MATHON";
    public static final String TENTHON = "TENTHON";
    public static final String MAPHUONG = "MAPHUONG";

    // 1.3 Create table
    public static String create_thonlang_table = String.format(
            "CREATE TABLE %s" + "(%s text PRIMARY KEY, %s TEXT, %s TEXT)",
            TABLE_THONLANG, MATHON, TENTHON, MAPHUONG);
}
