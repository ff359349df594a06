/*
 * Runs the estimate calculation for one record through ChietTinhPostClient.PostCreateChietTinh and
 * opens the estimate screen when it succeeds. On a "true" Status, doInBackground parses the
 * reply's Data object into GlobalDao.ChietTinh_ldt and its Datact array into GlobalDao.arrlstctct.
 * onPostExecute then starts LapDuToanActivity, which is handed nothing in the Intent, so the
 * screen depends on these globals being set first. Other outcomes show one fixed failure message.
 * A spinner the user cannot cancel covers the request.
 */
package com.elnoro.admin.Quawaco.AsycTask.LapMoi.DuToan;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.Activity.LapDat.DuToan.LapDuToanActivity;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.LapDat.GetOjectDonDangKy;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.LapDat.ChietTinhPostClient;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.utils.CustomToast;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreateChietTinhAsyncTask  extends AsyncTask<String, Integer, String> {

    Context con;
    ProgressDialog progressDialog;
    public CreateChietTinhAsyncTask(Context _con){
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
     * params hold maddk then manv. A short array, a null reply or a missing Status all end in the
     * catch and return "".
     */
    @Override
    public String doInBackground(String... params) {
        try {
            String maddk = params[0];
            String manv = params[1];
            JSONObject jsonObj = null;
                jsonObj = ChietTinhPostClient.PostCreateChietTinh(con, maddk, manv);
                String status = jsonObj.getString("Status");

                // The globals change only on an exact "true". A "false" reply leaves any previous
                // values in place.
                if("true".equals(status))
                {
                    JSONObject ct = jsonObj.getJSONObject("Data");
                    GlobalDao.ChietTinh_ldt = GetOjectDonDangKy.getChietTinhFromJSONObject(ct);

                    JSONArray  Datact = jsonObj.getJSONArray("Datact");
                    // If this array is missing, ChietTinh_ldt has already been overwritten while
                    // the returned "" blocks navigation.
                    GlobalDao.arrlstctct = GetOjectDonDangKy.getCTChietTinhFromJSONObject(Datact);
                }
                return status;

        } catch (Exception e)
        {
            e.toString();
            return "";
        }
    }


    public void onProgressUpdate(Integer... a) {

    }

    @Override
    public void onPostExecute(String result) {

        progressDialog.dismiss();

        if (result.equals("true")) {
            // The Intent carries no extras. The data for the new screen travels through GlobalDao,
            // written before onPostExecute runs.
            con.startActivity(new Intent(con,LapDuToanActivity.class));
        } else {
            // Shown for both a server refusal and a thrown exception, with no detail of which.
            Showdialogue sd = new Showdialogue(con, "Thông báo", "Chạy chiết tính không thành công",CustomToast.ERROR);
        }
        super.onPostExecute(result);
    }

}
