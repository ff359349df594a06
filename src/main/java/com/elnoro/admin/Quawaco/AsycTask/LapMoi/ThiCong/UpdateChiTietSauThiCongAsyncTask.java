/*
 * Sends the post-construction details of one order to the server through
 * ThiCongClient.PostCapNhatChiTietSauThiCong and reports the outcome in a Showdialogue.
 * doInBackground unpacks sixteen positional strings, posts them, stores the server's Data text in
 * error and returns the Status text; onPostExecute closes the spinner and shows a success dialog,
 * which is given CapNhatChiTietSauThiCongActivity.class, when the result equals true, or an error
 * dialog with the stored text otherwise.
 */
package com.elnoro.admin.Quawaco.AsycTask.LapMoi.ThiCong;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.Activity.LapDat.ThiCong.CapNhatChiTietSauThiCongActivity;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.LapDat.ThiCongClient;
import com.elnoro.admin.Quawaco.utils.Parameters;

import org.json.JSONObject;

public class UpdateChiTietSauThiCongAsyncTask extends AsyncTask<String, Integer, String> {
    ProgressDialog progressDialog;
    Context con;
    /**
     * Starts empty and ends up holding either the server's Data message or the exception text,
     * whichever doInBackground reached last.
     */
    String error = "";
    public UpdateChiTietSauThiCongAsyncTask(Context _con) { con = _con; }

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
        // The sixteen arguments must be passed in exactly this order, maddk first and ngayhhkd
        // last; passing fewer than sixteen throws inside the try and ends in the error dialog.
        try {
            String maddk = params[0];
            String manv = params[1];
            String kichco = params[2];
            String ghichu = params[3];
            String madh = params[4];
            String maldh = params[5];
            String chisolap = params[6];
            String daikt = params[7];
            String ngayht = params[8];
            String macadp = params[9];
            String maptdo = params[10];
            String mansx = params[11];
            String qnq3 = params[12];
            String dodaild = params[13];
            String namsx = params[14];
            String ngayhhkd = params[15];

            JSONObject jsonObj = ThiCongClient.PostCapNhatChiTietSauThiCong(con, maddk, manv, kichco, ghichu, madh, maldh, chisolap, daikt, ngayht
                    , macadp, maptdo, mansx, qnq3, dodaild, namsx, ngayhhkd);
            String status = jsonObj.getString("Status");
            if(status != "true")
            {
                error = jsonObj.getString("Data");
            }else{
                error = jsonObj.getString("Data");
            }
            // The raw Status string is returned, so onPostExecute treats only an exact lower-case
            // "true" as success; "True" would show the error dialog with the Data text.
            return status;
        }catch ( Exception e){
            error = e.toString();
        }
        // This is reached only on an exception. Returning "" instead of null lets result.equals
        // run, and the error dialog shows the exception text.
        return "";
    }

    @Override
    public void onProgressUpdate(Integer... values) {
    }

    @Override
    public void onPostExecute(String result) {
        progressDialog.dismiss();

        if(result.equals("true")){
            new Showdialogue(con, "Thông báo", "Cập nhật chi tiết sau thi công thành công"
                    , Parameters.SUCCESS, CapNhatChiTietSauThiCongActivity.class);
        }else {
            new Showdialogue(con, "Thông báo", error, Parameters.ERROR);
        }

        super.onPostExecute(result);
    }
}
