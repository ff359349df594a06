/*
 * Stores and reads rows of the local DUONGPHOLD table as DuongPhoDTO objects, using the SQLite
 * database that DatabaseHandler provides. Every method opens its own database handle and closes it
 * before returning, so callers hold no connection between calls. Reads map the MADPLD, TENDUONGLD
 * and MAQUAN columns by name, so a query lacking any of them makes getColumnIndexOrThrow throw
 * IllegalArgumentException. The lookup methods return all rows, the rows of a caller-supplied
 * query, or the first row with a given MADPLD.
 */
package com.elnoro.admin.Quawaco.Dao.DanhMuc;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnoro.admin.Quawaco.DTO.DanhMuc.DuongPhoDTO;
import com.elnoro.admin.Quawaco.Dao.Main.DatabaseHandler;

import java.util.ArrayList;
import java.util.List;

public class DuongPhoDao extends DatabaseHandler {


    public DuongPhoDao(Context context) {
        super(context);
    }

    public void addDuongPho(DuongPhoDTO objui) {

        SQLiteDatabase db = this.getWritableDatabase();
        // The three DTO values are copied into ContentValues keyed by column name, and the finally
        // block closes the database whether or not insert throws.
        ContentValues values = new ContentValues();
        values.put("MADPLD", objui.getMADPLD());
        values.put("TENDUONGLD", objui.getTENDUONGLD());
        values.put("MAQUAN", objui.getMAQUAN());
        try {

            db.insert("DUONGPHOLD", null, values);

            db.close(); // Closing database connection
        } catch (Exception e) {
        } finally {
            db.close();
        }
    }

    public List<DuongPhoDTO> GetListDuongPho() {
        List<DuongPhoDTO> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // On an empty table moveToFirst leaves the cursor after the last row, so the loop body
        // never runs and an empty list is returned.
        Cursor cursor = db.rawQuery("SELECT * FROM DUONGPHOLD  ", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String madpld = cursor.getString(cursor.getColumnIndexOrThrow("MADPLD"));
            String tenduongld = cursor.getString(cursor.getColumnIndexOrThrow("TENDUONGLD"));
            String maquan = cursor.getString(cursor.getColumnIndexOrThrow("MAQUAN"));

            DuongPhoDTO temp = new DuongPhoDTO();
            temp.setMAQUAN(maquan);
            temp.setMADPLD(madpld);

            temp.setTENDUONGLD(tenduongld);
            list.add(temp);
            cursor.moveToNext();

        }
        // The cursor is closed before the database that produced it.
        cursor.close();
        db.close();

        return list;
    }
    // Runs the given full query; it must return the MADPLD, TENDUONGLD and MAQUAN columns
    public ArrayList<DuongPhoDTO> GetListDuongPho(String qr) {
        ArrayList<DuongPhoDTO> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // No bind arguments are passed, so any values the query needs must already be written into
        // qr.
        Cursor cursor = db.rawQuery(qr, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String madpld = cursor.getString(cursor.getColumnIndexOrThrow("MADPLD"));
            String tenduongld = cursor.getString(cursor.getColumnIndexOrThrow("TENDUONGLD"));
            String maquan = cursor.getString(cursor.getColumnIndexOrThrow("MAQUAN"));

            DuongPhoDTO temp = new DuongPhoDTO();
            temp.setMAQUAN(maquan);
            temp.setMADPLD(madpld);

            temp.setTENDUONGLD(tenduongld);
            list.add(temp);
            cursor.moveToNext();

        }
        cursor.close();
        db.close();

        return list;
    }


    public DuongPhoDTO GetDuongPho(String madp) {
        ArrayList<DuongPhoDTO> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // String.valueOf turns a null madp into the text "null", which is then bound and searched
        // for as that literal instead of failing.
        Cursor cursor = db.rawQuery("SELECT * FROM DUONGPHOLD WHERE MADPLD=?", new String[]{String.valueOf(madp)});
        cursor.moveToFirst();
        // An if rather than a loop, so only the first matching row is read when several rows share
        // the code.
        if (!cursor.isAfterLast()) {
            String madpld = cursor.getString(cursor.getColumnIndexOrThrow("MADPLD"));
            String tenduongld = cursor.getString(cursor.getColumnIndexOrThrow("TENDUONGLD"));
            String maquan = cursor.getString(cursor.getColumnIndexOrThrow("MAQUAN"));

            DuongPhoDTO temp = new DuongPhoDTO();
            temp.setMAQUAN(maquan);
            temp.setMADPLD(madpld);

            temp.setTENDUONGLD(tenduongld);
            list.add(temp);

        }
        cursor.close();
        db.close();
        // With no match the list stays empty and null is returned, so callers must check for null.
        if (list.size() > 0)
            return list.get(0);
        return null;

    }


}
