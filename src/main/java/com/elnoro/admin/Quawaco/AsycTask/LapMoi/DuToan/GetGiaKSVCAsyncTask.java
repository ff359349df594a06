/*
 * Posts maddk and loaict through PostGiaKS_VC, parses the Data object with GetObjectHeSo_KS_VC and
 * keeps the result in GlobalDao.Gia_KS_VC_ldt. The spinner stays up for the whole request.
 * doInBackground returns the server's Status text, or null after an exception. onPostExecute uses
 * that value to decide on a toast, then lets LapDuToanActivity bind the stored values.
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

public class GetGiaKSVCAsyncTask extends AsyncTask<String, Integer, String> {

    ProgressDialog progressDialog;
    JSONArray dpArray = null;
    Context con;

    public GetGiaKSVCAsyncTask(Context _con) {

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

            // Arguments must come in this order: maddk, then loaict.
            String maddk = params[0];
            String loaict = params[1];
            JSONObject jsonObj= ChietTinhPostClient.PostGiaKS_VC(con,maddk,loaict);
            String status = jsonObj.getString("Status");
             // Case-sensitive match. Any other Status is returned unchanged, leaves the stored
             // values untouched and shows no message, because the result is not null.
             if (status.equals("true")) {
                 JSONObject Data  = jsonObj.getJSONObject("Data");
                 GlobalDao.Gia_KS_VC_ldt = GetObjectHeSo_KS_VC.getGiaKS_VC_FromJSONObject(Data);
                }
            return status;
        } catch (Exception ex) {
            Log.e("GetGiaKSVCAsyncTask", "PostGiaKS_VC failed", ex);
        }
        // Reached only after an exception. onPostExecute tells the user when the result is null.
        return null;
    }

    @Override
    public void onProgressUpdate(Integer... values) {

    }

    @Override
    public void onPostExecute(String result) {
        progressDialog.dismiss();
        if (result == null) {
            Toast.makeText(con, "Không tải được giá KS/VC", Toast.LENGTH_LONG).show();
        }
        // This runs after a failure too, so BindGiaKS_VC works from whatever Gia_KS_VC_ldt held
        // before this task.
        if (con instanceof  LapDuToanActivity)
        {
            ((LapDuToanActivity)con).BindGiaKS_VC();
        }
        super.onPostExecute(result);
    }
}
