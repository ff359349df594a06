/*
 * Sends the rejection of an estimate to the server and reports the outcome in a Showdialogue.
 * Callers pass maddk, noidung and manv in that order. doInBackground returns the response's
 * "Status" string, and onPostExecute closes the spinner and chooses the success or error dialog
 * from that string.
 */
package com.elnoro.admin.Quawaco.AsycTask.LapMoi.DuToan;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.Activity.LapDat.DuToan.DuyetChietTinhActivity;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.LapDat.ChietTinhPostClient;
import com.elnoro.admin.Quawaco.utils.CustomToast;

import org.json.JSONObject;

public class RejectEstimatesAsyncTask extends AsyncTask<String, Integer,String> {
    Context con;
    ProgressDialog progressDialog;
    public RejectEstimatesAsyncTask(Context _con) {
        con = _con;
    }
    @Override
    public void onPreExecute() {
        progressDialog = new ProgressDialog(con);

        progressDialog.setMessage("Đang xử lý .... ");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();

        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... params) {
        // status stays null when fewer than three params are passed, when the request throws, or
        // when the response has no "Status"; onPostExecute then takes the error branch.
        String status = null;
        try {
            String maddk  = params[0];
            String noidung = params[1];
            String manv  = params[2];

            JSONObject jsonObj = ChietTinhPostClient.PostRejectEstimatesy(con,maddk,noidung,manv);
            status = jsonObj.getString("Status");
        } catch (Exception e) { }
        return status;
    }

    @Override
    public void onProgressUpdate(Integer... values) {

    }

    @Override
    public void onPostExecute(String result) {

        progressDialog.dismiss();

        // Only the exact lowercase "true" counts as success, so "True" shows the error dialog.
        // Only the success dialog also receives DuyetChietTinhActivity.class.
        if("true".equals(result))
        {

            new Showdialogue(con, "Thông báo", "Từ chối chiết tính thành công", CustomToast.SUCCESS,DuyetChietTinhActivity.class);

        }else
        {
            new Showdialogue(con, "Thông báo", "Từ chối chiết tính  không thành công", CustomToast.ERROR);

        }


        super.onPostExecute(result);
    }

}
