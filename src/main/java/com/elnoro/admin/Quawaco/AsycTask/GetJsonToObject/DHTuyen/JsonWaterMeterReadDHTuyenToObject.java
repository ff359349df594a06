/*
 * Maps server JSON about route meters into DTOs, both as a short list per route meter and as full
 * reading records. The record-list method passes each element to the single-record method and
 * catches its JSONException, so one unreadable record is logged and left out while the rest go on.
 * The single-record method reads each key in turn, builds a concatenated key, folds four CODE
 * values into two, and turns ISGCS into a write status.
 */
package com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.DHTuyen;

import android.content.Context;

import com.elnoro.admin.Quawaco.DTO.GhiChiSo.Tuyen.DongHoTuyenDTO;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.Tuyen.GhiChiSoDHTuyenDTO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonWaterMeterReadDHTuyenToObject {

    /**
     * Each element must have MADHTUYEN, TENDHTUYEN, MATUYEN, MADH and an int SOLANGHI. An element
     * lacking any of them is dropped silently, so the list may be shorter than the array, and an
     * empty array gives an empty list.
     */
    public static ArrayList<DongHoTuyenDTO> GetJsonDataMeterReadDHTuyenToListObject(Context con, JSONArray objui) {
        ArrayList<DongHoTuyenDTO> objlst = new ArrayList<>();


        // The locals carry over between iterations, but all five are reassigned before the DTO is
        // built, so a skipped element leaves nothing behind for the next one; madht holds the
        // MADHTUYEN value.
        String madht = "";
        String tendht = "";
        String matuyen = "";
        String madh = "";
        int solanghi = 0;


        for (int i = 0; i < objui.length(); i++) {
            try {
                JSONObject data = objui.getJSONObject(i);
                madht = data.getString("MADHTUYEN");
                tendht = data.getString("TENDHTUYEN");
                matuyen = data.getString("MATUYEN");
                madh = data.getString("MADH");
                solanghi = data.getInt("SOLANGHI");
                DongHoTuyenDTO obj = new DongHoTuyenDTO();


                obj.setMADHTUYEN(madht);
                obj.setSOLANGHI(solanghi);
                obj.setTENDHTUYEN(tendht);
                obj.setMADH(madh);
                obj.setMATUYEN(matuyen);

                objlst.add(obj);
            } catch (Exception e) {

            }
        }
        return objlst;
    }

    public static ArrayList<GhiChiSoDHTuyenDTO> GetJsonDataMeterReadGhiChiSoTuyenToListObject(Context con, JSONArray objui) {

        ArrayList<GhiChiSoDHTuyenDTO> objlst = new ArrayList<>();
        for (int i = 0; i < objui.length(); i++) {
            try {
                JSONObject data = objui.getJSONObject(i);
                // A non-object entry is dropped here, and so is an object with a missing field.
                objlst.add(GetJsonDataMeterReadDHTuyenToObject(con, data));

            } catch (JSONException e) {
                // The loop carries on after printing, so the result keeps input order but has no
                // entry for a failed record.
                e.printStackTrace();
            }
        }
        return objlst;
    }

    /**
     * Fields are set in order until the first key that cannot be read. If any key cannot be read,
     * the JSONException is thrown to the caller, so no half-filled DTO is returned.
     */
    public static GhiChiSoDHTuyenDTO GetJsonDataMeterReadDHTuyenToObject(Context con, JSONObject data) throws JSONException {

        GhiChiSoDHTuyenDTO obj = new GhiChiSoDHTuyenDTO();
        int isgcs_sv = 0;
        try {
            obj.setMADHTUYEN(data.getString("MADHTUYEN"));
            obj.setMATUYEN(data.getString("MATUYEN"));
            obj.setMADH(data.getString("MADH"));
            obj.setTHANG(data.getInt("THANG"));
            obj.setNAM(data.getInt("NAM"));
            obj.setSOLANGHI(data.getInt("SOLANGHI"));
            obj.setDOT(data.getInt("DOT"));
            // The key is built from MADHTUYEN, not from MATUYEN or MADH, and each number is
            // appended as text. MADHTUYEN "R", THANG 12, NAM 7, SOLANGHI 1 and DOT 3 give
            // "R12713".
            String makey = data.getString("MADHTUYEN") + "" + data.getInt("THANG") + +data.getInt("NAM")
                    + data.getInt("SOLANGHI") + data.getInt("DOT");
            obj.setMakey(makey);
            obj.setCHISODAU(data.getInt("CHISODAU"));
            obj.setCHISOCUOI(data.getInt("CHISOCUOI"));
            obj.setCHISOTHAO(data.getInt("CSTDH"));
            obj.setCHISOLAP(data.getInt("CSLDH"));
            obj.setKLTIEUTHU(data.getInt("KLTIEUTHU"));

            // Map legacy status codes onto the codes used by this screen
            String code = data.getString("CODE");
            // GDH_IT or GDH_KSD becomes GDH_BT, GDH_LO or GDH_VG becomes GDH_KHG, and any other
            // code, including GDH_BT itself, is kept as read. A value replaced by the first check
            // cannot match the second, so the two checks could run in either order.
            if (code.equals("GDH_IT") || code.equals("GDH_KSD")) {
                code = "GDH_BT";
            }
            if (code.equals("GDH_LO") || code.equals("GDH_VG")) {
                code = "GDH_KHG";
            }

            obj.setCODE(code);
            obj.setNGAYGHI(data.getString("NGAYGHI"));
            obj.setNGAYGHI_TT(data.getString("NGAYGHI_TT"));
            obj.setSolannhap(data.getInt("SOLANNHAP"));
            obj.setLockGCS(data.getInt("LOCKGCS"));

            // Readings already recorded on the server are marked with status 2
            isgcs_sv = data.getInt("ISGCS");
            // Any positive ISGCS, such as 1 or 3, gives status 2; zero or a negative value gives
            // 0.
            if (isgcs_sv > 0) {
                obj.setStatuswrite(2);
            } else {
                obj.setStatuswrite(0);
            }
            obj.setISIMAGE(data.getInt("ISIMAGE"));
            obj.setGHICHU(data.getString("GHICHU"));
            obj.setFilePath(data.getString("FILEPATH"));
            // MALYDO is read last, but a record missing only this key still fails as a whole and
            // is dropped by the list method.
            obj.setMALYDO(data.getString("MALYDO"));
        } catch (JSONException e) {
            throw e;
        }
        return obj;
    }
}
