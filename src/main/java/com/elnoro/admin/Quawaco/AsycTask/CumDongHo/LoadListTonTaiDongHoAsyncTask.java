/*
 * Fetches a JSON list from a given URL in the background, stores it in the shared static
 * GlobalDao.arrlstTonTaiCumDH, and then asks CumDongHoActivity to rebind its view. doInBackground
 * first empties or creates that list, so earlier entries never survive a reload. When Status is
 * "true", it replaces the list with the one built from the Data array. onPostExecute dismisses the
 * spinner, shows a toast only when an exception was caught, and calls BinData whenever the context
 * is a CumDongHoActivity, even after a failure.
 */
package com.elnoro.admin.Quawaco.AsycTask.CumDongHo;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.elnoro.admin.Quawaco.Activity.CumDongHo.CumDongHoActivity;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.CumDongHo.GetJsonTonTaiCumDHToObject;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.ReadJson;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadListTonTaiDongHoAsyncTask extends AsyncTask<String, Integer, Void> {
    Context con;
    ProgressDialog progressDialog;
    /**
     * Set only when an exception is caught on the worker thread. A status other than "true"
     * returns without setting it, so that case shows no toast.
     */
    boolean loadFailed = false;


    public LoadListTonTaiDongHoAsyncTask(Context _con) {
        con = _con;
    }

    @Override
    public void onPreExecute() {
        progressDialog = new ProgressDialog(con);
        progressDialog.setMessage("đang tải dữ liệu .... ");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(String... params) {
        String url = params[0];
        try {
            // Resetting before the request means that after a rejected load, or a failure during
            // the request, the activity binds an empty list rather than the old one.
            if (GlobalDao.arrlstTonTaiCumDH == null) {
                GlobalDao.arrlstTonTaiCumDH = new ArrayList<>();
            }else{
                GlobalDao.arrlstTonTaiCumDH.clear();
            }

            //chuuỗi json trả về từ server
            JSONObject jsonObj = ReadJson.readJsonFromUrl(con, url);

            //Lấy trạng thái thành công hay thất bại
            String status = jsonObj.getString("Status");

            // The literal is on the left, so only the exact text "true" counts as success.
            if (!"true".equals(status)) {
                return null;
            } else {
                JSONArray dpArray = jsonObj.getJSONArray("Data");
                //Chuyển chuỗi json thành object mở
                GlobalDao.arrlstTonTaiCumDH = GetJsonTonTaiCumDHToObject.GetListJsonTonTaiDHToObject(dpArray);
            }
        } catch (Exception e) {
            Log.e("LoadListTonTaiDongHo", "Load list failed", e);
            loadFailed = true;
            return null;
        }
        return null;
    }

    @Override
    public void onProgressUpdate(Integer... progress) {
    }

    @Override
    public void onPostExecute(Void result) {
        progressDialog.dismiss();
        if (loadFailed) {
            Toast.makeText(con, "Lỗi tải dữ liệu", Toast.LENGTH_LONG).show();
        }
        // BinData runs on success and on failure alike. The instanceof check skips it for any
        // other context.
        if (con instanceof CumDongHoActivity) {
            ((CumDongHoActivity) con).BinData();
        }
        super.onPostExecute(result);
    }
}
