/*
 * Stores and reads rows of the GHICHISODHT table, each keyed by MaKey and carrying MADHT, Thang,
 * Nam, Dot, several ChiSo columns and a Statuswrite value. Reads go through getDongHoTong or
 * through getDongHoTongNotSendToServer, which repeats the same mapping of every column into a
 * GhiChiSoDHTDTO. Writes go through several update methods, each matching on MaKey and each
 * changing a different subset of columns. Rows with Statuswrite 1 are the ones selected by
 * getDongHoTongNotSendToServer and counted by CheckNotSend. UpdateSendDHTStatuswrite sets a row to
 * 2, which removes it from both of those results.
 */
package com.elnoro.admin.Quawaco.Dao.GhiChiSo.DHT;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnoro.admin.Quawaco.DTO.GhiChiSo.DHT.GhiChiSoDHTDTO;
import com.elnoro.admin.Quawaco.Dao.Main.DatabaseHandler;

import java.util.ArrayList;

public class GhiChiSoDHTDao extends DatabaseHandler {
    public GhiChiSoDHTDao(Context context) {
        super(context);
    }

    /**
     * Inserts a full row. GhiChu, Namghics through Phutghics, Longtitude and Latitude are not
     * written here, so they keep the table's default until UpdateSavewriteDHT or
     * UpdateSendGhichuDHT sets them. Exceptions are caught and ignored, and the method returns
     * nothing, so the caller cannot tell whether the row was added.
     */
    public void addGhiChiSoDHT(GhiChiSoDHTDTO objui) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("MaKey", objui.getMakey());
        values.put("MADHT", objui.getMADHT());
        values.put("Thang", objui.getTHANG());
        values.put("Nam", objui.getNAM());
        values.put("Solanghi", objui.getSOLANGHI());
        values.put("Dot", objui.getDOT());
        values.put("stt", objui.getSTT());
        values.put("TENDHT", objui.getTENDHT());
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
        values.put("FilePath", objui.getFilePath());
        values.put("Isimage", objui.getISIMAGE());

