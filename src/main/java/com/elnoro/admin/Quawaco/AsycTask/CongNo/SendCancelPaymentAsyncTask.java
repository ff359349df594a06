/*
 * Cancels one bill's payment on the server. On success it marks the bill unpaid in the local
 * database and in GlobalDao.listAllBill, then recomputes the customer's debt and the route's
 * payment totals and shows a toast. doInBackground stores the bill's customer id in idkh.
 * onPostExecute uses that id to reload the customer and rebind the bill details in
 * ThuTienActivity. setCon must be called before execute.
 */
package com.elnoro.admin.Quawaco.AsycTask.CongNo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.Activity.CongNo.ThuTienActivity;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.CongNo.CongNoPostClient;
import com.elnoro.admin.Quawaco.DTO.CongNo.KhachHangDTO;
import com.elnoro.admin.Quawaco.DTO.CongNo.ThuNo;
import com.elnoro.admin.Quawaco.Dao.CongNo.CongNoDao;
import com.elnoro.admin.Quawaco.Dao.CongNo.KhachHangDao;
import com.elnoro.admin.Quawaco.Dao.CongNo.TuyenThuDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;
import com.elnoro.admin.Quawaco.utils.CustomToast;

import org.json.JSONException;
import org.json.JSONObject;

public class SendCancelPaymentAsyncTask  extends AsyncTask<ThuNo, Void, Void> {
    private Context con;
    private ListView lvbill;
    private TextView tvhoadoninfor;
    private TextView tvhoadonselect_sohd;
    private TextView tvhoadon_sotien;
    /**
     * Written in doInBackground and read in onPostExecute. AsyncTask runs onPostExecute only after
     * doInBackground returns, so the value is set by then.
     */
    public String idkh;
    ProgressDialog progress;

    public Context getCon() {
        return con;
    }

    public void setCon(Context con) {
        this.con = con;
    }

    public ListView getLvbill() {
        return lvbill;
    }

    public void setLvbill(ListView lvbill) {
        this.lvbill = lvbill;
    }

    public TextView getTvhoadoninfor() {
        return tvhoadoninfor;
    }

    public void setTvhoadoninfor(TextView tvhoadoninfor) {
        this.tvhoadoninfor = tvhoadoninfor;
    }

    public TextView getTvhoadonselect_sohd() {
        return tvhoadonselect_sohd;
    }

    public void setTvhoadonselect_sohd(TextView tvhoadonselect_sohd) {
        this.tvhoadonselect_sohd = tvhoadonselect_sohd;
    }

    public TextView getTvhoadon_sotien() {
        return tvhoadon_sotien;
    }

    public void setTvhoadon_sotien(TextView tvhoadon_sotien) {
        this.tvhoadon_sotien = tvhoadon_sotien;
    }


    @Override
    protected void onPreExecute() {
        progress = ProgressDialog.show(con, "", "Đang xử lý...");
        super.onPreExecute();

    }

    @Override
    protected void onPostExecute(Void aVoid) {
        progress.dismiss();
        if(con instanceof ThuTienActivity){
            KhachHangDTO kh = new KhachHangDao(con).Get(idkh);
            ((ThuTienActivity)con). Bind_Bill_Details(kh);
        }

        super.onPostExecute(aVoid);
    }
    @Override
    protected Void doInBackground(ThuNo... params) {

        ConvertUtil.serialNumber(con);

        ThuNo bill = params[0];

        idkh = bill.getIdkh();
        // The month and year are sent as decimal strings, together with the customer id and the
        // current username.
        JSONObject jsonObj = CongNoPostClient.PostCancelPayment(con, bill.getIdkh(),String.valueOf(bill.getThang()),String.valueOf(bill.getNam()),LoginModel.getUsername(con));

        try {
            if ("true".equals(jsonObj.getString("Status"))) {
                // TIENCONNO is the debt the server reports as still owed after the cancel. It is
                // read first, so a missing key stops the work before the bill is changed.
                int tienconno = jsonObj.getInt("TIENCONNO");
                bill.setManvThu(LoginModel.getUsername(con));
                // The collector becomes the current user, the method "TM", and every payment date
                // and time field is reset to 0.
                bill.setMahttt("TM");
                bill.setHetno(0);
                bill.setNamthu(0);
                bill.setThangthu(0);
                bill.setNgaythu(0);
                bill.setGiothu(0);
                bill.setPhutthu(0);
                // The paid amount is the bill total plus its second total minus what is still
                // owed. For example, 100000 + 20000 - 120000 gives 0.
                bill.setTiendathu(bill.getTongtien()+bill.getTongtien_dtdn() - tienconno);
                bill.setTienconno(tienconno);
                // The index is looked up before the database update, but it is used only when the
                // update succeeds.
                int index = GlobalDao.GetIndexList(GlobalDao.listAllBill,bill);
                long _status = new CongNoDao(con).UpdateTieuthu(bill);
                // The in-memory list, the debt totals and the toast change only when the update
                // reports at least one row. The bill object itself has already been changed above.
                if(_status>0)
                {
                    GlobalDao.listAllBill.get(index).setTienconno(tienconno);
                    GlobalDao.listAllBill.get(index).setHetno(0);
                    GlobalDao.listAllBill.get(index).setSelected(false);
                    GlobalDao.listAllBill.get(index).setTiendathu(bill.getTongtien()+bill.getTongtien_dtdn() - tienconno);

                    // The customer's remaining debt is recomputed first, then the route's totals
                    // for the bill's month, year and madp.
                    new CongNoDao(con).UpdateNoTonOnce(con,idkh);
                    new TuyenThuDao(con).UpdateTuyenthu_payment(bill.getThang(),bill.getNam(),bill.getMadp());
                    ((Activity)con).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CustomToast.makeText(con,"Hủy thanh toán hóa đơn  thành công ",CustomToast.LONG,CustomToast.SUCCESS, true).show();
                        }
                    });

                }

            }
            else{
                // The server's MSG is added to the failure toast. A missing MSG throws and leads
                // to the generic failure toast.
                final String msg = jsonObj.getString("MSG");
                ((Activity)con).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomToast.makeText(con,"Hủy thanh toán hóa đơn không thành công. " + msg,CustomToast.LONG,CustomToast.ERROR, true).show();
                    }
                });
            }

        } catch (JSONException e) {
            e.printStackTrace();
            progress.dismiss();
            ((Activity)con).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CustomToast.makeText(con,"Hủy thanh toán hóa đơn không thành công",CustomToast.LONG,CustomToast.ERROR, true).show();
                }
            });

        }

        // onPostExecute runs after every path that returns here, so the bill details are reloaded
        // even after a failed cancel.
        return null;
    }
    @Override
    protected void onProgressUpdate(Void... progress) {
    }

}
