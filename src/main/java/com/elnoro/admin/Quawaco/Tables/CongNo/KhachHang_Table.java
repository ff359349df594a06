/*
 * Holds the name, column names and CREATE TABLE statement of the KHACHHANG table, whose primary
 * key is the text column IDKH.
 */
package com.elnoro.admin.Quawaco.Tables.CongNo;

public class KhachHang_Table {
    // 1.1 Name table
    public static final String TABLE_KHACHHANG = "KHACHHANG";

    // 1.2 Name column
    public static final String KHACHHANG_IDKH= "IDKH";
    /**
     * From here on the constants follow the argument order of create_khachhang_table, and each one
     * fills the next %s. A new column therefore needs a placeholder and an argument at the same
     * position.
     */
    public static final String KHACHHANG_STT= "STT";
    public static final String KHACHHANG_MADP= "MADP";
    public static final String KHACHHANG_TENDP= "TENDP";
    public static final String KHACHHANG_MADH= "MADH";
    public static final String KHACHHANG_HESODH= "HESODH";
    public static final String KHACHHANG_TENKH= "TENKH";
    public static final String KHACHHANG_DIACHI= "DIACHI";
    public static final String KHACHHANG_SDT= "SDT";
    public static final String KHACHHANG_SDT2= "SDT2";
    public static final String KHACHHANG_CMND= "CMND";
    /**
     * SOHD, TONGTIEN and HETNO are created with integer types, as is STT, while MADP, TENDP and
     * MADH are TEXT.
     */
    public static final String KHACHHANG_SOHD= "SOHD";
    public static final String KHACHHANG_TONGTIEN= "TONGTIEN";
    public static final String KHACHHANG_HETNO= "HETNO";

    // 1.3 Create table
    public static String create_khachhang_table = String.format(
            "CREATE TABLE %s" + "(%s text PRIMARY KEY, %s  integer, %s TEXT, %s TEXT, %s TEXT, %s HESODH integer, " +
                    "%s TENKH TEXT, %s DIACHI TEXT, %s SDT TEXT, %s SDT2 TEXT, %s CMND TEXT, %s SOHD integer, %s TONGTIEN integer, %s HETNO integer)",
            TABLE_KHACHHANG, KHACHHANG_IDKH, KHACHHANG_STT,KHACHHANG_MADP,KHACHHANG_TENDP,KHACHHANG_MADH, KHACHHANG_HESODH,
            KHACHHANG_TENKH, KHACHHANG_DIACHI, KHACHHANG_SDT, KHACHHANG_SDT2, KHACHHANG_CMND,
            KHACHHANG_SOHD,KHACHHANG_TONGTIEN, KHACHHANG_HETNO);
}
