/*
 * Sends form-encoded POST requests to endpoints under LoginModel._url and turns each reply body
 * into a JSONObject. Every method is static and self-contained: it builds its own HTTP client,
 * posts its fields, reads the whole body through ReadJson.readAll and parses it. When sending,
 * reading or parsing fails, it returns the empty JSONObject it created first, so callers must
 * treat a missing key as failure. The calls block until the reply arrives, so they belong on a
 * worker thread. The methods taking a Context post a warning toast back to the UI thread when a
 * socket times out.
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
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.HttpException;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LapDatPostClient {
    /**
     * Uploads one image as an ordinary form field using the Apache client rather than OkHttp;
     * bimapdata is sent unchanged under IMAGE next to MADDK, LOAI and FILENAME.
     */
    public static JSONObject PostImageLDM(String maddk, String loai, String bimapdata, String filename) {
        JSONObject object = new JSONObject();
        // A fresh client is made for each call, and the finally block below shuts its connection
        // manager down, so no connection outlives the call.
        HttpClient httpclient = new DefaultHttpClient();
        try {
            HttpPost httppost = new HttpPost(LoginModel._url + "PostImageLDM");
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(31);
            nameValuePair.add(new BasicNameValuePair("MADDK", maddk));
            nameValuePair.add(new BasicNameValuePair("LOAI", loai));
            nameValuePair.add(new BasicNameValuePair("FILENAME", filename));
            nameValuePair.add(new BasicNameValuePair("IMAGE", bimapdata));
            NameValuePair[] nameValuePairArray = new NameValuePair[nameValuePair.size()];
            nameValuePair.toArray(nameValuePairArray);
            httppost.setEntity(new UrlEncodedFormEntity(java.util.Arrays.asList(nameValuePairArray)));
            httppost.setHeader("Content-Type", "application/x-www-form-urlencoded");
            httppost.setHeader("ACCEPT", "application/json");
            httppost.setEntity(new UrlEncodedFormEntity(java.util.Arrays.asList(nameValuePairArray)));
            // Blocks until the server answers. The status code is not checked, so an error page is
            // read like any other body; if it is not JSON it ends in the JSONException branch and
            // the empty object is returned.
            BasicHttpResponse response = (BasicHttpResponse) httpclient.execute(httppost);
            InputStreamReader isr = new InputStreamReader(response.getEntity().getContent());
            BufferedReader rd = new BufferedReader(isr);
            try {
                // The whole body is read into one string before parsing, and closing rd in the
                // finally also closes the response content stream it wraps.
                String jsonText = ReadJson.readAll(rd);
                object = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                rd.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including when reading or parsing throws, so the per-call client
            // is always released.
            httpclient.getConnectionManager().shutdown();
        }
        return object;
    }

    /**
     * Posts KEYWWORD and MANV to DonChuaThietKeDT. The default OkHttpClient applies OkHttp's stock
     * timeouts, and there is no Context, so a timeout falls into the plain IOException branch
     * without a toast.
     */
    public static JSONObject PostGetListDonChuaXuLyThietKe(String keywword, String manv) {
        JSONObject object = new JSONObject();
        OkHttpClient client = new OkHttpClient();
        // With keywword "abc" and manv "NV01" the body sent is KEYWWORD=abc&MANV=NV01; the field
        // names are the keys the endpoint receives and must keep their exact spelling.
        RequestBody formBody = new FormBody.Builder()
                .add("KEYWWORD", keywword)
                .add("MANV", manv)
                .build();
        Request request = new Request.Builder()
                .url(LoginModel._url + "DonChuaThietKeDT")
                .post(formBody)
                .build();
        try {
            // execute() runs the call synchronously on the current thread, and the body is read
            // without checking the HTTP status.
            Response response = client.newCall(request).execute();
            InputStreamReader isr = new InputStreamReader(response.body().byteStream());
            BufferedReader rd = new BufferedReader(isr);

            try {
                String jsonText = ReadJson.readAll(rd);
                object = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Closing the reader chain closes the body stream, which lets OkHttp release the
                // connection.
                rd.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Same flow and fields as PostGetListDonChuaXuLyThietKe, differing only in posting to
     * DonDaThietKeDT.
     */
    public static JSONObject PostGetListDonDaXuLyThietKe(String keywword, String manv) {
        JSONObject object = new JSONObject();
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("KEYWWORD", keywword)
                .add("MANV", manv)
                .build();
        Request request = new Request.Builder()
                .url(LoginModel._url + "DonDaThietKeDT")
                .post(formBody)
                .build();
        try {
            Response response = client.newCall(request).execute();

            InputStreamReader isr = new InputStreamReader(response.body().byteStream());
            BufferedReader rd = new BufferedReader(isr);
            try {
                String jsonText = ReadJson.readAll(rd);
                object = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                rd.close();
            }


        } catch (IOException e) {
            e.printStackTrace();
        }
        return object;
    }
    /**
     * Searches at SeachVatTu with a single KEYWWORD field. con must be an Activity: the timeout
     * branch casts it to one to reach runOnUiThread, and any other Context makes that cast throw
     * ClassCastException.
     */
    public static JSONObject PostGetListVatTu(final Context con, String keywword) {
        JSONObject object = new JSONObject();
        // A dedicated client with a 10 s connect limit and 15 s read and write limits. A server
        // that takes 20 s to start replying trips the read timeout after 15 s and lands in the
        // SocketTimeoutException branch.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();
        RequestBody formBody = new FormBody.Builder()
                .add("KEYWWORD", keywword)
                .build();
        Request request = new Request.Builder()
                .url(LoginModel._url + "SeachVatTu")
                .post(formBody)
                .build();
        try {
            Response response = client.newCall(request).execute();

            InputStreamReader isr = new InputStreamReader(response.body().byteStream());
            BufferedReader rd = new BufferedReader(isr);
            try {
                String jsonText = ReadJson.readAll(rd);
                object = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                rd.close();
            }
        } catch (SocketTimeoutException ex) {
            final String check = ConvertUtil.isConecctedToInternet();
            ((Activity) con).runOnUiThread(new Runnable() {
                public void run() {
                    CustomToast.makeText(con,check,CustomToast.LONG,CustomToast.WARNING,true).show();
                }
            });
            ex.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Uses the same client limits and timeout toast as PostGetListVatTu, posting KEYWWORD and MANV
     * to NhanVienKS.
     */
    public static JSONObject PostGetListNhanvienKhaoSat(final Context con, String keywword, String manv) {
        JSONObject object = new JSONObject();
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();
        RequestBody formBody = new FormBody.Builder()
                .add("KEYWWORD", keywword)
                .add("MANV", manv)
                .build();
        Request request = new Request.Builder()
                .url(LoginModel._url + "NhanVienKS")
                .post(formBody)
                .build();
        try {
            Response response = client.newCall(request).execute();

            InputStreamReader isr = new InputStreamReader(response.body().byteStream());
            BufferedReader rd = new BufferedReader(isr);
            try {
                String jsonText = ReadJson.readAll(rd);
                object = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                rd.close();
            }
        } catch (SocketTimeoutException ex) {
            final String check = ConvertUtil.isConecctedToInternet();
            ((Activity) con).runOnUiThread(new Runnable() {
                public void run() {
                    CustomToast.makeText(con,check,CustomToast.LONG,CustomToast.WARNING,true).show();
                }
            });
            ex.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return object;
    }
    /**
     * Sends MADDK, MANV and MANVPC to UpdateNhanVienKS with the same limits and timeout toast as
     * the lookups above. The reply, or the empty object on failure, is returned for the caller to
     * check.
     */
    public static JSONObject PostUpdateNhanvienKhaoSat(final Context con, String maddk, String manv, String manvpc) {
        JSONObject object = new JSONObject();
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();
        RequestBody formBody = new FormBody.Builder()
                .add("MADDK", maddk)
                .add("MANV", manv)
                .add("MANVPC", manvpc)
                .build();
        Request request = new Request.Builder()
                .url(LoginModel._url + "UpdateNhanVienKS")
                .post(formBody)
                .build();
        try {
            Response response = client.newCall(request).execute();

            InputStreamReader isr = new InputStreamReader(response.body().byteStream());
            BufferedReader rd = new BufferedReader(isr);
            try {
                String jsonText = ReadJson.readAll(rd);
                object = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                rd.close();
            }
        } catch (SocketTimeoutException ex) {
            final String check = ConvertUtil.isConecctedToInternet();
            ((Activity) con).runOnUiThread(new Runnable() {
                public void run() {
                    CustomToast.makeText(con,check,CustomToast.LONG,CustomToast.WARNING,true).show();
                }
            });
            ex.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return object;
    }
}
