/*
 * Fetches a list from a URL off the UI thread and rebuilds the shared GlobalDao.arrlstCapDH from
 * the response's "Data" array as CapDHDTO items. The steps follow AsyncTask's order. onPreExecute
 * shows a spinner dialog on the UI thread. doInBackground empties and refills the list.
 * onPostExecute closes the dialog, shows a toast on failure, and calls LoadCapDH if the context is
 * a CapNhatChiTietSauThiCongDetailsActivity.
 */
package com.elnoro.admin.Quawaco.AsycTask.DanhMuc;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.elnoro.admin.Quawaco.Activity.LapDat.ThiCong.CapNhatChiTietSauThiCongDetailsActivity;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.ReadJson;
import com.elnoro.admin.Quawaco.DTO.DanhMuc.CapDHDTO;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadListCapDHAsyncTask extends AsyncTask<String, Integer, Void> {
    ProgressDialog progressDialog;
    JSONArray dpArray = null;
    /**
     * Set only by the catch in doInBackground; onPostExecute reads it to decide whether to show
     * the error toast.
     */
    private boolean loadFailed = false;
    Context con;

    public LoadListCapDHAsyncTask(Context _con) {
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
        // getting JSON string from URL
        String url = params[0];

        try {
            // The list is reset before the request, so a failed or non-"true" response leaves it
            // empty or partly filled rather than holding entries from an earlier load.
            if (GlobalDao.arrlstCapDH == null) {
                GlobalDao.arrlstCapDH = new ArrayList<CapDHDTO>();
            } else {
                GlobalDao.arrlstCapDH.clear();
            }
            JSONObject jsonObj = ReadJson.readJsonFromUrl(con, url);
            String status = jsonObj.getString("Status");
            // Lower-casing lets "True" or "TRUE" match. Any other value leaves the list empty
            // without setting loadFailed, so no toast appears.
            if (status.toLowerCase().equals("true")) {
                dpArray = jsonObj.getJSONArray("Data");
                // Entries are appended in array order, so three Data objects give three CapDHDTO
                // items. A missing "MACAP" or "TENCAP" key throws and keeps only the items added
                // before it.
                for (int i = 0; i < dpArray.length(); i++) {
                    JSONObject oneDp = dpArray.getJSONObject(i);
                    String macap = oneDp.getString("MACAP");
                    String tencap = oneDp.getString("TENCAP");
                    CapDHDTO obj = new CapDHDTO();
                    obj.setMACAP(macap);
                    obj.setTENCAP(tencap);
                    GlobalDao.arrlstCapDH.add(obj);
                }
            }
        } catch (Exception e) {
            Log.e("LoadListCapDH", "Loading CapDH list failed", e);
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
        // This runs even after a failure, so LoadCapDH sees whatever the list holds; other context
        // types get only the dialog and toast.
        if (con instanceof CapNhatChiTietSauThiCongDetailsActivity) {
            CapNhatChiTietSauThiCongDetailsActivity myothersection = (CapNhatChiTietSauThiCongDetailsActivity) con;
            myothersection.LoadCapDH();
        }

        super.onPostExecute(result);
    }

}
