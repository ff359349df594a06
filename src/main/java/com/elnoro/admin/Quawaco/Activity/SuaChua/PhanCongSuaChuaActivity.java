/*
 * Assigns repair crews, reusing the construction-assignment layout, adapters and GlobalDao lists.
 * Init creates the DAOs and two dialogs that are kept for reuse, then opens the unassigned tab.
 * The two tab buttons call LoadDataChuaPhancong or LoadDataDaPhancong, which highlight the chosen
 * tab and ask SuaChuaDao for the orders. The public Bind methods then set adapters from the global
 * lists. BindShowNhanVienSuaChua opens an order's crew dialog and sets lv_nhanvien_suachua. The
 * load, add and delete calls all target that view, so it must run first. The picker dialog
 * searches employees and adds the chosen one.
 */
package com.elnoro.admin.Quawaco.Activity.SuaChua;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.Adapter.LapMoi.ThiCong.adapterChuaPCTC;
import com.elnoro.admin.Quawaco.Adapter.LapMoi.ThiCong.adapterDaPCTC;
import com.elnoro.admin.Quawaco.Adapter.NhanVien.adapterNhanVien;
import com.elnoro.admin.Quawaco.Adapter.NhanVien.adapterNhanVienTC;
import com.elnoro.admin.Quawaco.DTO.DanhMuc.NhanVienDTO;
import com.elnoro.admin.Quawaco.DTO.LapMoi.DonDangKy.DonDangKyDTO;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.Dao.NhanVien.NhanVienDao;
import com.elnoro.admin.Quawaco.Dao.SuaChua.SuaChuaDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.Parameters;

/**
 * Repair-crew assignment, after PhanCongThiCongActivity: lists repair orders without and with a
 * crew, and adds or removes crew members of an order through two dialogs.
 */
