/*
 * Shows one meter image full screen, taking its path and meter code from the "MyPackage" bundle
 * extra. A path containing "hosoghichiso" is handed, with a timestamped file name and a temp
 * folder, to a DowloadPicture task. Otherwise an existing local file is shown through its URI, or
 * failing that the Base64 image stored for that path is read through ImageWaterDHTuyenDao. Both
 * back paths empty the "Images_temp" folder, start GhiChiSoDongHoTongTuyenActivity and finish, so
 * the folder rules in all three methods must stay in step.
 */
package com.elnoro.admin.Quawaco.Activity.GhiChiSo.DHTuyen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.KeyEvent;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.elnoro.admin.Quawaco.Activity.GhiChiSo.DowloadPicture;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.DHTuyen.ImageWaterDHTuyenDao;
import com.elnoro.admin.Quawaco.R;

import java.io.File;
import java.util.Calendar;

public class ViewImageDongHoTongTuyenActivity extends AppCompatActivity {
	ImageView imageview;
	String filepath = "";
	/**
	 * Meter code read in onCreate, used only as the prefix of the temporary file name.
	 */
	String madht = "";
	Activity ac;
	String imagePath = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_image_dong_ho_tong_nguon);
		imageview = (ImageView) findViewById(R.id.imageview_dht);
		ac = this;
		// The caller must supply a "MyPackage" bundle holding "FilePath" and "madhtuyen"; without
		// the bundle the next line throws.
		Bundle packageFromCaller = this.getIntent().getBundleExtra("MyPackage");
		this.filepath = packageFromCaller.getString("FilePath");
		this.madht = packageFromCaller.getString("madhtuyen");
		File file = new File(this.filepath);
		if (filepath.contains("hosoghichiso")) {

			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			int mon = calendar.get(Calendar.MONTH) + 1;
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			int hr = calendar.get(Calendar.HOUR_OF_DAY);
			int mi = calendar.get(Calendar.MINUTE);
			int second = calendar.get(Calendar.SECOND);
			// Fields are not zero-padded: month 3, day 7 at 08:05:09 gives
			// "<madht>_<year>_3_7_8_5_9.PNG".
			String filename = this.madht + "_" + year + "_" + mon + "_" + day + "_" + hr + "_" + mi + "_" + second + ".PNG";
			File folder = null;
			// Android 10 and later use the app-specific external pictures directory; older
			// versions use a folder at the root of shared external storage.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				folder = new File(ac.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Images_temp");
			} else {
				folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Images_temp");
			}
			if (!folder.exists()) {
				folder.mkdirs();
			}
			// Every setter runs before execute so the task has its view, folder and name when it
			// starts.
			DowloadPicture dwl = new DowloadPicture();
			dwl.setContext(ac);
			dwl.setAc(ac);
			dwl.setImg(imageview);
			dwl.setPathFolder(folder.getAbsolutePath());
			dwl.setFilename_in(filename);
			dwl.execute(new String[]{this.filepath});
		} else {
			if (file.exists()) {
				Uri fileUri = Uri.fromFile(file);
				// On Android 7 and later the file goes through the FileProvider with this
				// authority, which must match a provider the app declares; older versions keep the
				// plain file URI.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					fileUri = FileProvider.getUriForFile(ac, "com.elnoro.admin.Quawaco.provider", file);
				}
				imageview.setImageURI(fileUri);
				// FIT_XY stretches the image to the view's bounds without keeping its aspect
				// ratio.
				imageview.setScaleType(ImageView.ScaleType.FIT_XY);
			} else {
				ImageWaterDHTuyenDao dhtuyenDao = new ImageWaterDHTuyenDao(ac);
				// The local file is gone, so the record stored under the same path is loaded and
				// its ImageData text is Base64-decoded to bytes, then to a bitmap.
				byte[] decodedString = Base64.decode(dhtuyenDao.GetFromPath(filepath).getImageData(), Base64.DEFAULT);
				imageview.setImageBitmap(BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length));
				imageview.setScaleType(ImageView.ScaleType.FIT_XY);
			}
		}

	}

	@Override
	public void onBackPressed() {
		// Any exception in cleanup or navigation is caught and ignored, and the activity then
		// stays open.
		try{
			File fileserver = new File(imagePath);
			if (fileserver.exists()) {
				fileserver.delete();
			}
			File dirFileObj = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				dirFileObj = new File(ac.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Images_temp");
			} else {
				dirFileObj = new File(Environment.getExternalStorageDirectory() + File.separator + "Images_temp");
			}
			if (!dirFileObj.exists()) {

				dirFileObj.mkdir();
			}
			// Deletes every entry directly inside the temp folder; a non-empty subfolder is not
			// removed because File.delete only removes empty directories.
			File[] files = dirFileObj.listFiles();
			if (files != null) {
				for (File item : files) {
					if (item.exists()) {
						item.delete();
					}
				}
			}
			// Opens the meter list screen explicitly instead of relying on the back stack, then
			// finish removes this screen.
			Intent intent = new Intent(ac, GhiChiSoDongHoTongTuyenActivity.class);
			startActivity(intent);
			finish();
		} catch (Exception ex){}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key repeats onBackPressed's steps here, so any change must be made in both
		// places.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				File fileserver = new File(imagePath);
				if (fileserver.exists()) {
					fileserver.delete();
				}
				File dirFileObj = null;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					dirFileObj = new File(ac.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Images_temp");
				} else {
					dirFileObj = new File(Environment.getExternalStorageDirectory() + File.separator + "Images_temp");
				}
				if (!dirFileObj.exists()) {

					dirFileObj.mkdir();
				}
				File[] files = dirFileObj.listFiles();
				if (files != null) {
					for (File item : files) {
						if (item.exists()) {
							item.delete();
						}
					}
				}
				Intent intent = new Intent(ac, GhiChiSoDongHoTongTuyenActivity.class);
				startActivity(intent);
				finish();
				break;
			default:
				return super.onKeyDown(keyCode, event);
		}
		// Returning true consumes the back key without calling super.
		return true;
	}
}
