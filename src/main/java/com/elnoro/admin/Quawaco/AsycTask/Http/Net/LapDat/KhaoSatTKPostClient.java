/*
 * Posts a survey decision for one registration and returns the server's JSON reply, or an empty
 * JSONObject when the network call or parsing fails. Accepting sends content, region and staff
 * fields, while rejecting sends only the registration and staff codes. Both calls block, so they
 * must run off the main thread, and each builds its own OkHttp client with a 10 s connect limit
 * and 15 s read/write limits. On a timeout, both show a warning toast on the UI thread, which
 * requires the passed Context to be an Activity.
 */
package com.elnoro.admin.Quawaco.AsycTask.Http.Net.LapDat;

import android.app.Activity;
import android.content.Context;

import com.elnoro.admin.Quawaco.AsycTask.Http.Net.ReadJson;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;
import com.elnoro.admin.Quawaco.utils.CustomToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class KhaoSatTKPostClient {
    /**
     * Sends MADDK, NOIDUNGKS, MAVUNG and MANV to Accept_survey. OkHttp's FormBody rejects nulls,
     * so all four strings must be non-null.
     */
    public static JSONObject PostAccept_survey(final Context con, String maddk, String noidung, String mavung, String manv){
        // Returned unchanged when the request or parsing fails.
        JSONObject result = new JSONObject();
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS).build();
        RequestBody formBody = new FormBody.Builder()
                .add("MADDK",maddk)
                .add("NOIDUNGKS", noidung)
                .add("MAVUNG", mavung)
                .add("MANV", manv)
                .build();
        Request request = new Request.Builder()
                .url(LoginModel._url + "Accept_survey")
                .post(formBody)
                .build();
        try {
            // Blocks until the reply arrives or a limit expires. A timeout is a
            // SocketTimeoutException, which is why its catch must come before the broader
            // IOException catch.
            Response response = client.newCall(request).execute();
            InputStreamReader inputStreamReader = new InputStreamReader(response.body().byteStream());
            BufferedReader reader = new BufferedReader(inputStreamReader);
            try {
                // A reply that is not a JSON object leaves the empty default in place.
                String jsonText = ReadJson.readAll(reader);
                result = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                reader.close();
            }
        } catch (SocketTimeoutException e) {
            // The toast text is whatever ConvertUtil.isConecctedToInternet returns, and it is
            // shown on the UI thread because this method runs in the background.
            final String s = ConvertUtil.isConecctedToInternet();
            ((Activity)con).runOnUiThread(new Runnable() {
                public void run() {
                    CustomToast.makeText(con, s, CustomToast.LONG, CustomToast.WARNING, true).show();
                }
            });
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Like the accept call but posts only MADDK and MANV to RejectSurvey. Both must be non-null
     * for FormBody.
     */
    public static JSONObject PostReject_survey(final Context con, String maddk, String manv) {
        JSONObject result = new JSONObject();
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS).build();
        RequestBody formBody = new FormBody.Builder()
                .add("MADDK",maddk)
                .add("MANV",manv)
                .build();
        Request request = new Request.Builder()
                .url(LoginModel._url + "RejectSurvey")
                .post(formBody)
                .build();
        try {
            Response response = client.newCall(request).execute();
            InputStreamReader inputStreamReader = new InputStreamReader(response.body().byteStream());
            BufferedReader reader = new BufferedReader(inputStreamReader);
            try {
                String jsonText = ReadJson.readAll(reader);
                result = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                reader.close();
            }
        } catch (SocketTimeoutException e) {
            // Shares the timeout handling of the accept call: it shows a warning toast and returns
            // an empty object, so the caller cannot tell a timeout from an empty reply.
            final String s = ConvertUtil.isConecctedToInternet();
            ((Activity)con).runOnUiThread(new Runnable() {
                public void run() {
                    CustomToast.makeText(con, s, CustomToast.LONG, CustomToast.WARNING, true).show();
                }
            });
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
