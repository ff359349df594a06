/*
 * Holds the table name GHICHISOBIG, a string constant for each of its column names, and the CREATE
 * TABLE statement that builds the table. Code can refer to columns through these constants, and it
 * runs create_ghichiso_big_table to create the schema. Most column names in that statement are
 * typed as literals rather than read from the constants, so the two lists must be kept in step by
 * hand.
 */
package com.elnoro.admin.Quawaco.Tables.GhiChiSo.Big;

public class GhiChiSo_Big_Table {
    /**
     * Table name, substituted as the first %s of create_ghichiso_big_table, so changing it here
     * also renames the created table.
     */
    public static final String TABLE_GHICHISO_BIG = "GHICHISOBIG";

    /**
     * IDKH is an ordinary TEXT column here, not the key, so several rows may carry the same IDKH
     * as long as their MaKey values differ.
     */
    public static final String BIG_IDKH = "IDKH";
    public static final String BIG_Nam = "Nam";
    public static final String BIG_Thang = "Thang";
    public static final String BIG_stt = "stt";
    public static final String BIG_Madp = "Madp";
    public static final String BIG_Tendp = "Tendp";
    public static final String BIG_Diachi = "Diachi";
    public static final String BIG_TenKH = "TenKH";
    public static final String BIG_SoDT = "SoDT";
    public static final String BIG_SoDT2 = "SoDT2";
    /**
     * ChiSoDau, ChiSoCuoi and Kltieuthu are integer columns, while Code beside them is TEXT; the
     * _T1, _T2 and _T3 groups below repeat this four-column shape with the same types.
     */
    public static final String BIG_ChiSoDau = "ChiSoDau";
    public static final String BIG_ChiSoCuoi = "ChiSoCuoi";
    public static final String BIG_Kltieuthu = "Kltieuthu";
    /**
     * THBT is declared TEXT, although TBTT and TamTinh next to it are integer.
     */
    public static final String BIG_THBT = "THBT";
    public static final String BIG_TBTT = "TBTT";
    public static final String BIG_TamTinh = "TamTinh";
    public static final String BIG_Code = "Code";
    public static final String BIG_NgayGhi = "NgayGhi";
    public static final String BIG_NgayGhi_TT = "NgayGhi_TT";

    public static final String BIG_ChiSoDau_T1 = "ChiSoDau_T1";
    public static final String BIG_ChiSoCuoi_T1 = "ChiSoCuoi_T1";
    public static final String BIG_Kltieuthu_T1 = "Kltieuthu_T1";
    public static final String BIG_Code_T1 = "Code_T1";

    public static final String BIG_ChiSoDau_T2 = "ChiSoDau_T2";
    public static final String BIG_ChiSoCuoi_T2 = "ChiSoCuoi_T2";
    public static final String BIG_Kltieuthu_T2 = "Kltieuthu_T2";
    public static final String BIG_Code_T2 = "Code_T2";

    public static final String BIG_ChiSoDau_T3 = "ChiSoDau_T3";
    public static final String BIG_ChiSoCuoi_T3 = "ChiSoCuoi_T3";
    public static final String BIG_Kltieuthu_T3 = "Kltieuthu_T3";
    public static final String BIG_Code_T3 = "Code_T3";

    /**
     * CSTDH and CSLDH are integer and NGAYTDH and NGAYLDH are TEXT; in the run from MAMDSD to
     * DINHMUC, HESODH is the only integer column.
     */
    public static final String BIG_CSTDH = "CSTDH";
    public static final String BIG_CSLDH = "CSLDH";
    public static final String BIG_NGAYTDH = "NGAYTDH";
    public static final String BIG_NGAYLDH = "NGAYLDH";
    public static final String BIG_MAMDSD = "MAMDSD";
    public static final String BIG_MADH = "MADH";
    public static final String BIG_MALDH = "MALDH";
    public static final String BIG_KICHCODH = "KICHCODH";
    public static final String BIG_HESODH = "HESODH";
    public static final String BIG_DINHMUC = "DINHMUC";

    public static final String BIG_GhiChu = "GhiChu";
    /**
     * Namghics, Thangghics and Ngayghics are integer columns, but Gioghics and Phutghics are
     * declared TEXT.
     */
    public static final String BIG_Namghics = "Namghics";
    public static final String BIG_Thangghics = "Thangghics";
    public static final String BIG_Ngayghics = "Ngayghics";
    public static final String BIG_Gioghics = "Gioghics";
    public static final String BIG_Phutghics = "Phutghics";
    public static final String BIG_MaNV_G = "MaNV_G";
    public static final String BIG_LockGCS = "LockGCS";
    public static final String BIG_Solannhap = "Solannhap";
    public static final String BIG_Statuswrite = "Statuswrite";
    public static final String BIG_TTSD = "TTSD";
    public static final String BIG_TENLKH = "TENLKH";
    public static final String BIG_FilePath = "FilePath";
    /**
     * Longtitude keeps this spelling in both the constant and the statement, and both coordinates
     * are stored as TEXT, not as numbers.
     */
    public static final String BIG_Longtitude = "Longtitude";
    public static final String BIG_Latitude = "Latitude";
    public static final String BIG_Ismoi = "Ismoi";
    public static final String BIG_SONHA = "SONHA";
    public static final String BIG_MADPLD = "MADPLD";
    public static final String BIG_MANGO = "MANGO";
    public static final String BIG_MAKP = "MAKP";

