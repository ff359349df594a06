/*
 * Downloads one month's large-customer meter-reading data and its lookup catalogues from the
 * server and stores them in the local database, showing progress as it goes. onCreate builds the
 * request URL and starts HttpAsyncTask_KH_Big. Its background step parses one JSON response and
 * walks nine arrays in a fixed order: customers ("Data"), then DATAQUAN, DATAPHUONG, DATAKHUPHO,
 * DATATHON, DATADUONGPHO, DATANGO, DATALDH and DATAKICHCO. The fields dpArray, stepprogess and
 * name_dowload are shared between the background loop and the UI callbacks and are reset before
 * each array. When the task ends it either opens MainGhiChiSoBigActivity or shows the error text
 * in a dialog.
 */
package com.elnoro.admin.Quawaco.Activity.GhiChiSo.Big;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.JsonWaterMeterReadToObject;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.ReadJson;
import com.elnoro.admin.Quawaco.DTO.DanhMuc.CoDHDTO;
import com.elnoro.admin.Quawaco.DTO.DanhMuc.DuongPhoDTO;
import com.elnoro.admin.Quawaco.DTO.DanhMuc.KhuPhoDTO;
import com.elnoro.admin.Quawaco.DTO.DanhMuc.LoaiDHDTO;
import com.elnoro.admin.Quawaco.DTO.DanhMuc.NgoDTO;
import com.elnoro.admin.Quawaco.DTO.DanhMuc.PhuongDTO;
import com.elnoro.admin.Quawaco.DTO.DanhMuc.QuanDTO;
import com.elnoro.admin.Quawaco.DTO.DanhMuc.ThonLangDTO;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.Big.KhachHangBigDTO;
import com.elnoro.admin.Quawaco.Dao.DanhMuc.DuongPhoDao;
import com.elnoro.admin.Quawaco.Dao.DanhMuc.KhuphoDao;
import com.elnoro.admin.Quawaco.Dao.DanhMuc.KichCoDao;
import com.elnoro.admin.Quawaco.Dao.DanhMuc.LoaiDongHoDao;
import com.elnoro.admin.Quawaco.Dao.DanhMuc.NgoDao;
import com.elnoro.admin.Quawaco.Dao.DanhMuc.PhuongDao;
import com.elnoro.admin.Quawaco.Dao.DanhMuc.QuanDao;
import com.elnoro.admin.Quawaco.Dao.DanhMuc.ThonLangDao;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.Big.KhachHangBigDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.Parameters;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that exists only to run the download task once and then hand over to
 * MainGhiChiSoBigActivity; it keeps no result of its own beyond what the DAOs write.
 */
public class DowloadDataReadBigActivity extends AppCompatActivity {

    /**
     * Progress bar for the section being loaded; it is reset to 0 with max 100 before every
     * section, so it always shows a percentage of the current array, not of the whole download.
     */
    ProgressBar prgTime;
    /**
     * Holds the JSON array of the section currently being imported; its length is the denominator
     * for every percent the loops publish.
     */
    JSONArray dpArray = null;
    /**
     * Count of records handled in the current section, reset to 0 before each array.
     */
    int stepprogess = 0;
    /**
     * Label of the current section; written by the background loop and read by the UI updates, so
     * it must be set before the matching runOnUiThread call or publishProgress.
     */
    String name_dowload;
    TextView tvpercent_dwl,tvname_progess_read;
    /**
     * This activity, kept as the Context passed to every DAO, to ReadJson and to the dialog and
     * Toast.
     */
    Activity ac;
    /**
     * Sets up the views and starts the download right away; nothing else in the screen triggers
     * it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dowload_data_read);
        prgTime = (ProgressBar) findViewById(R.id.prgTime);
        tvpercent_dwl = (TextView) findViewById(R.id.tvpercent_dwl);
        tvname_progess_read = (TextView)findViewById(R.id.tvname_progess_read);
        prgTime.setProgressDrawable(getResources().getDrawable(R.drawable.progessbar));
        ac = this;
        prgTime.setProgress(0);
        tvname_progess_read.setText("");
        HttpAsyncTask_KH_Big httpAsyncTask_kh = new HttpAsyncTask_KH_Big();
        // URL is LoginModel._url + "ListReadMore/" + month + "/" + year + "/" + username, taken
        // from the session and login model, so one response holds the data for that user and
        // period.
        httpAsyncTask_kh.execute(LoginModel._url+ "ListReadMore/"+ Session.getThang(ac)+"/"+ Session.getNam(ac)+"/"+ LoginModel.getUsername(ac));


    }
    /**
     * Runs the network read and all database inserts off the UI thread. doInBackground returns ""
     * on success or an error text otherwise, and onPostExecute branches on exactly that value.
     */
    private class HttpAsyncTask_KH_Big extends AsyncTask<String, Integer, String> {

