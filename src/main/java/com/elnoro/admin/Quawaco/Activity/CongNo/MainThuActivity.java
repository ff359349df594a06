/*
 * Drives the collector's main screen. It shows either the collection routes or the already-paid
 * bills from the local database, and it finds customers by barcode scan or by a search form. Their
 * bills appear in a dialog where they can be paid and where receipts or notices are printed.
 * Lookups and payments go through async tasks, and scan results come back through
 * onActivityResult, which calls ShowInforBill_Online. The bill set being worked on lives in static
 * GlobalDao lists, chiefly arr_Thuno, so every dialog and handler here reads and clears the same
 * data. LoadReference must run before anything reads spnky or spnnam, and a shared timer launches
 * a background sync every 30 seconds.
 */
package com.elnoro.admin.Quawaco.Activity.CongNo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.Activity.Main.CaptureActivityPortrait;
import com.elnoro.admin.Quawaco.Adapter.CongNo.adapterThuTienMainThu;
import com.elnoro.admin.Quawaco.Adapter.CongNo.listviewLoTrinhThu;
import com.elnoro.admin.Quawaco.Adapter.CongNo.listviewadapterKhachHang;
import com.elnoro.admin.Quawaco.Adapter.CongNo.listviewadapterlistpaying;
import com.elnoro.admin.Quawaco.AsycTask.CongNo.AsyncTask_Update_Num_print;
import com.elnoro.admin.Quawaco.AsycTask.CongNo.AsyncTask_Update_Num_print_GB;
import com.elnoro.admin.Quawaco.AsycTask.CongNo.HttpAsyncTask_AutoDatasynchronization;
import com.elnoro.admin.Quawaco.AsycTask.CongNo.HttpAsyncTask_AutoDatasynchronizationCancel;
import com.elnoro.admin.Quawaco.AsycTask.CongNo.HttpAsyncTask_Customer;
import com.elnoro.admin.Quawaco.AsycTask.CongNo.HttpAsyncTask_Seach_Customer;
import com.elnoro.admin.Quawaco.AsycTask.CongNo.HttpAsyncTask_TheCashier;
import com.elnoro.admin.Quawaco.AsycTask.CongNo.SendDataPayingPrintAsyncTask;
import com.elnoro.admin.Quawaco.DTO.CongNo.KhachHangSeach;
import com.elnoro.admin.Quawaco.DTO.CongNo.KyThuDTO;
import com.elnoro.admin.Quawaco.DTO.CongNo.ThuNo;
import com.elnoro.admin.Quawaco.DTO.CongNo.TuyenThuDTO;
import com.elnoro.admin.Quawaco.Dao.CongNo.CongNoDao;
import com.elnoro.admin.Quawaco.Dao.CongNo.KyThuDao;
import com.elnoro.admin.Quawaco.Dao.CongNo.TuyenThuDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.CheckVersionToUpdate;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;
import com.elnoro.admin.Quawaco.utils.CustomToast;
import com.elnoro.admin.Quawaco.utils.Parameters;
import com.elnoro.admin.Quawaco.utils.PrintBill_text;
import com.elnoro.admin.Quawaco.utils.Printer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.json.JSONArray;

public class MainThuActivity extends AppCompatActivity {

    public String Session_Tenkh = "";
    public String error = "";
    String selectdevice;
    public Vector<Boolean> selectedStates;
    public Vector<Boolean> selectedStates_seach;
    public Dialog dialogaddbill;
    public String versionName;
    JSONArray dpArray = null;
    ListView lvkhachhang = null;
    /**
     * This activity, kept as the Context for DAOs, dialogs, async tasks and the printer.
     */
    Activity ac;
    adapterThuTienMainThu adapterpaying;
    listviewLoTrinhThu adapterkh;
    /**
     * Cancelled in onBackPressed; the periodic sync does not use this field but the static
     * GlobalDao.timer_thu.
     */
    Timer timer;
    /**
     * Selected year, and with thang the selected month; both start from Session in onCreate and
     * then follow the spinners, whose listeners write the pair back to Session.
     */
    int nam;
    int namcurrent;
    Calendar calendar;
    int year;
    int preyear;
    int nextyear;
    /**
     * Route rows for the main list; Bindata replaces this with a fresh list from TuyenThuDao each
     * time.
     */
    private ArrayList<TuyenThuDTO> list;
    /**
     * Year choices for spnnam, filled by the constructor.
     */
    String[] arrNam;
    ThuNo Thuno_online = new ThuNo();
    public Dialog dialogkh;
    public Dialog dialogbill;
    TextView lbsohdtext_main_thu;
    Spinner spdevice, spnnam, spnky;
    int thang, thangcurrent;
    int stepprogess = 0;
    /**
     * Shared by the two print handlers; each click replaces it with a new dialog and dismisses it
     * on every exit path.
     */
    ProgressDialog progressDialog;
    Button btnLoad, btnreload, btnxoathu, btnScanDanhsach, btnfindIDKH, btnSendData;
    TextView lbsotien_main_thu, lbsohd_main_thu;

    /**
     * Logged-in user name, set in onCreate; it filters the paid-bill list in BindataAreadyPaybill.
     */
    String manv = "";

    /**
     * Last positions chosen in spnky and spnnam; only the spinner listeners write them.
     */
    int selecttion_ky = 1;
    int selection_nam = 1;

