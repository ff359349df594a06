/*
 * Posts one customer's phone number together with the logged-in user name. On success it writes
 * the number to the local debt data through CongNoDao.UpdateTelephone. The single argument packs
 * three values joined by '-': customer id, phone number and local key. The context set by setCon
 * must be an Activity, because result toasts are posted through runOnUiThread from the worker
 * thread.
 */
package com.elnoro.admin.Quawaco.AsycTask.GhiChiSo;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.AsycTask.Http.Net.CongNo.CongNoPostClient;
import com.elnoro.admin.Quawaco.Dao.CongNo.CongNoDao;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.CustomToast;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateinforCusAsyncTask extends AsyncTask<String, Void, Void> {

    Context con;

    public Context getCon() {
        return con;
    }

    public void setCon(Context _con) {
        this.con = _con;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }

    @Override
    protected Void doInBackground(String... params) {
        // "A-123-K7" gives idkh "A", sdt "123" and makey "K7"; a value containing '-' shifts the
        // parts, and fewer than three parts throws ArrayIndexOutOfBoundsException.
        String[] strSplit = params[0].split("-");
        String idkh = strSplit[0];
        String sdt = strSplit[1];
        String makey = strSplit[2];
        JSONObject obj = null;
        // The customer id goes to the server, while makey is used only for the local update below.
        obj = CongNoPostClient.PostUpdateinforCus(con, idkh, sdt, LoginModel.getUsername(con));
        try {
            // Only the exact string "true" counts as success; any other status shows the failure
            // toast and changes nothing locally.
            if ("true".equals(obj.getString("Status"))) {
                long l = new CongNoDao(con).UpdateTelephone(makey, sdt);
                // The success toast needs a local result above zero, so an accepted post with no
                // matching local key shows no toast at all.
                if(l >0){
                    (((Activity) con)).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CustomToast.makeText(con,
                                    "Cập nhật thông tin  thành công",
                                    CustomToast.LONG, CustomToast.SUCCESS,
                                    true).show();
                        }
                    });
                }

            }else{
                (((Activity) con)).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomToast.makeText(con,
                                "Cập nhật thông tin không thành công",
                                CustomToast.LONG, CustomToast.ERROR,
                                true).show();
                    }
                });
            }
        } catch (JSONException e) {
            // A malformed reply is only logged, and no toast is shown.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Void... progress) {
        super.onProgressUpdate();
    }
}
