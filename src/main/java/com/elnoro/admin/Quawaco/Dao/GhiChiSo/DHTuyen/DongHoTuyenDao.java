/*
 * Reads and writes DONGHOTUYEN rows keyed by MADHTUYEN, each with a name, MATUYEN, DHTU_MADH and
 * SOLANGHI. Writes copy a DongHoTuyenDongHoTuyenDTO into ContentValues. Every read runs SQL
 * through getDongHoTuyen, which maps each row with GetDongHoTuyenFromCussor and numbers results in
 * STT. Each method opens and closes its own connection.
 */
package com.elnoro.admin.Quawaco.Dao.GhiChiSo.DHTuyen;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnoro.admin.Quawaco.DTO.GhiChiSo.Tuyen.DongHoTuyenDTO;
import com.elnoro.admin.Quawaco.Dao.Main.DatabaseHandler;
import com.elnoro.admin.Quawaco.Session.Session;

import java.util.ArrayList;

public class DongHoTuyenDao  extends DatabaseHandler {
    public  DongHoTuyenDao(Context context)
    {
        super(context);
    }
    /**
     * Inserts one row and returns nothing; an exception from insert is dropped, so callers cannot
     * tell whether the row was stored.
     */
    public void addDongHoTuyen(DongHoTuyenDTO objui) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("MADHTUYEN", objui.getMADHTUYEN());
        values.put("TENDHTUYEN", objui.getTENDHTUYEN());
        values.put("MATUYEN", objui.getMATUYEN());
        values.put("DHTU_MADH", objui.getMADH());
        values.put("SOLANGHI", objui.getSOLANGHI());

        try {
            db.insert("DONGHOTUYEN", null, values);
        } catch (Exception ignored) {
        } finally {

            db.close();
        }
    }

    /**
     * Updates all columns except MADHTUYEN, which is used as the match key, and returns the number
     * of rows changed. If update throws, the exception is dropped and 0 is returned.
     */
    public int Update(DongHoTuyenDTO objui)
    {

        SQLiteDatabase db=null;

        try{
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put("TENDHTUYEN", objui.getTENDHTUYEN());
            values.put("MATUYEN", objui.getMATUYEN());
            values.put("DHTU_MADH", objui.getMADH());
            values.put("SOLANGHI", objui.getSOLANGHI());
            // Quotes in MADHTUYEN are doubled so the key stays one SQL literal, e.g. X'2 becomes
            // 'X''2'.
            return  db.update("DONGHOTUYEN", values, "MADHTUYEN='" + String.valueOf(objui.getMADHTUYEN()).replace("'", "''")+ "'", null);
        }
        catch (Exception ignored)
        {}
        finally {
            db.close();
        }
        return  0;

    }

    /**
     * Maps the row at the cursor's current position; STT is not set here and is filled in by
     * getDongHoTuyen.
     */
    public DongHoTuyenDTO GetDongHoTuyenFromCussor(Cursor cur)
    {
        DongHoTuyenDTO obj = new DongHoTuyenDTO();
        String Value_MADHTUYEN = cur.getString(cur.getColumnIndexOrThrow("MADHTUYEN"));
        String Value_TENDHTUYEN = cur.getString(cur.getColumnIndexOrThrow("TENDHTUYEN"));
        String Value_MATUYEN = cur.getString(cur.getColumnIndexOrThrow("MATUYEN"));
        String Value_MADH = cur.getString(cur.getColumnIndexOrThrow("DHTU_MADH"));
        int Value_SOLANGHI = cur.getInt(cur.getColumnIndexOrThrow("SOLANGHI"));

        obj.setMADHTUYEN(Value_MADHTUYEN);
        obj.setSOLANGHI(Value_SOLANGHI);
        obj.setTENDHTUYEN(Value_TENDHTUYEN);
        obj.setMATUYEN(Value_MATUYEN);
        obj.setMADH(Value_MADH);

        return obj;
    }

    /**
     * Runs the given SQL as is, so it must select all five mapped columns; a missing column makes
     * getColumnIndexOrThrow throw on the first row, the exception is caught, and an empty list is
     * returned. STT follows cursor order from 1, so three rows get 1, 2 and 3.
     */
    public ArrayList<DongHoTuyenDTO> getDongHoTuyen(String query) {
        ArrayList<DongHoTuyenDTO> CusList = new ArrayList<DongHoTuyenDTO>();

        SQLiteDatabase db = this.getReadableDatabase();

        try {
            Cursor cursor = db.rawQuery(query, null);
            cursor.moveToFirst();
            int i=1;
            while (!cursor.isAfterLast()) {
                DongHoTuyenDTO obj = GetDongHoTuyenFromCussor(cursor);
                obj.setSTT(i);
                 CusList.add(obj);
                i++;
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception ignored) {
        } finally {
            db.close();
        }

        return CusList;
    }

    /**
     * A solanghi of 0 or less adds no filter, returning every row; solanghi 2 gives SELECT * FROM
     * DONGHOTUYEN WHERE SOLANGHI = 2 ORDER BY MADHTUYEN. Session.saveSesion runs before the query.
     */
    public ArrayList<DongHoTuyenDTO> getListDongHoTuyen(Context con, int solanghi){

        ArrayList<DongHoTuyenDTO> CusList = new ArrayList<DongHoTuyenDTO>();
        CusList.clear();
        String qr = "";
        if (solanghi > 0)
            qr = " WHERE SOLANGHI = " + solanghi;


        String qr2 = "SELECT * FROM DONGHOTUYEN"+qr+" ORDER BY MADHTUYEN";
        Session.saveSesion(con);
        CusList = getDongHoTuyen(qr2);

        return CusList;
    }
    /**
     * Returns the first row whose MADHTUYEN matches, or null when none does, so callers must check
     * for null.
     */
    public DongHoTuyenDTO Get(String madht)
    {
        String qr = String.format("SELECT *  FROM DONGHOTUYEN  WHERE  %s='%s' ", "MADHTUYEN", String.valueOf(madht).replace("'", "''"));
        ArrayList<DongHoTuyenDTO> CusList = getDongHoTuyen(qr);

        if (CusList.size() > 0)
        {
           return CusList.get(0);
        }
        else return  null;
    }
    /**
     * A null where clause deletes every row in DONGHOTUYEN.
     */
    public void DeletedDHTuyen()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("DONGHOTUYEN", null, null);
        db.close();
    }
}
