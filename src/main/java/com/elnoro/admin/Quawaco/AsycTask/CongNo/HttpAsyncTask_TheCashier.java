/*
 * Fetches the payment record for one bill from the URL passed in params[0]. It shows the
 * collector, payment time and payment method of the first record in an info dialog. When Status is
 * not true it shows a "not yet paid" dialog, and when parsing fails an error dialog. The dialogs
 * are posted to the UI thread from doInBackground, and onPostExecute only dismisses the spinner.
 * setCon must be called before execute, because onPreExecute builds the ProgressDialog from con.
 */
package com.elnoro.admin.Quawaco.AsycTask.CongNo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.Activity.Common.Showdialogueinfopayment;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.ReadJson;
import com.elnoro.admin.Quawaco.utils.Parameters;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpAsyncTask_TheCashier extends AsyncTask<String, Void, Void> {

    Context con;
    ProgressDialog progressDialog;
    /**
     * Holds the Data array of the last successful response.
     */
    JSONArray dpArray = null;
    public Context getCon() {
        return con;
    }

    public void setCon(Context con) {
        this.con = con;
    }



    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(con);
        progressDialog.setMessage("Đang xử lý.... ");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.show();
    }
    @Override
    protected Void doInBackground(String... params) {
        String url = params[0];

        //response
        JSONObject jsonObj = ReadJson.readJsonFromUrl(con, url);

            try {
               String nvthu ="";
                String time_payment = "";
                // Defaults shown when Data is empty: empty collector and time, and the method
                // "TM/CK".
                String httt = "TM/CK";
                 // The match is exact and case-sensitive, so "True" leads to the "not yet paid"
                 // dialog.
                 if("true".equals(jsonObj.getString("Status"))){

                     dpArray = jsonObj.getJSONArray("Data");
                     JSONObject oneDp;

                     // only the first payment record is shown
                     if (dpArray.length() > 0) {
                         oneDp = dpArray.getJSONObject(0);
                         // The value is discarded, but a missing IDKH throws and leads to the
                         // error dialog.
                         oneDp.getString("IDKH");
                         nvthu = oneDp.getString("MANVTHU");
                         time_payment = oneDp.getString("NGAYTHU");
                         httt = oneDp.getString("MAHTTT");

                     }

                     // Final copies are needed because the anonymous Runnable can only capture
                     // final or effectively final locals, and the three variables above are
                     // reassigned.
                     final String finalNvthu = nvthu;
                     final String finalTime_payment = time_payment;
                     final String finalHttt = httt;
                     ((Activity)con).runOnUiThread(new Runnable() {
                         @Override
                         public void run() {
                            new Showdialogueinfopayment(con,"Thông báo", finalNvthu, finalTime_payment,finalHttt,Parameters.SUCCESS);
                         }
                     });
                }
                else{
                     ((Activity)con).runOnUiThread(new Runnable() {
                         @Override
                         public void run() {
                            new Showdialogue(con,"Thông báo","Hóa đơn này chưa có thanh toán",Parameters.SUCCESS);
                         }
                     });
                 }

            }catch (JSONException e) {
                // Only JSONException is caught here.
                e.printStackTrace();
                ((Activity)con).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new Showdialogue(con,"Thông báo","Không đọc được dữ liệu thanh toán",Parameters.ERROR);
                    }
                });
            }
        return null;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        progressDialog.setMessage("Downloading.... ");
    }

    @Override
    protected void onPostExecute(Void result) {
        progressDialog.dismiss();
        super.onPostExecute(result);
    }
}
