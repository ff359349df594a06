/*
 * Downloads one madp's customers, bills and price rows for a month and year and writes them to the
 * local database, first deleting any matching local record so that a repeated download writes the
 * row again. doInBackground parses the three arrays, then runs three phases of check, delete and
 * insert with per-phase progress. Any exception stops the writes and gives a warning. When the run
 * succeeds with an empty result, onPostExecute records the download through TuyenThuDao using the
 * Session's month, year and madp. If flag_dowloadThuho is set and the context is a
 * DowloadDataPaymentMaDPActivity, it then starts DowloadData_Ton_Thuho.
 */
package com.elnoro.admin.Quawaco.AsycTask.CongNo;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.Activity.CongNo.DowloadDataPaymentMaDPActivity;
import com.elnoro.admin.Quawaco.Activity.CongNo.MainThuActivity;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.GetJsonCongNoToObject;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.JsonCusToObject;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.JsonPriceDetailsToObject;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.ReadJson;
import com.elnoro.admin.Quawaco.DTO.CongNo.KhachHangDTO;
import com.elnoro.admin.Quawaco.DTO.CongNo.PriceDetails;
import com.elnoro.admin.Quawaco.DTO.CongNo.ThuNo;
import com.elnoro.admin.Quawaco.Dao.CongNo.CongNoDao;
import com.elnoro.admin.Quawaco.Dao.CongNo.KhachHangDao;
import com.elnoro.admin.Quawaco.Dao.CongNo.PriceDetailsDao;
import com.elnoro.admin.Quawaco.Dao.CongNo.TuyenThuDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;
import com.elnoro.admin.Quawaco.utils.Parameters;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tải dữ liệu vào DB
 */
public class HttpAsyncTask_HoaDon_Madp_Once extends AsyncTask<String, Integer, String>
{
    /**
     * Must be an Activity, because it is cast to Activity for runOnUiThread and used for the
     * dialog.
     */
    Context con;
    TextView tvname_progess_read;   //Tên hộ đang đọc
    TextView tvpercent_dwl_pay; //Phần trăm
    ProgressBar prgTime ;
    /**
     * Label of the current phase; onProgressUpdate shows it next to the percent.
     */
    String name_dowload;
    /**
     * Reset to 0 before each phase, so each phase counts its own items toward 100 percent.
     */
    int stepprogess = 0;
    /**
     * Defaults to false; only when it is true does a successful run start the follow-up download
     * in onPostExecute.
     */
    boolean flag_dowloadThuho;

    public HttpAsyncTask_HoaDon_Madp_Once(Context _con) {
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

    public boolean isFlag_dowloadThuho() {
        return flag_dowloadThuho;
    }

    public void setFlag_dowloadThuho(boolean flag_dowloadThuho) {
        this.flag_dowloadThuho = flag_dowloadThuho;
    }

    @Override
    public void onPreExecute() {
        // prgTime must be set through setPrgTime before execute.
        prgTime.setProgress(0);
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... params) {
        // Params are madp, month and year in this order, and they form the URL path together with
        // the username and serial number.
        String madp = params[0];
        String thang = params[1];
        String nam = params[2];

        //Tải dữ liệu
        String url = LoginModel._url + "GetCustomermadpcost/" + thang + "/" + nam + "/" + LoginModel.getUsername(con) + "/" + madp + "/" + ConvertUtil.serialNumber(con);
        String arlam ="";
        JSONObject jsonObj = ReadJson.readJsonFromUrl(con,url);
        try
        {
            // Any missing key throws JSONException, which skips every write below. If a key is
            // missing, or a local delete fails, and ARLAM is still empty, an error message is
            // returned so that onPostExecute shows a warning.
            jsonObj.getString("Status");
            arlam =  jsonObj.getString("ARLAM");
            JSONArray datakh = jsonObj.getJSONArray("Datakh");
            JSONArray datatt = jsonObj.getJSONArray("DataTT");//DATABILL
            JSONArray datamg = jsonObj.getJSONArray("DataMG");//DATA_GiaHD

            if(GlobalDao.arrKH == null)
                GlobalDao.arrKH =new ArrayList<>();

            // Overwrites the shared static customer list with this download, so later readers of
            // GlobalDao.arrKH see only these customers.
            GlobalDao.arrKH = JsonCusToObject.GetJsonCusToListObject(datakh);

            ArrayList<ThuNo> lsttt = GetJsonCongNoToObject.GetJsonCongNosToObject(datatt);

            ArrayList<PriceDetails> objlst_price = JsonPriceDetailsToObject.GetJsonPriceDetailsToObject(datamg);

            //1.Đã có thì xóa rồi thêm mới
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
                KhachHangDTO obj = GlobalDao.arrKH.get(i);

                // The customer is looked up by IDKH; an existing row is deleted and then inserted
                // again from the downloaded data.
                if(new KhachHangDao(con).CheckExist(obj.getIDKH())){ //Đã thì xóa--> Tạo mới
                    new KhachHangDao(con).DeletedKhachHangs(obj.getIDKH());
                }
                new KhachHangDao(con).Insert(GlobalDao.arrKH.get(i));

                stepprogess++;
                // With 3 customers the percent goes 33, 67 and then 100. An empty list never
                // enters the loop, so there is no division by zero.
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

                //1. ĐÃ thì xóa đi - sau đó thêm mới
                if(new CongNoDao(con).CheckExist(obj.getMakey())){
                    new CongNoDao(con).DeletedTieuThu(obj);
                }

                //2. Thêm mới vào cơ sở dữ liệu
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

                //Đã tồn tại thì xóa mức giá của hóa đơn rồi thêm mới
                PriceDetails objdb =new PriceDetailsDao(con).Get(obj.getID());
                if(objdb !=null){
                    new PriceDetailsDao(con).DeletedPriceDetailsForBill(obj.getIDKH(),obj.getTHANG(),obj.getNAM());
                }
                //cập nhật lại mức giá
                new PriceDetailsDao(con).addPriceDetail(obj);

                stepprogess++;
                double tile = stepprogess*1.0 / (objlst_price.size());
                long percent = Math.round(tile*100);
                // Same percent scheme as the earlier phases: for example 2 of 4 rows gives 50.
                publishProgress( (int) percent);
            }


        }catch (Exception e){
            e.printStackTrace();
            if(arlam.equals(""))
                arlam = "Lỗi đọc dữ liệu tải về " + madp;
        }
        // The result is ARLAM on success; on failure it is ARLAM if that was already read and not
        // empty, otherwise the generic message.
        return arlam;
    }

    @Override
    public void onProgressUpdate(Integer... values) {

        prgTime.setProgress(values[0]);
        tvname_progess_read.setText(name_dowload);
        tvpercent_dwl_pay.setText(values[0]+"%");

    }

    @Override
    public void onPostExecute(final String result){

        // A non-empty result, whether ARLAM text or an error, shows a warning and skips the
        // download record and the follow-up download.
        if(!result.equals("")){
            ((Activity)con).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new Showdialogue(con,"Thông báo",result, Parameters.WARNING, MainThuActivity.class);
                }
            });
        }else{
            //Lưu thông tin tải dữ liệu theo mã
            new TuyenThuDao(con).UpdateTuyenthu_payment(Session.getThang(con),Session.getNam(con),Session.getMadpThu(con));

            //Kích hoạt tải dữ liệu tồn và thu hộ
            if(flag_dowloadThuho && con instanceof DowloadDataPaymentMaDPActivity)
                ((DowloadDataPaymentMaDPActivity)con).DowloadData_Ton_Thuho();
        }
        super.onPostExecute(result);
    }
}
