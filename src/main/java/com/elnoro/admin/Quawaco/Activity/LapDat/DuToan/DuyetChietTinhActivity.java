/*
 * Shows one of two lists in a single ListView, items not yet approved and items already approved,
 * with two buttons that switch between them. The chosen tab is stored in Session, so reopening the
 * screen brings back the last tab. Loading and binding are separate steps. The Load methods
 * highlight the active button, set the title and ask DonDangKyDao for data. The BinData methods
 * attach whichever list GlobalDao holds when they run to the ListView, through the matching
 * adapter.
 */
package com.elnoro.admin.Quawaco.Activity.LapDat.DuToan;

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
import com.elnoro.admin.Quawaco.Adapter.LapMoi.DuToan.adapterChuaDDT;
import com.elnoro.admin.Quawaco.Adapter.LapMoi.DuToan.adapterDaDDT;
import com.elnoro.admin.Quawaco.Dao.LapMoi.DonDangKyDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session;

import java.util.ArrayList;

public class DuyetChietTinhActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds this activity so that the DAO, Session calls and Init share one Context.
     */
    Context con;
    Button btn_not_Approve,btn_Approved;
    ListView lv_Approved_Estimates;
     DonDangKyDao ddkDao;
     TextView tv_title_Approve,tv_nvks;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duyet_chiet_tinh);
        con=this;
        Init();
    }

    private void Init() {
        ddkDao=new DonDangKyDao(con);
        btn_not_Approve=findViewById(R.id.btn_not_Approve);
        btn_Approved=findViewById(R.id.btn_Approved);
        tv_title_Approve=findViewById(R.id.tv_title_Approve);
        lv_Approved_Estimates=findViewById(R.id.lv_Approved_Estimates);
        btn_not_Approve.setOnClickListener(this);
        btn_Approved.setOnClickListener(this);
        // The saved Session flag picks the starting tab: false opens the not-approved list and
        // true opens the approved list.
        if(Session.getisDaDuyetCT_Session(con)==false){
            btn_not_Approve.setTextColor(Color.RED);
            btn_Approved.setTextColor(Color.WHITE);
            LoadDataDaNotApprove();
        }
        else {
            btn_Approved.setTextColor(Color.RED);
            btn_not_Approve.setTextColor(Color.WHITE);
            LoadDataApproved();
        }

    }
    /**
     * Turns the not-approved button red and the other white, sets the title, then asks the DAO for
     * the not-approved list. It does not touch the ListView, which changes only when
     * BinDataNotApprove runs.
     */
    public void LoadDataDaNotApprove(){
        btn_not_Approve.setTextColor(Color.RED);
        btn_Approved.setTextColor(Color.WHITE);
        tv_title_Approve.setText("Danh sách chưa duyệt chiết tính");
        ddkDao.GetListDonDangKyChuaDuyetChietTinh();
    }
    /**
     * Mirror of LoadDataDaNotApprove for the approved tab, with the colours swapped and the DAO's
     * approved-list call.
     */
    public void LoadDataApproved(){
        btn_Approved.setTextColor(Color.RED);
        btn_not_Approve.setTextColor(Color.WHITE);
        tv_title_Approve.setText("Danh sách đã duyệt chiết tính");
        ddkDao.GetListDonDangKyDaDuyetChietTinh();
    }
    public void  BinDataNotApprove() {
        // A null shared list is replaced by an empty one and written back to GlobalDao, so the
        // adapter never gets null and later readers of GlobalDao see the same list object.
        if (GlobalDao.arrlstChietTinhChuaDuyet == null)
            GlobalDao.arrlstChietTinhChuaDuyet = new ArrayList<>();

        adapterChuaDDT adapter_not_Approve = new
               adapterChuaDDT(this, GlobalDao.arrlstChietTinhChuaDuyet);
        // Setting a new adapter replaces whatever was shown, so only one of the two lists is
        // visible at a time.
        lv_Approved_Estimates.setAdapter(adapter_not_Approve);
        lv_Approved_Estimates.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {

            }
        });

    }
    public void  BinDataApproved(){
        // Same null guard as the not-approved list, applied to GlobalDao.arrlstChietTinhDaDuyet.
        if(GlobalDao.arrlstChietTinhDaDuyet==null)
            GlobalDao.arrlstChietTinhDaDuyet=new ArrayList<>();
        adapterDaDDT adapter_Approved=new
                adapterDaDDT(this,GlobalDao.arrlstChietTinhDaDuyet);
        lv_Approved_Estimates.setAdapter(adapter_Approved);
        lv_Approved_Estimates.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back starts MainLapDatActivity without calling super, so this activity is not finished
        // and stays on the back stack. An exception from the launch is swallowed and the screen
        // stays where it is.
        try{
            Intent intent =new Intent(DuyetChietTinhActivity.this, MainLapDatActivity.class);
            startActivity(intent);
        }catch (Exception e){
            return;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_not_Approve:
                // The flag is set and saved before the load, so the chosen tab is kept for the
                // next visit whatever the load does.
                Session.isDaDuyetCT=false;
                Session.saveSesion(con);
                LoadDataDaNotApprove();

                break;
            case R.id.btn_Approved:
                Session.isDaDuyetCT=true;
                Session.saveSesion(con);
                LoadDataApproved();
                break;
        }
    }
}