public class PhanCongSuaChuaActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Built in Init with this activity as its context; the list requests go through it.
     */
    SuaChuaDao scDao;
    Context con;
    Button btn_chua_pctc, btn_da_pctc;
    TextView tv_title_dspctc;
    ListView lvpctc;
    NhanVienDao _nvDao;
    /**
     * Both dialogs are made once in Init; each show replaces their content with setContentView.
     */
    Dialog dialognvsc = null;
    Dialog dialognv = null;
    /**
     * Stays null until BindShowNhanVienSuaChua runs; LoadListNhanvienSuaChua,
     * DeleteNhanvienSuaChua and the picker's add all pass it on as the list to refresh.
     */
    ListView lv_nhanvien_suachua;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        con = PhanCongSuaChuaActivity.this;
        // The layout of the construction-assignment screen supplies the ids used below.
        setContentView(R.layout.activity_phan_cong_thi_cong);
        getSupportActionBar().hide();
        Init();
    }

    private void Init() {
        scDao = new SuaChuaDao(con);
        _nvDao = new NhanVienDao(con);
        dialognvsc = new Dialog(PhanCongSuaChuaActivity.this);
        dialognv = new Dialog(PhanCongSuaChuaActivity.this);
        btn_chua_pctc = (Button) findViewById(R.id.btn_chua_pctc);
        btn_da_pctc = (Button) findViewById(R.id.btn_da_pctc);
        tv_title_dspctc = (TextView) findViewById(R.id.tv_title_dspctc);
        lvpctc = (ListView) findViewById(R.id.lvpctc);
        btn_chua_pctc.setOnClickListener(PhanCongSuaChuaActivity.this);
        btn_da_pctc.setOnClickListener(PhanCongSuaChuaActivity.this);
        // The unassigned list is the starting tab.
        LoadDataChuaPhancong();
    }

    private void LoadDataDaPhancong() {
        // Red marks the active tab and white the other; LoadDataChuaPhancong does the reverse.
        btn_da_pctc.setTextColor(Color.RED);
        btn_chua_pctc.setTextColor(Color.WHITE);
        tv_title_dspctc.setText("Danh sách đã phân công");
        // Only the request starts here; the list is shown by BindDataDaPhanCong.
        scDao.GetListDaPhanCongSuaChua();
    }

    private void LoadDataChuaPhancong() {
        btn_chua_pctc.setTextColor(Color.RED);
        btn_da_pctc.setTextColor(Color.WHITE);
        tv_title_dspctc.setText("Danh sách chưa phân công");
        scDao.GetListChuaPhanCongSuaChua();
    }

    public void BindDataChuaPhanCong() {
        // Uses the same global list and adapter as construction assignment, so both screens share
        // these rows.
        adapterChuaPCTC adapter = new adapterChuaPCTC(PhanCongSuaChuaActivity.this, GlobalDao.arrlstDondangkyChuaPhanCongThiCong);
        lvpctc.setAdapter(adapter);
    }

    public void BindDataDaPhanCong() {
        adapterDaPCTC adapter = new adapterDaPCTC(PhanCongSuaChuaActivity.this, GlobalDao.arrlstDondangkyDaPhanCongThiCong);
        lvpctc.setAdapter(adapter);
    }

    /**
     * Shows the crew of obj; the crew list view is kept in lv_nhanvien_suachua for the reloads
     * after an add or a removal.
     */
    public void BindShowNhanVienSuaChua(final DonDangKyDTO obj) {
        // Setting the content again rebuilds the dialog's views, so the lookups and listeners
        // below are fresh for each opening.
        dialognvsc.setContentView(R.layout.activity_nhanvien_thicong);
        ImageButton btnChonnhanviennvtc = (ImageButton) dialognvsc.findViewById(R.id.btnChonnhanviennvtc);
        ImageButton btnCancel_notification_nvtc = (ImageButton) dialognvsc.findViewById(R.id.btnCancel_notification_nvtc);
        TextView txtMaddk_item_nvtc = (TextView) dialognvsc.findViewById(R.id.txtMaddk_item_nvtc);
        TextView txtTenkh_item_nvtc = (TextView) dialognvsc.findViewById(R.id.txtTenkh_item_nvtc);
        TextView txtDiahild_item_nvtc = (TextView) dialognvsc.findViewById(R.id.txtDiahild_item_nvtc);
        // Assigned before the load below, which writes into this view.
        lv_nhanvien_suachua = (ListView) dialognvsc.findViewById(R.id.lv_nhanvien_thicong);

        txtMaddk_item_nvtc.setText(obj.getMADDK());
        txtTenkh_item_nvtc.setText(obj.getTENKH());
        txtDiahild_item_nvtc.setText(obj.getDIACHILD());

        // Loads the crew of this order by its MADDK into the dialog's list view.
        LoadListNhanvienSuaChua(obj.getMADDK());
        btnChonnhanviennvtc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogueNhanVien(obj);
            }
        });
        btnCancel_notification_nvtc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialognvsc.dismiss();
            }
        });
        dialognvsc.show();
    }

    public void LoadListNhanvienSuaChua(String maddk) {
        scDao.GetListNhaVienSuaChua(maddk, lv_nhanvien_suachua);
    }

    public void DeleteNhanvienSuaChua(NhanVienDTO nv) {
        // The order comes from GlobalDao.obj_ddk_pctc, not from a parameter, so that field must
        // hold the order shown in the crew dialog before a removal.
        _nvDao.DeleteNhanVienSuaChua(GlobalDao.obj_ddk_pctc, nv, lv_nhanvien_suachua);
    }

    private void ShowDialogueNhanVien(final DonDangKyDTO obj) {
        // Cleared so that a choice from an earlier opening is not reused; the OK button refuses
        // while it stays null.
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
                // The search uses the trimmed keyword and the logged-in username; results go into
                // the picker's list view.
                _nvDao.GetListNhanVienThiCong(keywword, LoginModel.getUsername(con), lv);
            }
        });
        btok_nv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no selection a warning is shown and the picker stays open.
                if (GlobalDao.nhanvien_select == null) {
                    new Showdialogue(con, "Thông báo", "Chọn lại nhân viên", Parameters.WARNING);
                } else {
                    // Adds the selected employee to the order passed into the picker; the crew
                    // list view is passed so it can be refreshed, then the picker closes.
                    _nvDao.AddNhanVienSuaChua(obj, GlobalDao.nhanvien_select, lv_nhanvien_suachua);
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

    /**
     * Binds the crew of the order, loaded into GlobalDao.arrlstNhanVienSC_Select.
     */
    public void BindListViewNhanvienSuaChua(ListView lv) {
        // Reuses the construction-crew adapter over the repair-crew list.
        adapterNhanVienTC adapter_nvsc = new adapterNhanVienTC(PhanCongSuaChuaActivity.this, GlobalDao.arrlstNhanVienSC_Select);
        lv.setAdapter(adapter_nvsc);
    }

    public void BindDataNhanVien(ListView lv) {
        // Fills the picker with GlobalDao.arrlstNhanVienTC.
        lv.setAdapter(new adapterNhanVien(PhanCongSuaChuaActivity.this, GlobalDao.arrlstNhanVienTC));
    }

    @Override
    public void onClick(View v) {
        // Both tab buttons share this listener and are told apart by view id.
        switch (v.getId()) {
            case R.id.btn_chua_pctc: {
                LoadDataChuaPhancong();
                break;
            }
            case R.id.btn_da_pctc: {
                LoadDataDaPhancong();
                break;
            }
            default:
                break;
        }
    }
}
