/*
 * Sends a KT rejection of an estimate through PostRejectEstimatesyKT and shows the result in a
 * Showdialogue. Callers pass maddk, noidung and manv in that order. doInBackground returns the
 * response's "Status", or null if anything throws, and onPostExecute dismisses the spinner and
 * chooses the dialog. Dialog types here come from Parameters rather than CustomToast.
 */
package com.elnoro.admin.Quawaco.AsycTask.LapMoi.DuToan;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.Activity.LapDat.DuToan.DuyetChietTinhKTActivity;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.LapDat.ChietTinhPostClient;
import com.elnoro.admin.Quawaco.utils.Parameters;

import org.json.JSONObject;

public class RejectEstimatesKTAsyncTask extends AsyncTask<String, Integer,String> {
    Context con;
    ProgressDialog progressDialog;
    public RejectEstimatesKTAsyncTask(Context _con) {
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
        // Left null on any exception, including a call with fewer than three params, so the error
        // dialog is shown.
        String status = null;
        try {
            String maddk  = params[0];
            String noidung = params[1];
            String manv  = params[2];

            JSONObject jsonObj = ChietTinhPostClient.PostRejectEstimatesyKT(con,maddk,noidung,manv);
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

        // The comparison is exact and case-sensitive. Calling equals on the literal also handles a
        // null result without throwing.
        if("true".equals(result))
        {

            // On success the dialog is also given DuyetChietTinhKTActivity.class.
            new Showdialogue(con, "Thông báo", "Từ chối chiết tính thành công", Parameters.SUCCESS,DuyetChietTinhKTActivity.class);

        }else
        {
            new Showdialogue(con, "Thông báo", "Từ chối chiết tính  không thành công", Parameters.ERROR);

        }


        super.onPostExecute(result);
    }

}
