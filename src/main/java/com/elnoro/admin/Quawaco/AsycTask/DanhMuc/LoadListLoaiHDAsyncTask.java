/*
 * Loads a list from a URL in the background into the shared GlobalDao.arrlstLDH as LoaiDHDTO items
 * taken from the "MALDH" and "TENLDH" fields of each "Data" element. onPreExecute shows a spinner
 * with a custom drawable. doInBackground resets the list and parses the JSON. onPostExecute closes
 * the spinner and shows a short toast if an exception occurred. It then calls BindDataLoaiDH on a
 * CapNhatChiTietSauThiCongDetailsActivity or NgheRoRiActivity context.
 */
package com.elnoro.admin.Quawaco.AsycTask.DanhMuc;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.elnoro.admin.Quawaco.Activity.LapDat.ThiCong.CapNhatChiTietSauThiCongDetailsActivity;
import com.elnoro.admin.Quawaco.Activity.RoRi.NgheRoRiActivity;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.ReadJson;
import com.elnoro.admin.Quawaco.DTO.DanhMuc.LoaiDHDTO;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadListLoaiHDAsyncTask extends AsyncTask<String, Integer, Void> {
    ProgressDialog progressDialog;
    JSONArray dpArray = null;
    /**
     * Any exception from the reset, the request or the parsing lands here; the UI side only checks
     * it for null.
     */
    Exception loadError = null;
    Context con;

    public LoadListLoaiHDAsyncTask(Context _con) {
        con = _con;
    }

    @Override
    public void onPreExecute() {
        progressDialog = new ProgressDialog(con);
        progressDialog.setMessage("đang tải dữ liệu .... ");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        // Resolves R.drawable.progessbar through the passed context, so that context needs access
        // to the app's resources.
        progressDialog.setProgressDrawable(con.getResources().getDrawable(R.drawable.progessbar));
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
            // The shared list is reused when it already exists, so any other holders of this same
            // list object see it empty out and refill.
            if (GlobalDao.arrlstLDH == null) {
                GlobalDao.arrlstLDH = new ArrayList<LoaiDHDTO>();
            } else {
                GlobalDao.arrlstLDH.clear();
            }

            JSONObject jsonObj = ReadJson.readJsonFromUrl(con,url);
            // Status "true", "True" or "TRUE" proceeds; anything else skips parsing and leaves the
            // list empty without a toast.
            if (jsonObj.getString("Status").toLowerCase().equals("true")) {
                dpArray = jsonObj.getJSONArray("Data");
                // Each Data object adds one LoaiDHDTO, so two objects give two items. If the
                // second lacks "TENLDH", the first stays, the loop stops and loadError is set.
                for (int i = 0; i < dpArray.length(); i++) {
                    JSONObject oneDp = dpArray.getJSONObject(i);
                    String maldh = oneDp.getString("MALDH");
                    String tenldh = oneDp.getString("TENLDH");
                    LoaiDHDTO obj = new LoaiDHDTO();
                    obj.setMALDH(maldh);
                    obj.setTENLDH(tenldh);
                    GlobalDao.arrlstLDH.add(obj);
                }
            }
        } catch (Exception e) {
            loadError = e;
            Log.e("LoadListLoaiHDAsyncTask", "Load LoaiDH failed", e);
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
        // The bind callbacks run whether or not loading failed, so they must handle an empty or
        // partial arrlstLDH.
        if (con instanceof CapNhatChiTietSauThiCongDetailsActivity) {
            CapNhatChiTietSauThiCongDetailsActivity myothersection = (CapNhatChiTietSauThiCongDetailsActivity) con;
            myothersection.BindDataLoaiDH();
        }
        if (con instanceof NgheRoRiActivity) {
            NgheRoRiActivity myothersection = (NgheRoRiActivity) con;
            myothersection.BindDataLoaiDH();
        }
        super.onPostExecute(result);
    }

}
