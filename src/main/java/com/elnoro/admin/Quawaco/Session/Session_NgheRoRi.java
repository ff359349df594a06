/*
 * Keeps five session strings in public static fields and persists them through SharedPref under
 * keys spelled exactly like the field names. Callers assign the fields first and then call
 * saveSesion_NRR, which writes all five and commits. ClearSessionNRR writes an empty string under
 * every key. Each getter reads its key with "" as the default, copies the result into the matching
 * static field and returns it. The fields therefore mirror storage only after a getter runs, and
 * clearing leaves them unchanged until then.
 */
package com.elnoro.admin.Quawaco.Session;

import android.content.Context;

import com.elnoro.admin.Quawaco.utils.SharedPref;

import java.io.Serializable;

public class Session_NgheRoRi implements Serializable {

    public static String MaKH_NRR;
    public static String TenKH_NRR;
    public static String DiaChi_NRR;
    public static String MaDH_NRR;
    public static String IDKH_NRR;

    /**
     * Writes whatever the fields hold at call time, so they must be assigned beforehand; the
     * single commit at the end stores all five keys together.
     */
    public static void saveSesion_NRR(Context context){
        SharedPref sharedPref = new SharedPref(context);
        sharedPref.putString("MaKH_NRR",MaKH_NRR);
        sharedPref.putString("TenKH_NRR",TenKH_NRR);
        sharedPref.putString("DiaChi_NRR",DiaChi_NRR);
        sharedPref.putString("MaDH_NRR",MaDH_NRR);
        sharedPref.putString("IDKH_NRR", IDKH_NRR);
        sharedPref.commit();
    }

    public static void ClearSessionNRR(Context context){
        SharedPref sharedPref = new SharedPref(context);
        sharedPref.putString("MaKH_NRR","");
        sharedPref.putString("TenKH_NRR","");
        sharedPref.putString("DiaChi_NRR","");
        sharedPref.putString("MaDH_NRR","");
        sharedPref.putString("IDKH_NRR", "");
        sharedPref.commit();
    }
    public static String getMaKH_NRR(Context context) {
        SharedPref sharedPref = new SharedPref(context);
        MaKH_NRR=sharedPref.getString("MaKH_NRR","");
        return MaKH_NRR;
    }
    public static String getTenKH_NRR(Context context) {
        SharedPref sharedPref = new SharedPref(context);
        TenKH_NRR=sharedPref.getString("TenKH_NRR","");
        return TenKH_NRR;
    }

    public static String getDiaChi_NRR(Context context) {
        SharedPref sharedPref = new SharedPref(context);
        DiaChi_NRR=sharedPref.getString("DiaChi_NRR","");
        return DiaChi_NRR;
    }

    public static String getMaDH_NRR(Context context) {
        SharedPref sharedPref = new SharedPref(context);
        MaDH_NRR=sharedPref.getString("MaDH_NRR","");
        return MaDH_NRR;
    }

    public static String getIdkh_NRR(Context context) {
        SharedPref sharedPref = new SharedPref(context);
        IDKH_NRR=sharedPref.getString("IDKH_NRR","");
        return IDKH_NRR;
    }
}
