/*
 * Posts an approval through ChietTinhPostClient.PostAcceptEstimatesyKT and reports the result in a
 * dialog, mirroring the non-KT accept task. A spinner the user cannot cancel is shown before the
 * request and removed afterwards. doInBackground passes the server's Status string to
 * onPostExecute, and only "true" counts as success. An exception of any kind is turned into "" and
 * shown as a failure.
 */
package com.elnoro.admin.Quawaco.AsycTask.LapMoi.DuToan;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.Activity.LapDat.DuToan.DuyetChietTinhKTActivity;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.LapDat.ChietTinhPostClient;
import com.elnoro.admin.Quawaco.utils.Parameters;

import org.json.JSONArray;
import org.json.JSONObject;

public class AcceptEstimatesKTAsyncTask  extends AsyncTask<String, Integer, String> {

    Context con;
    /**
     * con is read by onPreExecute, doInBackground and onPostExecute, so replacing it with setCon
     * mid-run splits the task across two contexts.
     */
    public  Context getCon() {
        return con;
    }

    public void setCon(Context con) {
        this.con = con;
    }
    ProgressDialog progressDialog;
    JSONArray dpArray = null;
    public AcceptEstimatesKTAsyncTask(Context _con){
        con =_con;
    }

    public void onPreExecute() {

        progressDialog = new ProgressDialog(con);
        progressDialog.setMessage("Đang xử lý .... ");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
        super.onPreExecute();
    }

    /**
     * params[0] is maddk, params[1] is noidung and params[2] is manv. An index error or a null
     * reply is caught and returned as "".
     */
    @Override
    public String doInBackground(String... params) {
        try {
            String maddk = params[0];
            String noidung = params[1];
            String manv = params[2];

            JSONObject jsonObj = null;
            jsonObj = ChietTinhPostClient.PostAcceptEstimatesyKT(con, maddk,noidung, manv);
            return jsonObj.getString("Status");
        } catch (Exception e)
        {
            return "";
        }
    }

    public void onProgressUpdate(Integer... a) {

    }

    @Override
    public void onPostExecute(String rs) {

        // Runs before either dialog so the spinner is gone on both branches. rs is never null
        // here, since doInBackground returns Status or "".
        progressDialog.dismiss();

        // For example, a reply with Status "true" shows the success text and passes
        // DuyetChietTinhKTActivity.class. Status "false" or "" shows the failure text.
        if (rs.equals("true")) {
            Showdialogue sd = new Showdialogue(con, "Thông báo", "Duyệt chiết tính thành công", Parameters.SUCCESS, DuyetChietTinhKTActivity.class);

        } else {
            Showdialogue sd = new Showdialogue(con, "Thông báo", "Duyệt chiết tính  không thành công", Parameters.ERROR);
        }
        super.onPostExecute(rs);
    }
}
