/*
 * Stores and reads image records in the IMAGEWATERDHT table of the database opened by the
 * DatabaseHandler base class, each row holding month, year, madht, dot, file name and path, image
 * data, capture date, a send flag, coordinates and a send date. Writes copy an ImageWaterDHTDTO
 * into ContentValues, and reads copy cursor columns back into a new DTO, trimming madht. Each
 * method opens its own connection and closes it before returning, so no handle is shared between
 * calls. Only the unsent-list query reads SOLANGHI back; the other readers leave it at the DTO
 * default, and single-row lookups with no match return an unfilled DTO rather than null.
 */
package com.elnoro.admin.Quawaco.Dao.GhiChiSo.DHT;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnoro.admin.Quawaco.DTO.GhiChiSo.DHT.ImageWaterDHTDTO;
import com.elnoro.admin.Quawaco.Dao.Main.DatabaseHandler;

import java.util.ArrayList;

public class ImageWaterDHTDao extends DatabaseHandler {
    public ImageWaterDHTDao(Context context) {
        super(context);
    }
    /**
     * Inserts all columns, SOLANGHI included, and returns the row id from insert, which is -1 when
     * SQLite rejects the row; if insert throws, the exception is dropped and the initial 0 is
     * returned.
     */
    public long addImageWater(ImageWaterDHTDTO objui) {
        SQLiteDatabase db = this.getWritableDatabase();
        long id = 0;
        ContentValues values = new ContentValues();
        values.put("THANG", objui.getThang());
        values.put("NAM", objui.getNam());
        values.put("MADHT", objui.getMadht());
        values.put("DOT",objui.getDot());
        values.put("SOLANGHI", objui.getSolanghi());
        values.put("FILENAME", objui.getFilename());
        values.put("FILEPATH", objui.getFilepath());
        values.put("IMAGEDATA",objui.getImageData());
        values.put("NGAYCHUP", objui.getNgaychup());
        values.put("ISSEND", objui.getIssend());
        values.put("LONGTITUDE", objui.getLongtitude());
        values.put("LATITUDE", objui.getLatitude());
        values.put("NGAYGUI", objui.getNgaygui());
        try {
            id = db.insert("IMAGEWATERDHT", null, values);
        } catch (Exception ex) {
        } finally {
            // Closing in finally releases the connection even when insert throws.
            db.close();
        }
        return id;
    }

    /**
     * Overwrites the row whose ID equals objui.getID() and returns the number of rows changed.
     * SOLANGHI is not written, so the stored value is kept. A null objui writes nothing and
     * returns 0, as does an update that throws.
     */
    public int UpdateImageWater(ImageWaterDHTDTO objui) {
        int id = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        if (objui != null) {
            ContentValues values = new ContentValues();
            values.put("THANG", objui.getThang());
            values.put("NAM", objui.getNam());
            values.put("MADHT", objui.getMadht());
            values.put("DOT", objui.getDot());
            values.put("FILENAME", objui.getFilename());
            values.put("FILEPATH", objui.getFilepath());
            values.put("IMAGEDATA", objui.getImageData());
            values.put("NGAYCHUP", objui.getNgaychup());
            values.put("ISSEND", objui.getIssend());
            values.put("LONGTITUDE", objui.getLongtitude());
            values.put("LATITUDE", objui.getLatitude());
            values.put("NGAYGUI", objui.getNgaygui());

            try {
                // The int ID is concatenated unquoted, so ID 42 gives the clause ID=42.
                id = db.update("IMAGEWATERDHT", values, "ID=" + objui.getID(), null);
            } catch (Exception ex) {

            } finally {
                db.close();
            }
        }
        return id;
    }

