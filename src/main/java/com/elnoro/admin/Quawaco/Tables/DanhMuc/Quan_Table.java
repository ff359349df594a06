/*
 * Describes the QUAN table: MAQUAN is its text primary key, so each value appears once, and
 * TENQUAN is a TEXT column.
 */
package com.elnoro.admin.Quawaco.Tables.DanhMuc;

public class Quan_Table {
    // 1.1 Name table
    public static final String TABLE_NAME_QUAN = "QUAN";

    // 1.2 Name column
    public static final String MAQUAN = "MAQUAN";
    public static final String TENQUAN = "TENQUAN";

    // 1.3 Create table
    public static String create_quan_table = String.format(
            "CREATE TABLE %s" + "(%s text PRIMARY KEY, %s TEXT)",
            TABLE_NAME_QUAN, MAQUAN, TENQUAN);
}