    /**
     * Month labels for spnky, where position is month minus one, so month 7 sits at position 6.
     */
    String[] arr = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
            "11", "12"};

    /**
     * Builds the three year options from the device clock at construction: if the clock's year is
     * Y, arrNam becomes {Y-1, Y, Y+1}, so a saved year outside that window has no matching spinner
     * entry.
     */
    public MainThuActivity() {
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        preyear = year - 1;
        nextyear = year + 1;
        arrNam = new String[]{String.valueOf(preyear), String.valueOf(year), String.valueOf(nextyear)};
        list = new ArrayList<>();
    }

    /**
     * Setup order matters: views are found, login state is checked, LoadReference fills the
     * spinners, listeners are attached, and Bindata reads the spinners. Only after that do the
     * version check, any pending scan and the sync timer start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_thu);
        // Keeps the display from sleeping while this window is visible.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Lock orientation of phone
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        versionName = "1.8";
        setTitle(LoginModel._appname+ versionName);
        ac = this;
        selectdevice = Session.getdeviceSession(this);

        btnLoad = (Button) findViewById(R.id.btnLoaddataThu);
        btnreload = (Button) findViewById(R.id.btnLocThu);
        btnxoathu = (Button) findViewById(R.id.btnXoadulieuThu);
        btnScanDanhsach = (Button) findViewById(R.id.btnScanDanhsach);
        btnfindIDKH = (Button) findViewById(R.id.btnfindIDKH);
        lvkhachhang = (ListView) findViewById(R.id.listviewThu);
        lbsotien_main_thu = (TextView) findViewById(R.id.lbsotien_main_thu);
        lbsohd_main_thu = (TextView) findViewById(R.id.lbsohd_main_thu);
        lbsohdtext_main_thu = (TextView) findViewById(R.id.lbsohdtext_main_thu);

        // The count label stays hidden until getnumberBill finds paid bills to report.
        lbsohdtext_main_thu.setVisibility(View.GONE);
        // These dialogs are created once per activity and reused; each show method resets the
        // content view and rebinds every button before showing.
        dialogbill = new Dialog(ac);
        dialogkh = new Dialog(ac);
        dialogaddbill = new Dialog(ac);
        dialog_result_cus = new Dialog(ac);

        // Without a login the login screen is started; the setup below still runs in either
        // branch.
        if (!LoginModel.isLogin(ac)) {
            Intent intent = new Intent(ac, com.elnoro.admin.Quawaco.Activity.Main.DangNhap.class);
            startActivity(intent);
        } else {

            manv = LoginModel.getUsername(ac);
            thang = Session.getThang(ac);
            nam = Session.getNam(ac);
            thangcurrent = thang;
            namcurrent = nam;
            // A null user name or a zero month or year in Session counts as a broken session: it
            // is cleared and the login screen opened.
            if (manv == null || nam == 0 || (thang) == 0) {
                LoginModel.logout(ac);
                Intent intent = new Intent(ac, com.elnoro.admin.Quawaco.Activity.Main.DangNhap.class);
                startActivity(intent);
            }
        }
        // Must run before Bindata and before any handler, since they read spnky and spnnam, which
        // it assigns.
        LoadReference();

        // Opens the download screen only when online, and local consumption data is deleted before
        // it opens. Exceptions are swallowed, so a failed delete shows no message.
        btnLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (ConvertUtil.isConnected(ac)) {
                        new CongNoDao(ac).DeletedTieuThu(ac);
                        Intent dowload_payment = new Intent(ac, DowloadDataPaymentActivity.class);
                        startActivity(dowload_payment);

                    } else {
                        new Showdialogue(ac, "Thông báo", "Chưa có kết nối internet", Parameters.ERROR);


                    }
                } catch (Exception ex) {


                }
            }
        });

        // The paid list is bound as soon as the button is pressed; the dialog then lets the user
        // keep it or switch back to the route list through Bindata.
        btnreload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    BindataAreadyPaybill();
                    AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(
                            MainThuActivity.this);
                    alertDialog2.setTitle("Lọc dữ liệu ...");
                    alertDialog2.setMessage("");

                    alertDialog2.setPositiveButton("Danh sách đã thu",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    BindataAreadyPaybill();

                                    dialog.cancel();


                                }
                            });

                    alertDialog2.setNegativeButton("Danh sách lộ trình",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    Bindata();
                                    dialog.cancel();


                                }
                            });

                    alertDialog2.show();
                } catch (Exception ex) {


                }
            }
        });

        btnxoathu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // Deletion is refused while CheckNumPayedNotSendToServer reports paid records
                    // for the selected thang and nam that have not reached the server; otherwise
                    // local data is deleted and the route list rebinds.
                    if (new CongNoDao(ac).CheckNumPayedNotSendToServer(thang, nam)) {
                        new Showdialogue(ac, "Thông báo", "Chưa gửi hết dữ liệu bạn không thể xóa", Parameters.ERROR);

                    } else {
                        new CongNoDao(ac).DeletedTieuThu(ac);
                        CustomToast.makeText(ac, "Đã xóa xong dữ liệu", CustomToast.LONG, CustomToast.SUCCESS, true).show();
                        Bindata();
                    }


                } catch (Exception ex) {


                }
            }
        });

        btnScanDanhsach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {


                    // Clearing both shared lists starts a fresh bill set; the scan result comes
                    // back through onActivityResult.
                    GlobalDao.arr_Thuno.clear();
                    GlobalDao.arr_Thuno_success.clear();
                    IntentIntegrator integrator = new IntentIntegrator(MainThuActivity.this);
                    integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
                    integrator.setPrompt("Scan");

                    // Camera 0, portrait capture in CaptureActivityPortrait, beep on, no saved
                    // barcode image; ScanQrcodeCus and the add-bill scan use the same settings.
                    integrator.setCameraId(0);
                    integrator.setOrientationLocked(true);
                    integrator.setBeepEnabled(true);
                    integrator.setBarcodeImageEnabled(false);
                    integrator.setCaptureActivity(CaptureActivityPortrait.class);
                    integrator.initiateScan();
                } catch (Exception ex) {
                    new Showdialogue(ac, "Thông báo", ex.toString(), Parameters.ERROR);


                }
            }
        });

        btnfindIDKH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same reset as the scan button before the search form opens.
                GlobalDao.arr_Thuno.clear();
                GlobalDao.arr_Thuno_success.clear();
                ShowDialogueFindCustomer();

            }
        });


        Bindata();
        CheckVersionToupdate();
        // A scan requested through Session runs once: the flag is cleared and saved right away so
        // a later onCreate does not scan again.
        if (Session.getscan_qrcode_Session(ac) == true) {
            ScanQrcodeCus();
            Session.scan_qrcode_Session = false;
            Session.saveSesion(ac);
        }
        callAsynchronousTask();
    }

    /**
     * Creates the sync timer only when GlobalDao.timer_thu is null; the field is static, so later
     * onCreate calls find it set and do nothing. Each tick posts to the main thread and, if no
     * payment download is running, calls SendThread, which does the network work off the main
     * thread.
     */
    public void callAsynchronousTask() {


        try {
            // Created on the thread calling this method, the main thread when called from
            // onCreate, so the posted Runnable runs there rather than on the timer thread.
            final Handler handler = new Handler();
            if (GlobalDao.timer_thu == null) {
                GlobalDao.timer_thu = new Timer();
                TimerTask doAsynchronousTask = new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            public void run() {
                                try {
                                    // While the download flag is true the tick does nothing, so
                                    // sync never starts beside a running download.
                                    Boolean flag = Session.getisDowload_CongNo_Session(ac);
                                    if (flag == false) {
                                        SendThread();

                                    }


                                } catch (Exception e) {
                                    // Drops the shared sync thread so the next SendThread call
                                    // builds a new one.
                                    GlobalDao._thread_thu.interrupt();
                                    GlobalDao._thread_thu = null;

                                }
                            }
                        });
                    }
                };
                // A delay of 0 makes the first tick run at once.
                GlobalDao.timer_thu.schedule(doAsynchronousTask, 0, 1000 * 30); //execute in every 30s



            }
        } catch (Exception e1) {
            // On a setup failure the timer is cancelled and cleared, so a later call can create it
            // again.
            if (GlobalDao.timer_thu != null) {
                GlobalDao.timer_thu.cancel();
                GlobalDao.timer_thu = null;
            }


        }


    }

    /**
     * Sync runs on one shared thread kept in GlobalDao._thread_thu. It is created and started
     * when that field is null or its last thread has ended.
     */
    public void SendThread() {
        try {
            if (GlobalDao._thread_thu == null || !GlobalDao._thread_thu.isAlive()) {
                GlobalDao._thread_thu = new Thread(new Runnable() {
                    @Override
                    public void run() {


                        try {
                            // Sync runs only when online and when ConvertUtil.getNetworkType
                            // reports exactly "4g", "3g" or "Wifi"; any other type skips this tick
                            // with no message.
                            if (ConvertUtil.isConnected(getApplicationContext()) && (ConvertUtil.getNetworkType(getApplicationContext()).equals("4g") || ConvertUtil.getNetworkType(getApplicationContext()).equals("3g") || ConvertUtil.getNetworkType(getApplicationContext()).equals("Wifi"))) {
                                // Called on the sync thread; it only launches the two HTTP tasks.
                                Datasynchronization();


                            }

                        } catch (Exception ex) {
                            // Clearing the field lets the next tick start a new thread.
                            if (GlobalDao._thread_thu != null) {
                                GlobalDao._thread_thu.interrupt();

                                GlobalDao._thread_thu = null;


                            }

                        }

                    }

                });
                GlobalDao._thread_thu.start();


            } else {
                // The previous sync is still running, so this tick is skipped.
            }
        } catch (Exception e1) {
            if (GlobalDao._thread_thu != null) {
                GlobalDao._thread_thu.interrupt();

                GlobalDao._thread_thu = null;


            }

        }


    }

    /**
     * Sends the same four arguments to both tasks: month and year from Session rather than from
     * the spinners, the user name, and the device serial number. Any exception is swallowed, so a
     * failed launch shows nothing and the next timer tick tries again.
     */
    public void Datasynchronization() {

        try {


            new HttpAsyncTask_AutoDatasynchronization(ac).execute(String.valueOf(Session
                    .getThang(ac)), String
                    .valueOf(Session.getNam(ac)), LoginModel.getUsername(ac), ConvertUtil.serialNumber(ac));

            new HttpAsyncTask_AutoDatasynchronizationCancel(ac).execute(String.valueOf(Session
                    .getThang(ac)), String
                    .valueOf(Session.getNam(ac)), LoginModel.getUsername(ac), ConvertUtil.serialNumber(ac));


        }catch (Exception ev){
        }
    }

    /**
     * Starts the scanner for a scan requested through Session; it clears the shared bill lists
     * first, like the scan button, and its result goes through onActivityResult.
     */
    private void ScanQrcodeCus() {
        try {
            GlobalDao.arr_Thuno.clear();
            GlobalDao.arr_Thuno_success.clear();
            IntentIntegrator integrator = new IntentIntegrator(MainThuActivity.this);
            integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
            integrator.setPrompt("Scan");

            integrator.setCameraId(0);
            integrator.setOrientationLocked(true);
            integrator.setBeepEnabled(true);
            integrator.setBarcodeImageEnabled(false);
            integrator.setCaptureActivity(CaptureActivityPortrait.class);
            integrator.initiateScan();
        } catch (Exception ex) {

            new Showdialogue(ac, "Thông báo", ex.toString(), Parameters.ERROR);
        }

    }

    /**
     * Skipped when offline. The hard-coded versionName is passed to CheckVersionToUpdate as the
     * installed version, and exceptions from execute are ignored.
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
     * Rebuilds the ten-field search form on dialogkh. Search reads and trims every field, clears
     * the earlier results in GlobalDao.arr_KH_FIND, closes the form and passes the values on; the
     * exit button instead reopens the bill dialog with the current GlobalDao.arr_Thuno.
     */
    private void ShowDialogueFindCustomer() {
        dialogkh.setContentView(R.layout.activity_seach_customer);


        final EditText txtmakh = (EditText) dialogkh.findViewById(R.id.txtmakhfind);
        final EditText txttenkh = (EditText) dialogkh.findViewById(R.id.txttenkhfind);
        final EditText txtdiachikh = (EditText) dialogkh.findViewById(R.id.txtDiachikhfind);

        final EditText txtNgokhfind = (EditText) dialogkh.findViewById(R.id.txtNgokhfind);
        final EditText txtTenDuongkhfind = (EditText) dialogkh.findViewById(R.id.txtTenDuongkhfind);
        final EditText txtTenTokhfind = (EditText) dialogkh.findViewById(R.id.txtTenTokhfind);
        final EditText txtTenThonkhfind = (EditText) dialogkh.findViewById(R.id.txtTenThonkhfind);
        final EditText txtTenPhuongkhfind = (EditText) dialogkh.findViewById(R.id.txtTenPhuongkhfind);
        final EditText txtSDTfind = (EditText) dialogkh.findViewById(R.id.txtSDTfind);
        final EditText txtmadh = (EditText) dialogkh.findViewById(R.id.txtmadhfind);

        Button btnfindIdkh = (Button) dialogkh.findViewById(R.id.btnfindIdkh);
        Button btnthoatfindIDKH = (Button) dialogkh.findViewById(R.id.btnthoatfindIDKH);
        btnfindIdkh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String makh = txtmakh.getText().toString().trim();
                String tenkh = txttenkh.getText().toString().trim();
                String sonha = txtdiachikh.getText().toString().trim();
                String tenngo = txtNgokhfind.getText().toString().trim();
                String tenduong = txtTenDuongkhfind.getText().toString().trim();
                String tento = txtTenTokhfind.getText().toString().trim();

                String tenthon = txtTenThonkhfind.getText().toString().trim();
                String tenphuong = txtTenPhuongkhfind.getText().toString().trim();
                String sdt = txtSDTfind.getText().toString().trim();
                String madh = txtmadh.getText().toString().trim();
                GlobalDao.arr_KH_FIND.clear();
                dialogkh.dismiss();
                // madh is passed before sdt to match the parameter order of the two methods below.
                SeachCustomerByIdkh(makh, tenkh,
                        sonha,
                        tenngo,
                        tenduong,
                        tento,

                        tenthon,
                        tenphuong,
                        madh,
                        sdt);


            }
        });

        btnthoatfindIDKH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogkh.dismiss();
                displayAlertDialogBill(GlobalDao.arr_Thuno);

            }
        });
        dialogkh.setTitle(" Tra cứu khách hàng ");
        // Only the form's two buttons close it.
        dialogkh.setCancelable(false);
        dialogkh.show();

    }

    /**
     * Checks only the connection; the query itself is built in ShowInforBillLostcode_Online, which
     * checks the connection again.
     */
    private void SeachCustomerByIdkh(String makh, String tenkh, String sonha, String tenngo, String tenduong, String tento, String tenthon, String tenphuong, String madh, String sdt) {
        if (ConvertUtil.isConnected(ac)) {

            ShowInforBillLostcode_Online(makh, tenkh,
                    sonha,
                    tenngo,
                    tenduong,
                    tento,
                    tenthon,
                    tenphuong,
                    madh,
                    sdt);


        } else {
            new Showdialogue(ac, "Thông báo", "Chưa kết nối internet", Parameters.ERROR);


        }
    }

    /**
     * contents carries the customer code from the first field. At least one of the ten fields must
     * be non-empty, or an error dialog is shown and nothing is sent.
     */
    private void ShowInforBillLostcode_Online(String contents, String tenkh, String sonha, String tenngo, String tenduong, String tento, String tenthon, String tenphuong, String madh, String sdt) {
        if (ConvertUtil.isConnected(ac)) {
            if (contents.equals("") && tenkh.equals("") && sonha.equals("") && tenngo.equals("") && tenduong.equals("") && tento.equals("") && tenthon.equals("") && tenphuong.equals("") && madh.equals("") && sdt.equals("")) {
                new Showdialogue(ac, "Thông báo", "Chưa nhập thông tin tìm kiếm", Parameters.ERROR);
            } else {
                // Fields are joined with "_" in parameter order. With only the code "KH01" filled,
                // input is "KH01" followed by nine "_ " pairs. An underscore typed into a field
                // adds one more separator and shifts the later positions.
                String input = "";

                // empty fields are sent as a single space so the "_"-separated positions stay fixed
                input = (contents.equals("") ? " " : contents) + "_" +
                        (tenkh.equals("") ? " " : tenkh) + "_" +
                        (sonha.equals("") ? " " : sonha) + "_" +
                        (tenngo.equals("") ? " " : tenngo) + "_" +
                        (tenduong.equals("") ? " " : tenduong) + "_" +
                        (tento.equals("") ? " " : tento) + "_" +
                        (tenthon.equals("") ? " " : tenthon) + "_" +
                        (tenphuong.equals("") ? " " : tenphuong) + "_" +
                        (madh.equals("") ? " " : madh) + "_" +
                        (sdt.equals("") ? " " : sdt);

                // The search response is handled by HttpAsyncTask_Seach_Customer.
                new HttpAsyncTask_Seach_Customer(ac).execute(input);

            }

        } else {
            new Showdialogue(ac, "Thông báo", "Chưa kết nối internet", Parameters.ERROR);

        }
    }

    /**
     * Shows search hits. The list displays GlobalDao.arr_KH_FIND, not obj; obj only decides
     * whether the list is bound and gives the count in the title. The choose button reads
     * GlobalDao.arr_KH_FIND_Select, which this method does not fill.
     */
    public void displayAlertDialogCustomer(List<KhachHangSeach> obj) {

        dialog_result_cus.setContentView(R.layout.activity_list_customer);


        ListView lvkh = (ListView) dialog_result_cus.findViewById(R.id.listviewkh);
        Button btnchosecustom = (Button) dialog_result_cus.findViewById(R.id.btnchosecustom);
        Button btnthoatchosekh = (Button) dialog_result_cus.findViewById(R.id.btnthoatchosekh);
        if (obj.size() > 0) {
            listviewadapterKhachHang adapter_seach_custome = new listviewadapterKhachHang(MainThuActivity.this, GlobalDao.arr_KH_FIND);
            lvkh.setAdapter(adapter_seach_custome);
            lvkh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                }
            });
        }

        btnchosecustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both shared fields are made non-null before they are read.
                if (GlobalDao.idkh_seach == null)
                    GlobalDao.idkh_seach = "";
                if (GlobalDao.arr_KH_FIND_Select == null) {
                    GlobalDao.arr_KH_FIND_Select = new ArrayList<>();
                }
                if (GlobalDao.arr_KH_FIND_Select.size() == 0) {
                    ac.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new Showdialogue(ac, "Thông báo", "Chưa chọn khách hàng cần thanh toán hóa đơn", Parameters.ERROR);


                        }
                    });


                } else {
                    GlobalDao.idkh_seach = "";

                    // Chosen IDs are joined with "_": for selections with IDKH A, B and C the loop
                    // yields "A", then "A_B", then "A_B_C", which is sent as one lookup.
                    for (int i = 0; i < GlobalDao.arr_KH_FIND_Select.size(); i++) {
                        if (GlobalDao.idkh_seach.equals("")) {
                            GlobalDao.idkh_seach = GlobalDao.arr_KH_FIND_Select.get(i).getIDKH();


                        } else {
                            GlobalDao.idkh_seach = GlobalDao.idkh_seach + "_" + GlobalDao.arr_KH_FIND_Select.get(i).getIDKH();

                        }


                    }

                    ShowInforBill_Online(GlobalDao.idkh_seach);
                    // Reset right after the lookup starts so a later choice begins empty.
                    GlobalDao.idkh_seach = "";

                    dialog_result_cus.dismiss();


                }

            }
        });

        btnthoatchosekh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_result_cus.dismiss();

            }
        });


        dialog_result_cus.setTitle(obj.size() + "khách hàng");
        dialog_result_cus.setCancelable(false);
        dialog_result_cus.show();

    }

    /**
     * Shows the paid-bill summary for the logged-in user. The DAO list must hold the bill count at
     * index 0 and the total at index 1; an empty list hides all three labels and returns. The
     * total must parse as an int, so "250000" is shown through formatNumberVN.
     */
    private void getnumberBill() {
        ArrayList<String> list = new CongNoDao(ac).getnumberBill(LoginModel.getUsername(ac));
        if (list.size() > 0) {
            lbsohdtext_main_thu.setVisibility(View.VISIBLE);
            lbsohd_main_thu.setVisibility(View.VISIBLE);
            lbsotien_main_thu.setVisibility(View.VISIBLE);

        } else {
            lbsohdtext_main_thu.setVisibility(View.GONE);
            lbsohd_main_thu.setVisibility(View.GONE);
            lbsotien_main_thu.setVisibility(View.GONE);
            return;
        }
        String sodhd = list.get(0);
        String tien = list.get(1);
        lbsohd_main_thu.setText(sodhd);
        lbsotien_main_thu.setText(LoginModel.formatNumberVN(Integer.parseInt(tien)));
    }

    /**
     * Handles only results for IntentIntegrator.REQUEST_CODE. On RESULT_OK and online, a non-null
     * scanned text is looked up through ShowInforBill_Online, while null contents only write a log
     * line. RESULT_CANCELED clears the saved scan flag so onCreate does not start the scanner
     * again. Other request codes are ignored without calling super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (ConvertUtil.isConnected(ac)) {
                    IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (result != null) {
                    if (result.getContents() == null) {

                        Log.e("Scan*******", "Cancelled scan");

                    } else {
                        Log.e("Scan", "Scanned");

                        ShowInforBill_Online(result.getContents());




                    }
                } else {
                    // super is reached only when parseActivityResult returns null.
                    super.onActivityResult(requestCode, resultCode, data);
                }
                } else {
                    new Showdialogue(ac, "Thông báo", "Chưa kết nối internet", Parameters.ERROR);

                }



            } else if (resultCode == RESULT_CANCELED) {
                Session.scan_qrcode_Session = false;
                Session.saveSesion(ac);
                CustomToast.makeText(ac, "Scan was Cancelled!", CustomToast.LONG, CustomToast.WARNING, true).show();

            }

        }

    }

    /**
     * Fetches bills for one IDKH or several joined with "_", for the month and year shown in the
     * spinners. With month 5, year Y and contents "A_B" the URL ends in
     * "GetCustomercostForIDKH/5/Y/A_B". Results are handled by HttpAsyncTask_Customer.
     */
    private void ShowInforBill_Online(String contents) {
        if (ConvertUtil.isConnected(ac)) {

            new HttpAsyncTask_Customer(ac).execute(LoginModel._url + "GetCustomercostForIDKH/" + spnky.getSelectedItem().toString() + "/" + spnnam.getSelectedItem().toString() + "/" + contents);

        } else {
            new Showdialogue(ac, "Thông báo", "Chưa kết nối internet", Parameters.ERROR);
        }
    }

    /**
     * Fills both spinners and selects the month and year loaded in onCreate.
     */
    private void LoadReference() {
        Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        int month = (calendar.get(Calendar.MONTH) + 1);


        // Spinner Drop down elements


        spnky = (Spinner) findViewById(R.id.spnKyThu);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, arr);
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);

        spnky.setAdapter(adapter);
        // Each month change saves that month and the year shown in spnnam to Session, so Session
        // tracks the screen.
        spnky.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                selecttion_ky = position;
                thang = Integer.parseInt(spnky.getSelectedItem().toString());
                Session.thangSession = thang;
                Session.namSession = Integer.parseInt(spnnam.getSelectedItem().toString());
                Session.saveSesion(ac);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });
        // Looks up the saved month as text, so thang 7 gives position 6.
        int spinnerPosition = adapter.getPosition(String.valueOf(thang));
        spnnam = (Spinner) findViewById(R.id.spnnamThu);
        ArrayAdapter<String> adapternam = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, arrNam);
        adapternam.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);

        spnnam.setAdapter(adapternam);
        // Same as the month listener, and it also updates nam.
        spnnam.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                selection_nam = position;
                nam = Integer.parseInt(spnnam.getSelectedItem().toString());
                thang = Integer.parseInt(spnky.getSelectedItem().toString());
                Session.thangSession = thang;
                Session.namSession = nam;
                Session.saveSesion(ac);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });
        int spinnerPositionnam = adapternam.getPosition(String.valueOf(nam));
        // Selections are applied after both adapters and listeners are in place.
        spnky.setSelection(spinnerPosition);
        spnnam.setSelection(spinnerPositionnam);
        // Re-reads both spinners so thang and nam equal what is displayed.
        nam = Integer.parseInt(spnnam.getSelectedItem().toString());
        thang = Integer.parseInt(spnky.getSelectedItem().toString());

    }

    /**
     * Rebinds the route list. The period comes from KyThuDao when its month is above 0, else from
     * Session. The adapter gets KyThuDao's month and year in both cases, so without a stored
     * period it receives a month of 0.
     */
    protected void Bindata() {


        list.clear();
        String _query = " Thang=" + spnky.getSelectedItem().toString() + " AND Nam=" + spnnam.getSelectedItem().toString() + " AND ( MaNV_Thu= '" + manv + "' OR MaNV_Thu='')  GROUP BY Madp,Tendp    ORDER BY Madp";


        KyThuDTO kt = new KyThuDao(ac).GetKyThu();

        if (kt.getThang() > 0) {
            list = new TuyenThuDao(ac).GetListTuyenThu(kt.getThang(), kt.getNam());
        } else {
            list = new TuyenThuDao(ac).GetListTuyenThu(Session.getThang(ac), Session.getNam(ac));
        }
        adapterkh = new listviewLoTrinhThu(MainThuActivity.this, list, kt.getThang(), kt.getNam());
        lvkhachhang.setAdapter(adapterkh);

        lvkhachhang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    /**
     * Reused search-result dialog, created in onCreate.
     */
    public Dialog dialog_result_cus;

    /**
     * Main bill dialog over GlobalDao.arr_Thuno; obj is only passed to BindListDataPaybill to
     * decide whether rows are bound. From here the user adds bills, pays, prints receipts or
     * notices, or exits and clears the shared lists.
     */
    public void displayAlertDialogBill(ArrayList<ThuNo> obj) {

        dialogbill.setContentView(R.layout.activity_bill_info);


        ListView lvpaying = (ListView) dialogbill.findViewById(R.id.lvPaying);
        TextView lbsotienbill = (TextView) dialogbill.findViewById(R.id.lbsotienbill);
        TextView lbsohdBill = (TextView) dialogbill.findViewById(R.id.lbsohdBill);
        Button btnthanhtoan_bill = (Button) dialogbill.findViewById(R.id.btnthanhtoan_bill);
        Button btnPrin_BN = (Button) dialogbill.findViewById(R.id.btnPrint_BN_bill);
        Button btnPrin_GB = (Button) dialogbill.findViewById(R.id.btnPrint_GB_bill);
        Button btnthoat_bill = (Button) dialogbill.findViewById(R.id.btnthoat_bill);
        final Button btnaddbill = (Button) dialogbill.findViewById(R.id.btnaddbill);

        BindListDataPaybill(obj, lvpaying, lbsohdBill, lbsotienbill);

        // The add dialog's back button reopens this dialog with the same shared list.
        btnaddbill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogueAddBill();
                dialogbill.dismiss();

            }
        });


        btnthanhtoan_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // GlobalDao.GetListBill selects the bills to pay; an empty result closes the
                // dialog with a message.
                ArrayList<ThuNo> checklistbill = GlobalDao.GetListBill(GlobalDao.arr_Thuno);
                if (checklistbill.size() == 0) {
                    new Showdialogue(ac, "Thông báo", "không có khách hàng nào thanh toán ", Parameters.ERROR);
                    dialogbill.dismiss();


                } else {
                    if (ConvertUtil.isConnected(ac)) {

                        // CheckInvalidPrinter returns "" when the printer is ready. Otherwise
                        // findBT and openBT are tried and the check repeated; if it still fails
                        // the message is shown and this dialog stays open.
                        if (new Printer(ac).CheckInvalidPrinter().equals("")) {

                        } else {
                            new Printer(ac).findBT();
                            new Printer(ac).openBT();
                            String err_msg = new Printer(ac).CheckInvalidPrinter();
                            if (!err_msg.equals("")) {
                                new Showdialogue(ac, "Thông báo", err_msg, Parameters.ERROR);
                                return;


                            }


                        }

                        // Payment runs in SendDataPayingPrintAsyncTask; the dialog closes right
                        // after it starts, or after the offline message.
                        SendDataPayingPrintAsyncTask Async_payment = new SendDataPayingPrintAsyncTask(ac);


                        Async_payment.execute("");
                    } else {
                        new Showdialogue(ac, "Thông báo", "mất kết nối internet ", Parameters.ERROR);
                    }
                    dialogbill.dismiss();


                }

            }
        });
        btnPrin_BN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Prints receipts synchronously inside this click. Bills come from
                // GlobalDao.GetListBillPaied and must pass GlobalDao.Checknotemployeepaidmoney,
                // which returns "" to proceed; any other text aborts the whole batch.
                progressDialog = new ProgressDialog(MainThuActivity.this);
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

                }


                String invalid = GlobalDao.Checknotemployeepaidmoney(ac, arr_bill);

                if (!invalid.equals("")) {


                    new Showdialogue(ac, "Thông báo", invalid, Parameters.ERROR);
                    progressDialog.dismiss();
                    return;
                }
                // For each bill, Hetno 0 puts the customer name in error and skips it; a collector
                // other than the logged-in user puts the name in error2 and skips it. Remaining
                // bills with an IDKH are printed after the printer check.
                for (int i = 0; i < arr_bill.size(); i++) {
                    ThuNo temp = arr_bill.get(i);
                    if (temp.getHetno() == 0) {
                        CustomToast.makeText(ac, String.format("khách hàng %s này chưa thanh toán", temp.getCus().getTENKH()), CustomToast.LONG, CustomToast.WARNING, true).show();

                        error += temp.getCus().getTENKH();

                    } else {


                        if (!temp.getManvThu().equals(LoginModel.getUsername(ac))) {
                            Toast.makeText(ac, "khách hàng này ba\u0323n không co\u0301 thu . ", Toast.LENGTH_SHORT).show();
                            error2 += temp.getCus().getTENKH();
                        } else {
                            String manv_thu = LoginModel.username;
                            String nv = LoginModel.getHoten(ac);

                            if (temp.getIdkh() != null) {
                                String err_msg = new Printer(ac).CheckInvalidPrinter();
                                if (!err_msg.equals("")) {
                                    new Printer(ac).findBT();
                                    new Printer(ac).openBT();
                                    err_msg = new Printer(ac).CheckInvalidPrinter();
                                    if (!err_msg.equals("")) {
                                        new Showdialogue(ac, "Thông báo", err_msg, Parameters.ERROR);
                                        progressDialog.dismiss();
                                        return;


                                    }


                                }
                                PrintBill_text pr = new PrintBill_text(ac);
                                // The new count is computed first but stored only when
                                // PrintPayBill returns 1: Inbn 2 becomes 3 after a good print and
                                // stays 2 after a failed one.
                                int solanin = (temp.getInbn() + 1);
                                int j = pr.PrintPayBill(temp, manv_thu, nv, LoginModel.getSdt(ac));


                                if (j == 1) {
                                    temp.setInbn(solanin);
                                    // The new count goes to the server task, to the local database
                                    // and to the matching entry in GlobalDao.arr_Thuno, found by
                                    // GetIndexList.
                                    new AsyncTask_Update_Num_print(ac).execute(temp.getIdkh(), String.valueOf(temp.getThang()), String.valueOf(temp.getNam()));
                                    new CongNoDao(ac).UpdateInGB_BN(temp);
                                    GlobalDao.arr_Thuno.get(GlobalDao.GetIndexList(GlobalDao.arr_Thuno, temp)).setInbn(solanin);


                                }

                            }
                        }


                    }

                }


                progressDialog.dismiss();
                // Messages for skipped bills are merged: with error "A" and error2 "B" the dialog
                // shows the first text for A, a newline, then the second text for B; with only one
                // set, no newline is added.
                if (!error.equals("") || !error2.equals("")) {
                    String errorAll = "";
                    if (!error.equals("")) {
                        errorAll = error + ": chưa thanh toán. Không in được biên nhận.";

                    }
                    if (!error2.equals("")) {
                        errorAll += (errorAll.equals("") ? "" : "\n") + error2 + ": khách hàng này ba\u0323n không co\u0301 thu nên chi\u0309 in la\u0323i biên nhâ\u0323n ba\u0309n sao.";

                    }

                    final String _listerror = errorAll;
                    ac.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            new Showdialogue(ac, "Thông báo", _listerror, Parameters.ERROR);
                        }
                    });

                }
            }
        });
        // Prints notices for bills from GlobalDao.GetListGB, synchronously inside this click.
        // Bills with Hetno other than 0 are skipped and named in error; the rest go through the
        // same printer check as receipts.
        btnPrin_GB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                progressDialog = new ProgressDialog(MainThuActivity.this);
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

                }

                for (int j = 0; j < arr_GB.size(); j++) {
                    ThuNo bill = arr_GB.get(j);
                    if (bill.getHetno() != 0) {
                        CustomToast.makeText(ac, String.format("khách hàng %s đã thanh toán ", bill.getCus().getTENKH()), CustomToast.LONG, CustomToast.WARNING, true).show();
                        error += bill.getCus().getTENKH();
                    } else {

                        // This local manv shadows the field and takes LoginModel.username.
                        String manv = LoginModel.username;
                        String nv = LoginModel.getHoten(ac);
                        if (bill.getIdkh() != null) {
                            String err_msg = new Printer(ac).CheckInvalidPrinter();
                            if (!err_msg.equals("")) {
                                new Printer(ac).findBT();
                                new Printer(ac).openBT();
                                err_msg = new Printer(ac).CheckInvalidPrinter();
                                if (!err_msg.equals("")) {
                                    new Showdialogue(ac, "Thông báo", err_msg, Parameters.ERROR);
                                    progressDialog.dismiss();
                                    return;


                                }


                            }
                            PrintBill_text pr = new PrintBill_text(ac);
                            // As with receipts, Ingb + 1 is stored only when PrintGB returns 1;
                            // here the server task starts before the in-memory count changes.
                            int solanin = (bill.getIngb() + 1);
                            int kq = pr.PrintGB(bill, manv, nv, LoginModel.getSdt(ac));
                            System.gc();

                            if (kq == 1) {
                                new AsyncTask_Update_Num_print_GB(ac).execute(bill.getIdkh(), String.valueOf(bill.getThang()), String.valueOf(bill.getNam()));
                                bill.setIngb(solanin);

                                new CongNoDao(ac).UpdateInGB_BN(bill);

                                // GetIndexList finds the same bill in the shared list so its Ingb
                                // is updated there too.
                                int index = GlobalDao.GetIndexList(GlobalDao.arr_Thuno, bill);
                                GlobalDao.arr_Thuno.get(index).setIngb(solanin);


                            }
                        }


                    }


                }
                progressDialog.dismiss();
                if (!error.equals("")) {
                    final String _listerror = error + " đã thanh toán. Không in được giấy báo";
                    ac.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            new Showdialogue(ac, "Thông báo", _listerror, Parameters.ERROR);
                        }
                    });

                }


            }
        });
        // Clears the shared lists so the next scan or search starts with no bills.
        btnthoat_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalDao.arr_Thuno.clear();
                GlobalDao.arr_Thuno_success.clear();


                dialogbill.dismiss();


            }
        });
        dialogbill.setTitle("Danh sách hóa đơn thanh toán  ");
        // Only the dialog's buttons close it.
        dialogbill.setCancelable(false);
        dialogbill.show();
    }

    /**
     * Totals count only bills with Hetno 0, adding Tongtien + Tongtien_dtdn for each. For example,
     * 100000 + 5000 adds 105000. A bill is counted using its status after the local lookup below
     * updates Hetno in the same pass. Rows and totals come from GlobalDao.arr_Thuno; obj only
     * decides whether anything is bound.
     */
    private void BindListDataPaybill(ArrayList<ThuNo> obj, ListView lvpaying, TextView lbsohdBill, TextView lbsotienbill) {
        if (obj.size() > 0) {
            int tongtien = 0;
            int sohd = 0;
            for (int i = 0; i < GlobalDao.arr_Thuno.size(); i++) {
                // CheckExistPayinglocal looks up the bill by Makey among local payments; a value
                // above 0 is copied into Hetno, while 0 leaves the current Hetno as it was.
                int hetno = new CongNoDao(ac).CheckExistPayinglocal(GlobalDao.arr_Thuno.get(i).getMakey());


                if (hetno > 0) {

                    GlobalDao.arr_Thuno.get(i).setHetno(hetno);
                }
                if (GlobalDao.arr_Thuno.get(i).getHetno() == 0) {
                    tongtien += (GlobalDao.arr_Thuno.get(i).getTongtien() + GlobalDao.arr_Thuno.get(i).getTongtien_dtdn());
                    sohd += 1;

                }


            }

            // Rows show every entry of GlobalDao.arr_Thuno whatever its Hetno; only the totals are
            // filtered.
            listviewadapterlistpaying adapter_list_thuno = new listviewadapterlistpaying(MainThuActivity.this, GlobalDao.arr_Thuno);
            lvpaying.setAdapter(adapter_list_thuno);
            lvpaying.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                }
            });
            // Scrolls to the last row when there are at least three rows: five rows give index 4,
            // which is selected, while one or two rows stay at the top.
            int index = GlobalDao.arr_Thuno.size() - 1;
            if (index >= 2) {
                lvpaying.setSelection(index);
            }

            // Both labels go through formatNumberVN, the bill count included.
            lbsotienbill.setText(LoginModel.formatNumberVN(tongtien));
            lbsohdBill.setText(LoginModel.formatNumberVN(sohd));

        }


    }

    /**
     * Offers scan, search or back. Unlike the main scan and search buttons, neither path here
     * clears GlobalDao.arr_Thuno or arr_Thuno_success first, so the current bill set is kept.
     */
    private void ShowDialogueAddBill() {
        dialogaddbill.setContentView(R.layout.activity_add_bill);


        Button btn_add_bill_qrcode = (Button) dialogaddbill.findViewById(R.id.btn_add_bill_qrcode);
        Button btn_add_bill_find = (Button) dialogaddbill.findViewById(R.id.btn_add_bill_find);
        Button btn_exit_find_bill = (Button) dialogaddbill.findViewById(R.id.btn_exit_find_bill);

        btn_add_bill_qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogaddbill.dismiss();
                try {
                    IntentIntegrator integrator = new IntentIntegrator(MainThuActivity.this);
                    integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
                    integrator.setPrompt("Scan");

                    integrator.setCameraId(0);

                    integrator.setOrientationLocked(true);
                    integrator.setBeepEnabled(true);
                    integrator.setBarcodeImageEnabled(false);
                    integrator.setCaptureActivity(CaptureActivityPortrait.class);
                    integrator.initiateScan();
                } catch (Exception ex) {
                    CustomToast.makeText(ac, ex.toString(), CustomToast.LONG, CustomToast.ERROR, true).show();
                }
            }
        });

        btn_add_bill_find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogaddbill.dismiss();

                ShowDialogueFindCustomer();

            }
        });

        btn_exit_find_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogaddbill.dismiss();
                displayAlertDialogBill(GlobalDao.arr_Thuno);

            }
        });


        dialogaddbill.setTitle("Thêm khách hàng");
        dialogaddbill.setCancelable(false);
        dialogaddbill.show();

    }

    /**
     * Shows the current user's paid bills from the local database in the main list and refreshes
     * the summary labels. The null check lets clear run on the old list object before
     * GlobalDao.arrBill is pointed at the new one.
     */
    public void BindataAreadyPaybill() {

        if (GlobalDao.arrBill == null) {
            GlobalDao.arrBill = new ArrayList<>();
        }
        GlobalDao.arrBill.clear();
        GlobalDao.arrBill = new CongNoDao(ac).GetListBillPaid(manv);

        adapterpaying = new adapterThuTienMainThu(ac, ac, GlobalDao.arrBill);
        lvkhachhang.setAdapter(adapterpaying);

        lvkhachhang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // Runs last so the labels describe the list just bound.
        getnumberBill();
    }

    /**
     * Requests GetTheCashier for one bill, with the URL ending in month/year/IDKH taken from that
     * bill, for example "GetTheCashier/5/Y/A". Offline gives a warning; other exceptions are
     * swallowed.
     */
    public void ShowInforThuNo(ThuNo temp) {
        try {

            if (ConvertUtil.isConnected(ac)) {
                HttpAsyncTask_TheCashier AsyncGetInforBill = new HttpAsyncTask_TheCashier();
                AsyncGetInforBill.setCon(ac);
                AsyncGetInforBill.execute(new String[]{LoginModel._url + "GetTheCashier/" + temp.getThang() + "/" + temp.getNam() + "/" + temp.getIdkh()});

            } else {
                new Showdialogue(ac, "Thông báo", "Chưa có kết nối internet", Parameters.WARNING);


            }


        } catch (Exception e) {


        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater()
                .inflate(R.menu.menu_main_thutien, menu);
        return true;
    }

    /**
     * Returning true marks an item handled; unknown ids return false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                return true;


            case R.id.action_report_bill:
                Intent intent1 = new Intent(this, com.elnoro.admin.Quawaco.Activity.CongNo.ActivityReport.class);
                startActivity(intent1);
                return true;
            case R.id.action_report_synthetic_bill:
                Intent intentth = new Intent(this, com.elnoro.admin.Quawaco.Activity.CongNo.ActivityReportQuyetToan.class);
                startActivity(intentth);
                return true;

            // Manual sync starts the same two tasks as Datasynchronization, but on the main
            // thread, with only an online check and without the network-type filter.
            case R.id.action_sync:

                try {

                    if (ConvertUtil.isConnected(ac)) {

                        new HttpAsyncTask_AutoDatasynchronization(ac).execute(String.valueOf(Session
                                        .getThang(ac)), String
                                        .valueOf(Session.getNam(ac)), LoginModel.getUsername(ac),
                                ConvertUtil.serialNumber(ac));

                        new HttpAsyncTask_AutoDatasynchronizationCancel(ac).execute(String.valueOf(Session
                                .getThang(ac)), String
                                .valueOf(Session.getNam(ac)), LoginModel.getUsername(ac), ConvertUtil.serialNumber(ac));

                    }


                } catch (Exception ex) {

                }
                return true;
            case R.id.action_logout:
                LoginModel.logout(ac);
                Intent intent = new Intent(ac, com.elnoro.admin.Quawaco.Activity.Main.DangNhap.class);
                startActivity(intent);
                return true;

            case R.id.action_payment:
                // Payment needs a chosen route: either GlobalDao.arrKH_Ghi has entries or Session
                // holds a saved query; otherwise a warning is shown and false is returned.
                if (GlobalDao.arrKH_Ghi.size() == 0 && Session.getQuery_thuSession(ac).equals("")) {
                    new Showdialogue(ac, "Thông báo", "Bạn chưa chọn tuyến thu.", Parameters.WARNING);
                    return false;

                }
                // The scan flag is cleared before ThuTienActivity opens.
                Session.scan_qrcode_Session = false;
                Session.saveSesion(ac);

                Intent intent_payment = new Intent(ac, com.elnoro.admin.Quawaco.Activity.CongNo.ThuTienActivity.class);
                startActivity(intent_payment);

                return true;
            case R.id.action_connectdevice:


                // Lets the user pick the printer device through Printer.
                new Printer(ac).displayDeivceAlertDialog();
                return true;


            case R.id.action_disconnectdevice:

                try {
                    new Printer(ac).closeBT();


                } catch (IOException e) {
                    e.printStackTrace();
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * The printer connection is closed on every pause, so the pay and print handlers reconnect
     * through findBT and openBT when CheckInvalidPrinter reports a problem.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            new Printer(ac).closeBT();


        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Back opens MetroActivity instead of calling super. Only the timer field is cancelled;
     * GlobalDao.timer_thu keeps running.
     */
    @Override
    public void onBackPressed() {
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;

            }


            Intent it = new Intent(this, com.elnoro.admin.Quawaco.Activity.Main.MetroActivity.class);
            startActivity(it);

        } catch (Exception ev) {

        }

    }
}
