/*
 * Fetches the remaining-debt report through CongNoPostClient.PostReportNoTon and hands the parsed
 * rows to ActivityReportNoTon. onPreExecute creates arrrp and shows a loading dialog;
 * doInBackground runs the request off the UI thread and publishes the JSON once, so parsing in
 * onProgressUpdate runs on the UI thread where toasts can be shown. onPostExecute then dismisses
 * the dialog and passes arrrp on, which is empty when the status is not "true".
 */
package com.elnoro.admin.Quawaco.AsycTask.CongNo;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.Activity.GhiChiSo.ActivityReportNoTon;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.CongNo.CongNoPostClient;
import com.elnoro.admin.Quawaco.DTO.CongNo.ReportNoTon;
import com.elnoro.admin.Quawaco.utils.CustomToast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpAsyncTaskReportTonTheoNhanVienGhi extends AsyncTask<String, JSONObject, Void> {
    Context con;
    ArrayList<ReportNoTon> arrrp;
    ProgressDialog progress;

    public HttpAsyncTaskReportTonTheoNhanVienGhi(Context con) {
        this.con = con;
    }

    @Override
    public void onPreExecute() {
        arrrp = new ArrayList<>();
        arrrp.clear();
        progress = ProgressDialog.show(con, "", " Đang tải...");
        super.onPreExecute();
    }

    @Override
    public Void doInBackground(String... params) {
        // Only params[0] is sent.
        JSONObject result = CongNoPostClient.PostReportNoTon(params[0]);
        publishProgress(result);
        return null;
    }

    @Override
    public void onProgressUpdate(JSONObject... values) {
        super.onProgressUpdate(values);
        JSONObject result = values[0];
        try {
            // A Status other than the string "true" shows the no-data toast; a missing Status key
            // throws JSONException and reaches the same toast through the catch.
            if ("true".equals(result.getString("Status"))) {
                JSONArray dpArray = result.getJSONArray("Data");
                // Running sum of TONGTIEN for the summary row, kept as int like each row's
                // tongtien.
                int Tongtien = 0;
                for (int i = 0; i < dpArray.length(); i++) {
                    ReportNoTon rp = new ReportNoTon();
                    JSONObject ojsobj = dpArray.getJSONObject(i);
                    // Each field is read only if its key is present, so absent keys leave the
                    // ReportNoTon defaults; a present key whose value has the wrong type still
                    // throws JSONException.
                    if (ojsobj.has("MAKH")) {
                        rp.makh = ojsobj.getString("MAKH");
                    }
                    if (ojsobj.has("TENKH")) {
                        rp.tenkh = ojsobj.getString("TENKH");
                    }
                    if (ojsobj.has("THANG")) {
                        rp.thang = ojsobj.getInt("THANG");
                    }
                    if (ojsobj.has("NAM")) {
                        rp.nam = ojsobj.getInt("NAM");
                    }
                    if (ojsobj.has("DIACHI")) {
                        rp.diachi = ojsobj.getString("DIACHI");
                    }
                    if (ojsobj.has("SDT")) {
                        rp.sdt = ojsobj.getString("SDT");
                    }
                    if (ojsobj.has("TONGTIEN")) {
                        rp.tongtien = ojsobj.getInt("TONGTIEN");
                        Tongtien += ojsobj.getInt("TONGTIEN");
                    }
                    arrrp.add(rp);
                }
                //them tong cong
                ReportNoTon tg = new ReportNoTon();
                // Summary row appended last: makh holds the label, thang is 0, diachi holds the
                // count of data rows and tongtien their sum; for two rows of 100 and 250 it gets
                // diachi "2" and tongtien 350.
                tg.makh = "Tổng cộng";
                tg.setThang(0);
                tg.setDiachi(String.valueOf(dpArray.length()));
                tg.setTongtien(Tongtien);
                arrrp.add(tg);
                // Returning skips the toast; onPostExecute still runs afterwards.
                return;
            } else {
                CustomToast.makeText(con, "Không có dữ liệu", CustomToast.LONG, CustomToast.WARNING, true).show();
            }
        } catch (JSONException e) {
            // Rows parsed before the error are dropped, and the no-data toast is shown.
            arrrp.clear();
            CustomToast.makeText(con, "Không có dữ liệu", CustomToast.LONG, CustomToast.WARNING, true).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onPostExecute(Void result) {
        progress.dismiss();
        // Only an ActivityReportNoTon context receives the list; with any other context the result
        // is dropped once the dialog closes.
        if (con instanceof ActivityReportNoTon) {
            ((ActivityReportNoTon)con).LoadRport(arrrp);
        }
        super.onPostExecute(result);
    }
}
