/*
 * Keeps per-meter reading rows in the local SQLite table GHICHISODHTUYEN, each keyed by MaKey, and
 * turns them to and from GhiChiSoDHTuyenDTO objects. Rows enter through addGhiChiSoDHTuyen. The
 * update methods then rewrite either every column or a narrow subset, always matched on MaKey.
 * Reads go through rawQuery and GetobjTuyenFromCursor, which needs every column it maps to be in
 * the result. Statuswrite ties the methods together: rows at 1 are listed by
 * getDongHoTuyenNotSendToServer and counted by CheckNotSend, and UpdateSendDHTuyenStatuswrite
 * moves a row to 2, which removes it from both.
 */
package com.elnoro.admin.Quawaco.Dao.GhiChiSo.DHTuyen;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnoro.admin.Quawaco.DTO.GhiChiSo.Tuyen.GhiChiSoDHTuyenDTO;
import com.elnoro.admin.Quawaco.Dao.Main.DatabaseHandler;

import java.util.ArrayList;

public class GhiChiSoDHTuyenDao extends DatabaseHandler {
    public GhiChiSoDHTuyenDao(Context context) {
        super(context);
    }

    /**
     * Writes MaKey, the route and meter keys, the period and the readings. GhiChu, the Namghics to
     * Phutghics time parts, Longtitude and Latitude are not written here; of the shown methods,
     * only UpdateSavewriteDHTuyen and UpdateSendGhichuDHTuyen fill them later.
     */
    public void addGhiChiSoDHTuyen(GhiChiSoDHTuyenDTO objui) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("MaKey", objui.getMakey());
        values.put("MADHTUYEN", objui.getMADHTUYEN());
        values.put("MATUYEN", objui.getMATUYEN());
        values.put("MADH", objui.getMADH());
        values.put("Thang", objui.getTHANG());
        values.put("Nam", objui.getNAM());
        values.put("Solanghi", objui.getSOLANGHI());
        values.put("Dot", objui.getDOT());
        values.put("stt", objui.getSTT());

