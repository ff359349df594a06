/*
 * Fetches a list of requests for a keyword and staff code through
 * NghiemThuClient.PostGetListDonChuaNghiemThu and converts its Data array into the shared
 * GlobalDao.arrlstDondangkyChuaNghiemThu list. A blocking spinner is shown first, the request and
 * parsing run on the worker thread, and onPostExecute dismisses the spinner and asks
 * NghiemThuActivity to rebind. The shared list is emptied before the request, so after any failure
 * the activity binds an empty list.
 */
package com.elnoro.admin.Quawaco.AsycTask.LapMoi.NghiemThu;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.elnoro.admin.Quawaco.Activity.LapDat.NghiemThu.NghiemThuActivity;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.LapDat.GetOjectDonDangKy;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.LapDat.NghiemThuClient;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadListDonChuaNghiemThuAsyncTask extends AsyncTask<String, Integer, Void> {

	ProgressDialog progressDialog;
	JSONArray dpArray = null;
	Context con;
	boolean loadFailed = false;

	public LoadListDonChuaNghiemThuAsyncTask(Context _con)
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
		// Execute needs at least two strings, the keyword then the staff code; these reads sit
		// outside the try, so a shorter argument array throws instead of setting loadFailed.
		String keywword=arg0[0];
		String manv=arg0[1];
		try {
			if(GlobalDao.arrlstDondangkyChuaNghiemThu==null)
			{
				GlobalDao.arrlstDondangkyChuaNghiemThu=new ArrayList<>();
			}
			else
				GlobalDao.arrlstDondangkyChuaNghiemThu.clear();
			JSONObject jsonObj =NghiemThuClient.PostGetListDonChuaNghiemThu(con,keywword,manv);
			String status=jsonObj.getString("Status");
			// Only an exact lowercase "true" goes on; any other Status ends the load without
			// setting loadFailed, so no toast appears and the cleared list is bound.
			if(!"true".equals(status))
			{
				return null;
			}
			dpArray = jsonObj.getJSONArray("Data");
			// The parsed list replaces the shared reference rather than filling the list cleared
			// above.
			GlobalDao.arrlstDondangkyChuaNghiemThu=GetOjectDonDangKy.getDonDangkyFromJSONObject(dpArray);
		} catch (Exception e) {
			loadFailed = true;
			Log.e("LoadListDonChuaNghiemThu", "Load failed", e);
		}
		return null;
	}
	@Override
	public void onProgressUpdate(Integer... progress) {
		
	}
	@Override
	public void onPostExecute(Void result) {
		progressDialog.dismiss();
		// Set only by an exception from the request or the JSON reads.
		if(loadFailed)
		{
			Toast.makeText(con, "Không tải được dữ liệu", Toast.LENGTH_LONG).show();
		}
		if(con instanceof NghiemThuActivity)
		{
			((NghiemThuActivity) con).BindDataChuaNghiemThu();
		}
		super.onPostExecute(result);
	}
	

}
