/*
 * Defines the SQLite table GHICHISODHT with one string constant for each column name and a CREATE
 * TABLE statement. The statement takes only the table name and the MaKey column from the constants
 * and spells out every other column. The constants and the literal must therefore be kept in step
 * by hand.
 */
package com.elnoro.admin.Quawaco.Tables.GhiChiSo.DHT;

public class GhiChiSoDHT_Table {

    public static final String TABLE_NAME_GHICHISODHT = "GHICHISODHT";

    /**
     * SQLite matches column names without regard to case, so these mixed-case values still refer
     * to the DDL's columns in any spelling.
     */
    public static final String Thang_DHT = "Thang";
    public static final String Nam_DHT = "Nam";
    public static final String MADHT_DHT = "MADHT";
    public static final String SoLanGhi_DHT = "Solanghi";
    public static final String Dot_DHT = "Dot";
    public static final String stt_DHT = "stt";
    public static final String TENDHT_DHT = "TENDHT";
    public static final String ChiSoDau_DHT = "ChiSoDau";
    public static final String ChiSoCuoi_DHT = "ChiSoCuoi";
    public static final String ChiSoThao_DHT = "ChiSoThao";
    public static final String ChiSoLap_DHT = "ChiSoLap";
    public static final String Kltieuthu_DHT = "Kltieuthu";
    public static final String Code_DHT = "Code";
    public static final String NgayGhi_DHT = "NgayGhi";

    public static final String NgayGhi_TT_DHT = "NgayGhi_TT";
    public static final String GhiChu_DHT = "GhiChu";
    public static final String Namghics_DHT = "Namghics";
    public static final String Thangghics_DHT = "Thangghics";
    public static final String Ngayghics_DHT = "Ngayghics";
    /**
     * Namghics, Thangghics and Ngayghics are integer columns, but Gioghics and Phutghics are TEXT,
     * so hour and minute values come back as strings.
     */
    public static final String Gioghics_DHT = "Gioghics";
    public static final String Phutghics_DHT = "Phutghics";

    public static final String MaNV_G_DHT = "MaNV_G";
    public static final String SoLapNhap_DHT = "Solannhap";
    public static final String LockGCS_DHT = "LockGCS";

    public static final String Statuswrite_DHT = "Statuswrite";
    /**
     * Longtitude and Latitude are TEXT columns, so coordinates are stored and read back as strings
     * rather than numbers.
     */
    public static final String Longtitude_DHT = "Longtitude";
    public static final String Latitude_DHT = "Latitude";
    public static final String Isimage_DHT = "Isimage";
    public static final String FilePath_DHT = "FilePath";
    /**
     * MaKey is the first column and the text primary key, so a plain insert that repeats an
     * existing MaKey fails.
     */
    public static final String MaKey_DHT = "MaKey";

    public static String create_GhiChiSodht_table = String.format("CREATE TABLE %s(%s text PRIMARY KEY,  MADHT  TEXT, Nam  integer, Thang  integer, Solanghi  integer, Dot  integer, "+
            "stt stt integer,  TENDHT  TEXT, ChiSoDau  integer, ChiSoCuoi  integer, ChiSoThao  integer, ChiSoLap  integer, Kltieuthu  integer, Code  TEXT, NgayGhi  TEXT, "+
            "NgayGhi_TT  TEXT, GhiChu  TEXT, Namghics  integer, Thangghics  integer, Ngayghics  integer, Gioghics  TEXT, Phutghics  TEXT, "+
            "MaNV_G  TEXT, Solannhap  integer, LockGCS  integer, Statuswrite  integer, Longtitude  TEXT, Latitude  TEXT, Isimage  integer, FilePath  TEXT)",
            TABLE_NAME_GHICHISODHT,MaKey_DHT);
}
