/*
 * Downloads route meter readings from a full URL passed as params[0] and inserts each parsed row
 * into the local database, while a horizontal progress dialog counts the rows. Every row is passed
 * to addGhiChiSoDHTuyen, with no Status check and no lookup by makey. When it finishes, it
 * dismisses the dialog and asks a DanhDongHoTongTuyenActivity context to rebind its list.
 */
package com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.DHTuyen;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.Activity.GhiChiSo.DHTuyen.DanhDongHoTongTuyenActivity;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.DHTuyen.JsonWaterMeterReadDHTuyenToObject;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.ReadJson;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.Tuyen.GhiChiSoDHTuyenDTO;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.DHTuyen.GhiChiSoDHTuyenDao;
import com.elnoro.admin.Quawaco.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//    Get danh sach dong ho tong tuyen
public class HttpAsyncTask_DHTuyen extends AsyncTask<String, Void, Void> {
    ProgressDialog progressDialog;
    /**
     * Holds the count of rows handled plus one; onProgressUpdate copies it into the dialog.
     */
    int stepprogess;

    Context con;

    public HttpAsyncTask_DHTuyen(Context _con) {
        con = _con;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog = new ProgressDialog(con);
        progressDialog.setMessage("Downloading.... ");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setIndeterminate(false);
        // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
        progressDialog.setCancelable(false);
        progressDialog
                .setProgressDrawable(con.getResources().getDrawable(R.drawable.progessbar));
        progressDialog.setProgress(0);
        progressDialog.show();
    }

    @Override
    protected Void doInBackground(String... params) {
        String url = params[0];
        // Đọc json từ link gửi lên
        JSONObject object = ReadJson.readJsonFromUrl(con, url);
        // Chuyển từ đối tượng json sang list đối tượng khách hàng
        JSONArray dpArray;
        try {

            dpArray = object.getJSONArray("Data");
            progressDialog.setProgress(1);
            // Max is the JSON array length; stepprogess starts at 1 and rises once per row, so 20
            // rows give a max of 20 and a final count of 21.
            progressDialog.setMax(dpArray.length());
            stepprogess = 1;
            ArrayList<GhiChiSoDHTuyenDTO> arr = JsonWaterMeterReadDHTuyenToObject.GetJsonDataMeterReadGhiChiSoTuyenToListObject(con, dpArray);

            for (int i = 0; i < arr.size(); i++) {
                GhiChiSoDHTuyenDTO temp = arr.get(i);

                new GhiChiSoDHTuyenDao(con).addGhiChiSoDHTuyen(temp);
                stepprogess++;
                // Called with no values; onProgressUpdate reads the field stepprogess instead.
                publishProgress();
            }
        } catch (JSONException e) {
            // A missing Data array only prints the stack trace; the task still ends normally, so
            // the dialog is dismissed and the list is rebound.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        progressDialog.setProgress(stepprogess);
        progressDialog.setMessage("Downloading.... ");
    }

    @Override
    protected void onPostExecute(Void result) {
        progressDialog.dismiss();

        if (con instanceof DanhDongHoTongTuyenActivity)
            ((DanhDongHoTongTuyenActivity) con).BindataListView();
        super.onPostExecute(result);
    }
}
