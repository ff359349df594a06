/*
 * Lists registrations either already assigned or not yet assigned, chosen by the shared flag
 * GlobalDao.isDaPhancong, and manages the staff attached to one registration through two dialogs.
 * BindShowNhanVienThiCong fills the first dialog with the registration's MADDK, TENKH and DIACHILD
 * values and loads its staff list. Its choose button opens a second dialog for searching staff and
 * adding the selected one. The Bind... methods put adapters over shared GlobalDao lists, creating
 * empty lists when those are null. Both Dialog objects are created once in Init and reused;
 * setContentView rebuilds their views each time they are shown.
 */
package com.elnoro.admin.Quawaco.Activity.LapDat.ThiCong;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.Activity.LapDat.MainLapDatActivity;
import com.elnoro.admin.Quawaco.Adapter.LapMoi.KhaoSatTK.adapterChuaPCKS;
import com.elnoro.admin.Quawaco.Adapter.LapMoi.ThiCong.adapterChuaPCTC;
import com.elnoro.admin.Quawaco.Adapter.LapMoi.ThiCong.adapterDaPCTC;
import com.elnoro.admin.Quawaco.Adapter.NhanVien.adapterNhanVien;
import com.elnoro.admin.Quawaco.Adapter.NhanVien.adapterNhanVienTC;
import com.elnoro.admin.Quawaco.DTO.DanhMuc.NhanVienDTO;
import com.elnoro.admin.Quawaco.DTO.LapMoi.DonDangKy.DonDangKyDTO;
import com.elnoro.admin.Quawaco.Dao.LapMoi.DonDangKyDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.Dao.NhanVien.NhanVienDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.Parameters;

import java.util.ArrayList;

/**
 * The activity is its own click listener for the two list buttons; onClick dispatches by view id.
 */
