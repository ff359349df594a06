/*
 * Screen that asks the server for a collection report over a date range and lists one row per area
 * plus a computed totals row. The two date fields start at today and are changed through a date
 * picker. When online, the report button clears the shared list arrrp and sends the dates with the
 * logged-in username on a background task. That task's progress callback parses the reply into
 * arrrp on the UI thread, summing each amount column. Tapping a row passes that row's area code,
 * month, year and date range to ReportThutheosoActivity.
 */
package com.elnoro.admin.Quawaco.Activity.CongNo;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elnoro.admin.Quawaco.Adapter.CongNo.listviewreport;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.CongNo.CongNoPostClient;
import com.elnoro.admin.Quawaco.DTO.CongNo.ReportDTO;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityReport extends AppCompatActivity implements View.OnClickListener {
    ListView lvreport;
    TextView txtfromdate,txttodate;
    Button btnreport,btnfromdate,btntodate;
    /**
     * Activity context used for toasts, the progress dialog and the connectivity check; set in
     * onCreate before any click can use it.
     */
    Context ac = null;
    ProgressDialog progress;
    JSONArray dpArray = null;
    listviewreport adapterrp;
    /**
     * Single list shared by every adapter built in LoadRport and by the row click handler; it is
     * cleared before each request and refilled from the reply.
     */
    ArrayList<ReportDTO> arrrp = new ArrayList<ReportDTO>();
    public Vector<Boolean> selectedStates;
    Date dateFinish;
    /**
     * Created in getDefaultInfor and moved by each picked date, so getDefaultInfor must run before
     * any picker callback fires.
     */
    Calendar cal;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_report);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ac = ActivityReport.this;
        txtfromdate = (TextView) findViewById(R.id.txtfromdate);
        txttodate = (TextView) findViewById(R.id.txttodate);

        lvreport = (ListView) findViewById(R.id.lvreport);
        btnreport = (Button) findViewById(R.id.btnreport);

        btnfromdate = (Button) findViewById(R.id.btnfromdate);
        btntodate = (Button) findViewById(R.id.btntodate);

        btnreport.setOnClickListener(this);
        btnfromdate.setOnClickListener(this);
        btntodate.setOnClickListener(this);

        // Must stay after the findViewById calls, since it writes into both date text views and
        // creates cal.
        getDefaultInfor();
    }

    @Override
    public void onClick(View v) {
        // Compares the clicked view itself with the view found by id, so the branches follow the
        // three listeners set in onCreate; picker mode 0 edits the start date and 1 the end date.
        if (v ==  this.findViewById(R.id.btnfromdate)) {
            showDatePickerDialog(0);
        }else if (v ==  this.findViewById(R.id.btntodate)) {
            showDatePickerDialog(1);
        } else if (v ==  this.findViewById(R.id.btnreport)) {
            if (ConvertUtil.isConnected(ac)) {
                // Clearing and re-binding an empty list first makes the old report disappear while
                // the new one loads.
                arrrp.clear();
                LoadRport(arrrp);
                final String tungay = txtfromdate.getText().toString();
                final String denngay = txttodate.getText().toString();

                // The three values are joined with "-" and split apart again in doInBackground.
                // The dates are dd/MM/yyyy and contain no "-". A username containing "-" stays
                // whole because the split stops at three pieces.
                String url = tungay + "-" + denngay+"-"+ LoginModel.getUsername(ac);

                new HttpAsyncTaskReport().execute(new String[]{url});

            } else {


                // Offline, no request is sent and the previously shown list stays as it was.
                Toast toast = Toast.makeText(ac, "Chưa kết nối internet", Toast.LENGTH_LONG);

                toast.show();

            }
        }

    }
    /**
     * Builds a fresh adapter around _rp and rebinds the list, so the view shows the list's current
     * contents. The click handler reads arrrp, not _rp, so positions only match because both
     * callers pass arrrp.
     */
    private void LoadRport(ArrayList<ReportDTO> _rp){
        adapterrp = new listviewreport(this,_rp);
        lvreport.setAdapter(adapterrp);
        lvreport.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Position arg2 indexes arrrp directly; the appended totals row is tappable too
                // and then sends its label as MADP and month 0.
                String   madp= arrrp.get(arg2).getMadp();

                String   tungay= arrrp.get(arg2).getTungay();
                String   denngay= arrrp.get(arg2).getDenngay();

                int  thang= arrrp.get(arg2).getThang();
                int nam=arrrp.get(arg2).getNam();
                Bundle bundle = new Bundle();
                bundle.putInt("THANG",thang);
                bundle.putInt("NAM",nam);
                bundle.putString("MADP",madp);
                bundle.putString("TUNGAY", tungay);
                bundle.putString("DENNGAY", denngay);
                Intent intent = new Intent(ActivityReport.this, ReportThutheosoActivity.class);
                // The values travel as one bundle under the extra key MyPackage, which the
                // receiving screen has to read by that key.
                intent.putExtra("MyPackage", bundle);
                startActivity(intent);
            }
        });
    }
    /**
     * Runs one report request. The progress dialog opens before the call, and the reply is handed
     * to the UI thread through publishProgress and parsed there. The dialog closes in
     * onPostExecute, which runs after the queued progress update.
     */
    private class HttpAsyncTaskReport extends AsyncTask<String, JSONObject, Void> {
        @Override
        protected void onPreExecute() {
            progress = ProgressDialog.show(ac, "", " Đang tải...");
            super.onPreExecute();
        }

        // params[0] is "fromdate-todate-username"
        protected Void doInBackground(String... params) {
            String tempDate = params[0];
            String[] arr = tempDate.split("-", 3);
            // Runs on the background thread; the reply is passed on unparsed so that all view and
            // list changes happen on the UI thread.
            JSONObject jsonObj = CongNoPostClient.PostReportThuTien(arr[0],arr[1],arr[2]);

            publishProgress(jsonObj);

            return null;

        }

        protected void onProgressUpdate(JSONObject... values) {
            super.onProgressUpdate(values);
            JSONObject jsonObj = values[0];
            try {
                // A Status other than "true" shows the no-data toast; a missing Status key throws
                // and is only logged, leaving the list empty.
                if ("true".equals(jsonObj.getString("Status"))) {
                    // Dates are read from the fields when the reply arrives, not from the request,
                    // and stamped on every row for the next screen.
                    final String tungay = txtfromdate.getText().toString();
                    final String denngay = txttodate.getText().toString();

                    dpArray = jsonObj.getJSONArray("Data");
                    // Running totals for the summary row. Each is increased only by rows that
                    // carry its key, so a missing value counts as zero.
                    double tongtien=0;
                    double tongtiennuoc=0;
                    double tongtienthue=0;
                    double tongtienphi=0;
                    double tongtiendtdn=0;
                    int tonghoadon=0;
                    // Example: rows with TONGTIEN 100 and 250 and SOHD 3 and 4 give a totals row
                    // of 350 and 7.
                    for (int i = 0; i < dpArray.length(); i++) {
                        ReportDTO rp = new ReportDTO();
                        JSONObject ojsobj = dpArray.getJSONObject(i);
                        rp.setTungay(tungay);
                        rp.setDenngay(denngay);
                        if (ojsobj.has("MADP")) {
                            rp.madp = ojsobj.getString("MADP");

                        }
                        if (ojsobj.has("TENDP")) {
                            rp.tendp = ojsobj.getString("TENDP");
                        }
                        if (ojsobj.has("THANG")) {
                            rp.setThang(ojsobj.getInt("THANG"));
                        }
                        if (ojsobj.has("NAM")) {
                            rp.nam = ojsobj.getInt("NAM");
                        }
                        if (ojsobj.has("SOHD")) {
                            rp.setSohd(ojsobj.getInt("SOHD"));
                            tonghoadon=tonghoadon+ojsobj.getInt("SOHD");
                        }
                        if (ojsobj.has("TIENNUOC")) {
                            rp.setTiennuoc(ojsobj.getDouble("TIENNUOC"));
                            tongtiennuoc=tongtiennuoc+ojsobj.getDouble("TIENNUOC");
                        }
                        if (ojsobj.has("TIENTHUE")) {
                            rp.setTienthue(ojsobj.getDouble("TIENTHUE"));
                            tongtienthue=tongtienthue+ojsobj.getDouble("TIENTHUE");
                        }
                        if (ojsobj.has("TIENPHI")) {
                            rp.setTienphi(ojsobj.getDouble("TIENPHI"));
                            tongtienphi=tongtienphi+ojsobj.getDouble("TIENPHI");
                        }
                        if (ojsobj.has("TIENDTDN")) {
                            rp.setTiendtdn(ojsobj.getDouble("TIENDTDN"));
                            tongtiendtdn=tongtiendtdn+ojsobj.getDouble("TIENDTDN");
                        }
                        String s = "TONGTIEN";
                        if (ojsobj.has(s)) {
                            rp.setTongtien(ojsobj.getDouble(s));
                            tongtien=tongtien+ojsobj.getDouble(s);
                        }
                        if (ojsobj.has("NGAYTHU")) {
                            rp.ngaythu = ojsobj.getString("NGAYTHU");
                        }

                        arrrp.add(rp);

                    }
                    // summary row appended after the per-area rows
                    ReportDTO total = new ReportDTO();
                    // The totals row carries a fixed label in madp and month 0, while area rows
                    // take THANG from the reply; nam is left unset.
                    total.madp = "Tổng cộng";
                    total.setTungay(tungay);
                    total.setDenngay(denngay);
                    total.setThang(0);
                    total.setSohd(tonghoadon);
                    total.setTiennuoc(tongtiennuoc);
                    total.setTienthue(tongtienthue);
                    total.setTienphi(tongtienphi);
                    total.setTiendtdn(tongtiendtdn);
                    total.setTongtien(tongtien);
                    arrrp.add(total);
                    LoadRport(arrrp);
                } else {
                    Toast toast = Toast.makeText(ac, "Không có dữ liệu ", Toast.LENGTH_LONG);

                    toast.show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        protected void onPostExecute(Void result) {
            // Runs after the progress update, so the dialog stays up until parsing and binding
            // have finished.
            progress.dismiss();
            super.onPostExecute(result);
        }
    }
    // fills both date fields with today's date
    public void getDefaultInfor( ) {
        cal=Calendar.getInstance();
        SimpleDateFormat dft=new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        String strDate=dft.format(cal.getTime());

        txtfromdate.setText(strDate);
        txttodate.setText(strDate);
    }

    /**
     * loai 0 edits the start date and any other value the end date. The picker opens on the date
     * currently shown in that field.
     */
    public void showDatePickerDialog(final int loai) {
        OnDateSetListener callback=new OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // set new date to view
                if(loai==0) {
                    // monthOfYear is zero-based, so it is shifted by one, and day and month are
                    // zero-padded: day 5 and monthOfYear 2 give 05/03/ followed by the year.
                    txtfromdate.setText((dayOfMonth < 10 ? ("0" + dayOfMonth)
                            : dayOfMonth)
                            + "/"
                            + ((monthOfYear + 1) < 10 ? ("0" + (monthOfYear + 1)) : (monthOfYear + 1))
                            + "/" + year);
                }
                else
                {
                    txttodate.setText((dayOfMonth < 10 ? ("0" + dayOfMonth)
                            : dayOfMonth)
                            + "/"
                            + ((monthOfYear + 1) < 10 ? ("0" + (monthOfYear + 1)) : (monthOfYear + 1))
                            + "/" + year);
                }
                // Keeps cal on the picked date; the start and end pickers share this one calendar.
                cal.set(year, monthOfYear, dayOfMonth);
                dateFinish=cal.getTime();
            }
        };
        // The field text must be digits in dd/MM/yyyy form, as both writers produce, or parsing
        // throws here.
        String strArrtmp[] = ((loai==0)?txtfromdate.getText():txttodate.getText()).toString().split("/");
        int ngay = Integer.parseInt(strArrtmp[0]);
        // Subtracts one to turn the shown month into the picker's zero-based month, the reverse of
        // the shift in onDateSet.
        int thang = Integer.parseInt(strArrtmp[1]) - 1;
        int nam = Integer.parseInt(strArrtmp[2]);

        DatePickerDialog pic = new DatePickerDialog(this, callback, nam, thang, ngay);
        pic.setTitle("Chọn ngày ");

        pic.show();
    }
}
