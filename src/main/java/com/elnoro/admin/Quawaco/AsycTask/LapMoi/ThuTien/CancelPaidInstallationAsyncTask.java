/*
 * Cancels a recorded installation payment. doInBackground posts the registration code, note text
 * and staff code through NghiemThuClient and reduces the reply to its Status string. A
 * non-cancelable spinner blocks the screen meanwhile, and onPostExecute chooses a success or error
 * Showdialogue from that string.
 */
package com.elnoro.admin.Quawaco.AsycTask.LapMoi.ThuTien;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.Activity.LapDat.ThuTien.ThuTienLapDatMainActivity;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.LapDat.NghiemThuClient;
import com.elnoro.admin.Quawaco.utils.Parameters;

import org.json.JSONObject;

public class CancelPaidInstallationAsyncTask extends AsyncTask<String, Integer, String> {

    Context con;
    ProgressDialog progressDialog;

    public CancelPaidInstallationAsyncTask(Context _con) {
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
            // Callers must pass at least three strings in this order: registration code, note,
            // staff code. Fewer makes the index throw, and the catch turns that into "".
            String maddk = params[0];
            String noidung = params[1];
            String manv = params[2];
            JSONObject obj = NghiemThuClient.PostCancelPaid_Installation(con, maddk, noidung, manv);
            return obj.getString("Status");
        } catch (Exception e) {
            // Returning "" rather than null lets onPostExecute call equals without a null check,
            // and it sends every failure to the error dialog.
            return "";
        }

    }

    @Override
    public void onProgressUpdate(Integer... values) {

    }

    @Override
    public void onPostExecute(String result) {
        progressDialog.dismiss();
        // Only the exact text "true" counts as success; "false", "" or any other Status shows the
        // error message.
        if (result.equals("true")) {
            new Showdialogue(con, "Thông báo",
                    "Hủy thanh toán thành công", Parameters.SUCCESS, ThuTienLapDatMainActivity.class);
        } else {
            new Showdialogue(con, "Thông báo",
                    "Hủy thanh toán không thành công", Parameters.ERROR);
        }
        super.onPostExecute(result);
    }


}
