/*
 * Deletes one usage-capacity record on the server through GhiChiSoPostClient from a worker thread,
 * with a progress dialog during the request and a toast for the result. Once the worker returns,
 * an UpdateInfoCusUse host reloads its capacity list before super.onPostExecute runs.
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

public class DeleteCapacityAsyncTask extends AsyncTask<String,Void,Void> {
    private Context context;
    ProgressDialog progress;
    public DeleteCapacityAsyncTask(Context _con){
        this.context=_con;
    }

    @Override
    protected void onPreExecute() {
        progress= ProgressDialog.show(context, "", "Đang cập nhật...");
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // This runs after doInBackground whether or not the delete succeeded, so the list is
        // refreshed in both cases.
        if(context instanceof UpdateInfoCusUse){
            ((UpdateInfoCusUse) context).LoadDataCapacity();
        }
        super.onPostExecute(aVoid);
    }

    @Override
    protected Void doInBackground(String... args) {
        // Expects three strings in the order idkh, LuuTruid, manv, all passed unchanged to
        // PostDeletedCapacityInfoCusUse.
        String idkh = args[0];
        String LuuTruid = args[1];
        String manv = args[2];

        JSONObject object= GhiChiSoPostClient.PostDeletedCapacityInfoCusUse(context,idkh,LuuTruid,manv);
        try {
            // Comparing from the literal means only a Status of exactly "true" counts as success.
            if("true".equals(object.getString("Status"))){
                progress.dismiss();
                ((Activity)context).runOnUiThread(new Runnable() {
                    public void run() {
                        CustomToast.makeText(context, "Xóa dung tích sử dụng thành công ",CustomToast.LONG, CustomToast.SUCCESS, true).show();
                    }
                });
            }
            else {
                progress.dismiss();
                ((Activity)context).runOnUiThread(new Runnable() {
                    public void run() {
                        CustomToast.makeText(context, "Xóa  dung tích sử dụng bị lỗi ",CustomToast.LONG, CustomToast.ERROR, true).show();
                    }
                });
            }
        } catch (JSONException e) {
            // A reply without Status falls here and is reported as a failed delete.
            e.printStackTrace();
            progress.dismiss();
            ((Activity)context).runOnUiThread(new Runnable() {
                public void run() {
                    CustomToast.makeText(context, "Xóa  dung tích sử dụng bị lỗi ",CustomToast.LONG, CustomToast.ERROR, true).show();
                }
            });
        }
        return  null;
    }

    @Override
    protected void onProgressUpdate(Void... value) {
        progress.dismiss();
    }
}
