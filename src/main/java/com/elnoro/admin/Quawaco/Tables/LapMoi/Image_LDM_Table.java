/*
 * Names the IMAGELDM table and its columns, and builds the CREATE TABLE statement that holds one
 * record per photo. A record keeps a MADDK, a type, file name and path, image data, capture and
 * send times, a sent flag and coordinates.
 */
package com.elnoro.admin.Quawaco.Tables.LapMoi;

public class Image_LDM_Table {
    public static final String LM_ID="ID";
    public static final String LM_MADDK="MADDK";
    public static final String LM_LOAI="LOAI";
    public static final String LM_FILENAME = "FILENAME";
    public static final String LM_FILEPATH = "FILEPATH";
    public static final String LM_IMAGEDATA = "IMAGEDATA";
    public static final String LM_NGAYCHUP = "NGAYCHUP";
    public static final String LM_ISSEND = "ISSEND";
    public static final String LM_LONGTITUDE="LONGTITUDE";
    public static final String LM_LATITUDE="LATITUDE";
    public static final String LM_NGAYGUI = "NGAYGUI";
    public static final String TABLE_IMAGE_LDM="IMAGELDM";


    /**
     * ID is an autoincrementing integer key that the database fills in on insert. MADDK is plain
     * text with no foreign-key clause, so it is never checked against DONDANGKY. LONGTITUDE and
     * LATITUDE are stored as text, and only ISSEND is an integer.
     */
    public static String create_image_LDM_table = String.format("CREATE TABLE %s(" +
                    "%s INTEGER PRIMARY KEY AUTOINCREMENT, " +//ID
                    "%s TEXT,  " +//MADDK
                    "%s TEXT,  " +//LOAI
                    "%s TEXT, " +//FILENAME
                    "%s TEXT, " +//FILEPATH
                    "%s TEXT, " +//IMAGEDATA
                    "%s TEXT, " +//NGAYCHUP
                    "%s integer,  " +//ISSEND
                    "%s TEXT, " +//LONGTITUDE
                    "%s TEXT, " +//LATITUDE
                    "%s TEXT" +//NGAYGUI
                    ")",
            TABLE_IMAGE_LDM, LM_ID, LM_MADDK,
            LM_LOAI, LM_FILENAME, LM_FILEPATH, LM_IMAGEDATA, LM_NGAYCHUP, LM_ISSEND,LM_LONGTITUDE,
            LM_LATITUDE,
   LM_NGAYGUI);
}
