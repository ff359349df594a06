/*
 * Fetches a JSON response for the URL in params[0] and builds customers, bills and price rows from
 * "Datakh", "DataTT" and "DataMG". Each bill gets its customer and its price rows for the same
 * customer, month and year. A bill is added to GlobalDao.arr_Thuno when its totals are positive
 * and it is not already listed. onPostExecute passes that shared list to MainThuActivity and shows
 * the returned "ARLAM" or connectivity text as a warning. The context is cast to Activity, so it
 * must be one.
 */
package com.elnoro.admin.Quawaco.AsycTask.CongNo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.Activity.CongNo.MainThuActivity;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.GetJsonCongNoToObject;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.JsonCusToObject;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.JsonPriceDetailsToObject;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.ReadJson;
import com.elnoro.admin.Quawaco.DTO.CongNo.PriceDetails;
import com.elnoro.admin.Quawaco.DTO.CongNo.ThuNo;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;
import com.elnoro.admin.Quawaco.utils.Parameters;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpAsyncTask_Customer_bak extends AsyncTask<String, Void, String> {
    Context con;
    ProgressDialog progressDialog;

    public HttpAsyncTask_Customer_bak(Context _con) {
        con = _con;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(con);
        progressDialog.setMessage("Đang xử lý.... ");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgress(0);
        progressDialog.show();
    }

    @Override
    public String doInBackground(String... params) {
        String arlam = "";
        ArrayList<ThuNo> lsttt=null;
        JSONObject jsonObj = ReadJson.readJsonFromUrl(con, params[0]);
        try {
            // Only checks that "Status" exists: if it is absent, JSONException is thrown before
            // arlam is set.
            jsonObj.getString("Status");
            arlam = jsonObj.getString("ARLAM");
            JSONArray datakh = jsonObj.getJSONArray("Datakh");
            JSONArray datatt = jsonObj.getJSONArray("DataTT");
            JSONArray datamg = jsonObj.getJSONArray("DataMG");
            if (GlobalDao.arrKH == null)
                GlobalDao.arrKH = new ArrayList<>();
            // GlobalDao.arrKH now holds only the customers from this response, and GetCusFromList
            // below searches it.
            GlobalDao.arrKH = JsonCusToObject.GetJsonCusToListObject(datakh);
            lsttt = GetJsonCongNoToObject.GetJsonCongNosToObject(datatt);
            ArrayList<PriceDetails> objlst_price = JsonPriceDetailsToObject.GetJsonPriceDetailsToObject(datamg);
            progressDialog.setProgress(1);
            progressDialog.setMax(lsttt.size());
            for (int i = 0; i < lsttt.size(); i++) {
                ThuNo obj = lsttt.get(i);
                obj.setCus(GlobalDao.GetCusFromList(GlobalDao.arrKH, obj.getIdkh()));  // tìm thông tin khách hàng
                obj.setDetails(GlobalDao.GetListPriceDetailsForCus(objlst_price, obj.getIdkh(), obj.getThang(), obj.getNam()));   // tìm tất cả giá của khách hàng
                // kiểm tra xem hóa đơn đó đã có trong mảng hay chưa và có giá tiền > 0 để lưu vào mảng
                if (obj.getTongtien()+obj.getTongtien_dtdn() > 0 && !GlobalDao.CheckIsExitstBill(GlobalDao.arr_Thuno, obj)) {
                    GlobalDao.arr_Thuno.add(obj);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // On a parse error, a non-empty connectivity message is returned. If the message is
            // empty, the task falls through and returns arlam, which holds "ARLAM" when the
            // failure came after that read.
            String check = ConvertUtil.isConecctedToInternet();
            if (!check.equals("")){
                return check;
            }
        }
        return arlam;
    }

    @Override
    public void onProgressUpdate(Void... values) {
        progressDialog.setMessage("Đang xử lý.... ");
    }

    @Override
    public void onPostExecute(final String result) {
        progressDialog.dismiss();
        // When the shared list is empty, the warning dialog is always shown, even if result is an
        // empty string.
        if (GlobalDao.arr_Thuno.size() == 0) {
            if (con instanceof MainThuActivity) {
                ((MainThuActivity) con).displayAlertDialogBill(GlobalDao.arr_Thuno);
            }

            ((Activity)con).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new Showdialogue(con, "Thông báo", result, Parameters.WARNING);
                }
            });
        } else {
            if (con instanceof MainThuActivity) {
                ((MainThuActivity) con).displayAlertDialogBill(GlobalDao.arr_Thuno);
            }
            // When bills exist, the warning is shown only if result carries text.
            if(!result.equals(""))
            ((Activity)con).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new Showdialogue(con, "Thông báo", result, Parameters.WARNING);
                }
            });
        }
        super.onPostExecute(result);
    }

}
