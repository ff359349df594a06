/*
 * Asks the server to create a new reading round for one route meter, stores any returned readings
 * the local database does not yet hold, and then reloads the route list. The background step
 * builds a request path from the month, year, meter code and round. It returns the server's MSG
 * text, or a connectivity or parse message when a JSONException occurs. onPostExecute treats an
 * empty string as success: it shows a toast and starts GetListDataDHTuyenForMaTuyen with the meter
 * code kept in madht. Any other text is shown in an error dialog.
 */
package com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.DHTuyen;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.DHTuyen.JsonWaterMeterReadDHTuyenToObject;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.ReadJson;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.Tuyen.GhiChiSoDHTuyenDTO;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.DHTuyen.GhiChiSoDHTuyenDao;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;
import com.elnoro.admin.Quawaco.utils.CustomToast;
import com.elnoro.admin.Quawaco.utils.Parameters;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateReadWater_dht_tuyenAsyncTask extends AsyncTask<String, Void, String> {
    Context con;

    public CreateReadWater_dht_tuyenAsyncTask(Context _con) {
        con = _con;
    }

    ProgressDialog progress;

    /**
     * Set in doInBackground and read in onPostExecute, so the follow-up reload uses the same meter
     * code this task sent.
     */
    String madht;

    @Override
    protected void onPreExecute() {
        progress = ProgressDialog.show(con, "", "Đang tạo đợt ghi...");
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        // params must hold four entries in this order: meter code, month, year, round; fewer
        // entries throw ArrayIndexOutOfBoundsException.
        madht = params[0];
        String thang = params[1];
        String nam = params[2];
        String dot = params[3];
        // The request path is CreateReadWaterTuyen/{thang}/{nam}/{madht}/{dot}, appended to the
        // base address in LoginModel._url.
        JSONObject jsonObj = ReadJson.readJsonFromUrl(con, LoginModel._url + "CreateReadWaterTuyen/" + thang + "/" + nam + "/" + madht + "/" + dot);
        try {
            String s = jsonObj.getString("Status");
            String msg = jsonObj.getString("MSG");
            // Status is lowercased before the comparison, so "True" also counts; MSG is returned
            // even when Status is not true, so the caller still sees the server's text.
            if (s.toLowerCase().equals("true")) {
                JSONArray dpArray = jsonObj.getJSONArray("Data");
                ArrayList<GhiChiSoDHTuyenDTO> arr = JsonWaterMeterReadDHTuyenToObject.GetJsonDataMeterReadGhiChiSoTuyenToListObject(con, dpArray);
                for (int i = 0; i < arr.size(); i++) {
                    GhiChiSoDHTuyenDTO obj = arr.get(i);
                    // Rows whose makey is already stored locally are skipped, so creating a round
                    // again neither duplicates nor overwrites local readings.
                    if (new GhiChiSoDHTuyenDao(con).Get(obj.getMakey()) == null) {
                        new GhiChiSoDHTuyenDao(con).addGhiChiSoDHTuyen(obj);
                    }
                }
            }
            return msg;

        } catch (JSONException e) {
            // When the reply cannot be parsed, a non-empty result from isConecctedToInternet is
            // returned in preference to the exception text.
            String check = ConvertUtil.isConecctedToInternet();
            if (!check.equals("")) {
                return check;
            } else {
                return e.toString();
            }
        }

    }

    @Override
    protected void onPostExecute(String result) {
        progress.dismiss();
        // Success depends only on MSG being empty; a reply with Status true and a non-empty MSG
        // shows the error dialog, and no reload is started.
        if(!result.equals("")){
            new Showdialogue(con, "Thông báo", result, Parameters.ERROR);
        }else{
            // Refresh data
            CustomToast.makeText(con, "Khởi tạo đợt ghi mới thành công", CustomToast.LONG, CustomToast.SUCCESS, true).show();
            new GetListDataDHTuyenForMaTuyen(con).execute(madht);
        }
        super.onPostExecute(result);
    }


}
