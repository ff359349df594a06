/*
 * Writes and reads the local KICHCODH table as CoDHDTO objects holding KICHCO and TENKICHCO. Each
 * call opens a database handle and closes it before returning. GetListCoDH returns every row, and
 * GetCoDH looks up one row by KICHCO.
 */
package com.elnoro.admin.Quawaco.Dao.DanhMuc;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnoro.admin.Quawaco.DTO.DanhMuc.CoDHDTO;
import com.elnoro.admin.Quawaco.Dao.Main.DatabaseHandler;

import java.util.ArrayList;

public class KichCoDao extends DatabaseHandler {

    public KichCoDao(Context context) {
        super(context);
    }

    public void addCoDH(CoDHDTO objui) {

        SQLiteDatabase db = this.getWritableDatabase();
        // Both fields go into ContentValues by column name, and the database is closed in finally
        // whether or not insert throws.
        ContentValues values = new ContentValues();
        values.put("KICHCO", objui.getKICHCO());
        values.put("TENKICHCO", objui.getTENKICHCO());

        try {

            db.insert("KICHCODH", null, values);

            db.close(); // Closing database connection
        } catch (Exception e) {
        } finally {
            db.close();
        }
    }

    public ArrayList<CoDHDTO> GetListCoDH() {
        ArrayList<CoDHDTO> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT  KICHCO, TENKICHCO FROM KICHCODH", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // Values are read with getString, so a numeric KICHCO comes back in its text form.
            String kichco = cursor.getString(cursor.getColumnIndexOrThrow("KICHCO"));
            String tenkichco = cursor.getString(cursor.getColumnIndexOrThrow("TENKICHCO"));

            CoDHDTO temp = new CoDHDTO();
            temp.setKICHCO(kichco);
            temp.setTENKICHCO(tenkichco);
            list.add(temp);
            cursor.moveToNext();

        }
        cursor.close();
        db.close();
        return list;
    }

    public CoDHDTO GetCoDH(String makc_ui) {
        ArrayList<CoDHDTO> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String qr = "SELECT  KICHCO, TENKICHCO FROM KICHCODH WHERE KICHCO = ?";
        // String.valueOf turns a null makc_ui into the text "null", which is bound and searched
        // for as a literal.
        Cursor cursor = db.rawQuery(qr, new String[]{String.valueOf(makc_ui)});
        cursor.moveToFirst();
        // Every matching row is collected but only the first is returned: two rows with the same
        // KICHCO give a list of two, and the first one is returned.
        while (!cursor.isAfterLast()) {
            String kichco = cursor.getString(cursor.getColumnIndexOrThrow("KICHCO"));
            String tenkichco = cursor.getString(cursor.getColumnIndexOrThrow("TENKICHCO"));

            CoDHDTO temp = new CoDHDTO();
            temp.setKICHCO(kichco);
            temp.setTENKICHCO(tenkichco);
            list.add(temp);
            cursor.moveToNext();

        }
        cursor.close();
        db.close();
        // An empty result yields null.
        if (list.size() > 0)
            return list.get(0);
        else return null;

    }


}
