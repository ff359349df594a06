/*
 * Fetches one customer's outstanding bills from the GetBillForCus endpoint on a worker thread and
 * merges them into shared GlobalDao state: the customer goes in _kh, price details in
 * arrPriceDetails and bills in arr_Thuno. doInBackground returns a message string, either ARLAM
 * from the reply or an offline notice. onPostExecute uses that message together with arr_Thuno to
 * choose which dialogs to show. A GhiChiSoActivity host receives the bill list for display.
 */
package com.elnoro.admin.Quawaco.AsycTask.GhiChiSo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.Activity.GhiChiSo.GhiChiSoActivity;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.GetJsonCongNoToObject;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.JsonCusToObject;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.JsonPriceDetailsToObject;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.ReadJson;
import com.elnoro.admin.Quawaco.DTO.CongNo.ThuNo;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;
import com.elnoro.admin.Quawaco.utils.Parameters;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBillForCusAsyncTask extends AsyncTask<String, Void, String> {
    ProgressDialog progressDialog;
    Context con;
    public GetBillForCusAsyncTask(Context _con){
        this.con=_con;
    }

    public void onPreExecute() {
        super.onPreExecute();
        // The dialog is built and shown on the UI thread before doInBackground starts, and it is
        // dismissed first in onPostExecute.
        progressDialog = new ProgressDialog(con);
        progressDialog.setMessage("Đang xử lý.... ");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgress(0);
        progressDialog.show();
    }
    public String  doInBackground(String... params) {
        String arlam = "";
        String idkh=params[0];
        // The customer id is appended as a path segment to the base URL held in LoginModel._url.
        String url= LoginModel._url+"GetBillForCus/" +idkh;
        JSONObject jsonObj =null;
        jsonObj =ReadJson.readJsonFromUrl(con,url);
        JSONArray datakh,datatt,DataMGArray;
        try {
            // The value is discarded, but getString throws when Status is absent, which skips all
            // parsing and jumps to the catch.
            jsonObj.getString("Status");
            arlam=jsonObj.getString("ARLAM");
            datakh = jsonObj.getJSONArray("Datakh");
            datatt= jsonObj.getJSONArray("DataTT");
            DataMGArray = jsonObj.getJSONArray("DataMG");


            //Lấy và convert dữ liệu khách hàng
            GlobalDao._kh= JsonCusToObject.GetJsonCusToObject(datakh);

            // Bills come from DataTT, and the price details from DataMG are matched to them below
            // by customer id, month and year.
            ArrayList<ThuNo> lst= GetJsonCongNoToObject.GetJsonCongNosToObject(datatt);

            if(GlobalDao.arrPriceDetails==null){
             GlobalDao.arrPriceDetails=new ArrayList<>();
            }
             // The list parsed from DataMG replaces whatever arrPriceDetails held before.
             GlobalDao.arrPriceDetails= JsonPriceDetailsToObject.GetJsonPriceDetailsToObject(DataMGArray);

            // Each bill gets the customer and its matching price details. It is added only if its
            // two totals sum above zero and GlobalDao.CheckIsExitstBill does not report it already
            // in arr_Thuno, so totals of 0 and 0 are skipped while 50000 and 0 are added.
            // arr_Thuno is not cleared here, so bills build up across runs.
            for(int i=0;i<lst.size();i++){
                ThuNo obj=lst.get(i);
                obj.setCus(GlobalDao._kh);
                obj.setDetails(GlobalDao.GetListPriceDetailsForCus(GlobalDao.arrPriceDetails,obj.getIdkh(),obj.getThang(),obj.getNam()));
                if(obj.getTongtien()+obj.getTongtien_dtdn()>0 && (!GlobalDao.CheckIsExitstBill(GlobalDao.arr_Thuno,obj))){
                    GlobalDao.arr_Thuno.add(obj);
                }
            }

        } catch (JSONException e) {
            // If ConvertUtil reports no connection, the offline notice is returned. Otherwise
            // arlam is returned, which is empty unless ARLAM was read before the failure.
            e.printStackTrace();
            String strarlam = "";
            ConvertUtil util = new ConvertUtil();
            if (util.isConnected_Online()) {
                strarlam = "";
            } else {
                strarlam="Không có internet";
            }
            if(!strarlam.equals("")){
                return strarlam;
            }
        }
        return arlam;
    }


    public void onProgressUpdate(Void... values) {
        progressDialog.setMessage("Đang xử lý.... " );
    }

    public void onPostExecute(final String result) {
        progressDialog.dismiss();
           // With no bills, the host still gets the empty list. A notice then shows result, or a
           // fixed message when result is empty.
           if (GlobalDao.arr_Thuno.size() == 0) {
               if(con instanceof  GhiChiSoActivity){
                   ((GhiChiSoActivity)con).displayAlertDialogBill_GCS(GlobalDao.arr_Thuno);
               }

            ((Activity) con).runOnUiThread(new Runnable() {
                public void run() {
                    new Showdialogue(con,"Thông báo", result.equals("") ? "Không có hóa đơn nào còn nợ" : result, Parameters.WARNING);
                }
            });
        }
        else
            {
                if(con instanceof  GhiChiSoActivity){
                    ((GhiChiSoActivity)con).displayAlertDialogBill_GCS(GlobalDao.arr_Thuno);
                }
                // The returned message is shown only when non-empty. In the empty-list branch
                // above, it replaces the no-bills message.
                if (!result.equals("")) {
                    ((Activity) con).runOnUiThread(new Runnable() {
                        public void run() {
                            new Showdialogue(con,"Thông báo",result, Parameters.WARNING);
                        }
                    });
                }
             }
        super.onPostExecute(result);
    }
}
