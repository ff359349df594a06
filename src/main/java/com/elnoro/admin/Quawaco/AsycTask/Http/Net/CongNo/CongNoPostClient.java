/*
 * Every public method builds an OkHttp form with fixed upper-case keys and passes it, with an
 * endpoint name, to post(). The sync and report methods pass no Context, so a timeout there is
 * silent. post() builds a new client for each call, blocks for the response, and parses the whole
 * body as one JSON object.
 */
package com.elnoro.admin.Quawaco.AsycTask.Http.Net.CongNo;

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
 * Blocking form POSTs of the debt-collection endpoints under LoginModel._url. Each returns an
 * empty JSONObject when the network or parsing fails, so a missing key is the only failure signal
 * callers get. Run them off the main thread. Where a Context is given it must be an Activity: a
 * timeout posts a toast on its UI thread.
 */
public class CongNoPostClient {

    /**
     * The collection time is sent as separate fields: NGAYTHU, THANGTHU, NAMTHU, GIOTHU and
     * PHUTTHU. Device serial and app version go with them.
     */
    public static JSONObject PostThuTien(final Context con, String idkh, String thang, String nam, String tongtien, String manv, String ngay, String thangthu, String namthu, String gio, String phut, String serial, String version) {
        RequestBody formBody = new FormBody.Builder()
                .add("IDKH", idkh)
                .add("THANG", thang)
                .add("NAM", nam)
                .add("TONGTIEN", tongtien)
                .add("MANV", manv)
                .add("NGAYTHU", ngay)
                .add("THANGTHU", thangthu)
                .add("NAMTHU", namthu)
                .add("GIOTHU", gio)
                .add("PHUTTHU", phut)
                .add("SERIALNUMBER", serial)
                .add("VERSION", version)
                .build();
        // The endpoint name is appended straight onto LoginModel._url, so _url must already end
        // with the path separator.
        return post(con, "ThuTien", formBody);
    }

    public static JSONObject PostCheckPayment(final Context con, String idkh, String thang, String nam, String tongtien) {
        RequestBody formBody = new FormBody.Builder()
                .add("IDKH", idkh)
                .add("THANG", thang)
                .add("NAM", nam)
                .add("TONGTIEN", tongtien)
                .build();
        return post(con, "CheckPayment", formBody);
    }

    public static JSONObject PostCancelPayment(final Context con, String idkh, String thang, String nam, String manv) {
        RequestBody formBody = new FormBody.Builder()
                .add("IDKH", idkh)
                .add("THANG", thang)
                .add("NAM", nam)
                .add("MANV", manv)
                .build();
        return post(con, "CancelPayment", formBody);
    }

    public static JSONObject PostUpdateNumberPrintBill(final Context con, String idkh, String thang, String nam) {
        RequestBody formBody = new FormBody.Builder()
                .add("IDKH", idkh)
                .add("THANG", thang)
                .add("NAM", nam)
                .build();
        return post(con, "UpdateNumberPrintBill", formBody);
    }

    public static JSONObject PostUpdateNumberPrintGB(final Context con, String idkh, String thang, String nam) {
        RequestBody formBody = new FormBody.Builder()
                .add("IDKH", idkh)
                .add("THANG", thang)
                .add("NAM", nam)
                .build();
        return post(con, "UpdateNumberPrintGB", formBody);
    }

    /**
     * Month and year go through String.valueOf without padding: 7 becomes "7".
     */
    public static JSONObject PostUpdateGhichuCN(final Context con, String idkh, String ghichu, int thang, int nam) {
        RequestBody formBody = new FormBody.Builder()
                .add("IDKH", idkh)
                .add("GHICHU", ghichu)
                .add("THANG", String.valueOf(thang))
                .add("NAM", String.valueOf(nam))
                .build();
        return post(con, "UpdateGhichuCN", formBody);
    }

    /**
     * Empty search fields arrive as " " and are sent as they are.
     */
    public static JSONObject PostSeachCustomer(final Context con, String makh, String tenkh, String sonha, String tenngo, String tenduong, String tento, String tenthon, String tenphuong, String madh, String sdt, String manv) {
        // Every value is passed to FormBody.Builder.add, which throws on a null value, so blank
        // fields have to be non-null strings.
        RequestBody formBody = new FormBody.Builder()
                .add("MAKH", makh)
                .add("TENKH", tenkh)
                .add("SONHA", sonha)
                .add("TENNGO", tenngo)
                .add("TENDUONG", tenduong)
                .add("TENTO", tento)
                .add("TENTHON", tenthon)
                .add("TENPHUONG", tenphuong)
                .add("MADH", madh)
                .add("SDT", sdt)
                .add("MANV", manv)
                .build();
        return post(con, "SeachCustomer", formBody);
    }

