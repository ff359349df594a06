/*
 * Shows the bulk meters (DongHoTongDTO) recorded for the current reading count and runs the
 * month's workflow around them: choosing month and year, downloading fresh data, sending photos,
 * and deleting recorded data or stored images. onCreate reads month, year and reading count from
 * Session when logged in, builds the spinners in LoadReference, then fills the list with BindData,
 * which reload and delete paths call again. The spinners write each choice back into Session.
 * Before touching data, the delete and download buttons ask GhiChiSoDHTDao how many records for
 * that month and year are still unsent.
 */
package com.elnoro.admin.Quawaco.Activity.GhiChiSo.DHT;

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
import com.elnoro.admin.Quawaco.Adapter.GhiChiSo.DHT.adapterDongHoTongNguon;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.DHT.SendAutoDHTAsyncTask;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.DHT.DongHoTongDTO;
import com.elnoro.admin.Quawaco.DTO.System.SpinnerOject;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.DHT.DongHoTongDao;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.DHT.GhiChiSoDHTDao;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.DHT.ImageWaterDHTDao;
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

public class MainGhiChiSoDongHoTongNguonActivity extends AppCompatActivity {
    Button btnLoad,btnreload,btnxoaghi,btnSendpicture;
    Spinner spnky;int pCount=0;public String Session_Tenkh="";
    Activity ac;
    int stepprogess=0;
    SearchView swSeach_dht;
    public ProgressDialog progressDialog;
    /**
     * thang and nam are the month and year passed to the unsent-record checks; they start from
     * Session and are then overwritten by the spinner selection.
     */
    int dot,thang,nam;
    Calendar calendar;
    int year;public String error="";
    public String versionName;

