/*
 * Holds the table and column names for the DONDANGKY table as string constants, and builds from
 * them the SQL CREATE TABLE statement that makes it. Other code can use the same constants in its
 * queries, so a column name is spelled in one place only. Every column is TEXT except two integer
 * ones, and MADDK is the primary key.
 */
package com.elnoro.admin.Quawaco.Tables.LapMoi;

public class DonDangKy_Table {
    public static final String TABLE_NAME_DONDANGKY = "DONDANGKY";
    public static final String MADDK = "MADDK";
    public static final String TENKH = "TENKH";
    public static final String SONHA = "SONHA";
    public static final String DIACHILD = "DIACHILD";
    public static final String MADPLD = "MADPLD";
    public static final String DIENTHOAI = "DIENTHOAI";
    public static final String MAQUAN = "MAQUAN";
    public static final String MAPHUONG = "MAPHUONG";
    public static final String MATO = "MATO";
    public static final String MAKV = "MAKV";
    public static final String TTDK = "TTDK";
    public static final String TTTK = "TTTK";
    public static final String TTCT = "TTCT";
    public static final String TTHD = "TTHD";
    public static final String TTTC = "TTTC";
    public static final String TTHC = "TTHC";
    public static final String NGAYCD = "NGAYCD";
    public static final String NGAYKS = "NGAYKS";
    public static final String DIDONG = "DIDONG";
    public static final String MANVKS = "MANVKS";
    public static final String ISPHANCONG = "ISPHANCONG";
    public static final String NGAYXULYTK = "NGAYXULYTK";
    public static final String MADTTC = "MADTTC";
    public static final String MAVUNG = "MAVUNG";

    /**
     * The statement has 25 %s slots, one for the table name and one for each of the 24 columns,
     * filled in argument order. The column order here differs from the order of the constants
     * above: DIACHILD comes before SONHA, and NGAYXULYTK before ISPHANCONG. Any new column
     * therefore needs its slot and its argument added at the same position. Because MADDK is the
     * text primary key, a second row with the same MADDK is refused. NGAYXULYTK and ISPHANCONG are
     * declared as integer.
     */
    public static String create_dondangky_table = String.format("CREATE TABLE %s(" +
                    "%s text PRIMARY KEY, " +//MADDK
                    "%s TEXT, " +//TENKH
                    "%s TEXT, " +//DIACHILD
                    "%s TEXT, " +//SONHA
                    "%s TEXT, " +//MADPLD
                    "%s TEXT, " +//DIENTHOAI
                    "%s TEXT, " +//MAQUAN
                    "%s TEXT, " +//MAPHUONG
                    "%s TEXT, " +//MATO
                    "%s TEXT, " +//MAKV
                    "%s TEXT, " +//TTDK
                    "%s TEXT, " +//TTTK
                    "%s TEXT, " +//TTCT
                    "%s TEXT, " +//TTHD
                    "%s TEXT, " +//TTTC
                    "%s TEXT, " +//TTHC
                    "%s TEXT, " +//NGAYCD
                    "%s TEXT, " +//NGAYKS
                    "%s TEXT, " +//DIDONG
                    "%s TEXT, " +//MANVKS
                    "%s integer, " +//NGAYXULYTK
                    "%s integer, " +//ISPHANCONG
                    "%s TEXT, " +//MADTTC
                    "%s TEXT" +//MAVUNG
                    ")"
            , TABLE_NAME_DONDANGKY, MADDK, TENKH, DIACHILD,
            SONHA, MADPLD, DIENTHOAI,
            MAQUAN, MAPHUONG, MATO,
            MAKV, TTDK, TTTK,
            TTCT, TTHD, TTTC,
            TTHC, NGAYCD, NGAYKS,
            DIDONG, MANVKS, NGAYXULYTK,
            ISPHANCONG, MADTTC, MAVUNG);
}
