/*
 * Downloads the source meters for the session month, year and user, stores those not yet saved
 * locally and shows progress. onCreate builds the URL and starts HttpAsyncTask_DHT_Nguon. Its
 * onPreExecute resets the display and doInBackground reads the JSON, converts the "Data" array to
 * DongHoTongDTO objects and inserts each new one through DongHoTongDao, publishing a percentage
 * after every item. onPostExecute opens MainGhiChiSoDongHoTongNguonActivity when the result string
 * is empty, and otherwise shows the string in a warning dialog.
 */
package com.elnoro.admin.Quawaco.Activity.GhiChiSo.DHT;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.Activity.GhiChiSo.MainActivity;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.DHT.JsonWaterMeterReadDHTToObject;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.ReadJson;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.DHT.DongHoTongDTO;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.DHT.DongHoTongDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.CustomToast;
import com.elnoro.admin.Quawaco.utils.Parameters;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DowloadDataDongHoTongNguonActivity extends AppCompatActivity {


    TextView tvname_progess_read,tvpercent_dwl;
    /**
     * Its length is the denominator of the progress percentage.
     */
    JSONArray dpArray = null;
    /**
     * Count of items processed so far in doInBackground.
     */
    int stepprogess = 0;
    Activity ac;
    /**
     * Label that onProgressUpdate writes on each progress step.
     */
    String name_dowload;
    ProgressBar prgTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dowload_data_read);
        prgTime = (ProgressBar) findViewById(R.id.prgTime);
        tvpercent_dwl = (TextView) findViewById(R.id.tvpercent_dwl);
        tvname_progess_read = (TextView) findViewById(R.id.tvname_progess_read);
        Drawable drawable= getResources().getDrawable(R.drawable.progessbar);
        prgTime.setProgressDrawable(drawable);
        ac =this;
        prgTime.setProgress(0);
        tvname_progess_read.setText("");
        HttpAsyncTask_DHT_Nguon http = new HttpAsyncTask_DHT_Nguon();
        // Month, year and username are appended as path segments after "ListReadMoreNguon/".
        http.execute(LoginModel._url + "ListReadMoreNguon/"+ Session.getThang(ac) +"/"+ Session.getNam(ac) + "/" +
                LoginModel.getUsername(ac));
    }
    private class HttpAsyncTask_DHT_Nguon extends AsyncTask<String, Integer, String> {

        @Override
        public void onPreExecute() {
            prgTime.setProgress(0);
            tvname_progess_read.setText("Đang tải dữ liệu khách hàng");
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... urls) {
            String myUrl = urls[0];
            JSONObject jsonObj = ReadJson.readJsonFromUrl(ac, myUrl);
            try {
                // Only a Status equal to "true", ignoring case, stores any data. Other values return
                // a message, which is shown as a warning.
                String Status = jsonObj.getString("Status");
                if (!Status.toLowerCase().equals("true")) {
                    return "Tải dữ liệu không thành công";
                }
                if (Status.toLowerCase().equals("true")) {
                    stepprogess = 0;
                    dpArray = jsonObj.getJSONArray("Data");
                    prgTime.setProgress(stepprogess);
                    prgTime.setMax(100);
                    name_dowload ="Đang tải dữ liệu đồng hồ nguồn";
                    JSONArray users = jsonObj.getJSONArray("Data");
                    // Converts the "Data" array into DongHoTongDTO objects, one per iteration of
                    // the loop below.
                    ArrayList<DongHoTongDTO> arrayList = JsonWaterMeterReadDHTToObject.GetJsonDataMeterReadDHTNguonToListObject(ac, users);
                    for (int i = 0; i < arrayList.size(); i++) {
                        DongHoTongDTO _khghino = arrayList.get(i);
                        // A meter is added only when no record with its MADHT exists, so existing
                        // records are never overwritten and repeated downloads add no duplicates.
                        DongHoTongDTO ct = new DongHoTongDao(ac).Get(_khghino.getMADHT());
                        if(ct ==null){
                            new DongHoTongDao(ac).addDongHoNguon(_khghino);
                        }

                        stepprogess += 1;
                        // Example: with 8 items in Data, after the third the fraction is 3/8 =
                        // 0.375, which Math.round turns into 38 percent.
                        double tile = (double)stepprogess * 1.0 /(double) dpArray.length();
                        long percent = Math.round(tile * 100);
                        publishProgress((int)percent);
                    }

                }

            } catch (JSONException e) {
                return e.toString();
            }
            // Only a completed download returns "", so onPostExecute takes its first branch. A
            // JSONException returns its description, which is shown as a warning.
            return "";
        }

        @Override
        public void onProgressUpdate(Integer... progress) {

            // Runs on the main thread, so it can update the bar and both labels directly.
            prgTime.setProgress(progress[0]);

            tvname_progess_read.setText(name_dowload);
            tvpercent_dwl.setText(progress[0] + "%");
        }

        @Override
        public void onPostExecute(String result) {
            // An empty string marks a completed download; the next screen is started without
            // finishing this one.
            if (result.equals("")) {
                name_dowload ="Đang tải dữ liệu";
                tvname_progess_read.setText(name_dowload);
                CustomToast.makeText(ac, "Xong "  , Toast.LENGTH_SHORT).show();
                Intent i = new Intent(ac, MainGhiChiSoDongHoTongNguonActivity.class);
                startActivity(i);
            } else {
                ac.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The warning shows the returned message, either the failed-status text or
                        // the JSONException description, and gets MainActivity.class as its
                        // target.
                        Showdialogue sh = new Showdialogue(ac, "Thông báo", result, Parameters.WARNING, MainActivity.class);
                    }
                });

            }

            super.onPostExecute(result);

        }
    }
}
