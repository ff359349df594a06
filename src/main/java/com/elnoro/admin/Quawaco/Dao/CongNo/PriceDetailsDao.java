/*
 * Stores and reads PRICE_DETAILS rows through the SQLite database that DatabaseHandler provides.
 * addPriceDetail first calls Get to skip an ID already present, then inserts inside a transaction.
 * Get and GetList run SELECT queries and turn each row into a PriceDetails with
 * ConvertCursorToObject. The two delete methods remove the rows for one IDKH, THANG and NAM, or
 * the whole table. Every method opens its own database handle and closes it before it returns.
 */
package com.elnoro.admin.Quawaco.Dao.CongNo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnoro.admin.Quawaco.DTO.CongNo.PriceDetails;
import com.elnoro.admin.Quawaco.Dao.Main.DatabaseHandler;

import java.util.ArrayList;

public class PriceDetailsDao extends DatabaseHandler {
    public PriceDetailsDao(Context context) {
        super(context);
    }

    /**
     * Returns 0 without writing when Get finds a row with the same ID; otherwise it returns the
     * row id from insert, which is -1 when SQLite rejects the row. If insert throws, rs stays 0
     * and setTransactionSuccessful is skipped, so endTransaction rolls the insert back.
     */
    public long addPriceDetail(PriceDetails objui) {
        if (Get(objui.getID()) != null) {
            return 0;
        }
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("ID", objui.getID());
        values.put("IDKH", objui.getIDKH());
        values.put("NAM", objui.getNAM());
        values.put("THANG", objui.getTHANG());
        values.put("STT", objui.getSTT());
        values.put("LOAIGIA", objui.getLOAIGIA());
        values.put("M3", objui.getM3());
        values.put("GIANUOC", objui.getGIANUOC());
        values.put("NUOC", objui.getNUOC());
        values.put("GIATHUE", objui.getGIATHUE());
        values.put("THUE", objui.getTHUE());
        values.put("M3PHI", objui.getM3PHI());
        values.put("GIAPHI", objui.getGIAPHI());
        values.put("PHI", objui.getPHI());
        long rs = 0;
        try {
            rs = db.insert("PRICE_DETAILS", null, values);
            db.setTransactionSuccessful();
        } catch (Exception ex) {

        } finally {
            db.endTransaction();
            db.close();
        }
        return rs;
    }

    /**
     * Reads the row the cursor is on now, so the caller must first move the cursor onto a row.
     * getColumnIndexOrThrow throws IllegalArgumentException if the query did not select one of
     * these columns.
     */
    public PriceDetails ConvertCursorToObject(Cursor cur) {
        PriceDetails tmp = new PriceDetails();
        tmp.setID(cur.getInt(cur.getColumnIndexOrThrow("ID")));
        tmp.setIDKH(cur.getString(cur.getColumnIndexOrThrow("IDKH")));
        tmp.setTHANG(cur.getInt(cur.getColumnIndexOrThrow("THANG")));
        tmp.setNAM(cur.getInt(cur.getColumnIndexOrThrow("NAM")));
        tmp.setSTT(cur.getInt(cur.getColumnIndexOrThrow("STT")));
        tmp.setLOAIGIA(cur.getString(cur.getColumnIndexOrThrow("LOAIGIA")));
        tmp.setM3(cur.getInt(cur.getColumnIndexOrThrow("M3")));
        tmp.setGIANUOC(cur.getInt(cur.getColumnIndexOrThrow("GIANUOC")));
        tmp.setNUOC(cur.getInt(cur.getColumnIndexOrThrow("NUOC")));
        tmp.setGIATHUE(cur.getInt(cur.getColumnIndexOrThrow("GIATHUE")));
        tmp.setTHUE(cur.getInt(cur.getColumnIndexOrThrow("THUE")));
        tmp.setM3PHI(cur.getInt(cur.getColumnIndexOrThrow("M3PHI")));
        tmp.setGIAPHI(cur.getInt(cur.getColumnIndexOrThrow("GIAPHI")));
        tmp.setPHI(cur.getInt(cur.getColumnIndexOrThrow("PHI")));
        return tmp;
    }

    /**
     * Collects every row with this ID but returns only the first, or null when none match. The int
     * id is written straight into the SQL text, so 7 gives WHERE ID = 7.
     */
    public PriceDetails Get(int id) {
        ArrayList<PriceDetails> result = new ArrayList<PriceDetails>();
        SQLiteDatabase db = this.getReadableDatabase();
        String qr = String.format("SELECT * FROM   %s WHERE %s = %s", "PRICE_DETAILS", "ID", id);
        Cursor cursor = db.rawQuery(qr, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            result.add(ConvertCursorToObject(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        if (result.size() > 0) {
            return result.get(0);
        }
        return null;
    }

    /**
     * Only idkh is a bound argument; nam 5 and thang 3 are formatted into the text as NAM=5 AND
     * THANG=3. Rows come back sorted by ID, and the list is empty, not null, when nothing matches.
     */
    public ArrayList<PriceDetails> GetList(String idkh, int thang, int nam) {
        ArrayList<PriceDetails> result = new ArrayList<PriceDetails>();
        SQLiteDatabase db = this.getReadableDatabase();
        String qr = String.format("SELECT * FROM   %s WHERE %s=? AND %s=%s AND %s=%s ORDER BY %s",
                "PRICE_DETAILS", "IDKH", "NAM", nam, "THANG", thang, "ID");
        Cursor cursor = db.rawQuery(qr, new String[]{String.valueOf(idkh)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            result.add(ConvertCursorToObject(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Removes the same set of rows that GetList returns for these arguments.
     */
    public void DeletedPriceDetailsForBill(String idkh, int thang, int nam) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        db.delete("PRICE_DETAILS", "IDKH = ? AND THANG = " + thang + " AND NAM = " + nam, new String[]{String.valueOf(idkh)});
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    /**
     * A null where clause makes delete remove every row of PRICE_DETAILS.
     */
    public void DeletedPriceDetails() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        db.delete("PRICE_DETAILS", null, null);
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }
}
