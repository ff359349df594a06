/*
 * Shows the header of one customer whose id comes from the session, a list bound to the shared
 * GlobalDao.arrKH_GhiBatch, and a dialog for requesting a new reading by round number. onCreate
 * fills the header from KhachHangBigDao, starts GetListDataBigForIDKH for that id and starts a
 * shared 20-second schedule, while onResume rebinds the list. The add button opens a spinner of
 * rounds 1..solanghi, and confirming a nonzero round runs CreateReadWaterBigAsyncTask with id,
 * month, year and round. On each tick, when a network of a listed type is present, a worker thread
 * starts four send tasks.
 */
package com.elnoro.admin.Quawaco.Activity.GhiChiSo.Big;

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

import com.elnoro.admin.Quawaco.Adapter.GhiChiSo.Big.adapterGhiChiSoBatch;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.Big.CreateReadWaterBigAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.Big.GetListDataBigForIDKH;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.Big.SendPictureAutoForBatchAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.SendAutoAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.SendInforAutoAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.SendPictureAutoAsyncTask;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.Big.KhachHangBigDTO;
import com.elnoro.admin.Quawaco.DTO.System.SpinnerOject;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.Big.KhachHangBigDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;
import com.elnoro.admin.Quawaco.utils.CustomToast;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class DanhSachKhachHangGhiBigActivity extends AppCompatActivity implements View.OnClickListener {
    private Activity ac;
    TextView tvMaKH_Batch, tvTenKH_Batch, tvDiaChi_Batch, tvSolanGhi_Batch;
    ImageButton btnAdd_gcs_Big;
    Spinner spdot_create;

    ArrayAdapter<SpinnerOject> adapter = null;
    /**
     * Position the list scrolls to on every bind; no shown code changes it from 0, so the list
     * opens at its top.
     */
    int index = 0;
    /**
     * Rebuilt on each dialog opening; index 0 is always the placeholder whose value is "0".
     */
    ArrayList<SpinnerOject> listSodot = new ArrayList<>();

    /**
     * thang and nam come from the session; dot is set by the dialog spinner, and 0 means no round
     * chosen.
     */
    int thang, dot, nam;
    String idkh, user, hoten;

    ListView lvKhachhang = null;
    adapterGhiChiSoBatch adapterkhgcs;
    public Vector<Boolean> selectedStates;
    private LinearLayout customLayout;

    /**
     * Number of rounds offered in the dialog, taken from the customer record, or 0 when the record
     * is missing.
     */
    int solanghi;
    /**
     * Holds the shared timer only when this instance created it, so onDestroy cancels just a
     * schedule this screen started.
     */
    private Timer ownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_danh_sach_khach_hang_ghi_batch);


        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ac = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setTitle("" + LoginModel._appname);
        this.thang = Session.getThang(ac);
        this.nam = Session.getNam(ac);
        this.idkh = Session.getIdkhSession(ac);
        this.user = LoginModel.getUsername(ac);
        this.hoten = LoginModel.getHoten(ac);
        tvMaKH_Batch = (TextView) findViewById(R.id.tvMaKH_Batch);
        tvTenKH_Batch = (TextView) findViewById(R.id.tvTenKH_Batch);
        tvDiaChi_Batch = (TextView) findViewById(R.id.tvDiaChi_Batch);
        tvSolanGhi_Batch = (TextView) findViewById(R.id.tvSolanGhi_Batch);


        lvKhachhang = (ListView) findViewById(R.id.lvCusBig);

        btnAdd_gcs_Big = (ImageButton) findViewById(R.id.btnAdd_gcs_Big);
        btnAdd_gcs_Big.setOnClickListener(this);

        // Runs before the button can be used, since it sets solanghi, which sizes the dialog
        // spinner.
        Loadreferences();
        GetListDataBigForIDKH readWater = new GetListDataBigForIDKH(ac);
        readWater.execute(idkh);
        callAsynchronousTask();
    }

    public void callAsynchronousTask() {
        // Created on the main thread in onCreate, so each tick posted through it runs SendThread
        // on the UI thread rather than on the Timer's thread.
        final Handler handler = new Handler();
        // The timer is kept in GlobalDao, so reopening this screen never starts a second schedule
        // once one exists. It fires immediately, then every 20 seconds, until the screen that
        // started it is destroyed.
        if (GlobalDao.timer == null) {
            GlobalDao.timer = new Timer();
            ownTimer = GlobalDao.timer;
            TimerTask doAsynchronousTask = new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        public void run() {
                            SendThread();
                        }
                    });
                }
            };
            // Delay 0 makes the first tick run at once, before any 20-second wait.
            GlobalDao.timer.schedule(doAsynchronousTask, 0, 20000); // execute every 20s (20000 milliseconds)
        }
    }

    public void SendThread() {
        try {
            // A finished thread cannot run again, so each tick after it has ended builds and
            // starts a fresh one. A tick while it still runs is skipped.
            if (GlobalDao._thread == null || !GlobalDao._thread.isAlive()) {
                GlobalDao._thread = new Thread(new Runnable() {

                    public void run() {
                        // Without a connection the thread just ends, and the next tick tries
                        // again.
                        if (!ConvertUtil.isConnected(DanhSachKhachHangGhiBigActivity.this.ac)) {
                            return;
                        }
                        // Only these four type strings let the send go ahead; any other value
                        // returned for the network type skips this tick.
                        if (ConvertUtil.getNetworkType(DanhSachKhachHangGhiBigActivity.this.ac).equals("4g") ||
                                ConvertUtil.getNetworkType(DanhSachKhachHangGhiBigActivity.this.ac).equals("3g") ||
                                ConvertUtil.getNetworkType(DanhSachKhachHangGhiBigActivity.this.ac).equals("2g") ||
                                ConvertUtil.getNetworkType(DanhSachKhachHangGhiBigActivity.this.ac).equals("Wifi")) {
                            Send();
                        }
                    }
                });
                GlobalDao._thread.start();
            } else {
                return;
            }
        } catch (Exception ex) {
            // Dropping the reference lets the next tick build a new thread instead of seeing a
            // stale one.
            GlobalDao._thread.interrupt();
            GlobalDao._thread = null;
        }
    }

    public void Send() {
        try {
            // Starts four tasks one after another without waiting for any, so no order between
            // them is kept.
            SendAutoAsyncTask async = new SendAutoAsyncTask();
            async.setContext(getApplicationContext());
            async.execute();

            SendInforAutoAsyncTask asyncinfo = new SendInforAutoAsyncTask();
            asyncinfo.setContext(getApplicationContext());
            asyncinfo.execute();

            SendPictureAutoAsyncTask sendpic = new SendPictureAutoAsyncTask(ac);
            sendpic.execute();

            // Send Pic Batch
            SendPictureAutoForBatchAsyncTask sendPicForBatch = new SendPictureAutoForBatchAsyncTask(ac);
            sendPicForBatch.execute();
        } catch (Exception ex) {
            GlobalDao._thread.interrupt();
            GlobalDao._thread = null;
        }
    }

    private void Loadreferences() {
        KhachHangBigDao khbigdao = new KhachHangBigDao(ac);
        // Looks up the customer by the session id; a null result leaves the header texts as laid
        // out.
        KhachHangBigDTO kh = khbigdao.Get(idkh);
        if (kh != null) {
            tvMaKH_Batch.setText(kh.getIDKH());
            tvTenKH_Batch.setText(kh.getTENKH());
            tvDiaChi_Batch.setText(kh.getDIACHI());
            // For SOLANGHI 3 this shows "Tổng số lần phải ghi: 3".
            tvSolanGhi_Batch.setText("Tổng số lần phải ghi: " + kh.getSOLANGHI());
            solanghi = kh.getSOLANGHI();
        } else {
            // With 0 the dialog lists only the placeholder, so no creation request can be sent.
            solanghi = 0;
        }

    }

    public void BindataListView() {
        // Creates the shared list on first use so the adapter never gets null; because the list
        // object is shared, items filled in elsewhere appear once the adapter is notified.
        if (GlobalDao.arrKH_GhiBatch == null) {
            GlobalDao.arrKH_GhiBatch = new ArrayList<>();
        }
        // A new adapter is built on every resume, replacing the previous one.
        adapterkhgcs = new adapterGhiChiSoBatch(this, GlobalDao.arrKH_GhiBatch);
        lvKhachhang.setAdapter(adapterkhgcs);
        lvKhachhang.setSelection(index);
        adapterkhgcs.notifyDataSetChanged();
        lvKhachhang.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> adapterView, View arg1, int arg2, long arg3) {
                TextView txtMakh = (TextView) arg1.findViewById(R.id.txtR_Makh);

            }
        });
    }

    @Override
    public void onResume() {
        // Binding runs before super.onResume, so the list is in place each time the screen
        // returns.
        BindataListView();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Only the instance that created the timer cancels and clears it; a screen that found one
        // already running leaves it going.
        if (ownTimer != null && GlobalDao.timer == ownTimer) {
            GlobalDao.timer.cancel();
            GlobalDao.timer = null;
        }
        ownTimer = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        try {
            // Starts the main screen instead of calling super, so back does not close this
            // activity here.
            this.startActivity(new Intent(this, MainGhiChiSoBigActivity.class));
        } catch (Exception ex) {

        }
    }


    public void displayCreateReadWaterBigShowDialog(int solan) {

        final Dialog dialog = new Dialog(ac);
        dialog.setContentView(R.layout.activity_createreadwaterbig);
        Button btnCreateReadBig = (Button) dialog.findViewById(R.id.btnCreateReadBig);
        ImageButton btnCancel_CreateReadWaterBig_notification = (ImageButton) dialog.findViewById(R.id.btnCancel_CreateReadWaterBig_notification);

        // Clearing first keeps repeated openings from piling up entries; for solan 3 the spinner
        // shows the placeholder, then 1, 2 and 3.
        listSodot.clear();
        listSodot.add(new SpinnerOject("Chưa chọn", "0"));
        for (int i = 1; i <= solan; i++) {
            listSodot.add(new SpinnerOject(String.valueOf(i), String.valueOf(i)));
        }
        spdot_create = (Spinner) dialog.findViewById(R.id.spdot_create);
        adapter = new ArrayAdapter<SpinnerOject>(this, android.R.layout.simple_spinner_item, listSodot);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spdot_create.setAdapter(adapter);
        spdot_create.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                // On selecting a spinner item
                SpinnerOject item = (SpinnerOject) adapter.getItemAtPosition(position);

                // The item value is parsed to an int, so the placeholder gives 0 and round i gives
                // i.
                dot = Integer.parseInt(item.getValue());
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        btnCreateReadBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero means the placeholder is selected, so an error toast is shown instead of a
                // request.
                if (dot == 0) {
                    CustomToast.makeText(ac, "Chưa chọn lần ghi chỉ số", CustomToast.LONG, CustomToast.ERROR, true).show();
                } else {
                    CreateReadWaterBigAsyncTask createRWB = new CreateReadWaterBigAsyncTask(ac);
                    // The task gets id, month, year and round, in that order, all as strings.
                    createRWB.execute(new String[]{idkh, String.valueOf(thang), String.valueOf(nam), String.valueOf(dot)});
                }
                // The dialog closes in both branches, so after the error toast the user must open
                // it again.
                dialog.dismiss();
            }
        });

        btnCancel_CreateReadWaterBig_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Only the add button is routed here; other ids fall through with no action.
        switch (v.getId()) {
            case R.id.btnAdd_gcs_Big:
                displayCreateReadWaterBigShowDialog(solanghi);
                break;
        }
    }

}
