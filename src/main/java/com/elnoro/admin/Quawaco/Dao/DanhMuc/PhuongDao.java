/*
 * Reads and writes the PHUONG table, whose rows carry MAPHUONG, TENPHUONG and the MAQUAN they
 * belong to, and maps each row to and from a PhuongDTO. Every method opens its own database handle
 * from the inherited getters and closes it before returning, so no handle or cursor outlives a
 * call. There are lookups for all rows, for the rows of one MAQUAN, and for one MAPHUONG. The
 * single-row lookup returns null rather than an empty DTO when nothing matches.
 */
package com.elnoro.admin.Quawaco.Dao.DanhMuc;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnoro.admin.Quawaco.DTO.DanhMuc.PhuongDTO;
import com.elnoro.admin.Quawaco.Dao.Main.DatabaseHandler;

import java.util.ArrayList;
import java.util.List;

public class PhuongDao extends DatabaseHandler {
    public PhuongDao(Context context){
        super(context);
    }

    /**
     * Nothing is returned. A failed insert leaves the table as it was, and the method still
     * returns normally. The finally block closes the handle either way.
     */
    public void addPhuong(PhuongDTO objui) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("MAPHUONG", objui.getMAPHUONG());
        values.put("TENPHUONG", objui.getTENPHUONG());
        values.put("MAQUAN", objui.getMAQUAN());

        try {
            db.insert("PHUONG", null, values);
        } catch (Exception e) {

        } finally {
            db.close();
        }
    }
    public List<PhuongDTO> GetListPhuong() {
        List<PhuongDTO> list = new ArrayList<PhuongDTO>();
        // Select All Query
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT  MAPHUONG, TENPHUONG, MAQUAN FROM PHUONG  ", null);
        // looping through all rows and adding to list
        cursor.moveToFirst();
        // On an empty result, moveToFirst leaves the cursor after the last row, so the loop body
        // never runs and an empty list is returned.
        while (!cursor.isAfterLast()) {
            // getColumnIndexOrThrow throws IllegalArgumentException if the query lacks the named
            // column, so these names must match the SELECT list.
            String maphuong = cursor.getString(cursor.getColumnIndexOrThrow("MAPHUONG"));
            String tenphuong = cursor.getString(cursor.getColumnIndexOrThrow("TENPHUONG"));
            String maquan = cursor.getString(cursor.getColumnIndexOrThrow("MAQUAN"));

            PhuongDTO temp = new PhuongDTO();
            temp.setMAQUAN(maquan);
            temp.setMAPHUONG(maphuong);
            temp.setTENPHUONG(tenphuong);
            list.add(temp);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return list;

    }

    public List<PhuongDTO> GetListPhuong(String maquan_Ui) {
        List<PhuongDTO> list = new ArrayList<PhuongDTO>();
        SQLiteDatabase db = this.getReadableDatabase();
        // String.valueOf turns a null key into the text "null", so a null argument matches only a
        // row whose MAQUAN holds that text.
        Cursor cursor = db.rawQuery("SELECT  MAPHUONG, TENPHUONG, MAQUAN FROM PHUONG WHERE MAQUAN=?", new String[]{String.valueOf(maquan_Ui)});
        // looping through all rows and adding to list
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String maphuong = cursor.getString(cursor.getColumnIndexOrThrow("MAPHUONG"));
            String tenphuong = cursor.getString(cursor.getColumnIndexOrThrow("TENPHUONG"));
            String maquan = cursor.getString(cursor.getColumnIndexOrThrow("MAQUAN"));

            PhuongDTO temp = new PhuongDTO();
            temp.setMAQUAN(maquan);
            temp.setMAPHUONG(maphuong);
            temp.setTENPHUONG(tenphuong);
            list.add(temp);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return list;
    }

    public PhuongDTO GetPhuong(String maphuong_ui) {
        List<PhuongDTO> list = new ArrayList<PhuongDTO>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT  MAPHUONG, TENPHUONG, MAQUAN FROM PHUONG WHERE MAPHUONG=?", new String[]{String.valueOf(maphuong_ui)});
        cursor.moveToFirst();
        // Only the first matching row is read. If several rows share a MAPHUONG, the query has no
        // ORDER BY, so SQLite decides which one comes first.
        if (!cursor.isAfterLast()) {
            String maphuong = cursor.getString(cursor.getColumnIndexOrThrow("MAPHUONG"));
            String tenphuong = cursor.getString(cursor.getColumnIndexOrThrow("TENPHUONG"));
            String maquan = cursor.getString(cursor.getColumnIndexOrThrow("MAQUAN"));

            PhuongDTO temp = new PhuongDTO();
            temp.setMAQUAN(maquan);
            temp.setMAPHUONG(maphuong);
            temp.setTENPHUONG(tenphuong);
            list.add(temp);
        }
        cursor.close();
        db.close();
        // The list holds zero or one DTO, so this returns that DTO or null.
        if(list.size()>0)
            return list.get(0);
        else
            return null;
    }
}
