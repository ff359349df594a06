/*
 * The four user fields live as static Strings that every caller shares. save copies them into the
 * "quawaco_login" preferences, and isLogin and each getter first reload them from there, so a
 * field changed in memory but not saved is overwritten by the next such call. Callers must
 * therefore set the fields and call save before reading them back.
 */
package com.elnoro.admin.Quawaco.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * The logged-in user and the server base URL. The user fields are kept in their own store and
 * reloaded by isLogin and the getters, so they survive a process restart.
 */
public class LoginModel {

    // Địa chỉ máy chủ, phải kết thúc bằng "/".
    public static String _url = System.getProperty("quawaco.url", "http://localhost:8080/");
    public static String _appname = "Quawaco ";

    public static String username = "";
    public static String hoten = "";
    public static String macv = "";
    public static String sdt_nv = "";

    private static final String PREF_NAME = "quawaco_login";

    private static SharedPreferences pref(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * commit writes to disk synchronously before returning, so a reload right after sees the new
     * values.
     */
    public static void save(Context context) {
        pref(context).edit()
                .putString("login_username", username)
                .putString("login_hoten", hoten)
                .putString("login_macv", macv)
                .putString("login_sdt", sdt_nv)
                .commit();
    }

    private static void load(Context context) {
        SharedPreferences p = pref(context);
        username = p.getString("login_username", "");
        hoten = p.getString("login_hoten", "");
        macv = p.getString("login_macv", "");
        sdt_nv = p.getString("login_sdt", "");
    }

    /**
     * Reloads first, so only a saved, non-empty username counts as logged in.
     */
    public static boolean isLogin(Context context) {
        load(context);
        return username != null && !username.equals("");
    }

    public static void logout(Context context) {
        // clear removes every key of this store, and the statics are reset too, so no old name
        // stays in memory.
        pref(context).edit().clear().commit();
        username = "";
        hoten = "";
        macv = "";
        sdt_nv = "";
    }

    public static String getUsername(Context context) {
        load(context);
        return username == null ? "" : username;
    }

    public static String getHoten(Context context) {
        load(context);
        return hoten == null ? "" : hoten;
    }

    public static String getMacv(Context context) {
        load(context);
        return macv == null ? "" : macv;
    }

    public static String getSdt(Context context) {
        load(context);
        return sdt_nv == null ? "" : sdt_nv;
    }

    // Định dạng số kiểu Việt Nam: 1.234.567
    public static String formatNumberVN(double number) {
        // The vi-VN symbols use "." for grouping and "," for decimals. Up to two decimals are
        // kept, rounded half-even, so 0.125 gives "0,12" and 1234.5 gives "1.234,5".
        DecimalFormat df = new DecimalFormat("#,##0.##", new DecimalFormatSymbols(new Locale("vi", "VN")));
        return df.format(number);
    }
}
