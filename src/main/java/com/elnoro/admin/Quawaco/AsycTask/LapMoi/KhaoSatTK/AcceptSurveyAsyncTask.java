/*
 * Posts acceptance of one survey request in the background and returns the server's "Status" as
 * the task result. A "true" result shows a success dialog that is also given
 * XuLyThietKeMainActivity.class; any other result shows a fixed failure message. A non-cancelable
 * spinner covers the request.
 */
package com.elnoro.admin.Quawaco.AsycTask.LapMoi.KhaoSatTK;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.Activity.LapDat.KhaoSatTK.XuLyThietKeMainActivity;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.LapDat.KhaoSatTKPostClient;
import com.elnoro.admin.Quawaco.utils.Parameters;

import org.json.JSONObject;

public class AcceptSurveyAsyncTask extends AsyncTask<String, Integer, String> {


    ProgressDialog progressDialog;
    Context con;


    public AcceptSurveyAsyncTask(Context _con) {
        con = _con;
    }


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
        try {
            String maddk = params[0];
            String noidung = params[1];
            // Index 3 feeds manv and index 2 feeds mavung, so callers pass registration code,
            // content, region, employee, and the post receives them as maddk, noidung, mavung,
            // manv.
            String manv = params[3];
            String mavung = params[2];

            JSONObject jsonObj = KhaoSatTKPostClient.PostAccept_survey(con, maddk,noidung,mavung,manv);
            return jsonObj.getString("Status");
        } catch (Exception ee) {

        }
        // Reached only when the request, the parsing or an array index throws. The "" result
        // routes onPostExecute to the failure dialog, and the exception detail is not shown.
        return "";
    }

    //Đang xử lý thì trả về giá trị này
    public void onProgressUpdate(Integer... progress) {
    }


    public void onPostExecute(String result) {
        progressDialog.dismiss();
        if (result.equals("true")) {
            new Showdialogue(con, "Thông báo", "Xử lý đơn chờ thiết kế thành công", Parameters.SUCCESS, XuLyThietKeMainActivity.class);
        } else {
            new Showdialogue(con, "Thông báo", "Xử lý đơn chờ thiết kế không thành công", Parameters.ERROR);
        }
        super.onPostExecute(result);
    }
}
