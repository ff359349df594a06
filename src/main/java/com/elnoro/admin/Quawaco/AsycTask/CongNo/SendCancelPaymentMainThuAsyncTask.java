/*
 * Cancels a recorded payment for one bill. In the background it posts the cancellation to the
 * server with the bill's customer id, month, year and the logged-in user. On a "true" status it
 * rewrites the bill locally as unpaid and refreshes the customer's debt and the route totals. A
 * progress dialog is shown while this runs, and afterwards MainThuActivity rebinds its list of
 * paid bills. Results are reported as toasts posted to the UI thread, so the Context given to the
 * constructor must be an Activity.
 */
package com.elnoro.admin.Quawaco.AsycTask.CongNo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.Activity.CongNo.MainThuActivity;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.CongNo.CongNoPostClient;
import com.elnoro.admin.Quawaco.DTO.CongNo.ThuNo;
import com.elnoro.admin.Quawaco.Dao.CongNo.CongNoDao;
import com.elnoro.admin.Quawaco.Dao.CongNo.TuyenThuDao;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;
import com.elnoro.admin.Quawaco.utils.CustomToast;

import org.json.JSONException;
import org.json.JSONObject;

public class SendCancelPaymentMainThuAsyncTask extends AsyncTask<ThuNo, Void, Void> {

    private Context con;
    /**
     * Customer id of the bill being cancelled. doInBackground sets it and uses it for the debt
     * refresh after the local update.
     */
    public String idkh;
    ProgressDialog progress;

    public SendCancelPaymentMainThuAsyncTask(Context _con){
        this.con = _con;
    }

    @Override
    protected void onPreExecute() {
        progress = ProgressDialog.show(con, "", "Đang xử lý...");
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        progress.dismiss();
        if (this.con instanceof  MainThuActivity) {
            ((MainThuActivity)this.con).BindataAreadyPaybill();
        }
        super.onPostExecute(aVoid);
    }

    @Override
    protected Void doInBackground(ThuNo... strings) {

        ConvertUtil.serialNumber(con);

        // Only the first bill passed to execute is handled; any further arguments are ignored.
        ThuNo bill = strings[0];

        idkh = bill.getIdkh();

        final JSONObject jsonObj = CongNoPostClient.PostCancelPayment(con, bill.getIdkh(), String.valueOf( bill.getThang() ), String.valueOf( bill.getNam() ), LoginModel.getUsername(con));

        try {

            final String s1 = jsonObj.getString("Status");
            // The value is discarded, but getString throws JSONException when "Data" is missing,
            // so a response without it ends in the error toast even when Status is true.
            jsonObj.getString("Data");

            if ("true".equals(s1)) {

                // The amount the server says is still owed after the cancellation; it drives both
                // money fields below.
                int tienconno = jsonObj.getInt("TIENCONNO");

                // The collection timestamp fields are zeroed and hetno is set to 0, marking the
                // bill as not collected, while the user and the "TM" method are recorded.
                bill.setManvThu( LoginModel.getUsername(con));
                bill.setMahttt( "TM");
                bill.setHetno(0);
                bill.setNamthu(0);
                bill.setThangthu(0);
                bill.setNgaythu(0);
                bill.setGiothu(0);
                bill.setPhutthu(0);
                // The amount paid is whatever the new debt leaves of the total, e.g. tongtien
                // 200000 and TIENCONNO 50000 give tiendathu 150000.
                bill.setTiendathu(bill.getTongtien()-tienconno);
                bill.setTienconno(tienconno);

                // The debt refresh, the route update and the success toast happen only when the
                // local update changed at least one row; otherwise the task ends silently.
                long valid = new CongNoDao(con).UpdateTieuthu(bill);
                if (valid > 0) {
                        new CongNoDao(con).UpdateNoTonOnce(con, idkh);
                        new TuyenThuDao(con).UpdateTuyenthu_payment(bill.getThang(), bill.getNam(), bill.getMadp());
                        ((Activity)con).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CustomToast.makeText(
                                        con,
                                        "Hủy thanh toán hóa đơn thành công",
                                        CustomToast.LONG, CustomToast.SUCCESS, true
                                ).show();
                            }
                        });
                }
            } else {
                // Any status other than "true" is a server refusal, and its MSG text is appended
                // to the failure toast.
                final String msgerr = jsonObj.getString("MSG");

                ((Activity)con).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomToast.makeText(con,
                                "Hủy thanh toán hóa đơn không thành công - " + msgerr,
                                CustomToast.LONG, CustomToast.ERROR, true).show();
                    }
                });
            }

        } catch (final JSONException e) {
            e.printStackTrace();
            progress.dismiss();
            ((Activity)con).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CustomToast.makeText(con,
                            "Hủy thanh toán hóa đơn không thành công--" + e.toString(),
                            CustomToast.LONG, CustomToast.ERROR, true).show();
                }
            });
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(Void... values) {}
}
