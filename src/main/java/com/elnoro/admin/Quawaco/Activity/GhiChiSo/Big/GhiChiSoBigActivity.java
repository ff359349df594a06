/*
 * Drives meter-reading entry for one customer at a time from the shared list
 * GlobalDao.arrKH_GhiBatch, and every button, dialog and calculation reads the field index as its
 * cursor into that list. onCreate restores the cursor from Session, binds the record with
 * Bindataindex and wires the controls. Typing a reading shows a live consumption estimate through
 * GhiChiSo_Tamtinh. GhiChiSo checks the device state, computes consumption for the selected status
 * code, compares it with last month, saves through GhiChiSoBigDao, queues an upload and may move
 * to the next record. A numeric reading is accepted only after onActivityResult has stored a
 * stamped photo, and the location callbacks keep longtitude and latitude current so each saved
 * reading and photo carries them.
 */
package com.elnoro.admin.Quawaco.Activity.GhiChiSo.Big;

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
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Geocoder;
import android.location.Location;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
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
import android.widget.Button;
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
import com.elnoro.admin.Quawaco.Activity.GhiChiSo.DanhSachKhachHangGhiActivity;
import com.elnoro.admin.Quawaco.Activity.GhiChiSo.UpdateInfoActivity;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.Big.ReloadDataGCSForBatchAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.Big.SendAutoOnceBatchAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.Big.SendDataBigAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.SendGhichuAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.SendTelephoneAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.GhiChiSo.GhiChiSoPostClient;
import com.elnoro.admin.Quawaco.DTO.DanhMuc.CoDHDTO;
import com.elnoro.admin.Quawaco.DTO.DanhMuc.LoaiDHDTO;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.Big.GhiChiSoBigDTO;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.Big.ImageWaterBigDTO;
import com.elnoro.admin.Quawaco.DTO.System.SpinnerOject;
import com.elnoro.admin.Quawaco.Dao.DanhMuc.KichCoDao;
import com.elnoro.admin.Quawaco.Dao.DanhMuc.LoaiDongHoDao;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.Big.GhiChiSoBigDao;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.Big.ImageWaterBigDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.Session.Session_Config;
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the Play services connection and location callbacks itself, so the activity is the
 * object passed to the GoogleApiClient builder and to requestLocationUpdates.
 */
public class GhiChiSoBigActivity extends AppCompatActivity implements  GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener{
    /**
     * Copy of the bound record's key, refreshed by Bindataindex each time the cursor moves.
     */
    String Session_Makey;
    Timer timer;
    private Activity ac;
    TextView txtmakh, txtmaltg, txttenkh, txtdiachi,txtstt,tvdot;
    EditText txtsdt,txtsdt2,txtghichu,txtCSCu,txtcscuoi,txtKltieuthu;
    TextView txtmadh, txtmdsd, txtcstdh,txtcsldh,lbKltieuthu;
    ImageButton btnCall,btnsaveCall,btnsaveghichu, btnnext , btnpre, btnUpdateGCS,btnSaveGCS,btncamera,btnviewimage;
    Button btnsend;
    /**
     * index is the position in GlobalDao.arrKH_GhiBatch shown on screen; csd, cstdh, csldh, kl and
     * cscuoi are scratch values for the current calculation, and GhiChiSo sets kl and cscuoi back
     * to 0 once it has finished with them.
     */
    public int index,csd,cstdh,csldh,dot,kl,thang,nam,cscuoi = 0;
    LinearLayout layout_ghi,layout_toi,layout_lui,ll_tdh;
    TableRow tbrm3;
    /**
     * ImageFile and ImageFilename are set by the camera button just before the capture starts,
     * read back in onActivityResult, and carried through onSaveInstanceState so they survive if
     * the activity is recreated while the camera app is in front.
     */
    private String ImageFilename, ImageData,ImageFile;
    /**
     * error collects per-customer failure text during WriteSendInforOrtherAsyncTask, and each
     * failure is prefixed with Session_Tenkh.
     */
    public String Session_Tenkh = "",error = "";
    String madp,user;
 	private final String TAG =GhiChiSoBigActivity.class.getName();
    ScrollView scrv_ghi;
    /**
     * CAMERA_PIC_REQUEST is the only code onActivityResult acts on; REQUEST_CHECK_SETTINGS_GPS is
     * passed to the location-settings resolution, and REQUEST_ID_MULTIPLE_PERMISSIONS to the
     * fine-location permission request.
     */
    private static final int CAMERA_PIC_REQUEST = 1,REQUEST_CHECK_SETTINGS_GPS=0x3, REQUEST_ID_MULTIPLE_PERMISSIONS = 0x2;
    private GoogleApiClient googleApiClient;
    private Geocoder geocoder;
    ArrayAdapter<SpinnerOject> adapter = null;
    public boolean alarm=true,flag=true;
    Dialog dialog_Confirm_lock,dialog_Confirm_payment,dialogbill;
    SQLiteDatabase database = null;
    /**
     * selectcode, selectLDH and selectkc follow the three spinners through their listeners and are
     * written into every saved reading.
     */
    String selectLDH,selectkc,selectcode,madhfind,diachi,tenkhfind;
    Spinner spinnercode,spnloaiDH,spnkichco;
    String[] arr = {"Bình thường", "Không ghi được", "Thay đồng hồ", "Vắng nhà", "Vướng", "Đất trống", "Đứng", "Mờ", "Không ở"};
    /**
     * Status codes for which GhiChiSo skips the comparison with last month's consumption and saves
     * without asking for confirmation.
     */
    String[] arralram={"GDH_KHG","GDH_VN","GDH_VUONG","GDH_TRO","GDH_DUNG","GDH_MO","GDH_KOO"};
    public Location mylocation=null;
    /**
     * Both stay 0 until the first onLocationChanged call, and are stored as strings on readings
     * and photos.
     */
    public double longtitude = 0,latitude=0;
    ArrayList<SpinnerOject> listcode = new ArrayList<SpinnerOject>();
    ArrayList<SpinnerOject> listkc = new ArrayList<SpinnerOject>();
    ArrayList<SpinnerOject> listldh = new ArrayList<SpinnerOject>();
    int pCount = 0;
    Menu optionsMenu;
    public String pathfile = "",sessionkey = "";
    int stepprogess = 0;
    public ProgressDialog progressDialog;
	/**
	 * Static, so they are shared by every instance; GhiChiSo's numeric branch fills them with the
	 * time of entry, while the camera listener uses its own locals of the same names.
	 */
	public static int year,mon,day,hr,mi;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before LoadReferences runs, because it looks up the three
        // spinners by id.
        setContentView(R.layout.activity_ghi_chi_so_batch);

        ac = this;
        // Restores the pending photo path so a capture result arriving after recreation can still
        // find its file.
        if (savedInstanceState != null) {
            ImageFile = savedInstanceState.getString("ImageFile");
            ImageFilename = savedInstanceState.getString("ImageFilename");
        }
        dialog_Confirm_lock =new Dialog(ac);
        dialog_Confirm_payment =new Dialog(ac);
        dialogbill =new Dialog(ac);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ac.setTitle(LoginModel._appname+"1.8");
        
        // LoadReferences fills the status, meter-type and size spinners; its status listener
        // touches txtcscuoi only when an item is selected, which happens after the assignments
        // below.
        LoadReferences();
        // Starts the Play services client, whose onConnected callback leads to the permission
        // check and location updates.
        setUpGClient();
        txtmakh = (TextView) findViewById(R.id.txtmakh_gcs);
        txtmaltg = (TextView) findViewById(R.id.txtmaltg);
        txttenkh = (TextView) findViewById(R.id.txtTenKHGCS);
        txtdiachi = (TextView) findViewById(R.id.txtDiachiGCS);
        txtsdt = (EditText) findViewById(R.id.txtSDTGCS);
        txtsdt2 = (EditText) findViewById(R.id.txtSDTGCS2);
        txtmadh = (TextView) findViewById(R.id.txtMaDH);
        txtmadh.setClickable(false);
        txtmadh.setFocusable(false);
        txtghichu = (EditText) findViewById(R.id.txtghichugcs);
        txtmdsd =  (TextView) findViewById(R.id.txtMDSD);
        txtcstdh =  (TextView) findViewById(R.id.txtCSTDH);
        txtcsldh =  (TextView) findViewById(R.id.txtCSLDH);
        txtCSCu =  (EditText) findViewById(R.id.txtCSCu);
        
        txtcscuoi =  (EditText) findViewById(R.id.txtCSC);
        txtKltieuthu =  (EditText) findViewById(R.id.txtKltieuthu);
        lbKltieuthu = (TextView) findViewById(R.id.lbKltieuthu);
        lbKltieuthu.setClickable(false);
        lbKltieuthu.setFocusable(false);
        txtstt =  (TextView) findViewById(R.id.txtSTT);
        tvdot =  (TextView) findViewById(R.id.tvdot);
        btnCall = (ImageButton) findViewById(R.id.btnCall);
        btnsaveCall = (ImageButton) findViewById(R.id.btnsaveCall);
        btnsaveghichu = (ImageButton) findViewById(R.id.btnsaveghichu);
		btnviewimage = (ImageButton) findViewById(R.id.btnviewimage);
        // The previous reading is shown for reference only and cannot be edited.
        txtCSCu.setClickable(false);
        txtCSCu.setFocusable(false);
        scrv_ghi= (ScrollView) findViewById(R.id.scrv_ghi);
        btnpre = (ImageButton) findViewById(R.id.btnpregcs);
        btnnext  = (ImageButton) findViewById(R.id.btnnextgcs);
        btnUpdateGCS  = (ImageButton) findViewById(R.id.btnUpdateGCS);
        btnSaveGCS = (ImageButton) findViewById(R.id.btnSaveGCS);
        btncamera = (ImageButton) findViewById(R.id.btncamera);
        layout_toi=(LinearLayout)findViewById(R.id.layout_toi);
        layout_ghi=(LinearLayout)findViewById(R.id.layout_ghi);
        layout_lui=(LinearLayout)findViewById(R.id.layout_lui);
        ll_tdh=(LinearLayout)findViewById(R.id.ll_tdh);
        tbrm3=(TableRow)findViewById(R.id.tbrm3);
        index=0;
		selectcode="GDH_BT";
        txtcscuoi.setTextColor(Color.BLUE);
        txtcscuoi.setHintTextColor(Color.BLUE);

