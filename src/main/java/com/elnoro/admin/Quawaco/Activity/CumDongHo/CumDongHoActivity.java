/*
 * Lists customer meter-cluster records from the shared list GlobalDao.arrlstTonTaiCumDH. The add
 * button opens CumDongHoDetailsActivity. On creation, Init wires the views and calls LoadData,
 * which asks CumDongHoDao to fetch records for the customer ID held in Session. BinData attaches
 * an adapter to the shared list and creates an empty list first if it is null. Clearing
 * GlobalDao.obj_tt_cum_dh before opening the details screen puts that screen into create mode.
 */
package com.elnoro.admin.Quawaco.Activity.CumDongHo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.elnoro.admin.Quawaco.Activity.GhiChiSo.GhiChiSoActivity;
import com.elnoro.admin.Quawaco.Adapter.CumDongHo.adapterTonTaiCumDH;
import com.elnoro.admin.Quawaco.Dao.CumDongHo.CumDongHoDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session;

import java.util.ArrayList;

public class CumDongHoActivity extends AppCompatActivity implements View.OnClickListener{
    ListView lvcumdh;
    Context con;
    ImageButton btnAdd_tontai_cumdh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        con = this;
        setContentView(R.layout.activity_danh_sach_ton_tai_cum_dong_ho);
        getSupportActionBar().hide();
        Init();
    }

    protected void Init() {
        lvcumdh = findViewById(R.id.lvcumdh);
        btnAdd_tontai_cumdh = findViewById(R.id.btnAdd_tontai_cumdh);
        btnAdd_tontai_cumdh.setOnClickListener(this);
        // The fetch starts only after lvcumdh and the add button are bound.
        LoadData();
    }

    /**
     * Replaces a null shared list with an empty one, so the adapter never receives null. The
     * adapter reads the static list directly, so other code that mutates
     * GlobalDao.arrlstTonTaiCumDH changes what this list shows.
     */
    public void BinData() {
        if (GlobalDao.arrlstTonTaiCumDH == null) {
            GlobalDao.arrlstTonTaiCumDH = new ArrayList<>();
        }
        adapterTonTaiCumDH adapterTonTaiCumDH = new adapterTonTaiCumDH(this, GlobalDao.arrlstTonTaiCumDH);
        lvcumdh.setAdapter(adapterTonTaiCumDH);

        lvcumdh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
            }
        });
    }

    public void LoadData() {
        // The key comes from Session.getmakhSession. The details screen reads
        // Session.getIdkhSession instead.
        String idkh = Session.getmakhSession(con);
        CumDongHoDao rDao = new CumDongHoDao(con);
        rDao.GetListDanhSachTonTai(con, idkh);
    }

    /**
     * Starts GhiChiSoActivity instead of calling super, so this activity is not finished by Back.
     * Any exception from startActivity is swallowed.
     */
    @Override
    public void onBackPressed() {
        try {
            Intent intent = new Intent(this, GhiChiSoActivity.class);
            startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnAdd_tontai_cumdh:
                // Setting this to null makes CumDongHoDetailsActivity.Save take the create branch
                // rather than the update branch.
                GlobalDao.obj_tt_cum_dh = null;
                Intent intent = new Intent(this, CumDongHoDetailsActivity.class);
                startActivity(intent);
                break;
        }
    }
}
