/*
 * Maintains a single KyThu row keyed KYTHU_CR that holds ThangThu and NamThu values. UpdateKythu
 * calls CheckExistKyThu first and then either inserts the row through addKythu or updates it in
 * place, so callers can use it as an upsert; GetKyThu reads the row back. Each method opens and
 * closes its own database handle, and write failures are logged rather than rethrown.
 */
package com.elnoro.admin.Quawaco.Dao.CongNo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elnoro.admin.Quawaco.DTO.CongNo.KyThuDTO;
import com.elnoro.admin.Quawaco.Dao.Main.DatabaseHandler;

public class KyThuDao extends DatabaseHandler {

    public KyThuDao(Context context) {
        super(context);
    }
    public void addKythu(final KyThuDTO objui) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("MaKey",objui.getMaKey());
        values.put("NamThu",objui.getNam());
        values.put("ThangThu",objui.getThang());
        try {
            // insertOrThrow throws on a constraint failure instead of returning -1. The catch
            // below only logs the failure, so the caller is not told.
            db.insertOrThrow("KyThu",null,values);
        } catch (Exception e) {
            Log.e("KyThuDao", "addKythu failed", e);
        } finally {
            db.close();
        }
    }
    public void UpdateKythu(final KyThuDTO objui)
    {
        // no current period row yet: create it instead of updating
        if(this.CheckExistKyThu() == 0)
        {
            // The key is forced to KYTHU_CR so that the inserted row is the one GetKyThu and later
            // updates look for.
            objui.setMaKey("KYTHU_CR");
            addKythu(objui);
            return;
        }
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("NamThu",objui.getNam());
        values.put("ThangThu",objui.getThang());
        try {
            // Only NamThu and ThangThu change; the MaKey of the row is left as is.
            db.update("KyThu",values,"MaKey='KYTHU_CR'",null);
        } catch (Exception e) {
            Log.e("KyThuDao", "UpdateKythu failed", e);
        } finally {
            db.close();
        }
    }

    /**
     * When no KYTHU_CR row exists, this returns a fresh KyThuDTO whose fields are never set,
     * rather than null. A non-null result therefore does not prove that the row exists.
     */
    public KyThuDTO GetKyThu() {
        KyThuDTO kt = new KyThuDTO();
        SQLiteDatabase db = this.getReadableDatabase();
        String qr=String.format("SELECT   %s, %s FROM %s WHERE %s ='%s' LIMIT 1"
                ,"ThangThu","NamThu","KyThu", "MaKey","KYTHU_CR");
        Cursor cursor = db.rawQuery(qr, null);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            String makey = "KYTHU_CR";
            int thang = cursor.getInt(cursor.getColumnIndexOrThrow("ThangThu"));
            int nam = cursor.getInt(cursor.getColumnIndexOrThrow("NamThu"));
            kt.setMaKey(makey);
            kt.setThang(thang);
            kt.setNam(nam);
        }
        cursor.close();
        db.close();
        return kt;
    }
    /**
     * Returns the number of KYTHU_CR rows, with 0 meaning none. UpdateKythu treats any other count
     * as an existing row.
     */
    public int  CheckExistKyThu()
    {

        int result = 0;

        String query = String.format("SELECT * FROM  %s WHERE %s = '%s'", "KyThu","MaKey","KYTHU_CR");
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        result = cursor.getCount();
        cursor.close();
        db.close();

        return  result ;
    }
}
