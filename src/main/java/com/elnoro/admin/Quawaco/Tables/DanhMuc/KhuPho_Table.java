/*
 * Describes the KHUPHO table, keyed by MAKP, with TENKP, MATHON and MAPHUONG as TEXT. The last two
 * reuse the key names of THONLANG and PHUONG without a declared foreign key.
 */
package com.elnoro.admin.Quawaco.Tables.DanhMuc;

public class KhuPho_Table {
    public static final String TABLE_NAME_KHUPHO = "KHUPHO";

    // 1.2 Name column
    public static final String MAKP = "MAKP";
    public static final String TENKP = "TENKP";
    public static final String MATHON = "MATHON";
    public static final String MAPHUONG = "MAPHUONG";

    // 1.3 Create table
    public static String create_khupho_table = String.format(
            "CREATE TABLE %s" + "(%s text PRIMARY KEY, %s TEXT, %s TEXT, %s TEXT)",
            TABLE_NAME_KHUPHO, MAKP, TENKP, MATHON, MAPHUONG);
}