		// Session values replace the defaults set just above, so the cursor and status code resume
		// where the user left off.
		thang= Session.getThang(ac);
        nam=Session.getNam(ac);
        madp=Session.getMadp(ac);
        index =Session.getpositionSession(ac);
        dot=Session.getDot(ac);
        selectcode=Session.getcodeSession(ac);
        sessionkey =Session.getsesionkey(ac);
        user= LoginModel.getUsername(ac);
		// The shared list is loaded from the local database only when it is missing or empty;
		// otherwise the list already in memory is reused.
		if(GlobalDao.arrKH_GhiBatch==null || GlobalDao.arrKH_GhiBatch.size()==0){
			BindataListView();
		}
        // When Session names a customer, the first list entry matching both that id and the
        // Session dot becomes the cursor and is saved back as the position.
        String idkh = Session.getIdkhSession(ac);
        if(!idkh.equals("")){
            for (int i = 0; i < GlobalDao.arrKH_GhiBatch.size(); i++) {
                if(GlobalDao.arrKH_GhiBatch.get(i).getIDKH().equals(idkh) && GlobalDao.arrKH_GhiBatch.get(i).getDOT()==dot){
                    index=i;
                    Session.positionSession=i;
                    Session.saveSesion(ac);
                    break;
                }
            }
        }
        // If the list is still empty, the get inside Bindataindex throws, the exception is caught
        // there, and the screen stays unbound.
        Bindataindex(index);


