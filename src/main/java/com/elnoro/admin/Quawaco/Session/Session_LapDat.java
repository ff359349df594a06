/*
 * Persists isDaThuTien, filepathReport and namefile as static fields mirrored in SharedPref.
 * saveSesionLD writes all three, logoutSessionLD resets only isDaThuTien, and each getter reloads
 * its field from storage.
 */
package com.elnoro.admin.Quawaco.Session;

import android.content.Context;

import com.elnoro.admin.Quawaco.utils.SharedPref;

import java.io.Serializable;

public class Session_LapDat implements Serializable {
    public static boolean isDaThuTien;
    public static String filepathReport;
    public static String namefile;

    public static void saveSesionLD(Context context) {
        SharedPref config = new SharedPref(context);
        config.putBoolean("isDaThuTien_Session", isDaThuTien);
        config.putString("filepathReport", filepathReport);
        config.putString("namefile", namefile);
        config.commit();
    }

    /**
     * filepathReport and namefile are not written here, so they keep their stored strings after
     * logout.
     */
    public static void logoutSessionLD(Context context) {
        SharedPref config = new SharedPref(context);
        config.putBoolean("isDaThuTien_Session", false);
        config.commit();
    }

    public static boolean getisDaThuTien_Session(Context context) {
        SharedPref config = new SharedPref(context);
        // Reads isDaThuTien_Session and returns false when the key is absent or after logout.
        isDaThuTien = config.getBoolean("isDaThuTien_Session", false);
        return isDaThuTien;
    }

    public static String getfilepathReport_Session(Context context) {
        SharedPref config = new SharedPref(context);
        // Returns an empty string when nothing was saved.
        filepathReport = config.getString("filepathReport", "");
        return filepathReport;
    }


    public static String getnamefile_Session(Context context) {
        SharedPref config = new SharedPref(context);
        namefile = config.getString("namefile", "");
        return namefile;
    }
}
