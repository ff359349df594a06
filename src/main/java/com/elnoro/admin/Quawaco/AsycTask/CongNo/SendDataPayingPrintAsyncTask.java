/*
 * Collects payment for the bills queued in GlobalDao.arr_Thuno and prints a receipt for each. For
 * every bill, doInBackground posts the amount, the current time, the user and the device serial to
 * the server. On success it stamps the bill as paid, adds it to GlobalDao.arr_Thuno_success, saves
 * it locally (updating the existing record, or inserting the customer, price details and bill),
 * refreshes the debt and prints a receipt whose print count is then synced. Failures build up in
 * error, which onPostExecute shows in an alert. When more than one bill succeeded, it also prints
 * a combined receipt and removes those bills from the queue.
 */
package com.elnoro.admin.Quawaco.AsycTask.CongNo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.Activity.CongNo.MainThuActivity;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.CongNo.CongNoPostClient;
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
import com.elnoro.admin.Quawaco.utils.PrintBill_text;
import com.elnoro.admin.Quawaco.utils.Printer;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class SendDataPayingPrintAsyncTask  extends AsyncTask<String, Void, Void> {
    Context con;
    /**
     * Per-bill failure text in the form "name : reason," joined together. It is reset at the start
     * of each run and shown only when non-empty.
     */
    public  String error =  "";
    /**
     * Name of the last customer whose payment succeeded. onProgressUpdate shows it in the dialog.
     */
    public String Session_Tenkh = "";
    ProgressDialog progressDialog;

    public SendDataPayingPrintAsyncTask(Context _con){
        con=_con;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(con);
        progressDialog.setMessage("Đang xử lý.... ");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        progressDialog.dismiss();

        if (!error.equals("")) {

            ((Activity)con).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(con);

                    // Setting Dialog Title
                    alertDialog.setTitle("Thông báo...");

                    // Setting Dialog Message
                    alertDialog.setMessage(error);

                    // Setting Negative Button
                    alertDialog.setNegativeButton("Thoát",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                    // Showing Alert Message
                    alertDialog.show();

                }
            });

        }

        // The combined receipt is printed only when at least two bills succeeded. With a single
        // success nothing is printed here, and that bill stays in both lists.
        if (GlobalDao.arr_Thuno_success.size()>1){

            PrintBill_text pr=new PrintBill_text(con);
            pr.PrintTotalPayBill(GlobalDao.arr_Thuno_success);

            // Walk backwards so removals do not skip entries
            for (int j=GlobalDao.arr_Thuno_success.size()-1; j>=0; j--){
                GlobalDao.arr_Thuno.remove(GlobalDao.arr_Thuno_success.get(j));
                GlobalDao.arr_Thuno_success.remove(GlobalDao.arr_Thuno_success.get(j));
            }

        }

        if (con instanceof MainThuActivity) {
            ((MainThuActivity)con).BindataAreadyPaybill();
        }
    }

    @Override
    protected Void doInBackground(String... strings) {

        error="";

        // The condition always holds, so the block always runs.
        if ("".equals("")){
            ArrayList<ThuNo> arr_bill=GlobalDao.GetListBill(GlobalDao.arr_Thuno);
            for(final ThuNo temp:arr_bill) {

                String key = temp.getMakey();
                String id = temp.getIdkh();
                int thang = temp.getThang();
                int nam = temp.getNam();

                // The time is read again for each bill, so each posted payment and its stamped
                // fields carry the moment that bill was sent. Calendar.MONTH counts from 0, hence
                // the +1: March gives 2 + 1 = 3.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int mon = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int hr = calendar.get(Calendar.HOUR_OF_DAY);
                int mi = calendar.get(Calendar.MINUTE);

                String manv_thu = LoginModel.username;

                String nv=LoginModel.getHoten(con);
                String serial= ConvertUtil.serialNumber(con);

                // The amount sent is the bill total plus its tongtien_dtdn part, e.g. 100000 +
                // 20000 posts "120000".
                int tongtien=temp.getTongtien()+temp.getTongtien_dtdn();

                // The request carries the day, month, year, hour and minute as separate strings,
                // along with the device serial and app version. Its Status decides the branch
                // below.
                JSONObject jsonObj = CongNoPostClient.PostThuTien(con, id, String.valueOf(thang), String.valueOf(nam), String.valueOf(tongtien), manv_thu,
                        String.valueOf(day), String.valueOf(mon), String.valueOf(year),
                        String.valueOf(hr), String.valueOf(mi), serial, ConvertUtil.getVersionApp());

                try {

                    final String s1 = jsonObj.getString("Status");

                    // Only a "true" status marks the bill paid. The bill is added to
                    // arr_Thuno_success before any local save or print, so later failures here do
                    // not take it back out.
                    if (s1.equals("true")) {
                        temp.setManvThu(manv_thu);
                        temp.setHetno(2);

                        temp.setNamthu(year);
                        temp.setThangthu(mon);
                        temp.setNgaythu(day);
                        temp.setGiothu(hr);
                        temp.setPhutthu(mi);

                        GlobalDao.arr_Thuno_success.add(temp);

                        final KhachHangDTO kh = temp.getCus();

                        Session_Tenkh = temp.getCus().getTENKH();

                        // When a local record for this key exists, it is updated in place.
                        // Otherwise the customer, price details and bill are inserted from the
                        // bill's own data.
                        if (new CongNoDao(con).CheckExist(key)) {
                            long valid = new CongNoDao(con).UpdateTieuthu(temp);

                            if (valid > 0) {
                                // UPDATE NO + PHAT TON CHU KY
                                new CongNoDao(con).UpdateNoTonOnce(con, id);

                                if (id != null) {
                                    // The month is zero-padded to two digits: 3 becomes "03",
                                    // while 11 stays "11".
                                    String txtThang=thang>9?String.valueOf(thang):"0"+thang;
                                    String period=txtThang+"/"+nam;

                                    // A non-empty printer-check message stops the whole task.
                                    // Remaining bills are neither sent nor printed, the dialog is
                                    // posted to the UI thread, and onPostExecute still runs.
                                    String check = new Printer(con).CheckInvalidPrinter();
                                    if (!check.equals("")) {
                                        ((Activity) con).runOnUiThread(new Runnable() {
                                            public void run() {
                                                new Showdialogue(
                                                        con,
                                                        "Thông báo",
                                                        check,
                                                        Parameters.ERROR
                                                );
                                            }
                                        });
                                       return null;
                                    }else{
                                        PrintBill_text pr = new PrintBill_text(con);
                                        // The next print count is computed before printing but
                                        // stored only when PrintPayBill returns 1. For example,
                                        // inbn 0 becomes 1 on the server, on the bill, in the
                                        // database and in the queued copy found by GetIndexList.
                                        int solanin = temp.getInbn() + 1;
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
                            }else{
                                // When the update changes no row, the bill is neither
                                // debt-refreshed nor printed, though it is already in
                                // arr_Thuno_success.
                                continue;
                            }
                        } else {

                            // The customer row is inserted only if missing, so repeated payments
                            // for one customer do not add duplicates.
                            if (!new KhachHangDao(con).CheckExist(kh.getIDKH())) {
                                new KhachHangDao(con).Insert(kh);
                            }

                            // Check exist price details
                            ArrayList<PriceDetails> objdb = new PriceDetailsDao(con).GetList(temp.getIdkh(), temp.getThang(), temp.getNam());

                            // Any stored price details for this customer and period are deleted
                            // first, so the bill's own details replace them instead of being added
                            // twice.
                            if (objdb.size() > 0) {
                                new PriceDetailsDao(con).DeletedPriceDetailsForBill(temp.getIdkh(), temp.getThang(), temp.getNam());
                            }

                            ArrayList<PriceDetails> details = temp.getDetails();
                            for (int p = 0; p < details.size(); p++) {
                                PriceDetails price = details.get(p);
                                new PriceDetailsDao(con).addPriceDetail(price);
                            }

                            // add chi tiet hoa don
                            long valid = new CongNoDao(con).addTieuthu(temp);
                            // -1 from addTieuthu marks a failed insert. The bill then skips the
                            // route import, the debt refresh and printing, but it stays in
                            // arr_Thuno_success.
                            if (valid == -1) {
                                continue;
                            }

                            TuyenThuDao tt = new TuyenThuDao(con);
                            // The route totals are reimported for the session's month and year,
                            // not for the bill's own period.
                            tt.ImportTuyenThu(Session.getThang(con), Session.getNam(con));

                            // UPDATE NO + PHAT TON CHU KY
                            new CongNoDao(con).UpdateNoTonOnce(con, temp.getIdkh());

                            if (id != null) {
                                // Same printer gate as in the update branch: a message here ends
                                // the task for all remaining bills.
                                String check = new Printer(con).CheckInvalidPrinter();
                                if (!check.equals("")) {
                                    ((Activity) con).runOnUiThread(new Runnable() {
                                        public void run() {
                                            new Showdialogue(
                                                    con,
                                                    "Thông báo",
                                                    check,
                                                    Parameters.ERROR
                                            );
                                        }
                                    });
                                    return null;
                                }
                                final PrintBill_text pr = new PrintBill_text(con);
                                int solanin = temp.getInbn() + 1;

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

                    } else {
                        // For any status other than "true", the server's Data text is recorded
                        // against the customer name and the loop moves on to the next bill.
                        error += temp.getCus().getTENKH()+" : "+ jsonObj.getString("Data") +",";
                    }

                } catch (final JSONException e) {

                    // A JSON failure with a connectivity message ends the task. Without one, the
                    // bill is skipped, recorded in error and the loop continues.
                    String check = ConvertUtil.isConecctedToInternet();

                    if (!check.equals("")) {
                        error += temp.getCus().getTENKH()+" : thanh toán không thành công, "+ check;
                        return null;
                    } else {
                        error += temp.getCus().getTENKH()+" : thanh toán không thành công,";
                    }
                }
            }
        }
        return  null;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        // Replaces the dialog text with the last stored customer name.
        progressDialog.setMessage("Printing.... " + Session_Tenkh);
    }
}
