/*
 * Stores two settings, Rotate and isonline, as static fields mirrored in SharedPref.
 * saveSesionConfig writes both, logoutSessionConfig writes 90 and false, and each getter reloads
 * its field.
 */
package com.elnoro.admin.Quawaco.Session;

import android.content.Context;

import com.elnoro.admin.Quawaco.utils.SharedPref;

import java.io.Serializable;

public class Session_Config implements Serializable {

    public static int Rotate;
    public static boolean isonline;

    public static void saveSesionConfig(Context context) {
        SharedPref config = new SharedPref(context);
        config.putInt("Rotate", Rotate);
        config.putBoolean("isonline", isonline);

        config.commit();
    }

    public static void logoutSessionConfig(Context context) {
        SharedPref config = new SharedPref(context);
        config.putInt("Rotate", 90);
        config.putBoolean("isonline", false);
        config.commit();
    }

    public static int getRotate(Context context) {
        SharedPref config = new SharedPref(context);
        // 90 is both the fallback and the logout value.
        Rotate = config.getInt("Rotate", 90);
        return Rotate;
    }

    //Lay Trạng Thái Online - Offline Của App
    public static boolean getOnline_Offline(Context context) {
        SharedPref config = new SharedPref(context);
        // The fallback is true, but logout writes false, so a fresh install reads true while a
        // logged-out one reads false.
        isonline = config.getBoolean("isonline", true);
        return isonline;
    }
}
