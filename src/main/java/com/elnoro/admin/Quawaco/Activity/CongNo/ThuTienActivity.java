/*
 * Runs a debt-collection screen for one customer at a time, taken from the shared customer list
 * `GlobalDao.arrKH` that is loaded with the query kept in `Session`. It shows that customer's
 * unpaid bills and lets the user step between customers, collect payment, print receipts or
 * notices on a Bluetooth printer, call the customer and save phone numbers or a note. Startup runs
 * `Component`, then `GetDataList`, then `BindDataFormIndex`, which saves `_pos` to `Session` and
 * rebuilds the bill lists through `Bind_Bill_Details`. Bill state lives in static `GlobalDao`
 * lists that the adapter, async tasks and print code share, so every rebind clears and refills
 * them. A broadcast receiver closes the shared Bluetooth socket and stream when the device link
 * drops.
 */
package com.elnoro.admin.Quawaco.Activity.CongNo;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NavUtils;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.Activity.GhiChiSo.DanhSachKhachHangGhiActivity;
import com.elnoro.admin.Quawaco.Adapter.CongNo.adapterBillDetails;
import com.elnoro.admin.Quawaco.AsycTask.CongNo.AsyncTask_Update_Num_print;
import com.elnoro.admin.Quawaco.AsycTask.CongNo.AsyncTask_Update_Num_print_GB;
import com.elnoro.admin.Quawaco.AsycTask.CongNo.SendCheckedPaymentAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.CongNo.SendNotePaymentAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.CongNo.SendPaymentAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.SendTelephoneAsyncTask;
import com.elnoro.admin.Quawaco.DTO.CongNo.KhachHangDTO;
import com.elnoro.admin.Quawaco.DTO.CongNo.ThuNo;
import com.elnoro.admin.Quawaco.Dao.CongNo.CongNoDao;
import com.elnoro.admin.Quawaco.Dao.CongNo.KhachHangDao;
import com.elnoro.admin.Quawaco.Dao.CongNo.PriceDetailsDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.CustomToast;
import com.elnoro.admin.Quawaco.utils.Parameters;
import com.elnoro.admin.Quawaco.utils.PrintBill_text;
import com.elnoro.admin.Quawaco.utils.Printer;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;

public class ThuTienActivity extends AppCompatActivity implements  View.OnClickListener {

