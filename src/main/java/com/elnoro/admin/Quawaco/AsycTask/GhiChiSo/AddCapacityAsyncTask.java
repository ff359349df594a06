/*
 * Posts a usage-capacity record through GhiChiSoPostClient on a worker thread, with a progress
 * dialog during the wait and a toast reporting the result. When the background step finishes, an
 * UpdateInfoCusUse host reloads its capacity list, whether the post succeeded or failed.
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

public class AddCapacityAsyncTask extends AsyncTask<String ,Void,Void> {

    private Context context;
    ProgressDialog progress;
    public AddCapacityAsyncTask(Context _con){
        this.context=_con;
    }

    @Override
    protected void onPreExecute() {
        // The dialog is created before the worker starts, so every dismiss call in doInBackground
        // finds it already set.
        progress= ProgressDialog.show(context, "", "Đang cập nhật...");
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Hosts other than UpdateInfoCusUse get no reload, and only the toast reports the result.
        if(context instanceof UpdateInfoCusUse){
            ((UpdateInfoCusUse) context).LoadDataCapacity();
        }
    }

    @Override
    protected Void doInBackground(String... args) {
        // The argument order is idkh, maptlt, capacity, manv, and all four go unchanged to the
        // post call.
        String idkh = args[0];
        String maptlt = args[1];
        String capacity = args[2];
        String manv = args[3];

        JSONObject object= GhiChiSoPostClient.PostAddCapacityInfoCusUse(context,idkh,maptlt,capacity,manv);
        try {
            // Status must equal the string "true". Anything else, such as "false", shows the error
            // toast.
            if("true".equals(object.getString("Status"))){
                progress.dismiss();
                ((Activity)context).runOnUiThread(new Runnable() {
                    public void run() {
                        CustomToast.makeText(context, "Thêm dung tích sử dụng thành công ",CustomToast.LONG, CustomToast.SUCCESS, true).show();
                    }
                });
            }
            else {
                progress.dismiss();
                ((Activity)context).runOnUiThread(new Runnable() {
                    public void run() {
                        CustomToast.makeText(context, "Cập nhật dung tích sử dụng bị lỗi ",CustomToast.LONG, CustomToast.ERROR, true).show();
                    }
                });
            }
        } catch (JSONException e) {
            // A missing Status key is treated the same as a rejected update.
            e.printStackTrace();
            progress.dismiss();
            ((Activity)context).runOnUiThread(new Runnable() {
                public void run() {
                    CustomToast.makeText(context, "Cập nhật dung tích sử dụng bị lỗi ",CustomToast.LONG, CustomToast.ERROR, true).show();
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
