/*
 * Loads the list of installation registrations already paid, in the same way as the unpaid-list
 * task. doInBackground resets GlobalDao.arrlstDondangkyDaThuTien, reads JSON from the URL in
 * params[0], converts its Data array and replaces the shared list. onPostExecute closes the
 * spinner, shows a long toast if anything threw, and calls BinDataPay only when the context is
 * ThuTienLapDatMainActivity.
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

public class LoadListpaymentforinstallationAsyncTask extends AsyncTask<String, Integer, Void> {

    Context con;
    ProgressDialog progressDialog;
    /**
     * Set only by the catch. The reply's Status is never read, so any reply that has a Data array
     * counts as success.
     */
    private boolean loadFailed = false;

    public LoadListpaymentforinstallationAsyncTask(Context _con) {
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
            // The list is emptied before the network call, so after a failure BinDataPay sees an
            // empty list, not the earlier one.
            if (GlobalDao.arrlstDondangkyDaThuTien == null) {
                GlobalDao.arrlstDondangkyDaThuTien = new ArrayList<>();
            } else {
                GlobalDao.arrlstDondangkyDaThuTien.clear();
            }
            obj = ReadJson.readJsonFromUrl(con, url);
            // A reply without Data makes getJSONArray throw, and the catch is reached with the
            // list still empty.
            JSONArray arr = obj.getJSONArray("Data");
            GlobalDao.arrlstDondangkyDaThuTien = GetOjectDonDangKy.getDonDangkyFromJSONObject(arr);
        } catch (Exception ex) {
            loadFailed = true;
        }
        // Errors are caught here; onPostExecute still dismisses the dialog, reports the failure
        // and calls BinDataPay on whatever the list holds.
        return null;
    }

    @Override
    public void onProgressUpdate(Integer... values) {

    }

    @Override
    public void onPostExecute(Void result) {
        progressDialog.dismiss();
        if (loadFailed) {
            Toast.makeText(con, "Không tải được danh sách đã thu tiền", Toast.LENGTH_LONG).show();
        }
        if (con instanceof ThuTienLapDatMainActivity) {
            ((ThuTienLapDatMainActivity) con).BinDataPay();
        }
        super.onPostExecute(result);
    }

}
