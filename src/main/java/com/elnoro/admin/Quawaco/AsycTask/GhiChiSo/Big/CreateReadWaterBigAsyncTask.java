/*
 * Asks the server to create a reading batch for one idkh, month, year and dot, then stores the
 * rows it returns. After that it starts GetListDataBigForIDKH to load the batch list. The server's
 * MSG text decides the outcome: doInBackground returns it, and onPostExecute treats an empty
 * string as success and anything else as a message to show.
 */
package com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.Big;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.JsonWaterMeterReadToObject;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.ReadJson;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.Big.GhiChiSoBigDTO;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.Big.GhiChiSoBigDao;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;
import com.elnoro.admin.Quawaco.utils.CustomToast;
import com.elnoro.admin.Quawaco.utils.Parameters;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateReadWaterBigAsyncTask extends AsyncTask<String, Void, String> {
    Context con;
    ProgressDialog progress;
    /**
     * Set in doInBackground and read in onPostExecute, so the follow-up load uses the same idkh
     * that was sent to the server.
     */
    String idkh ;
	public CreateReadWaterBigAsyncTask(Context _con) {

		this.con = _con;

	}

	@Override
	public void onPreExecute() {
		progress = ProgressDialog.show(con, "", "Đang tạo đợt ghi...");
		super.onPreExecute();
	}
	@Override
	public String doInBackground(String... arg0) {
		// Arguments are expected in the order idkh, month, year, dot, while the URL below orders
		// them month/year/idkh/dot.
		idkh = arg0[0];
        String thang = arg0[1];
        String nam = arg0[2];
        String dot = arg0[3];
        JSONObject jsonObj =  ReadJson.readJsonFromUrl(con,LoginModel._url+"CreateReadWaterBig/"+thang+"/"+nam+"/"+idkh+"/"+dot);
        try {
            String s = jsonObj.getString("Status");
            String msg = jsonObj.getString("MSG");
            if(s.toLowerCase().equals("true")){
                JSONArray array = jsonObj.getJSONArray("Data");
                ArrayList<GhiChiSoBigDTO> arr = JsonWaterMeterReadToObject.GetJsonDataMeterReadBigToListObject(con,array);
                for (int i = 0; i<arr.size();i++){
                    GhiChiSoBigDTO obj = arr.get(i);
                    // Rows whose makey is already stored are left as they are, so running the task
                    // twice adds no duplicate rows.
                    if(new GhiChiSoBigDao(con).GetCus(obj.getMakey())==null){
                        new GhiChiSoBigDao(con).addCustomer(obj);
                    }
                }
            }
            return  msg;
        } catch (JSONException e) {
            // When parsing fails, a non-empty result from the connectivity check is returned in
            // place of the exception text.
            String check = ConvertUtil.isConecctedToInternet();
            if(!check.equals("")){
                return  check;
            }
            return  e.toString();
        }

	}
	@Override
	public void onPostExecute(String msg) {
		progress.dismiss();
		// Any non-empty string, whether a server message or an error, shows the dialog and skips
		// the reload. An empty one gives the success toast and starts the list load.
		if(!msg.equals("")){
			new Showdialogue(con,"Thông báo",msg, Parameters.ERROR);
		}else{
			CustomToast.makeText(con,"Khởi tạo đợt ghi mới thành công",CustomToast.LONG,CustomToast.SUCCESS,true).show();
			GetListDataBigForIDKH st = new GetListDataBigForIDKH(con);
			st.execute(idkh);
		}
		super.onPostExecute(msg);
	}
}
