/*
 * Defines the SQLite table IMAGEWATERDHTUYEN, whose rows are keyed by an integer ID that SQLite
 * generates. It consists of the column-name constants and a CREATE TABLE statement that is filled
 * in with the table name and ID.
 */
package com.elnoro.admin.Quawaco.Tables.GhiChiSo.DHTuyen;

public class Image_Water_DHTuyen_Table {

    public static final String TABLE_IMAGE_DHTUYEN = "IMAGEWATERDHTUYEN";

    public static final String DHTU_ID = "ID";
    public static final String DHTU_THANG = "THANG";
    public static final String DHTU_NAM = "NAM";
    public static final String DHTU_DOT = "DOT";
    public static final String DHTU_SOLANGHI = "SOLANGHI";
    public static final String DHTU_MADHTUYEN = "MADHTUYEN";
    public static final String DHTU_FILENAME = "FILENAME";
    public static final String DHTU_FILEPATH = "FILEPATH";
    /**
     * IMAGEDATA is declared TEXT, so SQLite's type affinity turns numbers written to it into text.
     */
    public static final String DHTU_IMAGEDATA = "IMAGEDATA";
    public static final String DHTU_NGAYCHUP = "NGAYCHUP";
    public static final String DHTU_ISSEND = "ISSEND";
    public static final String DHTU_LONGTITUDE = "LONGTITUDE";
    public static final String DHTU_LATITUDE = "LATITUDE";
    public static final String DHTU_NGAYGUI = "NGAYGUI";


    /**
     * An insert that leaves out ID gets an ID assigned by SQLite. Rows link to other tables only
     * through THANG, NAM, DOT, SOLANGHI and MADHTUYEN, because the table has no MaKey column.
     */
    public static String create_imagewater_dhtuyen_table = String.format("CREATE TABLE %s(%s INTEGER PRIMARY KEY AUTOINCREMENT, THANG  integer, NAM  integer, DOT  integer, SOLANGHI  integer, MADHTUYEN  TEXT, "+
            "FILENAME  TEXT, FILEPATH  TEXT, IMAGEDATA  TEXT, NGAYCHUP  TEXT, ISSEND  integer, LONGTITUDE  TEXT, LATITUDE  TEXT, NGAYGUI  TEXT)",
            TABLE_IMAGE_DHTUYEN,DHTU_ID);
}
