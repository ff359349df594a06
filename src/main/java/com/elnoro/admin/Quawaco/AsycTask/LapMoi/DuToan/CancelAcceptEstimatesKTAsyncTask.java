/*
 * Withdraws an approval through ChietTinhPostClient.PostCancelAcceptEstimatesKT and tells the user
 * whether it worked. onPreExecute puts up a spinner the user cannot cancel. doInBackground returns
 * the reply's Status or "" on any exception. onPostExecute dismisses the spinner and chooses
 * between the success and failure dialogs. The dialog types come from Parameters.SUCCESS and
 * Parameters.ERROR.
 */
package com.elnoro.admin.Quawaco.AsycTask.LapMoi.DuToan;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.Activity.LapDat.DuToan.DuyetChietTinhKTActivity;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.LapDat.ChietTinhPostClient;
import com.elnoro.admin.Quawaco.utils.Parameters;

import org.json.JSONObject;

public class CancelAcceptEstimatesKTAsyncTask extends AsyncTask<String, Integer, String> {

    Context con;
    ProgressDialog progressDialog;
    public CancelAcceptEstimatesKTAsyncTask(Context _con){
        con =_con;
    }


    /**
     * Must run before onPostExecute, which dismisses this dialog. AsyncTask.execute calls it first
     * on the UI thread.
     */
    public void onPreExecute() {
        progressDialog = new ProgressDialog(con);
        progressDialog.setMessage("Đang xử lý .... ");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
        super.onPreExecute();
    }

    /**
     * params[0] is maddk and params[1] is manv. Any exception, including a short params array or a
     * null reply, is swallowed and returned as "".
     */
    @Override
    public String doInBackground(String... params) {
        try {
            String maddk = params[0];
            String manv = params[1];
            JSONObject jsonObj = null;
            jsonObj = ChietTinhPostClient.PostCancelAcceptEstimatesKT(con, maddk, manv);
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

        // rs is never null here, because doInBackground returns either Status or "".
        progressDialog.dismiss();

        // Only an exact lowercase "true" counts as success and leads the dialog to
        // DuyetChietTinhKTActivity.class.
        if (rs.equals("true")) {
            Showdialogue sd = new Showdialogue(con, "Thông báo", "Hủy duyệt chiết tính thành công", Parameters.SUCCESS, DuyetChietTinhKTActivity.class);

        } else {
            // Any non-"true" result, including "" from a thrown exception, shows the same fixed
            // failure text, so the cause is not shown to the user.
            Showdialogue sd = new Showdialogue(con, "Thông báo", "Hủy duyệt chiết tính  không thành công", Parameters.ERROR);
        }
        super.onPostExecute(rs);
    }

}