public class PhanCongThiCongActivity extends AppCompatActivity implements View.OnClickListener {
    DonDangKyDao ddkDao ;
    Context con;
    Button btn_chua_pctc,btn_da_pctc;
    TextView tv_title_dspctc;
    ListView lvpctc;
    NhanVienDao _nvDao;
    adapterNhanVien adapter_nv;
    adapterChuaPCKS adapter_chuapc;
    adapterDaPCTC adapter_dapct;
    /**
     * Made once in Init and reused; each showing calls setContentView again, so views and
     * listeners from an earlier opening are replaced.
     */
    Dialog dialognvtc = null;
    Dialog dialognv = null;
    /**
     * Set only when the staff dialog is built in BindShowNhanVienThiCong; LoadListNhanvienThiCong
     * and DeleteNhanvienThiCong read this field, so it is null until that dialog has been shown
     * once.
     */
    ListView lv_nhanvien_thicong;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // con is assigned before Init runs because Init passes it to both DAO constructors.
        con = PhanCongThiCongActivity.this;
        setContentView(R.layout.activity_phan_cong_thi_cong);
        getSupportActionBar().hide();
        Init();
    }
    private void Init(){
        ddkDao = new DonDangKyDao(con);
        _nvDao = new NhanVienDao(con);
        dialognvtc = new Dialog(PhanCongThiCongActivity.this);
        dialognv = new Dialog(PhanCongThiCongActivity.this);
        btn_chua_pctc = (Button)findViewById(R.id.btn_chua_pctc);
        btn_da_pctc = (Button)findViewById(R.id.btn_da_pctc);
        tv_title_dspctc = (TextView)findViewById(R.id.tv_title_dspctc);
        lvpctc = (ListView)findViewById(R.id.lvpctc);
        btn_chua_pctc.setOnClickListener(PhanCongThiCongActivity.this);
        btn_da_pctc.setOnClickListener(PhanCongThiCongActivity.this);
        // Boolean.parseBoolean(null) is false, so this branch runs only when the flag is true;
        // otherwise the flag is forced to false below.
        if(GlobalDao.isDaPhancong != Boolean.parseBoolean(null) && GlobalDao.isDaPhancong){
            btn_da_pctc.setTextColor(Color.RED);
            btn_chua_pctc.setTextColor(Color.WHITE);
            LoadDataDaPhancong();
        }
        else {
            // Keeps the stored flag equal to the list being shown.
            GlobalDao.isDaPhancong=false;
            btn_chua_pctc.setTextColor(Color.RED);
            btn_da_pctc.setTextColor(Color.WHITE);
            LoadDataChuaPhancong();
        }
    }

    /**
     * Sets the button colours and title first, then asks the DAO for the assigned list; this call
     * takes no keyword.
     */
    private void LoadDataDaPhancong(){
        btn_da_pctc.setTextColor(Color.RED);
        btn_chua_pctc.setTextColor(Color.WHITE);
        tv_title_dspctc.setText("Danh sách đã phân công");
        ddkDao.GetListDonDangKyDaPhanCongThiCong();
    }
    private void LoadDataChuaPhancong(){
        btn_chua_pctc.setTextColor(Color.RED);
        btn_da_pctc.setTextColor(Color.WHITE);
        tv_title_dspctc.setText("Danh sách chưa phân công");
        ddkDao.GetListDonDangKyChuaPhanCongThiCong();
    }
    /**
     * Falls back to an empty list when the shared one is null, so the adapter always gets a list.
     */
    public void BindDataChuaPhanCong(){
        if(GlobalDao.arrlstDondangkyChuaPhanCongThiCong==null){
            GlobalDao.arrlstDondangkyChuaPhanCongThiCong =new ArrayList<>();
        }
        adapterChuaPCTC adapter = new adapterChuaPCTC(PhanCongThiCongActivity.this,GlobalDao.arrlstDondangkyChuaPhanCongThiCong);
        lvpctc.setAdapter(adapter);
        lvpctc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {

            }

        });
    }
    /**
     * Same as BindDataChuaPhanCong, for the list of assigned registrations.
     */
    public void BindDataDaPhanCong(){
        if(GlobalDao.arrlstDondangkyDaPhanCongThiCong==null){
            GlobalDao.arrlstDondangkyDaPhanCongThiCong =new ArrayList<>();
        }
        adapterDaPCTC adapter = new adapterDaPCTC(PhanCongThiCongActivity.this,GlobalDao.arrlstDondangkyDaPhanCongThiCong);
        lvpctc.setAdapter(adapter);
        lvpctc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {

            }

        });
    }
    /**
     * obj is final because the choose button's listener captures it and passes it on to
     * ShowDialogueNhanVien.
     */
    public void BindShowNhanVienThiCong(final DonDangKyDTO obj){
        dialognvtc.setContentView(R.layout.activity_nhanvien_thicong);
        ImageButton btnChonnhanviennvtc = (ImageButton) dialognvtc.findViewById(R.id.btnChonnhanviennvtc);
        ImageButton btnCancel_notification_nvtc = (ImageButton) dialognvtc.findViewById(R.id.btnCancel_notification_nvtc);
        TextView txtMaddk_item_nvtc = (TextView) dialognvtc.findViewById(R.id.txtMaddk_item_nvtc);
        TextView txtTenkh_item_nvtc = (TextView) dialognvtc.findViewById(R.id.txtTenkh_item_nvtc);
        TextView txtDiahild_item_nvtc = (TextView) dialognvtc.findViewById(R.id.txtDiahild_item_nvtc);
        lv_nhanvien_thicong = (ListView) dialognvtc.findViewById(R.id.lv_nhanvien_thicong);

        txtMaddk_item_nvtc.setText(obj.getMADDK());
        txtTenkh_item_nvtc.setText(obj.getTENKH());
        txtDiahild_item_nvtc.setText(obj.getDIACHILD());

        // Loads the staff already attached to this registration, keyed by its MADDK, into the
        // dialog's list.
        LoadListNhanvienThiCong(obj.getMADDK(),lv_nhanvien_thicong);
        btnChonnhanviennvtc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogueNhanVien(obj);
            }
        });
        btnCancel_notification_nvtc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes only this dialog; the registration list underneath stays as it was.
                dialognvtc.dismiss();
            }
        });
        dialognvtc.show();
    }

    /**
     * Needs lv_nhanvien_thicong to have been set by BindShowNhanVienThiCong, because the field,
     * not the argument, is passed to the DAO.
     */
    public  void LoadListNhanvienThiCong(String maddk,ListView lv){
        ddkDao.GetListNhaVienThiCongForDDK(maddk,lv_nhanvien_thicong);
    }
    public  void DeleteNhanvienThiCong(NhanVienDTO nv){
        // The registration comes from GlobalDao.obj_ddk_pctc, not from the dialog's obj, so that
        // shared value must point to the registration whose staff is shown.
        _nvDao.DeleteNhanVienThiCong(GlobalDao.obj_ddk_pctc,nv,lv_nhanvien_thicong);
    }
    private void ShowDialogueNhanVien(final DonDangKyDTO obj) {
        // Clears any earlier pick, so OK in this new dialog needs a fresh choice from the search
        // list.
        GlobalDao.nhanvien_select = null;
        dialognv.setContentView(R.layout.activity_nhanvien);
        final EditText txtseach_nv = (EditText) dialognv.findViewById(R.id.txtseach_nv);
        Button btok_nv = (Button) dialognv.findViewById(R.id.btok_nv);
        ImageButton btnSeach_nhanvien = (ImageButton) dialognv.findViewById(R.id.btnSeach_nhanvien);
        final ListView lv = (ListView) dialognv.findViewById(R.id.lvnhanvien);
        ImageButton btnCancel_notification_nv = (ImageButton) dialognv.findViewById(R.id.btnCancel_notification_nv);
        btnSeach_nhanvien.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String keywword = txtseach_nv.getText().toString().trim();
                // The search sends the trimmed keyword together with the logged-in username from
                // LoginModel, and gives the dialog's list as the target.
                SeachNhanvien(keywword, LoginModel.getUsername(con),lv);
            }
        });
        btok_nv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no staff selected, a warning is shown and the dialog stays open; otherwise
                // the staff member is added for obj and the dialog closes.
                if(GlobalDao.nhanvien_select==null)
                {
                    new Showdialogue(con, "Thông báo", "Chọn lại nhân viên", Parameters.WARNING);
                }else {
                    // Hands over the search list view lv, not the registration's staff list.
                    _nvDao.AddNhanVienThiCong(obj,GlobalDao.nhanvien_select,lv);
                    dialognv.dismiss();
                }
            }
        });
        btnCancel_notification_nv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialognv.dismiss();
            }
        });
        dialognv.show();
    }
    public void BindListViewNhanvienThicong(ListView lv_nhanvienthicong_sangia) {
        // Replaces a null shared list with an empty one before it is wrapped in the adapter.
        if(GlobalDao.arrlstNhanVienTC_Select==null )
        {
            GlobalDao.arrlstNhanVienTC_Select=new ArrayList<>();
        }
        adapterNhanVienTC adapter_nvtc = new adapterNhanVienTC(PhanCongThiCongActivity.this, GlobalDao.arrlstNhanVienTC_Select);
        lv_nhanvienthicong_sangia.setAdapter(adapter_nvtc);
        lv_nhanvienthicong_sangia.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            }
        });
    }
    /**
     * Thin pass-through to NhanVienDao; keyword, username and target list are forwarded unchanged.
     */
    private void SeachNhanvien(String keywword, String username,ListView lv ) {
        _nvDao.GetListNhanVienThiCong(keywword, username,lv);
    }
    public void BindDataNhanVien(ListView lv) {
        // Same null-to-empty guard, for the shared staff search results.
        if (GlobalDao.arrlstNhanVienTC == null) {
            GlobalDao.arrlstNhanVienTC = new ArrayList<>();
        }
        // The adapter is kept in a field, unlike the other bind methods, where it is a local.
        adapter_nv = new adapterNhanVien(PhanCongThiCongActivity.this, GlobalDao.arrlstNhanVienTC);
        lv.setAdapter(adapter_nv);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

            }
        });
    }
    /**
     * super is not called, so Back opens MainLapDatActivity rather than closing this screen;
     * exceptions from startActivity are swallowed.
     */
    @Override
    public void onBackPressed() {
        try{
            Intent intent = new Intent(PhanCongThiCongActivity.this, MainLapDatActivity.class);
            startActivity(intent);
        }
        catch (Exception ex){

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_chua_pctc:
            {
                // Sets the shared flag before loading, so re-creating the activity reopens the
                // same list.
                GlobalDao.isDaPhancong=false;
                LoadDataChuaPhancong();
                break;
            }
            case R.id.btn_da_pctc:{
                GlobalDao.isDaPhancong=true;
                LoadDataDaPhancong();
                break;
            }

            default:
                break;
        }
    }
}
