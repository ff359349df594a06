/*
 * Turns two JSON objects into DTOs: a HeSoDTO from four double fields, and a GiaKS_VCDTO from
 * three doubles and two ints. Every key is required. A missing or non-numeric value throws
 * JSONException before the DTO is created, and the async tasks that call these methods catch that
 * as a failed load.
 */
package com.elnoro.admin.Quawaco.AsycTask.LapMoi.DuToan;

import com.elnoro.admin.Quawaco.DTO.LapMoi.DuToan.GiaKS_VCDTO;
import com.elnoro.admin.Quawaco.DTO.LapMoi.DuToan.HeSoDTO;

import org.json.JSONException;
import org.json.JSONObject;

public class GetObjectHeSo_KS_VC {

    public static HeSoDTO getHeSoFromJSONObject(JSONObject jsobject) throws JSONException {

            double hscpc= jsobject.getDouble("HSCPC");
            double hscpk= jsobject.getDouble("HSCPK");
            double hsttt= jsobject.getDouble("HSTTT");
            double hsvat= jsobject.getDouble("HSVAT");

            HeSoDTO obj= new HeSoDTO();

            obj.setHSCPC(hscpc);
            obj.setHSCPK(hscpk);
            obj.setHSTTT(hsttt);
            obj.setHSVAT(hsvat);

            return obj;
    }

    public static GiaKS_VCDTO getGiaKS_VC_FromJSONObject(JSONObject jsobject) throws JSONException {

            double hstk= jsobject.getDouble("HSTK");
            double congks= jsobject.getDouble("CONGKS");
            // getInt keeps only the integer part of a decimal, so a GIAKS of 1500.9 is stored as
            // 1500. The same applies to GIAVC, while the other fields stay doubles.
            int giaks= jsobject.getInt("GIAKS");
            double hsvc= jsobject.getDouble("HSVC");
            int giavc= jsobject.getInt("GIAVC");
            GiaKS_VCDTO obj = new GiaKS_VCDTO();
            obj.setHSTK(hstk);
            obj.setCONGKS(congks);
            obj.setGIAKS(giaks);
            obj.setHSVC(hsvc);
            obj.setGIAVC(giavc);
            return obj;
    }
}
