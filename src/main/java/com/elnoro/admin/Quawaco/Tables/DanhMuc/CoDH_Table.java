/*
 * Describes the KICHCODH table: KICHCO is the text primary key and TENKICHCO is TEXT, so each
 * KICHCO value occurs at most once.
 */
package com.elnoro.admin.Quawaco.Tables.DanhMuc;

public class CoDH_Table {
    public static final String TABLE_NAME_KICHCODH = "KICHCODH";

    // 1.2 Name column
    public static final String KICHCO = "KICHCO";
    public static final String TENKICHCO = "TENKICHCO";

    // 1.3 Create table
    public static String create_kichco_table = String.format(
            "CREATE TABLE %s" + "(%s text PRIMARY KEY, %s TEXT)",
            TABLE_NAME_KICHCODH, KICHCO, TENKICHCO);
}
