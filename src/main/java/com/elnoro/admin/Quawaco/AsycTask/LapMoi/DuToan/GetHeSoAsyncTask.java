/*
 * Posts maddk through PostHeSoDuToan, parses the Data object into GlobalDao.HeSo_ldt, and then has
 * LapDuToanActivity bind it. The request and parsing run off the UI thread behind a spinner the
 * user cannot dismiss. The Status text, or null after an exception, is what doInBackground hands
 * to onPostExecute. onPostExecute shows a toast only for null and then calls BindHeSo in every
 * case.
 */
package com.elnoro.admin.Quawaco.AsycTask.LapMoi.DuToan;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.elnoro.admin.Quawaco.Activity.LapDat.DuToan.LapDuToanActivity;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.LapDat.ChietTinhPostClient;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetHeSoAsyncTask extends AsyncTask<String, Integer, String> {

    ProgressDialog progressDialog;
    JSONArray dpArray = null;
    Context con;

    public GetHeSoAsyncTask(Context _con) {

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
    public String doInBackground(String... params) {
        try {

            // Only the first argument is used.
            String maddk = params[0];
            JSONObject jsonObj= ChietTinhPostClient.PostHeSoDuToan(con,maddk);
            String status = jsonObj.getString("Status");
             // Exact, case-sensitive match. On any other Status the previous HeSo_ldt stays in
             // place, and no error is shown because the result is not null.
             if (status.equals("true")) {
                 JSONObject data  = jsonObj.getJSONObject("Data");
                 GlobalDao.HeSo_ldt = GetObjectHeSo_KS_VC.getHeSoFromJSONObject(data);
                }
            return status;
        } catch (Exception ex) {
            Log.e("GetHeSoAsyncTask", "PostHeSoDuToan failed", ex);
        }
        // Reached only after an exception. onPostExecute treats a null result as a failed load.
        return null;
    }

    @Override
    public void onProgressUpdate(Integer... values) {

    }

    @Override
    public void onPostExecute(String result) {
        progressDialog.dismiss();
        if (result == null) {
            Toast.makeText(con, "Không lấy được hệ số dự toán", Toast.LENGTH_LONG).show();
        }
        // Binding is not skipped on failure, so BindHeSo reads whatever HeSo_ldt held before the
        // call.
        if (con instanceof  LapDuToanActivity)
        {
            ((LapDuToanActivity)con).BindHeSo();
        }
        super.onPostExecute(result);
    }
}
