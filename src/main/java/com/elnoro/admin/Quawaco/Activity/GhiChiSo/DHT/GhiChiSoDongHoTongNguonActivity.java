/*
 * Lets a user step through the shared list GlobalDao.arrKH_Ghi_Nguon one record at a time, enter a
 * meter reading with a status code, photograph the meter and save a note, writing each change
 * through the local DAOs and starting async send tasks when a network is present. The field index
 * selects the record: navigation handlers change it, Bindataindex copies that record into the
 * views, GhiChiSo_Tamtinh previews the volume as digits are typed, and GhiChiSo validates, saves
 * and may advance through On_pre_next_Cus. A GoogleApiClient feeds location fixes into latitude
 * and longtitude, which both save paths and the photo handler store with the record. Position,
 * direction and auto-next settings live in Session, so they carry over between screens.
 */
package com.elnoro.admin.Quawaco.Activity.GhiChiSo.DHT;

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
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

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
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.DHT.ReloadDataGCSForDHTNguonAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.DHT.SendAutoDHTAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.DHT.SendAutoOnceDHTAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.DHT.SendGhichuDHTAsyncTask;
import com.elnoro.admin.Quawaco.DTO.DanhMuc.CoDHDTO;
import com.elnoro.admin.Quawaco.DTO.DanhMuc.LoaiDHDTO;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.DHT.DongHoTongDTO;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.DHT.GhiChiSoDHTDTO;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.DHT.ImageWaterDHTDTO;
import com.elnoro.admin.Quawaco.DTO.System.SpinnerOject;
import com.elnoro.admin.Quawaco.Dao.DanhMuc.KichCoDao;
import com.elnoro.admin.Quawaco.Dao.DanhMuc.LoaiDongHoDao;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.DHT.DongHoTongDao;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.DHT.GhiChiSoDHTDao;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.DHT.ImageWaterDHTDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.Session.Session_Config;
import com.elnoro.admin.Quawaco.Session.Session_Filter_GhiDHT;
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

public class GhiChiSoDongHoTongNguonActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * Set only by the numeric save path of GhiChiSo and then copied into the record's reading
     * time. Being static, they are shared by every instance of this activity; the camera handler
     * declares locals with the same names and never touches these.
     */
    public static int hr;
    public static int mi;
    public static int mon;
    public static int day;
    public static int year;
    /**
     * Position of the current record in GlobalDao.arrKH_Ghi_Nguon. Every handler reads the record
     * through it, so it must stay between 0 and size - 1, which the previous and next handlers
     * enforce before changing it.
     */
    public int index;
    public int nam;
    String[] arr = {"Bình thường", "Không ghi được", "Thay đồng hồ", "Vướng", "Đứng", "Mờ"};
    String[] arralram = {"GDH_KHG", "GDH_VUONG", "GDH_DUNG", "GDH_MO"};
    /**
     * cscuoi and kl are scratch values for the typed reading and the computed volume; each
     * calculation resets them first, and GhiChiSo sets them back to 0 at its end, so nothing
     * carries over to the next record.
     */
    public int cscuoi = 0;
    public boolean flag = true;
    public boolean alarm = true;
    public String error = "";
    public int kl = 0;
    private final String TAG = GhiChiSoDongHoTongNguonActivity.class.getName();
    private Geocoder geocoder;
    ArrayAdapter<SpinnerOject> adapter = null;
    Spinner spinnercode;
    /**
     * Together with longtitude, holds the last fix from onLocationChanged. Both stay 0 until the
     * first fix arrives, and that 0 is what gets stored if a reading or photo is saved before
     * then.
     */
    public double latitude = 0;
    /**
     * Status code of the current spinner choice, such as GDH_BT. It picks the volume formula in
     * GhiChiSo_Tamtinh and GhiChiSo and is written into the record's CODE on save.
     */
    String selectcode;
    /**
     * Entries behind the status, size and meter-type spinners; LoadReferences fills each list once
     * when the screen is created.
     */
    ArrayList<SpinnerOject> listcode = new ArrayList<>();
    ArrayList<SpinnerOject> listkc = new ArrayList<>();
    ArrayList<SpinnerOject> listldh = new ArrayList<>();
    public double longtitude = 0;
    private GoogleApiClient googleApiClient;
    /**
     * Request code for the fine-location permission asked in checkPermissions; the next constant
     * is the code passed when starting the location-settings resolution in getMyLocation.
     */
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 2;
    private static final int REQUEST_CHECK_SETTINGS_GPS = 3;
    public Location mylocation = null;
    ImageButton btnSaveGCS, btncamera, btnnext, btnpre, btnsaveghichu, btnviewimage;
    public String Session_Tenkh = "";
    public int thang;
    int pCount = 0;
    Menu optionsMenu;
    LinearLayout ll_tdh;
    LinearLayout layout_toi, layout_lui, layout_ghi;
    ScrollView scrv_ghi;
    TableRow tbrm3;
    TextView txtcstdh, txtcsldh, txtmadht_gcs, tvdot, lbKltieuthu, txtmadh, txtstt, txtTenDHTGCS;
    EditText txtcscuoi, txtghichu, txtCSCu, txtKltieuthu;
    String Session_Makey;
    Dialog dialogbill;
    public ProgressDialog progressDialog;
    String user;
    Spinner spnloaiDH, spnkichco;
    /**
     * Request code that onActivityResult matches to process a finished camera capture.
     */
    private static final int CAMERA_PIC_REQUEST = 1;
    /**
     * Absolute path and name of the photo being taken. They live in fields and in the saved
     * instance state because the camera runs as another activity, and onActivityResult needs them
     * even if this one was recreated meanwhile.
     */
    private String ImageFile, ImageFilename;
    private String ImageData;
    public String pathfile = "";
    /**
     * The activity itself, used as the Context for DAOs, dialogs, toasts and async tasks
     * throughout.
     */
    private Activity ac;
    public String sessionkey = "";
    Timer timer;
    String selectkc, selectLDH;
    int stepprogess = 0;
    /**
     * Copies of the current record's CHISOLAP (csldh), CHISOTHAO (cstdh) and CHISODAU (csd),
     * refreshed from the record before each calculation.
     */
    public int csldh, cstdh, csd;
    public int dot;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restoring ImageFile and ImageFilename here lets a capture started before recreation
        // still find its file when the result arrives.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ghi_chi_so_dong_ho_tong);
        ac = this;
        if (savedInstanceState != null) {
            ImageFile = savedInstanceState.getString("ImageFile");
            ImageFilename = savedInstanceState.getString("ImageFilename");
        }
        dialogbill = new Dialog(ac);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ac.setTitle(LoginModel._appname + "1.8");

        // LoadReferences must run before Bindataindex, which selects the status in spinnercode
        // against listcode, both created there. setUpGClient starts the location connection at
        // once so a fix may already exist by the first save.
        LoadReferences();
        setUpGClient();
        txtmadht_gcs = (TextView) findViewById(R.id.txtmadht_gcs);
        txtTenDHTGCS = (TextView) findViewById(R.id.txtTenDHTGCS);
        txtmadh = (TextView) findViewById(R.id.txtMaDH);
        txtmadh.setClickable(false);
        txtmadh.setFocusable(false);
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

        // Both defaults are replaced a few lines below by the values read from Session.
        index = 0;
        selectcode = "GDH_BT";
        txtcscuoi.setTextColor(Color.BLUE);
        txtcscuoi.setHintTextColor(Color.BLUE);
        // Month, year, position, period and status are restored from Session, so reopening the
        // screen returns to the last record and the last chosen status.
        thang = Session.getThang(ac);
        nam = Session.getNam(ac);
        index = Session.getpositionSession(ac);
        dot = Session.getDot(ac);
        selectcode = Session.getcodeSession(ac);
        sessionkey = Session.getsesionkey(ac);
        user = LoginModel.getUsername(ac);
        // The list is loaded from the local database only when it is null or empty; a list already
        // held in GlobalDao is reused as it is, including in-memory changes made earlier.
        if (GlobalDao.arrKH_Ghi_Nguon == null || GlobalDao.arrKH_Ghi_Nguon.size() == 0 ) BindataListView();
        // A stored makey wins over the stored position: the loop finds the element with that key,
        // moves index there and saves the new position. Example: if the saved position is 3 but
        // the key belongs to element 7, the screen opens on element 7. With no match the Session
        // position stays.
        String makey = Session_Filter_GhiDHT.getmakey_Session(ac);
        if (!makey.equals("")) {
            for (int i = 0; i < GlobalDao.arrKH_Ghi_Nguon.size(); i++) {
                GhiChiSoDHTDTO obj = GlobalDao.arrKH_Ghi_Nguon.get(i);
                if (obj.getMakey().equals(makey)) {
                    this.index = i;
                    Session_Filter_GhiDHT.position_dht_Session = i;
                    Session_Filter_GhiDHT.saveSesion_GhiDHT(ac);
                    break;
                }
            }
        }
        // Draws the chosen record; this also fires the reading watcher below once it is attached
        // only for later changes, since the watcher is added after this call.
        Bindataindex(index);
        // Pressing Enter on key-down in the reading field saves, the same as the save button.
        // Key-up events and other keys return false so the field handles them normally.
        txtcscuoi.setOnKeyListener(new View.OnKeyListener() {

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                txtcscuoi.setFocusable(true);
                if (event != null && (event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    GhiChiSo();
                    return true;
                }
                return false;
            }
        });
        txtcscuoi.addTextChangedListener(new TextWatcher() {


            // Each non-empty change recomputes the previewed volume; clearing the field leaves the
            // last preview on screen. Bindataindex also fires this when it sets the reading text,
            // which is why it writes the stored volume afterwards.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0)
                    GhiChiSo_Tamtinh();
            }


            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The save button and the layout around it both go to GhiChiSo, so either tap runs the
        // full checks.
        btnSaveGCS.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                GhiChiSo();
            }
        });
        layout_ghi.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                GhiChiSo();
            }
        });
        btncamera.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                // Without camera permission the handler only asks for CAMERA and
                // WRITE_EXTERNAL_STORAGE under request code 0 and returns, so the user must tap
                // again once it is granted.
                try {
                    if (ContextCompat.checkSelfPermission(ac, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(ac, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                        return;
                    }
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    Calendar c = Calendar.getInstance();
                    int year = c.get(Calendar.YEAR);
                    int mon = c.get(Calendar.MONTH) + 1;
                    int day = c.get(Calendar.DAY_OF_MONTH);
                    // Calendar.HOUR_OF_DAY is the 24-hour field (0–23), the same as used for
                    // reading timestamps.
                    int hr = c.get(Calendar.HOUR_OF_DAY);
                    int mi = c.get(Calendar.MINUTE);
                    int second = c.get(Calendar.SECOND);
                    File file;
                    // The name joins the meter code from Session_Filter_GhiDHT, the session month,
                    // year, reading round and period, then the current date and time down to the
                    // second, so two captures of the same meter get different names when taken at
                    // least a second apart.
                    String filename = Session_Filter_GhiDHT.getmadht_Session(ac) + "_" + Session.getThang(ac) + "_" + Session.getNam(ac) + "_" + Session.getSolanghi(ac) + "_" + Session.getDot(ac) + "_" + year + "_" + mon + "_" + day + "_" + hr + "_" + mi + "_" + second + ".PNG";
                    // From Android Q the photos go under the app's own pictures directory; earlier
                    // versions use an ImagesGCS folder at the external storage root.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        file = new File(ac.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ImagesGCS");
                    } else {
                        file = new File(Environment.getExternalStorageDirectory() + File.separator + "ImagesGCS");
                    }
                    // When the folder is missing and cannot be created the user sees an error
                    // toast, but the capture still starts with the same target path.
                    boolean isDirectoryCreated = true;
                    if (!file.exists()) {
                        isDirectoryCreated = file.mkdirs();
                    }
                    if (!isDirectoryCreated) {
                        CustomToast customToast = CustomToast.makeText(ac, "tạo thư mục không thành công", CustomToast.LONG, CustomToast.ERROR, true);
                        customToast.show();
                    }
                    // pathfile, ImageFile and ImageFilename all record the target before the
                    // camera starts; onActivityResult later reads ImageFile to find the photo.
                    File file2 = new File(file, filename);
                    pathfile = file2.getAbsolutePath();

                    ImageFilename = filename;
                    ImageFile = file2.getAbsolutePath();
                    Uri uriFromFile = Uri.fromFile(file2);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                        uriFromFile = FileProvider.getUriForFile(ac, "com.elnoro.admin.Quawaco.provider", file2);
                    }
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriFromFile);
                    // Adds a read grant on the URI for the app that handles the capture intent;
                    // the result returns to onActivityResult under CAMERA_PIC_REQUEST.
                    cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivityForResult(cameraIntent, CAMERA_PIC_REQUEST);
                } catch (Exception ex) {

                }
            }
        });
        btnviewimage.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                try {

                    // The current record's meter code and key are put in the session before the
                    // viewer opens. An empty FilePath means no photo was taken for this record,
                    // and the viewer needs a network, so both are checked first.
                    GhiChiSoDHTDTO kh = GlobalDao.arrKH_Ghi_Nguon.get(index);
                    Session_Filter_GhiDHT.madht_Session = kh.getMADHT();
                    Session.makeySession = kh.getMakey();
                    Session.saveSesion(ac);
                    if (kh.getFilePath().equals("")) {
                        CustomToast customToast = CustomToast.makeText(ac, "Đồng hồ tổng này chưa chụp ảnh đồng hồ", CustomToast.LONG, CustomToast.ERROR, true);
                        customToast.show();
                    } else {
                        if (ConvertUtil.isConnected(ac)) {
                            // The viewer receives FilePath and madht inside a bundle stored under
                            // the extra name MyPackage.
                            Bundle bundle = new Bundle();
                            bundle.putString("FilePath", kh.getFilePath());
                            bundle.putString("madht", kh.getMADHT());
                            Intent viewimage = new Intent(ac, ViewImageDongHoTongNguonActivity.class);
                            viewimage.putExtra("MyPackage", bundle);
                            startActivity(viewimage);
                        } else {
                            CustomToast customToast = CustomToast.makeText(ac, "Chưa kết nối internet", CustomToast.LONG, CustomToast.ERROR, true);
                            customToast.show();
                        }
                    }
                } catch (Exception ex) {
                }
            }
        });
        // Steps back one record, redraws it and persists the new position in Session; at index 0
        // only a warning dialog is created and index stays 0.
        btnpre.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                try {
                    if (index > 0) {
                        index--;
                        Bindataindex(index);
                        Session.positionSession = index;
                        Session.saveSesion(ac);
                    } else {
                        Showdialogue svsh = new Showdialogue(ac, "Thông báo", "Khách hàng là khách hàng đầu danh sách.", Parameters.WARNING);
                    }
                } catch (Exception ex) {
                }
            }
        });
        // Same step-back logic as the previous-record button, bound to its surrounding layout.
        layout_lui.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                try {
                    if (index > 0) {
                        index--;
                        Bindataindex(index);
                        Session.positionSession = index;
                        Session.saveSesion(ac);
                    } else {
                        Showdialogue svsh = new Showdialogue(ac, "Thông báo", "Khách hàng là khách hàng đầu danh sách.", Parameters.WARNING);
                    }
                } catch (Exception ex) {
                }
            }
        });
        // Steps forward one record while index is below size - 1; on the last element only a
        // warning dialog is created and index is left unchanged.
        btnnext.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                try {

                    if (index < GlobalDao.arrKH_Ghi_Nguon.size() - 1) {
                        index++;
                        Bindataindex(index);
                        Session.positionSession = index;
                        Session.saveSesion(ac);
                    } else {
                        Showdialogue svsh = new Showdialogue(ac,"Thông báo","Khách hàng là khách hàng cuối danh sách.",Parameters.WARNING);

                    }
                } catch (Exception ex) {
                }
            }
        });
        // Same step-forward logic as the next-record button, bound to its surrounding layout.
        layout_toi.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                try {

                    if (index < GlobalDao.arrKH_Ghi_Nguon.size() - 1) {
                        index++;
                        Bindataindex(index);
                        Session.positionSession = index;
                        Session.saveSesion(ac);
                    } else {
                        Showdialogue svsh = new Showdialogue(ac,"Thông báo","Khách hàng là khách hàng cuối danh sách.",Parameters.WARNING);

                    }
                } catch (Exception ex) {
                }
            }
        });

        btnsaveghichu.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The note is trimmed and sent with the record's meter code, reading round and
                // period as strings; the in-memory record takes the note right away, without
                // waiting for the task's outcome.
                String ghichu = txtghichu.getText().toString().trim();
                SendGhichuDHTAsyncTask async = new SendGhichuDHTAsyncTask();
                async.setContext(ac);
                async.execute(GlobalDao.arrKH_Ghi_Nguon.get(index).getMADHT(),
                        ghichu, String.valueOf(GlobalDao.arrKH_Ghi_Nguon.get(index).getSOLANGHI()),
                        String.valueOf(GlobalDao.arrKH_Ghi_Nguon.get(index).getDOT()));
                GlobalDao.arrKH_Ghi_Nguon.get(index).setGHICHU(ghichu);
            }
        });
    }

    /**
     * Replaces the shared list with the records for the session month and year, filtered by the
     * meter code from Session_Filter_GhiDHT.
     */
    private void BindataListView() {
        GhiChiSoDHTDao gcsdht = new GhiChiSoDHTDao(this.ac);
        GlobalDao.arrKH_Ghi_Nguon = gcsdht.getListForDHT(ac, Session.getThang(ac), Session.getNam(ac), Session_Filter_GhiDHT.getmadht_Session(ac));
    }


    /**
     * enableAutoManage ties the client to this activity's lifecycle with client id 0. This
     * activity is also its connection and failure listener, so onConnected starts the permission
     * and location steps.
     */
    private synchronized void setUpGClient() {
        googleApiClient = new GoogleApiClient.Builder(this).enableAutoManage(this, 0, this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        googleApiClient.connect();
    }

    /**
     * Compares ttkn against tbtt band by band and returns BT or a text naming the exceeded ratio.
     * The tests are independent ifs, so on a shared edge the later one wins: with tbtt 5000 and
     * ttkn 7000, 7000 > 6000 first sets the 1.2 text, then 7000 > 6500 replaces it with the 1.3
     * text. A non-integer tbtt between bands, such as 2000.5, matches none and returns BT.
     */
    public String GetTHBT(float ttkn, float tbtt) {
        String ttbt = "BT";
        if (tbtt >= 5000 && ttkn > tbtt * 1.2F) {
            ttbt = "Tháng này lớn hơn 1.2 lần tháng trước";
        }
        if (tbtt >= 5000 && ttkn < tbtt * 0.9F) {
            ttbt = "Tháng này nhỏ hơn 0.9 lần tháng trước";
        }
        // Band 2001 to 5000: above 1.3 times or below 0.9 times. Example: tbtt 3000 flags ttkn
        // above 3900 or below 2700.
        if (tbtt >= 2001 && tbtt <= 5000 && ttkn > tbtt * 1.3F) {
            ttbt = "Tháng này lớn hơn 1.3 lần tháng trước";
        }
        if (tbtt >= 2001 && tbtt <= 5000 && ttkn < tbtt * 0.9F) {
            ttbt = "Tháng này nhỏ hơn 0.9 lần tháng trước";
        }
        // Band 201 to 2000 uses 1.5 and 0.8; band 51 to 200 below uses 1.5 and 0.7. Example: tbtt
        // 1000 flags ttkn above 1500 or below 800.
        if (tbtt >= 201 && tbtt <= 2000 && ttkn > tbtt * 1.5F) {
            ttbt = "Tháng này lớn hơn 1.5 lần tháng trước";
        }
        if (tbtt >= 201 && tbtt <= 2000 && ttkn < tbtt * 0.8F) {
            ttbt = "Tháng này nhỏ hơn 0.8 lần tháng trước";
        }
        if (tbtt >= 51 && tbtt <= 200 && ttkn > tbtt * 1.5F) {
            ttbt = "Tháng này lớn hơn 1.5 lần tháng trước";
        }
        if (tbtt >= 51 && tbtt <= 200 && ttkn < tbtt * 0.7F) {
            ttbt = "Tháng này nhỏ hơn 0.7 lần tháng trước";
        }
        // Band 11 to 50 is the widest: above twice or below 0.3 times. Example: tbtt 40 flags ttkn
        // above 80 or below 12.
        if (tbtt >= 11 && tbtt <= 50 && ttkn > tbtt * 2) {
            ttbt = "Tháng này lớn hơn 2 lần tháng trước";
        }
        if (tbtt >= 11 && tbtt <= 50 && ttkn < tbtt * 0.3F) {
            ttbt = "Tháng này nhỏ hơn 0.3 lần tháng trước";
        }
        // For tbtt of 10 or less, including 0 and negatives, only an upper check exists: ttkn of
        // 20 or more gives a text, anything lower stays BT. Example: tbtt 4 with ttkn 25 is
        // flagged, with ttkn 19 it is not.
        if (tbtt <= 10 && ttkn >= 20) {
            ttbt = "Tháng này lớn hơn 2 lần tháng trước";
        }
        return ttbt;
    }

    /**
     * Applies the same bands, thresholds and last-match-wins order as GetTHBT but returns short
     * codes. Example: tbtt 100 with ttkn 160 gives TNLH1.5LTT since 160 > 150; ttkn 60 gives
     * TNNH0.7LTT since 60 < 70; ttkn 100 stays BT.
     */
    public String GetCodeTHBT(float ttkn, float tbtt) {
        String ttbt = "BT";
        if (tbtt >= 5000 && ttkn > tbtt * 1.2F) {
            ttbt = "TNLH1.2LTT";
        }
        if (tbtt >= 5000 && ttkn < tbtt * 0.9F) {
            ttbt = "TNNH0.9LTT";
        }
        if (tbtt >= 2001 && tbtt <= 5000 && ttkn > tbtt * 1.3F) {
            ttbt = "TNLH1.2LTT";
        }
        if (tbtt >= 2001 && tbtt <= 5000 && ttkn < tbtt * 0.9F) {
            ttbt = "TNNH0.9LTT";
        }
        if (tbtt >= 201 && tbtt <= 2000 && ttkn > tbtt * 1.5F) {
            ttbt = "TNLH1.5LTT";
        }
        if (tbtt >= 201 && tbtt <= 2000 && ttkn < tbtt * 0.8F) {
            ttbt = "TNNH0.8LTT";
        }
        if (tbtt >= 51 && tbtt <= 200 && ttkn > tbtt * 1.5F) {
            ttbt = "TNLH1.5LTT";
        }
        if (tbtt >= 51 && tbtt <= 200 && ttkn < tbtt * 0.7F) {
            ttbt = "TNNH0.7LTT";
        }
        if (tbtt >= 11 && tbtt <= 50 && ttkn > tbtt * 2) {
            ttbt = "TNLH2LTT";
        }
        if (tbtt >= 11 && tbtt <= 50 && ttkn < tbtt * 0.3F) {
            ttbt = "TNNH0.3LTT";
        }
        if (tbtt <= 10 && ttkn >= 20) {
            ttbt = "TNLH2LTT";
        }
        return ttbt;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap bitmap;
        switch (requestCode) {
            case CAMERA_PIC_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    GhiChiSoDHTDTO kh = GlobalDao.arrKH_Ghi_Nguon.get(index);
                    // The photo is decoded downsampled against a 1280 by 768 bound to limit
                    // memory, then rotated by the value configured in Session_Config.
                    bitmap = ConvertUtil.decodeSampledBitmapFromFile(ImageFile, 1280, 768);
                    int rotate = Session_Config.getRotate(ac);
                    bitmap = ConvertUtil.rotateImage(bitmap,rotate);
                    File file = new File(ImageFile);
                    // The capture time is the file's last-modified time, not the time of this
                    // callback. It is drawn onto the image at y 20, the user's full name at y 45,
                    // both at size 25, and the same time string is stored as the photo date.
                    DateFormat df = new SimpleDateFormat("dd/MM/yyyy - HH:mm:ss");
                    bitmap = ConvertUtil.drawText(ac, bitmap, "Thời gian chụp: " + df.format(file.lastModified()), 25, false, 2, 20);
                    bitmap = ConvertUtil.drawText(ac, bitmap, "Nhân viên chụp: " + LoginModel.getHoten(ac), 25, false, 2, 45);
                    // The stamped image is compressed to JPEG at quality 90 and kept as Base64
                    // text in ImageData and in the photo record.
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                    byte[] imageBytes = baos.toByteArray();
                    ImageData = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                    ImageWaterDHTDTO img = new ImageWaterDHTDTO();
                    img.setThang(kh.getTHANG());
                    img.setNam(kh.getNAM());
                    img.setDot(kh.getDOT());
                    img.setSolanghi(kh.getSOLANGHI());
                    img.setMadht(kh.getMADHT());
                    img.setFilepath(ImageFile);
                    img.setImageData(ImageData);
                    img.setFilename(ImageFilename);
                    img.setNgaychup(df.format(file.lastModified()));
                    // The photo row starts with issend 0 and carries the current latitude and
                    // longtitude, which are 0 if no fix has arrived.
                    img.setIssend(0);
                    img.setLongtitude(String.valueOf(longtitude));
                    img.setLatitude(String.valueOf(latitude));
                    ImageWaterDHTDao imgdao = new ImageWaterDHTDao(ac);
                    // Only after the photo row is inserted is the reading record marked ISIMAGE 1
                    // with the file path and position; GhiChiSo checks that flag before it accepts
                    // a numeric reading.
                    long ketqua = imgdao.addImageWater(img);
                    if (ketqua > 0) {
                        kh.setLongtitude(String.valueOf(longtitude));
                        kh.setLatitude(String.valueOf(latitude));
                        kh.setFilePath(ImageFile);
                        kh.setISIMAGE(1);
                        GhiChiSoDHTDao GCSDHTDAO = new GhiChiSoDHTDao(ac);
                        int ketqua_update_isimage = GCSDHTDAO.UpdateTakePictureDHT(kh);
                        if (ketqua_update_isimage > 0) {
                            CustomToast customToast = CustomToast.makeText(ac, "Chụp hình ảnh", CustomToast.LONG, CustomToast.SUCCESS, true);
                            customToast.show();
                            // kh is this same list element, so these repeat values already set on
                            // it; the success toast appears only when the record update also
                            // returns a positive count.
                            GlobalDao.arrKH_Ghi_Nguon.get(index).setISIMAGE(1);
                            GlobalDao.arrKH_Ghi_Nguon.get(index).setFilePath(ImageFile);
                            GlobalDao.arrKH_Ghi_Nguon.get(index).setLongtitude(String.valueOf(longtitude));
                            GlobalDao.arrKH_Ghi_Nguon.get(index).setLatitude(String.valueOf(latitude));
                        }

                    }
                }
                break;
        }
    }

    /**
     * Preview only: computes kl from the typed reading and shows it, without saving and without
     * lock or photo checks. A non-numeric or too-large entry makes parseInt throw; the exception
     * is printed and the shown volume stays as it was.
     */
    public void GhiChiSo_Tamtinh() {
        String strcsm = "";
        try {
            cscuoi = 0;
            kl = 0;
            if (txtcscuoi.getText().toString().matches("")) {
            } else {
                GhiChiSoDHTDTO temp = GlobalDao.arrKH_Ghi_Nguon.get(index);
                cstdh = temp.getCHISOTHAO();
                csldh = temp.getCHISOLAP();
                csd = temp.getCHISODAU();
                strcsm = txtcscuoi.getText().toString();
                if (strcsm.trim() == "") strcsm = "0";
                cscuoi = Integer.parseInt(strcsm);
                // GDH_BT: kl is cscuoi - csd floored at 0. Example: csd 1200 with 1350 typed gives
                // 150; 1100 typed gives -100, shown as 0.
                if (selectcode.equals("GDH_BT")) {
                    kl = cscuoi - csd;
                    if (kl < 0) {
                        kl = 0;
                    }
                } else if (selectcode.equals("GDH_VG")) {
                    // smallest power of ten (up to 1,000,000) not below the old reading
                    int z = 1000;
                    // Example: csd 9500 fails at 1000 and stops at z 10000. If csd exceeds
                    // 1,000,000 the loop ends at k 4 with z 1,000,000, so z - csd is negative.
                    int k = 1;
                    while ((z - csd) < 0 && k < 4) {
                        z = z * 10;
                        k++;
                    }
                    // Continuing the example, 120 typed gives (10000 - 9500) + 120 = 620.
                    kl = (z - csd) + cscuoi;
                } else if (selectcode.equals("GDH_TDH")) {
                    if (!temp.getCODE().equals("GDH_TDH")) {
                        kl = 0;
                    }
                    if (cstdh < 0) {
                        cstdh = 0;
                    }
                    if (csldh < 0) {
                        csldh = 0;
                    }
                    // GDH_TDH: the span from csd to cstdh plus the span from csldh to the typed
                    // reading, with negative cstdh or csldh taken as 0 and a negative total
                    // floored at 0. Example: csd 420, cstdh 500, csldh 0 and 30 typed give 80 + 30
                    // = 110.
                    kl = (cstdh - csd) + (cscuoi - csldh);
                    if (kl < 0) {
                        kl = 0;
                    }
                } else {
                    // Every other status previews a volume of 0.
                    kl = 0;
                }
                txtKltieuthu.setText(String.valueOf(kl));

            }
        } catch (Exception ex) {
            System.out.print(ex);
        }
    }

    /**
     * Saves the reading for the record at index. Four environment checks run in order and the
     * first failure only shows a message: network, location enabled, automatic time zone,
     * automatic time. Settings.Global.getInt without a default throws when a setting is missing,
     * which lands in the outer catch and shows the failure toast.
     */
    public void GhiChiSo() {
        try {

            if (!ConvertUtil.isConnected(ac)) {
                Showdialogue svsh = new Showdialogue(ac, "Thông báo","Chưa có kết nối internet",Parameters.ERROR);
            } else if(!ConvertUtil.isGPSEnabled(ac)) {
                Showdialogue svsh = new Showdialogue(ac, "Thông báo","Thi\u00ea\u0301t bi\u0323 ch\u01b0a \u0111\u01b0\u01a1\u0323c b\u00e2\u0323t \u0111i\u0323nh vi\u0323 ",Parameters.ERROR);
                // Next to the message it broadcasts GPS_ENABLED_CHANGE with enabled true; no save
                // is attempted in this call.
                Intent poke = new Intent();
                poke.setAction("android.location.GPS_ENABLED_CHANGE");
                poke.putExtra("enabled", true);
                sendBroadcast(poke);
            }else if(Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME_ZONE) != 1){
                Showdialogue svsh = new Showdialogue(ac, "Thông báo","Ng\u00e0y v\u00e0 gi\u1edd b\u1ea1n ph\u1ea3i ch\u1ecdn m\u00fai gi\u1edd t\u1ef1 \u0111\u1ed9ng ",Parameters.WARNING);
            }else if(Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME) != 1){
                Showdialogue svsh = new Showdialogue(ac, "Thông báo","Ng\u00e0y v\u00e0 gi\u1edd b\u1ea1n ph\u1ea3i ch\u1ecdn hi\u1ec7n t\u1ea1i",Parameters.WARNING);
            }else {
                cscuoi = 0;
                kl = 0;
                // Empty field: only statuses that need no reading can be saved, with CHISOCUOI 0
                // and KLTIEUTHU 0. No photo is required on this path and the 15-save count rule
                // further down is not applied here.
                if (txtcscuoi.getText().toString().matches("")) {
                    GhiChiSoDHTDTO temp = GlobalDao.arrKH_Ghi_Nguon.get(index);
                    GhiChiSoDHTDTO run_write = GlobalDao.arrKH_Ghi_Nguon.get(index);
                    // A record with LockGCS 1 refuses the save with an error dialog before
                    // anything is written.
                    if (temp.getLockGCS() == 1) {
                        Showdialogue svsh = new Showdialogue(ac, "Thông báo","Khách hàng đã khóa ghi chỉ số. liên hệ quản lý để điều chỉnh",Parameters.ERROR);
                        return;
                    }
                    // an empty reading is only allowed for statuses that need no reading
                    if (selectcode.equals("GDH_BT") || selectcode.equals("GDH_VG") || selectcode.equals("GDH_TDH")) {
                        Showdialogue svsh = new Showdialogue(ac, "Thông báo","Chỉ số không hợp lệ",Parameters.ERROR);
                        return;
                    }
                    // Fields go straight onto the list element, so the in-memory record holds the
                    // new status, count and time before the database write.
                    run_write.setCODE(selectcode);
                    run_write.setCHISOCUOI(cscuoi);
                    run_write.setStatuswrite(1);
                    // The count before this entry is read once: run_write and temp are the same list element.
                    final int solannhap = temp.getSolannhap() + 1;
                    run_write.setSolannhap(solannhap);
                    // The reading time comes from the device clock, which the automatic time
                    // checks above required to be set automatically.
                    Calendar c = Calendar.getInstance();
                    int year = c.get(Calendar.YEAR);
                    int mon = c.get(Calendar.MONTH) + 1;
                    int day = c.get(Calendar.DAY_OF_MONTH);
                    int hr = c.get(Calendar.HOUR_OF_DAY);
                    int mi = c.get(Calendar.MINUTE);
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
                    GhiChiSoDHTDao GCS_dao = new GhiChiSoDHTDao(ac);
                    // A positive count from UpdateSavewriteDHT means success. The reading is then
                    // sent at once through SendAutoOnceDHTAsyncTask when online, with the meter
                    // code and index as strings, and On_pre_next_Cus may move to another record.
                    int ketqua = GCS_dao.UpdateSavewriteDHT(run_write);
                    if (ketqua > 0) {
                        CustomToast customToast = CustomToast.makeText(ac, "Ghi chỉ số thành công", CustomToast.LONG, CustomToast.SUCCESS, true);
                        customToast.show();
                        GlobalDao.arrKH_Ghi_Nguon.get(index).setSolannhap(solannhap);
                        GlobalDao.arrKH_Ghi_Nguon.get(index).setKLTIEUTHU(0);
                        GlobalDao.arrKH_Ghi_Nguon.get(index).setSolannhap(solannhap);
                        GlobalDao.arrKH_Ghi_Nguon.get(index).setCODE(selectcode);
                        GlobalDao.arrKH_Ghi_Nguon.get(index).setGHICHU(txtghichu.getText().toString().trim());
                        txtKltieuthu.setText(String.valueOf(0));
                        if (ConvertUtil.isConnected(ac)) {
                            SendAutoOnceDHTAsyncTask send_one = new SendAutoOnceDHTAsyncTask(ac);
                            send_one.execute(temp.getMADHT(), String.valueOf(index));
                        }
                        On_pre_next_Cus();
                    } else {
                        CustomToast customToast = CustomToast.makeText(ac, "Ghi chỉ số không thành công", CustomToast.LONG, CustomToast.ERROR, true);
                        customToast.show();
                    }
                } else {

                    // Numeric reading: a photo must exist first (ISIMAGE 1). That test comes
                    // before the lock test, so an unphotographed locked record gets the photo
                    // warning.
                    GhiChiSoDHTDTO temp = GlobalDao.arrKH_Ghi_Nguon.get(index);
                    if (temp.getISIMAGE() != 1) {
                        Showdialogue svsh = new Showdialogue(ac, "Thông báo","Bạn phải chụp ảnh đồng hồ rồi mới nhập được chỉ số",Parameters.WARNING);
                        return;
                    }
                    Calendar c = Calendar.getInstance();
                    // These assign the static time fields, unlike the empty-field path, which uses
                    // locals of the same names.
                    year = c.get(Calendar.YEAR);
                    mon = c.get(Calendar.MONTH) + 1;
                    day = c.get(Calendar.DAY_OF_MONTH);
                    hr = c.get(Calendar.HOUR_OF_DAY);
                    mi = c.get(Calendar.MINUTE);
                    GhiChiSoDHTDTO run_write = GlobalDao.arrKH_Ghi_Nguon.get(index);
                    if (temp.getLockGCS() == 1) {
                        Showdialogue svsh = new Showdialogue(ac, "Thông báo","Khách hàng đã khóa ghi chỉ số. liên hệ quản lý để điều chỉnh",Parameters.WARNING);
                        return;
                    }
                    cstdh = temp.getCHISOTHAO();
                    csldh = temp.getCHISOLAP();
                    csd = temp.getCHISODAU();

                    // The field is not empty here, so the 0 fallback only covers whitespace-only
                    // text; parseInt failures reach the outer catch and show the failure toast.
                    String strcsm = txtcscuoi.getText().toString();
                    if (strcsm.trim().isEmpty()) strcsm = "0";
                    cscuoi = Integer.parseInt(strcsm);
                    // Unlike the preview, a negative GDH_BT volume blocks the save.
                    // ShowDialogueVong may first warn about a high old reading, then the
                    // invalid-reading dialog appears. Example: csd 9500 with 200 typed gives kl
                    // -9300, and since 9500 > 9000 both dialogs show.
                    if (selectcode.equals("GDH_BT")) {
                        kl = cscuoi - csd;
                        if (kl < 0) {
                            ShowDialogueVong(csd);
                            Showdialogue svsh = new Showdialogue(ac, "Thông báo","Chỉ số nhập không hợp lệ",Parameters.WARNING);
                            return;
                        }
                    } else if (selectcode.equals("GDH_VG")) {
                        // smallest power of ten (up to 1,000,000) not below the old reading
                        int z = 1000;
                        // Same power-of-ten sum as the preview; the result is not checked for
                        // being negative before saving.
                        int k = 1;
                        while ((z - csd) < 0 && k < 4) {
                            z = z * 10;
                            k++;
                        }
                        kl = (z - csd) + cscuoi;
                    } else if (selectcode.equals("GDH_TDH")) {
                        // GDH_TDH is accepted only if the stored record already carries GDH_TDH,
                        // and a negative total is rejected here instead of floored as in the
                        // preview.
                        if (!temp.getCODE().equals("GDH_TDH")) {
                            Showdialogue svsh = new Showdialogue(ac, "Thông báo","Trạng thái không hợp lệ",Parameters.WARNING);
                            return;
                        }
                        if (cstdh < 0) {
                            cstdh = 0;
                        }
                        if (csldh < 0) {
                            csldh = 0;
                        }
                        kl = (cstdh - csd) + (cscuoi - csldh);
                        if (kl < 0) {
                            Showdialogue svsh = new Showdialogue(ac, "Thông báo","Chỉ số nhập không hợp lệ chỉ số mới nhỏ hơn chỉ số cũ",Parameters.WARNING);
                            return;
                        }
                    } else {
                        // The remaining statuses, GDH_KHG, GDH_DUNG and GDH_MO, store the typed
                        // reading with a volume of 0.
                        kl = 0;
                    }
                    // run_write is the list element itself, so these assignments change the
                    // in-memory record before any database write.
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
                    run_write.setStatuswrite(1);
                    run_write.setLongtitude(String.valueOf(longtitude));
                    run_write.setLatitude(String.valueOf(latitude));
                    run_write.setGHICHU(txtghichu.getText().toString().trim());
                    // Saves are capped by count. The 15th save must be confirmed in a dialog, and
                    // it then locks the record with LockGCS = 1. Counts below 15 save directly,
                    // and anything past 15 is refused without writing. Declining the dialog or a
                    // failed update gives the count back, so the 15th save can be tried again.
                    if (solannhap == 15) {
                        try {
                            // The dialog handler runs later, after GhiChiSo has reached its end
                            // and set cscuoi and kl back to 0, so the values to store are captured
                            // here first.
                            final int csc_dialogue = cscuoi;
                            final int kltt_dialogue = kl;
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                            alertDialog.setTitle("Thông báo...");
                            alertDialog.setMessage("Bạn đã nhập chỉ số 15 lần nếu nhập lần này thì sẽ không được chỉnh sửa chỉ số nữa. Bạn có muốn nhập không? ");
                            alertDialog.setPositiveButton("Có", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Confirming sets LockGCS 1 on the record before the write,
                                    // keeping the earlier lock value so a failed write can restore
                                    // it together with the count.
                                    GhiChiSoDHTDTO temp = GlobalDao.arrKH_Ghi_Nguon.get(index);
                                    final int lock_cu = run_write.getLockGCS();
                                    run_write.setLockGCS(1);
                                    GhiChiSoDHTDao GCS_dao = new GhiChiSoDHTDao(ac);
                                    int ketqua = GCS_dao.UpdateSavewriteDHT(run_write);
                                    if (ketqua > 0) {
                                        CustomToast customToast = CustomToast.makeText(ac, "Ghi chỉ số thành công", CustomToast.LONG, CustomToast.SUCCESS, true);
                                        customToast.show();
                                        GlobalDao.arrKH_Ghi_Nguon.get(index).setCHISOCUOI(csc_dialogue);
                                        GlobalDao.arrKH_Ghi_Nguon.get(index).setKLTIEUTHU(kltt_dialogue);
                                        GlobalDao.arrKH_Ghi_Nguon.get(index).setSolannhap(solannhap);
                                        GlobalDao.arrKH_Ghi_Nguon.get(index).setLockGCS(1);
                                        GlobalDao.arrKH_Ghi_Nguon.get(index).setCODE(selectcode);
                                        GlobalDao.arrKH_Ghi_Nguon.get(index).setGHICHU(txtghichu.getText().toString().trim());
                                        txtKltieuthu.setText(String.valueOf(kltt_dialogue));
                                        if (ConvertUtil.isConnected(ac) == true) {
                                            SendAutoOnceDHTAsyncTask send_one = new SendAutoOnceDHTAsyncTask(ac);
                                            send_one.execute(temp.getMADHT(), String.valueOf(index));
                                        }
                                        // After a confirmed 15th save the record is locked, so
                                        // Bindataindex will show its reading as not editable.
                                        On_pre_next_Cus();
                                    } else {
                                        run_write.setLockGCS(lock_cu);
                                        run_write.setSolannhap(solannhap - 1);
                                    }
                                }
                            });

                            // The negative button calls dialog.cancel(), which also fires this
                            // listener, so both that button and dismissing the dialog return the
                            // count to its earlier value.
                            alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                public void onCancel(DialogInterface dialog) {
                                    run_write.setSolannhap(solannhap - 1);
                                }
                            });
                            alertDialog.setNegativeButton("Không", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            alertDialog.show();
                        } catch (Exception ex) {

                        }
                    } else if (solannhap < 15) {
                        // Below 15 the save runs at once; the values are copied the same way as in
                        // the dialog path, though no callback runs later here.
                        final int csc_dialogue = cscuoi;
                        final int kltt_dialogue = kl;
                        GhiChiSoDHTDao GCS_dao = new GhiChiSoDHTDao(ac);
                        int ketqua = GCS_dao.UpdateSavewriteDHT(run_write);
                        if (ketqua > 0) {
                            CustomToast customToast = CustomToast.makeText(ac, "Ghi chỉ số thành công", CustomToast.LONG, CustomToast.SUCCESS, true);
                            customToast.show();
                            GlobalDao.arrKH_Ghi_Nguon.get(index).setCHISOCUOI(csc_dialogue);
                            GlobalDao.arrKH_Ghi_Nguon.get(index).setKLTIEUTHU(kltt_dialogue);
                            GlobalDao.arrKH_Ghi_Nguon.get(index).setSolannhap(solannhap);
                            GlobalDao.arrKH_Ghi_Nguon.get(index).setCODE(selectcode);
                            GlobalDao.arrKH_Ghi_Nguon.get(index).setGHICHU(txtghichu.getText().toString().trim());
                            txtKltieuthu.setText(String.valueOf(kltt_dialogue));
                            if (ConvertUtil.isConnected(ac)) {
                                SendAutoOnceDHTAsyncTask send_one = new SendAutoOnceDHTAsyncTask(ac);
                                send_one.execute(temp.getMADHT(), String.valueOf(index));
                            }
                            On_pre_next_Cus();
                        } else {
                            CustomToast customToast = CustomToast.makeText(ac, "Ghi chỉ số không thành công", CustomToast.LONG, CustomToast.ERROR, true);
                            customToast.show();
                        }
                    } else {
                        // A count above 15 writes nothing and only shows an error dialog.
                        Showdialogue svsh = new Showdialogue(ac, "Thông báo","Bạn đã nhập chỉ số   lần , liên hệ quản lý để được điều chỉnh. ",Parameters.ERROR);
                    }

                }
                // Reached after any branch that does not return early, including right after the
                // 15th-save dialog is shown; the reset here is why that dialog works from its own
                // copies.
                CommonUtil.KeyBoardHiden(ac);
                cscuoi = 0;
                kl = 0;
            }
        } catch (Exception ex) {
            // Any exception, such as a parse failure or a missing time setting, is printed and
            // reported as a failed save.
            System.out.print(ex);
            CustomToast.makeText(ac, "Ghi chỉ số không thành công", CustomToast.LONG, CustomToast.ERROR, true).show();
        }
    }


    /**
     * This acts only when auto-next is switched on. Direction 0 or 1 and any other direction are
     * passed to GetIndex_Pre_Next_Nguon alike. A negative result means nothing is left to read, so
     * index keeps the current record, the position resets to 0 and the list screen opens.
     */
    private void On_pre_next_Cus() {
        boolean is_on_auto_next = Session.getis_on_off_next_Session(ac);
        if (is_on_auto_next) {
            int director = Session.get_director_next_back_Session(ac);
            if (director == 1 || director == 0) {
                // With direction 0 or 1 only the exact result -1 counts as finished; the other
                // branch treats any negative result as finished.
                int next = GlobalDao.GetIndex_Pre_Next_Nguon(GlobalDao.arrKH_Ghi_Nguon, director, index);
                if (next != -1) index = next;
                if (next == -1) {
                    CustomToast customToast = CustomToast.makeText(ac, "Tuyến ghi này đã ghi xong", CustomToast.LONG, CustomToast.WARNING, true);
                    customToast.show();
                    Session.positionSession = 0;
                    Session.saveSesion(ac);
                    // The list screen is started on top; this activity is not finished here.
                    Intent someIntent = new Intent(ac, DanhDongHoTongNguonActivity.class);
                    startActivity(someIntent);
                } else {
                    Bindataindex(index);
                }
            } else {
                int next = GlobalDao.GetIndex_Pre_Next_Nguon(GlobalDao.arrKH_Ghi_Nguon, director, index);
                if (next >= 0) index = next;
                if (next < 0) {
                    CustomToast customToast = CustomToast.makeText(ac, "Tuyến ghi này đã ghi xong", CustomToast.LONG, CustomToast.WARNING, true);
                    customToast.show();
                    Session.positionSession = 0;
                    Session.saveSesion(ac);
                    Intent someIntent = new Intent(ac, DanhDongHoTongNguonActivity.class);
                    startActivity(someIntent);
                } else {
                    Bindataindex(index);
                }
            }
        }
    }

    /**
     * Fills the three spinners: six fixed status entries whose values are the codes GhiChiSo
     * handles, then meter types from LoaiDongHoDao and sizes from KichCoDao. The order in listcode
     * is the order shown in the status spinner.
     */
    public void LoadReferences() {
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
            // Each choice replaces selectcode for the next preview or save; a GDH_CUP value also
            // puts 0 in the reading field. Changing the status alone does not recompute the
            // preview until the reading text changes.
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                selectcode = ((SpinnerOject) adapter.getItemAtPosition(position)).getValue();
                if (selectcode.equals("GDH_CUP")) {
                    txtcscuoi.setText("0");
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        //show loaidongho
        SpinnerOject temp;
        // Each meter-type row becomes an entry with its name shown and its code as the value;
        // selectLDH keeps the chosen code.
        LoaiDongHoDao ldhdao = new LoaiDongHoDao(ac);
        ArrayList<LoaiDHDTO> list_ldh = ldhdao.GetListDongHo();
        for (int i = 0; i < list_ldh.size(); i++) {
            temp = new SpinnerOject(list_ldh.get(i).getTENLDH(), list_ldh.get(i).getMALDH());
            listldh.add(temp);
        }
        spnloaiDH = (Spinner) findViewById(R.id.spnLDH);
        ArrayAdapter<SpinnerOject> adapterldh = new ArrayAdapter<SpinnerOject>(ac, android.R.layout.simple_spinner_item, listldh);
        adapterldh.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnloaiDH.setAdapter(adapterldh);
        spnloaiDH.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                SpinnerOject item = (SpinnerOject) adapter.getItemAtPosition(position);
                selectLDH = item.getValue();
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        //show kich co dong ho
        KichCoDao dao = new KichCoDao(ac);
        // Sizes are loaded the same way into listkc, and selectkc keeps the chosen size value.
        ArrayList<CoDHDTO> lst_cdh = dao.GetListCoDH();
        for (int i = 0; i < lst_cdh.size(); i++) {
            temp = new SpinnerOject(lst_cdh.get(i).getTENKICHCO(), lst_cdh.get(i).getKICHCO());
            listkc.add(temp);
        }
        spnkichco = (Spinner) findViewById(R.id.spnKichCo);
        ArrayAdapter<SpinnerOject> adapterkc = new ArrayAdapter<SpinnerOject>(ac, android.R.layout.simple_spinner_item, listkc);
        adapterkc.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnkichco.setAdapter(adapterkc);
        spnkichco.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                SpinnerOject item = (SpinnerOject) adapter.getItemAtPosition(position);
                selectkc = item.getValue();
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Copies the record at the given position into the views and stores its key and period in
     * Session. The parameter shadows the field; callers pass the field. On an out-of-range
     * position or a missing view the exception is swallowed and the screen keeps what it showed,
     * possibly partly updated.
     */
    public void Bindataindex(int index) {
        try {

            GhiChiSoDHTDTO temp_index = GlobalDao.arrKH_Ghi_Nguon.get(index);
            if (temp_index != null) {
                Session_Makey = temp_index.getMakey();
                Session.makeySession = temp_index.getMakey();
                Session.dotSession = temp_index.getDOT();
                dot = temp_index.getDOT();
                Session.saveSesion(ac);
                tvdot.setText(String.valueOf(temp_index.getDOT()));
                pathfile = "";
                txtmadht_gcs.setText(temp_index.getMADHT());
                // The meter name comes from DongHoTongDao by meter code; when no row is found the
                // name from the previous record stays in the view.
                DongHoTongDao dongHoTongDao = new DongHoTongDao(ac);
                DongHoTongDTO dh = dongHoTongDao.Get(temp_index.getMADHT());
                if (dh != null) {
                    txtTenDHTGCS.setText(dh.getTENDHT());
                }
                txtCSCu.setText(String.valueOf(temp_index.getCHISODAU()));
                // The ll_tdh block showing cstdh and csldh is visible only for records whose
                // stored CODE is GDH_TDH.
                if (temp_index.getCODE().equals("GDH_TDH")) {
                    ll_tdh.setVisibility(View.VISIBLE);
                } else {
                    ll_tdh.setVisibility(View.GONE);
                }
                // Values of 0 or less display as empty text, so an unread record shows an empty
                // reading field.
                if (temp_index.getCHISOTHAO() > 0) {
                    txtcstdh.setText(String.valueOf(temp_index.getCHISOTHAO()));
                } else {
                    txtcstdh.setText("");
                }

                if (temp_index.getCHISOLAP() > 0) {
                    txtcsldh.setText(String.valueOf(temp_index.getCHISOLAP()));
                } else {
                    txtcsldh.setText("");
                }
                // A locked record with a reading cannot be edited. A record with no reading stays
                // editable even when locked, but GhiChiSo still refuses its save.
                if (temp_index.getCHISOCUOI() > 0) {
                    txtcscuoi.setText(String.valueOf(temp_index.getCHISOCUOI()));
                    if (temp_index.getLockGCS() == 1) {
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
                // Setting the reading text above fired the watcher's preview; writing the stored
                // volume afterwards makes the view show the saved value instead.
                txtKltieuthu.setText(String.valueOf(temp_index.getKLTIEUTHU()));
                txtKltieuthu.setVisibility(View.VISIBLE);
                lbKltieuthu.setVisibility(View.VISIBLE);
                txtKltieuthu.setTextColor(Color.RED);
                txtKltieuthu.setClickable(false);
                txtKltieuthu.setFocusable(false);
                // An STT of 0 or less displays as empty text.
                txtstt.setText(temp_index.getSTT() > 0 ? String.valueOf(temp_index.getSTT()) : "");
                txtghichu.setText(temp_index.getGHICHU());
                tvdot.setText(String.valueOf(temp_index.getDOT()));
                // The status spinner is set from the record's CODE.
                ConvertUtil.SetIndexByString(spinnercode, listcode, temp_index.getCODE());
            }

        } catch (Exception ex) {

        }
    }

    /**
     * Warns when the old reading is high for its digit count: a 4-digit value above 9000, 5-digit
     * above 90000 or 6-digit above 900000. Fewer than 4 or more than 6 characters show nothing.
     * Example: 95000 has 5 digits and exceeds 90000, so the dialog appears; 85000 does not. A
     * minus sign counts toward the length, but no negative value passes a threshold.
     */
    private void ShowDialogueVong(int csd) {
        String csStr = String.valueOf(csd);
        int len = csStr.length();
        if (len < 4) {
            return;
        } else {
            if (len == 4) {
                if (csd>9000) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(ac);
                    alertDialog.setTitle("Thông báo lỗi...");
                    alertDialog.setMessage("Chỉ số cũ gần hết vòng");
                    alertDialog.setPositiveButton("Đóng", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    alertDialog.show();
                }
            } else if (len == 5) {
                if (csd>90000) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(ac);
                    alertDialog.setTitle("Thông báo lỗi...");
                    alertDialog.setMessage("Chỉ số cũ gần hết vòng");
                    alertDialog.setPositiveButton("Đóng", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    alertDialog.show();
                }
            } else if (len == 6) {
                if (csd>900000) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(ac);
                    alertDialog.setTitle("Thông báo lỗi...");
                    alertDialog.setMessage("Chỉ số cũ gần hết vòng");
                    alertDialog.setPositiveButton("Đóng", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    alertDialog.show();
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("ImageFile", ImageFile);
        outState.putString("ImageFilename", ImageFilename);
    }

    @Override
    protected void onStart() {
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
        if (googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            googleApiClient.disconnect();

        }
    }

    @Override
    public void onLocationChanged(Location location) {
        mylocation = location;
        longtitude = location.getLongitude();
        latitude = location.getLatitude();
    }

    @Override
    public void onConnected(Bundle bundle) {
        if (ConvertUtil.isConnected(ac)) {
            checkPermissions();
            Log.i(TAG, "connect success");
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.i(TAG, "connect error");
    }

    /**
     * Asks for fine location when it is missing, using REQUEST_ID_MULTIPLE_PERMISSIONS, and the
     * answer comes back through onRequestPermissionsResult; when already granted it goes straight
     * to getMyLocation.
     */
    private void checkPermissions() {
        int permissionLocation = ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissionLocation != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(this,
                        listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                        REQUEST_ID_MULTIPLE_PERMISSIONS);
            }
        } else {
            getMyLocation();
        }
    }

    /**
     * Runs only with a connected client and fine location granted. It reads the last known
     * location, asks for high-accuracy updates every 2 seconds delivered to onLocationChanged, and
     * checks the device location settings against that request.
     */
    private void getMyLocation() {
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                int permissionLocation = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION);
                if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                    mylocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                    LocationRequest locationRequest = new LocationRequest();
                    locationRequest.setInterval(2000);
                    locationRequest.setFastestInterval(2000);
                    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
                    builder.setAlwaysShow(true);
                    LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
                    PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
                    result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                        @Override
                        public void onResult(LocationSettingsResult result) {
                            final Status status = result.getStatus();

                            // On SUCCESS the last location is read again. On RESOLUTION_REQUIRED
                            // the system settings dialog starts under REQUEST_CHECK_SETTINGS_GPS;
                            // a failure to start it is ignored, and other status codes do nothing.
                            switch (status.getStatusCode()) {
                                case LocationSettingsStatusCodes.SUCCESS:
                                    int permissionLocation = ContextCompat.checkSelfPermission(GhiChiSoDongHoTongNguonActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION);
                                    if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                                        mylocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                                    }
                                    break;
                                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                    try {
                                        status.startResolutionForResult(GhiChiSoDongHoTongNguonActivity.this, REQUEST_CHECK_SETTINGS_GPS);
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

    /**
     * Needs fine or coarse location; with neither granted it asks for both under request code 10
     * and returns. Otherwise it requests high-accuracy updates every second, delivered only after
     * the device moves at least 1 metre.
     */
    private void startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(ac, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(ac, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 10);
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
        if (ConvertUtil.isConnected(ac)) {
            if (googleApiClient != null) {
                googleApiClient.disconnect();
            }
        }
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        int permissionLocation = ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
            getMyLocation();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            Intent someIntent = new Intent(this, DanhDongHoTongNguonActivity.class);
            startActivity(someIntent);
        } catch (Exception ex) {
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ghi_chi_so_big, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean is_on_off_next = Session.getis_on_off_next_Session(ac);
        if (is_on_off_next == true) {
            menu.findItem(R.id.action_on_off_auto_next).setIcon(android.R.drawable.presence_online);
        } else {
            menu.findItem(R.id.action_on_off_auto_next).setIcon(android.R.drawable.presence_invisible);
        }
        int director_next_back = Session.get_director_next_back_Session(ac);
        if (director_next_back == 1 || director_next_back == 0) {
            menu.findItem(R.id.action_kieughi).setIcon(android.R.drawable.ic_media_ff);
        } else {
            menu.findItem(R.id.action_kieughi).setIcon(android.R.drawable.ic_media_rew);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            // Toggles direction between 2 and 1, with 0 handled like 1 and turned into 2, and
            // saves it in Session; On_pre_next_Cus reads it on the next save.
            case R.id.action_kieughi:
                int director_next_back = Session.get_director_next_back_Session(ac);
                if (director_next_back == 1 || director_next_back == 0) {
                    item.setIcon(android.R.drawable.ic_media_rew);
                    Session.director_next_back = 2;
                    Session.saveSesion(ac);
                } else {
                    item.setIcon(android.R.drawable.ic_media_ff);
                    Session.director_next_back = 1;
                    Session.saveSesion(ac);
                }
                return true;
            // Toggles auto-advance in Session; when off, a successful save stays on the same
            // record.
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
            // Starts ReloadDataGCSForDHTNguonAsyncTask for the current record with its meter code,
            // month, year, reading round, period and list position, all as strings.
            case R.id.action_refesh_gcs:
                GhiChiSoDHTDTO gcs = GlobalDao.arrKH_Ghi_Nguon.get(index);
                ReloadDataGCSForDHTNguonAsyncTask ans = new ReloadDataGCSForDHTNguonAsyncTask(ac);
                ans.execute(gcs.getMADHT(), String.valueOf(gcs.getTHANG()), String.valueOf(gcs.getNAM()),
                        String.valueOf(gcs.getSOLANGHI()), String.valueOf(gcs.getDOT()), String.valueOf(index));
                return true;
            // Starts SendAutoDHTAsyncTask with no arguments when online; offline only an error
            // dialog is created.
            case R.id.action_senddata:
                if (ConvertUtil.isConnected(ac)) {
                    SendAutoDHTAsyncTask sendauto = new SendAutoDHTAsyncTask(ac);
                    sendauto.execute();
                }else{
                    Showdialogue svsh = new Showdialogue(ac, "Thông báo","Chưa kết nối internet",Parameters.ERROR);
                }
                return true;
            // Unlisted items are still reported as handled.
            default:
                return true;
        }
    }
}
