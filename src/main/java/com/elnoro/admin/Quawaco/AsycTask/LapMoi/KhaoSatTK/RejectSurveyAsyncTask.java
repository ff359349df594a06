/*
 * Posts the cancellation of design processing for one registration and shows a success or failure
 * dialog based on the server's "Status". Arguments are the registration code, then the employee
 * code. A blocking spinner covers the request.
 */
package com.elnoro.admin.Quawaco.AsycTask.LapMoi.KhaoSatTK;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.Activity.LapDat.KhaoSatTK.XuLyThietKeMainActivity;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.LapDat.KhaoSatTKPostClient;
import com.elnoro.admin.Quawaco.utils.CustomToast;

import org.json.JSONArray;
import org.json.JSONObject;

public class RejectSurveyAsyncTask extends AsyncTask<String, Integer, String> {
    JSONArray dpArray = null;

    ProgressDialog progressDialog;
    Context con;


    public RejectSurveyAsyncTask(Context _con) {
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
            String manv = params[1];
            JSONObject jsonObj = KhaoSatTKPostClient.PostReject_survey(con, maddk,manv);
            return jsonObj.getString("Status");
        } catch (Exception ee) {

        }
        // Null marks a failed request or parse. onPostExecute compares with "true".equals(result),
        // so null falls to the failure dialog without a NullPointerException.
        return null;
    }

    //Đang xử lý thì trả về giá trị này
    public void onProgressUpdate(Integer... progress) {
    }

    //Hoàn thành thì trả về giá trị này
    public void onPostExecute(String result) {
        progressDialog.dismiss();
        if ("true".equals(result)) {
            // The dialog type comes from CustomToast.SUCCESS and CustomToast.ERROR, and
            // XuLyThietKeMainActivity.class is passed only on success.
            new Showdialogue(con, "Thông báo", "hủy Xử lý đơn chờ thiết kế thành công", CustomToast.SUCCESS, XuLyThietKeMainActivity.class);
        } else {
            new Showdialogue(con, "Thông báo", "hủy Xử lý đơn chờ thiết kế không thành công", CustomToast.ERROR);
        }
        super.onPostExecute(result);
    }
}
