package com.elnoro.admin.Quawaco.AsycTask.GhiChiSo;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.elnoro.admin.Quawaco.Activity.GhiChiSo.UpdateInfoCusUse;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.JsonCapacityToObject;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.GhiChiSo.GhiChiSoPostClient;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.CapacityDTO;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadInfoCusUseCapacityAsyncTask extends
		AsyncTask<String, Integer, Void> {
	JSONArray dpArray = null;
	ProgressDialog progressDialog;
	Context con;
	/**
	 * Holds the exception raised on the worker thread for onPostExecute; it stays null after a
	 * full load.
	 */
	Exception loadError = null;

	public LoadInfoCusUseCapacityAsyncTask(Context _con) {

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
					.PostGetListCapacityInfoCusUse(con, idkh);
			// The status value does not gate the parse, but a missing Status key still throws and
			// sets loadError.
			String status = jsonObj.getString("Status");
			if (status.toLowerCase().equals("true")) {
			}
			ArrayList<CapacityDTO> _capacityDTO = null;
			_capacityDTO = JsonCapacityToObject.GetCapacityToObject(jsonObj
					.getJSONArray("Data"));
			if (GlobalDao.arrlstDungTich == null) {
				GlobalDao.arrlstDungTich = new ArrayList<CapacityDTO>();
			}
			// Assigned before the DUNGTICH parse, so a failure there leaves the new list in place
			// while loadError still reports an error.
			GlobalDao.arrlstDungTich = _capacityDTO;
			GlobalDao.m3_CusInfor = JsonCapacityToObject
					.GetDungTichToObject(jsonObj.getJSONArray("DUNGTICH"));
		} catch (Exception e) {
			loadError = e;
		}
		return null;
	}

	@Override
	public void onProgressUpdate(Integer... values) {

	}

	@Override
	public void onPostExecute(Void result) {
		progressDialog.dismiss();
		if (loadError != null) {
			Toast.makeText(con, "Lỗi tải dữ liệu", Toast.LENGTH_SHORT).show();
		} else if (con instanceof UpdateInfoCusUse) {
			((UpdateInfoCusUse) con).LoadLisviewCapacity();
		}
		super.onPostExecute(result);
	}

}
