/*
 * Names the SQLite table TUYENGHIBIG and its columns, and builds the CREATE TABLE statement that
 * makes it.
 */
package com.elnoro.admin.Quawaco.Tables.GhiChiSo.Big;

public class TuyenGhi_Big_Table {

    public static final String TABLE_TUYENGHI_BIG = "TUYENGHIBIG";

    public static final String TG_BIG_THANG = "THANG";
    public static final String TG_BIG_NAM = "NAM";
    public static final String TG_BIG_SOLANGHI = "SOLANGHI";
    public static final String TG_BIG_DOT = "DOT";
    public static final String TG_BIG_MATUYEN = "MATUYEN";
    public static final String TG_BIG_TENTUYEN = "TENTUYEN";
    public static final String TG_BIG_SOKH = "SOKH";
    public static final String TG_BIG_SOKHCUP = "SOKHCUP";
    public static final String TG_BIG_DAGHI = "DAGHI";
    public static final String TG_BIG_CONLAI = "CONLAI";
    public static final String TG_BIG_SOM3 = "SOM3";
    public static final String TG_BIG_TRANGTHAI = "TRANGTHAI";
    public static final String TG_BIG_MAKEY = "MAKEY";
    public static final String TG_BIG_KHOASO = "KHOASO";



    /**
     * Only the table name and the MAKEY key are filled in from constants; every other column is
     * written out in the literal. Renaming any other TG_BIG_ constant therefore leaves the table
     * unchanged and out of step with that constant. MAKEY is the text primary key, so a plain
     * insert of a second row with the same MAKEY fails.
     */
    public static String create_tuyenghi_Big_table = String.format("CREATE TABLE %s(%s text PRIMARY KEY, THANG integer,  NAM integer,  SOLANGHI integer, DOT integer, MATUYEN TEXT,  TENTUYEN TEXT, SOKH integer, SOKHCUP integer, DAGHI integer, CONLAI integer, SOM3 integer, TRANGTHAI integer, KHOASO integer)",
            TABLE_TUYENGHI_BIG,TG_BIG_MAKEY);
}
