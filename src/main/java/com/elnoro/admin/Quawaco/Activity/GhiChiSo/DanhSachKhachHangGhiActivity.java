/*
 * Shows the customers to read for the month and year stored in Session, filtered by a status
 * spinner, a status-code spinner, two checkboxes and several text fields, with a horizontal list
 * of routes above it. Each rebind saves the current filters through Session_Filter_Ghi and puts
 * the query result in GlobalDao.arrKH_Ghi, which the STT jump box also searches. A timer in
 * GlobalDao, shared by all instances, ticks every 20 s on the main thread and starts a worker
 * thread; that thread, when the device is online and no download is flagged, launches three upload
 * tasks. In onCreate, saved filters must be restored before the first bind and before the checkbox
 * listeners are attached.
 */
package com.elnoro.admin.Quawaco.Activity.GhiChiSo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnoro.admin.Quawaco.Adapter.GhiChiSo.CustomListDuongAdapter;
import com.elnoro.admin.Quawaco.Adapter.GhiChiSo.listviewadapterGhiChiSo;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.SendAutoAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.SendInforAutoAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.SendPictureAutoAsyncTask;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.TuyenGhiDTO;
import com.elnoro.admin.Quawaco.DTO.System.SpinnerOject;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.GhiChiSoDao;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.TuyenGhiDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.Session.Session_Filter_Ghi;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.CommonUtil;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class DanhSachKhachHangGhiActivity extends AppCompatActivity {
    private Activity ac;
    private Timer ownTimer;
    listviewadapterGhiChiSo adapterkhgcs;
    CustomListDuongAdapter adapter;
    private LinearLayout layoutlistview;
    Spinner spnTTGhi;
    Spinner spnTTDH;
    ImageButton btnFilter;
    CheckBox chkBatthuong, chkTTSD;
    EditText txtMakhfind, txtTenkhfind, txtdiachifind, txtmadhfind,txtSTTFind,txtSDTfind;
    String user,hoten,madp,dp;
    private LinearLayout customLayout,layout_kh_parent;
    /**
     * indexspnTT is the position in arrTT and is turned into the loai query value in
     * BindataListView; index is the list row restored from Session and reapplied after every
     * rebind.
     */
    int indexspnTT = 0, index = 0,thang,nam,indexTTDH=0;
    TextView txtTiltle,txtduongchon;
    int poss;
    public Vector<Boolean> selectedStates;
    /**
     * Holds the value of the chosen entry in listcode, where "%" pairs with the "Tất cả" entry.
     */
    String selectcode="%";
    ListView lvKhachhang = null;
    TuyenGhiDao _tgdao = null;
    /**
     * Spinner labels, whose positions 0 to 3 map in BindataListView to loai "", "0", "1" and "2".
     */
    String[] arrTT = {"Tất cả", "Chưa ghi", "Đã ghi","Đã gửi"};
    RecyclerView recyclerView;
    ArrayList<SpinnerOject> listcode= new ArrayList<>();
    ProgressDialog progressDialog = null;
    ArrayList<TuyenGhiDTO> listduong =new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_danh_sach_khach_hang_ghi);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ac = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        String versionName = "";
        ac.setTitle(LoginModel._appname+versionName);
        _tgdao = new TuyenGhiDao(ac);
        selectcode="%";
        getIntent().getBundleExtra("MyPackage");
        thang=Session.getThang(ac);
        nam=Session.getNam(ac);
        index=Session.getpositionSession(ac);
        indexspnTT=Session.getindexspnTTSession(ac);
        // Chained assignment: the saved code goes both into this activity and into
        // GlobalDao.selectcode_ghi.
        GlobalDao.selectcode_ghi=selectcode=Session.getcodeSession(ac);
        user= LoginModel.getUsername(ac);
        hoten= LoginModel.getHoten(ac);
        madp= Session.getMadp(ac);
        btnFilter = (ImageButton) findViewById(R.id.btnfind);
        txtMakhfind = (EditText) findViewById(R.id.txtMaKHFind);
        txtTenkhfind = (EditText) findViewById(R.id.txtTenKHFind);
        txtdiachifind = (EditText) findViewById(R.id.txtDiachifind);
        txtmadhfind = (EditText) findViewById(R.id.txtmadhfind);
        txtSTTFind=(EditText)findViewById(R.id.txtSTTFind);
        txtSDTfind=(EditText)findViewById(R.id.txtSDTfind);
        lvKhachhang = (ListView) findViewById(R.id.lvKhachHang);
        chkBatthuong = (CheckBox) findViewById(R.id.chkBatthuong);
        chkTTSD=(CheckBox)findViewById(R.id.chkTTSD) ;
        customLayout = findViewById(R.id.layoutFind);
        // The search panel starts hidden and is shown or hidden by the search action in
        // onOptionsItemSelected.
        customLayout.setVisibility(View.GONE);
        recyclerView=(RecyclerView)findViewById(R.id.recycleview_listduong);
        txtduongchon=(TextView)findViewById(R.id.txt_maduongchon);
        // Routes for the session month and year feed the horizontal RecyclerView; the adapter is
        // also given txtduongchon.
        listduong=_tgdao.GetListTuyenGhi(thang,nam);
        adapter=new CustomListDuongAdapter(ac,DanhSachKhachHangGhiActivity.this,
                recyclerView,txtduongchon,listduong);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Restores the saved horizontal scroll position of the route list before the adapter and
        // manager are attached.
        layoutManager.scrollToPositionWithOffset(Session.getPos_recycler_payment(ac), 0);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        // Must run before BindataListView: that method writes the text fields back into
        // Session_Filter_Ghi, so binding first would overwrite the saved filters with empty
        // fields.
        Loadreferences();
        BindataListView();
        //region thuc hien su kien tren control
        chkBatthuong.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Boolean _select_thbt=chkBatthuong.isChecked();
                Session_Filter_Ghi.BatThuong_Fiter_Ghi=_select_thbt;
                Session_Filter_Ghi.saveSesion_Ghi(ac);
                BindataListView();
            }
        });
        chkTTSD.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Boolean _select_ttsd=chkTTSD.isChecked();
                // The flag is stored as an int, unchecked giving 0 and checked giving 1, matching
                // getTTSD(ac)==1 in Loadreferences.
                Session_Filter_Ghi.ttsd=_select_ttsd==false?0:1;
                Session_Filter_Ghi.saveSesion_Ghi(ac);
                BindataListView();
            }
        });
        txtSTTFind.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty box leaves the current list position unchanged.
                if(s.length()==0){
                    return;
                }
                else {
                    // Compares the typed text with each row's STT as a string, so only exact
                    // matches count: typing "1" then "12" first selects the row with STT 1, then
                    // the row with STT 12. The loop does not stop at a match, so when several rows
                    // match, the last one wins.
                    for(int i = 0 ; i< GlobalDao.arrKH_Ghi.size(); i++) {
                        String sttstr=String.valueOf(GlobalDao.arrKH_Ghi.get(i).getSTT());
                        if(sttstr.equals(String.valueOf(s))) {
                            lvKhachhang.setSelection(i);
                        }
                    }
                    return;
                }
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });
        // The text filters have no watchers of their own; typed values take effect only when this
        // button or another control triggers a rebind.
        btnFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                BindataListView();
            }
        });
        CommonUtil.KeyBoardHiden(ac);
        txtMakhfind.clearFocus();
        txtTenkhfind.clearFocus();
        txtdiachifind.clearFocus();
        txtmadhfind.clearFocus();
        btnFilter.setFocusable(true);
        //endregion
        callAsynchronousTask();
    }
    /**
     * The Handler is created here on the main thread, because this method is called from onCreate,
     * so posted work runs on the UI thread. GlobalDao.timer is static and shared by all instances,
     * and ownTimer records the one this instance created.
     */
    public void callAsynchronousTask(){
        final Handler handler = new Handler();
        // On a new instance ownTimer is still null, so any global timer that already exists fails
        // this check and is replaced.
        if(GlobalDao.timer!=null && GlobalDao.timer!=ownTimer) {
            GlobalDao.timer.cancel();
            GlobalDao.timer=null;
        }
        if(GlobalDao.timer==null) {
            GlobalDao.timer=new Timer();
            ownTimer=GlobalDao.timer;
            // The TimerTask runs on the Timer's own thread and only posts SendThread to the
            // main-thread handler.
            TimerTask doAsynchronousTask = new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        public void run() {
                            SendThread();
                        }
                    });
                }
            };
            // The first run is immediate (delay 0), then it repeats every 20000 ms, which is 20 s.
            // A timer left by an earlier instance is cancelled first, so only one timer is ever
            // scheduled, even if this activity is created again.
            GlobalDao.timer.schedule(doAsynchronousTask, 0, 20000);
        }
    }
    /**
     * Called only from the handler on the main thread, so the check and the creation of
     * GlobalDao._thread are never run by two ticks at once.
     */
    public void SendThread(){
        try {
            // The worker thread is shared through GlobalDao. A finished thread cannot run again,
            // so each tick after it has ended builds and starts a fresh one.
            if(GlobalDao._thread==null || !GlobalDao._thread.isAlive()){
                GlobalDao._thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Upload is attempted only when connected and when the network type string
                        // is exactly one of "4g", "3g", "2g" or "Wifi"; any other value skips this
                        // tick.
                        if(ConvertUtil.isConnected(getApplicationContext())){
                            if(ConvertUtil.getNetworkType(getApplicationContext()).equals("4g") ||
                                    ConvertUtil.getNetworkType(getApplicationContext()).equals("3g")||
                                    ConvertUtil.getNetworkType(getApplicationContext()).equals("2g")||
                                    ConvertUtil.getNetworkType(getApplicationContext()).equals("Wifi")){
                                // While the download flag in Session is set, this tick sends
                                // nothing.
                                if(!Session.getisDowload_Ghi_Session(ac))
                                    Send();
                            }
                        }
                    }
                });
                GlobalDao._thread.start();
            }
            else
                return;
        }
        catch(Exception e){
            // Dropping the thread reference lets the next tick create a new one.
            GlobalDao._thread.interrupt();
            GlobalDao._thread=null;
        }
    }
    /**
     * Runs on the worker thread and only queues three tasks in order: readings, then information,
     * then pictures. It returns once they are started, so the worker thread ends soon after, and
     * the isAlive check in SendThread does not wait for the tasks to finish.
     */
    public void Send(){
        try{
            SendAutoAsyncTask async = new SendAutoAsyncTask();
            async.setContext(getApplicationContext());
            async.execute();
            //send thong tin
            SendInforAutoAsyncTask asyncinfo = new SendInforAutoAsyncTask();
            asyncinfo.setContext(getApplicationContext());
            asyncinfo.execute();
            //send hinh anh
            SendPictureAutoAsyncTask asyncpicture = new SendPictureAutoAsyncTask(ac);
            asyncpicture.execute();
        }
        catch(Exception e){
            GlobalDao._thread.interrupt();
            GlobalDao._thread=null;
        }
        // GlobalDao.flag is cleared after every call, whether the tasks were queued or the catch
        // ran.
        GlobalDao.flag=false;
    }
    private void Loadreferences() {
        // Builds both spinners and restores the saved filter text and checkbox states into the
        // controls.
        spnTTGhi = (Spinner) findViewById(R.id.spnTTGhi);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, arrTT);
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spnTTGhi.setAdapter(adapter);
        spnTTGhi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v,
                                       int position, long id) {
                indexspnTT = position;
                // The status position is saved to Session at once, so it is restored in the next
                // onCreate through getindexspnTTSession.
                Session.indexspnTTSession=indexspnTT;
                Session.saveSesion(ac);
                BindataListView();
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Reapplies the saved status position.
        spnTTGhi.setSelection(indexspnTT);
        // Each entry pairs a label with the code value that becomes selectcode when chosen.
        listcode.add(new SpinnerOject("Tất cả", "%"));
        listcode.add(new SpinnerOject("Bình thường", "GDH_BT"));
        listcode.add(new SpinnerOject("Không ghi được", "GDH_KHG"));
        listcode.add(new SpinnerOject("Vòng", "GDH_VG"));
        listcode.add(new SpinnerOject("Thay đồng hồ", "GDH_TDH"));
        listcode.add(new SpinnerOject("Vắng nhà", "GDH_VN"));
        listcode.add(new SpinnerOject("Vướng", "GDH_VUONG"));
        listcode.add(new SpinnerOject("Đất trống", "GDH_TRO"));
        listcode.add(new SpinnerOject("Đứng", "GDH_DUNG"));
        listcode.add(new SpinnerOject("Mờ", "GDH_MO"));
        listcode.add(new SpinnerOject("Không ở", "GDH_KOO"));
        listcode.add(new SpinnerOject("Không sử dụng", "0M3"));
        spnTTDH = (Spinner) findViewById(R.id.spnTTDH);
        ArrayAdapter<SpinnerOject> adaptercodde =new ArrayAdapter<SpinnerOject>(this,
                android.R.layout.simple_spinner_item, listcode);
        adaptercodde.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnTTDH.setAdapter(adaptercodde);
        spnTTDH.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                SpinnerOject item = (SpinnerOject) adapter.getItemAtPosition(position);
                // Unlike the status spinner, this listener does not call Session.saveSesion; the
                // value is kept in selectcode and GlobalDao.selectcode_ghi.
                selectcode = item.getValue();
                GlobalDao.selectcode_ghi=selectcode;
                BindataListView();
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Moves the code spinner to the entry for the restored selectcode with
        // ConvertUtil.SetIndexByString.
        ConvertUtil.SetIndexByString(spnTTDH, listcode, selectcode);
        txtMakhfind.setText(Session_Filter_Ghi.getMaKH_Fiter_Ghi(ac));
        txtTenkhfind.setText(Session_Filter_Ghi.getTenKH_Fiter_Ghi(ac));
        txtdiachifind.setText(Session_Filter_Ghi.getDiaChi_Fiter_Ghi(ac));
        txtSDTfind.setText(Session_Filter_Ghi.getSDT_Fiter_Ghi(ac));
        txtmadhfind.setText(Session_Filter_Ghi.getMaDH_Fiter_Ghi(ac));
        chkBatthuong.setChecked(Session_Filter_Ghi.getBatThuong_Fiter_Ghi(ac));
        chkTTSD.setChecked(Session_Filter_Ghi.getTTSD(ac)==1?true:false);
    }
    /**
     * Rebuilds the list from the current controls. Example: with "Đã ghi" chosen (position 2),
     * loai becomes "1". The trimmed text fields are saved to Session_Filter_Ghi, the customer
     * query runs with the session month, year and madp, and a new adapter replaces the old one.
     */
    public void BindataListView() {
        // The old shared list is emptied before GlobalDao.arrKH_Ghi is pointed at the new query
        // result.
        GlobalDao.arrKH_Ghi.clear();
        String loai = "";
        if (indexspnTT == 1)
            loai = "0";
        else if (indexspnTT == 2)
            loai = "1";
        else if(indexspnTT==3)
            loai="2";
        // Publishes the current status and code filters through GlobalDao.
        GlobalDao.loai_ghi=loai;
        GlobalDao.selectcode_ghi=selectcode;
        String makhfind = txtMakhfind.getText().toString().trim();
        String tenkhfind = txtTenkhfind.getText().toString().trim();
        String diachi = txtdiachifind.getText().toString().trim();
        String madhfind = txtmadhfind.getText().toString().trim();
        String sdtfind=txtSDTfind.getText().toString().trim();
        Session_Filter_Ghi.MaKH_Fiter_Ghi=makhfind;
        Session_Filter_Ghi.TenKH_Fiter_Ghi=tenkhfind;
        Session_Filter_Ghi.DiaChi_Fiter_Ghi=diachi;
        Session_Filter_Ghi.SDT_Fiter_Ghi=sdtfind;
        Session_Filter_Ghi.MaDH_Fiter_Ghi=madhfind;
        Session_Filter_Ghi.saveSesion_Ghi(ac);
        GhiChiSoDao dao = new GhiChiSoDao(ac);
        GlobalDao.arrKH_Ghi = dao.getListCustomer(ac, Session.getThang(ac), Session.getNam(ac),loai, makhfind,tenkhfind,diachi,madhfind,sdtfind,Session.getMadp(ac),selectcode,chkBatthuong.isChecked(),chkTTSD.isChecked());
        adapterkhgcs = new listviewadapterGhiChiSo(ac,GlobalDao.arrKH_Ghi);
        lvKhachhang.setAdapter(adapterkhgcs);
        // index is read only once in onCreate and never updated, so every rebind scrolls back to
        // the same saved row.
        lvKhachhang.setSelection(index);
        adapterkhgcs.notifyDataSetChanged();

        //sự kiện trên list view
        lvKhachhang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                TextView txtma = (TextView) arg1.findViewById(R.id.txtR_Makh);
            }
        });
    }
    @Override
    protected void onResume() {
        // Rebinds before super.onResume; on a fresh start this runs right after the bind in
        // onCreate, so the list is queried twice.
        BindataListView();
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        // Cancels the shared timer only if it is still the one this instance created; a timer
        // started by a newer instance keeps running.
        if(ownTimer!=null && GlobalDao.timer==ownTimer) {
            GlobalDao.timer.cancel();
            GlobalDao.timer=null;
        }
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        // Starts MainActivity and does not call super, so this activity is not finished here and
        // its timer keeps running until onDestroy.
        try{
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        catch (Exception ex){

        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_danh_sach_khach_hang, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button takes the same path as the back key; any other item is left to the
        // system by returning false.
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_seach:{
                // Toggle the search panel
                if(customLayout.getVisibility()==View.GONE){
                    customLayout.setVisibility(View.VISIBLE);
                }
                else{
                    customLayout.setVisibility(View.GONE);
                }
                return true;
            }
            default:
                return false;
        }
    }
    /**
     * Shows a spinner dialog naming madp, does no background work, then dismisses the dialog and
     * rebinds the list on the main thread.
     */
    private class LockGCSAsyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stored in the activity field progressDialog so that onPostExecute can dismiss the
            // same dialog.
            progressDialog=new ProgressDialog(ac);
            progressDialog.setMessage("\u0110ang kho\u0301a  s\u00f4\u0309 ghi "+madp+".... ");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            BindataListView();
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }
}
