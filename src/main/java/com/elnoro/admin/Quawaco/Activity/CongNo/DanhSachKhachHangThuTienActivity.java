/*
 * Lists the customers to collect from on the route stored in Session, for the session's month and
 * year. onCreate reads its state from Session and LoginModel and builds a horizontal strip of
 * routes with CustomListDuongThuAdapter. It also prints a summary of the current route and fills
 * the customer list. BindataListView is the single refresh path. It re-reads the text filters and
 * the status code in the static GlobalDao.selectcode, replaces the static GlobalDao.arrKH with a
 * KhachHangDao query, rebinds the list and refreshes the bill count and amount labels. The status
 * spinner, filter button and STT field all call it. The search menu item shows or hides the filter
 * panel, and Back opens MainThuActivity.
 */
package com.elnoro.admin.Quawaco.Activity.CongNo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnoro.admin.Quawaco.Activity.Main.DangNhap;
import com.elnoro.admin.Quawaco.Adapter.CongNo.CustomListDuongThuAdapter;
import com.elnoro.admin.Quawaco.Adapter.CongNo.listviewadapterThuTien;
import com.elnoro.admin.Quawaco.DTO.CongNo.ThuNo;
import com.elnoro.admin.Quawaco.DTO.CongNo.TuyenThuDTO;
import com.elnoro.admin.Quawaco.DTO.System.SpinnerOject;
import com.elnoro.admin.Quawaco.Dao.CongNo.CongNoDao;
import com.elnoro.admin.Quawaco.Dao.CongNo.KhachHangDao;
import com.elnoro.admin.Quawaco.Dao.CongNo.TuyenThuDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.CommonUtil;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;

import java.util.ArrayList;

public class DanhSachKhachHangThuTienActivity extends AppCompatActivity {
    /**
     * Month, year and the saved list position read from Session; poss is reapplied after every
     * rebind.
     */
    int thang,nam,poss;
    String madp;
    TextView lbsohd,lbsotien;
    Spinner spnTTThu;
    int indexspnTT=0;
    int index = 0;

    /**
     * Filter inputs that BindataListView reads on every refresh.
     */
    EditText txtTenkhfind, txtdiachifind, txtmakhfind, txtSTTFind,txtSDTfindThu;
    Button btnFilter,btnsendThu;
    private LinearLayout customLayout_thu;
    private LinearLayout customLayout_senđata;
    String hoten;
    String user;
    private Activity ac;
    public String error = "";
    ArrayList<ThuNo> arrKH_GiayBao = new ArrayList<>();

    ListView lvKhachhang = null;
    listviewadapterThuTien adapterkhgcs;
    SQLiteDatabase database = null;


    int pCount = 0;
    int stepprogess = 0;
    public String Session_Tenkh = "";

