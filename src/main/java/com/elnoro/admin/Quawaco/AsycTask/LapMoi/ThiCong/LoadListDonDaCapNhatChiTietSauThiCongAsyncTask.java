/*
 * Fetches, for a keyword and an employee code, the orders whose post-construction details are
 * already updated, via a POST through ThiCongClient, and keeps them in
 * GlobalDao.arrlstDondangkyDaCapNhatChiTietThiCong. doInBackground resets the list, sends the
 * request and replaces the list with the parsed Data array only when Status reads true;
 * onPostExecute then dismisses the spinner shown in onPreExecute, toasts on an exception and calls
 * BindDataDaCapNhatChiTietThiCong on CapNhatChiTietSauThiCongActivity.
 */
package com.elnoro.admin.Quawaco.AsycTask.LapMoi.ThiCong;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.elnoro.admin.Quawaco.Activity.LapDat.ThiCong.CapNhatChiTietSauThiCongActivity;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.LapDat.GetOjectDonDangKy;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.LapDat.ThiCongClient;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadListDonDaCapNhatChiTietSauThiCongAsyncTask extends AsyncTask<String, Integer, Void> {
    ProgressDialog progressDialog;
    Context con;
    boolean loadFailed = false;
    public LoadListDonDaCapNhatChiTietSauThiCongAsyncTask(Context _con){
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
        // Both arguments are read before the try, so execute must be given at least two strings:
        // keyword first, employee code second.
        String keywword = params[0];
        String manv = params[1];
        try {
            if(GlobalDao.arrlstDondangkyDaCapNhatChiTietThiCong == null){
                GlobalDao.arrlstDondangkyDaCapNhatChiTietThiCong = new ArrayList<>();
            }else{
                GlobalDao.arrlstDondangkyDaCapNhatChiTietThiCong.clear();
            }

            JSONObject jsonObj = ThiCongClient.PostGetListDonDaCapNhatChiTietSauThiCong(con, keywword, manv);
            String status = jsonObj.getString("Status");
            // Lower-casing first accepts "TRUE" or "True"; a status such as "false" skips parsing
            // and leaves the list empty with no toast, since no exception is raised.
            if(status.toLowerCase().equals("true"))
            {
                JSONArray jsonArray = jsonObj.getJSONArray("Data");
                GlobalDao.arrlstDondangkyDaCapNhatChiTietThiCong = GetOjectDonDangKy.getDonDangkyFromJSONObject(jsonArray);
            }
        }catch (Exception e){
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
        if(loadFailed){
            Toast.makeText(con, "Tải dữ liệu thất bại", Toast.LENGTH_SHORT).show();
        }
        // The bind call runs on both success and failure, so after any failed load the activity
        // reads an empty list.
        if(con instanceof CapNhatChiTietSauThiCongActivity){
            ((CapNhatChiTietSauThiCongActivity) con).BindDataDaCapNhatChiTietThiCong();
        }
        super.onPostExecute(result);
    }
}
