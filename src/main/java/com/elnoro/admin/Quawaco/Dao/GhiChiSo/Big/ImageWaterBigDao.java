/*
 * Stores and reads photo rows in the IMAGEWATERBIG table. Each method opens its own database
 * handle and closes it before returning, so no connection is shared between calls. Every read maps
 * rows through getImageWaterBigFromCursor. Rows are found by THANG and NAM with the ISSEND flag,
 * by IDKH, SOLANGHI and DOT, by ID, or by FILEPATH. The two delete methods remove either sent rows
 * from before a period or every row.
 */
package com.elnoro.admin.Quawaco.Dao.GhiChiSo.Big;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnoro.admin.Quawaco.DTO.GhiChiSo.Big.ImageWaterBigDTO;
import com.elnoro.admin.Quawaco.Dao.Main.DatabaseHandler;

import java.util.ArrayList;

public class ImageWaterBigDao extends DatabaseHandler {
    public ImageWaterBigDao(Context context) {
        super(context);
    }

    /**
     * Copies every DTO field except ID into a new row and returns the new row id.
     * SQLiteDatabase.insert returns -1 on a database error. An exception is caught and leaves the
     * result at 0. The handle is closed on every path.
     */
    public long addImageWater(ImageWaterBigDTO objui) {
        long result = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("THANG", objui.getThang());
        values.put("NAM", objui.getNam());
        values.put("SOLANGHI", objui.getSolanghi());
        values.put("DOT", objui.getDot());
        values.put("IDKH", objui.getIdkh());
        values.put("SODB", objui.getSodb());
        values.put("FILENAME", objui.getFilename());
        values.put("FILEPATH", objui.getFilepath());
        values.put("IMAGEDATA", objui.getImageData());
        values.put("NGAYCHUP", objui.getNgaychup());
        values.put("ISSEND", objui.getIssend());
        values.put("LONGTITUDE", objui.getLongtitude());
        values.put("LATITUDE", objui.getLatitude());
        values.put("NGAYGUI", objui.getNgaygui());
        try {
            result = db.insert("IMAGEWATERBIG", null, values);
        } catch (Exception ex) {
        } finally {
            db.close();
        }
        return result;
    }

    /**
     * Overwrites every column except ID on the row whose ID equals objui's ID, and returns the
     * count of changed rows. A null objui returns 0 with no update.
     */
    public int UpdateImageWater(ImageWaterBigDTO objui) {
        int result = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        if (objui != null) {
            ContentValues values = new ContentValues();
            values.put("THANG", objui.getThang());
            values.put("NAM", objui.getNam());
            values.put("SOLANGHI", objui.getSolanghi());
            values.put("DOT", objui.getDot());
            values.put("IDKH", objui.getIdkh());
            values.put("SODB", objui.getSodb());
            values.put("FILENAME", objui.getFilename());
            values.put("FILEPATH", objui.getFilepath());
            values.put("IMAGEDATA", objui.getImageData());
            values.put("NGAYCHUP", objui.getNgaychup());
            values.put("ISSEND", objui.getIssend());
            values.put("LONGTITUDE", objui.getLongtitude());
            values.put("LATITUDE", objui.getLatitude());
            values.put("NGAYGUI", objui.getNgaygui());
            try {
                result = db.update("IMAGEWATERBIG", values, "ID=" + objui.getID(), null);
            } finally {
                db.close();
            }
        }
        return result;
    }