        /**
         * Runs on the UI thread before the download, so the bar and label show the customer stage
         * from the start.
         */
        @Override
        public void onPreExecute() {
            prgTime.setProgress(0);
            tvname_progess_read.setText("Đang tải dữ liệu khách hàng");
            super.onPreExecute();
        }

        /**
         * Reads the response for the single URL given, then imports every section in order. A
         * missing key in any later section throws JSONException, which leaves the earlier sections
         * already stored.
         */
        @Override
        public String doInBackground(String... params) {
            String url = params[0];
            JSONObject jsonObj = ReadJson.readJsonFromUrl(ac, url);
            try {
                String status = jsonObj.getString("Status");
                // Status is lower-cased before comparing, so "True" or "TRUE" also count as
                // success; any other value makes the method return the server's "Data" string as
                // the error text.
                if(status.toLowerCase().equals("true")){
                    stepprogess= 0;
                    dpArray = jsonObj.getJSONArray("Data");
                    prgTime.setProgress(stepprogess);
                    prgTime.setMax(100);
                    name_dowload = "Đang tải dữ liệu khách hàng";
                    JSONArray ja = jsonObj.getJSONArray("Data");
                    // The customer array is converted to DTOs by JsonWaterMeterReadToObject; the
                    // other sections below are read field by field here instead.
                    ArrayList<KhachHangBigDTO> data = JsonWaterMeterReadToObject.GetJsonDataMeterReadCusBigToListObject(ac,ja);
                    for (int i = 0; i < data.size(); i++) {
                        KhachHangBigDTO kh = data.get(i);
                        // A customer is inserted only when no row with that IDKH exists yet.
                        // Existing customers are left unchanged, so running the download twice
                        // adds no duplicates but also does not refresh old rows.
                        if(new KhachHangBigDao(ac).Get(kh.getIDKH()) == null){
                            new KhachHangBigDao(ac).addCustomer(kh);
                        }
                        stepprogess++;
                        // Percent of the current section; with 3 records the loop publishes
                        // round(1/3*100)=33, then 67, then 100. An empty array skips the loop, so
                        // no division by zero happens and no progress is published.
                        double tyle = stepprogess*1.0/ dpArray.length();
                        long percent = Math.round(tyle * 100);
                        publishProgress((int) percent);
                    }
                    // From here each section repeats the same steps: load its array, reset the
                    // counter and bar, set the label, post the label to the UI, then insert each
                    // record whose code is not stored yet.
                    dpArray =  jsonObj.getJSONArray("DATAQUAN");
                    stepprogess = 0;
                    prgTime.setProgress(stepprogess);
                    prgTime.setMax(100);
                    name_dowload = "Đang tải quận, huyện";

                    // Changing a TextView is only allowed on the UI thread, so the new section
                    // name is posted there; without this the label would only change once the
                    // section publishes its first progress value.
                    ac.runOnUiThread(new Runnable() {
                        public void run() {
                            tvname_progess_read.setText(name_dowload);
                        }
                    });
                    for(int i = 0; i< dpArray.length(); i++){
                        JSONObject jsonObject = dpArray.getJSONObject(i);
                        // getString throws JSONException when a key is absent, which ends the
                        // whole import with that exception's text as the result.
                        String maquan = jsonObject.getString("MAQUAN");
                        String tenquan = jsonObject.getString("TENQUAN");

                        QuanDTO v = new QuanDTO();
                        v.setMAQUAN(maquan);
                        v.setTENQUAN(tenquan);

                        // As with customers, a district is added only if its MAQUAN is not already
                        // stored.
                        if(new QuanDao(ac).GetDistrict(maquan) == null){
                            new QuanDao(ac).addDistrict(v);
                        }
                        stepprogess++;
                        long percent = Math.round((stepprogess*1.0 / dpArray.length())*100);
                        publishProgress((int)percent);
                    }
                    stepprogess = 0;
                    dpArray =  jsonObj.getJSONArray("DATAPHUONG");
                    prgTime.setProgress(stepprogess);
                    prgTime.setMax(100);
                    name_dowload = "Đang tải Phường, xã";

                    ac.runOnUiThread(new Runnable() {
                        public void run() {
                            tvname_progess_read.setText(name_dowload);
                        }
                    });
                    for(int i = 0; i< dpArray.length(); i++){
                        JSONObject jsonObject = dpArray.getJSONObject(i);
                        String maphuong = jsonObject.getString("MAPHUONG");
                        String tenphuong = jsonObject.getString("TENPHUONG");
                        // Each ward keeps its MAQUAN so it can be linked to a district loaded in
                        // the previous section.
                        String maquan = jsonObject.getString("MAQUAN");

                        PhuongDTO v = new PhuongDTO();
                        v.setMAPHUONG(maphuong);
                        v.setTENPHUONG(tenphuong);
                        v.setMAQUAN(maquan);

                        if(new PhuongDao(ac).GetPhuong(maphuong) == null){
                            new PhuongDao(ac).addPhuong(v);
                        }
                        stepprogess++;
                        long percent = Math.round((stepprogess*1.0 / dpArray.length())*100);
                        publishProgress((int)percent);
                    }
                    stepprogess = 0;
                    dpArray =  jsonObj.getJSONArray("DATAKHUPHO");
                    prgTime.setProgress(stepprogess);
                    prgTime.setMax(100);
                    name_dowload = "Đang tải ấp, phố, xóm";

                    ac.runOnUiThread(new Runnable() {
                        public void run() {
                            tvname_progess_read.setText(name_dowload);
                        }
                    });
                    for(int i = 0; i< dpArray.length(); i++){
                        JSONObject jsonObject = dpArray.getJSONObject(i);
                        String makp = jsonObject.getString("MAKP");
                        String tenkp = jsonObject.getString("TENKP");
                        String maphuong = jsonObject.getString("MAPHUONG");

                        KhuPhoDTO v = new KhuPhoDTO();
                        // The codes MAKP and MAPHUONG are stored upper-cased, while the other
                        // sections store codes exactly as received.
                        v.setMAKP(makp.toUpperCase());
                        v.setTENKP(tenkp);
                        v.setMAPHUONG(maphuong.toUpperCase());

                        if(new KhuphoDao(ac).GetKhuPho(makp) == null){
                            new KhuphoDao(ac).addKhuPho(v);
                        }
                        stepprogess++;
                        long percent = Math.round((stepprogess*1.0 / dpArray.length())*100);
                        publishProgress((int)percent);
                    }

                    stepprogess = 0;
                    dpArray =  jsonObj.getJSONArray("DATATHON");
                    prgTime.setProgress(stepprogess);
                    prgTime.setMax(100);
                    name_dowload = "Đang tải thôn, làng";

                    ac.runOnUiThread(new Runnable() {
                        public void run() {
                            tvname_progess_read.setText(name_dowload);
                        }
                    });
                    for(int i = 0; i< dpArray.length(); i++){
                        JSONObject jsonObject = dpArray.getJSONObject(i);
                        String mathon = jsonObject.getString("MATHON");
                        String tenthon = jsonObject.getString("TENTHON");
                        String maphuong = jsonObject.getString("MAPHUONG");

                        ThonLangDTO v = new ThonLangDTO();
                        v.setMATHON(mathon);
                        v.setTENTHON(tenthon);
                        v.setMAPHUONG(maphuong);

                        // A record is inserted only when GetThonLang finds nothing for this
                        // MATHON.
                        if(new ThonLangDao(ac).GetThonLang(mathon) == null){
                            new ThonLangDao(ac).addThonLang(v);
                        }
                        stepprogess++;
                        long percent = Math.round((stepprogess*1.0 / dpArray.length())*100);
                        publishProgress((int)percent);
                    }
                    stepprogess = 0;
                    dpArray =  jsonObj.getJSONArray("DATADUONGPHO");
                    prgTime.setProgress(stepprogess);
                    prgTime.setMax(100);
                    name_dowload = "Đang tải đường phố";

                    ac.runOnUiThread(new Runnable() {
                        public void run() {
                            tvname_progess_read.setText(name_dowload);
                        }
                    });
                    for(int i = 0; i< dpArray.length(); i++){
                        JSONObject jsonObject = dpArray.getJSONObject(i);
                        String madp = jsonObject.getString("MADPLD");
                        String tendp = jsonObject.getString("TENDUONGLD");
                        // Streets are linked by MAQUAN, so they refer to districts, not to wards.
                        String maquan = jsonObject.getString("MAQUAN");

                        DuongPhoDTO v = new DuongPhoDTO();
                        v.setMADPLD(madp);
                        v.setTENDUONGLD(tendp);
                        v.setMAQUAN(maquan);

                        if(new DuongPhoDao(ac).GetDuongPho(madp) == null){
                            new DuongPhoDao(ac).addDuongPho(v);
                        }
                        stepprogess++;
                        long percent = Math.round((stepprogess*1.0 / dpArray.length())*100);
                        publishProgress((int)percent);
                    }
                    stepprogess = 0;
                    dpArray =  jsonObj.getJSONArray("DATANGO");
                    prgTime.setProgress(stepprogess);
                    prgTime.setMax(100);
                    name_dowload = "Đang tải ngõ";

                    ac.runOnUiThread(new Runnable() {
                        public void run() {
                            tvname_progess_read.setText(name_dowload);
                        }
                    });
                    for(int i = 0; i< dpArray.length(); i++){
                        JSONObject jsonObject = dpArray.getJSONObject(i);
                        String mango = jsonObject.getString("MANGO");
                        String tenngo = jsonObject.getString("TENNGO");
                        // Each NGO row keeps MADUONG as its link to a street.
                        String maduong = jsonObject.getString("MADUONG");

                        NgoDTO v = new NgoDTO();
                        v.setMANGO(mango);
                        v.setTENNGO(tenngo);
                        v.setMADUONG(maduong);

                        if(new NgoDao(ac).GetNgo(mango) == null){
                            new NgoDao(ac).addNgo(v);
                        }
                        stepprogess++;
                        long percent = Math.round((stepprogess*1.0 / dpArray.length())*100);
                        publishProgress((int)percent);
                    }
                    // Meter-type catalogue: only MALDH and TENLDH are read from each element.
                    dpArray = jsonObj.getJSONArray("DATALDH");
                    stepprogess = 0;
                    prgTime.setProgress(stepprogess);
                    prgTime.setMax(100);
                    name_dowload = "Đang tải chủng loai đồng hồ";
                    ac.runOnUiThread(new Runnable() {
                        public void run() {
                            tvname_progess_read.setText(name_dowload);
                        }
                    });
                    for (int i = 0; i < dpArray.length(); i++) {
                        JSONObject jsonObject = dpArray.getJSONObject(i);
                        String maldh = jsonObject.getString("MALDH");
                        String tenldh = jsonObject.getString("TENLDH");
                        LoaiDHDTO v = new LoaiDHDTO();
                        v.setMALDH(maldh);
                        v.setTENLDH(tenldh);
                        if(new LoaiDongHoDao(ac).GetDongHo(maldh) == null){
                            new LoaiDongHoDao(ac).addDongHo(v);
                        }
                        stepprogess++;
                        long percent = Math.round((stepprogess*1.0 / dpArray.length())*100);
                        publishProgress((int)percent);
                    }
                    // Last section: meter sizes, read from IDKC and TENKC and stored as KICHCO and
                    // TENKICHCO.
                    dpArray = jsonObj.getJSONArray("DATAKICHCO");
                    stepprogess = 0;
                    prgTime.setProgress(stepprogess);
                    prgTime.setMax(100);
                    name_dowload = "Đang tải đường kính";
                    ac.runOnUiThread(new Runnable() {
                        public void run() {
                            tvname_progess_read.setText(name_dowload);
                        }
                    });
                    for(int i = 0 ; i < dpArray.length(); i++){
                        JSONObject jsonObject = dpArray.getJSONObject(i);
                        String kichco = jsonObject.getString("IDKC");
                        String tenkichco = jsonObject.getString("TENKC");
                        CoDHDTO v = new CoDHDTO();

                        v.setKICHCO(kichco);
                        v.setTENKICHCO(tenkichco);
                        // Inserted only when no size with this code exists yet.
                        if(new KichCoDao(ac).GetCoDH(kichco) == null){
                            new KichCoDao(ac).addCoDH(v);
                        }
                        stepprogess++;
                        long percent = Math.round((stepprogess*1.0 / dpArray.length())*100);
                        publishProgress((int)percent);
                    }
                } else return jsonObj.getString("Data");
            } catch (JSONException e) {
                // Returns the exception text so onPostExecute shows it in the warning dialog
                // instead of moving on.
                return e.toString();
            }
            // Reached only after every section has been imported; the empty string is the success
            // signal.
            return "";
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            prgTime.setProgress(values[0]);
            tvname_progess_read.setText(name_dowload);
            tvpercent_dwl.setText(values[0]+"%");
        }

        @Override
        public void onPostExecute(String result) {
            // Any non-empty result, whether a server message or an exception text, goes to the
            // else branch.
            if(result.equals("")){
                name_dowload = "Đang tải dữ liệu";
                tvname_progess_read.setText(name_dowload);
                Toast.makeText(ac, "Xong ", Toast.LENGTH_SHORT).show();

                // The main screen is opened on this activity's context; this activity is not
                // finished here, so it stays on the back stack.
                Intent iGo = new Intent(ac, MainGhiChiSoBigActivity.class);
                startActivity(iGo);
            }
            else{
                // onPostExecute already runs on the UI thread; the dialog gets
                // MainGhiChiSoBigActivity as a parameter along with the error text and the WARNING
                // level.
                ac.runOnUiThread(new Runnable() {
                    public void run() {
                        new Showdialogue(ac,"Thông báo",result, Parameters.WARNING, MainGhiChiSoBigActivity.class);
                    }
                });
            }

            // Called last, after the screen change or the dialog has been started.
            super.onPostExecute(result);
        }
    }

}
