/*
 * Reads and writes rows of the GHICHISOBIG table through the SQLite helper it extends, mapping
 * each row to and from a GhiChiSoBigDTO. addCustomer inserts a whole row, Update rewrites nearly
 * every column of the row with a given MaKey, and the many narrow Update methods each change only
 * a few columns of that row. Every read goes through getKhachHang, which runs a query and turns
 * each result row into a DTO with GetGhiChiSoFromCussor. Most methods open their own database
 * handle and close it before they return, so no connection is held between calls. Status columns
 * such as Statuswrite, Statusinfor, LockGCS and HETNO move between fixed numeric codes set by
 * these methods.
 */
package com.elnoro.admin.Quawaco.Dao.GhiChiSo.Big;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnoro.admin.Quawaco.DTO.GhiChiSo.Big.GhiChiSoBigDTO;
import com.elnoro.admin.Quawaco.Dao.Main.DatabaseHandler;

import java.util.ArrayList;

/**
 * Every single-row update and lookup here selects its row by MaKey. addCustomer writes that key
 * once and Update never rewrites it, so MaKey is what links a DTO back to its stored row.
 */
public class GhiChiSoBigDao extends DatabaseHandler {


    public GhiChiSoBigDao(Context con) {
        super(con);
    }

    /**
     * Builds one ContentValues from the DTO's fields and inserts it as a new row. HETNO, INBN,
     * INGB, the Namghics to Phutghics time columns and Longtitude/Latitude are not written here,
     * so they take the table's defaults until a later update sets them. SQLiteDatabase.insert
     * reports a failure such as a constraint conflict by returning -1, and that value is ignored,
     * so a failed insert gives the caller no sign.
     */
    public void addCustomer(GhiChiSoBigDTO objui) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("MaKey", objui.getMakey());
        values.put("IDKH", objui.getIDKH());
        values.put("Thang", objui.getTHANG());
        values.put("Nam", objui.getNAM());
        values.put("Dot", objui.getDOT());
        values.put("SoLanGhi", objui.getSOLANGHI());
        values.put("stt", objui.getSTT());
        values.put("Madp", objui.getMADP());
        values.put("Tendp", objui.getTENDP());
        values.put("TenKH", objui.getTENKH());
        values.put("Diachi", objui.getDIACHI());
        values.put("SONHA", objui.getSONHA());
        values.put("SoDT", objui.getSDT());
        values.put("SoDT2", objui.getSDT2());
        values.put("CMND", objui.getCmnd());
        values.put("ChiSoDau", objui.getCHISODAU());
        values.put("ChiSoCuoi", objui.getCHISOCUOI());
        values.put("Kltieuthu", objui.getKLTIEUTHU());
        values.put("THBT", objui.getTHBT());
        values.put("TBTT", objui.getTBTT());
        values.put("Code", objui.getCODE());
        values.put("NgayGhi", objui.getNGAYGHI());
        values.put("NgayGhi_TT", objui.getNGAYGHI_TT());
        values.put("ChiSoDau_T1", objui.getCHISODAU_T1());
        values.put("ChiSoCuoi_T1", objui.getCHISOCUOI_T1());
        values.put("Kltieuthu_T1", objui.getKLTIEUTHU_T1());
        values.put("ChiSoDau_T2", objui.getCHISODAU_T2());
        values.put("ChiSoCuoi_T2", objui.getCHISOCUOI_T2());
        values.put("Kltieuthu_T2", objui.getKLTIEUTHU_T2());
        values.put("ChiSoDau_T3", objui.getCHISODAU_T3());
        values.put("ChiSoCuoi_T3", objui.getCHISOCUOI_T3());
        values.put("Kltieuthu_T3", objui.getKLTIEUTHU_T3());
        values.put("CSTDH", objui.getCSTDH());
        values.put("CSLDH", objui.getCSLDH());
        values.put("MAMDSD", objui.getMAMDSD());
        values.put("MADH", objui.getMADH());
        values.put("MALDH", objui.getMALDH());
        values.put("KICHCODH", objui.getKICHCODH());
        values.put("DINHMUC", objui.getDINHMUC());
        values.put("LockGCS", objui.getLockGCS());

        values.put("Solannhap", objui.getSolannhap());
        values.put("Statuswrite", objui.getStatuswrite());
        values.put("TTSD", objui.getTTSD());
        values.put("MaNV_G", objui.getMaNV_G());

        values.put("TENLKH", objui.getTenLKH());
        values.put("Ismoi", objui.getISMOI());

        values.put("MAQUAN", objui.getMAQUAN());
        values.put("MAPHUONG", objui.getMAPHUONG());
        values.put("MAKP", objui.getMAKP());
        values.put("MATHON", objui.getMATHON());
        values.put("MADPLD", objui.getMADPLD());
        values.put("MANGO", objui.getMANGO());
        // Statusinfor always starts at 0 here. UpdateSaveStt and UpdateSaveInfor set it to 1, and
        // UpdateSendInfor sets it to 2.
        values.put("Statusinfor", 0);
        values.put("SOHO", objui.getSOHO());
        values.put("SONK", objui.getSONK());
        values.put("ISIMAGE", objui.getISIMAGE());
        values.put("HESODH", objui.getHESODH());

