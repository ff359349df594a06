/*
 * Edits the post-installation details of the registration held in GlobalDao.obj_ddk_cntc, using
 * the construction record GlobalDao.obj_tc that DonDangKyDao loads. Init starts that load.
 * BindThiCong then fills the text and date fields, and each of the six spinner methods fills one
 * spinner from a GlobalDao lookup list and preselects the value stored in obj_tc. Spinner
 * listeners copy the chosen values into the *_select fields, which Save checks through Invalid
 * before handing everything to DonDangKyDao.CapNhatChiTietThiCong. The camera button captures a
 * photo into Images_LDM on external storage, and onActivityResult stamps it, stores it with
 * ImageLDMDao and starts an upload task.
 */
package com.elnoro.admin.Quawaco.Activity.LapDat.ThiCong;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.DTO.LapMoi.DonDangKy.DonDangKyDTO;
import com.elnoro.admin.Quawaco.DTO.LapMoi.KhaoSatTK.ImageLDMDTO;
import com.elnoro.admin.Quawaco.DTO.System.SpinnerOject;
import com.elnoro.admin.Quawaco.Dao.LapMoi.DonDangKyDao;
import com.elnoro.admin.Quawaco.Dao.LapMoi.ImageLDMDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.SendPictureDonDangKyAutoAsyncTask;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session_Config;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;
import com.elnoro.admin.Quawaco.utils.Parameters;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;

/**
 * Handles every button through one onClick switch on the view id, so each button wired in Init
 * must have a case there.
 */
public class CapNhatChiTietSauThiCongDetailsActivity extends AppCompatActivity implements View.OnClickListener {

	EditText txtmadh_tc, txtchisodh_tc, txtDaiKT_TC, txtGhichu_tc, txtDodaiLapdat, txtNamSX;
	TextView txtMaddk_item_cntc, txtTenkh_item_cntc, txtDiahild_item_cntc, txtDateHT, txtDateHanKD;
	Spinner spLoaiDH, spnKichCo_tc, spCapDH_tc, spdtdo, spQn, spnuocsx;
	Button btnsave_cncttc, btndateHT, btndateHanKD;
	ImageButton btnCancel_notification_cntc, btncamera_tc;
	DonDangKyDao ddkDao;
	Context con;
	Calendar cal;
	Date dateFinish;
	Timer timer;
	/**
	 * ImageFile is the absolute path of the photo being captured, set before the camera starts and
	 * read back in onActivityResult. ImageData holds the last stamped photo as Base64 text.
	 */
	private String ImageFile, ImageData, ImageFilename;
	/**
	 * Request code passed to startActivityForResult; onActivityResult ignores any result that
	 * carries a different code.
	 */
	private static final int CAMERA_PIC_REQUEST = 1;
	ArrayList<SpinnerOject> listCap = new ArrayList<>();
	/**
	 * Each *_select field holds the value of the item chosen in its spinner. An empty string means
	 * nothing has been selected yet, and Invalid treats it that way.
	 */
	String cap_select = "";
	String loaidh_select = "";
	String kickcodh_select = "";
	String maptdo_select = "";
	String nuocsx_select = "";
	String qnq3_select = "";

