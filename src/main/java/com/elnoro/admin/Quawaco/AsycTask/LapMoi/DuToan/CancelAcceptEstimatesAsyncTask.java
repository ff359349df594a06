/*
 * Withdraws an approval through ChietTinhPostClient.PostCancelAcceptEstimates and reports the
 * outcome. A spinner the user cannot cancel is shown on the UI thread, the post runs in
 * doInBackground, and the Status string decides which Showdialogue onPostExecute builds. The
 * dialog type comes from CustomToast.SUCCESS or CustomToast.ERROR rather than from Parameters. Any
 * exception yields "", which is treated as failure.
 */
package com.elnoro.admin.Quawaco.AsycTask.LapMoi.DuToan;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.Activity.LapDat.DuToan.DuyetChietTinhActivity;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.LapDat.ChietTinhPostClient;
import com.elnoro.admin.Quawaco.utils.CustomToast;

import org.json.JSONObject;

public class CancelAcceptEstimatesAsyncTask extends AsyncTask<String, Integer, String> {

    Context con;
    ProgressDialog progressDialog;
    public CancelAcceptEstimatesAsyncTask(Context _con){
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
     * Takes two params, maddk then manv. A missing entry, a null reply or a reply without Status
     * is caught and returned as "".
     */
    @Override
    public String doInBackground(String... params) {
        try {
            String maddk = params[0];
            String manv = params[1];

            JSONObject jsonObj = null;

            jsonObj = ChietTinhPostClient.PostCancelAcceptEstimates(con, maddk, manv);
            return jsonObj.getString("Status");

        } catch (Exception e)
        {
            return "";
        }
    }

    public void onProgressUpdate(Integer... a) {

    }

    @Override
    public void onPostExecute(String rs) {

        // Dismissal comes before the branch, so the spinner closes whatever the result.
        progressDialog.dismiss();

        // Only the exact string "true" succeeds. In that case DuyetChietTinhActivity.class goes to
        // Showdialogue along with the success text, otherwise the fixed failure text is shown.
        if (rs.equals("true")) {
            Showdialogue sd = new Showdialogue(con, "Thông báo", "Hủy duyệt chiết tính thành công", CustomToast.SUCCESS, DuyetChietTinhActivity.class);

        } else {
            Showdialogue sd = new Showdialogue(con, "Thông báo", "Hủy duyệt chiết tính  không thành công", CustomToast.ERROR);
        }
        super.onPostExecute(rs);
    }

}