		txtcscuoi.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				txtcscuoi.setFocusable(true);
				// Only the Enter key-down event triggers a save; returning true consumes it so the
				// field does not insert a line or move focus.
				if ((event != null) && (event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					GhiChiSo();
                    return true;
				}
				return false;
			}
		});
		txtcscuoi.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {	
                // The estimate is recomputed only for non-empty text, so clearing the field leaves
                // the last estimate on screen.
                if(arg0.length()!=0){
				GhiChiSo_Tamtinh();
                }
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
					
			}
		});
        
        
        // The save button and the layout_ghi area below both call GhiChiSo.
        btnSaveGCS.setOnClickListener(new OnClickListener() {
  
            @Override
            public void onClick(View arg0) {
            	 GhiChiSo();
                      
            }
        });
        layout_ghi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GhiChiSo();
            }
        });


        btnUpdateGCS.setOnClickListener(new OnClickListener() {
            GhiChiSoBigDTO kh;

            @Override
            public void onClick(View arg0) {
                try {
                    // Customer details for the update screen are packed in a bundle under
                    // MyPackage, with Big set to true and vitri always empty.
                    kh = GlobalDao.arrKH_GhiBatch.get(index);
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
                    bundle.putBoolean("Big", true);
                    Intent intent = new Intent(ac, UpdateInfoActivity.class);
                    intent.putExtra("MyPackage", bundle);
                    // The customer id and key are saved to Session before the update screen
                    // starts, so that screen can identify the record.
                    Session.makhSession = kh.getIDKH();
                    Session.makeySession = kh.getMakey();
                    Session.saveSesion(ac);
                    startActivity(intent);
                } catch (Exception ex) {

                }
            }
        });

        btncamera.setOnClickListener(new OnClickListener() {
	        @Override
	        public void onClick(View arg0) {
	            try {
                    // Without camera permission the request is made and the handler returns; the
                    // user must tap again after granting.
                    if (ContextCompat.checkSelfPermission(ac, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(ac, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                        return;
                    }
                    Intent cInt = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    final Calendar c = Calendar.getInstance();
                    int year = c.get(Calendar.YEAR);
                    int mon = c.get(Calendar.MONTH) + 1;
                    int day = c.get(Calendar.DAY_OF_MONTH);
                    int hr = c.get(Calendar.HOUR_OF_DAY);
                    int mi = c.get(Calendar.MINUTE);
                    int s = c.get(Calendar.SECOND);

                    // The name joins the Session customer id, month, year, reading count and dot
                    // with the current time to the second, so two captures a second or more apart
                    // get different files.
                    String filename = Session.getIdkhSession(ac) + "_" + Session.getThang(ac) + "_" + Session.getNam(ac) + "_" + Session.getSolanghi(ac) + "_" + Session.getDot(ac) + "_" + year + "_" + mon + "_" + day + "_" + hr + "_" + mi + "_" + s + ".PNG";
                    //Lưu hình ảnh
                    File myDir;
                    // On Android 10 and later the folder is inside the app's own external pictures
                    // directory; on older versions it is ImagesGCS at the root of external
                    // storage.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        myDir = new File(ac.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ImagesGCS");
                    } else {
                        myDir = new File(Environment.getExternalStorageDirectory() + File.separator + "ImagesGCS");
                    }
                    boolean success = true;
                    if (!myDir.exists()) {
                        success = myDir.mkdirs();
                    }
                    // A failed mkdirs only shows a toast; the capture is still launched with the
                    // same target file.
                    if (!success) {
                        CustomToast.makeText(ac, "tạo thư mục không thành công", CustomToast.LONG, CustomToast.ERROR, true).show();
                    }
                    File file = new File(myDir, filename);
                    // The target path is recorded before launch because the camera app writes
                    // directly to it and onActivityResult reads it back from ImageFile.
                    pathfile = file.getAbsolutePath();
                    ImageFilename = filename;
                    ImageFile = file.getAbsolutePath();
                    Uri filepath = Uri.fromFile(file);

                    // From Android 7 a file URI cannot be handed to another app, so the path is
                    // wrapped as a content URI through the app's FileProvider authority.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        filepath = FileProvider.getUriForFile(ac, "com.elnoro.admin.Quawaco.provider", file);
                    }
                    cInt.putExtra(MediaStore.EXTRA_OUTPUT, filepath);
                    cInt.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivityForResult(cInt, CAMERA_PIC_REQUEST);
                } catch (Exception ex) {

                }
	        }
	    });
        btnviewimage.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {

                try {
                    // Saves the current customer to Session before opening the viewer, which
                    // receives FilePath and idkh in the MyPackage bundle.
                    GhiChiSoBigDTO	kh = GlobalDao.arrKH_GhiBatch.get(index);
                    Session.makhSession=kh.getIDKH();
                    Session.makeySession=kh.getMakey();
                    Session.saveSesion(ac);
                    // An empty path means no photo was taken; a null path throws here and is
                    // swallowed by the catch below.
                    if(kh.getFilePath().equals("")){
                        CustomToast.makeText(ac, "Khách hàng này chưa chụp ảnh đồng hồ", CustomToast.LONG, CustomToast.ERROR, true).show();
                    }
                    else if(!ConvertUtil.isConnected(ac)){
                        CustomToast.makeText(ac, "Chưa kết nối internet", CustomToast.LONG, CustomToast.ERROR, true).show();
                        return;
                    }
                    else{
                        Bundle bundle = new Bundle();
                        bundle.putString("FilePath", kh.getFilePath());
                        bundle.putString("idkh", kh.getIDKH());
                        Intent viewimage=new Intent(ac, ViewImageBigActivity.class);
                        viewimage.putExtra("MyPackage", bundle);
                        startActivity(viewimage); }
                }
                catch(Exception ex){

                }


            }
        });

		btnCall.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try{
                    AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(ac);
                    alertDialog2.setTitle("Thông báo");
                    alertDialog2.setMessage("Bạn có muốn gọi cho khách hàng?");

                    alertDialog2.setPositiveButton("Có", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The number is read from the list at the moment Yes is pressed, using
                            // the cursor as it is then.
                            String phoneNumber = GlobalDao.arrKH_GhiBatch.get(index).getSDT();
                            if (phoneNumber != null && !phoneNumber.equals("")) {
                                Intent callIntent = new Intent(Intent.ACTION_CALL);
                                // Dots and spaces are removed so numbers stored with separators
                                // still form a valid tel URI.
                                callIntent.setData(Uri.parse("tel:" + phoneNumber.replace(".", "").replace(" ", "")));
                                // Without call permission the request is made and no call is
                                // placed; onRequestPermissionsResult only reacts to the location
                                // permission, so the user must confirm again.
                                if (ActivityCompat.checkSelfPermission(ac, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(ac, new String[]{Manifest.permission.CALL_PHONE}, 123);
                                } else {
                                    startActivity(callIntent);
                                }
                            } else {
                                new Showdialogue(ac, "Thông báo", "Số điện thoại khách hàng không đúng", Parameters.WARNING);
                            }

                            dialog.cancel();
                        }
                    });
                    alertDialog2.setNegativeButton("Không", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    alertDialog2.show();

                } catch (Exception ex) {
                    new Showdialogue(ac, "Thông báo", "Số điện thoại khách hàng không đúng", Parameters.WARNING);
                }
            }



        });

		btnpre.setOnClickListener(new OnClickListener() {

		    public void onClick(View arg0) {
		    	try{
                    // Moves the cursor back one record and saves the new position; at the first
                    // record only a warning is shown.
                    if (index > 0) {
                        index = index - 1;
                        Bindataindex(index);
                        Session.positionSession = index;
                        Session.saveSesion(ac);
                    } else {
                        new Showdialogue(ac, "Thông báo", "Khách hàng là khách hàng đầu danh sách.", Parameters.WARNING);
                    }
                } catch (Exception ex) {

                }
		    }
		});

        // Same step back as btnpre, for the larger touch area.
        layout_lui.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (index > 0) {
                        index = index - 1;
                        Bindataindex(index);
                        Session.positionSession = index;
                        Session.saveSesion(ac);
                    } else {
                        new Showdialogue(ac, "Thông báo", "Khách hàng là khách hàng đầu danh sách.", Parameters.WARNING);
                    }
                } catch (Exception ex) {

                }
            }
        });

		btnnext.setOnClickListener(new OnClickListener() {
		    public void onClick(View arg0) {
		    	try{
                    // Moves forward one record and saves the new position; at the last record only
                    // a warning is shown.
                    if (index < GlobalDao.arrKH_GhiBatch.size() - 1) {
                        index = index + 1;
                        Bindataindex(index);
                        Session.positionSession = index;
                        Session.saveSesion(ac);
                    } else {
                        new Showdialogue(ac, "Thông báo", "Khách hàng là khách hàng cuối danh sách.", Parameters.WARNING);
                    }
                } catch (Exception ex) {

                }
		    }
		});
        // Same step forward as btnnext, for the larger touch area.
        layout_toi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (index < GlobalDao.arrKH_GhiBatch.size() - 1) {
                        index = index + 1;
                        Bindataindex(index);
                        Session.positionSession = index;
                        Session.saveSesion(ac);
                    } else {
                        new Showdialogue(ac, "Thông báo", "Khách hàng là khách hàng cuối danh sách.", Parameters.WARNING);
                    }
                } catch (Exception ex) {

                }
            }
        });
        tbrm3.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                try {
                    GhiChiSoBigDTO	temp = GlobalDao.arrKH_GhiBatch.get(index);
                    
                    // Walks back three months from the Session month with a year wrap at January;
                    // for month 2 of year nam the months are 1 of nam, 12 of nam-1 and 11 of
                    // nam-1.
                    int thangcurrent=Session.getThang(ac);
                    int namcurrent=Session.getNam(ac);
                    int thangT1,thangT2,thangT3,namT1,namT2,namT3;
                    if(thangcurrent==1){ 
                    	thangT1=12;
                    	namT1=namcurrent-1;
                    }
                    
                    else{
                    	thangT1=thangcurrent-1;
                    	namT1=namcurrent;
                    }
                    
                    if(thangT1==1) {
                    	thangT2=12;
                    	namT2=namT1-1;
                    }
                    else{
                    	thangT2=thangT1-1;
                    	namT2=namT1;
                    }
                    if(thangT2==1){
                    thangT3=12;
                    namT3=namT2-1;
                    } else{
                    	thangT3=thangT2-1;
                    	namT3=namT2;
                    }
                    
                    
                    String lbtieuthuT0 = "",lbtieuthuT1 = "",lbtieuthuT2 = "",lbtieuthuT3 = "";
                    // Labels are zero-padded month then year, so month 2 becomes 02/ followed by
                    // the year.
                    lbtieuthuT0 = (thangcurrent < 10 ? "0" + thangcurrent : String.valueOf(thangcurrent) )+ "/" + namcurrent;
                    lbtieuthuT1 =(thangT1 < 10 ? "0" + thangT1 : String.valueOf(thangT1) )+ "/" + namT1;
                    lbtieuthuT2 =(thangT2 < 10 ? "0" + thangT2 : String.valueOf(thangT2) )+ "/" + namT2;
                    lbtieuthuT3 =(thangT3 < 10 ? "0" + thangT3 : String.valueOf(thangT3) )+ "/" + namT3;
                    
                    displayAlertDialog(lbtieuthuT0,lbtieuthuT1,lbtieuthuT2,lbtieuthuT3, temp.getKLTIEUTHU(),temp.getKLTIEUTHU_T1(),temp.getKLTIEUTHU_T2(),temp.getKLTIEUTHU_T3(),temp.getCHISOCUOI(),temp.getCHISOCUOI_T1(),temp.getCHISOCUOI_T2(),temp.getCHISOCUOI_T3());
                } catch (Exception ex) {
                    System.out.print(ex);
                }
            }
        });
		
		btnsaveCall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Both numbers are queued for sending with the customer id, then mirrored into the
            	// in-memory record.
            	String dienthoai = txtsdt.getText().toString().trim();
        		String dienthoai2 = txtsdt2.getText().toString().trim();
                       
        		SendTelephoneAsyncTask async = new SendTelephoneAsyncTask();
				async.setContext(ac);
				async.execute(new String[]{GlobalDao.arrKH_GhiBatch.get(index).getIDKH(), dienthoai, dienthoai2});
				GlobalDao.arrKH_GhiBatch.get(index).setSDT(dienthoai);
				GlobalDao.arrKH_GhiBatch.get(index).setSDT2(dienthoai2);
            }
        });

        btnsaveghichu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The note is queued for sending and mirrored into the in-memory record, in the
                // same way as the phone numbers.
                String ghichu = txtghichu.getText().toString().trim();

                SendGhichuAsyncTask async = new SendGhichuAsyncTask();
				async.setContext(ac);
				async.execute(new String[]{GlobalDao.arrKH_GhiBatch.get(index).getIDKH(), ghichu});
				GlobalDao.arrKH_GhiBatch.get(index).setGHICHU(ghichu);
            }
        });
		
	}

	private void BindataListView() {
        // Replaces the shared list with the customers for the Session month and year, filtered by
        // the Session customer id.
        GhiChiSoBigDao dao = new GhiChiSoBigDao(ac);
        GlobalDao.arrKH_GhiBatch = dao.getListCustomer(ac,Session.getThang(ac),Session.getNam(ac),Session.getIdkhSession(ac));
    }

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	    super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture returns a code other than RESULT_OK, so nothing is stored and
        // ISIMAGE keeps its earlier value.
        if (requestCode == CAMERA_PIC_REQUEST && resultCode == Activity.RESULT_OK) {
            GhiChiSoBigDTO kh = GlobalDao.arrKH_GhiBatch.get(index);

            Bitmap bitmap=null;
            // The image is decoded downsampled to fit 1280 by 768 and then rotated by the
            // configured angle before stamping.
            bitmap = ConvertUtil.decodeSampledBitmapFromFile(ImageFile,1280,768);
            int rotate=Session_Config.getRotate(ac);
            bitmap=ConvertUtil.rotateImage(bitmap,rotate);
            String landmark="";
            DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy - HH:mm:ss");
            File file = new File(ImageFile);
            // The capture time comes from the file's last-modified time, which the camera app set
            // when it wrote the image.
            String dateText = "Thời gian chụp: " + sdf.format(file.lastModified());

            // Two lines of text are drawn onto the bitmap, at y 20 for the capture time and at y
            // 45 for the staff name.
            bitmap=ConvertUtil.drawText(ac,bitmap,dateText,25,false,2,20);
            landmark +="Nhân viên chụp: "+LoginModel.getHoten(ac);
            bitmap=ConvertUtil.drawText(ac,bitmap,landmark,25,false,2,45);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The stamped bitmap is compressed as JPEG at quality 90 only for the base64 payload;
            // the file on disk is not rewritten.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
            byte[] imagebyte = baos.toByteArray();
            ImageData = Base64.encodeToString(imagebyte,Base64.DEFAULT);

            // The photo record carries the period keys of the current customer, the file path, the
            // base64 data, the capture time, the current coordinates and issend 0.
            ImageWaterBigDTO img = new ImageWaterBigDTO();
            img.setThang(kh.getTHANG());
            img.setNam(kh.getNAM());
            img.setDot(kh.getDOT());
            img.setSolanghi(kh.getSOLANGHI());
            img.setIdkh(kh.getIDKH());
            img.setFilepath(ImageFile);
            img.setImageData(ImageData);
            img.setFilename(ImageFilename);
            img.setNgaychup(sdf.format(file.lastModified()));
            img.setIssend(0);
            img.setLongtitude(String.valueOf(longtitude));
            img.setLatitude(String.valueOf(latitude));

            ImageWaterBigDao d = new ImageWaterBigDao(ac);
            // The customer record is updated only if the photo row was inserted, and the in-memory
            // copy only if that update also succeeded; GhiChiSo needs ISIMAGE 1 before it accepts
            // a numeric reading.
            if (d.addImageWater(img) > 0) {
                kh.setLongtitude(String.valueOf(longtitude));
                kh.setLatitude(String.valueOf(latitude));
                kh.setFilePath(ImageFile);
                kh.setISIMAGE(1);
                GhiChiSoBigDao dgcs = new GhiChiSoBigDao(ac);
                if(dgcs.UpdateTakePicture(kh)>0)
                {
                    CustomToast.makeText(ac, "Chụp hình ảnh", CustomToast.LONG, CustomToast.SUCCESS, true).show();
                    GlobalDao.arrKH_GhiBatch.get(index).setISIMAGE(1);
                    GlobalDao.arrKH_GhiBatch.get(index).setFilePath(ImageFile);
                    GlobalDao.arrKH_GhiBatch.get(index).setLongtitude(String.valueOf(longtitude));
                    GlobalDao.arrKH_GhiBatch.get(index).setLatitude(String.valueOf(latitude));

                }
            }
        }
    }
    /********************************** ham autoGPS ********************** */
    private synchronized void setUpGClient() {
        // enableAutoManage ties the client to this activity's lifecycle with client id 0 and
        // routes unresolved connection failures to onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, 0, this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();
    }
	/*------------------------------TÍnh Toán Chỉ Số Tạm ---------------------------------*/
	public void GhiChiSo_Tamtinh() {
		try{
            // Computes a preview of consumption from the typed reading for display only; nothing
            // is saved, and any parse error, such as a value too large for an int, is caught and
            // leaves the previous estimate shown.
            kl=0;
            cscuoi=0;
            if (!txtcscuoi.getText().toString().matches("")){

                // Old reading, old-meter final reading and new-meter start reading come from the
                // record under the cursor.
                GhiChiSoBigDTO temp = GlobalDao.arrKH_GhiBatch.get(index);
                cstdh = temp.getCSTDH();
                csldh = temp.getCSLDH();
                csd = temp.getCHISODAU();
                int max;
                String strcsm = txtcscuoi.getText().toString();
                if (strcsm.trim()=="") {
                    strcsm ="0";
                }
                cscuoi = Integer.parseInt(strcsm);

                if (selectcode.equals("GDH_BT")) {
                    // For a normal reading kl is new minus old, clamped at 0 for the preview: old
                    // 1200 and new 1350 give 150.
                    kl = cscuoi - csd;
                    if (kl < 0) {
                        kl = 0;
                    }
                } else if (selectcode.equals("GDH_VG")) {
                    // smallest meter capacity (up to 4 widenings) that still holds the old reading
                    max = 1000;
                    int loop = 1;
                    while (max - csd < 0 && loop < 4) {
                        max = max * 10;
                        loop = loop + 1;
                    }
                    // For a rollover the old reading is subtracted from the next power of ten at
                    // or above it, starting at 1000 and capped at 1000000; old 4500 and new 120
                    // give 10000 - 4500 + 120 = 5620.
                    kl = max - csd + cscuoi;
                } else if (selectcode.equals("GDH_TDH")) {
                    if(!temp.getCODE().equals("GDH_TDH")){
                        kl=0;
                    }
                    if (cstdh < 0)
                        cstdh = 0;
                    if (csldh < 0)
                        csldh = 0;
                    // For a meter change consumption is what the old meter ran plus what the new
                    // one has run: old 500, old-meter final 620, new-meter start 0 and new 40 give
                    // 120 + 40 = 160.
                    kl = (cstdh - csd) + (cscuoi - csldh);
                    if (kl < 0)
                        kl = 0;
                }
                else {
                    kl=0;
                }
                // The result is scaled by the record's meter coefficient, so 160 with coefficient
                // 10 shows 1600.
                kl = kl * temp.getHESODH();
                txtKltieuthu.setText(String.valueOf(kl));
            }
		}
		catch(Exception e)
		{
			System.out.print(e);
		}
	}
	/**
	 * Saves the reading for the record under the cursor. It first requires internet, GPS and
	 * automatic date, time and time zone, then takes one of two branches: an empty reading field
	 * is allowed only for non-numeric status codes, while a typed reading needs a photo, passes a
	 * per-code consumption rule and a comparison with last month, and counts toward the limit of
	 * 15 entries.
	 */
	public void GhiChiSo() {
 
		try{
            if(!ConvertUtil.isConnected(ac)){
                new Showdialogue(ac, "Thông báo", "Chưa có kết nối internet", Parameters.ERROR);
                return;
            }
            // With GPS off, an error is shown and a GPS_ENABLED_CHANGE broadcast is sent, then the
            // method returns without saving.
            if(!ConvertUtil.isGPSEnabled(ac)){
                new Showdialogue(ac, "Thông báo", "Thi\u00ea\u0301t bi\u0323 ch\u01b0a \u0111\u01b0\u01a1\u0323c b\u00e2\u0323t \u0111i\u0323nh vi\u0323 ", Parameters.ERROR);
                Intent mGPSIntent = new Intent("android.location.GPS_ENABLED_CHANGE");
                mGPSIntent.putExtra("enabled", true);
                sendBroadcast(mGPSIntent);
                return;
            }
            // Automatic time zone and then automatic time must both be on, so the stored entry
            // time comes from network time; a missing setting throws and is caught by the outer
            // handler.
            int iZone= Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME_ZONE);
            if(iZone!=1){
                new Showdialogue(ac, "Thông báo", "Ngày và giờ bạn phải chọn múi giờ tự động ", Parameters.WARNING);
                return;
            }
            int iTime= Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME);
            if(iTime!=1){
                new Showdialogue(ac, "Thông báo", "Ngày và giờ bạn phải chọn hiện tại", Parameters.WARNING);

                return;
            }

            // Cleared so the empty branch saves a reading of 0 rather than a value left from an
            // earlier estimate.
            kl=0;
            cscuoi=0;

            if (txtcscuoi.getText().toString().matches("") ){
                    GhiChiSoBigDTO temp = GlobalDao.arrKH_GhiBatch.get(index);
                    final GhiChiSoBigDTO run_write = GlobalDao.arrKH_GhiBatch.get(index);
                    // A locked record cannot be changed in either branch.
                    if (temp.getLockGCS() == 1) {
                        new Showdialogue(ac, "Thông báo", "Khách hàng đã khóa ghi chỉ số. liên hệ quản lý để điều chỉnh", Parameters.ERROR);
                        return;
                    }

                    // Normal, rollover and meter-change codes need a numeric reading, so an empty
                    // field is rejected for them.
                    if (selectcode.equals("GDH_BT") || selectcode.equals("GDH_VG") || selectcode.equals("GDH_TDH") ) {
                        new Showdialogue(ac, "Thông báo", "Chỉ số không hợp lệ", Parameters.ERROR);
                        return;
                    } else {
                        kl = 0;
                    }
                    // The earlier code, reading and consumption are kept so undoEntry can restore
                    // them if the database update fails.
                    final String oldCode = temp.getCODE();
                    final int oldCsc = temp.getCHISOCUOI();
                    final int oldKl = temp.getKLTIEUTHU();
                    run_write.setCODE(selectcode);
                    // The comparison flag is computed with consumption 0; with 100 last month this
                    // gives TNNH0.7LTT because 0 is below 70.
                    String Code_ttbt = GetCodeTHBT(0, temp.getKLTIEUTHU_T1());
                    run_write.setCHISOCUOI(cscuoi);
                    run_write.setMALDH(selectLDH);
                    run_write.setKICHCODH(selectkc);
                    run_write.setStatuswrite(1);
                    // The count before this entry is read once: run_write and temp are the same list element.
                    final int solannhap = temp.getSolannhap() + 1;
                    run_write.setSolannhap(solannhap);
                    run_write.setTHBT(Code_ttbt);
                    final Calendar c = Calendar.getInstance();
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
                    GhiChiSoBigDao kh = new GhiChiSoBigDao(ac);
                    // The in-memory list is updated only after the database row is updated.
                    if (kh.UpdateSavewrite(run_write) > 0) {
                        CustomToast.makeText(ac, "Ghi chỉ số thành công", CustomToast.LONG, CustomToast.SUCCESS, true).show();
                        GlobalDao.arrKH_GhiBatch.get(index).setSolannhap(solannhap);
                        GlobalDao.arrKH_GhiBatch.get(index).setKLTIEUTHU(0);
                        GlobalDao.arrKH_GhiBatch.get(index).setSolannhap(solannhap);
                        GlobalDao.arrKH_GhiBatch.get(index).setCODE(selectcode);
                        GlobalDao.arrKH_GhiBatch.get(index).setMALDH(selectLDH);
                        GlobalDao.arrKH_GhiBatch.get(index).setKICHCODH(selectkc);
                        GlobalDao.arrKH_GhiBatch.get(index).setTHBT(Code_ttbt);
                        GlobalDao.arrKH_GhiBatch.get(index).setGHICHU(txtghichu.getText().toString().trim());
                        txtKltieuthu.setText(String.valueOf(kl));
                        if(ConvertUtil.isConnected(ac)){
                            // When online, the saved record is sent in the background using its
                            // customer id and list position.
                            new SendAutoOnceBatchAsyncTask(ac).execute(new  String[] { temp.getIDKH(), String.valueOf(index)});
                        }
                        // Moves to the next record only when auto-advance is on.
                        On_pre_next_Cus();
                    } else {
                        CustomToast.makeText(ac, "Ghi chỉ số không thành công", CustomToast.LONG, CustomToast.ERROR, true).show();
                        undoEntry(run_write, oldCode, oldCsc, oldKl, solannhap - 1);
                    }
            }
            else {
                // A typed reading is accepted only after a photo has been stored for this record
                // by onActivityResult.
                GhiChiSoBigDTO temp = GlobalDao.arrKH_GhiBatch.get(index);
                if(temp.getISIMAGE()!=1)
                {
                    new Showdialogue(ac, "Thông báo", "Bạn phải chụp ảnh đồng hồ rồi mới nhập được chỉ số", Parameters.WARNING);
                    return;
                }

                // The entry time is taken before validation and written into the static time
                // fields.
                final Calendar c = Calendar.getInstance();
                year = c.get(Calendar.YEAR);
                mon = c.get(Calendar.MONTH) + 1;
                day = c.get(Calendar.DAY_OF_MONTH);
                hr = c.get(Calendar.HOUR_OF_DAY);
                mi = c.get(Calendar.MINUTE);
                final GhiChiSoBigDTO run_write = GlobalDao.arrKH_GhiBatch.get(index);
                if (temp.getLockGCS() == 1) {
                    new Showdialogue(ac, "Thông báo", "Khách hàng đã khóa ghi chỉ số. liên hệ quản lý để điều chỉnh", Parameters.WARNING);
                    return;
                }
                cstdh = temp.getCSTDH();
                csldh = temp.getCSLDH();
                csd = temp.getCHISODAU();
                int max;
                String strcsm = txtcscuoi.getText().toString();
                if (strcsm.trim()=="") {
                    strcsm ="0";
                }
                cscuoi = Integer.parseInt(strcsm);
                // A normal reading below the old one is rejected; ShowDialogueVong first warns
                // when the old reading is close to its rollover, so both dialogs can appear.
                if (selectcode.equals("GDH_BT")) {
                    kl = cscuoi - csd;
                    if (kl < 0) {
                        ShowDialogueVong(csd);
                        new Showdialogue(ac, "Thông báo", "Chỉ số nhập không hợp lệ", Parameters.WARNING);
                        return;
                    }
                } else if (selectcode.equals("GDH_VG")) {
                    max = 1000;
                    int loop = 1;
                    while (max - csd < 0 && loop < 4) {
                        max = max * 10;
                        loop = loop + 1;
                    }
                    // Same rollover formula as the preview: old 4500 and new 120 give 5620.
                    kl = max - csd + cscuoi;
                } else if (selectcode.equals("GDH_TDH")) {
                    // A meter-change reading is accepted only if the stored record is already in
                    // meter-change state, and a negative result is rejected rather than clamped.
                    if(!temp.getCODE().equals("GDH_TDH")){
                        new Showdialogue(ac, "Thông báo", "Trạng thái không hợp lệ", Parameters.WARNING);
                        return;
                    }
                    if (cstdh < 0)
                        cstdh = 0;
                    if (csldh < 0)
                        csldh = 0;
                    kl = (cstdh - csd) + (cscuoi - csldh);

                    if (kl < 0) {
                        new Showdialogue(ac, "Thông báo", "Chỉ số nhập không hợp lệ chỉ số mới nhỏ hơn chỉ số cũ", Parameters.WARNING);
                        return;
                    }
                } else {
                    kl = 0;
                }
                // Coefficient scaling happens after validation, so the negative-value checks see
                // unscaled consumption.
                kl = kl * temp.getHESODH();

                // Undo snapshot; the new values below are written straight onto the list element
                // before any dialog, so every decline or failure path must call undoEntry.
                final String oldCode = temp.getCODE();
                final int oldCsc = temp.getCHISOCUOI();
                final int oldKl = temp.getKLTIEUTHU();
                run_write.setCODE(selectcode);
                run_write.setCHISOCUOI(cscuoi);
                run_write.setMALDH(selectLDH);
                run_write.setKICHCODH(selectkc);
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
                // the 15th entry locks the reading against further edits
                if (solannhap == 15) {
                    // Final copies of the reading and consumption, because the dialog handlers run
                    // later and the fields cscuoi and kl are set back to 0 when GhiChiSo returns.
                    final int csc_dialogue=cscuoi;
                    final int kltt_dialogue=kl;

                    // On the 15th entry the user must confirm, because saving sets the lock that
                    // blocks further edits.
                    AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(this);

                    alertDialog2.setTitle("Thông báo...");
                    alertDialog2.setMessage("Bạn đã nhập chỉ số 15 lần nếu nhập lần này thì sẽ không được chỉnh sửa chỉ số nữa. Bạn có muốn nhập không? ");

                    alertDialog2.setPositiveButton("Có", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Re-reads the record with the cursor as it is when Yes is pressed,
                            // and takes last month's consumption from it.
                            GhiChiSoBigDTO temp = GlobalDao.arrKH_GhiBatch.get(index);
                            run_write.setLockGCS(1);
                            String ttbt = GetTHBT(kltt_dialogue, temp.getKLTIEUTHU_T1());
                            final String Code_ttbt = GetCodeTHBT(kltt_dialogue, temp.getKLTIEUTHU_T1());
                            // Within the normal band, or for a status code in arralram, the entry
                            // is saved at once; otherwise a second confirmation is needed.
                            if (ttbt.equals("BT") || Arrays.asList(arralram).contains(selectcode)) {
                                run_write.setTHBT(Code_ttbt);
                                GhiChiSoBigDao kh = new GhiChiSoBigDao(ac);
                                if (kh.UpdateSavewrite(run_write) > 0) {
                                    CustomToast.makeText(ac, "Ghi chỉ số thành công", CustomToast.LONG, CustomToast.SUCCESS, true).show();
                                    GlobalDao.arrKH_GhiBatch.get(index).setCHISOCUOI(csc_dialogue);
                                    GlobalDao.arrKH_GhiBatch.get(index).setKLTIEUTHU(kltt_dialogue);
                                    GlobalDao.arrKH_GhiBatch.get(index).setSolannhap(solannhap);
                                    GlobalDao.arrKH_GhiBatch.get(index).setLockGCS(1);
                                    GlobalDao.arrKH_GhiBatch.get(index).setCODE(selectcode);
                                    GlobalDao.arrKH_GhiBatch.get(index).setTHBT(Code_ttbt);
                                    GlobalDao.arrKH_GhiBatch.get(index).setMALDH(selectLDH);
                                    GlobalDao.arrKH_GhiBatch.get(index).setKICHCODH(selectkc);
                                    GlobalDao.arrKH_GhiBatch.get(index).setGHICHU(txtghichu.getText().toString().trim());
                                    txtKltieuthu.setText(String.valueOf(kltt_dialogue));
                                    if(ConvertUtil.isConnected(ac)){
                                        new SendAutoOnceBatchAsyncTask(ac).execute(new  String[] { temp.getIDKH(), String.valueOf(index)});
                                    }
                                    On_pre_next_Cus();
                                } else {
                                    CustomToast.makeText(ac, "Ghi chỉ số không thành công", CustomToast.LONG, CustomToast.ERROR, true).show();
                                    undoEntry(run_write, oldCode, oldCsc, oldKl, solannhap - 1);
                                }
                            } else {
                                try {

                                    // The default notification sound plays to draw attention to
                                    // the out-of-range consumption.
                                    Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                                    Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
                                    r.play();

                                    AlertDialog.Builder alertDialog3 = new AlertDialog.Builder(ac);
                                    alertDialog3.setTitle("Thông báo...");
                                    // The message is the text from GetTHBT, so it names the ratio
                                    // band that was exceeded.
                                    alertDialog3.setMessage(ttbt + ". " + "Bạn có muốn nhập không? ");

                                    alertDialog3.setPositiveButton("Có", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                                run_write.setTHBT(Code_ttbt);
                                                GhiChiSoBigDao kh = new GhiChiSoBigDao(ac);
                                                if (kh.UpdateSavewrite(run_write) > 0) {
                                                    CustomToast.makeText(ac, "Ghi chỉ số thành công", CustomToast.LONG, CustomToast.SUCCESS, true).show();
                                                    GlobalDao.arrKH_GhiBatch.get(index).setCHISOCUOI(csc_dialogue);
                                                    GlobalDao.arrKH_GhiBatch.get(index).setKLTIEUTHU(kltt_dialogue);
                                                    GlobalDao.arrKH_GhiBatch.get(index).setSolannhap(solannhap);
                                                    GlobalDao.arrKH_GhiBatch.get(index).setLockGCS(1);
                                                    GlobalDao.arrKH_GhiBatch.get(index).setCODE(selectcode);
                                                    GlobalDao.arrKH_GhiBatch.get(index).setMALDH(selectLDH);
                                                    GlobalDao.arrKH_GhiBatch.get(index).setKICHCODH(selectkc);
                                                    GlobalDao.arrKH_GhiBatch.get(index).setTHBT(Code_ttbt);
                                                    GlobalDao.arrKH_GhiBatch.get(index).setGHICHU(txtghichu.getText().toString().trim());
                                                    txtKltieuthu.setText(String.valueOf(kltt_dialogue));
                                                    if(ConvertUtil.isConnected(ac)){
                                                        new SendAutoOnceBatchAsyncTask(ac).execute(new  String[] { temp.getIDKH(), String.valueOf(index)});
                                                    }
                                                    On_pre_next_Cus();
                                                } else {
                                                    CustomToast.makeText(ac, "Ghi chỉ số không thành công", CustomToast.LONG, CustomToast.ERROR, true).show();
                                                    undoEntry(run_write, oldCode, oldCsc, oldKl, solannhap - 1);
                                                }
                                        }
                                    });

                                    alertDialog3.setNegativeButton("Không", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Declining the out-of-range entry restores the
                                            // previous values and clears the lock set above.
                                            undoEntry(run_write, oldCode, oldCsc, oldKl, solannhap - 1);
                                            dialog.cancel();
                                        }
                                    });
                                    alertDialog3.show();
                                } catch (Exception ex) {
                                    // If the sound or dialog fails, the entry is rolled back
                                    // rather than left half-applied on the list element.
                                    undoEntry(run_write, oldCode, oldCsc, oldKl, solannhap - 1);
                                }
                                return;
                            }
                        }
                    });
                    alertDialog2.setNegativeButton("Không", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining the 15th entry also rolls back the count, so the next
                            // attempt is again the 15th.
                            undoEntry(run_write, oldCode, oldCsc, oldKl, solannhap - 1);
                            dialog.cancel();
                        }
                    });
                    alertDialog2.show();
                } else if (solannhap < 15) {

                    final int csc_dialogue2=cscuoi;
                    final int kltt_dialogue2=kl;

                    // Last month's consumption is the baseline for both the message and the stored
                    // flag code.
                    String ttbt = GetTHBT(kl, temp.getKLTIEUTHU_T1());
                    final String Code_ttbt = GetCodeTHBT(kl, temp.getKLTIEUTHU_T1());
                    if (ttbt.equals("BT") || Arrays.asList(arralram).contains(selectcode)) {
                        run_write.setTHBT(Code_ttbt);
                        GhiChiSoBigDao kh = new GhiChiSoBigDao(ac);
                        if (kh.UpdateSavewrite(run_write) > 0) {
                            CustomToast.makeText(ac, "Ghi chỉ số thành công", CustomToast.LONG, CustomToast.SUCCESS, true).show();
                            GlobalDao.arrKH_GhiBatch.get(index).setCHISOCUOI(csc_dialogue2);
                            GlobalDao.arrKH_GhiBatch.get(index).setKLTIEUTHU(kltt_dialogue2);
                            GlobalDao.arrKH_GhiBatch.get(index).setSolannhap(solannhap);
                            GlobalDao.arrKH_GhiBatch.get(index).setCODE(selectcode);
                            GlobalDao.arrKH_GhiBatch.get(index).setMALDH(selectLDH);
                            GlobalDao.arrKH_GhiBatch.get(index).setKICHCODH(selectkc);
                            GlobalDao.arrKH_GhiBatch.get(index).setTHBT(Code_ttbt);
                            GlobalDao.arrKH_GhiBatch.get(index).setGHICHU(txtghichu.getText().toString().trim());
                            txtKltieuthu.setText(String.valueOf(kltt_dialogue2));
                            if(ConvertUtil.isConnected(ac)){
                                new SendAutoOnceBatchAsyncTask(ac).execute(new  String[] { temp.getIDKH(), String.valueOf(index)});
                            }
                            On_pre_next_Cus();
                        } else {
                            CustomToast.makeText(ac, "Ghi chỉ số không thành công", CustomToast.LONG, CustomToast.ERROR, true).show();
                            undoEntry(run_write, oldCode, oldCsc, oldKl, solannhap - 1);
                        }
                    } else {
                        try {

                            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
                            r.play();

                            AlertDialog.Builder alertDialog3 = new AlertDialog.Builder(this);
                            alertDialog3.setTitle("Thông báo...");
                            alertDialog3.setMessage(ttbt + ". " + "Bạn có muốn nhập không? ");
                            alertDialog3.setPositiveButton("Có", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    run_write.setTHBT(Code_ttbt);
                                    GhiChiSoBigDao kh = new GhiChiSoBigDao(ac);
                                    if (kh.UpdateSavewrite(run_write) > 0) {
                                        CustomToast.makeText(ac, "Ghi chỉ số thành công", CustomToast.LONG, CustomToast.SUCCESS, true).show();
                                        GlobalDao.arrKH_GhiBatch.get(index).setCHISOCUOI(csc_dialogue2);
                                        GlobalDao.arrKH_GhiBatch.get(index).setKLTIEUTHU(kltt_dialogue2);
                                        GlobalDao.arrKH_GhiBatch.get(index).setSolannhap(solannhap);
                                        GlobalDao.arrKH_GhiBatch.get(index).setCODE(selectcode);
                                        GlobalDao.arrKH_GhiBatch.get(index).setMALDH(selectLDH);
                                        GlobalDao.arrKH_GhiBatch.get(index).setTHBT(Code_ttbt);
                                        GlobalDao.arrKH_GhiBatch.get(index).setKICHCODH(selectkc);
                                        GlobalDao.arrKH_GhiBatch.get(index).setGHICHU(txtghichu.getText().toString().trim());
                                        txtKltieuthu.setText(String.valueOf(kltt_dialogue2));
                                        if(ConvertUtil.isConnected(ac)){
                                            new SendAutoOnceBatchAsyncTask(ac).execute(new  String[] { temp.getIDKH(), String.valueOf(index)});
                                        }
                                        On_pre_next_Cus();
                                    } else {
                                        CustomToast.makeText(ac, "Ghi chỉ số không thành công", CustomToast.LONG, CustomToast.ERROR, true).show();
                                        undoEntry(run_write, oldCode, oldCsc, oldKl, solannhap - 1);
                                    }
                                }
                            });
                            alertDialog3.setNegativeButton("Không", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    undoEntry(run_write, oldCode, oldCsc, oldKl, solannhap - 1);
                                    dialog.cancel();
                                }
                            });
                            alertDialog3.show();
                        } catch (Exception ex) {
                            undoEntry(run_write, oldCode, oldCsc, oldKl, solannhap - 1);
                        }
                    }
                } else if (solannhap > 15) {
                    // Past 15 entries nothing is saved and the count goes back to its earlier
                    // value.
                    undoEntry(run_write, oldCode, oldCsc, oldKl, solannhap - 1);
                    new Showdialogue(ac, "Thông báo", "Bạn đã nhập chỉ số hơn 3 lần , liên hệ quản lý để được điều chỉnh. ", Parameters.ERROR);
                }
            }
            // Hides the keyboard and clears the scratch values; this runs right after any dialog
            // is shown, before the user answers it.
            CommonUtil.KeyBoardHiden(ac);
			cscuoi=0;
			kl=0;
		}
		catch(Exception e){
			// Any exception, including a parse failure of the typed reading, is printed and the
			// save is abandoned.
			System.out.print(e);
		}
	}

    /**
     * After a successful save, moves the cursor when auto-advance is on in Session. Direction 0 or
     * 1 is forward and any other value is backward; GlobalDao.GetIndex_Pre_Next_Batch gives the
     * next position, and a negative result is treated as the route being finished.
     */
    private void On_pre_next_Cus() {
        if (Session.getis_on_off_next_Session(ac)) {
            int direc = Session.get_director_next_back_Session(ac);
            if (direc == 1 || direc == 0) {
                // On a finished route index keeps the current record.
                int next = GlobalDao.GetIndex_Pre_Next_Batch(GlobalDao.arrKH_GhiBatch, direc, index);
                if (next != -1) index = next;
                if (next == -1) {
                    CustomToast.makeText(ac, "Tuyến ghi này đã ghi xong", CustomToast.LONG, CustomToast.WARNING, true).show();
                    // On a finished route the saved position goes back to 0 and the customer list
                    // screen is opened.
                    Session.positionSession = 0;
                    Session.saveSesion(ac);
                    Intent intent = new Intent(ac, DanhSachKhachHangGhiBigActivity.class);
                    startActivity(intent);
                } else
                    Bindataindex(index);
            } else {
                // Backward mode uses the same lookup, with direction passed through unchanged.
                int next = GlobalDao.GetIndex_Pre_Next_Batch(GlobalDao.arrKH_GhiBatch, direc, index);
                if (next >= 0) index = next;
                if (next < 0) {
                    CustomToast.makeText(ac, "Tuyến ghi này đã ghi xong", CustomToast.LONG, CustomToast.WARNING, true).show();
                    Session.positionSession = 0;
                    Session.saveSesion(ac);
                    Intent intent = new Intent(ac, DanhSachKhachHangGhiBigActivity.class);
                    startActivity(intent);
                } else
                    Bindataindex(index);
            }
        }
    }

    /**
     * Restores the code, reading, consumption and entry count on the shared list element and
     * clears the lock. Clearing is the correct restore because GhiChiSo returns early for locked
     * records, so every entry that reaches here started unlocked.
     */
    private void undoEntry(GhiChiSoBigDTO kh, String code, int csc, int kltt, int solan) {
        kh.setCODE(code);
        kh.setCHISOCUOI(csc);
        kh.setKLTIEUTHU(kltt);
        kh.setSolannhap(solan);
        kh.setLockGCS(0);
    }

    /**
     * Returns BT when this month's consumption ttkn is within the band allowed for last month's
     * value tbtt, otherwise a message naming the ratio exceeded. The checks are independent ifs,
     * so where two bands could both match, the last one that matches wins.
     */
    public  String GetTHBT(float ttkn, float tbtt) {


        String ttbt = "BT";

        // Bands by last month: 5000 and up allows 0.9 to 1.2 times, 2001 to 5000 allows 0.9 to
        // 1.3, 201 to 2000 allows 0.8 to 1.5, and 51 to 200 allows 0.7 to 1.5; for example tbtt
        // 100 with ttkn 160 is above 150 and is flagged.
        if (tbtt >= 5000 && ttkn > tbtt * 1.2F) {
            ttbt = "Tháng này lớn hơn 1.2 lần tháng trước";
        }
        if (tbtt >= 5000 && ttkn < tbtt * 0.9F) {
            ttbt = "Tháng này nhỏ hơn 0.9 lần tháng trước";
        }
        if (tbtt >= 2001 && tbtt <= 5000 && ttkn > tbtt * 1.3F) {
            ttbt = "Tháng này lớn hơn 1.3 lần tháng trước";
        }
        if (tbtt >= 2001 && tbtt <= 5000 && ttkn < tbtt * 0.9F) {
            ttbt = "Tháng này nhỏ hơn 0.9 lần tháng trước";
        }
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
        // For 11 to 50 the allowed range is 0.3 to 2 times, so tbtt 20 accepts 6 to 40.
        if (tbtt >= 11 && tbtt <= 50 && ttkn > tbtt * 2) {
            ttbt = "Tháng này lớn hơn 2 lần tháng trước";
        }
        if (tbtt >= 11 && tbtt <= 50 && ttkn < tbtt * 0.3F) {
            ttbt = "Tháng này nhỏ hơn 0.3 lần tháng trước";
        }
        // At 10 or below, including 0 and negative values, only an absolute consumption of 20 or
        // more is flagged, and no lower bound applies.
        if (tbtt <= 10 && ttkn >= 20) {
            ttbt = "Tháng này lớn hơn 2 lần tháng trước";
        }

        return ttbt;

    }

    /**
     * Mirrors the bands of GetTHBT but returns a short code that is stored in the record's THBT
     * field, with BT for the normal case.
     */
    public  String GetCodeTHBT(float ttkn, float tbtt) {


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
   
	/**
	 * Fills the status-code spinner from the fixed list below and the meter-type and size spinners
	 * from the local catalogue tables. Each spinner's listener keeps selectcode, selectLDH or
	 * selectkc in step with its choice, so these must be set up before Bindataindex selects items
	 * by code.
	 */
	public void LoadReferences()
    {
    	//---code----
    	listcode.add(new SpinnerOject("Bình thường","GDH_BT"));
    	listcode.add(new SpinnerOject("Không lưu được","GDH_KHG"));
    	listcode.add(new SpinnerOject("Vòng","GDH_VG"));
    	listcode.add(new SpinnerOject("Kiểm định đồng hồ","GDH_TDH"));
    	listcode.add(new SpinnerOject("Vắng nhà","GDH_VN"));
    	listcode.add(new SpinnerOject("Vướng","GDH_VUONG"));
    	listcode.add(new SpinnerOject("Đất trống","GDH_TRO"));
    	listcode.add(new SpinnerOject("Đứng","GDH_DUNG"));
    	listcode.add(new SpinnerOject("Mờ không đọc được","GDH_MO"));
    	listcode.add(new SpinnerOject("Không ở","GDH_KOO"));
    	listcode.add(new SpinnerOject("Cắt nước","GDH_CUP"));
  

    	spinnercode = (Spinner) findViewById(R.id.spinnercode);
    	adapter = new ArrayAdapter<SpinnerOject>(this, android.R.layout.simple_spinner_item, listcode);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	spinnercode.setAdapter(adapter);
    	spinnercode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
				// The value of the chosen item becomes the status code used by both the preview
				// and the save.
				selectcode = ((SpinnerOject)adapter.getItemAtPosition(position)).getValue();
				// Choosing water cut-off writes 0 into the reading field, which also triggers the
				// preview through the text watcher.
				if(selectcode.equals("GDH_CUP")){
					
					txtcscuoi.setText("0");
				}
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        /*--------------------load ALDH---------------------*/
        LoaiDongHoDao dao_ldh = new LoaiDongHoDao(ac);
        // Meter types are shown by name and stored by their code.
        ArrayList<LoaiDHDTO> list_ldh = dao_ldh.GetListDongHo();
        for (int i = 0; i < list_ldh.size(); i++) {
        	listldh.add(new SpinnerOject(list_ldh.get(i).getTENLDH(), list_ldh.get(i).getMALDH()));
        }
        spnloaiDH = (Spinner)findViewById(R.id.spnLDH);
        ArrayAdapter<SpinnerOject> adapterldh   = new ArrayAdapter<SpinnerOject>(ac, android.R.layout.simple_spinner_item, listldh);
        adapterldh.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnloaiDH.setAdapter(adapterldh);
        spnloaiDH.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        	public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
    			SpinnerOject item = (SpinnerOject) adapter.getItemAtPosition(position);
    			selectLDH=item.getValue();
            }
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    	
    	/*--------------------load KichCO---------------------*/
        KichCoDao dao_kc = new KichCoDao(ac);
        // Meter sizes are shown by name and stored by their size code.
        ArrayList<CoDHDTO> lst_cdh = dao_kc.GetListCoDH();
        for (int i = 0; i < lst_cdh.size(); i++) {
        	listkc.add(new SpinnerOject(lst_cdh.get(i).getTENKICHCO(), lst_cdh.get(i).getKICHCO()));
        }
        spnkichco = (Spinner)findViewById(R.id.spnKichCo);
        ArrayAdapter<SpinnerOject> adapterkc   = new ArrayAdapter<SpinnerOject>(ac, android.R.layout.simple_spinner_item, listkc);
        adapterkc.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnkichco.setAdapter(adapterkc);
        spnkichco.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        	public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
    			SpinnerOject item = (SpinnerOject) adapter.getItemAtPosition(position);
    			selectkc=item.getValue();
    			
            }
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }
	/*------------------------------Select ALERTDIALOG TIÊU THỤ---------------------------------*/
	public void displayAlertDialog(String lbtieuthu0,String lbtieuthu1 ,String lbtieuthu2,String lbtieuthu3, int kl0,int kl1,int kl2,int kl3,int cscuoi0,int cscuoi1,int cscuoi2,int cscuoi3) {

        // Shows the current month and the three before it with each period's consumption and final
        // reading, in a dialog that only its close button dismisses.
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

        lbcs0.setText(String.valueOf(cscuoi0));
        lbcs1.setText(String.valueOf(cscuoi1));
        lbcs2.setText(String.valueOf(cscuoi2));
        lbcs3.setText(String.valueOf(cscuoi3));

        txtKl1.setText(String.valueOf(kl1));
        txtKl2.setText(String.valueOf(kl2));
        txtKl3.setText(String.valueOf(kl3));
        txtKl0.setText(String.valueOf(kl0));

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Thông tin tiêu thụ 3 kỳ ");

        alert.setView(alertLayout);
        alert.setCancelable(false);

        alert.setNegativeButton("Đóng", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog dialog = alert.create();
        dialog.show();
    }
	/**
	 * Binds the record at index2 into every field and selects its codes in the spinners. Saves its
	 * key and dot to Session, and turns off editing of the reading when the record is locked. Any
	 * failure while reading the record or filling the views returns before the spinners are
	 * touched.
	 */
	public void Bindataindex(int index2) {
			GhiChiSoBigDTO temp=null;
			try{
				temp = GlobalDao.arrKH_GhiBatch.get(index2);
                // A null entry leaves the screen showing the previous record.
                if(temp==null){
                    return;
                }
				Session_Makey=temp.getMakey();
				Session.makeySession = temp.getMakey();
                Session.dotSession = temp.getDOT();
                dot = temp.getDOT();
				Session.saveSesion(ac);
                tvdot.setText(String.valueOf(temp.getDOT()));
                // Cleared so a photo path from the previous customer is not carried over.
                pathfile = "";
				txtmakh.setText(temp.getIDKH());
				txtmaltg.setText(temp.getMADP() + "-" + temp.getTENDP());
				txttenkh.setText(temp.getTENKH());
				txtdiachi.setText(temp.getDIACHI());
				txtsdt.setText(temp.getSDT());
				txtsdt2.setText(temp.getSDT2());
				txtmadh.setText(temp.getMADH());
				txtmdsd.setText(String.valueOf(temp.getMAMDSD()));
				txtCSCu.setText(String.valueOf(temp.getCHISODAU()));
				// The meter-change panel is shown only for records whose stored code is meter
				// change.
				if(temp.getCODE().equals("GDH_TDH")){
					ll_tdh.setVisibility(View.VISIBLE);
                }
				else{
                    ll_tdh.setVisibility(View.GONE);
                }
                // Meter-change readings of 0 or below show as blank rather than 0.
                if(temp.getCSTDH()> 0) {
                    txtcstdh.setText(String.valueOf(temp.getCSTDH()));
                }
                else{
                    txtcstdh.setText("");
                }
                if(temp.getCSLDH()> 0) {
                    txtcsldh.setText(String.valueOf(temp.getCSLDH()));
                }
                else{
                    txtcsldh.setText("");
                }

                // A stored reading is shown, and made read-only if locked; a reading of 0 shows an
                // empty field so typing starts fresh.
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

                // A positive TTSD marks the field red with the cut-off hint.
                if(temp.getTTSD()>0){
                	txtcscuoi.setHint("Cắt nước");
                	txtcscuoi.setBackgroundColor(Color.RED);
                }
                else{
                	txtcscuoi.setHint("");
                	txtcscuoi.setBackgroundResource(R.drawable.bovien);
                }
				txtcscuoi.setSelection(txtcscuoi.getText().length());
				// Runs after the reading is set, so the stored consumption replaces the estimate
				// the text watcher has just computed for it.
				txtKltieuthu.setText(String.valueOf(temp.getKLTIEUTHU()));
				txtKltieuthu.setVisibility(View.VISIBLE);
				lbKltieuthu.setVisibility(View.VISIBLE);
				txtKltieuthu.setTextColor(Color.RED);
				txtKltieuthu.setClickable(false);
				txtKltieuthu.setFocusable(false);

				if (temp.getSTT() > 0) {
					txtstt.setText(String.valueOf(temp.getSTT()));
				}
				txtghichu.setText(temp.getGHICHU());
                tvdot.setText(String.valueOf(temp.getDOT()));
		}
        catch(Exception ex){
            return;
        }
		/*-----------------Load Code-----------------------*/
        try {
        	// Each spinner is selected in its own try block, so an unknown code in one does not
        	// stop the others from being selected.
        	ConvertUtil.SetIndexByString(spinnercode,listcode,temp.getCODE());
		}catch(Exception ex){}
		   /*-----------------Load LDH-----------------------*/
		try {
            ConvertUtil.SetIndexByString(spnloaiDH,listldh,temp.getMALDH());
        }catch(Exception ex){}
		   /*-----------------Load Kichco-----------------------*/
		try {
            ConvertUtil.SetIndexByString(spnkichco,listkc,temp.getKICHCODH());
        }catch(Exception ex){}


	}
	/**
	 * Warns that the old reading is close to rolling over when it is above 9000 for four digits,
	 * above 90000 for five, or above 900000 for six; for example 9500 warns and 8500 does not.
	 * Readings under four digits or over six never warn.
	 */
	private void ShowDialogueVong(int csd) {
		String csStr=String.valueOf(csd);
		int len=csStr.length();
		if(len<4){
            return;
        }
        else if(len==4){
			if(csd>9000){
				AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(ac);
				alertDialog2.setTitle("Thông báo lỗi...");
				alertDialog2.setMessage("Chỉ số cũ gần hết vòng");
				alertDialog2.setPositiveButton("Đóng", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                    dialog.cancel();
	                }
            	});
            	alertDialog2.show();
			}
		}
        else if(len==5){
			if(csd>90000){
				AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(ac);
				alertDialog2.setTitle("Thông báo lỗi...");
				alertDialog2.setMessage("Chỉ số cũ gần hết vòng");
				alertDialog2.setPositiveButton("Đóng", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                    dialog.cancel();
	                }
            	});
            	alertDialog2.show();
			}
		}
        else if(len==6){
			if(csd>900000){
				AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(ac);
				alertDialog2.setTitle("Thông báo lỗi...");
				alertDialog2.setMessage("Chỉ số cũ gần hết vòng");
				alertDialog2.setPositiveButton("Đóng", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                    dialog.cancel();
	                }
            	});
            	alertDialog2.show();
			}
		}

	}
	@Override
	protected void onStart() {
        // The client is connected at start only when the device has network.
        if(ConvertUtil.isConnected(ac))
        {
            if(googleApiClient!=null)
                googleApiClient.connect();
        }
		super.onStart();

	}
    @Override
    protected void onResume() {
        // Reconnects on resume if the client dropped, again only when online.
        if(ConvertUtil.isConnected(ac))
        {
            if(googleApiClient!=null){
                if (!googleApiClient.isConnected()) {
                    googleApiClient.connect();
                }
            }
        }
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending capture path across recreation; onCreate reads it back.
        outState.putString("ImageFile", ImageFile);
        outState.putString("ImageFilename", ImageFilename);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Location updates are removed and the client disconnected when leaving the screen;
        // onResume reconnects.
        if (googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            googleApiClient.disconnect();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each fix updates the coordinates that the next save or photo will use.
        mylocation=location;
        longtitude = location.getLongitude();
        latitude= location.getLatitude();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Location setup starts only if the device still has network when the client connects.
        if(ConvertUtil.isConnected(ac))
        {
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
     * Requests fine location if it is missing; otherwise starts location updates. The grant comes
     * back through onRequestPermissionsResult, which then calls getMyLocation.
     */
    private void checkPermissions() {
        int permissionLocation = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissionLocation != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            }
        } else {
            getMyLocation();
        }
    }
    /**
     * Requests high-accuracy updates every 2 seconds and asks Play services to check the device
     * location settings; works only while the client is connected and fine location is granted.
     */
    private void getMyLocation(){
        if(googleApiClient!=null) {
            if (googleApiClient.isConnected()) {
                int permissionLocation = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION);
                if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                    // The last known location fills only mylocation; longtitude and latitude
                    // change only in onLocationChanged.
                    mylocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                    LocationRequest locationRequest = new LocationRequest();
                    locationRequest.setInterval(2000);
                    locationRequest.setFastestInterval(2000);
                    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
                    // setAlwaysShow asks for the settings dialog to be shown whenever location
                    // settings need to change.
                    builder.setAlwaysShow(true);
                    LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
                    PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
                    result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                        @Override
                        public void onResult(LocationSettingsResult result) {
                            final Status status = result.getStatus();
                            switch (status.getStatusCode()) {
                                case LocationSettingsStatusCodes.SUCCESS:
                                    int permissionLocation = ContextCompat.checkSelfPermission(GhiChiSoBigActivity.this,
                                            Manifest.permission.ACCESS_FINE_LOCATION);
                                    if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                                        mylocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                                    }

                                    break;
                                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                    try {
                                        // Opens the system dialog to turn on location, with
                                        // REQUEST_CHECK_SETTINGS_GPS as the request code;
                                        // onActivityResult acts only on the camera code.
                                        status.startResolutionForResult(GhiChiSoBigActivity.this, REQUEST_CHECK_SETTINGS_GPS);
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
     * Asks for fine or coarse location if neither is granted, otherwise requests updates every
     * second with a smallest displacement of 1 metre.
     */
    private void startLocationUpdates() {
        // Permission
        if (ActivityCompat.checkSelfPermission(ac, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(ac, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 10);
            return;
        }

        // Send me Gps update
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setSmallestDisplacement(1); //1 meter
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, mLocationRequest, this);

    }

    @Override
    protected void onStop() {
        // The client is disconnected on stop only when the device is online.
        if(ConvertUtil.isConnected(ac))
        {
            if(googleApiClient!=null)
                googleApiClient.disconnect();
        }
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Whatever request the result belongs to, fine location being granted starts location
        // updates.
        int permissionLocation = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
            getMyLocation();
        }
    }


    @Override
    public void onBackPressed() {
        try {
            // Back opens the customer list screen instead of finishing, so this screen stays below
            // it in the stack.
            Intent i=new Intent(this,DanhSachKhachHangGhiBigActivity.class);
            startActivity(i);
        } catch (Exception ex) {
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_ghi_chi_so_big, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Icons reflect the Session settings: an online dot when auto-advance is on, and
        // fast-forward when direction is 0 or 1.
        if(Session.getis_on_off_next_Session(ac)){
            menu.findItem(R.id.action_on_off_auto_next).setIcon(android.R.drawable.presence_online);
        }else {
            menu.findItem(R.id.action_on_off_auto_next).setIcon(android.R.drawable.presence_invisible);
        }
        int direc=Session.get_director_next_back_Session(ac);
        if(direc==1||direc==0)
        {
            menu.findItem(R.id.action_kieughi).setIcon(android.R.drawable.ic_media_ff);
        }else {
            menu.findItem(R.id.action_kieughi).setIcon(android.R.drawable.ic_media_rew);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        GhiChiSoBigDTO gcs;
        switch (id){
            case R.id.action_refesh_gcs:

                // Reloads the current record using its id, month, year, reading count, dot and
                // list position.
                gcs = GlobalDao.arrKH_GhiBatch.get(index);
                new ReloadDataGCSForBatchAsyncTask(ac).execute(new String[]{gcs.getIDKH(), String.valueOf(gcs.getTHANG()), String.valueOf(gcs.getNAM()), String.valueOf(gcs.getSOLANGHI()), String.valueOf(gcs.getDOT()), String.valueOf(index)});
                return true;
            case R.id.action_on_off_auto_next:

                // Flips auto-advance in Session and swaps the icon to match.
                boolean status=Session.getis_on_off_next_Session(ac);
                if(status){
                    item.setIcon(android.R.drawable.presence_invisible);
                    Session.is_on_off_next_Session=false;
                    Session.saveSesion(ac);
                }else {
                    item.setIcon(android.R.drawable.presence_online);
                    Session.is_on_off_next_Session=true;
                    Session.saveSesion(ac);
                }
                return true;
            case R.id.action_kieughi:

                 // Direction toggles between 1 (forward) and 2 (backward); a stored 0 counts as
                 // forward, so the first press sets 2.
                 int direc=Session.get_director_next_back_Session(ac);
                 if(direc==1||direc==0)
                 {
                     item.setIcon(android.R.drawable.ic_media_rew);
                     Session.director_next_back=2;
                     Session.saveSesion(ac);
                 }
                 else{
                     item.setIcon(android.R.drawable.ic_media_ff);
                     Session.director_next_back=1;
                     Session.saveSesion(ac);
                 }
                return true;
            case R.id.action_senddata:
                if(ConvertUtil.isConnected(ac)) {
                    // Customer-info changes are sent once the readings are.
                    new SendDataBigAsyncTask(ac) {
                        @Override
                        public void onPostExecute(Void aVoid) {
                            super.onPostExecute(aVoid);
                            // Started on the UI thread once the readings upload has run its own
                            // onPostExecute.
                            new WriteSendInforOrtherAsyncTask().execute();
                        }
                    }.execute();

                }
                else
                {
                    new Showdialogue(ac, "Thông báo", "Chưa kết nối internet", Parameters.ERROR);
                }
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                // Unhandled items still report as consumed.
                return true;
        }
    }


    /**
     * Sends every customer-info change flagged for the current month and year, one request per
     * customer, with a horizontal progress dialog. Failures are gathered in the activity's error
     * field and shown together when the task ends.
     */
    public class WriteSendInforOrtherAsyncTask extends AsyncTask<Void, Integer, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Cleared so messages from an earlier run are not shown again.
            error = "";
            progressDialog = new ProgressDialog(ac);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();
            progressDialog.setProgress(0);
            progressDialog.setMessage("ĐANG GỬI THÔNG TIN KHÁCH HÀNG");
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // An empty error string or [] counts as success.
            if (error.trim().equals("") || error.trim().equals("[]")) {
                try {
                    new Showdialogue(ac, "Thông báo", "Gửi dữ liệu thành công", Parameters.SUCCESS);
                } catch (Exception ex) {
                }
            } else {
                try {
                    new Showdialogue(ac, "Thông báo", error, Parameters.ERROR);
                } catch (Exception ex) {
                }
            }
        }

        @Override
        public Void doInBackground(Void... params) {

            // thang and nam in this query are still the activity's int fields, because the String
            // locals with the same names are declared below this line; only rows with Statusinfor
            // 1 are sent.
            ArrayList<GhiChiSoBigDTO> list_kh_infor = new GhiChiSoBigDao(ac).getKhachHang("SELECT * FROM GHICHISOBIG WHERE  Thang = " + thang + " AND Nam=" + nam + " AND Statusinfor = 1");
            progressDialog.setMax(list_kh_infor.size());
            GhiChiSoBigDTO temp;
            String id;
            String thang;
            String nam;
            String ghichu;
            String madh;
            String stt;
            String sdt;
            String maquan;
            String maphuong;
            String mathon;
            String makp;
            String madpld;
            String sonha;
            String mango;
            String lon;
            String lat;
            JSONObject json;
            int step = 1;
            for (int i = 0; i < list_kh_infor.size(); i++) {

                temp = list_kh_infor.get(i);
                id = temp.getIDKH();
                thang = String.valueOf(temp.getTHANG());
                nam = String.valueOf(temp.getNAM());
                madh = temp.getMADH();
                sdt = temp.getSDT();
                stt = String.valueOf(temp.getSTT());
                ghichu = temp.getGHICHU();

                maquan = temp.getMAQUAN();
                maphuong = temp.getMAPHUONG();
                mathon = temp.getMATHON();
                makp = temp.getMAKP();
                madpld = temp.getMADPLD();
                sonha = temp.getSONHA();
                mango = temp.getMANGO();
                lon = temp.getLongtitude();
                lat = temp.getLatitude();
                // Posts the customer's id, period and editable details such as phone, address
                // parts and note; the coordinates read above are not part of the request.
                json = GhiChiSoPostClient.PostUpdateinfor(ac, id, thang, nam, ghichu, madh, stt, sdt, maquan, maphuong, mathon, makp, madpld, sonha, mango);
                try {
                    // On success Data holds the record key, which is used to mark the row as sent
                    // in the database and to set Statusinfor 2 on the matching in-memory record.
                    if ("true".equals(json.getString("Status"))) {
                        String makey = json.getString("Data");
                        GhiChiSoBigDao cdao = new GhiChiSoBigDao(ac);
                        cdao.UpdateSendInfor(makey);
                        if (GlobalDao.arrKH_GhiBatch.size() > 0) {
                            // This local index shadows the activity's cursor and holds the
                            // position found by key, or -1 when the record is not in the current
                            // list.
                            int index = GlobalDao.GetIndex_Ghi_Batch(GlobalDao.arrKH_GhiBatch, makey);
                            if (index > -1) {
                                GlobalDao.arrKH_GhiBatch.get(index).setStatusinfor(2);
                            }
                        }
                    } else
                        {

                        // On failure the server's Data text is appended after the Session_Tenkh
                        // prefix, separated by commas.
                        error += Session_Tenkh + " : " + json.getString("Data") + ",";
                        }
                } catch (JSONException e) {
                    e.printStackTrace();
                    error += Session_Tenkh + " : " + "gửi không thành công" + ",";
                }
                // Reports the 1-based count of customers processed.
                publishProgress(step);
                step += 1;

            }


            return null;
        }

        @Override
        public void onProgressUpdate(Integer... values) {
        }
    }


}
