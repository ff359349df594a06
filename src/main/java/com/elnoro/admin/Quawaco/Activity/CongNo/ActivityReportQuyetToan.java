/*
 * Shows a month-end settlement report with one row per route code (MALT) and name (TENLT) for the
 * month and year stored in Session. Pressing the report button starts HttpAsyncTaskReport, which
 * posts month, year and username to the server on a background thread. It hands the JSON reply to
 * onProgressUpdate on the UI thread. There each "Data" row becomes a ReportQuyetToanDTO, the
 * numeric columns are summed into a final totals row, and LoadRport binds the list. The list field
 * arrrp is reused across presses, and a progress dialog stays up from onPreExecute until
 * onPostExecute.
 */
package com.elnoro.admin.Quawaco.Activity.CongNo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elnoro.admin.Quawaco.Adapter.CongNo.listviewreportQuyetToan;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.CongNo.CongNoPostClient;
import com.elnoro.admin.Quawaco.DTO.CongNo.ReportQuyetToanDTO;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.model.LoginModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityReportQuyetToan extends AppCompatActivity implements View.OnClickListener {
    TextView txtfromdate;
    TextView txttodate;

    Calendar cal;
    Date dateFinish;
    /**
     * Month and year read from Session in onCreate; they label the screen and are the first two
     * request parameters.
     */
    int thang, nam;
    /**
     * Holds the "Data" array of the most recent successful reply.
     */
    JSONArray dpArray = null;
    /**
     * Rows bound to the ListView; after a successful parse the last entry is the totals row.
     */
    ArrayList<ReportQuyetToanDTO> arrrp = new ArrayList<>();
    public Vector<Boolean> selectedStates;
    Context ac = null;
    ListView lvreport;
    Button btnreport;
    ProgressDialog progress;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_report_quyet_toan);
        ac = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getSupportActionBar().hide();

        thang = Session.getThang(ac);
        nam = Session.getNam(ac);
        txtfromdate = (TextView) findViewById(R.id.txtfromdateQT);

        // Both ints are formatted through %s, so month 3 shows as "Tháng: 3/" followed by the year
        // with no zero padding.
        txtfromdate.setText(String.format("Tháng: %s/%s", thang, nam));

        lvreport = (ListView) findViewById(R.id.lvreportQuyetToan);
        btnreport = (Button) findViewById(R.id.btnreportQuyettoan);
        btnreport.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnreportQuyettoan:

                // Parameter order is month, year, username; doInBackground forwards them unchanged
                // in that order to PostReportQuyetToanHoaDon.
                new HttpAsyncTaskReport().execute(String.valueOf(thang), String.valueOf(nam), LoginModel.getUsername(ac));

                break;
            default:
                break;
        }
    }

    /**
     * Builds a fresh adapter over the given list on every call, so the ListView always shows
     * exactly that list; item clicks do nothing.
     */
    private void LoadRport(ArrayList<ReportQuyetToanDTO> arrreport) {

        listviewreportQuyetToan adapterrp = new listviewreportQuyetToan(ActivityReportQuyetToan.this, arrreport);
        lvreport.setAdapter(adapterrp);
        lvreport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

    }

    /**
     * The reply travels through the progress type JSONObject rather than the result type, so
     * parsing happens in onProgressUpdate and onPostExecute only closes the dialog.
     */
    private class HttpAsyncTaskReport extends AsyncTask<String, JSONObject, Void> {
        @Override
        protected void onPreExecute() {
            // Kept in the activity field so onPostExecute can dismiss it.
            progress = ProgressDialog.show(ac, "", " Đang tải...");
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            String date[] = params[0].split("-");
            // Network call made off the UI thread.
            final JSONObject json = CongNoPostClient.PostReportQuyetToanHoaDon(params[0], params[1], params[2]);
            // Delivers the reply to onProgressUpdate, which runs on the UI thread where the list
            // and toasts may be touched.
            publishProgress(json);
            return null;
        }

        @Override
        protected void onProgressUpdate(JSONObject... values) {
            super.onProgressUpdate(values);
            JSONObject jsonObj = values[0];
            try {
                String Status = jsonObj.getString("Status");
                // Any Status other than the exact string "true" shows the toast. A response with
                // no "Status" key throws a JSONException instead, which shows the same toast over
                // an empty list.
                if ("true".equals(Status)) {
                    dpArray = jsonObj.getJSONArray("Data");
                    // One running total per numeric column, summed over all rows to fill the
                    // totals row.
                    int sohd = 0;
                    int sotiengiao = 0;
                    int sohdtm = 0;
                    int sotientm = 0;
                    int sohdck = 0;
                    int sotienck = 0;
                    int sohdbkk = 0;
                    int sotienbkk = 0;
                    int sohdton = 0;
                    int sotienton = 0;

                    String SOHDBKK = "SOHDBKK";
                    String SOTIENBKK = "SOTIENBKK";
                    String SOTIENTHUCK = "SOTIENTHUCK";
                    // Cleared first so repeated presses replace the rows instead of appending to
                    // them.
                    arrrp.clear();
                    for (int i = 0; i < dpArray.length(); i++) {
                        ReportQuyetToanDTO rp = new ReportQuyetToanDTO();
                        JSONObject ojsobj = dpArray.getJSONObject(i);
                        //  MALT, TENLT, THANG , NAM, SOHDGIAO, SOTIENGIAO, SOHDTHU, SOTIENTHU, SOHDTHUCK, SOTIENTHUCK, SOHDBKK, SOTIENBKK, SOHDTON, SOTIENTON
                        if (ojsobj.has("MALT")) {
                            rp.setMadp(ojsobj.getString("MALT"));
                        }
                        if (ojsobj.has("TENLT")) {
                            rp.setTendp(ojsobj.getString("TENLT"));
                        }
                        if (ojsobj.has("THANG")) {
                            rp.setThang(ojsobj.getInt("THANG"));
                        }
                        if (ojsobj.has("NAM")) {
                            rp.setNam(ojsobj.getInt("NAM"));
                        }
                        if (ojsobj.has("SOHDGIAO")) {
                            rp.setSohd(ojsobj.getInt("SOHDGIAO"));
                            sohd += ojsobj.getInt("SOHDGIAO");
                        }
                        if (ojsobj.has("SOTIENGIAO")) {
                            rp.setTongtien(ojsobj.getInt("SOTIENGIAO"));
                            sotiengiao += ojsobj.getInt("SOTIENGIAO");

                        }
                        if (ojsobj.has("SOHDTHU")) {
                            rp.setSohdtm(ojsobj.getInt("SOHDTHU"));
                            sohdtm += ojsobj.getInt("SOHDTHU");
                        }
                        if (ojsobj.has("SOTIENTHU")) {
                            rp.setSotientm(ojsobj.getInt("SOTIENTHU"));
                            sotientm += ojsobj.getInt("SOTIENTHU");
                        }

                        if (ojsobj.has("SOHDTHUCK")) {
                            rp.setSohdck(ojsobj.getInt("SOHDTHUCK"));
                            sohdck += ojsobj.getInt("SOHDTHUCK");
                        }
                        if (ojsobj.has(SOTIENTHUCK)) {
                            rp.setSotienck(ojsobj.getInt(SOTIENTHUCK));
                            sotienck += ojsobj.getInt(SOTIENTHUCK);
                        }
                        if (ojsobj.has(SOHDBKK)) {
                            rp.setSohdbkk(ojsobj.getInt(SOHDBKK));
                            sohdbkk += ojsobj.getInt(SOHDBKK);
                        }
                        if (ojsobj.has(SOTIENBKK)) {
                            rp.setSotienbkk(ojsobj.getInt(SOTIENBKK));
                            sotienbkk += ojsobj.getInt(SOTIENBKK);
                        }
                        if (ojsobj.has("SOHDTON")) {
                            rp.setSohdton(ojsobj.getInt("SOHDTON"));
                            sohdton += ojsobj.getInt("SOHDTON");
                        }
                        if (ojsobj.has("SOTIENTON")) {
                            rp.setSotienton(ojsobj.getInt("SOTIENTON"));
                            sotienton += ojsobj.getInt("SOTIENTON");
                        }
                        //tỉ lệ còn tồn (%)
                        rp.setTileton(rp.tongtien == 0 ? 0 : rp.sotienton * 1.0 / rp.tongtien * 100.0);
                        // The ratio set just above is the remaining amount over the delivered
                        // amount times 100, for example SOTIENTON 250000 with SOTIENGIAO 1000000
                        // gives 25.0; it is 0 when the delivered amount is 0, which avoids
                        // dividing by zero.
                        arrrp.add(rp);
                    }

                    // The label goes straight into the madp field, and month and year are 0
                    // because the row spans all routes.
                    ReportQuyetToanDTO rpt = new ReportQuyetToanDTO();
                    rpt.madp = "Tổng cộng";
                    rpt.setTendp("");
                    rpt.setThang(0);
                    rpt.setNam(0);
                    rpt.setSohd(sohd);
                    rpt.setTongtien(sotiengiao);
                    rpt.setSohdtm(sohdtm);
                    rpt.setSotientm(sotientm);
                    rpt.setSohdck(sohdck);
                    rpt.setSotienck(sotienck);
                    rpt.setSohdbkk(sohdbkk);
                    rpt.setSotienbkk(sotienbkk);
                    rpt.setSohdton(sohdton);
                    rpt.setSotienton(sotienton);
                    //tỉ lệ còn tồn (%)
                    rpt.setTileton(sotiengiao == 0 ? 0 : sotienton * 1.0 / sotiengiao * 100.0);
                    // The total ratio comes from the summed amounts, not from averaging the row
                    // ratios: rows 100/1000 and 0/100 give 100/1100*100 ≈ 9.09, not 5.
                    arrrp.add(rpt);
                    LoadRport(arrrp);
                } else {
                    // On this path arrrp is not cleared, so rows from an earlier successful load
                    // stay on screen under the toast.
                    Toast.makeText(ac, "Không có dữ liệu ", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Clearing also drops any rows the loop had already added before the exception.
                arrrp.clear();
                LoadRport(arrrp);
                Toast.makeText(ac, "Không có dữ liệu ", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread after the background work returns.
            progress.dismiss();
            super.onPostExecute(result);
        }
    }


}
