/*
 * Drives an entry screen for one customer record at a time from the shared list
 * GlobalDao.arrKH_Ghi. index picks the record, Bindataindex copies it into the views, and the
 * spinner listeners copy the chosen codes into selectcode, selectLDH, selectkc and selectlydo.
 * Typing a value runs the GhiChiSo_Tamtinh preview. GhiChiSo checks device settings, the photo and
 * the entry count, writes the record through GhiChiSoDao, may send it, and moves on. The camera
 * flow stores a stamped JPEG with the last fused-location fix. A bill dialog prints and starts
 * payment, and two chained AsyncTasks upload pending entries and then pending customer details.
 */
package com.elnoro.admin.Quawaco.Activity.GhiChiSo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Geocoder;
import android.location.Location;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.Activity.CumDongHo.CumDongHoActivity;
import com.elnoro.admin.Quawaco.Adapter.GhiChiSo.listviewadapterlistpaying_GCS;
import com.elnoro.admin.Quawaco.AsycTask.CongNo.AsyncTask_Update_Num_print;
import com.elnoro.admin.Quawaco.AsycTask.CongNo.AsyncTask_Update_Num_print_GB;
import com.elnoro.admin.Quawaco.AsycTask.CongNo.HttpAsyncTask_TheCashier;
import com.elnoro.admin.Quawaco.AsycTask.CongNo.SendDataPayingPrintForGCSAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.JsonBillToObject;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.JsonPriceDetailsToObject;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.GetBillForCusAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.LockDataAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.ReSendPictureAutoAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.ReloadDataGCSAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.SendAutoOnceAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.SendGhichuAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.SendTelephoneAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.GhiChiSo.GhiChiSoPostClient;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.ReadJson;
import com.elnoro.admin.Quawaco.DTO.CongNo.PriceDetails;
import com.elnoro.admin.Quawaco.DTO.CongNo.ThuNo;
import com.elnoro.admin.Quawaco.DTO.DanhMuc.CoDHDTO;
import com.elnoro.admin.Quawaco.DTO.DanhMuc.LoaiDHDTO;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.BillDTO;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.GhiChiSoDTO;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.ImageWaterDTO;
import com.elnoro.admin.Quawaco.DTO.System.SpinnerOject;
import com.elnoro.admin.Quawaco.Dao.CongNo.CongNoDao;
import com.elnoro.admin.Quawaco.Dao.CongNo.PriceDetailsDao;
import com.elnoro.admin.Quawaco.Dao.DanhMuc.KichCoDao;
import com.elnoro.admin.Quawaco.Dao.DanhMuc.LoaiDongHoDao;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.GhiChiSoDao;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.ImageWaterDao;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.TuyenGhiDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.Dialogue.DialogSetting;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.Session.Session_Config;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.CommonUtil;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;
import com.elnoro.admin.Quawaco.utils.CustomToast;
import com.elnoro.admin.Quawaco.utils.Parameters;
import com.elnoro.admin.Quawaco.utils.PrintBill_text;
import com.elnoro.admin.Quawaco.utils.Printer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GhiChiSoActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * These five statics hold the stamp of the last save of a typed value. GhiChiSo sets them, and
     * that branch declares no locals of these names, so its setNamghics to setPhutghics calls read
     * these statics. They are shared by every instance of the activity.
     */
    public static int year;
    public static int mon;
    public static int day;
    public static int hr;
    public static int mi;
    /**
     * The three Dialog objects are created once in onCreate and reused. Each show method calls
     * setContentView again and attaches new button listeners, so listeners from an earlier showing
     * never fire again.
     */
    Dialog dialog_Confirm_lock;
    Dialog dialog_Confirm_payment;

    /**
     * startResolutionForResult in getMyLocation passes REQUEST_CHECK_SETTINGS_GPS, which differs
     * from CAMERA_PIC_REQUEST, so a location-settings result is not taken for a photo.
     */
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 2;
    /**
     * onActivityResult handles only this code. Any other request code, or a result other than
     * RESULT_OK, makes it return at once.
     */
    private static final int CAMERA_PIC_REQUEST = 1;
    private static final int REQUEST_CHECK_SETTINGS_GPS = 3;
    Button btnInfouse, btnLock, btntontai_cmdh, btn_Details_Bill;
    Dialog dialogbill;
    private GoogleApiClient googleApiClient;
    /**
     * kl and cscuoi are scratch values for the last calculation. GhiChiSo_Tamtinh and GhiChiSo
     * overwrite them, and GhiChiSo sets both back to 0 on its normal exit, so no later caller can
     * rely on them.
     */
    public int kl = 0;
    public int cscuoi = 0;
    public int nam;
    String user;
    public int thang;
    String madp;
    /**
     * Position of the shown record in GlobalDao.arrKH_Ghi. Every navigation step copies it into
     * Session.positionSession and saves the session, which lets onCreate reopen the same record
     * after a restart.
     */
    public int index;
    public int indexTTDH;
    public int indexspnTT;
    public int csd;
    public int cstdh;
    public int csldh;
    /**
     * Code chosen in spinnercode. onCreate seeds it from the session, and from then on the spinner
     * listener overwrites it, including when Bindataindex moves the spinner to a record's stored
     * code. Both the preview and GhiChiSo branch on this value.
     */
    String selectcode;
    /**
     * selectLDH, selectkc and selectlydo stay null until their spinner delivers a selection.
     * GhiChiSo writes them into the record without any check.
     */
    String selectLDH;
    String selectkc;
    String tenkhfind;
    String diachi;
    String madhfind;
    public String Session_Tenkh = "";
    String Session_Makey;
    public String sessionkey = "";
    public String error = "";
    public ProgressDialog progressDialog;
    public String pathfile = "";
    public boolean flag = true;
    public boolean alarm = true;
    int pCount = 0;
    int stepprogess = 0;
    Timer timer;
    String ImageFilename;
    String ImageFile;
    String ImageData;
    Menu optionsMenu;
    Uri ImageUri;
    LinearLayout layout_toi, layout_ghi, layout_lui, llLydo;
    TextView txtDtdn;
    String selectlydo;
    Spinner spinnercode, spnkichco, spnloaiDH, spinnerLydo;
    TableRow tbrm3;
    ArrayAdapter<SpinnerOject> adapter = null;
    TextView lbKltieuthu, lbThanhtien_gcs, tvSotien_gcs;
    TextView txtstt, txtmakh, txtMaTuyenOng, txtSoHD, txtNgayHD, txtmaltg, txttenkh, txtdiachi, txtmadh, txtmdsd, txtcstdh, txtcsldh;
    EditText txtKltieuthu;
    private Activity ac;
    ImageButton btnpre;
    ImageButton btnnext;
    ImageButton btnCall;
    ImageButton btnCall2;
    ImageButton btnUpdateGCS;
    ImageButton btnviewimage;
    ImageButton btncamera;
    ImageButton btnsaveCall;
    ImageButton btnsaveghichu;
    ImageButton btnSaveGCS;
    TextView tv_binhquan3thang, tv_mahttt_1, tv_mahttt_2, tv_mahttt_3, tv_m3cu1, tv_chisocu1, tv_m3cu2, tv_chisocu2, tv_m3cu3,
            tv_chisocu3;
    /**
     * arr[0] supplies the label of the GDH_BT entry in LoadReferences.
     */
    String[] arr = {"Bình thường", "Không ghi được", "Thay đồng hồ", "Vắng nhà", "Vướng", "Đất trống", "Đứng", "Mờ", "Không ở"};
    ArrayList<SpinnerOject> listldh = new ArrayList<SpinnerOject>();
    ArrayList<SpinnerOject> listkc = new ArrayList<SpinnerOject>();
    ArrayList<SpinnerOject> listcode = new ArrayList<SpinnerOject>();
    ArrayList<SpinnerOject> listLydo = new ArrayList<SpinnerOject>();

    EditText  txtCSCu, txtcscuoi;
    EditText txtghichu, txtsdt, txtsdt2;
    LinearLayout ll_tdh;
    LinearLayout llttdn;
    LinearLayout  ll_payment;

    ScrollView scrv_ghi;
    /**
     * Codes that skip the unusual-consumption confirmation, so GhiChiSo saves them even when
     * GetTHBT reports a deviation. GDH_BT, GDH_VG, GDH_TDH and GDH_CUP are not listed, so those
     * codes are checked against last month's consumption.
     */
    String[] arralram = {"GDH_KHG", "GDH_VN", "GDH_VUONG", "GDH_TRO", "GDH_DUNG", "GDH_MO", "GDH_KOO"};
    /**
     * latitude and longtitude change only in onLocationChanged. Until the first fix they stay 0.0,
     * and a photo or a save made before then records those zeros.
     */
    public double latitude = 0.0;
    public double longtitude = 0.0;
    public Location mylocation = null;
    private final String TAG = GhiChiSoActivity.class.getName();
    private Geocoder geocoder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ghi_chi_so);
        ac = this;
        // The camera target is restored first because the activity may be recreated while the
        // camera app runs. onActivityResult needs ImageUri to find the picture, and ImageFile and
        // ImageFilename to record it.
        if (savedInstanceState != null) {
            ImageFile = savedInstanceState.getString("ImageFile");
            ImageFilename = savedInstanceState.getString("ImageFilename");
            ImageUri = savedInstanceState.getParcelable("ImageUri");
        }
        dialog_Confirm_lock = new Dialog(ac);
        dialog_Confirm_payment = new Dialog(ac);
        dialogbill = new Dialog(ac);
        // Cố định màn hình theo chiều dọc
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        String versionName = "1.8";
        ac.setTitle(LoginModel._appname + versionName);
        // LoadReferences runs before txtcscuoi is looked up. Its code-spinner listener touches
        // txtcscuoi only when a selection is delivered, which happens after layout, so by then the
        // field exists.
        LoadReferences();
        // Builds and connects the location client. Its onConnected callback leads to the
        // permission check and then to location updates.
        setUpGClient();
        txtmakh = (TextView) findViewById(R.id.txtmakh_gcs);
        txtMaTuyenOng = (TextView) findViewById(R.id.txtMaTuyenOng);
        txtNgayHD = (TextView) findViewById(R.id.txtNgayHD);
        txtSoHD = (TextView) findViewById(R.id.txtSoHD);
        txtmaltg = (TextView) findViewById(R.id.txtmaltg);
        txttenkh = (TextView) findViewById(R.id.txtTenKHGCS);
        txtdiachi = (TextView) findViewById(R.id.txtDiachiGCS);
        txtsdt = (EditText) findViewById(R.id.txtSDTGCS);
        txtsdt2 = (EditText) findViewById(R.id.txtSDTGCS2);
        txtmadh = (TextView) findViewById(R.id.txtMaDH);
        txtmadh.setClickable(false);
        txtmadh.setFocusable(false);
        txtghichu = (EditText) findViewById(R.id.txtghichugcs);
        txtmdsd = (TextView) findViewById(R.id.txtMDSD);
        txtcstdh = (TextView) findViewById(R.id.txtCSTDH);
        txtcsldh = (TextView) findViewById(R.id.txtCSLDH);
        txtCSCu = (EditText) findViewById(R.id.txtCSCu);

        txtcscuoi = (EditText) findViewById(R.id.txtCSC);
        txtKltieuthu = (EditText) findViewById(R.id.txtKltieuthu);
        lbKltieuthu = (TextView) findViewById(R.id.lbKltieuthu);
        lbKltieuthu.setClickable(false);
        lbKltieuthu.setFocusable(false);
        txtstt = (TextView) findViewById(R.id.txtSTT);
        lbThanhtien_gcs = (TextView) findViewById(R.id.lbThanhtien_gcs);
        tvSotien_gcs = (TextView) findViewById(R.id.tvSotien_gcs);
        tv_chisocu1 = (TextView) findViewById(R.id.tv_chisocu1);
        tv_chisocu2 = (TextView) findViewById(R.id.tv_chisocu2);
        tv_chisocu3 = (TextView) findViewById(R.id.tv_chisocu3);
        tv_chisocu1 = (TextView) findViewById(R.id.tv_chisocu1);
        tv_m3cu1 = (TextView) findViewById(R.id.tv_m3cu1);
        tv_m3cu2 = (TextView) findViewById(R.id.tv_m3cu2);
        tv_m3cu3 = (TextView) findViewById(R.id.tv_m3cu3);
        tv_binhquan3thang = (TextView) findViewById(R.id.tv_binhquan3thang);
        tv_mahttt_1 = (TextView) findViewById(R.id.tv_mahttt_1);
        tv_mahttt_2 = (TextView) findViewById(R.id.tv_mahttt_2);
        tv_mahttt_3 = (TextView) findViewById(R.id.tv_mahttt_3);
        txtDtdn = (TextView) findViewById(R.id.txtDtdn);
        btnCall = (ImageButton) findViewById(R.id.btnCall);
        btnCall2 = (ImageButton) findViewById(R.id.btnCall2);
        btnsaveCall = (ImageButton) findViewById(R.id.btnsaveCall);
        btnsaveghichu = (ImageButton) findViewById(R.id.btnsaveghichu);
        btnviewimage = (ImageButton) findViewById(R.id.btnviewimage);
        btn_Details_Bill = (Button) findViewById(R.id.btn_Details_Bill);
        btnLock = (Button) findViewById(R.id.btnLock);
        btntontai_cmdh = (Button) findViewById(R.id.btntontai_cmdh);
        btnInfouse = (Button) findViewById(R.id.btnInfouse);

        txtCSCu.setClickable(false);
        txtCSCu.setFocusable(false);
        scrv_ghi = (ScrollView) findViewById(R.id.scrv_ghi);

        btnpre = (ImageButton) findViewById(R.id.btnpregcs);
        btnnext = (ImageButton) findViewById(R.id.btnnextgcs);
        btnUpdateGCS = (ImageButton) findViewById(R.id.btnUpdateGCS);
        btnSaveGCS = (ImageButton) findViewById(R.id.btnSaveGCS);
        btncamera = (ImageButton) findViewById(R.id.btncamera);
        layout_toi = (LinearLayout) findViewById(R.id.layout_toi);
        layout_ghi = (LinearLayout) findViewById(R.id.layout_ghi);
        layout_lui = (LinearLayout) findViewById(R.id.layout_lui);
        ll_tdh = (LinearLayout) findViewById(R.id.ll_tdh);
        llLydo = (LinearLayout) findViewById(R.id.llLydo);
        ll_payment = (LinearLayout) findViewById(R.id.ll_payment);
        llttdn = (LinearLayout) findViewById(R.id.llttdn);
        tbrm3 = (TableRow) findViewById(R.id.tbrm3);
        // index is seeded with 0 and selectcode with GDH_BT, but both are overwritten a few lines
        // below by the values kept in the session.
        index = 0;
        selectcode = "GDH_BT";
        txtcscuoi.setTextColor(Color.BLUE);
        txtcscuoi.setHintTextColor(Color.BLUE);
        thang = Session.getThang(ac);
        nam = Session.getNam(ac);
        madp = Session.getMadp(ac);
        index = Session.getpositionSession(ac);
        indexspnTT = Session.getindexspnTTSession(ac);
        selectcode = Session.getcodeSession(ac);
        tenkhfind = Session.gettenkhSession(ac);
        diachi = Session.getdiachiSession(ac);
        madhfind = Session.getmadhSession(ac);
        sessionkey = Session.getsesionkey(ac);
        user = LoginModel.getUsername(ac);

        // Loads the list with the query saved in the session only when the list is missing or
        // empty. A list already prepared by the previous screen is kept as it is.
        if (GlobalDao.arrKH_Ghi == null || GlobalDao.arrKH_Ghi.size() == 0) {
            BindataListView();
        }

        // A saved customer id wins over the saved position: the first record with that IDKH
        // becomes index, and the session is updated. If no record matches, the saved position
        // stays in use. With an empty list the loop does nothing, and Bindataindex's catch absorbs
        // the out-of-range get.
        String idkh = Session.getmakhSession(ac);

        if (!idkh.equals("")) {
            for (int i = 0; i < GlobalDao.arrKH_Ghi.size(); i++) {
                if (GlobalDao.arrKH_Ghi.get(i).getIDKH().equals(idkh)) {
                    index = i;
                    Session.positionSession = index;
                    Session.saveSesion(ac);
                    break;
                }
            }
        }

        Bindataindex(index);
        // Enter key down in the value field saves exactly as the save button does. Returning true
        // consumes the key, so no newline or focus move follows.
        txtcscuoi.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                txtcscuoi.setFocusable(true);
                if ((event != null) && (event.getAction() == KeyEvent.ACTION_DOWN)
                        && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    GhiChiSo();
                    return true;
                }
                return false;
            }
        });


        // Each non-empty change reruns the preview. This includes setText from Bindataindex and
        // the 0 written when GDH_CUP is chosen. Clearing the field leaves the last preview on
        // screen.
        txtcscuoi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {

                    GhiChiSo_Tamtinh();

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // btnSaveGCS and layout_ghi both call GhiChiSo, so the two save targets behave the same.
        btnSaveGCS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GhiChiSo();
            }
        });
        layout_ghi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GhiChiSo();
            }
        });
        // Hands the current record's phone, code, note, sequence and address parts to
        // UpdateInfoActivity in the MyPackage bundle. The record keys are saved to the session
        // first so that screen can address the record. Any exception, for example from an empty
        // list, is swallowed and nothing opens.
        btnUpdateGCS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    GhiChiSoDTO kh = GlobalDao.arrKH_Ghi
                            .get(index);
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", index);
                    bundle.putString("dienthoai", kh.getSDT());
                    bundle.putString("madh", kh.getMADH());
                    bundle.putString("ghichu", kh.getGHICHU());
                    bundle.putString("vitri", "");
                    bundle.putInt("stt", kh.getSTT());
                    bundle.putString("MAQUAN", kh.getMAQUAN());
                    bundle.putString("MAPHUONG", kh.getMAPHUONG());
                    bundle.putString("MAKP", kh.getMAKP());
                    bundle.putString("MADPLD", kh.getMADPLD());
                    bundle.putString("SONHA", kh.getSONHA());
                    bundle.putString("MATHON", kh.getMATHON());
                    bundle.putString("MANGO", kh.getMANGO());
                    Intent intent = new Intent(GhiChiSoActivity.this, UpdateInfoActivity.class);
                    intent.putExtra("MyPackage", bundle);
                    Session.makhSession = kh.getIDKH();
                    Session.makeySession = kh.getMakey();
                    Session.saveSesion(ac);
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
        });
        // Without camera permission this only asks for it, with request code 1001, and returns.
        // onRequestPermissionsResult does not reopen the camera, so the user has to tap the button
        // again.
        btncamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (ContextCompat.checkSelfPermission(ac, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(ac, new String[]{Manifest.permission.CAMERA}, 1001);
                        return;
                    }

                    // ===== TẠO FILE NAME =====
                    Calendar c = Calendar.getInstance();
                    // The name is built from the session's customer id, billing month and billing
                    // year, followed by the capture year, month, day, hour, minute and second. No
                    // part is zero-padded, and two shots in the same second ask for the same
                    // display name.
                    String filename =
                            Session.getIdkhSession(ac) + "_" +
                                    Session.getThang(ac) + "_" +
                                    Session.getNam(ac) + "_" +
                                    c.get(Calendar.YEAR) + "_" +
                                    (c.get(Calendar.MONTH) + 1) + "_" +
                                    c.get(Calendar.DAY_OF_MONTH) + "_" +
                                    c.get(Calendar.HOUR_OF_DAY) + "_" +
                                    c.get(Calendar.MINUTE) + "_" +
                                    c.get(Calendar.SECOND) + ".jpg";

                    // ===== TẠO URI ẢNH =====
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    values.put(MediaStore.Images.Media.RELATIVE_PATH,
                            Environment.DIRECTORY_PICTURES + "/ImagesGCS");

                    Uri imageUri = ac.getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            values
                    );

                    // If the media store refuses the row, an error toast is shown and the camera
                    // is not started. The previous ImageUri is kept.
                    if (imageUri == null) {
                        CustomToast.makeText(
                                ac,
                                "Không tạo được file ảnh",
                                CustomToast.LONG,
                                CustomToast.ERROR,
                                true
                        ).show();
                        return;
                    }

                    // These fields survive recreation through onSaveInstanceState and are read
                    // back in onActivityResult. ImageFile and pathfile hold the content Uri
                    // string, not a file-system path.
                    ImageFilename = filename;
                    ImageUri = imageUri;
                    ImageFile = imageUri.toString();
                    pathfile = imageUri.toString();

                    // ===== CAMERA INTENT =====
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    startActivityForResult(intent, CAMERA_PIC_REQUEST);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // An empty FilePath means no photo is recorded for this record. Viewing also needs a
        // network connection; only the path and customer id are passed to ViewImageActivity.
        btnviewimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    GhiChiSoDTO kh = GlobalDao.arrKH_Ghi
                            .get(index);
                    Session.makhSession = kh.getIDKH();
                    Session.makeySession = kh.getMakey();
                    Session.saveSesion(ac);
                    if (kh.getFilePath().equals("")) {
                        CustomToast.makeText(ac, "Khách hàng này chưa chụp ảnh đồng hồ", CustomToast.LONG, CustomToast.ERROR, true).show();
                    } else {
                        if (!ConvertUtil.isConnected(ac)) {
                            CustomToast.makeText(ac, "Chưa kết nối internet", CustomToast.LONG, CustomToast.ERROR, true).show();

                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("FilePath", kh.getFilePath());
                            bundle.putString("idkh", kh.getIDKH());
                            Intent viewimage = new Intent(GhiChiSoActivity.this, ViewImageActivity.class);
                            viewimage.putExtra("MyPackage", bundle);
                            startActivity(viewimage);

                        }


                    }
                } catch (Exception e) {

                }
            }
        });


        // Asks for confirmation before dialling. The tel: Uri drops dots and spaces from the
        // stored number, so 12.34 56 becomes tel:123456. Without CALL_PHONE permission it is only
        // requested, and the user has to tap again.
        btnCall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(ac);
                    alertDialog.setTitle("Thông báo");
                    alertDialog.setMessage("Bạn có muốn gọi cho khách hàng?");
                    alertDialog.setPositiveButton("Có", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            GhiChiSoDTO kh = GlobalDao.arrKH_Ghi
                                    .get(index);
                            String sdt = kh.getSDT();
                            if (sdt != null && !sdt.equals("")) {
                                Intent callIntent = new Intent(Intent.ACTION_CALL);
                                callIntent.setData(Uri.parse("tel:" + sdt.replace(".", "").replace(" ", "")));
                                // Without the permission it is only requested; the user taps
                                // call again once it is granted.
                                if (ActivityCompat.checkSelfPermission(ac, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(ac,
                                            new String[]{Manifest.permission.CALL_PHONE}, 123);
                                } else {
                                    startActivity(callIntent);
                                }
                            } else {

                                new Showdialogue(ac, "Thông báo", "Số điện thoại khách hàng không đúng", Parameters.WARNING);
                            }
                            dialog.cancel();
                        }
                    });
                    alertDialog.setNegativeButton("Không", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    alertDialog.show();


                } catch (Exception e) {
                    new Showdialogue(ac, "Thông báo", "Số điện thoại khách hàng không đúng", Parameters.WARNING);
                }

            }
        });
        // Same flow as btnCall but dials the second stored number, from getSDT2.
        btnCall2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(ac);
                    alertDialog.setTitle("Thông báo");
                    alertDialog.setMessage("Bạn có muốn gọi cho khách hàng?");
                    alertDialog.setPositiveButton("Có", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            GhiChiSoDTO kh = GlobalDao.arrKH_Ghi
                                    .get(index);
                            String sdt = kh.getSDT2();

                            if (sdt != null && !sdt.equals("")) {

                                Intent callIntent = new Intent(Intent.ACTION_CALL);
                                callIntent.setData(Uri.parse("tel:" + sdt.replace(".", "").replace(" ", "")));
                                if (ActivityCompat.checkSelfPermission(ac, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(ac,
                                            new String[]{Manifest.permission.CALL_PHONE}, 123);
                                } else {
                                    startActivity(callIntent);
                                }
                            } else {

                                new Showdialogue(ac, "Thông báo", "Số điện thoại khách hàng không đúng", Parameters.WARNING);
                            }
                            dialog.cancel();
                        }
                    });
                    alertDialog.setNegativeButton("Không", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

                    alertDialog.show();
                } catch (Exception e) {
                    new Showdialogue(ac, "Thông báo", "Số điện thoại khách hàng không đúng", Parameters.WARNING);
                }


            }
        });

        // btnpre and layout_lui both step back one record; at index 0 they only warn. The position
        // is saved after binding so a restart reopens the record shown.
        btnpre.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    if (index <= 0) {

                        new Showdialogue(ac, "Thông báo", "Khách hàng là khách hàng đầu danh sách.", Parameters.WARNING);
                    } else {
                        index = index - 1;
                        Bindataindex(index);
                        Session.positionSession = index;
                        Session.saveSesion(ac);
                    }
                } catch (Exception e) {

                }
            }
        });
        layout_lui.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    if (index <= 0) {
                        new Showdialogue(ac, "Thông báo", "Khách hàng là khách hàng đầu danh sách.", Parameters.WARNING);
                    } else {
                        index = index - 1;
                        Bindataindex(index);
                        Session.positionSession = index;
                        Session.saveSesion(ac);
                    }
                } catch (Exception e) {

                }
            }
        });
        // btnnext and layout_toi step forward and stop at size-1. With an empty list size-1 is -1,
        // so index 0 fails the test and the warning is shown instead of an out-of-range bind.
        btnnext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    if (index >= GlobalDao.arrKH_Ghi.size() - 1) {

                        new Showdialogue(ac, "Thông báo", "Khách hàng là khách hàng cuối danh sách.", Parameters.WARNING);

                    } else {
                        index = index + 1;
                        Bindataindex(index);
                        Session.positionSession = index;
                        Session.saveSesion(ac);
                    }
                } catch (Exception e) {

                }
            }
        });
        layout_toi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    if (index >= GlobalDao.arrKH_Ghi.size() - 1) {
                        new Showdialogue(ac, "Thông báo", "Khách hàng là khách hàng cuối danh sách.", Parameters.WARNING);

                    } else {
                        index = index + 1;
                        Bindataindex(index);
                        Session.positionSession = index;

                        Session.saveSesion(ac);

                    }
                } catch (Exception e) {

                }
            }
        });
        // Builds labels for the current period and the three before it, wrapping across years.
        // Month 2 of year Y gives 02/Y, 01/Y, 12/(Y-1) and 11/(Y-1). Months below 10 get a leading
        // zero, and the record's readings and consumption for those periods go into the dialog.
        tbrm3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    GhiChiSoDTO temp = GlobalDao.arrKH_Ghi
                            .get(index);

                    int thangcurrent = Session.getThang(ac);
                    int namcurrent = Session.getNam(ac);

                    int thangT1;
                    int namT1;
                    if (thangcurrent == 1) {
                        thangT1 = 12;
                        namT1 = namcurrent - 1;
                    } else {
                        thangT1 = thangcurrent - 1;
                        namT1 = namcurrent;
                    }

                    int thangT2;
                    int namT2;
                    if (thangT1 == 1) {
                        thangT2 = 12;
                        namT2 = namT1 - 1;
                    } else {
                        thangT2 = thangT1 - 1;
                        namT2 = namT1;
                    }

                    int thangT3;
                    int namT3;
                    if (thangT2 == 1) {
                        thangT3 = 12;
                        namT3 = namT2 - 1;
                    } else {
                        thangT3 = thangT2 - 1;
                        namT3 = namT2;
                    }

                    String lbT0 = (thangcurrent < 10 ? "0" + String.valueOf(thangcurrent) : String.valueOf(thangcurrent)) + "/" + namcurrent;
                    String lbT1 = (thangT1 < 10 ? "0" + String.valueOf(thangT1) : String.valueOf(thangT1)) + "/" + namT1;
                    String lbT2 = (thangT2 < 10 ? "0" + String.valueOf(thangT2) : String.valueOf(thangT2)) + "/" + namT2;
                    String lbT3 = (thangT3 < 10 ? "0" + String.valueOf(thangT3) : String.valueOf(thangT3)) + "/" + namT3;
                    displayAlertDialog(lbT0, lbT1, lbT2, lbT3, temp.getKLTIEUTHU(), temp.getKLTIEUTHU_T1(), temp.getKLTIEUTHU_T2(), temp.getKLTIEUTHU_T3(), temp.getCHISOCUOI(), temp.getCHISOCUOI_T1(), temp.getCHISOCUOI_T2(), temp.getCHISOCUOI_T3());

                } catch (Exception e) {
                    System.out.print(e);
                }
            }
        });
        // Starts the send task with the customer id and both trimmed numbers, then updates the
        // in-memory record right away. The in-memory update does not wait for the task's outcome.
        btnsaveCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GhiChiSoDTO thutien = GlobalDao.arrKH_Ghi
                        .get(index);
                String sdt = txtsdt.getText().toString().trim();
                String sdt2 = txtsdt2.getText().toString().trim();
                SendTelephoneAsyncTask async = new SendTelephoneAsyncTask();
                async.setContext(ac);
                async.execute(thutien.getIDKH(), sdt, sdt2);
                GlobalDao.arrKH_Ghi
                        .get(index).setSDT(sdt);
                GlobalDao.arrKH_Ghi
                        .get(index).setSDT2(sdt2);
            }
        });
        // Sends the trimmed note for the current customer and copies it into the in-memory record
        // at once, again without waiting for the task's outcome.
        btnsaveghichu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GhiChiSoDTO thutien = GlobalDao.arrKH_Ghi
                        .get(index);
                String ghichu = txtghichu.getText().toString().trim();

                SendGhichuAsyncTask async = new SendGhichuAsyncTask();
                async.setContext(ac);
                async.execute(thutien.getIDKH(), ghichu);

                GlobalDao.arrKH_Ghi
                        .get(index).setGHICHU(ghichu);
            }
        });


        // Locking needs Statuswrite of at least 1, which every successful save in GhiChiSo sets.
        // Otherwise only an error is shown and no dialog opens.
        btnLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GhiChiSoDTO kh = GlobalDao.arrKH_Ghi
                        .get(index);
                if (kh.getStatuswrite() < 1) {
                    new Showdialogue(ac, "Thông báo", "Khách hàng này chưa có nhập chỉ số", Parameters.ERROR);

                } else {
                    ShowDialogueLockData(kh);
                }

            }
        });
        // Clears the shared bill lists, the selected bill customer and the price details before
        // fetching bills for this customer, so the task fills empty lists. arrPriceDetails is
        // created here if it is still null.
        btn_Details_Bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GlobalDao.arr_Thuno.clear();
                GlobalDao.arr_Thuno_success.clear();
                GlobalDao._kh = null;
                if (GlobalDao.arrPriceDetails == null) {
                    GlobalDao.arrPriceDetails = new ArrayList<PriceDetails>();
                }
                GlobalDao.arrPriceDetails.clear();
                GetBillForCusAsyncTask async = new GetBillForCusAsyncTask(ac);
                async.execute(GlobalDao.arrKH_Ghi.get(index)
                        .getIDKH());

            }
        });


        // CumDongHoActivity receives the current record through the shared field
        // GlobalDao.obj_gcs_cur, not through the intent.
        btntontai_cmdh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalDao.obj_gcs_cur = GlobalDao.arrKH_Ghi
                        .get(index);
                Intent intent = new Intent(ac, CumDongHoActivity.class);
                startActivity(intent);


            }
        });
        // Opens UpdateInfoCusUse with name, address, phone, customer type and id in the MyPackage
        // bundle. As in btnUpdateGCS, the record keys are saved to the session before the screen
        // starts.
        btnInfouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GhiChiSoDTO kh = GlobalDao.arrKH_Ghi
                        .get(index);

                Bundle bundle = new Bundle();

                bundle.putString("TENKH", kh.getTENKH());
                bundle.putString("DIACHI", kh.getDIACHI());
                bundle.putString("SDT", kh.getSDT());
                bundle.putString("MALKH", kh.getMALKH());
                bundle.putString("IDKH", kh.getIDKH());


                Intent intent = new Intent(GhiChiSoActivity.this, UpdateInfoCusUse.class);
                intent.putExtra("MyPackage", bundle);
                Session.makhSession = kh.getIDKH();
                Session.makeySession = kh.getMakey();
                Session.saveSesion(ac);
                startActivity(intent);
            }
        });


    }

    /**
     * Runs the query string kept in the session against the local GHICHISO data. The result
     * replaces GlobalDao.arrKH_Ghi, which every other method reads at position index.
     */
    private void BindataListView() {
        String qr = Session.getQuery_ghisoSession(ac);
        GhiChiSoDao _dao = new GhiChiSoDao(ac);
        GlobalDao.arrKH_Ghi = _dao
                .getKhachHang(qr);

    }

    /**
     * enableAutoManage ties the client to this activity with client id 0 and reports unresolved
     * failures to onConnectionFailed. connect is called here and again in onStart and onResume
     * when a network is present.
     */
    synchronized private void setUpGClient() {

        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, 0 /* clientId */, this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from the GPS-settings prompt, started with REQUEST_CHECK_SETTINGS_GPS, also
        // arrive here and return without action, as does a cancelled capture.
        if (requestCode != CAMERA_PIC_REQUEST || resultCode != RESULT_OK) {
            return;
        }

        try {

            // ImageUri is set only in the camera click handler and is kept across recreation by
            // onSaveInstanceState, so a result that arrives without that step is ignored.
            if (ImageUri == null) return;

            // ===== LẤY BITMAP TỪ URI =====
            Bitmap bitmap = ConvertUtil.decodeSampledBitmapFromUri(
                    ac,
                    ImageUri,
                    1280,
                    768
            );

            Bitmap rotated = ConvertUtil.rotateImage(
                    bitmap,
                    Session_Config.getRotate(ac)
            );

            // ===== THÊM THÔNG TIN =====
            SimpleDateFormat sdf =
                    new SimpleDateFormat("dd/MM/yyyy - HH:mm:ss");
            String ngayChup = sdf.format(new Date());

            Bitmap withTime = ConvertUtil.drawText(
                    ac,
                    rotated,
                    "Thời gian chụp: " + ngayChup,
                    25,
                    false,
                    2,
                    20
            );

            Bitmap finalBitmap = ConvertUtil.drawText(
                    ac,
                    withTime,
                    "Nhân viên chụp: " + LoginModel.getHoten(ac),
                    25,
                    false,
                    2,
                    45
            );

            // ===== CHUYỂN SANG BASE64 (LƯU DB) =====
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Compressed as JPEG at quality 90, then Base64 with DEFAULT flags, which inserts line
            // breaks. The image row stores this string with Issend 0 and the current coordinates.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
            ImageData = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);

            // ===== LƯU DB =====
            GhiChiSoDTO kh = GlobalDao.arrKH_Ghi.get(index);

            ImageWaterDTO img = new ImageWaterDTO();
            img.setThang(kh.getTHANG());
            img.setNam(kh.getNAM());
            img.setIdkh(kh.getIDKH());
            img.setFilepath(ImageFile);
            img.setFilename(ImageFilename);
            img.setImageData(ImageData);
            img.setNgaychup(ngayChup);
            img.setIssend(0);
            img.setLongtitude(String.valueOf(longtitude));
            img.setLatitude(String.valueOf(latitude));
            // The record is marked as photographed only after the image row is inserted. ISIMAGE 1
            // is what GhiChiSo requires before it accepts a typed value. kh is the list element
            // itself, so its fields change even if UpdateTakePicture returns 0, but the success
            // toast appears only when both writes report rows.
            if (new ImageWaterDao(ac).addImageWater(img) > 0) {

                kh.setFilePath(ImageFile);
                kh.setISIMAGE(1);
                kh.setLongtitude(String.valueOf(longtitude));
                kh.setLatitude(String.valueOf(latitude));

                if (new GhiChiSoDao(ac).UpdateTakePicture(kh) > 0) {
                    CustomToast.makeText(ac, "Chụp hình ảnh thành công", CustomToast.LONG, CustomToast.SUCCESS, true).show();
                    GlobalDao.arrKH_Ghi.get(index).setISIMAGE(1);
                    GlobalDao.arrKH_Ghi.get(index).setFilePath(ImageFile);
                    GlobalDao.arrKH_Ghi.get(index).setLongtitude(String.valueOf(longtitude));
                    GlobalDao.arrKH_Ghi.get(index).setLatitude(String.valueOf(latitude));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Preview only: works out consumption from the typed value and the selected code and shows it
     * in txtKltieuthu, without touching the record or the database. A non-numeric value makes
     * parseInt throw, and the catch leaves the previous preview in place.
     */
    protected void GhiChiSo_Tamtinh() {
        try {
            cscuoi = 0;
            kl = 0;
            if (!txtcscuoi.getText().toString().matches("")) {
                GhiChiSoDTO temp = GlobalDao.arrKH_Ghi
                        .get(index);
                cstdh = temp.getCSTDH();
                csldh = temp.getCSLDH();
                csd = temp.getCHISODAU();
                String strcsm = txtcscuoi.getText().toString();
                if (strcsm.trim() == "")
                    strcsm = "0";

                cscuoi = Integer.parseInt(strcsm);
                // GDH_BT is a plain difference clamped at 0. With start 1200, a new value of 1250
                // previews 50, and 1190 previews 0, although GhiChiSo refuses it.
                if (selectcode.equals("GDH_BT")) {
                    kl = cscuoi - csd;
                    if (kl < 0)
                        kl = 0;
                } else if (selectcode.equals("GDH_VG")) {
                    int maxdh = 1000;
                    int loop = 1;
                    while ((maxdh - csd) < 0) {

                        maxdh = maxdh * 10;
                        loop++;
                        if (loop == 4)
                            break;

                    }

                    kl = maxdh - csd + cscuoi;
                } else if (selectcode.equals("GDH_TDH")) {

                    if (!temp.getCODE().equals("GDH_TDH"))
                        kl = 0;
                    if (cstdh < 0)
                        cstdh = 0;
                    if (csldh < 0)
                        csldh = 0;

                    kl = cstdh - csd + (cscuoi - csldh);
                    if (kl < 0) {
                        kl = 0;
                    }
                } else {
                    kl = 0;
                }
                // HESODH multiplies every case, so a difference of 80 with HESODH 10 is shown as
                // 800.
                kl = kl * temp.getHESODH();
                txtKltieuthu.setText(String.valueOf(kl));

            }
        } catch (Exception e) {
            System.out.print(e);
        }
    }

    /**
     * Saves the entry for the record at index after checking GPS and automatic date and time. An
     * empty field is allowed only for codes other than GDH_BT, GDH_VG and GDH_TDH; it is stored as
     * 0 with no photo needed. A typed value needs a photo, a valid consumption and at most 14
     * earlier entries. Every successful save updates the route, may send the record at once, and
     * then calls On_pre_next_Cus.
     */
    protected void GhiChiSo() {
        try {
            // if gps at status off
            if (!ConvertUtil.isGPSEnabled(ac)) {
                new Showdialogue(ac, "Thông báo", "Thi\u00ea\u0301t bi\u0323 ch\u01b0a \u0111\u01b0\u01a1\u0323c b\u00e2\u0323t \u0111i\u0323nh vi\u0323 ", Parameters.ERROR);
                Intent intent = new Intent("android.location.GPS_ENABLED_CHANGE");
                intent.putExtra("enabled", true);
                sendBroadcast(intent);
                return;
            }

            // Get auto date time value, it will return 1 if Turn on,return 0 if off
            int isAutoDate = Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME_ZONE);
            if (isAutoDate != 1) {
                new Showdialogue(ac, "Thông báo", "Ngày và giờ bạn phải chọn múi giờ tự động ", Parameters.WARNING);
                return;
            }

            // Get date time value, it will return 1 if Turn on,return 0 if off
            int isAutoTime = Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME);
            if (isAutoTime != 1) {
                new Showdialogue(ac, "Thông báo", "Ngày và giờ bạn phải chọn hiện tại", Parameters.WARNING);
                return;
            }


            cscuoi = 0;
            kl = 0;


            GhiChiSoDTO temp;
            GhiChiSoDTO run_write;
            // An empty field saves a value of 0. temp and run_write are the same list element, so
            // every setter below changes the shown record immediately.
            if (txtcscuoi.getText().toString().matches("")) {
                temp = GlobalDao.arrKH_Ghi.get(index);
                run_write = GlobalDao.arrKH_Ghi.get(index);
                if (temp.getLockGCS() == 1) {
                    new Showdialogue(ac, "Thông báo", "Khách hàng đã khóa ghi chỉ số. liên hệ quản lý để điều chỉnh", Parameters.ERROR);
                    return;
                } else {

                    // Codes that derive consumption from a value are refused when the field is
                    // empty.
                    if (selectcode.equals("GDH_BT") || selectcode.equals("GDH_VG") || selectcode.equals("GDH_TDH")) {
                        new Showdialogue(ac, "Thông báo", "Chỉ số không hợp lệ", Parameters.ERROR);

                        return;
                    } else {
                        temp.setCODE(selectcode);
                        // The deviation code is worked out for 0 consumption. With KLTIEUTHU_T1 of
                        // 100, 0 is below 70 and gives TNNH0.7LTT. A T1 of 10 or less stays BT,
                        // because that band flags only 20 or more.
                        String Code_ttbt = GetCodeTHBT(0, temp.getKLTIEUTHU_T1());
                        run_write.setCHISOCUOI(cscuoi);
                        run_write.setMALDH(selectLDH);
                        run_write.setMALYDO(selectlydo);
                        run_write.setKICHCODH(selectkc);
                        run_write.setStatuswrite(1);
                        // The count before this entry is read once: run_write and temp are the same list element.
                        final int solannhap = temp.getSolannhap() + 1;
                        run_write.setSolannhap(solannhap);
                        run_write.setTHBT(Code_ttbt);
                        // These locals shadow the static stamp fields, but only inside this
                        // branch; the typed-value branch below writes and reads the statics.
                        Calendar calendar = Calendar.getInstance();
                        int year = calendar.get(Calendar.YEAR);
                        int mon = calendar.get(Calendar.MONTH) + 1;
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        int hr = calendar.get(Calendar.HOUR_OF_DAY);
                        int mi = calendar.get(Calendar.MINUTE);


                        run_write.setKLTIEUTHU(0);
                        run_write.setNamghics(year);
                        run_write.setThangghics(mon);
                        run_write.setNgayghics(day);
                        run_write.setGioghics(hr);
                        run_write.setPhutghics(mi);
                        run_write.setMaNV_G(user);
                        run_write.setLongtitude(String.valueOf(longtitude));
                        run_write.setLatitude(String.valueOf(latitude));
                        run_write.setGHICHU(txtghichu.getText().toString().trim());

                        // On success the list element gets the same values again, since it already
                        // holds them, and the shown consumption is reset to 0.
                        if (new GhiChiSoDao(ac).UpdateSavewrite(run_write) > 0) {
                            CustomToast.makeText(ac, "Ghi chỉ số thành công", CustomToast.LONG, CustomToast.SUCCESS, true).show();
                            GlobalDao.arrKH_Ghi
                                    .get(index).setSolannhap(solannhap);

                            GlobalDao.arrKH_Ghi
                                    .get(index).setKLTIEUTHU(0);
                            GlobalDao.arrKH_Ghi
                                    .get(index).setMALYDO(selectlydo);
                            GlobalDao.arrKH_Ghi
                                    .get(index).setSolannhap(solannhap);
                            GlobalDao.arrKH_Ghi
                                    .get(index).setCODE(selectcode);
                            GlobalDao.arrKH_Ghi
                                    .get(index).setMALDH(selectLDH);
                            GlobalDao.arrKH_Ghi
                                    .get(index).setKICHCODH(selectkc);
                            GlobalDao.arrKH_Ghi
                                    .get(index).setTHBT(Code_ttbt);
                            GlobalDao.arrKH_Ghi
                                    .get(index).setGHICHU(txtghichu.getText().toString().trim());
                            txtKltieuthu.setText(String.valueOf(0));

                            // After every successful save, UpdateTuyenGhi is called with the
                            // record's month, year and MADP.
                            TuyenGhiDao tg_dao = new TuyenGhiDao(ac);
                            tg_dao.UpdateTuyenGhi(temp.getTHANG(), temp.getNAM(), temp.getMADP());

                            // Sends this one record immediately only in online mode and with a
                            // network. Otherwise it waits, carrying Statuswrite 1, which is the
                            // value WriteAsyncTask's query selects.
                            if (Session_Config.getOnline_Offline(ac)) {
                                if (ConvertUtil.isConnected(ac)) {
                                    SendAutoOnceAsyncTask AsyncTask = new SendAutoOnceAsyncTask(ac);
                                    AsyncTask.execute(temp.getIDKH(), String.valueOf(index));
                                }
                            }
                            // Moves on only when auto-next is enabled in the session; otherwise
                            // the same record stays shown.
                            On_pre_next_Cus();
                        } else {
                            CustomToast.makeText(ac, "Ghi chỉ số không thành công", CustomToast.LONG, CustomToast.ERROR, true).show();
                        }


                    }
                }
            } else {
                temp = GlobalDao.arrKH_Ghi
                        .get(index);

                // A typed value is accepted only after a photo, because onActivityResult is what
                // sets ISIMAGE to 1.
                if (temp.getISIMAGE() != 1) {
                    new Showdialogue(ac, "Thông báo", "Bạn phải chụp ảnh đồng hồ rồi mới nhập được chỉ số", Parameters.WARNING);
                    return;
                }

                Calendar calendar = Calendar.getInstance();
                // The capture stamp goes into the static fields that the setNamghics to
                // setPhutghics calls below read.
                GhiChiSoActivity.year = calendar.get(Calendar.YEAR);
                GhiChiSoActivity.mon = calendar.get(Calendar.MONTH) + 1;
                GhiChiSoActivity.day = calendar.get(Calendar.DAY_OF_MONTH);
                GhiChiSoActivity.hr = calendar.get(Calendar.HOUR_OF_DAY);
                GhiChiSoActivity.mi = calendar.get(Calendar.MINUTE);
                // run_write and temp are the same element of GlobalDao.arrKH_Ghi. Every setter
                // below changes the in-memory record at once, before UpdateSavewrite runs;
                // undoEntry puts it back when the save is declined, refused or fails.
                run_write = GlobalDao.arrKH_Ghi
                        .get(index);


                // A locked record, with LockGCS 1 as set by the fifteenth entry, refuses every
                // change.
                if (temp.getLockGCS() == 1) {
                    new Showdialogue(ac, "Thông báo", "Khách hàng đã khóa ghi chỉ số. liên hệ quản lý để điều chỉnh", Parameters.WARNING);
                    return;
                } else {
                    cstdh = temp.getCSTDH();
                    csldh = temp.getCSLDH();
                    csd = temp.getCHISODAU();
                    String strcsm = txtcscuoi.getText().toString();
                    if (strcsm.trim() == "")
                        strcsm = "0";
                    cscuoi = Integer.parseInt(strcsm);
                    // GDH_BT with a value below the start value is refused. ShowDialogueVong first
                    // warns if the start value is near the top of its digit range. With start 9500
                    // and new value 20 the difference is -9480, and both dialogs appear.
                    if (selectcode.equals("GDH_BT")) {
                        kl = cscuoi - csd;
                        if (kl < 0) {
                            ShowDialogueVong(csd);

                            new Showdialogue(ac, "Thông báo", "Chỉ số nhập không hợp lệ", Parameters.WARNING);

                            return;
                        }

                    } else if (selectcode.equals("GDH_VG")) {
                        // Same rollover rule as GhiChiSo_Tamtinh. With start 99500 the loop
                        // settles on 100000, so a new value of 200 gives 100000-99500+200 = 700.
                        int maxdh = 1000;

                        int loop = 1;
                        while ((maxdh - csd) < 0) {
                            maxdh = maxdh * 10;
                            loop++;
                            if (loop == 4)
                                break;

                        }


                        kl = maxdh - csd + cscuoi;

                    } else if (selectcode.equals("GDH_TDH")) {

                        // Unlike the preview, GDH_TDH is refused unless the stored record already
                        // carries GDH_TDH, and a negative total is refused instead of clamped.
                        if (!temp.getCODE().equals("GDH_TDH")) {
                            new Showdialogue(ac, "Thông báo", "Trạng thái không hợp lệ", Parameters.WARNING);
                            return;
                        } else {
                            if (cstdh < 0)
                                cstdh = 0;
                            if (csldh < 0)
                                csldh = 0;
                            kl = cstdh - csd + (cscuoi - csldh);
                            if (kl < 0) {
                                new Showdialogue(ac, "Thông báo", "Chỉ số nhập không hợp lệ chỉ số mới nhỏ hơn chỉ số cũ", Parameters.WARNING);
                                return;
                            }

                        }
                    } else {
                        // Any other code stores 0 consumption but keeps the typed value as the
                        // reading.
                        kl = 0;
                    }
                    kl = kl * temp.getHESODH();
                    // Kept so that a declined, refused or failed save can put the shared record back.
                    final String oldCode = temp.getCODE();
                    // The snapshot covers code, reading, consumption and status. undoEntry also
                    // clears LockGCS, but MALDH, KICHCODH, MALYDO, the time stamp, the user, the
                    // coordinates and GHICHU set below are not put back.
                    final int oldCsc = temp.getCHISOCUOI(), oldKl = temp.getKLTIEUTHU(), oldStatus = temp.getStatuswrite();
                    // The record is changed before any confirmation, so the list element already
                    // holds the new values while a dialog is open.
                    run_write.setCODE(selectcode);
                    run_write.setCHISOCUOI(cscuoi);
                    run_write.setMALDH(selectLDH);
                    run_write.setKICHCODH(selectkc);
                    run_write.setKLTIEUTHU(kl);
                    run_write.setMALYDO(selectlydo);
                    run_write.setNamghics(year);
                    run_write.setThangghics(mon);
                    run_write.setNgayghics(day);
                    run_write.setGioghics(hr);
                    run_write.setPhutghics(mi);
                    run_write.setMaNV_G(user);

                    // The count before this entry is read once: run_write and temp are the same list element.
                    final int solannhap = temp.getSolannhap() + 1;
                    run_write.setSolannhap(solannhap);
                    run_write.setStatuswrite(1);
                    run_write.setLongtitude(String.valueOf(longtitude));
                    run_write.setLatitude(String.valueOf(latitude));
                    run_write.setGHICHU(txtghichu.getText().toString().trim());
                    // The fifteenth entry asks first, because saving it sets LockGCS 1, after
                    // which GhiChiSo refuses any further entry. Declining cancels the dialog, and
                    // its cancel listener calls undoEntry.
                    if (solannhap == 15) {
                        // csc_dialogue and kltt_dialogue copy the values for the listeners, which
                        // run after GhiChiSo has already set cscuoi and kl back to 0.
                        int csc_dialogue = cscuoi;
                        int kltt_dialogue = kl;
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                        alertDialog.setTitle("Thông báo...");
                        alertDialog.setMessage("Bạn đã nhập chỉ số 15 lần nếu nhập lần này thì sẽ không được chỉnh sửa chỉ số nữa. Bạn có muốn nhập không? ");
                        alertDialog.setPositiveButton("Có", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                GhiChiSoDTO temp = GlobalDao.arrKH_Ghi.get(index);
                                // LockGCS is set before the deviation check, so it goes with every
                                // save below. undoEntry sets it back to 0 on a decline or a failed
                                // write.
                                run_write.setLockGCS(1);
                                String ttbt = GetTHBT(kltt_dialogue, temp.getKLTIEUTHU_T1());
                                String Code_ttbt = GetCodeTHBT(kltt_dialogue, temp.getKLTIEUTHU_T1());
                                // Saves straight away when consumption is in the normal band or
                                // the code is listed in arralram. Otherwise a second confirmation
                                // shows the GetTHBT text.
                                if (ttbt.equals("BT") || Arrays.asList(arralram).contains(selectcode)) {

                                    run_write.setTHBT(Code_ttbt);
                                    if (new GhiChiSoDao(ac).UpdateSavewrite(run_write) > 0) {
                                        CustomToast.makeText(ac, "Ghi chỉ số thành công", CustomToast.LONG, CustomToast.SUCCESS, true).show();
                                        GlobalDao.arrKH_Ghi
                                                .get(index).setCHISOCUOI(csc_dialogue);
                                        GlobalDao.arrKH_Ghi
                                                .get(index).setKLTIEUTHU(kltt_dialogue);

                                        GlobalDao.arrKH_Ghi
                                                .get(index).setMALYDO(selectlydo);
                                        GlobalDao.arrKH_Ghi
                                                .get(index).setSolannhap(solannhap);
                                        GlobalDao.arrKH_Ghi
                                                .get(index).setLockGCS(1);
                                        GlobalDao.arrKH_Ghi
                                                .get(index).setCODE(selectcode);
                                        GlobalDao.arrKH_Ghi
                                                .get(index).setMALDH(selectLDH);
                                        GlobalDao.arrKH_Ghi
                                                .get(index).setKICHCODH(selectkc);
                                        GlobalDao.arrKH_Ghi
                                                .get(index).setTHBT(Code_ttbt);
                                        GlobalDao.arrKH_Ghi
                                                .get(index).setGHICHU(txtghichu.getText().toString().trim());
                                        txtKltieuthu.setText(String.valueOf(kltt_dialogue));
                                        TuyenGhiDao tg_dao = new TuyenGhiDao(ac);
                                        tg_dao.UpdateTuyenGhi(temp.getTHANG(), temp.getNAM(), temp.getMADP());

                                        if (Session_Config.getOnline_Offline(ac)) {
                                            if (ConvertUtil.isConnected(ac)) {
                                                SendAutoOnceAsyncTask AsyncTask = new SendAutoOnceAsyncTask(ac);
                                                AsyncTask.execute(temp.getIDKH(), String.valueOf(index));
                                            }
                                        }
                                        On_pre_next_Cus();
                                    } else {
                                        CustomToast.makeText(ac, "Ghi chỉ số không thành công", CustomToast.LONG, CustomToast.ERROR, true).show();
                                        undoEntry(run_write, oldCode, oldCsc, oldKl, solannhap - 1, oldStatus);
                                    }
                                } else {
                                    try {
                                        // Plays the default notification sound, then asks for
                                        // confirmation with the deviation text. If the sound or
                                        // the dialog throws, the catch puts the record back.
                                        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                                        Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
                                        r.play();
                                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(GhiChiSoActivity.this);
                                        alertDialog.setTitle("Thông báo...");
                                        alertDialog.setMessage(ttbt + ". Bạn có muốn nhập không? ");
                                        alertDialog.setPositiveButton("Có", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                                run_write.setTHBT(Code_ttbt);
                                                if (new GhiChiSoDao(ac).UpdateSavewrite(run_write) > 0) {
                                                    CustomToast.makeText(ac, "Ghi chỉ số thành công", CustomToast.LONG, CustomToast.SUCCESS, true).show();
                                                    GlobalDao.arrKH_Ghi
                                                            .get(index).setCHISOCUOI(csc_dialogue);
                                                    GlobalDao.arrKH_Ghi
                                                            .get(index).setKLTIEUTHU(kltt_dialogue);

                                                    GlobalDao.arrKH_Ghi
                                                            .get(index).setMALYDO(selectlydo);
                                                    GlobalDao.arrKH_Ghi
                                                            .get(index).setSolannhap(solannhap);
                                                    GlobalDao.arrKH_Ghi
                                                            .get(index).setLockGCS(1);
                                                    GlobalDao.arrKH_Ghi
                                                            .get(index).setCODE(selectcode);
                                                    GlobalDao.arrKH_Ghi
                                                            .get(index).setTHBT(Code_ttbt);
                                                    GlobalDao.arrKH_Ghi
                                                            .get(index).setMALDH(selectLDH);
                                                    GlobalDao.arrKH_Ghi
                                                            .get(index).setKICHCODH(selectkc);
                                                    GlobalDao.arrKH_Ghi
                                                            .get(index).setGHICHU(txtghichu.getText().toString().trim());
                                                    txtKltieuthu.setText(String.valueOf(kltt_dialogue));
                                                    TuyenGhiDao tg_dao = new TuyenGhiDao(ac);
                                                    tg_dao.UpdateTuyenGhi(temp.getTHANG(), temp.getNAM(), temp.getMADP());

                                                    /***
                                                     *
                                                     * Check có phải online ko
                                                     *
                                                     *
                                                     */
                                                    if (Session_Config.getOnline_Offline(ac)) {
                                                        if (ConvertUtil.isConnected(ac)) {
                                                            SendAutoOnceAsyncTask AsyncTask = new SendAutoOnceAsyncTask(ac);
                                                            AsyncTask.execute(temp.getIDKH(), String.valueOf(index));
                                                        }
                                                    }
                                                    On_pre_next_Cus();

                                                } else {
                                                    CustomToast.makeText(ac, "Ghi chỉ số không thành công", CustomToast.LONG, CustomToast.ERROR, true).show();
                                                    undoEntry(run_write, oldCode, oldCsc, oldKl, solannhap - 1, oldStatus);
                                                }
                                            }
                                        });
                                        // The negative button calls cancel, which fires the
                                        // OnCancelListener below. Declining and closing with Back
                                        // both end in undoEntry.
                                        alertDialog.setNegativeButton("Không", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                            }
                                        });
                                        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                            public void onCancel(DialogInterface dialog) {
                                                undoEntry(run_write, oldCode, oldCsc, oldKl, solannhap - 1, oldStatus);
                                            }
                                        });
                                        alertDialog.show();
                                    } catch (Exception e) {
                                        undoEntry(run_write, oldCode, oldCsc, oldKl, solannhap - 1, oldStatus);
                                    }
                                }


                            }
                        });
                        // Same pattern for the fifteenth-entry prompt: the negative button
                        // cancels, and the cancel listener restores the record.
                        alertDialog.setNegativeButton("Không", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                undoEntry(run_write, oldCode, oldCsc, oldKl, solannhap - 1, oldStatus);
                            }
                        });
                        alertDialog.show();

                    } else if (solannhap < 15) {
                        int csc_dialogue = cscuoi;
                        int kltt_dialogue = kl;
                        // Compared against last month's consumption, KLTIEUTHU_T1. With T1 100
                        // (band 51 to 200), a consumption of 160 is above 150 and needs
                        // confirmation, while 120 saves directly.
                        String ttbt = GetTHBT(kl, temp.getKLTIEUTHU_T1());
                        String Code_ttbt = GetCodeTHBT(kl, temp.getKLTIEUTHU_T1());
                        if (ttbt.equals("BT") || Arrays.asList(arralram).contains(selectcode)) {
                            run_write.setTHBT(Code_ttbt);
                            // The write sends run_write, the shared element, so a success needs no
                            // further copy. The repeated setters below write the same values
                            // again.
                            if (new GhiChiSoDao(ac).UpdateSavewrite(run_write) > 0) {
                                CustomToast.makeText(ac, "Ghi chỉ số thành công", CustomToast.LONG, CustomToast.SUCCESS, true).show();
                                GlobalDao.arrKH_Ghi.get(index).setCHISOCUOI(csc_dialogue);
                                GlobalDao.arrKH_Ghi.get(index).setKLTIEUTHU(kltt_dialogue);
                                GlobalDao.arrKH_Ghi.get(index).setMALYDO(selectlydo);
                                GlobalDao.arrKH_Ghi.get(index).setSolannhap(solannhap);

                                GlobalDao.arrKH_Ghi
                                        .get(index).setCODE(selectcode);
                                GlobalDao.arrKH_Ghi
                                        .get(index).setTHBT(Code_ttbt);
                                GlobalDao.arrKH_Ghi
                                        .get(index).setMALDH(selectLDH);
                                GlobalDao.arrKH_Ghi
                                        .get(index).setKICHCODH(selectkc);

                                GlobalDao.arrKH_Ghi
                                        .get(index).setGHICHU(txtghichu.getText().toString().trim());
                                txtKltieuthu.setText(String.valueOf(kltt_dialogue));
                                TuyenGhiDao tg_dao = new TuyenGhiDao(ac);
                                tg_dao.UpdateTuyenGhi(temp.getTHANG(), temp.getNAM(), temp.getMADP());


                                /**
                                 *
                                 * Check kiểm tra có phải lưu trữ ở sever không
                                 */
                                if (Session_Config.getOnline_Offline(ac)) {
                                    if (ConvertUtil.isConnected(ac)) {
                                        SendAutoOnceAsyncTask AsyncTask = new SendAutoOnceAsyncTask(ac);
                                        AsyncTask.execute(temp.getIDKH(), String.valueOf(index));
                                    }
                                }
                                On_pre_next_Cus();

                            } else {
                                CustomToast.makeText(ac, "Ghi chỉ số không thành công", CustomToast.LONG, CustomToast.ERROR, true).show();
                                // On a failed write the entry is rolled back so the list element
                                // no longer shows it as saved.
                                undoEntry(run_write, oldCode, oldCsc, oldKl, solannhap - 1, oldStatus);
                            }
                        } else {


                            try {
                                Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                                Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
                                r.play();

                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                                alertDialog.setTitle("Thông báo...");
                                alertDialog.setMessage(ttbt + ". Bạn có muốn nhập không? ");
                                alertDialog.setPositiveButton("Có", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        run_write.setTHBT(Code_ttbt);
                                        if (new GhiChiSoDao(ac).UpdateSavewrite(run_write) > 0) {
                                            CustomToast.makeText(ac, "Ghi chỉ số thành công", CustomToast.LONG, CustomToast.SUCCESS, true).show();
                                            GlobalDao.arrKH_Ghi
                                                    .get(index).setCHISOCUOI(csc_dialogue);
                                            GlobalDao.arrKH_Ghi
                                                    .get(index).setKLTIEUTHU(kltt_dialogue);
                                            GlobalDao.arrKH_Ghi
                                                    .get(index).setMALYDO(selectlydo);
                                            GlobalDao.arrKH_Ghi
                                                    .get(index).setSolannhap(solannhap);
                                            GlobalDao.arrKH_Ghi
                                                    .get(index).setCODE(selectcode);
                                            GlobalDao.arrKH_Ghi
                                                    .get(index).setTHBT(Code_ttbt);
                                            GlobalDao.arrKH_Ghi
                                                    .get(index).setMALDH(selectLDH);
                                            GlobalDao.arrKH_Ghi
                                                    .get(index).setKICHCODH(selectkc);
                                            GlobalDao.arrKH_Ghi
                                                    .get(index).setGHICHU(txtghichu.getText().toString().trim());
                                            txtKltieuthu.setText(String.valueOf(kltt_dialogue));
                                            TuyenGhiDao tg_dao = new TuyenGhiDao(ac);
                                            tg_dao.UpdateTuyenGhi(temp.getTHANG(), temp.getNAM(), temp.getMADP());

                                            /***
                                             *
                                             * Check có phải online ko
                                             *
                                             *
                                             */
                                            if (Session_Config.getOnline_Offline(ac)) {
                                                if (ConvertUtil.isConnected(ac)) {
                                                    SendAutoOnceAsyncTask AsyncTask = new SendAutoOnceAsyncTask(ac);
                                                    AsyncTask.execute(temp.getIDKH(), String.valueOf(index));
                                                }
                                            }
                                            On_pre_next_Cus();


                                        } else {
                                            CustomToast.makeText(ac, "Ghi chỉ số không thành công", CustomToast.LONG, CustomToast.ERROR, true).show();
                                            undoEntry(run_write, oldCode, oldCsc, oldKl, solannhap - 1, oldStatus);
                                        }
                                    }
                                });
                                alertDialog.setNegativeButton("Không", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });

                                alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    public void onCancel(DialogInterface dialog) {
                                        undoEntry(run_write, oldCode, oldCsc, oldKl, solannhap - 1, oldStatus);
                                    }
                                });
                                alertDialog.show();
                            } catch (Exception e) {
                                undoEntry(run_write, oldCode, oldCsc, oldKl, solannhap - 1, oldStatus);
                            }

                        }
                    } else {
                        // More than fifteen entries: the changes are rolled back, and only an
                        // error is shown.
                        undoEntry(run_write, oldCode, oldCsc, oldKl, solannhap - 1, oldStatus);
                        new Showdialogue(ac, "Thông báo", "Bạn đã nhập chỉ số hơn 15 lần , liên hệ quản lý để được điều chỉnh. ", Parameters.ERROR);
                    }
                }

            }
            // Reached only when no earlier return fired. The keyboard is hidden and the scratch
            // values are reset even while a confirmation dialog is still waiting.
            CommonUtil.KeyBoardHiden(ac);
            cscuoi = 0;
            kl = 0;
        } catch (Exception e) {
            System.out.print(e);
        }
    }

    /**
     * After a save, moves to the next record to enter when auto-next is on. The stored direction
     * goes to GlobalDao.GetIndex_Pre_Next as it is. A negative result is treated as a finished
     * route: position 0 is saved and the list screen opens. Otherwise the new position is bound.
     */
    private void On_pre_next_Cus() {
        if (Session.getis_on_off_next_Session(ac)) {
            int direc = Session.get_director_next_back_Session(ac);
            if (direc == 1 || direc == 0) {
                // On a finished route index keeps the current record.
                int next = GlobalDao.GetIndex_Pre_Next(GlobalDao.arrKH_Ghi, direc, index);
                if (next != -1) index = next;
                if (next == -1) {

                    CustomToast.makeText(ac, "Tuyến ghi này đã ghi xong", CustomToast.LONG, CustomToast.WARNING, true).show();
                    Session.positionSession = 0;
                    Session.saveSesion(ac);

                    Intent intent = new Intent(ac, DanhSachKhachHangGhiActivity.class);
                    startActivity(intent);
                } else {
                    Bindataindex(index);

                }
            } else {
                // Same as the branch above for any other direction value, with any negative result
                // taken as finished rather than only -1.
                int next = GlobalDao.GetIndex_Pre_Next(GlobalDao.arrKH_Ghi, direc, index);
                if (next >= 0) index = next;
                if (next < 0) {

                    CustomToast.makeText(ac, "Tuyến ghi này đã ghi xong", CustomToast.LONG, CustomToast.WARNING, true).show();
                    Session.positionSession = 0;
                    Session.saveSesion(ac);

                    Intent intent = new Intent(ac, DanhSachKhachHangGhiActivity.class);
                    startActivity(intent);

                } else {
                    Bindataindex(index);
                }
            }
        }
    }

    /**
     * Puts back the five values captured before the save and clears LockGCS. Callers pass
     * solannhap - 1, the count read before this entry. Only the in-memory element changes.
     */
    private void undoEntry(GhiChiSoDTO kh, String code, int csc, int kltt, int solan, int statuswrite) {
        kh.setCODE(code);
        kh.setCHISOCUOI(csc);
        kh.setKLTIEUTHU(kltt);
        kh.setSolannhap(solan);
        kh.setStatuswrite(statuswrite);
        kh.setLockGCS(0);
    }

    /**
     * Classifies this month's consumption ttkn against a reference tbtt (callers pass
     * KLTIEUTHU_T1) and returns BT or a message. The bands depend on tbtt, and a later if
     * overrides an earlier one. tbtt 5000 falls in both top bands, so ttkn 6600 matches 1.2 times
     * and then 1.3 times, and the 1.3 text is returned.
     */
    public String GetTHBT(float ttkn, float tbtt) {
        String ttbt = "BT";

        // Top band: with tbtt 6000, a ttkn of 7300 is above 7200 and gives the 1.2 text, and 5300
        // is below 5400 and gives the 0.9 text.
        if (tbtt >= 5000 && ttkn > 1.2F * tbtt) {
            ttbt = "Tháng này lớn hơn 1.2 lần tháng trước";
        }
        if (tbtt >= 5000 && ttkn < tbtt * 0.9F) {
            ttbt = "Tháng này nhỏ hơn 0.9 lần tháng trước";
        }
        // Band 2001 to 5000: above 1.3 times or below 0.9 times. tbtt 3000 flags a ttkn above 3900
        // or below 2700.
        if (tbtt >= 2001 && tbtt <= 5000 && ttkn > 1.3F * tbtt) {
            ttbt = "Tháng này lớn hơn 1.3 lần tháng trước";
        }
        if (tbtt >= 2001 && tbtt <= 5000 && ttkn < 0.9F * tbtt) {
            ttbt = "Tháng này nhỏ hơn 0.9 lần tháng trước";
        }
        // Band 201 to 2000: above 1.5 times or below 0.8 times. tbtt 1000 flags a ttkn above 1500
        // or below 800.
        if (tbtt >= 201 && tbtt <= 2000 && ttkn > tbtt * 1.5F) {
            ttbt = "Tháng này lớn hơn 1.5 lần tháng trước";
        }
        if (tbtt >= 201 && tbtt <= 2000 && ttkn < 0.8F * tbtt) {
            ttbt = "Tháng này nhỏ hơn 0.8 lần tháng trước";
        }
        // Band 51 to 200: above 1.5 times or below 0.7 times. tbtt 100 flags a ttkn above 150 or
        // below 70.
        if (tbtt >= 51 && tbtt <= 200 && ttkn > 1.5F * tbtt) {
            ttbt = "Tháng này lớn hơn 1.5 lần tháng trước";
        }
        if (tbtt >= 51 && tbtt <= 200 && ttkn < 0.7F * tbtt) {
            ttbt = "Tháng này nhỏ hơn 0.7 lần tháng trước";
        }
        // Band 11 to 50 allows a wider swing: above 2 times or below 0.3 times. tbtt 20 flags a
        // ttkn above 40 or below 6.
        if (tbtt >= 11 && tbtt <= 50 && ttkn > 2.0F * tbtt) {
            ttbt = "Tháng này lớn hơn 2 lần tháng trước";
        }
        if (tbtt >= 11 && tbtt <= 50 && ttkn < 0.3F * tbtt) {
            ttbt = "Tháng này nhỏ hơn 0.3 lần tháng trước";
        }
        // Small references, including 0 and negatives, use a fixed limit. With tbtt 5, a ttkn of
        // 19 passes and 20 is flagged, and low consumption is never flagged.
        if (tbtt <= 10 && ttkn >= 20) {
            ttbt = "Tháng này lớn hơn 2 lần tháng trước";
        }

        return ttbt;
    }


    /**
     * Same bands and override order as GetTHBT, but returns a short code that callers store as
     * THBT. The confirm decision uses GetTHBT's text, so both methods must change together. The
     * upper case of band 2001 to 5000 returns the same code as the upper case of the top band.
     */
    public String GetCodeTHBT(float ttkn, float tbtt) {
        String ttbt = "BT";
        if (tbtt >= 5000 && ttkn > 1.2F * tbtt) {
            ttbt = "TNLH1.2LTT";
        }
        if (tbtt >= 5000 && ttkn < tbtt * 0.9F) {
            ttbt = "TNNH0.9LTT";
        }
        if (tbtt >= 2001 && tbtt <= 5000 && ttkn > 1.3F * tbtt) {
            ttbt = "TNLH1.2LTT";
        }
        if (tbtt >= 2001 && tbtt <= 5000 && ttkn < 0.9F * tbtt) {
            ttbt = "TNNH0.9LTT";
        }
        if (tbtt >= 201 && tbtt <= 2000 && ttkn > tbtt * 1.5F) {
            ttbt = "TNLH1.5LTT";
        }
        if (tbtt >= 201 && tbtt <= 2000 && ttkn < 0.8F * tbtt) {
            ttbt = "TNNH0.8LTT";
        }
        if (tbtt >= 51 && tbtt <= 200 && ttkn > 1.5F * tbtt) {
            ttbt = "TNLH1.5LTT";
        }
        if (tbtt >= 51 && tbtt <= 200 && ttkn < 0.7F * tbtt) {
            ttbt = "TNNH0.7LTT";
        }
        if (tbtt >= 11 && tbtt <= 50 && ttkn > 2.0F * tbtt) {
            ttbt = "TNLH2LTT";
        }
        if (tbtt >= 11 && tbtt <= 50 && ttkn < 0.3F * tbtt) {
            ttbt = "TNNH0.3LTT";
        }
        if (tbtt <= 10 && ttkn >= 20) {
            ttbt = "TNLH2LTT";
        }

        return ttbt;
    }

    /**
     * Fills the four spinners. Bindataindex later passes these same lists to
     * ConvertUtil.SetIndexByString with the record's stored codes, so changing an entry's value
     * changes which record values can be shown.
     */
    public void LoadReferences() {
        SpinnerOject cd_bt = new SpinnerOject(arr[0], "GDH_BT");
        listcode.add(cd_bt);

        SpinnerOject cd_khg = new SpinnerOject("Không lưu được", "GDH_KHG");
        listcode.add(cd_khg);

        SpinnerOject cd_vg = new SpinnerOject("Vòng", "GDH_VG");
        listcode.add(cd_vg);

        SpinnerOject cd_tdh = new SpinnerOject("Thay đồng hồ", "GDH_TDH");
        listcode.add(cd_tdh);


        SpinnerOject cd_vn = new SpinnerOject("Vắng nhà", "GDH_VN");
        listcode.add(cd_vn);

        SpinnerOject cd_vuong = new SpinnerOject("Vướng", "GDH_VUONG");
        listcode.add(cd_vuong);

        SpinnerOject cd_trong = new SpinnerOject("Đất trống", "GDH_TRO");
        listcode.add(cd_trong);

        SpinnerOject cd_dung = new SpinnerOject("Đứng", "GDH_DUNG");
        listcode.add(cd_dung);

        SpinnerOject cd_Mo = new SpinnerOject("Mờ không đọc được", "GDH_MO");
        listcode.add(cd_Mo);

        SpinnerOject cd_koo = new SpinnerOject("Không ở", "GDH_KOO");
        listcode.add(cd_koo);


        // GDH_CUP is the only code whose selection also writes into the field: it sets 0, which
        // fires the preview watcher.
        SpinnerOject cd_cup = new SpinnerOject("Cắt nước", "GDH_CUP");
        listcode.add(cd_cup);


        spinnercode = (Spinner) findViewById(R.id.spinnercode);
        adapter = new ArrayAdapter<SpinnerOject>(this,
                android.R.layout.simple_spinner_item, listcode);
        adapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        spinnercode.setAdapter(adapter);
        // Every selection copies the code into selectcode. This includes the first selection
        // delivered after layout and the ones caused by Bindataindex, and both the preview and
        // GhiChiSo read the result.
        spinnercode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int i, long l) {
                SpinnerOject selectedItem = (SpinnerOject) adapterView.getItemAtPosition(i);
                selectcode = selectedItem.getValue();
                if (selectcode.equals("GDH_CUP")) {
                    txtcscuoi.setText("0");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // The lists for spnLDH and spnKichCo come from LoaiDongHoDao and KichCoDao. Empty tables
        // leave the spinners empty, and selectLDH or selectkc then stays null.
        ArrayList<LoaiDHDTO> list_ldh = new LoaiDongHoDao(ac).GetListDongHo();

        for (int i = 0; i < list_ldh.size(); i++) {
            SpinnerOject cd_ld = new SpinnerOject(list_ldh.get(i).getTENLDH(), list_ldh.get(i).getMALDH());
            listldh.add(cd_ld);
        }


        spnloaiDH = (Spinner) findViewById(R.id.spnLDH);
        ArrayAdapter<SpinnerOject> adapterldh = new ArrayAdapter<SpinnerOject>(ac,
                android.R.layout.simple_spinner_item, listldh);
        adapterldh.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        spnloaiDH.setAdapter(adapterldh);
        spnloaiDH.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int i, long l) {
                SpinnerOject selectedItem = (SpinnerOject) adapterView.getItemAtPosition(i);
                selectLDH = selectedItem.getValue();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        ArrayList<CoDHDTO> lst_cdh = new KichCoDao(ac).GetListCoDH();

        for (int i = 0; i < lst_cdh.size(); i++) {
            SpinnerOject cd_kc = new SpinnerOject(lst_cdh.get(i).getTENKICHCO(), lst_cdh.get(i).getKICHCO());
            listkc.add(cd_kc);
        }


        spnkichco = (Spinner) findViewById(R.id.spnKichCo);
        ArrayAdapter<SpinnerOject> adapterkc = new ArrayAdapter<SpinnerOject>(ac,
                android.R.layout.simple_spinner_item, listkc);
        adapterkc.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        spnkichco.setAdapter(adapterkc);
        spnkichco.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int i, long l) {

                SpinnerOject selectedItem = (SpinnerOject) adapterView.getItemAtPosition(i);
                selectkc = selectedItem.getValue();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {


            }
        });

        // The first entry has an empty value and is the default selection, so selectlydo becomes
        // an empty string once that first selection is delivered.
        listLydo.add(new SpinnerOject(" ", ""));
        listLydo.add(new SpinnerOject("Sử dụng nguồn khác", "01"));
        listLydo.add(new SpinnerOject("Không sử dụng không người ở", "02"));
        listLydo.add(new SpinnerOject("Kh dùng chưa được 1m3", "03"));
        listLydo.add(new SpinnerOject("Lý do khác", "04"));
        spinnerLydo = (Spinner) findViewById(R.id.spinnerLydo);

        ArrayAdapter<SpinnerOject> adpterlydo = new ArrayAdapter<SpinnerOject>(this,
                android.R.layout.simple_spinner_item, listLydo);
        adpterlydo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerLydo.setAdapter(adpterlydo);
        spinnerLydo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SpinnerOject selectedItem = (SpinnerOject) parent.getItemAtPosition(position);
                selectlydo = selectedItem.getValue();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Shows four rows, the current period and the three before it, each with its label, final
     * reading and consumption. The dialog is not cancelable, so Back does nothing and only the
     * close button dismisses it.
     */
    public void displayAlertDialog(String lbtieuthu0, String lbtieuthu1, String lbtieuthu2, String lbtieuthu3,


                                   int klT0, int klT1, int klT2, int klT3, int csCuoiT0, int csCuoiT1, int csCuoiT2, int csCuoiT3) {


        View alertLayout = getLayoutInflater().inflate(R.layout.activity_tieuthu_info, null);


        TextView txtKl0 = (TextView) alertLayout.findViewById(R.id.txtTieuthuT0);
        TextView txtKl1 = (TextView) alertLayout.findViewById(R.id.txtTieuthuT1);
        TextView txtKl2 = (TextView) alertLayout.findViewById(R.id.txtTieuthuT2);
        TextView txtKl3 = (TextView) alertLayout.findViewById(R.id.txtTieuthuT3);


        TextView lbKl0 = (TextView) alertLayout.findViewById(R.id.lbTieuthuT0);
        TextView lbKl1 = (TextView) alertLayout.findViewById(R.id.lbTieuthuT1);
        TextView lbKl2 = (TextView) alertLayout.findViewById(R.id.lbTieuthuT2);
        TextView lbKl3 = (TextView) alertLayout.findViewById(R.id.lbTieuthuT3);


        TextView lbcs0 = (TextView) alertLayout.findViewById(R.id.tv_csmoi0);
        TextView lbcs1 = (TextView) alertLayout.findViewById(R.id.tv_csmoi1);
        TextView lbcs2 = (TextView) alertLayout.findViewById(R.id.tv_csmoi2);
        TextView lbcs3 = (TextView) alertLayout.findViewById(R.id.tv_csmoi3);


        lbKl0.setText(lbtieuthu0);
        lbKl1.setText(lbtieuthu1);
        lbKl2.setText(lbtieuthu2);
        lbKl3.setText(lbtieuthu3);

        lbcs0.setText(String.valueOf(csCuoiT0));
        lbcs1.setText(String.valueOf(csCuoiT1));
        lbcs2.setText(String.valueOf(csCuoiT2));
        lbcs3.setText(String.valueOf(csCuoiT3));

        txtKl1.setText(String.valueOf(klT1));
        txtKl2.setText(String.valueOf(klT2));
        txtKl3.setText(String.valueOf(klT3));
        txtKl0.setText(String.valueOf(klT0));


        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Thông tin tiêu thụ 3 kỳ ");
        alert.setView(alertLayout);
        alert.setCancelable(false);
        alert.setNegativeButton("Đóng", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();
            }
        });
        AlertDialog dialog = alert.create();
        dialog.show();
    }

    /**
     * Copies the record at index into the views and the session. Any exception ends the method
     * silently, leaving the views below that point showing the previous record.
     */
    public void Bindataindex(int index) {
        try {
            GhiChiSoDTO temp = GlobalDao.arrKH_Ghi
                    .get(index);
            if (temp != null) {
                // The session keys follow the shown record. The photo name uses idkhSession, and
                // image resend and the update screens use makhSession.
                Session_Makey = temp.getMakey();
                Session.makeySession = temp.getMakey();
                Session.idkhSession = temp.getIDKH();
                Session.makhSession = temp.getIDKH();
                Session.saveSesion(ac);
                pathfile = "";
                txtmakh.setText(temp.getIDKH());
                txtmaltg.setText(temp.getMADP());
                txtMaTuyenOng.setText(temp.getMATUYEN());
                txtSoHD.setText(temp.getSOHD());
                txtNgayHD.setText(temp.getNGAYHD());
                txttenkh.setText(temp.getTENKH());
                txtdiachi.setText(temp.getDIACHI());
                txtsdt.setText(temp.getSDT());
                txtsdt2.setText(temp.getSDT2());

                txtmadh.setText(temp.getMADH());
                txtmdsd.setText(String.valueOf(temp.getMAMDSD()));

                txtCSCu.setText(String.valueOf(temp.getCHISODAU()));
                tv_chisocu1.setText(String.valueOf(temp.getCHISOCUOI_T1()));
                tv_chisocu2.setText(String.valueOf(temp.getCHISOCUOI_T2()));
                tv_chisocu3.setText(String.valueOf(temp.getCHISOCUOI_T3()));
                tv_m3cu1.setText(String.valueOf(temp.getKLTIEUTHU_T1()));
                tv_m3cu2.setText(String.valueOf(temp.getKLTIEUTHU_T2()));
                tv_m3cu3.setText(String.valueOf(temp.getKLTIEUTHU_T3()));

                // Average of the last three periods. Months with a final reading above 0 are
                // counted, but consumption is summed over all three. Readings 500, 480 and 0 with
                // consumption 20, 25 and 0 give 45 / 2 = 22.5; if all readings are 0 the average
                // stays 0.
                int sothang = (temp.getCHISOCUOI_T1() > 0 ? 1 : 0) + (temp.getCHISOCUOI_T2() > 0 ? 1 : 0) + (temp.getCHISOCUOI_T3() > 0 ? 1 : 0);
                int Z_m3 = temp.getKLTIEUTHU_T3() + temp.getKLTIEUTHU_T2() + temp.getKLTIEUTHU_T1();

                double m3bq = 0;
                if (sothang > 0) {
                    m3bq = (double) Z_m3 * 1.0 / sothang;
                }
                tv_binhquan3thang.setText(String.format("Bình quân 3 tháng gần nhất: %s", String.valueOf(ConvertUtil.NumberRound(m3bq, 10))));


                tv_mahttt_1.setText(temp.getMAHTT_1());
                tv_mahttt_2.setText(temp.getMAHTT_2());
                tv_mahttt_3.setText(temp.getMAHTT_3());

                // The section for GDH_TDH depends on the stored code only; choosing that code in
                // the spinner does not show it.
                if (temp.getCODE().equals("GDH_TDH")) {
                    ll_tdh.setVisibility(View.VISIBLE);
                } else {
                    ll_tdh.setVisibility(View.GONE);

                }
                /**
                 * DTDN
                 */
                txtDtdn.setText(temp.getDTDN());
                // A null DTDN throws here, and the catch ends the bind.
                if (!temp.getDTDN().equals("")) {
                    llttdn.setVisibility(View.VISIBLE);
                } else {
                    llttdn.setVisibility(View.GONE);
                }

                // Values of 0 or below show as empty fields.
                if (temp.getCSTDH() > 0) {
                    txtcstdh.setText(String.valueOf(temp.getCSTDH()));
                } else {
                    txtcstdh.setText("");
                }
                if (temp.getCSLDH() > 0) {
                    txtcsldh.setText(String.valueOf(temp.getCSLDH()));
                } else {
                    txtcsldh.setText("");
                }
                // A stored value above 0 is shown, and it is editable unless LockGCS is 1; a value
                // of 0 shows an empty, editable field. This setText fires the preview watcher,
                // whose result is overwritten a little further down by the stored KLTIEUTHU.
                if (temp.getCHISOCUOI() > 0) {
                    txtcscuoi.setText(String.valueOf(temp.getCHISOCUOI()));
                    if (temp.getLockGCS() == 1) {
                        txtcscuoi.setClickable(false);
                        txtcscuoi.setFocusable(false);
                    } else {
                        txtcscuoi.setClickable(true);
                        txtcscuoi.setFocusable(true);
                        txtcscuoi.setFocusableInTouchMode(true);
                    }
                } else {
                    txtcscuoi.setText("");
                    txtcscuoi.setClickable(true);
                    txtcscuoi.setFocusable(true);
                    txtcscuoi.setFocusableInTouchMode(true);

                }
                // TTSD above 0 marks the field red with a hint; otherwise the normal bordered
                // background is put back.
                if (temp.getTTSD() > 0) {
                    txtcscuoi.setHint("Cắt nước");
                    txtcscuoi.setBackgroundColor(Color.RED);
                } else {
                    txtcscuoi.setHint("");
                    txtcscuoi.setBackgroundResource(R.drawable.bovien);
                }
                txtcscuoi.setSelection(txtcscuoi.getText().length());
                txtKltieuthu.setText(String.valueOf(temp.getKLTIEUTHU()));
                txtKltieuthu.setVisibility(View.VISIBLE);
                lbKltieuthu.setVisibility(View.VISIBLE);
                txtKltieuthu.setTextColor(Color.RED);
                txtKltieuthu.setClickable(false);
                txtKltieuthu.setFocusable(false);
                // STT is written only when positive, so a record with 0 leaves the previous number
                // in txtstt.
                if (temp.getSTT() > 0) {
                    txtstt.setText(String.valueOf(temp.getSTT()));
                }
                txtghichu.setText(temp.getGHICHU());
                tvSotien_gcs.setText(ConvertUtil.formatNumber(temp.getTONGTIEN() + temp.getTONGTIEN_DTDN()));

                // Each spinner is set inside its own try, so one unknown value does not stop the
                // others. When a selection changes, its listener updates selectcode, selectLDH,
                // selectkc or selectlydo to the record's value.
                try {

                    ConvertUtil.SetIndexByString(spinnercode, listcode, temp.getCODE());
                } catch (Exception ex) {
                }

                try {

                    ConvertUtil.SetIndexByString(spnloaiDH, listldh, temp.getMALDH());
                } catch (Exception ex) {
                }

                try {

                    ConvertUtil.SetIndexByString(spnkichco, listkc, temp.getKICHCODH());
                } catch (Exception ex) {
                }
                try {

                    ConvertUtil.SetIndexByString(spinnerLydo, listLydo, temp.getMALYDO());
                } catch (Exception ex) {
                }


                // The reason row is shown only when the stored consumption is 0.
                if (temp.getKLTIEUTHU() == 0) {
                    llLydo.setVisibility(View.VISIBLE);
                } else {
                    llLydo.setVisibility(View.GONE);
                }
                // The payment row is hidden when ISPAYMENT is 0 or below. Otherwise automatic time
                // zone and time must be on; if not, a warning appears and the method returns,
                // leaving the row as it was for the previous record. When both are on, the row
                // shows up to day LOCKPAYMENT of the month: with LOCKPAYMENT 20 it is visible on
                // day 20 and hidden on day 21.
                if (temp.getISPAYMENT() <= 0) {
                    ll_payment.setVisibility(View.GONE);

                } else {
                    int isAutoDate = Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME_ZONE);
                    if (isAutoDate != 1) {
                        new Showdialogue(ac, "Thông báo", "Ngày và giờ bạn phải chọn múi giờ tự động ", Parameters.WARNING);
                        return;
                    }

                    // Get date time value, it will return 1 if Turn on,return 0 if off
                    int isAutoTime = Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME);
                    if (isAutoTime != 1) {
                        new Showdialogue(ac, "Thông báo", "Ngày và giờ bạn phải chọn hiện tại", Parameters.WARNING);
                        return;
                    }
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int mon = calendar.get(Calendar.MONTH) + 1;
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    int hr = calendar.get(Calendar.HOUR_OF_DAY);
                    int mi = calendar.get(Calendar.MINUTE);
                    if (day > temp.getLOCKPAYMENT()) {
                        ll_payment.setVisibility(View.GONE);
                    } else {
                        ll_payment.setVisibility(View.VISIBLE);
                    }

                }
            }
        } catch (Exception ex) {

        }
    }


    /**
     * The OK button runs LockDataAsyncTask on the given record and closes the dialog; the record
     * itself is not changed here.
     */
    public void ShowDialogueLockData(GhiChiSoDTO kh) {
        dialog_Confirm_lock.setContentView(R.layout.activity_confirm);
        TextView tvConfirmPayment = (TextView) dialog_Confirm_lock.findViewById(R.id.tvConfirmPayment);
        tvConfirmPayment.setText(String.format("Bạn có muốn khóa dữ liệu khách hàng : %s , chỉ số: %s không?", kh.getTENKH(), ConvertUtil.formatNumberVN(kh.getCHISOCUOI())));
        Button btnOK_Payment_confirm = (Button) dialog_Confirm_lock.findViewById(R.id.btnOK_Payment_confirm);
        Button btnCancel_Payment_confirm = (Button) dialog_Confirm_lock.findViewById(R.id.btnCancel_Payment_confirm);
        btnOK_Payment_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LockDataAsyncTask asyn = new LockDataAsyncTask(ac);
                asyn.execute(kh);
                dialog_Confirm_lock.dismiss();
            }
        });
        btnCancel_Payment_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_Confirm_lock.dismiss();

            }
        });
        dialog_Confirm_lock.show();
    }

    /**
     * Confirming runs PaymentBill and then closes both the confirmation and the bill dialog,
     * without waiting for the payment task.
     */
    public void ShowDialogueComfirmPayment(GhiChiSoDTO kh) {
        dialog_Confirm_payment.setContentView(R.layout.activity_confirm);
        TextView tvConfirmPayment = (TextView) dialog_Confirm_payment.findViewById(R.id.tvConfirmPayment);
        tvConfirmPayment.setText(String.format("Bạn có muốn thu tiền nước khách hàng : %s  không?", kh.getTENKH()));
        Button btnOK_Payment_confirm = (Button) dialog_Confirm_payment.findViewById(R.id.btnOK_Payment_confirm);
        Button btnCancel_Payment_confirm = (Button) dialog_Confirm_payment.findViewById(R.id.btnCancel_Payment_confirm);
        btnOK_Payment_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaymentBill();
                dialog_Confirm_payment.dismiss();
                dialogbill.dismiss();
            }
        });
        btnCancel_Payment_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_Confirm_payment.dismiss();

            }
        });
        dialog_Confirm_payment.show();
    }


    /**
     * Fills dialogbill from GlobalDao.arr_Thuno; obj is used only to check that it is not empty.
     * Wires the pay, receipt, notice and exit buttons. The dialog is not cancelable, so only its
     * buttons close it.
     */
    public void displayAlertDialogBill_GCS(ArrayList<ThuNo> obj) {

        dialogbill.setContentView(R.layout.activity_bill_info_gcs);
        ListView lvPaying_gcs = (ListView) dialogbill.findViewById(R.id.lvPaying_gcs);
        TextView lbsohdBill_gcs = (TextView) dialogbill.findViewById(R.id.lbsohdBill_gcs);
        TextView lbsotienbill_gcs = (TextView) dialogbill.findViewById(R.id.lbsotienbill_gcs);
        Button btnPrint_BN_bill_gcs = (Button) dialogbill.findViewById(R.id.btnPrint_BN_bill_gcs);
        Button btnPrint_GB_bill_gcs = (Button) dialogbill.findViewById(R.id.btnPrint_GB_bill_gcs);
        Button btnthoat_bill_gcs = (Button) dialogbill.findViewById(R.id.btnthoat_bill_gcs);
        Button btnthanhtoan_bill_gcs = (Button) dialogbill.findViewById(R.id.btnthanhtoan_bill_gcs);


        BindListDataPaybill(obj, lvPaying_gcs, lbsohdBill_gcs, lbsotienbill_gcs);
        btnthanhtoan_bill_gcs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogueComfirmPayment(GlobalDao.arrKH_Ghi
                        .get(index));

            }
        });

        // Receipt printing covers the bills GlobalDao.GetListBillPaied picks from arr_Thuno. A
        // bill is printed only if it is paid and was collected by the current user. Unpaid bills
        // add to error, and bills collected by another user add to error2. The loop runs inside
        // the click on the UI thread.
        btnPrint_BN_bill_gcs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog = new ProgressDialog(ac);
                progressDialog.setMessage("Đang xử lý in biên nhận.... ");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setIndeterminate(false);
                progressDialog.show();
                String error = "";
                String error2 = "";
                ArrayList<ThuNo> arr_bill = GlobalDao.GetListBillPaied(GlobalDao.arr_Thuno);
                if (arr_bill.size() == 0) {
                    CustomToast.makeText(ac, "Không có hóa đơn nào đã thanh toán để in biên nhận", CustomToast.LONG, CustomToast.WARNING, true).show();
                    progressDialog.dismiss();
                    return;
                } else {
                    // Any text from Checknotemployeepaidmoney stops the whole run with that
                    // message before any bill is printed.
                    String invalid = GlobalDao.Checknotemployeepaidmoney(ac, arr_bill);
                    if (!invalid.equals("")) {
                        new Showdialogue(ac, "Thông báo", invalid, Parameters.ERROR);

                        return;
                    }
                    for (int i = 0; i < arr_bill.size(); i++) {
                        ThuNo temp = arr_bill.get(i);
                        if (temp.getHetno() == 0) {
                            CustomToast.makeText(ac, String.format("khách hàng %s này chưa thanh toán", GlobalDao._kh.getTENKH()), CustomToast.LONG, CustomToast.WARNING, true).show();
                            error += GlobalDao._kh.getTENKH();
                        } else if (!temp.getManvThu().equals(LoginModel.getUsername(ac))) {
                            CustomToast.makeText(ac, String.format("khách hàng này ba\u0323n không co\u0301 thu ", GlobalDao._kh.getTENKH()), CustomToast.LONG, CustomToast.WARNING, true).show();
                            error2 += GlobalDao._kh.getTENKH();
                        } else {
                            String manv_thu = LoginModel.getUsername(ac);
                            String nv = LoginModel.getHoten(ac);
                            if (temp.getIdkh() != null) {
                                // If the printer check reports an error, it searches for and opens
                                // the Bluetooth device and checks again. A second error stops the
                                // run with that message; bills printed earlier in the loop keep
                                // their new counts.
                                String err_msg = new Printer(ac).CheckInvalidPrinter();
                                if (!err_msg.equals("")) {
                                    new Printer(ac).findBT();
                                    new Printer(ac).openBT();
                                    err_msg = new Printer(ac).CheckInvalidPrinter();
                                    if (!err_msg.equals("")) {
                                        new Showdialogue(ac, "Thông báo", err_msg, Parameters.ERROR);

                                        return;
                                    }
                                }
                                PrintBill_text pr = new PrintBill_text(ac);
                                // The receipt count goes up only when PrintPayBill returns 1. The
                                // new count is sent to the server, written locally through
                                // UpdateInGB_BN, and copied into the matching arr_Thuno element.
                                int solanin = temp.getInbn() + 1;
                                int kq = pr.PrintPayBill(
                                        temp,
                                        manv_thu,
                                        nv, LoginModel.getSdt(ac));
                                if (kq == 1) {
                                    temp.setInbn(solanin);

                                    AsyncTask_Update_Num_print AsynUpdate = new AsyncTask_Update_Num_print(ac);
                                    AsynUpdate.execute(temp.getIdkh(), String.valueOf(temp.getThang()), String.valueOf(temp.getNam()));
                                    CongNoDao cn_dao = new CongNoDao(ac);

                                    cn_dao.UpdateInGB_BN(temp);
                                    // arr_bill is a separate list from arr_Thuno, so the count is
                                    // also written into arr_Thuno at this bill's own position.
                                    GlobalDao.arr_Thuno.get(GlobalDao.GetIndexList(GlobalDao.arr_Thuno, temp)).setInbn(solanin);
                                }
                            }


                        }
                    }
                }
                progressDialog.dismiss();

                // When both lists are non-empty, the error2 text replaces the error text, so only
                // the other-collector message is shown.
                if (!error.equals("") || !error2.equals("")) {
                    String errorAll = "";
                    if (!error.equals("")) {
                        errorAll = error + ": chưa thanh toán. Không in được biên nhận.";
                    }
                    if (!error2.equals("")) {
                        errorAll = error2 + ": khách hàng này ba\u0323n không co\u0301 thu nên chi\u0309 in la\u0323i biên nhâ\u0323n ba\u0309n sao.";
                    }
                    final String finalErrorAll = errorAll;

                    ac.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new Showdialogue(ac, "Thông báo", finalErrorAll, Parameters.ERROR);
                        }
                    });
                }
            }
        });

        // Notice printing covers the bills from GlobalDao.GetListGB; a bill with Hetno other than
        // 0 is reported as already paid. After a successful print the count also goes to the
        // GHICHISO record found by Makey, if one exists.
        btnPrint_GB_bill_gcs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog = new ProgressDialog(ac);
                progressDialog.setMessage("Đang xử lý in giấy báo.... ");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setIndeterminate(false);
                progressDialog.setProgress(0);
                progressDialog.show();
                String error = "";
                ArrayList<ThuNo> arr_GB = GlobalDao.GetListGB(GlobalDao.arr_Thuno);
                if (arr_GB.size() == 0) {
                    CustomToast.makeText(ac, "Không có hóa đơn nào chưa thanh toán để in giấy báo", CustomToast.LONG, CustomToast.WARNING, true).show();
                    progressDialog.dismiss();
                    return;
                } else {
                    for (int i = 0; i < arr_GB.size(); i++) {
                        ThuNo bill = arr_GB.get(i);
                        if (bill.getHetno() != 0) {
                            CustomToast.makeText(ac, String.format("khách hàng %s đã thanh toán ", GlobalDao._kh.getTENKH()), CustomToast.LONG, CustomToast.WARNING, true).show();
                            error += GlobalDao._kh.getTENKH();
                        } else {
                            String manv_thu = LoginModel.username;
                            String nv = LoginModel.getHoten(ac);
                            if (bill.getIdkh() != null) {
                                String err_msg = new Printer(ac).CheckInvalidPrinter();
                                if (!err_msg.equals("")) {
                                    new Printer(ac).findBT();
                                    new Printer(ac).openBT();
                                    err_msg = new Printer(ac).CheckInvalidPrinter();
                                    if (!err_msg.equals("")) {
                                        new Showdialogue(ac, "Thông báo", err_msg, Parameters.ERROR);

                                        return;
                                    }
                                }
                                PrintBill_text pr = new PrintBill_text(ac);
                                int solanin = bill.getIngb() + 1;
                                int j = pr.PrintGB(bill,
                                        manv_thu,
                                        nv, LoginModel.getSdt(ac));
                                System.gc();
                                if (j == 1) {
                                    AsyncTask_Update_Num_print_GB AsynUpdate = new AsyncTask_Update_Num_print_GB(ac);
                                    AsynUpdate.execute(bill.getIdkh(), String.valueOf(bill.getThang()), String.valueOf(bill.getNam()));

                                    bill.setIngb(solanin);
                                    CongNoDao cn_dao = new CongNoDao(ac);

                                    cn_dao.UpdateInGB_BN(bill);
                                    GlobalDao.arr_Thuno.get(GlobalDao.GetIndexList(GlobalDao.arr_Thuno, bill)).setIngb(solanin);
                                    GhiChiSoDao den_dao = new GhiChiSoDao(ac);
                                    GhiChiSoDTO phieu = den_dao.GetCus(bill.getMakey());
                                    if (phieu != null) {
                                        den_dao.UpdateInGB(bill.getMakey(), solanin);
                                    }
                                }

                            }

                        }
                    }
                }
                progressDialog.dismiss();
                if (!error.equals("")) {
                    String _listerror = error + " đã thanh toán. Không in được giấy báo";
                    ac.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new Showdialogue(ac, "Thông báo", _listerror, Parameters.ERROR);
                        }
                    });
                }
            }
        });
        // Exit clears both shared bill lists before closing, so the next fetch starts from empty
        // lists.
        btnthoat_bill_gcs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalDao.arr_Thuno.clear();
                GlobalDao.arr_Thuno_success.clear();

                dialogbill.dismiss();
            }
        });
        dialogbill.setTitle("Danh sách hóa đơn thanh toán  ");
        dialogbill.setCancelable(false);
        dialogbill.show();
    }


    /**
     * Needs at least one bill chosen by GetListBill, a network connection and a working printer
     * before SendDataPayingPrintForGCSAsyncTask starts, with an empty string as its only argument.
     * With no bills the bill dialog closes; when offline it stays open.
     */
    public void PaymentBill() {
        if (GlobalDao.GetListBill(GlobalDao.arr_Thuno).size() == 0) {
            new Showdialogue(ac, "Thông báo", "không có khách hàng nào thanh toán ", Parameters.ERROR);
            dialogbill.dismiss();
            return;
        } else if (!ConvertUtil.isConnected(ac)) {
            new Showdialogue(ac, "Thông báo", "mất kết nối internet ", Parameters.ERROR);
        } else {

            String err_msg = new Printer(ac).CheckInvalidPrinter();
            if (!err_msg.equals("")) {
                new Printer(ac).findBT();
                new Printer(ac).openBT();
                err_msg = new Printer(ac).CheckInvalidPrinter();
                if (!err_msg.equals("")) {
                    new Showdialogue(ac, "Thông báo", err_msg, Parameters.ERROR);

                    return;
                }
            }
            SendDataPayingPrintForGCSAsyncTask send_data_to_server = new SendDataPayingPrintForGCSAsyncTask(ac);
            send_data_to_server.execute("");
        }
    }


    /**
     * Totals only unpaid bills, each counted as Tongtien plus Tongtien_dtdn. With bills of 100000,
     * 50000 and 20000, where the second has a local payment, the total is 120000 over 2 bills. The
     * adapter shows all of arr_Thuno, including paid ones.
     */
    private void BindListDataPaybill(ArrayList<ThuNo> obj, ListView lvpaying, TextView lbsohdBill, TextView lbsotienbill) {
        if (obj.size() > 0) {
            int tongtien = 0, sohd = 0;

            for (int i = 0; i < GlobalDao.arr_Thuno.size(); i++) {
                CongNoDao cn_dao = new CongNoDao(ac);
                // A payment recorded locally but not yet reflected in the downloaded list
                // overrides Hetno before the totals, so it is shown as paid and not counted.
                int hetno = cn_dao.CheckExistPayinglocal(GlobalDao.arr_Thuno.get(i).getMakey());
                if (hetno > 0) {
                    GlobalDao.arr_Thuno.get(i).setHetno(hetno);
                }
                if (GlobalDao.arr_Thuno.get(i).getHetno() == 0) {
                    tongtien += GlobalDao.arr_Thuno.get(i).getTongtien() + GlobalDao.arr_Thuno.get(i).getTongtien_dtdn();
                    sohd += 1;
                }
            }
            listviewadapterlistpaying_GCS adapter = new listviewadapterlistpaying_GCS(ac, GlobalDao.arr_Thuno

            );

            lvpaying.setAdapter(adapter);
            lvpaying.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                }
            });

            lbsotienbill.setText(LoginModel.formatNumberVN(tongtien));
            lbsohdBill.setText(LoginModel.formatNumberVN(sohd));
        }
    }


    /**
     * Requests GetTheCashier/<month>/<year>/<customer id> under LoginModel._url when online, and
     * warns otherwise; any exception is swallowed.
     */
    public void ShowInforThuNo(ThuNo temp) {
        try {

            if (ConvertUtil.isConnected(ac)) {
                HttpAsyncTask_TheCashier AsyncGetInforBill = new HttpAsyncTask_TheCashier();
                AsyncGetInforBill.setCon(ac);
                AsyncGetInforBill.execute(LoginModel._url + "GetTheCashier/" + temp.getThang() + "/" + temp.getNam() + "/" + temp.getIdkh());
            } else {
                new Showdialogue(ac, "Thông báo", "Chưa có kết nối internet", Parameters.WARNING);
            }

        } catch (Exception ex) {

        }
    }

    /**
     * Warns when the start value is in the top tenth of its digit count: above 9000 for 4 digits,
     * above 90000 for 5, above 900000 for 6. Values below 1000, or with 7 or more digits, show
     * nothing. 9500 warns and 8500 does not.
     */
    private void ShowDialogueVong(int csd) {


        String csStr = String.valueOf(csd);
        int len = csStr.length();
        // chỉ xử lý 4–6 chữ số
        if (len < 4) return;

        switch (len) {

            case 4:
                if (csd > 9000) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                    alertDialog.setTitle("Thông báo lỗi...");
                    alertDialog.setMessage("Chỉ số cũ gần hết vòng");

                    alertDialog.setPositiveButton("Đóng",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });

                    alertDialog.show();
                }
                break;

            case 5:
                if (csd > 90000) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                    alertDialog.setTitle("Thông báo lỗi...");
                    alertDialog.setMessage("Chỉ số cũ gần hết vòng");

                    alertDialog.setPositiveButton("Đóng",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });

                    alertDialog.show();
                }
                break;

            case 6:
                if (csd > 900000) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                    alertDialog.setTitle("Thông báo lỗi...");
                    alertDialog.setMessage("Chỉ số cũ gần hết vòng");

                    alertDialog.setPositiveButton("Đóng",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });

                    alertDialog.show();
                }
                break;
        }
    }

    /**
     * Uploads every saved entry of the session's month and year. checkerror first queries the
     * Locks endpoint for the route, then each row with Statuswrite=1 is posted. A successful reply
     * returns the record key plus bill data, which updates the local cost, the price details and
     * the matching list element, which gets Statuswrite 2. onPostExecute then always starts
     * WriteSendInforOrtherAsyncTask.
     */
    public class WriteAsyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(GhiChiSoActivity.this);
            progressDialog.setMessage("Uploading.... ");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setProgressDrawable(getResources().getDrawable(R.drawable.progessbar));
            progressDialog.setIndeterminate(false);
            progressDialog.setProgress(0);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            new WriteSendInforOrtherAsyncTask().execute();

        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // An assignment, not an append: error starts each run empty or holding the lock
            // message, and each failure below appends to it. The posts still go out when a lock
            // message comes back.
            error = checkerror(LoginModel._url + "/Locks" + "/" + thang + "/" + nam + "/" + Session.getMadp(GhiChiSoActivity.this));


            // thang and nam here are the activity fields read from the session. The query does not
            // filter by madp, so saved entries of every route in that period are sent.
            String qr = "SELECT * FROM GHICHISO WHERE  Thang = " + thang + " AND Nam=" + nam + " AND Statuswrite=1";

            GhiChiSoDao khdao = new GhiChiSoDao(GhiChiSoActivity.this);
            ArrayList<GhiChiSoDTO> list_kh = khdao.getKhachHang(qr);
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
                stepprogess += 1;
                Session_Tenkh = tenkh;
                // The device serial goes with each post.
                String serial = ConvertUtil.serialNumber(ac);


                String longtitudeStr = temp.getLongtitude();
                String latitudeStr = temp.getLatitude();

                // Missing coordinates are sent as "0", and a missing reason as an empty string.
                if (longtitudeStr == null) {
                    longtitudeStr = "0";
                }
                if (latitudeStr == null) {
                    latitudeStr = "0";
                }


                String malydo = temp.getMALYDO();
                if (malydo == null) malydo = "";
                JSONObject jsonObj = GhiChiSoPostClient.PostGhiChiSo(ac, id, thang, nam, chisocu, chisomoi, khoiluong, cstdh, csldh, ghichu, ttghi, manv_g, ngayghi, thangghi, namghi, gioghi, phutghi, lockgcs, solannhap, maldh, madh, stt, sdt, longtitudeStr, latitudeStr, serial, malydo);
                try {


                    if ("true".equals(jsonObj.getString("Status"))) {

                        String makey = jsonObj.getString("Data");
                        JSONArray resultbill = jsonObj.getJSONArray("BILL");
                        BillDTO obj = JsonBillToObject.GetJsonBillToObject(resultbill);

                        JSONArray resultpricedetails = jsonObj.getJSONArray("BILL_DETAILS");
                        ArrayList<PriceDetails> lstPrice = JsonPriceDetailsToObject.GetJsonPriceDetailsToObject(resultpricedetails);
                        GhiChiSoDao ghiso_dao = new GhiChiSoDao(ac);

                        /**
                         * update congno
                         *
                         */
                        ghiso_dao.UpdateCost(obj);

                        PriceDetailsDao priceDetail_dao = new PriceDetailsDao(ac);
                        for (int p = 0; p < lstPrice.size(); p++) {
                            PriceDetails t = lstPrice.get(p);
                            priceDetail_dao.addPriceDetail(t);
                        }

                        if (GlobalDao.arrKH_Ghi.size() > 0) {
                            // The list element is found by the returned key, because this loop
                            // runs over a fresh query result and not over arrKH_Ghi. A result of
                            // -1 leaves the list unchanged.
                            int index = GlobalDao.GetIndex_Ghi(GlobalDao.arrKH_Ghi, makey);
                            if (index > -1) {
                                GlobalDao.arrKH_Ghi.get(index).setStatuswrite(2);
                                GlobalDao.arrKH_Ghi.get(index).setCHISODAU(obj.getCHISODAU());
                                GlobalDao.arrKH_Ghi.get(index).setCHISOCUOI(obj.getCHISOCUOI());
                                GlobalDao.arrKH_Ghi.get(index).setCSLDH(obj.getCHISOLTDH());
                                GlobalDao.arrKH_Ghi.get(index).setCSTDH(obj.getCHISOTTDH());
                                GlobalDao.arrKH_Ghi.get(index).setKLTIEUTHU(obj.getKLTIEUTHU());
                                GlobalDao.arrKH_Ghi.get(index).setCODE(obj.getCODE());
                                GlobalDao.arrKH_Ghi.get(index).setTIENNUOC(obj.getTIENNUOC());
                                GlobalDao.arrKH_Ghi.get(index).setTIENTHUE(obj.getTIENTHUE());
                                GlobalDao.arrKH_Ghi.get(index).setTIENPHIBVMT(obj.getTIENPHIMT());
                                GlobalDao.arrKH_Ghi.get(index).setTIEN_DTDN(obj.getTIEN_DTDN());
                                GlobalDao.arrKH_Ghi.get(index).setTIENTHUE_DTDN(obj.getTIENTHUE_DTDN());
                                GlobalDao.arrKH_Ghi.get(index).setPT_TIENTHUE_DTDN(obj.getPT_TIENTHUE_DTDN());
                                GlobalDao.arrKH_Ghi.get(index).setTONGTIEN_DTDN(obj.getTONGTIEN_DTDN());
                                GlobalDao.arrKH_Ghi.get(index).setTONGTIEN(obj.getTONGTIEN());
                                GlobalDao.arrKH_Ghi.get(index).setNGAYGHI(obj.getNGAYGHI());
                                GlobalDao.arrKH_Ghi.get(index).setNGAYGHI_TT(obj.getNGAYGHI_TT());
                                GlobalDao.arrKH_Ghi.get(index).setLockGCS(obj.getLOCKGCS());
                                GlobalDao.arrKH_Ghi.get(index).setHETNO(obj.getHETNO());
                                GlobalDao.arrKH_Ghi.get(index).setINBN(obj.getINBN());
                                GlobalDao.arrKH_Ghi.get(index).setINGB(obj.getINGB());
                            }
                        }


                    } else {
                        // A refusal appends the name and the server's Data text followed by a
                        // comma; a reply that is not valid JSON appends a fixed failure text.
                        error += Session_Tenkh + " : " + jsonObj.getString("Data") + ",";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    error += Session_Tenkh + " : gửi không thành công";
                }
                publishProgress();

            }

            return null;
        }

        /**
         * Runs on the UI thread after each post and moves the bar to stepprogess, showing the last
         * customer name.
         */
        @Override
        protected void onProgressUpdate(Void... values) {
            progressDialog.setProgress(stepprogess);
            progressDialog.setMessage("Uploading.... " + Session_Tenkh);
        }
    }

    /**
     * Second phase: posts the address and contact fields of every row with Statusinfor = 1 for the
     * period. On success, UpdateSendInfor marks the row sent, and the matching list element gets
     * Statusinfor 2. Failures append to the same error text as the first phase.
     */
    public class WriteSendInforOrtherAsyncTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setProgress(0);
            progressDialog.setMessage("ĐANG GỬI THÔNG TIN KHÁCH HÀNG");

        }

        /**
         * Ends both phases: it clears isDowload_ghi, set by the send action, and reports success
         * only when error is blank or "[]"; otherwise it shows the collected text.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            Session.isDowload_ghi = false;
            Session.saveSesion(ac);
            if (error.trim().equals("") || error.trim().equals("[]")) {
                try {
                    new Showdialogue(ac, "Thông báo", "Gửi dữ liệu thành công", Parameters.SUCCESS);
                } catch (Exception e) {

                }
            } else {
                try {
                    new Showdialogue(ac, "Thông báo", error, Parameters.ERROR);

                } catch (Exception ex) {

                }
            }
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            String qr = "SELECT * FROM GHICHISO WHERE  Thang = " + thang + " AND Nam=" + nam + " AND Statusinfor = 1";

            GhiChiSoDao khdao = new GhiChiSoDao(GhiChiSoActivity.this);
            ArrayList<GhiChiSoDTO> list_kh_infor = khdao.getKhachHang(qr);
            int max = list_kh_infor.size();
            progressDialog.setMax(max);
            // This local counter shadows the field. Because onProgressUpdate here is empty, the
            // bar stays where the first phase left it while the message reads as set in
            // onPreExecute.
            int stepprogess = 1;
            for (int i = 0; i < list_kh_infor.size(); i++) {
                GhiChiSoDTO temp = list_kh_infor.get(i);
                String id = temp.getIDKH();
                String thang = String.valueOf(temp.getTHANG());
                String nam = String.valueOf(temp.getNAM());
                String madh = temp.getMADH();
                String sdt = temp.getSDT();
                String stt = String.valueOf(temp.getSTT());
                String ghichu = temp.getGHICHU();
                String maquan = temp.getMAQUAN();
                String maphuong = temp.getMAPHUONG();
                String mathon = temp.getMATHON();
                String makp = temp.getMAKP();
                String madpld = temp.getMADPLD();
                String sonha = temp.getSONHA();
                String mango = temp.getMANGO();
                String logtitud = temp.getLongtitude();
                String latitude = temp.getLatitude();

                JSONObject json = GhiChiSoPostClient.PostUpdateinfor(ac, id, thang, nam, ghichu, madh, stt, sdt, maquan, maphuong, mathon, makp, madpld, sonha, mango);
                try {
                    if ("true".equals(json.getString("Status"))) {
                        String makey = json.getString("Data");
                        new GhiChiSoDao(ac).UpdateSendInfor(makey);
                        if (GlobalDao.arrKH_Ghi.size() > 0) {
                            int index = GlobalDao.GetIndex_Ghi(GlobalDao.arrKH_Ghi, makey);
                            if (index > -1) {
                                GlobalDao.arrKH_Ghi.get(index).setStatusinfor(2);
                            }
                        }
                    } else {
                        error += Session_Tenkh + " : " + json.getString("Data") + ",";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    error += Session_Tenkh + " : gửi không thành công";
                }

                publishProgress(stepprogess);
                stepprogess++;

            }


            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }
    }


    /**
     * Returns "" when the service answers Status true or when the reply cannot be read as JSON,
     * and returns the Data text otherwise. WriteAsyncTask stores the result as the start of error.
     */
    private String checkerror(String uri) {


        try {
            JSONObject jsonObj = ReadJson.readJsonFromUrl(ac, uri);
            if ("true".equals(jsonObj.getString("Status"))) {
                return "";
            } else {
                return jsonObj.getString("Data");
            }
        } catch (JSONException e) {
            return "";
        }


    }


    /**
     * Connects only when a network is present; without one the client stays disconnected until
     * onResume finds a network.
     */
    @Override
    protected void onStart() {
        if (ConvertUtil.isConnected(ac)) {
            if (googleApiClient != null) {
                googleApiClient.connect();
            }
        }
        super.onStart();
    }

    /**
     * Reconnects after onPause's disconnect, but only with a network; onConnected then restarts
     * location through checkPermissions.
     */
    @Override
    protected void onResume() {
        if (ConvertUtil.isConnected(ac)) {
            if (googleApiClient != null && !googleApiClient.isConnected()) {
                googleApiClient.connect();
            }
        }
        super.onResume();
    }

    /**
     * Saves the camera target so that onCreate can restore it if the activity is recreated while
     * the camera app is open.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("ImageFile", ImageFile);
        outState.putString("ImageFilename", ImageFilename);
        outState.putParcelable("ImageUri", ImageUri);
    }

    /**
     * Stops updates and disconnects on every pause. googleApiClient is always built in onCreate,
     * so it is not null here.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            googleApiClient.disconnect();
        }
    }

    /**
     * The latest fix feeds the coordinates stored with photos and saves.
     */
    @Override
    public void onLocationChanged(Location location) {
        mylocation = location;
        longtitude = location.getLongitude();
        latitude = location.getLatitude();
    }

    /**
     * Location starts only when a network is present at connect time.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (ConvertUtil.isConnected(ac)) {
            checkPermissions();
            Log.i(TAG, "connect success");
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.i(TAG, "connect error");
    }

    /**
     * Asks for fine location if it is missing. The answer reaches onRequestPermissionsResult,
     * which calls getMyLocation once the permission is granted.
     */
    private void checkPermissions() {
        int permissionLocation = ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissionLocation != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                        REQUEST_ID_MULTIPLE_PERMISSIONS);
            }
        } else {
            getMyLocation();
        }
    }

    /**
     * Requests high-accuracy updates every 2 seconds and checks the device location settings.
     * RESOLUTION_REQUIRED opens the system prompt with REQUEST_CHECK_SETTINGS_GPS, and
     * onActivityResult ignores that result. mylocation gets the last known fix, but latitude and
     * longtitude change only in onLocationChanged.
     */
    private void getMyLocation() {
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                int permissionLocation = ContextCompat.checkSelfPermission(GhiChiSoActivity.this,
                        Manifest.permission.ACCESS_FINE_LOCATION);
                if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                    mylocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                    LocationRequest locationRequest = new LocationRequest();
                    locationRequest.setInterval(2000);
                    locationRequest.setFastestInterval(2000);
                    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.
                            Builder().addLocationRequest(locationRequest);
                    builder.setAlwaysShow(true);
                    LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient,
                            locationRequest, this);
                    PendingResult<LocationSettingsResult> result =
                            LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
                    result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                        @Override
                        public void onResult(LocationSettingsResult result) {
                            final com.google.android.gms.common.api.Status status = result.getStatus();
                            switch (status.getStatusCode()) {
                                case LocationSettingsStatusCodes.SUCCESS:
                                    int permissionLocation = ContextCompat
                                            .checkSelfPermission(GhiChiSoActivity.this,
                                                    Manifest.permission.ACCESS_FINE_LOCATION);
                                    if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                                        mylocation = LocationServices.FusedLocationApi
                                                .getLastLocation(googleApiClient);
                                    }
                                    break;
                                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                    try {
                                        status.startResolutionForResult(GhiChiSoActivity.this, REQUEST_CHECK_SETTINGS_GPS);
                                    } catch (IntentSender.SendIntentException e) {
                                    }
                                    break;
                            }
                        }
                    });
                }
            }
        }
    }

    private void startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // Permission not granted, request it from the user
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    },
                    10 // Your request code
            );
            return;
        }


        // Create the location request
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000L);
        mLocationRequest.setFastestInterval(1000L);
        mLocationRequest.setSmallestDisplacement(1.0F);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // Request location updates
        LocationServices.FusedLocationApi
                .requestLocationUpdates(googleApiClient, mLocationRequest, this);
    }

    /**
     * Disconnects only when a network is present; when the client was connected, onPause has
     * already disconnected it.
     */
    @Override
    protected void onStop() {
        if (ConvertUtil.isConnected(ac)) {
            if (googleApiClient != null) {
                googleApiClient.disconnect();
            }
        }
        super.onStop();
    }

    /**
     * Any permission answer, whatever its request code, restarts location when fine location is
     * now granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        int permissionLocation = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
            getMyLocation();
        }
    }

    /**
     * Opens the list screen instead of finishing; super is not called, so this activity stays in
     * the back stack below it.
     */
    @Override
    public void onBackPressed() {
        try {
            Intent intent = new Intent(this, DanhSachKhachHangGhiActivity.class);
            startActivity(intent);

        } catch (Exception e) {

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_ghi_chi_so, menu);
        return true;
    }

    /**
     * Icons follow the session: one pair shows whether auto-next is on, the other whether the
     * direction is 0 or 1 versus any other value.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        if (Session.getis_on_off_next_Session(ac)) {

            menu.findItem(R.id.action_on_off_auto_next).setIcon(android.R.drawable.presence_online);
        } else {
            menu.findItem(R.id.action_on_off_auto_next).setIcon(android.R.drawable.presence_invisible);
        }

        int direc = Session.get_director_next_back_Session(ac);
        if (direc == 1 || direc == 0) {
            menu.findItem(R.id.action_kieughi).setIcon(android.R.drawable.ic_media_ff);
        } else {
            menu.findItem(R.id.action_kieughi).setIcon(android.R.drawable.ic_media_rew);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Resends pictures for the customer stored in makhSession, the one last bound or
            // opened.
            case R.id.action_ResendImage:
                ReSendPictureAutoAsyncTask asyn = new ReSendPictureAutoAsyncTask(ac);
                asyn.execute(Session.getmakhSession(ac));
                return true;
            case R.id.action_connectdevice:
                new Printer(ac).displayDeivceAlertDialog();
                return true;
            case R.id.action_disconnectdevice:
                try {
                    new Printer(ac).closeBT();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return true;

            // Sets isDowload_ghi before the upload starts; WriteSendInforOrtherAsyncTask clears it
            // when both phases end.
            case R.id.action_senddata:
                if (ConvertUtil.isConnected(ac)) {
                    Session.isDowload_ghi = true;
                    Session.saveSesion(ac);
                    new WriteAsyncTask().execute();
                } else {
                    new Showdialogue(ac, "Thông báo", "Chưa kết nối internet", Parameters.ERROR);

                }
                return true;

            case R.id.action_Setting:
                try {
                    new DialogSetting(ac, Session_Config.getOnline_Offline(ac));
                } catch (Exception e) {

                }
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            // Flips auto-next in the session and updates the icon at once; On_pre_next_Cus reads
            // the new value on the next save.
            case R.id.action_on_off_auto_next:
                boolean status = Session.getis_on_off_next_Session(ac);
                if (status) {

                    item.setIcon(android.R.drawable.presence_invisible);
                    Session.is_on_off_next_Session = false;
                    Session.saveSesion(ac);
                } else {
                    item.setIcon(android.R.drawable.presence_online);
                    Session.is_on_off_next_Session = true;
                    Session.saveSesion(ac);
                }
                return true;
            // Direction switches between 2 and 1; a stored 0 counts as 1 and becomes 2.
            case R.id.action_kieughi:
                int direc = Session.get_director_next_back_Session(ac);
                if (direc == 1 || direc == 0) {
                    item.setIcon(android.R.drawable.ic_media_rew);
                    Session.director_next_back = 2;
                    Session.saveSesion(ac);
                } else {
                    item.setIcon(android.R.drawable.ic_media_ff);
                    Session.director_next_back = 1;
                    Session.saveSesion(ac);
                }

                return true;

            // Reloads the current record from the server, passing its id, month, year and list
            // position as strings.
            case R.id.action_refesh_gcs:
                GhiChiSoDTO gcs = GlobalDao.arrKH_Ghi
                        .get(index);
                new ReloadDataGCSAsyncTask(ac).execute(gcs.getIDKH(), String.valueOf(gcs.getTHANG()), String.valueOf(gcs.getNAM()), String.valueOf(index));
                return true;
            default:
                return true;
        }

    }


}
