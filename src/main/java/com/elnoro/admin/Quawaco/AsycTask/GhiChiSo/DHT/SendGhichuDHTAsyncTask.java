/*
 * Posts a note for one total meter, using the session month and year, to the server. On a "true"
 * Status it stores the note locally under the key the server returns. It shows a success or
 * failure toast on the UI thread in every case. There is no constructor, so setContext must be
 * called before execute, and the context must be an Activity. onPostExecute does nothing extra,
 * because each branch of doInBackground closes the dialog itself.
 */
package com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.DHT;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.AsycTask.Http.Net.GhiChiSo.DHT.GhiChiSoDHTPostClient;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.DHT.GhiChiSoDHTDao;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.utils.CustomToast;

import org.json.JSONException;
import org.json.JSONObject;

public class SendGhichuDHTAsyncTask extends  AsyncTask<String,Void,Void> {
    private Context context;
    ProgressDialog progress;
    public Context getContext() {
        return context;
    }
    /**
     * Must be called before execute. onPreExecute needs the context to show the dialog, and
     * doInBackground casts it to Activity.
     */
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
        String madht = args[0];
        String ghichu = args[1];
        String solanghi = args[2];
        String dot = args[3];
        JSONObject jsonObj = GhiChiSoDHTPostClient.PostUpdateGhichuDHT(context, madht, ghichu,
                Session.getThang(context), Session.getNam(context), solanghi, dot);
        try {
            if ("true".equals(jsonObj.getString("Status"))) {
                String makey = jsonObj.getString("Data");
                GhiChiSoDHTDao objs = new GhiChiSoDHTDao(context);
                // The local row is found by the server's returned key, so the note is stored only
                // after the server accepted it.
                objs.UpdateSendGhichuDHT(makey, ghichu);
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
        } catch (JSONException e) {
            // A response that cannot be read gives the same failure toast as a Status other than
            // "true".
            progress.dismiss();
            e.printStackTrace();
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CustomToast.makeText(context, "Cập nhật ghi chú không thành công", CustomToast.LONG, CustomToast.ERROR, true).show();
                }
            });

            return null;
        }
        return null;
    }

    protected void onProgressUpdate(Void... progress) {

    }
}
