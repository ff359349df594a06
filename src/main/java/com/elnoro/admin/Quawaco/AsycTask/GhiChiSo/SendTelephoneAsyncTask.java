/*
 * Posts one customer's two phone numbers for the session month and year. On success it stores them
 * locally through UpdateSendTelephone under the key the server returns in Data. execute takes
 * three strings in order: customer id, first number and second number. The context set by
 * setContext must be an Activity, because onPreExecute shows a progress dialog on it and
 * doInBackground casts it to show toasts through runOnUiThread. The dialog is dismissed in each
 * handled outcome: success, rejection or a malformed reply.
 */
package com.elnoro.admin.Quawaco.AsycTask.GhiChiSo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.AsycTask.Http.Net.GhiChiSo.GhiChiSoPostClient;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.GhiChiSoDao;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.utils.CustomToast;

import org.json.JSONException;
import org.json.JSONObject;

public class SendTelephoneAsyncTask extends AsyncTask<String, Void, Void> {

    private Context context;

    public Context getContext() {
        return context;
    }

    public void setContext(Context _context) {
        this.context = _context;
    }

    /**
     * This dialog is created in onPreExecute and dismissed inside doInBackground in each branch.
     */
    ProgressDialog progress;

    @Override
    protected void onPreExecute() {
        progress =ProgressDialog.show(context,"","Đang cập nhật...");
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }

    @Override
    protected Void doInBackground(String... params) {
        // With fewer than three parameters, this throws ArrayIndexOutOfBoundsException before any
        // post is made.
        String idkh = params[0];
        String sdt = params[1];
        String sdt2 = params[2];
        JSONObject obj = null;
        obj = GhiChiSoPostClient.PostUpdateTelephone(context, idkh, sdt,
                sdt2, Session.getThang(context), Session.getNam(context));
        try {
            // Only the exact string "true" counts as success; any other Status shows the failure
            // toast and leaves local data unchanged.
            if ("true".equals(obj.getString("Status"))) {
                String makey = obj.getString("Data");
                // The numbers are stored under the key the server returned, not under the idkh
                // argument.
                new GhiChiSoDao(context).UpdateSendTelephone(makey, sdt, sdt2);
                progress.dismiss();
                (((Activity) context)).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomToast.makeText(context,
                                "Cập nhật số điện thoại thành công",
                                CustomToast.LONG, CustomToast.SUCCESS,
                                true).show();
                    }
                });
            } else {
                progress.dismiss();
                (((Activity) context)).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomToast.makeText(context,
                                "Cập nhật số điện thoại không thành công",
                                CustomToast.LONG, CustomToast.ERROR,
                                true).show();
                    }
                });
            }
        } catch (JSONException e) {
            // A malformed reply closes the dialog but shows no toast, so the user gets no result
            // message.
            progress.dismiss();
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Void... progress) {
    }
}
