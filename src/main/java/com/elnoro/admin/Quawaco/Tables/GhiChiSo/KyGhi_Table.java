/*
 * Defines the KyGhi table, keyed by a text MaKey, with integer NamGhi and ThangGhi columns.
 */
package com.elnoro.admin.Quawaco.Tables.GhiChiSo;

public class KyGhi_Table {
    public static final String TABLE_KYGHI = "KyGhi";
    /**
     * KG_Nam and KG_Thang hold NamGhi and ThangGhi, the names the statement uses.
     */
    public static final String KG_Nam = "NamGhi";
    public static final String KG_Thang = "ThangGhi";
    public static final String KG_MaKey = "MaKey";

    public static String create_kyghi_table=String.format("CREATE TABLE %s(%s text PRIMARY KEY, "
                    +"NamGhi  integer, "
                    + "ThangGhi integer)",
            TABLE_KYGHI,
            KG_MaKey);
}