    public static final String BIG_MATHON = "MATHON";
    public static final String BIG_MAPHUONG = "MAPHUONG";
    public static final String BIG_MAQUAN = "MAQUAN";

    public static final String BIG_Statusinfor = "Statusinfor";
    public static final String BIG_SOHO = "SOHO";
    public static final String BIG_SONK = "SONK";
    public static final String BIG_CMND = "CMND";
    /**
     * Every column from TIENNUOC to TONGTIEN is declared integer.
     */
    public static final String BIG_TIENNUOC = "TIENNUOC";
    public static final String BIG_TIENTHUE = "TIENTHUE";
    public static final String BIG_TIENPHIMT = "TIENPHIMT";
    public static final String BIG_TIEN_DTDN = "TIEN_DTDN";
    public static final String BIG_TIENTHUE_DTDN = "TIENTHUE_DTDN";
    public static final String BIG_PT_TIENTHUE_DTDN = "PT_TIENTHUE_DTDN";
    public static final String BIG_TONGTIEN_DTDN = "TONGTIEN_DTDN";
    public static final String BIG_TONGTIEN = "TONGTIEN";
    public static final String BIG_ISIMAGE = "ISIMAGE";
    public static final String BIG_INGB = "INGB";
    public static final String BIG_INBN = "INBN";
    public static final String BIG_HETNO = "HETNO";
    /**
     * Dot and SoLanGhi are declared last here but sit right after Thang in the statement's column
     * list; that order matters only to code that reads columns by position.
     */
    public static final String BIG_Dot = "Dot";
    public static final String BIG_SoLanGhi = "SoLanGhi";

    /**
     * MaKey is the primary key and reaches the statement only as the second %s, so unlike the
     * other names it cannot drift from its constant. Each row needs a distinct MaKey, and an
     * insert that repeats one conflicts with the key.
     */
    public static final String BIG_MaKey = "MaKey";

    /**
     * String.format fills the two %s slots in order, giving CREATE TABLE GHICHISOBIG(MaKey text
     * PRIMARY KEY, IDKH TEXT, ...; every other name and type is typed into the literal. The value
     * is computed once, when the class initializes. Compared with GhiChiSo_Table's statement, it
     * has SoLanGhi and Dot but no MALKH, DTDN, MaTuyen, SoHD, NgayHD, MaLyDo, ISPAYMENT,
     * LOCKPAYMENT or MAHTT_1 to MAHTT_3.
     */
    public static String create_ghichiso_big_table = String.format("CREATE TABLE %s(%s text PRIMARY KEY, " +
                    " IDKH TEXT,  Nam integer,  Thang integer, SoLanGhi integer,  Dot integer,  stt integer, Madp TEXT, Tendp TEXT, Diachi TEXT, " +
                    "TenKH TEXT, SoDT TEXT, SoDT2 TEXT, ChiSoDau integer, ChiSoCuoi integer, Kltieuthu integer, THBT TEXT, TBTT integer, TamTinh integer, " +
                    "Code TEXT, NgayGhi TEXT, NgayGhi_TT TEXT, ChiSoDau_T1 integer, ChiSoCuoi_T1 integer, Kltieuthu_T1 integer, Code_T1 TEXT, " +
                    "ChiSoDau_T2 integer, ChiSoCuoi_T2 integer, Kltieuthu_T2 integer, Code_T2 TEXT, " +
                    "ChiSoDau_T3 integer, ChiSoCuoi_T3 integer, Kltieuthu_T3 integer, Code_T3 TEXT, " +
                    "CSTDH integer, CSLDH integer, NGAYTDH TEXT, NGAYLDH TEXT, MAMDSD TEXT, MADH TEXT, MALDH TEXT, KICHCODH TEXT, HESODH integer, DINHMUC TEXT, " +
                    "GhiChu TEXT, Namghics integer, Thangghics integer, Ngayghics integer, Gioghics TEXT, Phutghics TEXT, MaNV_G TEXT, LockGCS integer, Solannhap integer, Statuswrite integer, TTSD integer, " +
                    "TENLKH TEXT, FilePath TEXT, Longtitude TEXT, Latitude TEXT, Ismoi integer, SONHA TEXT, MADPLD TEXT, MANGO TEXT, MAKP TEXT, MATHON TEXT, " +
                    "MAPHUONG TEXT, MAQUAN TEXT, Statusinfor integer, SOHO integer, SONK integer, CMND TEXT, TIENNUOC integer, TIENTHUE integer, TIENPHIMT integer, " +
                    "TIEN_DTDN integer, TIENTHUE_DTDN integer, PT_TIENTHUE_DTDN integer, TONGTIEN_DTDN integer,  TONGTIEN integer, ISIMAGE integer, " +
                    "INGB integer,  INBN integer, HETNO integer)",
            TABLE_GHICHISO_BIG, BIG_MaKey);
}
