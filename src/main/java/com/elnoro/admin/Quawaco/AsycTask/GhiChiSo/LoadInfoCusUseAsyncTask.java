package com.elnoro.admin.Quawaco.AsycTask.GhiChiSo;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.elnoro.admin.Quawaco.Activity.GhiChiSo.UpdateInfoCusUse;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.GhiChiSo.GhiChiSoPostClient;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.InfoCusUseDto;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadInfoCusUseAsyncTask extends AsyncTask<String, Integer, Void> {
	JSONArray dpArray = null;
	ProgressDialog progressDialog;
	Context con;
	/**
	 * Created with the task and never reassigned; it reaches SetToForm only when loaded is set.
	 */
	InfoCusUseDto obj = new InfoCusUseDto();
	/**
	 * Defaults to false, so any exception or non-"true" status reaches onPostExecute as a failed
	 * load.
	 */
	boolean loaded;

	public LoadInfoCusUseAsyncTask(Context _con) {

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
		String idkh = params[0];
		try {

			JSONObject jsonObj = GhiChiSoPostClient
					.PostGetInfoCusUse(con, idkh);
			String status = jsonObj.getString("Status");
			// Case-insensitive, so "True" or "TRUE" pass; any other value, such as "1", skips the
			// copy and leaves loaded false.
			if (status.toLowerCase().equals("true")) {
				// Every value is read before any setter runs, so a missing key or a non-numeric
				// DIENTICH throws into the catch with obj still unchanged.
				JSONObject jsdata = jsonObj.getJSONObject("Data");
				String idkh_db = jsdata.getString("IDKH");
				double dientich = jsdata.getDouble("DIENTICH");
				double dungtich = jsdata.getDouble("DUNGTICH");
				int sonk = jsdata.getInt("SONK");
				int sonkvnid = jsdata.getInt("SONKNVID");
				String mannk = jsdata.getString("MANNK");
				String maptlt = jsdata.getString("MAPTLT");
				String malnd = jsdata.getString("MaLND");
				String ghichu = jsdata.getString("GHICHU");
				// Keys map to setters as MANNK to setLoainnk, MaLND to setLoaind and MAPTLT to
				// setLoaiptlt; the setter order differs from the read order.
				obj.setIdkh(idkh_db);
				obj.setDientich(dientich);
				obj.setDungtich(dungtich);
				obj.setSonk(sonk);
				obj.setSonkvnid(sonkvnid);
				obj.setLoainnk(mannk);
				obj.setLoaind(malnd);
				obj.setLoaiptlt(maptlt);
				obj.setGhiChuUseInfo(ghichu);
				loaded = true;
			}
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
		// A failed load leaves the form as it is and says so, rather than filling it with zeros.
		if (!loaded) {
			Toast.makeText(con, "Lỗi tải dữ liệu", Toast.LENGTH_LONG).show();
		} else if (con instanceof UpdateInfoCusUse) {
			((UpdateInfoCusUse) con).SetToForm(obj);
		}
		super.onPostExecute(result);
	}

}
