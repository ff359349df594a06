/*
 * Turns a JSON array of records into TonTaiCumDHDTO objects, reading the same thirteen keys from
 * each element: an int under ID and a string under each of the other twelve. One method collects
 * every element that reads fully into a list. The other stops at the first such element and
 * returns it alone. In both loops an element that is not an object or lacks a key is skipped
 * silently, so a bad entry never makes either method throw, and the two methods share no state.
 */
package com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.CumDongHo;

import com.elnoro.admin.Quawaco.DTO.CumDongHo.TonTaiCumDHDTO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetJsonTonTaiCumDHToObject {

    /**
     * Builds one DTO per readable element, in array order, and an empty array gives an empty list.
     * The result can be shorter than dataArr, and list positions then no longer match array
     * indices.
     */
    public static ArrayList<TonTaiCumDHDTO> GetListJsonTonTaiDHToObject(JSONArray dataArr) {
        ArrayList<TonTaiCumDHDTO> list = new ArrayList<>();
        // These locals live outside the loop and keep the previous element's values. Every one of
        // them is reassigned before the DTO is made, so a failed element never passes old values
        // into the list.
        int id = -1;
        String idkh = "";
        String tenkh = "";
        String diachi = "";
        String trangthai = "";
        String matontai = "";
        String tentontai = "";
        String ghichu = "";
        String manvnhap = "";
        String ngaynhap = "";
        String tt_don = "";
        String manvxl = "";
        String ngayxl = "";
        for (int i = 0; i < dataArr.length(); i++) {
            try {
                // Any exception from here on, such as a non-object element or a missing or
                // unconvertible key, jumps to the empty catch, and the element is skipped before
                // anything is added.
                JSONObject oneDp = dataArr.getJSONObject(i);
                id = oneDp.getInt("ID");
                idkh = oneDp.getString("IDKH");
                tenkh = oneDp.getString("TENKH");
                diachi = oneDp.getString("DIACHI");
                trangthai = oneDp.getString("TRANGTHAI");
                matontai = oneDp.getString("MATONTAI");
                tentontai = oneDp.getString("TENTONTAI");
                ghichu = oneDp.getString("GHICHU");
                manvnhap = oneDp.getString("MANVNHAP");
                ngaynhap = oneDp.getString("NGAYNHAP");
                tt_don = oneDp.getString("TT_DON");
                manvxl = oneDp.getString("MANVXL");
                ngayxl = oneDp.getString("NGAYXL");

                TonTaiCumDHDTO obj = new TonTaiCumDHDTO();
                obj.setID(id);
                obj.setIDKH(idkh);
                obj.setTENKH(tenkh);
                obj.setDIACHI(diachi);
                obj.setTRANGTHAI(trangthai);
                obj.setMATONTAI(matontai);
                obj.setTENTONTAI(tentontai);
                obj.setGHICHU(ghichu);
                obj.setMANVNHAP(manvnhap);
                obj.setNGAYNHAP(ngaynhap);
                obj.setTT_DON(tt_don);
                obj.setMANVXL(manvxl);
                obj.setNGAYXL(ngayxl);

                // Reached only when all thirteen reads succeeded, so every DTO in the list has all
                // of its fields set from JSON.
                list.add(obj);
            } catch (Exception ex) {
            }
        }

        return list;
    }

    // Returns the first entry that parses completely, or null if none does.
    public static TonTaiCumDHDTO GetJsonTonTaiDHToObject(JSONArray dataArr) {
        // Stays null until a DTO is built; on an empty array the loop never runs and null comes
        // back.
        TonTaiCumDHDTO obj = null;
        int id = -1;
        String idkh = "";
        String tenkh = "";
        String diachi = "";
        String trangthai = "";
        String matontai = "";
        String tentontai = "";
        String ghichu = "";
        String manvnhap = "";
        String ngaynhap = "";
        String tt_don = "";
        String manvxl = "";
        String ngayxl = "";
        for (int i = 0; i < dataArr.length(); i++) {
            try {
                JSONObject oneDp = dataArr.getJSONObject(i);
                id = oneDp.getInt("ID");
                idkh = oneDp.getString("IDKH");
                tenkh = oneDp.getString("TENKH");
                diachi = oneDp.getString("DIACHI");
                trangthai = oneDp.getString("TRANGTHAI");
                matontai = oneDp.getString("MATONTAI");
                tentontai = oneDp.getString("TENTONTAI");
                ghichu = oneDp.getString("GHICHU");
                manvnhap = oneDp.getString("MANVNHAP");
                ngaynhap = oneDp.getString("NGAYNHAP");
                tt_don = oneDp.getString("TT_DON");
                manvxl = oneDp.getString("MANVXL");
                ngayxl = oneDp.getString("NGAYXL");

                // Built only after every read of this element succeeded. For elements [bad, good,
                // good], the first is skipped, the second is returned, and the third is never
                // read.
                obj = new TonTaiCumDHDTO();
                obj.setID(id);
                obj.setIDKH(idkh);
                obj.setTENKH(tenkh);
                obj.setDIACHI(diachi);
                obj.setTRANGTHAI(trangthai);
                obj.setMATONTAI(matontai);
                obj.setTENTONTAI(tentontai);
                obj.setGHICHU(ghichu);
                obj.setMANVNHAP(manvnhap);
                obj.setNGAYNHAP(ngaynhap);
                obj.setTT_DON(tt_don);
                obj.setMANVXL(manvxl);
                obj.setNGAYXL(ngayxl);

                return obj;
            } catch (Exception ex) {
            }
        }

        return null;
    }

}
