/*
 * Maps one construction record into a ThiCongDTO field by field. The text helper makes both a
 * missing key and a JSON null become "". Number fields use opt methods, so a missing key becomes
 * 0.
 */
package com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.LapDat;

import com.elnoro.admin.Quawaco.DTO.LapMoi.ThiCong.ThiCongDTO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the server's construction record into a ThiCongDTO. Keys equal the field names. Text
 * fields use optString, so an absent or null value becomes "" (the dates are split on "/").
 */
public class GetOjectThiCong {
    public static ThiCongDTO getThiCongFromJSONObject(JSONObject oneDp) throws JSONException {
        ThiCongDTO obj = new ThiCongDTO();
        obj.setMADDK(text(oneDp, "MADDK"));
        obj.setNGAYBD(text(oneDp, "NGAYBD"));
        obj.setNGAYHT(text(oneDp, "NGAYHT"));
        obj.setNGAYGTC(text(oneDp, "NGAYGTC"));
        obj.setMOTATC(text(oneDp, "MOTATC"));
        // optInt gives 0 when the key is absent or its value cannot be read as a number.
        obj.setCSDAU(oneDp.optInt("CSDAU"));
        obj.setDAIKT(text(oneDp, "DAIKT"));
        obj.setSOSERIAL(text(oneDp, "SOSERIAL"));
        obj.setMADH(text(oneDp, "MADH"));
        obj.setMALDH(text(oneDp, "MALDH"));
        obj.setDUONGKINH(text(oneDp, "DUONGKINH"));
        obj.setISPC(oneDp.optInt("ISPC"));
        obj.setMACAP(text(oneDp, "MACAP"));
        obj.setMAPT(text(oneDp, "MAPT"));
        obj.setMANSX(text(oneDp, "MANSX"));
        obj.setNAMSX(oneDp.optInt("NAMSX"));
        obj.setGHICHU(text(oneDp, "GHICHU"));
        obj.setQNQ3(text(oneDp, "QNQ3"));
        // DODAILD falls back to 0 when absent or not numeric.
        obj.setDODAILD(oneDp.optDouble("DODAILD", 0));
        obj.setNGAYHHKD(text(oneDp, "NGAYHHKD"));
        return obj;
    }

    private static String text(JSONObject o, String key) {
        // isNull is true for both a missing key and a JSON null; without this check, optString
        // would return the text "null" for a JSON null.
        return o.isNull(key) ? "" : o.optString(key);
    }
}
