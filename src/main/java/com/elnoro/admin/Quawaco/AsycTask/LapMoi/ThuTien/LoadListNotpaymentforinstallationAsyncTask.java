/*
 * Loads the list of installation registrations not yet paid. doInBackground empties or creates
 * GlobalDao.arrlstDondangkyChuaThuTien, fetches JSON from the URL in params[0], converts its Data
 * array and stores the new list back in that shared field. onPostExecute, on the UI thread, closes
 * the spinner, shows a toast on failure and asks ThuTienLapDatMainActivity to rebind, so the
 * activity must read the field only after this task finishes.
 */
package com.elnoro.admin.Quawaco.AsycTask.LapMoi.ThuTien;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.elnoro.admin.Quawaco.Activity.LapDat.ThuTien.ThuTienLapDatMainActivity;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.LapDat.GetOjectDonDangKy;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.ReadJson;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadListNotpaymentforinstallationAsyncTask extends AsyncTask<String, Integer, Void> {

    Context con;
    ProgressDialog progressDialog;
    /**
     * Written on the worker thread and read in onPostExecute; AsyncTask runs those in order, so no
     * extra synchronization is used.
     */
    boolean loadFailed;

    public LoadListNotpaymentforinstallationAsyncTask(Context _con) {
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
        JSONObject obj = null;
        try {
            // The list is cleared before the fetch, so a failed request leaves it empty and the
            // rebind after an error shows no rows rather than the earlier ones.
            if (GlobalDao.arrlstDondangkyChuaThuTien == null) {
                GlobalDao.arrlstDondangkyChuaThuTien = new ArrayList<>();
            } else {
                GlobalDao.arrlstDondangkyChuaThuTien.clear();
            }
            obj = ReadJson.readJsonFromUrl(con, url);
            JSONArray arr = obj.getJSONArray("Data");

            // The converter's result replaces the list instead of being added to the cleared one.
            GlobalDao.arrlstDondangkyChuaThuTien = GetOjectDonDangKy.getDonDangkyFromJSONObject(arr);
        } catch (Exception ex) {
            loadFailed = true;
        }
        // Errors are recorded, so onPostExecute dismisses the dialog, reports the failure and
        // rebinds whatever the list holds.
        return null;
    }

    @Override
    public void onProgressUpdate(Integer... values) {

    }

    @Override
    public void onPostExecute(Void result) {
        progressDialog.dismiss();
        if (loadFailed) {
            Toast.makeText(con, "Lỗi tải dữ liệu", Toast.LENGTH_SHORT).show();
        }
        // Any other context gets only the dialog dismissal and the toast; nothing is rebound.
        if (con instanceof ThuTienLapDatMainActivity) {
            ((ThuTienLapDatMainActivity) con).BinDataNotPay();
        }
        super.onPostExecute(result);
    }


}
