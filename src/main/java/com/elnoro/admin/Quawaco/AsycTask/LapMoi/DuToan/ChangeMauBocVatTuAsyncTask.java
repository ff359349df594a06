/*
 * Switches the template used for an estimate's materials through
 * ChietTinhPostClient.PostChangeMauBocvatTu, then reloads shared state and the screen. On a "true"
 * Status, doInBackground parses the reply's Data object into GlobalDao.ChietTinh_ldt and its
 * Datact array into GlobalDao.arrlstctct. onPostExecute then asks LapDuToanActivity to redraw from
 * those globals. Any other Status, or any exception, shows one fixed failure message. A spinner
 * the user cannot cancel covers the request.
 */
package com.elnoro.admin.Quawaco.AsycTask.LapMoi.DuToan;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.Activity.LapDat.DuToan.LapDuToanActivity;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.LapDat.GetOjectDonDangKy;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.LapDat.ChietTinhPostClient;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.utils.CustomToast;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChangeMauBocVatTuAsyncTask  extends AsyncTask<String, Integer, String> {

    Context con;
    ProgressDialog progressDialog;

    public ChangeMauBocVatTuAsyncTask(Context _con){
        con =_con;
    }


    public void onPreExecute() {
        progressDialog = new ProgressDialog(con);
        progressDialog.setMessage("Đang xử lý .... ");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
        super.onPreExecute();
    }

    /**
     * params hold maddk then mambvt.
     */
    @Override
    public String doInBackground(String... params) {
        try {
            String maddk = params[0];
            String mambvt = params[1];
            JSONObject jsonObj = null;
            jsonObj = ChietTinhPostClient.PostChangeMauBocvatTu(con,maddk,mambvt);
            String status = jsonObj.getString("Status");

            // The header is read from the key Data here, whereas the material-adding task reads it
            // from CHIETTINH.
            if("true".equals(status))
            {
                JSONObject data = jsonObj.getJSONObject("Data");
                GlobalDao.ChietTinh_ldt = GetOjectDonDangKy.getChietTinhFromJSONObject(data);

                // If Datact is missing, ChietTinh_ldt has already been replaced when the exception
                // returns "", and the screen is not redrawn.
                JSONArray  Datact = jsonObj.getJSONArray("Datact");
                GlobalDao.arrlstctct = GetOjectDonDangKy.getCTChietTinhFromJSONObject(Datact);
            }
            // A Status such as "false" is returned as-is and takes the failure branch, leaving
            // both globals untouched.
            return status;
        } catch (Exception e) {
            e.toString();
            return "";
        }

    }

    public void onProgressUpdate(Integer... a) {

    }

    public void onPostExecute(String rs) {

        progressDialog.dismiss();

        if (rs.equals("true")) {
            // The redraw runs only when con is a LapDuToanActivity. Another context gets no dialog
            // and no redraw on success.
            if(con instanceof LapDuToanActivity) ((LapDuToanActivity)con).BindData();
        } else {
            // The same fixed text is used whether the server refused or the request threw.
            Showdialogue sd = new Showdialogue(con, "Thông báo", "Chạy chiết tính không thành công", CustomToast.ERROR);
        }
        super.onPostExecute(rs);
    }
}
