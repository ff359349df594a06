/*
 * Defines the SQLite table GHICHISODHTUYEN with one string constant for each column name and a
 * CREATE TABLE statement. It has the same columns as GHICHISODHT, except that MADHTUYEN, MATUYEN
 * and MADH replace MADHT, TENDHTUYEN replaces TENDHT, and MaLyDo is added. Only the table name and
 * MaKey come from constants in the statement; every other name is written out in the literal.
 */
package com.elnoro.admin.Quawaco.Tables.GhiChiSo.DHTuyen;

public class GhiChiSoDHTuyen_Table {

    public static final String TABLE_NAME_GHICHISODHTUYEN = "GHICHISODHTUYEN";

    public static final String Thang_DHTU = "Thang";
    public static final String Nam_DHTU = "Nam";
    public static final String MADHTUYEN_DHTU = "MADHTUYEN";
    public static final String MATUYEN_DHTU = "MATUYEN";
    /**
     * The value is MADH, not the DHTU_MADH name that DONGHOTUYEN uses, so a query spanning both
     * tables must name each column separately.
     */
    public static final String MADH_DHTU = "MADH";
    public static final String SoLanGhi_DHTU = "Solanghi";
    public static final String Dot_DHTU = "Dot";
    public static final String stt_DHTU = "stt";
    public static final String TENDHTUYEN_DHTU = "TENDHTUYEN";
    public static final String ChiSoDau_DHTU = "ChiSoDau";
    public static final String ChiSoCuoi_DHTU = "ChiSoCuoi";
    public static final String ChiSoThao_DHTU = "ChiSoThao";
    public static final String ChiSoLap_DHTU = "ChiSoLap";
    public static final String Kltieuthu_DHTU = "Kltieuthu";
    public static final String Code_DHTU = "Code";
    public static final String NgayGhi_DHTU = "NgayGhi";

    public static final String NgayGhi_TT_DHTU = "NgayGhi_TT";
    public static final String GhiChu_DHTU = "GhiChu";
    /**
     * The constant reads MaLydo, but its value and the DDL column are MaLyDo, a TEXT column that
     * GHICHISODHT does not have.
     */
    public static final String MaLydo_DHTU = "MaLyDo";
    public static final String Namghics_DHTU = "Namghics";
    public static final String Thangghics_DHTU = "Thangghics";
    public static final String Ngayghics_DHTU = "Ngayghics";
    /**
     * The year, month and day columns are integers, but Gioghics and Phutghics are declared TEXT,
     * so hour and minute come back as strings.
     */
    public static final String Gioghics_DHTU = "Gioghics";
    public static final String Phutghics_DHTU = "Phutghics";

    public static final String MaNV_G_DHTU = "MaNV_G";
    public static final String SoLapNhap_DHTU = "Solannhap";
    public static final String LockGCS_DHTU = "LockGCS";

    public static final String Statuswrite_DHTU = "Statuswrite";
    /**
     * Both coordinate columns are TEXT, so values are stored and returned as strings.
     */
    public static final String Longtitude_DHTU = "Longtitude";
    public static final String Latitude_DHTU = "Latitude";
    public static final String Isimage_DHTU = "Isimage";
    public static final String FilePath_DHTU = "FilePath";
    public static final String MaKey_DHTU = "MaKey";

    /**
     * MaKey is the first column and the text primary key, so a plain insert with a MaKey already
     * in the table fails. The stt entry is written out in the literal like every other column
     * except the key.
     */
    public static String create_GhiChiSodhtuyen_table = String.format("CREATE TABLE %s(%s text PRIMARY KEY,  MADHTUYEN  TEXT, MATUYEN  TEXT, MADH  TEXT, Nam  integer, Thang  integer, Solanghi  integer, Dot  integer, "+
                    "stt stt integer,  TENDHTUYEN  TEXT, ChiSoDau  integer, ChiSoCuoi  integer, ChiSoThao  integer, ChiSoLap  integer, Kltieuthu  integer, Code  TEXT, NgayGhi  TEXT, "+
                    "NgayGhi_TT  TEXT, GhiChu  TEXT, MaLyDo  TEXT, Namghics  integer, Thangghics  integer, Ngayghics  integer, Gioghics  TEXT, Phutghics  TEXT, "+
                    "MaNV_G  TEXT, Solannhap  integer, LockGCS  integer, Statuswrite  integer, Longtitude  TEXT, Latitude  TEXT, Isimage  integer, FilePath  TEXT)",
            TABLE_NAME_GHICHISODHTUYEN,MaKey_DHTU);
}
