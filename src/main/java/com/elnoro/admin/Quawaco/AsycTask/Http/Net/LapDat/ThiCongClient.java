/*
 * Turns each construction-stage server call into a static wrapper that puts its String arguments
 * into a form under fixed upper-case keys and passes the endpoint name and form to the private
 * post. post builds a fresh OkHttp client, sends the form synchronously, reads the whole body into
 * a String and parses it as a JSONObject. A timeout also posts a warning toast through the
 * caller's Activity. Nothing is kept between calls, so the wrappers have no required order.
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

/**
 * Static, blocking POST helpers for construction (approval, crew, after-construction update), in
 * the pattern of NghiemThuClient: each posts a form to LoginModel._url + the method's name without
 * "Post"/"GetList", and returns the reply, or an empty JSONObject when anything fails. Call them
 * off the main thread with an Activity as con.
 */
public class ThiCongClient {
    /**
     * Sends keywword as KEYWWORD and manv as MANV; each wrapper below builds its form the same way
     * with its own keys.
     */
    public static JSONObject PostGetListNhanvienThiCong(final Context con, String keywword, String manv) {
        return post(con, "NhanvienThiCong", new FormBody.Builder()
                .add("KEYWWORD", keywword)
                .add("MANV", manv)
                .build());
    }

    public static JSONObject PostGetListNhanvienThiCongForDDK(final Context con, String maddk) {
        return post(con, "NhanvienThiCongForDDK", new FormBody.Builder()
                .add("MADDK", maddk)
                .build());
    }

    /**
     * Add and Delete send the same three keys from the same arguments, so only the endpoint name
     * decides the action.
     */
    public static JSONObject PostAddNhanvienThiCong(final Context con, String maddk, String manvtc, String manvpc) {
        return post(con, "AddNhanvienThiCong", new FormBody.Builder()
                .add("MADDK", maddk)
                .add("MANVTC", manvtc)
                .add("MANVPC", manvpc)
                .build());
    }

    public static JSONObject PostDeleteNhanvienThiCong(final Context con, String maddk, String manvtc, String manvpc) {
        return post(con, "DeleteNhanvienThiCong", new FormBody.Builder()
                .add("MADDK", maddk)
                .add("MANVTC", manvtc)
                .add("MANVPC", manvpc)
                .build());
    }

    public static JSONObject PostGetListNhanvienDoiTruongThiCong(final Context con, String manv) {
        return post(con, "NhanvienDoiTruongThiCong", new FormBody.Builder()
                .add("MANV", manv)
                .build());
    }

    public static JSONObject PostAcceptThiCong(final Context con, String maddk, String manv, String madttc) {
        return post(con, "AcceptThiCong", new FormBody.Builder()
                .add("MADDK", maddk)
                .add("MANV", manv)
                .add("MADTTC", madttc)
                .build());
    }

    public static JSONObject PostCancelXuLyDonChoThiCong(final Context con, String maddk, String manv) {
        return post(con, "CancelXuLyDonChoThiCong", new FormBody.Builder()
                .add("MADDK", maddk)
                .add("MANV", manv)
                .build());
    }

    /**
     * This method and the next post identical KEYWWORD and MANV forms and differ only in their
     * endpoint.
     */
    public static JSONObject PostGetListDonChuaCapNhatChiTietSauThiCong(final Context con, String keywword, String manv) {
        return post(con, "DonChuaCapNhatChiTietSauThiCong", new FormBody.Builder()
                .add("KEYWWORD", keywword)
                .add("MANV", manv)
                .build());
    }

    public static JSONObject PostGetListDonDaCapNhatChiTietSauThiCong(final Context con, String keywword, String manv) {
        return post(con, "DonDaCapNhatChiTietSauThiCong", new FormBody.Builder()
                .add("KEYWWORD", keywword)
                .add("MANV", manv)
                .build());
    }

    /**
     * The values go out under the keys of the construction record (ThiCongDTO): kichco as
     * DUONGKINH, chisolap as CSDAU, macadp as MACAP, maptdo as MAPT.
     */
    public static JSONObject PostCapNhatChiTietSauThiCong(final Context con, String maddk, String manv, String kichco, String ghichu,
                                                          String madh, String maldh, String chisolap, String daikt, String ngayht,
                                                          String macadp, String maptdo, String mansx, String qnq3, String dodaild,
                                                          String namsx, String ngayhhkd) {
        // Sixteen pairs are added. manv, the second parameter, is the last key, and FormBody keeps
        // the pairs in the order they are added.
        return post(con, "CapNhatChiTietSauThiCong", new FormBody.Builder()
                .add("MADDK", maddk)
                .add("DUONGKINH", kichco)
                .add("GHICHU", ghichu)
                .add("MADH", madh)
                .add("MALDH", maldh)
                .add("CSDAU", chisolap)
                .add("DAIKT", daikt)
                .add("NGAYHT", ngayht)
                .add("MACAP", macadp)
                .add("MAPT", maptdo)
                .add("MANSX", mansx)
                .add("QNQ3", qnq3)
                .add("DODAILD", dodaild)
                .add("NAMSX", namsx)
                .add("NGAYHHKD", ngayhhkd)
                .add("MANV", manv)
                .build());
    }

    /**
     * name is joined to LoginModel._url with no separator, so "AcceptThiCong" becomes the final
     * path segment after the base's slash.
     */
    private static JSONObject post(final Context con, String name, RequestBody formBody) {
        // Replaced only by a successful parse, so a JSONException, a timeout or another
        // IOException all return it empty.
        JSONObject object = new JSONObject();
        // Connect waits up to 10 s and each read or write up to 15 s; past that OkHttp throws
        // SocketTimeoutException, which is handled below.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .url(LoginModel._url + name)
                .post(formBody)
                .build();
        try {
            // execute() blocks the calling thread until the response arrives. The HTTP status is
            // not checked, so an error reply's body is parsed like any other.
            Response response = client.newCall(request).execute();

            // Uses the platform default charset, whereas ReadJson.readJsonFromUrl names UTF-8.
            InputStreamReader isr = new InputStreamReader(response.body().byteStream());
            BufferedReader rd = new BufferedReader(isr);
            try {
                // An empty or non-JSON body, such as an HTML error page, makes the next line throw
                // JSONException.
                String jsonText = ReadJson.readAll(rd);
                object = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Runs even when parsing fails; closing the reader closes the body stream.
                rd.close();
            }
        } catch (SocketTimeoutException ex) {
            // Computed on this worker thread and made final so the Runnable can capture it; the
            // cast below needs con to be an Activity.
            final String check = ConvertUtil.isConecctedToInternet();
            ((Activity) con).runOnUiThread(new Runnable() {
                public void run() {
                    // Queued with runOnUiThread because UI work belongs on the main thread; post
                    // does not wait for it and returns the empty object.
                    CustomToast.makeText(con, check, CustomToast.LONG, CustomToast.WARNING, true).show();
                }
            });
            ex.printStackTrace();
        } catch (IOException e) {
            // Other IO failures, such as a refused connection, only print a trace; the user sees
            // no toast.
            e.printStackTrace();
        }
        return object;
    }
}
