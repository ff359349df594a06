/*
 * Loads the estimates still awaiting approval from a URL the caller passes and stores them in
 * GlobalDao.arrlstChietTinhChuaDuyet for DuyetChietTinhActivity to show. The background step
 * resets the shared list, reads the JSON and parses its "Data" array. onPostExecute dismisses the
 * spinner, shows a toast if loading failed, and then rebinds the activity in either case.
 */
package com.elnoro.admin.Quawaco.AsycTask.LapMoi.DuToan;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.elnoro.admin.Quawaco.Activity.LapDat.DuToan.DuyetChietTinhActivity;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.LapDat.GetOjectDonDangKy;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.ReadJson;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadListNotApproveEstimatesAsyncTask extends AsyncTask<String, Integer,Void> {
    Context con;
    ProgressDialog progressDialog; JSONArray dpArray = null;
    /**
     * Written only in doInBackground's catch and read in onPostExecute. AsyncTask runs
     * onPostExecute after doInBackground, so the flag is settled before the toast check.
     */
    private boolean loadFailed = false;
    public LoadListNotApproveEstimatesAsyncTask(Context _con) {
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
            if (GlobalDao.arrlstChietTinhChuaDuyet == null)
                GlobalDao.arrlstChietTinhChuaDuyet = new ArrayList<>();
            else
                GlobalDao.arrlstChietTinhChuaDuyet.clear();

            JSONObject json = ReadJson.readJsonFromUrl(con,url);
            // No status field is checked here. A response without a "Data" array throws, sets
            // loadFailed, and leaves the list empty from the reset above.
            JSONArray jSONArray = json.getJSONArray("Data");

                GlobalDao.arrlstChietTinhChuaDuyet =  GetOjectDonDangKy.getListChietTinhFromJSONObject(jSONArray);

        } catch (Exception e) {
            loadFailed = true;
            Log.e("LoadListNotApprove", "Load failed", e);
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
            Toast.makeText(con, "Không tải được danh sách", Toast.LENGTH_SHORT).show();
        }

        // Rebinding also happens after a failure, so the screen shows the emptied list rather than
        // stale rows.
        if (con instanceof DuyetChietTinhActivity) {
            ((DuyetChietTinhActivity) con).BinDataNotApprove();
        }


        super.onPostExecute(result);
    }

}