    /**
     * Maps the row the cursor points at right now. The caller must position the cursor first and
     * still owns it, since this method neither moves nor closes it. getColumnIndexOrThrow throws
     * IllegalArgumentException if a column is absent, so the query must select all of these
     * columns. IDKH is trimmed, so a padded stored value comes back without spaces.
     */
    public ImageWaterBigDTO getImageWaterBigFromCursor(Cursor cursor) {
        ImageWaterBigDTO tmp = new ImageWaterBigDTO();
        tmp.setID(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
        tmp.setThang(cursor.getInt(cursor.getColumnIndexOrThrow("THANG")));
        tmp.setNam(cursor.getInt(cursor.getColumnIndexOrThrow("NAM")));
        tmp.setSolanghi(cursor.getInt(cursor.getColumnIndexOrThrow("SOLANGHI")));
        tmp.setDot(cursor.getInt(cursor.getColumnIndexOrThrow("DOT")));
        tmp.setIdkh(cursor.getString(cursor.getColumnIndexOrThrow("IDKH")).trim());
        tmp.setSodb(cursor.getString(cursor.getColumnIndexOrThrow("SODB")));
        tmp.setFilename(cursor.getString(cursor.getColumnIndexOrThrow("FILENAME")));
        tmp.setImageData(cursor.getString(cursor.getColumnIndexOrThrow("IMAGEDATA")));
        tmp.setFilepath(cursor.getString(cursor.getColumnIndexOrThrow("FILEPATH")));
        tmp.setNgaychup(cursor.getString(cursor.getColumnIndexOrThrow("NGAYCHUP")));
        tmp.setIssend(cursor.getInt(cursor.getColumnIndexOrThrow("ISSEND")));
        tmp.setLongtitude(cursor.getString(cursor.getColumnIndexOrThrow("LONGTITUDE")));
        tmp.setLatitude(cursor.getString(cursor.getColumnIndexOrThrow("LATITUDE")));
        tmp.setNgaygui(cursor.getString(cursor.getColumnIndexOrThrow("NGAYGUI")));
        return tmp;
    }

    /**
     * Returns at most 300 rows for THANG and NAM with ISSEND below 1, highest ID first. If nothing
     * matches, it returns an empty list.
     */
    public ArrayList<ImageWaterBigDTO> GetListAnhDongHoSend(int thang, int nam) {
        ArrayList<ImageWaterBigDTO> result = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor =
                db.rawQuery("SELECT * FROM   IMAGEWATERBIG WHERE "
                        + "THANG=" + thang
                        + " AND NAM=" + nam
                        + " AND ISSEND < 1 "
                        + "ORDER BY ID DESC limit 300  " ,null);

        // On an empty cursor, moveToFirst leaves it after the last row, so the loop body never
        // runs.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            result.add(getImageWaterBigFromCursor(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        db.close();

        return result;
    }

    /**
     * Newest matching row by ID. With no match, a new empty DTO is returned.
     */
    public ImageWaterBigDTO GetListAnhDongHo(int thang, int nam, String idkh, int solanghi, int dot) {
        // The list only ever holds one element, because the loop breaks after its first add.
        ArrayList<ImageWaterBigDTO> result = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor =
                db.rawQuery("SELECT * FROM   IMAGEWATERBIG WHERE "
                        + "THANG=" + thang
                        + " AND NAM=" + nam
                        + " AND IDKH=?"
                        + " AND SOLANGHI = " + solanghi
                        + " AND DOT = " + dot
                        + " ORDER BY ID DESC", new String[]{String.valueOf(idkh)});

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            result.add(getImageWaterBigFromCursor(cursor));
            // Because of ORDER BY ID DESC, the single row kept is the one with the highest ID.
            break;
        }
        cursor.close();
        db.close();
        return result.isEmpty() ? new ImageWaterBigDTO() : result.get(0);
    }

    /**
     * Returns the row with this ID, or a new empty DTO if there is none.
     */
    public ImageWaterBigDTO Get(int id) {
        ImageWaterBigDTO result = new ImageWaterBigDTO();
        SQLiteDatabase db = this.getReadableDatabase();
        String qr = String.format("SELECT * FROM  %s WHERE ID=%s ",
                "IMAGEWATERBIG", id);
        Cursor cursor = db.rawQuery(qr,null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            result = getImageWaterBigFromCursor(cursor);
            break;
        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * If several rows share a path, there is no ORDER BY, so SQLite's scan order decides which row
     * is returned. A null filepath passes through String.valueOf(Object) as the text "null" and is
     * matched literally.
     */
    public ImageWaterBigDTO GetFromPath(String filepath) {
        ImageWaterBigDTO result = new ImageWaterBigDTO();
        SQLiteDatabase db = this.getReadableDatabase();
        String qr = String.format("SELECT * FROM  %s WHERE FILEPATH=? ",
                "IMAGEWATERBIG");
        Cursor cursor = db.rawQuery(qr, new String[]{String.valueOf(filepath)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            result = getImageWaterBigFromCursor(cursor);
            break;
        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Deletes rows with ISSEND = 1 from strictly earlier periods. For example, nam=5 and thang=3
     * removes rows with NAM 4 or below and rows with NAM 5 and THANG 1 or 2. It keeps NAM 5 with
     * THANG 3 and any row whose ISSEND is not 1.
     */
    public void DeletedImageOld(int thang, int nam) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("IMAGEWATERBIG",
                "ISSEND= 1  AND (NAM < " + nam + " OR ( NAM = " + nam + " AND THANG < " + thang + " ) ) ",
                null);
        db.close();
    }

    /**
     * A null where clause removes every row, whatever its ISSEND value.
     */
    public void DeletedImage() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("IMAGEWATERBIG",
                null,
                null);
        db.close();
    }
}
