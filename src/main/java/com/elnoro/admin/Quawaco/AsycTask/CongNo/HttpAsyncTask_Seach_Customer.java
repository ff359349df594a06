/*
 * Searches customers on the server with ten criteria packed into one underscore-joined string,
 * plus the username. The matches are put into GlobalDao.arr_KH_FIND, numbered from 1 and
 * unselected. onPostExecute then opens MainThuActivity's customer dialog when there are matches.
 * When there are none, or on an error, it reopens the bill dialog with GlobalDao.arr_Thuno and
 * shows an error message.
 */
package com.elnoro.admin.Quawaco.AsycTask.CongNo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.Activity.CongNo.MainThuActivity;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.CongNo.CongNoPostClient;
import com.elnoro.admin.Quawaco.DTO.CongNo.KhachHangSeach;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;
import com.elnoro.admin.Quawaco.utils.Parameters;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpAsyncTask_Seach_Customer  extends AsyncTask<String, Void, String> {
    public Context con;
    ProgressDialog progressDialog;

    public HttpAsyncTask_Seach_Customer(Context _con){
        con = _con;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(con);
        progressDialog.setMessage("Đang xử lý.... ");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
    @Override
    protected String doInBackground(String... params) {
        String msg = "";
        // The string must split into at least ten parts, or the arr[9] access throws before the
        // try. String.split drops trailing empty strings, so empty trailing criteria reduce the
        // count. A criterion that contains "_" shifts every later field.
        String[] arr =params[0].split("_");

        JSONObject object = CongNoPostClient.PostSeachCustomer(con,arr[0], arr[1],  arr[2] ,  arr[3] , arr[4], arr[5], arr[6], arr[7], arr[8], arr[9], LoginModel.getUsername(con));
        JSONArray dpArray;
        try {

            dpArray = object.getJSONArray("Data");
            progressDialog.setProgress(1);
            progressDialog.setMax(dpArray.length());
            // The old results and selections are cleared only after Data is read. A response
            // without Data therefore leaves the previous search in place.
            GlobalDao.arr_KH_FIND.clear();
            GlobalDao.arr_KH_FIND_Select.clear();
            JSONObject oneDp;

            for (int i = 0; i < dpArray.length(); i++) {
                oneDp = dpArray.getJSONObject(i);
                String idkh = oneDp.getString("IDKH");
                // STT is not kept, but a missing key still throws JSONException and ends the
                // parse.
                oneDp.getString("STT");
                String madh = oneDp.getString("MADH");
                String diachi = oneDp.getString("DIACHI");
                String tenkh = oneDp.getString("TENKH");
                String sdt = oneDp.getString("SDT");
                String sdt2 = oneDp.getString("SDT2");
                KhachHangSeach temp = new KhachHangSeach();
                // Numbering follows the position in the response, so the first match gets 1.
                temp.setSTT(i+1);
                temp.setIDKH(idkh);
                temp.setTENKH(tenkh);
                temp.setDIACHI(diachi);
                temp.setMADH(madh);
                temp.setSDT(sdt);
                temp.setSDT2(sdt2);
                temp.setIs_select(0);
                GlobalDao.arr_KH_FIND.add(temp);
            }

            // An empty message means success, even when Data held no rows.
            return msg;
        } catch (JSONException e) {

            e.printStackTrace();
            // After a parse failure, a non-empty connectivity message becomes the error. Otherwise
            // a data error text is returned.
            String check = ConvertUtil.isConecctedToInternet();
            // After a parse failure, a non-empty connectivity message wins over the data error
            // text. If the failure came midway through the loop, arr_KH_FIND keeps the rows added
            // so far.
            if(!check.equals(""))
                return check;
            msg = "Dữ liệu trả về từ máy chủ không hợp lệ";

        }
        return msg;
    }
    @Override
    protected void onProgressUpdate(Void... values) {
        progressDialog.setMessage("Đang xử lý.... ");
    }
    @Override
    protected void onPostExecute(final String result) {
        progressDialog.dismiss();
        // Success with zero matches reopens the bill dialog and adds a "no customer matches" error
        // dialog.
        if(result.equals("")) {
            if(GlobalDao.arr_KH_FIND.size()==0){

                if(con instanceof MainThuActivity){
                    ((MainThuActivity) con).displayAlertDialogBill(GlobalDao.arr_Thuno);
                }
                ((Activity)con).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new Showdialogue(con,"Thông báo","Không có khách hàng nào thỏa mãn điều kiện", Parameters.ERROR);
                    }
                });
            }
            else{
                if(con instanceof MainThuActivity){
                    ((MainThuActivity) con).displayAlertDialogCustomer(GlobalDao.arr_KH_FIND);
                }
            }

        }else{

            if(con instanceof MainThuActivity){
                ((MainThuActivity) con).displayAlertDialogBill(GlobalDao.arr_Thuno);
            }
            ((Activity)con).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new Showdialogue(con,"Thông báo",result, Parameters.ERROR);
                }
            });

        }

        super.onPostExecute(result);
    }
}
