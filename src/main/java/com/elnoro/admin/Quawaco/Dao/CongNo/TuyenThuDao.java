/*
 * Builds and refreshes per-route summaries in TUYENTHU from the rows of the TieuThu table.
 * ImportTuyenThu reads each distinct Madp, Tendp, Thang and Nam of a period and fills a
 * TuyenThuDTO with bill counts and amounts from four helper queries. It passes that DTO to
 * addTuyenThu when CheckExistKyThu finds no row with its MAKEY. UpdateTuyenThu recomputes the same
 * figures for one route and overwrites the row by MAKEY; UpdateTuyenthu_payment and
 * GetListUpdatePaymentTuyenThu drive it for one route or for a whole period. Each method opens a
 * database handle and closes it before returning.
 */
package com.elnoro.admin.Quawaco.Dao.CongNo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnoro.admin.Quawaco.DTO.CongNo.TuyenThuDTO;
import com.elnoro.admin.Quawaco.Dao.Main.DatabaseHandler;

import java.util.ArrayList;

public class TuyenThuDao extends DatabaseHandler {

    public TuyenThuDao(Context context) {
        super(context);
    }


    /**
     * TieuThu must already hold the rows for thang and nam. A route already stored in TUYENTHU for
     * that period is left as it is, so later changes in TieuThu appear only after an update call.
     */
    public void ImportTuyenThu(int thang, int nam) {
        SQLiteDatabase db = this.getReadableDatabase();
        // The %S specifier upper-cases its argument, giving MADP,TENDP,THANG,NAM. SQLite matches
        // column names without regard to case. The fixed column order is what the reads from
        // getString(0) to getInt(3) below rely on.
        String qr = String.format("SELECT DISTINCT %S,%S,%S,%S FROM  %s WHERE %s= %s AND %s = %s ", "Madp", "Tendp"
                , "Thang", "Nam", "TieuThu", "Thang", thang, "Nam", nam);
        Cursor cursor = db.rawQuery(qr, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            TuyenThuDTO tmp = new TuyenThuDTO();
            String matuyen, tentuyen;
            int sohoadon, tongtien, sohoadondathu, tongtiendathu, sohoadonconlai, sotienconlai;
            int thang_db, nam_db;
            matuyen = cursor.getString(0);
            tentuyen = cursor.getString(1);
            thang_db = cursor.getInt(2);
            nam_db = cursor.getInt(3);
            // Key = route code + month + year
            tmp.setMaKey(matuyen + "" + thang_db + "" + nam_db);
            // With matuyen "A", thang_db 12 and nam_db 5 the key is "A125". GetListTuyenThu builds
            // the same text from maduong, thang and nam.
            tmp.setThang(thang_db);
            tmp.setNam(nam_db);
            tmp.setMaTuyen(matuyen);
            tmp.setTenTuyen(tentuyen);
            // The four helper queries filter TieuThu on Madp only, so their counts and sums
            // include that route's rows for every Thang and Nam in the table, not just this
            // period.
            sohoadon = GetsoHoaDon(matuyen);
            tongtien = Gettongtien(matuyen);
            sohoadondathu = GetsoHoaDonDaThu(matuyen);
            tongtiendathu = GettongtienDaThu(matuyen);
            // The remaining figures are derived here, not queried: 40 bills with 25 collected
            // leave 15, and a total of 900 with 600 collected leaves 300.
            sohoadonconlai = sohoadon - sohoadondathu;
            sotienconlai = tongtien - tongtiendathu;
            tmp.setSohoadon(sohoadon);
            tmp.setTongtien(tongtien);
            tmp.setDaThu(sohoadondathu);
            tmp.setSotienthu(tongtiendathu);
            tmp.setConlai(sohoadonconlai);
            tmp.setSotienconlai(sotienconlai);
            if (CheckExistKyThu(tmp.getMaKey()) == 0) {
                addTuyenThu(tmp);
            }
            cursor.moveToNext();
        }

        cursor.close();
        db.close();
    }

    /**
     * Inserts with no transaction and no duplicate check of its own; ImportTuyenThu checks before
     * calling it. The caller gets no result: the insert's return value is not used, and an
     * exception is caught and ignored.
     */
    public void addTuyenThu(TuyenThuDTO objui) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("MAKEY", objui.getMaKey());
        values.put("THANG", objui.getThang());
        values.put("NAM", objui.getNam());

        values.put("MATUYEN", objui.getMaTuyen());
        values.put("TENTUYEN", objui.getTenTuyen());
        values.put("SOHD", objui.getSohoadon());
        values.put("TONGTIEN", objui.getTongtien());
        values.put("DATHU", objui.getDaThu());

        values.put("CONLAI", objui.getConlai());
        values.put("SOTIENTHU", objui.getSotienthu());
        values.put("SOTIENCONLAI", objui.getSotienconlai());