        values.put("TENDHTUYEN", objui.getTENDHTUYEN());
        values.put("ChiSoDau", objui.getCHISODAU());
        values.put("ChiSoCuoi", objui.getCHISOCUOI());
        values.put("ChiSoThao", objui.getCHISOTHAO());
        values.put("ChiSoLap", objui.getCHISOLAP());
        values.put("Kltieuthu", objui.getKLTIEUTHU());
        values.put("Code", objui.getCODE());
        values.put("NgayGhi", objui.getNGAYGHI());
        values.put("NgayGhi_TT", objui.getNGAYGHI_TT());
        values.put("Solannhap", objui.getSolannhap());
        values.put("LockGCS", objui.getLockGCS());
        values.put("Statuswrite", objui.getStatuswrite());
        values.put("MaNV_G", objui.getMaNV_G());
        values.put("MaLyDo", objui.getMALYDO());
        values.put("FilePath", objui.getFilePath());
        values.put("Isimage", objui.getISIMAGE());
        // Any exception is swallowed and the caller gets no result, so a failed insert goes
        // unnoticed. The finally block still closes the database.
        try {
            db.insert("GHICHISODHTUYEN", null, values);
        } catch (Exception e) {
        } finally {

            db.close();
        }
    }

    /**
     * Overwrites every column that addGhiChiSoDHTuyen sets, except MaKey itself, on the row whose
     * MaKey matches. If no row matches, nothing changes and the caller is not told.
     */
    public void UpdateGhiChiSoDHTuyen(GhiChiSoDHTuyenDTO objui) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("MADHTUYEN", objui.getMADHTUYEN());
        values.put("MATUYEN", objui.getMATUYEN());
        values.put("MADH", objui.getMADH());
        values.put("Thang", objui.getTHANG());
        values.put("Nam", objui.getNAM());
        values.put("Solanghi", objui.getSOLANGHI());
        values.put("Dot", objui.getDOT());
        values.put("stt", objui.getSTT());

        values.put("TENDHTUYEN", objui.getTENDHTUYEN());
        values.put("ChiSoDau", objui.getCHISODAU());
        values.put("ChiSoCuoi", objui.getCHISOCUOI());
        values.put("ChiSoThao", objui.getCHISOTHAO());
        values.put("ChiSoLap", objui.getCHISOLAP());

        values.put("Kltieuthu", objui.getKLTIEUTHU());
        values.put("Code", objui.getCODE());
        values.put("NgayGhi", objui.getNGAYGHI());
        values.put("NgayGhi_TT", objui.getNGAYGHI_TT());
        values.put("Solannhap", objui.getSolannhap());
        values.put("LockGCS", objui.getLockGCS());
        values.put("Statuswrite", objui.getStatuswrite());
        values.put("MaNV_G", objui.getMaNV_G());
        values.put("MaLyDo", objui.getMALYDO());
        values.put("FilePath", objui.getFilePath());
        values.put("Isimage", objui.getISIMAGE());
        try {

            db.update("GHICHISODHTUYEN", values, "MaKey" + " =?", new String[]{String.valueOf(objui.getMakey())});

        } catch (Exception e) {
        } finally {

            db.close();
        }
    }

    /**
     * Empties GHICHISODHTUYEN and then DONGHOTUYEN with no transaction. If the second delete
     * throws, the first stays done and the exception is swallowed.
     */
    public void DeleteDongHoTuyen() {
        SQLiteDatabase db = this.getWritableDatabase();

        try {
            db.delete("GHICHISODHTUYEN", null, null);
            db.delete("DONGHOTUYEN", null, null);
        } catch (Exception e) {
        } finally {

            db.close();
        }
    }

    /**
     * Each column is looked up with getColumnIndexOrThrow, so a query that leaves out any of these
     * columns makes this throw IllegalArgumentException instead of leaving a field unset. Callers
     * such as getDongHoTuyen catch that per row and skip the row.
     */
    public GhiChiSoDHTuyenDTO GetobjTuyenFromCursor(Cursor cursor) {
        GhiChiSoDHTuyenDTO temp = new GhiChiSoDHTuyenDTO();

        String makey = cursor.getString(cursor.getColumnIndexOrThrow("MaKey"));
        String madht = cursor.getString(cursor.getColumnIndexOrThrow("MADHTUYEN"));
        String matuyen = cursor.getString(cursor.getColumnIndexOrThrow("MATUYEN"));
        String madh = cursor.getString(cursor.getColumnIndexOrThrow("MADH"));

        int thang = cursor.getInt(cursor.getColumnIndexOrThrow("Thang"));
        int nam = cursor.getInt(cursor.getColumnIndexOrThrow("Nam"));
        int solanghi = cursor.getInt(cursor.getColumnIndexOrThrow("Solanghi"));
        int dot = cursor.getInt(cursor.getColumnIndexOrThrow("Dot"));
        int STT = cursor.getInt(cursor.getColumnIndexOrThrow("stt"));

        String tendht = cursor.getString(cursor.getColumnIndexOrThrow("TENDHTUYEN"));
        int chisodau = cursor.getInt(cursor.getColumnIndexOrThrow("ChiSoDau"));
        int chisocuoi = cursor.getInt(cursor.getColumnIndexOrThrow("ChiSoCuoi"));
        int chisothao = cursor.getInt(cursor.getColumnIndexOrThrow("ChiSoThao"));
        int chisolap = cursor.getInt(cursor.getColumnIndexOrThrow("ChiSoLap"));

        int kltieuthu = cursor.getInt(cursor.getColumnIndexOrThrow("Kltieuthu"));
        String code = cursor.getString(cursor.getColumnIndexOrThrow("Code"));
        String ngayghi = cursor.getString(cursor.getColumnIndexOrThrow("NgayGhi"));
        String ngayghi_tt = cursor.getString(cursor.getColumnIndexOrThrow("NgayGhi_TT"));
        int statuswrite = cursor.getInt(cursor.getColumnIndexOrThrow("Statuswrite"));

        // GhiChu, the Namghics to Phutghics fields, Longtitude and Latitude come only from columns
        // that addGhiChiSoDHTuyen does not insert, so they hold whatever the table stores for an
        // unwritten column until UpdateSavewriteDHTuyen runs.
        String ghichu = cursor.getString(cursor.getColumnIndexOrThrow("GhiChu"));
        int namghics = cursor.getInt(cursor.getColumnIndexOrThrow("Namghics"));
        int thangghics = cursor.getInt(cursor.getColumnIndexOrThrow("Thangghics"));
        int ngayghics = cursor.getInt(cursor.getColumnIndexOrThrow("Ngayghics"));

        int gioghics = cursor.getInt(cursor.getColumnIndexOrThrow("Gioghics"));
        int phutghics = cursor.getInt(cursor.getColumnIndexOrThrow("Phutghics"));

        String manv_g = cursor.getString(cursor.getColumnIndexOrThrow("MaNV_G"));
        int lockgcs = cursor.getInt(cursor.getColumnIndexOrThrow("LockGCS"));

        String longtitude = cursor.getString(cursor.getColumnIndexOrThrow("Longtitude"));
        String latitude = cursor.getString(cursor.getColumnIndexOrThrow("Latitude"));

        int isimage = cursor.getInt(cursor.getColumnIndexOrThrow("Isimage"));
        int solannhap = cursor.getInt(cursor.getColumnIndexOrThrow("Solannhap"));

        String filepath = cursor.getString(cursor.getColumnIndexOrThrow("FilePath"));
        String malydo = cursor.getString(cursor.getColumnIndexOrThrow("MaLyDo"));

        temp.setMakey(makey);
        temp.setMADHTUYEN(madht);
        temp.setMATUYEN(matuyen);
        temp.setMADH(madh);
        temp.setTHANG(thang);
        temp.setNAM(nam);
        temp.setSOLANGHI(solanghi);
        temp.setDOT(dot);
        temp.setSTT(STT);

        temp.setTENDHTUYEN(tendht);
        temp.setCHISODAU(chisodau);
        temp.setCHISOCUOI(chisocuoi);
        temp.setCHISOTHAO(chisothao);
        temp.setCHISOLAP(chisolap);
        temp.setKLTIEUTHU(kltieuthu);
        temp.setCODE(code);
        temp.setNGAYGHI(ngayghi);
        temp.setNGAYGHI_TT(ngayghi_tt);
        temp.setStatuswrite(statuswrite);

        temp.setGHICHU(ghichu);
        temp.setLockGCS(lockgcs);
        temp.setNamghics(namghics);
        temp.setThangghics(thangghics);
        temp.setNgayghics(ngayghics);
        temp.setGioghics(gioghics);
        temp.setPhutghics(phutghics);
        temp.setMaNV_G(manv_g);

        temp.setLatitude(latitude);
        temp.setLongtitude(longtitude);

        temp.setISIMAGE(isimage);
        temp.setSolannhap(solannhap);
        temp.setFilePath(filepath);
        temp.setMALYDO(malydo);
        return temp;

    }

    /**
     * Runs a caller-built SQL string with no bound arguments, so any values must already be inside
     * the text.
     */
    public ArrayList<GhiChiSoDHTuyenDTO> getDongHoTuyen(String query) {
        return getDongHoTuyen(query, null);
    }

    /**
     * Shared reader for Get and getListForDHTuyen: runs the query, maps each row, then closes the
     * cursor and the database before returning.
     */
    private ArrayList<GhiChiSoDHTuyenDTO> getDongHoTuyen(String query, String[] args) {
        ArrayList<GhiChiSoDHTuyenDTO> CusList = new ArrayList<GhiChiSoDHTuyenDTO>();

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(query, args);

        // On an empty result, moveToFirst leaves the cursor after the last row, so the loop body
        // never runs and an empty list comes back.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            // A row that fails to map is dropped silently. If the query lacks a mapped column,
            // every row fails and the list is empty even though rows matched.
            try {
                GhiChiSoDHTuyenDTO temp = GetobjTuyenFromCursor(cursor);
                CusList.add(temp);
            } catch (Exception e) {

            }

            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return CusList;
    }

    /**
     * Same loop as getDongHoTuyen, but with an inline query for one month and year restricted to
     * Statuswrite 1.
     */
    public ArrayList<GhiChiSoDHTuyenDTO> getDongHoTuyenNotSendToServer(int thang_ui, int nam_ui) {
        ArrayList<GhiChiSoDHTuyenDTO> CusList = new ArrayList<GhiChiSoDHTuyenDTO>();


        SQLiteDatabase db = this.getReadableDatabase();

        // The ints are concatenated straight into the SQL, so thang 3 gives the clause "Thang = 3
        // AND Nam=" followed by the year and "AND Statuswrite = 1".
        String qr = "SELECT * FROM GHICHISODHTUYEN WHERE " +
                " Thang" + " = " + thang_ui + " AND Nam=" + nam_ui + " AND Statuswrite = 1";
        Cursor cursor = db.rawQuery(qr, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            try {
                GhiChiSoDHTuyenDTO temp = GetobjTuyenFromCursor(cursor);
                CusList.add(temp);
            } catch (Exception e) {

            }

            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return CusList;
    }

    /**
     * Rows for one MADHTUYEN in a given month and year, ordered by Dot; the con parameter is not
     * read.
     */
    public ArrayList<GhiChiSoDHTuyenDTO> getListForDHTuyen(Context con,
                                                           int thang, int nam, String madht) {
        ArrayList<GhiChiSoDHTuyenDTO> CusList = new ArrayList<GhiChiSoDHTuyenDTO>();

        CusList.clear();
        // madht is bound through the ? placeholder while thang and nam are inlined as numbers.
        String qr = "SELECT * FROM GHICHISODHTUYEN WHERE " + " MADHTUYEN" + " = ?"
                + " AND " + "Thang" + " =" + thang + " AND " + "Nam" + " ="
                + nam
                + " ORDER BY Dot";


        // String.valueOf on a null madht yields the text "null", which is then bound and matched
        // literally.
        return getDongHoTuyen(qr, new String[]{String.valueOf(madht)});
    }

    /**
     * Returns the first row for the key, or null when none exists. If MaKey is duplicated, the row
     * with the lowest Stt wins; SQLite matches Stt to the stt column regardless of case.
     */
    public GhiChiSoDHTuyenDTO Get(String makey) {
        ArrayList<GhiChiSoDHTuyenDTO> CusList = new ArrayList<GhiChiSoDHTuyenDTO>();

        String qr = String.format("SELECT *  FROM %s  WHERE  %s=? ORDER BY  Stt ", "GHICHISODHTUYEN", "MaKey");
        CusList = getDongHoTuyen(qr, new String[]{String.valueOf(makey)});
        if (CusList.size() > 0)
            return CusList.get(0);
        else
            return null;
    }

    /**
     * Saves the result of recording a reading: the counter, consumption, code, the split time
     * fields, employee, status, coordinates, note, reason, entry count and lock flag. It returns
     * the number of rows changed, which is 0 when MaKey matches nothing. Nothing is caught here,
     * so SQLite errors reach the caller.
     */
    public int UpdateSavewriteDHTuyen(GhiChiSoDHTuyenDTO objui) {
        int kq = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("Code", objui.getCODE());
        values.put("ChiSoCuoi", objui.getCHISOCUOI());
        values.put("Kltieuthu", objui.getKLTIEUTHU());

        values.put("Namghics", objui.getNamghics());
        values.put("Thangghics", objui.getThangghics());
        values.put("Ngayghics", objui.getNgayghics());
        values.put("Gioghics", objui.getGioghics());
        values.put("Phutghics", objui.getPhutghics());

        values.put("MaNV_G", objui.getMaNV_G());
        values.put("Statuswrite", objui.getStatuswrite());

        values.put("Longtitude", objui.getLongtitude());
        values.put("Latitude", objui.getLatitude());
        values.put("GhiChu", objui.getGHICHU());
        values.put("MaLyDo", objui.getMALYDO());

        values.put("Solannhap", objui.getSolannhap());
        values.put("LockGCS", objui.getLockGCS());

        kq = db.update("GHICHISODHTUYEN", values, "MaKey" + " =?",
                new String[]{String.valueOf(objui.getMakey())});

        return kq;
    }

    /**
     * Sets Statuswrite to 2 for one key, which takes the row out of the Statuswrite 1 sets used by
     * getDongHoTuyenNotSendToServer and CheckNotSend. The result of update is ignored.
     */
    public void UpdateSendDHTuyenStatuswrite(String makey) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("Statuswrite", 2);

        db.update("GHICHISODHTUYEN", values, "MaKey" + " =?", new String[]{String.valueOf(makey)});

        db.close();
    }

    /**
     * Changes only FilePath and Isimage and returns the number of rows updated. All other columns
     * keep their values.
     */
    public int UpdateTakePictureDHTuyen(GhiChiSoDHTuyenDTO objui) {
        int kq = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("FilePath", objui.getFilePath());
        values.put("Isimage", objui.getISIMAGE());

        kq = db.update("GHICHISODHTUYEN", values, "MaKey" + " =?",
                new String[]{String.valueOf(objui.getMakey())});
        db.close();
        return kq;

    }

    /**
     * Changes only FilePath and leaves Isimage untouched, unlike UpdateTakePictureDHTuyen. It
     * returns the count of updated rows.
     */
    public int UpdateFilepathDHTuyen(String makey, String filepath) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("FilePath", filepath);

        return db.update("GHICHISODHTUYEN", values, "MaKey" + " =?",
                new String[]{String.valueOf(makey)});
    }

    public void UpdateSendGhichuDHTuyen(String makey, String ghichu) {

        SQLiteDatabase db = this.getWritableDatabase();

        // The update runs inside a transaction. setTransactionSuccessful is reached only if update
        // does not throw, so endTransaction in finally commits on success and rolls back
        // otherwise.
        db.beginTransaction();

        try {

            ContentValues values = new ContentValues();

            values.put("GhiChu", ghichu);

            db.update("GHICHISODHTUYEN", values, "MaKey" + " =?",
                    new String[]{String.valueOf(makey)});

            db.setTransactionSuccessful();
        } catch (Exception ex) {
        } finally {
            db.endTransaction();
            db.close();
        }

    }

    /**
     * Counts the rows for a month and year whose Statuswrite is 1 by fetching them all and reading
     * getCount.
     */
    public int CheckNotSend(int thang, int nam) {
        try {

            SQLiteDatabase db = this.getReadableDatabase();
            // String.format with %s puts the ints into the SQL as plain digits, so thang 3 gives
            // "Thang= 3".
            String selectQuery = String.format("SELECT * FROM  %s WHERE Thang= %s AND Nam=%s AND Statuswrite = 1", "GHICHISODHTUYEN", thang, nam);
            Cursor cursor = db.rawQuery(selectQuery, null);
            int count = cursor.getCount();

            cursor.close();
            return count;
        } catch (Exception ex) {
        }
        return 0;
    }

    /**
     * Same two deletes in the same order as DeleteDongHoTuyen, but without a try block, so an
     * exception reaches the caller and skips db.close.
     */
    public void DeletedDHTuyen() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("GHICHISODHTUYEN", null, null);
        db.delete("DONGHOTUYEN", null, null);
        db.close();
    }
}
