/*
 * Fetches the registration orders that already have an estimate, filtered by a keyword and an
 * employee code, and stores them in the shared GlobalDao.arrlstDondangkyDaLapChietTinh list.
 * onPreExecute shows a spinner that cannot be cancelled. doInBackground resets the list and posts
 * the request. onPostExecute dismisses the spinner and asks the calling activity to rebind from
 * the shared list. Callers pass the keyword first and the employee code second.
 */
package com.elnoro.admin.Quawaco.AsycTask.LapMoi.DuToan;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.Activity.LapDat.DuToan.LapDutoanMainActivity;
import com.elnoro.admin.Quawaco.Activity.LapDat.KhaoSatTK.XuLyThietKeLapDutoanActivity;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.LapDat.GetOjectDonDangKy;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.LapDat.ChietTinhPostClient;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadListDonDaLapChietTinhAsyncTask extends AsyncTask<String, Integer,Void> {
    Context con;
    ProgressDialog progressDialog; JSONArray dpArray = null;
    public LoadListDonDaLapChietTinhAsyncTask(Context _con) {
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
        // Both parameters are required; they are read before the try, so a call with fewer than
        // two arguments throws outside the catch.
        String keywword = params[0];
        String manv = params[1];

        try {
            // The list is created or cleared first, so when the status is not "true" the activity
            // binds an empty list instead of the previous results.
            if (GlobalDao.arrlstDondangkyDaLapChietTinh == null)
                GlobalDao.arrlstDondangkyDaLapChietTinh = new ArrayList<>();
            else
                GlobalDao.arrlstDondangkyDaLapChietTinh.clear();

            JSONObject jsonObj = ChietTinhPostClient.PostGetListDonDaLapChietTinh(con,keywword,manv);
            String status = jsonObj.getString("Status");
            // The status is lowercased before comparing, so "True" and "TRUE" also count as
            // success. On success the shared list is replaced by the list the parser returns, not
            // filled in place.
            if(status.toLowerCase().equals("true"))
            {
              JSONArray jSONArray = jsonObj.getJSONArray("Data");

                GlobalDao.arrlstDondangkyDaLapChietTinh =  GetOjectDonDangKy.getDonDangkyFromJSONObject(jSONArray);
            }

        } catch (Exception e) { }
        return null;
    }

    @Override
    public void onProgressUpdate(Integer... values) {

    }

    @Override
    public void onPostExecute(Void result) {


        progressDialog.dismiss();

        // Only the two estimate list activities are told to rebind; any other context just has
        // the dialog dismissed.
        if (con instanceof LapDutoanMainActivity) {
            ((LapDutoanMainActivity) con).BindDataDaLapChietTinh();
        } else if (con instanceof XuLyThietKeLapDutoanActivity) {
            ((XuLyThietKeLapDutoanActivity) con).BindDataDaLapChietTinh();
        }


        super.onPostExecute(result);
    }

}
