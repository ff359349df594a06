/*
 * Works like DuyetChietTinhActivity, with the same layout and the same two-tab not-approved and
 * approved lists. The difference is that it loads through the DAO's KT methods and binds the KT
 * lists in GlobalDao with the KT adapters. Load methods only request data and set the button
 * colours and title, while the BinData methods attach the current GlobalDao list to the ListView.
 * The tab choice is kept in Session.isDaDuyetCT, the same flag the other activity reads and
 * writes, so picking a tab on either screen decides where both open next time.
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
import com.elnoro.admin.Quawaco.Adapter.LapMoi.DuToan.adapterChuaDDT_KT;
import com.elnoro.admin.Quawaco.Adapter.LapMoi.DuToan.adapterDaDDT_KT;
import com.elnoro.admin.Quawaco.Dao.LapMoi.DonDangKyDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session;

import java.util.ArrayList;

public class DuyetChietTinhKTActivity extends AppCompatActivity  implements View.OnClickListener{
    Context con;
    Button btn_not_Approve, btn_Approved;
    ListView lv_Approved_Estimates;
    DonDangKyDao ddkDao;
    TextView tv_title_Approve, tv_nvks;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duyet_chiet_tinh);
        // Stored as a Context so the DAO, Session and the back-key Intent all use this activity.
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
        // The shared saved flag chooses the first tab: false loads the not-approved KT list and
        // true loads the approved one.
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
     * Highlights the not-approved button, sets the title and asks the DAO for the KT not-approved
     * list. The ListView is only refilled when BinDataNotApprove runs.
     */
    public void LoadDataDaNotApprove(){
        btn_not_Approve.setTextColor(Color.RED);
        btn_Approved.setTextColor(Color.WHITE);
        tv_title_Approve.setText("Danh sách chưa duyệt chiết tính");
        ddkDao.GetListDonDangKyChuaDuyetChietTinhKT();
    }

    /**
     * Approved-tab counterpart, using the DAO's GetListDonDangKyDaDuyetChietTinhKT call.
     */
    public void LoadDataApproved(){
        btn_Approved.setTextColor(Color.RED);
        btn_not_Approve.setTextColor(Color.WHITE);
        tv_title_Approve.setText("Danh sách đã duyệt chiết tính");
        ddkDao.GetListDonDangKyDaDuyetChietTinhKT();
    }


    public void  BinDataNotApprove() {
        // A null KT list becomes an empty list stored back into GlobalDao, so the adapter always
        // gets a list and other readers share it.
        if (GlobalDao.arrlstChietTinhChuaDuyetKT == null)
            GlobalDao.arrlstChietTinhChuaDuyetKT = new ArrayList<>();

        adapterChuaDDT_KT adapter_not_Approve = new
                adapterChuaDDT_KT(this, GlobalDao.arrlstChietTinhChuaDuyetKT);
        // Replaces the ListView's adapter, so the previously shown tab's rows disappear.
        lv_Approved_Estimates.setAdapter(adapter_not_Approve);
        lv_Approved_Estimates.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View arg1, int arg2, long arg3) {

            }
        });

    }


    public void  BinDataApproved(){
        // Same null guard, applied to GlobalDao.arrlstChietTinhDaDuyetKT.
        if(GlobalDao.arrlstChietTinhDaDuyetKT==null)
            GlobalDao.arrlstChietTinhDaDuyetKT=new ArrayList<>();
        adapterDaDDT_KT adapter_Approved=new
                adapterDaDDT_KT(this,GlobalDao.arrlstChietTinhDaDuyetKT);
        lv_Approved_Estimates.setAdapter(adapter_Approved);
        lv_Approved_Estimates.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View arg1, int arg2, long arg3) {

            }
        });
    }



    @Override
    public void onBackPressed() {
        // Opens MainLapDatActivity instead of finishing, so this screen stays on the back stack.
        // Any launch exception is ignored.
        try{
            startActivity(new Intent(con, MainLapDatActivity.class));
        }catch (Exception e){}
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_not_Approve:
                // Setting and saving the flag before loading keeps the choice for both approval
                // screens on the next visit.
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
