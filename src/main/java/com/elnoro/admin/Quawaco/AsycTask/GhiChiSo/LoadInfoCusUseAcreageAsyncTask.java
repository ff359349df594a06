/*
 * Fetches a customer's acreage records from the server and publishes them through static GlobalDao
 * fields, then asks the UpdateInfoCusUse screen to redraw its list. onPreExecute shows a spinner
 * on the UI thread. doInBackground posts the id and parses two arrays, "Data" into arrlstDienTich
 * and "DIENTICH" into m2_CusInfor. onPostExecute closes the spinner and calls LoadLisviewAcreage
 * only when loaded was set. The screen reads the results from GlobalDao, not from the task.
 */
package com.elnoro.admin.Quawaco.AsycTask.GhiChiSo;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.Activity.GhiChiSo.UpdateInfoCusUse;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.JsonAcreageToObject;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.GhiChiSo.GhiChiSoPostClient;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.AcreageDTO;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadInfoCusUseAcreageAsyncTask extends AsyncTask<String, Integer, Void> {
	JSONArray dpArray = null;
	ProgressDialog progressDialog;
	Context con;
	/**
	 * Set on the worker thread only after both GlobalDao fields are assigned; AsyncTask makes it
	 * visible to onPostExecute on the UI thread.
	 */
	boolean loaded = false;

	public LoadInfoCusUseAcreageAsyncTask(Context _con) {

		con = _con;
	}

	@Override
	public void onPreExecute() {
		progressDialog = new ProgressDialog(con);
		progressDialog.setMessage("đang tải dữ liệu .... ");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
		progressDialog.setProgress(0);
		progressDialog.show();

		super.onPreExecute();

	}

	@Override
	public Void doInBackground(String... params) {
		// Callers must pass the customer id as the first execute argument; the read is outside the
		// try, so an empty call fails the task.
		String idkh = params[0];
		try {

			JSONObject jsonObj = GhiChiSoPostClient
					.PostGetListAcreageInfoCusUse(con, idkh);
			String status = jsonObj.getString("Status");
			
			ArrayList<AcreageDTO> _screages = null;
			_screages = JsonAcreageToObject.GetJsonAcreageToObject(jsonObj
					.getJSONArray("Data"));
			// If the DIENTICH parse below then throws, a previously null arrlstDienTich is left as
			// this empty list rather than null.
			if (GlobalDao.arrlstDienTich == null) {
				GlobalDao.arrlstDienTich = new ArrayList<AcreageDTO>();
			}
			// An exception before these lines leaves both shared values as they were.
			GlobalDao.m2_CusInfor = JsonAcreageToObject.GetDienTichToObject(
					jsonObj.getJSONArray("DIENTICH"));
			GlobalDao.arrlstDienTich = _screages;
			loaded = true;
			
		} catch (Exception e) {

		}
		return null;
	}

	@Override
	public void onProgressUpdate(Integer... values) {
		
	}

	@Override
	public void onPostExecute(Void result) {
		progressDialog.dismiss();
		// A failed load, or any other context, only gets the dialog closed.
		if (loaded && con instanceof UpdateInfoCusUse) {
			((UpdateInfoCusUse) con).LoadLisviewAcreage();
		}
		super.onPostExecute(result);
	}

	

}
