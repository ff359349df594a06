/*
 * Loads a list from a URL into GlobalDao.arrlstChietTinhDaDuyetKT and then asks
 * DuyetChietTinhKTActivity to bind it. The old list is emptied first. The new one is parsed from
 * the response's Data array with no Status check. The failed flag, set on the worker thread, makes
 * onPostExecute show a short toast before binding anyway.
 */
package com.elnoro.admin.Quawaco.AsycTask.LapMoi.DuToan;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.elnoro.admin.Quawaco.Activity.LapDat.DuToan.DuyetChietTinhKTActivity;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.LapDat.GetOjectDonDangKy;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.ReadJson;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadListApprovedEstimatesKTAsyncTask extends AsyncTask<String, Integer, Void> {

    ProgressDialog progressDialog;

    /**
     * Defaults to false and is set only in the catch block.
     */
    boolean failed;

    Context con;

    public LoadListApprovedEstimatesKTAsyncTask(Context _con) {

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

            // Clearing in place empties the list for anyone still holding it. A successful load
            // then swaps in a new list rather than refilling this one.
            if (GlobalDao.arrlstChietTinhDaDuyetKT == null)
                GlobalDao.arrlstChietTinhDaDuyetKT = new ArrayList<>();
            else GlobalDao.arrlstChietTinhDaDuyetKT.clear();

            JSONObject jsonObj = ReadJson.readJsonFromUrl(con,url);
            JSONArray jSONArray = jsonObj.getJSONArray("Data");
            // If reading or parsing throws, this assignment is skipped and the global remains the
            // empty list from above.
            GlobalDao.arrlstChietTinhDaDuyetKT = GetOjectDonDangKy.getListChietTinhFromJSONObject(jSONArray);

        } catch (Exception ex) {
            failed = true;
        }
        return null;
    }

    @Override
    public void onProgressUpdate(Integer... values) {

    }

    @Override
    public void onPostExecute(Void result) {
        progressDialog.dismiss();
        if (failed)
            Toast.makeText(con, "Lỗi tải dữ liệu", Toast.LENGTH_SHORT).show();
        // Binding is not skipped on failure, so the activity shows an empty list after the toast.
        if (con instanceof DuyetChietTinhKTActivity)
        {   ((DuyetChietTinhKTActivity)con).BinDataApproved();

        }
        super.onPostExecute(result);
    }
}
