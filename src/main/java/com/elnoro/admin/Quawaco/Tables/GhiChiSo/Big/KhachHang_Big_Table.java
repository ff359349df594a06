/*
 * Names the KHACHHANGBIG table and its columns and holds the statement that creates it. Each of
 * its column names appears in GhiChiSo_Big_Table's GHICHISOBIG with the same type. Here, though,
 * IDKH is the primary key, so this table keeps one row per IDKH, while GHICHISOBIG is keyed by
 * MaKey and can hold several rows per IDKH.
 */
package com.elnoro.admin.Quawaco.Tables.GhiChiSo.Big;

public class KhachHang_Big_Table {


    public static final String TABLE_KHACHHANG_BIG = "KHACHHANGBIG";

    /**
     * Primary key, filled in as the second %s of the statement; inserting an IDKH that is already
     * present conflicts with the key.
     */
    public static final String CUS_BIG_IDKH = "IDKH";
    public static final String CUS_BIG_Madp = "Madp";
    public static final String CUS_BIG_Tendp = "Tendp";
    public static final String CUS_BIG_Diachi = "Diachi";
    public static final String CUS_BIG_TenKH = "TenKH";
    public static final String CUS_BIG_SoDT = "SoDT";
    public static final String CUS_BIG_SoDT2 = "SoDT2";
    /**
     * stt and SoLanGhi are integer columns that come first in the statement, ahead of Madp,
     * although they are declared after SoDT2 here.
     */
    public static final String CUS_BIG_stt = "stt";
    public static final String CUS_BIG_SoLanGhi = "SoLanGhi";

    public static final String CUS_BIG_MAMDSD = "MAMDSD";
    public static final String CUS_BIG_MADH = "MADH";
    public static final String CUS_BIG_MALDH = "MALDH";
    public static final String CUS_BIG_KICHCODH = "KICHCODH";
    public static final String CUS_BIG_HESODH = "HESODH";
    public static final String CUS_BIG_DINHMUC = "DINHMUC";

    public static final String CUS_BIG_TENLKH = "TENLKH";
    public static final String CUS_BIG_SONHA = "SONHA";
    public static final String CUS_BIG_MADPLD = "MADPLD";
    public static final String CUS_BIG_MANGO = "MANGO";
    public static final String CUS_BIG_MAKP = "MAKP";

    public static final String CUS_BIG_MATHON = "MATHON";
    public static final String CUS_BIG_MAPHUONG = "MAPHUONG";
    public static final String CUS_BIG_MAQUAN = "MAQUAN";

    /**
     * SOHO and SONK are integer, while CMND is TEXT.
     */
    public static final String CUS_BIG_SOHO = "SOHO";
    public static final String CUS_BIG_SONK = "SONK";
    public static final String CUS_BIG_CMND = "CMND";

    /**
     * Expands to CREATE TABLE KHACHHANGBIG(IDKH text PRIMARY KEY, SoLanGhi integer, ...; every
     * other name is a literal, so a renamed constant needs a matching edit here.
     */
    public static String create_khachhang_big_table = String.format("CREATE TABLE %s(%s text PRIMARY KEY,"
                    + " SoLanGhi  integer, stt  integer,"
                    + " Madp  TEXT, Tendp  TEXT, Diachi  TEXT,"
                    + " TenKH  TEXT, SoDT  TEXT, SoDT2  TEXT,"
                    + " MAMDSD  TEXT, MADH  TEXT, MALDH  TEXT,"
                    + " KICHCODH  TEXT, HESODH  integer,  DINHMUC  TEXT,"
                    + " TENLKH  TEXT, SONHA  TEXT, MADPLD  TEXT, MANGO  TEXT, "
                    + " MAKP  TEXT, MATHON  TEXT, MAPHUONG  TEXT, MAQUAN  TEXT,"
                    + " SOHO  integer, SONK  integer, CMND  TEXT)",
            TABLE_KHACHHANG_BIG, CUS_BIG_IDKH);
}
