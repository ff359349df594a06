/*
 * Loads the registration orders already processed for construction from a URL into the shared
 * GlobalDao.arrlstDondangkyDaXuLyThiCong list, with a blocking spinner while the request runs. The
 * steps follow AsyncTask order: the dialog in onPreExecute, the network read and parsing of the
 * Data array in doInBackground, then dismissal, an error toast and a redraw of
 * XuLyDonChoThiCongActivity in onPostExecute.
 */
package com.elnoro.admin.Quawaco.AsycTask.LapMoi.ThiCong;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.elnoro.admin.Quawaco.Activity.LapDat.ThiCong.XuLyDonChoThiCongActivity;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.LapDat.GetOjectDonDangKy;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.ReadJson;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadListDaXuLyDonChoThiCongAsyncTask extends AsyncTask<String, Integer, Void> {
    ProgressDialog progressDialog;
    Context con;
    JSONArray dpArray = null;
    /**
     * Holds the caught exception; only whether it is non-null is used, to decide whether to show
     * the toast.
     */
    Exception loadError = null;
    public LoadListDaXuLyDonChoThiCongAsyncTask(Context _con){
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
        String url = params[0];
        try {
            if (GlobalDao.arrlstDondangkyDaXuLyThiCong == null) {
                GlobalDao.arrlstDondangkyDaXuLyThiCong = new ArrayList<>();
            } else {
                // Clearing in place before the request means a failed load leaves the list empty
                // instead of keeping the previous results; on success the list the parser returns
                // replaces it.
                GlobalDao.arrlstDondangkyDaXuLyThiCong.clear();
            }
            JSONObject jsonObj = ReadJson.readJsonFromUrl(con, url);
            JSONArray jsonArray = jsonObj.getJSONArray("Data");
            GlobalDao.arrlstDondangkyDaXuLyThiCong = GetOjectDonDangKy.getDonDangkyFromJSONObject(jsonArray);
        }catch (Exception e){
            loadError = e;
        }
        return null;
    }

    @Override
    public void onProgressUpdate(Integer... values) {
    }

    @Override
    public void onPostExecute(Void result) {
        progressDialog.dismiss();
        if (loadError != null) {
            Toast.makeText(con, "Không tải được dữ liệu", Toast.LENGTH_LONG).show();
        }
        if(con instanceof XuLyDonChoThiCongActivity){
            ((XuLyDonChoThiCongActivity) con).BinDataDaXulyThiCong();
        }
        super.onPostExecute(result);
    }
}
