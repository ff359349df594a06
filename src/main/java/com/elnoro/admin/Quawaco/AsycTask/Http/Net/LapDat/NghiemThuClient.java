/*
 * Sends form-encoded POST requests to five endpoints under LoginModel._url
 * (Cancel_Paid_Installation, DonChuaNghiemThu, DonDaNghiemThu, CapNhatNghiemThu,
 * Paid_Installation) and returns each reply parsed as a JSONObject. Every method follows the same
 * steps: it builds a new OkHttp client with a 10 s connect limit and 15 s read and write limits,
 * posts its fields, then reads the whole body with ReadJson.readAll and parses it. On any failure
 * the empty JSONObject created first is returned. A socket timeout also shows a warning toast on
 * the UI thread of the Activity passed as con. The calls block, so they must run on a worker
 * thread.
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
import java.io.InputStream;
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

public class NghiemThuClient {
    /**
     * Posts MADDK, NOIDUNGDCT and MANV to Cancel_Paid_Installation; PostPaid_Installation sends
     * the same three fields to Paid_Installation.
     */
    public static JSONObject PostCancelPaid_Installation(final Context con, String maddk, String noidung, String manv) {
        JSONObject object = new JSONObject();
        // No client is shared between calls, so each request gets its own connection pool and the
        // limits apply per call: 10 s to connect, 15 s per read or write.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();
        RequestBody formBody = new FormBody.Builder()
                .add("MADDK", maddk)
                .add("NOIDUNGDCT", noidung)
                .add("MANV", manv)
                .build();
        Request request = new Request.Builder()
                .url(LoginModel._url + "Cancel_Paid_Installation")
                .post(formBody)
                .build();
        try {
            // Blocks the calling thread. The HTTP status is not examined, so a non-JSON error body
            // is caught as a JSONException and the empty object is returned.
            Response response = client.newCall(request).execute();

            InputStreamReader isr = new InputStreamReader(response.body().byteStream());
            BufferedReader rd = new BufferedReader(isr);
            try {
                String jsonText = ReadJson.readAll(rd);
                object = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Closing the reader also closes the response body stream and releases the
                // connection, whether parsing succeeded or not.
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
     * Lists records through DonChuaNghiemThu; with keywword "abc" and manv "NV01" the posted body
     * is KEYWWORD=abc&MANV=NV01.
     */
    public static JSONObject PostGetListDonChuaNghiemThu(final Context con, String keywword, String manv) {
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
                .url(LoginModel._url + "DonChuaNghiemThu")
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
     * Same request shape and error handling as PostGetListDonChuaNghiemThu, posted to
     * DonDaNghiemThu.
     */
    public static JSONObject PostGetListDonDaNghiemThu(final Context con, String keywword, String manv) {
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
                .url(LoginModel._url + "DonDaNghiemThu")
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
     * The parameter order differs from the posted field order, so map arguments carefully. htnt
     * goes out as MAHTNT, ghichu as GHICHUNT and ngaynt as NGAYNGHIEMTHU, and manv, second in the
     * signature, is sent last.
     */
    public static JSONObject PostCapNhatNghiemthu(final Context con, String maddk, String manv, String mamdsd, String htnt, String ghichu,
                                                  String masokim, String soniemnhua, String ngaynt, String nvql) {
        JSONObject object = new JSONObject();
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();
        // Nine fields are posted in the order added; every value, ngaynt included, is passed
        // through as given, with no formatting or checks here.
        RequestBody formBody = new FormBody.Builder()
                .add("MADDK", maddk)
                .add("MAMDSD", mamdsd)
                .add("MAHTNT", htnt)
                .add("GHICHUNT", ghichu)
                .add("MASOKIM", masokim)
                .add("SONIEMNHUA", soniemnhua)
                .add("NGAYNGHIEMTHU", ngaynt)
                .add("NVQL", nvql)
                .add("MANV", manv)
                .build();
        Request request = new Request.Builder()
                .url(LoginModel._url + "CapNhatNghiemThu")
                .post(formBody)
                .build();
        try {
            Response response = client.newCall(request).execute();

            // Same reader chain as the other methods, split over one more variable; closing rd
            // closes bodyStream too.
            InputStream bodyStream = response.body().byteStream();
            InputStreamReader isr = new InputStreamReader(bodyStream);
            BufferedReader rd = new BufferedReader(isr);
            try {
                String jsonText = ReadJson.readAll(rd);
                object = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                rd.close();
            }
        } catch (SocketTimeoutException ex){
            final String check = ConvertUtil.isConecctedToInternet();
            ((Activity) con).runOnUiThread(new Runnable() {
                public void run() {
                    CustomToast.makeText(con,check,CustomToast.LONG,CustomToast.WARNING,true).show();
                }
            });
            ex.printStackTrace();
         }catch (IOException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Mirror of PostCancelPaid_Installation: the same three fields and the same handling, posted
     * to Paid_Installation.
     */
    public static JSONObject PostPaid_Installation(final Context con, String maddk, String noidung, String manv) {
        JSONObject object = new JSONObject();
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();
        RequestBody formBody = new FormBody.Builder()
                .add("MADDK", maddk)
                .add("NOIDUNGDCT", noidung)
                .add("MANV", manv)
                .build();
        Request request = new Request.Builder()
                .url(LoginModel._url + "Paid_Installation")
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
