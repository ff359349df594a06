/*
 * Downloads a route list from a URL in the background and parses its "Data" array into TuyenThuDTO
 * objects. On success it hands them to DowloadDataPaymentActivity.InsertTuyen; on a JSON error the
 * result is null and only a failure message is shown. The caller must supply the progress bar,
 * text views and download name through the setters before execute. onPreExecute and
 * onProgressUpdate write to them without checking for null.
 */
package com.elnoro.admin.Quawaco.AsycTask.CongNo;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.Activity.CongNo.DowloadDataPaymentActivity;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.GetJsonTuyenthuToObject;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.ReadJson;
import com.elnoro.admin.Quawaco.DTO.CongNo.TuyenThuDTO;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpAsyncTask_Download_SoThu extends AsyncTask<String, Integer, ArrayList<TuyenThuDTO>> {
    Context con;
    ProgressBar prgTime;
    String name_dowload;
    TextView tvname_progess_read;
    TextView tvpercent_dwl_pay;
    int stepprogess = 0;

    public HttpAsyncTask_Download_SoThu(Context _con) {
        con = _con;
    }

    public ProgressBar getPrgTime() {
        return prgTime;
    }

    public void setPrgTime(ProgressBar _prgTime) {
        prgTime = _prgTime;
    }

    public String getName_dowload() {
        return name_dowload;
    }

    public void setName_dowload(String _name_dowload) {
        name_dowload = _name_dowload;
    }

    public TextView getTvname_progess_read() {
        return tvname_progess_read;
    }

    public void setTvname_progess_read(TextView _tvname_progess_read) {
        this.tvname_progess_read = _tvname_progess_read;
    }

    public TextView getTvpercent_dwl_pay() {
        return tvpercent_dwl_pay;
    }

    public void setTvpercent_dwl_pay(TextView _tvpercent_dwl_pay) {
        this.tvpercent_dwl_pay = _tvpercent_dwl_pay;
    }

    @Override
    public void onPreExecute() {
        // Runs on the UI thread before the download; prgTime and tvname_progess_read must already
        // be set.
        prgTime.setProgress(0);
        tvname_progess_read.setText("Đang tải dữ liệu hóa đơn");
        super.onPreExecute();
    }

    @Override
    public ArrayList<TuyenThuDTO> doInBackground(String... params) {
        String url = params[0];
        ArrayList<TuyenThuDTO> objlstkh = new ArrayList<>();
        try {
            JSONObject jsonObj = ReadJson.readJsonFromUrl(con, url);
            stepprogess = 1;
            // A response without a Data array returns null, so InsertTuyen is not run and an
            // error is shown.
            objlstkh = GetJsonTuyenthuToObject.GetJsonTuyenThusToObject(jsonObj.getJSONArray("Data"));
        } catch (JSONException e) {
            // dữ liệu lỗi: trả về null
            objlstkh = null;
        }
        return objlstkh;
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        // values[0] is used as a percentage, so 40 moves the bar to 40 and shows "40%".
        // name_dowload and tvpercent_dwl_pay must be set too.
        prgTime.setProgress(values[0]);
        tvname_progess_read.setText(name_dowload);
        tvpercent_dwl_pay.setText(values[0] + "%");
    }

    @Override
    public void onPostExecute(ArrayList<TuyenThuDTO> result) {
        // A null result returns early, so the activity is not given a list.
        if (result == null) {
            tvname_progess_read.setText("Tải dữ liệu hóa đơn thất bại");
            super.onPostExecute(result);
            return;
        }
        // If the context is any other type, the parsed list is dropped.
        if(con instanceof DowloadDataPaymentActivity){
            ((DowloadDataPaymentActivity)con).InsertTuyen(result);
        }
        super.onPostExecute(result);
    }
}
