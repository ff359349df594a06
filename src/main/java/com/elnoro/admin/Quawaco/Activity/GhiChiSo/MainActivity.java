/*
 * Main screen for recording meter readings: after a login check it restores the month and year
 * from Session into two spinners and lists the reading routes with their totals. The buttons
 * reload the list, upload recorded readings, delete local reading data, or open the download
 * screen; deleting and downloading are refused while CheckCustomerNotSend counts unsent customers.
 * Uploading chains two AsyncTasks that share one progress dialog and finally opens the picture
 * upload screen. Before uploading, deleting, downloading or deleting images, any running
 * GlobalDao._thread is interrupted, and every path except the plain delete also sets and saves
 * Session.isDowload_ghi. The options menu opens reports, logs out, or deletes images, which is
 * allowed only on days 1 to 10 of the month.
 */
package com.elnoro.admin.Quawaco.Activity.GhiChiSo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.Activity.CumDongHo.ActivityReportDanhSachTonTaiCDH;
import com.elnoro.admin.Quawaco.Activity.CumDongHo.ActivityReportDanhSachTonTaiCDHDaXuLy;
import com.elnoro.admin.Quawaco.Activity.Main.DangNhap;
import com.elnoro.admin.Quawaco.Adapter.GhiChiSo.listviewLoTrinhGhi;
import com.elnoro.admin.Quawaco.Adapter.GhiChiSo.listviewadapter;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.JsonBillToObject;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.JsonPriceDetailsToObject;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.GhiChiSo.GhiChiSoPostClient;
import com.elnoro.admin.Quawaco.DTO.CongNo.PriceDetails;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.BillDTO;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.GhiChiSoDTO;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.TuyenGhiDTO;
import com.elnoro.admin.Quawaco.Dao.CongNo.PriceDetailsDao;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.GhiChiSoDao;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.ImageWaterDao;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.TuyenGhiDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.CheckVersionToUpdate;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;
import com.elnoro.admin.Quawaco.utils.CustomToast;
import com.elnoro.admin.Quawaco.utils.Parameters;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

	// debugging
	private static final String DEBUG_TAG = "HttpExample";

	/**
	 * This activity, used as the Context for DAOs, dialogs, intents and tasks, including inside
	 * the anonymous listeners and inner task classes.
	 */
	Activity ac;

	listviewadapter adapterl;
	/**
	 * Adapter for the route list; LoadDataChuaGhi builds a new one on every call.
	 */
	listviewLoTrinhGhi adapterkh;
	Button btnLoad;
	Button btnSendpicture;
	Button btnDaghi;
	Button btnreload;
	Button btnxoaghi;

	/**
	 * These five views show the sums that LoadDataChuaGhi computes over all routes.
	 */
	TextView txtSoKH_all;
	TextView txtSoKHCup_all;
	TextView txtM3_all;
	TextView txtSoKH_daghi_all;
	TextView txtSoKHConlai_all;

	// define date
	int thang;
	/**
	 * The month and year chosen in the spinners. The upload queries and CheckCustomerNotSend read
	 * these fields, while LoadDataChuaGhi queries by the values from Session.
	 */
	int nam;

	int thangcurrent;
	int namcurrent;

	/**
	 * Routes returned by TuyenGhiDao; each load replaces the list object.
	 */
	private ArrayList<TuyenGhiDTO> list = new ArrayList<TuyenGhiDTO>();

	ListView lvkhachhang = null;

	Spinner spnky;
	Spinner spnnam;

	SQLiteDatabase database = null;

	String manv = "";
	int selecttion_ky = 1;
	int selection_nam = 1;

	/**
	 * Month labels; spinner position p stands for month p + 1.
	 */
	String[] arr = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11",
			"12" };

	Calendar calendar = Calendar.getInstance();
	/**
	 * Taken when the activity object is created, so the year list is fixed for the life of the
	 * instance.
	 */
	int year = calendar.get(Calendar.YEAR);

	int preyear = year - 1;
	int nextyear = year + 1;

	/**
	 * Three year choices: the previous, current and next year, e.g. Y-1, Y, Y+1 for current year
	 * Y.
	 */
	String[] arrNam = { String.valueOf(preyear), String.valueOf(year),
			String.valueOf(nextyear) };

	/**
	 * Number of rows WriteAsyncTask will send; used as the progress maximum.
	 */
	int pCount = 0;
	/**
	 * Shared by both upload tasks; each task's onPreExecute replaces it with a new dialog.
	 */
	public ProgressDialog progressDialog;

	/**
	 * Name of the customer being sent, written in the background loop and read by onProgressUpdate
	 * and by the error texts.
	 */
	public String Session_Tenkh = "";
	/**
	 * Count of rows WriteAsyncTask has handled; reset to 0 at the start of each run.
	 */
	int stepprogess = 0;

	/**
	 * Failure messages collected during one WriteAsyncTask run and shown as a toast when it
	 * finishes.
	 */
	public String error = "";

	/**
	 * Set in onCreate; shown in the title and given to the version check.
	 */
	public String versionName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		versionName = "1.8";
		// Title is the app name directly followed by the version, e.g. name + "1.8".
		this.setTitle(LoginModel._appname + versionName);
		ac = this;
		btnLoad = (Button) findViewById(R.id.btnLoaddata);
		btnreload = (Button) findViewById(R.id.btnLoc);
		btnxoaghi = (Button) findViewById(R.id.btnXoadulieughi);
		btnSendpicture = (Button) findViewById(R.id.btnSendpicture);

		txtSoKH_all = (TextView) findViewById(R.id.txtSoKH_all);
		txtSoKHCup_all = (TextView) findViewById(R.id.txtSoKHCup_all);
		txtM3_all = (TextView) findViewById(R.id.txtM3_all);
		txtSoKH_daghi_all = (TextView) findViewById(R.id.txtSoKH_daghi_all);
		txtSoKHConlai_all = (TextView) findViewById(R.id.txtSoKHConlai_all);
		lvkhachhang = (ListView) findViewById(R.id.listviewThu);
		// When not logged in, the login screen is started but this activity is not finished, so
		// setup continues with manv empty and thang and nam still 0.
		if (!LoginModel.isLogin(ac)) {
			Intent i = new Intent(ac, DangNhap.class);
			startActivity(i);
		} else {
			manv = LoginModel.getUsername(ac);
			thang = Session.getThang(ac);
			nam = Session.getNam(ac);
			thangcurrent = thang;
			namcurrent = nam;

		}

		// LoadReference must come first: it creates the spinners and settles thang and nam, which
		// LoadDataChuaGhi passes to the list adapter.
		LoadReference();// //----------> load các tham sốc ban đầu
		// Exceptions from this first load are swallowed; LoadDataChuaGhi runs again at the end of
		// onCreate once the listeners are set.
		try {
			LoadDataChuaGhi();
		} catch (Exception e) {
		}

		// Rereads routes from the DAO and recomputes the totals.
		btnreload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					LoadDataChuaGhi();
				} catch (Exception e) {
				}

			}
		});
		// Upload flow: stop the background thread, mark Session, and start WriteAsyncTask only
		// when a connection exists; otherwise an error dialog is shown and nothing is sent.
		btnSendpicture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					// interrupt only requests a stop; the thread may still be running when the
					// upload starts.
					if (GlobalDao._thread != null) {
						if (GlobalDao._thread.isAlive()) {
							try {
								GlobalDao._thread.interrupt();
							} catch (Exception e) {
							}
						}

					}
					Session.isDowload_ghi = true;
					Session.saveSesion(ac);
					if (ConvertUtil.isConnected(ac)) {
						new WriteAsyncTask().execute();
					} else {
						new Showdialogue(ac, "Thông báo",
								"Chưa kết nối internet", Parameters.ERROR);
					}

				} catch (Exception e) {
				}

			}
		});

		btnxoaghi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(
							MainActivity.this);
					// Setting Dialog Title
					alertDialog.setTitle("Xác nhận khi xóa...");
					// Setting Dialog Message
					alertDialog
							.setMessage("Trước khi xóa bạn nên kiểm tra các khách hàng đã ghi nhưng chưa gửi dữ liệu.Bạn chắc chắn muốn xóa dữ liệu tháng ?");

					// Setting Positive "No" Button
					alertDialog.setPositiveButton("Không",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							});

					// Setting Negative "Yes" Button
					alertDialog.setNegativeButton("Có",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// Deletion is refused while any customer of any month is still
									// unsent. In that case only a count dialog is shown.
									int kh = new GhiChiSoDao(ac)
											.CheckCustomerNotSend(thang, nam);
									// kh is the unsent count from the DAO, e.g. 3 puts "3" into
									// the %s of the message; the only button just closes the
									// dialog and nothing is deleted.
									if (kh > 0) {
										AlertDialog.Builder alertDialog = new AlertDialog.Builder(
												MainActivity.this);
										// Setting Dialog Title
										alertDialog
												.setTitle("Xác nhận khi xóa...");
										// Setting Dialog Message
										alertDialog
												.setMessage(String
														.format("Có %s khách hàng chưa gửi dữ liệu về máy chủ. bạn có muốn xóa không?",
																kh));

										alertDialog
												.setPositiveButton(
														"ok",
														new DialogInterface.OnClickListener() {
															public void onClick(
																	DialogInterface dialog,
																	int which) {

																dialog.cancel();
															}
														});
										alertDialog.show();
									} else {
										// No unsent customers: stop the background thread, delete,
										// and reload so the list and totals show the emptied data.
										if (GlobalDao._thread != null) {
											if (GlobalDao._thread.isAlive()) {
												try {
													GlobalDao._thread
															.interrupt();
												} catch (Exception e) {
												}
											}

										}
										new GhiChiSoDao(ac).DeletedCus();
										Toast.makeText(
												getApplicationContext(),
												"Đã xóa xong dữ liệu",
												Toast.LENGTH_SHORT).show();
										// Called inside the dialog callback, after DeletedCus has
										// finished.
										LoadDataChuaGhi();
									}
								}
							});

					// Showing Alert Message
					alertDialog.show();
				} catch (Exception e) {
				}

			}
		});

		btnLoad.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					// A fresh download is blocked until every written customer of any month has
					// been sent and then deleted.
					int sokh = new GhiChiSoDao(ac).CheckCustomerNotSend(thang,
							nam);
					// Any unsent customer blocks the download; return leaves the handler with only
					// the notice shown.
					if (sokh > 0) {

						AlertDialog.Builder alertDialog = new AlertDialog.Builder(
								MainActivity.this);
						// Setting Dialog Title
						alertDialog.setTitle("THÔNG BÁO...");
						// Setting Dialog Message
						alertDialog
								.setMessage("Gửi dữ liệu đã ghi về server,sau đó xóa đi mới tải lại được dữ liệu về điện thoại");

						alertDialog.setPositiveButton("Đóng",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {

									}
								});

						// Showing Alert Message
						alertDialog.show();
						return;
					} else {
						// DeletedCus runs before the download screen opens, after the thread is
						// stopped and the Session flag is saved.
						if (GlobalDao._thread != null) {
							if (GlobalDao._thread.isAlive()) {
								try {
									GlobalDao._thread.interrupt();
								} catch (Exception e) {
								}
							}

						}
						Session.isDowload_ghi = true;
						Session.saveSesion(ac);
						new GhiChiSoDao(ac).DeletedCus();
						Intent dowload_read = new Intent(ac,
								DowloadDataReadActivity.class);
						startActivity(dowload_read);
					}

				} catch (Exception e) {
				}

			}
		});

		LoadDataChuaGhi();
		CheckVersionToupdate();
	}

	/**
	 * Runs the version check only when connected; exceptions thrown by execute are ignored, so the
	 * main screen still works without it.
	 */
	private void CheckVersionToupdate() {
		if (ConvertUtil.isConnected(ac)) {
			CheckVersionToUpdate check_vs = new CheckVersionToUpdate();
			check_vs.setAc(ac);
			check_vs.setContext(ac);
			check_vs.setVersion(versionName);
			try {
				check_vs.execute();
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Builds both spinners with listeners that copy each choice into thang/nam and Session, then
	 * preselects values, falling back to the current date.
	 */
	private void LoadReference() {
		// Current date, used only as the fallback when the Session values match no spinner entry.
		Calendar calendar = Calendar.getInstance();
		int Year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;

		spnky = (Spinner) findViewById(R.id.spnKy);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arr);
		adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		spnky.setAdapter(adapter);
		spnky.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapter, View v,
					int position, long id) {
				// Position is 0-based, so choosing "5" gives selecttion_ky 4 and thang 5.
				selecttion_ky = position;
				thang = Integer
						.parseInt(spnky.getSelectedItem().toString());
				Session.thangSession = thang;
				Session.saveSesion(ac);
			}

			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Preselects the month from Session. ArrayAdapter.getPosition returns -1 when the value is
		// not in arr, e.g. 0; the current month is then preselected instead. The year below falls
		// back to the current year the same way.
		int spinnerPosition = adapter.getPosition(String.valueOf(thang));
		if (spinnerPosition < 0) {
			spinnerPosition = adapter.getPosition(String.valueOf(month));
		}
		spnky.setSelection(spinnerPosition);

		spnnam = (Spinner) findViewById(R.id.spnnam);
		ArrayAdapter<String> adapternam = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrNam);
		adapternam.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		spnnam.setAdapter(adapternam);
		spnnam.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapter, View v,
					int position, long id) {
				selection_nam = position;

				nam = Integer
						.parseInt(spnnam.getSelectedItem().toString());
				Session.namSession = nam;
				Session.saveSesion(ac);
			}

			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		int spinnerPositionnam = adapternam.getPosition(String.valueOf(nam));
		if (spinnerPositionnam < 0) {
			spinnerPositionnam = adapternam.getPosition(String.valueOf(Year));
		}
		spnnam.setSelection(spinnerPositionnam);

		// Reads both values back from the spinners so thang and nam match what is shown, e.g.
		// Session month 0 falls back and becomes the current month here, without waiting for the
		// listeners.
		nam = Integer.parseInt(spnnam.getSelectedItem().toString());
		thang = Integer.parseInt(spnky.getSelectedItem().toString());
	}

	/**
	 * Reloads routes for the Session month and year, sums five counters over all routes and shows
	 * them; the list adapter still gets the thang and nam fields.
	 */
	protected void LoadDataChuaGhi() {
		// Clears the old list object, which the current adapter still holds until setAdapter below
		// replaces it.
		list.clear();
		list = new TuyenGhiDao(ac).GetListTuyenGhi(Session.getThang(ac),
				Session.getNam(ac));

		int tongm3 = 0;
		int tongsokh = 0;
		int tongsokhcup = 0;
		int tongdaghi = 0;
		int tongconlai = 0;
		// Plain sums over all routes, e.g. two routes with 10 and 25 m3 give a total of 35; an
		// empty list shows 0 everywhere.
		for (int i = 0; i < list.size(); i++) {
			TuyenGhiDTO temp = list.get(i);
			tongm3 += temp.getSom3();
			tongsokh += temp.getSokh();
			tongsokhcup += temp.getSocup();
			tongdaghi += temp.getDaghi();
			tongconlai += temp.getConlai();
		}

		// The total row is never added to the list; only its values are copied into the text
		// views.
		TuyenGhiDTO total = new TuyenGhiDTO();
		total.setMaKey("*");
		total.setTenTuyen("Tổng ");
		total.setSom3(tongm3);
		total.setSokh(tongsokh);
		total.setSocup(tongsokhcup);
		total.setDaghi(tongdaghi);
		total.setConlai(tongconlai);
		total.setTrangThai(3);
		total.setKhoaSo(0);

		adapterkh = new listviewLoTrinhGhi(this, list, thang, nam);
		lvkhachhang.setAdapter(adapterkh);
		// Clicking a route does nothing.
		lvkhachhang.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
			}
		});

		txtSoKH_all.setText(String.valueOf(total.getSokh()));
		txtSoKHCup_all.setText(String.valueOf(total.getSocup()));
		txtM3_all.setText(String.valueOf(total.getSom3()));
		txtSoKH_daghi_all.setText(String.valueOf(total.getDaghi()));
		txtSoKHConlai_all.setText(String.valueOf(total.getConlai()));

	}

	/**
	 * Custom confirm dialog; OK stops the background thread, deletes all meter images through
	 * ImageWaterDao, shows a toast and closes, while Cancel only closes.
	 */
	public void ShowDialogueConfirmDeleteImage() {
		final Dialog dialog_ConfirmDelete = new Dialog(ac);
		dialog_ConfirmDelete.setContentView(R.layout.activity_confirm);
		TextView tvConfirmPayment = (TextView) dialog_ConfirmDelete
				.findViewById(R.id.tvConfirmPayment);
		final Button btnOK_Payment_confirm = (Button) dialog_ConfirmDelete
				.findViewById(R.id.btnOK_Payment_confirm);
		// String.format with no arguments returns the text unchanged.
		tvConfirmPayment.setText(String
				.format("Bạn có muốn xóa hết dữ liệu ảnh đồng hồ không?"));

		btnOK_Payment_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The Session flag stays true only while DeletedImage runs and is saved back to
				// false straight after.
				Session.isDowload_ghi = true;
				Session.saveSesion(ac);
				if (GlobalDao._thread != null) {
					if (GlobalDao._thread.isAlive()) {
						try {
							GlobalDao._thread.interrupt();
						} catch (Exception e) {
						}
					}

				}
				new ImageWaterDao(ac).DeletedImage();
				CustomToast.makeText(ac, "Đã xóa ảnh xong",
						CustomToast.LONG, CustomToast.SUCCESS, true).show();
				Session.isDowload_ghi = false;
				Session.saveSesion(ac);
				dialog_ConfirmDelete.dismiss();
			}
		});
		dialog_ConfirmDelete.findViewById(R.id.btnCancel_Payment_confirm)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dialog_ConfirmDelete.dismiss();

					}
				});
		dialog_ConfirmDelete.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	/**
	 * Returns true for each handled item and false otherwise; the Intent variable i is declared in
	 * the first report case and reused by the later ones.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

			case android.R.id.home:
				NavUtils.navigateUpFromSameTask(this);
				return true;

			case R.id.action_report_bill:
				Intent i = new Intent(ac, ActivityReportThuDongThoi.class);
				startActivity(i);
				return true;
			case R.id.action_report_bill_ton:
				i = new Intent(ac, ActivityReportNoTon.class);
				startActivity(i);
				return true;
			// The flag is set to true only once the delete is confirmed, and set back to false
			// after it.
			case R.id.action_deleteImage:
				// kiem tra ngay lon hon 10 thi khong cho lam
				Calendar calendar = Calendar.getInstance();
				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH) + 1;
				int day = calendar.get(Calendar.DAY_OF_MONTH);
				int hour = calendar.get(Calendar.HOUR_OF_DAY);
				// Only day of month 1 to 10 reach the confirm dialog, e.g. day 10 is allowed and
				// day 11 only gets the warning.
				if (day > 10) {
					new Showdialogue(ac, "Thông báo",
							"Chỉ dược xóa dữ liệu ảnh cũ từ ngày 1 tới ngày 10 hàng tháng",
							CustomToast.WARNING);
				} else {
					ShowDialogueConfirmDeleteImage();
				}

				return true;

			case R.id.action_logout:
				// Clears the login, then opens the login screen; this activity is not finished.
				LoginModel.logout(ac);
				Intent i1 = new Intent(ac, DangNhap.class);
				startActivity(i1);
				return true;

			case R.id.action_report_cdh_tontai:
				i = new Intent(ac, ActivityReportDanhSachTonTaiCDH.class);
				startActivity(i);
				return true;

			case R.id.action_report_cdh_tontai_daxl:
				i = new Intent(ac, ActivityReportDanhSachTonTaiCDHDaXuLy.class);
				startActivity(i);
				return true;
		}

		return false;
	}

	/**
	 * Second upload step, started by WriteAsyncTask when it finishes: sends customer info rows
	 * with Statusinfor = 1 for the chosen month/year and marks each accepted one, then always
	 * opens the picture upload screen.
	 */
	private class WriteSendInforOrtherAsyncTask extends
			AsyncTask<Void, Integer, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(ac);
			progressDialog.setMessage("Uploading.... ");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setProgressDrawable(getResources().getDrawable(
					R.drawable.progessbar));
			progressDialog.setIndeterminate(false);
			progressDialog.setProgress(0);
			progressDialog.show();

		}

		@Override
		protected void onPostExecute(Void result) {
			progressDialog.dismiss();
			Intent intent = new Intent(MainActivity.this,
					UpoadPictureActivity.class);
			startActivity(intent);
			super.onPostExecute(result);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The query uses the activity fields thang and nam; the String locals with the same
			// names are declared later inside the loop and do not affect it.
			String qr = "SELECT * FROM GHICHISO WHERE  Thang = " + thang
					+ " AND Nam=" + nam + " AND Statusinfor = 1";
			ArrayList<GhiChiSoDTO> list_kh = new GhiChiSoDao(ac)
					.getKhachHang(qr);

			// The maximum is the row count, so the bar is full after the last row; with no rows
			// the loop is skipped.
			progressDialog.setMax(list_kh.size());
			int step = 1;
			for (int i = 0; i < list_kh.size(); i++) {
				GhiChiSoDTO temp = list_kh.get(i);

				String id = temp.getIDKH();
				String tenkh = temp.getTENKH();
				String thang = String.valueOf(temp.getTHANG());
				String nam = String.valueOf(temp.getNAM());

				String maquan = temp.getMAQUAN();
				String maphuong = temp.getMAPHUONG();
				String mathon = temp.getMATHON();
				String makp = temp.getMAKP();
				String madpld = temp.getMADPLD();
				String mango = temp.getMANGO();
				String sonha = temp.getSONHA();

				String madh = temp.getMADH();
				String sdt = temp.getSDT();
				String stt = String.valueOf(temp.getSTT());
				String ghichu = temp.getGHICHU();

				JSONObject json = (GhiChiSoPostClient.PostUpdateinfor(ac, id,
						thang, nam, ghichu, madh, stt, sdt, maquan, maphuong,
						mathon, makp, madpld, sonha, mango));

				try {
					// Only the exact string "true" counts as success; the row key from Data is
					// then passed to UpdateSendInfor, otherwise the row is left as is and the loop
					// goes on.
					if ("true".equals(json.getString("Status"))) {
						String makey = json.getString("Data");
						new GhiChiSoDao(ac).UpdateSendInfor(makey);
					}
				} catch (JSONException e) {
					// A malformed response is printed and skipped; the loop continues with the
					// next customer.
					e.printStackTrace();
				}
				// The value passed here is the number of rows handled so far.
				publishProgress(step++);
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			progressDialog.setProgress(values[0]);
		}
	}

	/**
	 * First upload step: posts each recorded reading for the chosen month/year, stores the
	 * returned bill and price details, updates the matching in-memory customer, and collects
	 * failures in error.
	 */
	public class WriteAsyncTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Resetting here keeps counts and messages from a previous run out of this one.
			stepprogess = 0;
			error = "";
			progressDialog = new ProgressDialog(ac);
			progressDialog.setMessage("Uploading.... ");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setProgressDrawable(getResources().getDrawable(
					R.drawable.progessbar));
			progressDialog.setIndeterminate(false);
			progressDialog.setProgress(0);
			progressDialog.show();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			// Failures are joined into one text, e.g. two rejected customers give "A : msg,B :
			// msg,".
			if (error.length() > 0) {
				Toast.makeText(getApplicationContext(), error,
						Toast.LENGTH_LONG).show();
			}

			// The info upload starts whether or not readings failed, so the picture screen is
			// always reached.
			new WriteSendInforOrtherAsyncTask().execute();

		}

		@Override
		protected Void doInBackground(Void... params) {
			// Only rows with Statuswrite = 1 are sent; the query reads the activity fields, not
			// the loop's String locals declared below.
			String qr = "SELECT * FROM GHICHISO WHERE  Thang = " + thang
					+ " AND Nam=" + nam + " AND Statuswrite=1";
			ArrayList<GhiChiSoDTO> list_kh = new GhiChiSoDao(ac)
					.getKhachHang(qr);
			pCount = list_kh.size();
			progressDialog.setMax(pCount);
			for (int i = 0; i < list_kh.size(); i++) {
				GhiChiSoDTO temp = list_kh.get(i);

				String id = temp.getIDKH();
				String tenkh = temp.getTENKH();
				String thang = String.valueOf(temp.getTHANG());
				String nam = String.valueOf(temp.getNAM());
				String chisocu = String.valueOf(temp.getCHISODAU());
				String chisomoi = String.valueOf(temp.getCHISOCUOI());
				String khoiluong = String.valueOf(temp.getKLTIEUTHU());
				String namghi = String.valueOf(temp.getNamghics());
				String thangghi = String.valueOf(temp.getThangghics());
				String ngayghi = String.valueOf(temp.getNgayghics());
				String gioghi = String.valueOf(temp.getGioghics());
				String phutghi = String.valueOf(temp.getPhutghics());
				String ttghi = temp.getCODE();
				String lockgcs = String.valueOf(temp.getLockGCS());
				String solannhap = String.valueOf(temp.getSolannhap());

				String maldh = temp.getMALDH();
				String madh = temp.getMADH();
				String sdt = temp.getSDT();
				String stt = String.valueOf(temp.getSTT());
				String manv_g = temp.getMaNV_G();
				String cstdh = String.valueOf(temp.getCSTDH());
				String csldh = String.valueOf(temp.getCSLDH());
				String ghichu = temp.getGHICHU();

				// Incremented before the post, so the progress shows rows started including the
				// current one, and the name is set for the progress message and error text.
				stepprogess = stepprogess + 1;
				Session_Tenkh = tenkh;
				// loc lai gitude va latitude
				String serial = ConvertUtil.serialNumber(ac);
				String Longtitude = temp.getLongtitude();
				String Latitude = temp.getLatitude();
				// Missing coordinates are sent as "0" rather than null.
				if (Longtitude == null) {
					Longtitude = "0";
				}
				if (Latitude == null) {
					Latitude = "0";
				}
				//lydo
				String malydo = temp.getMALYDO();
				JSONObject json = null;

				// chisomoi and khoiluong are already strings; String.valueOf returns them
				// unchanged.
				json = GhiChiSoPostClient.PostGhiChiSo(ac, id, thang, nam,
						chisocu,
						String.valueOf(chisomoi), String.valueOf(khoiluong),
						cstdh, csldh,
						ghichu, ttghi, manv_g, ngayghi, thangghi, namghi,
						gioghi, phutghi, lockgcs, solannhap, maldh, madh, stt,
						sdt, Longtitude, Latitude, serial, malydo);

				try {
					// On success Data holds the row key used to find the in-memory customer, and
					// BILL and BILL_DETAILS hold the server-computed bill.
					if ("true".equals(json.getString("Status"))) {
						String makey = json.getString("Data");
						// tiep tuc cap nhat lai
						BillDTO bill = null;
						// If either array is missing, the JSONException is raised here before
						// anything is stored, and the catch below records the failure.
						bill = JsonBillToObject.GetJsonBillToObject(json
								.getJSONArray("BILL"));
						ArrayList<PriceDetails> list = JsonPriceDetailsToObject
								.GetJsonPriceDetailsToObject(json
										.getJSONArray("BILL_DETAILS"));
						// save cong no
						new GhiChiSoDao(ac).UpdateCost(bill);
						for (int p = 0; p < list.size(); p++) {
							new PriceDetailsDao(ac).addPriceDetail(list.get(p));
						}
						// put giatrị lại
						if (GlobalDao.arrKH_Ghi.size() > 0) {
							int index = GlobalDao.GetIndex_Ghi(
									GlobalDao.arrKH_Ghi, makey);
							if (index > -1) {
								GlobalDao.arrKH_Ghi.get(index).setStatuswrite(
										2);
								// update lai gia tri
								GlobalDao.arrKH_Ghi.get(index).setCHISODAU(
										bill.getCHISODAU());
								GlobalDao.arrKH_Ghi.get(index).setCHISOCUOI(
										bill.getCHISOCUOI());
								GlobalDao.arrKH_Ghi.get(index).setCSLDH(
										bill.getCHISOLTDH());
								GlobalDao.arrKH_Ghi.get(index).setCSTDH(
										bill.getCHISOTTDH());
								GlobalDao.arrKH_Ghi.get(index).setKLTIEUTHU(
										bill.getKLTIEUTHU());
								// code
								GlobalDao.arrKH_Ghi.get(index).setCODE(
										bill.getCODE());

								// set gia tri
								GlobalDao.arrKH_Ghi.get(index).setTIENNUOC(
										bill.getTIENNUOC());
								GlobalDao.arrKH_Ghi.get(index).setTIENTHUE(
										bill.getTIENTHUE());
								GlobalDao.arrKH_Ghi.get(index).setTIENPHIBVMT(
										bill.getTIENPHIMT());
								GlobalDao.arrKH_Ghi.get(index).setTIEN_DTDN(
										bill.getTIEN_DTDN());
								GlobalDao.arrKH_Ghi.get(index).setTIENTHUE_DTDN(
										bill.getTIENTHUE_DTDN());
								GlobalDao.arrKH_Ghi.get(index).setPT_TIENTHUE_DTDN(
										bill.getPT_TIENTHUE_DTDN());
								GlobalDao.arrKH_Ghi.get(index).setTONGTIEN_DTDN(
										bill.getTONGTIEN_DTDN());

								GlobalDao.arrKH_Ghi.get(index).setTONGTIEN(
										bill.getTONGTIEN());
								GlobalDao.arrKH_Ghi.get(index).setNGAYGHI(
										bill.getNGAYGHI());
								GlobalDao.arrKH_Ghi.get(index).setNGAYGHI_TT(
										bill.getNGAYGHI_TT());
								GlobalDao.arrKH_Ghi.get(index).setLockGCS(
										bill.getLOCKGCS());

								// get hetno, INBN and INGB
								GlobalDao.arrKH_Ghi.get(index).setHETNO(
										bill.getHETNO());
								GlobalDao.arrKH_Ghi.get(index).setINBN(
										bill.getINBN());
								GlobalDao.arrKH_Ghi.get(index).setINGB(
										bill.getINGB());
							}

						}

					} else {
						// A non-"true" status appends "name : Data," for this customer.
						error = error + Session_Tenkh
								+ " : " + json.getString("Data") + ",";
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// This text has no trailing comma, unlike the rejection text above.
					error = error + Session_Tenkh + " : gửi không thành công";
				}

				// Passes no values; onProgressUpdate reads stepprogess and Session_Tenkh from the
				// fields instead.
				publishProgress();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Void... progress) {
			// Runs on the UI thread; shows the count of rows handled and the current customer's
			// name.
			progressDialog.setProgress(stepprogess);
			progressDialog.setMessage("Uploading.... " + Session_Tenkh);
		}
	}

}
