/*
 * Holds the table name GHICHISO, a constant for each column name, and the CREATE TABLE statement
 * for that table. Its shared columns have the same types as in GhiChiSo_Big_Table's GHICHISOBIG.
 * It adds MALKH, DTDN, LOCKPAYMENT, MaTuyen, SoHD, NgayHD, MaLyDo, ISPAYMENT and MAHTT_1 to
 * MAHTT_3, and it leaves out SoLanGhi and Dot. Most names in the statement are literals, so each
 * constant and its place in the statement must be kept in step by hand.
 */
package com.elnoro.admin.Quawaco.Tables.GhiChiSo;

public class GhiChiSo_Table {
    /**
     * Holds GHICHISO and is the first %s of create_ghichiso_table, so changing it renames the
     * created table.
     */
    public static final String TABLE_NAME_CUSTOMER = "GHICHISO";

    /**
     * IDKH is a plain TEXT column, not the key, so the same IDKH can appear in several rows with
     * different MaKey values.
     */
    public static final String IDKH = "IDKH";
    public static final String Nam = "Nam";
    public static final String Thang = "Thang";
    public static final String stt = "stt";
    public static final String Madp = "Madp";
    public static final String Tendp = "Tendp";
    public static final String Diachi = "Diachi";
    public static final String TenKH = "TenKH";
    public static final String SoDT = "SoDT";
    public static final String SoDT2 = "SoDT2";
    /**
     * ChiSoDau, ChiSoCuoi and Kltieuthu are integer and Code is TEXT; the _T1, _T2 and _T3 groups
     * repeat this four-column shape with the same types.
     */
    public static final String ChiSoDau = "ChiSoDau";
    public static final String ChiSoCuoi = "ChiSoCuoi";
    public static final String Kltieuthu = "Kltieuthu";
    /**
     * THBT is declared TEXT, while TBTT and TamTinh are integer.
     */
    public static final String THBT = "THBT";
    public static final String TBTT = "TBTT";
    public static final String TamTinh = "TamTinh";
    public static final String Code = "Code";
    public static final String NgayGhi = "NgayGhi";
    public static final String NgayGhi_TT = "NgayGhi_TT";

    public static final String ChiSoDau_T1 = "ChiSoDau_T1";
    public static final String ChiSoCuoi_T1 = "ChiSoCuoi_T1";
    public static final String Kltieuthu_T1 = "Kltieuthu_T1";
    public static final String Code_T1 = "Code_T1";

    public static final String ChiSoDau_T2 = "ChiSoDau_T2";
    public static final String ChiSoCuoi_T2 = "ChiSoCuoi_T2";
    public static final String Kltieuthu_T2 = "Kltieuthu_T2";
    public static final String Code_T2 = "Code_T2";

    public static final String ChiSoDau_T3 = "ChiSoDau_T3";
    public static final String ChiSoCuoi_T3 = "ChiSoCuoi_T3";
    public static final String Kltieuthu_T3 = "Kltieuthu_T3";
    public static final String Code_T3 = "Code_T3";

    public static final String CSTDH = "CSTDH";
    public static final String CSLDH = "CSLDH";
    public static final String NGAYTDH = "NGAYTDH";
    public static final String NGAYLDH = "NGAYLDH";
    public static final String MAMDSD = "MAMDSD";
    /**
     * MALKH sits between MAMDSD and MADH in the statement and has no counterpart in GHICHISOBIG.
     */
    public static final String MALKH = "MALKH";
    public static final String MADH = "MADH";
    public static final String MALDH = "MALDH";
    public static final String KICHCODH = "KICHCODH";
    public static final String HESODH = "HESODH";
    public static final String DINHMUC = "DINHMUC";

    public static final String GhiChu = "GhiChu";
    public static final String Namghics = "Namghics";
    public static final String Thangghics = "Thangghics";
    public static final String Ngayghics = "Ngayghics";
    /**
     * Gioghics and Phutghics are TEXT, even though Namghics, Thangghics and Ngayghics are integer.
     */
    public static final String Gioghics = "Gioghics";
    public static final String Phutghics = "Phutghics";
    public static final String MaNV_G = "MaNV_G";
    public static final String LockGCS = "LockGCS";
    public static final String Solannhap = "Solannhap";
    public static final String Statuswrite = "Statuswrite";
    public static final String TTSD = "TTSD";
    public static final String TENLKH = "TENLKH";
    public static final String FilePath = "FilePath";
    /**
     * Longtitude keeps this spelling in both the constant and the statement, and both coordinates
     * are stored as TEXT.
     */
    public static final String Longtitude = "Longtitude";
    public static final String Latitude = "Latitude";
    public static final String Ismoi = "Ismoi";
    /**
     * DTDN is declared here among the location columns but appears near the end of the statement,
     * after LOCKPAYMENT, which matters only to code that reads columns by position.
     */
    public static final String DTDN = "DTDN";
    public static final String SONHA = "SONHA";
    public static final String MADPLD = "MADPLD";
    public static final String MANGO = "MANGO";
    public static final String MAKP = "MAKP";
    public static final String MATHON = "MATHON";
    public static final String MAPHUONG = "MAPHUONG";
    public static final String MAQUAN = "MAQUAN";
    public static final String Statusinfor = "Statusinfor";
    public static final String SOHO = "SOHO";
    public static final String SONK = "SONK";
    public static final String CMND = "CMND";
    /**
     * Every column from TIENNUOC to TONGTIEN is declared integer.
     */
    public static final String TIENNUOC = "TIENNUOC";
    public static final String TIENTHUE = "TIENTHUE";
    public static final String TIENPHIMT = "TIENPHIMT";
    public static final String TIEN_DTDN = "TIEN_DTDN";
    public static final String TIENTHUE_DTDN = "TIENTHUE_DTDN";
    public static final String PT_TIENTHUE_DTDN = "PT_TIENTHUE_DTDN";
    public static final String TONGTIEN_DTDN = "TONGTIEN_DTDN";
    public static final String TONGTIEN = "TONGTIEN";
    public static final String ISIMAGE = "ISIMAGE";
    /**
     * LOCKPAYMENT is declared here but follows ISPAYMENT in the statement; both are integer.
     */
    public static final String LOCKPAYMENT = "LOCKPAYMENT";

