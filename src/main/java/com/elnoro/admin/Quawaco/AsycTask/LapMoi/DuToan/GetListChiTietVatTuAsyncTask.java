/*
 * Reads a URL and, when the response's Status is "true", replaces GlobalDao.arrlstctct with the
 * parsed Data array. LapDuToanActivity then rebinds. doInBackground returns the Status text, or
 * null after any exception. onPostExecute chooses between an error toast and BindData based on
 * that value.
 */
package com.elnoro.admin.Quawaco.AsycTask.LapMoi.DuToan;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.elnoro.admin.Quawaco.Activity.LapDat.DuToan.LapDuToanActivity;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.LapDat.GetOjectDonDangKy;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.ReadJson;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetListChiTietVatTuAsyncTask extends AsyncTask<String, Integer, String> {

    ProgressDialog progressDialog;
    JSONArray dpArray = null;
    Context con;
    public GetListChiTietVatTuAsyncTask(Context _con) {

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
        try {
            // The single argument is the full request URL.
            String url = params[0];
            JSONObject jsonObj= ReadJson.readJsonFromUrl(con,url);
            String status = jsonObj.getString("Status");
             // Case-sensitive match. Any other Status keeps the old list, and since the result is
             // then non-null, BindData still runs on that old list with no error shown.
             if (status.equals("true")) {
                 JSONArray Data  = jsonObj.getJSONArray("Data");
                 // The global is pointed at a newly parsed list rather than filled in place, so
                 // anything holding the old list keeps seeing the old rows.
                 GlobalDao.arrlstctct = GetOjectDonDangKy.getCTChietTinhFromJSONObject(Data);
                }
            return status;
        } catch (Exception ex) {

        }
        // Reached only after an exception. onPostExecute reports a null result as a load error.
        return null;


    }

    @Override
    public void onProgressUpdate(Integer... values) {

    }

    @Override
    public void onPostExecute(String result) {
        progressDialog.dismiss();
        // A failed load shows an error; otherwise BindData runs, and other context types only get the dialog closed.
        if (result == null) {
            Toast.makeText(con, "Lỗi tải dữ liệu chi tiết", Toast.LENGTH_SHORT).show();
        } else if (con instanceof  LapDuToanActivity)
        {
            ((LapDuToanActivity)con).BindData();
        }
        super.onPostExecute(result);
    }
}