    // Initialize Variables
    ListView lvbill = null;
    ScrollView scrv_ghi;
    TextView txtmakh_bill,txttenltg_bill,txtmaltg_bill,tvhoadoninfor,tvhoadon_title_sotien,tvhoadonselect_sohd,tvhoadon_sotien;
    TextView txtSTT_bill,txtTenKH_Bill,txtDiachi_Bill;
    EditText txtSDT_Bill,txtSDT2_bill,txtNote_bill;
    ImageButton btnpre_bill,btnnext_thutien,btnPayment,btnsave_note_bill,btnUpdate_bill,btnCall_Bill,btnCall2_bill,btnsaveCall_Bill;
    Button btnPrint_BN_bill_Thutien,btnPrint_GB_bill_Thutien;
    LinearLayout layout_back_thutien,layout_thu,layout_next,layout_bill_infor;
    /**
     * The activity itself, used as the `Context` for DAOs, dialogs, `Session` and the async tasks.
     * It is set in `onCreate` only after `Component` has run.
     */
    private Activity ac;
    /**
     * Index into `GlobalDao.arrKH` of the customer on screen. Each bind writes it to
     * `Session.pos_payment`, so reopening the screen returns to the same customer.
     */
    public int _pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thu_tien);

        // OFF màn hình chờ
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Must run before any binding, because binding writes into the view fields it looks up. It
        // also registers `mBTReceiver`, which `onDestroy` unregisters, even when the screen
        // finishes early below.
        Component();
        // `ac` has to be set before `GetDataList`, which passes it to `KhachHangDao` and
        // `Session`.
        ac = this;
        GetDataList();

        // Restores the customer index saved by the last `BindDataFormIndex`.
        _pos = Session.getPos_payment(ac);
        // The saved position may come from a longer list: past the end it falls back to the first
        // customer, and with no customers at all the screen closes.
        if (GlobalDao.arrKH.isEmpty()) {
            CustomToast.makeText(ac, "Không có dữ liệu", CustomToast.LONG, CustomToast.WARNING, true).show();
            finish();
            return;
        }
        if (_pos >= GlobalDao.arrKH.size()) _pos = 0;

        BindDataFormIndex();
        // Listeners are attached only after the first bind, so no click can arrive while `_pos` is
        // unchecked.
        setOnClickListener();

    }


    /**
     * Routes every button and clickable layout to `onClick`, which switches on the view id.
     * Several of them share a case, such as the back layout and the previous button.
     */
    protected void setOnClickListener(){
        btnpre_bill.setOnClickListener(this);
        btnnext_thutien.setOnClickListener(this);
        btnPayment.setOnClickListener(this);
        layout_back_thutien.setOnClickListener(this);
        layout_thu.setOnClickListener(this);
        layout_next.setOnClickListener(this);
        btnCall_Bill.setOnClickListener(this);
        btnCall2_bill.setOnClickListener(this);
        btnsaveCall_Bill.setOnClickListener(this);
        btnsave_note_bill.setOnClickListener(this);
        btnUpdate_bill.setOnClickListener(this);
        layout_next.setOnClickListener(this);
        btnPrint_BN_bill_Thutien.setOnClickListener(this);
        btnPrint_GB_bill_Thutien.setOnClickListener(this);
    }

    /**
     * Looks up all views, opens the soft keyboard and registers the Bluetooth receiver. It uses
     * only the activity's own methods, so it can run before `ac` is set.
     */
    public void Component(){
        lvbill = (ListView) findViewById(R.id.lvHoaDon);
        txtmakh_bill = (TextView) findViewById(R.id.txtmakh_bill);
        txttenltg_bill = (TextView) findViewById(R.id.txttenltg_bill);
        txtmaltg_bill = (TextView) findViewById(R.id.txtmaltg_bill);

        txtTenKH_Bill = (TextView) findViewById(R.id.txtTenKH_Bill);
        txtDiachi_Bill = (TextView) findViewById(R.id.txtDiachi_Bill);
        txtSTT_bill = (TextView) findViewById(R.id.txtSTT_bill);
        txtSDT_Bill = (EditText) findViewById(R.id.txtSDT_Bill);
        txtSDT2_bill = (EditText) findViewById(R.id.txtSDT2_bill);
        txtNote_bill = (EditText) findViewById(R.id.txtNote_bill);
        tvhoadoninfor = (TextView) findViewById(R.id.tvhoadoninfor);
        tvhoadon_title_sotien= (TextView) findViewById(R.id.tvhoadon_title_sotien);
        tvhoadonselect_sohd= (TextView) findViewById(R.id.tvhoadonselect_sohd);
        tvhoadon_sotien= (TextView) findViewById(R.id.tvhoadon_sotien);

        layout_back_thutien = (LinearLayout) findViewById(R.id.layout_back_thutien);
        layout_thu = (LinearLayout) findViewById(R.id.layout_thu);
        layout_next = (LinearLayout) findViewById(R.id.layout_next);
        btnpre_bill = (ImageButton) findViewById(R.id.btnpre_bill);
        btnPayment = (ImageButton) findViewById(R.id.btnPayment);
        btnnext_thutien = (ImageButton) findViewById(R.id.btnnext_thutien);
        btnsave_note_bill = (ImageButton) findViewById(R.id.btnsave_note_bill);
        btnUpdate_bill = (ImageButton) findViewById(R.id.btnUpdate_bill);
        btnCall_Bill = (ImageButton) findViewById(R.id.btnCall_Bill);
        btnCall2_bill = (ImageButton) findViewById(R.id.btnCall2_bill);
        btnsaveCall_Bill = (ImageButton) findViewById(R.id.btnsaveCall_Bill);
        btnPrint_BN_bill_Thutien = (Button)findViewById(R.id.btnPrint_BN_bill_Thutien);
        btnPrint_GB_bill_Thutien = (Button)findViewById(R.id.btnPrint_GB_bill_Thutien);
        scrv_ghi = (ScrollView) findViewById(R.id.scrv_ghi);
        layout_bill_infor = (LinearLayout) findViewById(R.id.layout_bill_infor);

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // `toggleSoftInput` flips the keyboard's visibility, here with an implicit-show request as
        // the screen opens.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

        // Listens for a range of Bluetooth device and adapter events, but `mBTReceiver` acts only
        // on the two ACL disconnect actions.
        filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

        registerReceiver(mBTReceiver, filter);

    }

    /**
     * Replaces the shared customer list with the rows `KhachHangDao` returns for the query stored
     * in `Session`. `clear` empties the old list object first, so any other holder of that
     * reference sees it empty.
     */
    protected void GetDataList(){
        GlobalDao.arrKH.clear();
        KhachHangDao khdao = new KhachHangDao(ac);
        GlobalDao.arrKH = khdao.GetList(ac,Session.getQuery_thuSession(ac));
    }

    protected void BindDataFormIndex(){
        // _pos must be a valid index into GlobalDao.arrKH; onCreate and On_pre_next_Cus keep it so.
        KhachHangDTO kh = GlobalDao.arrKH.get(_pos);

        // Saving the index and a cleared payment error together in `Session` on every bind keeps
        // the persisted position equal to the customer on screen.
        Session.pos_payment = _pos;
        GlobalDao.error_check_payment = "";
        Session.saveSesion(ac);

        // If the list holds a null entry, the views keep showing the previous customer, although
        // the position is still saved.
        if(kh!=null){
            txtmakh_bill.setText(kh.getIDKH());
            txttenltg_bill.setText(kh.getTENDP());
            txtmaltg_bill.setText(kh.getMADP());
            txtTenKH_Bill.setText(kh.getTENKH());
            txtDiachi_Bill.setText(kh.getDIACHI());
            txtSDT_Bill.setText(kh.getSDT());
            txtSDT2_bill.setText(kh.getSDT2());
            txtSTT_bill.setText(String.valueOf(kh.getSTT()));
            // Bind ListView - Bill Details
            Bind_Bill_Details(kh);
        }
    }

    /**
     * Rebuilds the three shared bill lists for one customer. It loads the unpaid bills by customer
     * id, attaches the customer and the per-month price details to each bill, sets a new adapter
     * on the list view, and then totals the bills already marked selected.
     */
    public void Bind_Bill_Details(KhachHangDTO kh){
        if (GlobalDao.error_check_payment != null && !GlobalDao.error_check_payment.equals("")){
            GlobalDao.error_check_payment = "";
        }
        if (GlobalDao.listAllBill == null){
            GlobalDao.listAllBill = new ArrayList<>();
        }
        if (GlobalDao.listBillselected == null){
            GlobalDao.listBillselected = new ArrayList<>();
        }
        if (GlobalDao.listBillPaymentSuccess == null){
            GlobalDao.listBillPaymentSuccess = new ArrayList<>();
        }
        // Clearing before reassigning also empties the old list objects, which earlier adapters or
        // tasks may still hold. `listAllBill` itself is then replaced by the list the DAO returns.
        GlobalDao.listAllBill.clear();
        GlobalDao.listBillselected.clear();
        GlobalDao.listBillPaymentSuccess.clear();

        CongNoDao cndao = new CongNoDao(ac);
        GlobalDao.listAllBill = cndao.getBill_Details(kh.getIDKH());

        for (int i=0;i < GlobalDao.listAllBill.size(); i++){
            GlobalDao.listAllBill.get(i).setCus(kh);
            // Price details are looked up per bill by customer id, month and year, so a customer
            // with three unpaid months causes three lookups.
            GlobalDao.listAllBill.get(i).setDetails(new PriceDetailsDao(ac).GetList(kh.getIDKH(),GlobalDao.listAllBill.get(i).getThang(),GlobalDao.listAllBill.get(i).getNam()));
        }
        // The adapter is handed the list view and the three summary views so it can update the
        // count and amount as the selection changes.
        GlobalDao.adapt_details = new adapterBillDetails(ac, lvbill, tvhoadoninfor, tvhoadonselect_sohd, tvhoadon_sotien);
        lvbill.setAdapter(GlobalDao.adapt_details);
        lvbill.setSelection(0);
        GlobalDao.adapt_details.notifyDataSetChanged();

        lvbill.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView textView = (TextView) view.findViewById(R.id.txtR_Makh);
            }
        });

        // Sums the bill amount plus the `dtdn` amount of each bill flagged selected, and copies
        // those bills into `listBillselected`. For example, selected bills of 100000+5000 and
        // 80000+0 give a total of 185000 and a count of 2.
        double tongtien = 0;
        for (int i = 0; i < GlobalDao.listAllBill.size(); i++) {
            if(GlobalDao.listAllBill.get(i).getSelected()){
                tongtien = tongtien + GlobalDao.listAllBill.get(i).getTongtien() + GlobalDao.listAllBill.get(i).getTongtien_dtdn();
                GlobalDao.listBillselected.add(GlobalDao.listAllBill.get(i));
            }
        }

        // Update tong
        if (GlobalDao.listAllBill.size() == 0){
            tvhoadon_sotien.setText(String.format("0"));
            tvhoadonselect_sohd.setText("0");
        }else {
            tvhoadonselect_sohd.setText(LoginModel.formatNumberVN(GlobalDao.listBillselected.size()));
            tvhoadon_sotien.setText(LoginModel.formatNumberVN(tongtien));
        }

    }

    /**
     * Sizes a list view to show every row without scrolling. It measures each row with unspecified
     * width and height, adds the heights, then adds one divider between each pair of rows. For
     * example, 3 rows of 60px with a 2px divider give 180 + 2*2 = 184.
     */
    public static void updateListViewHeight(ListView listView){
        ListAdapter mAdapter = listView.getAdapter();
        int totalHeight = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View mView = mAdapter.getView(i, null, listView);
            mView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += mView.getMeasuredHeight();
            Log.w("HEIGHT" + i, String.valueOf(totalHeight));
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The divider count is one less than the row count because dividers sit only between rows.
        params.height = totalHeight + (listView.getDividerHeight() * (mAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * First step of a payment, checked in order: at least one bill selected, the amounts match the
     * bill details (`Checkpaidmoney` returns an empty string when they do), the oldest debt period
     * is chosen, and the printer is reachable. Only then does it start
     * `SendCheckedPaymentAsyncTask`. Each failed check shows a dialog and stops.
     */
    public void IscheckedPayment() throws ParseException {
        if (GlobalDao.listBillPaymentSuccess == null){
            GlobalDao.listBillPaymentSuccess = new ArrayList<>();
        }
        // Results of an earlier attempt are dropped so the check starts from an empty success
        // list.
        GlobalDao.listBillPaymentSuccess.clear();

        if (GlobalDao.listBillselected.size() == 0){
            new Showdialogue(ac, "Thông báo", "Bạn phải chọn 1 hóa đơn để thanh toán", Parameters.ERROR);
            return;
        }

        // Check số tiền từng kỳ nợ có đúng ko
        String err_moneynotindetails = GlobalDao.Checkpaidmoney(GlobalDao.listBillselected);
        if (!err_moneynotindetails.equals("")) {
            new Showdialogue(ac, "Thông báo", err_moneynotindetails, Parameters.ERROR);
            return;
        }

        // The rule that the oldest unpaid period must be paid first is enforced only on API 24 (N)
        // and above; older devices skip it here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            Boolean erro_invalidkyhdflag = GlobalDao.CheckKyHDXaNhat(GlobalDao.listAllBill,GlobalDao.listBillselected);
            if (erro_invalidkyhdflag){
                new Showdialogue(ac, "Thông báo", "Bạn phải chọn kỳ nợ xa nhất để thanh toán", Parameters.ERROR);
                return;
            }
        }
        // Kiểm tra chức năng máy in
        String err_findprinter = new Printer(ac).CheckInvalidPrinter();
        if (!err_findprinter.equals("")) {
            new Printer(ac).findBT();
            new Printer(ac).openBT();
            err_findprinter = new Printer(ac).CheckInvalidPrinter();
            if (!err_findprinter.equals("")) {
                new Showdialogue(ac, "Thông báo", err_findprinter, Parameters.ERROR);
                return;
            }
        }

        // Gọi Async Check 1 lần
        ThuNo ct = GlobalDao.listBillselected.get(0);
        SendCheckedPaymentAsyncTask checked_payment = new SendCheckedPaymentAsyncTask();
        checked_payment.setCon(ac);
        checked_payment.setIdkh(ct.getIdkh());
        checked_payment.execute(GlobalDao.listBillselected);
    }

    /**
     * Second step of a payment. It sends the selected bills with the list and summary views, so
     * the task can refresh the screen once it finishes.
     */
    public void PaymentBill(){
        // Khi Thanh toán (sau khi Check)
        GlobalDao.flag_next_back = false;

        SendPaymentAsyncTask payment_async = new SendPaymentAsyncTask();
        payment_async.setCon(ac);
        payment_async.setLvbill(lvbill);
        payment_async.setTvhoadoninfor(tvhoadoninfor);
        payment_async.setTvhoadon_sotien(tvhoadon_sotien);
        payment_async.setTvhoadonselect_sohd(tvhoadonselect_sohd);
        payment_async.execute(GlobalDao.listBillselected);
    }

    /**
     * Acts only when the customer's `HETNO` value is above zero. It normalises that value to 1 and
     * then advances with `On_pre_next_Cus`. A customer with `HETNO` of 0 or less stays on screen.
     */
    public void Next_Pre_Bill(){
        KhachHangDTO _cus = GlobalDao.arrKH.get(_pos);
        if (_cus.getHETNO() > 0){
            // Đã thu hết nợ --> FLAG = 1
            GlobalDao.arrKH.get(_pos).setHETNO(1);
            GlobalDao.arrKH.get(_pos).setTONGTIEN(_cus.getTONGTIEN());
            On_pre_next_Cus();
        }
    }

    /**
     * Advances automatically only when the auto-next switch in `Session` is on. Direction 0 or 1
     * is forward and any other value is the reverse, matching the menu icons.
     * `GetIndex_Pre_Next_thu` returns a negative index when no customer is left, which means the
     * route is fully collected.
     */
    private void On_pre_next_Cus(){
        boolean flag = Session.getis_on_off_next_thu_Session(ac);
        if (flag){
            int direc_next = Session.get_director_next_back_thu_Session(ac);
            if (direc_next == 1 || direc_next == 0){
                // On a finished route _pos keeps the current customer.
                int next = GlobalDao.GetIndex_Pre_Next_thu(GlobalDao.arrKH,direc_next,_pos);
                if(next != -1) _pos = next;
                if(next == -1){
                    // Shows "This collection route has been fully collected", resets the saved
                    // list position to 0 and opens the collection customer list.
                    CustomToast.makeText(ac,"Tuyến thu này đã thu xong.",CustomToast.LONG,CustomToast.WARNING, true).show();
                    Session.positionSession = 0;
                    Session.saveSesion(ac);

                    Intent intent = new Intent(ac,DanhSachKhachHangThuTienActivity.class);
                    startActivity(intent);
                }else{
                    BindDataFormIndex();
                }
            }
            else {
                int next = GlobalDao.GetIndex_Pre_Next_thu(GlobalDao.arrKH,direc_next,_pos);
                if(next >= 0) _pos = next;
                // The same end-of-route handling for the reverse direction, but it opens the
                // meter-reading customer list.
                if(next < 0){
                    CustomToast.makeText(ac,"Tuyến thu này đã thu xong.",CustomToast.LONG,CustomToast.WARNING, true).show();
                    Session.positionSession = 0;
                    Session.saveSesion(ac);
                    Intent intent = new Intent(ac,DanhSachKhachHangGhiActivity.class);
                    startActivity(intent);
                }else{
                    BindDataFormIndex();
                }
            }

        }

    }


    /**
     * Prints receipts for the selected bills. Before printing it checks that each period's amount
     * has been collected and that the collecting employee matches, and it makes sure the printer
     * is ready. Print counters change only when `printMultiBillPayment` returns 1.
     */
    protected void PrinBill_BN(){
        if (GlobalDao.listBillselected.size() == 0){
            new Showdialogue(ac, "Thông báo", String.format("Bạn phải chọn 1 hóa đơn."), Parameters.ERROR);
            return;
        }

        // Check số tiền đã thu từng kỳ
        String err_6 = GlobalDao.CheckNotpaidmoney(GlobalDao.listBillselected);
        if (!err_6.equals("")) {
            new Showdialogue(ac, "Thông báo", err_6, Parameters.ERROR);
            return;
        }

        // Check số tiền đã thu từng nhân viên
        String error_notemployeepaid = GlobalDao.Checknotemployeepaidmoney(ac,GlobalDao.listBillselected);
        if (!error_notemployeepaid.equals("")){
            new Showdialogue(ac, "Thông báo", error_notemployeepaid, Parameters.ERROR);
            return;
        }

        // Kiểm tra chức năng máy in
        String err_findprinter = new Printer(ac).CheckInvalidPrinter();
        if (!err_findprinter.equals("")){
            new Printer(ac).findBT();
            new Printer(ac).openBT();
            err_findprinter = new Printer(ac).CheckInvalidPrinter();
            if (!err_findprinter.equals("")){
                new Showdialogue(ac, "Thông báo", err_findprinter, Parameters.ERROR);
                return;
            }
        }

        PrintBill_text pr = new PrintBill_text(ac);
        int printok = pr.printMultiBillPayment(GlobalDao.listBillselected,LoginModel.getHoten(ac));
        if (printok == 1){
            // In xong
            for (ThuNo bill : GlobalDao.listBillselected){
                int solanin = bill.getInbn()+1;
                int index = GlobalDao.GetIndexList(GlobalDao.listAllBill,bill);
                GlobalDao.listAllBill.get(index).setInbn(solanin);
                bill.setInbn(solanin);

                new CongNoDao(ac).UpdateInGB_BN(bill);

                AsyncTask_Update_Num_print updateprint = new AsyncTask_Update_Num_print(ac);
                updateprint.execute(bill.getIdkh(),String.valueOf(bill.getThang()),String.valueOf(bill.getNam()));
            }
        }
    }

    /**
     * Prints payment notices for the bills `GetListGB` picks from all of the customer's unpaid
     * bills. An empty bill list and an empty pick show different dialog levels (error and warning)
     * with the same text.
     */
    protected void PrinBill_GB(){
        if (GlobalDao.listAllBill.size() == 0){
            new Showdialogue(ac, "Thông báo", String.format("Không có hóa đơn nào còn nợ"), Parameters.ERROR);
            return;
        }

        // Check tất cả hóa đơn còn nợ --> in giấy báo
        ArrayList<ThuNo> listFirstGB = GlobalDao.GetListGB(GlobalDao.listAllBill);
        if (listFirstGB.size() == 0){
            new Showdialogue(ac, "Thông báo", "Không có hóa đơn nào còn nợ", Parameters.WARNING);
            return;
        }

        // Kiểm tra chức năng máy in
        String err_findprinter = new Printer(ac).CheckInvalidPrinter();
        if (!err_findprinter.equals("")){
            new Printer(ac).findBT();
            new Printer(ac).openBT();
            err_findprinter = new Printer(ac).CheckInvalidPrinter();
            if (!err_findprinter.equals("")){
                new Showdialogue(ac, "Thông báo", err_findprinter, Parameters.ERROR);
                return;
            }
        }

        PrintBill_text pr = new PrintBill_text(ac);
        // A single notice goes through `PrintGB`, which also gets the user's login name and phone.
        // Several notices go as one batch through `printMultiGB`, which gets only the full name.
        if (listFirstGB.size() == 1) {
            for (int i = 0; i < listFirstGB.size(); i++) {
                ThuNo bill = listFirstGB.get(i);
                // The notice counter is read before printing but stored only when printing returns
                // 1, for example from 0 to 1.
                int solanin = bill.getIngb() + 1;
                int j = pr.PrintGB(bill, LoginModel.getUsername(ac), LoginModel.getHoten(ac), LoginModel.getSdt(ac));
                if (j == 1) {
                    // In xong
                    AsyncTask_Update_Num_print_GB updateprint_gb = new AsyncTask_Update_Num_print_GB(ac);
                    updateprint_gb.execute(bill.getIdkh(),String.valueOf(bill.getThang()),String.valueOf(bill.getNam()));

                    int index = GlobalDao.GetIndexList(GlobalDao.listAllBill,bill);
                    GlobalDao.listAllBill.get(index).setIngb(solanin);
                    bill.setIngb(solanin);

                    new CongNoDao(ac).UpdateInGB_BN(bill);
                }
            }
        } else {
            int j = pr.printMultiGB(listFirstGB, LoginModel.getHoten(ac));
            // The batch prints with one call, so on success the counter of every bill in it is
            // raised, saved locally and sent to the server.
            if (j == 1){
                for (int i = 0; i < listFirstGB.size(); i++) {
                    ThuNo bill = listFirstGB.get(i);
                    int solanin = bill.getIngb() + 1;

                    // In xong
                    AsyncTask_Update_Num_print_GB updateprint_gb = new AsyncTask_Update_Num_print_GB(ac);
                    updateprint_gb.execute(bill.getIdkh(),String.valueOf(bill.getThang()),String.valueOf(bill.getNam()));

                    int index = GlobalDao.GetIndexList(GlobalDao.listAllBill,bill);
                    GlobalDao.listAllBill.get(index).setIngb(solanin);
                    bill.setIngb(solanin);

                    new CongNoDao(ac).UpdateInGB_BN(bill);
                }
            }
        }
    }

    /**
     * `_cus` is read before the switch, so the call and save cases act on the customer shown when
     * the click happened.
     */
    @Override
    public void onClick(View v) {
        KhachHangDTO _cus = GlobalDao.arrKH.get(_pos);
        switch (v.getId()){
            case R.id.btnpre_bill:
            case R.id.layout_back_thutien:
                // Going back from the first customer stays at 0 and rebinds the same customer.
                _pos--;
                if (_pos < 0){
                    _pos = 0;
                }
                BindDataFormIndex();
                break;
            case R.id.layout_next:
            case R.id.btnnext_thutien:
                // Going forward is clamped to the last index. For example, with 5 customers and
                // `_pos` 4, pressing next gives 5, which is clamped back to 4.
                _pos++;
                if (_pos > GlobalDao.arrKH.size() - 1){
                    _pos = GlobalDao.arrKH.size() - 1;
                }
                BindDataFormIndex();
                break;
            case R.id.layout_thu:
            case R.id.btnPayment:
                try {
                    // A `ParseException` from the payment checks is only printed; the user sees no
                    // dialog for it.
                    IscheckedPayment();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.btnPrint_BN_bill_Thutien:
                PrinBill_BN();
                break;

            case R.id.btnPrint_GB_bill_Thutien:
                PrinBill_GB();
                break;

            case R.id.btnCall_Bill:
                // Only a number of exactly 10 characters is dialled. Without the `CALL_PHONE`
                // permission it asks for it with request code 123 and does not place the call on
                // this press.
                if (_cus.getSDT()!= null && !_cus.getSDT().equals("") && _cus.getSDT().length() == 10){
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:"+_cus.getSDT()));

                    if (ActivityCompat.checkSelfPermission(ac,Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(ac, new String[]{Manifest.permission.CALL_PHONE}, 123);
                    } else {
                        startActivity(callIntent);
                    }
                }else {
                    new Showdialogue(ac, "Thông báo", "Số điện thoại khách hàng không đúng", Parameters.ERROR);
                }
                break;

            case R.id.btnCall2_bill:
                // Same rules as the first number, applied to the second phone number.
                if (_cus.getSDT2()!= null && !_cus.getSDT2().equals("") && _cus.getSDT2().length() == 10){
                    Intent callIntent = new Intent(Intent.ACTION_CALL);

                    callIntent.setData(Uri.parse("tel:"+_cus.getSDT2()));

                    if (ActivityCompat.checkSelfPermission(ac,Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(ac, new String[]{Manifest.permission.CALL_PHONE}, 123);
                    } else {
                        startActivity(callIntent);
                    }
                }else {
                    new Showdialogue(ac, "Thông báo", "Số điện thoại khách hàng không đúng", Parameters.ERROR);
                }
                break;

            case R.id.btnsaveCall_Bill:
                // Saves both numbers as typed, trimmed and with no length check. It sends them
                // through `SendTelephoneAsyncTask` and also writes them into the in-memory
                // customer, so the call buttons use them at once.
                String sdt1_cus = txtSDT_Bill.getText().toString().trim();
                String sdt2_cus = txtSDT2_bill.getText().toString().trim();

                SendTelephoneAsyncTask tel_async = new SendTelephoneAsyncTask();
                tel_async.setContext(ac);
                tel_async.execute(_cus.getIDKH(),sdt1_cus,sdt2_cus);

                GlobalDao.arrKH.get(_pos).setSDT(sdt1_cus);
                GlobalDao.arrKH.get(_pos).setSDT2(sdt2_cus);
                break;
            case R.id.btnsave_note_bill:
                // The trimmed note is only sent through `SendNotePaymentAsyncTask`; it is not
                // stored on the customer in memory.
                String note = txtNote_bill.getText().toString().trim();
                SendNotePaymentAsyncTask note_async = new SendNotePaymentAsyncTask();
                note_async.setContext(ac);
                note_async.execute(_cus.getIDKH(),note);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        try {
            Intent intent = new Intent(ThuTienActivity.this,DanhSachKhachHangThuTienActivity.class);
            startActivity(intent);
        }catch (Exception ex){}
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_thutien, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean flag = Session.getis_on_off_next_thu_Session(ac);
        if (flag){
            menu.findItem(R.id.action_on_off_auto_next_thu).setIcon(android.R.drawable.presence_online);
        }else {
            menu.findItem(R.id.action_on_off_auto_next_thu).setIcon(android.R.drawable.presence_invisible);
        }

        int direct_next = Session.get_director_next_back_thu_Session(ac);
        if (direct_next == 1 || direct_next == 0){
            menu.findItem(R.id.action_kieuthu).setIcon(android.R.drawable.ic_media_ff);
        }else {
            menu.findItem(R.id.action_kieuthu).setIcon(android.R.drawable.ic_media_rew);
        }
        return super.onPrepareOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag;
        switch (item.getItemId()) {
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                return true;
            case R.id.action_connectdevice_Thu:
                new Printer(ac).displayDeivceAlertDialog();
                return true;
            case R.id.action_disconnectdevice_Thu:
                try {
                    new Printer(ac).closeBT();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return true;
            case R.id.action_kieuthu:
                // Toggles the direction: 0 and 1 (forward) become 2 with the rewind icon, and any
                // other value becomes 1 with the forward icon. Menu and navigation both treat 0
                // and 1 as the same direction.
                int direct_next = Session.get_director_next_back_thu_Session(ac);
                if (direct_next == 1 || direct_next == 0){
                    item.setIcon(android.R.drawable.ic_media_rew);

                    Session.director_next_back_thu = 2;
                    Session.saveSesion(ac);
                }else {
                    item.setIcon(android.R.drawable.ic_media_ff);
                    Session.director_next_back_thu = 1;
                    Session.saveSesion(ac);
                }
                return true;

            case R.id.action_on_off_auto_next_thu:
                flag = Session.getis_on_off_next_thu_Session(ac);
                // Flipping the switch updates the icon and persists the new state, which
                // `On_pre_next_Cus` reads on its next run.
                if (flag){
                    // Ko tự động sang KH mới nữa
                    item.setIcon(android.R.drawable.presence_invisible);
                    Session.is_on_off_next_thu_Session = false;
                    Session.saveSesion(ac);
                }else {
                    item.setIcon(android.R.drawable.presence_online);
                    Session.is_on_off_next_thu_Session = true;
                    Session.saveSesion(ac);
                }
                return true;
            case R.id.action_scan_qrcode:
                // Sets a scan flag in `Session` before opening `MainThuActivity`.
                Session.scan_qrcode_Session = true;
                Session.saveSesion(ac);
                Intent intent = new Intent(ac,MainThuActivity.class);
                startActivity(intent);
                return true;
            default:
                return false;
        }
    }


    @Override
    protected void onDestroy() {
        // Pairs with the `registerReceiver` call in `Component`.
        unregisterReceiver(mBTReceiver);
        super.onDestroy();
    }

    /**
     * Built in `Component` and used only to register `mBTReceiver`.
     */
    IntentFilter filter;
    /**
     * On a disconnect request or a completed disconnect, closes the shared output stream and then
     * the socket, and sets both `GlobalDao` fields to null. Any error while closing is printed,
     * and all other actions are ignored.
     */
    private final BroadcastReceiver mBTReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED.equals(action)) {

                // Both fields are set to null right after closing, so the shared references never
                // point at closed objects.
                if (GlobalDao.mmSocket != null) {
                    try {
                        if (GlobalDao.mmSocket != null) {
                            if (GlobalDao.mmOutputStream!= null){
                                GlobalDao.mmOutputStream.close();
                                GlobalDao.mmOutputStream = null;
                            }
                            GlobalDao.mmSocket.close();
                            GlobalDao.mmSocket = null;
                        }
                    }catch (Exception ez){
                        ez.printStackTrace();
                    }
                }


            } else {
                if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                    try {
                        if (GlobalDao.mmSocket != null) {
                            if (GlobalDao.mmOutputStream!= null){
                                GlobalDao.mmOutputStream.close();
                                GlobalDao.mmOutputStream = null;
                            }
                            GlobalDao.mmSocket.close();
                            GlobalDao.mmSocket = null;
                        }
                    }catch (Exception ez){
                        ez.printStackTrace();
                    }


                }
            }
        }
    };


}
