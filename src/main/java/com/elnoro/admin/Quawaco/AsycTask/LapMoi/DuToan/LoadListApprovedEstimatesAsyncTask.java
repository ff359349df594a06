/*
 * Loads a list from a URL into GlobalDao.arrlstChietTinhDaDuyet and then has
 * DuyetChietTinhActivity bind it. The list is emptied before the request, so after a failure the
 * screen gets no rows rather than stale ones. The loadFailed flag carries the outcome from the
 * worker thread to onPostExecute, which shows a toast and still binds.
 */
package com.elnoro.admin.Quawaco.AsycTask.LapMoi.DuToan;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.elnoro.admin.Quawaco.Activity.LapDat.DuToan.DuyetChietTinhActivity;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.LapDat.GetOjectDonDangKy;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.ReadJson;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadListApprovedEstimatesAsyncTask extends AsyncTask<String, Integer, Void> {

    ProgressDialog progressDialog;

    /**
     * True only when doInBackground caught an exception.
     */
    private boolean loadFailed = false;

    Context con;

    public LoadListApprovedEstimatesAsyncTask(Context _con) {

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
        String url =params[0];
        try {

            // The existing list is cleared in place, so any other holder of the same reference
            // also sees it empty. On success the global is then pointed at a newly parsed list
            // instead of this one.
            if (GlobalDao.arrlstChietTinhDaDuyet == null)
                GlobalDao.arrlstChietTinhDaDuyet = new ArrayList<>();
            else GlobalDao.arrlstChietTinhDaDuyet.clear();

            JSONObject jsonObj = ReadJson.readJsonFromUrl(con,url);
            // The Data array is read directly with no Status check. A response without it throws,
            // and the list stays empty.
            JSONArray jSONArray = jsonObj.getJSONArray("Data");
            GlobalDao.arrlstChietTinhDaDuyet = GetOjectDonDangKy.getListChietTinhFromJSONObject(jSONArray);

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
        if (loadFailed)
            Toast.makeText(con, "Tải dữ liệu thất bại", Toast.LENGTH_LONG).show();
        // This also runs after the failure toast, so the activity binds the emptied list.
        if (con instanceof DuyetChietTinhActivity)
        {   ((DuyetChietTinhActivity)con).BinDataApproved();

        }
        super.onPostExecute(result);
    }
}
