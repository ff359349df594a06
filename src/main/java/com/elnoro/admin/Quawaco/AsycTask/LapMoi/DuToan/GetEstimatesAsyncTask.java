/*
 * Reads one object from a URL and stores it as GlobalDao.ChietTinh_ldt, then asks
 * ThuTienLapDatActivity to refill its form. The response's Data object is parsed without any
 * Status check, so a missing Data key is handled the same way as a network failure. The loadFailed
 * flag, set on the worker thread, decides in onPostExecute whether a toast replaces the form
 * refresh.
 */
package com.elnoro.admin.Quawaco.AsycTask.LapMoi.DuToan;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.elnoro.admin.Quawaco.Activity.LapDat.ThuTien.ThuTienLapDatActivity;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.LapDat.GetOjectDonDangKy;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.ReadJson;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetEstimatesAsyncTask extends AsyncTask<String, Integer, Void> {

    ProgressDialog progressDialog;
    JSONArray dpArray = null;
    Context con;
    /**
     * Set only in the catch block. Assigning ChietTinh_ldt is the last step, so a failed read or
     * parse leaves the previous value in place.
     */
    boolean loadFailed = false;
    public GetEstimatesAsyncTask(Context _con) {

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
    public Void doInBackground(String... params) {
        try {
            // The single argument is the full request URL.
            String url = params[0];
            JSONObject jsonObj= ReadJson.readJsonFromUrl(con,url);
            JSONObject Data  = jsonObj.getJSONObject("Data");
            GlobalDao.ChietTinh_ldt = GetOjectDonDangKy.getChietTinhFromJSONObject(Data);
            return null;
        } catch (Exception ex) {
            loadFailed = true;
        }
        return null;


    }

    @Override
    public void onProgressUpdate(Integer... values) {

    }

    @Override
    public void onPostExecute(Void result) {
        progressDialog.dismiss();
        if (loadFailed) {
            Toast.makeText(con, "Không tải được dự toán", Toast.LENGTH_LONG).show();
        } else if (con instanceof ThuTienLapDatActivity) {
            ((ThuTienLapDatActivity) con).setObjectToForm();
        }
        super.onPostExecute(result);
    }
}
