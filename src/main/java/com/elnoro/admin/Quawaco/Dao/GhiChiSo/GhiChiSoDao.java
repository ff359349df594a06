/*
 * Stores, reads and updates the meter-reading rows of the SQLite table GHICHISO, extending
 * DatabaseHandler for its database connection. Rows enter through addCustomer from a GhiChiSoDTO.
 * They come back through getKhachHang, which runs a query and maps each cursor row with
 * GetGhiChiSoFromCussor; getListCustomer and GetCus build such queries. Most other methods rewrite
 * a few columns of one row matched by MaKey. Methods that touch the database open it themselves
 * and close it in finally, and writes run in a transaction that commits only when no exception was
 * thrown. Statuswrite, Statusinfor, LockGCS and HETNO are set to fixed codes by separate methods,
 * so a row's progress is read from those columns.
 */
package com.elnoro.admin.Quawaco.Dao.GhiChiSo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnoro.admin.Quawaco.DTO.GhiChiSo.BillDTO;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.GhiChiSoDTO;
import com.elnoro.admin.Quawaco.Dao.Main.DatabaseHandler;
import com.elnoro.admin.Quawaco.Session.Session;

import java.util.ArrayList;

/**
 * The class holds no state of its own, so every call starts from the database as it stands.
 */
public class GhiChiSoDao extends DatabaseHandler {

    public GhiChiSoDao(Context context) {
        super(context);

    }

    /**
     * Inserts one full row built from the DTO, with the same column set that Update writes. It
     * returns nothing, so callers that need to confirm the row must read it back, for example with
     * GetCus.
     */
    public void addCustomer(GhiChiSoDTO objui) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The transaction begins before the try, so endTransaction in finally always pairs with
        // it.
        db.beginTransaction();
        ContentValues values = new ContentValues();
        // MaKey is copied from the DTO as given and is not rebuilt here. Update and UpdateCost
        // instead match rows by IDKH, Thang and Nam joined together, so the stored MaKey must
        // follow that form for those updates to find the row.
        values.put("MaKey", objui.getMakey());
        values.put("IDKH", objui.getIDKH());
        values.put("Thang", objui.getTHANG());
        values.put("Nam", objui.getNAM());
        values.put("stt", objui.getSTT());
        values.put("Madp", objui.getMADP());
        values.put("Tendp", objui.getTENDP());
        values.put("TenKH", objui.getTENKH());
        values.put("Diachi", objui.getDIACHI());

        values.put("SONHA", objui.getSONHA());

        values.put("SoDT", objui.getSDT());
        values.put("SoDT2", objui.getSDT2());

        values.put("CMND", objui.getCmnd());

        values.put("MaTuyen", objui.getMATUYEN());

        values.put("SoHD", objui.getSOHD());
        values.put("NgayHD", objui.getNGAYHD());
        values.put("MaLyDo", objui.getMALYDO());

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

        // Statusinfor is forced to 0 whatever the DTO holds. UpdateSaveStt and UpdateSaveInfor
        // later set it to 1, and UpdateSendInfor sets it to 2.
        values.put("Statusinfor", 0);
        values.put("SOHO", objui.getSOHO());
        values.put("SONK", objui.getSONK());
        values.put("ISIMAGE", objui.getISIMAGE());
        values.put("HESODH", objui.getHESODH());

        values.put("TIENNUOC", objui.getTIENNUOC());
        values.put("TIENTHUE", objui.getTIENTHUE());
        // The DTO's getTIENPHIBVMT value goes into the column TIENPHIMT. GetGhiChiSoFromCussor
        // reads that column back into setTIENPHIBVMT, so both sides of this mapping must change
        // together.
        values.put("TIENPHIMT", objui.getTIENPHIBVMT());
        values.put("TONGTIEN", objui.getTONGTIEN());

        values.put("TIEN_DTDN", objui.getTIEN_DTDN());
        values.put("TIENTHUE_DTDN", objui.getTIENTHUE_DTDN());
        values.put("PT_TIENTHUE_DTDN", objui.getPT_TIENTHUE_DTDN());
        values.put("TONGTIEN_DTDN", objui.getTONGTIEN_DTDN());
        values.put("FilePath", objui.getFilePath());
        values.put("GhiChu", objui.getGHICHU());
        values.put("ISPAYMENT", objui.getISPAYMENT());
        values.put("LOCKPAYMENT", objui.getLOCKPAYMENT());

