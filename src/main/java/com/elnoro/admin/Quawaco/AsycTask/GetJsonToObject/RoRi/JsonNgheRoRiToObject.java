/*
 * Converts JSON arrays into lists of NgheRoRiDTO and NgheRoRiChiTietDTO. For each element it reads
 * fixed uppercase keys and passes each value to the matching setter. Both static methods walk the
 * array in index order, so list position i holds array element i. Neither method catches
 * JSONException, so a missing key or a bad numeric field anywhere in the array ends the whole call
 * and returns no partial list. An empty array yields an empty list.
 */
package com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.RoRi;

import com.elnoro.admin.Quawaco.DTO.NgheRoRi.NgheRoRiChiTietDTO;
import com.elnoro.admin.Quawaco.DTO.NgheRoRi.NgheRoRiDTO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonNgheRoRiToObject {
    /**
     * Builds one NgheRoRiDTO per array element from nine keys, all read with getString. The loop
     * runs to dpArray.length(), so a three-element array gives a three-element list.
     */
    public static ArrayList<NgheRoRiDTO> getDonNgheRoRiJSONObject(JSONArray dpArray) throws JSONException {
        ArrayList<NgheRoRiDTO> arr=new ArrayList<NgheRoRiDTO>();
        for (int i = 0; i < dpArray.length(); i++) {
            // getJSONObject throws if element i is not an object, which ends the method before any
            // list is returned.
            JSONObject oneDp = dpArray.getJSONObject(i);
            String madon=oneDp.getString("MADON");
            String madp=oneDp.getString("MADP");
            String tendp=oneDp.getString("TENDP");
            String ghichu=oneDp.getString("GHICHU");
            String manvxl=oneDp.getString("MANVXL");
            String ngaynhap=oneDp.getString("NGAYNHAP");
            String manvn=oneDp.getString("MANVN");
            String ttdon=oneDp.getString("TTDON");
            String manvduyet=oneDp.getString("MANVDUYET");

            NgheRoRiDTO obj=new NgheRoRiDTO();
            obj.setMADON(madon);
            obj.setMADP(madp);
            obj.setTENDP(tendp);
            obj.setGHICHU(ghichu);
            obj.setMANVXL(manvxl);
            obj.setNGAYNHAP(ngaynhap);
            obj.setMANVN(manvn);
            obj.setTTDON(ttdon);
            obj.setMANVDUYET(manvduyet);
            arr.add(obj);
        }
        return arr;
    }

    /**
     * Builds one NgheRoRiChiTietDTO per element from a wider record that mixes text fields with
     * int fields read through getInt. Every key read below must be present in every element.
     */
    public static ArrayList<NgheRoRiChiTietDTO> getDonNgheRoRiChiTietJSONObject(JSONArray dpArray) throws JSONException {
        ArrayList<NgheRoRiChiTietDTO> arr=new ArrayList<NgheRoRiChiTietDTO>();
        for (int i = 0; i < dpArray.length(); i++) {
            JSONObject oneDp = dpArray.getJSONObject(i);
            String madon=oneDp.getString("MADON");
            String idkh=oneDp.getString("IDKH");
            String tenkh=oneDp.getString("TENKH");
            String diachi=oneDp.getString("DIACHI");
            // STT and the IS_ flags are read as int, so the JSON must hold a value getInt can
            // convert. Otherwise JSONException ends the whole conversion.
            int stt=oneDp.getInt("STT");
            String chiso=oneDp.getString("CHISO");
            int is_xibe=oneDp.getInt("IS_XIBE");
            int is_cantheodoi=oneDp.getInt("IS_CANTHEODOI");
            String ttdon=oneDp.getString("TTDON");
            String makc=oneDp.getString("MAKC");
            int is_chuphinh=oneDp.getInt("IS_CHUPHINH");
            int is_dachuphinh=oneDp.getInt("IS_DACHUPHINH");
            String ghichu=oneDp.getString("GHICHU");
            String manvnhap_cs=oneDp.getString("MANVNHAP_CS");
            String ngaynhap_cs=oneDp.getString("NGAYNHAP_CS");
            String ngaynhap_cs2=oneDp.getString("NGAYNHAP_CS2");
            // LONGTITUDE and LATITUDE are kept as the strings read, and no numeric parsing happens
            // here.
            String longtitude=oneDp.getString("LONGTITUDE");
            String latitude=oneDp.getString("LATITUDE");
            int is_taodonsuachua=oneDp.getInt("IS_TAODONSUACHUA");
            String manvxl=oneDp.getString("MANVXL");

            String ttsd=oneDp.getString("TTSD");
            String madh=oneDp.getString("MADH");
            String sdt=oneDp.getString("SDT");
            String mabg=oneDp.getString("MABG");
            String dtdn=oneDp.getString("DTDN");
            String maldh=oneDp.getString("MALDH");
            String matuyen=oneDp.getString("MATUYEN");
            String madp=oneDp.getString("MADP");

            // Three groups of CHISOCUOI, CHISODAU and KLTIEUTHU values, suffixed T1 to T3, are
            // copied as read. No arithmetic links them in this method.
            int chisocuoi_t1=oneDp.getInt("CHISOCUOI_T1");
            int chisodau_t1=oneDp.getInt("CHISODAU_T1");
            int kltieuthu_t1=oneDp.getInt("KLTIEUTHU_T1");

            int chisocuoi_t2=oneDp.getInt("CHISOCUOI_T2");
            int chisodau_t2=oneDp.getInt("CHISODAU_T2");
            int kltieuthu_t2=oneDp.getInt("KLTIEUTHU_T2");

            int chisocuoi_t3=oneDp.getInt("CHISOCUOI_T3");
            int chisodau_t3=oneDp.getInt("CHISODAU_T3");
            int kltieuthu_t3=oneDp.getInt("KLTIEUTHU_T3");

            // The unsuffixed CHISOCUOI and KLTIEUTHU are read apart from the T1 to T3 groups, and
            // no unsuffixed CHISODAU key is read.
            int chisocuoi=oneDp.getInt("CHISOCUOI");
            int kltieuthu=oneDp.getInt("KLTIEUTHU");

            // FILEPATH is also required, and an element without it fails the whole call like any
            // other missing key.
            String filepath=oneDp.getString("FILEPATH");

            NgheRoRiChiTietDTO obj=new NgheRoRiChiTietDTO();
            obj.setMADON(madon);
            obj.setIDKH(idkh);
            obj.setTENKH(tenkh);
            obj.setDIACHI(diachi);
            obj.setMADP(madp);
            obj.setSTT(stt);
            obj.setCHISO(chiso);
            obj.setIS_XIBE(is_xibe);
            obj.setIS_CANTHEODOI(is_cantheodoi);
            obj.setTTDON(ttdon);
            obj.setMAKC(makc);
            obj.setIS_CHUPHINH(is_chuphinh);
            obj.setIS_DACHUPHINH(is_dachuphinh);
            obj.setGHICHU(ghichu);
            obj.setMANVXL(manvxl);

            obj.setNGAYNHAP_CS(ngaynhap_cs);
            obj.setMANVNHAP_CS(manvnhap_cs);
            obj.setNGAYNHAP_CS2(ngaynhap_cs2);
            obj.setLONGTITUDE(longtitude);
            obj.setLATITUDE(latitude);
            obj.setIS_TAODONSUACHUA(is_taodonsuachua);

            obj.setMANVXL(manvxl);
            obj.setTTSD(ttsd);
            obj.setMADH(madh);
            obj.setSDT(sdt);
            obj.setMABG(mabg);
            obj.setMATUYEN(matuyen);
            obj.setDTDN(dtdn);
            obj.setMALDH(maldh);
            obj.setMATUYEN(matuyen);

            obj.setCHISOCUOI(chisocuoi);
            obj.setKLTIEUTHU(kltieuthu);

            obj.setCHISOCUOI_T1(chisocuoi_t1);
            obj.setCHISODAU_T1(chisodau_t1);
            obj.setKLTIEUTHU_T1(kltieuthu_t1);

            obj.setCHISOCUOI_T2(chisocuoi_t2);
            obj.setCHISODAU_T2(chisodau_t2);
            obj.setKLTIEUTHU_T2(kltieuthu_t2);

            obj.setCHISOCUOI_T3(chisocuoi_t3);
            obj.setCHISODAU_T3(chisodau_t3);
            obj.setKLTIEUTHU_T3(kltieuthu_t3);


            obj.setFILEPATH(filepath);
            arr.add(obj);
        }
        return arr;
    }

}
