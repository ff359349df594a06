/*
 * Requests a list with HttpPostClient.PostGetListLoaiNhaDat, passing the first task argument and
 * the context. It refills GlobalDao.arrlstLoaiNhaDat with Option objects built from each
 * "MaLoaiND"/"TenLoaiND" pair. The usual AsyncTask order applies: a spinner is shown before the
 * work, and the list is rebuilt in the background. After the work the spinner closes, a toast
 * appears on failure, and LoadNhaDat is called when the context is an UpdateInfoCusUse.
 */
package com.elnoro.admin.Quawaco.AsycTask.DanhMuc;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.elnoro.admin.Quawaco.Activity.GhiChiSo.UpdateInfoCusUse;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.System.HttpPostClient;
import com.elnoro.admin.Quawaco.DTO.System.Option;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadListLoaiNhaDatAsyncTask extends AsyncTask<String, Integer, Void> {
    ProgressDialog progressDialog;
    JSONArray dpArray = null;
    /**
     * Set only in the catch block and read by onPostExecute to show the error toast.
     */
    private boolean loadFailed = false;
    Context con;

    public LoadListLoaiNhaDatAsyncTask(Context _con) {
        con = _con;
    }

    @Override
    public void onPreExecute() {
        progressDialog = new ProgressDialog(con);
        progressDialog.setMessage("đang tải dữ liệu .... ");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgress(0);
        progressDialog.show();
        super.onPreExecute();
    }

    // this is executed in background thread
    @Override
    public Void doInBackground(String... params) {
        // The first argument is not a URL here; it is handed as-is to the POST helper, so the
        // caller must pass at least one argument.
        String malkh = params[0];

        try {
            // Clearing before the request means a failure or a non-"true" status leaves no earlier
            // options in the list.
            if (GlobalDao.arrlstLoaiNhaDat == null) {
                GlobalDao.arrlstLoaiNhaDat = new ArrayList<Option>();
            } else {
                GlobalDao.arrlstLoaiNhaDat.clear();
            }

            JSONObject jsonObj = HttpPostClient.PostGetListLoaiNhaDat(con,malkh);
            String status = jsonObj.getString("Status");
            // Case is ignored, so "True" passes. Any other status leaves the list empty and sets
            // no failure flag.
            if (status.toLowerCase().equals("true")) {
                dpArray = jsonObj.getJSONArray("Data");
                for (int i = 0; i < dpArray.length(); i++) {
                    JSONObject oneDp = dpArray.getJSONObject(i);
                    String id = oneDp.getString("MaLoaiND");
                    String ten = oneDp.getString("TenLoaiND");
                    // Option pairs "MaLoaiND" as the id with "TenLoaiND" as the text. A missing
                    // key throws and leaves only the options already added.
                    Option obj = new Option(id, ten);
                    GlobalDao.arrlstLoaiNhaDat.add(obj);
                }
            }
        } catch (Exception e) {
            Log.e("LoadListLoaiNhaDat", "Loading options failed", e);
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
        // LoadNhaDat runs even after an error, so it reads an empty or partial list; other
        // contexts get no callback.
        if (con instanceof UpdateInfoCusUse) {
            UpdateInfoCusUse myothersection = (UpdateInfoCusUse) con;
            myothersection.LoadNhaDat();
        }

        super.onPostExecute(result);
    }

}
