/*
 * Downloads the batch list for one idkh in the month and year held by Session and puts it in the
 * shared GlobalDao.arrKH_GhiBatch list. Any row whose makey is not yet in local storage is added
 * there. The result string is empty on success or on a non-true status, and otherwise carries a
 * connectivity or parse error. onPostExecute shows a warning for a non-empty string and, when run
 * from DanhSachKhachHangGhiBigActivity, rebinds that screen's list.
 */
package com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.Big;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.Activity.GhiChiSo.Big.DanhSachKhachHangGhiBigActivity;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.JsonWaterMeterReadToObject;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.ReadJson;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.Big.GhiChiSoBigDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;
import com.elnoro.admin.Quawaco.utils.Parameters;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetListDataBigForIDKH extends AsyncTask<String, Integer, String> {
    ProgressDialog progress;
    Context con;

    public GetListDataBigForIDKH(Context _con) {
        con = _con;
    }

    @Override
    public void onPreExecute() {
        progress = ProgressDialog.show(con, "", "Đang tải dữ liệu...");
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... params) {

        String idkh = params[0];
        try {
            // Only the idkh comes from the caller; month and year are read from Session, so they
            // must be set before the task runs.
            JSONObject jsonObj =  ReadJson.readJsonFromUrl(con,LoginModel._url+"ListOfIDKHForBatch/"+Session.getThang(con)+"/"+Session.getNam(con)+"/"+idkh);
            String status = jsonObj.getString("Status");
            if(status.toLowerCase().equals("true")){

                JSONArray array = jsonObj.getJSONArray("Data");
                // The download replaces the shared list outright, so entries it held before are
                // dropped.
                GlobalDao.arrKH_GhiBatch =  JsonWaterMeterReadToObject.GetJsonDataMeterReadBigToListObject(con,array);
                for (int i = 0; i< GlobalDao.arrKH_GhiBatch.size();i++){
                    if(new GhiChiSoBigDao(con).GetCus(GlobalDao.arrKH_GhiBatch.get(i).getMakey())==null){
                        new GhiChiSoBigDao(con).addCustomer(GlobalDao.arrKH_GhiBatch.get(i));
                    }
                }

            }else{
                // A non-true status still returns an empty string, but it leaves the shared list
                // empty and non-null in place of the previous batch.
                if( GlobalDao.arrKH_GhiBatch==null){
                    GlobalDao.arrKH_GhiBatch = new ArrayList<>();
                }
                 GlobalDao.arrKH_GhiBatch.clear();
            }

        } catch (JSONException e) {
            String check = ConvertUtil.isConecctedToInternet();
            if(!check.equals("")){
                return  check;
            }
            return  e.toString();
        }
        return "";
    }

    @Override
    public void onProgressUpdate(Integer... values) {
    }

    @Override
    public void onPostExecute(String _msg) {
        progress.dismiss();
        if(!_msg.equals("")){
            new Showdialogue(con,"Thông báo",_msg, Parameters.WARNING);
        }
        // The rebind runs even after a warning, so the screen reflects whatever the shared list
        // holds at that point.
        if (con instanceof DanhSachKhachHangGhiBigActivity) {
           ((DanhSachKhachHangGhiBigActivity) con).BindataListView();
        }
        super.onPostExecute(_msg);
    }
}
