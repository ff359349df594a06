/*
 * Loads the route meter readings for one meter code in the session's month and year, and publishes
 * them in the shared GlobalDao.arrKH_Ghi_Tuyen list. It also copies entries into the local
 * database when their makey is not yet stored. When Status is not true, the shared list is emptied
 * instead, and it is created first if it is null. doInBackground returns an empty string on
 * success or a message on JSONException. onPostExecute shows any message as a warning and then,
 * whether or not the call failed, asks a DanhDongHoTongTuyenActivity context to rebind its list
 * from the shared list.
 */
package com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.DHTuyen;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.Activity.GhiChiSo.DHTuyen.DanhDongHoTongTuyenActivity;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.DHTuyen.JsonWaterMeterReadDHTuyenToObject;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.ReadJson;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.DHTuyen.GhiChiSoDHTuyenDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;
import com.elnoro.admin.Quawaco.utils.Parameters;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetListDataDHTuyenForMaTuyen extends AsyncTask<String, Integer, String> {

    Context con;

    public GetListDataDHTuyenForMaTuyen(Context _con) {
        con = _con;
    }

    ProgressDialog progress;

    @Override
    protected void onPreExecute() {
        progress = ProgressDialog.show(con, "", "Đang tải dữ liệu...");
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        String madht = params[0];
        try {
            // Month and year come from Session rather than from params, so only params[0], the
            // meter code, is read.
            JSONObject jsonObject = ReadJson.readJsonFromUrl(con, LoginModel._url + "ListOfMaDHTForTuyen/" + Session.getThang(con) + "/" + Session.getNam(con) + "/" + madht);
            String status = jsonObject.getString("Status");
            if (status.toLowerCase().equals("true")) {
                JSONArray array = jsonObject.getJSONArray("Data");
                //Bind data listview
                GlobalDao.arrKH_Ghi_Tuyen = JsonWaterMeterReadDHTuyenToObject.GetJsonDataMeterReadGhiChiSoTuyenToListObject(con, array);
                // Add SQLITE
                for (int i = 0; i < GlobalDao.arrKH_Ghi_Tuyen.size(); i++) {
                    // The shared list was replaced as a whole, so the activity shows exactly the
                    // server's rows; this loop inserts only makeys not yet stored and leaves
                    // existing local rows untouched.
                    if (new GhiChiSoDHTuyenDao(con).Get(GlobalDao.arrKH_Ghi_Tuyen.get(i).getMakey()) == null) {
                        new GhiChiSoDHTuyenDao(con).addGhiChiSoDHTuyen(GlobalDao.arrKH_Ghi_Tuyen.get(i));
                    }
                }
            } else {
                // The null check covers the case where no list was ever assigned, so clear()
                // cannot throw and the activity binds an empty list.
                if (GlobalDao.arrKH_Ghi_Tuyen == null) {
                    GlobalDao.arrKH_Ghi_Tuyen = new ArrayList<>();
                }
                GlobalDao.arrKH_Ghi_Tuyen.clear();
            }
            // An empty string is the success signal that onPostExecute tests for.
            return "";
        } catch (JSONException e) {
            String check = ConvertUtil.isConecctedToInternet();
            if (!check.equals("")) {
                return check;
            } else {
                return e.toString();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {

    }

    @Override
    protected void onPostExecute(String result) {
        progress.dismiss();
        if(!result.equals("")){
            new Showdialogue(con, "Thông báo", result, Parameters.WARNING);
        }
        // Rebinding also runs after an error, so the activity then shows the shared list as it was
        // last set.
        if (con instanceof DanhDongHoTongTuyenActivity)
            ((DanhDongHoTongTuyenActivity) con).BindataListView();
        super.onPostExecute(result);
    }
}
