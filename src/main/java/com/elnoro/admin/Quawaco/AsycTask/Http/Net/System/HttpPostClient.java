/*
 * Wraps the app's system-level server calls as static, blocking methods: login, device check,
 * three lookup lists keyed by malkh, and version check. Each call builds its own client, posts to
 * LoginModel._url plus an endpoint name, and parses the reply into a JSONObject. An empty object
 * means the call failed or the reply was empty. Most methods send form fields and parse whatever
 * body comes back. PostCheckDevice instead sends a JSON body and parses the reply only on a
 * successful status. The three lookup methods also warn the user with a toast on a socket timeout,
 * which requires their Context to be an Activity.
 */
package com.elnoro.admin.Quawaco.AsycTask.Http.Net.System;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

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
import okhttp3.MediaType;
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

public class HttpPostClient {

    /**
     * Sends the credentials as the form fields USERNAME and PASSWORD using a client with OkHttp's
     * default timeouts. A timeout here goes through the plain IOException catch, so no toast is
     * shown.
     */
    public static JSONObject PostLogin(String user, String pass) {
        JSONObject jsonObject = new JSONObject();
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("USERNAME", user)
                .add("PASSWORD", pass)
                .build();
        Request request = new Request.Builder()
                .url(LoginModel._url + "Login")
                .post(formBody)
                .build();
        try {
            Response response = client.newCall(request).execute();
            InputStreamReader is = new InputStreamReader(response.body().byteStream());
            BufferedReader rd = new BufferedReader(is);
            try {
                String jsonText = ReadJson.readAll(rd);
                jsonObject = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                rd.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    public static JSONObject PostCheckDevice(String manv, String serialnumber) {
        JSONObject jsonObject = new JSONObject();
        // Read and write time out after 15 seconds and connecting after 10. When a limit is
        // exceeded, execute() throws SocketTimeoutException, which the IOException catch below
        // also handles.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();
        // Khởi tạo Json và thêm json để gửi
        JSONObject json = new JSONObject();
        // A JSONException from building the request is rethrown unchecked, so it reaches the
        // caller instead of turning into an empty result.
        try {
            json.put("SERIALNUMBER", serialnumber);
            json.put("MANV", manv);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // The body is the JSON text {"SERIALNUMBER":…,"MANV":…} encoded as UTF-8, unlike the form
        // bodies used by the other methods.
        RequestBody body = RequestBody.create(
                json.toString(),
                MediaType.parse("application/json; charset=utf-8")
        );
        // Gọi request
        Request request = new Request.Builder()
                .url(LoginModel._url + "CheckDevice")
                .post(body)
                .addHeader("Content-Type", "application/json")
                .build();
        // try-with-resources closes the response and its body on every path, so no reader has to
        // be closed by hand.
        try (Response response = client.newCall(request).execute()) {
            // The status code is logged under the tag "API" before the body is checked, so a
            // failed status still shows in logcat.
            Log.d("API", "CODE=" + response.code());
            // A non-2xx status or a missing body leaves jsonObject as the empty object, and the
            // body is never parsed.
            if (response.isSuccessful() && response.body() != null) {
                // string() reads the entire body into memory and can be called only once per
                // response.
                String res = response.body().string();
                jsonObject = new JSONObject(res);
            }
        } catch (IOException | JSONException e){
            // An unreachable server and an unparsable reply end the same way: a printed stack
            // trace and an empty result.
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Posts malkh to LoaiNhaDat with bounded timeouts, and shows the user a connectivity warning
     * if the server does not answer in time.
     */
    public static JSONObject PostGetListLoaiNhaDat(final Context con, String malkh) {
        JSONObject jsonObject = new JSONObject();
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(15,  TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();
        RequestBody formBody = new FormBody.Builder()
                .add("malkh", malkh)
                .build();
        Request request = new Request.Builder()
                .url(LoginModel._url + "LoaiNhaDat")
                .post(formBody)
                .build();
        // The parsing steps match PostLogin: the inner try turns bad JSON into an empty result and
        // always closes the reader.
        try {
            Response response = client.newCall(request).execute();
            InputStreamReader is = new InputStreamReader(response.body().byteStream());
            BufferedReader rd = new BufferedReader(is);
            try {
                String jsonText = ReadJson.readAll(rd);
                jsonObject = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                rd.close();
            }
        } catch (SocketTimeoutException e) {
            // The text returned by ConvertUtil becomes the toast message. The toast is posted with
            // runOnUiThread because this code runs on the worker thread that made the blocking
            // call, and the cast means con must be an Activity.
            final String check = ConvertUtil.isConecctedToInternet();
            ((Activity) con).runOnUiThread(new Runnable() {
                public void run() {
                    CustomToast.makeText(con, check, CustomToast.LONG, CustomToast.WARNING, true).show();
                }
            });
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Works the same way as PostGetListLoaiNhaDat, including the timeout toast, but calls the
     * PhuongThucLuuTru endpoint.
     */
    public static JSONObject PostGetListPhuongThucLuuTru(final Context con, String malkh) {
        JSONObject jsonObject = new JSONObject();
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(15,  TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();
        RequestBody formBody = new FormBody.Builder()
                .add("malkh", malkh)
                .build();
        Request request = new Request.Builder()
                .url(LoginModel._url + "PhuongThucLuuTru")
                .post(formBody)
                .build();
        try {
            Response response = client.newCall(request).execute();
            InputStreamReader is = new InputStreamReader(response.body().byteStream());
            BufferedReader rd = new BufferedReader(is);
            try {
                String jsonText = ReadJson.readAll(rd);
                jsonObject = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                rd.close();
            }
        } catch (SocketTimeoutException e) {
            final String check = ConvertUtil.isConecctedToInternet();
            ((Activity) con).runOnUiThread(new Runnable() {
                public void run() {
                    CustomToast.makeText(con, check, CustomToast.LONG, CustomToast.WARNING, true).show();
                }
            });
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Works the same way as PostGetListLoaiNhaDat, but calls the NguonNuocKhac endpoint.
     */
    public static JSONObject PostGetListNguonNuocKhac(final Context con, String malkh) {
        JSONObject jsonObject = new JSONObject();
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(15,  TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();
        RequestBody formBody = new FormBody.Builder()
                .add("malkh", malkh)
                .build();
        Request request = new Request.Builder()
                .url(LoginModel._url + "NguonNuocKhac")
                .post(formBody)
                .build();
        try {
            Response response = client.newCall(request).execute();
            InputStreamReader is = new InputStreamReader(response.body().byteStream());
            BufferedReader rd = new BufferedReader(is);
            try {
                String jsonText = ReadJson.readAll(rd);
                jsonObject = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                rd.close();
            }
        } catch (SocketTimeoutException e) {
            final String check = ConvertUtil.isConecctedToInternet();
            ((Activity) con).runOnUiThread(new Runnable() {
                public void run() {
                    CustomToast.makeText(con, check, CustomToast.LONG, CustomToast.WARNING, true).show();
                }
            });
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * Posts the single field VERSION_NAME to CheckVersion using Apache DefaultHttpClient, with
     * that library's default timeouts, and returns the parsed reply.
     */
    public static JSONObject PostCheckVersion(String versionnumber) {
        JSONObject jsonObject = new JSONObject();
        HttpClient client = new DefaultHttpClient();
        try {
            HttpPost httppost = new HttpPost(LoginModel._url + "CheckVersion");
            // The initial capacity of 1 matches the one pair this list holds.
            List<NameValuePair> pairs = new ArrayList<NameValuePair>(1);
            pairs.add(new BasicNameValuePair("VERSION_NAME", versionnumber));
            NameValuePair[] params = new NameValuePair[pairs.size()];
            pairs.toArray(params);
            httppost.setEntity(new UrlEncodedFormEntity(java.util.Arrays.asList(params)));
            httppost.setHeader("Content-Type", "application/x-www-form-urlencoded");
            httppost.setHeader("ACCEPT", "application/json");
            httppost.setEntity(new UrlEncodedFormEntity(java.util.Arrays.asList(params)));
            // client.execute blocks until the response headers arrive, and the body is then read
            // from the entity stream below.
            BasicHttpResponse basicHttpResponse = (BasicHttpResponse) client.execute(httppost);
            InputStreamReader is = new InputStreamReader(basicHttpResponse.getEntity().getContent());
            BufferedReader rd = new BufferedReader(is);
            try {
                String jsonText = ReadJson.readAll(rd);
                jsonObject = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                rd.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // This client is created per call, so its connection manager is shut down here on
            // every exit path, including after an exception.
            client.getConnectionManager().shutdown();
        }
        return jsonObject;
    }

}
