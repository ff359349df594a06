/*
 * Fetches a list from a URL in the background and rebuilds the shared GlobalDao.arrlstMDSD as
 * MDSDDTO items from the "MAMDSD" and "TENMDSD" fields of each "Data" element. onPreExecute shows
 * a spinner on the UI thread before the download starts. doInBackground resets and refills the
 * list. onPostExecute closes the spinner, shows a toast if anything threw, and calls BindDataMDSD
 * when the context is a NghiemThuDetailsActivity.
 */
package com.elnoro.admin.Quawaco.AsycTask.DanhMuc;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.elnoro.admin.Quawaco.Activity.LapDat.NghiemThu.NghiemThuDetailsActivity;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.ReadJson;
import com.elnoro.admin.Quawaco.DTO.DanhMuc.MDSDDTO;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadListMDSDAsyncTask extends AsyncTask<String, Integer, Void> {
    ProgressDialog progressDialog;
    JSONArray dpArray = null;
    /**
     * Set only in the catch in doInBackground; onPostExecute uses it to decide on the error toast.
     */
    private boolean loadFailed = false;
    Context con;

    public LoadListMDSDAsyncTask(Context _con) {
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
            // Resetting first means that after an error the activity binds an empty or partial
            // list, never entries left from a previous load.
            if (GlobalDao.arrlstMDSD == null) {
                GlobalDao.arrlstMDSD = new ArrayList<MDSDDTO>();
            } else {
                GlobalDao.arrlstMDSD.clear();
            }

            JSONObject jsonObj = ReadJson.readJsonFromUrl(con,url);
            // "true" in any case fills the list. Another value skips parsing, so the list stays
            // empty and loadFailed stays false.
            if (jsonObj.getString("Status").toLowerCase().equals("true")) {
                dpArray = jsonObj.getJSONArray("Data");
                // Items keep the server's order, so Data of four objects yields four MDSDDTO
                // entries. A missing "MAMDSD" or "TENMDSD" throws and keeps the ones before it.
                for (int i = 0; i < dpArray.length(); i++) {
                    JSONObject oneDp = dpArray.getJSONObject(i);
                    String mamdsd = oneDp.getString("MAMDSD");
                    String tenmdsd = oneDp.getString("TENMDSD");
                    MDSDDTO obj = new MDSDDTO();
                    obj.setMAMDSD(mamdsd);
                    obj.setTENMDSD(tenmdsd);
                    GlobalDao.arrlstMDSD.add(obj);
                }
            }
        } catch (Exception e) {
            // The URL goes into the log message so a failed request can be matched to its address.
            Log.e("LoadListMDSDAsyncTask", "Loading usage purposes failed: " + url, e);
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
        // BindDataMDSD is called after failures too; other context types get only the dialog and
        // toast.
        if (con instanceof NghiemThuDetailsActivity) {
            NghiemThuDetailsActivity myothersection = (NghiemThuDetailsActivity) con;
            myothersection.BindDataMDSD();
        }
        super.onPostExecute(result);
    }

}
