/*
 * A spinner blocks input from onPreExecute until onPostExecute. The record in GlobalDao.obj_tc is
 * replaced only when the response's Status, lower-cased, equals true and its Data object parses;
 * an exception is kept in error so onPostExecute can toast, and the form is bound only when a
 * record is present.
 */
package com.elnoro.admin.Quawaco.AsycTask.LapMoi.ThiCong;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.elnoro.admin.Quawaco.Activity.LapDat.ThiCong.CapNhatChiTietSauThiCongDetailsActivity;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.LapDat.GetOjectThiCong;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.ReadJson;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;

import org.json.JSONObject;

/**
 * Loads one construction record into GlobalDao.obj_tc, then has
 * CapNhatChiTietSauThiCongDetailsActivity fill its form from it.
 */
public class LoadThiCongAsyncTask extends AsyncTask<String, Integer, Void> {
    ProgressDialog progressDialog;
    Context con;
    /**
     * Stays null on success; it is set on the background thread and read only in onPostExecute.
     */
    Exception error;
    public LoadThiCongAsyncTask(Context _con){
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
        // Cleared first, so on a failure obj_tc stays null and the form is not filled.
        GlobalDao.obj_tc = null;
        try {
            // Reading the URL inside the try means even a call without arguments is caught and
            // reported by the toast.
            String url = params[0];
            JSONObject jsonObj = ReadJson.readJsonFromUrl(con, url);
            String status = jsonObj.getString("Status");
            if (status.toLowerCase().equals("true")) {
                JSONObject jsonData = jsonObj.getJSONObject("Data");
                GlobalDao.obj_tc = GetOjectThiCong.getThiCongFromJSONObject(jsonData);
            }
        }catch (Exception e){ error = e; }
        return null;
    }

    @Override
    public void onProgressUpdate(Integer... values) {
    }

    @Override
    public void onPostExecute(Void result) {
        progressDialog.dismiss();
        if (error != null) {
            Toast.makeText(con, "Lỗi tải dữ liệu", Toast.LENGTH_SHORT).show();
        }
        // A status other than true leaves obj_tc null with no exception, so the user sees neither
        // a toast nor a filled form.
        if (GlobalDao.obj_tc != null && con instanceof CapNhatChiTietSauThiCongDetailsActivity) {
            ((CapNhatChiTietSauThiCongDetailsActivity) con).BindThiCong();
        }
        super.onPostExecute(result);
    }
}
