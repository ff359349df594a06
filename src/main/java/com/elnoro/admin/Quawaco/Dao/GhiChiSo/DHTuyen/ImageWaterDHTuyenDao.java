/*
 * Saves and reads meter photo records in the SQLite table IMAGEWATERDHTUYEN, where rows are
 * grouped by THANG, NAM and MADHTUYEN and identified by ID. Each method opens its own handle from
 * the inherited DatabaseHandler and closes it before returning, so calls share no open connection.
 * Writes copy all thirteen data fields of the DTO into columns. Reads copy those columns plus ID
 * back into a DTO, and GetFromCursor is the shared form of that mapping. GetListAnhDongHoTuyenSend
 * gathers rows with ISSEND below 1 for one month and year, while the single-row lookups give back
 * an empty DTO when nothing matches.
 */
package com.elnoro.admin.Quawaco.Dao.GhiChiSo.DHTuyen;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnoro.admin.Quawaco.DTO.GhiChiSo.Tuyen.ImageWaterDHTuyenDTO;
import com.elnoro.admin.Quawaco.Dao.Main.DatabaseHandler;

import java.util.ArrayList;

/**
 * The class holds no fields of its own, so any instance can be used for any of these calls as long
 * as the Context passed to DatabaseHandler is valid.
 */
public class ImageWaterDHTuyenDao extends DatabaseHandler {


    public ImageWaterDHTuyenDao(Context context) {
        super(context);
    }


    /**
     * Returns the row ID from SQLiteDatabase.insert, which is -1 when the insert is rejected. The
     * value stays 0 only when insert throws, because the catch block swallows the exception. ID is
     * not among the values, so the table definition decides it.
     */
    public long addImageWaterTuyen(ImageWaterDHTuyenDTO objui) {
        long result = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("THANG", objui.getThang());
        values.put("NAM", objui.getNam());
        values.put("MADHTUYEN", objui.getMadhtuyen());
        values.put("DOT", objui.getDot());
        values.put("SOLANGHI", objui.getSolanghi());
        values.put("FILENAME", objui.getFilename());
        values.put("FILEPATH", objui.getFilepath());
        values.put("IMAGEDATA", objui.getImageData());
        values.put("NGAYCHUP", objui.getNgaychup());
        values.put("ISSEND", objui.getIssend());
        values.put("LONGTITUDE", objui.getLongtitude());
        values.put("LATITUDE", objui.getLatitude());
        values.put("NGAYGUI", objui.getNgaygui());
        try {
            // The handle is closed in finally, so it is released even when insert throws.
            result = db.insert("IMAGEWATERDHTUYEN", null, values);
        } catch (Exception ex) {
        } finally {
            db.close();
        }

        return result;
    }

    /**
     * Returns the number of rows changed. It returns 0 for a null DTO or when no row has that ID.
     * Every column is overwritten, so a DTO with unset fields replaces the stored values with
     * whatever its getters return.
     */
    public int UpdateImageWaterTuyen(ImageWaterDHTuyenDTO objui) {
        int result = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        if (objui != null) {
            ContentValues values = new ContentValues();

            values.put("THANG", objui.getThang());
            values.put("NAM", objui.getNam());
            values.put("MADHTUYEN", objui.getMadhtuyen());
            values.put("DOT", objui.getDot());
            values.put("SOLANGHI", objui.getSolanghi());
            values.put("FILENAME", objui.getFilename());
            values.put("FILEPATH", objui.getFilepath());
            values.put("IMAGEDATA", objui.getImageData());
            values.put("NGAYCHUP", objui.getNgaychup());
            values.put("ISSEND", objui.getIssend());
            values.put("LONGTITUDE", objui.getLongtitude());
            values.put("LATITUDE", objui.getLatitude());
            values.put("NGAYGUI", objui.getNgaygui());

            try {
                // The ID is appended straight into the where clause. For example, ID 7 yields "ID
                // =7", so exactly the row with that key is matched.
                result = db.update("IMAGEWATERDHTUYEN", values, "ID =" + objui.getID(), null);
            } catch (Exception ex) {
            } finally {
                db.close();
            }
        }
        return result;
    }

