/*
 * Maps server JSON about meters into DTOs in two shapes: a short list of meter code, name and
 * SOLANGHI count, and full reading records. The list method for readings hands each array element
 * to the single-record method and catches its JSONException, so one bad record is logged and
 * skipped rather than stopping the rest. The single-record method also derives a concatenated key
 * and a write status from the JSON.
 */
package com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.DHT;

import android.content.Context;

import com.elnoro.admin.Quawaco.DTO.GhiChiSo.DHT.DongHoTongDTO;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.DHT.GhiChiSoDHTDTO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonWaterMeterReadDHTToObject {

    /**
     * Each element needs MADHT, TENDHT and an int SOLANGHI. An element missing any of them is
     * skipped without a trace, and an empty array gives an empty list.
     */
    public static ArrayList<DongHoTongDTO> GetJsonDataMeterReadDHTNguonToListObject(Context con, JSONArray objui) {
        ArrayList<DongHoTongDTO> objlst = new ArrayList<>();


        String madht = "";
        String tendht = "";
        int solanghi = 0;


        for (int i = 0; i < objui.length(); i++) {
            try {
                JSONObject data = objui.getJSONObject(i);
                madht = data.getString("MADHT");
                tendht = data.getString("TENDHT");
                solanghi = data.getInt("SOLANGHI");
                DongHoTongDTO obj = new DongHoTongDTO();


                obj.setMADHT(madht);
                obj.setSOLANGHI(solanghi);
                obj.setTENDHT(tendht);

                objlst.add(obj);
            } catch (Exception e) {

            }
        }
        return objlst;
    }

    public static ArrayList<GhiChiSoDHTDTO> GetJsonDataMeterReadGhiChiSoNguonToListObject(Context con, JSONArray objui) {

        ArrayList<GhiChiSoDHTDTO> objlst = new ArrayList<>();
        for (int i = 0; i < objui.length(); i++) {
            try {
                JSONObject data = objui.getJSONObject(i);
                // A non-object entry is dropped here, and so is an object with a missing field.
                objlst.add(GetJsonDataMeterReadDHTToObject(con, data));

            } catch (JSONException e) {
                // The loop goes on after logging, so the returned list holds only the records that
                // read fully, in input order.
                e.printStackTrace();
            }
        }
        return objlst;
    }

    /**
     * Fields are set in order until the first key that cannot be read. If any key cannot be read,
     * the JSONException is thrown to the caller, so no half-filled DTO is returned.
     */
    public static GhiChiSoDHTDTO GetJsonDataMeterReadDHTToObject(Context con, JSONObject data) throws JSONException {

        GhiChiSoDHTDTO obj = new GhiChiSoDHTDTO();
        int isgcs_sv = 0;
        try {
            obj.setMADHT(data.getString("MADHT"));
            obj.setTHANG(data.getInt("THANG"));
            obj.setNAM(data.getInt("NAM"));
            obj.setSOLANGHI(data.getInt("SOLANGHI"));
            obj.setDOT(data.getInt("DOT"));
            // Every operand after the leading string is appended as decimal text, not summed; the
            // unary plus only keeps NAM as an int. With MADHT "X", THANG 3, NAM 5, SOLANGHI 1 and
            // DOT 2, the key is "X3512".
            String makey = data.getString("MADHT") + "" + data.getInt("THANG") + +data.getInt("NAM")
                    + data.getInt("SOLANGHI") + data.getInt("DOT");
            obj.setMakey(makey);
            obj.setCHISODAU(data.getInt("CHISODAU"));
            obj.setCHISOCUOI(data.getInt("CHISOCUOI"));
            // The JSON keys CSTDH and CSLDH feed the CHISOTHAO and CHISOLAP setters, so the key
            // names differ from the setter names.
            obj.setCHISOTHAO(data.getInt("CSTDH"));
            obj.setCHISOLAP(data.getInt("CSLDH"));
            obj.setKLTIEUTHU(data.getInt("KLTIEUTHU"));
            obj.setCODE(data.getString("CODE"));
            obj.setNGAYGHI(data.getString("NGAYGHI"));
            obj.setNGAYGHI_TT(data.getString("NGAYGHI_TT"));
            obj.setSolannhap(data.getInt("SOLANNHAP"));

            obj.setLockGCS(data.getInt("LOCKGCS"));

            // Readings already recorded on the server are marked with status 2
            isgcs_sv = data.getInt("ISGCS");
            // Any positive ISGCS gives status 2; zero or a negative value gives 0.
            if (isgcs_sv > 0) {
                obj.setStatuswrite(2);
            } else {
                obj.setStatuswrite(0);
            }
            obj.setISIMAGE(data.getInt("ISIMAGE"));
            obj.setGHICHU(data.getString("GHICHU"));
            obj.setFilePath(data.getString("FILEPATH"));
        } catch (JSONException e) {
            throw e;
        }
        return obj;
    }
}
