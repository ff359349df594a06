/*
 * Fetches the registrations already assigned for survey from the given URL into
 * GlobalDao.arrlstDondangkyDaPCKS, then asks PhanCongKhaoSatActivity to rebind the assigned list.
 * The background step empties the shared list, reads the JSON and replaces the list with the
 * parsed "Data" array. A failure anywhere in that step sets loadFailed, which onPostExecute turns
 * into a short toast before rebinding.
 */
package com.elnoro.admin.Quawaco.AsycTask.LapMoi.KhaoSatTK;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.elnoro.admin.Quawaco.Activity.LapDat.KhaoSatTK.PhanCongKhaoSatActivity;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.LapDat.GetOjectDonDangKy;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.ReadJson;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

//Load danh sách dữ liệu từ url. Sau đó parse thành danh sách đơn đăng ký đổ vào GlobalDao.arrlstDondangkyDaPCKS

public class LoadListDonDangKyDaPhanConKSAsyncTask extends AsyncTask<String, Integer, Void> {
    JSONArray dpArray = null;
    /**
     * Written in doInBackground and read in onPostExecute, which AsyncTask runs afterwards; it
     * stays false on a normal response.
     */
    boolean loadFailed = false;

    ProgressDialog progressDialog;
    Context con;


    public LoadListDonDangKyDaPhanConKSAsyncTask(Context _con) {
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
            // Emptied before the request so that a failed read leaves no old rows; success swaps
            // in a new list object.
            if (GlobalDao.arrlstDondangkyDaPCKS == null) {
                GlobalDao.arrlstDondangkyDaPCKS = new ArrayList<>();
            } else {
                GlobalDao.arrlstDondangkyDaPCKS.clear();
            }
            JSONObject jsonObj = ReadJson.readJsonFromUrl(con, url);
            JSONArray dpArray = jsonObj.getJSONArray("Data");
            GlobalDao.arrlstDondangkyDaPCKS = GetOjectDonDangKy.getDonDangkyFromJSONObject(dpArray);
        } catch (Exception e) {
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
            Toast.makeText(con, "Lỗi tải dữ liệu", Toast.LENGTH_SHORT).show();
        }

        // Binding also runs after the failure toast, so the activity then shows the empty list.
        if (con instanceof PhanCongKhaoSatActivity) {
            ((PhanCongKhaoSatActivity) con ).BinDataDaPhanCong();
        }
        super.onPostExecute(result);
    }
}
