/*
 * Fetches the second request list through NghiemThuClient.PostGetListDonDaNghiemThu and stores it
 * in the shared GlobalDao.arrlstDondangkyDaNghiemThu list, then asks NghiemThuActivity to rebind
 * it. The spinner shows before the worker thread runs and is dismissed on the UI thread
 * afterwards. The shared list is cleared before the request, so a rejected or failed load leaves
 * it empty.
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

public class LoadListDonDaNghiemThuAsyncTask extends AsyncTask<String, Integer, Void> {


	ProgressDialog progressDialog;
	JSONArray dpArray = null;
	Context con;
	boolean loadFailed = false;

	public LoadListDonDaNghiemThuAsyncTask(Context _con)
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
		// Arguments are the keyword then the staff code; they are read before the try, so fewer
		// than two strings throws rather than setting loadFailed.
		String keywword=arg0[0];
		String manv=arg0[1];
		try {
			if(GlobalDao.arrlstDondangkyDaNghiemThu==null)
			{
				GlobalDao.arrlstDondangkyDaNghiemThu=new ArrayList<>();
			}
			else
				GlobalDao.arrlstDondangkyDaNghiemThu.clear();
			JSONObject jsonObj =NghiemThuClient.PostGetListDonDaNghiemThu(con,keywword,manv);
			String status=jsonObj.getString("Status");
			// Status is lowercased first, so "True" and "TRUE" are accepted as well as "true".
			if(status.toLowerCase().equals("true"))
			{
				JSONArray dpArray = jsonObj.getJSONArray("Data");
				// Any other Status skips this block silently: loadFailed stays false and the
				// activity binds the cleared list.
				GlobalDao.arrlstDondangkyDaNghiemThu=GetOjectDonDangKy.getDonDangkyFromJSONObject(dpArray);
			}
		} catch (Exception e) {
			loadFailed = true;
			Log.e("LoadListDonDaNghiemThu", "Load failed", e);
		}
		return null;
	}
	@Override
	public void onProgressUpdate(Integer... progress) {
		
	}
	@Override
	public void onPostExecute(Void result) {
		progressDialog.dismiss();
		// Only an exception sets this flag, so the toast means the request or parsing threw.
		if(loadFailed)
		{
			Toast.makeText(con, "Không tải được dữ liệu", Toast.LENGTH_LONG).show();
		}
		if(con instanceof NghiemThuActivity)
		{
			((NghiemThuActivity) con).BindDataDaNghiemthu();
		}
		super.onPostExecute(result);
	}
	

}
