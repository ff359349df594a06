/*
 * Describes the KyThu table: MaKey is the text primary key, and NamThu and ThangThu are integer
 * columns.
 */
package com.elnoro.admin.Quawaco.Tables.CongNo;

public class KyThu_Table {
    // 1.1 Name table
    public static final String TABLE_KYTHU = "KyThu";

    // 1.2 Name column
    public static final String MaKey_Ky_Thu = "MaKey";
    /**
     * The field names end in Th, but the SQL columns are NamThu and ThangThu.
     */
    public static final String Nam_Ky_Th = "NamThu";
    public static final String Thang_Ky_Th = "ThangThu";

    // 1.3 Create table
    public static String create_kythu_table = String.format(
            "CREATE TABLE %s"
                    + "(%s text PRIMARY KEY, %s integer,  %s integer)",
            TABLE_KYTHU, MaKey_Ky_Thu, Nam_Ky_Th, Thang_Ky_Th);
}
