/*
 * Sends changes to an existing record to the server in the background behind a non-cancelable
 * spinner, then reports the outcome in a Showdialogue. doInBackground passes seven strings to
 * CumDongHoPostClient.PostUpdateTonTaiCumDH, keeps the reply's Data text or the exception text in
 * error, and returns the Status string. onPostExecute then runs on the UI thread and opens a
 * success dialog that is given CumDongHoActivity.class, or an error dialog showing error.
 */
package com.elnoro.admin.Quawaco.AsycTask.CumDongHo;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.Activity.CumDongHo.CumDongHoActivity;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.CumDongHo.CumDongHoPostClient;
import com.elnoro.admin.Quawaco.utils.Parameters;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateTonTaiCumDHAsyncTask extends AsyncTask<String, Integer, String> {
    Context con;
    ProgressDialog progressDialog;
    JSONArray dpArray = null;
    /**
     * Text for the error dialog. doInBackground sets it on the worker thread and onPostExecute
     * reads it afterwards.
     */
    String error = "";

    public UpdateTonTaiCumDHAsyncTask(Context _con) {
        con = _con;
    }

    @Override
    public void onPreExecute() {
        progressDialog = new ProgressDialog(con);
        progressDialog.setMessage("Đang cập nhật .... ");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... params) {
        try {
            // params must hold seven strings, with the record id first. A shorter array throws
            // inside the try, so the task returns "" and error holds the exception text.
            String id = params[0];
            String idkh = params[1];
            String tinhtrang = params[2];
            String matontai = params[3];
            String ghichu = params[4];
            String manv = params[5];
            String ttdon = params[6];
            JSONObject jsonObj = CumDongHoPostClient.PostUpdateTonTaiCumDH(id, idkh, tinhtrang, matontai, ghichu, manv, ttdon);
            String status = jsonObj.getString("Status");
            // Both branches assign Data, so error always holds the server's Data text when the
            // request succeeds. The returned status alone decides which dialog appears.
            if (status == "true") {
                error = jsonObj.getString("Data");
            } else {
                error = jsonObj.getString("Data");
            }
            return status;
        } catch (Exception ex) {
            error = ex.toString();
            // An empty result never matches "true", so the error dialog shows this exception text.
            return "";
        }
    }

    @Override
    public void onProgressUpdate(Integer... progress) {
    }

    @Override
    public void onPostExecute(String result) {
        progressDialog.dismiss();

        // Only the exact status "true" counts as success. Any other value, including "", shows the
        // error dialog.
        if (result.equals("true")) {
            new Showdialogue(con, "Thông báo", "Cập nhật tồn tại cụm đồng hồ thành công", Parameters.SUCCESS, CumDongHoActivity.class);
        } else {
            new Showdialogue(con, "Thông báo",error, Parameters.ERROR);
        }
        super.onPostExecute(result);
    }
}
