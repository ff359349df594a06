/*
 * Loads the estimates awaiting KT approval from the given URL and parses the response's "Data"
 * array into GlobalDao.arrlstChietTinhChuaDuyetKT. After the spinner closes,
 * DuyetChietTinhKTActivity rebinds from that list. Any exception from the fetch or parse is kept
 * in loadError and shown as a long toast before the rebind.
 */
package com.elnoro.admin.Quawaco.AsycTask.LapMoi.DuToan;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.elnoro.admin.Quawaco.Activity.LapDat.DuToan.DuyetChietTinhKTActivity;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.LapDat.GetOjectDonDangKy;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.ReadJson;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadListNotApproveEstimatesKTAsyncTask extends AsyncTask<String, Integer,Void> {
    Context con;
    /**
     * loadError holds the exception caught in doInBackground; null means the fetch and parse both
     * finished.
     */
    ProgressDialog progressDialog; JSONArray dpArray = null; Exception loadError = null;
    public LoadListNotApproveEstimatesKTAsyncTask(Context _con) {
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
        String url = params[0];

        try {
            if (GlobalDao.arrlstChietTinhChuaDuyetKT == null)
                GlobalDao.arrlstChietTinhChuaDuyetKT = new ArrayList<>();
            else
                GlobalDao.arrlstChietTinhChuaDuyetKT.clear();

            // An unreadable response or a missing "Data" key throws into the catch, and the shared
            // list stays empty from the reset above.
            JSONObject json = ReadJson.readJsonFromUrl(con,url);
            JSONArray jSONArray = json.getJSONArray("Data");
                dpArray = jSONArray;
                GlobalDao.arrlstChietTinhChuaDuyetKT =  GetOjectDonDangKy.getListChietTinhFromJSONObject(jSONArray);

        } catch (Exception e) { loadError = e; }
        return null;
    }

    @Override
    public void onProgressUpdate(Integer... values) {

    }

    @Override
    public void onPostExecute(Void result) {

        progressDialog.dismiss();
        if (loadError != null) {
            Toast.makeText(con, "Không tải được danh sách chiết tính", Toast.LENGTH_LONG).show();
        }

        // The activity rebinds even when loadError is set, so it shows the emptied list.
        if (con instanceof DuyetChietTinhKTActivity) {
            ((DuyetChietTinhKTActivity) con).BinDataNotApprove();
        }


        super.onPostExecute(result);
    }

}
