/*
 * Loads a list from a URL in the background and rebuilds the shared GlobalDao.arrlstNSX as
 * NuocSanXuatDTO items from each "MANSX"/"TENNSX" pair in the response's "Data" array.
 * onPreExecute shows a spinner. doInBackground resets the list and parses the JSON. onPostExecute
 * closes the spinner and shows a short toast if an exception was caught. It then calls
 * BindDataNuocSanXuat when the context is a CapNhatChiTietSauThiCongDetailsActivity.
 */
package com.elnoro.admin.Quawaco.AsycTask.DanhMuc;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.elnoro.admin.Quawaco.Activity.LapDat.ThiCong.CapNhatChiTietSauThiCongDetailsActivity;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.ReadJson;
import com.elnoro.admin.Quawaco.DTO.DanhMuc.NuocSanXuatDTO;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadListNuocSanXuatAsyncTask extends AsyncTask<String, Integer, Void> {
    ProgressDialog progressDialog;
    JSONArray dpArray = null;
    Context con;
    /**
     * Set only by the catch in doInBackground; onPostExecute checks it to show the error toast.
     */
    boolean loiTaiDuLieu = false;

    public LoadListNuocSanXuatAsyncTask(Context _con) {
        con = _con;
    }

    @Override
    public void onPreExecute() {
        progressDialog = new ProgressDialog(con);
        progressDialog.setMessage("đang tải dữ liệu .... ");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgress(0);
        progressDialog.show();
        super.onPreExecute();
    }

    // this is executed in background thread
    @Override
    public Void doInBackground(String... params) {
        // getting JSON string from URL
        String url = params[0];

        try {
            // The list is cleared before the download, so after an error it holds nothing or only
            // the items parsed before the failure.
            if (GlobalDao.arrlstNSX == null) {
                GlobalDao.arrlstNSX = new ArrayList<NuocSanXuatDTO>();
            } else {
                GlobalDao.arrlstNSX.clear();
            }

            JSONObject jsonObj = ReadJson.readJsonFromUrl(con,url);
            // Any case of "true" fills the list. Another status skips parsing and leaves
            // loiTaiDuLieu false, so no toast.
            if (jsonObj.getString("Status").toLowerCase().equals("true")) {
                dpArray = jsonObj.getJSONArray("Data");
                // Entries are appended in array order, so three objects give three items. If the
                // third lacks "TENNSX", two remain and the error flag is set.
                for (int i = 0; i < dpArray.length(); i++) {
                    JSONObject oneDp = dpArray.getJSONObject(i);
                    String mansx = oneDp.getString("MANSX");
                    String tennsx = oneDp.getString("TENNSX");
                    NuocSanXuatDTO obj = new NuocSanXuatDTO();
                    obj.setMANSX(mansx);
                    obj.setTENNSX(tennsx);
                    GlobalDao.arrlstNSX.add(obj);
                }
            }
        } catch (Exception e) {
            // The exception is printed to standard error rather than sent to Log, then flagged for
            // the toast.
            e.printStackTrace();
            loiTaiDuLieu = true;
        }

        return null;
    }

    @Override
    public void onProgressUpdate(Integer... values) {
    }

    @Override
    public void onPostExecute(Void result) {
        progressDialog.dismiss();
        if (loiTaiDuLieu) {
            Toast.makeText(con, "Lỗi tải dữ liệu nước sản xuất", Toast.LENGTH_SHORT).show();
        }
        // BindDataNuocSanXuat runs whether or not loading failed; other context types get only the
        // dialog and toast.
        if (con instanceof CapNhatChiTietSauThiCongDetailsActivity) {
            CapNhatChiTietSauThiCongDetailsActivity myothersection = (CapNhatChiTietSauThiCongDetailsActivity) con;
            myothersection.BindDataNuocSanXuat();
        }
        super.onPostExecute(result);
    }

}
