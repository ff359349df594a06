/*
 * Loads the detail rows of one NgheRoRi order. doInBackground resets
 * GlobalDao.arrlstNgheRoRiChiTiet, posts five filter strings through NgheRoRiPostClient, and when
 * Status is "true" converts the Data array into the new shared list. onPostExecute closes the
 * spinner, shows a toast when an exception was kept, and tells DanhSachNgeRoRiChiTietActivity to
 * rebind from the field.
 */
package com.elnoro.admin.Quawaco.AsycTask.NgheRoRi;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.elnoro.admin.Quawaco.Activity.RoRi.DanhSachNgeRoRiChiTietActivity;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.RoRi.JsonNgheRoRiToObject;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.NgheRoRi.NgheRoRiPostClient;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadListDonNgheRoRiChiTietAsyncTask extends AsyncTask<String, Integer, Void> {
    JSONArray dpArray = null;
    Context con;
    ProgressDialog progressDialog;
    /**
     * Keeps the caught exception, but onPostExecute tests only whether it is non-null; the message
     * shown is fixed text.
     */
    private Exception loadError = null;

    public LoadListDonNgheRoRiChiTietAsyncTask(Context _con) {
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
        // Callers must pass five strings in this order: madon, makh, tenkh, diachi, madh. These
        // reads sit outside the try, so fewer strings throw here, not into the catch.
        String madon = params[0];
        String makh = params[1];
        String tenkh = params[2];
        String diachi = params[3];
        String madh = params[4];
        JSONObject obj = null;
        try {
            if (GlobalDao.arrlstNgheRoRiChiTiet == null) {
                GlobalDao.arrlstNgheRoRiChiTiet = new ArrayList<>();
            } else {
                GlobalDao.arrlstNgheRoRiChiTiet.clear();
            }
            obj = NgheRoRiPostClient.PostGetListDonNgheRoRiChiTiet(madon,makh,tenkh,diachi,madh);
            // Any Status besides "true" leaves the cleared list and no recorded error, so the
            // activity shows an empty list without a toast.
            if (!"true".equals(obj.getString("Status"))){
                return null;
            }
            dpArray = obj.getJSONArray("Data");
            // The converter's list replaces the emptied one instead of being added to it.
            GlobalDao.arrlstNgheRoRiChiTiet = JsonNgheRoRiToObject.getDonNgheRoRiChiTietJSONObject(dpArray);
        } catch (Exception ex) {
            loadError = ex;
        }
        return null;
    }

    @Override
    public void onProgressUpdate(Integer... values) {

    }

    @Override
    public void onPostExecute(Void result) {
        progressDialog.dismiss();
        if (loadError != null) {
            Toast.makeText(con, "Lỗi tải dữ liệu", Toast.LENGTH_SHORT).show();
        }
        if (con instanceof DanhSachNgeRoRiChiTietActivity) {
            ((DanhSachNgeRoRiChiTietActivity) con).BindData();
        }
        super.onPostExecute(result);
    }

}
