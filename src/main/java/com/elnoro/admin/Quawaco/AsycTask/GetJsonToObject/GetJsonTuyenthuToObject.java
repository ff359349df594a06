/*
 * Converts each element of a JSON array into a TuyenThuDTO holding MATUYEN, TENTUYEN, THANG and
 * NAM, silently dropping any element with a missing or unreadable field.
 */
package com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject;

import com.elnoro.admin.Quawaco.DTO.CongNo.TuyenThuDTO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetJsonTuyenthuToObject {
    public static ArrayList<TuyenThuDTO> GetJsonTuyenThusToObject(JSONArray dataArr) {
        ArrayList<TuyenThuDTO> list = new ArrayList<TuyenThuDTO>();
        for (int i = 0; i < dataArr.length(); i++) {
            try {
                JSONObject oneDp = dataArr.getJSONObject(i);
                int thang = oneDp.getInt("THANG");
                int nam = oneDp.getInt("NAM");
                String madp = oneDp.getString("MATUYEN");
                String tentuyen = oneDp.getString("TENTUYEN");
                TuyenThuDTO obj = new TuyenThuDTO();
                // The key joins MATUYEN, month and year with no separator, so "T1", 4 and 9 give
                // "T149".
                obj.setMaKey(oneDp.getString("MATUYEN") + (thang + "") + (nam + ""));
                obj.setThang(thang);
                obj.setNam(nam);
                obj.setMaTuyen(madp);
                obj.setTenTuyen(tentuyen);
                // Only fully read elements reach the list, so it may be shorter than the input.
                list.add(obj);
            } catch (Exception e) {

            }
        }
        return list;
    }
}
