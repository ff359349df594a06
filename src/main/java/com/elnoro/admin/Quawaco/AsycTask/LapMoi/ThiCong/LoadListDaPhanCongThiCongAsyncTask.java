/*
 * Fetches, on a background thread, the registration orders already assigned for construction and
 * stores them in the shared GlobalDao.arrlstDondangkyDaPhanCongThiCong list while a non-cancelable
 * spinner blocks the screen. onPreExecute shows the dialog, doInBackground reads JSON from a URL
 * and parses its Data array through GetOjectDonDangKy, and onPostExecute closes the dialog, shows
 * a toast on failure and asks the calling activity to redraw from the shared list. The task serves
 * both PhanCongThiCongActivity and PhanCongSuaChuaActivity.
 */
package com.elnoro.admin.Quawaco.AsycTask.LapMoi.ThiCong;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.elnoro.admin.Quawaco.Activity.LapDat.ThiCong.PhanCongThiCongActivity;
import com.elnoro.admin.Quawaco.Activity.SuaChua.PhanCongSuaChuaActivity;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.LapDat.GetOjectDonDangKy;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.ReadJson;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadListDaPhanCongThiCongAsyncTask extends AsyncTask<String, Integer, Void> {
    ProgressDialog progressDialog;
    Context con;
    JSONArray dpArray = null;
    /**
     * Written in doInBackground and read in onPostExecute, which AsyncTask runs on the UI thread
     * after the background work returns.
     */
    boolean loadFailed = false;
    public LoadListDaPhanCongThiCongAsyncTask(Context _con){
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
        // The first execute argument is the URL; it is read before the try, so an empty argument
        // list is not caught below.
        String url = params[0];
        try {
            if (GlobalDao.arrlstDondangkyDaPhanCongThiCong == null) {
                GlobalDao.arrlstDondangkyDaPhanCongThiCong = new ArrayList<>();
            } else {
                GlobalDao.arrlstDondangkyDaPhanCongThiCong.clear();
            }
            JSONObject jsonObj = ReadJson.readJsonFromUrl(con, url);
            JSONArray jsonArray = jsonObj.getJSONArray("Data");
            GlobalDao.arrlstDondangkyDaPhanCongThiCong = GetOjectDonDangKy.getDonDangkyFromJSONObject(jsonArray);
        }catch (Exception e){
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
            Toast.makeText(con, "Lỗi tải dữ liệu", Toast.LENGTH_LONG).show();
        }
        // Binding runs even after a failure; the list was cleared or freshly created before the
        // request, so the activity then binds an empty list.
        if(con instanceof PhanCongThiCongActivity){
            ((PhanCongThiCongActivity) con).BindDataDaPhanCong();
        }
        if(con instanceof PhanCongSuaChuaActivity){
            ((PhanCongSuaChuaActivity) con).BindDataDaPhanCong();
        }
        super.onPostExecute(result);
    }
}
