/*
 * Downloads one month's meter-reading data for the logged-in user into local storage while showing
 * a progress bar. onCreate builds the request URL and starts HttpAsyncTask_KH. Its background step
 * fetches a single JSON object and walks its arrays in a fixed order: customers, reading routes,
 * districts, wards, the two address-unit levels, streets, lanes, meter types and meter sizes. Each
 * record is written through its Dao, and a 0–100 percent is published for every section. The
 * fields dpArray, stepprogess and name_dowload are reused by every section in turn, and the UI
 * thread reads name_dowload to label the bar. On success the download flag in Session is cleared
 * and MainActivity opens; otherwise a warning dialog shows the error text.
 */
package com.elnoro.admin.Quawaco.Activity.GhiChiSo;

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
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.GhiChiSoDTO;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.TuyenGhiDTO;
import com.elnoro.admin.Quawaco.Dao.DanhMuc.DuongPhoDao;
import com.elnoro.admin.Quawaco.Dao.DanhMuc.KhuphoDao;
import com.elnoro.admin.Quawaco.Dao.DanhMuc.KichCoDao;
import com.elnoro.admin.Quawaco.Dao.DanhMuc.LoaiDongHoDao;
import com.elnoro.admin.Quawaco.Dao.DanhMuc.NgoDao;
import com.elnoro.admin.Quawaco.Dao.DanhMuc.PhuongDao;
import com.elnoro.admin.Quawaco.Dao.DanhMuc.QuanDao;
import com.elnoro.admin.Quawaco.Dao.DanhMuc.ThonLangDao;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.GhiChiSoDao;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.TuyenGhiDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;
import com.elnoro.admin.Quawaco.utils.Parameters;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DowloadDataReadActivity extends AppCompatActivity {
    ProgressBar prgTime;
    TextView tvpercent_dwl, tvname_progess_read;
    /**
     * Holds the JSON array of whichever section is being imported; each section reassigns it
     * before its loop.
     */
    JSONArray dpArray = null;
    /**
     * Counts the records handled in the current section and is reset to 0 at every section start,
     * so the percent restarts from zero for each section.
     */
    int stepprogess = 0;
    /**
     * Label of the current section; it is written on the background thread and read on the UI
     * thread by the label runnables and onProgressUpdate.
     */
    String name_dowload;
    /**
     * The activity itself, used as the Context for every Dao, Session and network call in the
     * task.
     */
    Activity ac;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dowload_data_read);
        prgTime = (ProgressBar) findViewById(R.id.prgTime);
        tvpercent_dwl = (TextView) findViewById(R.id.tvpercent_dwl);
        tvname_progess_read = (TextView) findViewById(R.id.tvname_progess_read);
        prgTime.setProgressDrawable(getResources().getDrawable(R.drawable.progessbar));
        ac = this;
        prgTime.setProgress(0);
        tvname_progess_read.setText("");
        // The URL is base URL + "Customers/" + session month + "/" + session year + "/" +
        // username, so one request returns the customers and every lookup table at once.
        new HttpAsyncTask_KH().execute(LoginModel._url+"Customers"+"/"+ Session.getThang(ac)+"/"+Session.getNam(ac)+"/"+LoginModel.getUsername(ac));
    }

    /**
     * Takes the request URL, reports integer percents and returns an empty string on success or
     * error text on failure; onPostExecute branches on that emptiness.
     */
    private class HttpAsyncTask_KH extends AsyncTask<String, Integer, String> {
        /**
         * Runs on the UI thread before doInBackground, so the bar and the first section label are
         * reset before any data arrives.
         */
        protected void onPreExecute() {
            prgTime.setProgress(0);
            tvname_progess_read.setText("Đang tải dữ liệu khách hàng");
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String msg = "";
            String url = params[0];
            // The whole response is read in one call; every section below takes its array from
            // this same object.
            JSONObject jsonObj = ReadJson.readJsonFromUrl(ac,url);
            try
            {
                stepprogess=0;
                // getJSONArray throws JSONException when the key is absent. That jumps straight to
                // the catch, so later sections are skipped while records already written by
                // earlier sections remain stored.
                dpArray = jsonObj.getJSONArray("Data");
                prgTime.setProgress(stepprogess);
                // The maximum stays 100 because every published value is a percent of the current
                // section, not a record count.
                prgTime.setMax(100);
                name_dowload="Đang tải dữ liệu khách hàng";
                for (int i = 0; i < dpArray.length(); i++) {
                    JSONObject oneDp = dpArray.getJSONObject(i);
                    // Each customer entry is mapped to a GhiChiSoDTO by the shared converter
                    // rather than field by field as in the lookup sections.
                    GhiChiSoDTO obj =  JsonWaterMeterReadToObject.GetJsonDataMeterReadToObject(ac,oneDp);
                    // An existing customer with the same key is deleted before the insert.
                    // Re-downloading therefore replaces a customer rather than adding it a second
                    // time; the other sections insert without this check.
                    GhiChiSoDTO objdb = new GhiChiSoDao(ac).GetCus(obj.getMakey());
                    if(objdb!=null){
                        new GhiChiSoDao(ac).DeletedCus((objdb.getMakey()));
                    }
                    new GhiChiSoDao(ac).addCustomer(obj);
                    stepprogess++;
                    // The percent is records done divided by section size, rounded. For example, 3
                    // of 8 gives 0.375, so Math.round(37.5) publishes 38, and the last record
                    // always gives 100. An empty array never enters the loop, so there is no
                    // division by zero.
                    double tile = (stepprogess*1.0)/(dpArray.length());
                    long percent = Math.round(100*tile);
                    publishProgress((int)percent);
                }

                JSONArray Array_TG = jsonObj.getJSONArray("DATATUYENGHI");
                stepprogess = 0;
                prgTime.setProgress(stepprogess);
                prgTime.setMax(100);
                name_dowload="Đang tải tuyến đường ghi";

                // The label is posted to the UI thread here so the new section name appears even
                // when the section is empty and no progress update follows.
                DowloadDataReadActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvname_progess_read.setText(name_dowload);
                    }
                });

                // Routes are converted as a whole list by the helper, and the loop only stores
                // them and tracks progress.
                ArrayList<TuyenGhiDTO> objlst_TG = JsonWaterMeterReadToObject.GetJsonTuyenGhiToListObject(ac,Array_TG);
                for (int i = 0; i < objlst_TG.size(); i++) {
                   TuyenGhiDTO v = objlst_TG.get(i);
                   new TuyenGhiDao(ac).addTuyenGhi(v);
                    stepprogess++;
                    long percent = Math.round((stepprogess*1.0/((objlst_TG.size())))*100);
                    publishProgress((int)percent);
                }

                // Districts carry only a code and a name; wards and streets below refer to them by
                // MAQUAN.
                dpArray = jsonObj.getJSONArray("DATAQUAN");
                stepprogess = 0;
                prgTime.setProgress(stepprogess);
                prgTime.setMax(100);
                name_dowload="Đang tải quận, huyện";

                DowloadDataReadActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvname_progess_read.setText(name_dowload);
                    }
                });

                for (int i = 0; i < dpArray.length(); i++) {
                    JSONObject oneDp = dpArray.getJSONObject(i);
                    String maquan = oneDp.getString("MAQUAN");
                    String tenquan = oneDp.getString("TENQUAN");
                    QuanDTO v = new QuanDTO();
                    v.setMAQUAN(maquan);
                    v.setTENQUAN(tenquan);
                    new QuanDao(ac).addDistrict(v);
                    stepprogess++;
                    long percent = Math.round((stepprogess*1.0/((dpArray.length())))*100);
                    publishProgress((int)percent);
                }
                stepprogess = 0;
                // Wards are linked to their district through MAQUAN, and the next two sections
                // link to wards through MAPHUONG.
                dpArray = jsonObj.getJSONArray("DATAPHUONG");
                prgTime.setProgress(stepprogess);
                prgTime.setMax(100);
                name_dowload="Đang tải Phường, xã";

                DowloadDataReadActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvname_progess_read.setText(name_dowload);
                    }
                });
                for (int i = 0; i < dpArray.length(); i++) {
                    JSONObject oneDp = dpArray.getJSONObject(i);
                    String maphuong = oneDp.getString("MAPHUONG");
                    String tenphuong = oneDp.getString("TENPHUONG");
                    String maquan = oneDp.getString("MAQUAN");
                    PhuongDTO v = new PhuongDTO();
                    v.setMAPHUONG(maphuong);
                    v.setTENPHUONG(tenphuong);
                    v.setMAQUAN(maquan);
                    new PhuongDao(ac).addPhuong(v);
                    stepprogess++;
                    long percent = Math.round((stepprogess*1.0/((dpArray.length())))*100);
                    publishProgress((int)percent);
                }
                stepprogess = 0;
                dpArray = jsonObj.getJSONArray("DATAKHUPHO");
                prgTime.setProgress(stepprogess);
                prgTime.setMax(100);
                name_dowload="Đang tải tổ, đội, xóm";

                DowloadDataReadActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvname_progess_read.setText(name_dowload);
                    }
                });
                for (int i = 0; i < dpArray.length(); i++) {
                    JSONObject oneDp = dpArray.getJSONObject(i);
                    String makp = oneDp.getString("MAKP");
                    String tenkp = oneDp.getString("TENKP");
                    String maphuong = oneDp.getString("MAPHUONG");
                    KhuPhoDTO v = new KhuPhoDTO();
                    // Only this section upper-cases its codes, both MAKP and the parent MAPHUONG.
                    // The other sections store their codes exactly as received, so lookups by
                    // these keys must use the upper-case form.
                    v.setMAKP(makp.toUpperCase());
                    v.setTENKP(tenkp);
                    v.setMAPHUONG(maphuong.toUpperCase());
                    new KhuphoDao(ac).addKhuPho(v);
                    stepprogess++;
                    long percent = Math.round((stepprogess*1.0/((dpArray.length())))*100);
                    publishProgress((int)percent);
                }
                stepprogess = 0;
                dpArray = jsonObj.getJSONArray("DATATHON");
                prgTime.setProgress(stepprogess);
                prgTime.setMax(100);
                name_dowload="Đang tải khu phố, thôn, làng, bản";

                DowloadDataReadActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvname_progess_read.setText(name_dowload);
                    }
                });
                for (int i = 0; i < dpArray.length(); i++) {
                    JSONObject oneDp = dpArray.getJSONObject(i);
                    // These records hang under a ward through MAPHUONG, the same parent key used
                    // by the previous section.
                    String mathon = oneDp.getString("MATHON");
                    String tenthon = oneDp.getString("TENTHON");
                    String maphuong = oneDp.getString("MAPHUONG");
                    ThonLangDTO v = new ThonLangDTO();
                    v.setMATHON(mathon);
                    v.setTENTHON(tenthon);
                    v.setMAPHUONG(maphuong);
                    new ThonLangDao(ac).addThonLang(v);
                    stepprogess++;
                    long percent = Math.round((stepprogess*1.0/((dpArray.length())))*100);
                    publishProgress((int)percent);
                }
                stepprogess = 0;
                dpArray = jsonObj.getJSONArray("DATADUONGPHO");
                prgTime.setProgress(stepprogess);
                prgTime.setMax(100);
                name_dowload="Đang tải đường phố";
                DowloadDataReadActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvname_progess_read.setText(name_dowload);
                    }
                });
                for (int i = 0; i < dpArray.length(); i++) {
                    JSONObject oneDp = dpArray.getJSONObject(i);
                    // The server keys MADPLD and TENDUONGLD are copied into same-named DTO fields,
                    // and the street is tied to a district by MAQUAN.
                    String madp = oneDp.getString("MADPLD");
                    String tendp = oneDp.getString("TENDUONGLD");
                    String maquan = oneDp.getString("MAQUAN");
                    DuongPhoDTO v = new DuongPhoDTO();
                    v.setMADPLD(madp);
                    v.setTENDUONGLD(tendp);
                    v.setMAQUAN(maquan);
                    new DuongPhoDao(ac).addDuongPho(v);
                    stepprogess++;
                    long percent = Math.round((stepprogess*1.0/((dpArray.length())))*100);
                    publishProgress((int)percent);
                }
                stepprogess=0;
                dpArray = jsonObj.getJSONArray("DATANGO");
                prgTime.setProgress(stepprogess);
                prgTime.setMax(100);
                name_dowload="Đang tải ngõ";
                DowloadDataReadActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvname_progess_read.setText(name_dowload);
                    }
                });
                for (int i = 0; i < dpArray.length(); i++) {
                    JSONObject oneDp = dpArray.getJSONObject(i);
                    String mango = oneDp.getString("MANGO");
                    String tenngo = oneDp.getString("TENNGO");
                    // Lanes refer to their street through MADUONG, which is a different key name
                    // from the MADPLD stored for streets above.
                    String maduong = oneDp.getString("MADUONG");
                    NgoDTO v = new NgoDTO();
                    v.setMANGO(mango);
                    v.setTENNGO(tenngo);
                    v.setMADUONG(maduong);
                    new NgoDao(ac).addNgo(v);
                    stepprogess++;
                    long percent = Math.round((stepprogess*1.0/((dpArray.length())))*100);
                    publishProgress((int)percent);
                }
                // The array is assigned before the counter reset here, the reverse of the earlier
                // sections; nothing reads either value in between, so the order has no effect.
                dpArray = jsonObj.getJSONArray("DATALDH");
                stepprogess=0;
                prgTime.setProgress(stepprogess);
                prgTime.setMax(100);
                name_dowload="Đang tải chủng loai đồng hồ";
                DowloadDataReadActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvname_progess_read.setText(name_dowload);
                    }
                });
                for (int i = 0; i < dpArray.length(); i++) {
                    JSONObject oneDp = dpArray.getJSONObject(i);
                    // Meter types are stored as plain code and name pairs with no parent key.
                    String maldh = oneDp.getString("MALDH");
                    String tenldh = oneDp.getString("TENLDH");
                    LoaiDHDTO v = new LoaiDHDTO();
                    v.setMALDH(maldh);
                    v.setTENLDH(tenldh);
                    new LoaiDongHoDao(ac).addDongHo(v);

                    stepprogess++;
                    long percent = Math.round((stepprogess*1.0/((dpArray.length())))*100);
                    publishProgress((int)percent);
                }

                dpArray = jsonObj.getJSONArray("DATAKICHCO");
                stepprogess=0;
                prgTime.setProgress(stepprogess);
                prgTime.setMax(100);
                name_dowload="Đang tải đường kính";
                DowloadDataReadActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvname_progess_read.setText(name_dowload);
                    }
                });
                for (int i = 0; i < dpArray.length(); i++) {
                    JSONObject oneDp = dpArray.getJSONObject(i);
                    // The server's IDKC becomes the DTO's KICHCO and TENKC becomes TENKICHCO.
                    String kichco = oneDp.getString("IDKC");
                    String tenkichco = oneDp.getString("TENKC");

                    CoDHDTO v = new CoDHDTO();
                    v.setKICHCO(kichco);
                    v.setTENKICHCO(tenkichco);
                    new KichCoDao(ac).addCoDH(v);

                    stepprogess++;
                    long percent = Math.round((stepprogess*1.0/((dpArray.length())))*100);
                    publishProgress((int)percent);
                }

            }
            catch (JSONException e) {
                // On any JSON failure the connectivity helper is consulted first. A non-empty
                // answer from it becomes the result; otherwise the exception text is returned.
                // Both are non-empty, so onPostExecute always takes the error branch after a
                // catch.
                String check = ConvertUtil.isConecctedToInternet();
                if (!check.equals("")) {
                    return check;
                } else {
                    return e.toString();
                }
            }
            // Still the empty string it was initialised with, which onPostExecute treats as
            // success.
            return msg;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            prgTime.setProgress(values[0]);
            tvname_progess_read.setText(name_dowload);
            // Shows the same integer percent as text, for example "38%".
            tvpercent_dwl.setText(values[0] + "%");
        }

        protected void onPostExecute(String result) {
            // Success is signalled only by an exactly empty result string.
            if (result.equals("")) {
                name_dowload="Đang tải dữ liệu";
                tvname_progess_read.setText(name_dowload);
                Toast toast = Toast.makeText(ac, "Xong ", Toast.LENGTH_LONG);
                toast.show();

                // The download flag is cleared and then saved through Session.saveSesion before
                // MainActivity is started.
                Session.isDowload_ghi=false;
                Session.saveSesion(ac);

                // MainActivity is started on top of this activity, which is not finished here.
                Intent main_read = new Intent(ac,MainActivity.class);
                startActivity(main_read);
            } else {
                DowloadDataReadActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The error text is shown at warning level, and MainActivity.class is
                        // passed to Showdialogue together with it.
                        new Showdialogue(ac,"Thông báo",result, Parameters.WARNING,MainActivity.class);
                    }
                });
            }
            super.onPostExecute(result);
        }
    }
}
