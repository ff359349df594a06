/*
 * Downloads the Datakh, DataTT and DataMG arrays for one madp, month and year from the server and
 * inserts them into the local database in three phases, with progress shown for each phase.
 * doInBackground builds the URL from its three params and parses all three arrays before any
 * write. Each phase resets stepprogess and name_dowload, which onProgressUpdate then shows with
 * the percent. The progress bar and both text views must be set through the setters before
 * execute. The ARLAM text, or a JSON error message, is returned, and onPostExecute shows it as a
 * warning dialog when it is not empty.
 */
package com.elnoro.admin.Quawaco.AsycTask.CongNo;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.Activity.CongNo.MainThuActivity;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.GetJsonCongNoToObject;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.JsonCusToObject;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.JsonPriceDetailsToObject;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.ReadJson;
import com.elnoro.admin.Quawaco.DTO.CongNo.PriceDetails;
import com.elnoro.admin.Quawaco.DTO.CongNo.ThuNo;
import com.elnoro.admin.Quawaco.Dao.CongNo.CongNoDao;
import com.elnoro.admin.Quawaco.Dao.CongNo.KhachHangDao;
import com.elnoro.admin.Quawaco.Dao.CongNo.PriceDetailsDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;
import com.elnoro.admin.Quawaco.utils.Parameters;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpAsyncTask_HoaDon_Madp extends AsyncTask<String, Integer, String>
{
    /**
     * Must be an Activity, because it is cast to Activity both for runOnUiThread and for the
     * dialog.
     */
    Context con;
    TextView tvname_progess_read;   //Tên hộ đang đọc
    TextView tvpercent_dwl_pay; //Phần trăm
    ProgressBar prgTime ;
    /**
     * Label of the current phase; onProgressUpdate reads it on the UI thread, so it is set before
     * the first publishProgress of each phase.
     */
    String name_dowload;
    /**
     * Counts the items handled in the current phase and is reset to 0 before each phase, so each
     * phase runs from 0 to 100 percent.
     */
    int stepprogess = 0;

    public HttpAsyncTask_HoaDon_Madp(Context _con) {
        this.con = _con;
    }


    public ProgressBar getPrgTime() {
        return prgTime;
    }

    public void setPrgTime(ProgressBar prgTime) {
        this.prgTime = prgTime;
    }

    public TextView getTvname_progess_read() {
        return tvname_progess_read;
    }

    public void setTvname_progess_read(TextView tvname_progess_read) {
        this.tvname_progess_read = tvname_progess_read;
    }

    public TextView getTvpercent_dwl_pay() {
        return tvpercent_dwl_pay;
    }

    public void setTvpercent_dwl_pay(TextView tvpercent_dwl_pay) {
        this.tvpercent_dwl_pay = tvpercent_dwl_pay;
    }


    @Override
    public void onPreExecute() {
        // prgTime has to be set through setPrgTime before execute, or this line fails.
        prgTime.setProgress(0);
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... params) {
        // The caller must pass madp, month and year in this order; the same order is used in the
        // URL path below.
        String madp = params[0];
        String thang = params[1];
        String nam = params[2];

        //Tải dữ liệu
        String url = LoginModel._url + "GetCustomermadpcost/" + thang + "/" + nam + "/" + LoginModel.getUsername(con) + "/" + madp + "/" + ConvertUtil.serialNumber(con);
        String arlam ="";
        JSONObject jsonObj = ReadJson.readJsonFromUrl(con,url);
        try
        {
            // The Status value is not used, but a missing key still throws JSONException, which
            // skips every insert. The error text is then returned instead, so a warning is shown.
            jsonObj.getString("Status");
            // ARLAM becomes the return value, so a non-empty value gives a warning dialog even
            // when all the inserts succeed.
            arlam =  jsonObj.getString("ARLAM");
            JSONArray datakh = jsonObj.getJSONArray("Datakh");
            JSONArray datatt = jsonObj.getJSONArray("DataTT");//DATABILL
            JSONArray datamg = jsonObj.getJSONArray("DataMG");//DATA_GiaHD

            if(GlobalDao.arrKH == null)
                GlobalDao.arrKH =new ArrayList<>();

            // Replaces the shared static list with the parsed customers, so any other code that
            // reads GlobalDao.arrKH sees this download.
            GlobalDao.arrKH = JsonCusToObject.GetJsonCusToListObject(datakh);

            ArrayList<ThuNo> lsttt = GetJsonCongNoToObject.GetJsonCongNosToObject(datatt);

            ArrayList<PriceDetails> objlst_price = JsonPriceDetailsToObject.GetJsonPriceDetailsToObject(datamg);

            //1.
            stepprogess = 0;
            prgTime.setProgress(0);
            prgTime.setMax(100);

            ((Activity)con).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvname_progess_read.setText("Đang tải dữ liệu khách hàng " + madp);
                }
            });

            name_dowload ="Đang tải dữ liệu khách hàng " + madp;
            for (int i = 0; i < GlobalDao.arrKH.size(); i++)
            {
                //Tạo khách hàng mới
                new KhachHangDao(con).Insert(GlobalDao.arrKH.get(i));

                stepprogess++;
                // With 3 customers the percent runs 33, 67 and then 100 (1/3 rounds to 33, 2/3
                // rounds to 67). An empty list skips the loop, so there is no division by zero.
                double tile = stepprogess*1.0 / (GlobalDao.arrKH.size());
                long percent = Math.round(tile*100);
                publishProgress((int)percent);
            }

            //2.
            stepprogess = 0;
            prgTime.setProgress(0);
            prgTime.setMax(100);

            ((Activity)con).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvname_progess_read.setText("Đang tải dữ liệu hóa đơn "+ madp);
                }
            });

            name_dowload ="Đang tải dữ liệu hóa đơn "+ madp;
            for (int i = 0; i < lsttt.size(); i++)
            {
                ThuNo obj = lsttt.get(i);

                //Thêm mới vào cơ sở dữ liệu
                new CongNoDao(con).addTieuthu(obj);
                //Update nợ
                new CongNoDao(con).UpdateNoTonOnce(con, obj.getIdkh());

                stepprogess++;
                double tile = stepprogess*1.0 / (lsttt.size());
                long percent = Math.round(tile*100);
                publishProgress( (int) percent);
            }

            //5. Insert Data Price
            stepprogess = 0;
            prgTime.setProgress(0);
            prgTime.setMax(100);

            ((Activity)con).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvname_progess_read.setText("Đang tải dữ liệu mức giá hóa đơn "+ madp);
                }
            });

            name_dowload ="Đang tải dữ liệu mức giá hóa đơn "+ madp;
            for (int i = 0; i < objlst_price.size(); i++)
            {
                PriceDetails obj = objlst_price.get(i);

                //cập nhật lại mức giá
                new PriceDetailsDao(con).addPriceDetail(obj);

                stepprogess++;
                double tile = stepprogess*1.0 / (objlst_price.size());
                long percent = Math.round(tile*100);
                publishProgress( (int) percent);
            }



        }catch (JSONException e){e.printStackTrace(); arlam = "Lỗi dữ liệu: " + e.getMessage();}
        // An empty string means ARLAM was empty and parsing succeeded, so onPostExecute shows
        // nothing.
        return arlam;
    }

    @Override
    public void onProgressUpdate(Integer... values) {

        // values[0] is a percent from 0 to 100, which matches setMax(100).
        prgTime.setProgress(values[0]);
        tvname_progess_read.setText(name_dowload);
        tvpercent_dwl_pay.setText(values[0]+"%");

    }

    @Override
    public void onPostExecute(final String result){

        // onPostExecute already runs on the UI thread, so the Runnable only wraps the dialog call;
        // MainThuActivity is passed as the dialog's target class.
        if(!result.equals("")){
            ((Activity)con).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new Showdialogue(con,"Thông báo",result, Parameters.WARNING, MainThuActivity.class);
                }
            });
        }

        super.onPostExecute(result);
    }
}
