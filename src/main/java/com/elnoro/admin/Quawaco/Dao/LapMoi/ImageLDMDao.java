/*
 * Stores photo records in the IMAGELDM table and reads them back as ImageLDMDTO objects, through
 * the SQLite database that DatabaseHandler opens. The methods open the database, run one insert,
 * update, query or delete, and close it again, so no connection is held between calls. The send
 * flag ISSEND links them: GetListAnhLDM picks rows still below 1, UpdateImageLDM writes the flag
 * back with the other columns, and DeletedImageOld removes rows whose flag is exactly 1. The
 * single-row lookups by ID, file path or month never return null; on no match they return a new,
 * empty DTO.
 */
package com.elnoro.admin.Quawaco.Dao.LapMoi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnoro.admin.Quawaco.DTO.LapMoi.KhaoSatTK.ImageLDMDTO;
import com.elnoro.admin.Quawaco.Dao.Main.DatabaseHandler;

import java.util.ArrayList;

public class ImageLDMDao extends DatabaseHandler {
    public ImageLDMDao(Context context) {
        super(context);
    }

    /**
     * Writes all ten data columns and lets SQLite assign ID. Returns the new row ID, or -1 if
     * SQLite rejects the insert. If insert throws, it returns 0, because result keeps its starting
     * value.
     */
    public long addImageLDM(ImageLDMDTO objui) {
        long result = 0;
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("MADDK", objui.getMaddk());
        values.put("LOAI", objui.getLoai());
        values.put("FILENAME", objui.getFilename());
        values.put("FILEPATH", objui.getFilepath());
        values.put("IMAGEDATA", objui.getImageData());
        values.put("NGAYCHUP", objui.getNgaychup());
        values.put("ISSEND", objui.getIssend());
        values.put("LONGTITUDE", objui.getLongtitude());
        values.put("LATITUDE", objui.getLatitude());
        values.put("NGAYGUI", objui.getNgaygui());
        try {
            result = db.insert("IMAGELDM", null, values);

        } catch (Exception e) {
        } finally {
            // Closing in finally releases the handle whether or not insert threw.
            db.close();
        }
        return result;
    }

    /**
     * Overwrites every column except ID in the row whose ID equals objui.getID() and returns the
     * number of rows changed. That is 1 on a hit, and 0 when no row has that ID, when objui is
     * null, or when update throws. Because all ten columns are written, a caller that only wants
     * to change ISSEND should start from a DTO loaded with Get, so the other fields keep their
     * stored values.
     */
    public int UpdateImageLDM(ImageLDMDTO objui) {
        int result = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        if (objui != null) {
            ContentValues values = new ContentValues();
            values.put("MADDK", objui.getMaddk());
            values.put("LOAI", objui.getLoai());
            values.put("FILENAME", objui.getFilename());
            values.put("FILEPATH", objui.getFilepath());
            values.put("IMAGEDATA", objui.getImageData());
            values.put("NGAYCHUP", objui.getNgaychup());
            values.put("ISSEND", objui.getIssend());
            values.put("LONGTITUDE", objui.getLongtitude());
            values.put("LATITUDE", objui.getLatitude());
            values.put("NGAYGUI", objui.getNgaygui());
            try {
                // The ID is an int joined into the WHERE text, so an ID of 42 gives the clause
                // ID=42.
                result = db.update("IMAGELDM", values, "ID=" + objui.getID(), null);

            } catch (Exception e) {

            } finally {
                db.close();
            }
        }
        return result;
    }

