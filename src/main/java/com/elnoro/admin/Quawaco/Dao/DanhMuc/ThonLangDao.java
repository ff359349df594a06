/*
 * Maps THONLANG rows (MATHON, TENTHON and the parent MAPHUONG) to and from ThonLangDTO objects.
 * Reads can cover the whole table, only the rows under one MAPHUONG, or a single MATHON; the write
 * adds one row. Each call opens a handle from the inherited getters and closes it, along with any
 * cursor, before returning. The returned DTOs hold only values already read out, so they stay
 * usable after the call.
 */
package com.elnoro.admin.Quawaco.Dao.DanhMuc;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnoro.admin.Quawaco.DTO.DanhMuc.ThonLangDTO;
import com.elnoro.admin.Quawaco.Dao.Main.DatabaseHandler;

import java.util.ArrayList;
import java.util.List;

public class ThonLangDao extends DatabaseHandler {
    public ThonLangDao(Context context){
        super(context);
    }

    /**
     * The outcome of the insert is neither returned nor rethrown. The handle is closed in finally
     * on every path.
     */
    public void addThonLang(ThonLangDTO objui) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("MATHON", objui.getMATHON());
        values.put("TENTHON", objui.getTENTHON());
        values.put("MAPHUONG", objui.getMAPHUONG());

        try {
            db.insert("THONLANG", null, values);
        } catch (Exception e) {

        } finally {
            db.close();
        }
    }
    public List<ThonLangDTO> GetListThon() {
        List<ThonLangDTO> list = new ArrayList<ThonLangDTO>();
        // Select All Query
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT  MATHON, TENTHON, MAPHUONG FROM THONLANG", null);
        // looping through all rows and adding to list
        cursor.moveToFirst();
        // Iterates from the first row until isAfterLast. For an empty result the loop is skipped
        // and an empty list is returned.
        while (!cursor.isAfterLast()) {
            String mathon = cursor.getString(cursor.getColumnIndexOrThrow("MATHON"));
            String tenthon = cursor.getString(cursor.getColumnIndexOrThrow("TENTHON"));
            String maphuong = cursor.getString(cursor.getColumnIndexOrThrow("MAPHUONG"));
            ThonLangDTO temp = new ThonLangDTO();
            temp.setMATHON(mathon);
            temp.setTENTHON(tenthon);
            temp.setMAPHUONG(maphuong);
            list.add(temp);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return list;

    }

    public List<ThonLangDTO> GetListThon(String maphuong_ui) {
        List<ThonLangDTO> list = new ArrayList<ThonLangDTO>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Filters by the parent MAPHUONG through a bound argument. String.valueOf passes a null
        // argument as the text "null", so it normally matches nothing.
        Cursor cursor = db.rawQuery("SELECT  MATHON, TENTHON, MAPHUONG FROM THONLANG WHERE MAPHUONG=?", new String[]{String.valueOf(maphuong_ui)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // Columns are looked up by name with getColumnIndexOrThrow, which throws
            // IllegalArgumentException if the SELECT list lacks one.
            String mathon = cursor.getString(cursor.getColumnIndexOrThrow("MATHON"));
            String tenthon = cursor.getString(cursor.getColumnIndexOrThrow("TENTHON"));
            String maphuong = cursor.getString(cursor.getColumnIndexOrThrow("MAPHUONG"));
            ThonLangDTO temp = new ThonLangDTO();
            temp.setMATHON(mathon);
            temp.setTENTHON(tenthon);
            temp.setMAPHUONG(maphuong);
            list.add(temp);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return list;
    }

    public ThonLangDTO GetThonLang(String mathon_Ui) {
        ArrayList<ThonLangDTO> list = new ArrayList<ThonLangDTO>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT  MATHON, TENTHON, MAPHUONG  FROM THONLANG WHERE MATHON=?", new String[]{String.valueOf(mathon_Ui)});
        cursor.moveToFirst();
        // Reads at most one row. If several rows share a MATHON, the first row SQLite yields wins,
        // because the query has no ORDER BY.
        if (!cursor.isAfterLast()) {
            String mathon = cursor.getString(cursor.getColumnIndexOrThrow("MATHON"));
            String tenthon = cursor.getString(cursor.getColumnIndexOrThrow("TENTHON"));
            String maphuong = cursor.getString(cursor.getColumnIndexOrThrow("MAPHUONG"));

            ThonLangDTO temp = new ThonLangDTO();
            temp.setMATHON(mathon);
            temp.setTENTHON(tenthon);
            temp.setMAPHUONG(maphuong);
            list.add(temp);
        }
        cursor.close();
        db.close();
        // Returns null when the lookup found nothing, rather than an empty DTO.
        if(list.size()>0)
            return list.get(0);
        else
            return null;
    }

}
