/*
 * Downloads the customers, bills and price rows for one month and year in the background, using a
 * URL built from the login's username and the device serial. The rows are saved in three phases,
 * each with its own counter and label. The background thread sets name_dowload before each phase
 * and publishes a 0–100 percent. onProgressUpdate shows that label and percent on the bar and the
 * two text views, so setPrgTime, setTvname_progess_read and setTvpercent_dwl_pay must be called
 * before execute. onPreExecute also uses the bar and the label view.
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
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;
import com.elnoro.admin.Quawaco.utils.Parameters;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Downloads the customers, bills and price rows the server holds for one month and year, and
 * replaces the matching local rows. The result is the server's ARLAM text. It is empty when there
 * is nothing to warn about, and carries an error text when the response could not be parsed.
 */
public class HttpAsyncTask_HoaDon_TonDaThu extends AsyncTask<String, Integer, String> {
    Context con;
    ProgressBar prgTime;
    TextView tvname_progess_read;
    TextView tvpercent_dwl_pay;
    /**
     * Counts the rows saved in the current phase. It is reset to 0 at the start of each of the
     * three phases, so the percent always restarts from 0.
     */
    int stepprogess = 0;
    /**
     * The phase label, written by the background thread before each loop and read by
     * onProgressUpdate each time a percent is published.
     */
    String name_dowload;



