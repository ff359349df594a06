/*
 * Has the same shape as Session_Filter_GhiDHT, but with its own dhtuyen keys. Four static fields
 * are mirrored in SharedPref: saveSesion_GhiDHTuyen writes them together, ClearSessionFilterGhi
 * resets part of them, and the getters reload them one at a time.
 */
package com.elnoro.admin.Quawaco.Session;

import android.content.Context;

import com.elnoro.admin.Quawaco.utils.SharedPref;

import java.io.Serializable;

public class Session_Filter_GhiDHTuyen implements Serializable {

    public static int position_dhtuyen_Session;
    public static String query_ghiso_dhtuyen_Session;

    public static String madhtuyen_Session;
    public static String makeytuyen_Session;


    /**
     * These keys differ from the DHT class's keys (appvecto_position_dhtuyen_Session and so on),
     * so saving here never overwrites the DHT values.
     */
    public static void saveSesion_GhiDHTuyen(Context context) {
        SharedPref config = new SharedPref(context);
        config.putInt("appvecto_position_dhtuyen_Session", position_dhtuyen_Session);
        config.putString("appvecto_query_dhtuyen_Session", query_ghiso_dhtuyen_Session);
        config.putString("madhtuyen_Session", madhtuyen_Session);
        config.putString("makeytuyen_Session", makeytuyen_Session);
        config.commit();
    }

    /**
     * Writes only 0 and an empty query; madhtuyen_Session and makeytuyen_Session survive the
     * clear, and the static fields are untouched.
     */
    public static void ClearSessionFilterGhi(Context context){
        SharedPref config = new SharedPref(context);
        config.putInt("appvecto_position_dhtuyen_Session", 0);
        config.putString("appvecto_query_dhtuyen_Session", "");
        config.commit();
    }

    //Lay Query DHTuyen
    public static String getQuery_dhtuyenSession(Context context) {
        SharedPref config = new SharedPref(context);
        // An empty string is returned both before any save and after clearing.
        query_ghiso_dhtuyen_Session = config.getString("appvecto_query_dhtuyen_Session", "");
        return query_ghiso_dhtuyen_Session;
    }

    //Lay Position DHTuyen
    public static int getposition_dhtuyen_Session(Context context) {
        SharedPref config = new SharedPref(context);
        position_dhtuyen_Session = config.getInt("appvecto_position_dhtuyen_Session", 0);
        return position_dhtuyen_Session;

    }

    //Lay Ma DHTuyen
    public static String getmadhtuyen_Session(Context context) {
        SharedPref config = new SharedPref(context);
        // Not reset by ClearSessionFilterGhi, so the last saved value comes back after a clear.
        madhtuyen_Session = config.getString("madhtuyen_Session", "");
        return madhtuyen_Session;

    }


    //Lay Ma Key
    public static String getmakeytuyen_Session(Context context) {
        SharedPref config = new SharedPref(context);
        makeytuyen_Session = config.getString("makeytuyen_Session", "");
        return makeytuyen_Session;

    }

}
