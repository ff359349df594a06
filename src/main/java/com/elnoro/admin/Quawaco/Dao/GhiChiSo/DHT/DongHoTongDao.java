/*
 * Reads and writes rows of the DONGHOTONG table through the SQLite connection inherited from
 * DatabaseHandler. Each row maps to a DongHoTongDTO with the columns MADHT, TENDHT and SOLANGHI.
 * Queries all go through getDongHoTong, which runs raw SQL, maps each row with
 * GetDongHoTongFromCussor and numbers the rows; getListDongHoTong and Get only build that SQL.
 * Handles are opened per call rather than kept in a field, so no database state is shared between
 * methods.
 */
package com.elnoro.admin.Quawaco.Dao.GhiChiSo.DHT;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnoro.admin.Quawaco.DTO.GhiChiSo.DHT.DongHoTongDTO;
import com.elnoro.admin.Quawaco.Dao.Main.DatabaseHandler;
import com.elnoro.admin.Quawaco.Session.Session;

import java.util.ArrayList;

public class DongHoTongDao extends DatabaseHandler {
    public DongHoTongDao(Context context) {
        super(context);
    }

    /**
     * Inserts one row keyed by MADHT. SQLiteDatabase.insert reports a failed insert by returning
     * -1, which is discarded here. A thrown error is rethrown after the inner finally closes the
     * handle.
     */
    public void addDongHoNguon(DongHoTongDTO objui) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("MADHT", objui.getMADHT());
        values.put("TENDHT", objui.getTENDHT());
        values.put("SOLANGHI", objui.getSOLANGHI());
        try {
            db.insert("DONGHOTONG", null, values);
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                db.close();

            }
        }
        db.close(); // Closing database connection
    }

    /**
     * Rewrites TENDHT and SOLANGHI on the row whose MADHT matches. MADHT is used only as the key
     * and is never changed. Returns the number of rows changed, which is 0 when no row matches or
     * when any exception is caught.
     */
    public int Update(DongHoTongDTO objui) {
        long result = 0;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("TENDHT", objui.getTENDHT());
            values.put("SOLANGHI", objui.getSOLANGHI());

            result = db.update("DONGHOTONG", values, "MADHT=?", new String[]{String.valueOf(objui.getMADHT())});
            db.close();
        } catch (Exception e) {
            // Any exception yields 0: no row was updated.
            return 0;
        } finally {
            db.close();
        }
        return (int) result;
    }

    /**
     * Maps the cursor's current row without moving the cursor. getColumnIndexOrThrow throws
     * IllegalArgumentException if a column is absent, so the query must select all three columns.
     * STT is left for the caller to set.
     */
    public DongHoTongDTO GetDongHoTongFromCussor(Cursor cur) {
        DongHoTongDTO obj = new DongHoTongDTO();
        String mADHT = cur.getString(cur.getColumnIndexOrThrow("MADHT"));
        String TENDHT = cur.getString(cur.getColumnIndexOrThrow("TENDHT"));
        int Solanghi = cur.getInt(cur.getColumnIndexOrThrow("SOLANGHI"));

        obj.setMADHT(mADHT);
        obj.setSOLANGHI(Solanghi);
        obj.setTENDHT(TENDHT);
        return obj;
    }

    /**
     * Runs the SQL exactly as given and numbers the rows from 1 in cursor order into STT. With
     * ORDER BY MADHT, for example, the lowest code gets STT 1 and the next gets 2. Any exception
     * stops reading and returns the rows collected so far, which may be none.
     */
    public ArrayList<DongHoTongDTO> getDongHoTong(String query) {
        ArrayList<DongHoTongDTO> CusList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery(query, null);
            int i = 1;
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                DongHoTongDTO obj = GetDongHoTongFromCussor(cursor);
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

    public ArrayList<DongHoTongDTO> getListDongHoTong(Context con, int Solanghi) {
        ArrayList<DongHoTongDTO> CusList = new ArrayList<>();
        CusList.clear();
        String qr = "";
        // A Solanghi of 0 or less drops the filter and lists every row. With Solanghi 2 the SQL
        // becomes SELECT * FROM DONGHOTONG WHERE SOLANGHI = 2 ORDER BY MADHT.
        if (Solanghi > 0) {
            qr = " WHERE SOLANGHI = " + Solanghi;
        }
        qr = "SELECT * FROM DONGHOTONG" + qr + " ORDER BY MADHT";
        Session.saveSesion(con);
        CusList = getDongHoTong(qr);
        return CusList;
    }

    public DongHoTongDTO Get(String Madht) {
        DongHoTongDTO obj = null;
        ArrayList<DongHoTongDTO> CusList = new ArrayList<>();
        // Single quotes in the code are doubled so the value stays inside the SQL string literal.
        // A null Madht becomes the text null through String.valueOf.
        String qr = String.format("SELECT *  FROM DONGHOTONG  WHERE  %s='%s' ", "MADHT", String.valueOf(Madht).replace("'", "''"));
        CusList = getDongHoTong(qr);
        // Returns the first matching row, or null when no row has that code.
        if (CusList.size() > 0) {
            obj = CusList.get(0);
        }
        return obj;
    }

    public void DeletedDHT() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every row of DONGHOTONG.
        db.delete("DONGHOTONG", null, null);
        db.close();
    }
}
