package com.elnoro.admin.Quawaco.Dao.GhiChiSo.Big;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnoro.admin.Quawaco.DTO.GhiChiSo.Big.TuyenGhiBigDTO;
import com.elnoro.admin.Quawaco.Dao.Main.DatabaseHandler;

import java.util.ArrayList;

/**
 * Data access for TUYENGHIBIG, with counts and sums read from GHICHISOBIG. Each method opens and
 * closes its own database handle.
 */
public class TuyenGhiBigDao extends DatabaseHandler {

    public TuyenGhiBigDao(Context context) {
        super(context);
    }

    /**
     * Hàm thêm tuyến ghi Big
     *
     * @param objui DTO TuyenGhiBigDTO
     */
    public void addTuyenGhi(TuyenGhiBigDTO objui) {
        //Create instance of Sqlite Database and get writable database as we want to put(insert) data
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues(); // ContentValues to enter key and its value

        values.put("MAKEY", objui.getMaKey());
        values.put("THANG", objui.getThang());
        values.put("NAM", objui.getNam());
        values.put("SOLANGHI", objui.getSolanghi());
        values.put("DOT", objui.getDot());
        // A null route code or name throws here, before any insert. Codes are stored trimmed,
        // which matches the trim(MATUYEN) comparisons in the lookups.
        values.put("MATUYEN", objui.getMaTuyen().trim());
        values.put("TENTUYEN", objui.getTenTuyen().trim());
        values.put("SOKH", objui.getSokh());
        values.put("SOKHCUP", objui.getSocup());
        values.put("DAGHI", objui.getDaghi());
        values.put("CONLAI", objui.getConlai());

        values.put("SOM3", objui.getSom3());
        values.put("TRANGTHAI", objui.getTrangThai());
        values.put("KHOASO", objui.getKhoaSo());

        // Insert failures are passed on to the caller, so it learns when the row was not added.
        try {
            // Inserting Row
            db.insertOrThrow("TUYENGHIBIG", // table
                    null, //nullColumnHack
                    values); // key/value -> keys = column names/ values = column values
        } catch (RuntimeException ex) {
            throw ex;
        } finally {
            db.close();
        }

        // Closing database connection
        db.close();
    }

    public void UpdateTuyenGhi(int Thang, int Nam, int SoLanGhi, int Dot, String MaDuong) {

    }

    /**
     * Hàm lấy số khách hàng đã ghi
     *
     * @param Thang    Tháng
     * @param Nam      Năm
     * @param SoLanGhi Số lần ghi
     * @param Dot      Đợt
     * @param Maduong  Mã đường
     * @return Đã ghi
     */
    public int GetDaGhi(int Thang, int Nam, int SoLanGhi, int Dot, String Maduong) {
        SQLiteDatabase db = this.getReadableDatabase();
        int dahi = 0;
        // Counts only rows with Statuswrite > 0 on the given route. Madp is trimmed before
        // comparing. The route code is a bound parameter and the int filters are formatted
        // straight into the SQL.
        String qry = String.format("SELECT count(%s) FROM  %s WHERE trim(%s)= ? AND %s=%s and %s=%s and %s=%s and %s=%s  AND  %s >0 ",
                "IDKH", "GHICHISOBIG", "Madp", "Thang", Thang,
                "Nam", Nam, "SoLanGhi", SoLanGhi, "DOT", Dot, "Statuswrite");

        Cursor cursor = db.rawQuery(qry, new String[]{String.valueOf(Maduong)});
        cursor.moveToFirst();
        // count() always returns exactly one row, so this guard only protects the read.
        if (!cursor.isAfterLast()) {
            dahi = cursor.getInt(0);
        }
        cursor.close();
        db.close();

        return dahi;
    }

    /**
     * Hàm lấy tổng số khối tiêu thụ
     *
     * @param Thang    Tháng
     * @param Nam      Năm
     * @param SoLanGhi Số lần ghi
     * @param Dot      Đợt
     * @param Maduong  Mã đường
     * @return Tổng khối tiêu thụ
     */
    public int Getm3(int Thang, int Nam, int SoLanGhi, int Dot, String Maduong) {
        // Here Madp must match exactly, without trim, unlike the comparison in GetDaGhi.
        String qry = String.format("SELECT Sum(%s) FROM  %s WHERE %s= ? AND %s=%s and %s=%s  and %s=%s and %s=%s ",
                "Kltieuthu", "GHICHISOBIG", "Madp", "Thang", Thang,
                "Nam", Nam, "SoLanGhi", SoLanGhi, "DOT", Dot);

        int m3 = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(qry, new String[]{String.valueOf(Maduong)});
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            // SUM over no matching rows yields NULL, which getInt reads as 0.
            m3 = cursor.getInt(0);
        }
        cursor.close();
        db.close();

