/*
 * Describes a two-column table whose SQL name is DONGHO: MALDH is the text primary key and TENLDH
 * is TEXT.
 */
package com.elnoro.admin.Quawaco.Tables.DanhMuc;

public class LoaiDH_Table {

    public static final String TABLE_NAME_DONGHO = "DONGHO";

    // 1.2 Name column
    public static final String MALDH = "MALDH";
    public static final String TENLDH = "TENLDH";

    // 1.3 Create table
    public static String create_dongho_table = String.format(
            "CREATE TABLE %s" + "(%s text PRIMARY KEY, %s TEXT)",
            TABLE_NAME_DONGHO, MALDH, TENLDH);
}