        try {
            db.insert("TUYENTHU", null, values);
        } catch (Exception ex) {

        } finally {
            db.close();
        }
    }

    /**
     * Uses only the MaTuyen of objui, to recompute the figures from TieuThu, and its MaKey, to
     * choose the row. The counts already in objui are ignored, and MATUYEN, TENTUYEN, THANG and
     * NAM in the table stay as they were. No row changes when no MAKEY matches.
     */
    public void UpdateTuyenThu(TuyenThuDTO objui) {
        ContentValues values = new ContentValues();
        int sohoadon, tongtien, sohoadondathu, tongtiendathu, sohoadonconlai, sotienconlai;
        sohoadon = GetsoHoaDon(objui.getMaTuyen());
        tongtien = Gettongtien(objui.getMaTuyen());
        sohoadondathu = GetsoHoaDonDaThu(objui.getMaTuyen());
        tongtiendathu = GettongtienDaThu(objui.getMaTuyen());
        sohoadonconlai = sohoadon - sohoadondathu;
        sotienconlai = tongtien - tongtiendathu;
        values.put("SOHD", sohoadon);
        values.put("TONGTIEN", tongtien);
        values.put("DATHU", sohoadondathu);

        values.put("CONLAI", sohoadonconlai);
        values.put("SOTIENTHU", tongtiendathu);
        values.put("SOTIENCONLAI", sotienconlai);
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.update("TUYENTHU", values, "MAKEY=?", new String[]{String.valueOf(objui.getMaKey())});
        } catch (Exception ex) {
            ex.getMessage();
        } finally {
            db.close();
        }
    }

    /**
     * Returns every TUYENTHU row of the period in a new list, which is empty when there are none.
     * thang and nam are concatenated into the SQL as numbers.
     */
    public ArrayList<TuyenThuDTO> GetListTuyenThu(int thang, int nam) {
        ArrayList<TuyenThuDTO> result = new ArrayList<TuyenThuDTO>();
        SQLiteDatabase db = this.getReadableDatabase();

        String qr = "SELECT * FROM   TUYENTHU WHERE THANG=" + thang + " AND NAM=" + nam;
        Cursor cursor = db.rawQuery(qr, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            TuyenThuDTO tmp = new TuyenThuDTO();
            tmp.setMaKey(cursor.getString(cursor.getColumnIndexOrThrow("MAKEY")));
            tmp.setThang(cursor.getInt(cursor.getColumnIndexOrThrow("THANG")));
            tmp.setNam(cursor.getInt(cursor.getColumnIndexOrThrow("NAM")));

            tmp.setMaTuyen(cursor.getString(cursor.getColumnIndexOrThrow("MATUYEN")));
            tmp.setTenTuyen(cursor.getString(cursor.getColumnIndexOrThrow("TENTUYEN")));
            tmp.setSohoadon(cursor.getInt(cursor.getColumnIndexOrThrow("SOHD")));
            tmp.setTongtien(cursor.getInt(cursor.getColumnIndexOrThrow("TONGTIEN")));
            tmp.setDaThu(cursor.getInt(cursor.getColumnIndexOrThrow("DATHU")));

            tmp.setConlai(cursor.getInt(cursor.getColumnIndexOrThrow("CONLAI")));
            tmp.setSotienthu(cursor.getInt(cursor.getColumnIndexOrThrow("SOTIENTHU")));
            tmp.setSotienconlai(cursor.getInt(cursor.getColumnIndexOrThrow("SOTIENCONLAI")));
            result.add(tmp);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Looks up one row by the MAKEY built from maduong, thang and nam. When no row matches, the
     * new TuyenThuDTO is still returned with its fields at their defaults, not null.
     */
    public TuyenThuDTO GetListTuyenThu(int thang, int nam, String maduong) {
        TuyenThuDTO result = new TuyenThuDTO();
        SQLiteDatabase db = this.getReadableDatabase();

        String qr = String.format("SELECT * FROM  %s WHERE THANG=%s AND NAM=%s and %s=?", "TUYENTHU", thang, nam, "MAKEY");
        Cursor cursor = db.rawQuery(qr, new String[]{maduong + "" + thang + "" + nam});
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            result.setMaKey(cursor.getString(cursor.getColumnIndexOrThrow("MAKEY")));
            result.setThang(cursor.getInt(cursor.getColumnIndexOrThrow("THANG")));
            result.setNam(cursor.getInt(cursor.getColumnIndexOrThrow("NAM")));
            result.setMaTuyen(cursor.getString(cursor.getColumnIndexOrThrow("MATUYEN")));
            result.setTenTuyen(cursor.getString(cursor.getColumnIndexOrThrow("TENTUYEN")));

            result.setSohoadon(cursor.getInt(cursor.getColumnIndexOrThrow("SOHD")));
            result.setTongtien(cursor.getInt(cursor.getColumnIndexOrThrow("TONGTIEN")));
            result.setSotienthu(cursor.getInt(cursor.getColumnIndexOrThrow("SOTIENTHU")));
            result.setDaThu(cursor.getInt(cursor.getColumnIndexOrThrow("DATHU")));
            result.setConlai(cursor.getInt(cursor.getColumnIndexOrThrow("CONLAI")));
            result.setSotienconlai(cursor.getInt(cursor.getColumnIndexOrThrow("SOTIENCONLAI")));
        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Refreshes the stored totals of one route for one period by reading its row and passing it to
     * UpdateTuyenThu, for example after HETNO values in TieuThu change.
     */
    public void UpdateTuyenthu_payment(int thang, int nam, String maduong) {
        TuyenThuDTO lt;
        lt = GetListTuyenThu(thang, nam, maduong);
        if (lt != null) {
            UpdateTuyenThu(lt);
        }
    }

    /**
     * Reads each row of the period and hands it to UpdateTuyenThu. An exception at any point ends
     * the pass with nothing reported: rows handled before it stay updated and the rest are
     * unchanged.
     */
    public void GetListUpdatePaymentTuyenThu(int thang, int nam) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            String qr = "SELECT * FROM   TUYENTHU WHERE THANG=" + thang + " AND NAM=" + nam;
            Cursor cursor = db.rawQuery(qr, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                TuyenThuDTO tmp = new TuyenThuDTO();
                tmp.setMaKey(cursor.getString(cursor.getColumnIndexOrThrow("MAKEY")));
                tmp.setThang(cursor.getInt(cursor.getColumnIndexOrThrow("THANG")));
                tmp.setNam(cursor.getInt(cursor.getColumnIndexOrThrow("NAM")));

                tmp.setMaTuyen(cursor.getString(cursor.getColumnIndexOrThrow("MATUYEN")));
                tmp.setTenTuyen(cursor.getString(cursor.getColumnIndexOrThrow("TENTUYEN")));
                tmp.setSohoadon(cursor.getInt(cursor.getColumnIndexOrThrow("SOHD")));
                tmp.setTongtien(cursor.getInt(cursor.getColumnIndexOrThrow("TONGTIEN")));
                tmp.setDaThu(cursor.getInt(cursor.getColumnIndexOrThrow("DATHU")));

                tmp.setConlai(cursor.getInt(cursor.getColumnIndexOrThrow("CONLAI")));
                tmp.setSotienthu(cursor.getInt(cursor.getColumnIndexOrThrow("SOTIENTHU")));
                tmp.setSotienconlai(cursor.getInt(cursor.getColumnIndexOrThrow("SOTIENCONLAI")));
                UpdateTuyenThu(tmp);
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
        } catch (Exception ex) {
        }
    }

    /**
     * Returns the number of rows with this MAKEY rather than a flag; ImportTuyenThu treats 0 as
     * absent.
     */
    public int CheckExistKyThu(String makey) {
        String query = String.format("SELECT * FROM  %s WHERE %s = ?", "TUYENTHU", "MAKEY");
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(makey)});
        int result = cursor.getCount();
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Counts the route's rows where TongTien or TongTien_DTDN is above zero, so a row with both at
     * zero is left out. An aggregate with no GROUP BY always yields one row, so the isAfterLast
     * check passes and gives 0 when nothing matches.
     */
    public int GetsoHoaDon(String madp) {
        int result = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        String qr = String.format("SELECT count(*) FROM  %s WHERE %s= ? AND (%s >0 OR %s >0)", "TieuThu"
                , "Madp", "TongTien", "TongTien_DTDN");
        Cursor cursor = db.rawQuery(qr, new String[]{String.valueOf(madp)});
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            result = cursor.getInt(0);

        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Adds the two column sums, so 700 from TongTien and 200 from TongTien_DTDN give 900. Unlike
     * GetsoHoaDon, it does not filter rows by amount.
     */
    public int Gettongtien(String madp) {
        int result = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        String qr = String.format("SELECT sum(%s),sum(%s) FROM  %s WHERE %s= ? ", "TongTien", "TongTien_DTDN", "TieuThu"
                , "Madp");
        Cursor cursor = db.rawQuery(qr, new String[]{String.valueOf(madp)});
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            result = cursor.getInt(0) + cursor.getInt(1);
        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Counts the route's rows with HETNO above zero, the same rows that GettongtienDaThu sums.
     * ImportTuyenThu and UpdateTuyenThu subtract this count from GetsoHoaDon to get CONLAI.
     */
    public int GetsoHoaDonDaThu(String madp) {
        int result = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        String qr = String.format("SELECT count(*) FROM  %s WHERE %s= ?  AND %s > 0 ", "TieuThu"
                , "Madp", "HETNO");
        Cursor cursor = db.rawQuery(qr, new String[]{String.valueOf(madp)});
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            result = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Gives the same sums as Gettongtien, but only over rows with HETNO above zero. The result is
     * stored as SOTIENTHU and subtracted from TONGTIEN to give SOTIENCONLAI.
     */
    public int GettongtienDaThu(String madp) {
        int result = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        String qr = String.format("SELECT sum(%s),sum(%s) FROM  %s WHERE %s= ?   AND %s > 0 ", "TongTien", "TongTien_DTDN", "TieuThu"
                , "Madp", "HETNO");
        Cursor cursor = db.rawQuery(qr, new String[]{String.valueOf(madp)});
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            result = cursor.getInt(0) + cursor.getInt(1);
        }
        cursor.close();
        db.close();
        return result;
    }
}