	public String pathfile = "";
	/**
	 * Init runs before the saved photo path is restored. The restore lets onActivityResult still
	 * find the captured file if Android recreated this activity while the camera app was in front.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cap_nhat_chi_tiet_sau_thi_cong_details);
		getSupportActionBar().hide();
		Init();
		if (savedInstanceState != null) {
			ImageFile = savedInstanceState.getString("ImageFile");
			ImageFilename = savedInstanceState.getString("ImageFilename");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only the photo path and name are kept across recreation; the form itself is rebuilt from
		// GlobalDao after the new load.
		super.onSaveInstanceState(outState);
		outState.putString("ImageFile", ImageFile);
		outState.putString("ImageFilename", ImageFilename);
	}

	/**
	 * Finds every view, registers this activity as the click listener for all five buttons, then
	 * requests the construction record for the current registration.
	 */
	private void Init() {
		con = this;
		ddkDao = new DonDangKyDao(this);
		txtDateHT = findViewById(R.id.txtDateHT);
		txtMaddk_item_cntc = findViewById(R.id.txtMaddk_item_cntc);
		txtTenkh_item_cntc = findViewById(R.id.txtTenkh_item_cntc);
		txtDiahild_item_cntc = findViewById(R.id.txtDiahild_item_cntc);
		btnsave_cncttc = findViewById(R.id.btnsave_cncttc);
		btnCancel_notification_cntc = findViewById(R.id.btnCancel_notification_cntc);
		btncamera_tc = findViewById(R.id.btncamera_tc);
		btndateHT = findViewById(R.id.btndateHT);
		txtmadh_tc = findViewById(R.id.txtmadh_tc);
		txtchisodh_tc = findViewById(R.id.txtchisodh_tc);
		txtDaiKT_TC = findViewById(R.id.txtDaiKT_TC);
		txtGhichu_tc = findViewById(R.id.txtGhichu_tc);
		spLoaiDH = findViewById(R.id.spLoaiDH);
		spnKichCo_tc = findViewById(R.id.spnKichCo_tc);
		spCapDH_tc = findViewById(R.id.spCapDH_tc);
		txtDateHanKD = findViewById(R.id.txtDateHanKD);
		txtDodaiLapdat = findViewById(R.id.txtDodaiLapdat);
		spnuocsx = findViewById(R.id.spnuocsx);
		spdtdo = findViewById(R.id.spdtdo);
		spQn = findViewById(R.id.spQn);
		btndateHanKD = findViewById(R.id.btndateHanKD);
		txtNamSX = findViewById(R.id.txtNamSX);
		btnCancel_notification_cntc.setOnClickListener(this);
		btnsave_cncttc.setOnClickListener(this);
		btndateHT.setOnClickListener(this);
		btndateHanKD.setOnClickListener(this);
		btncamera_tc.setOnClickListener(this);
		// The form is filled by BindThiCong once LoadThiCongAsyncTask has loaded GlobalDao.obj_tc.
		ddkDao.GethiCong(GlobalDao.obj_ddk_cntc.getMADDK());
	}

	public void BindThiCong() {
		// Starts the six lookup-list loads and copies the registration and construction values
		// into the text fields.
		setOjectDDKToForm(GlobalDao.obj_ddk_cntc);
		// This runs after setOjectDDKToForm and replaces an empty stored date with today. After
		// BindThiCong both date fields therefore hold parseable text, which showDatePickerDialog
		// relies on; before it, showDatePickerDialog does nothing.
		getDefaultInfor();
	}

	/**
	 * Creates cal here, and that is what enables showDatePickerDialog. A stored date is kept as
	 * is; only an empty one falls back to today, formatted as dd/MM/yyyy in the default locale.
	 */
	public void getDefaultInfor() {
		// set ngày tháng năm mặc định là hiện tại
		cal = Calendar.getInstance();
		SimpleDateFormat dft = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
		String strDate = dft.format(cal.getTime());
		if (!GlobalDao.obj_tc.getNGAYHT().equals("")) {
			txtDateHT.setText(GlobalDao.obj_tc.getNGAYHT());
		} else {
			txtDateHT.setText(strDate);
		}
		if (!GlobalDao.obj_tc.getNGAYHHKD().equals("")) {
			txtDateHanKD.setText(GlobalDao.obj_tc.getNGAYHHKD());
		} else {
			txtDateHanKD.setText(strDate);
		}

	}

