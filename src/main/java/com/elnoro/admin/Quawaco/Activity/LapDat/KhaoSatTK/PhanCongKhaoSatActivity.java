/*
 * Lists registration applications for survey assignment, switching between unassigned and assigned
 * lists and letting the user pick or cancel the surveying employee for one application. The two
 * list buttons set the shared flag GlobalDao.isDaPhancong and ask DonDangKyDao to fetch the
 * matching list from the server, while the public BinData methods bind the shared GlobalDao lists
 * to the one ListView. Assignment goes through two reused dialogs: the application dialog sets
 * tv_nvks, and the employee picker reads the pick from GlobalDao.nhanvien_select before calling
 * NhanVienDao. Because the flag lives in GlobalDao, returning to this screen reopens the tab last
 * chosen.
 */
package com.elnoro.admin.Quawaco.Activity.LapDat.KhaoSatTK;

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
import com.elnoro.admin.Quawaco.Adapter.LapMoi.KhaoSatTK.adapterDaPCKS;
import com.elnoro.admin.Quawaco.Adapter.NhanVien.adapterNhanVien;
import com.elnoro.admin.Quawaco.DTO.LapMoi.DonDangKy.DonDangKyDTO;
import com.elnoro.admin.Quawaco.Dao.LapMoi.DonDangKyDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.Dao.NhanVien.NhanVienDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.Parameters;

import java.util.ArrayList;

public class PhanCongKhaoSatActivity extends AppCompatActivity implements View.OnClickListener {
    Button btn_chua_pcsks, btn_da_pcsks;
    Context con;
    TextView tv_title_dspcks, tv_nvks;
    DonDangKyDao ddkDao;
    adapterChuaPCKS adapter;
    adapterDaPCKS adapter_dapcks;
    adapterNhanVien adapter_nv;
    ListView lvpcks;
    /**
     * Both dialogs are created once in onCreate and reused; each show method calls setContentView
     * again, so every opening rebuilds its views and listeners.
     */
    Dialog dialognvks = null, dialognv = null;
    NhanVienDao _nvDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        con = this;
        setContentView(R.layout.activity_phan_cong_khao_sat);
        this.getSupportActionBar().hide();

        ddkDao = new DonDangKyDao(con);
        _nvDao = new NhanVienDao(con);
        dialognvks = new Dialog(con);
        dialognv = new Dialog(con);