    public HttpAsyncTask_HoaDon_TonDaThu(Context _con){
        con = _con;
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
        prgTime.setProgress(0);
        tvname_progess_read.setText("Đang tải dữ liệu hóa đơn thu hộ");
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... params) {
        // params[0] is the month and params[1] the year. Both go into the URL path as given, and a
        // call with fewer than two params throws before the try.
        String thang = params[0];
        String nam = params[1];
        // The path is GetBillTon_ThuHo/{thang}/{nam}/{username}/{serial}.
        String url = LoginModel._url+"GetBillTon_ThuHo/"+thang+"/"+nam+"/"+LoginModel.getUsername(con)+"/"+ ConvertUtil.serialNumber(con);

        // Stays empty when Status is not "true", so onPostExecute takes the no-warning branch. A
        // parse error adds an error text, so a warning is shown.
        String arlam = "";

        // If this read yields null, the getString call below throws inside the try, and the catch
        // turns that into the error text.
        JSONObject jsonObj = ReadJson.readJsonFromUrl(con, url);
        try {
            String s = jsonObj.getString("Status");
            // The comparison ignores case, so "True" or "TRUE" also start the save phases.
            if(s.toLowerCase().equals("true")){
                // ARLAM is read before the arrays. If a later key is missing, the catch returns
                // this message with the error text added, and nothing is saved.
                arlam = jsonObj.getString("ARLAM");
                JSONArray datakh = jsonObj.getJSONArray("Datakh");
                JSONArray datatt = jsonObj.getJSONArray("DataTT");
                JSONArray datamg = jsonObj.getJSONArray("DataMG");

                if(GlobalDao.arrKH==null){
                    GlobalDao.arrKH = new ArrayList<KhachHangDTO>();
                }
                // The shared customer list is replaced by this download's customers before any row
                // is saved, so it holds them even if a later phase fails.
                GlobalDao.arrKH = JsonCusToObject.GetJsonCusToListObject(datakh);
                ArrayList<ThuNo> lsttt = GetJsonCongNoToObject.GetJsonCongNosToObject(datatt);
                ArrayList<PriceDetails> objlst_price = JsonPriceDetailsToObject.GetJsonPriceDetailsToObject(datamg);
                stepprogess = 0;
                prgTime.setProgress(0);
                prgTime.setMax(100);
                name_dowload = "Đang tải dữ liệu khách hàng  thu hộ";
                for (int i = 0; i < GlobalDao.arrKH.size(); i++){
                    KhachHangDTO obj = GlobalDao.arrKH.get(i);
                    // Delete then insert by IDKH, so a customer already stored is overwritten
                    // rather than duplicated.
                    if(new KhachHangDao(con).CheckExist(obj.getIDKH())) {
                        new KhachHangDao(con).DeletedKhachHangs(obj.getIDKH());
                    }
                    new KhachHangDao(con).Insert(GlobalDao.arrKH.get(i));
                    stepprogess++;
                    // The percent comes from the row count, for example 3 of 8 rows gives 0.375,
                    // which rounds to 38. The division runs only inside the loop, so an empty list
                    // never divides by zero.
                    double percent = stepprogess * 1d / GlobalDao.arrKH.size();
                    long percentage = Math.round(percent * 100);
                    publishProgress((int)percentage);
                }

                stepprogess = 0;
                prgTime.setProgress(0);
                prgTime.setMax(100);
                name_dowload = "Đang tải dữ liệu hóa đơn  thu hộ";
                for (int i = 0; i < lsttt.size(); i++){
                    ThuNo obj = lsttt.get(i);
                    // Bills are matched by their key, but the delete is given the whole bill
                    // object.
                    if(new CongNoDao(con).CheckExist(obj.getMakey())) {
                        new CongNoDao(con).DeletedTieuThu(obj);
                    }
                    new CongNoDao(con).addTieuthu(obj);
                    stepprogess++;
                    double percent = stepprogess * 1d / lsttt.size();
                    long percentage = Math.round(percent * 100);
                    publishProgress((int)percentage);
                }

                stepprogess = 0;
                prgTime.setProgress(0);
                prgTime.setMax(100);
                name_dowload = "Đang tải dữ liệu mức giá hóa đơn  thu hộ";
                for (int i = 0; i < objlst_price.size(); i++){
                    PriceDetails obj = objlst_price.get(i);
                    // Existence is checked by the price row's ID. The delete then removes the
                    // stored price rows for that customer, month and year before this row is
                    // inserted.
                    PriceDetails objdb =  new PriceDetailsDao(con).Get(obj.getID());
                    if(objdb!=null){
                        new PriceDetailsDao(con).DeletedPriceDetailsForBill(obj.getIDKH(),obj.getTHANG(),obj.getNAM());
                    }
                    new PriceDetailsDao(con).addPriceDetail(obj);
                    stepprogess++;
                    double percent = stepprogess * 1d / objlst_price.size();
                    long percentage = Math.round(percent * 100);
                    publishProgress((int)percentage);
                }
            }
            // Reached only after all three phases end, or at once when Status is not true, in
            // which case the result is "".
            return arlam;
        } catch (Exception e) {
            // A parse error or a failed local delete stops further saving. Rows already written in
            // earlier phases stay.
            e.printStackTrace();
            // For example, an ARLAM of "X" becomes "X", a newline, then the error text. An empty
            // ARLAM gives the error text alone.
            arlam = (arlam.equals("") ? "" : arlam + "\n") + "Lỗi dữ liệu hóa đơn thu hộ";
        }
        return arlam;

    }

    @Override
    public void onProgressUpdate(Integer... values) {
        // The value is 0–100 because each phase sets the bar's max to 100 before publishing.
        prgTime.setProgress(values[0]);
        tvname_progess_read.setText(name_dowload);
        tvpercent_dwl_pay.setText(values[0] + "%");
    }

    @Override
    public void onPostExecute(final String result) {
        // Both branches move on to the collection screen when the context is the download
        // activity. A non-empty result first shows a warning dialog. Any other context gets only
        // the dialog or nothing.
        if(result.equals("")) {
            if (con instanceof DowloadDataPaymentMaDPActivity) {
                ((DowloadDataPaymentMaDPActivity) con).MoveToActivityMainThu();
            }
        }
        else{
            ((Activity)con).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new Showdialogue(con,"Thông báo",result, Parameters.WARNING, MainThuActivity.class);
                }
            });

            if (con instanceof DowloadDataPaymentMaDPActivity) {
                ((DowloadDataPaymentMaDPActivity) con).MoveToActivityMainThu();
            }
        }

        super.onPostExecute(result);
    }

}