        values.put("DTDN", objui.getDTDN());

        values.put("MAHTT_1", objui.getMAHTT_1());
        values.put("MAHTT_2", objui.getMAHTT_2());
        values.put("MAHTT_3", objui.getMAHTT_3());
        values.put("HETNO", objui.getHETNO());
        values.put("MALKH", objui.getMALKH());
        // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // insert back. The exception is then dropped without reaching the caller.
        try {
            // Inserting Row
            db.insert("GHICHISO", null, values);
            db.setTransactionSuccessful();
        } catch (Exception ex) {

        } finally {
            // endTransaction commits only when setTransactionSuccessful ran first. The database is
            // closed right after, so the next call reopens it.
            db.endTransaction();
            db.close(); // Closing database connection
        }

    }

    /**
     * Overwrites every column that addCustomer writes, for the row whose MaKey equals the DTO's
     * IDKH, Thang and Nam joined as text. It returns the number of rows changed: 0 when no row
     * matches or an exception was swallowed, and normally 1.
     */
    public int Update(GhiChiSoDTO objui) {

        SQLiteDatabase db = this.getWritableDatabase();
        long result = 0;
        try {
            // Unlike addCustomer, the transaction begins inside the try. The finally block still
            // calls endTransaction, so the begin must stay the first statement in the try.
            db.beginTransaction();

            ContentValues values = new ContentValues();
            // MaKey is written from getMakey while the WHERE clause uses the derived key. For
            // example, IDKH "A1", Thang 12 and Nam 5 match MaKey "A1125", and that row's MaKey is
            // then replaced by whatever getMakey returns.
            values.put("MaKey", objui.getMakey());
            values.put("IDKH", objui.getIDKH());
            values.put("Thang", objui.getTHANG());
            values.put("Nam", objui.getNAM());
            values.put("stt", objui.getSTT());
            values.put("Madp", objui.getMADP());
            values.put("Tendp", objui.getTENDP());
            values.put("TenKH", objui.getTENKH());
            values.put("Diachi", objui.getDIACHI());
            values.put("SONHA", objui.getSONHA());
            values.put("SoDT", objui.getSDT());

            values.put("SoDT2", objui.getSDT2());

            values.put("CMND", objui.getCmnd());

            values.put("MaTuyen", objui.getMATUYEN());

            values.put("SoHD", objui.getSOHD());
            values.put("NgayHD", objui.getNGAYHD());
            values.put("MaLyDo", objui.getMALYDO());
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

            // As in addCustomer, an update resets Statusinfor to 0. Any earlier mark set by
            // UpdateSaveInfor or UpdateSendInfor is lost.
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
            values.put("ISPAYMENT", objui.getISPAYMENT());
            values.put("LOCKPAYMENT", objui.getLOCKPAYMENT());

            values.put("DTDN", objui.getDTDN());

            values.put("MAHTT_1", objui.getMAHTT_1());
            values.put("MAHTT_2", objui.getMAHTT_2());
            values.put("MAHTT_3", objui.getMAHTT_3());
            values.put("HETNO", objui.getHETNO());
            values.put("MALKH", objui.getMALKH());
            // The row key is the customer id followed by month and year
            result = db.update("GHICHISO", values,
                    "MaKey=?", new String[]{"" + objui.getIDKH() + objui.getTHANG() + objui.getNAM()});

            db.setTransactionSuccessful();
        } catch (Exception ex) {

        } finally {
            db.endTransaction();
            db.close(); // Closing database connection
        }
        // db.update returns the row count as an int, which is stored in a long and cast back here.
        // The cast cannot lose a value.
        return (int) result;
    }

    /**
     * Turns the cursor's current row into a GhiChiSoDTO. The caller must have moved the cursor
     * onto a valid row and must have selected every column named here; SELECT * from GHICHISO is
     * what the callers in this class use. getColumnIndexOrThrow throws IllegalArgumentException
     * for any column missing from the result. The method does not move the cursor.
     */
    public GhiChiSoDTO GetGhiChiSoFromCussor(Cursor cur) {
        GhiChiSoDTO obj = new GhiChiSoDTO();

        String makey = cur.getString(cur.getColumnIndexOrThrow("MaKey"));
        String idkh = cur.getString(cur.getColumnIndexOrThrow("IDKH"));
        int thang = cur.getInt(cur.getColumnIndexOrThrow("Thang"));
        int nam = cur.getInt(cur.getColumnIndexOrThrow("Nam"));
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

        // Namghics through Phutghics, Longtitude and Latitude are not written by addCustomer or
        // Update. In this class they are set only by UpdateSavewrite and UpdateSaveInfor.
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

        // The column is spelled Longtitude, here and in UpdateSavewrite, so a rename must change
        // both places.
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

        String matuyen = cur.getString(cur.getColumnIndexOrThrow("MaTuyen"));
        String sohd = cur.getString(cur.getColumnIndexOrThrow("SoHD"));
        String ngayhd = cur.getString(cur.getColumnIndexOrThrow("NgayHD"));
        String malydo = cur.getString(cur.getColumnIndexOrThrow("MaLyDo"));

        int ispayment = cur.getInt(cur.getColumnIndexOrThrow("ISPAYMENT"));
        int lockpayment = cur.getInt(cur.getColumnIndexOrThrow("LOCKPAYMENT"));

        String dtdn = cur.getString(cur.getColumnIndexOrThrow("DTDN"));

        String mahttt_1 = cur.getString(cur.getColumnIndexOrThrow("MAHTT_1"));
        String mahttt_2 = cur.getString(cur.getColumnIndexOrThrow("MAHTT_2"));
        String mahttt_3 = cur.getString(cur.getColumnIndexOrThrow("MAHTT_3"));

        int hetno = cur.getInt(cur.getColumnIndexOrThrow("HETNO"));
        String malkh = cur.getString(cur.getColumnIndexOrThrow("MALKH"));

        obj.setMakey(makey);
        obj.setIDKH(idkh);
        obj.setTHANG(thang);
        obj.setNAM(nam);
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
        // DINHMUC is read as text and parsed. A NULL value throws NullPointerException and
        // non-numeric text throws NumberFormatException. Either stops this row, and inside
        // getKhachHang it also ends the whole loop.
        obj.setDINHMUC(Double.parseDouble(dinhmuc));
        obj.setStatuswrite(statuswrite);
        obj.setGHICHU(ghichu);
        obj.setLockGCS(lockgcs);
        obj.setSolannhap(solannhap);
        // TTSD must hold whole-number text. For example "1" gives 1, but "1.0" or NULL throws
        // NumberFormatException, with the same effect as DINHMUC above.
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
        obj.setTIENTHUE(tienthue);
        obj.setTIENNUOC(tiennuoc);
        obj.setTIENPHIBVMT(tienphimt);
        obj.setTONGTIEN(tongtien);

        obj.setTIEN_DTDN(tien_dtdn);
        obj.setTIENTHUE_DTDN(tienthue_dtdn);
        obj.setTONGTIEN_DTDN(tongtien_dtdn);
        obj.setPT_TIENTHUE_DTDN(pt_tienthu_dtdn);

        obj.setMATUYEN(matuyen);
        obj.setSOHD(sohd);
        obj.setNGAYHD(ngayhd);
        obj.setMALYDO(malydo);

        obj.setISPAYMENT(ispayment);
        obj.setLOCKPAYMENT(lockpayment);
        obj.setDTDN(dtdn);

        obj.setMAHTT_1(mahttt_1);
        obj.setMAHTT_2(mahttt_2);
        obj.setMAHTT_3(mahttt_3);

        obj.setHETNO(hetno);

        obj.setMALKH(malkh);
        return obj;
    }

    /**
     * Runs the given SQL as written and maps each result row to a DTO. The SQL must select the
     * columns that GetGhiChiSoFromCussor needs. An empty result returns an empty list, and it
     * never returns null.
     */
    public ArrayList<GhiChiSoDTO> getKhachHang(String query) {
        ArrayList<GhiChiSoDTO> CusList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);
            // On an empty result moveToFirst leaves the cursor past the end, so isAfterLast is
            // true at once and the loop is skipped.
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                CusList.add(GetGhiChiSoFromCussor(cursor));
                cursor.moveToNext();
            }

        } catch (Exception ex) {
            // On an exception, such as a failed parse of one row, the loop stops. The list keeps
            // the rows mapped before the failure and is returned as a partial result.
            ex.toString();
        } finally {
            // The cursor is null when rawQuery itself threw, so it is closed only if it was
            // created.
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        return CusList;
    }

    /**
     * Builds a WHERE clause from the filters, saves the full query into Session, then loads the
     * rows through getKhachHang in stt order. madp, selectcode and loai must not be null, because
     * they are used without null checks. The other search strings are skipped when null or empty.
     */
    public ArrayList<GhiChiSoDTO> getListCustomer(Context con, int thang, int nam, String loai,
                                                  String makhfind, String tenkhfind,
                                                  String diachi,
                                                  String madhfind, String sdtfind, String madp,
                                                  String selectcode,
                                                  boolean isthbt, boolean isttsd) {
        // CusList is replaced by the result of getKhachHang below, so this first list is never
        // returned.
        ArrayList<GhiChiSoDTO> CusList = new ArrayList<>();
        CusList.clear();

        // The route, month and year filters are always present. For example madp "D1", thang 3 and
        // nam 5 give " trim(Madp)='D1' AND Thang=3 AND Nam=5", and trim lets stored codes with
        // spaces around them still match.
        String qr = String.format(" trim(Madp)='%s' AND Thang=%s AND Nam=%s", madp.replace("'", "''"), thang, nam);

        // Search terms are typed by the user, so quotes are escaped for the SQL literal

        if (makhfind != null && makhfind.length() != 0) {
            // In String.format, %% yields a literal percent sign, so the term is wrapped for a
            // substring match. For example makhfind "12" adds " AND IDKH  LIKE '%12%'".
            qr += String.format(" AND IDKH  LIKE '%%%s%%'", makhfind.replace("'", "''"));
        }

        if (tenkhfind != null && tenkhfind.length() != 0) {
            tenkhfind = tenkhfind.trim();
            // Upper is applied to both the column and the term, so case does not matter for the
            // name. The term is trimmed before the quotes are doubled.
            qr += String.format(" AND Upper(TenKH)  LIKE Upper('%%%s%%')", tenkhfind.trim().replace("'", "''"));
        }

        if (diachi != null && diachi.length() != 0) {
            qr += String.format(" AND Upper(Diachi)  LIKE Upper('%%%s%%')", diachi.trim().replace("'", "''"));
        }

        if (sdtfind != null && sdtfind.length() != 0) {
            // One phone term is tested against both SoDT and SoDT2, so a match in either column
            // keeps the row. The same escaped text fills both placeholders.
            qr += String.format(" AND ( SoDT  LIKE Upper('%%%s%%') OR  SoDT2  LIKE Upper('%%%s%%') )",
                    sdtfind.trim().replace("'", "''"), sdtfind.trim().replace("'", "''"));
        }

        if (madhfind != null && madhfind.length() != 0) {
            qr += String.format(" AND MADH LIKE '%%%s%%'", madhfind.replace("'", "''"));
        }

        // selectcode has three cases. "%" or "" adds no code filter, "0M3" adds only the
        // zero-consumption test below, and any other value must equal CODE exactly. For example
        // "K1" adds " AND CODE = 'K1'".
        if (!selectcode.equals("%") && !selectcode.equals("") && !selectcode.equals("0M3")) {
            qr += String.format(" AND CODE = '%s'", selectcode.replace("'", "''"));
        }
        if (selectcode.equals("0M3")) {
            qr += " AND Kltieuthu = 0";
        }
        // When isthbt is set, rows whose THBT is exactly 'BT' are dropped. Any other THBT value
        // passes.
        if (isthbt) {
            qr += " AND THBT <> 'BT'";
        }
        if (isttsd) {
            qr += " AND TTSD >0";
        }
        // An empty loai leaves Statuswrite unfiltered. Otherwise loai is compared as quoted text;
        // for example "1" adds " AND Statuswrite= '1'".
        if (!loai.equals("")) {
            qr += " AND Statuswrite= '" + loai.replace("'", "''") + "'";
        }

        // ORDER BY Stt refers to the column created as stt. SQLite matches identifiers without
        // regard to case, so both spellings name the same column.
        String qr2 = String.format("SELECT * FROM GHICHISO WHERE %s ORDER BY  Stt ", qr);

        // The query is stored and persisted before it runs, so Session holds it even when the load
        // fails or returns nothing.
        Session.query_ghisoSession = qr2;
        Session.saveSesion(con);
        CusList = getKhachHang(qr2);

        return CusList;
    }

    /**
     * Looks up one row by its exact MaKey, with quotes doubled for the SQL literal. It returns the
     * first match, or null when there is none or when loading failed before any row was mapped.
     */
    public GhiChiSoDTO GetCus(String makey) {
        String qr = String.format("SELECT *  FROM GHICHISO  WHERE  %s='%s' ORDER BY  Stt ", "MaKey", makey.replace("'", "''"));

        ArrayList<GhiChiSoDTO> CusList = getKhachHang(qr);
        if (CusList.size() > 0) {
            return CusList.get(0);
        } else {
            return null;
        }


    }

    /**
     * Marks one row with HETNO = 2. It returns the number of rows changed, which is 0 when makey
     * matches nothing or the update threw.
     */
    public int UpdateHetno(String makey) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        int result = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("HETNO", 2);

            result = db.update("GHICHISO", values,
                    "MaKey=?", new String[]{makey});
            db.setTransactionSuccessful();
        } catch (Exception ex) {

        } finally {
            db.endTransaction();
            db.close(); // Closing database connection
        }
        return result;
    }

    /**
     * Counts rows of every month and year whose Statuswrite is 1, because the callers then delete
     * the rows of every period; thang and nam do not narrow it. UpdateSendStatuswrite and
     * UpdateCost set Statuswrite to 2, which removes a row from this count. Returns 0 on any
     * failure.
     */
    public int CheckCustomerNotSend(int thang, int nam) {
        int result = 0;
        SQLiteDatabase db = this.getReadableDatabase();

        try {
            String query = String.format("SELECT * FROM  %s WHERE Statuswrite = 1", "GHICHISO");
            Cursor cursor = db.rawQuery(query, null);

            // getCount makes the cursor count every matching row. SELECT * fetches all columns
            // just to get that count.
            result = cursor.getCount();

            cursor.close();
        } catch (Exception ex) {


        } finally {
            db.close();
        }

        return result;
    }

    /**
     * Runs two caller-supplied queries and adds up the first column of the first row of each. The
     * queries are meant to return a count or another number there. For example results of 3 and 4
     * give 7; an empty result adds nothing.
     */
    public int CheckCustomerNotSendAll(String queryghi, String querythu) {
        int result = 0;
        SQLiteDatabase db = this.getReadableDatabase();

        try {
            Cursor cursor = db.rawQuery(queryghi, null);

            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                try {
                    // A failure reading the first query's value is caught here. The total stays
                    // unchanged and the second query still runs.
                    result = result + cursor.getInt(0);
                } catch (Exception ex1) {

                }
            }

            cursor.close();


            Cursor cursortthu = db.rawQuery(querythu, null);

            cursortthu.moveToFirst();
            if (!cursortthu.isAfterLast()) {
                // A failure on the second query has no inner catch. It goes to the outer catch, so
                // the method returns whatever the first query already added.
                result = result + cursortthu.getInt(0);
            }

            cursortthu.close();


        } catch (Exception ex) {


        } finally {
            db.close();
        }

        return result;
    }

    /**
     * Adds the caller's text right after WHERE, so any GROUP BY must be part of that text. Each
     * result row becomes a list of four strings. The database is closed in finally, and an empty
     * list is returned on failure.
     */
    public ArrayList<ArrayList<String>> GetListTuyenChuaGhi(String query) {
        ArrayList<ArrayList<String>> result = new ArrayList<ArrayList<String>>();

        SQLiteDatabase db = this.getReadableDatabase();
        try {
            String sql = "SELECT  Madp,Tendp, SUM(KLTIEUTHU), count(*) FROM GHICHISO WHERE " + query;

            Cursor cursor = db.rawQuery(sql, null);

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                String maltg = cursor.getString(0);
                String tenltg = cursor.getString(1);
                // Column 2 is SUM(KLTIEUTHU) and column 3 is count(*). The list below stores the
                // count before the sum, reversing the SELECT order.
                String M3 = String.valueOf(cursor.getInt(2));
                String sokh = String.valueOf(cursor.getInt(3));

                ArrayList<String> temp = new ArrayList<String>();
                // Example: a row ("D1", "Route A", 120, 10) becomes ["D1", "Route A", "10",
                // "120"], so index 2 is the row count and index 3 is the summed consumption.
                temp.add(maltg);
                temp.add(tenltg);
                temp.add(sokh);
                temp.add(M3);

                result.add(temp);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception ex) {


        } finally {
            db.close();
        }
        return result;
    }


    /**
     * Sets Statuswrite to 2 and stores the given TONGTIEN for one row, in one transaction. Nothing
     * is returned, and a failed update is rolled back without telling the caller.
     */
    public void UpdateSendStatuswrite(String makey, int tongtien) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {

            ContentValues values = new ContentValues();
            values.put("Statuswrite", 2);

            values.put("TONGTIEN", tongtien);

            db.update("GHICHISO", values,
                    "MaKey=?", new String[]{makey});
            db.setTransactionSuccessful();
        } catch (Exception ex) {

        } finally {
            db.endTransaction();
            db.close(); // Closing database connection
        }
    }

    /**
     * Replaces both phone columns for one row together. A null argument stores NULL in its column.
     */
    public void UpdateSendTelephone(String makey, String sdt, String sdt2) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {

            ContentValues values = new ContentValues();
            values.put("SoDT", sdt);
            values.put("SoDT2", sdt2);
            db.update("GHICHISO", values,
                    "MaKey=?", new String[]{makey});
            db.setTransactionSuccessful();
        } catch (Exception ex) {

        } finally {
            db.endTransaction();
            db.close(); // Closing database connection
        }
    }

    /**
     * Writes only CMND for the row with this MaKey. Other columns are left unchanged.
     */
    public void UpdateSendCmnd(String makey, String cmnd) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("CMND", cmnd);
            db.update("GHICHISO", values,
                    "MaKey=?", new String[]{makey});
            db.setTransactionSuccessful();
        } catch (Exception ex) {

        } finally {
            db.endTransaction();
            db.close(); // Closing database connection
        }
    }

    /**
     * Writes only GhiChu for the row with this MaKey. It uses the same transaction and
     * silent-failure pattern as the other single-column updates.
     */
    public void UpdateSendGhichu(String makey, String ghichu) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {

            ContentValues values = new ContentValues();
            values.put("GhiChu", ghichu);
            db.update("GHICHISO", values,
                    "MaKey=?", new String[]{makey});
            db.setTransactionSuccessful();
        } catch (Exception ex) {

        } finally {
            db.endTransaction();
            db.close(); // Closing database connection
        }
    }

    /**
     * Stores the given count in column INGB and returns the number of rows changed.
     * GetGhiChiSoFromCussor does not read INGB back, and UpdateCost also writes it.
     */
    public int UpdateInGB(String makey, int solanin) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        int result = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("INGB", solanin);

            result = db.update("GHICHISO", values,
                    "MaKey=?", new String[]{makey});
            db.setTransactionSuccessful();
        } catch (Exception ex) {

        } finally {
            db.endTransaction();
            db.close(); // Closing database connection
        }
        return result;
    }


    /**
     * Saves a reading for one row from the DTO and returns the number of rows changed. It writes
     * the reading code, end index, consumption, reading time fields, staff code, Statuswrite,
     * coordinates, note and LockGCS. Unlike Update, it matches on getMakey directly, so that value
     * must equal the stored MaKey.
     */
    public int UpdateSavewrite(GhiChiSoDTO objui) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        int result = 0;
        try {


            ContentValues values = new ContentValues();
            values.put("Code", objui.getCODE());
            values.put("MaLyDo", objui.getMALYDO());
            values.put("ChiSoCuoi", objui.getCHISOCUOI());
            values.put("Kltieuthu", objui.getKLTIEUTHU());
            // Two puts share this line; the second stores MALDH. Take care not to lose it when
            // editing the THBT line.
            values.put("THBT", objui.getTHBT()); values.put("MALDH", objui.getMALDH());


            values.put("Namghics", objui.getNamghics());
            values.put("Thangghics", objui.getThangghics());
            values.put("Ngayghics", objui.getNgayghics());
            values.put("Gioghics", objui.getGioghics());
            values.put("Phutghics", objui.getPhutghics());
            values.put("MaNV_G", objui.getMaNV_G());
            values.put("Solannhap", objui.getSolannhap());
            values.put("Statuswrite", objui.getStatuswrite());
            values.put("Longtitude", objui.getLongtitude());
            values.put("Latitude", objui.getLatitude());

            values.put("GhiChu", objui.getGHICHU());

            values.put("LockGCS", objui.getLockGCS());

            result = db.update("GHICHISO", values,
                    "MaKey=?", new String[]{objui.getMakey()});
            db.setTransactionSuccessful();
        } catch (Exception ex) {

        } finally {
            db.endTransaction();
            db.close(); // Closing database connection
        }
        return result;
    }


    /**
     * Stores the picture flag and file path from the DTO for the row named by getMakey. It returns
     * the number of rows changed.
     */
    public int UpdateTakePicture(GhiChiSoDTO objui) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        int result = 0;
        try {


            ContentValues values = new ContentValues();
            values.put("ISIMAGE", objui.getISIMAGE());
            values.put("FilePath", objui.getFilePath());


            result = db.update("GHICHISO", values,
                    "MaKey=?", new String[]{objui.getMakey()});
            db.setTransactionSuccessful();
        } catch (Exception ex) {

        } finally {
            db.endTransaction();
            db.close(); // Closing database connection
        }
        return result;
    }


    /**
     * Sets Statusinfor to 2 for one row, the value placed after UpdateSaveStt or UpdateSaveInfor
     * set 1. An Update or addCustomer on the same row later resets it to 0.
     */
    public void UpdateSendInfor(String makey) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("Statusinfor", 2);
            db.update("GHICHISO", values,
                    "MaKey=?", new String[]{makey});
            db.setTransactionSuccessful();
        } catch (Exception ex) {

        } finally {
            db.endTransaction();
            db.close(); // Closing database connection
        }
    }

    /**
     * Replaces only FilePath with the given text and leaves ISIMAGE unchanged, unlike
     * UpdateTakePicture. It returns the number of rows changed.
     */
    public int UpdateSendPicture(String makey, String url) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        int result = 0;
        try {

            ContentValues values = new ContentValues();
            values.put("FilePath", url);
            result = db.update("GHICHISO", values,
                    "MaKey=?", new String[]{makey});
            db.setTransactionSuccessful();

        } catch (Exception ex) {

        } finally {
            db.endTransaction();
            db.close(); // Closing database connection
        }
        return result;
    }


    /**
     * Stores a new display order and sets Statusinfor to 1 in the same write. getListCustomer
     * sorts by this stt value, so a change here alters the list order.
     */
    public int UpdateSaveStt(String makey, int stt_ui) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        int result = 0;
        try {


            ContentValues values = new ContentValues();

            values.put("stt", stt_ui);


            values.put("Statusinfor", 1);

            result = db.update("GHICHISO", values,
                    "MaKey=?", new String[]{makey});
            db.setTransactionSuccessful();
        } catch (Exception ex) {

        } finally {
            db.endTransaction();
            db.close(); // Closing database connection
        }
        return result;
    }

    /**
     * Sets LockGCS to 1 for one row, the same write UpdateLockData makes. It returns the number of
     * rows changed.
     */
    public int UpdateSaveLockGCS(String makey) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        int result = 0;
        try {


            ContentValues values = new ContentValues();
            values.put("LockGCS", 1);


            result = db.update("GHICHISO", values,
                    "MaKey=?", new String[]{makey});
            db.setTransactionSuccessful();
        } catch (Exception ex) {

        } finally {
            db.endTransaction();
            db.close(); // Closing database connection
        }
        return result;
    }

    /**
     * Writes the reading time, staff code and address codes for one row and sets Statusinfor to 1.
     * The parameter madp goes into MADPLD and makhoi into MAKP. The route column Madp is not
     * touched, so getListCustomer still finds the row under its old route.
     */
    public int UpdateSaveInfor(String makey, int namghi, int thangghi, int ngayghi, int giogghi, int phutghi,
                               String manvg, String maquan, String maphuong, String mathon, String makhoi, String madp, String mango,
                               String sonha, String diachi
    ) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        int result = 0;
        try {


            ContentValues values = new ContentValues();

            values.put("Namghics", namghi);
            values.put("Thangghics", thangghi);
            values.put("Ngayghics", ngayghi);
            values.put("Gioghics", giogghi);
            values.put("Phutghics", phutghi);
            values.put("MaNV_G", manvg);
            values.put("MAQUAN", maquan);
            values.put("MAPHUONG", maphuong);
            values.put("MATHON", mathon);
            values.put("MAKP", makhoi);
            values.put("MADPLD", madp);
            values.put("SONHA", sonha);
            values.put("MANGO", mango);
            values.put("Diachi", diachi);

            values.put("Statusinfor", 1);

            result = db.update("GHICHISO", values,
                    "MaKey=?", new String[]{makey});


            db.setTransactionSuccessful();
        } catch (Exception ex) {

        } finally {
            db.endTransaction();
            db.close(); // Closing database connection
        }
        return result;
    }

    /**
     * Sets LockGCS to 1 for the row with this MaKey and returns the number of rows changed. It
     * returns 0 when makey matches nothing or the update threw.
     */
    public int UpdateLockData(String makey) {
        int result = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {

            ContentValues values = new ContentValues();
            values.put("LockGCS", 1);
            result = db.update("GHICHISO", values,
                    "MaKey=?", new String[]{makey});
            db.setTransactionSuccessful();
        } catch (Exception ex) {

        } finally {
            db.endTransaction();
            db.close(); // Closing database connection
        }
        return result;
    }

    /**
     * Applies a BillDTO to the row keyed by its IDKH, Thang and Nam joined as text, the same key
     * rule as Update. It always sets Statuswrite to 2 and copies the meter indexes, consumption,
     * amounts, dates, LockGCS, INBN, INGB and HETNO. Nothing is returned.
     */
    public void UpdateCost(BillDTO objui) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {


            ContentValues values = new ContentValues();
            values.put("Statuswrite", 2);
            values.put("ChiSoDau", objui.getCHISODAU());
            values.put("ChiSoCuoi", objui.getCHISOCUOI());
            // The bill's CHISOTTDH goes into CSTDH and CHISOLTDH into CSLDH. These getter and
            // column names differ, so both sides must change together.
            values.put("CSTDH", objui.getCHISOTTDH());
            values.put("CSLDH", objui.getCHISOLTDH());
            values.put("Kltieuthu", objui.getKLTIEUTHU());
            values.put("Code", objui.getCODE());
            values.put("TIENNUOC", objui.getTIENNUOC());
            values.put("TIENTHUE", objui.getTIENTHUE());

            values.put("TIENPHIMT", objui.getTIENPHIMT());

            values.put("TIEN_DTDN", objui.getTIEN_DTDN());
            values.put("TIENTHUE_DTDN", objui.getTIENTHUE_DTDN());
            values.put("PT_TIENTHUE_DTDN", objui.getPT_TIENTHUE_DTDN());
            values.put("TONGTIEN_DTDN", objui.getTONGTIEN_DTDN());
            values.put("TONGTIEN", objui.getTONGTIEN());
            values.put("NgayGhi_TT", objui.getNGAYGHI_TT());
            values.put("NgayGhi", objui.getNGAYGHI());

            values.put("LockGCS", objui.getLOCKGCS());

            values.put("INBN", objui.getINBN());
            values.put("INGB", objui.getINGB());

            values.put("HETNO", objui.getHETNO());


            db.update("GHICHISO", values,
                    "MaKey=?", new String[]{"" + objui.getIDKH() + objui.getTHANG() + objui.getNAM()});

            db.setTransactionSuccessful();
        } catch (Exception ex) {


        } finally {
            db.endTransaction();
            db.close(); // Closing database connection
        }
    }


    /**
     * Removes the single row whose MaKey matches. A key with no row deletes nothing.
     */
    public void DeletedCus(String makey) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        try {

            db.delete("GHICHISO", "MaKey=?", new String[]{makey});
            db.setTransactionSuccessful();
        } catch (Exception ex) {


        } finally {
            db.endTransaction();
            db.close(); // Closing database connection
        }
    }

    /**
     * Empties GHICHISO and nine lookup tables in one transaction. If any delete throws,
     * setTransactionSuccessful is skipped and all ten tables keep their rows, so they are never
     * left partly cleared.
     */
    public void DeletedCus() {

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        try {

            db.delete("GHICHISO", null, null);
            db.delete("TUYENGHI", null, null);
            db.delete("DONGHO", null, null);
            db.delete("KICHCODH", null, null);
            db.delete("PHUONG", null, null);
            db.delete("QUAN", null, null);
            db.delete("KHUPHO", null, null);
            db.delete("DUONGPHOLD", null, null);
            db.delete("THONLANG", null, null);
            db.delete("NGO", null, null);

            db.setTransactionSuccessful();
        } catch (Exception ex) {


        } finally {
            db.endTransaction();
            db.close(); // Closing database connection
        }
    }


}
