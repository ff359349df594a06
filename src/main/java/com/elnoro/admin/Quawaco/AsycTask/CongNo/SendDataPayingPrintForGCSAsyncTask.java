/*
 * Posts every pending bill in GlobalDao.arr_Thuno to the server as paid, then saves it locally and
 * prints a receipt for it. onPreExecute shows a spinner. doInBackground loops over the bills: each
 * accepted bill is stamped with the collector and the current time, added to
 * GlobalDao.arr_Thuno_success, updated or inserted in the local database and printed, and each
 * refused bill adds a message to error. onPostExecute then shows the collected errors, prints the
 * summary slip and removes the paid bills from arr_Thuno. The two static GlobalDao lists are the
 * state shared with the rest of the app.
 */
package com.elnoro.admin.Quawaco.AsycTask.CongNo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.CongNo.CongNoPostClient;
import com.elnoro.admin.Quawaco.DTO.CongNo.ThuNo;
import com.elnoro.admin.Quawaco.Dao.CongNo.CongNoDao;
import com.elnoro.admin.Quawaco.Dao.CongNo.TuyenThuDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;
import com.elnoro.admin.Quawaco.utils.Parameters;
import com.elnoro.admin.Quawaco.utils.PrintBill_text;
import com.elnoro.admin.Quawaco.utils.Printer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SendDataPayingPrintForGCSAsyncTask extends AsyncTask<String, Void, Void> {
    /**
     * Must be an Activity: the dialogs and runOnUiThread calls cast it to one.
     */
    Context con;
    ProgressDialog progressDialog;

    public SendDataPayingPrintForGCSAsyncTask(Context _con) {
        con = _con;
    }

    /**
     * Name of the customer whose payment was last accepted; it is overwritten for each accepted
     * bill.
     */
    public String Session_Tenkh = "";
    /**
     * Failure messages for all bills, joined one after another; an empty string means every post
     * went through.
     */
    public String error = "";

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(con);
        progressDialog.setMessage("Đang xử lý.... ");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        progressDialog.dismiss();
        // The dialog appears only when at least one bill failed, and it lists all of them in one
        // message.
        if (!error.equals("")) {
            ((Activity) con).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    AlertDialog.Builder alertDialog3 = new AlertDialog.Builder(con);
                    alertDialog3.setTitle("Thông báo...");
                    alertDialog3.setMessage(error);
                    alertDialog3.setNegativeButton("Thoát", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    alertDialog3.show();
                }
            });
        }
        // The summary slip is printed only with two or more successes; every successful bill is
        // removed from arr_Thuno.
        if (GlobalDao.arr_Thuno_success.size() > 1) {
            // In phiếu tổng
            PrintBill_text pr = new PrintBill_text(con);
            pr.PrintTotalPayBill(GlobalDao.arr_Thuno_success);
        }
        if (!GlobalDao.arr_Thuno_success.isEmpty()) {

            // Xóa phần tử Global khi Online
            for (int j = 0; j < GlobalDao.arr_Thuno_success.size(); j++) {
                // Each paid bill is removed from the pending list with remove(Object), which
                // matches entries by equals.
                GlobalDao.arr_Thuno.remove(GlobalDao.arr_Thuno_success.get(j));
            }
            // Clearing the list keeps this run's bills out of the next run's summary and removal.
            GlobalDao.arr_Thuno_success.clear();
        }
    }

    @Override
    public Void doInBackground(String... params) {
        // Starts empty, so onPostExecute reports only this run's failures.
        error = "";
        int solanin;
        String check = "";
        if (check.equals("")) {
            // The loop works on the list returned by GetListBill, not on arr_Thuno directly.
            ArrayList<ThuNo> list = GlobalDao.GetListBill(GlobalDao.arr_Thuno);
            for (int i = 0; i < list.size(); i++) {
                ThuNo temp = list.get(i);

                String key = temp.getMakey();
                String id = temp.getIdkh();

                int thang = temp.getThang();

                int nam = temp.getNam();
                // The time is read again for each bill. Calendar.MONTH counts from 0, so in March
                // the sent month is 2 + 1 = 3.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);

                int mon = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                int hr = calendar.get(Calendar.HOUR_OF_DAY);
                int mi = calendar.get(Calendar.MINUTE);
                String manv_thu = LoginModel.username;
                String nv = LoginModel.getHoten(con);
                String serial = ConvertUtil.serialNumber(con);
                // The amount posted is the sum of the two totals. For example, 120000 and 30000
                // post as "150000".
                int tongtien = temp.getTongtien() + temp.getTongtien_dtdn();
                JSONObject jsonObj = CongNoPostClient.PostThuTien(con, id, String.valueOf(thang), String.valueOf(nam), String.valueOf(tongtien), manv_thu, String.valueOf(day), String.valueOf(mon), String.valueOf(year), String.valueOf(hr), String.valueOf(mi), serial, ConvertUtil.getVersionApp());

                try {
                    // A reply with no Status key throws JSONException, which the catch below
                    // handles.
                    String status = jsonObj.getString("Status");
                    // Any Status other than "true" counts as a refusal, and the server's Data text
                    // is added to error.
                    if ("true".equals(status)) {
                        temp.setManvThu(manv_thu);
                        // Sets hetno to 2 and stamps the collector and the collection time on the
                        // bill before it is saved locally.
                        temp.setHetno(2);
                        temp.setNamthu(year);
                        temp.setThangthu(mon);
                        temp.setNgaythu(day);
                        temp.setGiothu(hr);
                        temp.setPhutthu(mi);

                        // The bill counts as a success as soon as the server accepts it, even if
                        // the local save or the printing below does not go through.
                        GlobalDao.arr_Thuno_success.add(temp);

                        Session_Tenkh = temp.getCus().getTENKH();

                        // check tồn tại key, update nợ và in hóa đơn
                        if (new CongNoDao(con).CheckExist(key)) {
                            // Printing takes place only when the update changed at least one row.
                            if (new CongNoDao(con).UpdateTieuthu(temp) > 0) {
                                new CongNoDao(con).UpdateNoTonOnce(con, temp.getIdkh());
                                if (id != null) {
                                    String time = "";
                                    // For example, month 5 becomes "05/" followed by the year, and
                                    // month 11 stays "11/" followed by the year.
                                    if (thang <= 9)
                                        time = "0" + thang + "/" + nam;
                                    else
                                        time = thang + "/" + nam;
                                    Date currentTime = new Date();
                                    // An empty string means the printer passed its check.
                                    String err_msg = new Printer(con).CheckInvalidPrinter();
                                    if (!err_msg.equals("")) {
                                        ((Activity) con).runOnUiThread(new Runnable() {
                                            public void run() {
                                                new Showdialogue(con, "Thông báo", err_msg, Parameters.ERROR);
                                            }
                                        });
                                        // Returning here stops the loop, so later bills are not
                                        // posted. onPostExecute still runs and handles the bills
                                        // already accepted.
                                        return null;
                                    } else {
                                        PrintBill_text pr = new PrintBill_text(con);
                                        // The next print count is worked out before printing but
                                        // is stored only if the print succeeds.
                                        solanin = temp.getInbn() + 1;
                                        int j = pr.PrintPayBill(temp, manv_thu, nv, LoginModel.getSdt(con));
                                        System.gc();
                                        // Only a result of 1 counts as printed. The server is then
                                        // told about the print, and the count is saved in the
                                        // local database and in arr_Thuno.
                                        if (j == 1) {
                                            CongNoPostClient.PostUpdateNumberPrintBill(con, temp.getIdkh(), String.valueOf(temp.getThang()), String.valueOf(temp.getNam()));

                                            temp.setInbn(solanin);
                                            new CongNoDao(con).UpdateInGB_BN(temp);
                                            int index = GlobalDao.GetIndexList(GlobalDao.arr_Thuno, temp);
                                            // The entry in the shared list is found by
                                            // GetIndexList and gets the same count, so it stays in
                                            // step with the database.
                                            GlobalDao.arr_Thuno.get(index).setInbn(solanin);
                                        }
                                    }
                                }
                            }
                        } else {
                            // With no local record, the bill is inserted instead, and -1 means the
                            // insert failed. The route is then imported again for the session
                            // month and year.
                            if (new CongNoDao(con).addTieuthu(temp) != -1) {
                                new TuyenThuDao(con).ImportTuyenThu(Session.getThang(con), Session.getNam(con));
                                new CongNoDao(con).UpdateNoTonOnce(con, temp.getIdkh());
                                if (id != null) {
                                    // After the insert, the printer check and the print steps are
                                    // the same as in the update branch above.
                                    String err_msg = new Printer(con).CheckInvalidPrinter();
                                    if (!err_msg.equals("")) {
                                        ((Activity) con).runOnUiThread(new Runnable() {
                                            public void run() {
                                                new Showdialogue(con, "Thông báo", err_msg, Parameters.ERROR);
                                            }
                                        });
                                        return null;
                                    } else {
                                        PrintBill_text pr = new PrintBill_text(con);
                                        solanin = temp.getInbn() + 1;
                                        int j = pr.PrintPayBill(temp, manv_thu, nv, LoginModel.getSdt(con));
                                        System.gc();
                                        if (j == 1) {
                                            CongNoPostClient.PostUpdateNumberPrintBill(con, temp.getIdkh(), String.valueOf(temp.getThang()), String.valueOf(temp.getNam()));

                                            temp.setInbn(solanin);
                                            new CongNoDao(con).UpdateInGB_BN(temp);
                                            int index = GlobalDao.GetIndexList(GlobalDao.arr_Thuno, temp);
                                            GlobalDao.arr_Thuno.get(index).setInbn(solanin);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Each refusal is added as "customer name : server message,".
                        error = error + temp.getCus().getTENKH() + " : " + jsonObj.getString("Data") + ",";
                    }
                } catch (JSONException e) {
                    // Response could not be read: stop if there is no connection
                    check = ConvertUtil.isConecctedToInternet();
                    // A non-empty result means there is no connection, so the loop ends here.
                    // Otherwise the failure is recorded and the next bill is tried.
                    if (!check.equals("")) {
                        error = error + temp.getCus().getTENKH() + " : thanh toán không thành công, " + check;
                        return null;
                    }
                    error = error + temp.getCus().getTENKH() + " : thanh toán không thành công,";
                }
            }
        }
        return null;
    }

    @Override
    public void onProgressUpdate(Void... progress) {
        progressDialog.setMessage("Printing.... " + Session_Tenkh);
    }
}
