/*
 * Stores image records in the IMAGEWATER table, one row per image with its month, year, IDKH, file
 * details, capture info, coordinates and an ISSEND flag. Rows are added and updated from
 * ImageWaterDTO objects. Every reader turns a row back into a DTO through GetFromCursor, on a
 * cursor already positioned on that row. ISSEND splits the rows: below 1 they are listed for
 * sending, and at 1 or more they are listed for purging. DeletedImageOld removes only rows whose
 * ISSEND is exactly 1. Each method opens and closes its own database handle.
 */
package com.elnoro.admin.Quawaco.Dao.GhiChiSo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnoro.admin.Quawaco.DTO.GhiChiSo.ImageWaterDTO;
import com.elnoro.admin.Quawaco.Dao.Main.DatabaseHandler;

import java.util.ArrayList;

public class ImageWaterDao extends DatabaseHandler{
    public ImageWaterDao(Context context) {
         super(context);
    }

    /**
     * Returns the row ID from insert, which is -1 when insert reports failure. The result stays 0
     * only if insert throws, because the catch leaves it untouched.
     */
    public long addImageWater(ImageWaterDTO objui) {
        long result = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("THANG",objui.getThang());
        values.put("NAM", objui.getNam());
        values.put("IDKH", objui.getIdkh());
        values.put("FILENAME", objui.getFilename());
        values.put("FILEPATH", objui.getFilepath());
        values.put("IMAGEDATA",objui.getImageData());
        values.put("NGAYCHUP",objui.getNgaychup());
        values.put("ISSEND",objui.getIssend());
        values.put("LONGTITUDE",objui.getLongtitude());
        values.put("LATITUDE",objui.getLatitude());
        values.put("NGAYGUI",objui.getNgaygui());
        try {
            result = db.insert("IMAGEWATER", null, values);

        } catch (Exception e) {
        }finally {
            db.close();
        }
        return  result ;
    }
    /**
     * A null DTO returns 0 without opening the database. Otherwise every column except ID is
     * overwritten on the row whose ID equals getID(), and the count of changed rows is returned, 0
     * or 1 for a unique ID.
     */
    public int UpdateImageWater(ImageWaterDTO objui) {
        int result =0;

        if(objui !=null) {
            ContentValues values = new ContentValues();
            values.put("THANG",objui.getThang());
            values.put("NAM", objui.getNam());
            values.put("IDKH", objui.getIdkh());
            values.put("FILENAME", objui.getFilename());
            values.put("FILEPATH", objui.getFilepath());
            values.put("IMAGEDATA",objui.getImageData());
            values.put("NGAYCHUP",objui.getNgaychup());
            values.put("ISSEND",objui.getIssend());
            values.put("LONGTITUDE",objui.getLongtitude());
            values.put("LATITUDE",objui.getLatitude());
            values.put("NGAYGUI",objui.getNgaygui());
            SQLiteDatabase db = this.getWritableDatabase();
            try {
                result = db.update("IMAGEWATER", values, "ID="+ objui.getID(), null);
            } catch (Exception e) {
            } finally {
                    db.close();
            }
        }
        return  result;
    }
    public ArrayList<ImageWaterDTO> GetListAnhDongHoSend(int thang,int nam) {
        ArrayList<ImageWaterDTO> result = new ArrayList<ImageWaterDTO>();
        SQLiteDatabase db = this.getReadableDatabase();

        // Picks unsent rows (ISSEND below 1) of one month and year, newest ID first, capped at 300
        // rows.
        String selectQuery = "SELECT * FROM   IMAGEWATER WHERE THANG=" + thang + " AND NAM=" +nam+" AND ISSEND < 1 ORDER BY ID DESC limit 300  ";

        Cursor cursor = db.rawQuery(selectQuery, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ImageWaterDTO tmp = new ImageWaterDTO();
            tmp = GetFromCursor(cursor);
            result.add(tmp);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return result;
    }
    public ArrayList<ImageWaterDTO> GetListAnhDongHoSend(String idkh, int thang, int nam)
    {
        ArrayList<ImageWaterDTO> result = new ArrayList<ImageWaterDTO>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Unlike the overload above, this has no ISSEND filter, so it returns both sent and unsent
        // images of one IDKH for the month, newest first, at most 300.
        String selectQuery = "SELECT * FROM   IMAGEWATER WHERE IDKH = ? AND THANG=" + thang + " AND NAM=" +nam+" ORDER BY ID DESC limit 300  ";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(idkh)});

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ImageWaterDTO tmp = new ImageWaterDTO();
            tmp = GetFromCursor(cursor);
            result.add(tmp);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return result;
    }

    public ArrayList<ImageWaterDTO> GetListAnhDongHoDelete() {
        ArrayList<ImageWaterDTO> result = new ArrayList<ImageWaterDTO>();
        SQLiteDatabase db = this.getReadableDatabase();

        // Returns sent rows (ISSEND 1 or more), newest first, 300 at a time. DeletedImage depends
        // on this cap to work in batches.
        String selectQuery = "SELECT * FROM   IMAGEWATER WHERE   ISSEND >= 1 ORDER BY ID DESC limit 300  ";

        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ImageWaterDTO tmp = new ImageWaterDTO();
            tmp = GetFromCursor(cursor);
            result.add(tmp);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return result;
    }
    /**
     * Reads only the newest row (the highest ID) for this month, year and IDKH. When there is none,
     * a new empty DTO is returned.
     */
    public ImageWaterDTO GetListAnhDongHo(int thang,int nam,String idkh) {
        ArrayList<ImageWaterDTO> result = new ArrayList<ImageWaterDTO>();
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM   IMAGEWATER WHERE THANG=" + thang + " AND NAM=" +nam+ " AND IDKH=? ORDER BY ID DESC" ;

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(idkh)});
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            ImageWaterDTO tmp = new ImageWaterDTO();
            tmp = GetFromCursor(cursor);
            result.add(tmp);
        }
        cursor.close();
        db.close();
        return result.isEmpty() ? new ImageWaterDTO() : result.get(0);
    }


    public ImageWaterDTO Get(int Id) {
        ImageWaterDTO result = new ImageWaterDTO();
        SQLiteDatabase db = this.getReadableDatabase();
        // The int ID is formatted into the SQL text, so Get(7) runs SELECT * FROM IMAGEWATER WHERE
        // ID=7. A missing ID returns the fresh DTO made above instead of null.
        Cursor cursor = db.rawQuery(String.format("SELECT * FROM  %s WHERE ID=%s ", "IMAGEWATER", Id), null);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            result = GetFromCursor(cursor);
        }
        cursor.close();
        db.close();
        return result;
    }
    public ImageWaterDTO GetFromPath(String filepath) {
        ImageWaterDTO result = new ImageWaterDTO();
        SQLiteDatabase db = this.getReadableDatabase();
        // Matches the file path exactly through a bound argument and reads only the first hit.
        // With no hit, the fresh DTO is returned.
        Cursor cursor = db.rawQuery(String.format("SELECT * FROM  %s WHERE FILEPATH=? ", "IMAGEWATER"), new String[]{String.valueOf(filepath)});
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            result = GetFromCursor(cursor);
        }
        cursor.close();
        db.close();
        return result;
    }



    /**
     * Reads the cursor's current row without moving the cursor, looking up each column by name, so
     * the column order of SELECT * does not matter. IDKH is trimmed, so " KH01 " becomes "KH01"; a
     * NULL IDKH makes trim throw NullPointerException.
     */
    public ImageWaterDTO GetFromCursor(Cursor cursor) {
        ImageWaterDTO result = new ImageWaterDTO();
        result.setID( cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
        result.setThang( cursor.getInt(cursor.getColumnIndexOrThrow("THANG")));
        result.setNam( cursor.getInt(cursor.getColumnIndexOrThrow("NAM")));
        result.setIdkh( cursor.getString(cursor.getColumnIndexOrThrow("IDKH")).trim());
        result.setFilename( cursor.getString(cursor.getColumnIndexOrThrow("FILENAME")));
        result.setImageData( cursor.getString(cursor.getColumnIndexOrThrow("IMAGEDATA")));
        result.setFilepath( cursor.getString(cursor.getColumnIndexOrThrow("FILEPATH")));
        result.setNgaychup( cursor.getString(cursor.getColumnIndexOrThrow("NGAYCHUP")));
        result.setIssend( cursor.getInt(cursor.getColumnIndexOrThrow("ISSEND")));
        result.setLongtitude( cursor.getString(cursor.getColumnIndexOrThrow("LONGTITUDE")));
        result.setLatitude( cursor.getString(cursor.getColumnIndexOrThrow("LATITUDE")));
        result.setNgaygui( cursor.getString(cursor.getColumnIndexOrThrow("NGAYGUI")));
        return  result;
    }

    /**
     * Deletes sent rows in batches. Each pass fetches up to 300 rows through
     * GetListAnhDongHoDelete, removes them one by one, then calls itself again until the query
     * comes back empty. With 650 sent rows, the passes remove 300, 300 and 50, and a fourth pass
     * finds none and returns.
     */
    public void DeletedImage(){
        ArrayList<ImageWaterDTO> objlst = GetListAnhDongHoDelete();
        if(objlst.size() == 0)  return ;
        for (int i = 0; i < objlst.size(); i++) {
            DeletedImageItem(objlst.get(i).getID());
        }
        DeletedImage();
    }
    /**
     * Opens and closes a writable handle for each ID, so a batch of 300 opens 300 handles in turn.
     */
    public void  DeletedImageItem(int id){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("IMAGEWATER", "ID = " + id, null);
        db.close();
    }
    public void DeletedImageOld(int thang, int nam) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes only rows whose ISSEND is exactly 1 from earlier months: any year below nam, or
        // nam itself with THANG below thang. For thang 3, this drops months 1 and 2 of nam and
        // keeps month 3 onward.
        db.delete("IMAGEWATER", "ISSEND= 1  AND (NAM < " + nam + " OR ( NAM = " + nam +
                " AND THANG < " + thang + " ) ) ", null);

        db.close();
    }
}