    /**
     * Collects the images still to be sent for one month and year. Any ISSEND value below 1, such
     * as 0, counts as unsent. Rows come back in ascending ID order, and the list is empty rather
     * than null when none match.
     */
    public ArrayList<ImageWaterDHTuyenDTO> GetListAnhDongHoTuyenSend(int thang, int nam) {
        ArrayList<ImageWaterDHTuyenDTO> result = new ArrayList<ImageWaterDHTuyenDTO>();

        SQLiteDatabase db = this.getReadableDatabase();
        // thang and nam are ints, so concatenating them needs no quoting. For example, thang 3 and
        // nam 2024 give "THANG =3 AND NAM =2024".
        Cursor cursor = db.rawQuery("SELECT * FROM   IMAGEWATERDHTUYEN WHERE THANG =" + thang + " AND NAM =" + nam + " AND ISSEND < 1 ORDER BY ID", null);
        // On an empty result moveToFirst leaves the cursor after the last row, so the loop body
        // never runs.
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            ImageWaterDHTuyenDTO tmp = new ImageWaterDHTuyenDTO();

            tmp.setID(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
            tmp.setThang(cursor.getInt(cursor.getColumnIndexOrThrow("THANG")));
            tmp.setNam(cursor.getInt(cursor.getColumnIndexOrThrow("NAM")));
            tmp.setDot(cursor.getInt(cursor.getColumnIndexOrThrow("DOT")));
            tmp.setSolanghi(cursor.getInt(cursor.getColumnIndexOrThrow("SOLANGHI")));

            // Each row must have a non-null MADHTUYEN, because trim is called on it. Surrounding
            // spaces stored in the column are removed here.
            tmp.setMadhtuyen(cursor.getString(cursor.getColumnIndexOrThrow("MADHTUYEN")).trim());
            tmp.setFilename(cursor.getString(cursor.getColumnIndexOrThrow("FILENAME")));
            tmp.setImageData(cursor.getString(cursor.getColumnIndexOrThrow("IMAGEDATA")));
            tmp.setFilepath(cursor.getString(cursor.getColumnIndexOrThrow("FILEPATH")));
            tmp.setNgaychup(cursor.getString(cursor.getColumnIndexOrThrow("NGAYCHUP")));
            tmp.setIssend(cursor.getInt(cursor.getColumnIndexOrThrow("ISSEND")));

            tmp.setLongtitude(cursor.getString(cursor.getColumnIndexOrThrow("LONGTITUDE")));
            tmp.setLatitude(cursor.getString(cursor.getColumnIndexOrThrow("LATITUDE")));
            tmp.setNgaygui(cursor.getString(cursor.getColumnIndexOrThrow("NGAYGUI")));

            result.add(tmp);
            // Advancing after adding is what ends the loop once isAfterLast turns true.
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Despite the list, at most one row is read, because the newest ID sorts first. With no
     * matching row a new empty DTO is returned.
     */
    public ImageWaterDHTuyenDTO GetListAnhDongHo(int thang, int nam, String madht) {
        ArrayList<ImageWaterDHTuyenDTO> result = new ArrayList<ImageWaterDHTuyenDTO>();

        SQLiteDatabase db = this.getReadableDatabase();
        // madht is bound as a parameter rather than concatenated. String.valueOf turns a null
        // madht into the text "null", which is then matched literally.
        Cursor cursor = db.rawQuery("SELECT * FROM   IMAGEWATERDHTUYEN WHERE THANG =" + thang + " AND NAM =" + nam + " AND MADHTUYEN = ?" + " ORDER BY ID DESC", new String[]{String.valueOf(madht)});
        cursor.moveToFirst();

        // Only the newest image for this meter is taken
        if (!cursor.isAfterLast()) {
            ImageWaterDHTuyenDTO tmp = new ImageWaterDHTuyenDTO();

            tmp.setID(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
            tmp.setThang(cursor.getInt(cursor.getColumnIndexOrThrow("THANG")));
            tmp.setNam(cursor.getInt(cursor.getColumnIndexOrThrow("NAM")));
            tmp.setDot(cursor.getInt(cursor.getColumnIndexOrThrow("DOT")));
            tmp.setSolanghi(cursor.getInt(cursor.getColumnIndexOrThrow("SOLANGHI")));

            tmp.setMadhtuyen(cursor.getString(cursor.getColumnIndexOrThrow("MADHTUYEN")).trim());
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
        // Callers cannot tell "no image" from a real row by null. They have to inspect the
        // returned DTO's fields instead.
        return result.isEmpty() ? new ImageWaterDHTuyenDTO() : result.get(0);
    }


    /**
     * Looks up one row by primary key. When no row has that ID, the freshly built DTO is returned
     * with its default field values. The id is formatted with %s, so 12 becomes "WHERE ID = 12".
     */
    public ImageWaterDHTuyenDTO Get(int id) {
        ImageWaterDHTuyenDTO result = new ImageWaterDHTuyenDTO();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(
                String.format("SELECT * FROM  %s WHERE ID = %s ", "IMAGEWATERDHTUYEN", id),
                null);

        cursor.moveToFirst();

        if (!cursor.isAfterLast()) {

            result.setID(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
            result.setThang(cursor.getInt(cursor.getColumnIndexOrThrow("THANG")));
            result.setNam(cursor.getInt(cursor.getColumnIndexOrThrow("NAM")));
            result.setDot(cursor.getInt(cursor.getColumnIndexOrThrow("DOT")));
            result.setSolanghi(cursor.getInt(cursor.getColumnIndexOrThrow("SOLANGHI")));

            result.setMadhtuyen(cursor.getString(cursor.getColumnIndexOrThrow("MADHTUYEN")).trim());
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
     * Finds an image by its stored FILEPATH, which is bound as a parameter. With no ORDER BY, the
     * row chosen is not fixed when several rows share the same path.
     */
    public ImageWaterDHTuyenDTO GetFromPath(String filepath) {
        ImageWaterDHTuyenDTO result = new ImageWaterDHTuyenDTO();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(
                String.format("SELECT * FROM  %s WHERE FILEPATH= ? ", "IMAGEWATERDHTUYEN"),
                new String[]{String.valueOf(filepath)});

        cursor.moveToFirst();

        if (!cursor.isAfterLast()) {

            // The mapping is delegated to GetFromCursor, which reads the row the cursor currently
            // points at.
            result = GetFromCursor(cursor);

        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Reads the current row only and does not move or close the cursor. The caller must first
     * position the cursor on a row and keep ownership of closing it. The same non-null MADHTUYEN
     * requirement applies here, because of trim.
     */
    public ImageWaterDHTuyenDTO GetFromCursor(Cursor cursor) {
        ImageWaterDHTuyenDTO result = new ImageWaterDHTuyenDTO();

        result.setID(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
        result.setThang(cursor.getInt(cursor.getColumnIndexOrThrow("THANG")));
        result.setNam(cursor.getInt(cursor.getColumnIndexOrThrow("NAM")));
        result.setDot(cursor.getInt(cursor.getColumnIndexOrThrow("DOT")));
        result.setSolanghi(cursor.getInt(cursor.getColumnIndexOrThrow("SOLANGHI")));

        result.setMadhtuyen(cursor.getString(cursor.getColumnIndexOrThrow("MADHTUYEN")).trim());
        result.setFilename(cursor.getString(cursor.getColumnIndexOrThrow("FILENAME")));
        result.setImageData(cursor.getString(cursor.getColumnIndexOrThrow("IMAGEDATA")));
        result.setFilepath(cursor.getString(cursor.getColumnIndexOrThrow("FILEPATH")));
        result.setNgaychup(cursor.getString(cursor.getColumnIndexOrThrow("NGAYCHUP")));
        result.setIssend(cursor.getInt(cursor.getColumnIndexOrThrow("ISSEND")));

        result.setLongtitude(cursor.getString(cursor.getColumnIndexOrThrow("LONGTITUDE")));
        result.setLatitude(cursor.getString(cursor.getColumnIndexOrThrow("LATITUDE")));
        result.setNgaygui(cursor.getString(cursor.getColumnIndexOrThrow("NGAYGUI")));
        return result;
    }

    /**
     * Passing null as the where clause deletes every row in the table, whatever its month, year or
     * send state.
     */
    public void DeletedImage() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("IMAGEWATERDHTUYEN", null, null);
        db.close();
    }
}
