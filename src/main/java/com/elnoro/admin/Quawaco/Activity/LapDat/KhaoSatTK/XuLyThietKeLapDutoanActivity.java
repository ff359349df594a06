/*
 * Shows a screen with a horizontal tab strip of four work-order states and a list view below it.
 * The strip's entries live in the shared GlobalDao.arrlstTKDT, and GlobalDao.matkdt picks the
 * active tab. The tab's index decides which server fetch on DonDangKyDao runs, using the trimmed
 * search box text as the keyword. The four public Bind methods each attach one shared GlobalDao
 * result list to the list view. A Timer started in onCreate or onStart and cancelled in onStop
 * fires every three seconds.
 */
package com.elnoro.admin.Quawaco.Activity.LapDat.KhaoSatTK;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import java.util.TimerTask;

public class XuLyThietKeLapDutoanActivity extends AppCompatActivity implements View.OnClickListener {

    RecyclerView recycleview_thietkedutoan;
    TextView tv_title_thietke_dt;
    EditText sview_keywword_tkdt;
    ImageButton btn_seach_dutoan;
    ListView lv_tkdt;
    Activity ac;
    adapterChuaXLTK adapter_chua_tk;
    adapterDaXLTK adapter_da_tk;

    adapterChuaLapDT adapter_chua_dt;
    adapterDaLapDT adapter_da_dt;

    DonDangKyDao _ddkDao;

