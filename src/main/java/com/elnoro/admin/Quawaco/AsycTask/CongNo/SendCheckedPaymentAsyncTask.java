/*
 * Asks the server, bill by bill, whether the selected bills have already been settled, before the
 * caller goes on to collect them. For each bill the server answers "true" for, the bill is marked
 * paid in the local database and in the shared GlobalDao.listAllBill, and its customer and period
 * are appended to the static GlobalDao.error_check_payment. onPostExecute then either shows that
 * list and rebinds the customer's bills, or calls ThuTienActivity.PaymentBill when nothing was
 * reported. A connectivity failure stops the loop, and its message is shown as a warning instead.
 */
package com.elnoro.admin.Quawaco.AsycTask.CongNo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.Activity.CongNo.ThuTienActivity;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.CongNo.CongNoPostClient;
import com.elnoro.admin.Quawaco.DTO.CongNo.KhachHangDTO;
import com.elnoro.admin.Quawaco.DTO.CongNo.ThuNo;
import com.elnoro.admin.Quawaco.Dao.CongNo.CongNoDao;
import com.elnoro.admin.Quawaco.Dao.CongNo.KhachHangDao;
import com.elnoro.admin.Quawaco.Dao.CongNo.TuyenThuDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;
import com.elnoro.admin.Quawaco.utils.CustomToast;
import com.elnoro.admin.Quawaco.utils.Parameters;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SendCheckedPaymentAsyncTask extends AsyncTask<ArrayList<ThuNo>, Void, String> {

    /**
     * No constructor sets this field, so setCon must be called before execute: onPreExecute builds
     * the dialog on it, and the background work casts it to Activity.
     */
    private Context con;

    public Context getCon() {
        return con;
    }

    public void setCon(Context _con) {
        this.con = _con;
    }

    /**
     * Holds the customer id of the last bill examined. onPostExecute reloads that customer when
     * some bills were already paid.
     */
    public String idkh;

    public String getIdkh() {
        return idkh;
    }

    public void setIdkh(String _idkh) {
        this.idkh = _idkh;
    }

    ProgressDialog progress;

    @Override
    protected void onPreExecute() {
        progress = ProgressDialog.show(con, "", "Đang xử lý...");
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(final String msg) {
        progress.dismiss();

        // An empty result means the loop finished. A non-empty one is the connectivity message
        // returned early from doInBackground.
        if (msg.equals("")) {
            if (GlobalDao.error_check_payment == null) {
                GlobalDao.error_check_payment = "";
            }
            // Text here means at least one bill was reported as settled. Payment does not proceed;
            // the list is shown with its suffix and the customer's bills are rebound from the
            // local database.
            if (!GlobalDao.error_check_payment.equals("")) {
                GlobalDao.error_check_payment += " đã thanh toán hóa đơn trước rồi";
                new Showdialogue(
                        con,
                        "Thông báo",
                        GlobalDao.error_check_payment,
                        Parameters.ERROR
                );

                if (con instanceof ThuTienActivity) {
                    KhachHangDTO kh = new KhachHangDao(con).Get(idkh);
                    ((ThuTienActivity) con).Bind_Bill_Details(kh);
                }

            } else {
                if (con instanceof ThuTienActivity) {
                    ((ThuTienActivity)con).PaymentBill();
                }
            }
        } else {
            ((Activity)con).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new Showdialogue(
                            con,
                            "Thông báo",
                            msg,
                            Parameters.WARNING
                    );
                }
            });
        }
        super.onPostExecute(msg);
    }

    @Override
    protected String doInBackground(ArrayList<ThuNo>... strings) {

        // This stays empty; only the connectivity branch in the catch returns a non-empty message.
        String msg = "";

        ArrayList<ThuNo> lst = strings[0];

        for (int i=0; i<lst.size(); i++) {
            ThuNo bill = lst.get(i);

            idkh = bill.getIdkh();

            final JSONObject jsonObj = CongNoPostClient.PostCheckPayment(con, bill.getIdkh(), String.valueOf( bill.getThang() ), String.valueOf( bill.getNam() ), String.valueOf(bill.getTongtien()));

            try {

                final String s1 = jsonObj.getString("Status");
                // A "true" status makes the bill settled locally. The collector and payment method
                // come from the server, the outstanding amount moves into tiendathu, tienconno
                // drops to 0, and hetno becomes 2.
                if ("true".equals(s1)) {

                    String manvthu = jsonObj.getString("MANVTHU");
                    String mahttt = jsonObj.getString("MAHTTT");

                    bill.setManvThu(manvthu);
                    bill.setMahttt(mahttt);
                    bill.setHetno(2);
                    bill.setTiendathu(bill.getTienconno());
                    bill.setTienconno(0);
                    bill.setHetno(2);

                    long valid = new CongNoDao(con).UpdateTieuthu(bill);

                    if (valid > 0) {
                        // The cached copy in listAllBill is found by GetIndexList and updated to
                        // match. It is also deselected so it is not offered for payment again.
                        int index = GlobalDao.GetIndexList(GlobalDao.listAllBill, bill);

                        GlobalDao.listAllBill.get(index).setTienconno(0);
                        GlobalDao.listAllBill.get(index).setHetno(2);
                        GlobalDao.listAllBill.get(index).setManvThu(manvthu);
                        GlobalDao.listAllBill.get(index).setMahttt(mahttt);
                        // tienconno was set to 0 above, so the cached copy gets the full total,
                        // e.g. 150000 - 0 = 150000.
                        GlobalDao.listAllBill.get(index).setTiendathu(bill.getTongtien() - bill.getTienconno());
                        GlobalDao.listAllBill.get(index).setSelected(false);

                        new TuyenThuDao(con).UpdateTuyenthu_payment(bill.getThang(), bill.getNam(), bill.getMadp());
                        new CongNoDao(con).UpdateNoTonOnce(con, idkh);
                    }

                    // The shared string is only appended to here and never cleared, so it keeps
                    // whatever an earlier run left in it.
                    if (GlobalDao.error_check_payment == null) {
                        GlobalDao.error_check_payment = "";
                    }
                    // The first settled bill starts the list as "hóa đơn mã kh: <idkh> kỳ
                    // <thang>/<nam>", and each later one adds ", mã kh: ..." so all of them read
                    // as one comma-separated line.
                    if (GlobalDao.error_check_payment.equals("")) {

                        GlobalDao.error_check_payment = String.format("hóa đơn mã kh: %s kỳ %s/%s", bill.getIdkh(), bill.getThang(), bill.getNam());

                    } else {

                        GlobalDao.error_check_payment += String.format(", mã kh: %s kỳ %s/%s", bill.getIdkh(), bill.getThang(), bill.getNam());

                    }

                }
            } catch (final JSONException e) {

                e.printStackTrace();

                // A JSON failure is checked against connectivity. A non-empty message ends the
                // loop at once and becomes the task result; with none, a toast is shown and the
                // next bill is tried.
                String check = ConvertUtil.isConecctedToInternet();
                progress.dismiss();

                if (!check.equals("")) {
                    return check;
                }

                ((Activity)con).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomToast.makeText(con,
                                "Kiểm tra hóa đơn thu gặp lỗi ",
                                CustomToast.LONG, CustomToast.ERROR, true).show();
                    }
                });

            }
        }

        return msg;

    }

    @Override
    protected void onProgressUpdate(Void... values) {}
}
