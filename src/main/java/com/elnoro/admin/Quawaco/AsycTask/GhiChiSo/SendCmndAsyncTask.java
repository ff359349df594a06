/*
 * Sends a new cmnd for one IDKH, together with the session's Thang and Nam, through
 * GhiChiSoPostClient.PostUpdateCmnd while a progress dialog is shown. Once the server confirms,
 * GhiChiSoDao.UpdateSendCmnd saves it locally and a toast reports the outcome. setContext must be
 * called before execute, and the context must be an Activity because the toasts are posted through
 * runOnUiThread. Each of the three outcome branches in doInBackground dismisses the dialog itself.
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

public class SendCmndAsyncTask extends AsyncTask<String, Void, Void> {
    /**
     * Must be an Activity, because doInBackground casts it to one to reach the UI thread.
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
    protected void onPreExecute()
    {
        progress = ProgressDialog.show(context, "", "Đang cập nhật...");
        super.onPreExecute();

    }

    @Override
    protected void onPostExecute(Void aVoid) {

        // The dialog has already been dismissed in doInBackground, so nothing is left to do here.
        super.onPostExecute(aVoid);
    }

    @Override
    protected Void doInBackground(String... args) {
        // args[0] is the IDKH and args[1] is the cmnd; both must be present.
        String idkh=args[0];
        String cmnd=args[1];

            JSONObject jsonObj = GhiChiSoPostClient.PostUpdateCmnd(context,
                    idkh,
                    cmnd,
                    Session.getThang(context),
                    Session.getNam(context));
            // Success, a Status other than "true", and a JSONException each dismiss the dialog and
            // post a toast to the UI thread.
            try {
                if ("true".equals(jsonObj.getString("Status"))) {
                    String makey = jsonObj.getString("Data");

                    GhiChiSoDao ghichisodao = new GhiChiSoDao(context);
                    // The local row is updated only after the server confirms. It is keyed by the
                    // server's Data value rather than the IDKH that was passed in.
                    ghichisodao.UpdateSendCmnd(makey,cmnd);

                    progress.dismiss();

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            CustomToast.makeText(context,"Cập nhật số Chứng minh nhân thành công ", CustomToast.LONG, CustomToast.SUCCESS, true).show();

                        }
                    });
                }
                else {

                    progress.dismiss();
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            CustomToast.makeText(context,"Cập nhật số Chứng minh nhân không thành công ", CustomToast.LONG, CustomToast.ERROR, true).show();

                        }
                    });
                }

            } catch (JSONException e) {
                // A reply without Status or Data lands here, and the failure toast is shown.
                e.printStackTrace();
                progress.dismiss();
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        CustomToast.makeText(context,"Cập nhật số Chứng minh nhân không thành công ", CustomToast.LONG, CustomToast.ERROR, true).show();

                    }
                });
            }



        return null;
    }


    @Override
    protected void onProgressUpdate(Void... progress) {
    }
}
