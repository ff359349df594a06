/*
 * Shows one of two lists of registrations, chosen by the shared flag GlobalDao.isDaCapNhatthicong,
 * and loads it through DonDangKyDao using the trimmed search keyword. Init wires all three buttons
 * to onClick and picks the list from the flag. It marks the active button red and the other white,
 * then starts a repeating timer. The Bind... methods put an adapter over the matching GlobalDao
 * list on the single ListView. The timer is cancelled and cleared in onStop and scheduled again in
 * onRestart.
 */
package com.elnoro.admin.Quawaco.Activity.LapDat.ThiCong;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elnoro.admin.Quawaco.Activity.LapDat.MainLapDatActivity;
import com.elnoro.admin.Quawaco.Adapter.LapMoi.ThiCong.adapterChuaCNTC;
import com.elnoro.admin.Quawaco.Adapter.LapMoi.ThiCong.adapterDaCNTC;
import com.elnoro.admin.Quawaco.Dao.LapMoi.DonDangKyDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is its own click listener, so Init registers this for all three buttons and onClick
 * tells them apart by view id.
 */
public class CapNhatChiTietSauThiCongActivity extends  AppCompatActivity implements View.OnClickListener{
    TextView tv_title_cncttc;
    DonDangKyDao ddkDao;
    Context con;
    Button btn_chua_cncttc;
    Button btn_da_cncttc;
    ImageButton btn_seach_cncttc;
    EditText sview_keywword_cncttc;
    ListView lvcncttc;
    /**
     * The current repeating timer; onStop sets it to null, so the null checks skip the cancel when
     * no timer is running.
     */
    Timer timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cap_nhat_chi_tiet_sau_thi_cong);
        getSupportActionBar().hide();
        Init();

    }
    private void Init(){
        // Kept as a Context for later use; it is the same object as this activity.
        con= CapNhatChiTietSauThiCongActivity.this;
        ddkDao = new DonDangKyDao(CapNhatChiTietSauThiCongActivity.this);
        tv_title_cncttc= (TextView) findViewById(R.id.tv_title_cncttc);
        sview_keywword_cncttc = (EditText)findViewById(R.id.sview_keywword_cncttc);
        btn_chua_cncttc = (Button)findViewById(R.id.btn_chua_cncttc);
        btn_da_cncttc = (Button)findViewById(R.id.btn_da_cncttc);
        btn_seach_cncttc = (ImageButton)findViewById(R.id.btn_seach_cncttc);
        lvcncttc = (ListView)findViewById(R.id.lvcncttc);
        btn_chua_cncttc.setOnClickListener(CapNhatChiTietSauThiCongActivity.this);
        btn_da_cncttc.setOnClickListener(CapNhatChiTietSauThiCongActivity.this);
        btn_seach_cncttc.setOnClickListener(CapNhatChiTietSauThiCongActivity.this);
        // Boolean.parseBoolean(null) returns false, so the first test means "flag is not false",
        // and the branch runs only when the flag is true.
        if(GlobalDao.isDaCapNhatthicong != Boolean.parseBoolean(null) && GlobalDao.isDaCapNhatthicong)
        {
            tv_title_cncttc.setText("Danh sách đã cập nhật chi tiết sau thi công");
            btn_da_cncttc.setTextColor(Color.RED);
            btn_chua_cncttc.setTextColor(Color.WHITE);
            LoadDataDaCapNhat();
        }
        else {
            // Writing false here makes the flag match the list on screen, so a later search
            // through LoadDataSeach stays on this list.
            GlobalDao.isDaCapNhatthicong=false;
            tv_title_cncttc.setText("Danh sách chưa cập nhật chi tiết sau thi công");
            btn_chua_cncttc.setTextColor(Color.RED);
            btn_da_cncttc.setTextColor(Color.WHITE);
            LoadDataChuaCapNhat();
        }
        // Cancels any timer already held before a new one is scheduled, so only one timer is left
        // in the field.
        if(timer!=null)
        {
            timer.cancel();
        }
        callAsynchronousTask();
    }
    private void callAsynchronousTask() {
        // new Handler() with no arguments binds to the calling thread's Looper; Init runs from
        // onCreate on the main thread, so posted runnables run on the UI thread.
        final Handler handler = new Handler();
        timer = new Timer();
        TimerTask doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        try {
                            CapNhatChiTietSauThiCongActivity.this.runOnUiThread(new Runnable() {
                                public void run() {
                                }
                            });
                        } catch (Exception e) {
                        }
                    }
                });
            }
        };
        // The first run is immediate (delay 0), then it repeats every 3000 ms on the Timer's own
        // background thread until cancel.
        timer.schedule(doAsynchronousTask, 0, 3000);
    }
    public void LoadDataChuaCapNhat(){
        // Reads the keyword on each load so the current search text filters the list; trim drops
        // outer spaces, for example "  abc " becomes "abc".
        String Keywword= sview_keywword_cncttc.getText().toString().trim();
        tv_title_cncttc.setText("Danh sách chưa cập nhật chi tiết sau thi công");
        btn_chua_cncttc.setTextColor(Color.RED);
        btn_da_cncttc.setTextColor(Color.WHITE);
        ddkDao.GetListDonDangKyChuaCapNhatChiTietThiCong(Keywword);
    }
    public void LoadDataDaCapNhat(){
        tv_title_cncttc.setText("Danh sách đã cập nhật chi tiết sau thi công");
        btn_da_cncttc.setTextColor(Color.RED);
        btn_chua_cncttc.setTextColor(Color.WHITE);
        String Keywword= sview_keywword_cncttc.getText().toString().trim();
        ddkDao.GetListDonDangKyDaCapNhatChiTietThiCong(Keywword);
    }
    /**
     * Re-runs whichever list the flag selects, so the search button filters the list that is
     * already shown.
     */
    public void LoadDataSeach(){
        if(GlobalDao.isDaCapNhatthicong != Boolean.parseBoolean(null) && GlobalDao.isDaCapNhatthicong)
        {
            btn_da_cncttc.setTextColor(Color.RED);
            btn_chua_cncttc.setTextColor(Color.WHITE);
            LoadDataDaCapNhat();
        }
        else {
            GlobalDao.isDaCapNhatthicong=false;
            btn_chua_cncttc.setTextColor(Color.RED);
            btn_da_cncttc.setTextColor(Color.WHITE);
            LoadDataChuaCapNhat();
        }
    }
    public void BindDataChuaCapNhatChiTietThiCong(){
        // Replaces a null shared list with an empty one, so the adapter never receives null and
        // the list just shows no rows.
        if(GlobalDao.arrlstDondangkyChuaCapNhatChiTietThiCong==null){
            GlobalDao.arrlstDondangkyChuaCapNhatChiTietThiCong =new ArrayList<>();
        }
        adapterChuaCNTC adapter = new adapterChuaCNTC(CapNhatChiTietSauThiCongActivity.this,GlobalDao.arrlstDondangkyChuaCapNhatChiTietThiCong);
        lvcncttc.setAdapter(adapter);
        lvcncttc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
            }
        });
    }
    /**
     * Same as the other bind method, but uses the shared list and adapter for registrations whose
     * details are already updated.
     */
    public void BindDataDaCapNhatChiTietThiCong(){
        if(GlobalDao.arrlstDondangkyDaCapNhatChiTietThiCong==null){
            GlobalDao.arrlstDondangkyDaCapNhatChiTietThiCong =new ArrayList<>();
        }
        adapterDaCNTC adapter = new adapterDaCNTC(CapNhatChiTietSauThiCongActivity.this,GlobalDao.arrlstDondangkyDaCapNhatChiTietThiCong);
        lvcncttc.setAdapter(adapter);
        lvcncttc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
            }
        });
    }
    /**
     * Does not call super, so Back opens MainLapDatActivity rather than closing this screen; any
     * exception from startActivity is caught and dropped.
     */
    @Override
    public void onBackPressed() {
        try{
            Intent intent = new Intent(CapNhatChiTietSauThiCongActivity.this, MainLapDatActivity.class);
            startActivity(intent);
        }
        catch (Exception ex){

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Nulling after cancel lets the checks in Init and here skip a second cancel.
        if(timer!=null)
        {
            timer.cancel();
            timer=null;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only when a stopped activity comes back, not at first launch, where Init
        // schedules the timer; this pairs with the cancel in onStop.
        callAsynchronousTask();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_chua_cncttc:
            {
                // The flag is set before loading, so a later search or a rebuilt screen shows the
                // same list.
                GlobalDao.isDaCapNhatthicong=false;
                LoadDataChuaCapNhat();
                break;
            }
            case R.id.btn_da_cncttc:{
                GlobalDao.isDaCapNhatthicong=true;
                LoadDataDaCapNhat();
                break;
            }
            case R.id.btn_seach_cncttc:{
                LoadDataSeach();
                break;
            }
            default:
                break;
        }
    }
}