    /**
     * Returns rows whose ISSEND is below 1, meaning not yet marked sent, newest ID first and at
     * most 300 of them. An empty table gives an empty list, not null.
     */
    public ArrayList<ImageLDMDTO> GetListAnhLDM() {
        ArrayList<ImageLDMDTO> result = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String queryString = "SELECT * FROM   IMAGELDM WHERE  ISSEND < 1 ORDER BY ID DESC limit 300  ";
        Cursor cursor = db.rawQuery(queryString, null);

        // On an empty cursor, moveToFirst leaves it after the last row, so the loop body never
        // runs.
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            ImageLDMDTO tmp = new ImageLDMDTO();
            tmp.setID(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
            // MADDK is trimmed here but not in the single-row lookups below, so codes in this list
            // carry no surrounding spaces.
            tmp.setMaddk(cursor.getString(cursor.getColumnIndexOrThrow("MADDK")).trim());
            tmp.setLoai(cursor.getString(cursor.getColumnIndexOrThrow("LOAI")));
            tmp.setFilename(cursor.getString(cursor.getColumnIndexOrThrow("FILENAME")));
            tmp.setImageData(cursor.getString(cursor.getColumnIndexOrThrow("IMAGEDATA")));
            tmp.setFilepath(cursor.getString(cursor.getColumnIndexOrThrow("FILEPATH")));
            tmp.setNgaychup(cursor.getString(cursor.getColumnIndexOrThrow("NGAYCHUP")));
            tmp.setIssend(cursor.getInt(cursor.getColumnIndexOrThrow("ISSEND")));
            tmp.setLongtitude(cursor.getString(cursor.getColumnIndexOrThrow("LONGTITUDE")));
            tmp.setLatitude(cursor.getString(cursor.getColumnIndexOrThrow("LATITUDE")));
            tmp.setNgaygui(cursor.getString(cursor.getColumnIndexOrThrow("NGAYGUI")));

            result.add(tmp);

        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Filters by thang, nam and idkh. Only idkh is bound as a parameter; the two ints are joined
     * into the SQL text, so thang 3 gives THANG=3. Because rows are sorted by ID descending, the
     * result is the highest-ID match or a blank DTO.
     */
    public ImageLDMDTO GetListAnhDongHo(int thang, int nam, String idkh) {
        ArrayList<ImageLDMDTO> result = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String queryString = "SELECT * FROM   IMAGELDM WHERE THANG=" + thang + " AND NAM=" + nam + " AND IDKH=? ORDER BY ID DESC";
        Cursor cursor = db.rawQuery(queryString, new String[]{String.valueOf(idkh)});

        // only the newest matching row is read
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            ImageLDMDTO tmp = new ImageLDMDTO();
            tmp.setID(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
            tmp.setMaddk(cursor.getString(cursor.getColumnIndexOrThrow("MADDK")));
            tmp.setLoai(cursor.getString(cursor.getColumnIndexOrThrow("LOAI")));
            tmp.setFilename(cursor.getString(cursor.getColumnIndexOrThrow("FILENAME")));
            tmp.setImageData(cursor.getString(cursor.getColumnIndexOrThrow("IMAGEDATA")));
            tmp.setFilepath(cursor.getString(cursor.getColumnIndexOrThrow("FILEPATH")));
            tmp.setNgaychup(cursor.getString(cursor.getColumnIndexOrThrow("NGAYCHUP")));
            tmp.setIssend(cursor.getInt(cursor.getColumnIndexOrThrow("ISSEND")));
            tmp.setLongtitude(cursor.getString(cursor.getColumnIndexOrThrow("LONGTITUDE")));
            tmp.setLatitude(cursor.getString(cursor.getColumnIndexOrThrow("LATITUDE")));
            tmp.setNgaygui(cursor.getString(cursor.getColumnIndexOrThrow("NGAYGUI")));

            result.add(tmp);

        }
        cursor.close();
        db.close();
        // The list holds at most one element, so this returns that row or a new DTO when nothing
        // matched.
        return result.isEmpty() ? new ImageLDMDTO() : result.get(0);
    }

    /**
     * Looks up one row by primary key. On a miss, result stays the freshly built DTO, so the
     * caller gets an object with no fields read from the database rather than null.
     */
    public ImageLDMDTO Get(int id) {
        ImageLDMDTO result = new ImageLDMDTO();
        SQLiteDatabase db = this.getReadableDatabase();
        String queryString = String.format("SELECT * FROM  %s WHERE ID=%s ", "IMAGELDM", id);
        Cursor cursor = db.rawQuery(queryString, null);

        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            result.setID(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
            result.setMaddk(cursor.getString(cursor.getColumnIndexOrThrow("MADDK")));
            result.setLoai(cursor.getString(cursor.getColumnIndexOrThrow("LOAI")));
            result.setFilename(cursor.getString(cursor.getColumnIndexOrThrow("FILENAME")));
            result.setImageData(cursor.getString(cursor.getColumnIndexOrThrow("IMAGEDATA")));
            result.setFilepath(cursor.getString(cursor.getColumnIndexOrThrow("FILEPATH")));
            result.setNgaychup(cursor.getString(cursor.getColumnIndexOrThrow("NGAYCHUP")));
            result.setIssend(cursor.getInt(cursor.getColumnIndexOrThrow("ISSEND")));
            result.setLongtitude(cursor.getString(cursor.getColumnIndexOrThrow("LONGTITUDE")));
            result.setLatitude(cursor.getString(cursor.getColumnIndexOrThrow("LATITUDE")));
            result.setNgaygui(cursor.getString(cursor.getColumnIndexOrThrow("NGAYGUI")));

        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Matches FILEPATH exactly through a bound parameter. If several rows share the path, only the
     * first row the cursor returns is copied; if none match, an empty DTO comes back.
     */
    public ImageLDMDTO GetFromPath(String filepath) {
        ImageLDMDTO result = new ImageLDMDTO();
        SQLiteDatabase db = this.getReadableDatabase();
        String queryString = String.format("SELECT * FROM  %s WHERE FILEPATH=? ", "IMAGELDM");
        Cursor cursor = db.rawQuery(queryString, new String[]{String.valueOf(filepath)});

        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            result.setID(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
            result.setMaddk(cursor.getString(cursor.getColumnIndexOrThrow("MADDK")));
            result.setLoai(cursor.getString(cursor.getColumnIndexOrThrow("LOAI")));
            result.setFilename(cursor.getString(cursor.getColumnIndexOrThrow("FILENAME")));
            result.setImageData(cursor.getString(cursor.getColumnIndexOrThrow("IMAGEDATA")));
            result.setFilepath(cursor.getString(cursor.getColumnIndexOrThrow("FILEPATH")));
            result.setNgaychup(cursor.getString(cursor.getColumnIndexOrThrow("NGAYCHUP")));
            result.setIssend(cursor.getInt(cursor.getColumnIndexOrThrow("ISSEND")));
            result.setLongtitude(cursor.getString(cursor.getColumnIndexOrThrow("LONGTITUDE")));
            result.setLatitude(cursor.getString(cursor.getColumnIndexOrThrow("LATITUDE")));
            result.setNgaygui(cursor.getString(cursor.getColumnIndexOrThrow("NGAYGUI")));

        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Removes only rows with ISSEND exactly 1. Unsent rows below 1 stay, and so do rows with any
     * value above 1, which GetListAnhLDM does not list either.
     */
    public void DeletedImageOld() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("IMAGELDM", "ISSEND= 1 ", null);
        db.close();
    }

    /**
     * A null where clause deletes every row, sent or not.
     */
    public void DeletedImage() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("IMAGELDM", null, null);
        db.close();
    }
}
