/*
 * Shows the locally stored route meter readings in a searchable list, and lets the user pick the
 * month and year for that work. onCreate first checks the login and copies month, year, read count
 * and batch from Session into fields. LoadReference then builds the month and year spinners, whose
 * picks are written back to Session. BindData rebuilds the list adapter from DongHoTuyenDao. The
 * buttons use the selected thang and nam to count unsent records before deleting local data or
 * opening the download screen. The options menu handles going up, deleting stored images and
 * logging out.
 */
package com.elnoro.admin.Quawaco.Activity.GhiChiSo.DHTuyen;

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
import com.elnoro.admin.Quawaco.Adapter.GhiChiSo.DHTuyen.adapterDongHoTongTuyen;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.DHTuyen.SendAutoDHTuyenAsyncTask;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.Tuyen.DongHoTuyenDTO;
import com.elnoro.admin.Quawaco.DTO.System.SpinnerOject;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.DHTuyen.DongHoTuyenDao;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.DHTuyen.GhiChiSoDHTuyenDao;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.DHTuyen.ImageWaterDHTuyenDao;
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

public class MainGhiChiSoDongHoTongTuyenActivity extends AppCompatActivity {


    private static final String DEBUG_TAG = "HttpExample";
    /**
     * Month labels for the period spinner; LoadReference parses the selected label back with
     * Integer.parseInt, so each entry must stay a plain integer string.
     */
    String[] arr = new String[]{"1", "2", "3",
            "4", "5", "6", "7", "8", "9", "10", "11", "12"};
    String[] arrDot = new String[]{"1", "2", "3", "4"};
    Spinner spnky, spnsolanghi;

    private ArrayList<DongHoTuyenDTO> list = new ArrayList<>();
    ListView listview_dhtuyen = null;
    Button btnLoad, btnxoaghi, btnreload, btnSendpicture;
    adapterDongHoTongTuyen adapterkh;
    Activity ac;
    String manv = "";
    /**
     * Positions are 0-based spinner indexes, not month or year values: choosing month "5" stores 4
     * in selecttion_ky while thang becomes 5.
     */
    int select_solanghi = 0;
    int dot, solanghi;
    int selection_nam = 1, selecttion_ky = 1;
    Calendar calendar;
    int year;
    /**
     * Computed once when the activity object is created, so the year list is fixed for this
     * instance; if the clock reads year Y, preyear is Y-1 and nextyear is Y+1.
     */
    int preyear = Calendar.getInstance().get(Calendar.YEAR) - 1;
    int nextyear = preyear + 2;
    public String versionName;
    Spinner spnnam;
    // previous, current and next year
    String[] arrNam = new String[]{String.valueOf(preyear),
            String.valueOf(preyear + 1), String.valueOf(nextyear)};
    SearchView swSeach_dhtuyen;
    int pCount = 0;
    public String Session_Tenkh = "";
    int nam, thang;
    int stepprogess = 0;
    public String error = "";
    public ProgressDialog progressDialog;
    /**
     * Hold the month and year read from Session in onCreate, before the spinner listeners
     * overwrite thang and nam.
     */
    int namcurrent, thangcurrent;
    ArrayList<SpinnerOject> listSolanghi = new ArrayList<>();
    ArrayAdapter<SpinnerOject> adapter_solanghi = null;


