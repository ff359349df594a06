/*
 * Names the IMAGEWATERBIG table and its columns and holds the statement that creates it. Its
 * columns match IMAGEWATER in Image_Water_Table, plus SOLANGHI and DOT.
 */
package com.elnoro.admin.Quawaco.Tables.GhiChiSo.Big;

public class Image_Water_Big_Table {
    public static final String TABLE_IMAGE_WATER_BIG = "IMAGEWATERBIG";

    /**
     * ID is an INTEGER PRIMARY KEY AUTOINCREMENT, so the database assigns it when an insert leaves
     * it out.
     */
    public static final String IMG_BIG_ID = "ID";
    public static final String IMG_BIG_THANG = "THANG";
    public static final String IMG_BIG_NAM = "NAM";
    public static final String IMG_BIG_DOT = "DOT";
    public static final String IMG_BIG_SOLANGHI = "SOLANGHI";
    public static final String IMG_BIG_IDKH = "IDKH";
    public static final String IMG_BIG_SODB = "SODB";
    public static final String IMG_BIG_FILENAME = "FILENAME";
    public static final String IMG_BIG_FILEPATH = "FILEPATH";
    /**
     * IMAGEDATA is declared TEXT, not BLOB.
     */
    public static final String IMG_BIG_IMAGEDATA = "IMAGEDATA";
    public static final String IMG_BIG_NGAYCHUP = "NGAYCHUP";
    public static final String IMG_BIG_ISSEND = "ISSEND";
    public static final String IMG_BIG_LONGTITUDE = "LONGTITUDE";
    public static final String IMG_BIG_LATITUDE = "LATITUDE";
    public static final String IMG_BIG_NGAYGUI = "NGAYGUI";

    /**
     * Expands to CREATE TABLE IMAGEWATERBIG(ID INTEGER PRIMARY KEY AUTOINCREMENT, THANG integer,
     * ...; only the table name and ID come from constants, so the other names must be edited here
     * by hand if their constants change.
     */
    public static String create_imagewater_Big_table = String.format("CREATE TABLE %s(%s INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    " THANG integer, NAM integer, SOLANGHI integer, DOT integer, IDKH TEXT," +
                    "  SODB TEXT,  FILENAME TEXT, FILEPATH TEXT, " +
                    " IMAGEDATA TEXT,  NGAYCHUP TEXT, ISSEND integer, LONGTITUDE TEXT, LATITUDE TEXT, " +
                    "NGAYGUI  TEXT)",
            TABLE_IMAGE_WATER_BIG, IMG_BIG_ID);
}
