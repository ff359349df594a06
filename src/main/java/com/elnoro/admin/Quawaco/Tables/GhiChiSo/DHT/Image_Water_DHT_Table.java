package com.elnoro.admin.Quawaco.Tables.GhiChiSo.DHT;

public class Image_Water_DHT_Table {

    public static final String TABLE_IMAGE_DHT = "IMAGEWATERDHT";

    public static final String DHT_ID = "ID";
    public static final String DHT_THANG = "THANG";
    public static final String DHT_NAM = "NAM";
    public static final String DHT_DOT = "DOT";
    public static final String DHT_MADHT = "MADHT";
    public static final String DHT_FILENAME = "FILENAME";
    public static final String DHT_FILEPATH = "FILEPATH";
    public static final String DHT_IMAGEDATA = "IMAGEDATA";
    public static final String DHT_NGAYCHUP = "NGAYCHUP";
    public static final String DHT_ISSEND = "ISSEND";
    public static final String DHT_LONGTITUDE = "LONGTITUDE";
    public static final String DHT_LATITUDE = "LATITUDE";
    public static final String DHT_NGAYGUI = "NGAYGUI";

    /**
     * ID is an SQLite AUTOINCREMENT key, so inserts leave it out and ids of deleted rows are not
     * handed out again. SOLANGHI, as in IMAGEWATERDHTUYEN, completes the reading key.
     */
    public static String create_imagewater_dht_table = String.format("CREATE TABLE %s(%s INTEGER PRIMARY KEY AUTOINCREMENT, THANG  integer, NAM  integer, DOT  integer, SOLANGHI  integer, MADHT  TEXT, "+
            "FILENAME  TEXT, FILEPATH  TEXT, IMAGEDATA  TEXT, NGAYCHUP  TEXT, ISSEND  integer, LONGTITUDE  TEXT, LATITUDE  TEXT, NGAYGUI  TEXT)",
            TABLE_IMAGE_DHT,DHT_ID);
}
