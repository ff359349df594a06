/*
 * Loads rows in the background and refills the shared GlobalDao.arrlstQNQ3 list from a JSON
 * response at the given URL, mapping each element's ID and TENQN_Q3 into a QnQ3DTO. A spinner
 * dialog is shown before the request and closed when it finishes. A short toast reports any
 * failure. A CapNhatChiTietSauThiCongDetailsActivity context then has BindDataQnQ3 called to show
 * whatever the list holds.
 */
package com.elnoro.admin.Quawaco.AsycTask.DanhMuc;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.elnoro.admin.Quawaco.Activity.LapDat.ThiCong.CapNhatChiTietSauThiCongDetailsActivity;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.ReadJson;
import com.elnoro.admin.Quawaco.DTO.DanhMuc.QnQ3DTO;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadListQnQ3AsyncTask extends AsyncTask<String, Integer, Void> {

    ProgressDialog progressDialog;

    JSONArray dpArray = null;
    Context con;
    /**
     * Set on the worker thread when any exception escapes the load and read in onPostExecute. It
     * keeps no cause, so the toast text is fixed.
     */
    boolean loadFailed = false;

    public LoadListQnQ3AsyncTask(Context _con) {
        this.con = _con;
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

    @Override
    public Void doInBackground(String... params) {

        // The URL is taken from the first argument outside the try, so execute must be given at
        // least one string.
        String url = params[0];
        try {
            // The list is emptied before the request, so stale rows from an earlier load never
            // survive a new one.
            if (GlobalDao.arrlstQNQ3 == null) {
                GlobalDao.arrlstQNQ3 = new ArrayList<QnQ3DTO>();
            } else {
                GlobalDao.arrlstQNQ3.clear();
            }

            JSONObject jsonObj = ReadJson.readJsonFromUrl(con, url);

            // Any status other than "true" leaves the list empty. An exception stops the loop,
            // keeps the rows added so far and is reported to the user.
            if ("true".equals(jsonObj.getString("Status"))) {
                dpArray = jsonObj.getJSONArray("Data");

                for (int i = 0; i < dpArray.length(); i++) {
                    JSONObject oneDp = dpArray.getJSONObject(i);

                    // The ID field becomes the DTO's MAQNQ3 value, and getString turns a numeric
                    // ID into its text, so 5 becomes "5".
                    String manqnq3 = oneDp.getString("ID");
                    String tenqn_q3 = oneDp.getString("TENQN_Q3");
                    QnQ3DTO obj = new QnQ3DTO();
                    obj.setMAQNQ3(manqnq3);
                    obj.setTENQN_Q3(tenqn_q3);
                    GlobalDao.arrlstQNQ3.add(obj);
                }
            }
        } catch (Exception e) {
            loadFailed = true;
         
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
        // The error toast does not stop the bind below, so the activity still binds any rows added
        // before the failure.
        if (loadFailed) {
            Toast.makeText(con, "Lỗi tải dữ liệu", Toast.LENGTH_SHORT).show();
        }
        if (con instanceof com.elnoro.admin.Quawaco.Activity.LapDat.ThiCong.CapNhatChiTietSauThiCongDetailsActivity) {
            ((com.elnoro.admin.Quawaco.Activity.LapDat.ThiCong.CapNhatChiTietSauThiCongDetailsActivity) con).BindDataQnQ3();
        }
        super.onPostExecute(result);
    }
}
