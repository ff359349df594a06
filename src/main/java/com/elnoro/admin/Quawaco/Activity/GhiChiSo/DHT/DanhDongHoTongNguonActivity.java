/*
 * Shows the readings of one source meter (the madht stored in Session_Filter_GhiDHT) and lets the
 * user create a reading round for the session month and year. onCreate fills the header from
 * DongHoTongDao, starts GetListDataDHTForMaDHT for madht and starts the upload timer. onResume
 * binds the list to GlobalDao.arrKH_Ghi_Nguon. Every 20 seconds the timer posts SendThread to the
 * main thread, which starts a worker that launches SendAutoDHTAsyncTask and
 * SendPictureDHTAutoAsyncTask when the network type is 2g, 3g, 4g or Wifi. The timer, the worker
 * thread and the list are static fields of GlobalDao, so they are shared with other code. The add
 * button opens a dialog offering rounds 1 to solanghi.
 */
package com.elnoro.admin.Quawaco.Activity.GhiChiSo.DHT;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elnoro.admin.Quawaco.Adapter.GhiChiSo.DHT.adapterGhiChiSoDHT;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.DHT.CreateReadWater_dht_nguonAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.DHT.GetListDataDHTForMaDHT;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.DHT.SendAutoDHTAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.DHT.SendPictureDHTAutoAsyncTask;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.DHT.DongHoTongDTO;
import com.elnoro.admin.Quawaco.DTO.System.SpinnerOject;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.DHT.DongHoTongDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.Session.Session_Filter_GhiDHT;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;
import com.elnoro.admin.Quawaco.utils.CustomToast;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class DanhDongHoTongNguonActivity extends AppCompatActivity implements View.OnClickListener {
    private Activity ac;
    private LinearLayout customLayout;
    public Vector<Boolean> selectedStates;
    String madht,user,hoten;
    /**
     * dot holds the round chosen in the dialog spinner, with 0 meaning none; thang and nam come
     * from Session.
     */
    int nam,thang,dot;
    TextView tvMaKH_DHT_Nguon,tvTenKH_DHT_Nguon,tvSolanGhi_DHT_Nguon;
    ListView lvCusDHT_Nguon = null;
    adapterGhiChiSoDHT adaptergcsdht;
    ImageButton btnAdd_gcs_DHT;
    ArrayAdapter<SpinnerOject> adapter = null;
    /**
     * List position restored on each bind; nothing shown here changes it from 0.
     */
    int index = 0;
    ArrayList<SpinnerOject> listSodot = new ArrayList<>();
    Spinner spdot_create;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_danh_sach_dong_ho_tong_nguon);
        // Keeps the screen on while this list is open.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ac = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle(LoginModel._appname + "");
        thang = Session.getThang(ac);
        nam = Session.getNam(ac);
        madht = Session_Filter_GhiDHT.getmadht_Session(ac);
        user = LoginModel.getUsername(ac);
        hoten = LoginModel.getHoten(ac);
        tvMaKH_DHT_Nguon = (TextView) findViewById(R.id.tvMaKH_DHT_Nguon);
        tvTenKH_DHT_Nguon = (TextView) findViewById(R.id.tvTenKH_DHT_Nguon);
        tvSolanGhi_DHT_Nguon = (TextView) findViewById(R.id.tvSolanGhi_DHT_Nguon);
        lvCusDHT_Nguon = (ListView) findViewById(R.id.lvCusDHT_Nguon);
        btnAdd_gcs_DHT =(ImageButton) findViewById(R.id.btnAdd_gcs_DHT);
        btnAdd_gcs_DHT.setOnClickListener(this);
        // Must run before the add button is used, since it sets solanghi; with no local record for
        // madht, solanghi stays 0 and the dialog offers only "Chưa chọn".
        Loadreferences();
        new GetListDataDHTForMaDHT(ac).execute(madht);
        callAsynchronousTask();
    }
    /**
     * The timer lives in GlobalDao, so it is created only while timer_nguon is null and is shared
     * across instances. It fires at once and then every 20000 ms. onDestroy cancels it and clears
     * timer_nguon, so the next screen created starts a new one.
     */
    public void callAsynchronousTask() {
        // Created on the main thread in onCreate, so the Runnables it posts run on the main
        // thread.
        final Handler handler = new Handler();
        if (GlobalDao.timer_nguon == null) {
            GlobalDao.timer_nguon = new Timer();
            GlobalDao.timer_nguon.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask.run executes on the Timer's own thread, so SendThread is moved
                    // back to the main thread through the handler.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            SendThread();
                        }
                    });
                }
            }, 0, 20000);
        }

    }
    /**
     * Each call starts a fresh shared thread once the previous one has ended, because a finished
     * Thread can be started only once and its run() then does nothing.
     */
    public void SendThread() {
        try {
            if (GlobalDao._thread_Nguon == null || !GlobalDao._thread_Nguon.isAlive()) {
                GlobalDao._thread_Nguon = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Network checks run on the worker, so they do not block the main thread.
                        boolean connected = ConvertUtil.isConnected(ac);
                        if (connected == false) {
                            return;
                        }
                        // Any other network type skips the upload for this tick without retrying
                        // until the next one.
                        if (ConvertUtil.getNetworkType(ac).equals("4g") || ConvertUtil.getNetworkType(ac).equals("3g") || ConvertUtil.getNetworkType(ac).equals("2g") || ConvertUtil.getNetworkType(ac).equals("Wifi")) {
                            // Send only starts two AsyncTasks and returns, so the worker ends soon
                            // afterwards; the isAlive guard covers the check and launch, not the
                            // uploads.
                            Send();
                        }
                    }
                });
                GlobalDao._thread_Nguon.start();
            } else {
                // The previous upload is still running, so this tick is skipped.
            }

        } catch (Exception er) {
            // Clearing the shared reference lets the next tick create a fresh thread.
            GlobalDao._thread_Nguon.interrupt();
            GlobalDao._thread_Nguon = null;
        }
    }
    /**
     * Starts the reading upload and the picture upload as two separate AsyncTasks, in that order;
     * errors while starting them reset the shared thread.
     */
    public void Send() {
        try {

            new SendAutoDHTAsyncTask(ac).execute();
            new SendPictureDHTAutoAsyncTask(ac).execute();
        } catch (Exception ex) {
            GlobalDao._thread_Nguon.interrupt();
            GlobalDao._thread_Nguon = null;
        }

    }
    private void Loadreferences(){
        // Get returns null when madht has no local record, leaving the header and solanghi
        // unchanged.
        DongHoTongDTO kh = new DongHoTongDao(ac).Get(madht);
        if(kh !=null){
            tvMaKH_DHT_Nguon.setText(kh.getMADHT());
            tvTenKH_DHT_Nguon.setText(kh.getTENDHT());
            tvSolanGhi_DHT_Nguon.setText("Tổng số lần phải ghi: " + kh.getSOLANGHI());
            // Number of reading rounds required for this meter; it sizes the round spinner in the
            // dialog.
            solanghi = kh.getSOLANGHI();
        }

    }
    /**
     * Stays 0 until Loadreferences finds the meter.
     */
    int solanghi =0;
    public  void BindataListView()
    {


        // Creating the shared list on first use means the adapter is never built on null.
        if(GlobalDao.arrKH_Ghi_Nguon ==null){
            GlobalDao.arrKH_Ghi_Nguon = new ArrayList<>();
        }
        adaptergcsdht = new adapterGhiChiSoDHT(ac,GlobalDao.arrKH_Ghi_Nguon);
        lvCusDHT_Nguon.setAdapter(adaptergcsdht);
        lvCusDHT_Nguon.setSelection(index);
        adaptergcsdht.notifyDataSetChanged();
        lvCusDHT_Nguon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View arg1, int arg2, long arg3) {
                TextView txtR_Makh = (TextView) arg1
                        .findViewById(R.id.txtR_Makh);


            }

        });
    }
    @Override
    public void onResume() {
        // Rebinding on every resume makes the list reflect the current contents of
        // GlobalDao.arrKH_Ghi_Nguon.
        BindataListView();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancelling and clearing the shared timer lets the next instance of this screen schedule
        // a new one.
        if (GlobalDao.timer_nguon != null) {
            GlobalDao.timer_nguon.cancel();
            GlobalDao.timer_nguon = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        try
        {
            // Starts MainGhiChiSoDongHoTongNguonActivity without calling finish, and without
            // calling super, so this screen stays in the stack; exceptions are ignored.
            Intent i = new Intent(this, MainGhiChiSoDongHoTongNguonActivity.class);
            startActivity(i);
        }catch (Exception ex){

        }
    }
    /**
     * Builds the spinner from number: for 3, the items are "Chưa chọn" with value 0, then "1", "2"
     * and "3" with matching values.
     */
    public void displayCreateReadWaterDHTNguonShowDialog(int number) {

        final Dialog dialog = new Dialog(ac);

        dialog.setContentView(R.layout.activity_createreadwater_dht_nguon);
        Button btnCreateRead_dht_nguon = (Button) dialog.findViewById(R.id.btnCreateRead_dht_nguon);
        ImageButton btnCancel_CreateReadWater_dht_nguon_notification =(ImageButton) dialog.findViewById(R.id.btnCancel_CreateReadWater_dht_nguon_notification);

        // listSodot is a field reused by every dialog, so it is cleared to avoid items from
        // earlier openings piling up.
        listSodot.clear();
        listSodot.add(new SpinnerOject("Chưa chọn", "0"));
        for (int i =1;i<=number ;i++){
            listSodot.add(new SpinnerOject(String.valueOf(i), String.valueOf(i)));
        }

        spdot_create = (Spinner) dialog.findViewById(R.id.spdot_create);
        adapter = new ArrayAdapter<SpinnerOject>(this, android.R.layout.simple_spinner_item, listSodot);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spdot_create.setAdapter(adapter);
        spdot_create.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                SpinnerOject values = (SpinnerOject) adapter.getItemAtPosition(position);
                // The placeholder's value "0" sets dot back to 0, which the create button rejects.
                dot = Integer.parseInt(values.getValue());
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        btnCreateRead_dht_nguon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dot ==0){
                    CustomToast.makeText(ac, "Chưa chọn lần ghi chỉ số", CustomToast.LONG, CustomToast.ERROR,true ).show();
                }else {
                    CreateReadWater_dht_nguonAsyncTask create = new CreateReadWater_dht_nguonAsyncTask(ac);
                    // Parameters go in the order meter code, month, year, round, all as strings.
                    create.execute(madht, String.valueOf(thang), String.valueOf(nam), String.valueOf(dot));
                }

                // The dialog closes in both cases, so after the "no round chosen" warning the user
                // has to reopen it.
                dialog.dismiss();
            }
        });
        btnCancel_CreateReadWater_dht_nguon_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        dialog.show();

    }
    @Override
    public void onClick(View view) {
        // Only the add button is registered with this listener.
        switch (view.getId()){
            case R.id.btnAdd_gcs_DHT:
                displayCreateReadWaterDHTNguonShowDialog(solanghi);
                break;
        }
    }
}
