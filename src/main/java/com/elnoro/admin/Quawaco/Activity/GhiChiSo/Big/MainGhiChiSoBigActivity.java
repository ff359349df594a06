/*
 * Shows a locally stored customer list and lets the user pick the period, send readings, delete
 * local data and start a new download. onCreate reads the user and the saved month, year, reading
 * count and batch from Session, builds the three spinners in LoadReference, then fills the list
 * through BindData, which asks KhachHangBigDao for customers by the reading count kept in Session.
 * Each spinner choice is written back to Session at once, and only the reading-count spinner
 * reloads the list. The delete and load buttons first count unsent customers through
 * GhiChiSoBigDao, and loading is refused while any remain. A search box filters whichever adapter
 * is current, and a version check runs when the device is online.
 */
package com.elnoro.admin.Quawaco.Activity.GhiChiSo.Big;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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
import androidx.appcompat.widget.SearchView;
import androidx.core.app.NavUtils;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.Activity.Main.DangNhap;
import com.elnoro.admin.Quawaco.Adapter.GhiChiSo.Big.adapterKhachHangBig;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.Big.ReSendPictureForBatchAutoAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.Big.SendDataBigAsyncTask;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.Big.KhachHangBigDTO;
import com.elnoro.admin.Quawaco.DTO.System.SpinnerOject;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.Big.GhiChiSoBigDao;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.Big.ImageWaterBigDao;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.Big.KhachHangBigDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.CheckVersionToUpdate;
import com.elnoro.admin.Quawaco.utils.CommonUtil;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;
import com.elnoro.admin.Quawaco.utils.CustomToast;
import com.elnoro.admin.Quawaco.utils.Parameters;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Keeps the chosen period in thang, nam and solanghi, mirrors each spinner change into Session,
 * and replaces list and adapterkh whenever BindData runs.
 */
