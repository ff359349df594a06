/*
 * Keeps name/value settings in the CONFIG table, keyed by NAME_CONFIG, on top of DatabaseHandler's
 * database. addConfig works as an upsert: it asks GetConfig whether the name exists, then either
 * hands off to UpdateConfig or inserts a new row. UpdateConfig checks again and changes only
 * VALUE_CONFIG, so updating a name that is not stored does nothing.
 */
package com.elnoro.admin.Quawaco.Dao.Main;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnoro.admin.Quawaco.DTO.System.ConfigDTO;

import java.util.ArrayList;
import java.util.List;

public class ConfigDao extends DatabaseHandler {
    public ConfigDao(Context context) {
        super(context);
    }

    /**
     * With a name already stored, the call ends in UpdateConfig, so the new value replaces the old
     * one instead of adding a second row.
     */
    public void addConfig(ConfigDTO objui) {
        SQLiteDatabase db = this.getWritableDatabase();
        ConfigDTO objdb = GetConfig(objui.getNAME_CONFIG());
        if (objdb != null) {
            UpdateConfig(objui);
        } else {
            ContentValues values = new ContentValues();
            values.put("NAME_CONFIG", objui.getNAME_CONFIG());
            values.put("VALUE_CONFIG", objui.getVALUE_CONFIG());
            try {
                db.insert("CONFIG", null, values);
                db.close();

            } catch (Exception e) {
                db.close();
            } finally {
                db.close();
            }
        }


    }

    public void UpdateConfig(ConfigDTO objui) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ConfigDTO objdb = GetConfig(objui.getNAME_CONFIG());
            if (objdb != null) {
                ContentValues values = new ContentValues();
                values.put("VALUE_CONFIG", objui.getVALUE_CONFIG());
                String qr = String.format("%s=?", "NAME_CONFIG");
                // The name is bound as a parameter, and every row carrying that name receives the
                // new value.
                db.update("CONFIG", values, qr, new String[]{String.valueOf(objui.getNAME_CONFIG())});
            }

        } catch (Exception e) {
            db.close();
        }
        db.close();
    }

    /**
     * Returns null when no row has the name, otherwise the first row read. It closes only the
     * cursor and leaves the database open, so the handle that addConfig and UpdateConfig got
     * before calling it can still be used afterward.
     */
    public ConfigDTO GetConfig(String name) {
        List<ConfigDTO> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String queryString = "SELECT * FROM  CONFIG WHERE NAME_CONFIG = ?";
        Cursor cursor = db.rawQuery(queryString, new String[]{String.valueOf(name)});
        // The count taken here, before the loop, decides between null and the first list element.
        int count = cursor.getCount();
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            String name_config = cursor.getString(cursor.getColumnIndexOrThrow("NAME_CONFIG"));
            String value_config = cursor.getString(cursor.getColumnIndexOrThrow("VALUE_CONFIG"));

            ConfigDTO temp = new ConfigDTO();
            temp.setNAME_CONFIG(name_config);
            temp.setVALUE_CONFIG(value_config);
            list.add(temp);
        }
        cursor.close();
        if (count == 0)
            return null;
        else
            return list.get(0);
    }

}
