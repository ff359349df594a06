/*
 * Holds the table name, the column names and the CREATE TABLE statement for the SQLite table
 * DONGHOTUYEN.
 */
package com.elnoro.admin.Quawaco.Tables.GhiChiSo.DHTuyen;

public class DHT_TUYEN_Table {

    public static final String TABLE_DHTUYEN = "DONGHOTUYEN";

    public static final String DHTU_MADHTUYEN = "MADHTUYEN";
    public static final String DHTU_TENDHTUYEN = "TENDHTUYEN";
    public static final String DHTU_MATUYEN = "MATUYEN";
    /**
     * Unlike the other constants, this value keeps the DHTU_ prefix, and the DDL uses that same
     * name for the column, whereas GHICHISODHTUYEN has a column named plain MADH.
     */
    public static final String DHTU_MADH = "DHTU_MADH";
    public static final String DHTU_SOLANGHI = "SOLANGHI";

    public static String create_donghotuyen_table = String.format("CREATE TABLE %s(%s text PRIMARY KEY, TENDHTUYEN  TEXT, MATUYEN  TEXT, DHTU_MADH  TEXT, SOLANGHI  integer)",
            TABLE_DHTUYEN,DHTU_MADHTUYEN);
}