public class MainGhiChiSoBigActivity extends AppCompatActivity {
	private static final String DEBUG_TAG = "HttpExample";
	Activity ac;
	adapterKhachHangBig adapterkh;
	Button btnLoad, btnreload, btnxoaghi, btnSendpicture;
	Calendar calendar;
	int year;
	/**
	 * Month choices for spnky; each entry's text is parsed as the month number, so position 0
	 * stands for month 1.
	 */
	String[] arr = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11",
			"12" };
	String[] arrDot = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
			"11", "12", "28", "29", "30", "31" };

	/**
	 * BindData empties this list, then points the field at the list the DAO returns.
	 */
	private ArrayList<KhachHangBigDTO> list = new ArrayList<KhachHangBigDTO>();
	ListView lvkhachhang = null;
 public String versionName;
	String manv = "";
	Spinner spnky, spnsolanghi, spnnam;
	int dot, solanghi;
	int nam, thang;
	/**
	 * Copies of the session month and year taken at startup; later spinner changes update thang
	 * and nam but not these.
	 */
	int thangcurrent, namcurrent;
	/**
	 * select_solanghi keeps the chosen reading-count value, while selection_nam and selecttion_ky
	 * keep spinner positions.
	 */
	int select_solanghi = 0, selection_nam = 1, selecttion_ky = 1;
	int preyear = Calendar.getInstance().get(Calendar.YEAR) - 1;
	int nextyear = Calendar.getInstance().get(Calendar.YEAR) + 1;
	/**
	 * Three years around the current one: for a current year Y the entries are Y-1, Y and Y+1, in
	 * that order.
	 */
	String arrNam[] = { String.valueOf(preyear),
			String.valueOf(Calendar.getInstance().get(Calendar.YEAR)),
			String.valueOf(nextyear) };
	int pCount = 0;
	public String Session_Tenkh = "";
	int stepprogess = 0;
	public String error = "";
	public ProgressDialog progressDialog;
	SearchView swSeachCusBatch;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_main_ghichiso_big);
		this
				.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		versionName = "1.8";
		this.setTitle(LoginModel._appname+versionName);
		ac = this;
		btnLoad = (Button) findViewById(R.id.btnLoaddata_batch);
		btnreload = (Button) findViewById(R.id.btnLoc_batch);
		btnxoaghi = (Button) findViewById(R.id.btnXoadulieughi_batch);
		btnSendpicture = (Button) findViewById(R.id.btnSendpicture_batch);
		swSeachCusBatch=(SearchView)findViewById(R.id.swSeachCusBatch);
		lvkhachhang = (ListView) findViewById(R.id.listviewCus_batch);

		// Without a login the login screen is started, but the setup below still runs with the
		// period fields left at 0.
		if (!LoginModel.isLogin(ac)) {
			Intent intent = new Intent(ac, DangNhap.class);
			startActivity(intent);
		} else {
			manv = LoginModel.getUsername(ac);

			thang = Session.getThang(ac);
			nam = Session.getNam(ac);
			solanghi = Session.getSolanghi(ac);

			dot = Session.getDot(ac);
			thangcurrent = thang;
			namcurrent = nam;


		}
		// Builds the spinners from the thang, nam and solanghi just read, before the first
		// BindData.
		LoadReference();
		try {
			BindData();
		} catch (Exception e) {
		}
		btnreload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				try {
					BindData();
				} catch (Exception e) {
				}

			}
		});

		btnSendpicture.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					if (ConvertUtil.isConnected(ac))
					{
						// Sending starts only when ConvertUtil reports a connection; otherwise an
						// error dialog is shown and nothing is started.
						new SendDataBigAsyncTask(ac).execute();

					} else {
						Showdialogue sd = new Showdialogue(ac, "Thông báo",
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
					AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(
							ac);
					alertDialog2.setTitle("Xác nhận khi xóa...");
					alertDialog2
							.setMessage("Trước khi xóa bạn nên kiểm tra các khách hàng đã ghi nhưng chưa gửi dữ liệu."
									+ "Bạn chắc chắn muốn xóa dữ liệu tháng ?");

					// The positive button, labelled "Không", only closes the dialog; the negative
					// "Có" button below carries out the delete.
					alertDialog2.setPositiveButton("Không", new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.cancel();
										}
									});
					alertDialog2.setNegativeButton("Có",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {

									GhiChiSoBigDao ghsqlite = new GhiChiSoBigDao(ac);
									// DeletedCus takes no period, so the unsent count is checked
									// first over every month and year, and a nonzero count
									// asks for a second confirmation.
									int kh = ghsqlite.CheckCustomerNotSend(
											thang, nam);
									if (kh > 0) {

										// Second confirmation, which puts the unsent count into
										// its message: with kh = 3 it reads "Có 3 khách hàng chưa
										// gửi...".
										AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(
												ac);
										alertDialog2
												.setTitle("Xác nhận khi xóa...");
										alertDialog2
												.setMessage(String
														.format("Có %s khách hàng chưa gửi dữ liệu về máy chủ. bạn có muốn xóa không?",
																kh));

										alertDialog2
												.setPositiveButton(
														"ok",
														new DialogInterface.OnClickListener() {
															public void onClick(
																	DialogInterface dialog,
																	int which) {

																dialog.cancel();
															}
														});
										alertDialog2
												.setNegativeButton(
														"Có",
														new DialogInterface.OnClickListener() {
															public void onClick(
																	DialogInterface dialog,
																	int which) {

																GhiChiSoBigDao ghsqlite = new GhiChiSoBigDao(ac);
																// After deleting, a toast confirms it and BindData
																// reloads, so the list shows what the store now
																// holds.
																ghsqlite.DeletedCus();
																Toast.makeText(
																		getApplicationContext(),
																		"Đã xóa xong dữ liệu",
																		Toast.LENGTH_SHORT).show();
																BindData();

															}
														});
										alertDialog2.show();

									} else {
										// With no unsent customers the delete runs straight after
										// the first confirmation.
										ghsqlite = new GhiChiSoBigDao(ac);
										ghsqlite.DeletedCus();
										Toast.makeText(
												getApplicationContext(),
												"Đã xóa xong dữ liệu",
												Toast.LENGTH_SHORT).show();
										BindData();

									}

								}
							});
					alertDialog2.show();
				} catch (Exception e) {
				}

			}

		});
		btnLoad.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					GhiChiSoBigDao ghsqlite = new GhiChiSoBigDao(ac);
					// Loading is refused while any customer of any month and year is still
					// unsent, because the next step deletes local data before downloading.
					int kh = ghsqlite.CheckCustomerNotSend(thang, nam);
					if (kh > 0) {
						// co khach hang chu gui
						AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(
								ac);
						alertDialog2.setTitle("THÔNG BÁO...");
						alertDialog2
								.setMessage("Gửi dữ liệu đã ghi về server,sau đó xóa đi mới tải lại được dữ liệu về điện thoại");
						alertDialog2.setPositiveButton("Đóng",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
									}
								});
						alertDialog2.show();
						// Returning here means nothing is deleted and the download screen is not
						// opened.
						return;
					}
					// xoa du lieu cu
					ghsqlite = new GhiChiSoBigDao(ac);
					// Reached only when the unsent count is zero; deletion comes first, and only
					// then is the download screen started.
					ghsqlite.DeletedCus();
					Intent iLoad = new Intent(ac, DowloadDataReadBigActivity.class);

					startActivity(iLoad);
				} catch (Exception e) {
				}

			}

		});
		BindData();
		SearchManager searchManager=(SearchManager)getSystemService(Context.SEARCH_SERVICE);
		// Links the search view to this activity's searchable settings from SearchManager and
		// keeps it expanded.
		swSeachCusBatch.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		swSeachCusBatch.setIconifiedByDefault(false);
		// Both callbacks read the adapterkh field at call time, so after any BindData they filter
		// the newly created adapter.
		swSeachCusBatch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextChange(String newText){
				adapterkh.filter(newText);
				return true;
			}
			@Override
			public boolean onQueryTextSubmit(String query) {
				adapterkh.filter(query);
				// Submitting also hides the keyboard, while typing only filters.
				CommonUtil.KeyBoardHiden(ac);
				return true;
			}
		});
		CheckVersionToupdate();
	}
	/**
	 * Starts CheckVersionToUpdate with this activity and the hard-coded version name, only when
	 * ConvertUtil reports a connection.
	 */
	private void CheckVersionToupdate()
	{
		if(ConvertUtil.isConnected(ac))
		{
			CheckVersionToUpdate check_vs=new CheckVersionToUpdate();
			check_vs.setAc(ac);
			check_vs.setContext(ac);
			check_vs.setVersion(versionName);
			try {
				check_vs.execute();
				
			} catch (Exception e) {
			}
		}
	}
	/**
	 * Builds the month, year and reading-count spinners and selects the entries that match the
	 * current thang, nam and solanghi.
	 */
	private void LoadReference() {

		Calendar calendar = Calendar.getInstance();
		int cyear = calendar.get(Calendar.YEAR);
		int cmonth = calendar.get(Calendar.MONTH) + 1;

		spnky = (Spinner) findViewById(R.id.spnKy_batch);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arr);
		adapter
				.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		spnky.setAdapter(adapter);
		spnky.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapter, View v,
					int position, long id) {
				selecttion_ky = position;
				// Parses the selected text, not the position: position 6 holds "7", so thang
				// becomes 7 and is saved to Session straight away.
				thang = Integer.parseInt(spnky.getSelectedItem().toString());
				Session.thangSession = thang;
				Session.saveSesion(ac);

			}

			@Override
			public void onNothingSelected(AdapterView<?> adapter) {

			}
		});

		// Finds the position by text, so thang 7 selects position 6.
		spnky.setSelection(adapter.getPosition(String.valueOf(thang)));

		spnnam = (Spinner) findViewById(R.id.spnnam_batch);
		ArrayAdapter<String> adapternam = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrNam);
		adapter
				.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		spnnam.setAdapter(adapternam);
		spnnam.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapter, View v,
					int position, long id) {
				selection_nam = position;
				nam = Integer.parseInt(spnnam.getSelectedItem().toString());
				Session.namSession=nam;
				Session.saveSesion(ac);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapter) {

			}
		});

		spnnam.setSelection(adapternam.getPosition(String.valueOf(nam)));
		// The first entry has value 0, and every other entry's value equals the count in its
		// label.
		listSolanghi.add(new SpinnerOject("Tất cả", "0"));
		listSolanghi.add(new SpinnerOject("Ghi 4 lần", "4"));
		listSolanghi.add(new SpinnerOject("Ghi 6 lần", "6"));
		listSolanghi.add(new SpinnerOject("Ghi 8 lần", "8"));
		listSolanghi.add(new SpinnerOject("Ghi 10 lần", "10"));
		listSolanghi.add(new SpinnerOject("Ghi 12 lần", "12"));
		listSolanghi.add(new SpinnerOject("Ghi 28 lần", "28"));
		listSolanghi.add(new SpinnerOject("Ghi 29 lần", "29"));
		listSolanghi.add(new SpinnerOject("Ghi 30 lần", "30"));
		listSolanghi.add(new SpinnerOject("Ghi 31 lần", "31"));

		spnsolanghi = (Spinner) findViewById(R.id.spnsolanghi);

		adapter_solanghi = new ArrayAdapter<SpinnerOject>(this,
				android.R.layout.simple_spinner_item, listSolanghi);
		adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnsolanghi.setAdapter(adapter_solanghi);
		spnsolanghi
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> adapter, View v,
											   int position, long id) {
						// Takes the SpinnerOject value, so picking "Ghi 8 lần" gives 8; it is
						// saved to Session before BindData, which reads the count back from
						// Session.
						int sol = Integer.parseInt(((SpinnerOject) adapter
								.getItemAtPosition(position)).getValue());
						select_solanghi = sol;
						solanghi = select_solanghi;
						Session.solanghiSession=solanghi;
						Session.saveSesion(ac);
						BindData();
					}

					@Override
					public void onNothingSelected(AdapterView<?> adapter) {

					}
				});
		// Passes solanghi as text to ConvertUtil to pick the matching entry of listSolanghi.
		ConvertUtil.SetIndexByString(spnsolanghi, listSolanghi, String.valueOf(solanghi));
		// lấy index
		nam = Integer.parseInt(spnnam.getSelectedItem().toString());
		// Like nam just above, thang is read back from the spinner so it matches what is shown
		// before the selection listener fires.
		thang = Integer.parseInt(spnky.getSelectedItem().toString());

	}

	/**
	 * Filled by LoadReference, which appends without clearing, so each call adds the ten options
	 * again.
	 */
	ArrayList<SpinnerOject> listSolanghi = new ArrayList<SpinnerOject>();
	ArrayAdapter<SpinnerOject> adapter_solanghi = null;

	/**
	 * Reloads customers from KhachHangBigDao for the reading count stored in Session, not the
	 * solanghi field, and installs a new adapter each time.
	 */
	public void BindData() {
		list.clear();
		KhachHangBigDao khsqlite = new KhachHangBigDao(ac);
		list = khsqlite.getListCusBig(ac, Session.getSolanghi(ac));
		adapterkh = new adapterKhachHangBig(this, list);
		lvkhachhang.setAdapter(adapterkh);
		lvkhachhang.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) {

			}
		});

	}
	/**
	 * Asks for confirmation in a custom dialog: OK deletes the stored images through
	 * ImageWaterBigDao and shows a success toast, and Cancel only closes.
	 */
	public void ShowDialogueConfirmDeleteImage() {
		final Dialog dialog_ConfirmDelete = new Dialog(ac);
		dialog_ConfirmDelete.setContentView(R.layout.activity_confirm);

		TextView tvConfirmPayment = (TextView) dialog_ConfirmDelete
				.findViewById(R.id.tvConfirmPayment);
		Button btnOK_Payment_confirm = (Button) dialog_ConfirmDelete
				.findViewById(R.id.btnOK_Payment_confirm);
		Button btnCancel_Payment_confirm = (Button) dialog_ConfirmDelete
				.findViewById(R.id.btnCancel_Payment_confirm);

		tvConfirmPayment
				.setText(String
						.format("Bạn có muốn xóa hết dữ liệu ảnh đồng hồ không?"));

		btnOK_Payment_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				new ImageWaterBigDao(ac).DeletedImage();
				CustomToast.makeText(ac, "Đã xóa ảnh xong",
						CustomToast.LONG, CustomToast.SUCCESS, true).show();
				dialog_ConfirmDelete.dismiss();
				return;

			}
		});
		btnCancel_Payment_confirm
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog_ConfirmDelete.dismiss();
						return;

					}
				});

		dialog_ConfirmDelete.show();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main_big, menu);
		return true;
	}

	/**
	 * Handles up navigation, logout, image resend and image deletion, and returns true for each
	 * item it handles.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {

		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			return true;

		case R.id.action_logout:
			// Logs out first, then opens the login screen.
			LoginModel.logout(ac);
			Intent intent = new Intent(ac, DangNhap.class);
			startActivity(intent);

			return true;


		case R.id.action_ResendImage:
			// Starts ReSendPictureForBatchAutoAsyncTask with this activity and returns at once.
			new ReSendPictureForBatchAutoAsyncTask(ac).execute();
				return true;


		case R.id.action_deleteImage:
			final Calendar c = Calendar.getInstance();
			int cmYear = c.get(Calendar.YEAR);
			int cmMonth = c.get(Calendar.MONTH) + 1;
			int cmDay = c.get(Calendar.DAY_OF_MONTH);
			int cmHour = c.get(Calendar.HOUR_OF_DAY);
			// Image deletion is allowed only on days 1 to 10 of the month: on day 11 or later a
			// warning is shown and the confirm dialog never opens, while on day 10 it opens.
			if (cmDay > 10) {
				Showdialogue sd = new Showdialogue(ac, "Thông báo",
						"Chỉ dược xóa dữ liệu ảnh cũ từ ngày 1 tới ngày 10 hàng tháng",
						CustomToast.WARNING);
				return true;
			}

			ShowDialogueConfirmDeleteImage();
			return true;

		default:
			

			// Items not handled here return false, so default menu handling runs.
			return false;
		}
	}


}
