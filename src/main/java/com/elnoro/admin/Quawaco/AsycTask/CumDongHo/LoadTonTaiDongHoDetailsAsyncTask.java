package com.elnoro.admin.Quawaco.AsycTask.CumDongHo;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.elnoro.admin.Quawaco.Activity.CumDongHo.CumDongHoDetailsActivity;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.CumDongHo.GetJsonTonTaiCumDHToObject;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.CumDongHo.CumDongHoPostClient;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches one record by the id in params[0] and passes it to the form of CumDongHoDetailsActivity.
 */
public class LoadTonTaiDongHoDetailsAsyncTask extends AsyncTask<String, Integer, Void> {
    Context con;
    ProgressDialog progressDialog;
    boolean loaded = false;

    public LoadTonTaiDongHoDetailsAsyncTask(Context _con) {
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
        String id = params[0];
        try {
            // This also empties the shared list used by the list screen. The detail result itself
            // goes into GlobalDao.obj_tt_cum_dh.
            if (GlobalDao.arrlstTonTaiCumDH == null) {
                GlobalDao.arrlstTonTaiCumDH = new ArrayList<>();
            }else{
                GlobalDao.arrlstTonTaiCumDH.clear();
            }

            //chuuỗi json trả về từ server
            JSONObject jsonObj = CumDongHoPostClient.PostGetTonTaiDongHoChiTiet(id);
            //Lấy trạng thái thành công hay thất bại
            String status = jsonObj.getString("Status");

            // When the status is not "true", or on an exception, obj_tt_cum_dh keeps its previous
            // value. The form is then not filled and an error message is shown.
            if (!"true".equals(status)) {
                return null;
            } else {
                JSONArray dpArray = jsonObj.getJSONArray("Data");
                //Chuyển chuỗi json thành object mở
                GlobalDao.obj_tt_cum_dh = GetJsonTonTaiCumDHToObject.GetJsonTonTaiDHToObject(dpArray);
                loaded = true;
            }
        } catch (Exception e) {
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
        // The form is filled only after a successful load, and only when the context is a
        // CumDongHoDetailsActivity.
        if (!loaded) {
            Toast.makeText(con, "Không tải được dữ liệu", Toast.LENGTH_LONG).show();
        } else if (con instanceof CumDongHoDetailsActivity) {
            ((CumDongHoDetailsActivity) con).setOjectTonTaiDHToForm(GlobalDao.obj_tt_cum_dh);
        }
        super.onPostExecute(result);
    }
}
