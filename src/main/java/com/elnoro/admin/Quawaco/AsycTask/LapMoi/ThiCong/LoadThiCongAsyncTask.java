package com.elnoro.admin.Quawaco.AsycTask.LapMoi.ThiCong;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.LapDat.GetOjectThiCong;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.ReadJson;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;

import org.json.JSONObject;

/**
 * Loads one construction record into GlobalDao.obj_tc. There is no UI callback, so callers read
 * obj_tc after the task finishes.
 */
public class LoadThiCongAsyncTask extends AsyncTask<String, Integer, Void> {
    ProgressDialog progressDialog;
    Context con;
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
        try {
            String keywword = params[0];
            // params[0] is used as the URL.
            JSONObject jsonObj = ReadJson.readJsonFromUrl(con, keywword);
            String status = jsonObj.getString("Status");
            // On a non-true status or any exception, obj_tc keeps its previous value.
            if (status.toLowerCase().equals("true")) {
                JSONObject jsonData = jsonObj.getJSONObject("Data");
                GlobalDao.obj_tc = GetOjectThiCong.getThiCongFromJSONObject(jsonData);
            }
        }catch (Exception e){}
        return null;
    }

    @Override
    public void onProgressUpdate(Integer... values) {
    }

    @Override
    public void onPostExecute(Void result) {
        progressDialog.dismiss();
        super.onPostExecute(result);
    }
}
