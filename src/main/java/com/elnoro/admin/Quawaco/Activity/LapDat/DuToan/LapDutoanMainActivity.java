/*
 * Runs a two-tab screen of registration lists: one tab is "not yet estimated" and the other is
 * "estimated". CreateListTKDT rebuilds the shared GlobalDao.arrlstTKDT with two entries, and
 * Load_Recyclerview_TKDT shows them in a horizontal strip scrolled to the entry matching
 * GlobalDao.matkdt. It then calls LoadDataListView, which asks DonDangKyDao for the matching list
 * using the search box text. BindDataChuaLapChietTinh and BindDataDaLapChietTinh each put one
 * shared GlobalDao list into the single ListView. All selection state lives in GlobalDao statics,
 * so the strip entries must exist before the selected code is looked up.
 */
package com.elnoro.admin.Quawaco.Activity.LapDat.DuToan;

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
import com.elnoro.admin.Quawaco.Adapter.LapMoi.DuToan.adapterChuaLapDT;
import com.elnoro.admin.Quawaco.Adapter.LapMoi.DuToan.adapterDaLapDT;
import com.elnoro.admin.Quawaco.Adapter.LapMoi.DuToan.adapter_Cyclerview_TKDT;
import com.elnoro.admin.Quawaco.Adapter.LapMoi.KhaoSatTK.adapterChuaXLTK;
import com.elnoro.admin.Quawaco.Adapter.LapMoi.KhaoSatTK.adapterDaXLTK;
import com.elnoro.admin.Quawaco.DTO.LapMoi.DuToan.ThietDuToanDTO;
import com.elnoro.admin.Quawaco.Dao.LapMoi.DonDangKyDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;

import java.util.ArrayList;
import java.util.Timer;

public class LapDutoanMainActivity extends AppCompatActivity implements View.OnClickListener {
    // khai bao bien o day
    RecyclerView recycleview_dutoan;
    TextView tv_title_dt;
    /**
     * Adapter for the horizontal tab strip built from GlobalDao.arrlstTKDT.
     */
    adapter_Cyclerview_TKDT adapter;
    /**
     * Search box whose trimmed text is passed as the keyword to each server fetch.
     */
    EditText sview_keywword_dt;
    ImageButton btn_seach_dutoan;
    ListView lv_dt;
    adapterChuaLapDT adapter_chua_dt;
    adapterDaLapDT adapter_da_dt;
    adapterChuaXLTK adapter_chua_tk;

