/*
 * Converts org.json arrays and objects into GhiChiSoDTO, TuyenGhiDTO, KhachHangBigDTO and
 * GhiChiSoBigDTO instances by reading fixed upper-case keys and passing each value to a setter.
 * Each list method walks its array in index order and hands every element to a single-object
 * converter, except the KhachHangBigDTO path, which converts inline. The methods differ in how
 * they fail: the GhiChiSoDTO and TuyenGhiDTO converters log and return null, the KhachHangBigDTO
 * loop silently drops a bad element, and the GhiChiSoBigDTO converter logs and rethrows so its
 * list method skips the element. Every method is static, shares no state and builds a fresh list
 * or object on each call.
 */
package com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject;

import android.content.Context;

import com.elnoro.admin.Quawaco.DTO.GhiChiSo.Big.GhiChiSoBigDTO;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.Big.KhachHangBigDTO;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.GhiChiSoDTO;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.TuyenGhiDTO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonWaterMeterReadToObject {

    /**
     * Returns one entry per array element that is a JSON object, in index order. A non-object
     * element is logged and skipped, but an object with a missing or mistyped key still yields an
     * entry, and that entry is null, because GetJsonDataMeterReadToObject catches its own error.
     */
    public static ArrayList<GhiChiSoDTO> GetJsonDataMeterReadToListObject(Context con, JSONArray objui) {
        ArrayList<GhiChiSoDTO> objlst = new ArrayList<GhiChiSoDTO>();

        // An empty array returns an empty list; a null array fails at length() with a
        // NullPointerException, which is not caught.
        for (int i = 0; i < objui.length(); i++) {
            try {
                JSONObject data = objui.getJSONObject(i);
                objlst.add(GetJsonDataMeterReadToObject(con, data));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return objlst;
    }

    /**
     * Every key is read into a local before the DTO is constructed, so any JSONException leaves
     * obj null and the method returns null rather than a half-filled object; callers must check
     * for null, since the exception is only printed.
     */
    public static GhiChiSoDTO GetJsonDataMeterReadToObject(Context con, JSONObject data) {
        GhiChiSoDTO obj = null;
        try {

            // getInt and getString throw JSONException when a key is absent, and getInt also
            // throws when the value cannot be read as a number, so every key listed here is
            // required for the element to convert.
            String idkh = data.getString("IDKH");
            int thang = data.getInt("THANG");
            int nam = data.getInt("NAM");
            String madp = data.getString("MADP");
            int stt = data.getInt("STT");
            String sdt = data.getString("SDT");
            String sdt2 = data.getString("SDT2");
            String tendp = data.getString("TENDP");
            String diachi = data.getString("DIACHI");
            String malkh = data.getString("MALKH");
            String sonha = data.getString("SONHA");
            String mango = data.getString("MANGO");
            String madpld = data.getString("MADPLD");
            // The MATO value is held in makp and stored through setMAKP.
            String makp = data.getString("MATO");
            String mathon = data.getString("MATHON");
            String maphuong = data.getString("MAPHUONG");
            String maquan = data.getString("MAQUAN");
            String tenkh = data.getString("TENKH");
            int chisodau = data.getInt("CHISODAU");
            int chisocuoi = data.getInt("CHISOCUOI");
            int kltieuthu = data.getInt("KLTIEUTHU");
            String code = data.getString("CODE");
            String ngayghi = data.getString("NGAYGHI");
            String ngayghi_tt = data.getString("NGAYGHI_TT");
            int chisocuoi_t1 = data.getInt("CHISOCUOI_T1");
            int chisodau_t1 = data.getInt("CHISODAU_T1");
            int kltieuthu_t1 = data.getInt("KLTIEUTHU_T1");
            int chisocuoi_t2 = data.getInt("CHISOCUOI_T2");
            int chisodau_t2 = data.getInt("CHISODAU_T2");
            int kltieuthu_t2 = data.getInt("KLTIEUTHU_T2");
            int chisocuoi_t3 = data.getInt("CHISOCUOI_T3");
            int chisodau_t3 = data.getInt("CHISODAU_T3");
            int kltieuthu_t3 = data.getInt("KLTIEUTHU_T3");
            String mahttt_t1 = data.getString("MAHTTT_T1");
            String mahttt_t2 = data.getString("MAHTTT_T2");
            String mahttt_t3 = data.getString("MAHTTT_T3");
            int cstdh = data.getInt("CSTDH");
            int csldh = data.getInt("CSLDH");
            String mamdsd = data.getString("MAMDSD");
            String madh = data.getString("MADH");
            String maldh = data.getString("MALDH");
            String kichcodh = data.getString("KICHCODH");
            int lockgcs = data.getInt("LOCKGCS");
            int solannhap = data.getInt("SOLANNHAP");
            int isgcs = data.getInt("ISGCS");
            int ttsd = data.getInt("TTSD");
            int dinhmuc = data.getInt("DINHMUC");
            String thbt = data.getString("THBT");
            int tbtt = data.getInt("TBTT");
            int ismoi = data.getInt("ISMOI");
            String tenlkh = data.getString("TENLKH");
            int isimage = data.getInt("ISIMAGE");
            String cmnd = data.getString("CMND");
            int soho = data.getInt("SOHO");
            int sonk = data.getInt("SONK");
            int tiennuoc = data.getInt("TIENNUOC");
            int tienthue = data.getInt("TIENTHUE");
            // The TIENPHIMT key feeds setTIENPHIBVMT below, so the JSON key and the setter name
            // differ.
            int tienphimt = data.getInt("TIENPHIMT");
            int tongtien = data.getInt("TONGTIEN");
            int tien_dtdn = data.getInt("TIEN_DTDN");
            int ptthue_dtdn = data.getInt("PTTHUE_DTDN");
            int tienthue_dtdn = data.getInt("TIENTHUE_DTDN");
            int tongtien_dtdn = data.getInt("TONGTIEN_DTDN");
            int hesodh = data.getInt("HESODH");
            int hetno = data.getInt("HETNO");
            String ghichu = data.getString("GHICHU");
            String filepath = data.getString("FILEPATH");
            int ispayment = data.getInt("ISPAYMENT");
            int lockpayment = data.getInt("LOCKPAYMENT");
            String dtdn = data.getString("DTDN");
            String matuyen = data.getString("MATUYEN");
            String malydo = data.getString("MALYDO");
            String sohd = data.getString("SOHD");
            String ngayhd = data.getString("NGAYHD");

            obj = new GhiChiSoDTO();
            // The key is the plain concatenation of IDKH, THANG and NAM with no separator or
            // padding; for example IDKH "A7", THANG 11 and NAM 9 give "A7119". IDKH is not
            // trimmed, so surrounding spaces become part of the key.
            obj.setMakey(idkh + thang + nam);
            obj.setIDKH(idkh);
            obj.setTHANG(thang);
            obj.setNAM(nam);
            obj.setMADP(madp);
            obj.setMALKH(malkh);
            obj.setSTT(stt);
            obj.setSDT(sdt);
            obj.setSDT2(sdt2);
            obj.setTENDP(tendp);
            obj.setTENKH(tenkh);
            obj.setDIACHI(diachi);
            obj.setSONHA(sonha);
            obj.setMANGO(mango);
            obj.setMADPLD(madpld);
            obj.setMAKP(makp);
            obj.setMATHON(mathon);
            obj.setMAPHUONG(maphuong);
            obj.setMAQUAN(maquan);
            obj.setCHISODAU(chisodau);
            obj.setCHISOCUOI(chisocuoi);
            obj.setKLTIEUTHU(kltieuthu);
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
            // The three MAHTTT_T values are stored through setters spelled MAHTT_1 to MAHTT_3.
            obj.setMAHTT_1(mahttt_t1);
            obj.setMAHTT_2(mahttt_t2);
            obj.setMAHTT_3(mahttt_t3);
            obj.setCSTDH(cstdh);
            obj.setCSLDH(csldh);
            obj.setMAMDSD(mamdsd);
            obj.setMADH(madh);
            obj.setMALDH(maldh);
            obj.setKICHCODH(kichcodh);
            obj.setLockGCS(lockgcs);
            obj.setSolannhap(solannhap);
            // ISGCS is not stored as read; it collapses to a status of 2 when above zero and 0
            // otherwise, so 1 or 5 both give 2 while 0 or -1 give 0.
            obj.setStatuswrite(isgcs > 0 ? 2:0);
            obj.setTTSD(ttsd);
            obj.setDINHMUC(dinhmuc);
            obj.setTHBT(thbt);
            obj.setTBTT(tbtt);
            obj.setISMOI(ismoi);
            obj.setTenLKH(tenlkh);
            obj.setISIMAGE(isimage);
            obj.setCmnd(cmnd);
            obj.setSOHO(soho);
            obj.setSONK(sonk);
            obj.setTIENNUOC(tiennuoc);
            obj.setTIENTHUE(tienthue);
            obj.setTIENPHIBVMT(tienphimt);
            obj.setTONGTIEN(tongtien);
            obj.setTIEN_DTDN(tien_dtdn);
            obj.setPT_TIENTHUE_DTDN(ptthue_dtdn);
            obj.setTIENTHUE_DTDN(tienthue_dtdn);
            obj.setTONGTIEN_DTDN(tongtien_dtdn);
            obj.setHESODH(hesodh);
            obj.setHETNO(hetno);
            obj.setGHICHU(ghichu);
            obj.setFilePath(filepath);
            obj.setISPAYMENT(ispayment);
            obj.setLOCKPAYMENT(lockpayment);
            obj.setDTDN(dtdn);
            obj.setMATUYEN(matuyen);
            obj.setMALYDO(malydo);
            obj.setSOHD(sohd);
            obj.setNGAYHD(ngayhd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Same loop shape as the meter list: non-object elements are logged and skipped, while an
     * object that fails conversion is added as null.
     */
    public static ArrayList<TuyenGhiDTO> GetJsonTuyenGhiToListObject(Context con, JSONArray objui) {
        ArrayList<TuyenGhiDTO> objlst = new ArrayList<TuyenGhiDTO>();

        for (int i = 0; i < objui.length(); i++) {
            try {
                JSONObject data = objui.getJSONObject(i);
                objlst.add(GetJsonDataTuyenGhiToObject(con, data));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return objlst;
    }

    /**
     * All twelve keys are read into locals first, so a failure on any of them returns null with
     * nothing set.
     */
    public static TuyenGhiDTO GetJsonDataTuyenGhiToObject(Context con, JSONObject data) {
        TuyenGhiDTO obj = null;
        try {

            String makey = data.getString("MAKEY");
            int thang = data.getInt("THANG");
            int nam = data.getInt("NAM");
            String matuyen = data.getString("MATUYEN");
            String tentuyen = data.getString("TENTUYEN");
            int sokh = data.getInt("SOKH");
            int sokhcup = data.getInt("SOKHCUP");
            int daghi = data.getInt("DAGHI");
            int conlai = data.getInt("CONLAI");
            int m3 = data.getInt("M3");
            int trangthai = data.getInt("TRANGTHAI");
            int khoaso = data.getInt("KHOASO");

            obj = new TuyenGhiDTO();
            obj.setMaKey(makey);
            obj.setThang(thang);
            obj.setNam(nam);
            // Only MATUYEN and TENTUYEN are trimmed; MAKEY is stored as received, so padding in
            // MAKEY is kept.
            obj.setMaTuyen(matuyen.trim());
            obj.setTenTuyen(tentuyen.trim());
            obj.setSokh(sokh);
            obj.setSocup(sokhcup);
            obj.setDaghi(daghi);
            obj.setConlai(conlai);
            obj.setSom3(m3);
            obj.setTrangThai(trangthai);
            obj.setKhoaSo(khoaso);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Converts inline instead of through a single-object method. Any exception in an element,
     * including a missing key or a non-object entry, is caught and discarded without logging, so
     * that element is simply absent from the result and no null is ever added.
     */
    public static ArrayList<KhachHangBigDTO> GetJsonDataMeterReadCusBigToListObject(Context con, JSONArray objui) {
        ArrayList<KhachHangBigDTO> objlst = new ArrayList<KhachHangBigDTO>();

        for (int i = 0; i < objui.length(); i++) {
            try {
                JSONObject data = objui.getJSONObject(i);
                // Twenty-five keys are required here; THANG and NAM are not read and no makey is
                // built for these objects.
                int solanghi = data.getInt("SOLANGHI");
                String idkh = data.getString("IDKH");
                int stt = data.getInt("STT");
                String sdt = data.getString("SDT");
                String sdt2 = data.getString("SDT2");
                String madp = data.getString("MADP");
                String tendp = data.getString("TENDP");
                String diachi = data.getString("DIACHI");
                String tenkh = data.getString("TENKH");
                String mamdsd = data.getString("MAMDSD");
                String madh = data.getString("MADH");
                String maldh = data.getString("MALDH");
                String kichcodh = data.getString("KICHCODH");
                String sonha = data.getString("SONHA");
                String mango = data.getString("MANGO");
                String madpld = data.getString("MADPLD");
                // MATO again lands in makp and is stored through setMAKP.
                String makp = data.getString("MATO");
                String mathon = data.getString("MATHON");
                String maphuong = data.getString("MAPHUONG");
                String maquan = data.getString("MAQUAN");
                int soho = data.getInt("SOHO");
                int sonk = data.getInt("SONK");
                String tenlkh = data.getString("TENLKH");
                String cmnd = data.getString("CMND");
                int hesodh = data.getInt("HESODH");
                KhachHangBigDTO obj = new KhachHangBigDTO();
                // IDKH, MADP and TENDP are trimmed before storing; the other strings, including
                // TENKH and the address parts, are kept as received.
                obj.setIDKH(idkh.trim());
                obj.setSOLANGHI(solanghi);
                obj.setSTT(stt);
                obj.setMADP(madp.trim());
                obj.setTENDP(tendp.trim());
                obj.setDIACHI(diachi);
                obj.setSONHA(sonha);
                obj.setTENKH(tenkh);
                obj.setSDT(sdt);
                obj.setMAMDSD(mamdsd);
                obj.setMADH(madh);
                obj.setMALDH(maldh);
                obj.setKICHCODH(kichcodh);
                obj.setTenLKH(tenlkh);
                obj.setMAQUAN(maquan);
                obj.setMAPHUONG(maphuong);
                obj.setMAKP(makp);
                obj.setMADPLD(madpld);
                obj.setMATHON(mathon);
                obj.setMANGO(mango);
                obj.setSOHO(soho);
                obj.setSONK(sonk);
                obj.setSDT2(sdt2);
                obj.setCmnd(cmnd);
                obj.setHESODH(hesodh);
                objlst.add(obj);
            } catch (Exception e) {

            }
        }
        return objlst;
    }

    /**
     * Keeps input order. Non-object entries, and rows the converter rejects, are logged and
     * skipped, so no null is ever added.
     */
    public static ArrayList<GhiChiSoBigDTO> GetJsonDataMeterReadBigToListObject(Context con, JSONArray objui) {
        ArrayList<GhiChiSoBigDTO> objlst = new ArrayList<GhiChiSoBigDTO>();

        for (int i = 0; i < objui.length(); i++) {
            try {
                // getJSONObject and the converter both throw JSONException, and both land in the
                // single catch below, which prints the trace and moves on to the next index.
                JSONObject data = objui.getJSONObject(i);
                objlst.add(GetJsonDataMeterReadBigToObject(con, data));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return objlst;
    }

    /**
     * Unlike the other converters, the DTO is created first and each setter runs as its key is
     * read. A missing or mistyped key stops the sequence there. The error is logged and thrown on
     * to the caller instead of returning the partly filled object.
     */
    public static GhiChiSoBigDTO GetJsonDataMeterReadBigToObject(Context con, JSONObject data) throws JSONException {
        GhiChiSoBigDTO obj = new GhiChiSoBigDTO();
        try {
            obj.setIDKH(data.getString("IDKH"));
            obj.setTHANG(data.getInt("THANG"));
            obj.setNAM(data.getInt("NAM"));
            obj.setSOLANGHI(data.getInt("SOLANGHI"));
            obj.setDOT(data.getInt("DOT"));
            // The five parts are fetched from the JSON again and joined with no separator, so
            // elements that share IDKH, THANG and NAM but differ in SOLANGHI or DOT get different
            // keys; for example IDKH "A7", THANG 11, NAM 9, SOLANGHI 2 and DOT 1 give "A711921".
            obj.setMakey(data.getString("IDKH") + data.getInt("THANG") + data.getInt("NAM") + data.getInt("SOLANGHI") + data.getInt("DOT"));
            obj.setMADP(data.getString("MADP"));
            obj.setSTT(data.getInt("STT"));
            obj.setSDT(data.getString("SDT"));
            obj.setSDT2(data.getString("SDT2"));
            obj.setTENDP(data.getString("TENDP"));
            obj.setDIACHI(data.getString("DIACHI"));
            obj.setSONHA(data.getString("SONHA"));
            obj.setMANGO(data.getString("MANGO"));
            obj.setMADPLD(data.getString("MADPLD"));
            // Here MATO is stored through setMATO, not through setMAKP as in the GhiChiSoDTO
            // converter.
            obj.setMATO(data.getString("MATO"));
            obj.setMATHON(data.getString("MATHON"));
            obj.setMAPHUONG(data.getString("MAPHUONG"));
            obj.setMAQUAN(data.getString("MAQUAN"));
            obj.setTENKH(data.getString("TENKH"));
            obj.setCHISODAU(data.getInt("CHISODAU"));
            obj.setCHISOCUOI(data.getInt("CHISOCUOI"));
            obj.setKLTIEUTHU(data.getInt("KLTIEUTHU"));
            obj.setCODE(data.getString("CODE"));
            obj.setNGAYGHI(data.getString("NGAYGHI"));
            obj.setNGAYGHI_TT(data.getString("NGAYGHI_TT"));
            obj.setCHISOCUOI_T1(data.getInt("CHISOCUOI_T1"));
            obj.setCHISODAU_T1(data.getInt("CHISODAU_T1"));
            obj.setKLTIEUTHU_T1(data.getInt("KLTIEUTHU_T1"));
            obj.setCHISOCUOI_T2(data.getInt("CHISOCUOI_T2"));
            obj.setCHISODAU_T2(data.getInt("CHISODAU_T2"));
            obj.setKLTIEUTHU_T2(data.getInt("KLTIEUTHU_T2"));
            obj.setCHISOCUOI_T3(data.getInt("CHISOCUOI_T3"));
            obj.setCHISODAU_T3(data.getInt("CHISODAU_T3"));
            obj.setKLTIEUTHU_T3(data.getInt("KLTIEUTHU_T3"));
            obj.setCSTDH(data.getInt("CSTDH"));
            obj.setCSLDH(data.getInt("CSLDH"));
            obj.setMAMDSD(data.getString("MAMDSD"));
            obj.setMADH(data.getString("MADH"));
            obj.setMALDH(data.getString("MALDH"));
            obj.setKICHCODH(data.getString("KICHCODH"));
            obj.setLockGCS(data.getInt("LOCKGCS"));
            obj.setSolannhap(data.getInt("SOLANNHAP"));
            // Same mapping as the GhiChiSoDTO converter: ISGCS above zero becomes status 2,
            // anything else becomes 0.
            int isgcs = data.getInt("ISGCS");
            obj.setStatuswrite(isgcs > 0 ? 2:0);
            obj.setTTSD(data.getInt("TTSD"));
            obj.setDINHMUC(data.getInt("DINHMUC"));
            obj.setTHBT(data.getString("THBT"));
            obj.setTBTT(data.getInt("TBTT"));
            obj.setISMOI(data.getInt("ISMOI"));
            obj.setTenLKH(data.getString("TENLKH"));
            obj.setISIMAGE(data.getInt("ISIMAGE"));
            obj.setCmnd(data.getString("CMND"));
            obj.setSOHO(data.getInt("SOHO"));
            obj.setSONK(data.getInt("SONK"));
            obj.setTIENNUOC(data.getInt("TIENNUOC"));
            obj.setTIENTHUE(data.getInt("TIENTHUE"));
            // The TIENPHIMT key again feeds setTIENPHIBVMT.
            obj.setTIENPHIBVMT(data.getInt("TIENPHIMT"));
            obj.setTONGTIEN(data.getInt("TONGTIEN"));
            obj.setTIEN_DTDN(data.getInt("TIEN_DTDN"));
            obj.setPT_TIENTHUE_DTDN(data.getInt("PTTHUE_DTDN"));
            obj.setTIENTHUE_DTDN(data.getInt("TIENTHUE_DTDN"));
            obj.setTONGTIEN_DTDN(data.getInt("TONGTIEN_DTDN"));
            obj.setHESODH(data.getInt("HESODH"));
            obj.setGHICHU(data.getString("GHICHU"));
            // The required keys end at FILEPATH: MAHTTT_T1 to MAHTTT_T3, HETNO, ISPAYMENT,
            // LOCKPAYMENT, DTDN, MATUYEN, MALYDO, SOHD and NGAYHD are not read here, so their
            // absence does not fail an element as it would in GetJsonDataMeterReadToObject.
            obj.setFilePath(data.getString("FILEPATH"));

        } catch (JSONException e) {
            e.printStackTrace();
            throw e;
        }

        // Reached only when every key above was read, so the returned object is never null.
        return obj;
    }
}
