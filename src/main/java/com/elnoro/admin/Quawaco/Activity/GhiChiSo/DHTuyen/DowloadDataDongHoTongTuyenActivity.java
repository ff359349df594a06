/*
 * Downloads the route meter list for the session's month and year and the logged-in user, and adds
 * to local storage each meter whose code is not stored yet, showing progress as a percentage.
 * onCreate starts HttpAsyncTask_DHT_Tuyen with the request URL. Its background step reads the
 * JSON, checks Status, converts Data into DongHoTuyenDTO objects, inserts the new ones and
 * publishes a percentage after each item. onPostExecute then opens the main route-meter screen on
 * success, or shows a warning dialog with the failure message.
 */
package com.elnoro.admin.Quawaco.Activity.GhiChiSo.DHTuyen;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.Activity.GhiChiSo.MainActivity;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.DHTuyen.JsonWaterMeterReadDHTuyenToObject;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.ReadJson;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.Tuyen.DongHoTuyenDTO;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.DHTuyen.DongHoTuyenDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.CustomToast;
import com.elnoro.admin.Quawaco.utils.Parameters;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DowloadDataDongHoTongTuyenActivity extends AppCompatActivity {
	ProgressBar prgTime;
	TextView tvpercent_dwl;
	Activity ac;
	JSONArray dpArray = null;
	TextView tvname_progess_read;
	int stepprogess=0;
	String name_dowload;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dowload_data_read);
		prgTime=(ProgressBar)findViewById(R.id.prgTime);
		tvpercent_dwl=(TextView)findViewById(R.id.tvpercent_dwl);
		tvname_progess_read=(TextView)findViewById(R.id.tvname_progess_read);
		prgTime.setProgressDrawable(getResources().getDrawable(R.drawable.progessbar));
		ac=this;
		prgTime.setProgress(0);
		tvname_progess_read.setText("");
		HttpAsyncTask_DHT_Tuyen httpDHTuyen= new HttpAsyncTask_DHT_Tuyen();
		// The path ends in month, year and username, each a separate segment after
		// ListReadMoreTuyen.
		httpDHTuyen.execute(LoginModel._url+"ListReadMoreTuyen/"+Session.getThang(ac)+"/"+Session.getNam(ac)+"/"+LoginModel.getUsername(ac));
	}
	/**
	 * The result string is empty on success; otherwise it is the message shown in the warning
	 * dialog.
	 */
	private class HttpAsyncTask_DHT_Tuyen extends AsyncTask<String, Integer, String> {
		@Override
		public void onPreExecute() {
			prgTime.setProgress(0);
			tvname_progess_read.setText("Đang tải dữ liệu khách hàng");
		super.onPreExecute();
		}
		@Override
		public String doInBackground(String... urls) {
		String url = urls[0];
		JSONObject jsonObj =ReadJson.readJsonFromUrl(ac,url);
			try {
			String status=jsonObj.getString("Status");
			// Status is compared to "true" without regard to case, so "True" also counts as
			// success; any other value returns the failure message.
			if (!status.toLowerCase().equals("true")) {
				return "Tải dữ liệu không thành công";
			}
			if (status.toLowerCase().equals("true")) {
				stepprogess=0;
				dpArray = jsonObj.getJSONArray("Data");
				prgTime.setProgress(stepprogess);
				prgTime.setMax(100);
				name_dowload="Đang tải dữ liệu đồng hồ tuyến";
				JSONArray theContacts = jsonObj.getJSONArray("Data");
				ArrayList<DongHoTuyenDTO> list=JsonWaterMeterReadDHTuyenToObject.GetJsonDataMeterReadDHTuyenToListObject(ac,theContacts);
				for (int i = 0; i <list.size(); i++) {
	        		DongHoTuyenDTO dht= list.get(i);
	        		// Meters already stored under the same MADHTUYEN are left as they are, and
	        		// only new codes are inserted, so running the download twice adds no duplicate
	        		// rows.
	        		DongHoTuyenDTO dhtuyen=new DongHoTuyenDao(ac).Get(dht.getMADHTUYEN());
	        		if (dhtuyen==null) {
	        			new DongHoTuyenDao(ac).addDongHoTuyen(dht);
					}
	        		stepprogess++;
	        		// The percentage is items done divided by the length of Data; for example 3 of
	        		// 8 gives 0.375, which rounds to 38, and the last item gives 100 when the list
	        		// and Data have the same length.
	        		double tile=(double)stepprogess*1.0/(double)dpArray.length();
	        		 long percentful = Math.round(tile*100);
	        		 publishProgress((int) (percentful));
	        	}
			}	
			} catch (JSONException e) {
				return "Tải dữ liệu không thành công: " + e.getMessage();
			}
		// JSON errors and a false status return a message, so onPostExecute shows the warning
		// dialog; only a completed download returns "".
		return "";
		}
		@Override
		public void onProgressUpdate(Integer... progress) {
		// Runs on the main thread, where the bar, the stage label and the percent text are updated
		// together.
		prgTime.setProgress(progress[0]);
		tvname_progess_read.setText(name_dowload);
		tvpercent_dwl.setText(progress[0]+"%");
		}
		@Override
		public void onPostExecute(String result) {
			// Only an empty result counts as success and leads to the main route-meter screen.
			if (result.equals("")) {
				name_dowload="Đang tải dữ liệu";
				tvname_progess_read.setText(name_dowload);
				CustomToast.makeText(ac, "Xong ", Toast.LENGTH_SHORT).show();
				Intent i = new Intent(ac, MainGhiChiSoDongHoTongTuyenActivity.class);
				startActivity(i);
			}else {
				ac.runOnUiThread(new Runnable() {			
					@Override
					public void run() {
						// The warning dialog receives MainActivity as its target screen, along
						// with the failure message.
						new Showdialogue(ac, "Thông báo", result, Parameters.WARNING, MainActivity.class);
					}
				});
			}
		super.onPostExecute(result);
		}
		}
}
