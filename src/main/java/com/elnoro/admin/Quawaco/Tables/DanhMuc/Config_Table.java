/*
 * Describes the CONFIG table, with one VALUE_CONFIG text per NAME_CONFIG. NAME_CONFIG is the
 * primary key, so a plain insert of an existing name fails.
 */
package com.elnoro.admin.Quawaco.Tables.DanhMuc;

public class Config_Table {
    // 1.1 Name table
    public static final String TABLE_NAME_CONFIG = "CONFIG";

    // 1.2 Name column
    public static final String NAME_CONFIG = "NAME_CONFIG";
    public static final String VALUE_CONFIG = "VALUE_CONFIG";

    // 1.3 Create table
    public static String create_config_table = String.format(
            "CREATE TABLE %s" + "(%s text PRIMARY KEY,  %s TEXT)",
            TABLE_NAME_CONFIG, NAME_CONFIG, VALUE_CONFIG);
}
