/*
 * Holds the table name, the column names and the CREATE TABLE statement for the SQLite table
 * DONGHOTONG.
 */
package com.elnoro.admin.Quawaco.Tables.GhiChiSo.DHT;

public class DHT_NGUON_Table {

    public static final String TABLE_DHT = "DONGHOTONG";

    public static final String DHT_MADHT = "MADHT";
    public static final String DHT_TENDHT = "TENDHT";
    public static final String DHT_SOLANGHI = "SOLANGHI";

    /**
     * MADHT is the text primary key, so each MADHT value occurs in one row at most.
     */
    public static String create_donghotong_table = String.format("CREATE TABLE %s(%s text PRIMARY KEY, TENDHT  TEXT, SOLANGHI  integer)",
            TABLE_DHT,DHT_MADHT);
}
