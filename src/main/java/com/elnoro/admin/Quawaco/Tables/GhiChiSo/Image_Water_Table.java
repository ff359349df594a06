/*
 * Names the IMAGEWATER table and its columns and holds the statement that creates it. It matches
 * IMAGEWATERBIG except for the SOLANGHI and DOT columns that IMAGEWATERBIG adds.
 */
package com.elnoro.admin.Quawaco.Tables.GhiChiSo;

public class Image_Water_Table {
    public static final String TABLE_IMAGE_WATER = "IMAGEWATER";
    /**
     * Autoincrement integer key, so inserts can leave out ID and let the database assign it.
     */
    public static final String IMG_ID = "ID";
    public static final String IMG_THANG = "THANG";
    public static final String IMG_NAM = "NAM";
    public static final String IMG_IDKH = "IDKH";
    public static final String IMG_SODB = "SODB";
    public static final String IMG_FILENAME = "FILENAME";
    public static final String IMG_FILEPATH = "FILEPATH";
    public static final String IMG_IMAGEDATA = "IMAGEDATA";
    public static final String IMG_NGAYCHUP = "NGAYCHUP";
    public static final String IMG_ISSEND = "ISSEND";
    public static final String IMG_LONGTITUDE = "LONGTITUDE";
    public static final String IMG_LATITUDE = "LATITUDE";
    public static final String IMG_NGAYGUI = "NGAYGUI";

    /**
     * Expands to CREATE TABLE IMAGEWATER(ID INTEGER PRIMARY KEY AUTOINCREMENT, THANG integer, ...;
     * IMAGEDATA and both coordinates are TEXT.
     */
    public static String create_imagewater_table = String.format("CREATE TABLE %s(%s INTEGER PRIMARY KEY AUTOINCREMENT, THANG  integer, NAM  integer, " +
                    "IDKH  TEXT, SODB  TEXT, FILENAME  TEXT, FILEPATH  TEXT, IMAGEDATA  TEXT, NGAYCHUP  TEXT, ISSEND  integer, LONGTITUDE  TEXT, LATITUDE  TEXT, " +
                    "NGAYGUI  TEXT)",
            TABLE_IMAGE_WATER, IMG_ID);
}
