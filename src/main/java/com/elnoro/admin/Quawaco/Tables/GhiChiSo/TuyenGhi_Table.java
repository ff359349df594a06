/*
 * Names the TUYENGHI table and its columns and holds the statement that creates it, keyed by a
 * text MAKEY filled in as the second %s.
 */
package com.elnoro.admin.Quawaco.Tables.GhiChiSo;

public class TuyenGhi_Table {
    public static final String TABLE_NAME_TUYENGHI = "TUYENGHI";
    public static final String TG_THANG = "THANG";
    public static final String TG_NAM = "NAM";
    /**
     * MATUYEN is an ordinary TEXT column, so one MATUYEN can repeat across rows with different
     * MAKEY values.
     */
    public static final String TG_MATUYEN = "MATUYEN";
    public static final String TG_TENTUYEN = "TENTUYEN";
    public static final String TG_SOKH = "SOKH";
    public static final String TG_SOKHCUP = "SOKHCUP";
    public static final String TG_DAGHI = "DAGHI";
    public static final String TG_CONLAI = "CONLAI";
    public static final String TG_SOM3 = "SOM3";
    /**
     * KHOASO is declared before TRANGTHAI here but comes after it, last, in the statement; both
     * are integer.
     */
    public static final String TG_KHOASO = "KHOASO";
    public static final String TG_TRANGTHAI = "TRANGTHAI";
    public static final String TG_MAKEY = "MAKEY";

    public static String create_tuyenghi_table = String.format("CREATE TABLE %s(%s text PRIMARY KEY,  THANG integer, NAM integer, " +
                    "MATUYEN TEXT, TENTUYEN TEXT, SOKH integer, SOKHCUP integer, DAGHI integer, " +
                    "CONLAI integer, SOM3 integer, TRANGTHAI integer, KHOASO integer)",
            TABLE_NAME_TUYENGHI, TG_MAKEY);
}
