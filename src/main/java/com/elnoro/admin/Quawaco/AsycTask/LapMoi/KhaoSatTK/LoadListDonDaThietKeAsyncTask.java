/*
 * Reloads the registrations already processed for design into
 * GlobalDao.arrlstDondangkyDaXuLyThietKe and asks the calling activity to rebind them. The
 * background step empties the shared list, then replaces it with the parsed "Data" array when the
 * status is true. Any exception there sets loadFailed, which onPostExecute turns into a toast
 * before rebinding. The list is written on the background thread and is read by the activity only
 * after onPostExecute runs.
 */
package com.elnoro.admin.Quawaco.AsycTask.LapMoi.KhaoSatTK;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.elnoro.admin.Quawaco.Activity.LapDat.KhaoSatTK.XuLyThietKeLapDutoanActivity;
import com.elnoro.admin.Quawaco.Activity.LapDat.KhaoSatTK.XuLyThietKeMainActivity;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.LapDat.GetOjectDonDangKy;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.LapDat.LapDatPostClient;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadListDonDaThietKeAsyncTask extends AsyncTask<String, Integer, Void> {
    ProgressDialog progressDialog;
    Context con;
    /**
     * Set only on the background thread and read in onPostExecute, which AsyncTask runs after
     * doInBackground returns.
     */
    private boolean loadFailed = false;


    public LoadListDonDaThietKeAsyncTask(Context _con) {
        con = _con;
    }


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
        // These reads come before the try, so a call with fewer than two arguments (keyword,
        // employee code) throws out of the task instead of setting loadFailed.
        String keywword =params[0];
        String manv =params[1];
        try {
            // Clearing first means a failed or non-true response leaves an empty list rather than
            // the previous results.
            if (GlobalDao.arrlstDondangkyDaXuLyThietKe == null) {
                GlobalDao.arrlstDondangkyDaXuLyThietKe = new ArrayList<>();
            } else {
                GlobalDao.arrlstDondangkyDaXuLyThietKe.clear();
            }
            JSONObject jsonObj = LapDatPostClient.PostGetListDonDaXuLyThietKe(keywword,manv);
            String status = jsonObj.getString("Status");
            // Case is ignored, so "True" and "TRUE" both count. Any other status leaves the list
            // empty without setting loadFailed, so no toast appears.
            if (status.toLowerCase().equals("true")) {
                JSONArray dpArray = jsonObj.getJSONArray("Data");
                GlobalDao.arrlstDondangkyDaXuLyThietKe = GetOjectDonDangKy.getDonDangkyFromJSONObject(dpArray);
            }

        } catch (Exception e) {
            Log.e("LoadListDonDaThietKe", "Load failed", e);
            loadFailed = true;
        }
        return null;
    }

    //Đang xử lý thì trả về giá trị này
    public void onProgressUpdate(Integer... progress) {
    }

    //Hoàn thành thì trả về giá trị này
    public void onPostExecute(Void result) {
        progressDialog.dismiss();
        if (loadFailed) {
            Toast.makeText(con, "Tải dữ liệu thất bại", Toast.LENGTH_SHORT).show();
        }

        // Rebinding runs whether or not loading succeeded, and only when the context is one of
        // the two design list activities.
        if (con instanceof XuLyThietKeMainActivity) {
            ((XuLyThietKeMainActivity) con ).BindDataDaThietKe();
        } else if (con instanceof XuLyThietKeLapDutoanActivity) {
            ((XuLyThietKeLapDutoanActivity) con).BindDataDaThietKe();
        }
        super.onPostExecute(result);
    }
}
