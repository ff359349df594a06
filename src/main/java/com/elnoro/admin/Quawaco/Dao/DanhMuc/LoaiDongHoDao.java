/*
 * Writes and reads the local DONGHO table as LoaiDHDTO objects with MALDH and TENLDH. Each call
 * opens a database handle and closes it before returning. GetListDongHo reads all rows, and
 * GetDongHo looks up one row by MALDH.
 */
package com.elnoro.admin.Quawaco.Dao.DanhMuc;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnoro.admin.Quawaco.DTO.DanhMuc.LoaiDHDTO;
import com.elnoro.admin.Quawaco.Dao.Main.DatabaseHandler;

import java.util.ArrayList;

public class LoaiDongHoDao extends DatabaseHandler {


    public LoaiDongHoDao(Context context) {
        super(context);
    }

    public void addDongHo(LoaiDHDTO objui) {

        SQLiteDatabase db = this.getWritableDatabase();
        // Values are keyed by column name, and the finally block closes the database even when
        // insert throws.
        ContentValues values = new ContentValues();
        values.put("MALDH", objui.getMALDH());
        values.put("TENLDH", objui.getTENLDH());

        try {

            db.insert("DONGHO", null, values);

            db.close(); // Closing database connection
        } catch (Exception e) {
        } finally {
            db.close();
        }
    }

    public ArrayList<LoaiDHDTO> GetListDongHo() {
        ArrayList<LoaiDHDTO> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT  MALDH, TENLDH FROM DONGHO", null);
        // On an empty table moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String maldh = cursor.getString(cursor.getColumnIndexOrThrow("MALDH"));
            String tenldh = cursor.getString(cursor.getColumnIndexOrThrow("TENLDH"));

            LoaiDHDTO temp = new LoaiDHDTO();
            temp.setMALDH(maldh);
            temp.setTENLDH(tenldh);
            list.add(temp);
            cursor.moveToNext();

        }
        cursor.close();
        db.close();
        return list;
    }

    public LoaiDHDTO GetDongHo(String maldh_ui) {
        ArrayList<LoaiDHDTO> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String qr = "SELECT  MALDH, TENLDH FROM DONGHO WHERE MALDH = ?";
        // String.valueOf turns a null maldh_ui into the text "null", which is then bound as the
        // search value.
        Cursor cursor = db.rawQuery(qr, new String[]{String.valueOf(maldh_ui)});
        cursor.moveToFirst();
        // All matching rows are collected, but only the first is returned.
        while (!cursor.isAfterLast()) {
            String maldh = cursor.getString(cursor.getColumnIndexOrThrow("MALDH"));
            String tenldh = cursor.getString(cursor.getColumnIndexOrThrow("TENLDH"));
            LoaiDHDTO temp = new LoaiDHDTO();
            temp.setMALDH(maldh);
            temp.setTENLDH(tenldh);
            list.add(temp);
            cursor.moveToNext();

        }
        cursor.close();
        db.close();
        // Null means no row had that MALDH.
        if (list.size() > 0)
            return list.get(0);
        return null;

    }


}
