/*
 * Provides four blocking HTTP POST helpers that send form fields to endpoints named after
 * LoginModel._url and return the server's reply parsed as a JSONObject. Three of them use OkHttp
 * with per-call timeouts, and the image upload uses the Apache HttpClient. No state is shared
 * between calls apart from LoginModel._url, and every call builds and discards its own client.
 * Network and JSON failures are caught and logged, and the method returns an empty JSONObject, so
 * callers see the same empty object for a failed call as for an empty reply. Two of the methods
 * also show a warning toast on the UI thread when the request times out.
 */
package com.elnoro.admin.Quawaco.AsycTask.Http.Net.GhiChiSo.DHTuyen;

import android.app.Activity;
import android.content.Context;

import com.elnoro.admin.Quawaco.AsycTask.Http.Net.ReadJson;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;
import com.elnoro.admin.Quawaco.utils.CustomToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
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

/**
 * Holds only static methods, so each request is independent and needs no instance.
 */
public class GhiChiSoDHTuyenPostClient {


    /**
     * Posts 24 form fields and returns the parsed reply. Arguments bind by position in the
     * parameter order (csd, csc, kltt, csttdh, csltdh, ghichu, malydo, tthaighi, ...), which
     * differs from the order the fields are added to the body. For example, kltt is the eighth
     * argument but becomes KLTIEUTHU after CHISOLTDH, so swapping two String arguments compiles
     * yet sends values under the wrong keys.
     */
    public static JSONObject PostGhiChiSoDHTuyen(final Context con, String madht, String thang, String nam, String solanghi, String dot, String csd, String csc,
                                                 String kltt, String csttdh, String csltdh, String ghichu, String malydo,String tthaighi, String manv, String ngayghi, String thangghi, String namghi,
                                                 String gioghi, String phutghi, String lockgcs, String solannhap, String longtitude, String latitude, String serialnumber) {

        // Stays as an empty object unless parsing succeeds, and it is what the caller gets after
        // any caught exception.
        JSONObject result = new JSONObject();
        // Uses longer limits than the other methods here: 15 s to connect and 20 s for each read
        // or write.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .connectTimeout(15, TimeUnit.SECONDS).build();

        // OkHttp's FormBody rejects null values, so only ghichu and malydo are swapped for an
        // empty string when null. Every other argument must be non-null.
        RequestBody formBody = new FormBody.Builder()
                .add("MADHTUYEN", madht)
                .add("THANG", thang)
                .add("NAM", nam)
                .add("SOLANGHI", solanghi)
                .add("DOT", dot)
                .add("CHISODAU", csd)
                .add("CHISOCUOI", csc)
                .add("CHISOTTDH", csttdh)
                .add("CHISOLTDH",csltdh)
                .add("KLTIEUTHU",kltt)
                .add("TTHAIGHI", tthaighi)
                .add("GHICHU", (ghichu != null) ? ghichu : "")
                .add("MANV", manv)
                .add("NAMGHI", namghi)
                .add("THANGGHI",thangghi)
                .add("NGAYGHI",ngayghi)
                .add("GIOGHI", gioghi)
                .add("PHUTGHI", phutghi)
                .add("LOCKGCS",lockgcs)
                .add("SOLANNHAP",solannhap)
                .add("LONGTITUDE",longtitude)
                .add("LATITUDE",latitude)
                .add("SERIALNUMBER",serialnumber)
                .add("MALYDO", (malydo != null) ? malydo : "")
                .build();
        Request request = new Request.Builder()
                .url(LoginModel._url + "ghichiso_DHTuyen")
                .post(formBody)
                .build();

        try {
            // Runs synchronously, so the method must not be called on Android's main thread. A
            // timeout here is caught only by the IOException handler below, with no toast.
            Response response = client.newCall(request).execute();
            InputStream inputStream = response.body().byteStream();
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            try {
                // Reads the whole body as text. A body that is not a JSON object throws
                // JSONException, which keeps the empty default.
                String jsonText = ReadJson.readAll(reader);
                result = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Closing the reader also closes the underlying response body stream, on both the
                // success and the parse-failure path.
                reader.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Uploads one image as the IMAGE field of a URL-encoded form, together with keys that match
     * the other requests (MADHTUYEN, THANG, NAM, SOLANGHI, DOT) and a FILENAME. bimapdata is sent
     * as the given string and only URL-encoded.
     */
    public static JSONObject PostImageDHTuyen(String madht, String Thang, String Nam, String solanghi, String dot, String bimapdata, String filename) {

        JSONObject result = new JSONObject();
        // Creates a fresh Apache client per call, and the finally block below shuts it down.
        HttpClient httpClient = new DefaultHttpClient();
        try {
            String apiUrl = LoginModel._url + "PostImageWaterForDHTuyen";
            HttpPost httpPost = new HttpPost(apiUrl);
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(31);
            nameValuePair.add(new BasicNameValuePair("MADHTUYEN", madht));
            nameValuePair.add(new BasicNameValuePair("THANG", Thang));
            nameValuePair.add(new BasicNameValuePair("NAM", Nam));
            nameValuePair.add(new BasicNameValuePair("SOLANGHI", solanghi));
            nameValuePair.add(new BasicNameValuePair("DOT", dot));
            nameValuePair.add(new BasicNameValuePair("FILENAME", filename));
            nameValuePair.add(new BasicNameValuePair("IMAGE", bimapdata));

            NameValuePair[] params = new NameValuePair[nameValuePair.size()];
            nameValuePair.toArray(params);
            httpPost.setEntity(new UrlEncodedFormEntity(java.util.Arrays.asList(params)));
            httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
            httpPost.setHeader("ACCEPT", "application/json");
            httpPost.setEntity(new UrlEncodedFormEntity(java.util.Arrays.asList(params)));
            // The cast assumes the client returns a BasicHttpResponse; any other response type
            // would throw ClassCastException, which is not caught here.
            BasicHttpResponse response = (BasicHttpResponse) httpClient.execute(httpPost);
            InputStream inputStream = response.getEntity().getContent();
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader reader = new BufferedReader(inputStreamReader);

            try {
                String jsonText = ReadJson.readAll(reader);
                result = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                reader.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on every caught or uncaught failure, releasing the client's
            // connections.
            httpClient.getConnectionManager().shutdown();
        }
        return result;
    }

    /**
     * Posts only the five key fields to ReloadDataGCSForTuyen, with tighter limits of 5 s to
     * connect and 10 s to read or write.
     */
    public static JSONObject PostReloadDataGCSForDHTuyen(final Context con, String madht, String thang, String nam, String solanghi, String dot) {

        JSONObject result = new JSONObject();
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(5, TimeUnit.SECONDS).build();
        RequestBody formBody = new FormBody.Builder()
                .add("MADHTUYEN", madht)
                .add("THANG", thang)
                .add("NAM", nam)
                .add("SOLANGHI", solanghi)
                .add("DOT", dot)
                .build();
        Request request = new Request.Builder()
                .url(LoginModel._url + "ReloadDataGCSForTuyen")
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
            // On a timeout while the device reports it is offline, the user sees a toast with the
            // offline text. If the device is online, the toast is shown with an empty message.
            // Either way the method returns the empty default.
            String s = "";
            ConvertUtil check = new ConvertUtil();
            if (check.isConnected_Online()) {
                s = "";
            } else {
                s = "Không có internet";
            }
            // Copied into a final local so the anonymous Runnable can capture it.
            final String finalS = s;
            ((Activity) con).runOnUiThread(new Runnable() {
                public void run() {
                    // Casting con to Activity requires callers to pass an Activity; the toast is
                    // posted to the UI thread because this code runs on a background thread.
                    CustomToast.makeText(con, finalS, CustomToast.LONG, CustomToast.WARNING, true).show();
                }
            });
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        return result;
    }

    /**
     * Same pattern as the reload request, but thang and nam arrive as ints and are turned into
     * decimal strings, and a null ghichu is sent as an empty string.
     */
    public static JSONObject PostUpdateGhichuDHTuyen(final Context con,String madht, String ghichu, int thang, int nam, String solanghi, String dot) {

        JSONObject result = new JSONObject();
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(5, TimeUnit.SECONDS).build();
        RequestBody formBody = new FormBody.Builder()
                .add("MADHTUYEN", madht)
                .add("THANG", String.valueOf(thang))
                .add("NAM", String.valueOf(nam))
                .add("SOLANGHI", solanghi)
                .add("DOT", dot)
                .add("GHICHU", (ghichu != null) ? ghichu : "")
                .build();
        Request request = new Request.Builder()
                .url(LoginModel._url + "UpdateGhichuTuyen")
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
            // Whatever string ConvertUtil.isConecctedToInternet returns is shown unchanged as the
            // toast text.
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
