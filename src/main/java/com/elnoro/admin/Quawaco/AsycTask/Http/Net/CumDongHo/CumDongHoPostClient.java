/*
 * Blocking form-encoded POST helpers for meter-cluster status records. Each helper builds a
 * request to LoginModel._url plus an endpoint name, runs it synchronously on a new OkHttpClient,
 * and parses the body read by ReadJson.readAll into a JSONObject. On a network failure or a body
 * that is not valid JSON, the helper returns an empty JSONObject rather than throwing, so callers
 * have to check for keys such as Status. Because execute blocks, these helpers must be called from
 * a background thread.
 */
package com.elnoro.admin.Quawaco.AsycTask.Http.Net.CumDongHo;

import com.elnoro.admin.Quawaco.AsycTask.Http.Net.ReadJson;
import com.elnoro.admin.Quawaco.model.LoginModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CumDongHoPostClient {

    /**
     * Queries the existence-status detail for one record by its ID.
     */
    public static JSONObject PostGetTonTaiDongHoChiTiet(String id ) {
        // Stays empty, and is returned that way, unless the body parses.
        JSONObject result = new JSONObject();
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                . add("ID", id)
                .build();
        Request request = new Request.Builder()
                .url(LoginModel._url + "TinhTrangTonTaiDongHoChiTiet")
                .post(formBody)
                .build();

        try {
            // Blocks until the server answers or the call fails with an IOException.
            Response response = client.newCall(request).execute();
            InputStreamReader inputStreamReader = new InputStreamReader(response.body().byteStream());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

            try {
                String jsonText = ReadJson.readAll(bufferedReader);
                result = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Closing the reader in finally releases the response stream even when parsing
                // fails.
                bufferedReader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }
    /**
     * Creates a status record for a customer (IDKH). trangthai, matontai, ghichu and tt_don are
     * sent as-is, and manv is sent as MANVNHAP.
     */
    public static JSONObject PostCreateTonTaiCumDH(String idkh,String trangthai,String matontai,String ghichu,String manv,String tt_don) {
        JSONObject result = new JSONObject();
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                . add("IDKH", idkh)
                .add("TRANGTHAI", trangthai)
                .add("MATONTAI", matontai)
                .add("GHICHU", ghichu)
                .add("MANVNHAP", manv)
                .add("TT_DON", tt_don)
                .build();
        Request request = new Request.Builder()
                .url(LoginModel._url + "CreateTinhTrangCumDongHo")
                .post(formBody)
                .build();

        try {
            Response response = client.newCall(request).execute();
            InputStreamReader inputStreamReader = new InputStreamReader(response.body().byteStream());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

            try {
                String jsonText = ReadJson.readAll(bufferedReader);
                result = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                bufferedReader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }
 /**
  * Sends the same fields as the create call plus ID, which selects the record on the server, to a
  * separate update endpoint.
  */
 public static JSONObject PostUpdateTonTaiCumDH(String id,String idkh,String trangthai,String matontai,String ghichu,String manv,String tt_don) {
        JSONObject result = new JSONObject();
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                . add("ID", id)
                .add("IDKH", idkh)
                .add("TRANGTHAI", trangthai)
                .add("MATONTAI", matontai)
                .add("GHICHU", ghichu)
                .add("MANVNHAP", manv)
                .add("TT_DON", tt_don)
                .build();
        Request request = new Request.Builder()
                .url(LoginModel._url + "UpdateTinhTrangCumDongHo")
                .post(formBody)
                .build();

        try {
            Response response = client.newCall(request).execute();
            InputStreamReader inputStreamReader = new InputStreamReader(response.body().byteStream());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

            try {
                String jsonText = ReadJson.readAll(bufferedReader);
                result = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                bufferedReader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }
}
