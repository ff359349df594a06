/*
 * Loads the MauBocVatTuDTO entries for an employee code into the shared GlobalDao.arrlstMaubocvt
 * list, which LapDuToanActivity then binds. The background step resets the list and posts the
 * request. When the status is "true", each "Data" entry becomes one DTO with a running row number.
 * onPostExecute closes the spinner, shows a toast if an exception was caught, and then calls
 * BindMauBocVatTu in either case.
 */
package com.elnoro.admin.Quawaco.AsycTask.LapMoi.DuToan;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.elnoro.admin.Quawaco.Activity.LapDat.DuToan.LapDuToanActivity;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.LapDat.ChietTinhPostClient;
import com.elnoro.admin.Quawaco.DTO.LapMoi.DuToan.MauBocVatTuDTO;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadMauBocVatTuAsyncTask extends AsyncTask<String, Integer,Void> {
    Context con;
    ProgressDialog progressDialog; JSONArray dpArray = null;
    /**
     * Holds the exception caught in doInBackground; onPostExecute shows the error toast only when
     * it is non-null.
     */
    Exception error = null;
    public LoadMauBocVatTuAsyncTask(Context _con) {
        con = _con;
    }
    @Override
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
        String manv = params[0];

        try {
            if (GlobalDao.arrlstMaubocvt == null)
                GlobalDao.arrlstMaubocvt = new ArrayList<MauBocVatTuDTO>();
            else
                GlobalDao.arrlstMaubocvt.clear();

            JSONObject jsonObj = ChietTinhPostClient.PostGetListMauBocVatTu(con,manv);
            String status = jsonObj.getString("Status");
            // A status other than "true" (compared after lowercasing) leaves the list empty
            // without setting error, so no toast appears.
            if(status.toLowerCase().equals("true"))
            {
                dpArray = jsonObj.getJSONArray("Data");

                // Entries are added to the shared list one at a time. If an entry lacks MADDK or
                // TENTK, the exception stops the loop and the list keeps the entries already
                // added. STT counts from 1: the third entry (i = 2) gets STT 3.
                for (int i = 0; i < dpArray.length(); i++) {
                    JSONObject oneDp = dpArray.getJSONObject(i);
                    String matk = oneDp.getString("MADDK");
                    String tentk = oneDp.getString("TENTK");

                    MauBocVatTuDTO obj = new MauBocVatTuDTO();
                    obj.setSTT(i+1);
                    obj.setMADDK(matk);
                    obj.setTENTK(tentk);

                    GlobalDao.arrlstMaubocvt.add(obj);
                }

            }

        } catch (Exception e) {
            error = e;
            Log.e("LoadMauBocVatTu", "Load failed", e);
        }
        return null;
    }

    @Override
    public void onProgressUpdate(Integer... values) {

    }

    @Override
    public void onPostExecute(Void result) {

        progressDialog.dismiss();

        if (error != null) {
            Toast.makeText(con, "Lỗi tải mẫu bóc vật tư", Toast.LENGTH_LONG).show();
        }

        if (con instanceof LapDuToanActivity) {
            ((LapDuToanActivity) con).BindMauBocVatTu();
        }


        super.onPostExecute(result);
    }

}