    /**
     * MaTuyen, SoHD, NgayHD and MaLyDo are TEXT and come after INBN in the statement.
     */
    public static final String MaTuyen = "MaTuyen";
    public static final String SoHD = "SoHD";
    public static final String NgayHD = "NgayHD";
    public static final String MaLyDo = "MaLyDo";
    public static final String INGB = "INGB";
    public static final String INBN = "INBN";
    public static final String ISPAYMENT = "ISPAYMENT";
    /**
     * MAHTT_1 to MAHTT_3 are TEXT and come just before HETNO, the last column in the statement.
     */
    public static final String MAHTT_1 = "MAHTT_1";
    public static final String MAHTT_2 = "MAHTT_2";
    public static final String MAHTT_3 = "MAHTT_3";
    /**
     * Primary key, filled in as the second %s; each row needs a distinct MaKey, and a repeated one
     * conflicts with the key.
     */
    public static final String MaKey = "MaKey";
    public static final String HETNO = "HETNO";

    /**
     * Expands to CREATE TABLE GHICHISO(MaKey text PRIMARY KEY, IDKH TEXT, Nam integer, ...; the
     * value is computed once, when the class initializes, and only the table and key names come
     * from the constants above.
     */
    public static String create_ghichiso_table = String.format("CREATE TABLE %s(%s text PRIMARY KEY, IDKH TEXT, Nam integer, Thang integer, stt integer, Madp TEXT, Tendp TEXT, Diachi TEXT, " +
                    "TenKH TEXT, SoDT TEXT, SoDT2 TEXT, ChiSoDau integer, ChiSoCuoi integer, Kltieuthu integer, THBT TEXT, TBTT integer, TamTinh integer, " +
                    "Code TEXT, NgayGhi TEXT, NgayGhi_TT TEXT, ChiSoDau_T1 integer,  ChiSoCuoi_T1 integer, Kltieuthu_T1 integer, Code_T1 TEXT, ChiSoDau_T2 integer, ChiSoCuoi_T2 integer,  Kltieuthu_T2 integer, Code_T2 TEXT, " +
                    " ChiSoDau_T3 integer, ChiSoCuoi_T3 integer, Kltieuthu_T3 integer, Code_T3 TEXT, " +
                    "CSTDH integer, CSLDH integer, NGAYTDH TEXT, NGAYLDH TEXT, MAMDSD TEXT, MALKH TEXT, MADH TEXT, MALDH TEXT, KICHCODH TEXT, HESODH integer, DINHMUC TEXT, " +
                    "GhiChu TEXT, Namghics integer, Thangghics integer, Ngayghics integer, Gioghics TEXT, Phutghics TEXT, MaNV_G TEXT, LockGCS integer, Solannhap integer, Statuswrite integer, TTSD integer, " +
                    "TENLKH TEXT, FilePath TEXT, Longtitude TEXT, Latitude TEXT, Ismoi integer, SONHA TEXT, MADPLD TEXT, MANGO TEXT, MAKP TEXT, MATHON TEXT, " +
                    "MAPHUONG TEXT, MAQUAN TEXT, Statusinfor integer, SOHO integer, SONK integer, CMND TEXT, TIENNUOC integer, TIENTHUE integer, TIENPHIMT integer, TIEN_DTDN integer, TIENTHUE_DTDN integer, PT_TIENTHUE_DTDN integer, TONGTIEN_DTDN integer, TONGTIEN integer, " +
                    "ISIMAGE integer,  INGB integer, INBN integer, MaTuyen TEXT, SoHD TEXT, NgayHD TEXT, MaLyDo TEXT, ISPAYMENT integer, LOCKPAYMENT integer,  DTDN TEXT, MAHTT_1 TEXT, MAHTT_2 TEXT, MAHTT_3 TEXT, HETNO integer)",
            TABLE_NAME_CUSTOMER, MaKey);
}
