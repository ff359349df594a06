/*
 * Sends a customer's payment note for the session month and year to the server. On success, the
 * note is saved locally under the key the server returns and a success toast is shown; otherwise a
 * failure toast appears. setContext must be given an Activity before execute, because onPreExecute
 * uses it for the dialog and doInBackground casts it. The spinner is dismissed inside
 * doInBackground in every branch, since onPostExecute does nothing.
 */
package com.elnoro.admin.Quawaco.AsycTask.CongNo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.AsycTask.Http.Net.CongNo.CongNoPostClient;
import com.elnoro.admin.Quawaco.Dao.CongNo.CongNoDao;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.utils.CustomToast;

import org.json.JSONException;
import org.json.JSONObject;

public class SendNotePaymentAsyncTask extends AsyncTask<String, Void, Void> {
    /**
     * Set through setContext, and it must be an Activity for the runOnUiThread casts.
     */
    private Context context;
    ProgressDialog progress;

    public Context getContext() {
        return context;
    }

    public void setContext(Context _context) {
        this.context = _context;
    }

    @Override
    protected void onPreExecute() {
        progress = ProgressDialog.show(context, "", "Đang cập nhật...");
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }

    @Override
    protected Void doInBackground(String... args) {
        // The caller passes exactly two arguments: the customer id first and the note second.
        String idkh = args[0];
        String ghichu = args[1];
        JSONObject jsonObj = CongNoPostClient.PostUpdateGhichuCN(context, idkh, ghichu, Session.getThang(context), Session.getNam(context));
        try {
            String status = jsonObj.getString("Status");
            if ("true".equals(status)) {
                // On success, Data holds the key of the local record that gets the note.
                String makey = jsonObj.getString("Data");
                new CongNoDao(context).UpdateSendGhichu(makey, ghichu);
                // The spinner is closed before the toast so the toast is not hidden behind it.
                progress.dismiss();
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomToast.makeText(context, "Cập nhật ghi chú thành công", CustomToast.LONG, CustomToast.SUCCESS, true).show();
                    }
                });
            } else {
                progress.dismiss();
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomToast.makeText(context, "Cập nhật ghi chú không thành công", CustomToast.LONG, CustomToast.ERROR, true).show();
                    }
                });
            }
        } catch (Exception e) {
            // A bad reply, or a local note update that fails, both show the failure toast.
            e.printStackTrace();
            progress.dismiss();
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CustomToast.makeText(context, "Cập nhật ghi chú không thành công", CustomToast.LONG, CustomToast.ERROR, true).show();
                }
            });
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Void... voids) {

    }
}
