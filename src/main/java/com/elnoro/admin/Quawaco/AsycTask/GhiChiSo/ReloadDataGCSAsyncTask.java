package com.elnoro.admin.Quawaco.AsycTask.GhiChiSo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.Activity.GhiChiSo.GhiChiSoActivity;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.JsonWaterMeterReadToObject;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.GhiChiSo.GhiChiSoPostClient;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.GhiChiSoDTO;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.GhiChiSoDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.utils.CustomToast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReloadDataGCSAsyncTask extends AsyncTask<String, Void, Void> {
	ProgressDialog progress;
	private Context context;
	/**
	 * Set from args[3] on the worker thread and read in onPostExecute; the key lookup below does
	 * not change it.
	 */
	public int index;

	public ReloadDataGCSAsyncTask(Context _con) {
		this.context = _con;
	}

	@Override
	public void onPreExecute() {
		progress = ProgressDialog.show(context, "", "Đang cập nhật...");
		super.onPreExecute();
	}

	@Override
	public void onPostExecute(Void aVoid) {

		progress.dismiss();
		if (context instanceof GhiChiSoActivity) {
			((GhiChiSoActivity) context).Bindataindex(index);
		}
		super.onPostExecute(aVoid);
	}

	@Override
	public Void doInBackground(String... args) {
		String idkh = args[0];
		String thang = args[1];
		String nam = args[2];
		// Requires four arguments with a numeric fourth, e.g. "7" gives 7; parseInt is outside the
		// try, so bad input fails the task.
		index = Integer.parseInt(args[3]);
		JSONObject jsonObj = GhiChiSoPostClient.PostReloadDataGCS(context, idkh,
				thang, nam);
		try {
			String status = jsonObj.getString("Status");
			if (status.toLowerCase().equals("true")) {
				// Only element 0 is used; an empty array throws JSONException into the catch.
				JSONArray jsonarr = jsonObj.getJSONArray("Data");
				GhiChiSoDTO obj = JsonWaterMeterReadToObject
						.GetJsonDataMeterReadToObject(context,
								jsonarr.getJSONObject(0));
				// The database is updated before the cache, so the stored row changes even when
				// the cached list lacks this record.
				new GhiChiSoDao(context).Update(obj);
				if (GlobalDao.arrKH_Ghi.size() > 0) {
					// This local shadows the index field, so the field keeps the caller's position
					// for onPostExecute.
					int index = GlobalDao.GetIndex_Ghi(GlobalDao.arrKH_Ghi,
							obj.getIDKH() + obj.getTHANG() + obj.getNAM());
					if (index > -1) {
						// The cached object is kept and its fields overwritten, so any other
						// reference to it sees the new values.
						GlobalDao.arrKH_Ghi.get(index).setStatuswrite(
								obj.getStatuswrite());
						GlobalDao.arrKH_Ghi.get(index).setCHISODAU(
								obj.getCHISODAU());
						GlobalDao.arrKH_Ghi.get(index).setCHISOCUOI(
								obj.getCHISOCUOI());
						GlobalDao.arrKH_Ghi.get(index).setCSLDH(obj.getCSLDH());
						GlobalDao.arrKH_Ghi.get(index).setCSTDH(obj.getCSTDH());
						GlobalDao.arrKH_Ghi.get(index).setKLTIEUTHU(
								obj.getKLTIEUTHU());
						GlobalDao.arrKH_Ghi.get(index).setCODE(obj.getCODE());

						GlobalDao.arrKH_Ghi.get(index)
								.setTIENNUOC(obj.getTIENNUOC());
						GlobalDao.arrKH_Ghi.get(index)
								.setTIENTHUE(obj.getTIENTHUE());
						GlobalDao.arrKH_Ghi.get(index).setTIENPHIBVMT(
								obj.getTIENPHIBVMT());
						// The four DTDN amounts are copied as a group alongside the main totals.
						GlobalDao.arrKH_Ghi.get(index).setTIEN_DTDN(obj.getTIEN_DTDN());
						GlobalDao.arrKH_Ghi.get(index).setTIENTHUE_DTDN(obj.getTIENTHUE_DTDN());
						GlobalDao.arrKH_Ghi.get(index).setPT_TIENTHUE_DTDN(obj.getPT_TIENTHUE_DTDN());
						GlobalDao.arrKH_Ghi.get(index).setTONGTIEN_DTDN(obj.getTONGTIEN_DTDN());

						GlobalDao.arrKH_Ghi.get(index)
								.setTONGTIEN(obj.getTONGTIEN());
						GlobalDao.arrKH_Ghi.get(index).setNGAYGHI(
								obj.getNGAYGHI());
						GlobalDao.arrKH_Ghi.get(index).setNGAYGHI_TT(
								obj.getNGAYGHI_TT());

						// The lock flag, debt and print flags, and image path also come from the
						// server copy, replacing local values.
						GlobalDao.arrKH_Ghi.get(index).setLockGCS(
								obj.getLockGCS());
						GlobalDao.arrKH_Ghi.get(index).setHETNO(obj.getHETNO());
						GlobalDao.arrKH_Ghi.get(index).setINBN(obj.getINBN());
						GlobalDao.arrKH_Ghi.get(index).setINGB(obj.getINGB());
						
						GlobalDao.arrKH_Ghi.get(index).setISIMAGE(
								obj.getISIMAGE());
						GlobalDao.arrKH_Ghi.get(index).setFilePath(
								obj.getFilePath());
						
						GlobalDao.arrKH_Ghi.get(index).setSOHD(obj.getSOHD());
						GlobalDao.arrKH_Ghi.get(index).setNGAYHD(obj.getNGAYHD());
					}

				}
				progress.dismiss();
				((Activity) context).runOnUiThread(new Runnable() {
					public void run() {
						CustomToast.makeText(context,
								"Đã cập nhật dữ liệu từ máy chủ xong",
								CustomToast.LONG, CustomToast.SUCCESS, true)
								.show();
					}
				});

			} else {
				((Activity) context).runOnUiThread(new Runnable() {
					public void run() {
						CustomToast.makeText(context,
								"Cập nhật dữ liệu từ máy chủ không thành công",
								CustomToast.LONG, CustomToast.ERROR, true)
								.show();
					}
				});
			}

			// Runs on both status paths; onProgressUpdate does nothing.
			publishProgress();
		} catch (JSONException e) {
			// A parse failure shows no toast, and onPostExecute still rebinds the row at index.
			e.printStackTrace();
			progress.dismiss();
		}

		return null;
	}

	@Override
	public void onProgressUpdate(Void... progress) {

	}

}
