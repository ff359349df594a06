/*
 * Sends a material update for one registration to the server in the background. On a "true" status
 * it replaces the shared cost estimate and its detail rows in GlobalDao with the versions from the
 * response. onPreExecute shows a blocking spinner. doInBackground does the request and parsing.
 * onPostExecute dismisses the spinner and picks a success or error dialog from the returned status
 * string. The error field carries the message from the background thread to the UI thread.
 */
package com.elnoro.admin.Quawaco.AsycTask.LapMoi.DuToan;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.Activity.LapDat.DuToan.LapDuToanActivity;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.LapDat.GetOjectDonDangKy;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.LapDat.ChietTinhPostClient;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.utils.Parameters;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateVatTuAsyncTask extends AsyncTask<String, Integer, String> {
    JSONArray dpArray = null;
    /**
     * Starts empty and is filled with either the server's "Data" text or the exception text; it is
     * shown only when the result is not "true".
     */
    String error = "";
    ProgressDialog progressDialog;
    Context con;


    public UpdateVatTuAsyncTask(Context _con) {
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
            // Expects four arguments in this order: registration code, material code, quantity,
            // sequence number. Fewer throw inside the try and end as result "".
            String maddk = params[0];
            String mavt = params[1];
            String soluong = params[2];
            String stt = params[3];

            JSONObject jsonObj = ChietTinhPostClient.PostUpdateVatTu(con, maddk, mavt, soluong, stt);
            String status = jsonObj.getString("Status");
            // The comparison is exact, so only lowercase "true" counts; "True" takes the else
            // branch.
            if ("true".equals(status))
            {
                // These two assignments are not atomic: if reading "Datact" throws, ChietTinh_ldt
                // is already replaced while the task still returns "".
                GlobalDao.ChietTinh_ldt = GetOjectDonDangKy.getChietTinhFromJSONObject(jsonObj.getJSONObject("CHIETTINH"));
                GlobalDao.arrlstctct= GetOjectDonDangKy.getCTChietTinhFromJSONObject(jsonObj.getJSONArray("Datact"));
            }
            else
            {
                // error is set here, or from the exception in the catch below.
                error = jsonObj.getString("Data");
            }
            return status;
        } catch (Exception e) {
            error = e.toString();
        }
        return "";
    }

    //Đang xử lý thì trả về giá trị này
    public void onProgressUpdate(Integer... progress) {
    }


    public void onPostExecute(String result) {
        progressDialog.dismiss();
        if(result.equals("true"))
        {
           new Showdialogue(con,"Thông báo","Cập nhật thành công",Parameters.SUCCESS, LapDuToanActivity.class);
        }
        else
        {
            new Showdialogue(con,"Thông báo",error,Parameters.ERROR);
        }
        super.onPostExecute(result);
    }
}
