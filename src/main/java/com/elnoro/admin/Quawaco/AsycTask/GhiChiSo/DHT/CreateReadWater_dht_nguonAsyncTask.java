/*
 * Asks the server to create a new reading period for one master meter, given as madht, month, year
 * and dot, and stores locally any returned readings that are not already saved. The server's MSG
 * is passed to onPostExecute, where non-empty text is shown as an error dialog and empty text
 * counts as success. On success a toast is shown and GetListDataDHTForMaDHT is started for the
 * same meter to reload its list.
 */
package com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.DHT;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.DHT.JsonWaterMeterReadDHTToObject;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.ReadJson;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.DHT.GhiChiSoDHTDTO;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.DHT.GhiChiSoDHTDao;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;
import com.elnoro.admin.Quawaco.utils.CustomToast;
import com.elnoro.admin.Quawaco.utils.Parameters;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateReadWater_dht_nguonAsyncTask extends AsyncTask<String, Void, String> {
    Context con;
    ProgressDialog progress;
    /**
     * Kept as a field so onPostExecute can pass the same meter code to the follow-up load.
     */
    String madht;

    public CreateReadWater_dht_nguonAsyncTask(Context _con) {
        con = _con;
    }

    @Override
    public void onPreExecute() {
        progress = ProgressDialog.show(con, "", "Đang tạo đợt ghi...");
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... args) {
        String check = "";
        // Expected argument order: meter code, month, year, dot; the call needs all four.
        madht = args[0];
        String thang = args[1];
        String nam = args[2];
        String dot = args[3];
        // Path segments go month, year, meter code, dot, e.g. thang 3, nam 24, madht "X", dot 1
        // gives "CreateReadWaterNguon/3/24/X/1".
        JSONObject jsonObj = ReadJson.readJsonFromUrl(con, LoginModel._url + "CreateReadWaterNguon/" + thang + "/" + nam + "/" + madht + "/" + dot);
        try {
            String s = jsonObj.getString("Status");

            String msg = jsonObj.getString("MSG");

            // Status is compared without regard to case.
            if (s.toLowerCase().equals("true")) {

                JSONArray dpArray = jsonObj.getJSONArray("Data");
                ArrayList<GhiChiSoDHTDTO> arr = JsonWaterMeterReadDHTToObject.GetJsonDataMeterReadGhiChiSoNguonToListObject(con, dpArray);
                for (int i = 0; i < arr.size(); i++) {
                    GhiChiSoDHTDTO obj = arr.get(i);

                    // Inserts only when no row with that makey exists, so running again does not
                    // duplicate records.
                    if (new GhiChiSoDHTDao(con).Get(obj.getMakey()) == null) {

                        new GhiChiSoDHTDao(con).addGhiChiSoDHT(obj);
                    }
                }
            }
            // MSG is returned whatever the status, so success depends on the server sending an
            // empty message.
            return msg;
        } catch (JSONException e) {
            // On a parse error, a connectivity message takes priority over the exception text.
            check = ConvertUtil.isConecctedToInternet();
            if (!check.equals(""))
                return check;
            return e.toString();
        }
    }

    @Override
    public void onPostExecute(String result) {
        progress.dismiss();
        if (!result.equals(""))
            new Showdialogue(con, "Thông báo", result, Parameters.ERROR);
        else {
            CustomToast.makeText(con, "Khởi tạo đợt ghi mới thành công", CustomToast.LONG, CustomToast.SUCCESS, true).show();
            // Loads the meter's list right after creation so the screen shows the new period.
            new GetListDataDHTForMaDHT(con).execute(madht);
        }
        super.onPostExecute(result);
    }
}