    adapterDaXLTK adapter_da_tk;
    /**
     * This activity itself, kept as the Activity context for the DAO and adapters.
     */
    Activity ac;
    Timer timer;
    DonDangKyDao _ddkDao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lap_dutoan_main);
        ac = this;
        // The DAO must exist before Initializa, because Initializa ends in LoadDataListView, which
        // calls _ddkDao.
        _ddkDao = new DonDangKyDao(ac);
        Initializa();
    }
    private void Initializa() {
        recycleview_dutoan = findViewById(R.id.recycleview_dutoan);
        tv_title_dt = findViewById(R.id.tv_title_dt);
        sview_keywword_dt = findViewById(R.id.sview_keywword_dt);
        btn_seach_dutoan = findViewById(R.id.btn_seach_dutoan);
        lv_dt =  findViewById(R.id.lv_dt);
        btn_seach_dutoan.setOnClickListener(this);
        CreateListTKDT();
        Load_Recyclerview_TKDT();

    }
    /**
     * Replaces the shared list on every call instead of appending, so reopening the screen never
     * duplicates tabs. Index 0 gets code "1" and index 1 gets code "2", and LoadDataListView
     * relies on these positions.
     */
    private void CreateListTKDT() {
        //region LISTTKDT
        GlobalDao.arrlstTKDT = new ArrayList<>();

        ThietDuToanDTO item_chua_dt= new ThietDuToanDTO();
        item_chua_dt.setMATKDT("1");
        item_chua_dt.setTENTKDT("Chưa lập chiết tính");
        GlobalDao.arrlstTKDT.add(item_chua_dt);

        ThietDuToanDTO item_da_dt= new ThietDuToanDTO();
        item_da_dt.setMATKDT("2");
        item_da_dt.setTENTKDT("Đã lập chiết tính");
        GlobalDao.arrlstTKDT.add(item_da_dt);
        //endregion
    }
    public void Load_Recyclerview_TKDT() {
        int possite_current_cyclerview =  GlobalDao.getPosstion_TKDT(GlobalDao.arrlstTKDT, GlobalDao.matkdt);
        // Position 0 rewrites GlobalDao.matkdt to the first entry's code ("1"), so later lookups
        // in LoadDataListView resolve to the same tab.
        if(possite_current_cyclerview==0){
            GlobalDao.matkdt = GlobalDao.arrlstTKDT.get(0).getMATKDT();
        }
        adapter = new adapter_Cyclerview_TKDT(this, ac,GlobalDao.arrlstTKDT);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ac);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Opens the strip on the previously selected tab instead of always at the start.
        layoutManager.scrollToPositionWithOffset(possite_current_cyclerview, 0 );
        recycleview_dutoan.setAdapter(adapter);
        recycleview_dutoan.setLayoutManager(layoutManager);
        LoadDataListView();
    }
    /**
     * Picks the fetch by tab position: 0 loads the not-yet list and 1 loads the done list. Any
     * other position changes neither the title nor the data. The keyword is trimmed, so "  abc "
     * is sent as "abc".
     */
    public void LoadDataListView(){
        int possite_current_cyclerview =  GlobalDao.getPosstion_TKDT(GlobalDao.arrlstTKDT, GlobalDao.matkdt);
        if(possite_current_cyclerview==0){
            tv_title_dt.setText("Danh sách chưa lập dự toán");
            _ddkDao.GetListDonDangKyChuaLapChietTinh_fromserver(sview_keywword_dt.getText().toString().trim());
        }else if(possite_current_cyclerview==1){
            tv_title_dt.setText("Danh sách đã lập  dự toán");
            _ddkDao.GetListDonDangKyDaLapChietTinh_fromserver(sview_keywword_dt.getText().toString().trim());
        }
    }
    public void BindDataChuaLapChietTinh() {
        // A null shared list is replaced by an empty one, so the adapter always gets a list and
        // the ListView shows nothing instead of failing.
        if(GlobalDao.arrlstDondangkyChuaLapChietTinh==null){
            GlobalDao.arrlstDondangkyChuaLapChietTinh= new ArrayList<>();
        }
        adapter_chua_dt= new adapterChuaLapDT(this, GlobalDao.arrlstDondangkyChuaLapChietTinh);
        lv_dt.setAdapter(adapter_chua_dt);
        lv_dt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View arg1, int arg2, long arg3) {
            }
        });
    }
    public void BindDataDaLapChietTinh() {
        // Same null guard as the not-yet list. Calling this swaps the ListView over to the
        // done-list adapter.
        if(GlobalDao.arrlstDondangkyDaLapChietTinh==null){
            GlobalDao.arrlstDondangkyDaLapChietTinh= new ArrayList<>();
        }
        adapter_da_dt = new adapterDaLapDT(this, GlobalDao.arrlstDondangkyDaLapChietTinh);
        lv_dt.setAdapter(adapter_da_dt);
        lv_dt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View arg1, int arg2, long arg3) {
            }
        });
    }

    /**
     * Back opens MainLapDatActivity instead of running the default back behaviour, and a failure
     * to start it is ignored.
     */
    @Override
    public void onBackPressed() {
        try {
            startActivity(new Intent(ac, MainLapDatActivity.class));
        }catch (Exception e){

        }
    }

    /**
     * Only the search button is registered here. It reruns the fetch for the current tab with the
     * current search text.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_seach_dutoan:
                LoadDataListView();
                break;
            default:
                break;
        }
    }
}
