/*
 * Marks an estimate as complete through ChietTinhPostClient.PostCompleteEstimates and reports the
 * server's answer. onPreExecute shows a spinner the user cannot cancel. doInBackground returns
 * Status and keeps the reply's Data text, or the exception text, in the error field. onPostExecute
 * then shows a success dialog carrying LapDutoanMainActivity.class, or a failure dialog showing
 * error.
 */
package com.elnoro.admin.Quawaco.AsycTask.LapMoi.DuToan;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.Activity.LapDat.DuToan.LapDutoanMainActivity;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.LapDat.ChietTinhPostClient;
import com.elnoro.admin.Quawaco.utils.CustomToast;

import org.json.JSONArray;
import org.json.JSONObject;

public class Complete_estimatesAsyncTask  extends AsyncTask<String, Integer, String> {
    Context con;
    ProgressDialog progressDialog;
    JSONArray dpArray = null;
    /**
     * Written on the background thread and read in onPostExecute, which AsyncTask runs after
     * doInBackground returns. A reused instance would still hold the previous text until it is
     * overwritten.
     */
    String error = "";
    public Complete_estimatesAsyncTask(Context _con){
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
     * params[0] is maddk and params[1] is manv. A shorter array throws into the catch.
     */
    @Override
    public String doInBackground(String... params) {
        try {
            String maddk = params[0];
            String manv = params[1];

            JSONObject jsonObj = null;

                jsonObj = ChietTinhPostClient.PostCompleteEstimates(con, maddk, manv);
                // A reply without Status throws here, before Data is read, so error gets the
                // exception text.
                String status = jsonObj.getString("Status");
                // Both branches read Data, so error holds the server text whatever the Status. If
                // Data is absent, the exception path returns "" and error holds the exception text.
                if(status != "true")
                {
                    error =   jsonObj.getString("Data");
                }
                else{
                    error =   jsonObj.getString("Data");
                }
                // The raw Status goes to onPostExecute. For example, a Status of "false" with a
                // server message in Data makes that message the failure dialog's text.
                return status;
        } catch (Exception e)
        {
            error = e.toString();
            return "";
        }
    }

    public void onProgressUpdate(Integer... a) {

    }

    @Override
    public void onPostExecute(String result) {

        progressDialog.dismiss();

        // Exact, case-sensitive match, so "" from the catch always shows the failure dialog.
        if (result.equals("true")) {

            // The server's Data text is not shown on success; only the fixed success text is.
            Showdialogue sd = new Showdialogue(con, "Thông báo", "Hoàn tất dự toán thành công", CustomToast.SUCCESS, LapDutoanMainActivity.class);
        } else {
            // Shows the server's Data text, or the exception text if the request threw before
            // Data was read.
            Showdialogue sd = new Showdialogue(con, "Thông báo", error , CustomToast.ERROR);
        }
        super.onPostExecute(result);
    }

}
