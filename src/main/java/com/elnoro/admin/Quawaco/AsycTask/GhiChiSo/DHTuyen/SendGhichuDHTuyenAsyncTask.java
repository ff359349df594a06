/*
 * Sends an edited note for one route meter to the server and reports the outcome with a toast.
 * args holds the meter code, the note, the reading count (solanghi) and the round (dot), in that
 * order, and Session supplies the month and year. If Status is "true", the note is stored locally
 * under the key returned in Data. The context has no constructor and must be set through
 * setContext before execute, and it must be an Activity because the toasts are posted through
 * runOnUiThread. The progress dialog is dismissed inside doInBackground on every path, not in
 * onPostExecute.
 */
package com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.DHTuyen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.AsycTask.Http.Net.GhiChiSo.DHTuyen.GhiChiSoDHTuyenPostClient;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.DHTuyen.GhiChiSoDHTuyenDao;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.utils.CustomToast;

import org.json.JSONException;
import org.json.JSONObject;

public class SendGhichuDHTuyenAsyncTask extends AsyncTask<String, Void, Void> {
    ProgressDialog progress;
    private Context context;

    public Context getContext() {
        return context;
    }

    /**
     * Must be called before execute, because onPreExecute shows the dialog on this context.
     */
    public void setContext( Context _context) {
        this.context =_context;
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
    protected void onProgressUpdate(Void ... progress) {
    }

    @Override
    protected Void doInBackground(String ... args) {
        String madht = args[0];
        String ghichu = args[1];
        String solanghi = args[2];
        String dot = args[3];
        JSONObject jsonObj = GhiChiSoDHTuyenPostClient.PostUpdateGhichuDHTuyen(context,madht,ghichu, Session.getThang(context), Session.getNam(context), solanghi, dot);
        try {

            if (jsonObj.getString("Status").equals("true")) {
                String makey = jsonObj.getString("Data");
                GhiChiSoDHTuyenDao ghiChiSoDHTuyenDao = new GhiChiSoDHTuyenDao(context);
                ghiChiSoDHTuyenDao.UpdateSendGhichuDHTuyen(makey, ghichu);
                progress.dismiss();
                ((Activity)context).runOnUiThread(new Runnable() {
                    public void run() {
                        CustomToast.makeText(context, "Cập nhật ghi chú thành công", CustomToast.LONG, CustomToast.SUCCESS, true).show();
                    }
                });
            } else {
                // A reply whose Status is not "true" leaves the local note unchanged.
                progress.dismiss();
                ((Activity)context).runOnUiThread(new Runnable() {
                    public void run() {
                        CustomToast.makeText(context, "Cập nhật ghi chú không thành công", CustomToast.LONG, CustomToast.ERROR, true).show();
                    }
                });
            }
        } catch (JSONException e) {
            progress.dismiss();
            e.printStackTrace();
            return null;
        }
       return null;
    }
}
