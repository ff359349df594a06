/*
 * Downloads one JSON document from the URL in the first parameter. It turns its "Datakh", "DataTT"
 * and "DataMG" arrays into customer, bill and price lists, and links each bill to its customer and
 * to the price rows for its customer, month and year. Bills with a positive total that are not
 * already in the shared GlobalDao.arr_Thuno list are appended to it. The background step returns
 * the "ARLAM" text or a connectivity message, which onPostExecute shows beside the bill list
 * handed to MainThuActivity. The context must be an Activity, because it is cast to one there.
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

public class HttpAsyncTask_Customer extends AsyncTask<String, Void, String> {
    Context con;
    ProgressDialog progressDialog;

    public HttpAsyncTask_Customer(Context _con) {
        con = _con;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(con);
        progressDialog.setMessage("Đang xử lý.... ");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgress(0);
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... params) {
        String arlam = "";
        String url = params[0];
        ArrayList<ThuNo> lsttt;
        JSONObject jsonObj = ReadJson.readJsonFromUrl(con, url);
        try {
            // The value is discarded, but a response without "Status" throws here and jumps to the
            // catch block with arlam still empty.
            jsonObj.getString("Status");
            arlam = jsonObj.getString("ARLAM");
            JSONArray datakh = jsonObj.getJSONArray("Datakh");
            JSONArray datatt = jsonObj.getJSONArray("DataTT");
            JSONArray datamg = jsonObj.getJSONArray("DataMG");
            if (GlobalDao.arrKH == null)
                GlobalDao.arrKH = new ArrayList<>();
            // The freshly parsed list replaces arrKH, and the customer lookups in the loop below
            // read this new list.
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
                if (obj.getTongtien() + obj.getTongtien_dtdn() > 0 && !GlobalDao.CheckIsExitstBill(GlobalDao.arr_Thuno, obj)) {
                    GlobalDao.arr_Thuno.add(obj);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A non-empty connectivity message takes the place of the result. Otherwise arlam is
            // returned as it stood when parsing failed, so a failure after "ARLAM" was read still
            // returns that text.
            String check = ConvertUtil.isConecctedToInternet();
            if (!check.equals("")) {
                return check;
            }
        }
        return arlam;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        progressDialog.setMessage("Đang xử lý.... ");
    }

    @Override
    protected void onPostExecute(final String result) {
        progressDialog.dismiss();
        // With no bills held, the warning is shown even when result is empty, after
        // MainThuActivity gets the empty list.
        if (GlobalDao.arr_Thuno.size() == 0) {
            if (con instanceof MainThuActivity) {
                ((MainThuActivity) con).displayAlertDialogBill(GlobalDao.arr_Thuno);
            }

            ((Activity) con).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new Showdialogue(con, "Thông báo", result, Parameters.WARNING);
                }
            });
        } else {
            if (con instanceof MainThuActivity) {
                ((MainThuActivity) con).displayAlertDialogBill(GlobalDao.arr_Thuno);
            }
            // With bills present, the warning appears only when the background step returned some
            // text.
            if(!result.equals(""))
                ((Activity) con).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new Showdialogue(con, "Thông báo", result, Parameters.WARNING);
                    }
                });
        }
        super.onPostExecute(result);
    }
}
