/*
 * Saves and restores the Ghi filter values as static fields mirrored in SharedPref: the MaKH,
 * TenKH, DiaChi, SDT and MaDH strings, the BatThuong flag and ttsd. saveSesion_Ghi writes the
 * current fields, and ClearSessionFilterGhi writes empty strings, false and 0 directly to storage.
 * Each getter reloads one field from its key, so the fields are only as current as the last getter
 * call or assignment.
 */
package com.elnoro.admin.Quawaco.Session;

import android.content.Context;

import com.elnoro.admin.Quawaco.utils.SharedPref;

import java.io.Serializable;

@SuppressWarnings("SpellCheckingInspection")
public class Session_Filter_Ghi implements Serializable {

    public static String MaKH_Fiter_Ghi;
    public static String TenKH_Fiter_Ghi;
    public static String DiaChi_Fiter_Ghi;
    public static String SDT_Fiter_Ghi;
    public static String MaDH_Fiter_Ghi;
    /**
     * Declared as a Boolean object, unlike the primitive flags elsewhere; its getter fills it from
     * a boolean read with false as the fallback.
     */
    public static Boolean BatThuong_Fiter_Ghi;
    public static int ttsd;


    /**
     * These keys have no appvecto_ prefix and are spelled Fiter, and each getter must match that
     * spelling exactly.
     */
    public static void saveSesion_Ghi(Context context) {
        SharedPref config = new SharedPref(context);
        config.putInt("ttsd", ttsd);
        config.putString("MaKH_Fiter_Ghi", MaKH_Fiter_Ghi);
        config.putString("TenKH_Fiter_Ghi", TenKH_Fiter_Ghi);
        config.putString("DiaChi_Fiter_Ghi", DiaChi_Fiter_Ghi);
        config.putString("SDT_Fiter_Ghi", SDT_Fiter_Ghi);
        config.putString("MaDH_Fiter_Ghi", MaDH_Fiter_Ghi);
        config.putBoolean("BatThuong_Fiter_Ghi", BatThuong_Fiter_Ghi);
        config.commit();
    }

    /**
     * Clears storage but not the static fields; call the getters afterwards if code reads the
     * fields directly.
     */
    public static void ClearSessionFilterGhi(Context context){
        SharedPref config = new SharedPref(context);
        config.putString("MaKH_Fiter_Ghi", "");
        config.putString("TenKH_Fiter_Ghi", "");
        config.putString("DiaChi_Fiter_Ghi", "");
        config.putString("SDT_Fiter_Ghi", "");
        config.putString("MaDH_Fiter_Ghi", "");
        config.putBoolean("BatThuong_Fiter_Ghi", false);
        // 0 matches getTTSD's fallback, so cleared and never-saved filters read the same.
        config.putInt("ttsd", 0);
        config.commit();
    }

    //Lay Ma Khach Hang
    public static String getMaKH_Fiter_Ghi(Context context) {
        SharedPref config = new SharedPref(context);
        MaKH_Fiter_Ghi = config.getString("MaKH_Fiter_Ghi", "");
        return MaKH_Fiter_Ghi;
    }

    //Lay Ten Khach Hang
    public static String getTenKH_Fiter_Ghi(Context context) {
        SharedPref config = new SharedPref(context);
        TenKH_Fiter_Ghi = config.getString("TenKH_Fiter_Ghi", "");
        return TenKH_Fiter_Ghi;
    }

    //Lay Dia Chi Khach Hang
    public static String getDiaChi_Fiter_Ghi(Context context) {
        SharedPref config = new SharedPref(context);
        DiaChi_Fiter_Ghi = config.getString("DiaChi_Fiter_Ghi", "");
        return DiaChi_Fiter_Ghi;
    }

    //Lay So Dien Thoai Khach Hang
    public static String getSDT_Fiter_Ghi(Context context) {
        SharedPref config = new SharedPref(context);
        SDT_Fiter_Ghi = config.getString("SDT_Fiter_Ghi", "");
        return SDT_Fiter_Ghi;
    }

    //Lay Ma Dong Ho
    public static String getMaDH_Fiter_Ghi(Context context) {
        SharedPref config = new SharedPref(context);
        MaDH_Fiter_Ghi = config.getString("MaDH_Fiter_Ghi", "");
        return MaDH_Fiter_Ghi;
    }

    //Lay Bat Thuong
    public static Boolean getBatThuong_Fiter_Ghi(Context context) {
        SharedPref config = new SharedPref(context);
        // A missing key reads as false, the same as after ClearSessionFilterGhi.
        BatThuong_Fiter_Ghi = config.getBoolean("BatThuong_Fiter_Ghi", false);
        return BatThuong_Fiter_Ghi;
    }


    //Lay Trang Thai Su Dung
    public static int getTTSD(Context context) {
        SharedPref config = new SharedPref(context);
        ttsd = config.getInt("ttsd", 0);
        return ttsd;
    }

}
