/*
 * Sends field-work data to the server over HTTP POST and turns each reply into a JSONObject. Each
 * static method builds its own client, posts form fields to LoginModel._url plus an endpoint name,
 * and reads the whole body through ReadJson.readAll before parsing it. The first two methods use
 * OkHttp. The image upload uses Apache DefaultHttpClient and shuts that client down when done. Any
 * JSON or I/O failure is only printed, and the caller gets an empty JSONObject, which looks the
 * same as an empty "{}" reply.
 */
package com.elnoro.admin.Quawaco.AsycTask.Http.Net.NgheRoRi;

import com.elnoro.admin.Quawaco.AsycTask.Http.Net.ReadJson;
import com.elnoro.admin.Quawaco.model.LoginModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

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

public class NgheRoRiPostClient {
    /**
     * Posts the five identifiers to ListNgheRoRiChiTiet. execute() blocks the calling thread until
     * the server answers, so callers have to run this off the Android UI thread.
     */
    public static JSONObject PostGetListDonNgheRoRiChiTiet(String madon, String makh, String tenkh, String diachi, String madh) {
        JSONObject jsonObject = new JSONObject();
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("MADON", madon)
                .add("IDKH", makh)
                .add("TENKH", tenkh)
                .add("DIACHI", diachi)
                .add("MADH", madh)
                .build();
        Request request = new Request.Builder()
                .url(LoginModel._url + "ListNgheRoRiChiTiet")
                .post(formBody)
                .build();
        try {
            Response response = client.newCall(request).execute();
            // The reader decodes the body with the platform default charset, and readAll consumes
            // the whole stream before parsing.
            InputStreamReader is = new InputStreamReader(response.body().byteStream());
            BufferedReader rd = new BufferedReader(is);
            // A malformed reply stays inside this method: the JSONException is printed, jsonObject
            // keeps its empty initial value, and finally closes the reader in both cases.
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

    /**
     * Posts eight fields to UpdateNgheRoRi. The flags and coordinates arrive as strings and are
     * sent exactly as the caller formatted them.
     */
    public static JSONObject PostUpdateNgheRoRi(String madon, String idkh, String isxibe, String is_cantheodoi, String ghichu, String longtitude, String latitude, String manv) {
        JSONObject jsonObject = new JSONObject();
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("MADON", madon)
                .add("IDKH", idkh)
                .add("IS_XIBE", isxibe)
                .add("IS_CANTHEODOI", is_cantheodoi)
                .add("GHICHU", ghichu)
                .add("LONGTITUDE", longtitude)
                .add("LATITUDE", latitude)
                .add("MANV", manv)
                .build();
        Request request = new Request.Builder()
                .url(LoginModel._url + "UpdateNgheRoRi")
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

    /**
     * Sends the image string together with its identifiers as one URL-encoded form. The IMAGE
     * value is therefore percent-encoded along with the other fields.
     */
    public static JSONObject PostImageNRR(String maddk, String idkh, String bimapdata, String filename) {
        JSONObject jsonObject = new JSONObject();
        HttpClient client = new DefaultHttpClient();
        try {
            HttpPost httppost = new HttpPost(LoginModel._url + "PostImageNRR");
            List<NameValuePair> pairs = new ArrayList<NameValuePair>(31);
            pairs.add(new BasicNameValuePair("IDKH", idkh));
            pairs.add(new BasicNameValuePair("MADDK", maddk));
            pairs.add(new BasicNameValuePair("FILENAME", filename));
            pairs.add(new BasicNameValuePair("IMAGE", bimapdata));
            // The entity receives the four pairs in insertion order: IDKH, MADDK, FILENAME, IMAGE.
            NameValuePair[] params = new NameValuePair[pairs.size()];
            pairs.toArray(params);
            httppost.setEntity(new UrlEncodedFormEntity(java.util.Arrays.asList(params)));
            // The Content-Type matches the form encoding of the entity, and ACCEPT asks the server
            // for JSON.
            httppost.setHeader("Content-Type", "application/x-www-form-urlencoded");
            httppost.setHeader("ACCEPT", "application/json");
            httppost.setEntity(new UrlEncodedFormEntity(java.util.Arrays.asList(params)));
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
            // A new client is created on every call, so shutting its connection manager here
            // releases its connections whether the call succeeded or threw.
            client.getConnectionManager().shutdown();
        }
        return jsonObject;
    }
}
