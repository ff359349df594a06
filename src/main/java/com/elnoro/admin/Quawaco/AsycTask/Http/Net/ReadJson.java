/*
 * readJsonFromUrl opens a connection, reads the body with readAll and parses it, while
 * ThiCongClient also uses readAll on OkHttp bodies; neither method keeps state.
 */
package com.elnoro.admin.Quawaco.AsycTask.Http.Net;

import android.app.Activity;
import android.content.Context;

import com.elnoro.admin.Quawaco.utils.ConvertUtil;
import com.elnoro.admin.Quawaco.utils.CustomToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Reads a reply body, and GETs a JSON object from a URL. readJsonFromUrl returns an empty object
 * on any failure.
 */
public class ReadJson {

    /**
     * Reads one char at a time until -1 and appends each UTF-16 unit unchanged, so surrogate pairs
     * survive. Decoding is left to the caller's Reader, and both callers pass a BufferedReader so
     * single reads stay cheap.
     */
    public static String readAll(Reader rd) throws IOException {
        StringBuilder sb = new StringBuilder();
        int cp;
        while ((cp = rd.read()) != -1) {
            sb.append((char) cp);
        }
        return sb.toString();
    }

    public static JSONObject readJsonFromUrl(final Context con, String url) {
        JSONObject jsonObject = new JSONObject();
        try {
            // No request method is set, so HttpURLConnection uses GET.
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            BufferedReader rd = null;
            try {
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(15000);
                conn.setRequestProperty("Accept", "application/json");
                // getInputStream throws for status 400 and above, which the generic catch turns
                // into an empty object.
                rd = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8));
                jsonObject = new JSONObject(readAll(rd));
            } finally {
                if (rd != null) {
                    rd.close();
                }
                conn.disconnect();
            }
        } catch (SocketTimeoutException e) {
            final String check = ConvertUtil.isConecctedToInternet();
            // The instanceof check lets a non-Activity or null context skip the toast instead of
            // failing the cast.
            if (con instanceof Activity) {
                ((Activity) con).runOnUiThread(new Runnable() {
                    public void run() {
                        CustomToast.makeText(con, check, CustomToast.LONG, CustomToast.WARNING, true).show();
                    }
                });
            }
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
