/*
 * Fetches a JSON list from a URL on a worker thread and refills the shared GlobalDao.arrlstPTDO
 * list with PhuongTienDoDTO rows built from each element's MAPT and TENPT. onPreExecute shows a
 * spinner dialog on the UI thread. doInBackground resets the list and does the network read.
 * onPostExecute closes the dialog, shows a toast if loading threw, and asks a
 * CapNhatChiTietSauThiCongDetailsActivity context to bind the list. The task returns nothing, so
 * its outcome travels through the shared list and the loadError field.
 */
package com.elnoro.admin.Quawaco.AsycTask.DanhMuc;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.elnoro.admin.Quawaco.Activity.LapDat.ThiCong.CapNhatChiTietSauThiCongDetailsActivity;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.ReadJson;
import com.elnoro.admin.Quawaco.DTO.DanhMuc.PhuongTienDoDTO;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadListPhuongTienDoAsyncTask extends AsyncTask<String, Integer, Void> {

    ProgressDialog progressDialog;

    JSONArray dpArray = null;
    Context con;
    /**
     * Written on the worker thread and read in onPostExecute, where AsyncTask makes the write
     * visible. Null means the whole load ran without an exception.
     */
    Exception loadError = null;

    public LoadListPhuongTienDoAsyncTask(Context _con) {
        this.con = _con;
    }

    @Override
    public void onPreExecute() {
        progressDialog = new ProgressDialog(con);
        progressDialog.setMessage("đang tải dữ liệu .... ");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressDrawable(con.getResources().getDrawable(R.drawable.progessbar));
        progressDialog.setProgress(0);

        progressDialog.show();
        super.onPreExecute();
    }

    @Override
    public Void doInBackground(String... params) {

        // The URL must be the first argument. This read sits outside the try, so calling execute
        // with no arguments fails instead of setting loadError.
        String url = params[0];
        try {
            // An existing list object is reused, so any holder of the reference sees it emptied
            // before the request, and a failed request never leaves the previous rows in place.
            if (GlobalDao.arrlstPTDO == null) {
                GlobalDao.arrlstPTDO = new ArrayList<PhuongTienDoDTO>();
            } else {
                GlobalDao.arrlstPTDO.clear();
            }

            // If this returns null, the status check below throws NullPointerException, which the
            // catch records as loadError.
            JSONObject jsonObj = ReadJson.readJsonFromUrl(con, url);

            // Only the exact status string "true" fills the list. Any exception, such as a network
            // error or a missing key, ends the loop, keeps the rows already added and is shown to the user.
            if ("true".equals(jsonObj.getString("Status"))) {
                dpArray = jsonObj.getJSONArray("Data");

                for (int i = 0; i < dpArray.length(); i++) {
                    JSONObject oneDp = dpArray.getJSONObject(i);

                    String mapt = oneDp.getString("MAPT");
                    String tenpt = oneDp.getString("TENPT");
                    PhuongTienDoDTO obj = new PhuongTienDoDTO();
                    obj.setMAPT(mapt);
                    obj.setTENPT(tenpt);
                    GlobalDao.arrlstPTDO.add(obj);
                }
            }
        } catch (Exception e) {
            loadError = e;
        }

        return null;
    }

    @Override
    public void onProgressUpdate(Integer... values) {
    }

    @Override
    public void onPostExecute(Void result) {
        // Close the progressdialog
        progressDialog.dismiss();
        if (loadError != null) {
            Toast.makeText(con, "Lỗi tải dữ liệu phương tiện đo", Toast.LENGTH_LONG).show();
        }
        // Other context types get no bind call, although the list is still filled for them.
        if (con instanceof com.elnoro.admin.Quawaco.Activity.LapDat.ThiCong.CapNhatChiTietSauThiCongDetailsActivity) {
            ((com.elnoro.admin.Quawaco.Activity.LapDat.ThiCong.CapNhatChiTietSauThiCongDetailsActivity) con).BindDataPhuongTienDo();
        }
        super.onPostExecute(result);
    }
}
