/*
 * Posts keywword and manv through PostGetListDonChuaLapChietTinh and stores the returned Data
 * array in GlobalDao.arrlstDondangkyChuaLapChietTinh. The list is emptied before the post and
 * filled only when Status reads true. Afterwards, whichever of the two activities started the task
 * binds the list. A caught exception is kept in loadError, so onPostExecute can add a toast before
 * binding.
 */
package com.elnoro.admin.Quawaco.AsycTask.LapMoi.DuToan;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.elnoro.admin.Quawaco.Activity.LapDat.DuToan.LapDutoanMainActivity;
import com.elnoro.admin.Quawaco.Activity.LapDat.KhaoSatTK.XuLyThietKeLapDutoanActivity;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.LapDat.GetOjectDonDangKy;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.LapDat.ChietTinhPostClient;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadListDonChuaLapChietTinhAsyncTask extends AsyncTask<String, Integer, Void> {

    ProgressDialog progressDialog;
    JSONArray dpArray = null;
    /**
     * Non-null only after doInBackground threw. A Status other than true is not treated as an
     * error here and shows no toast.
     */
    Exception loadError = null;
    Context con;
    public LoadListDonChuaLapChietTinhAsyncTask(Context _con) {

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
        // Arguments must come in this order: keywword, then manv.
        String keywword = params[0];
        String manv = params[1];
        try {
            // Emptying the list before the post means that a false Status or a failure leaves an
            // empty list, not the rows from the previous search.
            if (GlobalDao.arrlstDondangkyChuaLapChietTinh==null)
                GlobalDao.arrlstDondangkyChuaLapChietTinh=new ArrayList<>();
            else GlobalDao.arrlstDondangkyChuaLapChietTinh.clear();

            JSONObject jsonObj= ChietTinhPostClient.PostGetListDonChuaLapChietTinh(con,keywword,manv);
            String status = jsonObj.getString("Status");
            // Lower-casing first makes the match case-insensitive, so "True" and "TRUE" both fill
            // the list. Any other value leaves it empty.
            if (status.toLowerCase().equals("true")) {
                JSONArray jSONArray = jsonObj.getJSONArray("Data");
                GlobalDao.arrlstDondangkyChuaLapChietTinh = GetOjectDonDangKy.getDonDangkyFromJSONObject(jSONArray);
            }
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
        if (loadError != null)
            Toast.makeText(con, "Lỗi tải dữ liệu", Toast.LENGTH_SHORT).show();
        // Both activities bind the same global list. A context of any other type only gets the
        // spinner closed.
        if (con instanceof LapDutoanMainActivity)
            ((LapDutoanMainActivity)con).BindDataChuaLapChietTinh();
        else if (con instanceof XuLyThietKeLapDutoanActivity)
            ((XuLyThietKeLapDutoanActivity) con).BindDataChuaLapChietTinh();
        super.onPostExecute(result);
    }
}
