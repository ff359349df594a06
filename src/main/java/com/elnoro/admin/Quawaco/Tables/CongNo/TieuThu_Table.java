/*
 * Describes the TieuThu table: 51 columns keyed by the text column MaKey. String.format builds the
 * statement from the constants in this class. Its 52 placeholders (the table name plus one per
 * column) must stay in the same order as the argument list, because a mismatch shifts every later
 * column onto the wrong type.
 */
package com.elnoro.admin.Quawaco.Tables.CongNo;

public class TieuThu_Table {
    // 1.1 Name table
    public static final String TABLE_NAME_TIEUTHU = "TieuThu";

    // 1.2 Name column
    public static final String Thu_MaKey = "MaKey";
    /**
     * IDKH is TEXT in this table, while STT right after it is integer.
     */
    public static final String Thu_IDKH = "IDKH";
    public static final String Thu_STT = "STT";
    public static final String Thu_Madp = "Madp";
    public static final String Thu_Tendp = "Tendp";
    /**
     * Sodb is stored as TEXT, yet Nam and Thang after it are integer.
     */
    public static final String Thu_Sodb = "Sodb";
    public static final String Thu_Nam = "Nam";
    public static final String Thu_Thang = "Thang";
    public static final String Thu_Diachi = "Diachi";
    public static final String Thu_TenKH = "TenKH";
    public static final String Thu_SDT = "SDT";
    public static final String Thu_SDT2 = "SDT2";
    public static final String Thu_CMND = "CMND";
    public static final String Thu_MADH = "MADH";
    public static final String Thu_HESO = "HESO";
    /**
     * ChiSoCu, ChiSoMoi, ChiSoTTDH, ChiSoLTDH and Kltieuthu are all integer columns, and TThaiGhi
     * after them is TEXT.
     */
    public static final String Thu_ChiSoCu = "ChiSoCu";
    public static final String Thu_ChiSoMoi = "ChiSoMoi";
    public static final String Thu_ChiSoTTDH = "ChiSoTTDH";
    public static final String Thu_ChiSoLTDH = "ChiSoLTDH";
    public static final String Thu_Kltieuthu = "Kltieuthu";
    public static final String Thu_TThaiGhi = "TThaiGhi";
    /**
     * TienNuoc, TienThue, TienPhi and TongTien are real columns, unlike the four _DTDN columns
     * below, which are integer.
     */
    public static final String Thu_TienNuoc = "TienNuoc";
    public static final String Thu_TienThue = "TienThue";
    public static final String Thu_TienPhi = "TienPhi";
    public static final String Thu_TongTien = "TongTien";

    /**
     * The SQL column for this constant is Tien_DTDN, with an underscore that the field name lacks.
     * Queries must use the constant or that exact spelling.
     */
    public static final String Thu_TienDTDN = "Tien_DTDN";
    public static final String Thu_TienThue_DTDN = "TienThue_DTDN";
    public static final String Thu_TongTien_DTDN = "TongTien_DTDN";
    public static final String Thu_PTTienThue_DTDN = "PTTienThue_DTDN";

    /**
     * TienDaThu and TienConNo are real again, and BangChu after them is TEXT.
     */
    public static final String Thu_TienDaThu = "TienDaThu";
    public static final String Thu_TienConNo = "TienConNo";
    public static final String Thu_BangChu = "BangChu";
    /**
     * Namthu, Thangthu, Ngaythu, Giothu and Phutthu are five separate integer columns rather than
     * one timestamp.
     */
    public static final String Thu_Namthu = "Namthu";
    public static final String Thu_Thangthu = "Thangthu";
    public static final String Thu_Ngaythu = "Ngaythu";
    public static final String Thu_Giothu = "Giothu";
    public static final String Thu_Phutthu = "Phutthu";
    public static final String Thu_MaNV_Thu = "MaNV_Thu";
    /**
     * Statuswrite and HETNO are integer, while USER_G between them is TEXT.
     */
    public static final String Thu_Statuswrite = "Statuswrite";
    public static final String Thu_USER_G = "USER_G";
    public static final String Thu_HETNO = "HETNO";
    public static final String Thu_Serial = "Serial";
    public static final String Thu_MaHTTT = "MaHTTT";
    /**
     * TuNgay and DenNgay are TEXT, unlike the integer date parts above.
     */
    public static final String Thu_TuNgay = "TuNgay";
    public static final String Thu_DenNgay = "DenNgay";
    public static final String Thu_Email = "Email";
    public static final String Thu_SDTCN = "SDTCN";
    public static final String Thu_GHICHU = "GHICHU";
    public static final String Thu_DIACHITHANHTOAN = "DIACHITHANHTOAN";
    public static final String Thu_INBN = "INBN";
    /**
     * INBN and INGB are the last two integer columns. A column added after them needs its
     * placeholder before the closing parenthesis.
     */
    public static final String Thu_INGB = "INGB";

    // 1.3 Create table
    public static String create_tieuthu_table = String.format(
            "CREATE TABLE %s" + "(%s text PRIMARY KEY, %s TEXT, %s integer," +
                    " %s TEXT, %s TEXT, %s TEXT, %s integer,  %s integer, %s TEXT, " +
                    "%s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s integer, %s integer, " +
                    "%s integer, %s integer, %s integer, %s integer, %s TEXT, %s real, " +
                    "%s real, %s real, %s real, " +
                    "%s integer, %s integer, %s integer,  %s integer, %s real, %s real, %s TEXT, "
                    + "%s integer, %s integer, %s integer, %s integer, %s integer, %s TEXT, %s integer, "
                    + "%s TEXT, %s integer, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s integer, %s integer)",
            TABLE_NAME_TIEUTHU, Thu_MaKey, Thu_IDKH, Thu_STT, Thu_Madp, Thu_Tendp,
            Thu_Sodb, Thu_Nam, Thu_Thang, Thu_Diachi, Thu_TenKH, Thu_SDT, Thu_SDT2, Thu_CMND,
            Thu_MADH, Thu_HESO, Thu_ChiSoCu, Thu_ChiSoMoi, Thu_ChiSoTTDH, Thu_ChiSoLTDH,
            Thu_Kltieuthu, Thu_TThaiGhi, Thu_TienNuoc, Thu_TienThue, Thu_TienPhi, Thu_TongTien,
            Thu_TienDTDN, Thu_TienThue_DTDN, Thu_TongTien_DTDN,
            Thu_PTTienThue_DTDN, Thu_TienDaThu, Thu_TienConNo,
            Thu_BangChu, Thu_Namthu, Thu_Thangthu, Thu_Ngaythu, Thu_Giothu, Thu_Phutthu,
            Thu_MaNV_Thu, Thu_Statuswrite, Thu_USER_G, Thu_HETNO, Thu_Serial, Thu_MaHTTT, Thu_TuNgay,
            Thu_DenNgay, Thu_Email, Thu_SDTCN, Thu_GHICHU, Thu_DIACHITHANHTOAN, Thu_INBN, Thu_INGB);
}
