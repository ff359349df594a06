/*
 * Reads and writes the QUAN table of MAQUAN and TENQUAN pairs as QuanDTO objects. Each method
 * opens a database handle and closes it, along with its cursor, before returning. The list method
 * returns every row, or an empty list when the table is empty; the lookup by MAQUAN returns the
 * first match or null.
 */
package com.elnoro.admin.Quawaco.Dao.DanhMuc;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnoro.admin.Quawaco.DTO.DanhMuc.QuanDTO;
import com.elnoro.admin.Quawaco.Dao.Main.DatabaseHandler;

import java.util.ArrayList;
import java.util.List;

public class QuanDao extends DatabaseHandler {
    public QuanDao(Context context){
        super(context);
    }

    /**
     * The insert result is discarded. The handle is closed in finally whether or not the insert
     * fails.
     */
    public void addDistrict(QuanDTO objui) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("MAQUAN", objui.getMAQUAN());
        values.put("TENQUAN", objui.getTENQUAN());
        try {
            db.insert("QUAN", null, values);

        } catch (Exception e) {

        }finally {
            db.close();
        }
    }

    public List<QuanDTO> GetListDistrict() {
        List<QuanDTO> list = new ArrayList<QuanDTO>();
        // Select All Query
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT  MAQUAN, TENQUAN FROM QUAN", null);
        // looping through all rows and adding to list
        cursor.moveToFirst();
        // An empty table leaves the cursor after the last row at once, so the list comes back
        // empty.
        while (!cursor.isAfterLast()) {
            String maquan = cursor.getString(cursor.getColumnIndexOrThrow("MAQUAN"));
            String tenquan = cursor.getString(cursor.getColumnIndexOrThrow("TENQUAN"));
            QuanDTO temp = new QuanDTO();
            temp.setMAQUAN(maquan);
            temp.setTENQUAN(tenquan);
            list.add(temp);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return list;

    }

    public QuanDTO GetDistrict(String maquan_ui) {
        List<QuanDTO> list = new ArrayList<QuanDTO>();
        SQLiteDatabase db = this.getReadableDatabase();
        // String.valueOf turns a null code into the text "null", so it finds no district unless
        // one has that code.
        Cursor cursor = db.rawQuery("SELECT  MAQUAN, TENQUAN FROM QUAN WHERE MAQUAN=?", new String[]{String.valueOf(maquan_ui)});
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            String maquan = cursor.getString(cursor.getColumnIndexOrThrow("MAQUAN"));
            String tenquan = cursor.getString(cursor.getColumnIndexOrThrow("TENQUAN"));
            QuanDTO temp = new QuanDTO();
            temp.setMAQUAN(maquan);
            temp.setTENQUAN(tenquan);
            list.add(temp);
        }
        cursor.close();
        db.close();
        // Returns null, not an empty QuanDTO, when no row matched, so callers must check the
        // result before use.
        if(list.size()>0)
            return list.get(0);
        else
            return null;
    }
}
