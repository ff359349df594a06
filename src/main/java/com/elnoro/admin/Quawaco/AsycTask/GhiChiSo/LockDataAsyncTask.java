package com.elnoro.admin.Quawaco.AsycTask.GhiChiSo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.Activity.GhiChiSo.GhiChiSoActivity;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.GhiChiSo.GhiChiSoPostClient;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.GhiChiSoDTO;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.GhiChiSoDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.utils.CustomToast;

import org.json.JSONException;
import org.json.JSONObject;

public class LockDataAsyncTask extends
		AsyncTask<GhiChiSoDTO, Void, GhiChiSoDTO> {
	ProgressDialog progress;
	private Context context;

	public LockDataAsyncTask(Context _con) {
		this.context = _con;
	}

	@Override
	public void onPreExecute() {
		// The dialog is dismissed inside doInBackground on each handled path, not in
		// onPostExecute.
		progress = ProgressDialog.show(context, "", "Đang cập nhật...");
		super.onPreExecute();
	}

	@Override
	public void onPostExecute(GhiChiSoDTO kh) {
		super.onPostExecute(kh);
		// The index is -1 when the key is not in the cached list, and then no row is rebound.
		int index = GlobalDao.GetIndex_Ghi(GlobalDao.arrKH_Ghi, kh.getMakey());
		if (index > -1) {
			if (context instanceof GhiChiSoActivity) {
				((GhiChiSoActivity) context).Bindataindex(index);
			}
		}

	}

	@Override
	public GhiChiSoDTO doInBackground(GhiChiSoDTO... args) {
		// The same DTO is returned, so onPostExecute sees the lock flag set here on success.
		GhiChiSoDTO kh = args[0];
		try {

			JSONObject jsonObj = GhiChiSoPostClient.PostLockData(context,
					kh.getIDKH(), kh.getTHANG(), kh.getNAM());
			String status = jsonObj.getString("Status");
			if (status.toLowerCase().equals("true")) {
				// The key is plain concatenation, e.g. IDKH "K9", THANG "3" and NAM "45" give
				// "K9345"; it must match the key form GhiChiSoDao and GetIndex_Ghi use.
				String makey = kh.getIDKH() + kh.getTHANG() + kh.getNAM();
				// A result of 0 rows skips the cache and DTO update, though the success toast
				// still shows.
				if (new GhiChiSoDao(context).UpdateLockData(makey) > 0) {
					if (GlobalDao.arrKH_Ghi.size() > 0) {
						int index = GlobalDao.GetIndex_Ghi(GlobalDao.arrKH_Ghi,
								makey);
						if (index > -1) {
							GlobalDao.arrKH_Ghi.get(index).setLockGCS(1);
							kh.setLockGCS(1);
						}
					}

				}
				progress.dismiss();
				((Activity) context).runOnUiThread(new Runnable() {
					public void run() {
						CustomToast
								.makeText(context,
										"Cập nhật khóa dữ liệu thành công",
										CustomToast.LONG, CustomToast.SUCCESS,
										true).show();
					}
				});

			} else {
				progress.dismiss();
				((Activity) context).runOnUiThread(new Runnable() {
					public void run() {
						CustomToast
								.makeText(context,
										"Cập nhật khóa dữ liệu không thành công",
										CustomToast.LONG, CustomToast.ERROR,
										true).show();
					}
				});
			}

		} catch (JSONException e) {
			progress.dismiss();
			e.printStackTrace();
		}

		return kh;
	}

	@Override
	public void onProgressUpdate(Void... progress) {

	}

}