    ArrayList<SpinnerOject> listSolanghi =new ArrayList<SpinnerOject>();
    ArrayAdapter<SpinnerOject> adapter_solanghi =null;
    int solanghi;Spinner spnsolanghi;
    Spinner spnnam;
    /**
     * Spinner positions run 0..11 while values run 1..12, so selecttion_ky holds the position and
     * thang the parsed value.
     */
    String[] arr ={"1","2","3","4","5","6","7","8","9","10","11","12"};
    String[] arrDot ={"1","2","3","4"};
    private static final String DEBUG_TAG = "HttpExample";
    private ArrayList<DongHoTongDTO> list =new ArrayList<DongHoTongDTO>();
    ListView listview_dht=null;
    adapterDongHoTongNguon adapterkh;
    String manv="";
    int select_solanghi=0;
    int selection_nam=1;int thangcurrent;int namcurrent;
    int selecttion_ky=1;
    Calendar c = Calendar.getInstance();
    /**
     * Computed once when the activity object is built: for a current year Y, arrNam holds Y-1, Y
     * and Y+1, so the year spinner never offers anything outside that window.
     */
    int preyear =   c.get(Calendar.YEAR) -1;
    int nextyear =  c.get(Calendar.YEAR) + 1;
    String[] arrNam = new String[]{String.valueOf(preyear), String.valueOf(c.get(Calendar.YEAR)), String.valueOf(nextyear)};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_ghichiso_dht);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // versionName is shown in the title after the app name and is handed to the version-check
        // task.
        versionName="1.8";
        setTitle(LoginModel._appname + versionName);
        ac=this;
        btnLoad=(Button) findViewById(R.id.btnLoaddata_dht);
        btnreload=(Button) findViewById(R.id.btnLoc_dht);
        btnxoaghi=(Button) findViewById(R.id.btnXoadulieughi_dht);
        btnSendpicture=(Button) findViewById(R.id.btnSendpicture_dht);
        swSeach_dht=(SearchView) findViewById(R.id.swSeach_dht);
        listview_dht = (ListView) findViewById(R.id.listview_dht);
        // When not logged in, the login screen is started but this activity is not finished, so
        // onCreate goes on with thang, nam, solanghi and dot still 0; LoadReference then falls
        // back to the current month and year.
        if(!LoginModel.isLogin(ac)){
            Intent intent=new Intent(ac,DangNhap.class);
            startActivity(intent);
        }
        else
        {
            manv= LoginModel.getUsername(ac);
            thang= Session.getThang(ac);
            nam= Session.getNam(ac);
            solanghi=Session.getSolanghi(ac);
            dot= Session.getDot(ac);
            thangcurrent=thang;
            namcurrent=nam;
        }
        // LoadReference runs before any button listener exists, so thang and nam already match the
        // displayed spinner items when the delete and download handlers query unsent records.
        LoadReference();
        try { BindData();}catch (Exception exx){}
        btnreload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try
                {
                    BindData();
                }catch (Exception ex){}
            }
        });
        /*gửi ảnh lên server*/
        btnSendpicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    // Photos are sent only when ConvertUtil reports a connection; otherwise an
                    // error dialog appears and no task is created.
                    if(ConvertUtil.isConnected(ac)){
                        SendAutoDHTAsyncTask task_sendpicture_dht=new SendAutoDHTAsyncTask(ac);
                        task_sendpicture_dht.execute();
                    }else { new Showdialogue(ac, "Thông báo","Chưa kết nối internet", Parameters.ERROR);}
                }catch (Exception exx){}
            }
        });
        btnxoaghi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(ac);
                    alertDialog2.setTitle("Xác nhận khi xóa...");
                    alertDialog2.setMessage("Trước khi xóa bạn nên kiểm tra các khách hàng đã ghi nhưng chưa gửi dữ liệu." +
                            "Bạn chắc chắn muốn xóa dữ liệu tháng ?");

                    // The roles are crossed with the labels: the positive button, labelled with
                    // the word for no, only closes the dialog, while the negative button, labelled
                    // yes, carries out the delete.
                    alertDialog2.setPositiveButton("Không",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });

                    alertDialog2.setNegativeButton("Có",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Counts records for the selected month and year that are not
                                    // yet sent; a count of 3, for example, opens a second
                                    // confirmation naming 3 customers.
                                    int kh=new GhiChiSoDHTDao(ac).CheckNotSend(thang,nam);
                                    if(kh>0){
                                        AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(ac);
                                        alertDialog2.setTitle("Xác nhận khi xóa...");
                                        alertDialog2.setMessage(String.format("Có %s khách hàng chưa gửi dữ liệu về máy chủ. bạn có muốn xóa không?",kh)
                                        );
                                        alertDialog2.setPositiveButton("ok",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.cancel();
                                                    }
                                                });
                                        // As in the first dialog, the negative button deletes
                                        // through DeletedDHT, then BindData reloads so the list
                                        // shows the emptied table.
                                        alertDialog2.setNegativeButton("Có",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        GhiChiSoDHTDao db_DELETE = new GhiChiSoDHTDao(ac);
                                                        db_DELETE.DeletedDHT();
                                                        Toast.makeText(getApplicationContext(),
                                                                "Đã xóa xong dữ liệu", Toast.LENGTH_SHORT).show();
                                                        BindData();//binding data
                                                    }
                                                });
                                        alertDialog2.show();

                                    }else{
                                        // With nothing unsent, the delete runs straight after the
                                        // first confirmation.
                                        GhiChiSoDHTDao db_DELETE = new GhiChiSoDHTDao(ac);
                                        db_DELETE.DeletedDHT();
                                        Toast.makeText(getApplicationContext(),
                                                "Đã xóa xong dữ liệu", Toast.LENGTH_SHORT).show();
                                        BindData();//binding data
                                    }
                                }
                            });
                    alertDialog2.show();
                }catch (Exception exx){}
            }
        });
        btnLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    // Download is refused while any record for the selected month and year is
                    // unsent, because the download path first wipes the stored bulk-meter rows
                    // with DeleteDongHoTong.
                    int kh=new GhiChiSoDHTDao(ac).CheckNotSend(thang,nam);
                    if(kh>0){
                        AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(ac);
                        alertDialog2.setTitle("THÔNG BÁO...");
                        alertDialog2.setMessage( "Gửi dữ liệu đã ghi về server,sau đó xóa đi mới tải lại được dữ liệu về điện thoại"
                        );
                        alertDialog2.setPositiveButton("Đóng",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                        alertDialog2.show();
                    }else{
                        GhiChiSoDHTDao db_delete=new GhiChiSoDHTDao(ac);
                        db_delete.DeleteDongHoTong();

                        // The download screen opens only after the old rows are deleted; this
                        // activity is not finished and stays beneath it.
                        Intent intent = new Intent(ac, DowloadDataDongHoTongNguonActivity.class);
                        startActivity(intent);
                    }
                }catch (Exception exx){}

            }

        });
        // BindData runs again here, outside any try block, after all listeners are attached; it
        // also sets the adapterkh that the search listener below filters.
        BindData();
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        swSeach_dht.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        swSeach_dht.setIconifiedByDefault(false);
        // Both callbacks read the adapterkh field at call time, so filtering applies to the
        // adapter made by the most recent BindData.
        swSeach_dht.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                adapterkh.filter(newText);
                return true;
            }
            @Override
            public boolean onQueryTextSubmit(String query) {
                adapterkh.filter(query);
                CommonUtil.KeyBoardHiden(ac);//an ban phim
                return true;
            }
        });
        CheckVersionToupdate();
    }
    /**
     * Starts the version-check task only when a connection exists, handing it this activity and
     * versionName; an exception while starting the task is swallowed.
     */
    private void CheckVersionToupdate(){
        if(ConvertUtil.isConnected(ac))
        {
            CheckVersionToUpdate check_vs = new CheckVersionToUpdate();
            check_vs.setAc(ac);
            check_vs.setContext(ac);
            check_vs.setVersion(versionName);
            try
            {
                /*Tiến hình chạy asyntask kiểm tra phiên bản phần mềm*/
                check_vs.execute();
            }catch(Exception ex){}
        }
    }
    /**
     * Builds the month and year spinners, each saving its choice into Session, then preselects
     * items from thang and nam and copies the displayed values back into those fields.
     */
    private void LoadReference(){
        Calendar calendar=Calendar.getInstance();
        int year=calendar.get(Calendar.YEAR);
        int month=calendar.get(Calendar.MONTH)+1;
        /*loading spinner kỳ*/
        spnky = (Spinner) findViewById(R.id.spnKy_dht);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, arr);
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spnky.setAdapter(adapter);
        /*on selected*/
        spnky.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View v,
                                       int position, long id) {
                selecttion_ky=position;
                thang=Integer.parseInt(spnky.getSelectedItem().toString());
                // Session.thangSession is set before saveSesion so the persisted month is the one
                // just chosen.
                Session.thangSession=thang;
                /*Lưu Session*/
                Session.saveSesion(ac);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });
        /*set giá trị mặc định cho spinner kì */
        int posKy=adapter.getPosition(String.valueOf(thang));
        // getPosition gives -1 when thang is not among 1..12, for example 0 when no session was
        // loaded, and the current month is selected instead.
        spnky.setSelection(posKy>=0?posKy:adapter.getPosition(String.valueOf(month)));
        spnnam= (Spinner) findViewById(R.id.spnnam_dht);
        ArrayAdapter<String> adapternam = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, arrNam);
        adapternam.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spnnam.setAdapter(adapternam);
        spnnam.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                selection_nam=position;
                // Same pattern as the month spinner: the parsed year goes into nam and
                // Session.namSession, then Session is saved.
                nam=Integer.parseInt(spnnam.getSelectedItem().toString());
                Session.namSession=nam;
                /*Lưu Session*/
                Session.saveSesion(ac);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        // Preselection only finds nam if it is one of the three years in arrNam; otherwise the
        // current year is selected.
        int posNam=adapternam.getPosition(String.valueOf(nam));
        spnnam.setSelection(posNam>=0?posNam:adapternam.getPosition(String.valueOf(year)));
        // The fields are read back from the spinners rather than left to onItemSelected, so when
        // this method returns they hold the displayed values, for example the current year when
        // the session year lay outside arrNam.
        nam=Integer.parseInt(spnnam.getSelectedItem().toString());
        thang=Integer.parseInt(spnky.getSelectedItem().toString());
    }
    /**
     * Reloads from DongHoTongDao using the reading count stored in Session, not the solanghi
     * field, and replaces both list and adapterkh with new objects.
     */
    public void BindData(){
        /*xóa hết dữ liệu cũ*/
        list.clear();
        DongHoTongDao dao= new DongHoTongDao(ac);
        list=dao.getListDongHoTong(ac, Session.getSolanghi(ac));
        adapterkh=new adapterDongHoTongNguon(MainGhiChiSoDongHoTongNguonActivity.this, list);
        listview_dht.setAdapter(adapterkh);
        /*EVENT OnItemClick*/
        listview_dht.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            // Rows accept clicks but take no action.
            public void onItemClick(AdapterView<?> adapterView,View arg1,int arg2, long arg3){

            }});
    }
    /**
     * Uses the shared confirm layout: OK deletes all stored meter images through ImageWaterDHTDao,
     * shows a success toast and closes; Cancel only closes.
     */
    public void ShowDialogueConfirmDeleteImage(){
        final Dialog dialog_ConfirmDelete = new  Dialog(ac);
        dialog_ConfirmDelete.setContentView(R.layout.activity_confirm);
        TextView tvConfirmPayment=(TextView) dialog_ConfirmDelete.findViewById(R.id.tvConfirmPayment);

        Button btnOK_Payment_confirm=(Button)dialog_ConfirmDelete.findViewById(R.id.btnOK_Payment_confirm);
        Button btnCancel_Payment_confirm=(Button)dialog_ConfirmDelete.findViewById(R.id.btnCancel_Payment_confirm);
        tvConfirmPayment.setText(String.format("Bạn có muốn xóa hết dữ liệu ảnh đồng hồ không?"));
        btnOK_Payment_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*---xóa hết dữ liệu ảnh---*/
                ImageWaterDHTDao DAO_Image=new ImageWaterDHTDao(ac);
                DAO_Image.DeletedImage();
                CustomToast.makeText(ac, "Đã xóa ảnh xong", CustomToast.LONG, CustomToast.SUCCESS, true).show();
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
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                return true;
            // Image deletion is allowed only on days 1 through 10 of the month: on day 10 the
            // confirmation opens, on day 11 a warning is shown instead.
            case R.id.action_deleteImage:
                Calendar calendar=Calendar.getInstance();
                int year=calendar.get(Calendar.YEAR);
                int month=calendar.get(Calendar.MONTH)+1;
                int day=calendar.get(Calendar.DAY_OF_MONTH);
                int 	hour=	calendar.get(Calendar.HOUR_OF_DAY);
                /*xóa hình từ ngày 1 tới 10 hàng tháng*/
                if(day>10){
                    new Showdialogue(ac, "Thông báo", "Chỉ dược xóa dữ liệu ảnh cũ từ ngày 1 tới ngày 10 hàng tháng", CustomToast.WARNING);
                }else{
                    ShowDialogueConfirmDeleteImage();
                }
                return true;
            // Clears the login through LoginModel and opens the login screen without finishing
            // this activity.
            case R.id.action_logout:
                LoginModel.logout(ac);
                Intent intent=new Intent(ac,DangNhap.class);
                startActivity(intent);
                return true;
        }
        // Menu items not handled above return false without reaching the superclass.
        return false;
    }
}
