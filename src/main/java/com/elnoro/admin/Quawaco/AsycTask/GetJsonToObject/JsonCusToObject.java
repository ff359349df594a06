/*
 * Maps JSON into KhachHangDTO objects through one per-object reader. The list method and the
 * array-to-single method both call it for every element.
 */
package com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject;

import com.elnoro.admin.Quawaco.DTO.CongNo.KhachHangDTO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonCusToObject {
    public static ArrayList<KhachHangDTO> GetJsonCusToListObject(JSONArray objui) {
        ArrayList<KhachHangDTO> objlst = new ArrayList<KhachHangDTO>();
        for (int i = 0; i < objui.length(); i++) {
            try {
                JSONObject data = objui.getJSONObject(i);
                // The per-object reader catches its own errors and returns null, so an element
                // with a bad field is added as null. Only an element that is not an object is
                // skipped.
                objlst.add(GetJsonCusToObject(data));
            } catch (Exception e) {

            }
        }


        return objlst;
    }

    public static KhachHangDTO GetJsonCusToObject(JSONArray objui) {
        KhachHangDTO obj = null;
        ArrayList<KhachHangDTO> objlst = new ArrayList<KhachHangDTO>();
        for (int i = 0; i < objui.length(); i++) {
            try {
                JSONObject data = objui.getJSONObject(i);
                objlst.add(GetJsonCusToObject(data));
            } catch (Exception e) {
            }
        }
        // Every element is parsed, but only the first result is returned. If that first element
        // had a bad field the result is null even when later ones are valid, and an empty array
        // also gives null.
        if (objlst.size() > 0)
            obj = objlst.get(0);
        return obj;
    }

    public static KhachHangDTO GetJsonCusToObject(JSONObject data) {
        KhachHangDTO obj = null;
        try {
            String idkh = data.getString("IDKH");
            int stt = data.getInt("STT");
            String madp = data.getString("MADP");
            String tendp = data.getString("TENDP");
            String madh = data.getString("MADH");
            int hesodh = data.getInt("HESODH");
            String tenkh = data.getString("TENKH");
            String diachi = data.getString("DIACHI");
            String sdt = data.getString("SDT");
            String sdt2 = data.getString("SDT2");
            String cmnd = data.getString("CMND");
            int sohd = data.getInt("SOHD");
            int tongtien = data.getInt("TONGTIEN");
            int hetno = data.getInt("HETNO");
            // Arguments follow the constructor's order, so swapping same-typed ones such as sdt
            // and sdt2 would compile but store each value in the other's place.
            obj = new KhachHangDTO(idkh, stt, madp, tendp,
                    madh, hesodh, tenkh, diachi,
                    sdt, sdt2, cmnd, sohd, tongtien, hetno);
        } catch (Exception ex) {

        }
        return obj;
    }
}
