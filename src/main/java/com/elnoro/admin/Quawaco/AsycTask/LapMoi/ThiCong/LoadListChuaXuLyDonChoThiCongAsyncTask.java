/*
 * Loads requests from a URL passed to execute into the shared
 * GlobalDao.arrlstDondangkyChuaXuLyThiCong list, converting the Data array with GetOjectDonDangKy.
 * The spinner blocks input during the load; afterwards XuLyDonChoThiCongActivity rebinds from the
 * shared list and a toast reports any exception.
 */
package com.elnoro.admin.Quawaco.AsycTask.LapMoi.ThiCong;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.elnoro.admin.Quawaco.Activity.LapDat.ThiCong.XuLyDonChoThiCongActivity;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.LapDat.GetOjectDonDangKy;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.ReadJson;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadListChuaXuLyDonChoThiCongAsyncTask extends AsyncTask<String, Integer, Void> {
    ProgressDialog progressDialog;
	JSONArray dpArray = null;
	Context con;
	boolean loiTaiDuLieu = false;

	public LoadListChuaXuLyDonChoThiCongAsyncTask(Context _con)
	{
		con=_con;
	}
	@Override
	public void onPreExecute() {
		progressDialog = new ProgressDialog(con);
		progressDialog.setMessage("Đang xử lý .... ");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(false); 
		progressDialog.show();
		super.onPreExecute();
	}
	@Override
	public Void doInBackground(String... arg0) {
		// The first execute argument is the complete URL.
		String url=arg0[0]; 
		try {
			// Emptying the shared list first means readers see no stale rows if the load throws.
			if(GlobalDao.arrlstDondangkyChuaXuLyThiCong==null)
				GlobalDao.arrlstDondangkyChuaXuLyThiCong=new ArrayList<>();
			else
				GlobalDao.arrlstDondangkyChuaXuLyThiCong.clear();
			
			JSONObject jsonObj =ReadJson.readJsonFromUrl(con,url);
			// The Status field is not read; any reply whose Data is an array is accepted, and a
			// missing Data throws and sets the error flag.
			JSONArray dpArray =jsonObj.getJSONArray("Data");
			// A new list replaces the shared reference instead of refilling the cleared one.
			GlobalDao.arrlstDondangkyChuaXuLyThiCong=GetOjectDonDangKy.getDonDangkyFromJSONObject(dpArray);
		} catch (Exception e) {
			loiTaiDuLieu = true;
		}
		return null;
	}
	@Override
	public void onProgressUpdate(Integer... progress) {
		
	}
	@Override
	public void onPostExecute(Void result) {
		progressDialog.dismiss();
		if(loiTaiDuLieu)
		{
			Toast.makeText(con, "Không tải được dữ liệu", Toast.LENGTH_LONG).show();
		}
		// Binding runs even after a failure, so the activity shows the empty list under the toast.
		if(con instanceof XuLyDonChoThiCongActivity)
		{
			((XuLyDonChoThiCongActivity) con).BinDataChuaXulyThiCong();
		}
		super.onPostExecute(result);
	}
	

}