        return m3;
    }


    /**
     * khởi tạo đối tượng TuyenGhiBigDTO
     *
     * @param cursor Lấy TuyenGhiBigDTO từ Cussor
     * @return TuyenGhiBigDTO
     */
    public TuyenGhiBigDTO GetFromCursor(Cursor cursor) {
        // MATUYEN is trimmed on read, so a NULL in that column throws NullPointerException.
        // TENTUYEN is kept exactly as stored.
        TuyenGhiBigDTO tmp = new TuyenGhiBigDTO();
        tmp.setMaKey(cursor.getString(cursor.getColumnIndexOrThrow("MAKEY")));
        tmp.setThang(cursor.getInt(cursor.getColumnIndexOrThrow("THANG")));
        tmp.setNam(cursor.getInt(cursor.getColumnIndexOrThrow("NAM")));
        tmp.setSolanghi(cursor.getInt(cursor.getColumnIndexOrThrow("SOLANGHI")));
        tmp.setDot(cursor.getInt(cursor.getColumnIndexOrThrow("DOT")));
        tmp.setMaTuyen(cursor.getString(cursor.getColumnIndexOrThrow("MATUYEN")).trim());
        tmp.setTenTuyen(cursor.getString(cursor.getColumnIndexOrThrow("TENTUYEN")));

        tmp.setTrangThai(cursor.getInt(cursor.getColumnIndexOrThrow("TRANGTHAI")));
        tmp.setKhoaSo(cursor.getInt(cursor.getColumnIndexOrThrow("KHOASO")));

        tmp.setSokh(cursor.getInt(cursor.getColumnIndexOrThrow("SOKH")));
        tmp.setSocup(cursor.getInt(cursor.getColumnIndexOrThrow("SOKHCUP")));
        tmp.setDaghi(cursor.getInt(cursor.getColumnIndexOrThrow("DAGHI")));
        tmp.setConlai(cursor.getInt(cursor.getColumnIndexOrThrow("CONLAI")));
        tmp.setSom3(cursor.getInt(cursor.getColumnIndexOrThrow("SOM3")));


        return tmp;
    }

    /**
     * Hàm lấy danh sách tuyến ghi
     *
     * @param Thang    Tháng
     * @param Nam      Năm
     * @param SoLanGhi Số lần ghi
     * @param Dot      Đợt
     * @return DS tuyến ghi
     */
    public ArrayList<TuyenGhiBigDTO> GetListTuyenGhi(int Thang, int Nam, int SoLanGhi, int Dot) {
        ArrayList<TuyenGhiBigDTO> tmpList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // All filters are ints, so concatenating them cannot break the SQL.
        String query = "SELECT * FROM   TUYENGHIBIG WHERE THANG=" + Thang + " AND NAM=" + Nam + " AND SOLANGHI=" + SoLanGhi + " AND DOT=" + Dot;
        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            tmpList.add(GetFromCursor(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return tmpList;
    }

    /**
     * Hàm lấy dữ liệu tuyến ghi
     *
     * @param Thang    Tháng
     * @param Nam      Năm
     * @param SoLanGhi Số lần ghi
     * @param Dot      Đợt
     * @param MaDuong  Mã đường
     * @return Tuyến ghi
     */
    public TuyenGhiBigDTO GetListTuyenGhi(int Thang, int Nam, int SoLanGhi, int Dot, String MaDuong) {
        // When no route matches, this returns an empty DTO, never null. Only the first matching
        // row is used.
        TuyenGhiBigDTO result = new TuyenGhiBigDTO();
        SQLiteDatabase db = this.getReadableDatabase();


        // MATUYEN is trimmed before comparing, so codes stored with extra spaces still match.
        String query = String.format("SELECT * FROM  %s WHERE THANG=%s AND NAM=%s and trim(%s)=? AND SOLANGHI=%s  AND DOT=%s",
                "TUYENGHIBIG", Thang, Nam, "MATUYEN", SoLanGhi, Dot);

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(MaDuong)});
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            result = GetFromCursor(cursor);
        }
        cursor.close();
        db.close();

        return result;
    }

}
