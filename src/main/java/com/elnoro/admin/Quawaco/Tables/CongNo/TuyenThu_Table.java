/*
 * Describes the TUYENTHU table, keyed by the text column MAKEY, with THANG and NAM as integer
 * columns.
 */
package com.elnoro.admin.Quawaco.Tables.CongNo;

public class TuyenThu_Table {
    // 1.1 Name table
    public static final String TABLE_NAME_TUYENTHU = "TUYENTHU";

    // 1.2 Name column
    public static final String MAKEY_TT = "MAKEY";
    public static final String THANG_TT = "THANG";
    public static final String NAM_TT = "NAM";
    /**
     * MATUYEN and TENTUYEN are the table's only TEXT columns besides MAKEY.
     */
    public static final String MATUYEN_TT = "MATUYEN";
    public static final String TENTUYEN_TT = "TENTUYEN";
    /**
     * SOHD through SOTIENCONLAI are six integer columns, filled in the order listed here, so the
     * 12 placeholders match 12 arguments.
     */
    public static final String SOHD_TT = "SOHD";
    public static final String TONGTIEN_TT = "TONGTIEN";
    public static final String DATHU_TT = "DATHU";
    public static final String SOTIENTHU_TT = "SOTIENTHU";
    public static final String CONLAI_TT = "CONLAI";
    public static final String SOTIENCONLAI_TT = "SOTIENCONLAI";

    // 1.3 Create table
    public static String create_tuyenthu_table = String.format(
            "CREATE TABLE %s" + "(%s text PRIMARY KEY, %s integer, %s integer, %s TEXT, " +
                    "%s TEXT, %s integer,  %s integer,  %s integer, %s integer, %s integer, %s integer ) ",
            TABLE_NAME_TUYENTHU, MAKEY_TT, THANG_TT, NAM_TT, MATUYEN_TT, TENTUYEN_TT,
            SOHD_TT, TONGTIEN_TT, DATHU_TT, SOTIENTHU_TT, CONLAI_TT, SOTIENCONLAI_TT);
}
