/*
 * Inserts and queries rows of the local KHUPHO table, each mapped to a KhuPhoDTO carrying MAKP,
 * TENKP and MAPHUONG. Each call opens a database handle from DatabaseHandler and closes it before
 * returning. The queries name their three columns explicitly. The three read paths differ only in
 * their filter: all rows, the rows for one MAPHUONG, or a single row by MAKP.
 */
package com.elnoro.admin.Quawaco.Dao.DanhMuc;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnoro.admin.Quawaco.DTO.DanhMuc.KhuPhoDTO;
import com.elnoro.admin.Quawaco.Dao.Main.DatabaseHandler;

import java.util.ArrayList;
import java.util.List;

public class KhuphoDao extends DatabaseHandler {

    public KhuphoDao(Context context) {
        super(context);
    }

    public void addKhuPho(KhuPhoDTO objui) {

        SQLiteDatabase db = this.getWritableDatabase();
        // Values are keyed by column name, and the finally block closes the database even if
        // insert throws.
        ContentValues values = new ContentValues();
        values.put("MAKP", objui.getMAKP());
        values.put("TENKP", objui.getTENKP());
        values.put("MAPHUONG", objui.getMAPHUONG());
        try {

            db.insert("KHUPHO", null, values);

            db.close(); // Closing database connection
        } catch (Exception e) {
        } finally {
            db.close();
        }
    }

    public List<KhuPhoDTO> GetListKhuPho() {
        List<KhuPhoDTO> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // There is no ORDER BY, so rows come back in whatever order SQLite returns them.
        Cursor cursor = db.rawQuery("SELECT  MAKP, TENKP, MAPHUONG FROM KHUPHO", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String makp = cursor.getString(cursor.getColumnIndexOrThrow("MAKP"));
            String tenkp = cursor.getString(cursor.getColumnIndexOrThrow("TENKP"));
            String maphuong = cursor.getString(cursor.getColumnIndexOrThrow("MAPHUONG"));
            KhuPhoDTO temp = new KhuPhoDTO();
            temp.setMAKP(makp);
            temp.setTENKP(tenkp);
            temp.setMAPHUONG(maphuong);
            list.add(temp);
            cursor.moveToNext();

        }
        cursor.close();
        db.close();
        return list;
    }

    public List<KhuPhoDTO> GetListKhuPho(String maphuong_ui) {
        List<KhuPhoDTO> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // MAPHUONG is bound as a parameter, and a null argument becomes the text "null" through
        // String.valueOf and is searched for as that literal.
        Cursor cursor = db.rawQuery("SELECT  MAKP, TENKP, MAPHUONG FROM KHUPHO WHERE MAPHUONG=?", new String[]{String.valueOf(maphuong_ui)});
        cursor.moveToFirst();
        // An empty result leaves the cursor after the last row at once, so an empty list is
        // returned.
        while (!cursor.isAfterLast()) {
            String makp = cursor.getString(cursor.getColumnIndexOrThrow("MAKP"));
            String tenkp = cursor.getString(cursor.getColumnIndexOrThrow("TENKP"));
            String maphuong = cursor.getString(cursor.getColumnIndexOrThrow("MAPHUONG"));
            KhuPhoDTO temp = new KhuPhoDTO();
            temp.setMAKP(makp);
            temp.setTENKP(tenkp);
            temp.setMAPHUONG(maphuong);
            list.add(temp);
            cursor.moveToNext();

        }
        cursor.close();
        db.close();
        return list;
    }


    public KhuPhoDTO GetKhuPho(String makp_Ui) {
        ArrayList<KhuPhoDTO> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT  MAKP, TENKP, MAPHUONG FROM KHUPHO WHERE MAKP=?", new String[]{String.valueOf(makp_Ui)});
        cursor.moveToFirst();
        // An if rather than a while, so only the first row is read when MAKP is not unique.
        if (!cursor.isAfterLast()) {
            String makp = cursor.getString(cursor.getColumnIndexOrThrow("MAKP"));
            String tenkp = cursor.getString(cursor.getColumnIndexOrThrow("TENKP"));
            String maphuong = cursor.getString(cursor.getColumnIndexOrThrow("MAPHUONG"));
            KhuPhoDTO temp = new KhuPhoDTO();
            temp.setMAKP(makp);
            temp.setTENKP(tenkp);
            temp.setMAPHUONG(maphuong);
            list.add(temp);

        }
        cursor.close();
        db.close();
        // Returns null when no row matched.
        if (list.size() > 0)
            return list.get(0);
        return null;

    }


}
