/*
 * Shows one record at a time from the shared list GlobalDao.arrlstNgheRoRiChiTiet and lets the
 * user step through it, save two flags and a note with the current coordinates, photograph and
 * upload a picture, open the stored image and phone the customer. The field index holds the
 * current position. BindData copies the record at that position into the widgets and publishes it
 * as GlobalDao.obj_nghe_ro_ri_ct, which Save, TakeCamera, onActivityResult and ViewImage then
 * read. Location comes from a GoogleApiClient: onConnected leads through checkPermissions to
 * getMyLocation, and onLocationChanged keeps latitude and longtitude current for Save.
 */
package com.elnoro.admin.Quawaco.Activity.RoRi;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.AsycTask.NgheRoRi.SendPictureNRRAsyncTask;
import com.elnoro.admin.Quawaco.DTO.NgheRoRi.NgheRoRiChiTietDTO;
import com.elnoro.admin.Quawaco.DTO.System.SpinnerOject;
import com.elnoro.admin.Quawaco.Dao.LapMoi.DonDangKyDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.Dao.NgheRoRi.NgheRoRiDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session_Config;
import com.elnoro.admin.Quawaco.Session.Session_NgheRoRi;
import com.elnoro.admin.Quawaco.model.LoginModel;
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

public class NgheRoRiActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {
    /**
     * Request code for the system dialog that asks to turn location on, started from the settings
     * check in getMyLocation.
     */
    private static final int REQUEST_CHECK_SETTINGS_GPS = 0x3;
    /**
     * Request code for the fine-location permission request in checkPermissions;
     * onRequestPermissionsResult maps it back to getMyLocation.
     */
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 0x2;
    /**
     * Built and connected in setUpGClient; getMyLocation does nothing until this client reports it
     * is connected.
     */
    private GoogleApiClient googleApiClient;
    /**
     * Updated by onLocationChanged. Save treats a longitude of exactly 0 as not yet set and falls
     * back to mylocation.
     */
    public double latitude = 0;
    public double longtitude = 0;
    /**
     * Request code for the camera intent; onActivityResult processes only results that carry this
     * code together with RESULT_OK.
     */
    private static final int CAMERA_PIC_REQUEST = 1;
    /**
     * Position of the displayed record in GlobalDao.arrlstNgheRoRiChiTiet; onClick clamps it to
     * the list bounds before each BindData.
     */
    public int index;
    /**
     * This activity, set in Init and used as the Context for DAOs, toasts, dialogs and permission
     * calls.
     */
    Activity ac;
    //Khai báo các control
    TextView txtTenKH_nrr;
    TextView txtDiachi_nrr;
    EditText txtSDT_nrr;
    EditText txtghichu_nrr;
    ImageButton btncamera_nrr;
    ImageButton btnviewimage_nrr;

    LinearLayout layout_lui_nrr;
    ImageButton btnpre_nrr;
    LinearLayout layout_nrr;
    ImageButton btnSave_nrr;
    LinearLayout layout_toi_nrr;
    ImageButton btnnext_nrr;
    TextView txtMaTuyenOng_nrr;
    TextView txtmaltg_nrr;
    TextView txtSTT_nrr;
    TextView txtMaDH_nrr;
    TextView txtmakh_nrr;
    TextView txtMDSD_nrr;
    TextView txtDtdn_nrr;
    TextView txtttsd_nrr;
    TextView tv_binhquan3thang_nrr;
    TextView tv_chisocu3_nrr;
    TextView tv_m3cu3_nrr;
    TextView tv_chisocu2_nrr;
    TextView tv_m3cu2_nrr;
    TextView tv_chisocu1_nrr;
    TextView tv_m3cu1_nrr;
    TextView tvCSC_nrr;
    TextView tvKltieuthu_nrr;
    CheckBox chkXiBe;
    CheckBox chkCanTheoDoi;
    ImageButton btnCall_nrr;