    /**
     * The views are looked up before LoadReference and BindData because both use them, and the
     * Session values are read before LoadReference so it can preselect them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_ghichiso_dhtuyen);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        versionName = "1.8";
        setTitle(LoginModel._appname + versionName);
        ac = this;
        btnLoad = findViewById(R.id.btnLoaddata_dhtuyen);
        btnreload = findViewById(R.id.btnLoc_dhtuyen);
        btnxoaghi = findViewById(R.id.btnXoadulieughi_dhtuyen);
        btnSendpicture = findViewById(R.id.btnSendpicture_dhtuyen);
        swSeach_dhtuyen = findViewById(R.id.swSeach_dhtuyen);
        listview_dhtuyen = findViewById(R.id.listview_dhtuyen);
        // When not logged in, the login screen is started but setup here still continues with manv
        // empty and thang, nam, solanghi and dot at 0, so LoadReference falls back to the current
        // month and year.
        if (!LoginModel.isLogin(ac)) {
            Intent iDangNhapMain = new Intent(ac, DangNhap.class);
            startActivity(iDangNhapMain);
        } else {
            manv = LoginModel.getUsername(ac);
            thang = Session.getThang(ac);
            nam = Session.getNam(ac);
            solanghi = Session.getSolanghi(ac);
            dot = Session.getDot(ac);
            thangcurrent = thang;
            namcurrent = nam;
        }
        LoadReference();
        try {
            BindData();
        } catch (Exception ex) {

        }
        // Rebuilds the list from whatever is stored locally at the moment of the click.
        btnreload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    BindData();
                } catch (Exception e2) {

                }
            }
        });
        // The send task is created with this activity as its context and runs only when a
        // connection is reported; otherwise an error dialog is shown and nothing is queued.
        btnSendpicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    if (ConvertUtil.isConnected(ac)) {
                        new SendAutoDHTuyenAsyncTask(ac).execute();

                    } else {
                        new Showdialogue(ac, "Thông báo", "Chưa kết nối internet",
                                Parameters.ERROR);
                    }
                } catch (Exception e2) {

                }
            }
        });
        // Deletion needs confirmation; only the dialog's negative button leads on, the positive
        // one just cancels. The unsent count then decides whether a second confirmation is needed.
        btnxoaghi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                            ac);
                    alertDialog.setTitle("Xác nhận khi xóa...");
                    alertDialog
                            .setMessage("Trước khi xóa bạn nên kiểm tra các khách hàng đã ghi nhưng chưa gửi dữ liệu.Bạn chắc chắn muốn xóa dữ liệu tháng ?");
                    alertDialog.setPositiveButton("Không",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.cancel();

                                }
                            });
                    alertDialog.setNegativeButton("Có",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Counts records for the month and year currently selected in
                                    // the spinners; with 3 unsent, the second dialog's message is
                                    // formatted with 3 in place of %s.
                                    int kh = new GhiChiSoDHTuyenDao(ac).CheckNotSend(thang, nam);
                                    if (kh > 0) {
                                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                                                ac);
                                        alertDialog.setTitle("Xác nhận khi xóa...");
                                        alertDialog
                                                .setMessage(String
                                                        .format("Có %s khách hàng chưa gửi dữ liệu về máy chủ. bạn có muốn xóa không?",
                                                                kh));
                                        alertDialog.setPositiveButton("ok",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,
                                                                        int which) {
                                                        dialog.cancel();

                                                    }
                                                });
                                        alertDialog.setNegativeButton("Có",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,
                                                                        int which) {
                                                        new GhiChiSoDHTuyenDao(ac).DeletedDHTuyen();
                                                        Toast.makeText(getApplicationContext(),
                                                                "Đã xóa xong dữ liệu", Toast.LENGTH_SHORT)
                                                                .show();
                                                        // Rebinding after the delete makes the list show the
                                                        // local store as it is now.
                                                        BindData();
                                                    }
                                                });
                                        alertDialog.show();
                                    } else {
                                        // With nothing unsent for the selected period, the data is
                                        // deleted at once without a second prompt.
                                        new GhiChiSoDHTuyenDao(ac).DeletedDHTuyen();
                                        Toast.makeText(getApplicationContext(),
                                                "Đã xóa xong dữ liệu", Toast.LENGTH_SHORT)
                                                .show();
                                        BindData();
                                    }

                                }
                            });
                    alertDialog.show();

                } catch (Exception e2) {

                }
            }
        });
        // Downloading is blocked while unsent records exist for the selected month and year; the
        // dialog's only button does nothing beyond the dialog closing itself.
        btnLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    int kh = new GhiChiSoDHTuyenDao(ac).CheckNotSend(thang, nam);
                    if (kh > 0) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ac);
                        alertDialog.setTitle("THÔNG BÁO...");
                        alertDialog
                                .setMessage("Gửi dữ liệu đã ghi về server,sau đó xóa đi mới tải lại được dữ liệu về điện thoại");
                        alertDialog.setPositiveButton("Đóng",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {

                                    }
                                });
                        alertDialog.show();

                    } else {
                        // The local table is cleared through DeleteDongHoTuyen before the download
                        // screen opens.
                        new GhiChiSoDHTuyenDao(ac).DeleteDongHoTuyen();
                        Intent iDowload = new Intent(ac,
                                DowloadDataDongHoTongTuyenActivity.class);

                        startActivity(iDowload);

                    }
                } catch (Exception e2) {

                }

            }
        });
        // adapterkh must be set before the search listener below can call filter on it, and this
        // call is outside any try, so a failure here is not swallowed.
        BindData();
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        swSeach_dhtuyen.setSearchableInfo(searchManager
                .getSearchableInfo(getComponentName()));
        swSeach_dhtuyen.setIconifiedByDefault(false);
        // Filtering runs on every text change; a submit filters the same way and also hides the
        // keyboard.
        swSeach_dhtuyen.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // adapterkh is read at call time, so after a reload the filter applies to the new
                // adapter.
                adapterkh.filter(newText);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                adapterkh.filter(query);
                CommonUtil.KeyBoardHiden(ac);
                return true;
            }
        });
        CheckVersionToupdate();
    }

    /**
     * Only runs when a connection is reported; versionName is passed so the check can compare it,
     * and any exception from execute is ignored.
     */
    private void CheckVersionToupdate() {

        if (ConvertUtil.isConnected(ac)) {
            CheckVersionToUpdate check_vs = new CheckVersionToUpdate();
            check_vs.setAc(ac);
            check_vs.setContext(ac);
            check_vs.setVersion(versionName);
            try {
                check_vs.execute();

            } catch (Exception e2) {

            }

        }
    }

