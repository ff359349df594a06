/*
 * Sends a new record to the server in the background behind a non-cancelable spinner, then reports
 * the outcome in a Showdialogue. doInBackground passes six strings to
 * CumDongHoPostClient.PostCreateTonTaiCumDH, stores the reply's Data text or the exception text in
 * error, and returns the Status string. onPostExecute then runs on the UI thread and shows either
 * a success dialog that is given CumDongHoActivity.class or an error dialog showing error.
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

public class CreateTonTaiCumDHAsyncTask extends AsyncTask<String, Integer, String> {
    Context con;
    ProgressDialog progressDialog;
    JSONArray dpArray = null;
    /**
     * Message for the error dialog. doInBackground writes it on the worker thread and
     * onPostExecute reads it afterwards.
     */
    String error = "";

    public CreateTonTaiCumDHAsyncTask(Context _con) {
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
            // params must hold at least six strings in this order. A shorter array throws inside
            // the try, so the task returns "" and error holds the exception text.
            String idkh = params[0];
            String tinhtrang = params[1];
            String matontai = params[2];
            String ghichu = params[3];
            String manv = params[4];
            String ttdon = params[5];
            JSONObject jsonObj = CumDongHoPostClient.PostCreateTonTaiCumDH( idkh, tinhtrang,matontai,ghichu,manv,ttdon);
            String status = jsonObj.getString("Status");
            // Both branches read Data, so error holds the server's Data text whatever Status says.
            // Only the returned status decides success.
            if (status == "true") {
                error = jsonObj.getString("Data");
            } else {
                error = jsonObj.getString("Data");
            }
            return status;
        } catch (Exception ex) {
            error = ex.toString();
            // An empty result never equals "true", so onPostExecute takes the error branch and
            // shows the exception text.
            return "";
        }
    }

    @Override
    public void onProgressUpdate(Integer... progress) {
    }

    @Override
    public void onPostExecute(String result) {
        progressDialog.dismiss();

        // Success needs the exact text "true". Any other status, for example "false" or "", shows
        // error instead.
        if (result.equals("true")) {
            new Showdialogue(con, "Thông báo", "Thêm mới tồn tại cụm đồng hồ thành công", Parameters.SUCCESS, CumDongHoActivity.class);
        } else {
            new Showdialogue(con, "Thông báo", error, Parameters.ERROR);
        }
        super.onPostExecute(result);
    }
}
