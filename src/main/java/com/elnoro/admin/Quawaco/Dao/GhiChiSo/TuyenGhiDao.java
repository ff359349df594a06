/*
 * Keeps TUYENGHI summary rows in line with GHICHISO rows. addTuyenGhi inserts a summary row.
 * UpdateTuyenGhi first reads the TUYENGHI row for a THANG, NAM and MATUYEN. It then recounts DAGHI
 * with GetDaGhi and sums SOM3 with Getm3 from GHICHISO rows whose trimmed Madp equals that
 * MATUYEN. From these it derives CONLAI and TRANGTHAI and writes all four back by MAKEY. The
 * GetListTuyenGhi overloads read either every row for a period or a single MATUYEN. Every method
 * opens and closes its own handle, so during an update the helper reads run one after another
 * before the write handle is opened.
 */
package com.elnoro.admin.Quawaco.Dao.GhiChiSo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elnoro.admin.Quawaco.DTO.GhiChiSo.TuyenGhiDTO;
import com.elnoro.admin.Quawaco.Dao.Main.DatabaseHandler;

import java.util.ArrayList;

public class TuyenGhiDao extends DatabaseHandler {
    public TuyenGhiDao(Context context) {
        super(context);
    }

    /**
     * MATUYEN and TENTUYEN are trimmed before storing. Insert errors are caught and ignored, and
     * the handle is closed on every path.
     */
    public void addTuyenGhi(TuyenGhiDTO objui) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("MAKEY", objui.getMaKey());
        values.put("THANG", objui.getThang());
        values.put("NAM", objui.getNam());
        values.put("MATUYEN", objui.getMaTuyen().trim());
        values.put("TENTUYEN", objui.getTenTuyen().trim());
        values.put("SOKH", objui.getSokh());
        values.put("SOKHCUP", objui.getSocup());
        values.put("DAGHI", objui.getDaghi());
        values.put("CONLAI", objui.getConlai());
        values.put("SOM3", objui.getSom3());
        values.put("TRANGTHAI", objui.getTrangThai());
        values.put("KHOASO", objui.getKhoaSo());
        try {
            db.insert("TUYENGHI", null, values);
            db.close();
        } catch (Exception ex) {
            db.close();

        } finally {
            db.close();
        }
    }

    /**
     * maduong is trimmed before the lookup, and the lookup compares it with the trimmed MATUYEN.
     * The counts are then recomputed with that row's own trimmed MATUYEN.
     */
    public void UpdateTuyenGhi(int thang, int nam, String maduong) {
        TuyenGhiDTO objui = GetListTuyenGhi(thang, nam, maduong.trim());

        if (objui != null) {
            ContentValues values = new ContentValues();
            int daGhi = GetDaGhi(thang, nam, objui.getMaTuyen().trim());
            // For example, SOKH 120, SOKHCUP 5 and daGhi 100 give conlai 15 and TRANGTHAI 0. With
            // daGhi 115, conlai is 0 and TRANGTHAI is 1. If daGhi is above SOKH minus SOKHCUP,
            // conlai goes negative and TRANGTHAI stays 0.
            int conlai = objui.getSokh() - objui.getSocup() - daGhi;
            int som3 = Getm3(thang, nam, objui.getMaTuyen().trim());
            // The route is marked done once no customers are left to read
            int trangthai = (conlai == 0) ? 1 : 0;
            values.put("DAGHI", daGhi);
            values.put("CONLAI", conlai);
            values.put("SOM3", som3);
            values.put("TRANGTHAI", trangthai);

            // The write handle is opened only after the three reads have closed their own handles.
            SQLiteDatabase db = this.getWritableDatabase();
            try {
                // The update keys on MAKEY from the row just read. When no row is affected, only a
                // warning is logged and the method returns normally.
                int rowsAffected = db.update("TUYENGHI", values, "MAKEY=?", new String[]{String.valueOf(objui.getMaKey())});
                if (rowsAffected > 0) {
                    Log.d("DB", "Update thành công, rows = " + rowsAffected);
                } else {
                    Log.w("DB", "Update KHÔNG có dòng nào bị ảnh hưởng");
                }
            } catch (Exception ex) {
                Log.e("DB", "Update TUYENGHI lỗi", ex);
            } finally {
                db.close();
            }

        }
    }

    /**
     * Counts GHICHISO rows for the period whose trimmed Madp equals madp and whose Statuswrite is
     * above 0. count(IDKH) skips rows where IDKH is null. The aggregate query always yields
     * exactly one row, so the loop reads it once, and no match gives 0.
     */
    public int GetDaGhi(int thang, int nam, String madp) {
        int result = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        String qr = String.format("SELECT count(%s) FROM  %s WHERE trim(%s)= ? AND %s=%s and %s=%s AND  %s >0 ", "IDKH", "GHICHISO", "Madp", "Thang", thang, "Nam", nam, "Statuswrite");
        Cursor cursor = db.rawQuery(qr, new String[]{String.valueOf(madp)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            result = cursor.getInt(0);
            break;
        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Sums Kltieuthu for madp in the given Thang and Nam. As in GetDaGhi, Madp is compared after
     * trim, so padded stored codes match here too.
     */
    public int Getm3(int thang, int nam, String madp) {
        // A SUM aggregate always returns one row, so the single loop pass reads the total from
        // column 0.
        int result = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        String qr = String.format("SELECT Sum(%s) FROM  %s WHERE trim(%s)= ? AND %s=%s and %s=%s ",
                "Kltieuthu",
                "GHICHISO",
                "Madp",
                "Thang",
                thang,
                "Nam",
                nam);
        Cursor cursor = db.rawQuery(qr, new String[]{String.valueOf(madp)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            result = cursor.getInt(0);
            break;
        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Returns every TUYENGHI row for THANG and NAM in SQLite's scan order, since there is no ORDER
     * BY. MATUYEN is trimmed and TENTUYEN is kept as stored. If nothing matches, the list is
     * empty.
     */
    public ArrayList<TuyenGhiDTO> GetListTuyenGhi(int thang, int nam) {
        ArrayList<TuyenGhiDTO> result = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor =
                db.rawQuery("SELECT * FROM   TUYENGHI WHERE "
                        + "THANG=" + thang
                        + " AND NAM=" + nam
                        , null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            TuyenGhiDTO tmp = new TuyenGhiDTO();
            tmp.setMaKey(cursor.getString(cursor.getColumnIndexOrThrow("MAKEY")));
            tmp.setThang(cursor.getInt(cursor.getColumnIndexOrThrow("THANG")));
            tmp.setNam(cursor.getInt(cursor.getColumnIndexOrThrow("NAM")));
            tmp.setMaTuyen(cursor.getString(cursor.getColumnIndexOrThrow("MATUYEN")).trim());
            tmp.setTenTuyen(cursor.getString(cursor.getColumnIndexOrThrow("TENTUYEN")));
            tmp.setTrangThai(cursor.getInt(cursor.getColumnIndexOrThrow("TRANGTHAI")));
            tmp.setKhoaSo(cursor.getInt(cursor.getColumnIndexOrThrow("KHOASO")));
            tmp.setSokh(cursor.getInt(cursor.getColumnIndexOrThrow("SOKH")));
            tmp.setSocup(cursor.getInt(cursor.getColumnIndexOrThrow("SOKHCUP")));
            tmp.setDaghi(cursor.getInt(cursor.getColumnIndexOrThrow("DAGHI")));
            tmp.setConlai(cursor.getInt(cursor.getColumnIndexOrThrow("CONLAI")));
            tmp.setSom3(cursor.getInt(cursor.getColumnIndexOrThrow("SOM3")));
            result.add(tmp);
            cursor.moveToNext();
        }

        cursor.close();
        db.close();

        return result;
    }

    /**
     * Fills the DTO from the first matching row. If nothing matches, it returns a new empty DTO
     * rather than null. Comparing trim(MATUYEN) lets a padded stored code match an unpadded
     * maduong.
     */
    public TuyenGhiDTO GetListTuyenGhi(int thang, int nam, String maduong) {
        TuyenGhiDTO result = new TuyenGhiDTO();
        SQLiteDatabase db = this.getReadableDatabase();
        String qr = String.format("SELECT * FROM  %s WHERE THANG=%s AND NAM=%s and trim(%s)=?",
                "TUYENGHI",
                thang,
                nam,
                "MATUYEN");
        Cursor cursor = db.rawQuery(qr, new String[]{String.valueOf(maduong)});

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            result.setMaKey(cursor.getString(cursor.getColumnIndexOrThrow("MAKEY")));
            result.setThang(cursor.getInt(cursor.getColumnIndexOrThrow("THANG")));
            result.setNam(cursor.getInt(cursor.getColumnIndexOrThrow("NAM")));
            result.setMaTuyen(cursor.getString(cursor.getColumnIndexOrThrow("MATUYEN")).trim());
            result.setTenTuyen(cursor.getString(cursor.getColumnIndexOrThrow("TENTUYEN")));
            result.setTrangThai(cursor.getInt(cursor.getColumnIndexOrThrow("TRANGTHAI")));
            result.setKhoaSo(cursor.getInt(cursor.getColumnIndexOrThrow("KHOASO")));
            result.setSokh(cursor.getInt(cursor.getColumnIndexOrThrow("SOKH")));
            result.setSocup(cursor.getInt(cursor.getColumnIndexOrThrow("SOKHCUP")));
            result.setDaghi(cursor.getInt(cursor.getColumnIndexOrThrow("DAGHI")));
            result.setConlai(cursor.getInt(cursor.getColumnIndexOrThrow("CONLAI")));
            result.setSom3(cursor.getInt(cursor.getColumnIndexOrThrow("SOM3")));
            // If several rows match, the break makes only the first one count.
            break;
        }
        cursor.close();
        db.close();
        return result;
    }

}