        Init();
    }

    protected void Init() {
        btn_chua_pcsks = (Button) findViewById(R.id.btn_chua_pcsks);
        btn_da_pcsks = (Button) findViewById(R.id.btn_da_pcsks);

        tv_title_dspcks = (TextView) findViewById(R.id.tv_title_dspcks);
        lvpcks = (ListView) findViewById(R.id.lvpcks);

        btn_chua_pcsks.setOnClickListener(this);
        btn_da_pcsks.setOnClickListener(this);

        // Boolean.parseBoolean(null) yields false, so this branch runs only when the shared flag
        // is true; otherwise the flag is reset to false and the unassigned list loads.
        if (GlobalDao.isDaPhancong != Boolean.parseBoolean(null) && GlobalDao.isDaPhancong) {

            btn_da_pcsks.setTextColor(Color.RED);
            btn_chua_pcsks.setTextColor(Color.WHITE);
            LoadDataDaPhancong();
        } else {
            GlobalDao.isDaPhancong = false;
            btn_chua_pcsks.setTextColor(Color.RED);
            btn_da_pcsks.setTextColor(Color.WHITE);
            LoadDataChuaPhancong();
        }
    }

    @Override
    public void onClick(View v) {
        // Each button stores its choice in GlobalDao.isDaPhancong before loading, so Init picks
        // the same tab the next time the activity is created.
        switch (v.getId()) {
            case R.id.btn_chua_pcsks:
                GlobalDao.isDaPhancong = false;
                LoadDataChuaPhancong();
                break;
            case R.id.btn_da_pcsks:
                GlobalDao.isDaPhancong = true;
                LoadDataDaPhancong();
                break;
        }
    }

    public void BinDataDaPhanCong() {
        // An empty list is created when the shared list is still null, so the adapter always gets
        // a non-null list and shows nothing instead of failing.
        if(GlobalDao.arrlstDondangkyDaPCKS == null)
            GlobalDao.arrlstDondangkyDaPCKS = new ArrayList<DonDangKyDTO>();

        lvpcks.setAdapter(adapter_dapcks = new adapterDaPCKS(PhanCongKhaoSatActivity.this,GlobalDao.arrlstDondangkyDaPCKS));
        lvpcks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            }
        });
    }

    /**
     * Only highlights the button, sets the title and starts the server request; the list itself is
     * bound later by BinDataChuaPhanCong from GlobalDao.arrlstDondangkyChuaPCKS.
     */
    public void LoadDataChuaPhancong() {
        btn_chua_pcsks.setTextColor(Color.RED);
        btn_da_pcsks.setTextColor(Color.WHITE);
        tv_title_dspcks.setText("Danh sách chưa phân công khảo sát");
        ddkDao.GetListDonDangKyChuaPhanCongKhaoSat_fromserver();
    }

    /**
     * Same as LoadDataChuaPhancong but for the assigned list, which BinDataDaPhanCong binds from
     * GlobalDao.arrlstDondangkyDaPCKS.
     */
    public void LoadDataDaPhancong() {
        btn_da_pcsks.setTextColor(Color.RED);
        btn_chua_pcsks.setTextColor(Color.WHITE);
        tv_title_dspcks.setText("Danh sách đã phân công khảo sát");
        ddkDao.GetListDonDangKyDaPhanCongKhaoSat_fromserver();
    }

    public void BinDataChuaPhanCong() {
        if (GlobalDao.arrlstDondangkyChuaPCKS == null)
            GlobalDao.arrlstDondangkyChuaPCKS = new ArrayList<DonDangKyDTO>();

        lvpcks.setAdapter(adapter = new adapterChuaPCKS(PhanCongKhaoSatActivity.this,GlobalDao.arrlstDondangkyChuaPCKS));
        lvpcks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            }
        });
    }

    /**
     * Fills the application dialog from obj and keeps its employee TextView in the tv_nvks field,
     * so UpdateNhanvienKSGui can update it once an assignment succeeds.
     */
    public void BindShowNhanVienKhaoSat(final DonDangKyDTO obj){
        dialognvks.setContentView(R.layout.activity_nhanvien_khaosat);
        Button btnChonnhanvienks, btnCancel_pcks;
        ImageButton btnCancel_notification_vnks;
        TextView txtMaddk_item_nvks, txtNgaydk_item_nvks, txtTenkh__item_nvks, txtDiahild_item_nvks;
        btnChonnhanvienks = (Button) dialognvks.findViewById(R.id.btnChonnhanvienks);
        btnCancel_pcks = (Button) dialognvks.findViewById(R.id.btnCancel_pcks);
        btnCancel_notification_vnks = (ImageButton) dialognvks.findViewById(R.id.btnCancel_notification_vnks);
        txtMaddk_item_nvks = (TextView) dialognvks.findViewById(R.id.txtMaddk_item_nvks);
        txtNgaydk_item_nvks = (TextView) dialognvks.findViewById(R.id.txtNgaydk_item_nvks);
        txtTenkh__item_nvks = (TextView) dialognvks.findViewById(R.id.txtTenkh__item_nvks);
        txtDiahild_item_nvks = (TextView) dialognvks.findViewById(R.id.txtDiahild_item_nvks);
        // tv_nvks must be set here before UpdateNhanvienKSGui runs; that method writes to this
        // view.
        tv_nvks = (TextView) dialognvks.findViewById(R.id.tv_nvks);

        txtMaddk_item_nvks.setText(obj.getMADDK());
        txtNgaydk_item_nvks.setText(obj.getNGAYDK());
        txtTenkh__item_nvks.setText(obj.getTENKH());
        txtDiahild_item_nvks.setText(obj.getDIACHILD());
        tv_nvks.setText(obj.getTENNVKS());

        btnChonnhanvienks.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ShowDialogueNhanVien(obj);
            }
        });

        btnCancel_pcks.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Cancelling the assignment is handed to NhanVienDao with the whole application
                // object; the dialog stays open.
                _nvDao.CancelNhanVienKhaoSat(obj);
            }
        });

        btnCancel_notification_vnks.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dialognvks.dismiss();
            }
        });

        dialognvks.show();
    }

    private void ShowDialogueNhanVien(final DonDangKyDTO obj) {
        // Clearing the shared pick stops a pick made in an earlier opening of the picker from
        // being applied to this application.
        GlobalDao.nhanvien_select = null;
        dialognv.setContentView(R.layout.activity_nhanvien);
        final EditText txtseach_nv;
        txtseach_nv = (EditText) dialognv.findViewById(R.id.txtseach_nv);
        final Button btok_nv = (Button) dialognv.findViewById(R.id.btok_nv);

        ImageButton btnSeach_nhanvien, btnCancel_notification_nv;
        btnSeach_nhanvien = (ImageButton) dialognv.findViewById(R.id.btnSeach_nhanvien);
        final ListView lv = (ListView) dialognv.findViewById(R.id.lvnhanvien);
        btnCancel_notification_nv = (ImageButton) dialognv.findViewById(R.id.btnCancel_notification_nv);

        btnSeach_nhanvien.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String keywword = txtseach_nv.getText().toString().trim();
                // The search sends the trimmed keyword and the logged-in username, and passes the
                // picker's ListView so the results can be bound into it.
                SeachNhanvien(keywword,LoginModel.getUsername(con),lv);
            }
        });

        btok_nv.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The pick is read from GlobalDao.nhanvien_select, cleared when this picker opens.
                if(GlobalDao.nhanvien_select != null)
                    _nvDao.UpdateNhanVienKhaoSat(obj, GlobalDao.nhanvien_select);
                else {
                    new Showdialogue(con,"Thông báo","Chọn lại nhân viên", Parameters.WARNING);
                }
            }
        });

        btnCancel_notification_nv.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                dialognv.dismiss();
            }
        });

        dialognv.show();
    }

    /**
     * Shows the newly assigned employee name in the application dialog and closes only the picker,
     * leaving the application dialog open.
     */
    public void UpdateNhanvienKSGui(String tennv) {
        tv_nvks.setText(tennv);
        dialognv.dismiss();
    }

    private void SeachNhanvien(String keywword, String username, ListView lv) {
        _nvDao.GetListNhanVienKhaoSat_fromserver(keywword, username,lv);
    }

    /**
     * Binds the shared employee list GlobalDao.arrlstNhanVienKS to the given picker ListView,
     * using an empty list when it is still null.
     */
    public void BindDataNhanVien(ListView lv) {
        if (GlobalDao.arrlstNhanVienKS == null)
            GlobalDao.arrlstNhanVienKS = new ArrayList<>();

        lv.setAdapter(adapter_nv = new adapterNhanVien(PhanCongKhaoSatActivity.this, GlobalDao.arrlstNhanVienKS));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back opens MainLapDatActivity instead of finishing this screen, since
        // super.onBackPressed is not called; any exception from starting it is ignored.
        try {
            Intent i = new Intent(this, MainLapDatActivity.class);
            startActivity(i);
        } catch (Exception ex) {

        }
    }
}
