/*
 * Lists registrations by payment state, unpaid or paid as the titles set here name them, toggled
 * by two buttons over one ListView. The choice is stored in Session_LapDat.isDaThuTien and saved
 * through saveSesionLD, and Init reads it back to reopen the last list; ThuTienLapDatActivity
 * reads the same flag to choose its buttons. Each Load method asks the DAO for a list, and the
 * matching BinData method binds the GlobalDao list to the ListView.
 */
package com.elnoro.admin.Quawaco.Activity.LapDat.ThuTien;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elnoro.admin.Quawaco.Activity.LapDat.MainLapDatActivity;
import com.elnoro.admin.Quawaco.Adapter.LapMoi.ThuTien.adapterChuaThuTien;
import com.elnoro.admin.Quawaco.Adapter.LapMoi.ThuTien.adapterDaThuTien;
import com.elnoro.admin.Quawaco.Dao.LapMoi.DonDangKyDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session_LapDat;

import java.util.ArrayList;

public class ThuTienLapDatMainActivity extends AppCompatActivity implements View.OnClickListener{
    DonDangKyDao ddkDao;
    Context con;
    Activity ac;
    ListView  lv_Pay;
    TextView tv_title_Pay;
    Button btn_not_Pay,btn_Pay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thu_tien_lap_dat_main);
        con = this;
        ac = this;
        Init();
    }
    private  void Init(){
        ddkDao = new DonDangKyDao(con);
        btn_not_Pay = (Button)findViewById(R.id.btn_not_Pay);
        btn_Pay = (Button) findViewById(R.id.btn_Pay);
        tv_title_Pay = (TextView)findViewById(R.id.tv_title_Pay);
        lv_Pay =(ListView)findViewById(R.id.lv_Pay);
        btn_not_Pay.setOnClickListener(this);
        btn_Pay.setOnClickListener(this);
        // Restores the list saved by the last tab press, so a return from the detail screen lands
        // on the same list.
        if(Session_LapDat.getisDaThuTien_Session(con)){
            btn_Pay.setTextColor(Color.RED);
            btn_not_Pay.setTextColor(Color.WHITE);
            LoadDataPay();
        }else{
            btn_not_Pay.setTextColor(Color.RED);
            btn_Pay.setTextColor(Color.WHITE);
            LoadDataDaNotPay();
        }

    }
    /**
     * Red marks the active button. Only the request is made here; rows appear when BinDataNotPay
     * binds GlobalDao.arrlstDondangkyChuaThuTien.
     */
    public void LoadDataDaNotPay(){
        btn_not_Pay.setTextColor(Color.RED);
        btn_Pay.setTextColor(Color.WHITE);
        tv_title_Pay.setText("Danh sách chưa thu tiền");
        ddkDao.GetListDonDangKyChuaThuTien();
    }
    public  void LoadDataPay(){
        btn_Pay.setTextColor(Color.RED);
        btn_not_Pay.setTextColor(Color.WHITE);
        tv_title_Pay.setText("Danh sách đã thu tiền");
        ddkDao.GetListDonDangKyDaThuTien();
    }
    public  void BinDataNotPay(){
        // A null list is replaced by an empty one, so the ListView shows zero rows instead of
        // keeping the other list's rows.
        if(GlobalDao.arrlstDondangkyChuaThuTien == null) GlobalDao.arrlstDondangkyChuaThuTien = new ArrayList<>();
        adapterChuaThuTien  adaD_not_Pay = new adapterChuaThuTien(ac,GlobalDao.arrlstDondangkyChuaThuTien);
        lv_Pay.setAdapter(adaD_not_Pay);
        lv_Pay.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
            }
        });
    }
    /**
     * Same null handling as BinDataNotPay, for the paid list.
     */
    public void BinDataPay(){
        if(GlobalDao.arrlstDondangkyDaThuTien == null) GlobalDao.arrlstDondangkyDaThuTien = new ArrayList<>();
        adapterDaThuTien  adaD_Pay = new adapterDaThuTien(ac,GlobalDao.arrlstDondangkyDaThuTien);
        lv_Pay.setAdapter(adaD_Pay);
        lv_Pay.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        try{
            startActivity(new Intent(ac, MainLapDatActivity.class));
        }catch (Exception e){

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_Pay:
                // The flag is set and saved before loading, so the detail screen opened from this
                // list and the next visit here both see the paid mode.
                Session_LapDat.isDaThuTien = true;
                Session_LapDat.saveSesionLD(con);
                LoadDataPay();
                break;
            case R.id.btn_not_Pay:
                // Same order for the unpaid mode: set, save, then load.
                Session_LapDat.isDaThuTien = false;
                Session_LapDat.saveSesionLD(con);
                LoadDataDaNotPay();
                break;
        }
    }
}
