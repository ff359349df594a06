/*
 * Shows, in landscape, the payments collected between two dates for one code, month and year.
 * onCreate reads the request values from the "MyPackage" bundle and checks for a network. It then
 * binds an empty list and starts HttpAsyncTaskReportThuTheoSo with the values joined into one
 * dash-separated string. The task posts the request on a background thread and parses the reply's
 * "Data" rows into the shared arrrp list on the UI thread. It then rebinds the list through
 * listviewreport. Tapping any cell of a row highlights that row in yellow through the shared
 * selectedStates vector.
 */
package com.elnoro.admin.Quawaco.Activity.CongNo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elnoro.admin.Quawaco.AsycTask.Http.Net.CongNo.CongNoPostClient;
import com.elnoro.admin.Quawaco.DTO.CongNo.ReportThuSoGhiTheoNgayDTO;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.model.LoginModel;

import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportThutheosoActivity extends AppCompatActivity {

    /**
     * Holds the activity itself and is used as the context for toasts and for
     * LoginModel.getUsername.
     */
    Context ac = null;
    ListView lvreport;
    ProgressDialog progress;
    JSONArray dpArray = null;
    /**
     * The one report list. onCreate clears it, the task fills it, and every adapter built by
     * LoadRport displays it.
     */
    ArrayList<ReportThuSoGhiTheoNgayDTO> arrrp = new ArrayList<ReportThuSoGhiTheoNgayDTO>();
    /**
     * One flag per row plus one extra entry. It is rebuilt by every listviewreport constructor and
     * reset by every row click.
     */
    public Vector<Boolean> selectedStates;
    listviewreport adapterrp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_thutheoso);
        lvreport = (ListView) findViewById(R.id.lvreport_thutheoso);
        ac = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // The caller must put a bundle under "MyPackage". Bundle.getInt gives 0 for a missing
        // THANG or NAM key.
        Bundle packageFromCaller = getIntent().getBundleExtra("MyPackage");
        int thang = packageFromCaller.getInt("THANG");
        int nam = packageFromCaller.getInt("NAM");
        String madp = packageFromCaller.getString("MADP");
        String tungay = packageFromCaller.getString("TUNGAY");
        String denngay = packageFromCaller.getString("DENNGAY");

        if (isConnected() == true) {
            // Binding the emptied list first leaves a blank report on screen while the request
            // runs.
            arrrp.clear();
            LoadRport(arrrp);
            // All five values travel as one string and are split on '-' in doInBackground. For
            // example, "X", "Y", "Z", 3 and 7 become "X-Y-Z-3-7", then five parts again. A value
            // that itself contains '-' would add parts and shift every later field.
            String url = tungay + "-" + denngay + "-" + madp + "-" + thang + "-" + nam;
            HttpAsyncTaskReportThuTheoSo asnyc = new HttpAsyncTaskReportThuTheoSo();
            asnyc.execute(url);
        } else {
            // Without a network only this toast appears. No adapter is set, and no request is
            // made.
            Toast toast = Toast.makeText(ac, "Chưa kết nối internet", Toast.LENGTH_LONG);
            toast.show();
        }
    }

    private class HttpAsyncTaskReportThuTheoSo extends AsyncTask<String, JSONObject, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            String[] arr = params[0].split("-");
            String tungay = arr[0];
            String denngay = arr[1];
            String madp = arr[2];
            String thang = arr[3];
            String nam = arr[4];
            String username = LoginModel.getUsername(ac);
            // Runs on the background thread. The reply goes to the UI thread through
            // publishProgress, because Toast and arrrp changes belong on the main thread.
            JSONObject jsonObj = CongNoPostClient.PostReportThuTienTheoNgayTheoSoGhi(tungay, denngay, madp, thang,
                    nam, username);
            // The progress message is posted before the task's result, so onProgressUpdate runs
            // before onPostExecute.
            publishProgress(jsonObj);
            return null;
        }

        @Override
        protected void onProgressUpdate(JSONObject... values) {
            super.onProgressUpdate(values);
            JSONObject jsonObj = values[0];
            try {
                // Android's JSONObject.getString coerces a boolean, so both a JSON true and the
                // string "true" pass this check.
                if ("true".equals(jsonObj.getString("Status"))) {
                    dpArray = jsonObj.getJSONArray("Data");
                    for (int i = 0; i < dpArray.length(); i++) {
                        ReportThuSoGhiTheoNgayDTO rp = new ReportThuSoGhiTheoNgayDTO();
                        JSONObject ojsobj = dpArray.getJSONObject(i);
                        // Each key is optional. A missing key leaves that field of the DTO at its
                        // default.
                        if (ojsobj.has("SODB")) {
                            rp.setMakh(ojsobj.getString("SODB"));
                        }
                        if (ojsobj.has("TENKH")) {
                            rp.setTenkh(ojsobj.getString("TENKH"));
                        }
                        if (ojsobj.has("DIACHI")) {
                            rp.setDiachi(ojsobj.getString("DIACHI"));
                        }


                        if (ojsobj.has("SOTIEN")) {
                            // getDouble also accepts a numeric string. A non-numeric value throws
                            // JSONException, which ends the loop, but rows already added stay.
                            rp.setSotien(ojsobj.getDouble("SOTIEN"));
                        }
                        if (ojsobj.has("NGAYTHU")) {
                            rp.setNgaythu(ojsobj.getString("NGAYTHU"));
                        }
                        if (ojsobj.has("NVTHU")) {
                            rp.setNvthu(ojsobj.getString("NVTHU"));
                        }
                        // Rows go into arrrp, the same list that the adapter bound in onCreate
                        // holds.
                        arrrp.add(rp);
                    }
                } else {
                    // Any other Status only shows this toast, and the report stays empty.
                    Toast toast = Toast.makeText(ac, "Không có dữ liệu ", Toast.LENGTH_LONG);
                    toast.show();
                }

            } catch (JSONException e) {
                // After a parse error, the rows parsed before it are still shown by onPostExecute.
                e.printStackTrace();
            }
        }

        protected void onPostExecute(Void result) {
            // A fresh adapter is built so selectedStates is resized to the new row count before
            // any row is drawn.
            LoadRport(arrrp);
            super.onPostExecute(result);
        }
    }

    private void LoadRport(ArrayList<ReportThuSoGhiTheoNgayDTO> list) {
        adapterrp = new listviewreport(ReportThutheosoActivity.this, list);
        lvreport.setAdapter(adapterrp);
        // The row-level listener does nothing. Selection comes from the click listeners set on
        // each cell in getView.
        lvreport.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {

            }
        });
    }

    public boolean isConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected. No active network
        // gives false.
        if (networkInfo != null && networkInfo.isConnected())
            return true;
        else
            return false;
    }

    /**
     * Draws one report row per DTO, reusing recycled row views through a ViewHolder kept in the
     * view's tag.
     */
    public class listviewreport extends BaseAdapter {
        Activity activity;
        public ArrayList<ReportThuSoGhiTheoNgayDTO> list;

        public listviewreport(Activity act, ArrayList<ReportThuSoGhiTheoNgayDTO> lst) {
            activity = act;
            list = lst;
            // Replaces the activity-wide vector, so the most recently built adapter decides its
            // size.
            selectedStates = new Vector<Boolean>();
            clearSelectedState();

        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = activity.getLayoutInflater();
            final ReportThutheosoActivity.listviewreport.ViewHolder holder;
            // A layout is inflated only when no recycled view is offered. Otherwise the holder
            // saved in its tag is reused.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.tv_rowreportthutheoso, null);
                holder = new ReportThutheosoActivity.listviewreport.ViewHolder();
                holder.txtMaKH = (TextView) convertView.findViewById(R.id.txtMaKh_rp);
                holder.txtTenKH = (TextView) convertView.findViewById(R.id.txtTenKH_rp);
                holder.txtdiachi = (TextView) convertView.findViewById(R.id.txtDiachi_rp);
                holder.txtSotien = (TextView) convertView.findViewById(R.id.txtSoTien_rp);
                holder.txtNgayThu = (TextView) convertView.findViewById(R.id.txtNgayThu_rp);
                holder.txtNVThu = (TextView) convertView.findViewById(R.id.txtNVThu_rp);
                convertView.setTag(holder);
            } else {
                holder = (ReportThutheosoActivity.listviewreport.ViewHolder) convertView.getTag();
            }


            ReportThuSoGhiTheoNgayDTO objrp = list.get(position);

            holder.txtMaKH.setText(objrp.getMakh());
            holder.txtTenKH.setText(objrp.getTenkh());
            holder.txtSotien.setText(LoginModel.formatNumberVN(objrp.getSotien()));
            holder.txtdiachi.setText(objrp.getDiachi());
            holder.txtNgayThu.setText(objrp.getNgaythu());
            holder.txtNVThu.setText(objrp.getNvthu());


            // New listeners are attached on every bind, so a recycled view always selects the
            // position it now shows.
            holder.txtMaKH.setOnClickListener(new SetFocusListener(position));
            holder.txtTenKH.setOnClickListener(new SetFocusListener(position));
            holder.txtSotien.setOnClickListener(new SetFocusListener(position));
            holder.txtdiachi.setOnClickListener(new SetFocusListener(position));
            holder.txtNgayThu.setOnClickListener(new SetFocusListener(position));
            holder.txtNVThu.setOnClickListener(new SetFocusListener(position));

            // Styles are reapplied on every bind so recycled rows look the same as new ones.
            holder.txtMaKH.setTypeface(null, Typeface.NORMAL);
            holder.txtTenKH.setTypeface(null, Typeface.NORMAL);

            holder.txtdiachi.setTypeface(null, Typeface.NORMAL);

            holder.txtNgayThu.setTypeface(null, Typeface.NORMAL);
            holder.txtNVThu.setTypeface(null, Typeface.NORMAL);
            holder.txtSotien.setTextColor(Color.BLUE);


            convertView.setBackgroundColor(Color.WHITE);
            // The vector holds one more entry than there are rows, so every valid position can be
            // read here.
            if (selectedStates.get(position)) {
                convertView.setBackgroundColor(Color.YELLOW);
            } else {
                convertView.setBackgroundColor(Color.WHITE);
            }

            return convertView;
        }

        public void clearSelectedState() {
            selectedStates.clear();
            // The <= bound adds list.size()+1 entries. For example, 3 rows give 4 false flags, and
            // an empty list gives 1.
            for (int i = 0; i <= this.list.size(); i++) {
                selectedStates.add(new Boolean(false));
            }
        }

        public void SelectedState(int position) {
            // The position must be below the vector's size. Positions come from listeners bound in
            // getView, so they refer to drawn rows.
            selectedStates.set(position, new Boolean(true));
        }

        private class ViewHolder {
            TextView txtMaKH, txtTenKH, txtdiachi, txtNgayThu, txtNVThu;
            TextView txtSotien;
        }

        public class SetFocusListener implements View.OnClickListener {
            private int position;

            public SetFocusListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // A click resets every row to unselected, selects the clicked row and redraws the list.
                clearSelectedState();
                SelectedState(position);
                notifyDataSetChanged();
            }
        }
    }
}
