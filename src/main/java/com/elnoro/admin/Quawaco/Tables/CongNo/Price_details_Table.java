/*
 * Describes the PRICE_DETAILS table. IF NOT EXISTS lets the statement run against a database that
 * already has the table without failing.
 */
package com.elnoro.admin.Quawaco.Tables.CongNo;

public class Price_details_Table {
    // 1.1 Name table
    public static final String TABLE_NAME_PRICE_DETAILS = "PRICE_DETAILS";

    // 1.2 Name column
    public static final String ChiTiet_IDKH = "IDKH";
    public static final String ChiTiet_STT = "STT";
    /**
     * THANG and NAM are declared INT NOT NULL, so every inserted row must carry a value for both.
     * Most other columns accept null.
     */
    public static final String ChiTiet_THANG = "THANG";
    public static final String ChiTiet_NAM = "NAM";
    public static final String ChiTiet_LOAIGIA  = "LOAIGIA";
    public static final String ChiTiet_M3 = "M3";
    public static final String ChiTiet_GIANUOC = "GIANUOC";
    public static final String ChiTiet_NUOC = "NUOC";
    public static final String ChiTiet_GIATHUE = "GIATHUE";
    public static final String ChiTiet_THUE = "THUE";
    public static final String ChiTiet_M3PHI = "M3PHI";
    public static final String ChiTiet_GIAPHI = "GIAPHI";
    public static final String ChiTiet_PHI = "PHI";
    /**
     * ID is the first column and also the primary key, so it appears twice in the argument list:
     * once as the column and again, last, inside PRIMARY KEY(%s). That gives 16 arguments for 16
     * placeholders.
     */
    public static final String ChiTiet_ID = "ID";

    // 1.3 Tạo bảng giá PRICE_DETAILS
    public static String tb_Price_details = String.format(
            "CREATE TABLE IF NOT EXISTS %s (" +
                    "  %s integer  NOT NULL,  %s TEXT,"+
                    " %s INT  NOT NULL, %s INT   NOT NULL, %s integer, "+
                    "%s TEXT, %s integer, %s integer, %s integer, %s integer, "+
                    "%s integer, %s integer, %s integer, %s integer,"+
                    "PRIMARY KEY(%s))",
            TABLE_NAME_PRICE_DETAILS, ChiTiet_ID, ChiTiet_IDKH,
            ChiTiet_THANG, ChiTiet_NAM, ChiTiet_STT, ChiTiet_LOAIGIA, ChiTiet_M3,
            ChiTiet_GIANUOC, ChiTiet_NUOC, ChiTiet_GIATHUE,  ChiTiet_THUE, ChiTiet_M3PHI,
            ChiTiet_GIAPHI, ChiTiet_PHI, ChiTiet_ID);
}
