/*
 * Pulls cancelled payment records for a month, year, staff code and serial from
 * CongNoPostClient.DatasynchronizationCancel and applies them to local debt records in the
 * background. For each row whose id exists in CongNoDao, UpdateSendPayingCancel is called with the
 * payment method and collector, and the customer's remaining debt is recomputed when that call
 * changed something. After the loop, TuyenThuDao refreshes route payment data for the session's
 * month and year, not the ones passed in; the UI callbacks do nothing.
 */
package com.elnoro.admin.Quawaco.AsycTask.CongNo;

import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.AsycTask.Http.Net.CongNo.CongNoPostClient;
import com.elnoro.admin.Quawaco.Dao.CongNo.CongNoDao;
import com.elnoro.admin.Quawaco.Dao.CongNo.TuyenThuDao;
import com.elnoro.admin.Quawaco.Session.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpAsyncTask_AutoDatasynchronizationCancel extends AsyncTask<String, Void, Void> {
    Context con;

    public HttpAsyncTask_AutoDatasynchronizationCancel(Context con) {
        this.con = con;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(String... params) {
        String IDKH = "IDKH";
        // Expects four params in this order: month, year, staff code, serial.
        String thang = params[0];
        String nam = params[1];
        String manv = params[2];
        String seri = params[3];
        JSONObject result = CongNoPostClient.DatasynchronizationCancel(thang, nam, manv, seri);
        try {
            JSONArray dpArray = result.getJSONArray("Data");
            for (int i = 0; i < dpArray.length(); i++) {
                // The session flag is read before each row, so setting it while the task runs
                // stops at the next row; the route refresh after the loop still runs.
                Boolean isDowload = Session.getisDowload_CongNo_Session(con);
                if (isDowload == true) {
                    break;
                }
                JSONObject jsonObj = dpArray.getJSONObject(i);
                //công nợ
                String thang_cn = jsonObj.getString("THANG");
                String nam_cn = jsonObj.getString("NAM");
                // The local debt id joins IDKH, month and year with no separator, e.g. "A7", "3"
                // and "9" give "A739".
                String id_cn = jsonObj.getString(IDKH)+thang_cn+nam_cn;
                String IDKHS = jsonObj.getString(IDKH);
                // These reads keep no value but throw JSONException when IDKH or LOCKCN is
                // missing, which, like any missing key in the row, leaves the loop through the
                // outer catch and skips the route refresh.
                jsonObj.getString(IDKH);
                jsonObj.getInt("LOCKCN");
                //nop tien
                String mahttt = jsonObj.getString("MAHTTT");
                String TTVIEN_TT = jsonObj.getString("MANVTHU");
                int value_cn = -1;
                // A failure in the DAO calls skips only this row and its publishProgress, and
                // nothing is logged.
                try {

                    if (new CongNoDao(con).CheckExist(id_cn)) {
                        value_cn = new CongNoDao(con).UpdateSendPayingCancel(id_cn, mahttt, TTVIEN_TT);
                        if (value_cn > 0) {
                            //update so tong no trong bang khach hang luon
                            new CongNoDao(con).UpdateNoTonOnce(con, IDKHS);
                        }
                    }
                } catch (Exception e) {
                    continue;
                }
                publishProgress();
            }
            new TuyenThuDao(con).GetListUpdatePaymentTuyenThu(Session.getThang(con), Session.getNam(con));

            return null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
    }
}
