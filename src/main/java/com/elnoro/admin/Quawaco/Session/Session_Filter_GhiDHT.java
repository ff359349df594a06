/*
 * Holds position_dht_Session, the saved DHT query, madht_Session and makey_Session in static
 * fields mirrored in SharedPref. saveSesion_GhiDHT writes all four, ClearSessionFilterGhi resets
 * two of them, and each getter reloads one.
 */
package com.elnoro.admin.Quawaco.Session;

import android.content.Context;

import com.elnoro.admin.Quawaco.utils.SharedPref;

import java.io.Serializable;

public class Session_Filter_GhiDHT implements Serializable {

    public static int position_dht_Session;
    public static String query_ghiso_dht_Session;
    public static String madht_Session;
    public static String makey_Session;


    public static void saveSesion_GhiDHT(Context context) {
        SharedPref config = new SharedPref(context);
        config.putInt("appvecto_position_dht_Session", position_dht_Session);
        config.putString("appvecto_query_dht_Session", query_ghiso_dht_Session);
        // The madht_Session and makey_Session keys lack the appvecto_ prefix used by the first two
        // keys.
        config.putString("madht_Session", madht_Session);
        config.putString("makey_Session", makey_Session);
        config.commit();
    }

    /**
     * Resets only the position and the query, so madht_Session and makey_Session keep their stored
     * values. The method has the same name as in Session_Filter_Ghi, but the keys are separate, so
     * each class must be cleared on its own.
     */
    public static void ClearSessionFilterGhi(Context context){
        SharedPref config = new SharedPref(context);
        config.putInt("appvecto_position_dht_Session", 0);
        config.putString("appvecto_query_dht_Session", "");
        config.commit();
    }

    //Lay Query DHT
    public static String getQuery_dhtSession(Context context) {
        SharedPref config = new SharedPref(context);
        query_ghiso_dht_Session = config.getString("appvecto_query_dht_Session", "");
        return query_ghiso_dht_Session;
    }

    //Lay Position DHT
    public static int getposition_dht_Session(Context context) {
        SharedPref config = new SharedPref(context);
        // 0 when the key is absent or after clearing.
        position_dht_Session = config.getInt("appvecto_position_dht_Session", 0);
        return position_dht_Session;

    }

    //Lay Ma DHT
    public static String getmadht_Session(Context context) {
        SharedPref config = new SharedPref(context);
        madht_Session = config.getString("madht_Session", "");
        return madht_Session;

    }


    //Lay Ma Key
    public static String getmakey_Session(Context context) {
        SharedPref config = new SharedPref(context);
        makey_Session = config.getString("makey_Session", "");
        return makey_Session;

    }

}
