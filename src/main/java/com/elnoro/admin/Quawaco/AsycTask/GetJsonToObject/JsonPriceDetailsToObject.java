/*
 * Converts each object in a JSON array into a PriceDetails by reading fourteen fixed keys, two as
 * strings and twelve as ints, and returns the results in array order.
 */
package com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject;

import com.elnoro.admin.Quawaco.DTO.CongNo.PriceDetails;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonPriceDetailsToObject {

    public static ArrayList<PriceDetails> GetJsonPriceDetailsToObject(JSONArray objui) {
        ArrayList<PriceDetails> objlst = new ArrayList<PriceDetails>();

        for (int i = 0; i < objui.length(); i++) {
            // Any exception for one element, whether it is not an object or a key is missing or
            // not numeric, is swallowed, so that element is left out; an empty or all-bad array
            // gives an empty list, not null.
            try {
                JSONObject data = objui.getJSONObject(i);

                int id = data.getInt("ID");
                String idkh = data.getString("IDKH");
                int thang = data.getInt("THANG");
                int nam = data.getInt("NAM");
                int stt = data.getInt("STT");
                String loaigia = data.getString("LOAIGIA");
                int m3 = data.getInt("M3");
                int gianuoc = data.getInt("GIANUOC");
                int nuoc = data.getInt("NUOC");
                int giathue = data.getInt("GIATHUE");
                int tienthue = data.getInt("THUE");
                int m3phi = data.getInt("M3PHI");
                int giaphi = data.getInt("GIAPHI");
                int tienphi = data.getInt("PHI");

                // Twelve of the arguments are ints, so a swap against the PriceDetails constructor
                // order would still compile; THUE and PHI fill the tienthue and tienphi positions.
                PriceDetails obj = new PriceDetails(id,idkh,thang,nam,stt,loaigia,m3,gianuoc,nuoc,giathue,tienthue,m3phi,giaphi,tienphi);

                objlst.add(obj);
            } catch (Exception e) {

            }
        }
        return objlst;
    }
}
