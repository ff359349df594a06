/*
 * Adds a material line to an estimate on the server through ChietTinhPostClient.PostAddVatTu, then
 * refreshes shared state and the screen. On a "true" Status, doInBackground parses the reply's
 * CHIETTINH object into GlobalDao.ChietTinh_ldt and its Datact array into GlobalDao.arrlstctct.
 * onPostExecute then asks LapDuToanActivity to redraw from those globals. On any other Status, or
 * on an exception, the message stored in error is shown in a Showdialogue. A spinner the user
 * cannot cancel covers the whole request.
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
import com.elnoro.admin.Quawaco.utils.Parameters;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddVatTuAsyncTask   extends AsyncTask<String, Integer, String> {

    Context con;
    ProgressDialog progressDialog;
    /**
     * Starts empty; a failure thrown before Data is read puts the exception text here for the dialog.
     */
    String error = "";
    String isfree;
    public AddVatTuAsyncTask(Context _con){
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
     * params hold maddk, mavt and soluong in that order. Each is passed through unchanged to the
     * post client.
     */
    @Override
    public String doInBackground(String... params) {
        try {
            String maddk = params[0];
            String mavt= params[1];
            String soluong= params[2];
            JSONObject jsonObj = ChietTinhPostClient.PostAddVatTu(con,maddk,mavt,soluong);
            String status = jsonObj.getString("Status");

            // Only an exact "true" triggers the parse. The two globals are written here on the
            // background thread, before onPostExecute reads them on the UI thread.
            if("true".equals(status))
            {
                JSONObject objct = jsonObj.getJSONObject("CHIETTINH");
                GlobalDao.ChietTinh_ldt = GetOjectDonDangKy.getChietTinhFromJSONObject(objct);

                // ChietTinh_ldt is already replaced when this runs. If Datact is missing, the
                // globals are left half-updated and the catch returns "".
                JSONArray  objctct = jsonObj.getJSONArray("Datact");
                GlobalDao.arrlstctct = GetOjectDonDangKy.getCTChietTinhFromJSONObject(objctct);
            }else{
                // A non-"true" Status puts the server's Data text in error. If Data is absent, the
                // catch overwrites error with the exception text.
                error =   jsonObj.getString("Data");
            }
            return status;
        } catch (Exception e) {
            error = e.toString();
            return "";
        }
    }

    public void onProgressUpdate(Integer... a) {

    }

    public void onPostExecute(String rs) {

        progressDialog.dismiss();

        // The comparison ignores case, unlike the check in doInBackground.
        if (rs.toLowerCase().equals("true")) {
            // The redraw happens only when con is a LapDuToanActivity. Any other context gets
            // neither a redraw nor a dialog on success.
            if(con instanceof LapDuToanActivity) ((LapDuToanActivity)con).BindVatTuChiTiet();
        } else {
            Showdialogue sd = new Showdialogue(con, "Thông báo", error, Parameters.ERROR);
        }
        super.onPostExecute(rs);
    }
}
