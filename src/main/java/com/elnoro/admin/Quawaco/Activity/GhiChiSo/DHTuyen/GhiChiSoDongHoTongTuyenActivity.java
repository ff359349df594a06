/*
 * Enters and saves meter readings for the records in the shared list GlobalDao.arrKH_Ghi_Tuyen,
 * where index marks the record on screen. Bindataindex copies a record into the form; GhiChiSo
 * checks device settings, the photo flag, the lock and the entry count, computes consumption for
 * the selected state code, writes through GhiChiSoDHTuyenDao, mirrors the list entry and may
 * advance. The camera result is stamped, stored as Base64 and flags the record, which a numeric
 * reading needs. Fused location updates feed latitude and longtitude into both kinds of record,
 * and Session keeps the position so a restart resumes there.
 */
package com.elnoro.admin.Quawaco.Activity.GhiChiSo.DHTuyen;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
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
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.DHTuyen.ReloadDataGCSForDHTuyenAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.DHTuyen.SendAutoDHTuyenAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.DHTuyen.SendAutoOnceDHTuyenAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.DHTuyen.SendGhichuDHTuyenAsyncTask;
import com.elnoro.admin.Quawaco.DTO.DanhMuc.CoDHDTO;
import com.elnoro.admin.Quawaco.DTO.DanhMuc.LoaiDHDTO;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.Tuyen.DongHoTuyenDTO;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.Tuyen.GhiChiSoDHTuyenDTO;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.Tuyen.ImageWaterDHTuyenDTO;
import com.elnoro.admin.Quawaco.DTO.System.SpinnerOject;
import com.elnoro.admin.Quawaco.Dao.DanhMuc.KichCoDao;
import com.elnoro.admin.Quawaco.Dao.DanhMuc.LoaiDongHoDao;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.DHTuyen.DongHoTuyenDao;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.DHTuyen.GhiChiSoDHTuyenDao;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.DHTuyen.ImageWaterDHTuyenDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.Session.Session_Config;
import com.elnoro.admin.Quawaco.Session.Session_Filter_GhiDHTuyen;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.CommonUtil;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;
import com.elnoro.admin.Quawaco.utils.CustomToast;
import com.elnoro.admin.Quawaco.utils.Parameters;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;

/**
 * Receives its own Google API client connection callbacks and fused location updates, so the
 * activity is both the client's listener and the location listener registered in getMyLocation.
 */
public class GhiChiSoDongHoTongTuyenActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {
    TextView txtmadhtuyen_gcs, txtTenDHTuyenGCS, txtMaTuyenDHTCS, txtMaDH_DHT_GCS,tvdot;
    /**
     * txtCSCu shows the record's CHISODAU read-only; txtcscuoi takes the new reading that both
     * calculation methods parse; txtKltieuthu shows the consumption result and is made
     * non-focusable in Bindataindex.
     */
    EditText txtcscuoi, txtCSCu,txtKltieuthu;
    TextView txtcstdh, txtcsldh, txtmadh, txtstt;
    TextView lbKltieuthu;
    public String Session_Tenkh = "";
    ImageButton btnSaveGCS, btncamera, btnpre, btnnext, btnviewimage, btnsaveghichu;
    LinearLayout layout_ghi, layout_lui, layout_toi, ll_tdh;
    TableRow tbrm3; // hang m3 bắt đầu.
    Spinner spinnerLydo, spinnercode, spnloaiDH, spnkichco;
    /**
     * Each holds the value of the item picked in one spinner; selectlydo is written to the record
     * as MALYDO whenever a reading is saved.
     */
    String selectLDH, selectkc, selectlydo;
    EditText txtghichu;
    private final String TAG = GhiChiSoDongHoTongTuyenActivity.class.getName();  // tag log
    ArrayAdapter<SpinnerOject> adapter = null;
    private Activity ac;
    /**
     * index is the position of the on-screen record in GlobalDao.arrKH_Ghi_Tuyen; cstdh, csldh and
     * csd take the record's CHISOTHAO, CHISOLAP and CHISODAU at the start of each calculation and
     * are not relied on between calls.
     */
    public int nam, thang, dot, index, cstdh, csldh, csd;
    Menu optionsMenu;
    String selectcode;
    Dialog dialogbill;
    public boolean alarm = true;
    String user, Session_Makey;
    String[] arr = {"Bình thường", "Không ghi được", "Thay đồng hồ", "Vướng", "Đứng", "Mờ"};
    String[] arralram = {"GDH_KHG", "GDH_VUONG", "GDH_DUNG", "GDH_MO"};
    /**
     * cscuoi and kl hold the parsed entry and the consumption worked out from it; GhiChiSo resets
     * both to 0 before and after a save, so its empty-entry branch writes 0 as the reading.
     */
    public int cscuoi = 0;
    public ProgressDialog progressDialog;
    Timer timer;
    public String error = "";
    public boolean flag = true;
    public int kl = 0;
    /**
     * ImageFile and ImageFilename are set just before the camera opens and read back in
     * onActivityResult; they go into the saved instance state because the activity may be
     * recreated while the camera app is in front. ImageData holds the last Base64 payload.
     */
    private String ImageFile, ImageFilename, ImageData;
    private Geocoder geocoder;
    private static final int CAMERA_PIC_REQUEST = 1;
    /**
     * Updated only by onLocationChanged and 0 until the first location arrives; copied as strings
     * onto photo and reading records.
     */
    public double latitude = 0;
    ScrollView scrv_ghi;
    ArrayList<SpinnerOject> listcode = new ArrayList<SpinnerOject>();
    ArrayList<SpinnerOject> listkc = new ArrayList<SpinnerOject>();
    ArrayList<SpinnerOject> listldh = new ArrayList<SpinnerOject>();
    ArrayList<SpinnerOject> listLydo = new ArrayList<SpinnerOject>();

    public double longtitude = 0;
    private GoogleApiClient googleApiClient;
    public Location mylocation = null;
    /**
     * The first request code goes with the location-settings resolution dialog, the second with
     * the fine-location permission request.
     */
    private final static int REQUEST_CHECK_SETTINGS_GPS = 0x3;
    private final static int REQUEST_ID_MULTIPLE_PERMISSIONS = 0x2;
    int pCount = 0;
    /**
     * Absolute path of the latest capture; Bindataindex clears it whenever another record is
     * shown.
     */
    public String pathfile = "";
    public String sessionkey = "";
    int stepprogess = 0;

