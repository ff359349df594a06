/*
 * Describes the PHUONG table, keyed by MAPHUONG, with TENPHUONG and MAQUAN as TEXT. MAQUAN uses
 * the same column name as the primary key of QUAN.
 */
package com.elnoro.admin.Quawaco.Tables.DanhMuc;

public class Phuong_Table {

    public static final String TABLE_NAME_PHUONG = "PHUONG";

    // 1.2 Name column
    public static final String MAPHUONG = "MAPHUONG";
    public static final String TENPHUONG = "TENPHUONG";
    public static final String MAQUAN = "MAQUAN";

    // 1.3 Create table
    public static String create_phuong_table = String.format(
            "CREATE TABLE %s" + "(%s text PRIMARY KEY, %s TEXT, %s TEXT)",
            TABLE_NAME_PHUONG, MAPHUONG, TENPHUONG, MAQUAN);
}
