/*
 * Reads and writes the local NGO table as NgoDTO objects carrying MANGO, TENNGO and MADUONG. Each
 * method opens a database handle from DatabaseHandler and closes it before returning. The lookups
 * return all rows, the rows for one MADUONG, or a single row by MANGO. A search method builds its
 * query at run time from an optional MADUONG filter and a keyword, filling the WHERE clause and
 * the bind list side by side so that each ? lines up with one argument.
 */
package com.elnoro.admin.Quawaco.Dao.DanhMuc;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnoro.admin.Quawaco.DTO.DanhMuc.NgoDTO;
import com.elnoro.admin.Quawaco.Dao.Main.DatabaseHandler;

import java.util.ArrayList;
import java.util.List;

public class NgoDao extends DatabaseHandler {

    public NgoDao(Context context) {
        super(context);
    }

    public void addNgo(NgoDTO objui) {

        SQLiteDatabase db = this.getWritableDatabase();
        // Values are keyed by column name, and the database is closed once, in finally, whether or
        // not insert throws.
        ContentValues values = new ContentValues();
        values.put("MANGO", objui.getMANGO());
        values.put("TENNGO", objui.getTENNGO());
        values.put("MADUONG", objui.getMADUONG());
        try {

            db.insert("NGO", null, values);

        } catch (Exception e) {
        } finally {
            db.close();
        }
    }

    public List<NgoDTO> GetListNgo() {
        List<NgoDTO> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // There is no ORDER BY, so row order is whatever SQLite returns.
        Cursor cursor = db.rawQuery("SELECT  MANGO, TENNGO, MADUONG FROM NGO", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String mango = cursor.getString(cursor.getColumnIndexOrThrow("MANGO"));
            String tenngo = cursor.getString(cursor.getColumnIndexOrThrow("TENNGO"));
            String maduong = cursor.getString(cursor.getColumnIndexOrThrow("MADUONG"));
            NgoDTO temp = new NgoDTO();
            temp.setMANGO(mango);
            temp.setTENNGO(tenngo);
            temp.setMADUONG(maduong);
            list.add(temp);
            cursor.moveToNext();

        }
        cursor.close();
        db.close();
        return list;
    }

    public List<NgoDTO> GetListForDuong(String maduong_ui) {
        List<NgoDTO> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // A null maduong_ui becomes the text "null" through String.valueOf and is bound as that
        // literal.
        Cursor cursor = db.rawQuery("SELECT  MANGO, TENNGO, MADUONG FROM NGO WHERE MADUONG=?", new String[]{String.valueOf(maduong_ui)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String mango = cursor.getString(cursor.getColumnIndexOrThrow("MANGO"));
            String tenngo = cursor.getString(cursor.getColumnIndexOrThrow("TENNGO"));
            String maduong = cursor.getString(cursor.getColumnIndexOrThrow("MADUONG"));
            NgoDTO temp = new NgoDTO();
            temp.setMANGO(mango);
            temp.setTENNGO(tenngo);
            temp.setMADUONG(maduong);
            list.add(temp);
            cursor.moveToNext();

        }
        cursor.close();
        db.close();
        return list;
    }

    // Filters by street code and/or a keyword matched against name or code; empty values are ignored
    public ArrayList<NgoDTO> GetListForDuong(String maduongpld, String keyword) {
        ArrayList<NgoDTO> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String qr = "";
        List<String> args = new ArrayList<>();
        // Only maduongpld is trimmed, so a value made only of spaces adds no filter, and a null
        // value throws NullPointerException here.
        if (!maduongpld.trim().equals("")) {
            qr += " MADUONG= ?";
            args.add(maduongpld);
        }
        // keyword is not trimmed, so a keyword of spaces still adds a LIKE filter that matches
        // names or codes containing those spaces.
        if (!keyword.equals("")) {
            if (!qr.equals(""))
                qr += " AND (TENNGO LIKE ? OR MANGO LIKE ?) ";

            else
                qr += " (TENNGO LIKE ? OR MANGO LIKE ?) ";
            // The same pattern is bound twice, once for each ? in the OR, so keyword "12" binds
            // "%12%" to both TENNGO and MANGO. Any % or _ inside the keyword also acts as a LIKE
            // wildcard.
            args.add("%" + keyword + "%");
            args.add("%" + keyword + "%");
        }
        // WHERE is prepended only when a condition was added. With both inputs empty the query
        // reads every row sorted by TENNGO.
        if (!qr.equals(""))
            qr = "WHERE " + qr;
        qr += " ORDER BY TENNGO";

        // For example, maduongpld "D1" and keyword "A" give SELECT MANGO,TENNGO, MADUONG FROM NGO
        // WHERE MADUONG= ? AND (TENNGO LIKE ? OR MANGO LIKE ?) ORDER BY TENNGO with the arguments
        // D1, %A% and %A%.
        qr = "SELECT MANGO,TENNGO, MADUONG FROM NGO " + qr;


        // The arguments line up with the placeholders because each condition adds its ? marks and
        // its values in the same step.
        Cursor cursor = db.rawQuery(qr, args.toArray(new String[0]));
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String mango = cursor.getString(cursor.getColumnIndexOrThrow("MANGO"));
            String tenngo = cursor.getString(cursor.getColumnIndexOrThrow("TENNGO"));
            String maduong = cursor.getString(cursor.getColumnIndexOrThrow("MADUONG"));
            NgoDTO temp = new NgoDTO();
            temp.setMANGO(mango);
            temp.setTENNGO(tenngo);
            temp.setMADUONG(maduong);
            list.add(temp);
            cursor.moveToNext();

        }
        cursor.close();
        db.close();

        return list;
    }

    public NgoDTO GetNgo(String mango_Ui) {
        ArrayList<NgoDTO> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT  MANGO, TENNGO, MADUONG FROM NGO WHERE MANGO=?", new String[]{String.valueOf(mango_Ui)});
        cursor.moveToFirst();
        // Only the first row with that MANGO is read.
        if (!cursor.isAfterLast()) {
            String mango = cursor.getString(cursor.getColumnIndexOrThrow("MANGO"));
            String tenngo = cursor.getString(cursor.getColumnIndexOrThrow("TENNGO"));
            String maduong = cursor.getString(cursor.getColumnIndexOrThrow("MADUONG"));
            NgoDTO temp = new NgoDTO();
            temp.setMANGO(mango);
            temp.setTENNGO(tenngo);
            temp.setMADUONG(maduong);
            list.add(temp);

        }
        cursor.close();
        db.close();
        // Null is returned when no row matched.
        if (list.size() > 0)
            return list.get(0);
        else
            return null;
    }


}