    /**
     * Null means no task is scheduled; onStart and onStop use this to avoid stacking timers.
     */
    Timer timer;
    adapter_Cyclerview_TKDT adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xu_ly_thiet_ke_lap_dutoan);
        _ddkDao = new DonDangKyDao(this);
        ac = this;
        Initializa();
        // On a fresh instance the field is still null, so this is skipped and the call below
        // schedules the task; onStart then sees a non-null timer and schedules nothing more.
        if (timer != null) {
            timer.cancel();
        }
        callAsynchronousTask();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // After onStop has cancelled and nulled the timer, a restart schedules a new Timer, since
        // a cancelled java.util.Timer cannot take new tasks.
        if (timer == null) {
            callAsynchronousTask();
        }
    }

    @Override
    protected void onStop() {
        // Nulling after cancel is what lets the next onStart know it must schedule again.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onStop();
    }

    private void callAsynchronousTask() {
        // The no-argument Handler binds to the calling thread's Looper; this is called from
        // onCreate or onStart on the main thread, so the posts made from the Timer thread land
        // there.
        final Handler handler = new Handler();
        timer = new Timer();
        TimerTask doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ac.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        } catch (Exception e) {
                        }
                    }
                });
            }
        };
        // The first run is immediate, then every 3000 ms, on the Timer's own background thread.
        timer.schedule(doAsynchronousTask, 0, 3000);

    }

    private void Initializa() {
        recycleview_thietkedutoan = (RecyclerView) findViewById(R.id.recycleview_thietkedutoan);
        tv_title_thietke_dt = (TextView) findViewById(R.id.tv_title_thietke_dt);

        sview_keywword_tkdt = (EditText) findViewById(R.id.sview_keywword_tkdt);
        btn_seach_dutoan = (ImageButton) findViewById(R.id.btn_seach_dutoan);
        lv_tkdt = (ListView) findViewById(R.id.lv_tkdt);


        btn_seach_dutoan.setOnClickListener(this);

        // The tab list must exist before Load_Recyclerview_TKDT, which looks up matkdt in it and
        // may read entry 0.
        CreateListTKDT();
        Load_Recyclerview_TKDT();

    }

    /**
     * Replaces the shared list with four entries coded "1" to "4". LoadDataListView goes by each
     * entry's index in this list, so reordering the adds changes which fetch each tab triggers.
     */
    private void CreateListTKDT() {
        GlobalDao.arrlstTKDT = new ArrayList<ThietDuToanDTO>();
        ThietDuToanDTO item_chua_xltk = new ThietDuToanDTO();
        item_chua_xltk.setMATKDT("1");
        item_chua_xltk.setTENTKDT("Chưa xử lý TK");
        GlobalDao.arrlstTKDT.add(item_chua_xltk);

        ThietDuToanDTO item_da_xltk = new ThietDuToanDTO();
        item_da_xltk.setMATKDT("2");
        item_da_xltk.setTENTKDT("Đã xử lý TK");
        GlobalDao.arrlstTKDT.add(item_da_xltk);


        ThietDuToanDTO item_chua_dt = new ThietDuToanDTO();
        item_chua_dt.setMATKDT("3");
        item_chua_dt.setTENTKDT("Chưa lập chiết tính");
        GlobalDao.arrlstTKDT.add(item_chua_dt);

        ThietDuToanDTO item_da_dt = new ThietDuToanDTO();
        item_da_dt.setMATKDT("4");
        item_da_dt.setTENTKDT("Đã lập chiết tính");
        GlobalDao.arrlstTKDT.add(item_da_dt);
    }

    public void Load_Recyclerview_TKDT() {

        // When the lookup gives 0, matkdt is set to the first entry's code "1", so the title and
        // fetch for index 0 match a real tab.
        int possite_current_cyclerview = GlobalDao.getPosstion_TKDT(GlobalDao.arrlstTKDT, GlobalDao.matkdt);
        if (possite_current_cyclerview == 0) {
            GlobalDao.matkdt = GlobalDao.arrlstTKDT.get(0).getMATKDT();
        }
        adapter = new adapter_Cyclerview_TKDT(this, this, GlobalDao.arrlstTKDT);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Scrolls the strip so the active tab shows, e.g. matkdt "3" sits at index 2.
        layoutManager.scrollToPositionWithOffset(possite_current_cyclerview, 0);
        recycleview_thietkedutoan.setAdapter(adapter);
        recycleview_thietkedutoan.setLayoutManager(layoutManager);
        LoadDataListView();
    }

    /**
     * Index 0 to 3 picks the title and fetch; for example matkdt "4" gives index 3 and loads the
     * "đã lập chiết tính" list. Any other index changes neither the title nor the list.
     */
    public void LoadDataListView() {
        String keyword = "";
        int possite_current_cyclerview = GlobalDao.getPosstion_TKDT(GlobalDao.arrlstTKDT, GlobalDao.matkdt);
        if (possite_current_cyclerview == 0) {
            tv_title_thietke_dt.setText("Danh sách chưa xử lý thiết kế");
            // Trimming means "  abc " is sent as "abc", and an empty box sends "".
            keyword = sview_keywword_tkdt.getText().toString().trim();
            _ddkDao.GetListDonDangKyChuaXuLyThietKe_fromserver(keyword);
        } else if (possite_current_cyclerview == 1) {
            tv_title_thietke_dt.setText("Danh sách đã xử lý thiết kế");
            keyword = sview_keywword_tkdt.getText().toString().trim();
            _ddkDao.GetListDonDangKyDaXuLyThietKe_fromserver(keyword);
        } else if (possite_current_cyclerview == 2) {
            tv_title_thietke_dt.setText("Danh sách chưa lập chiết tính");
            keyword = sview_keywword_tkdt.getText().toString().trim();
            _ddkDao.GetListDonDangKyChuaLapChietTinh_fromserver(keyword);
        } else if (possite_current_cyclerview == 3) {
            tv_title_thietke_dt.setText("Danh sách đã lập chiết tính");
            keyword = sview_keywword_tkdt.getText().toString().trim();
            _ddkDao.GetListDonDangKyDaLapChietTinh_fromserver(keyword);
        }
    }

    /**
     * Attaches the shared list, putting in an empty list first when it is null so the adapter
     * never gets null.
     */
    public void BindDataChuaThietKe() {
        if (GlobalDao.arrlstDondangkyChuaXuLyThietKe == null) {
            GlobalDao.arrlstDondangkyChuaXuLyThietKe = new ArrayList<>();
        }
        adapter_chua_tk = new adapterChuaXLTK(this, GlobalDao.arrlstDondangkyChuaXuLyThietKe);
        lv_tkdt.setAdapter(adapter_chua_tk);
        lv_tkdt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

            }
        });
        // Moves the saved row up by one and writes it back: 5 gives 4, while 1, 0 or a negative
        // value gives 0, so each call steps one row further up.
        if (GlobalDao._posstion_chua_ks > 1) {
            GlobalDao._posstion_chua_ks -= 1;
        } else {
            GlobalDao._posstion_chua_ks = 0;
        }
        lv_tkdt.setSelection(GlobalDao._posstion_chua_ks);
    }

    /**
     * Unlike BindDataChuaThietKe, this and the two chiết tính binds do not restore a saved scroll
     * position.
     */
    public void BindDataDaThietKe() {
        if (GlobalDao.arrlstDondangkyDaXuLyThietKe == null) {
            GlobalDao.arrlstDondangkyDaXuLyThietKe = new ArrayList<>();
        }
        adapter_da_tk = new adapterDaXLTK(this, GlobalDao.arrlstDondangkyDaXuLyThietKe);
        lv_tkdt.setAdapter(adapter_da_tk);
        lv_tkdt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

            }
        });
    }

    public void BindDataChuaLapChietTinh() {
        if (GlobalDao.arrlstDondangkyChuaLapChietTinh == null) {
            GlobalDao.arrlstDondangkyChuaLapChietTinh = new ArrayList<>();
        }
        adapter_chua_dt = new adapterChuaLapDT(this, GlobalDao.arrlstDondangkyChuaLapChietTinh);
        lv_tkdt.setAdapter(adapter_chua_dt);
        lv_tkdt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

            }
        });
    }

    public void BindDataDaLapChietTinh() {
        if (GlobalDao.arrlstDondangkyDaLapChietTinh == null) {
            GlobalDao.arrlstDondangkyDaLapChietTinh = new ArrayList<>();
        }
        adapter_da_dt = new adapterDaLapDT(this, GlobalDao.arrlstDondangkyDaLapChietTinh);
        lv_tkdt.setAdapter(adapter_da_dt);
        lv_tkdt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

            }
        });
    }

    /**
     * Starts MainLapDatActivity instead of calling super, so this activity is not finished and
     * stays on the back stack; a failure to start is swallowed.
     */
    @Override
    public void onBackPressed() {

        try {
            Intent intent = new Intent(this, MainLapDatActivity.class);
            startActivity(intent);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_seach_dutoan:
                // Re-runs the fetch for the current tab with whatever keyword is now typed.
                LoadDataListView();
                break;
        }
    }
}
