/*
 * Shows, in landscape, a list of outstanding-debt report rows for the logged-in user. Pressing the
 * report button checks the connection first. If connected, it empties the shared list arrrp, shows
 * that empty list, and starts HttpAsyncTaskReportTonTheoNhanVienGhi with this activity and the
 * username. Otherwise it shows a warning toast. LoadRport is public and swaps in a new adapter
 * over whatever list it is given.
 */
package com.elnoro.admin.Quawaco.Activity.GhiChiSo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.elnoro.admin.Quawaco.Adapter.CongNo.listviewreportNoTon;
import com.elnoro.admin.Quawaco.AsycTask.CongNo.HttpAsyncTaskReportTonTheoNhanVienGhi;
import com.elnoro.admin.Quawaco.DTO.CongNo.ReportNoTon;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;
import com.elnoro.admin.Quawaco.utils.CustomToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ActivityReportNoTon extends AppCompatActivity implements View.OnClickListener {
    Calendar cal;
    Date dateFinish;
    ProgressDialog progress;
    listviewreportNoTon adapterrp;
    Context ac = null;
    Button btnreport;
    ListView lvreport;
    ArrayList<ReportNoTon> arrrp = new ArrayList<ReportNoTon>();
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_noton);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ac = this;
        lvreport = (ListView)findViewById(R.id.lvreport);
        btnreport = (Button)findViewById(R.id.btnreport);
        btnreport.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Compares the clicked view with the one found by id, so only the report button reacts.
        if (v == findViewById(R.id.btnreport)) {
            boolean Connected = ConvertUtil.isConnected(ac);
            if(Connected==true){
                //xóa listview
                arrrp.clear();
                // Rebinding to the just-cleared list removes the old rows from the screen before
                // the new request starts.
                LoadRport(arrrp);
                String strusername=LoginModel.getUsername(ac);
                // The task gets only the username as its argument; the activity goes in as its
                // context.
                new HttpAsyncTaskReportTonTheoNhanVienGhi(ac).execute(strusername);
            }
            else{
                CustomToast.makeText(ac, "Chưa kết nối internet", CustomToast.LONG, CustomToast.WARNING, true).show();
            }
        }
    }
    /**
     * Each call builds a fresh adapter over the given list instead of refreshing the old one. The
     * item click handler is empty, so tapping a row does nothing.
     */
    public void LoadRport(ArrayList<ReportNoTon> arrchiso) {
        adapterrp = new listviewreportNoTon(ActivityReportNoTon.this, arrchiso);
        lvreport.setAdapter(adapterrp);
        lvreport.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
            }
        });
    }
}
