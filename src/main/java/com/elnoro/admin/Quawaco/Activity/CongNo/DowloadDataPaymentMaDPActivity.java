/*
 * Downloads invoices for the single code stored in the session, for the session's month and year,
 * reusing the payment-download layout. When no code is stored it opens MainThuActivity at once and
 * ends. Otherwise it runs an HttpAsyncTask_HoaDon_Madp_Once, with the thu-ho flag set, that
 * reports progress on this screen's views. DowloadData_Ton_Thuho runs the month-wide
 * HttpAsyncTask_HoaDon_TonDaThu on the same views. MoveToActivityMainThu clears
 * Session.isDowload_CongNo and saves the session before showing the main screen.
 */
package com.elnoro.admin.Quawaco.Activity.CongNo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elnoro.admin.Quawaco.AsycTask.CongNo.HttpAsyncTask_HoaDon_Madp_Once;
import com.elnoro.admin.Quawaco.AsycTask.CongNo.HttpAsyncTask_HoaDon_TonDaThu;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session;

import org.json.JSONArray;

public class DowloadDataPaymentMaDPActivity extends AppCompatActivity {
    ProgressBar prgTime;
    TextView tvname_progess_read, tvpercent_dwl_pay;
    String name_dowload;
    Activity ac;
    JSONArray dpArray = null;
    int stepprogess = 0;
    /**
     * Starts empty and is replaced in onCreate by the code read from the session.
     */
    String madp = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dowload_data_payment);
        prgTime = (ProgressBar) findViewById(R.id.prgTimePayment);
        tvname_progess_read = (TextView) findViewById(R.id.tvname_progess_payment);
        tvpercent_dwl_pay = (TextView) findViewById(R.id.tvpercent_dwl_pay);
        prgTime.setProgressDrawable(getResources().getDrawable(R.drawable.progessbar));
        ac = DowloadDataPaymentMaDPActivity.this;
        prgTime.setProgress(0);
        tvname_progess_read.setText("");

        madp = Session.getMadpThu(ac);

        // With no stored code there is nothing to download: the main screen opens and this one ends.
        if (madp.equals("")) {
            Intent toMain = new Intent(ac, MainThuActivity.class);
            startActivity(toMain);
            finish();
            // finish() does not stop the rest of onCreate from running, so this return keeps the
            // download task from starting on a closing screen.
            return;
        }
        HttpAsyncTask_HoaDon_Madp_Once asnyc = new HttpAsyncTask_HoaDon_Madp_Once(ac);
        asnyc.setPrgTime(prgTime);
        asnyc.setTvname_progess_read(tvname_progess_read);
        asnyc.setTvpercent_dwl_pay(tvpercent_dwl_pay);
        // The flag is set before execute so it is already in place when the task starts.
        asnyc.setFlag_dowloadThuho(true);
        // Arguments are the stored code, the session month and the session year, all as strings.
        asnyc.execute(madp, String.valueOf(Session.getThang(ac)), String.valueOf(Session.getNam(ac)));

    }

    public void DowloadData_Ton_Thuho() {
        // Shares the progress bar and labels with the first task, so both write progress to the
        // same views.
        HttpAsyncTask_HoaDon_TonDaThu asnyc_tt = new HttpAsyncTask_HoaDon_TonDaThu(ac);
        asnyc_tt.setPrgTime(prgTime);
        asnyc_tt.setTvname_progess_read(tvname_progess_read);
        asnyc_tt.setTvpercent_dwl_pay(tvpercent_dwl_pay);
        asnyc_tt.execute(String.valueOf(Session.getThang(ac)), String.valueOf(Session.getNam(ac)));

    }

    public void MoveToActivityMainThu() {
        // The download flag is cleared and the session saved before navigating, so the saved
        // session already shows the download as done.
        Session.isDowload_CongNo = false;
        Session.saveSesion(ac);
        Intent toMain = new Intent(ac, MainThuActivity.class);
        startActivity(toMain);
    }
}
