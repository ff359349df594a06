/*
 * Converts JSON from the server into DTOs for registration orders and their cost estimates. The
 * array parsers walk each element in order; getListChietTinhFromJSONObject reuses the
 * single-object parser for each element. A missing required key, or an element that is not an
 * object, throws JSONException and aborts the whole list.
 */
package com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.LapDat;

import com.elnoro.admin.Quawaco.DTO.LapMoi.DonDangKy.DonDangKyDTO;
import com.elnoro.admin.Quawaco.DTO.LapMoi.DuToan.CTChietTinhDTO;
import com.elnoro.admin.Quawaco.DTO.LapMoi.DuToan.ChietTinhDTO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that turn the server's application and estimate JSON into DTOs. Each key is the
 * field name. STT is the 1-based position in the array.
 */
public class GetOjectDonDangKy {

    public static ArrayList<DonDangKyDTO> getDonDangkyFromJSONObject(JSONArray dpArray) throws JSONException {
        ArrayList<DonDangKyDTO> arr = new ArrayList<DonDangKyDTO>();
        for (int i = 0; i < dpArray.length(); i++) {
            // Throws if this element is not a JSON object, which discards the rows parsed so far.
            JSONObject oneDp = dpArray.getJSONObject(i);
            DonDangKyDTO obj = new DonDangKyDTO();
            // Numbered from the loop index: the third element gets 3.
            obj.setSTT(i + 1);
            // MADDK is required through getString; the other fields use optString, which gives ""
            // for an absent key.
            obj.setMADDK(oneDp.getString("MADDK"));
            obj.setTENKH(oneDp.optString("TENKH"));
            obj.setDIACHILD(oneDp.optString("DIACHILD"));
            obj.setNGAYDK(oneDp.optString("NGAYDK"));
            obj.setNGAYCD(oneDp.optString("NGAYCD"));
            obj.setTENNVKS(oneDp.optString("TENNVKS"));
            obj.setNOIDUNG_KS(oneDp.optString("NOIDUNG_KS"));
            obj.setMAVUNG(oneDp.optString("MAVUNG"));
            obj.setMAMDSD(oneDp.optString("MAMDSD"));
            obj.setMAHTNT(oneDp.optString("MAHTNT"));
            obj.setGHICHUNT(oneDp.optString("GHICHUNT"));
            obj.setMASOKIM(oneDp.optString("MASOKIM"));
            obj.setSONIEMNHUA(oneDp.optString("SONIEMNHUA"));
            obj.setNVQL(oneDp.optString("NVQL"));
            obj.setNGAYNGHIEMTHU(oneDp.optString("NGAYNGHIEMTHU"));
            arr.add(obj);
        }
        return arr;
    }

    public static ChietTinhDTO getChietTinhFromJSONObject(JSONObject oneDp) throws JSONException {
        ChietTinhDTO obj = new ChietTinhDTO();
        obj.setMADDK(oneDp.getString("MADDK"));
        obj.setTENKH(oneDp.optString("TENKH"));
        obj.setDIACHI(oneDp.optString("DIACHI"));
        obj.setNGAYLAPCT(oneDp.optString("NGAYLAPCT"));
        obj.setTENNVLCT(oneDp.optString("TENNVLCT"));
        // getInt throws when the key is missing, and truncates a decimal value: 12.7 becomes 12.
        obj.setTONGCONG(oneDp.getInt("TONGCONG"));
        obj.setLOACT(oneDp.optString("LOACT"));
        // The coefficients are required doubles; a missing one throws instead of defaulting to 0.
        obj.setHSCPC(oneDp.getDouble("HSCPC"));
        obj.setHSCPK(oneDp.getDouble("HSCPK"));
        obj.setHSTTT(oneDp.getDouble("HSTTT"));
        obj.setHSVAT(oneDp.getDouble("HSVAT"));
        obj.setHSTK(oneDp.getDouble("HSTK"));
        obj.setCONGKS(oneDp.getDouble("CONGKS"));
        obj.setGIAKS(oneDp.getInt("GIAKS"));
        obj.setHSVC(oneDp.getDouble("HSVC"));
        obj.setGIAVC(oneDp.getInt("GIAVC"));
        return obj;
    }

    public static ArrayList<CTChietTinhDTO> getCTChietTinhFromJSONObject(JSONArray dpArray) throws JSONException {
        ArrayList<CTChietTinhDTO> arr = new ArrayList<CTChietTinhDTO>();
        for (int i = 0; i < dpArray.length(); i++) {
            JSONObject oneDp = dpArray.getJSONObject(i);
            CTChietTinhDTO obj = new CTChietTinhDTO();
            obj.setMADDK(oneDp.getString("MADDK"));
            obj.setMAVT(oneDp.getString("MAVT"));
            obj.setTENVT(oneDp.optString("TENVT"));
            obj.setSOLUONG(oneDp.getDouble("SOLUONG"));
            // Here STT is read from the server's own STT field, not numbered by position.
            obj.setSTT(oneDp.getInt("STT"));
            arr.add(obj);
        }
        return arr;
    }

    public static ArrayList<ChietTinhDTO> getListChietTinhFromJSONObject(JSONArray dpArray) throws JSONException {
        ArrayList<ChietTinhDTO> arr = new ArrayList<ChietTinhDTO>();
        for (int i = 0; i < dpArray.length(); i++) {
            // One bad element makes the whole call throw; no partial list is returned.
            arr.add(getChietTinhFromJSONObject(dpArray.getJSONObject(i)));
        }
        return arr;
    }
}
