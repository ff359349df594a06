/*
 * Shows a two-tab version of the design screen: the strip holds only the "chưa xử lý" and "đã xử
 * lý" thiết kế states, and the list view below shows the matching work orders. It keeps its tabs
 * in the same GlobalDao.arrlstTKDT and GlobalDao.matkdt as the four-tab screen, so opening either
 * screen replaces the strip contents the other set up. The search button and the initial load both
 * go through LoadDataListView, which runs the DonDangKyDao fetch for the active tab. Unlike the
 * four-tab screen, no timer is started here.
 */
package com.elnoro.admin.Quawaco.Activity.LapDat.KhaoSatTK;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnoro.admin.Quawaco.Activity.LapDat.MainLapDatActivity;
import com.elnoro.admin.Quawaco.Adapter.LapMoi.KhaoSatTK.adapterChuaXLTK;
import com.elnoro.admin.Quawaco.Adapter.LapMoi.KhaoSatTK.adapterDaXLTK;
import com.elnoro.admin.Quawaco.Adapter.LapMoi.KhaoSatTK.adapter_Cyclerview_KSTK;
import com.elnoro.admin.Quawaco.DTO.LapMoi.DuToan.ThietDuToanDTO;
import com.elnoro.admin.Quawaco.Dao.LapMoi.DonDangKyDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;

import java.util.ArrayList;
import java.util.Timer;

public class XuLyThietKeMainActivity extends AppCompatActivity implements View.OnClickListener {

    RecyclerView recycleview_thietkemain;
    TextView tv_title_thietke_main;
    EditText sview_keywword_tk_main;
    ImageButton btn_seach_kstk_main;
    ListView lv_kstk_main;
    Activity ac;
    adapterChuaXLTK adapter_chua_tk;
    adapterDaXLTK adapter_da_tk;

    DonDangKyDao _ddkDao;

