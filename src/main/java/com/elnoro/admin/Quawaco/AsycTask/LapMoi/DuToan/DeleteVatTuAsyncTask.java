/*
 * Asks the server through PostDeleteVatTu to delete the entry identified by maddk and mavt, and on
 * success reloads GlobalDao.ChietTinh_ldt and GlobalDao.arrlstctct from the same response.
 * onPreExecute shows a spinner the user cannot dismiss. doInBackground does the post and fills
 * either the shared state or the error text. onPostExecute closes the spinner and shows a success
 * or an error dialog. The error field is the only link between the background step and the error
 * dialog.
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

public class DeleteVatTuAsyncTask extends AsyncTask<String, Integer, String> {

    ProgressDialog progressDialog;
    JSONArray dpArray = null;
    Context con;
    /**
     * Text for the error dialog. It holds the server's Data text when Status is not "true", or the
     * exception text after a throw. It stays empty on success.
     */
    String error="";
    public DeleteVatTuAsyncTask(Context _con) {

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

            // Expects exactly this order: maddk, then mavt. With fewer arguments the index access
            // throws, and the catch below reports that like any other failure.
            String maddk = params[0];
            String mavt = params[1];
            JSONObject jsonObj= ChietTinhPostClient.PostDeleteVatTu(con,maddk,mavt);
            String status = jsonObj.getString("Status");
             // The match is case-sensitive, so only the exact text "true" counts. Any other Status
             // leaves both globals as they were and returns that text, which onPostExecute treats
             // as a failure.
             if (status.equals("true")) {
                 JSONObject ct  = jsonObj.getJSONObject("CHIETTINH");
                 // The header is assigned before the detail array is read. If Datact is missing,
                 // ChietTinh_ldt is already replaced while arrlstctct keeps its old value.
                 GlobalDao.ChietTinh_ldt = GetOjectDonDangKy.getChietTinhFromJSONObject(ct);
                 JSONArray arr_Datact = jsonObj.getJSONArray("Datact");
                 GlobalDao.arrlstctct = GetOjectDonDangKy.getCTChietTinhFromJSONObject(arr_Datact);
                }
             else
             {
                 error=jsonObj.getString("Data");
             }
            return status;
        } catch (Exception ex) {
            error = ex.toString();
        }
        // An exception ends here with an empty result, which onPostExecute handles as a failure
        // and shows the exception text.
        return "";
    }

    @Override
    public void onProgressUpdate(Integer... values) {

    }

    @Override
    public void onPostExecute(String result) {
        progressDialog.dismiss();
        if (result.equals("true")) {
            new Showdialogue(con,"Thông báo","Xóa vật tư thành công",CustomToast.SUCCESS, LapDuToanActivity.class);

        } else
            new Showdialogue(con,"Thông báo",error,CustomToast.ERROR);
        super.onPostExecute(result);
    }
}