    Spinner spnLDH_nrr;
    Spinner spnKichCo_nrr;
    public Location mylocation = null;
    public String pathfile = "";
    /**
     * File name and absolute path of the photo the camera app writes. They are saved in
     * onSaveInstanceState, so the path is still known if the activity is recreated while the
     * camera is open.
     */
    private String ImageFilename;
    private String ImageFile;
    /**
     * Base64 text of the stamped JPEG, built in onActivityResult and passed to the upload task.
     */
    private String ImageData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the photo path before anything else, so a camera result delivered after
        // recreation can still find its file.
        if (savedInstanceState != null) {
            ImageFile = savedInstanceState.getString("ImageFile");
            ImageFilename = savedInstanceState.getString("ImageFilename");
        }
        setContentView(R.layout.activity_nghe_ro_ri);
        // The order matters: Init binds the widgets and sets ac, getIndex needs ac and the list,
        // and BindData needs both the widgets and the index.
        Init();
        // The connection is asynchronous; location work only starts later, in onConnected.
        setUpGClient();
        getIndex();
        BindData(index);
    }

    /**
     * Looks up every widget, routes all clicks to onClick, resets index to 0 and calls the two
     * DonDangKyDao list loaders.
     */
    public void Init() {
        ac = this;
        txtmakh_nrr = (TextView) findViewById(R.id.txtmakh_nrr);
        txtmaltg_nrr = (TextView) findViewById(R.id.txtmaltg_nrr);
        txtTenKH_nrr = (TextView) findViewById(R.id.txtTenKH_nrr);
        txtDiachi_nrr = (TextView) findViewById(R.id.txtDiachi_nrr);
        txtSTT_nrr = (TextView) findViewById(R.id.txtSTT_nrr);
        txtMaDH_nrr = (TextView) findViewById(R.id.txtMaDH_nrr);
        txtMaTuyenOng_nrr = (TextView) findViewById(R.id.txtMaTuyenOng_nrr);
        txtMDSD_nrr = (TextView) findViewById(R.id.txtMDSD_nrr);
        txtDtdn_nrr = (TextView) findViewById(R.id.txtDtdn_nrr);
        txtttsd_nrr = (TextView) findViewById(R.id.txtttsd_nrr);
        tv_binhquan3thang_nrr = (TextView) findViewById(R.id.tv_binhquan3thang_nrr);
        tv_chisocu3_nrr = (TextView) findViewById(R.id.tv_chisocu3_nrr);
        tv_m3cu3_nrr = (TextView) findViewById(R.id.tv_m3cu3_nrr);
        tv_chisocu2_nrr = (TextView) findViewById(R.id.tv_chisocu2_nrr);
        tv_m3cu2_nrr = (TextView) findViewById(R.id.tv_m3cu2_nrr);
        tv_chisocu1_nrr = (TextView) findViewById(R.id.tv_chisocu1_nrr);
        tv_m3cu1_nrr = (TextView) findViewById(R.id.tv_m3cu1_nrr);
        tvCSC_nrr = (TextView) findViewById(R.id.tvCSC_nrr);
        tvKltieuthu_nrr = (TextView) findViewById(R.id.tvKltieuthu_nrr);
        chkXiBe = (CheckBox) findViewById(R.id.chkXiBe);
        chkCanTheoDoi = (CheckBox) findViewById(R.id.chkCanTheoDoi);
        txtSDT_nrr = (EditText) findViewById(R.id.txtSDT_nrr);
        txtghichu_nrr = (EditText) findViewById(R.id.txtghichu_nrr);
        btncamera_nrr = (ImageButton) findViewById(R.id.btncamera_nrr);
        btnviewimage_nrr = (ImageButton) findViewById(R.id.btnviewimage_nrr);
        btnCall_nrr = (ImageButton) findViewById(R.id.btnCall_nrr);

        //layout lùi - tới
        layout_lui_nrr = (LinearLayout) findViewById(R.id.layout_lui_nrr);
        btnpre_nrr = (ImageButton) findViewById(R.id.btnpre_nrr);
        layout_nrr = (LinearLayout) findViewById(R.id.layout_nrr);
        btnSave_nrr = (ImageButton) findViewById(R.id.btnSave_nrr);
        layout_toi_nrr = (LinearLayout) findViewById(R.id.layout_toi_nrr);
        btnnext_nrr = (ImageButton) findViewById(R.id.btnnext_nrr);

        spnLDH_nrr = findViewById(R.id.spnLDH_nrr);
        spnKichCo_nrr = findViewById(R.id.spnKichCo_nrr);

        // The layout and its button are both wired to onClick and handled by the same case logic,
        // so tapping either area has the same effect.
        layout_lui_nrr.setOnClickListener(this);
        btnpre_nrr.setOnClickListener(this);

        layout_nrr.setOnClickListener(this);
        btnSave_nrr.setOnClickListener(this);

        layout_toi_nrr.setOnClickListener(this);
        btnnext_nrr.setOnClickListener(this);

        btncamera_nrr.setOnClickListener(this);
        btnviewimage_nrr.setOnClickListener(this);

        btnCall_nrr.setOnClickListener(this);
        // Default start position; getIndex may move it to the record already selected in
        // GlobalDao.
        index = 0;
        new DonDangKyDao(ac).GetListLoaiDongHo();
        new DonDangKyDao(ac).GetListKichCo();
    }

    /**
     * Finds the first record whose IDKH equals that of GlobalDao.obj_nghe_ro_ri_ct and makes it
     * the start position. With an empty IDKH or no match, index stays at 0 from Init.
     */
    public void getIndex() {
        Session_NgheRoRi.getIdkh_NRR(ac);
        if (!GlobalDao.obj_nghe_ro_ri_ct.getIDKH().equals("")) {
            for (int i = 0; i < GlobalDao.arrlstNgheRoRiChiTiet.size(); i++) {
                if (GlobalDao.arrlstNgheRoRiChiTiet.get(i).getIDKH().equals(GlobalDao.obj_nghe_ro_ri_ct.getIDKH())) {
                    index = i;
                    break;
                }
            }
        }
    }

    /**
     * Builds a client that enableAutoManage ties to this activity's lifecycle under client id 0.
     * This activity serves as the connection and failure listener. The client asks for the
     * LocationServices API, then the connection starts.
     */
    private synchronized void setUpGClient() {
        googleApiClient = new GoogleApiClient.Builder(this).enableAutoManage(this, 0, this)
                .addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        googleApiClient.connect();
    }

    /**
     * Fills the widgets from the record at position, computes the average, sets the checkboxes and
     * spinners, and then makes the record the shared current one. The position must lie inside the
     * list, because get throws otherwise.
     */
    public void BindData(int position) {
        NgheRoRiChiTietDTO obj = GlobalDao.arrlstNgheRoRiChiTiet.get(position);
        if (obj != null) {
            txtmakh_nrr.setText(obj.getIDKH());
            txtTenKH_nrr.setText(obj.getTENKH());
            txtDiachi_nrr.setText(obj.getDIACHI());
            txtSDT_nrr.setText(obj.getSDT());
            txtmaltg_nrr.setText(obj.getMADP());
            txtSTT_nrr.setText(String.valueOf(obj.getSTT()));
            txtMaDH_nrr.setText(obj.getMADH());
            txtttsd_nrr.setText(obj.getTTSD());
            txtMaTuyenOng_nrr.setText(obj.getMATUYEN());
            txtDtdn_nrr.setText(obj.getDTDN());
            txtMDSD_nrr.setText(obj.getMABG());
            txtghichu_nrr.setText(obj.getGHICHU());
            tvCSC_nrr.setText(String.valueOf(obj.getCHISOCUOI()));
            tvKltieuthu_nrr.setText(String.valueOf(obj.getKLTIEUTHU()));
            tv_chisocu1_nrr.setText(String.valueOf(obj.getCHISOCUOI_T1()));
            tv_chisocu2_nrr.setText(String.valueOf(obj.getCHISOCUOI_T2()));
            tv_chisocu3_nrr.setText(String.valueOf(obj.getCHISOCUOI_T3()));
            tv_m3cu1_nrr.setText(String.valueOf(obj.getKLTIEUTHU_T1()));
            tv_m3cu2_nrr.setText(String.valueOf(obj.getKLTIEUTHU_T2()));
            tv_m3cu3_nrr.setText(String.valueOf(obj.getKLTIEUTHU_T3()));
            // A month counts toward the average only when its final reading is above 0, but usage
            // is summed over all three. Example: readings 120, 0, 95 with usage 10, 0, 8 give
            // sothang 2 and Z_m3 18, so the average is 9.0.
            int sothang = (obj.getCHISOCUOI_T1() > 0 ? 1 : 0) + (obj.getCHISOCUOI_T2() > 0 ? 1 : 0) + (obj.getCHISOCUOI_T3() > 0 ? 1 : 0);
            int Z_m3 = obj.getKLTIEUTHU_T3() + obj.getKLTIEUTHU_T2() + obj.getKLTIEUTHU_T1();
            double m3bq = 0;
            // With no qualifying month the average stays 0 and division by zero is avoided.
            if (sothang > 0) {
                // Multiplying by 1.0 forces floating-point division; integer division would turn
                // 17/2 into 8 instead of 8.5.
                m3bq = Z_m3 * 1.0 / sothang;
            }
            tv_binhquan3thang_nrr.setText(
                    String.format("Bình quân 3 tháng gần nhất: %s", String.valueOf(ConvertUtil.NumberRound(m3bq, 10))));

            // Any value above 0 checks the box and anything else unchecks it, so state left over
            // from the previously shown record is always overwritten.
            if (obj.getIS_XIBE() > 0) {
                chkXiBe.setChecked(true);
            } else {
                chkXiBe.setChecked(false);
            }

            if (obj.getIS_CANTHEODOI() > 0) {
                chkCanTheoDoi.setChecked(true);
            } else {
                chkCanTheoDoi.setChecked(false);
            }

            // Selects the entry that matches the record's code, using the same list conversion as
            // BindDataKichCoDH so positions match that adapter.
            ConvertUtil.SetIndexByString(spnKichCo_nrr,
                    GlobalDao.ConvertArrayKicCoToListOject(GlobalDao.arrlstCoDH),
                    obj.getMAKC());


            ConvertUtil.SetIndexByString(spnLDH_nrr,
                    GlobalDao.ConvertArrayLoaiDHToListOject(GlobalDao.arrlstLDH),
                    obj.getMALDH());

            // Publishing the record here is what makes Save, TakeCamera, onActivityResult and
            // ViewImage act on the record now shown.
            GlobalDao.obj_nghe_ro_ri_ct = obj;
        }
    }

    /**
     * Fills spnLDH_nrr from GlobalDao.arrlstLDH. It first replaces a null list with an empty one
     * so the adapter always gets a list; the selection listener only reads the chosen item.
     */
    public void BindDataLoaiDH(){
        if (GlobalDao.arrlstLDH == null) {
            GlobalDao.arrlstLDH = new ArrayList<>();
        }

        ArrayAdapter<SpinnerOject> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                GlobalDao.ConvertArrayLoaiDHToListOject(GlobalDao.arrlstLDH)
        );
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnLDH_nrr.setAdapter(adapter);
        spnLDH_nrr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SpinnerOject item = (SpinnerOject) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Same as BindDataLoaiDH, but for spnKichCo_nrr and GlobalDao.arrlstCoDH.
     */
    public void BindDataKichCoDH(){

        if (GlobalDao.arrlstCoDH == null) {
            GlobalDao.arrlstCoDH = new ArrayList<>();
        }

        ArrayAdapter<SpinnerOject> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                GlobalDao.ConvertArrayKicCoToListOject(GlobalDao.arrlstCoDH)
        );
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnKichCo_nrr.setAdapter(adapter);
        spnKichCo_nrr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SpinnerOject item = (SpinnerOject) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Runs once the Google client is connected. Permission checks and location requests start only
     * when ConvertUtil.isConnected reports true; otherwise nothing starts here.
     */
    @Override
    public void onConnected(Bundle bundle) {
        if (ConvertUtil.isConnected(ac)) {
            checkPermissions();
            Log.i("Constraints", "connect success");
        }
    }

    /**
     * No action on suspension or failure, so latitude and longtitude keep whatever values they
     * last had.
     */
    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("ImageFile", ImageFile);
        outState.putString("ImageFilename", ImageFilename);
    }

    /**
     * Only the first grant result is checked. Code 2 comes from checkPermissions and resumes
     * location. Code 0 comes from TakeCamera and re-runs it, so the camera opens right after the
     * grant. Other codes, such as 10 and 123, cause nothing here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {
                getMyLocation();
            } else if (requestCode == 0) {
                TakeCamera(GlobalDao.obj_nghe_ro_ri_ct);
            }
        }
    }

    // ==================================================================
    // Gestion  location
    // ==================================================================
    @Override
    public void onLocationChanged(Location location) {
        // Keeps all three location fields in step with each fused-provider update.
        mylocation = location;
        longtitude = location.getLongitude();
        latitude = location.getLatitude();
    }

    /**
     * Only fine location is checked here. When it is granted, location updates start at once;
     * otherwise the runtime permission request is raised instead, and onRequestPermissionsResult
     * starts them once it is granted.
     */
    private void checkPermissions() {
        int permissionLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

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
     * Asks for updates every second, at high accuracy, delivered only after a move of at least 1
     * metre. If neither fine nor coarse location is granted, it requests both with code 10 and
     * returns without registering.
     */
    private void startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(ac, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(ac, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 10);
            return;
        }
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setSmallestDisplacement(1.0f);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, mLocationRequest, this);
    }

    /**
     * Needs a connected client and fine permission, and does nothing otherwise. It seeds
     * mylocation with the last known fix, registers for 2-second high-accuracy updates, then
     * checks the device location settings; setAlwaysShow asks for the settings prompt to be shown.
     */
    private void getMyLocation() {
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                int permissionLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
                if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                    // getLastLocation returns null when the provider has no fix yet; Save then
                    // depends on onLocationChanged having filled the coordinates.
                    mylocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                    LocationRequest locationRequest = new LocationRequest();
                    locationRequest.setInterval(2000);
                    locationRequest.setFastestInterval(2000);
                    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                            .addLocationRequest(locationRequest);
                    builder.setAlwaysShow(true);
                    LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
                    PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi
                            .checkLocationSettings(googleApiClient, builder.build());
                    result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                        @Override
                        public void onResult(LocationSettingsResult result) {
                            final Status status = result.getStatus();

                            // SUCCESS reads the last known fix again. RESOLUTION_REQUIRED opens
                            // the system prompt to turn location on. Other status codes are left
                            // unhandled.
                            switch (status.getStatusCode()) {
                                case LocationSettingsStatusCodes.SUCCESS:
                                    int permissionLocation = ContextCompat
                                            .checkSelfPermission(NgheRoRiActivity.this,
                                                    Manifest.permission.ACCESS_FINE_LOCATION);
                                    if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                                        mylocation = LocationServices.FusedLocationApi
                                                .getLastLocation(googleApiClient);
                                    }
                                    break;
                                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                    // Ask the user to turn on location settings
                                    try {
                                        status.startResolutionForResult(NgheRoRiActivity.this,
                                                REQUEST_CHECK_SETTINGS_GPS);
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
     * Sends the current record's MADON and IDKH through NgheRoRiDao. It also sends the checkboxes
     * as the strings True or False, the trimmed note, both coordinates as decimal strings and the
     * logged-in username.
     */
    public void Save() {
        // If no update has arrived yet but a last known fix exists, that fix supplies both
        // coordinates. If neither exists, 0.0 and 0.0 are sent.
        if (longtitude == 0 && mylocation != null) {
            longtitude = mylocation.getLongitude();
            latitude = mylocation.getLatitude();
        }

        new NgheRoRiDao().UpdateNgheRoRi(ac, GlobalDao.obj_nghe_ro_ri_ct.getMADON(), GlobalDao.obj_nghe_ro_ri_ct.getIDKH(),
                chkXiBe.isChecked() ? "True" : "False", chkCanTheoDoi.isChecked() ? "True" : "False", txtghichu_nrr.getText().toString().trim(), String.valueOf(longtitude),
                String.valueOf(latitude), LoginModel.getUsername(ac)
        );
    }

    /**
     * Without camera permission it requests camera and storage permission with code 0 and returns,
     * and onRequestPermissionsResult calls it again on grant. Otherwise it names a file after the
     * current record and the local time, makes sure the Images_NRR folder exists, and launches the
     * camera with that file as output.
     */
    private void TakeCamera(NgheRoRiChiTietDTO obj) {
        try {
            if (ContextCompat.checkSelfPermission(ac,
                    Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED) {
                // Permission  is  not  granted
                ActivityCompat.requestPermissions(ac,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0
                );
                return;
            }

            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Calendar c = Calendar.getInstance();

            int year = c.get(Calendar.YEAR);
            // Calendar months are 0-based, hence the + 1.
            int mon = c.get(Calendar.MONTH) + 1;
            int day = c.get(Calendar.DAY_OF_MONTH);

            int hr = c.get(Calendar.HOUR_OF_DAY);
            int mi = c.get(Calendar.MINUTE);
            int second = c.get(Calendar.SECOND);

            // Parts are not zero-padded. Example: MADON D1, IDKH K7 at 9:05:03 on day 4 of month 3
            // give D1_K7_YYYY_3_4_9_5_3.PNG, with YYYY the four-digit year.
            String filename = GlobalDao.obj_nghe_ro_ri_ct.getMADON() + "_" + GlobalDao.obj_nghe_ro_ri_ct.getIDKH() + "_" + year + "_" + mon + "_" + day + "_" + hr + "_" + mi
                    + "_" + second + ".PNG";

            File photo = new File(Environment.getExternalStorageDirectory() + File.separator + "Images_NRR" + File.separator + filename);
            File f = new File(Environment.getExternalStorageDirectory() + File.separator + "Images_NRR");
            // mkdir creates only the last folder level. If the folder is absent and cannot be
            // made, an error toast is shown and the camera is not started.
            if (!f.exists() && !f.mkdir()) {
                CustomToast.makeText(ac, "tạo thư mục không thành công", CustomToast.LONG, CustomToast.ERROR, true).show();
                return;
            }

            pathfile = Environment.getExternalStorageDirectory() + File.separator + "Images_LDM" + File.separator + filename;

            // Stored before launching, so onActivityResult can locate the written file afterwards.
            ImageFilename = filename;

            ImageFile = photo.getAbsolutePath();
            Uri photoURI = Uri.fromFile(photo);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                photoURI = FileProvider.getUriForFile(ac,
                        "com.elnoro.admin.Quawaco.provider", photo
                );
            }

            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(cameraIntent, CAMERA_PIC_REQUEST);
        } catch (Exception ex) {
            Log.e("NgheRoRiActivity", "TakeCamera", ex);
            CustomToast.makeText(ac, "Không mở được máy ảnh", CustomToast.LONG, CustomToast.ERROR, true).show();
        }
    }

    @Override
    public void onActivityResult(
            int requestCode, int resultCode, Intent data
    ) {
        super.onActivityResult(requestCode, resultCode, data);

        // After a successful capture, it decodes the saved file with size arguments 1280 and 768
        // and rotates it by the angle from Session_Config. It then stamps the capture time, taken
        // from the file's modification time, and the user's full name onto the image. Finally it
        // compresses to JPEG at quality 90, Base64-encodes the result and sends it with MADON,
        // IDKH and the file name through SendPictureNRRAsyncTask.
        if (requestCode == CAMERA_PIC_REQUEST && resultCode == Activity.RESULT_OK) {
            Bitmap bimapout =  ConvertUtil.rotateImage(ConvertUtil.decodeSampledBitmapFromFile(ImageFile, 1280, 768),Session_Config.getRotate(ac));

            DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy - HH:mm:ss");
            Bitmap TimeNgay = ConvertUtil.drawText(
                    ac, bimapout, "Thời gian chụp: " + dateFormat.format(new File(ImageFile).lastModified()), 25,
                    false, 2, 20);
            Bitmap NhanVien = ConvertUtil.drawText(ac, TimeNgay,
                    "Nhân viên chụp: " + LoginModel.getHoten(ac),
                    25, false, 2, 45
            );
            ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
            NhanVien.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayBitmapStream);
            ImageData = Base64.encodeToString(byteArrayBitmapStream.toByteArray(), Base64.DEFAULT);

            new SendPictureNRRAsyncTask(ac).execute(GlobalDao.obj_nghe_ro_ri_ct.getMADON(),
                    GlobalDao.obj_nghe_ro_ri_ct.getIDKH(), ImageData, ImageFilename
            );
        }
    }

    /**
     * An empty FILEPATH means no photo is on record and shows an error toast. Otherwise
     * ViewImageNRRActivity opens, with no extras, only while ConvertUtil.isConnected reports a
     * connection.
     */
    public void ViewImage(NgheRoRiChiTietDTO obj) {


        if (obj.getFILEPATH().equals("")) {

            CustomToast customToast = CustomToast.makeText(ac, "Khách hàng này chưa chụp ảnh đồng hồ", CustomToast.LONG,
                    CustomToast.ERROR, true);
            customToast.show();

        } else {
            if (ConvertUtil.isConnected(ac)) {
                Intent intent = new Intent(this, ViewImageNRRActivity.class);
                startActivity(intent);
            } else {
                CustomToast customToast = CustomToast.makeText(ac, "Chưa kết nối internet", CustomToast.LONG, CustomToast.ERROR,
                        true
                );
                customToast.show();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Previous and next clamp index to the range 0 to size-1 instead of wrapping, so at either
        // end the same record is simply bound again.
        switch (view.getId()) {
            case R.id.layout_lui_nrr: {
                // Example: at index 0, previous gives -1, which is clamped back to 0.
                index--;
                if (index < 0) {
                    index = 0;
                }
                BindData(index);
                break;
            }
            case R.id.btnpre_nrr: {
                index--;
                if (index < 0) {
                    index = 0;
                }
                BindData(index);
                break;
            }
            case R.id.layout_nrr: {
                Save();
                break;
            }
            case R.id.btnSave_nrr: {
                Save();
                break;
            }
            case R.id.layout_toi_nrr: {
                // Example: with 5 records at index 4, next gives 5, which is clamped back to 4.
                index++;
                if (index >= GlobalDao.arrlstNgheRoRiChiTiet.size()) {
                    index = GlobalDao.arrlstNgheRoRiChiTiet.size() - 1;
                }
                BindData(index);
                break;
            }
            case R.id.btnnext_nrr: {
                index++;
                if (index >= GlobalDao.arrlstNgheRoRiChiTiet.size()) {
                    index = GlobalDao.arrlstNgheRoRiChiTiet.size() - 1;
                }
                BindData(index);
                break;
            }
            case R.id.btncamera_nrr: {
                TakeCamera(GlobalDao.obj_nghe_ro_ri_ct);
                break;
            }
            case R.id.btnviewimage_nrr: {
                ViewImage(GlobalDao.obj_nghe_ro_ri_ct);
                break;
            }
            case R.id.btnCall_nrr: {
                Call();
                break;
            }
        }
    }

    /**
     * Asks for confirmation, then calls the number of the record at index after removing dots and
     * spaces; for example, 090.123 45 becomes tel:09012345. Without CALL_PHONE permission it only
     * requests it with code 123 and does not dial.
     */
    public void Call() {
        try {
            AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(
                    ac);
            // Setting Dialog Title
            alertDialog2.setTitle("Thông báo");

            // Setting Dialog Message
            alertDialog2.setMessage("Bạn có muốn gọi cho khách hàng?");

            // Setting Positive "Yes" Btn
            alertDialog2.setPositiveButton("Có",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // Reads the list by index rather than obj_nghe_ro_ri_ct. They refer to
                            // the same record because BindData runs after every change to index.
                            String sdt = GlobalDao.arrlstNgheRoRiChiTiet.get(index).getSDT();
                            if (sdt != null && !sdt.equals("")) {
                                // ACTION_CALL places the call directly, without showing the dialer
                                // first.
                                Intent callIntent = new Intent(Intent.ACTION_CALL);
                                callIntent.setData(Uri.parse("tel:" + sdt.replace(".", "").replace(" ","")));
                                if (ActivityCompat.checkSelfPermission(ac,
                                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED
                                ) {
                                    ActivityCompat.requestPermissions(ac,
                                            new String[]{Manifest.permission.CALL_PHONE}, 123
                                    );
                                } else {
                                    startActivity(callIntent);
                                }
                            } else {
                                // A null or empty number shows a warning instead of calling.
                                new Showdialogue(ac, "Thông báo",
                                        "Số điện thoại khách hàng không đúng", Parameters.WARNING
                                );
                            }
                            // The dialog is closed in every branch, whether or not a call was
                            // started.
                            dialog.cancel();
                        }
                    }
            );

            // Setting Negative "NO" Btn
            alertDialog2.setNegativeButton("Không",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    }
            );

            // Showing Alert Dialog
            alertDialog2.show();
        } catch (Exception e) {
            // Any exception while building or showing the dialog gets the same warning as a bad
            // number.
            new Showdialogue(ac, "Thông báo",
                    "Số điện thoại khách hàng không đúng", Parameters.WARNING
            );
        }
    }
}