    Timer timer;
    adapter_Cyclerview_KSTK adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xu_ly_thiet_ke_main);
        _ddkDao = new DonDangKyDao(this);
        ac = this;
        // Initializa builds the tab list before loading, because Load_Recyclerview_KSTK looks up
        // matkdt in it and may read entry 0.
        Initializa();
    }

    private void Initializa() {
        recycleview_thietkemain = (RecyclerView) findViewById(R.id.recycleview_thietkemain);
        tv_title_thietke_main = (TextView) findViewById(R.id.tv_title_thietke_main);

        sview_keywword_tk_main = (EditText) findViewById(R.id.sview_keywword_tk_main);
        btn_seach_kstk_main = (ImageButton) findViewById(R.id.btn_seach_kstk_main);
        lv_kstk_main = (ListView) findViewById(R.id.lv_kstk_main);


        btn_seach_kstk_main.setOnClickListener(this);

        CreateListKSTK();
        Load_Recyclerview_KSTK();

    }

    /**
     * Overwrites the shared tab list with two entries coded "1" and "2"; any four-entry list left
     * by the other screen is discarded.
     */
    private void CreateListKSTK() {
        GlobalDao.arrlstTKDT = new ArrayList<ThietDuToanDTO>();
        ThietDuToanDTO item_chua_xltk = new ThietDuToanDTO();
        item_chua_xltk.setMATKDT("1");
        item_chua_xltk.setTENTKDT("Chưa xử lý TK");
        GlobalDao.arrlstTKDT.add(item_chua_xltk);

        ThietDuToanDTO item_da_xltk = new ThietDuToanDTO();
        item_da_xltk.setMATKDT("2");
        item_da_xltk.setTENTKDT("Đã xử lý TK");
        GlobalDao.arrlstTKDT.add(item_da_xltk);
    }

    public void Load_Recyclerview_KSTK() {

        // If the lookup gives 0, matkdt is pinned to "1" so that index 0 and the stored code
        // agree.
        int possite_current_cyclerview = GlobalDao.getPosstion_TKDT(GlobalDao.arrlstTKDT, GlobalDao.matkdt);
        if (possite_current_cyclerview == 0) {
            GlobalDao.matkdt = GlobalDao.arrlstTKDT.get(0).getMATKDT();

        }
        adapter = new adapter_Cyclerview_KSTK(this, this, GlobalDao.arrlstTKDT);
        // ac is this activity, set in onCreate before Initializa runs, so it is already non-null
        // here.
        LinearLayoutManager layoutManager = new LinearLayoutManager(ac);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager.scrollToPositionWithOffset(possite_current_cyclerview, 0);
        recycleview_thietkemain.setAdapter(adapter);
        recycleview_thietkemain.setLayoutManager(layoutManager);
        LoadDataListView();
    }

    /**
     * Only indexes 0 and 1 are handled; a lookup result outside them leaves the title and list
     * unchanged. The keyword is trimmed, so blank input sends "".
     */
    public void LoadDataListView() {
        String keyword = "";
        int possite_current_cyclerview = GlobalDao.getPosstion_TKDT(GlobalDao.arrlstTKDT, GlobalDao.matkdt);
        if (possite_current_cyclerview == 0) {
            tv_title_thietke_main.setText("Danh sách chưa xử lý thiết kế");
            keyword = sview_keywword_tk_main.getText().toString().trim();
            _ddkDao.GetListDonDangKyChuaXuLyThietKe_fromserver(keyword);
        } else if (possite_current_cyclerview == 1) {
            tv_title_thietke_main.setText("Danh sách đã xử lý thiết kế");
            keyword = sview_keywword_tk_main.getText().toString().trim();
            _ddkDao.GetListDonDangKyDaXuLyThietKe_fromserver(keyword);
        }
    }


    /**
     * Uses an empty list when the shared one is null, then restores the scroll position from
     * GlobalDao._posstion_chua_ks.
     */
    public void BindDataChuaThietKe() {
        if (GlobalDao.arrlstDondangkyChuaXuLyThietKe == null) {
            GlobalDao.arrlstDondangkyChuaXuLyThietKe = new ArrayList<>();
        }
        adapter_chua_tk = new adapterChuaXLTK(ac, GlobalDao.arrlstDondangkyChuaXuLyThietKe);
        lv_kstk_main.setAdapter(adapter_chua_tk);
        lv_kstk_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

            }
        });
        // Steps the saved row up by one and stores it back: 3 becomes 2, while 1 or less becomes
        // 0.
        if (GlobalDao._posstion_chua_ks > 1) {
            GlobalDao._posstion_chua_ks -= 1;
        } else {
            GlobalDao._posstion_chua_ks = 0;
        }
        lv_kstk_main.setSelection(GlobalDao._posstion_chua_ks);
    }

    /**
     * Unlike BindDataChuaThietKe, this bind keeps no saved scroll position, so the list opens at
     * the top.
     */
    public void BindDataDaThietKe() {
        if (GlobalDao.arrlstDondangkyDaXuLyThietKe == null) {
            GlobalDao.arrlstDondangkyDaXuLyThietKe = new ArrayList<>();
        }
        adapter_da_tk = new adapterDaXLTK(this, GlobalDao.arrlstDondangkyDaXuLyThietKe);
        lv_kstk_main.setAdapter(adapter_da_tk);
        lv_kstk_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

            }
        });
    }

    /**
     * Opens MainLapDatActivity without calling super, so this activity stays on the back stack;
     * exceptions are swallowed.
     */
    @Override
    public void onBackPressed() {
        try {
            startActivity(new Intent(this, MainLapDatActivity.class));
        } catch (Exception ex) {
        }

    }

    @Override
    public void onClick(View v) {
        // Searching reloads only the current tab, using the text now in the search box.
        switch (v.getId()) {
            case R.id.btn_seach_kstk_main:
                LoadDataListView();
                break;
        }
    }
}