        try {
            db.insert("GHICHISODHT", null, values);
        } catch (Exception ignored) {
        } finally {
            db.close();
        }
        db.close();
    }


    /**
     * Rewrites every column that addGhiChiSoDHT inserts, except MaKey, on the row whose MaKey
     * matches. When no row matches, nothing changes and no error is raised. Any exception is
     * swallowed.
     */
    public void UpdateGhiChiSoDHT(GhiChiSoDHTDTO objui) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("MADHT", objui.getMADHT());
        values.put("Thang", objui.getTHANG());
        values.put("Nam", objui.getNAM());
        values.put("Solanghi", objui.getSOLANGHI());
        values.put("Dot", objui.getDOT());
        values.put("stt", objui.getSTT());
        values.put("TENDHT", objui.getTENDHT());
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
        values.put("FilePath", objui.getFilePath());
        values.put("Isimage", objui.getISIMAGE());

        try {
            db.update("GHICHISODHT", values, "MaKey =?", new String[]{String.valueOf(objui.getMakey())});
        } catch (Exception ignored) {
        } finally {
            db.close();
        }
        db.close();
    }

    public void DeleteDongHoTong() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Both tables are emptied through one handle, GHICHISODHT first. An exception in the
            // first delete skips the second.
            db.delete("GHICHISODHT", null, null);
            db.delete("DONGHOTONG", null, null);
        } catch (Exception ignored) {
        } finally {
            db.close();
        }
        db.close();
    }

    /**
     * Runs the query as given, so it must select every column read below. If a column is missing,
     * getColumnIndexOrThrow throws, and the empty catch skips only that row rather than ending the
     * loop. Unlike DongHoTongDao, STT comes from the stored stt column, not from the row's
     * position. An exception from rawQuery itself is not caught and reaches the caller.
     */
    public ArrayList<GhiChiSoDHTDTO> getDongHoTong(String query) {
        ArrayList<GhiChiSoDHTDTO> CusList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        // On an empty result, moveToFirst leaves isAfterLast true, so the loop body never runs and
        // an empty list is returned.
        cursor.moveToFirst();
        // looping through all rows and adding to list
        while (!cursor.isAfterLast()) {
            try {
                String makey = cursor.getString(cursor.getColumnIndexOrThrow("MaKey"));
                String mADHT = cursor.getString(cursor.getColumnIndexOrThrow("MADHT"));
                int thang = cursor.getInt(cursor.getColumnIndexOrThrow("Thang"));
                int nam = cursor.getInt(cursor.getColumnIndexOrThrow("Nam"));
                int solanghi = cursor.getInt(cursor.getColumnIndexOrThrow("Solanghi"));
                int dot = cursor.getInt(cursor.getColumnIndexOrThrow("Dot"));
                int STT = cursor.getInt(cursor.getColumnIndexOrThrow("stt"));
                String TENDHT = cursor.getString(cursor.getColumnIndexOrThrow("TENDHT"));
                int CHISODAU = cursor.getInt(cursor.getColumnIndexOrThrow("ChiSoDau"));
                int CHISOCUOI = cursor.getInt(cursor.getColumnIndexOrThrow("ChiSoCuoi"));
                int CHISOTHAO = cursor.getInt(cursor.getColumnIndexOrThrow("ChiSoThao"));
                int CHISOLAP = cursor.getInt(cursor.getColumnIndexOrThrow("ChiSoLap"));
                int kLTIEUTHU = cursor.getInt(cursor.getColumnIndexOrThrow("Kltieuthu"));
                String CODE = cursor.getString(cursor.getColumnIndexOrThrow("Code"));
                String NGAYGHI = cursor.getString(cursor.getColumnIndexOrThrow("NgayGhi"));
                String NGAYGHI_TT = cursor.getString(cursor.getColumnIndexOrThrow("NgayGhi_TT"));
                int Statuswrite = cursor.getInt(cursor.getColumnIndexOrThrow("Statuswrite"));
                String GhiChu = cursor.getString(cursor.getColumnIndexOrThrow("GhiChu"));
                // For these int columns, getInt returns 0 when the stored value is NULL. This
                // covers rows that UpdateSavewriteDHT has not yet touched.
                int namghics = cursor.getInt(cursor.getColumnIndexOrThrow("Namghics"));
                int thangghics = cursor.getInt(cursor.getColumnIndexOrThrow("Thangghics"));
                int ngayghics = cursor.getInt(cursor.getColumnIndexOrThrow("Ngayghics"));
                int gioghics = cursor.getInt(cursor.getColumnIndexOrThrow("Gioghics"));
                int phutghics = cursor.getInt(cursor.getColumnIndexOrThrow("Phutghics"));
                String MaNV_G = cursor.getString(cursor.getColumnIndexOrThrow("MaNV_G"));
                int LockGCS = cursor.getInt(cursor.getColumnIndexOrThrow("LockGCS"));
                String Longtitude = cursor.getString(cursor.getColumnIndexOrThrow("Longtitude"));
                String Latitude = cursor.getString(cursor.getColumnIndexOrThrow("Latitude"));
                int Isimage = cursor.getInt(cursor.getColumnIndexOrThrow("Isimage"));
                int Solannhap = cursor.getInt(cursor.getColumnIndexOrThrow("Solannhap"));
                String FilePath = cursor.getString(cursor.getColumnIndexOrThrow("FilePath"));
                GhiChiSoDHTDTO temp = new GhiChiSoDHTDTO();
                temp.setMakey(makey);
                temp.setMADHT(mADHT);
                temp.setTHANG(thang);
                temp.setNAM(nam);
                temp.setSOLANGHI(solanghi);
                temp.setDOT(dot);
                temp.setSTT(STT);
                temp.setTENDHT(TENDHT);
                temp.setCHISODAU(CHISODAU);
                temp.setCHISOCUOI(CHISOCUOI);
                temp.setCHISOTHAO(CHISOTHAO);
                temp.setCHISOLAP(CHISOLAP);
                temp.setKLTIEUTHU(kLTIEUTHU);
                temp.setCODE(CODE);
                temp.setNGAYGHI(NGAYGHI);
                temp.setNGAYGHI_TT(NGAYGHI_TT);
                temp.setStatuswrite(Statuswrite);
                temp.setGHICHU(GhiChu);
                temp.setLockGCS(LockGCS);
                temp.setNamghics(namghics);
                temp.setThangghics(thangghics);
                temp.setNgayghics(ngayghics);
                temp.setGioghics(gioghics);
                temp.setPhutghics(phutghics);
                temp.setMaNV_G(MaNV_G);
                temp.setLatitude(Latitude);
                temp.setLongtitude(Longtitude);
                temp.setISIMAGE(Isimage);
                temp.setSolannhap(Solannhap);
                temp.setFilePath(FilePath);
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
     * Uses the same column mapping as getDongHoTong but builds its own query for one Thang and Nam
     * with Statuswrite=1. For example, Thang 3 and Nam 24 give WHERE Thang = 3 AND Nam=24 AND
     * Statuswrite=1. There is no ORDER BY, so rows come back in whatever order SQLite yields them.
     */
    public ArrayList<GhiChiSoDHTDTO> getDongHoTongNotSendToServer(int Thang, int Nam) {
        ArrayList<GhiChiSoDHTDTO> CusList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String qr = "SELECT * FROM GHICHISODHT WHERE  Thang = " + Thang + " AND Nam=" + Nam + " AND Statuswrite=1";
        Cursor cursor = db.rawQuery(qr, null);
        cursor.moveToFirst();
        // looping through all rows and adding to list
        while (!cursor.isAfterLast()) {
            // A row whose columns cannot be read is skipped by the empty catch, and the loop
            // continues with the next row.
            try {
                String makey = cursor.getString(cursor.getColumnIndexOrThrow("MaKey"));
                String mADHT = cursor.getString(cursor.getColumnIndexOrThrow("MADHT"));
                int thang = cursor.getInt(cursor.getColumnIndexOrThrow("Thang"));
                int nam = cursor.getInt(cursor.getColumnIndexOrThrow("Nam"));
                int solanghi = cursor.getInt(cursor.getColumnIndexOrThrow("Solanghi"));
                int dot = cursor.getInt(cursor.getColumnIndexOrThrow("Dot"));
                int STT = cursor.getInt(cursor.getColumnIndexOrThrow("stt"));
                String TENDHT = cursor.getString(cursor.getColumnIndexOrThrow("TENDHT"));
                int CHISODAU = cursor.getInt(cursor.getColumnIndexOrThrow("ChiSoDau"));
                int CHISOCUOI = cursor.getInt(cursor.getColumnIndexOrThrow("ChiSoCuoi"));
                int CHISOTHAO = cursor.getInt(cursor.getColumnIndexOrThrow("ChiSoThao"));
                int CHISOLAP = cursor.getInt(cursor.getColumnIndexOrThrow("ChiSoLap"));
                int kLTIEUTHU = cursor.getInt(cursor.getColumnIndexOrThrow("Kltieuthu"));
                String CODE = cursor.getString(cursor.getColumnIndexOrThrow("Code"));
                String NGAYGHI = cursor.getString(cursor.getColumnIndexOrThrow("NgayGhi"));
                String NGAYGHI_TT = cursor.getString(cursor.getColumnIndexOrThrow("NgayGhi_TT"));
                int Statuswrite = cursor.getInt(cursor.getColumnIndexOrThrow("Statuswrite"));
                String GhiChu = cursor.getString(cursor.getColumnIndexOrThrow("GhiChu"));
                int namghics = cursor.getInt(cursor.getColumnIndexOrThrow("Namghics"));
                int thangghics = cursor.getInt(cursor.getColumnIndexOrThrow("Thangghics"));
                int ngayghics = cursor.getInt(cursor.getColumnIndexOrThrow("Ngayghics"));
                int gioghics = cursor.getInt(cursor.getColumnIndexOrThrow("Gioghics"));
                int phutghics = cursor.getInt(cursor.getColumnIndexOrThrow("Phutghics"));
                String MaNV_G = cursor.getString(cursor.getColumnIndexOrThrow("MaNV_G"));
                int LockGCS = cursor.getInt(cursor.getColumnIndexOrThrow("LockGCS"));
                String Longtitude = cursor.getString(cursor.getColumnIndexOrThrow("Longtitude"));
                String Latitude = cursor.getString(cursor.getColumnIndexOrThrow("Latitude"));
                int Isimage = cursor.getInt(cursor.getColumnIndexOrThrow("Isimage"));
                int Solannhap = cursor.getInt(cursor.getColumnIndexOrThrow("Solannhap"));
                String FilePath = cursor.getString(cursor.getColumnIndexOrThrow("FilePath"));
                GhiChiSoDHTDTO temp = new GhiChiSoDHTDTO();
                temp.setMakey(makey);
                temp.setMADHT(mADHT);
                temp.setTHANG(thang);
                temp.setNAM(nam);
                temp.setSOLANGHI(solanghi);
                temp.setDOT(dot);
                temp.setSTT(STT);
                temp.setTENDHT(TENDHT);
                temp.setCHISODAU(CHISODAU);
                temp.setCHISOCUOI(CHISOCUOI);
                temp.setCHISOTHAO(CHISOTHAO);
                temp.setCHISOLAP(CHISOLAP);
                temp.setKLTIEUTHU(kLTIEUTHU);
                temp.setCODE(CODE);
                temp.setNGAYGHI(NGAYGHI);
                temp.setNGAYGHI_TT(NGAYGHI_TT);
                temp.setStatuswrite(Statuswrite);
                temp.setGHICHU(GhiChu);
                temp.setLockGCS(LockGCS);
                temp.setNamghics(namghics);
                temp.setThangghics(thangghics);
                temp.setNgayghics(ngayghics);
                temp.setGioghics(gioghics);
                temp.setPhutghics(phutghics);
                temp.setMaNV_G(MaNV_G);
                temp.setLatitude(Latitude);
                temp.setLongtitude(Longtitude);
                temp.setISIMAGE(Isimage);
                temp.setSolannhap(Solannhap);
                temp.setFilePath(FilePath);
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
     * Lists the rows of one MADHT for the given Thang and Nam, ordered by Dot. Single quotes in
     * the code are doubled so the value stays inside the literal. A null Madht becomes the text
     * null.
     */
    public ArrayList<GhiChiSoDHTDTO> getListForDHT(Context con, int Thang, int Nam, String Madht) {
        ArrayList<GhiChiSoDHTDTO> CusList;
        CusList = new ArrayList<>();
        CusList.clear();
        String qr = "SELECT * FROM GHICHISODHT WHERE MADHT = '" + String.valueOf(Madht).replace("'", "''") + "' AND Thang =" + Thang + " AND Nam =" + Nam + " ORDER BY Dot";
        CusList = getDongHoTong(qr);
        return CusList;
    }

    public GhiChiSoDHTDTO Get(String makey) {
        GhiChiSoDHTDTO obj = null;
        ArrayList<GhiChiSoDHTDTO> CusList = new ArrayList<>();
        // Matches on MaKey and returns the first row after ORDER BY Stt, or null when none match.
        // SQLite column names are case-insensitive, so Stt refers to the stt column.
        String qr = String.format("SELECT *  FROM GHICHISODHT  WHERE  %s='%s' ORDER BY  Stt ", "MaKey", String.valueOf(makey).replace("'", "''"));
        CusList = getDongHoTong(qr);
        if (CusList.size() > 0) {
            obj = CusList.get(0);
        }
        return obj;
    }

    /**
     * Writes Code, ChiSoCuoi, Kltieuthu, Namghics through Phutghics, MaNV_G, Statuswrite,
     * Longtitude, Latitude, GhiChu, Solannhap and LockGCS for one MaKey. ChiSoDau, ChiSoThao,
     * ChiSoLap, FilePath and the other inserted columns keep their current values.
     */
    public int UpdateSavewriteDHT(GhiChiSoDHTDTO objui) {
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
        values.put("Solannhap", objui.getSolannhap());
        values.put("LockGCS", objui.getLockGCS());
        // Returns the number of rows updated, which is 0 if MaKey matches nothing. Exceptions from
        // opening the database or from update are not caught here and reach the caller.
        return db.update("GHICHISODHT", values, "MaKey=?", new String[]{String.valueOf(objui.getMakey())});
    }

    /**
     * Sets Statuswrite to 2 for one MaKey, which drops the row from the Statuswrite = 1 filters in
     * getDongHoTongNotSendToServer and CheckNotSend. The update count is discarded.
     */
    public void UpdateSendDHTStatuswrite(String makey) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Statuswrite", 2);
        db.update("GHICHISODHT", values, "MaKey=?", new String[]{String.valueOf(makey)});
    }

    /**
     * Writes only FilePath and Isimage for the row with this MaKey. Returns the number of rows
     * changed.
     */
    public int UpdateTakePictureDHT(GhiChiSoDHTDTO objui) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("FilePath", objui.getFilePath());
        values.put("Isimage", objui.getISIMAGE());
        return db.update("GHICHISODHT", values, "MaKey=?", new String[]{String.valueOf(objui.getMakey())});
    }

    /**
     * Changes only FilePath and leaves Isimage as it is. Returns 0 when no row has this MaKey.
     */
    public int UpdateFilepathDHT(String makey, String filepath) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("FilePath", filepath);
        return db.update("GHICHISODHT", values, "MaKey =?", new String[]{String.valueOf(makey)});
    }

    /**
     * Updates GhiChu inside a transaction. setTransactionSuccessful marks the change, and it is
     * committed when endTransaction runs in finally.
     */
    public void UpdateSendGhichuDHT(String makey, String ghichu) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("GhiChu", ghichu);
            db.update("GHICHISODHT", values, "MaKey =?", new String[]{String.valueOf(makey)});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // If update throws, the transaction ends here without the success mark, so the change
            // is rolled back. The inTransaction check in finally then stops endTransaction from
            // being called a second time.
            db.endTransaction();
        } finally {
            if (db.inTransaction()) {
                db.endTransaction();
            }
            db.close();
        }
    }

    public int CheckNotSend(int thang, int nam) {
        try {
            // String.format turns the int arguments into their decimal text. For example, thang 4
            // and nam 12 give Thang= 4 AND Nam=12 AND Statuswrite = 1.
            String countQuery = String.format("SELECT * FROM  %s WHERE Thang= %s AND Nam=%s AND Statuswrite = 1", "GHICHISODHT", thang, nam);
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(countQuery, null);
            // Only the number of matching rows is used. Any exception, including one raised while
            // opening the database, makes the method return 0, the same result as no matching
            // rows.
            int count = cursor.getCount();
            cursor.close();
            return count;
        } catch (Exception ignored) {
        }
        return 0;
    }

    /**
     * Empties GHICHISODHT and then DONGHOTONG, like DeleteDongHoTong. Here there is no try, so an
     * exception from either delete reaches the caller.
     */
    public void DeletedDHT() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("GHICHISODHT", null, null);
        db.delete("DONGHOTONG", null, null);
        db.close();
    }
}
