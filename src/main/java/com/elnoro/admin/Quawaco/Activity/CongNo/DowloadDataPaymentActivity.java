/*
 * Starts the collection-data download for the session's month and year, then offers the steps that
 * store routes and open MainThuActivity. onCreate builds a request URL and hands the progress bar
 * and both text views to an HttpAsyncTask_Download_SoThu before running it, so the task can show
 * its own progress. InsertTuyen saves a list of routes through TuyenThuDao. DowloadData starts one
 * invoice task per route and then one task for the whole month. MoveToActivityMainThu imports the
 * session month's routes before opening the main screen.
 */
package com.elnoro.admin.Quawaco.Activity.CongNo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elnoro.admin.Quawaco.AsycTask.CongNo.HttpAsyncTask_Download_SoThu;
import com.elnoro.admin.Quawaco.AsycTask.CongNo.HttpAsyncTask_HoaDon_Madp;
import com.elnoro.admin.Quawaco.AsycTask.CongNo.HttpAsyncTask_HoaDon_TonDaThu;
import com.elnoro.admin.Quawaco.DTO.CongNo.TuyenThuDTO;
import com.elnoro.admin.Quawaco.Dao.CongNo.TuyenThuDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;

import java.util.ArrayList;

import org.json.JSONArray;

public class DowloadDataPaymentActivity extends AppCompatActivity {
    ProgressBar prgTime;
    TextView tvname_progess_read, tvpercent_dwl_pay;
    String name_dowload;
    Activity ac;
    JSONArray dpArray = null;
    int stepprogess = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dowload_data_payment);
        prgTime = (ProgressBar) findViewById(R.id.prgTimePayment);
        tvname_progess_read = (TextView) findViewById(R.id.tvname_progess_payment);
        tvpercent_dwl_pay = (TextView) findViewById(R.id.tvpercent_dwl_pay);
        prgTime.setProgressDrawable(getResources().getDrawable(R.drawable.progessbar));
        ac = DowloadDataPaymentActivity.this;
        prgTime.setProgress(0);
        tvname_progess_read.setText("");
        HttpAsyncTask_Download_SoThu aync = new HttpAsyncTask_Download_SoThu(ac);
        aync.setPrgTime(prgTime);
        aync.setTvname_progess_read(tvname_progess_read);
        aync.setTvpercent_dwl_pay(tvpercent_dwl_pay);
        // Path segments follow a fixed order after GetSoThu: session month, session year,
        // logged-in username, then the device serial from ConvertUtil.
        aync.execute(LoginModel._url + "GetSoThu/" + Session.getThang(ac) + "/" + Session.getNam(ac) + "/" + LoginModel.getUsername(ac) + "/" + ConvertUtil.serialNumber(ac));
    }

    public void InsertTuyen(ArrayList<TuyenThuDTO> objlst) {
        for (int i = 0; i < objlst.size(); i++) {
            TuyenThuDTO obj = objlst.get(i);
            // Each route is added on its own, through a new DAO. The main screen opens only after
            // the loop ends, and straight away when the list is empty.
            TuyenThuDao cmdtuyen = new TuyenThuDao(ac);
            cmdtuyen.addTuyenThu(obj);
        }
        Intent toMain = new Intent(ac, MainThuActivity.class);
        startActivity(toMain);
    }

    public void DowloadData(ArrayList<TuyenThuDTO> objlst) {
        for (int i = 0; i < objlst.size(); i++) {
            TuyenThuDTO obj = objlst.get(i);
            // A new task is needed per route because an AsyncTask instance can be executed only
            // once. On current Android, execute() queues the tasks on the shared serial executor,
            // so they run in list order.
            HttpAsyncTask_HoaDon_Madp asnyc = new HttpAsyncTask_HoaDon_Madp(ac);
            asnyc.setPrgTime(prgTime);
            asnyc.setTvname_progess_read(tvname_progess_read);
            asnyc.setTvpercent_dwl_pay(tvpercent_dwl_pay);
            // Arguments are the route code, then that route's own month and year as strings.
            asnyc.execute(obj.getMaTuyen(), String.valueOf(obj.getThang()), String.valueOf(obj.getNam()));
        }

        // This task is queued after all route tasks and uses the session month and year, not a
        // route's. With an empty list it is the only task started.
        HttpAsyncTask_HoaDon_TonDaThu asnyc_tt = new HttpAsyncTask_HoaDon_TonDaThu(ac);
        asnyc_tt.setPrgTime(prgTime);
        asnyc_tt.setTvname_progess_read(tvname_progess_read);
        asnyc_tt.setTvpercent_dwl_pay(tvpercent_dwl_pay);
        asnyc_tt.execute(String.valueOf(Session.getThang(ac)), String.valueOf(Session.getNam(ac)));
    }

    public void MoveToActivityMainThu() {
        TuyenThuDao cmdTuyen = new TuyenThuDao(ac);
        // Routes for the session month and year are imported before MainThuActivity is started.
        cmdTuyen.ImportTuyenThu(Session.getThang(ac), Session.getNam(ac));
        Intent toMain = new Intent(ac, MainThuActivity.class);
        startActivity(toMain);
    }
}