    /**
     * Returns, ordered by ascending ID, each row for the given month and year whose ISSEND is
     * below 1; the list is empty when nothing matches.
     */
    public ArrayList<ImageWaterDHTDTO> GetListAnhDongHoSend(int thang,int nam) {
        ArrayList<ImageWaterDHTDTO> ListTargetOrder = new ArrayList<ImageWaterDHTDTO>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM   IMAGEWATERDHT WHERE THANG=" + thang + " AND NAM=" + nam+" AND ISSEND < 1 ORDER BY ID";
        Cursor cursor = db.rawQuery(query, null);
        // On an empty result moveToFirst fails and isAfterLast is already true, so the loop body
        // never runs.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ImageWaterDHTDTO tmp=new ImageWaterDHTDTO();
            tmp.setID(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
            tmp.setThang(cursor.getInt(cursor.getColumnIndexOrThrow("THANG")));
            tmp.setNam(cursor.getInt(cursor.getColumnIndexOrThrow("NAM")));
            tmp.setDot(cursor.getInt(cursor.getColumnIndexOrThrow("DOT")));
            tmp.setSolanghi(cursor.getInt(cursor.getColumnIndexOrThrow("SOLANGHI")));
            // trim is called on MADHT, so a row with a null MADHT makes this throw instead of
            // being skipped.
            tmp.setMadht(cursor.getString(cursor.getColumnIndexOrThrow("MADHT")).trim());
            tmp.setFilename(cursor.getString(cursor.getColumnIndexOrThrow("FILENAME")));
            tmp.setImageData(cursor.getString(cursor.getColumnIndexOrThrow("IMAGEDATA")));
            tmp.setFilepath(cursor.getString(cursor.getColumnIndexOrThrow("FILEPATH")));
            tmp.setNgaychup(cursor.getString(cursor.getColumnIndexOrThrow("NGAYCHUP")));
            tmp.setIssend(cursor.getInt(cursor.getColumnIndexOrThrow("ISSEND")));
            tmp.setLongtitude(cursor.getString(cursor.getColumnIndexOrThrow("LONGTITUDE")));
            tmp.setLatitude(cursor.getString(cursor.getColumnIndexOrThrow("LATITUDE")));
            tmp.setNgaygui(cursor.getString(cursor.getColumnIndexOrThrow("NGAYGUI")));
            ListTargetOrder.add(tmp);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();

        return ListTargetOrder;
    }
    /**
     * Reads the row with the highest ID for this month, year and madht. With no match a new empty
     * DTO is returned.
     */
    public ImageWaterDHTDTO GetListAnhDongHo(int thang,int nam,String madht) {
        ArrayList<ImageWaterDHTDTO> ListTargetOrder = new ArrayList<ImageWaterDHTDTO>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Single quotes in madht are doubled so the value stays one SQL literal, e.g. A'1 becomes
        // 'A''1'; String.valueOf turns a null madht into the text null.
        String query = "SELECT * FROM   IMAGEWATERDHT WHERE THANG=" + thang + " AND NAM=" + nam+" AND MADHT='"+String.valueOf(madht).replace("'", "''")+"' ORDER BY ID DESC";
        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToFirst();
        // only the newest row is read
        if (!cursor.isAfterLast()) {
            ImageWaterDHTDTO tmp=new ImageWaterDHTDTO();
            tmp.setID(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
            tmp.setThang(cursor.getInt(cursor.getColumnIndexOrThrow("THANG")));
            tmp.setNam(cursor.getInt(cursor.getColumnIndexOrThrow("NAM")));
            tmp.setDot(cursor.getInt(cursor.getColumnIndexOrThrow("DOT")));
            tmp.setMadht(cursor.getString(cursor.getColumnIndexOrThrow("MADHT")).trim());
            tmp.setFilename(cursor.getString(cursor.getColumnIndexOrThrow("FILENAME")));
            tmp.setImageData(cursor.getString(cursor.getColumnIndexOrThrow("IMAGEDATA")));
            tmp.setFilepath(cursor.getString(cursor.getColumnIndexOrThrow("FILEPATH")));
            tmp.setNgaychup(cursor.getString(cursor.getColumnIndexOrThrow("NGAYCHUP")));
            tmp.setIssend(cursor.getInt(cursor.getColumnIndexOrThrow("ISSEND")));
            tmp.setLongtitude(cursor.getString(cursor.getColumnIndexOrThrow("LONGTITUDE")));
            tmp.setLatitude(cursor.getString(cursor.getColumnIndexOrThrow("LATITUDE")));
            tmp.setNgaygui(cursor.getString(cursor.getColumnIndexOrThrow("NGAYGUI")));
            ListTargetOrder.add(tmp);
        }
        cursor.close();
        db.close();

        return ListTargetOrder.isEmpty() ? new ImageWaterDHTDTO() : ListTargetOrder.get(0);
    }
    /**
     * Looks up one row by primary key; the break means at most the first row is copied, and with
     * no match the fresh DTO is returned unfilled.
     */
    public ImageWaterDHTDTO Get(int id) {
        ImageWaterDHTDTO tmp=new ImageWaterDHTDTO();
        SQLiteDatabase db = this.getReadableDatabase();
        // String.format renders the int id as plain digits, e.g. 7 gives WHERE ID=7.
        String query = String.format("SELECT * FROM  %s WHERE ID=%s ","IMAGEWATERDHT",id);
        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            tmp.setID(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
            tmp.setThang(cursor.getInt(cursor.getColumnIndexOrThrow("THANG")));
            tmp.setNam(cursor.getInt(cursor.getColumnIndexOrThrow("NAM")));
            tmp.setDot(cursor.getInt(cursor.getColumnIndexOrThrow("DOT")));
            tmp.setMadht(cursor.getString(cursor.getColumnIndexOrThrow("MADHT")).trim());
            tmp.setFilename(cursor.getString(cursor.getColumnIndexOrThrow("FILENAME")));
            tmp.setImageData(cursor.getString(cursor.getColumnIndexOrThrow("IMAGEDATA")));
            tmp.setFilepath(cursor.getString(cursor.getColumnIndexOrThrow("FILEPATH")));
            tmp.setNgaychup(cursor.getString(cursor.getColumnIndexOrThrow("NGAYCHUP")));
            tmp.setIssend(cursor.getInt(cursor.getColumnIndexOrThrow("ISSEND")));
            tmp.setLongtitude(cursor.getString(cursor.getColumnIndexOrThrow("LONGTITUDE")));
            tmp.setLatitude(cursor.getString(cursor.getColumnIndexOrThrow("LATITUDE")));
            tmp.setNgaygui(cursor.getString(cursor.getColumnIndexOrThrow("NGAYGUI")));
            break;
        }
        cursor.close();
        db.close();

        return tmp;
    }
    /**
     * Matches FILEPATH exactly, after the same quote doubling, and maps the first matching row
     * through GetFromCursor. There is no ORDER BY, so when several rows share a path, which one is
     * returned is left to SQLite.
     */
    public ImageWaterDHTDTO GetFromPath(String filepath) {
       ImageWaterDHTDTO result = new ImageWaterDHTDTO();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = String.format("SELECT * FROM  %s WHERE FILEPATH='%s' ","IMAGEWATERDHT",String.valueOf(filepath).replace("'", "''"));
        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
           result= GetFromCursor(cursor);
            break;
        }
        cursor.close();
        db.close();
        return result;
    }
    /**
     * Maps the row at the cursor's current position without moving or closing it, so the caller
     * must position the cursor on a valid row first and close it afterwards.
     */
    public ImageWaterDHTDTO GetFromCursor(Cursor cursor){
            ImageWaterDHTDTO tmp=new ImageWaterDHTDTO();
            tmp.setID(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
            tmp.setThang(cursor.getInt(cursor.getColumnIndexOrThrow("THANG")));
            tmp.setNam(cursor.getInt(cursor.getColumnIndexOrThrow("NAM")));
            tmp.setDot(cursor.getInt(cursor.getColumnIndexOrThrow("DOT")));
            tmp.setMadht(cursor.getString(cursor.getColumnIndexOrThrow("MADHT")).trim());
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
     * A null where clause makes delete remove every row in the table; there is no try, so an
     * exception reaches the caller.
     */
    public void DeletedImage()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("IMAGEWATERDHT", null, null);
        db.close();
    }
}