    /**
     * Both spinners save their choice into the static Session fields and persist it at once.
     * Android also calls onItemSelected for the initial selection, so the preselected values are
     * saved back as well.
     */
    private void LoadReference() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        spnky = (Spinner) findViewById(R.id.spnKy_dhtuyen);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, arr);
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spnky.setAdapter(adapter);
        spnky.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                selecttion_ky = position;
                // The value comes from the label rather than the position: position 0 is "1", so
                // thang is 1.
                thang = Integer.parseInt(spnky.getSelectedItem().toString());
                Session.thangSession = thang;
                Session.saveSesion(ac);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        // Preselects the month saved in the session. ArrayAdapter.getPosition returns -1 when the
        // value is not in arr, for example when thang is still 0; the current month is then
        // selected, and likewise the current year below.
        int posKy = adapter.getPosition(String.valueOf(thang));
        spnky.setSelection(posKy >= 0 ? posKy : adapter.getPosition(String.valueOf(month)));
        spnnam = (Spinner) findViewById(R.id.spnnam_dhtuyen);
        ArrayAdapter<String> adapternam = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, arrNam);
        adapternam.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spnnam.setAdapter(adapternam);
        spnnam.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                selection_nam = position;
                nam = Integer.parseInt(spnnam.getSelectedItem().toString());
                Session.namSession = nam;
                Session.saveSesion(ac);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        int posNam = adapternam.getPosition(String.valueOf(nam));
        spnnam.setSelection(posNam >= 0 ? posNam : adapternam.getPosition(String.valueOf(year)));
        // setSelection does not call the listener right away, so thang and nam are read here to
        // hold the displayed values at once. For example, a session month of 0 becomes the current
        // month.
        nam = Integer.parseInt(spnnam.getSelectedItem().toString());
        thang = Integer.parseInt(spnky.getSelectedItem().toString());

    }

    /**
     * Each call loads a new list for the read count stored in Session and sets a new adapter. Any
     * filter text typed earlier is therefore not applied to the new list until the query changes
     * again.
     */
    public void BindData() {

        // Empties the list object that the previous adapter holds before the reference is replaced
        // with the DAO's result.
        list.clear();
        DongHoTuyenDao dhdao = new DongHoTuyenDao(ac);
        list = dhdao.getListDongHoTuyen(ac, Session.getSolanghi(ac));
        adapterkh = new adapterDongHoTongTuyen(MainGhiChiSoDongHoTongTuyenActivity.this, list);
        listview_dhtuyen.setAdapter(adapterkh);
        listview_dhtuyen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int arg2, long arg3) {

            }
        });

    }

    /**
     * Builds a confirmation dialog from a custom layout. OK deletes all stored meter images
     * through ImageWaterDHTuyenDao, shows a success toast and closes; Cancel only closes.
     */
    public void ShowDialogueConfirmDeleteImage() {
        final Dialog dialog_ConfirmDelete = new Dialog(ac);
        dialog_ConfirmDelete.setContentView(R.layout.activity_confirm);
        TextView tvConfirmPayment = (TextView) dialog_ConfirmDelete.findViewById(R.id.tvConfirmPayment);
        Button btnOK_Payment_confirm = (Button) dialog_ConfirmDelete.findViewById(R.id.btnOK_Payment_confirm);
        Button btnCancel_Payment_confirm = (Button) dialog_ConfirmDelete.findViewById(R.id.btnCancel_Payment_confirm);
        tvConfirmPayment.setText(String.format("Bạn có muốn xóa hết dữ liệu ảnh đồng hồ không?"));
        btnOK_Payment_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ImageWaterDHTuyenDao(ac).DeletedImage();
                CustomToast.makeText(ac, "Đã xóa ảnh xong", CustomToast.LONG,
                        CustomToast.SUCCESS, true).show();
                dialog_ConfirmDelete.dismiss();
            }
        });

        btnCancel_Payment_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_ConfirmDelete.dismiss();
            }
        });
        dialog_ConfirmDelete.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Returns true for the three handled items; any other item returns false so the system can
     * handle it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Goes back to the parent activity declared for this screen, within the same task.
                NavUtils.navigateUpFromSameTask(this);

                return true;
            case R.id.action_deleteImage:
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH) + 1;
                int day = c.get(Calendar.DAY_OF_MONTH);
                int hour = c.get(Calendar.HOUR_OF_DAY);
                // Image deletion is offered only on days 1 to 10 of the month. On day 11 or later
                // a warning is shown instead, so on the 10th the confirmation dialog opens but on
                // the 11th it does not.
                if (day > 10) {
                    new Showdialogue(ac, "Thông báo",
                            "Chỉ dược xóa dữ liệu ảnh cũ từ ngày 1 tới ngày 10 hàng tháng",
                            CustomToast.WARNING);
                } else {
                    ShowDialogueConfirmDeleteImage();
                }
                return true;

            case R.id.action_logout:
                // The stored login is cleared before the login screen is started; this activity
                // itself is not finished here.
                LoginModel.logout(ac);
                Intent iDangNhap = new Intent(ac, DangNhap.class);
                startActivity(iDangNhap);
                return true;
            default:

                return false;
        }

    }

}
