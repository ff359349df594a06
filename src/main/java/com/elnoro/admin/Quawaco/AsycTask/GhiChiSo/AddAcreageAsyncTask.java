/*
 * Sends one usage-area record to the server through GhiChiSoPostClient on a worker thread, with a
 * progress dialog during the request and a toast giving the result. When the background step ends,
 * an UpdateInfoCusUse host reloads its area data.
 */
package com.elnoro.admin.Quawaco.AsycTask.GhiChiSo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.Activity.GhiChiSo.UpdateInfoCusUse;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.GhiChiSo.GhiChiSoPostClient;
import com.elnoro.admin.Quawaco.utils.CustomToast;

import org.json.JSONException;
import org.json.JSONObject;

public class AddAcreageAsyncTask extends AsyncTask<String,Void,Void> {

    private Context context;
    ProgressDialog progress;
    public AddAcreageAsyncTask(Context _con){
        this.context=_con;
    }

    @Override
    protected void onPreExecute() {
        // This runs on the UI thread before doInBackground, so the dialog exists by the time the
        // background code dismisses it.
        progress= ProgressDialog.show(context, "", "Đang cập nhật...");
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // The reload runs whatever the server answered, failure included.
        if(context instanceof UpdateInfoCusUse){
            ((UpdateInfoCusUse) context).LoadDataAcreage();
        }
    }

    @Override
    protected Void doInBackground(String... args) {
        // Callers must pass four strings in this order: idkh, malnd, acreage, manv. Passing fewer
        // throws ArrayIndexOutOfBoundsException on the worker thread.
        String idkh = args[0];
        String malnd = args[1];
        String acreage = args[2];
        String manv = args[3];

        JSONObject object= GhiChiSoPostClient.PostAddAcreageInfoCusUse(context,idkh,malnd,acreage,manv);
        try {
            // Only the exact string "true" under Status counts as success, and any other value
            // takes the error branch.
            if("true".equals(object.getString("Status"))){
                progress.dismiss();
                ((Activity)context).runOnUiThread(new Runnable() {
                    public void run() {
                        CustomToast.makeText(context, "Thêm diện tích sử dụng thành công ",CustomToast.LONG, CustomToast.SUCCESS, true).show();
                    }
                });
            }
            else {
                progress.dismiss();
                ((Activity)context).runOnUiThread(new Runnable() {
                    public void run() {
                        CustomToast.makeText(context, "Cập nhật diện tích sử dụng bị lỗi ",CustomToast.LONG, CustomToast.ERROR, true).show();
                    }
                });
            }
        } catch (JSONException e) {
            // A reply without Status lands here and shows the same error toast as a non-true
            // Status.
            e.printStackTrace();
            progress.dismiss();
            ((Activity)context).runOnUiThread(new Runnable() {
                public void run() {
                    CustomToast.makeText(context, "Cập nhật diện tích sử dụng bị lỗi ",CustomToast.LONG, CustomToast.ERROR, true).show();
                }
            });
        }
        return  null;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        progress.dismiss();
    }
}
