/*
 * Posts keywword and manv through LapDatPostClient.PostGetListDonChuaXuLyThietKe, which takes no
 * Context, and stores the returned Data array in GlobalDao.arrlstDondangkyChuaXuLyThietKe. The
 * list is cleared first and replaced only when Status reads true. Any exception is kept in error.
 * onPostExecute shows a toast for that error and then has the starting activity bind the list.
 */
package com.elnoro.admin.Quawaco.AsycTask.LapMoi.DuToan;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.elnoro.admin.Quawaco.Activity.LapDat.KhaoSatTK.XuLyThietKeLapDutoanActivity;
import com.elnoro.admin.Quawaco.Activity.LapDat.KhaoSatTK.XuLyThietKeMainActivity;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.LapDat.GetOjectDonDangKy;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.LapDat.LapDatPostClient;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadListDonChuaThietKeAsyncTask extends AsyncTask<String, Integer, Void> {

    ProgressDialog progressDialog;
    JSONArray dpArray = null;
    Context con;
    /**
     * Holds the caught exception. Null means the post completed, whatever Status it returned.
     */
    Exception error = null;

    public LoadListDonChuaThietKeAsyncTask(Context _con) {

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
        // Argument order matters: keywword first, manv second.
        String keywword = params[0];
        String manv = params[1];
        try {
            // Clearing before the post means that a false Status or a failure shows an empty list
            // rather than the previous results.
            if (GlobalDao.arrlstDondangkyChuaXuLyThietKe == null)
                GlobalDao.arrlstDondangkyChuaXuLyThietKe = new ArrayList<>();
            else GlobalDao.arrlstDondangkyChuaXuLyThietKe.clear();

            JSONObject jsonObj = LapDatPostClient.PostGetListDonChuaXuLyThietKe(keywword, manv);
            String status = jsonObj.getString("Status");
            // Case-insensitive match, so any capitalization of true passes. If Data is then
            // missing or malformed, the catch records the error and the list stays empty.
            if (status.toLowerCase().equals("true")) {
                JSONArray jSONArray = jsonObj.getJSONArray("Data");
                GlobalDao.arrlstDondangkyChuaXuLyThietKe = GetOjectDonDangKy.getDonDangkyFromJSONObject(jSONArray);
            }
        } catch (Exception ex) {
            error = ex;
        }
        return null;
    }

    @Override
    public void onProgressUpdate(Integer... values) {

    }

    @Override
    public void onPostExecute(Void result) {
        progressDialog.dismiss();
        if (error != null)
            Toast.makeText(con, "Không tải được dữ liệu", Toast.LENGTH_SHORT).show();
        // XuLyThietKeMainActivity is checked first. Both activities bind the same list, and any
        // other context only gets the spinner dismissed.
        if (con instanceof XuLyThietKeMainActivity)
            ((XuLyThietKeMainActivity) con).BindDataChuaThietKe();
        else if (con instanceof XuLyThietKeLapDutoanActivity)
            ((XuLyThietKeLapDutoanActivity) con).BindDataChuaThietKe();
        super.onPostExecute(result);
    }
}
