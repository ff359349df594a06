/*
 * Sends the month, year, staff code and serial to the server and walks the returned "Data" array.
 * For each record already stored locally, it writes the new payment method and collecting staff.
 * When that changed a row, it recomputes the customer's outstanding balance. After the loop, it
 * refreshes payment figures for the route list of the session's month and year. A horizontal
 * progress dialog counts the records, driven by the stt field.
 */
package com.elnoro.admin.Quawaco.AsycTask.CongNo;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.AsycTask.Http.Net.CongNo.CongNoPostClient;
import com.elnoro.admin.Quawaco.Dao.CongNo.CongNoDao;
import com.elnoro.admin.Quawaco.Dao.CongNo.TuyenThuDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpAsyncTask_Datasynchronization extends AsyncTask<String, Void, Void> {
    Context con;
    ProgressDialog progressDialog;
    /**
     * The 1-based number of the record in progress. It is written on the background thread and
     * read by onProgressUpdate.
     */
    int stt = 0;

    public Context getCon() {
        return con;
    }

    public void setCon(Context _con) {
        con = _con;
    }

    public HttpAsyncTask_Datasynchronization(Context _con) {
        con = _con;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(con);
        progressDialog.setMessage("Dữ liệu đang đồng bộ .... ");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressDrawable(con.getResources().getDrawable(R.drawable.progessbar));
        progressDialog.setProgress(0);
        progressDialog.show();

    }

    @Override
    protected Void doInBackground(String... params) {
        // params needs four strings in this order (month, year, staff code, serial); with fewer,
        // indexing throws.
        String thang = params[0];
        String nam = params[1];
        String manv = params[2];
        String serial = params[3];
        // đồng bộ trạng thái thanh toán của hóa đơn
        JSONObject object = CongNoPostClient.PosDatasynchronization(thang, nam, manv, serial);
        try {
            JSONArray dpArray = object.getJSONArray("Data");
            progressDialog.setProgress(1);
            progressDialog.setMax(dpArray.length());
            for (int i = 0; i < dpArray.length(); i++) {
                stt = i + 1;
                JSONObject oneDp = dpArray.getJSONObject(i);

                String thangdb = oneDp.getString("THANG");
                String namdb = oneDp.getString("NAM");
                // The local key is IDKH, THANG and NAM joined without a separator, so "K01", "3"
                // and "24" give "K01324", and CheckExist looks the bill up by it.
                String makey = oneDp.getString("IDKH") + thangdb + namdb;
                String idkh = oneDp.getString("IDKH");
                // The values are discarded, but a missing key, or a LOCKCN that is not an integer,
                // throws JSONException. That ends the loop and skips the route refresh.
                oneDp.getString("IDKH");
                oneDp.getInt("LOCKCN");
                String mahttt = oneDp.getString("MAHTTT");
                String manvthu = oneDp.getString("MANVTHU");
                if (new CongNoDao(con).CheckExist(makey)) {
                    int result = new CongNoDao(con).UpdateSendPayingBank(makey, mahttt, manvthu);
                    // The balance is recomputed only when the update reports more than zero
                    // changed rows.
                    if (result > 0)
                        new CongNoDao(con).UpdateNoTonOnce(con, idkh);
                }

                publishProgress();
            }
            // Uses the session's month and year, not the thang and nam parameters.
            new TuyenThuDao(con).GetListUpdatePaymentTuyenThu(Session.getThang(con), Session.getNam(con));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        progressDialog.setMessage("Downloading.... ");
        progressDialog.setProgress(stt);
    }

    @Override
    protected void onPostExecute(Void result) {
        progressDialog.dismiss();
        super.onPostExecute(result);
    }
}
