/*
 * Loads the NgheRoRi order list. doInBackground resets GlobalDao.arrlstNgheRoRi, reads JSON from
 * the URL in params[0], and when Status is "true" converts the Data array into the new shared
 * list. onPostExecute closes the spinner, shows a toast if an exception was caught, and asks
 * DanhSachNgheRoRiActivity to rebind from the field.
 */
package com.elnoro.admin.Quawaco.AsycTask.NgheRoRi;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.elnoro.admin.Quawaco.Activity.RoRi.DanhSachNgheRoRiActivity;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.RoRi.JsonNgheRoRiToObject;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.ReadJson;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadListDonNgheRoRiAsyncTask extends AsyncTask<String, Integer, Void> {
    /**
     * Holds the Data array of the last reply; it is used only inside doInBackground.
     */
    JSONArray dpArray = null;
    Context con;
    ProgressDialog progressDialog;
    boolean loadFailed = false;

    public LoadListDonNgheRoRiAsyncTask(Context _con) {
        con = _con;
    }

    @Override
    public void onPreExecute() {
        progressDialog = new ProgressDialog(con);
        progressDialog.setMessage("đang tải dữ liệu .... ");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressDrawable(con.getResources().getDrawable(
                R.drawable.progessbar));
        progressDialog.setProgress(0);
        progressDialog.show();
        super.onPreExecute();
    }

    @Override
    public Void doInBackground(String... params) {
        String url = params[0];
        JSONObject obj = null;
        try {
            if (GlobalDao.arrlstNgheRoRi == null) {
                GlobalDao.arrlstNgheRoRi = new ArrayList<>();
            } else {
                GlobalDao.arrlstNgheRoRi.clear();
            }
            obj = ReadJson.readJsonFromUrl(con,url);
            // A Status other than "true" returns with the list already emptied and loadFailed
            // still false, so the activity rebinds an empty list and no toast appears.
            if (!"true".equals(obj.getString("Status"))){
                return null;
            }
            dpArray = obj.getJSONArray("Data");
            GlobalDao.arrlstNgheRoRi = JsonNgheRoRiToObject.getDonNgheRoRiJSONObject(dpArray);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Network, parse and missing-Data failures all end here, and the list stays empty
            // because it was cleared before the call.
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
        if (loadFailed) {
            Toast.makeText(con, "Lỗi khi tải dữ liệu", Toast.LENGTH_SHORT).show();
        }
        // Only DanhSachNgheRoRiActivity is refreshed; other contexts get the dismissal and the
        // toast alone.
        if (con instanceof DanhSachNgheRoRiActivity) {
            ((DanhSachNgheRoRiActivity) con).BindData();
        }
        super.onPostExecute(result);
    }

}
