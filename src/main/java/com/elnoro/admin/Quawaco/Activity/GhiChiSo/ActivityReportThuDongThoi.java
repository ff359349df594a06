/*
 * Reports collections between two dates for the logged-in user and lets the user drill into one
 * row. Both date fields start at today in dd/MM/yyyy. Each date button opens a picker seeded from
 * its field's current text and writes the picked date back in the same format. The report button
 * clears arrrp and starts HttpAsyncTaskReport, which posts the range and username off the UI
 * thread. It then hands the JSON reply back to the UI thread, where rows plus a totals row are
 * added to arrrp and the list is rebound. Tapping a row opens ReportThutheosoActivity with that
 * row's values.
 */
package com.elnoro.admin.Quawaco.Activity.GhiChiSo;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elnoro.admin.Quawaco.Activity.CongNo.ReportThutheosoActivity;
import com.elnoro.admin.Quawaco.Adapter.CongNo.listviewreport;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.CongNo.CongNoPostClient;
import com.elnoro.admin.Quawaco.DTO.CongNo.ReportDTO;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;
import com.elnoro.admin.Quawaco.utils.CustomToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityReportThuDongThoi extends AppCompatActivity implements View.OnClickListener {
    TextView txtfromdate, txttodate;
    Button btnreport, btnfromdate, btntodate;
    Calendar cal;
    Date dateFinish;
    ProgressDialog progress;
    listviewreport adapterrp;
    Context ac = null;
    ListView lvreport;
    ArrayList<ReportDTO> arrrp = new ArrayList<ReportDTO>();
    JSONArray dpArray = null;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_report);
        ac = this;
        txtfromdate = (TextView) findViewById(R.id.txtfromdate);
        txttodate = (TextView) findViewById(R.id.txttodate);
        lvreport = (ListView) findViewById(R.id.lvreport);
        btnreport = (Button) findViewById(R.id.btnreport);
        btnfromdate = (Button) findViewById(R.id.btnfromdate);
        btntodate = (Button) findViewById(R.id.btntodate);
        btnreport.setOnClickListener(this);
        btnfromdate.setOnClickListener(this);
        btntodate.setOnClickListener(this);

        getDefaultInfor();
    }

    @Override
    public void onClick(View v) {
        // The argument to showDatePickerDialog picks the field: 0 edits the from-date, 1 edits the
        // to-date.
        if (v == findViewById(R.id.btnfromdate)) {
            showDatePickerDialog(0);
        } else if (v == findViewById(R.id.btntodate)) {
            showDatePickerDialog(1);
        } else if (v == findViewById(R.id.btnreport)) {
            boolean Connected = ConvertUtil.isConnected(ac);
            if (Connected == true) {
                //xóa listview
                arrrp.clear();
                LoadRport(arrrp);
                // Packs "dd/MM/yyyy-dd/MM/yyyy-username" into one string, which doInBackground
                // splits on "-" into at most three parts. The dates use "/", so they split cleanly,
                // and a username containing "-" stays whole.
                new HttpAsyncTaskReport().execute(txtfromdate.getText().toString() + "-" + txttodate.getText().toString() + "-" + LoginModel.getUsername(ac));
            } else {
                CustomToast.makeText(ac, "Chưa kết nối internet", CustomToast.LONG, CustomToast.WARNING, true).show();
            }
        }
    }

    private void LoadRport(ArrayList<ReportDTO> arrchiso) {
        adapterrp = new listviewreport(ActivityReportThuDongThoi.this, arrchiso);
        lvreport.setAdapter(adapterrp);
        lvreport.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
                                    long arg3) {
                // pos indexes arrrp directly because the adapter is built on the same list. The
                // totals row can be tapped too, and it sends THANG 0 and MADP "Tổng cộng".
                String MADP = arrrp.get(pos).getMadp();
                String TUNGAY = arrrp.get(pos).getTungay();
                String DENNGAY = arrrp.get(pos).getDenngay();
                int THANG = arrrp.get(pos).getThang();
                int NAM = arrrp.get(pos).getNam();
                Bundle bundle = new Bundle();
                bundle.putInt("THANG", THANG);
                bundle.putInt("NAM", NAM);
                bundle.putString("MADP", MADP);
                bundle.putString("TUNGAY", TUNGAY);
                bundle.putString("DENNGAY", DENNGAY);
                Intent intent = new Intent(ac, ReportThutheosoActivity.class);
                // The receiving activity must read the values from the bundle stored under
                // "MyPackage", not from top-level extras.
                intent.putExtra("MyPackage", bundle);
                startActivity(intent);
            }
        });

    }

    public void getDefaultInfor() {
        cal = Calendar.getInstance();
        // This pattern must match what showDatePickerDialog splits on "/" and what onDateSet
        // writes back.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        String strDate = sdf.format(cal.getTime());
        txtfromdate.setText(strDate);
        txttodate.setText(strDate);
    }

    public void showDatePickerDialog(final int loai) {
        //khai báo sự kiện hiện lên mỗi khi người dùng click vào
        DatePickerDialog.OnDateSetListener callback = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                if (loai == 0) {
                    // Pads day and month to two digits and adds 1 to the zero-based month. For
                    // example, dayOfMonth 5 with monthOfYear 2 gives "05/03/" followed by the
                    // year.
                    txtfromdate.setText(new StringBuilder().append(dayOfMonth < 10 ? "0" + dayOfMonth : Integer.valueOf(dayOfMonth))
                            .append("/").append(monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : Integer.valueOf(monthOfYear + 1)).append("/")
                            .append(year).toString());
                } else {
                    txttodate.setText(new StringBuilder().append(dayOfMonth < 10 ? "0" + dayOfMonth : Integer.valueOf(dayOfMonth))
                            .append("/").append(monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : Integer.valueOf(monthOfYear + 1)).append("/")
                            .append(year).toString());
                }

                // cal keeps the last picked date for either field.
                cal.set(year, monthOfYear, dayOfMonth);
                dateFinish = cal.getTime();
            }
        };
        // lấy ngày được chọn trong ô text
        String str = null;
        if (loai == 0) {
            str = txtfromdate.getText() + "";
        } else {
            str = txttodate.getText() + "";
        }
        // Relies on the field holding dd/MM/yyyy; other text would make parseInt or the array
        // index fail.
        String[] strArrtmp = str.split("/");
        // lấy ngày, tháng , năm riêng để đưa vào control
        int ngay = Integer.parseInt(strArrtmp[0]);
        // DatePickerDialog months are zero-based, so "05/03/…" gives ngay 5 and thang 2.
        int thang = Integer.parseInt(strArrtmp[1]) - 1;
        int nam = Integer.parseInt(strArrtmp[2]);
        // The constructor takes year, month, day in that order, the reverse of the text.
        DatePickerDialog pic = new DatePickerDialog(
                ac, callback, nam, thang, ngay);
        pic.setTitle("Chọn ngày ");
        pic.show();
    }

    /**
     * The String input is the packed range and username. The JSONObject progress type carries the
     * server reply to the UI thread, and there is no result value.
     */
    private class HttpAsyncTaskReport extends AsyncTask<String, JSONObject, Void> {
        public void onPreExecute() {
            // The dialog is shown before the request and closed only in onPostExecute.
            progress = ProgressDialog.show(ac, "", " Đang tải...");
            super.onPreExecute();
        }

        public Void doInBackground(String... params) {
            // params[0] is "fromdate-todate-username"
            String[] arr = params[0].split("-", 3);
            JSONObject jsonObj = CongNoPostClient.PostReportThuTien(arr[0], arr[1], arr[2]);
            // The reply goes through publishProgress rather than the return value, so all parsing
            // and list changes happen on the UI thread.
            publishProgress(jsonObj);
            return null;
        }

        @Override
        public void onProgressUpdate(JSONObject... values) {
            super.onProgressUpdate(values);

            JSONObject jsonObj = values[0];
            try {
                // Only the string "true" counts as success. Anything else shows the no-data toast
                // and leaves the cleared list empty. A missing "Status" key throws JSONException,
                // which is only printed, so no toast appears either.
                if (jsonObj.getString("Status").equals("true")) {
                    // The dates are read from the fields when the reply arrives, not when the
                    // request was sent. If the user changes them while loading, rows carry the new
                    // values.
                    String tungay = txtfromdate.getText().toString();
                    String denngay = txttodate.getText().toString();
                    dpArray = jsonObj.getJSONArray("Data");
                    // Each total adds only rows that contain the key, and a missing key leaves
                    // that row's field at its default. For example, TONGTIEN 100 and 250 on two
                    // rows, with a third row lacking it, gives a tongtien of 350.
                    double tongtien = 0, tongtiennuoc = 0, tongtienthue = 0, tongtienphi = 0, tongtiendtdn = 0;
                    int tonghoadon = 0;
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
                            rp.thang = ojsobj.getInt("THANG");
                        }

                        if (ojsobj.has("NAM")) {
                            rp.nam = ojsobj.getInt("NAM");
                        }
                        if (ojsobj.has("SOHD")) {
                            rp.sohd = ojsobj.getInt("SOHD");
                            tonghoadon += ojsobj.getInt("SOHD");
                        }

                        if (ojsobj.has("TIENNUOC")) {
                            rp.tiennuoc = ojsobj.getDouble("TIENNUOC");
                            tongtiennuoc += ojsobj.getDouble("TIENNUOC");
                        }
                        if (ojsobj.has("TIENTHUE")) {
                            rp.tienthue = ojsobj.getDouble("TIENTHUE");
                            tongtienthue += ojsobj.getDouble("TIENTHUE");
                        }
                        if (ojsobj.has("TIENPHI")) {
                            rp.tienphi = ojsobj.getDouble("TIENPHI");
                            tongtienphi += ojsobj.getDouble("TIENPHI");
                        }
                        if (ojsobj.has("TIENDTDN")) {
                            rp.tiendtdn = ojsobj.getDouble("TIENDTDN");
                            tongtiendtdn += ojsobj.getDouble("TIENDTDN");
                        }
                        if (ojsobj.has("TONGTIEN")) {
                            rp.tongtien = ojsobj.getDouble("TONGTIEN");
                            tongtien += ojsobj.getDouble("TONGTIEN");
                        }
                        if (ojsobj.has("NGAYTHU")) {
                            rp.ngaythu = ojsobj.getString("NGAYTHU");
                        }
                        arrrp.add(rp);
                    }
                    // The totals row is appended after all data rows so it shows last. It has no
                    // TENDP or NGAYTHU, and THANG is set to 0.
                    ReportDTO rp1 = new ReportDTO();
                    rp1.madp = "Tổng cộng";
                    rp1.setTungay(tungay);
                    rp1.setDenngay(denngay);
                    rp1.setThang(0);
                    rp1.setSohd(tonghoadon);
                    rp1.setTiennuoc(tongtiennuoc);
                    rp1.setTienthue(tongtienthue);
                    rp1.setTienphi(tongtienphi);
                    rp1.setTiendtdn(tongtiendtdn);
                    rp1.setTongtien(tongtien);
                    arrrp.add(rp1);
                    // Rebinds so the list shows the rows just added to arrrp.
                    LoadRport(arrrp);
                } else {
                    CustomToast.makeText(ac, "Không có dữ liệu", CustomToast.LONG, CustomToast.WARNING, true).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public void onPostExecute(Void result) {
            // Runs after the progress update on the UI thread, so the dialog closes once the list
            // is filled or the toast is shown.
            progress.dismiss();
            super.onPostExecute(result);
        }

    }
}