	/**
	 * loai 0 edits the completion date in txtDateHT, and any other value edits the
	 * inspection-expiry date in txtDateHanKD. The picker opens on the date currently shown in that
	 * field.
	 */
	@SuppressWarnings("deprecation")
	public void showDatePickerDialog(final int loai) {
		// Without cal, BindThiCong has not yet run and the date fields may still be empty, so the
		// tap is ignored.
		if (cal == null) {
			return;
		}
		DatePickerDialog.OnDateSetListener callback = new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				if (loai == 0) {
					// Zero-pads day and month by hand. DatePicker months are zero-based, so day 5
					// with monthOfYear 2 becomes "05/03/" followed by the year.
					txtDateHT.setText(String.format("%s/%s/%s", (dayOfMonth < 10) ? "0" + dayOfMonth : (dayOfMonth), (monthOfYear + 1 < 10) ? ("0" + (monthOfYear + 1)) : (monthOfYear + 1), year));
				} else {
					txtDateHanKD.setText(String.format("%s/%s/%s", (dayOfMonth < 10) ? "0" + dayOfMonth : (dayOfMonth), (monthOfYear + 1 < 10) ? ("0" + (monthOfYear + 1)) : (monthOfYear + 1), year));
				}
				// Keeps cal on the last picked date, whichever field was edited.
				cal.set(year, monthOfYear, dayOfMonth);
				dateFinish = cal.getTime();
			}
		};
		// Expects dd/MM/yyyy text. A part that is not a number throws NumberFormatException, and
		// fewer than three parts throws ArrayIndexOutOfBoundsException.
		String[] strArrtmp = loai == 0 ? txtDateHT.getText().toString().split("/") : txtDateHanKD.getText().toString().split("/");
		int ngay = Integer.parseInt(strArrtmp[0]);
		// Converts back to the picker's zero-based month: "07/11/..." opens with day 7 and month
		// index 10.
		int thang = Integer.parseInt(strArrtmp[1]) - 1;
		int nam = Integer.parseInt(strArrtmp[2]);
		// Create the new DatePickerDialog instance.
		DatePickerDialog pic = new DatePickerDialog(this, callback, nam, thang, ngay);
		pic.setTitle("Chọn ngày ");
		pic.show();
	}

	/**
	 * Fills the meter-grade spinner. A null list is replaced by an empty one, which leaves the
	 * spinner empty and cap_select unchanged.
	 */
	public void LoadCapDH() {
		if (GlobalDao.arrlstCapDH == null)
			GlobalDao.arrlstCapDH = new ArrayList<>();
		// add data load cấp đồng hồ từ db lên spiner
		@SuppressWarnings({"unchecked", "rawtypes"}) ArrayAdapter<SpinnerOject> adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, GlobalDao.ConvertArrayCapDhToListOject(GlobalDao.arrlstCapDH));
		// Chỉ định layout để sử dụng khi danh sách xuất hiện
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spCapDH_tc.setAdapter(adapter);

		// Setting the adapter makes the spinner report an initial selection. cap_select therefore
		// gets the first item's value even if the user never opens the list.
		spCapDH_tc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
				SpinnerOject item = (SpinnerOject) adapter.getItemAtPosition(position);
				cap_select = item.getValue();

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		// Converts the list a second time to find the position whose value matches
		// obj_tc.getMACAP() and selects it. The listener above then stores that value.
		ConvertUtil.SetIndexByString(spCapDH_tc, GlobalDao.ConvertArrayCapDhToListOject(GlobalDao.arrlstCapDH), GlobalDao.obj_tc.getMACAP());
	}

	/**
	 * Same pattern as LoadCapDH, for the meter type. The selection goes into loaidh_select and is
	 * preselected from obj_tc.getMALDH().
	 */
	public void BindDataLoaiDH() {
		if (GlobalDao.arrlstLDH == null) {
			GlobalDao.arrlstLDH = new ArrayList<>();
		}
		// add data Loại đồng hồ từ db lên spiner
		@SuppressWarnings({"unchecked", "rawtypes"}) ArrayAdapter<SpinnerOject> adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, GlobalDao.ConvertArrayLoaiDHToListOject(GlobalDao.arrlstLDH));
		// Chỉ định layout để sử dụng khi danh sách xuất hiện
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spLoaiDH.setAdapter(adapter);
		spLoaiDH.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
				SpinnerOject item = (SpinnerOject) adapter.getItemAtPosition(position);
				loaidh_select = item.getValue();

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		ConvertUtil.SetIndexByString(spLoaiDH, GlobalDao.ConvertArrayLoaiDHToListOject(GlobalDao.arrlstLDH), GlobalDao.obj_tc.getMALDH());
	}

	/**
	 * Same pattern for the measuring means. The selection goes into maptdo_select and is
	 * preselected from obj_tc.getMAPT().
	 */
	public void BindDataPhuongTienDo() {
		if (GlobalDao.arrlstPTDO == null) {
			GlobalDao.arrlstPTDO = new ArrayList<>();
		}
		// add data phương tiện đo từ db lên spiner
		@SuppressWarnings({"unchecked", "rawtypes"}) ArrayAdapter<SpinnerOject> adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, GlobalDao.ConvertArrayPhuongTienDoToListOject(GlobalDao.arrlstPTDO));
		// Chỉ định layout để sử dụng khi danh sách xuất hiện
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spdtdo.setAdapter(adapter);

		spdtdo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
				SpinnerOject item = (SpinnerOject) adapter.getItemAtPosition(position);
				maptdo_select = item.getValue();

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		ConvertUtil.SetIndexByString(spdtdo, GlobalDao.ConvertArrayPhuongTienDoToListOject(GlobalDao.arrlstPTDO), GlobalDao.obj_tc.getMAPT());
	}

	/**
	 * Same pattern for the country of manufacture. The selection goes into nuocsx_select and is
	 * preselected from obj_tc.getMANSX().
	 */
	public void BindDataNuocSanXuat() {
		if (GlobalDao.arrlstNSX == null) {
			GlobalDao.arrlstNSX = new ArrayList<>();
		}
		// add data nước sản xuất từ db lên spiner
		@SuppressWarnings({"unchecked", "rawtypes"}) ArrayAdapter<SpinnerOject> adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, GlobalDao.ConvertArrayNuocSanXuatToListOject(GlobalDao.arrlstNSX));
		// Chỉ định layout để sử dụng khi danh sách xuất hiện
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnuocsx.setAdapter(adapter);

		spnuocsx.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
				SpinnerOject item = (SpinnerOject) adapter.getItemAtPosition(position);
				nuocsx_select = item.getValue();

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		ConvertUtil.SetIndexByString(spnuocsx, GlobalDao.ConvertArrayNuocSanXuatToListOject(GlobalDao.arrlstNSX), GlobalDao.obj_tc.getMANSX());
	}

	/**
	 * Same pattern for the Qn(Q3) flow rating. The selection goes into qnq3_select and is
	 * preselected from obj_tc.getQNQ3().
	 */
	public void BindDataQnQ3() {
		if (GlobalDao.arrlstQNQ3 == null) {
			GlobalDao.arrlstQNQ3 = new ArrayList<>();
		}
		// add data
		@SuppressWarnings({"unchecked", "rawtypes"}) ArrayAdapter<SpinnerOject> adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, GlobalDao.ConvertArrayQnQ3ToListOject(GlobalDao.arrlstQNQ3));
		// Chỉ định layout để sử dụng khi danh sách xuất hiện
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spQn.setAdapter(adapter);
		spQn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
				SpinnerOject item = (SpinnerOject) adapter.getItemAtPosition(position);
				qnq3_select = item.getValue();

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		ConvertUtil.SetIndexByString(spQn, GlobalDao.ConvertArrayQnQ3ToListOject(GlobalDao.arrlstQNQ3), GlobalDao.obj_tc.getQNQ3());

	}

	/**
	 * Same pattern for the meter size. The selection goes into kickcodh_select and is preselected
	 * from obj_tc.getDUONGKINH().
	 */
	public void BindDataKichCoDH() {
		if (GlobalDao.arrlstCoDH == null) {
			GlobalDao.arrlstCoDH = new ArrayList<>();
		}
		@SuppressWarnings({"unchecked", "rawtypes"}) ArrayAdapter<SpinnerOject> adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, GlobalDao.ConvertArrayKicCoToListOject(GlobalDao.arrlstCoDH));
		// Chỉ định layout để sử dụng khi danh sách xuất hiện
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnKichCo_tc.setAdapter(adapter);
		spnKichCo_tc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
				SpinnerOject item = (SpinnerOject) adapter.getItemAtPosition(position);
				kickcodh_select = item.getValue();

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		ConvertUtil.SetIndexByString(spnKichCo_tc, GlobalDao.ConvertArrayKicCoToListOject(GlobalDao.arrlstCoDH), GlobalDao.obj_tc.getDUONGKINH());

	}

	/**
	 * The six lookup requests are started before any field is filled. The header fields come from
	 * the registration obj, and all the other fields come from GlobalDao.obj_tc.
	 */
	public void setOjectDDKToForm(DonDangKyDTO obj) {
		ddkDao.GetListLoaiDongHo();
		ddkDao.GetListKichCo();
		ddkDao.GetListPhuongTienDo();
		ddkDao.GetListNuocSanXuat();
		ddkDao.GetListQnQ3();
		ddkDao.GetListCapDh();
		txtMaddk_item_cntc.setText(obj.getMADDK());
		txtTenkh_item_cntc.setText(obj.getTENKH());
		txtDiahild_item_cntc.setText(obj.getDIACHILD());
		// addda ta len form tng tin sau khi thi cng
		txtGhichu_tc.setText(GlobalDao.obj_tc.getGHICHU());
		txtDaiKT_TC.setText(GlobalDao.obj_tc.getDAIKT());
		txtmadh_tc.setText(GlobalDao.obj_tc.getMADH());
		// Numeric values go through String.valueOf, so a zero reading shows as "0" rather than an
		// empty field.
		txtchisodh_tc.setText(String.valueOf(GlobalDao.obj_tc.getCSDAU()));
		txtNamSX.setText(String.valueOf(GlobalDao.obj_tc.getNAMSX()));
		txtDodaiLapdat.setText(String.valueOf(GlobalDao.obj_tc.getDODAILD()));
		// May set empty dates. BindThiCong calls getDefaultInfor right after to replace them with
		// today.
		txtDateHT.setText(GlobalDao.obj_tc.getNGAYHT());
		txtDateHanKD.setText(GlobalDao.obj_tc.getNGAYHHKD());
	}

	/**
	 * Returns the message for the first failed check, or an empty string when the form passes.
	 * Only five of the six spinner selections are checked, so cap_select reaches Save as it is.
	 * Every check runs on trimmed text, so a field of spaces counts as empty.
	 */
	private String Invalid() {
		String output = "";
		if (kickcodh_select.equals("")) {
			output = "Đường kính chưa chọn";
			return output;
		}
		if (loaidh_select.equals("")) {
			output = "Loại đồng hồ chưa chọn";
			return output;
		}
		if (maptdo_select.equals("")) {
			output = "Đối tương đo đồng hồ chưa chọn";
			return output;
		}
		if (nuocsx_select.equals("")) {
			output = "Nước sản xuất đồng hồ chưa chọn";
			return output;
		}
		if (qnq3_select.equals("")) {
			output = "Qn(Q3) chưa chọn";
			return output;
		}
		String madh = txtmadh_tc.getText().toString().trim();
		// The note is read but never checked, so an empty note is accepted.
		String ghichu = txtGhichu_tc.getText().toString().trim();
		String chisolap = txtchisodh_tc.getText().toString().trim();
		String ngayht = txtDateHT.getText().toString().trim();
		String daikt = txtDaiKT_TC.getText().toString().trim();
		String ngayhhkd = txtDateHanKD.getText().toString().trim();
		String dodaild = txtDodaiLapdat.getText().toString().trim();
		String namsx = txtNamSX.getText().toString().trim();
		// Text checks run in this order after the spinner checks, and only the first failure is
		// reported.
		if (madh.equals("")) {
			output = "Mã đồng hồ không để trống";
			return output;
		}

		if (chisolap.equals("")) {
			output = "Chỉ số khi lắp không để trống";
			return output;
		}
		if (ngayht.equals("")) {
			output = "Ngày lắp chưa chọn";
			return output;
		}
		if (daikt.equals("")) {
			output = "Điểm khởi thủy không được để tróng";
			return output;
		}

		if (ngayhhkd.equals("")) {
			output = "Ngày hết hạn kiểm định chưa chọn";
			return output;
		}
		if (dodaild.equals("")) {
			output = "Độ dài lắp đặt không để trống";
			return output;
		}
		if (namsx.equals("")) {
			output = "Năm sản xuất không để trống";
			return output;
		}
		return output;
	}

	/**
	 * Reads the fields again after validation. The arguments to CapNhatChiTietThiCong are
	 * positional, so their order must match that method's parameter order.
	 */
	private void Save() {
		String error = Invalid();
		if (!error.equals("")) {
			new Showdialogue(con, "Thông báo", error, Parameters.ERROR);
		} else {
			String madh = txtmadh_tc.getText().toString().trim();
			String ghichu = txtGhichu_tc.getText().toString().trim();
			String chisolap = txtchisodh_tc.getText().toString().trim();
			String ngayht = txtDateHT.getText().toString().trim();
			String daikt = txtDaiKT_TC.getText().toString().trim();
			String ngayhhkd = txtDateHanKD.getText().toString().trim();
			ddkDao.CapNhatChiTietThiCong(GlobalDao.obj_tc.getMADDK(), kickcodh_select, ghichu, madh, loaidh_select, chisolap, daikt, ngayht, cap_select, maptdo_select, nuocsx_select, qnq3_select, txtDodaiLapdat.getText().toString().trim(), txtNamSX.getText().toString().trim(), ngayhhkd);

		}
	}

	/**
	 * Builds a unique-per-second file name, prepares the Images_LDM folder and starts the camera
	 * app, which writes the full-size photo to that file.
	 */
	private void TakeCamera_TC(DonDangKyDTO obj) {
		try {

			// check quyen camera
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

				// The request is asynchronous. The camera is started on a later tap, once the
				// user has answered.
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
				// Returning here means the first tap without permission only asks; the user must
				// tap the camera button again.
				return;

			}

			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			// Create a file to save the image
			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			int mon = calendar.get(Calendar.MONTH) + 1;
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			int hr = calendar.get(Calendar.HOUR_OF_DAY);
			int mi = calendar.get(Calendar.MINUTE);
			int second = calendar.get(Calendar.SECOND);
			// Parts are not zero-padded: at 9:05:07 the name ends in "_9_5_7.PNG". Two captures in
			// the same second get the same name.
			String filename = obj.getMADDK() + "_TC_" + year + "_" + mon + "_" + day + "_" + hr + "_" + mi + "_" + second + ".PNG";

			// Tạo thư mục gốc Images_LDM
			File fileexsist = new File(Environment.getExternalStorageDirectory() + (File.separator) + "Images_LDM");
			boolean success = true;
			// mkdir returns false when the folder already exists as well as on failure, so
			// isDirectory decides which case it was.
			if (!fileexsist.mkdir()) {
				success = fileexsist.isDirectory();
			}
			if (!success) {
				Toast toast = Toast.makeText(this, "tạo thư mục không thành công", Toast.LENGTH_LONG);
				toast.show();
				return;
			}
			File file = new File(Environment.getExternalStorageDirectory() + File.separator + "Images_LDM" + File.separator + filename);
			pathfile = Environment.getExternalStorageDirectory() + File.separator + "Images_LDM" + File.separator + filename;
			// Both the name and the path are recorded before the camera starts.
			// onSaveInstanceState depends on them to survive recreation.
			ImageFilename = filename;
			ImageFile = file.getAbsolutePath();

			Uri fileUri = Uri.fromFile(file);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				fileUri = FileProvider.getUriForFile(con, "com.elnoro.admin.Quawaco.provider", file);
			}
			intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

			startActivityForResult(intent, CAMERA_PIC_REQUEST);

		} catch (Exception e) {
			Toast.makeText(this, "Không mở được máy ảnh", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// A cancelled capture is ignored. ImageFile then still names a file the camera never
		// wrote.
		if (requestCode == CAMERA_PIC_REQUEST && resultCode == RESULT_OK) {

			// Decodes a downsampled bitmap bounded by 1280 by 768 rather than the full-size
			// capture, then rotates it by the angle kept in Session_Config before any text is
			// drawn.
			Bitmap myBitmap = ConvertUtil.decodeSampledBitmapFromFile(ImageFile, 1280, 768);
			// xoay ảnh trước khi ghi chữ
			Bitmap rotateBitmap = ConvertUtil.rotateImage(myBitmap, Session_Config.getRotate(con));

			// Add time stamps
			DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy - HH:mm:ss");
			// The capture time is taken from the file's last-modified time, not from the clock
			// when this result arrives.
			String datetimestamp = "Thời gian chụp: " + dateFormat.format(new File(ImageFile).lastModified());
			String name = "Nhân viên chụp: " + LoginModel.getHoten(con);
			// Draws the time line and then the photographer's name line onto successive bitmaps,
			// so right2 carries both stamps.
			Bitmap right1 = ConvertUtil.drawText(con, rotateBitmap, datetimestamp, 25, false, 2, 20);
			Bitmap right2 = ConvertUtil.drawText(con, right1, name, 25, false, 2, 45);

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Stored as JPEG at quality 90 whatever extension the file name has.
			right2.compress(Bitmap.CompressFormat.JPEG, 90, baos); // bit map the image to which put the text
			byte[] byteArray = baos.toByteArray();
			// Base64.DEFAULT inserts line breaks into the encoded text. Anything
			// reading ImageData gets those line breaks too.
			ImageData = Base64.encodeToString(byteArray, Base64.DEFAULT);

			// The record keeps both the file path and the Base64 data with issend 0 and type "TC".
			// The upload task started next is given only the context, so it works from what is
			// stored in ImageLDMDao.
			ImageLDMDTO img = new ImageLDMDTO();
			img.setMaddk(GlobalDao.obj_ddk_cntc.getMADDK());
			img.setLoai("TC");
			img.setFilepath(ImageFile);
			img.setImageData(ImageData);
			img.setFilename(ImageFilename);
			img.setNgaychup(dateFormat.format(new File(ImageFile).lastModified()));
			img.setIssend(0);
			ImageLDMDao daoImage = new ImageLDMDao(con);
			daoImage.addImageLDM(img);
			new SendPictureDonDangKyAutoAsyncTask(con).execute();
		}
	}

	@Override
	public void onBackPressed() {
		// Any failure to start the list activity is swallowed, and the back press then does
		// nothing.
		try {
			final Intent intent = new Intent(this, CapNhatChiTietSauThiCongActivity.class);
			startActivity(intent);
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btndateHT:
				showDatePickerDialog(0);
				break;
			case R.id.btndateHanKD:
				showDatePickerDialog(1);
				break;
			case R.id.btnsave_cncttc:
				Save();
				break;
			// Cancel does the same as Back: it opens the list activity without saving.
			case R.id.btnCancel_notification_cntc:
				Intent i = new Intent(con, CapNhatChiTietSauThiCongActivity.class);
				startActivity(i);
				break;
			// The photo is tied to the registration in GlobalDao.obj_ddk_cntc, the same one
			// onActivityResult uses for the image record.
			case R.id.btncamera_tc:
				TakeCamera_TC(GlobalDao.obj_ddk_cntc);
				break;
			default:
				break;
		}

	}

}