    /**
     * Static, so every instance shares them; the numeric branch of GhiChiSo stores the save time
     * here, while the empty-entry branch uses local variables of the same names.
     */
    public static int year;
    public static int mon;
    public static int day;
    public static int hr;
    public static int mi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ghi_chi_so_dong_ho_tuyen);
        ac = GhiChiSoDongHoTongTuyenActivity.this;
        // After recreation during a capture, restores the target photo path so onActivityResult
        // can still find the file.
        if (savedInstanceState != null) {
            ImageFile = savedInstanceState.getString("ImageFile");
            ImageFilename = savedInstanceState.getString("ImageFilename");
        }
        dialogbill = new Dialog(ac);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ac.setTitle(LoginModel._appname + "1.8");
        // Builds the spinners first, so Bindataindex can later select the record's code and reason
        // in them and the code listener is in place before any selection event.
        LoadReferences();
        // Starts connecting; location only flows once onConnected finds network and the
        // permission.
        setUpGClient();
        txtmadhtuyen_gcs = (TextView) findViewById(R.id.txtmadhtuyen_gcs);
        txtTenDHTuyenGCS = (TextView) findViewById(R.id.txtTenDHTuyenGCS);
        txtMaTuyenDHTCS = (TextView) findViewById(R.id.txtMaTuyenDHTCS);
        txtMaDH_DHT_GCS = (TextView) findViewById(R.id.txtMaDH_DHT_GCS);
        txtghichu = (EditText) findViewById(R.id.txtghichugcs);
        txtcstdh = (TextView) findViewById(R.id.txtCSTDH);
        txtcsldh = (TextView) findViewById(R.id.txtCSLDH);
        txtCSCu = (EditText) findViewById(R.id.txtCSCu);
        txtcscuoi = (EditText) findViewById(R.id.txtCSC);
        txtKltieuthu = (EditText) findViewById(R.id.txtKltieuthu);
        lbKltieuthu = (TextView) findViewById(R.id.lbKltieuthu);
        lbKltieuthu.setClickable(false);
        lbKltieuthu.setFocusable(false);

        txtstt = (TextView) findViewById(R.id.txtSTT);
        tvdot = (TextView) findViewById(R.id.tvdot);
        btnsaveghichu = (ImageButton) findViewById(R.id.btnsaveghichu);
        btnviewimage = (ImageButton) findViewById(R.id.btnviewimage);
        txtCSCu.setClickable(false);
        txtCSCu.setFocusable(false);
        scrv_ghi = (ScrollView) findViewById(R.id.scrv_ghi);
        btnpre = (ImageButton) findViewById(R.id.btnpregcs);
        btnnext = (ImageButton) findViewById(R.id.btnnextgcs);
        btnSaveGCS = (ImageButton) findViewById(R.id.btnSaveGCS);

        btncamera = (ImageButton) findViewById(R.id.btncamera);

        layout_toi = (LinearLayout) findViewById(R.id.layout_toi);
        layout_ghi = (LinearLayout) findViewById(R.id.layout_ghi);
        layout_lui = (LinearLayout) findViewById(R.id.layout_lui);
        ll_tdh = (LinearLayout) findViewById(R.id.ll_tdh);

        tbrm3 = (TableRow) findViewById(R.id.tbrm3);
        index = 0;
        selectcode = "GDH_BT";
        txtcscuoi.setTextColor(Color.BLUE);
        txtcscuoi.setHintTextColor(Color.BLUE);
        // Restores period, position, state code and session key from Session; selectcode read here
        // may be replaced as soon as the code spinner reports its selection.
        thang = Session.getThang(ac);
        nam = Session.getNam(ac);
        index = Session.getpositionSession(ac);
        dot = Session.getDot(ac);
        selectcode = Session.getcodeSession(ac);
        sessionkey = Session.getsesionkey(ac);
        user = LoginModel.getUsername(ac);
        // Loads the list from the database when the shared list is empty, for example after the
        // process was restarted.
        if (GlobalDao.arrKH_Ghi_Tuyen == null || GlobalDao.arrKH_Ghi_Tuyen.size() == 0) {
            BindataListView();
        }
        // A stored key wins over the stored position: the list is searched for that key and the
        // match becomes index and the saved route position, keeping the same meter even if the
        // list order changed. With no match, index stays at the Session position.
        String makey = Session_Filter_GhiDHTuyen.getmakeytuyen_Session(ac);
        if (!makey.equals("")) {
            for (int i = 0; i < GlobalDao.arrKH_Ghi_Tuyen.size(); i++) {
                GhiChiSoDHTuyenDTO obj = GlobalDao.arrKH_Ghi_Tuyen.get(i);
                if (obj.getMakey().equals(makey)) {
                    index = i;
                    Session_Filter_GhiDHTuyen.position_dhtuyen_Session = i;
                    Session_Filter_GhiDHTuyen.saveSesion_GhiDHTuyen(ac);
                    break;
                }
            }
        }
        // An index outside the list makes Bindataindex return quietly, leaving the form unfilled.
        Bindataindex(index);
        txtcscuoi.setOnKeyListener(new View.OnKeyListener() {
            // Enter on the reading field saves; checking ACTION_DOWN keeps the key's up event from
            // saving a second time, and returning true stops the Enter from reaching the text
            // field.
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                txtcscuoi.setFocusable(true);
                if (event != null) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                            GhiChiSo();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        txtcscuoi.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            // Each non-empty edit recomputes the provisional consumption; clearing the field
            // leaves the last figure on screen. Bindataindex setting the text also runs this.
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (s.length() != 0) {
                    GhiChiSo_Tamtinh();
                }

            }
        });
        // The save button and the whole save layout both lead to GhiChiSo.
        btnSaveGCS.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                GhiChiSo();

            }
        });

        layout_ghi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                GhiChiSo();

            }
        });

        btncamera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                try {

                    // The permission request does not wait for an answer, so no capture intent is
                    // sent in the same click; the user taps the button again afterwards.
                    if (ContextCompat.checkSelfPermission(ac, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(ac,
                                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                0);
                        return;
                    }

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    Calendar calendar = Calendar.getInstance();
                    int year, mon, day, hr, mi, second;
                    year = calendar.get(Calendar.YEAR);
                    mon = calendar.get(Calendar.MONTH) + 1;
                    day = calendar.get(Calendar.DATE);
                    // HOUR_OF_DAY is the 24-hour field (0–23), so no AM/PM marker is needed in the
                    // file name.
                    hr = calendar.get(Calendar.HOUR_OF_DAY);
                    mi = calendar.get(Calendar.MINUTE);
                    second = calendar.get(Calendar.SECOND);
                    // The name joins the route meter code, month, year, SOLANGHI and dot from the
                    // sessions with the capture time down to the second, so a retake of the same
                    // meter in a later second gets a new file instead of overwriting.
                    String filename = Session_Filter_GhiDHTuyen.getmadhtuyen_Session(ac) + "_" + Session.getThang(ac) + "_" + Session.getNam(ac) + "_" + Session.getSolanghi(ac)
                            + "_" + Session.getDot(ac) + "_" + year + "_" + mon + "_" + day + "_" + hr + "_" + mi + "_" + second + ".PNG";
                    File fileexsist;
                    boolean isDirectoryCreated = true;
                    // From Android Q the folder sits in the app's own external pictures directory,
                    // which needs no storage permission; earlier versions use an ImagesGCS folder
                    // at the root of shared external storage.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                        fileexsist = new File(ac.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ImagesGCS");
                    } else {
                        fileexsist = new File(Environment.getExternalStorageDirectory() + File.separator + "ImagesGCS");
                    }

                    if (!fileexsist.exists()) {
                        isDirectoryCreated = fileexsist.mkdirs();
                    }
                    // A failed mkdirs only shows a toast; the camera is still opened with a path
                    // inside the absent folder.
                    if (!isDirectoryCreated) {
                        CustomToast.makeText(ac, "tạo thư mục không thành công", CustomToast.LONG, CustomToast.ERROR, true).show();
                    }

                    File file = new File(fileexsist, filename);
                    // Paths are stored before launch because onActivityResult works only from
                    // ImageFile, not from the returned intent.
                    pathfile = file.getAbsolutePath();
                    ImageFilename = filename;
                    ImageFile = file.getAbsolutePath(); //add for water mark
                    Uri fileUri = Uri.fromFile(file);
                    //set key for FileProvider
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // From Android N a file URI in an intent throws FileUriExposedException,
                        // so a content URI is issued; the authority must match a provider declared
                        // in the manifest.
                        fileUri = FileProvider.getUriForFile(ac, "com.elnoro.admin.Quawaco.provider", file);
                    }

                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    // Lets the camera app open the content URI it is handed.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivityForResult(intent, CAMERA_PIC_REQUEST);

                } catch (Exception e) {
                    // Any exception while preparing the capture ends in this toast with no camera
                    // opened.
                    CustomToast.makeText(ac, "Không mở được máy ảnh", CustomToast.LONG, CustomToast.ERROR, true).show();
                }
            }
        });

        btnviewimage.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View arg0) {
                try {
                    // Stores the record's meter code and key in the filter session before
                    // deciding, so the viewer and a later restart see this meter.
                    GhiChiSoDHTuyenDTO kh = GlobalDao.arrKH_Ghi_Tuyen.get(index);
                    Session_Filter_GhiDHTuyen.madhtuyen_Session = kh.getMADHTUYEN();
                    Session_Filter_GhiDHTuyen.makeytuyen_Session = kh.getMakey();
                    Session_Filter_GhiDHTuyen.saveSesion_GhiDHTuyen(ac);
                    // Needs a photo path on the record and a network connection; the viewer gets
                    // the path and meter code in a bundle under MyPackage. Errors, including an
                    // index outside the list, are swallowed.
                    if (kh.getFilePath().equals("")) {
                        CustomToast.makeText(ac,
                                "Đồng hồ tổng này chưa chụp ảnh đồng hồ", Toast.LENGTH_LONG, CustomToast.ERROR, true).show();
                    } else if (!ConvertUtil.isConnected(ac)) {
                        CustomToast.makeText(ac,
                                "Chưa kết nối internet", Toast.LENGTH_LONG, CustomToast.ERROR, true).show();
                    } else {
                        Bundle b = new Bundle();
                        b.putString("FilePath", kh.getFilePath());
                        b.putString("madhtuyen", kh.getMADHTUYEN());
                        Intent i = new Intent(ac, ViewImageDongHoTongTuyenActivity.class);
                        i.putExtra("MyPackage", b);
                        startActivity(i);
                    }
                } catch (Exception e) {
                }
            }
        });

        btnpre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    // Moving back stops at the first record; the new position goes to Session so
                    // onCreate resumes on it.
                    if (index > 0) {
                        index--;
                        Bindataindex(index);
                        Session.positionSession = index;
                        Session.saveSesion(ac);
                    } else {
                        new Showdialogue(ac, "Thông báo", "Khách hàng là khách hàng đầu danh sách.", Parameters.WARNING);
                    }
                } catch (Exception e) {

                }
            }
        });

        // Same behaviour as the back button, for the larger tap area.
        layout_lui.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    if (index > 0) {
                        index--;
                        Bindataindex(index);
                        Session.positionSession = index;
                        Session.saveSesion(ac);
                    } else {
                        new Showdialogue(ac, "Thông báo", "Khách hàng là khách hàng đầu danh sách.", Parameters.WARNING);
                    }
                } catch (Exception e) {

                }
            }
        });

        btnnext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                try {
                    // Moving forward stops at the last record and saves the position the same way.
                    if (index < GlobalDao.arrKH_Ghi_Tuyen.size() - 1) {
                        index++;
                        Bindataindex(index);
                        Session.positionSession = index;
                        Session.saveSesion(ac);
                    } else {
                        new Showdialogue(ac, "Thông báo", "Khách hàng là khách hàng cuối danh sách.", Parameters.WARNING);
                    }
                } catch (Exception e) {
                }
            }
        });

        // Same behaviour as the next button.
        layout_toi.setOnClickListener(new LinearLayout.OnClickListener() {
            public void onClick(View v) {
                try {
                    if (index < GlobalDao.arrKH_Ghi_Tuyen.size() - 1) {
                        index++;
                        Bindataindex(index);
                        Session.positionSession = index;
                        Session.saveSesion(ac);
                    } else {
                        new Showdialogue(ac, "Thông báo", "Khách hàng là khách hàng cuối danh sách.", Parameters.WARNING);
                    }
                } catch (Exception e) {
                }
            }
        });

        btnsaveghichu.setOnClickListener(new LinearLayout.OnClickListener() {
            @Override
            public void onClick(View v) {
                String noidung = txtghichu.getText().toString().trim();
                SendGhichuDHTuyenAsyncTask async = new SendGhichuDHTuyenAsyncTask();
                async.setContext(ac);
                // Passes meter code, trimmed note, SOLANGHI and DOT as strings, in that order, to
                // the background task.
                async.execute(
                        new String[]{
                                GlobalDao.arrKH_Ghi_Tuyen.get(index).getMADHTUYEN(),
                                noidung,
                                String.valueOf(GlobalDao.arrKH_Ghi_Tuyen.get(index).getSOLANGHI()),
                                String.valueOf(GlobalDao.arrKH_Ghi_Tuyen.get(index).getDOT())}
                );
                // The list entry takes the note at once, before the send finishes, so the form
                // keeps it whatever the send result.
                GlobalDao.arrKH_Ghi_Tuyen.get(index).setGHICHU(noidung);
            }
        });
    }

    /**
     * Replaces the shared list with the records stored for the session month, year and route meter
     * code.
     */
    private void BindataListView() {
        GhiChiSoDHTuyenDao dao = new GhiChiSoDHTuyenDao(ac);
        GlobalDao.arrKH_Ghi_Tuyen = dao.getListForDHTuyen(ac, Session.getThang(ac), Session.getNam(ac), Session_Filter_GhiDHTuyen.getmadhtuyen_Session(ac));
    }

    // FUNCTION START GPS
    private synchronized void setUpGClient() {
        // enableAutoManage binds the client to this activity's lifecycle under client id 0 with
        // this activity as failure listener; the explicit connect then leads to onConnected.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, 0, this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Keeps the capture paths across recreation; the record index is not saved here and comes
        // back from Session instead.
        super.onSaveInstanceState(outState);
        outState.putString("ImageFile", ImageFile);
        outState.putString("ImageFilename", ImageFilename);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the camera request is handled; other codes, including the location-settings
        // resolution, end with no action.
        switch (requestCode) {
            case CAMERA_PIC_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    // The photo is tied to whichever record index points at when the result
                    // arrives.
                    GhiChiSoDHTuyenDTO kh = GlobalDao.arrKH_Ghi_Tuyen.get(index);
                    // Decodes at a size sampled for 1280 by 768 so the full camera image is not
                    // loaded, then rotates by the angle set in Session_Config.
                    Bitmap bitmap = ConvertUtil.rotateImage(ConvertUtil.decodeSampledBitmapFromFile(ImageFile,
                            1280,
                            768), Session_Config.getRotate(ac));
                    // Stamps the file's last-modified time and the employee name as two text lines
                    // at vertical offsets 20 and 45.
                    DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy - HH:mm:ss");
                    File pic = new File(ImageFile);
                    bitmap = ConvertUtil.drawText(ac, bitmap, "Thời gian chụp: " + dateFormat.format(pic.lastModified()), 25, false, 2, 20);
                    bitmap = ConvertUtil.drawText(ac, bitmap, "Nhân viên chụp: " + LoginModel.getHoten(ac), 25, false, 2, 45);

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Compressed as JPEG at quality 90, so the Base64 data is JPEG even though the
                    // file name ends in .PNG.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                    byte[] byte_arr = baos.toByteArray();
                    // Base64.DEFAULT breaks lines every 76 characters.
                    ImageData = Base64.encodeToString(byte_arr, Base64.DEFAULT);
                    // The image row copies the record's period keys and meter code, the path,
                    // data, name, capture time and current coordinates, with issend 0.
                    ImageWaterDHTuyenDTO imagedh = new ImageWaterDHTuyenDTO();
                    imagedh.setThang(kh.getTHANG());
                    imagedh.setNam(kh.getNAM());
                    imagedh.setDot(kh.getDOT());
                    imagedh.setSolanghi(kh.getSOLANGHI());
                    imagedh.setMadhtuyen(kh.getMADHTUYEN());
                    imagedh.setFilepath(ImageFile);
                    imagedh.setImageData(ImageData);
                    imagedh.setFilename(ImageFilename);
                    imagedh.setNgaychup(dateFormat.format(pic.lastModified()));
                    imagedh.setIssend(0);
                    imagedh.setLongtitude(String.valueOf(longtitude));
                    imagedh.setLatitude(String.valueOf(latitude));

                    ImageWaterDHTuyenDao daoimage = new ImageWaterDHTuyenDao(ac);
                    // The record is flagged only after the image row is inserted. kh is the list
                    // element itself, so ISIMAGE 1 and the path appear in the list as soon as they
                    // are set, and GhiChiSo checks that flag before accepting a reading.
                    if (daoimage.addImageWaterTuyen(imagedh) > 0) {
                        kh.setLongtitude(String.valueOf(longtitude));
                        kh.setLatitude(String.valueOf(latitude));
                        kh.setFilePath(ImageFile);
                        kh.setISIMAGE(1);
                        GhiChiSoDHTuyenDao dao = new GhiChiSoDHTuyenDao(ac);
                        if (dao.UpdateTakePictureDHTuyen(kh) > 0) {
                            CustomToast.makeText(ac, "Chụp hình ảnh", CustomToast.LONG, CustomToast.SUCCESS, true).show();
                            GlobalDao.arrKH_Ghi_Tuyen.get(index).setISIMAGE(1);
                            GlobalDao.arrKH_Ghi_Tuyen.get(index).setFilePath(ImageFile);
                            GlobalDao.arrKH_Ghi_Tuyen.get(index).setLongtitude(String.valueOf(longtitude));
                            GlobalDao.arrKH_Ghi_Tuyen.get(index).setLatitude(String.valueOf(latitude));
                        }
                    }
                }
                break;
        }
    }

    //---------tam tinh  ------------------
    public void GhiChiSo_Tamtinh() {
        try {
            cscuoi = 0;
            kl = 0;
            if (!txtcscuoi.getText().toString().matches("")) {
                GhiChiSoDHTuyenDTO temp = GlobalDao.arrKH_Ghi_Tuyen.get(index);
                cstdh = temp.getCHISOTHAO();
                csldh = temp.getCHISOLAP();
                csd = temp.getCHISODAU();

                String strcsm = txtcscuoi.getText().toString();
                if (strcsm.trim() == "") strcsm = "0";
                cscuoi = Integer.parseInt(strcsm);
                if (selectcode.equals("GDH_BT")) {
                    kl = cscuoi - csd;
                    if (kl < 0) {
                        kl = 0;
                    }
                } else if (selectcode.equals("GDH_VG")) {
                    int maxdh = 1000;
                    int loop = 1;
                    // grow the meter's maximum until it exceeds the old reading (at most 4 steps)
                    while ((maxdh - csd) < 0 && loop < 4) {
                        maxdh = maxdh * 10;
                        loop++;
                    }
                    // Rollover: the meter top is taken as 1,000, 10,000, 100,000 or at most
                    // 1,000,000 after three multiplications. CHISODAU 9950 lifts the top to
                    // 10,000, so entry 30 gives 10,000 − 9950 + 30 = 80.
                    kl = maxdh - csd + cscuoi;
                } else if (selectcode.equals("GDH_TDH")) {
                    if (!temp.getCODE().equals("GDH_TDH")) {
                        kl = 0;
                    }
                    // Negative CHISOTHAO or CHISOLAP count as 0; consumption is the growth from
                    // CHISODAU to CHISOTHAO plus the growth from CHISOLAP to the entry, floored at
                    // 0. Example: CHISODAU 500, CHISOTHAO 800, CHISOLAP 10 and entry 130 give 300
                    // + 120 = 420.
                    if (cstdh < 0) {
                        cstdh = 0;
                    }
                    if (csldh < 0) {
                        csldh = 0;
                    }
                    kl = cstdh - csd + (cscuoi - csldh);
                    if (kl < 0) kl = 0;
                } else {
                    // Every other state shows consumption 0.
                    kl = 0;
                }
                txtKltieuthu.setText(String.valueOf(kl));

            }
        } catch (Exception e) {
            System.out.print(e);
        }
    }

    public void GhiChiSo() {
        try {
            //---- check the time setting automatic IsNetWork --------------
            if (!ConvertUtil.isConnected(ac)) {
                new Showdialogue(ac, "Thông báo", "Chưa có kết nối internet", Parameters.ERROR);
                return;
            } else if (!ConvertUtil.isGPSEnabled(ac)) {
                // Without location enabled the save stops after sending a GPS_ENABLED_CHANGE
                // broadcast with enabled set to true.
                new Showdialogue(ac, "Thông báo", "Thi\u00ea\u0301t bi\u0323 ch\u01b0a \u0111\u01b0\u01a1\u0323c b\u00e2\u0323t \u0111i\u0323nh vi\u0323 ", Parameters.ERROR);
                Intent intent = new Intent("android.location.GPS_ENABLED_CHANGE");
                intent.putExtra("enabled", true);
                sendBroadcast(intent);
                return;
            } else if (android.provider.Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME_ZONE) != 1) {
                new Showdialogue(ac, "Thông báo", "Ngày và giờ bạn phải chọn múi giờ tự động ", Parameters.WARNING);
                return;
            } else if (android.provider.Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME) == 1) {
            } else {
                // Reached only when automatic time is off; the empty branch above lets the save
                // continue.
                new Showdialogue(ac, "Thông báo", "Ngày và giờ bạn phải chọn hiện tại", Parameters.WARNING);
                return;
            }
            //-------- end check setting --------
            cscuoi = 0;
            kl = 0;

            // A non-empty entry takes the checked numeric path; an empty one is accepted only for
            // states that need no reading and is saved with reading and consumption 0.
            if (!txtcscuoi.getText().toString().matches("")) {
                GhiChiSoDHTuyenDTO temp = GlobalDao.arrKH_Ghi_Tuyen.get(index);
                //-- check read image
                if (temp.getISIMAGE() != 1) {
                    new Showdialogue(ac, "Thông báo",
                            "Bạn phải chụp ảnh đồng hồ rồi mới nhập được chỉ số", Parameters.WARNING);
                    return;
                }
                //-- end read image
                final Calendar calendar = Calendar.getInstance();
                // The save time goes into the static fields and is written onto the record below.
                year = calendar.get(Calendar.YEAR);
                mon = calendar.get(Calendar.MONTH) + 1;
                day = calendar.get(Calendar.DATE);
                hr = calendar.get(Calendar.HOUR_OF_DAY);
                mi = calendar.get(Calendar.MINUTE);

                // run_write is the same list element as temp, so every setter below changes the
                // shared list entry before the database write, and those values remain in the list
                // even if the write fails.
                GhiChiSoDHTuyenDTO run_write = GlobalDao.arrKH_Ghi_Tuyen.get(index);

                // A locked record takes no new reading.
                if (temp.getLockGCS() == 1) {
                    new Showdialogue(ac, "Thông báo",
                            "Khách hàng đã khóa ghi chỉ số. liên hệ quản lý để điều chỉnh", Parameters.WARNING);
                    return;
                }
                //------------
                cstdh = temp.getCHISOTHAO();
                csldh = temp.getCHISOLAP();
                csd = temp.getCHISODAU();
                String strcsm = txtcscuoi.getText().toString();
                if (strcsm.trim().isEmpty()) strcsm = "0";
                // A non-numeric or over-int-range text makes parseInt throw. Control jumps to the
                // outer catch, so nothing is saved and an error message is shown.
                cscuoi = Integer.parseInt(strcsm);
                // Normal state refuses a reading below CHISODAU. ShowDialogueVong first warns when
                // CHISODAU is close to the top of its digit range: CHISODAU 9500 and entry 20 give
                // −9480, so both dialogs appear.
                if (selectcode.equals("GDH_BT")) {
                    kl = cscuoi - csd;
                    if (kl < 0) {
                        ShowDialogueVong(csd);
                        new Showdialogue(ac, "Thông báo",
                                "Chỉ số nhập không hợp lệ", Parameters.WARNING);
                        return;
                    }
                } else if (selectcode.equals("GDH_VG")) {
                    int maxdh = 1000;
                    int loop = 1;
                    // grow the meter's maximum until it exceeds the old reading (at most 4 steps)
                    while ((maxdh - csd) < 0 && loop < 4) {
                        maxdh = maxdh * 10;
                        loop++;
                    }
                    // No check follows; the rollover result is saved as computed.
                    kl = maxdh - csd + cscuoi;
                } else if (selectcode.equals("GDH_TDH")) {
                    // The meter-change state is accepted only when the record's stored CODE is
                    // already GDH_TDH; picking it in the spinner alone is refused. The formula
                    // then matches GhiChiSo_Tamtinh, but a negative result is refused instead of
                    // floored.
                    if (temp.getCODE().equals("GDH_TDH")) {
                        if (cstdh < 0) {
                            cstdh = 0;
                        }
                        if (csldh < 0) {
                            csldh = 0;
                        }
                        kl = cstdh - csd + (cscuoi - csldh);
                        if (kl < 0) {
                            new Showdialogue(ac, "Thông báo",
                                    "Chỉ số nhập không hợp lệ chỉ số mới nhỏ hơn chỉ số cũ", Parameters.WARNING);
                            return;
                        }
                    } else {
                        new Showdialogue(ac, "Thông báo",
                                "Trạng thái không hợp lệ", Parameters.WARNING);
                        return;
                    }
                } else {
                    // The remaining states (GDH_KHG, GDH_DUNG, GDH_MO) keep the entered reading
                    // with consumption 0.
                    kl = 0;
                }
                run_write.setCODE(selectcode);
                run_write.setCHISOCUOI(cscuoi);
                run_write.setKLTIEUTHU(kl);
                run_write.setNamghics(year);
                run_write.setThangghics(mon);
                run_write.setNgayghics(day);
                run_write.setGioghics(hr);
                run_write.setPhutghics(mi);
                run_write.setMaNV_G(user);
                // The count before this entry is read once: run_write and temp are the same list element.
                final int solannhap = temp.getSolannhap() + 1;
                run_write.setSolannhap(solannhap);
                run_write.setStatuswrite(1); //đã ghi
                run_write.setLongtitude(String.valueOf(longtitude));
                run_write.setLatitude(String.valueOf(latitude));
                run_write.setGHICHU(txtghichu.getText().toString().trim());
                run_write.setMALYDO(selectlydo);
                // Attempt limit. The fifteenth save asks for confirmation and locks the record,
                // earlier saves go straight to the database, and later ones are refused. Declining
                // the dialog or a failed update gives the count back, so it can be tried again.
                if (solannhap == 15) {
                    try {
                        // Copies for the dialog listener, which runs after this method has
                        // returned and already reset cscuoi and kl.
                        final int csc_dialogue = cscuoi, kltt_dialogue = kl;
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                        //Setting Dialog Title
                        alertDialog.setTitle("Thông báo...");
                        //Setting Dialog Message
                        alertDialog.setMessage("Bạn đã nhập chỉ số 15 lần nếu nhập lần này thì sẽ không được chỉnh sửa chỉ số nữa. Bạn có muốn nhập không? ");
                        //Setting Positive "Yes" Button
                        alertDialog.setPositiveButton("Có",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        // Fetched again at click time; only its meter code is
                                        // used, for the send task.
                                        GhiChiSoDHTuyenDTO temp = GlobalDao.arrKH_Ghi_Tuyen.get(index);
                                        // Previous lock value, restored if the update fails.
                                        final int lock_cu = run_write.getLockGCS();
                                        run_write.setLockGCS(1);//khoa ghi
                                        // The update carries lock 1, so after a success this
                                        // record's reading can no longer be changed on this
                                        // screen.
                                        if (new GhiChiSoDHTuyenDao(ac).UpdateSavewriteDHTuyen(run_write) > 0) {
                                            CustomToast.makeText(ac,
                                                    "Ghi chỉ số thành công", CustomToast.LONG, CustomToast.SUCCESS, true).show();
                                            GlobalDao.arrKH_Ghi_Tuyen.get(index).setCHISOCUOI(csc_dialogue);
                                            GlobalDao.arrKH_Ghi_Tuyen.get(index).setKLTIEUTHU(kltt_dialogue);
                                            GlobalDao.arrKH_Ghi_Tuyen.get(index).setSolannhap(solannhap);
                                            GlobalDao.arrKH_Ghi_Tuyen.get(index).setLockGCS(1); //khoa đọc chỉ số

                                            GlobalDao.arrKH_Ghi_Tuyen.get(index).setCODE(selectcode);
                                            GlobalDao.arrKH_Ghi_Tuyen.get(index).setMALYDO(selectlydo);
                                            GlobalDao.arrKH_Ghi_Tuyen.get(index).setGHICHU(txtghichu.getText().toString().trim());
                                            txtKltieuthu.setText(String.valueOf(kltt_dialogue));

                                            // When online, sends just this meter in the background
                                            // with its code and index as strings; offline nothing
                                            // is sent from here, and the menu's send action runs
                                            // the bulk task.
                                            if (ConvertUtil.isConnected(ac)) {
                                                new SendAutoOnceDHTuyenAsyncTask(ac).execute(new String[]{temp.getMADHTUYEN(), String.valueOf(index)});
                                            }
                                            // Moves on only when auto-next is on.
                                            On_pre_next_Cus();
                                        } else {
                                            run_write.setLockGCS(lock_cu);
                                            run_write.setSolannhap(solannhap - 1);
                                        }
                                    }
                                });
                        // The No button cancels the dialog, so both it and any other cancel give
                        // the count back.
                        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                run_write.setSolannhap(solannhap - 1);
                            }
                        });
                        //Setting Negative "NO" Button
                        alertDialog.setNegativeButton("Không",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                        alertDialog.show();
                    } catch (Exception ex) {
                    }

                } else if (solannhap < 15) {
                    // Below fifteen the update runs at once and sets no lock.
                    final int csc_dialogue = cscuoi, kltt_dialogue = kl;
                    GhiChiSoDHTuyenDao dao = new GhiChiSoDHTuyenDao(ac);
                    // On success the list entry and consumption field are refreshed; on failure
                    // only a toast appears.
                    if (dao.UpdateSavewriteDHTuyen(run_write) > 0) {
                        CustomToast.makeText(ac,
                                "Ghi chỉ số thành công", CustomToast.LONG, CustomToast.SUCCESS, true).show();
                        GlobalDao.arrKH_Ghi_Tuyen.get(index).setCHISOCUOI(csc_dialogue);
                        GlobalDao.arrKH_Ghi_Tuyen.get(index).setKLTIEUTHU(kltt_dialogue);
                        GlobalDao.arrKH_Ghi_Tuyen.get(index).setSolannhap(solannhap);
                        GlobalDao.arrKH_Ghi_Tuyen.get(index).setCODE(selectcode);
                        GlobalDao.arrKH_Ghi_Tuyen.get(index).setMALYDO(selectlydo);

                        GlobalDao.arrKH_Ghi_Tuyen.get(index).setGHICHU(txtghichu.getText().toString().trim());
                        txtKltieuthu.setText(String.valueOf(kltt_dialogue));

                        if (ConvertUtil.isConnected(ac)) {
                            new SendAutoOnceDHTuyenAsyncTask(ac).execute(new String[]{temp.getMADHTUYEN(), String.valueOf(index)});
                        }
                        On_pre_next_Cus();

                    } else {
                        CustomToast.makeText(ac, "Ghi chỉ số không thành công", CustomToast.LONG, CustomToast.ERROR, true).show();
                    }

                } else {
                    // Beyond fifteen nothing is written to the database.
                    new Showdialogue(ac, "Thông báo",
                            "Bạn đã nhập chỉ số  " +
                                    " lần , liên hệ quản lý để được điều chỉnh. ", Parameters.ERROR);

                }

            } else {
                // Empty entry: refused for a locked record and for the states that need a reading
                // (GDH_BT, GDH_VG, GDH_TDH). Unlike the numeric path, no photo or entry-count
                // check applies, and reading and consumption are saved as 0.
                GhiChiSoDHTuyenDTO temp = GlobalDao.arrKH_Ghi_Tuyen.get(index);
                GhiChiSoDHTuyenDTO run_write = GlobalDao.arrKH_Ghi_Tuyen.get(index);
                if (temp.getLockGCS() == 1) {
                    new Showdialogue(ac, "Thông báo",
                            "Khách hàng đã khóa ghi chỉ số. liên hệ quản lý để điều chỉnh", Parameters.ERROR);
                    return;
                } else if (selectcode.equals("GDH_BT")) {
                    new Showdialogue(ac, "Thông báo",
                            "Chỉ số không hợp lệ", Parameters.ERROR);
                    return;
                } else if (selectcode.equals("GDH_VG")) {
                    new Showdialogue(ac, "Thông báo",
                            "Chỉ số không hợp lệ", Parameters.ERROR);
                    return;
                } else if (selectcode.equals("GDH_TDH")) {
                    new Showdialogue(ac, "Thông báo",
                            "Chỉ số không hợp lệ", Parameters.ERROR);
                    return;
                }
                //----------
                run_write.setCODE(selectcode);
                run_write.setCHISOCUOI(cscuoi);
                run_write.setMALYDO(selectlydo);
                run_write.setStatuswrite(1);
                // The count before this entry is read once: run_write and temp are the same list element.
                final int solannhap = temp.getSolannhap() + 1;
                run_write.setSolannhap(solannhap);

                final Calendar calendar = Calendar.getInstance();
                // These locals shadow the static fields of the same names, which keep their
                // previous values.
                int year = calendar.get(Calendar.YEAR);
                int mon = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DATE);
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

                GhiChiSoDHTuyenDao dao = new GhiChiSoDHTuyenDao(ac);
                if (dao.UpdateSavewriteDHTuyen(run_write) > 0) {
                    CustomToast.makeText(ac,
                            "Ghi chỉ số thành công", CustomToast.LONG, CustomToast.SUCCESS, true).show();
                    GlobalDao.arrKH_Ghi_Tuyen.get(index).setSolannhap(solannhap);
                    GlobalDao.arrKH_Ghi_Tuyen.get(index).setKLTIEUTHU(0);
                    GlobalDao.arrKH_Ghi_Tuyen.get(index).setSolannhap(solannhap);
                    GlobalDao.arrKH_Ghi_Tuyen.get(index).setCODE(selectcode);
                    GlobalDao.arrKH_Ghi_Tuyen.get(index).setMALYDO(selectlydo);
                    GlobalDao.arrKH_Ghi_Tuyen.get(index).setGHICHU(txtghichu.getText().toString().trim());
                    txtKltieuthu.setText(String.valueOf(0));

                    if (ConvertUtil.isConnected(ac)) {
                        new SendAutoOnceDHTuyenAsyncTask(ac).execute(new String[]{temp.getMADHTUYEN(), String.valueOf(index)});
                    }
                    On_pre_next_Cus();
                } else {
                    CustomToast.makeText(ac, "Ghi chỉ số không thành công", CustomToast.LONG, CustomToast.ERROR, true).show();

                }
            }
            // Reached after a finished save or once the fifteenth-entry dialog is shown; early
            // returns skip it.
            CommonUtil.KeyBoardHiden(ac);
            cscuoi = 0;
            kl = 0;

        } catch (Exception ex) {
            // Parse errors, absent settings and list-index errors all end here.
            System.out.print(ex);
            CustomToast.makeText(ac, "Ghi chỉ số không thành công", CustomToast.LONG, CustomToast.ERROR, true).show();
        }
    }

    /**
     * Moves after a successful save only when auto-next is on in Session. GetIndex_Pre_Next_Tuyen
     * gets the list, the direction and the current index; 0 and 1 are the directions the menu
     * marks with the fast-forward icon, any other value the rewind icon.
     */
    private void On_pre_next_Cus() {

        if (Session.getis_on_off_next_Session(ac)) {
            //------------Director-------------------
            int huongghi = Session.get_director_next_back_Session(ac);
            if (huongghi == 1 || huongghi == 0) {
                int next = GlobalDao.GetIndex_Pre_Next_Tuyen(GlobalDao.arrKH_Ghi_Tuyen, huongghi, index);
                if (next != -1) index = next;
                // A result of -1 is treated as the route being finished: index keeps the current
                // record, the saved position resets to 0 and the meter list opens.
                if (next == -1) {
                    CustomToast.makeText(ac, "Tuyến ghi này đã ghi xong", CustomToast.LONG, CustomToast.WARNING, true).show();
                    Session.positionSession = 0;
                    Session.saveSesion(ac);
                    Intent intent = new Intent(ac, DanhDongHoTongTuyenActivity.class);
                    startActivity(intent);
                } else {
                    Bindataindex(index);
                }
            } else {
                // Other directions treat any negative result as the end of the route, with the
                // same position reset and list screen.
                int next = GlobalDao.GetIndex_Pre_Next_Tuyen(GlobalDao.arrKH_Ghi_Tuyen, huongghi, index);
                if (next >= 0) index = next;
                if (next < 0) {
                    CustomToast.makeText(ac, "Tuyến ghi này đã ghi xong", CustomToast.LONG, CustomToast.WARNING, true).show();
                    Session.positionSession = 0;
                    Session.saveSesion(ac);
                    Intent intent = new Intent(ac, DanhDongHoTongTuyenActivity.class);
                    startActivity(intent);
                } else {
                    Bindataindex(index);
                }
            }
        }
    }

    /**
     * Compares consumption ttkn with an average tbtt by bands of tbtt, each with an upper and a
     * lower ratio; later tests win where bands meet. Bands: 5000 and up 1.2/0.9, 2001–5000
     * 1.3/0.9, 201–2000 1.5/0.8, 51–200 1.5/0.7, 11–50 2/0.3, and 10 or less flags any ttkn of 20
     * or more. Returns BT or a message.
     */
    public String GetTHBT(float ttkn, float tbtt) {
        String ttbt = "BT";
        if (tbtt >= 5000) {
            if (ttkn > (float) 1.2 * tbtt)
                ttbt = "Tháng này lớn hơn 1.2 lần tháng trước";
        }
        if (tbtt >= 5000) {
            if (ttkn < (float) 0.9 * tbtt)
                ttbt = "Tháng này nhỏ hơn 0.9 lần tháng trước";
        }
        // tbtt of exactly 5000 sits in this band and the top one; this band runs later, so ttkn
        // 6600 ends as the 1.3 message while 6200 keeps the 1.2 message set above.
        if (tbtt >= 2001 && tbtt <= 5000) {
            if (ttkn > 1.3F * tbtt)
                ttbt = "Tháng này lớn hơn 1.3 lần tháng trước";
        }
        if (tbtt >= 2001 && tbtt <= 5000) {
            if (ttkn < 0.9F * tbtt)
                ttbt = "Tháng này nhỏ hơn 0.9 lần tháng trước";
        }
        // Example: tbtt 1000 flags ttkn above 1500 or below 800; ttkn 1200 stays BT.
        if (tbtt >= 201 && tbtt <= 2000) {
            if (ttkn > tbtt * 1.5F)
                ttbt = "Tháng này lớn hơn 1.5 lần tháng trước";
        }
        if (tbtt >= 201 && tbtt <= 2000) {
            if (ttkn < 0.8F * tbtt)
                ttbt = "Tháng này nhỏ hơn 0.8 lần tháng trước";
        }
        if (tbtt >= 51 && tbtt <= 200) {
            if (ttkn > 1.5F * tbtt) //1.5
                ttbt = "Tháng này lớn hơn 1.5 lần tháng trước";
        }
        if (tbtt >= 51 && tbtt <= 200) {
            if (ttkn < 0.7F * tbtt) // 0.7
                ttbt = "Tháng này nhỏ hơn 0.7 lần tháng trước";
        }
        if (tbtt >= 11 && tbtt <= 50) {
            if (ttkn > 2 * tbtt) //2
                ttbt = "Tháng này lớn hơn 2 lần tháng trước";
        }
        if (tbtt >= 11 && tbtt <= 50) {
            if (ttkn < 0.3F * tbtt) // 0.3
                ttbt = "Tháng này nhỏ hơn 0.3 lần tháng trước";
        }
        // This band uses a fixed 20, not a ratio: tbtt 4 with ttkn 20 gives the 2-times message. A
        // fractional tbtt between bands, such as 10.5 or 50.5, matches none and stays BT.
        if (tbtt <= 10) {
            if (ttkn >= 20) // 20
                ttbt = "Tháng này lớn hơn 2 lần tháng trước";
        }
        return ttbt;
    }

    /**
     * Same bands, ratios and order as GetTHBT but returns a short code. The 2001–5000 upper test
     * (1.3 times) also returns TNLH1.2LTT, and the band of 10 or less returns TNLH2LTT, so a code
     * does not by itself identify the band.
     */
    public String GetCodeTHBT(float ttkn, float tbtt) {
        String ttbt = "BT";
        if (tbtt >= 5000) {
            if (ttkn > (float) 1.2 * tbtt)
                ttbt = "TNLH1.2LTT";
        }
        if (tbtt >= 5000) {
            if (ttkn < (float) 0.9 * tbtt)
                ttbt = "TNNH0.9LTT";
        }
        if (tbtt >= 2001 && tbtt <= 5000) {
            if (ttkn > 1.3F * tbtt)
                ttbt = "TNLH1.2LTT";
        }
        if (tbtt >= 2001 && tbtt <= 5000) {
            if (ttkn < 0.9F * tbtt)
                ttbt = "TNNH0.9LTT";
        }
        if (tbtt >= 201 && tbtt <= 2000) {
            if (ttkn > tbtt * 1.5F)
                ttbt = "TNLH1.5LTT";
        }
        if (tbtt >= 201 && tbtt <= 2000) {
            if (ttkn < 0.8F * tbtt)
                ttbt = "TNNH0.8LTT";
        }
        if (tbtt >= 51 && tbtt <= 200) {
            if (ttkn > 1.5F * tbtt) //1.5
                ttbt = "TNLH1.5LTT";
        }
        if (tbtt >= 51 && tbtt <= 200) {
            if (ttkn < 0.7F * tbtt) // 0.7
                ttbt = "TNNH0.7LTT";
        }
        if (tbtt >= 11 && tbtt <= 50) {
            if (ttkn > 2 * tbtt) //2
                ttbt = "TNLH2LTT";
        }
        if (tbtt >= 11 && tbtt <= 50) {
            if (ttkn < 0.3F * tbtt) // 0.3
                ttbt = "TNNH0.3LTT";
        }
        if (tbtt <= 10) {
            if (ttkn >= 20) // 20
                ttbt = "TNLH2LTT";
        }
        return ttbt;
    }

    /**
     * Fills four spinners and keeps their choices in fields: state codes and reasons are fixed
     * lists, meter types and sizes come from LoaiDongHoDao and KichCoDao. Each listener copies
     * getValue() of the chosen item into selectcode, selectLDH, selectkc or selectlydo.
     */
    public void LoadReferences() {

        //spinner code
        listcode.add(new SpinnerOject("Bình thường", "GDH_BT"));
        listcode.add(new SpinnerOject("Không lưu được", "GDH_KHG"));
        listcode.add(new SpinnerOject("Vòng", "GDH_VG"));
        listcode.add(new SpinnerOject("Thay đồng hồ", "GDH_TDH"));
        listcode.add(new SpinnerOject("Đứng", "GDH_DUNG"));
        listcode.add(new SpinnerOject("Mờ không đọc được", "GDH_MO"));

        spinnercode = (Spinner) findViewById(R.id.spinnercode);
        adapter = new ArrayAdapter<SpinnerOject>(this, android.R.layout.simple_spinner_item, listcode);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnercode.setAdapter(adapter);
        spinnercode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v,
                                       int position, long id) {
                // selectcode picks the consumption rule in both calculation methods; changing it
                // does not recompute the provisional figure until the entry text changes.
                selectcode = ((SpinnerOject) adapter.getItemAtPosition(position)).getValue();
                if (selectcode.equals("GDH_CUP")) {
                    txtcscuoi.setText("0");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        //-----------Read list Laoi DH---------
        ArrayList<LoaiDHDTO> list_ldh = new LoaiDongHoDao(ac).GetListDongHo();
        for (int i = 0; i < list_ldh.size(); i++) {
            listldh.add(new SpinnerOject(list_ldh.get(i).getTENLDH(), list_ldh.get(i).getMALDH()));
        }

        spnloaiDH = (Spinner) findViewById(R.id.spnLDH);
        ArrayAdapter<SpinnerOject> adapterldh = new ArrayAdapter<SpinnerOject>(ac, android.R.layout.simple_spinner_item, listldh);
        adapterldh.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnloaiDH.setAdapter(adapterldh);
        spnloaiDH.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        SpinnerOject item = (SpinnerOject) arg0.getItemAtPosition(arg2);
                        selectLDH = item.getValue();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                }
        );

        //----------Read list Size----
        ArrayList<CoDHDTO> lst_cdh = new KichCoDao(ac).GetListCoDH();
        for (int i = 0; i < lst_cdh.size(); i++) {
            listkc.add(new SpinnerOject(lst_cdh.get(i).getTENKICHCO(), lst_cdh.get(i).getKICHCO()));

        }

        spnkichco = (Spinner) findViewById(R.id.spnKichCo);
        ArrayAdapter<SpinnerOject> adapterkc = new ArrayAdapter<SpinnerOject>(ac, android.R.layout.simple_spinner_item, listkc);
        adapterkc.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnkichco.setAdapter(adapterkc);
        spnkichco.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        SpinnerOject item = (SpinnerOject) arg0.getItemAtPosition(arg2);
                        selectkc = item.getValue();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                }
        );
        //--------spinner ly do-----
        listLydo.add(new SpinnerOject(" ", ""));
        listLydo.add(new SpinnerOject("Do sự cố", "01"));
        listLydo.add(new SpinnerOject("Tiêu thụ tăng", "02"));
        listLydo.add(new SpinnerOject("Tiêu thụ giảm", "05"));
        listLydo.add(new SpinnerOject("Nguyên nhân khác", "03"));
        listLydo.add(new SpinnerOject("Chưa tìm được nguyên nhân", "04"));
        listLydo.add(new SpinnerOject("Đồng hồ hỏng", "06"));


        spinnerLydo = (Spinner) findViewById(R.id.spinnerLydo);
        ArrayAdapter<SpinnerOject> adpterlydo = new ArrayAdapter<SpinnerOject>(this, android.R.layout.simple_spinner_item, listLydo);
        adpterlydo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerLydo.setAdapter(adpterlydo);
        spinnerLydo.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        SpinnerOject item = (SpinnerOject) arg0.getItemAtPosition(arg2);
                        selectlydo = item.getValue();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                }
        );
    }

    /**
     * Shows the record at position and records its key and dot in the sessions, so a restart and
     * other screens see this meter. An out-of-range position or any error while filling the form
     * returns early, leaving the spinners on their old choices.
     */
    public void Bindataindex(int position) {
        GhiChiSoDHTuyenDTO temp;
        try {
            temp = GlobalDao.arrKH_Ghi_Tuyen.get(position);
            if (temp == null)
                return;
            Session_Filter_GhiDHTuyen.makeytuyen_Session = temp.getMakey();
            Session.dotSession = temp.getDOT();
            dot = temp.getDOT();
            Session.saveSesion(ac);
            Session_Filter_GhiDHTuyen.saveSesion_GhiDHTuyen(ac);
            tvdot.setText(String.valueOf(temp.getDOT()));
            // A newly shown record starts with no pending photo path.
            pathfile = "";
            txtmadhtuyen_gcs.setText(temp.getMADHTUYEN());

            DongHoTuyenDao daodh = new DongHoTuyenDao(ac);
            DongHoTuyenDTO dh = daodh.Get(temp.getMADHTUYEN());
            // With no meter row found, the name, meter code and route texts keep whatever the
            // previous record showed.
            if (dh != null) {
                txtTenDHTuyenGCS.setText(dh.getTENDHTUYEN());
                txtMaDH_DHT_GCS.setText(dh.getMADH());
                txtMaTuyenDHTCS.setText(dh.getMATUYEN());
            }
            txtCSCu.setText(String.valueOf(temp.getCHISODAU()));
            // The section with CHISOTHAO and CHISOLAP is shown only for records already coded
            // GDH_TDH; zero or negative values there show as blank.
            if (temp.getCODE().equals("GDH_TDH")) {
                ll_tdh.setVisibility(View.VISIBLE);
            } else {
                ll_tdh.setVisibility(View.GONE);
            }
            if (temp.getCHISOTHAO() > 0) {
                txtcstdh.setText(String.valueOf(temp.getCHISOTHAO()));
            } else {
                txtcstdh.setText("");
            }
            if (temp.getCHISOLAP() > 0) {
                txtcsldh.setText(String.valueOf(temp.getCHISOLAP()));
            } else {
                txtcsldh.setText("");
            }
            // A positive stored reading is shown and locked from editing when LockGCS is 1; a
            // reading of 0 leaves the field empty and editable. Setting the text fires the
            // watcher, which recomputes consumption.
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
            txtcscuoi.setHint("");
            txtcscuoi.setBackgroundResource(R.drawable.bovien);
            txtcscuoi.setSelection(txtcscuoi.getText().length());
            // Runs after the reading text is set, so the stored KLTIEUTHU replaces the figure the
            // watcher just computed.
            txtKltieuthu.setText(String.valueOf(temp.getKLTIEUTHU()));
            txtKltieuthu.setVisibility(View.VISIBLE);
            lbKltieuthu.setVisibility(View.VISIBLE);
            txtKltieuthu.setTextColor(Color.RED);
            txtKltieuthu.setClickable(false);
            txtKltieuthu.setFocusable(false);
            txtstt.setText(temp.getSTT() > 0 ? String.valueOf(temp.getSTT()) : "");
            txtghichu.setText(temp.getGHICHU());
            tvdot.setText(String.valueOf(temp.getDOT()));
        } catch (Exception e) {
            return;
        }
        try {
            // Selecting the record's code also updates selectcode through the spinner listener;
            // failures here and for the reason spinner are ignored.
            ConvertUtil.SetIndexByString(spinnercode, listcode, temp.getCODE());
        } catch (Exception ex) {
        }
        try {
            ConvertUtil.SetIndexByString(spinnerLydo, listLydo, temp.getMALYDO());
        } catch (Exception ex) {
        }


    }

    /**
     * Warns when the old reading is in the top tenth of its digit count: above 9000 for four
     * digits, 90000 for five, 900000 for six. Three or fewer digits return at once and seven or
     * more match no case. Example: 9500 warns, 8999 does not.
     */
    private void ShowDialogueVong(int csd) {
        String csStr = String.valueOf(csd);
        int len = csStr.length();
        if (len < 4) return;
        switch (len) {
            case 4:
                if (csd > 9000) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(ac);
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
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(ac);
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
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(ac);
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

    @Override
    protected void onStart() {
        // Connects only when the device has network, the same condition onConnected checks before
        // starting location.
        if (ConvertUtil.isConnected(ac)) {
            if (googleApiClient != null) {
                googleApiClient.connect();
            }
        }
        super.onStart();
    }

    @Override
    protected void onResume() {
        if (ConvertUtil.isConnected(ac)) {
            if (googleApiClient != null) {
                if (!googleApiClient.isConnected())
                    googleApiClient.connect();
            }
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops updates and disconnects on every pause, so no location arrives while another
        // screen such as the camera app is in front; coordinates keep their last values until
        // onResume reconnects.
        if (googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            googleApiClient.disconnect();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Only latitude and longtitude are copied onto records, never mylocation.
        mylocation = location;
        longtitude = location.getLongitude();
        latitude = location.getLatitude();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Location setup starts only when there is network.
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
        // Only logs; coordinates stay at 0 or their last values.
        Log.i(TAG, "connect error");
    }

    /**
     * Requests fine location if it is not held; the answer arrives in onRequestPermissionsResult,
     * which calls getMyLocation when granted. With the permission already held it goes straight to
     * getMyLocation.
     */
    private void checkPermissions() {
        int permissionLocation = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissionLocation != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray
                        (new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            }
        } else {
            getMyLocation();
        }
    }

    /**
     * Needs a connected client and fine location. Registers high-accuracy updates every 2 seconds
     * with this activity as listener, then checks device location settings. getLastLocation only
     * fills mylocation, so latitude and longtitude change only when onLocationChanged runs.
     */
    private void getMyLocation() {
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                int permissionLocation = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION);
                if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                    mylocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                    LocationRequest locationRequest = new LocationRequest();
                    locationRequest.setInterval(2000);
                    locationRequest.setFastestInterval(2000);
                    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                            .addLocationRequest(locationRequest);
                    builder.setAlwaysShow(true);
                    LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
                    PendingResult<LocationSettingsResult> result =
                            LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
                    result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                        @Override
                        public void onResult(LocationSettingsResult result) {
                            final Status status = result.getStatus();
                            switch (status.getStatusCode()) {
                                case LocationSettingsStatusCodes.SUCCESS:
                                    // All location settings are satisfied. The client can
                                    // initialize location requests here.
                                    int permissionLocation = ContextCompat.checkSelfPermission(GhiChiSoDongHoTongTuyenActivity.this,
                                            Manifest.permission.ACCESS_FINE_LOCATION);
                                    if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                                        mylocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                                    }
                                    break;
                                // The resolution returns with REQUEST_CHECK_SETTINGS_GPS, for
                                // which onActivityResult does nothing; updates still come through
                                // the request registered above.
                                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                    // Location settings are not satisfied. But could be fixed by showing the user
                                    // a dialog.
                                    try {
                                        // Show the dialog by calling startResolutionForResult(),
                                        // and check the result in onActivityResult().
                                        status.startResolutionForResult(GhiChiSoDongHoTongTuyenActivity.this, REQUEST_CHECK_SETTINGS_GPS);
                                    } catch (IntentSender.SendIntentException e) {
                                        // Ignore the error.
                                    }
                                    break;
                                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                    // Location settings are not satisfied. However, we have no way to fix the
                                    // settings so we won't show the dialog.
                                    break;
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Asks for fine and coarse location under request code 10 when neither is held; otherwise
     * registers updates every second, at least one metre apart.
     */
    private void startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(ac, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(ac, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request permissions if necessary...
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    10); //define 10 tùy ý đại diện cho quyền GPS
            return;
        }
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setSmallestDisplacement(1);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, mLocationRequest, this);
    }

    @Override
    protected void onStop() {
        // onPause, which always runs before onStop, also disconnects a connected client.
        if (ConvertUtil.isConnected(ac)) {
            if (googleApiClient != null) {
                googleApiClient.disconnect();
            }
        }
        super.onStop();
    }

    @Override
    //Hàm này nó sẽ tự gọi khi người dùng Confirm vào một quyền 1 lần , on-demand
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Ignores the request code: any result, the camera permission answer included, re-runs
        // getMyLocation when fine location is granted, registering the update request again.
        int permissionLocation = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
            getMyLocation();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Opens the meter list instead of the default back action; super is not called, so
            // this activity is not finished and stays beneath the list.
            startActivity(new Intent(this, DanhDongHoTongTuyenActivity.class));
        } catch (Exception ex) {
        }
        return;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ghi_chi_so_big, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Icons mirror the auto-next switch and the direction stored in Session.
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
        int id = item.getItemId();
        boolean status = false;
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_on_off_auto_next:
                status = Session.getis_on_off_next_Session(ac);
                // Toggles auto-next in Session; On_pre_next_Cus reads it after each save.
                if (status == true) {
                    item.setIcon(android.R.drawable.presence_invisible);
                    Session.is_on_off_next_Session = false;
                    Session.saveSesion(ac);
                } else {
                    item.setIcon(android.R.drawable.presence_online);
                    Session.is_on_off_next_Session = true;
                    Session.saveSesion(ac);
                }
                return true;
            case R.id.action_refesh_gcs:
                // Reloads the on-screen record through the background task, passing meter code,
                // month, year, SOLANGHI, dot and index as strings.
                GhiChiSoDHTuyenDTO gcs = GlobalDao.arrKH_Ghi_Tuyen.get(index);
                new ReloadDataGCSForDHTuyenAsyncTask(ac)
                        .execute(
                                new String[]{
                                        gcs.getMADHTUYEN(),
                                        String.valueOf(gcs.getTHANG()),
                                        String.valueOf(gcs.getNAM()),
                                        String.valueOf(gcs.getSOLANGHI()),
                                        String.valueOf(gcs.getDOT()),
                                        String.valueOf(index),
                                });
                return true;
            case R.id.action_senddata:
                // Runs the bulk send task with no arguments when online; offline it only shows a
                // dialog.
                if (ConvertUtil.isConnected(ac)) {
                    new SendAutoDHTuyenAsyncTask(ac).execute();
                } else {
                    new Showdialogue(ac, "Thông báo", "Chưa kết nối internet", Parameters.ERROR);
                }
                return true;
            case R.id.action_kieughi:
                int direc = Session.get_director_next_back_Session(ac);
                // Direction 0 or 1 switches to 2, anything else to 1; On_pre_next_Cus reads the
                // new value on the next save.
                if (direc == 1 || direc == 0) {
                    item.setIcon(android.R.drawable.ic_media_rew);
                    Session.director_next_back = 2; // lui
                    Session.saveSesion(ac);
                } else {
                    item.setIcon(android.R.drawable.ic_media_ff);
                    Session.director_next_back = 1; //tien
                    Session.saveSesion(ac);
                }
                return true;
        }
        // Unknown items are also reported as handled, so they never reach the superclass.
        return true;
    }
}
