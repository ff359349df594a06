/*
 * Fetches the registrations not yet assigned for survey from the URL given as the first argument
 * and parses the "Data" array into GlobalDao.arrlstDondangkyChuaPCKS. It then has
 * PhanCongKhaoSatActivity rebind its list. A blocking spinner covers the fetch. Exceptions are
 * swallowed, so the caller gets the same rebinding whether or not the load worked.
 */
package com.elnoro.admin.Quawaco.AsycTask.LapMoi.KhaoSatTK;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.Activity.LapDat.KhaoSatTK.PhanCongKhaoSatActivity;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.LapDat.GetOjectDonDangKy;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.ReadJson;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

//Load danh sách dữ liệu từ url. Sau đó parse thành danh sách đơn đăng ký đổ vào GlobalDao.arrlstDondangkyChuaPCKS

public class LoadListDonDangKyAsyncTask extends AsyncTask<String, Integer, Void> {
    JSONArray dpArray = null;

    ProgressDialog progressDialog;
    Context con;


    public LoadListDonDangKyAsyncTask(Context _con) {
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
        String url =params[0];
        try {
            // The shared list is created or emptied before the request. Success replaces it with a
            // new parsed list, so the clearing only matters on failure, where it leaves the screen
            // empty instead of stale.
            if (GlobalDao.arrlstDondangkyChuaPCKS == null) {
                GlobalDao.arrlstDondangkyChuaPCKS = new ArrayList<>();
            } else {
                GlobalDao.arrlstDondangkyChuaPCKS.clear();
            }
            JSONObject jsonObj = ReadJson.readJsonFromUrl(con, url);
            JSONArray dpArray = jsonObj.getJSONArray("Data");
            GlobalDao.arrlstDondangkyChuaPCKS = GetOjectDonDangKy.getDonDangkyFromJSONObject(dpArray);
        } catch (Exception e) {

        }
        return null;
    }

    //Đang xử lý thì trả về giá trị này
    public void onProgressUpdate(Integer... progress) {
    }

    //Hoàn thành thì trả về giá trị này
    public void onPostExecute(Void result) {
        progressDialog.dismiss();

        // Other contexts get no rebinding call, and the data stays only in GlobalDao.
        if (con instanceof PhanCongKhaoSatActivity) {
            ((PhanCongKhaoSatActivity) con ).BinDataChuaPhanCong();
        }
        super.onPostExecute(result);
    }
}
