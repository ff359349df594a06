/*
 * Downloads a list from a URL in the background and refills the shared GlobalDao.arrlstCoDH with
 * CoDHDTO items built from each "IDKC"/"TENKC" pair. onPreExecute shows a spinner with a custom
 * progress drawable. doInBackground clears or creates the list and parses the response.
 * onPostExecute closes the spinner, warns with a toast if anything threw, and calls
 * BindDataKichCoDH on the launching activity. It makes that call when the activity is a
 * CapNhatChiTietSauThiCongDetailsActivity or a NgheRoRiActivity.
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
import com.elnoro.admin.Quawaco.DTO.DanhMuc.CoDHDTO;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadListKicCoDHAsyncTask extends AsyncTask<String, Integer, Void> {
    ProgressDialog progressDialog;
    JSONArray dpArray = null;
    /**
     * Holds the exception caught in doInBackground; onPostExecute only checks it for null to
     * choose whether to show the toast.
     */
    Exception loadError = null;
    Context con;

    public LoadListKicCoDHAsyncTask(Context _con) {
        con = _con;
    }

    @Override
    public void onPreExecute() {
        progressDialog = new ProgressDialog(con);
        progressDialog.setMessage("đang tải dữ liệu .... ");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        // Needs the R.drawable.progessbar resource, so the context must be able to resolve this
        // app's resources.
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
            // The list is emptied before the download, so readers see an empty or partial list
            // until parsing finishes, and also after an error.
            if (GlobalDao.arrlstCoDH == null) {
                GlobalDao.arrlstCoDH = new ArrayList<CoDHDTO>();
            } else {
                GlobalDao.arrlstCoDH.clear();
            }

            JSONObject jsonObj = ReadJson.readJsonFromUrl(con, url);
            String status = jsonObj.getString("Status");
            // Only a "Status" equal to "true" in any letter case fills the list. A different
            // status leaves it empty with no error recorded and no toast.
            if (status.toLowerCase().equals("true")) {
                dpArray = jsonObj.getJSONArray("Data");
                for (int i = 0; i < dpArray.length(); i++) {
                    JSONObject oneDp = dpArray.getJSONObject(i);
                    String idkc = oneDp.getString("IDKC");
                    String tenkc = oneDp.getString("TENKC");
                    CoDHDTO obj = new CoDHDTO();
                    // "IDKC" goes into the KICHCO field and "TENKC" into TENKICHCO. A missing key
                    // throws, so earlier entries stay and loadError is set.
                    obj.setKICHCO(idkc);
                    obj.setTENKICHCO(tenkc);
                    GlobalDao.arrlstCoDH.add(obj);
                }
            }
        } catch (Exception e) {
            Log.e("LoadListKicCoDH", "Load meter-size list failed", e);
            loadError = e;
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
            Toast.makeText(con, "Lỗi tải dữ liệu kích cỡ đồng hồ", Toast.LENGTH_LONG).show();
        }
        // The two instanceof checks are independent, so a context of either type gets its
        // BindDataKichCoDH called, even after a failure.
        if (con instanceof CapNhatChiTietSauThiCongDetailsActivity) {
            CapNhatChiTietSauThiCongDetailsActivity myothersection = (CapNhatChiTietSauThiCongDetailsActivity) con;
            myothersection.BindDataKichCoDH();
        }

        if (con instanceof NgheRoRiActivity) {
            NgheRoRiActivity myothersection = (NgheRoRiActivity) con;
            myothersection.BindDataKichCoDH();
        }

        super.onPostExecute(result);
    }

}
