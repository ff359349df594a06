package com.elnoro.admin.Quawaco.AsycTask.GhiChiSo;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.AsycTask.Http.Net.GhiChiSo.GhiChiSoPostClient;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.ImageWaterDTO;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.GhiChiSoDao;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.ImageWaterDao;
import com.elnoro.admin.Quawaco.Dialogue.Showdialogue;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;
import com.elnoro.admin.Quawaco.utils.Parameters;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ReSendPictureAutoAsyncTask extends
		AsyncTask<String, Integer, Integer> {
	private Context context;
	ProgressDialog progress;

	public ReSendPictureAutoAsyncTask(Context _con) {
		this.context = _con;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progress = ProgressDialog.show(context, "", "Đang gửi ảnh...");
		super.onPreExecute();
	}
	@Override
	protected void onPostExecute(Integer _count) {
		super.onPostExecute(_count);
		progress.dismiss();
		// _count is how many photos were uploaded successfully; failed or skipped ones do not
		// count.
		if (_count == 0) {
			Showdialogue dialogue = new Showdialogue(context, "Thông báo",
					"Không có ảnh nảo", Parameters.WARNING);
		} else {
			// %s formats the Integer as text, so a count of 3 fills in "3".
			Showdialogue dialogue = new Showdialogue(context, "Thông báo",
					String.format("Đã gửi xong %s ảnh", _count),
					Parameters.WARNING);

		}
	}

	@Override
	protected Integer doInBackground(String... params) {
		// Declared outside the try, so an exception mid-loop still returns the uploads counted so
		// far.
		int count = 0;
		try {
			String idkh = params[0];
			ArrayList<ImageWaterDTO> objlst = new ImageWaterDao(context)
					.GetListAnhDongHoSend(idkh, Session.getThang(context),
							Session.getNam(context));
			// Counts only successful uploads, so if the lookup throws the count stays 0 and the
			// dialog reports no photos.
			count = 0;
			for (int i = 0; i < objlst.size(); i++) {
				ImageWaterDTO obj = objlst.get(i);
				// Month and year are sent as strings; a status other than "true" leaves the record
				// unchanged and uncounted.
				JSONObject jsonObj = GhiChiSoPostClient.PostImage(
						obj.getIdkh(), String.valueOf(obj.getThang()),
						String.valueOf(obj.getNam()), obj.getImageData(),
						obj.getFilename());
				// A bad response for one photo is caught here, so the loop moves on to the next
				// photo.
				try {
					String status = jsonObj.getString("Status");
					if (status.toLowerCase().equals("true")) {
						// Day/month/year plus 24-hour time, written as the record's send time.
						DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy - HH:mm:ss");
						obj.setIssend(1);
						obj.setNgaygui(dateFormat.format(new Date()));
						long l = new ImageWaterDao(context)
								.UpdateImageWater(obj);
						// Xóa ảnh cũ
						new ImageWaterDao(context).DeletedImageOld(
								obj.getThang(), obj.getNam());
						// Same IDKH+THANG+NAM key form as the reading records, so the URL lands on
						// that month's record.
						new GhiChiSoDao(context).UpdateSendPicture(obj
								.getIdkh()
								+ obj.getThang()
								+ obj.getNam(), jsonObj.getString("URL"));
						// Counted before the file is removed, so a failed delete does not lower
						// the count.
						count++;

						try {
							// The file is deleted only if ConvertUtil.accept passes, it exists and
							// it is not empty; any error here is ignored.
							File f = new File(obj.getFilepath());
							if (ConvertUtil.accept(f)) {
								if (f.exists()) {
									if (f.length() != 0) {
										f.delete();
									}
								}
							}
						} catch (Exception e) {

						}

					}
				} catch (JSONException e) {

					e.printStackTrace();
				}

				// Fires once per photo, whether or not the upload succeeded.
				publishProgress();
			}
		} catch (Exception e) {
			// Any other failure ends the loop early; onPostExecute still receives the count so
			// far.
			progress.dismiss();
		}

		return count;
	}
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(new Integer[0]);
	}

}