        values.put("TIENNUOC", objui.getTIENNUOC());
        values.put("TIENTHUE", objui.getTIENTHUE());
        values.put("TIENPHIMT", objui.getTIENPHIBVMT());
        values.put("TONGTIEN", objui.getTONGTIEN());

        values.put("TIEN_DTDN", objui.getTIEN_DTDN());
        values.put("TIENTHUE_DTDN", objui.getTIENTHUE_DTDN());
        values.put("PT_TIENTHUE_DTDN", objui.getPT_TIENTHUE_DTDN());
        values.put("TONGTIEN_DTDN", objui.getTONGTIEN_DTDN());

        values.put("FilePath", objui.getFilePath());
        values.put("GhiChu", objui.getGHICHU());
        try {
            db.insert("GHICHISOBIG", null, values);   // insert row
        } finally {
            db.close();// closing connection
        }
    }

    /**
     * Rewrites the data columns of the row whose MaKey matches objui's key. It returns the
     * changed-row count cast from long to int: 1 for a match, 0 when no row has that key or when
     * anything throws. Unlike addCustomer, it also writes HETNO, INBN and INGB, so whatever the
     * DTO holds for them replaces the stored values. The time columns and Longtitude/Latitude are
     * left untouched.
     */
    public int Update(GhiChiSoBigDTO objui) {
        SQLiteDatabase db = null;
        long ui_ = 0;
        try {
            String makey = objui.getMakey();
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("IDKH", objui.getIDKH());
            values.put("Thang", objui.getTHANG());
            values.put("Nam", objui.getNAM());
            values.put("Dot", objui.getDOT());
            values.put("SoLanGhi", objui.getSOLANGHI());
            values.put("stt", objui.getSTT());
            values.put("Madp", objui.getMADP());
            values.put("Tendp", objui.getTENDP());
            values.put("TenKH", objui.getTENKH());
            values.put("Diachi", objui.getDIACHI());
            values.put("SONHA", objui.getSONHA());
            values.put("SoDT", objui.getSDT());
            values.put("SoDT2", objui.getSDT2());
            values.put("CMND", objui.getCmnd());
            values.put("ChiSoDau", objui.getCHISODAU());
            values.put("ChiSoCuoi", objui.getCHISOCUOI());
            values.put("Kltieuthu", objui.getKLTIEUTHU());
            values.put("THBT", objui.getTHBT());
            values.put("TBTT", objui.getTBTT());
            values.put("Code", objui.getCODE());
            values.put("NgayGhi", objui.getNGAYGHI());
            values.put("NgayGhi_TT", objui.getNGAYGHI_TT());
            values.put("ChiSoDau_T1", objui.getCHISODAU_T1());
            values.put("ChiSoCuoi_T1", objui.getCHISOCUOI_T1());
            values.put("Kltieuthu_T1", objui.getKLTIEUTHU_T1());
            values.put("ChiSoDau_T2", objui.getCHISODAU_T2());
            values.put("ChiSoCuoi_T2", objui.getCHISOCUOI_T2());
            values.put("Kltieuthu_T2", objui.getKLTIEUTHU_T2());
            values.put("ChiSoDau_T3", objui.getCHISODAU_T3());
            values.put("ChiSoCuoi_T3", objui.getCHISOCUOI_T3());
            values.put("Kltieuthu_T3", objui.getKLTIEUTHU_T3());
            values.put("CSTDH", objui.getCSTDH());
            values.put("CSLDH", objui.getCSLDH());
            values.put("MAMDSD", objui.getMAMDSD());
            values.put("MADH", objui.getMADH());
            values.put("MALDH", objui.getMALDH());
            values.put("KICHCODH", objui.getKICHCODH());
            values.put("DINHMUC", objui.getDINHMUC());
            values.put("LockGCS", objui.getLockGCS());
            values.put("Solannhap", objui.getSolannhap());
            values.put("Statuswrite", objui.getStatuswrite());
            values.put("TTSD", objui.getTTSD());
            values.put("MaNV_G", objui.getMaNV_G());

            values.put("TENLKH", objui.getTenLKH());
            values.put("Ismoi", objui.getISMOI());

            values.put("MAQUAN", objui.getMAQUAN());
            values.put("MAPHUONG", objui.getMAPHUONG());
            values.put("MAKP", objui.getMAKP());
            values.put("MATHON", objui.getMATHON());
            values.put("MADPLD", objui.getMADPLD());
            values.put("MANGO", objui.getMANGO());
            // Every full rewrite resets Statusinfor to 0, which discards a 1 or 2 left by
            // UpdateSaveStt, UpdateSaveInfor or UpdateSendInfor.
            values.put("Statusinfor", 0);
            values.put("SOHO", objui.getSOHO());
            values.put("SONK", objui.getSONK());
            values.put("HETNO", objui.getHETNO());
            values.put("ISIMAGE", objui.getISIMAGE());
            values.put("HESODH", objui.getHESODH());

            values.put("TIENNUOC", objui.getTIENNUOC());
            values.put("TIENTHUE", objui.getTIENTHUE());
            values.put("TIENPHIMT", objui.getTIENPHIBVMT());
            values.put("TONGTIEN", objui.getTONGTIEN());

            values.put("TIEN_DTDN", objui.getTIEN_DTDN());
            values.put("TIENTHUE_DTDN", objui.getTIENTHUE_DTDN());
            values.put("PT_TIENTHUE_DTDN", objui.getPT_TIENTHUE_DTDN());
            values.put("TONGTIEN_DTDN", objui.getTONGTIEN_DTDN());

            values.put("FilePath", objui.getFilePath());
            values.put("GhiChu", objui.getGHICHU());

            values.put("INBN", objui.getINBN());
            values.put("INGB", objui.getINGB());


            // The key is bound through the ? placeholder, not spliced into the SQL. String.valueOf
            // turns a null key into the text "null", so a DTO without a key matches no real row.
            ui_ = db.update("GHICHISOBIG", values, "MaKey=?", new String[]{String.valueOf(makey)});


        } catch (Exception e) {
            // Returning from the catch still runs the finally block, so the handle is closed on
            // this path too.
            return 0;
        } finally {
            db.close();
        }

        return (int) ui_;
    }

    //lay thong tin 1 khachhang qua cursor
    public GhiChiSoBigDTO GetGhiChiSoFromCussor(Cursor cur) {

        // Copies the cursor's current row into a new DTO without moving the cursor, so the caller
        // must position it first. getColumnIndexOrThrow throws IllegalArgumentException for any
        // column the query did not return, so the query has to return every column read here, as
        // SELECT * on GHICHISOBIG does.
        GhiChiSoBigDTO obj = new GhiChiSoBigDTO();

        String makey = cur.getString(cur.getColumnIndexOrThrow("MaKey"));
        String idkh = cur.getString(cur.getColumnIndexOrThrow("IDKH"));
        int thang = cur.getInt(cur.getColumnIndexOrThrow("Thang"));
        int nam = cur.getInt(cur.getColumnIndexOrThrow("Nam"));
        int solanghi = cur.getInt(cur.getColumnIndexOrThrow("SoLanGhi"));
        int dot = cur.getInt(cur.getColumnIndexOrThrow("Dot"));
        int STT = cur.getInt(cur.getColumnIndexOrThrow("stt"));
        String madp = cur.getString(cur.getColumnIndexOrThrow("Madp"));
        String tendp = cur.getString(cur.getColumnIndexOrThrow("Tendp"));
        String diachi = cur.getString(cur.getColumnIndexOrThrow("Diachi"));
        String tenkh = cur.getString(cur.getColumnIndexOrThrow("TenKH"));
        String sdt = cur.getString(cur.getColumnIndexOrThrow("SoDT"));
        String sdt2 = cur.getString(cur.getColumnIndexOrThrow("SoDT2"));
        int chisodau = cur.getInt(cur.getColumnIndexOrThrow("ChiSoDau"));
        int chisocuoi = cur.getInt(cur.getColumnIndexOrThrow("ChiSoCuoi"));
        int kltieuthu = cur.getInt(cur.getColumnIndexOrThrow("Kltieuthu"));
        int tbtt = cur.getInt(cur.getColumnIndexOrThrow("TBTT"));
        String thbt = cur.getString(cur.getColumnIndexOrThrow("THBT"));
        String code = cur.getString(cur.getColumnIndexOrThrow("Code"));
        String ngayghi = cur.getString(cur.getColumnIndexOrThrow("NgayGhi"));
        String ngayghi_tt = cur.getString(cur.getColumnIndexOrThrow("NgayGhi_TT"));
        int chisodau_t1 = cur.getInt(cur.getColumnIndexOrThrow("ChiSoDau_T1"));
        int chisocuoi_t1 = cur.getInt(cur.getColumnIndexOrThrow("ChiSoCuoi_T1"));
        int kltieuthu_t1 = cur.getInt(cur.getColumnIndexOrThrow("Kltieuthu_T1"));
        int chisodau_t2 = cur.getInt(cur.getColumnIndexOrThrow("ChiSoDau_T2"));
        int chisocuoi_t2 = cur.getInt(cur.getColumnIndexOrThrow("ChiSoCuoi_T2"));
        int kltieuthu_t2 = cur.getInt(cur.getColumnIndexOrThrow("Kltieuthu_T2"));
        int chisodau_t3 = cur.getInt(cur.getColumnIndexOrThrow("ChiSoDau_T3"));
        int chisocuoi_t3 = cur.getInt(cur.getColumnIndexOrThrow("ChiSoCuoi_T3"));
        int kltieuthu_t3 = cur.getInt(cur.getColumnIndexOrThrow("Kltieuthu_T3"));
        int cstdh = cur.getInt(cur.getColumnIndexOrThrow("CSTDH"));
        int csldh = cur.getInt(cur.getColumnIndexOrThrow("CSLDH"));
        String mamdsd = cur.getString(cur.getColumnIndexOrThrow("MAMDSD"));
        String madh = cur.getString(cur.getColumnIndexOrThrow("MADH"));
        String maldh = cur.getString(cur.getColumnIndexOrThrow("MALDH"));
        String kichcodh = cur.getString(cur.getColumnIndexOrThrow("KICHCODH"));
        String dinhmuc = cur.getString(cur.getColumnIndexOrThrow("DINHMUC"));
        int statuswrite = cur.getInt(cur.getColumnIndexOrThrow("Statuswrite"));
        String ghichu = cur.getString(cur.getColumnIndexOrThrow("GhiChu"));
        int namghics = cur.getInt(cur.getColumnIndexOrThrow("Namghics"));
        int thangghics = cur.getInt(cur.getColumnIndexOrThrow("Thangghics"));
        int ngayghics = cur.getInt(cur.getColumnIndexOrThrow("Ngayghics"));
        int gioghics = cur.getInt(cur.getColumnIndexOrThrow("Gioghics"));
        int phutghics = cur.getInt(cur.getColumnIndexOrThrow("Phutghics"));

        String manv_g = cur.getString(cur.getColumnIndexOrThrow("MaNV_G"));
        int lockgcs = cur.getInt(cur.getColumnIndexOrThrow("LockGCS"));

        int solannhap = cur.getInt(cur.getColumnIndexOrThrow("Solannhap"));
        String ttsd = cur.getString(cur.getColumnIndexOrThrow("TTSD"));
        String tenlkh = cur.getString(cur.getColumnIndexOrThrow("TENLKH"));

        String cmnd = cur.getString(cur.getColumnIndexOrThrow("CMND"));

        String maquan = cur.getString(cur.getColumnIndexOrThrow("MAQUAN"));
        String maphuong = cur.getString(cur.getColumnIndexOrThrow("MAPHUONG"));
        String makp = cur.getString(cur.getColumnIndexOrThrow("MAKP"));
        String madpld = cur.getString(cur.getColumnIndexOrThrow("MADPLD"));
        String mathon = cur.getString(cur.getColumnIndexOrThrow("MATHON"));
        String mango = cur.getString(cur.getColumnIndexOrThrow("MANGO"));
        String sonha = cur.getString(cur.getColumnIndexOrThrow("SONHA"));
        String longtitude = cur.getString(cur.getColumnIndexOrThrow("Longtitude"));
        String latitude = cur.getString(cur.getColumnIndexOrThrow("Latitude"));
        int soho = cur.getInt(cur.getColumnIndexOrThrow("SOHO"));
        int sonk = cur.getInt(cur.getColumnIndexOrThrow("SONK"));
        int isimage = cur.getInt(cur.getColumnIndexOrThrow("ISIMAGE"));
        int hesodh = cur.getInt(cur.getColumnIndexOrThrow("HESODH"));
        String filePath = cur.getString(cur.getColumnIndexOrThrow("FilePath"));

        int tiennuoc = cur.getInt(cur.getColumnIndexOrThrow("TIENNUOC"));
        int tienthue = cur.getInt(cur.getColumnIndexOrThrow("TIENTHUE"));
        int tienphimt = cur.getInt(cur.getColumnIndexOrThrow("TIENPHIMT"));
        int tongtien = cur.getInt(cur.getColumnIndexOrThrow("TONGTIEN"));

        int tien_dtdn = cur.getInt(cur.getColumnIndexOrThrow("TIEN_DTDN"));
        int tienthue_dtdn = cur.getInt(cur.getColumnIndexOrThrow("TIENTHUE_DTDN"));
        int tongtien_dtdn = cur.getInt(cur.getColumnIndexOrThrow("TONGTIEN_DTDN"));
        int pt_tienthu_dtdn = cur.getInt(cur.getColumnIndexOrThrow("PT_TIENTHUE_DTDN"));

        obj.setMakey(makey);
        obj.setIDKH(idkh);
        obj.setTHANG(thang);
        obj.setNAM(nam);
        obj.setDOT(dot);
        obj.setSOLANGHI(solanghi);
        obj.setSTT(STT);
        obj.setMADP(madp);
        obj.setTENDP(tendp);
        obj.setDIACHI(diachi);
        obj.setTENKH(tenkh);
        obj.setSDT(sdt);
        obj.setCHISODAU(chisodau);
        obj.setCHISOCUOI(chisocuoi);
        obj.setKLTIEUTHU(kltieuthu);
        obj.setTBTT(tbtt);
        obj.setTHBT(thbt);
        obj.setCODE(code);
        obj.setNGAYGHI(ngayghi);
        obj.setNGAYGHI_TT(ngayghi_tt);
        obj.setCHISODAU_T1(chisodau_t1);
        obj.setCHISOCUOI_T1(chisocuoi_t1);
        obj.setKLTIEUTHU_T1(kltieuthu_t1);
        obj.setCHISODAU_T2(chisodau_t2);
        obj.setCHISOCUOI_T2(chisocuoi_t2);
        obj.setKLTIEUTHU_T2(kltieuthu_t2);
        obj.setCHISODAU_T3(chisodau_t3);
        obj.setCHISOCUOI_T3(chisocuoi_t3);
        obj.setKLTIEUTHU_T3(kltieuthu_t3);
        obj.setCSTDH(cstdh);
        obj.setCSLDH(csldh);
        obj.setMAMDSD(mamdsd);
        obj.setMALDH(maldh);
        obj.setMADH(madh);
        obj.setKICHCODH(kichcodh);
        // DINHMUC is read as text and parsed here. A NULL value throws NullPointerException and a
        // non-numeric one throws NumberFormatException, and in either case no DTO comes back. For
        // example, "12.5" becomes 12.5.
        obj.setDINHMUC(Double.parseDouble(dinhmuc));
        obj.setStatuswrite(statuswrite);
        obj.setGHICHU(ghichu);
        obj.setLockGCS(lockgcs);
        obj.setSolannhap(solannhap);
        // TTSD is also read as text but parsed as an int. "1" becomes 1, while "1.0" or NULL
        // throws before the DTO is returned.
        obj.setTTSD(Integer.parseInt(ttsd));
        obj.setSDT2(sdt2);
        obj.setCmnd(cmnd);
        obj.setTenLKH(tenlkh);
        obj.setSONHA(sonha);

        obj.setMADPLD(madpld);
        obj.setMAKP(makp);
        obj.setMATHON(mathon);
        obj.setMANGO(mango);
        obj.setMAPHUONG(maphuong);
        obj.setMAQUAN(maquan);

        obj.setNamghics(namghics);
        obj.setThangghics(thangghics);
        obj.setNgayghics(ngayghics);
        obj.setGioghics(gioghics);
        obj.setPhutghics(phutghics);
        obj.setMaNV_G(manv_g);
        obj.setLatitude(latitude);
        obj.setLongtitude(longtitude);

        obj.setSOHO(soho);
        obj.setSONK(sonk);
        obj.setISIMAGE(isimage);
        obj.setHESODH(hesodh);
        obj.setFilePath(filePath);
        // Copied too, so that a DTO read here and passed to Update keeps the stored values.
        obj.setHETNO(cur.getInt(cur.getColumnIndexOrThrow("HETNO")));
        obj.setINBN(cur.getInt(cur.getColumnIndexOrThrow("INBN")));
        obj.setINGB(cur.getInt(cur.getColumnIndexOrThrow("INGB")));

        obj.setTIENTHUE(tienthue);
        obj.setTIENNUOC(tiennuoc);
        obj.setTIENPHIBVMT(tienphimt);
        obj.setTONGTIEN(tongtien);

        obj.setTIEN_DTDN(tien_dtdn);
        obj.setTIENTHUE_DTDN(tienthue_dtdn);
        obj.setTONGTIEN_DTDN(tongtien_dtdn);
        obj.setPT_TIENTHUE_DTDN(pt_tienthu_dtdn);

        return obj;

    }

    //lay danh sach khachhang
    public ArrayList<GhiChiSoBigDTO> getKhachHang(String strSQL) {
        // Runs a query built by the caller with no bound arguments, so any values must already be
        // inside strSQL. The query has to return the full column set that GetGhiChiSoFromCussor
        // reads.
        return getKhachHang(strSQL, null);
    }

    /**
     * Collects one DTO per result row, in the order the query returns them. Any exception, from
     * the query or from converting a row, is swallowed: the loop stops and the rows converted so
     * far are returned. So an empty list can mean either no match or a failure. The finally block
     * closes both the cursor and the database.
     */
    private ArrayList<GhiChiSoBigDTO> getKhachHang(String strSQL, String[] args) {
        ArrayList<GhiChiSoBigDTO> CusList = new ArrayList<GhiChiSoBigDTO>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(strSQL, args);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    CusList.add(GetGhiChiSoFromCussor(cursor));
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return CusList;
    }

    //lay ve danh sach chi so nuoc cua 1 khach hang trong thang
    public ArrayList<GhiChiSoBigDTO> getListCustomer(Context con, int month, int year, String makhanang) {
        // Returns the rows of one IDKH for the given month and year, sorted by Dot in ascending
        // order. An empty list comes back when nothing matches or the read fails.
        ArrayList<GhiChiSoBigDTO> CusList = new ArrayList<GhiChiSoBigDTO>();
        CusList.clear();
        // Select All Query
        String strSQL = "SELECT * FROM GHICHISOBIG WHERE IDKH = ?"
                + " AND Thang =" + month + " AND Nam =" + year + " ORDER BY  Dot";
        // The customer id is bound as a parameter, while month and year are ints concatenated
        // straight into the text. For example, month 3 adds " AND Thang =3".
        return getKhachHang(strSQL, new String[]{String.valueOf(makhanang)});
    }

    //tra ve 1 khach hang
    public GhiChiSoBigDTO GetCus(String IDKH) {
        // Although the parameter is named IDKH, the value is matched against MaKey. Of the
        // matching rows it returns the one with the lowest stt (SQLite column names ignore case,
        // so Stt finds it). It returns null both when nothing matches and when the read failed,
        // because getKhachHang reports both as an empty list.
        ArrayList<GhiChiSoBigDTO> CusList = new ArrayList<GhiChiSoBigDTO>();
        // Select All Query
        String strSQL = String.format("SELECT *  FROM GHICHISOBIG  WHERE  %s=? ORDER BY  Stt ",
                "MaKey");

        CusList = getKhachHang(strSQL, new String[]{String.valueOf(IDKH)});

        if (CusList.size() > 0) {
            return CusList.get(0);
        } else {
            return null;
        }
    }

    //Cap nhat trang thai het no
    public int UpdateHetno(String IDK) {
        // Sets HETNO to the fixed code 2 on the row with key IDK and returns the count of changed
        // rows: 0 when no row matched or an error occurred. Apart from Update, which copies HETNO
        // from a DTO, this is the only method here that writes the column.
        SQLiteDatabase db = null;
        int ret = 0;
        try {
            db = getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("HETNO", 2);
            ret = db.update("GHICHISOBIG", values, "MaKey=?", new String[]{String.valueOf(IDK)});
            db.close();

        } catch (Exception e) {
            ret = 0;
        } finally {
            db.close();
        }
        return ret;
    }

    // Lay ve so khach hang chua gui ve server
    public int CheckCustomerNotSend(int thang, int nam) {

        int soKH = 0;
        SQLiteDatabase db = getReadableDatabase();
        try {
            // Statuswrite = 1 is the state counted here, in every month and year, because the
            // callers then delete the rows of every period; thang and nam do not narrow it.
            // UpdateSendStatuswrite sets 2, which takes a row out of this count. On a query
            // failure the count stays 0, the same result as no matching rows.
            String strSQL = String.format("SELECT * FROM  %s WHERE Statuswrite = 1", "GHICHISOBIG");
            Cursor cursor = db.rawQuery(strSQL, null);
            // getCount is the number of rows the query matched. For example, three rows with
            // Statuswrite 1 and two with Statuswrite 2 give 3.
            soKH = cursor.getCount();
            cursor.close();
        } catch (Exception e) {
        } finally {
            db.close();
        }
        return soKH;
    }

    // lay ve danh sach tuyen chua ghi duoc
    public ArrayList<ArrayList<String>> GetListTuyenChuaGhi(String strWhere) {
        // strWhere is appended raw after WHERE, so it must be a complete SQL condition, and it can
        // carry further clauses such as GROUP BY. Without a GROUP BY, the SUM and count collapse
        // all matching rows into a single result row. On any error the rows gathered so far are
        // returned, possibly none.
        ArrayList<ArrayList<String>> result = new ArrayList<>();
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();
            // KLTIEUTHU refers to the same Kltieuthu column written elsewhere, since SQLite column
            // names ignore case.
            Cursor cursor = db.rawQuery("SELECT  Madp,Tendp, SUM(KLTIEUTHU), count(*) FROM GHICHISOBIG WHERE " + strWhere, null);
            if (cursor.moveToFirst()) {
                do {
                    String maltg = cursor.getString(0);
                    String tenltg = cursor.getString(1);
                    String M3 = String.valueOf(cursor.getInt(2));
                    String sokh = String.valueOf(cursor.getInt(3));

                    ArrayList<String> temp = new ArrayList<String>();
                    // Each inner list holds Madp, Tendp, the row count and then the consumption
                    // sum. That order differs from the SELECT, where the sum comes before the
                    // count. For example, a result row (R1, name, 350, 12) becomes [R1, name,
                    // "12", "350"].
                    temp.add(maltg);
                    temp.add(tenltg);
                    temp.add(sokh);
                    temp.add(M3);
                    result.add(temp);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
        } finally {
            db.close();
        }
        return result;
    }

    //update trang thai goi thanh con
    public void UpdateSendStatuswrite(String makey, int tongtien) {
        // Sets Statuswrite and overwrites TONGTIEN with the caller's amount in one UPDATE
        // statement, so both change together or neither does. Errors are swallowed and nothing is
        // returned, so the caller cannot tell whether a row changed.
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("Statuswrite", 2);
            values.put("TONGTIEN", tongtien);
            db.update("GHICHISOBIG", values, "MaKey=?", new String[]{String.valueOf(makey)});
            db.close();
        } catch (Exception e) {

        } finally {

            db.close();
        }
    }

    //cap nhat lai so dien thoai
    public void UpdateSendTelephone(String makey, String sdt, String sdt2) {
        // Writes both phone columns in one update. Passing null for either stores NULL in that
        // column, because ContentValues keeps null entries.
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("SoDT", sdt);
            values.put("SoDT2", sdt2);
            db.update("GHICHISOBIG", values, "MaKey=?", new String[]{String.valueOf(makey)});
            db.close();
        } catch (Exception e) {

        } finally {

            db.close();
        }
    }

    /**
     * Replaces only CMND on the row with the given key. Like the other void updaters, it gives no
     * sign of a missing row or a failure.
     */
    public void UpdateSendCmnd(String makey, String cmnd) {
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("CMND", cmnd);
            db.update("GHICHISOBIG", values, "MaKey=?", new String[]{String.valueOf(makey)});
            db.close();
        } catch (Exception e) {

        } finally {

            db.close();
        }
    }

    //Cap nhat lai ghi chu thanh con
    public void UpdateSendGhichu(String IDK, String GhiChu) {
        // Overwrites GhiChu. UpdateSavewrite and Update also write this column from a DTO, so a
        // later call to either replaces the note set here with whatever that DTO holds.
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("GhiChu", GhiChu);
            db.update("GHICHISOBIG", values, "MaKey=?", new String[]{String.valueOf(IDK)});
            db.close();
        } catch (Exception e) {

        } finally {
            db.close();
        }
    }

    // cap nhat so lan in giay bao
    public int UpdateInGB(String makey, int lock) {
        // Stores lock in INGB exactly as given rather than adding to the current value, so any
        // counting is left to the caller. Returns the count of changed rows: 0 on no match or an
        // error.
        SQLiteDatabase db = null;
        int ret = 0;
        try {
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("INGB", lock);
            ret = db.update("GHICHISOBIG", values, "MaKey=?", new String[]{String.valueOf(makey)});
            db.close();
        } catch (Exception e) {
            ret = 0;
        } finally {
            db.close();
        }

        return ret;
    }

    //Cap nhat ket qua ghi
    public int UpdateSavewrite(GhiChiSoBigDTO objui) {
        // Writes the columns a recording fills in, all taken from the DTO: code, ChiSoCuoi,
        // Kltieuthu, THBT, meter type, the split recording time, staff code, entry count, status,
        // position, note and lock flag. Kltieuthu is stored as given, not recomputed from
        // ChiSoCuoi and ChiSoDau, so the DTO must already hold a consistent value. ChiSoDau and
        // the money columns are left as they were.
        SQLiteDatabase db = null;
        int ret = 0;
        try {

            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("Code", objui.getCODE());
            values.put("ChiSoCuoi", objui.getCHISOCUOI());
            values.put("Kltieuthu", objui.getKLTIEUTHU());
            values.put("THBT", objui.getTHBT());
            values.put("MALDH", objui.getMALDH());
            values.put("Namghics", objui.getNamghics());
            values.put("Thangghics", objui.getThangghics());
            values.put("Ngayghics", objui.getNgayghics());
            values.put("Gioghics", objui.getGioghics());
            values.put("Phutghics", objui.getPhutghics());
            values.put("MaNV_G", objui.getMaNV_G());

            values.put("Solannhap", objui.getSolannhap());
            // Statuswrite is stored exactly as the caller set it. CheckCustomerNotSend counts the
            // rows where it is 1.
            values.put("Statuswrite", objui.getStatuswrite());

            values.put("Longtitude", objui.getLongtitude());
            values.put("Latitude", objui.getLatitude());

            values.put("GhiChu", objui.getGHICHU());
            values.put("LockGCS", objui.getLockGCS());
            ret = db.update("GHICHISOBIG", values, "MaKey=?", new String[]{String.valueOf(objui.getMakey())});
            db.close();
        } catch (Exception e) {
            ret = 0;
        } finally {
            db.close();
        }
        return ret;
    }

    //cap nhat chup hinh
    public int UpdateTakePicture(GhiChiSoBigDTO objui) {
        // Writes ISIMAGE and FilePath together from the DTO, so the flag and the path change in
        // the same update. Returns the count of changed rows: 0 on no match or an error.
        SQLiteDatabase db = null;
        int ret = 0;
        try {

            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("ISIMAGE", objui.getISIMAGE());
            values.put("FilePath", objui.getFilePath());
            ret = db.update("GHICHISOBIG", values, "MaKey=?", new String[]{String.valueOf(objui.getMakey())});
            db.close();
        } catch (Exception e) {
            ret = 0;
        } finally {
            db.close();
        }

        return ret;
    }

    //cap nhat trang thai da gui thong tin to server
    public void UpdateSendInfor(String IDK) {
        // Sets Statusinfor to 2, the highest of the codes this class writes. A later UpdateSaveStt
        // or UpdateSaveInfor lowers it to 1, and a later Update lowers it to 0.
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("Statusinfor", 2);
            db.update("GHICHISOBIG", values, "MaKey=?", new String[]{String.valueOf(IDK)});
            db.close();
        } catch (Exception e) {

        } finally {
            db.close();
        }
    }

    //cap nhat trang thai da gui hinh to server
    public int UpdateSendPicture(String IDK, String file) {
        // Replaces only FilePath and leaves ISIMAGE as it was, unlike UpdateTakePicture, which
        // writes both columns.
        SQLiteDatabase db = null;
        int ret = 0;
        try {
            db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("FilePath", file);

            ret = db.update("GHICHISOBIG", values, "MaKey=?", new String[]{String.valueOf(IDK)});
            db.close();
        } catch (Exception e) {
            ret = 0;
        } finally {
            db.close();
        }

        return ret;
    }

    //Cap nhat vi tri khach hang
    public int UpdateSaveStt(String IDK, int stt) {
        // Stores the new stt value and sets Statusinfor to 1 in the same update. GetCus sorts by
        // this column. Returns the count of changed rows, and returns 0 straight from the catch on
        // an exception.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("stt", stt);

            values.put("Statusinfor", 1);
            int ret = db.update("GHICHISOBIG", values, "MaKey=?", new String[]{String.valueOf(IDK)});
            db.close();
            return ret;

        } catch (Exception e) {
            return 0;
        }

    }

    //khoa khach hang khong cho phep cap nhat
    public int UpdateSaveLockGCS(String IDK) {
        // Sets LockGCS to 1, the same change UpdateLockData makes. The only methods here that can
        // store another value are addCustomer, Update and UpdateSavewrite, which copy LockGCS from
        // a DTO.
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("LockGCS", 1);
            int ret = db.update("GHICHISOBIG", values, "MaKey=?", new String[]{String.valueOf(IDK)});
            db.close();
            return ret;

        } catch (Exception e) {
            return 0;
        }

    }

    //cap nhat thong tin khach hang
    public int UpdateSaveInfor(String IDK, int namghi, int thangghi, int ngayghi, int giogghi, int phutghi, String manvghi, String maquan, String maphuong, String mathon, String makp, String madplo, String mango, String sonha, String diachi) {
        // Writes the recording time split into year, month, day, hour and minute, plus the staff
        // code and the address fields, and sets Statusinfor to 1. The returns inside try still run
        // the finally that closes the handle.
        SQLiteDatabase db = null;
        int ret = 0;
        try {
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("Namghics", namghi);
            values.put("Thangghics", thangghi);
            values.put("Ngayghics", ngayghi);
            values.put("Gioghics", giogghi);
            values.put("Phutghics", phutghi);


            values.put("MAQUAN", maquan);
            values.put("MaNV_G", manvghi);
            values.put("MAPHUONG", maphuong);
            values.put("MAKP", makp);
            values.put("MADPLD", madplo);
            values.put("SONHA", sonha);
            values.put("Diachi", diachi);
            values.put("MANGO", mango);
            values.put("MATHON", mathon);

            // Statusinfor becomes 1 whenever a row matches, even if every address value passed in
            // equals what was already stored.
            values.put("Statusinfor", 1);
            ret = db.update("GHICHISOBIG", values, "MaKey=?", new String[]{String.valueOf(IDK)});
            // Unlike the other int updaters, this one collapses the row count to a flag: any
            // positive count gives 1, so 1 matched row gives 1 and 0 gives 0.
            if (ret > 0) {
                return 1;
            } else {
                return 0;
            }


        } catch (Exception e) {
            return 0;
        } finally {
            db.close();
        }


    }

    //khoa khong cho phep cap nhat lai ket qua
    public int UpdateLockData(String IDK) {
        // Performs the same single-column update as UpdateSaveLockGCS: LockGCS becomes 1 and the
        // count of changed rows is returned, or 0 on an error.
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("LockGCS", 1);
            int ret = db.update("GHICHISOBIG", values, "MaKey=?", new String[]{String.valueOf(IDK)});
            db.close();
            return ret;

        } catch (Exception e) {
            return 0;
        }

    }

    //xoa khach hang
    public void DeletedCus() {
        // Empties KHACHHANGBIG, GHICHISOBIG and TUYENGHIBIG with unconditional deletes, each
        // committed on its own. A failure partway leaves the earlier tables empty and the later
        // ones intact. Exceptions are not caught here, so they reach the caller.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("KHACHHANGBIG", null, null);
        db.delete("GHICHISOBIG", null, null);
        db.delete("GHICHISOBIG", null, null);
        db.delete("TUYENGHIBIG", null, null);
        db.close();
    }
}