    /**
     * Status choices for the spinner; the chosen value ("0", "2" or "%") becomes
     * GlobalDao.selectcode and is passed to KhachHangDao.GetList.
     */
    ArrayList<SpinnerOject> listcode = new ArrayList<SpinnerOject>();
    CustomListDuongThuAdapter adapter;
    RecyclerView recyclerView;
    ArrayList<TuyenThuDTO> listduong = new ArrayList<>();
    TextView txtduongchon;
    TuyenThuDao _tgdao = null;
    public ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_danh_sach_khach_hang_thutien);
        // Keeps the display awake while this screen is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ac =this;
        String versionName = "";
        setTitle(LoginModel._appname + versionName);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        _tgdao= new TuyenThuDao(ac);
        GlobalDao.selectcode = "%";
        thang = Session.getThang(ac);
        nam = Session.getNam(ac);
        index = Session.getpositionSession(ac);
        indexspnTT = Session.getindexspnTTSession(ac);
        // The status code saved in Session replaces the "%" set a few lines earlier.
        GlobalDao.selectcode = Session.getcodeSession(ac);
        poss= Session.getPos_payment(ac);
        user = LoginModel.getUsername(ac);
        hoten = LoginModel.getHoten(ac);
        madp = Session.getMadp(ac);

        // Without a username the login screen is started; the rest of onCreate still runs.
        if (user == null) {
            Intent intent = new Intent(ac, DangNhap.class);
            startActivity(intent);
        }
        lbsohd = (TextView)findViewById(R.id.lbsohd);
        lbsotien = (TextView) findViewById(R.id.lbsotien);

        btnFilter = (Button)findViewById(R.id.btnfindThu);
        btnsendThu =(Button)findViewById(R.id.btnsendThu);
        txtTenkhfind = (EditText)findViewById(R.id.txtTenKHFindThu);
        txtdiachifind = (EditText)findViewById(R.id.txtDiachifindThu);
        txtmakhfind = (EditText)findViewById(R.id.txtmakhfindThu);
        txtSTTFind=(EditText)findViewById(R.id.txtSTTFindThu);
        txtSDTfindThu=(EditText)findViewById(R.id.txtSDTfindThu);
        lvKhachhang =(ListView) findViewById(R.id.lvKhachHangThu);

        customLayout_thu = (LinearLayout) findViewById(R.id.layoutFindThu);
        // The filter panel starts hidden; the search menu item toggles it.
        customLayout_thu.setVisibility(View.GONE);

        recyclerView=(RecyclerView) findViewById(R.id.recycleview_listduong_thu);

        txtduongchon=(TextView) findViewById(R.id.txt_maduongchonthu);
        // Android reports a spinner's initial selection to its listener, so the listener set here
        // also calls BindataListView once the screen is laid out.
        Loadreferences();

        // These strings are captured now and handed to the route adapter; Java strings are
        // immutable, so later edits to the fields do not reach it.
        String tenkhfind = txtTenkhfind.getText().toString().trim();
        String diachi = txtdiachifind.getText().toString().trim();
        String makhfind = txtmakhfind.getText().toString().trim();
        String sdtfind = txtSDTfindThu.getText().toString().trim();


        // Routes for the current month and year shown in the horizontal strip.
        listduong=_tgdao.GetListTuyenThu(thang,nam);
        adapter =new CustomListDuongThuAdapter( ac,this,recyclerView, txtduongchon,listduong,lvKhachhang,thang,nam,makhfind,tenkhfind,diachi,madp,sdtfind,GlobalDao.selectcode);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Restores the strip's scroll position saved in Session.
        layoutManager.scrollToPositionWithOffset(Session.getPos_recycler_payment(ac),0);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        // Runs for the current route before its summary is read on the next line.
        new TuyenThuDao(ac).UpdateTuyenthu_payment(thang,nam,madp);

        TuyenThuDTO tgchon = new TuyenThuDao(ac).GetListTuyenThu(thang,nam,madp);
        // Amounts go through intValue before formatting, so any fractional part is dropped from
        // the displayed sums.
        txtduongchon.setText(String.format("Mã tuyến: %s Tên tuyến:%s   Số HĐ: %s  Đã thu: %s  Số tiền thu: %s  Còn lại: %s Số tiền: %s ",
                tgchon.getMaTuyen(), tgchon.getTenTuyen(), tgchon.getSohoadon(), tgchon.getDaThu(),
                ConvertUtil.formatNumber(tgchon.getSotienthu().intValue()), tgchon.getConlai(),
                ConvertUtil.formatNumber(tgchon.getSotienconlai().intValue())));
        txtduongchon.setSelected(true);
        BindataListView();


        txtSTTFind.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The typed text must equal a customer's STT exactly: "12" selects STT 12 but not
                // 120. On a match the list is rebound and scrolled to that index, and the loop
                // goes on over the freshly loaded GlobalDao.arrKH.
                if(s.length() != 0){
                    for (int i = 0; i < GlobalDao.arrKH.size(); i++) {
                        String sttstr =String.valueOf(GlobalDao.arrKH.get(i).getSTT());
                        if(sttstr.equals(String.valueOf(s))){
                            BindataListView();
                            lvKhachhang.setSelection(i);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Applies the current text filters and status, then hides the keyboard.
        btnFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BindataListView();
                CommonUtil.KeyBoardHiden(ac);
            }
        });
        btnsendThu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        //hidekeyboard
        CommonUtil.KeyBoardHiden(ac);
        // Clearing focus keeps the filter fields from reopening the keyboard on entry.
        txtTenkhfind.clearFocus();
        txtdiachifind.clearFocus();
        txtmakhfind.clearFocus();
        btnFilter.setFocusable(true);
        // Moves back to the position saved in Session.
        lvKhachhang.setSelection(poss);

    }



    private void Loadreferences() {

        // Order here sets the spinner order: not collected, collected, all.
        listcode.add(new SpinnerOject("Chưa thu", "0"));
        listcode.add(new SpinnerOject("Đã thu", "2"));
        listcode.add(new SpinnerOject("Tất cả", "%"));
        spnTTThu = (Spinner) findViewById(R.id.spnTTThu);
        ArrayAdapter<SpinnerOject> adaptercodde = new ArrayAdapter<SpinnerOject>(this,
                android.R.layout.simple_spinner_item, listcode);
        adaptercodde.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnTTThu.setAdapter(adaptercodde);
        spnTTThu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                SpinnerOject item = (SpinnerOject) adapter.getItemAtPosition(position);
                // Written to the static field so BindataListView and any other reader of
                // GlobalDao.selectcode use the new status.
                GlobalDao.selectcode = item.getValue();
                BindataListView();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Given the option list and the current code, so the spinner can start on the entry whose
        // value matches GlobalDao.selectcode.
        ConvertUtil.SetIndexByString(spnTTThu, listcode, GlobalDao.selectcode);
    }


    // number of bills and total amount for the current user
    private void getnumberBill() {
        CongNoDao cd = new CongNoDao(ac);
        ArrayList<String>list_num_bill = cd.getnumberBill(LoginModel.getUsername(ac));
        // Element 0 is the count shown as text, and element 1 is parsed as an int amount; a
        // non-numeric value there throws NumberFormatException.
        String sodhd = list_num_bill.get(0);
        int tien = Integer.parseInt(list_num_bill.get(1));
        lbsohd.setText(sodhd);
        lbsotien.setText(LoginModel.formatNumberVN(tien));
    }
    //Get dữ liệu từ sql --> trong package dao  sau đó tự tạo thông tin hiển thỉ mà mình cần
    protected void BindataListView() {
        // Null guard so the clear below cannot fail on first use.
        if (GlobalDao.arrKH == null) {
            GlobalDao.arrKH = new ArrayList<>();
        }
        // Clear empties the old list object, which any other holder still shares, before the field
        // is pointed at the new query result.
        GlobalDao.arrKH.clear();
        String tenkhfind = txtTenkhfind.getText().toString().trim();
        String diachi = txtdiachifind.getText().toString().trim();
        String makhfind = txtmakhfind.getText().toString().trim();
        String sdtfind = txtSDTfindThu.getText().toString().trim();
        // Uses the route code from Session at call time, not the madp field captured in onCreate.
        GlobalDao.arrKH = new KhachHangDao(ac).GetList(ac, Session.getMadp(ac), tenkhfind, diachi, makhfind, sdtfind, GlobalDao.selectcode);

        // A new adapter per refresh, so the ListView always shows the list just loaded.
        adapterkhgcs = new listviewadapterThuTien(ac, GlobalDao.arrKH);
        lvKhachhang.setAdapter(adapterkhgcs);
        // poss is never updated here, so every refresh jumps back to the position saved in
        // Session.
        lvKhachhang.setSelection(poss);
        adapterkhgcs.notifyDataSetChanged();
        lvKhachhang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        // The summary labels are refreshed after every list rebind.
        getnumberBill();
    }

    //add menu action bar xử lý button trên item
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_danh_sach_thutien, menu);
        // Returning true shows the inflated menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.

        switch (item.getItemId()) {
            case R.id.action_seach_bill:
                // Toggles the filter panel between visible and gone on each tap.
                if (customLayout_thu.getVisibility() == View.GONE) {
                    customLayout_thu.setVisibility(View.VISIBLE);
                } else {
                    customLayout_thu.setVisibility(View.GONE);
                }
                return true;


            default:
                // False lets other menu items fall through to default handling.
                return false;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this activity is not finished here; Back only
        // starts MainThuActivity, and any exception from that is ignored.
        try {
            Intent intent = new Intent(this, MainThuActivity.class);
            startActivity(intent);
        }
        catch (Exception ex)
        {

        }
    }
}