    public static JSONObject PostUpdateinforCus(final Context con, String idkh, String sdt, String manv) {
        RequestBody formBody = new FormBody.Builder()
                .add("IDKH", idkh)
                .add("SDT", sdt)
                .add("MANV", manv)
                .build();
        return post(con, "UpdateinforCus", formBody);
    }

    /**
     * Bills of the period paid since the last sync; run by the timer, so no toast.
     */
    public static JSONObject PosDatasynchronization(String thang, String nam, String manv, String serial) {
        // Shares syncForm with DatasynchronizationCancel; only the endpoint name differs.
        return post(null, "Datasynchronization", syncForm(thang, nam, manv, serial));
    }

    /**
     * Bills of the period whose payment was cancelled since the last sync.
     */
    public static JSONObject DatasynchronizationCancel(String thang, String nam, String manv, String serial) {
        return post(null, "DatasynchronizationCancel", syncForm(thang, nam, manv, serial));
    }

    /**
     * Dates are dd/MM/yyyy.
     */
    public static JSONObject PostReportThuTien(String tungay, String denngay, String manv) {
        RequestBody formBody = new FormBody.Builder()
                .add("TUNGAY", tungay)
                .add("DENNGAY", denngay)
                .add("MANV", manv)
                .build();
        // No Context is passed, so a timeout here shows nothing and yields an empty object.
        return post(null, "ReportThuTien", formBody);
    }

    public static JSONObject PostReportThuTienTheoNgayTheoSoGhi(String tungay, String denngay, String madp, String thang, String nam, String manv) {
        RequestBody formBody = new FormBody.Builder()
                .add("TUNGAY", tungay)
                .add("DENNGAY", denngay)
                .add("MADP", madp)
                .add("THANG", thang)
                .add("NAM", nam)
                .add("MANV", manv)
                .build();
        return post(null, "ReportThuTienTheoNgayTheoSoGhi", formBody);
    }

    public static JSONObject PostReportQuyetToanHoaDon(String thang, String nam, String manv) {
        RequestBody formBody = new FormBody.Builder()
                .add("THANG", thang)
                .add("NAM", nam)
                .add("MANV", manv)
                .build();
        return post(null, "ReportQuyetToanHoaDon", formBody);
    }

    public static JSONObject PostReportNoTon(String manv) {
        RequestBody formBody = new FormBody.Builder()
                .add("MANV", manv)
                .build();
        // The only field sent is the employee code.
        return post(null, "ReportNoTon", formBody);
    }

    /**
     * Shared by both sync endpoints, so their field sets stay identical.
     */
    private static RequestBody syncForm(String thang, String nam, String manv, String serial) {
        return new FormBody.Builder()
                .add("THANG", thang)
                .add("NAM", nam)
                .add("MANV", manv)
                .add("SERIALNUMBER", serial)
                .build();
    }

    /**
     * Posts the form to LoginModel._url + name. On a timeout with a Context, the toast is posted to
     * its UI thread; without one nothing is shown.
     */
    private static JSONObject post(final Context con, String name, RequestBody formBody) {
        // Starts empty, so every failure path below returns {}.
        JSONObject jObj = new JSONObject();
        // Connect times out after 10 s, and read and write after 15 s each.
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
            // Blocks the calling thread. The HTTP status is not checked, so an error body that is
            // not JSON ends in the JSONException branch.
            Response response = client.newCall(request).execute();
            // InputStreamReader with no charset uses the platform default, which is UTF-8 on
            // Android.
            InputStreamReader isr = new InputStreamReader(response.body().byteStream());
            BufferedReader rd = new BufferedReader(isr);
            try {
                String jsonText = ReadJson.readAll(rd);
                jObj = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Closing the reader also closes the response body stream.
                rd.close();
            }
        } catch (SocketTimeoutException e) {
            if (con != null) {
                // The message is worked out on the calling thread. The cast below requires the
                // Context to be an Activity; another Context type throws ClassCastException.
                final String check = ConvertUtil.isConecctedToInternet();
                ((Activity) con).runOnUiThread(new Runnable() {
                    public void run() {
                        CustomToast.makeText(con, check, CustomToast.LONG, CustomToast.WARNING, true).show();
                    }
                });
            }
            e.printStackTrace();
        } catch (IOException e) {
            // Other network failures are only logged, and the empty object is returned.
            e.printStackTrace();
        }
        return jObj;
    }
}
