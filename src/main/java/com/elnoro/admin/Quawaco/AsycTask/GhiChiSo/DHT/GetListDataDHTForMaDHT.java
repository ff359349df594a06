/*
 * Downloads the readings of one master meter for the session's month and year and puts them into
 * the shared GlobalDao.arrKH_Ghi_Nguon list. Downloaded records are added to the local table if
 * their makey is not stored yet. A status other than true leaves that list empty, and a parse
 * failure returns a connectivity message or the exception text. After the dialog closes, any
 * message is shown as a warning, and then a DanhDongHoTongNguonActivity context rebinds its list
 * view.
 */
package com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.DHT;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.Activity.GhiChiSo.DHT.DanhDongHoTongNguonActivity;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.DHT.JsonWaterMeterReadDHTToObject;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.ReadJson;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.DHT.GhiChiSoDHTDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;
import com.elnoro.admin.Quawaco.utils.Parameters;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetListDataDHTForMaDHT extends AsyncTask<String, Integer, String> {
    ProgressDialog progress;
    Context con;

    public GetListDataDHTForMaDHT(Context _con) {
        con = _con;
    }

    @Override
    public void onPreExecute() {
        progress = ProgressDialog.show(con, "", "Đang tải dữ liệu...");
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... params) {
        // Only the meter code is passed in; month and year are read from the session.
        String madht = params[0];
        try {
            JSONObject jsonObject = ReadJson.readJsonFromUrl(con, LoginModel._url + "ListOfMaDHTForNguon/" + Session.getThang(con) + "/" + Session.getNam(con) + "/" + madht);
            String status = jsonObject.getString("Status");


            if (status.toLowerCase().equals("true")) {

                JSONArray array = jsonObject.getJSONArray("Data");
                // Replaces the shared list wholesale, so screens reading it see only this meter's
                // records.
                GlobalDao.arrKH_Ghi_Nguon = JsonWaterMeterReadDHTToObject.GetJsonDataMeterReadGhiChiSoNguonToListObject(con, array);
                //saved local
                for (int i = 0; i < GlobalDao.arrKH_Ghi_Nguon.size(); i++) {

                    // Saves locally only records whose makey is not already stored.
                    if (new GhiChiSoDHTDao(con).Get(GlobalDao.arrKH_Ghi_Nguon.get(i).getMakey()) == null) {

                        new GhiChiSoDHTDao(con).addGhiChiSoDHT(GlobalDao.arrKH_Ghi_Nguon.get(i));
                    }
                }

            } else {
                // Makes sure the list exists before clearing it, so later binding gets an empty
                // list rather than null.
                if (GlobalDao.arrKH_Ghi_Nguon == null)
                    GlobalDao.arrKH_Ghi_Nguon = new ArrayList<>();
                GlobalDao.arrKH_Ghi_Nguon.clear();
            }
            // Empty result covers both a loaded list and a non-true status; only exceptions
            // produce text.
            return "";
        } catch (JSONException e) {
            String check = ConvertUtil.isConecctedToInternet();
            if (!check.equals(""))
                return check;
            return e.toString();
        }
    }

    @Override
    public void onProgressUpdate(Integer... values) {
    }

    @Override
    public void onPostExecute(String result) {
        progress.dismiss();
        if (!result.equals(""))
            new Showdialogue(con, "Thông báo", result, Parameters.WARNING);
        // The list is rebound even after a warning, showing whatever the shared list now holds.
        if (con instanceof DanhDongHoTongNguonActivity) {
            ((DanhDongHoTongNguonActivity) con).BindataListView();
        }
        super.onPostExecute(result);
    }

}
