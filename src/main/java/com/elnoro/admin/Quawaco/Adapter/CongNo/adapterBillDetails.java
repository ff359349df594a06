/*
 * Shows each bill from the shared listAllBill as a list row with its readings, consumption and
 * amounts, and lets the user tap a row to select or deselect it for payment. getView fills and
 * colours each row and wires its text views to SetFocusListener, which toggles the bill's selected
 * flag, updates the shared listBillselected, rebuilds the adapter through BindData and refreshes
 * the count and total labels. The shared GlobalDao lists are read and written directly, so
 * whatever else holds listAllBill or listBillselected sees these changes. Each row's cancel button
 * starts SendCancelPaymentAsyncTask for that bill, and its view button requests cashier details
 * through HttpAsyncTask_TheCashier.
 */
package com.elnoro.admin.Quawaco.Adapter.CongNo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elnoro.admin.Quawaco.AsycTask.CongNo.HttpAsyncTask_TheCashier;
import com.elnoro.admin.Quawaco.AsycTask.CongNo.SendCancelPaymentAsyncTask;
import com.elnoro.admin.Quawaco.DTO.CongNo.ThuNo;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.model.LoginModel;

import java.util.ArrayList;
import java.util.Vector;

import static com.elnoro.admin.Quawaco.Dao.Main.GlobalDao.adapt_details;
import static com.elnoro.admin.Quawaco.Dao.Main.GlobalDao.listAllBill;
import static com.elnoro.admin.Quawaco.Dao.Main.GlobalDao.listBillselected;
import static com.elnoro.admin.Quawaco.model.LoginModel.formatNumberVN;
import static com.elnoro.admin.Quawaco.utils.ConvertUtil.isConnected;

/**
 * DefaultLocale is suppressed because the period label is built with String.format without a
 * Locale.
 */
@SuppressLint("DefaultLocale")
public class adapterBillDetails extends BaseAdapter {
    /**
     * Same object as activity, kept as a Context for the async tasks, the connectivity check and
     * toasts.
     */
    Context con;
    Activity activity;
    /**
     * Holds the listAllBill reference taken at construction, not a copy, so toggling a bill here
     * changes the global list's element too.
     */
    public ArrayList<ThuNo> list;
    /**
     * One Boolean per row position, rebuilt by clearSelectedState and set by SelectedState and
     * SetFocusListener.
     */
    public Vector<Boolean> selectedStates;
    /**
     * The ListView this adapter fills; BindData and the cancel task both work on it.
     */
    ListView lvbill;
    /**
     * Labels owned by the screen: a heading passed to the cancel task, the selected-bill count and
     * the selected total; they are passed on unchanged to each adapter built by BindData.
     */
    TextView tvhoadoninfor, tvhoadonselect_sohd, tvhoadon_sotien;

    /**
     * The state vector must be filled here before any row is clicked, since SetFocusListener calls
     * set on it by index.
     */
    public adapterBillDetails(Activity _activity, ListView _lvbill, TextView tilechon, TextView _sohoadon,
                              TextView _sotien) {
        activity = _activity;
        con = _activity;
        list = listAllBill;
        selectedStates = new Vector<Boolean>();
        lvbill = _lvbill;
        tvhoadoninfor = tilechon;
        tvhoadonselect_sohd = _sohoadon;
        tvhoadon_sotien = _sotien;
        clearSelectedState();
    }

    /**
     * Caches the row's child views in the row's tag so recycled rows skip findViewById.
     */
    private class ViewHolder {
        TextView lbBill_csc_title, lbBill_cscu_title, lbBill_cost_title, lbBill_dathu_title, lbBill_conno, //
                lbBill_csmoi, lbBill_cscu, lbBill_m3_title, lbBill_kltieuthu, lbBill_cost, //
                lbBill_tien_dathu, lbBill_tien_conno;

        TextView tvhoadoninfor;
        ImageButton btnView_employ_paybill, btnSelected_list_paybill, btnCancel_paybill;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * Every row reports id 0, so item ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }



    /**
     * Builds or reuses a row, fills it from the bill at position, sets colours and button
     * visibility, and attaches click handlers that capture this position and bill.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        adapterBillDetails.ViewHolder view;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are cached; otherwise the cached holder is read back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tv_rowbill_details, null);
            view = new adapterBillDetails.ViewHolder();
            view.lbBill_csc_title = (TextView) convertView.findViewById(R.id.lbBill_csc_title);
            view.lbBill_csmoi = (TextView) convertView.findViewById(R.id.lbBill_csmoi);
            view.lbBill_cscu_title = (TextView) convertView.findViewById(R.id.lbBill_cscu_title);
            view.lbBill_cscu = (TextView) convertView.findViewById(R.id.lbBill_cscu);
            view.lbBill_m3_title = (TextView) convertView.findViewById(R.id.lbBill_m3_title);
            view.lbBill_kltieuthu = (TextView) convertView.findViewById(R.id.lbBill_kltieuthu);
            view.lbBill_cost_title = (TextView) convertView.findViewById(R.id.lbBill_cost_title);
            view.lbBill_cost = (TextView) convertView.findViewById(R.id.lbBill_cost);
            view.lbBill_dathu_title = (TextView) convertView.findViewById(R.id.lbBill_dathu_title);
            view.lbBill_tien_dathu = (TextView) convertView.findViewById(R.id.lbBill_tien_dathu);
            view.lbBill_conno = (TextView) convertView.findViewById(R.id.lbBill_conno);
            view.lbBill_tien_conno = (TextView) convertView.findViewById(R.id.lbBill_tien_conno);
            view.tvhoadoninfor = (TextView) convertView.findViewById(R.id.tvhoadoninfor);

            view.btnView_employ_paybill = (ImageButton) convertView.findViewById(R.id.btnView_employ_paybill);
            view.btnSelected_list_paybill = (ImageButton) convertView.findViewById(R.id.btnSelected_list_paybill);
            view.btnCancel_paybill = (ImageButton) convertView.findViewById(R.id.btnCancel_paybill);
            convertView.setTag(view);
        } else
            view = (adapterBillDetails.ViewHolder) convertView.getTag();

        final ThuNo map;
        map = list.get(position);

        view.lbBill_csmoi.setText(String.valueOf(map.getChisomoi()));
        view.lbBill_cscu.setText(String.valueOf(map.getChisocu()));
        view.lbBill_kltieuthu.setText(String.valueOf(map.getKltieuthu()));
        view.lbBill_cost.setText(formatNumberVN(map.getTongtien()));
        view.lbBill_tien_dathu.setText(formatNumberVN(map.getTiendathu()));
        view.lbBill_tien_conno.setText(formatNumberVN(map.getTienconno()));
        view.tvhoadoninfor.setText(String.format("Kỳ %s/%s", map.getThang(), map.getNam()));

        // Every text view gets its own listener for this position, so tapping anywhere on the
        // row's text toggles its selection.
        view.lbBill_csc_title.setOnClickListener(new adapterBillDetails.SetFocusListener(position));
        view.lbBill_csmoi.setOnClickListener(new adapterBillDetails.SetFocusListener(position));
        view.lbBill_cscu_title.setOnClickListener(new adapterBillDetails.SetFocusListener(position));
        view.lbBill_cscu.setOnClickListener(new adapterBillDetails.SetFocusListener(position));
        view.lbBill_m3_title.setOnClickListener(new adapterBillDetails.SetFocusListener(position));
        view.lbBill_kltieuthu.setOnClickListener(new adapterBillDetails.SetFocusListener(position));
        view.lbBill_cost_title.setOnClickListener(new adapterBillDetails.SetFocusListener(position));
        view.lbBill_cost.setOnClickListener(new adapterBillDetails.SetFocusListener(position));
        view.lbBill_dathu_title.setOnClickListener(new adapterBillDetails.SetFocusListener(position));
        view.lbBill_tien_dathu.setOnClickListener(new adapterBillDetails.SetFocusListener(position));
        view.lbBill_conno.setOnClickListener(new adapterBillDetails.SetFocusListener(position));
        view.lbBill_tien_conno.setOnClickListener(new adapterBillDetails.SetFocusListener(position));
        view.tvhoadoninfor.setOnClickListener(new adapterBillDetails.SetFocusListener(position));

        // The tick button shows the bill's own selected flag, not selectedStates.
        if (map.getSelected()) {
            view.btnSelected_list_paybill.setVisibility(View.VISIBLE);
        } else {
            view.btnSelected_list_paybill.setVisibility(View.GONE);
        }
        // Each branch sets every text colour, background and button visibility, because a recycled
        // row keeps the previous bill's styling otherwise. getMahttt is compared with equals, so a
        // null value throws here.
        if (!map.getMahttt().equals("CK") && !map.getMahttt().equals("TQ")) {
            // Mahttt neither "CK" nor "TQ" and Hetno outside 1 to 3: white background with blue
            // text, except paid in dark green and remaining in red; cancel hidden.
            if (map.getHetno() != 1 && map.getHetno() != 2 && map.getHetno() != 3) {
                view.lbBill_csmoi.setTextColor(Color.BLUE);
                view.lbBill_csc_title.setTextColor(Color.BLUE);
                view.lbBill_cscu_title.setTextColor(Color.BLUE);
                view.lbBill_cscu.setTextColor(Color.BLUE);
                view.lbBill_m3_title.setTextColor(Color.BLUE);
                view.lbBill_kltieuthu.setTextColor(Color.BLUE);
                view.lbBill_cost_title.setTextColor(Color.BLUE);
                view.lbBill_cost.setTextColor(Color.BLUE);
                view.lbBill_dathu_title.setTextColor(Color.BLUE);
                view.lbBill_tien_dathu.setTextColor(Color.BLUE);
                view.lbBill_conno.setTextColor(Color.BLUE);
                view.lbBill_tien_conno.setTextColor(Color.BLUE);
                // These two calls override the blue just set on the same views.
                view.lbBill_tien_dathu.setTextColor(Color.argb(255, 7, 83, 5));
                view.lbBill_tien_conno.setTextColor(Color.RED);
                view.btnCancel_paybill.setVisibility(View.GONE);
                view.btnView_employ_paybill.setVisibility(View.VISIBLE);
                convertView.setBackgroundColor(Color.WHITE);
            } else {
                view.lbBill_csmoi.setTextColor(Color.WHITE);
                view.lbBill_csc_title.setTextColor(Color.WHITE);
                view.lbBill_cscu_title.setTextColor(Color.WHITE);
                view.lbBill_cscu.setTextColor(Color.WHITE);
                view.lbBill_m3_title.setTextColor(Color.WHITE);
                view.lbBill_kltieuthu.setTextColor(Color.WHITE);
                view.lbBill_cost_title.setTextColor(Color.WHITE);
                view.lbBill_cost.setTextColor(Color.WHITE);
                view.lbBill_dathu_title.setTextColor(Color.WHITE);
                view.lbBill_tien_dathu.setTextColor(Color.WHITE);
                view.lbBill_conno.setTextColor(Color.WHITE);
                view.lbBill_tien_conno.setTextColor(Color.WHITE);
                view.btnCancel_paybill.setVisibility(View.GONE);
                view.btnView_employ_paybill.setVisibility(View.VISIBLE);
                convertView.setBackgroundColor(Color.BLUE);
            }
        } else if (map.getHetno() != 1 && map.getHetno() != 2 && map.getHetno() != 3) {
            view.lbBill_csmoi.setTextColor(Color.WHITE);
            view.lbBill_csc_title.setTextColor(Color.WHITE);
            view.lbBill_cscu_title.setTextColor(Color.WHITE);
            view.lbBill_cscu.setTextColor(Color.WHITE);
            view.lbBill_m3_title.setTextColor(Color.WHITE);
            view.lbBill_kltieuthu.setTextColor(Color.WHITE);
            view.lbBill_cost_title.setTextColor(Color.WHITE);
            view.lbBill_cost.setTextColor(Color.WHITE);
            view.lbBill_dathu_title.setTextColor(Color.WHITE);
            view.lbBill_tien_dathu.setTextColor(Color.WHITE);
            view.lbBill_conno.setTextColor(Color.WHITE);
            view.lbBill_tien_conno.setTextColor(Color.WHITE);
            view.btnCancel_paybill.setVisibility(View.VISIBLE);
            view.btnView_employ_paybill.setVisibility(View.VISIBLE);
            convertView.setBackgroundColor(Color.argb(255, 7, 83, 5));
        } else {
            view.lbBill_csmoi.setTextColor(Color.BLUE);
            view.lbBill_csc_title.setTextColor(Color.BLUE);
            view.lbBill_cscu_title.setTextColor(Color.BLUE);
            view.lbBill_cscu.setTextColor(Color.BLUE);
            view.lbBill_m3_title.setTextColor(Color.BLUE);
            view.lbBill_kltieuthu.setTextColor(Color.BLUE);
            view.lbBill_cost_title.setTextColor(Color.BLUE);
            view.lbBill_cost.setTextColor(Color.BLUE);
            view.lbBill_dathu_title.setTextColor(Color.BLUE);
            view.lbBill_tien_dathu.setTextColor(Color.BLUE);
            view.lbBill_conno.setTextColor(Color.BLUE);
            view.lbBill_tien_conno.setTextColor(Color.BLUE);
            view.btnCancel_paybill.setVisibility(View.GONE);
            view.btnView_employ_paybill.setVisibility(View.VISIBLE);
            convertView.setBackgroundColor(Color.YELLOW);
        }
        // Passes the captured bill to the cancel task, which receives the list and heading label
        // so it can update them.
        view.btnCancel_paybill.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //gọi dịch vụ hủy thanh toán online
                SendCancelPaymentAsyncTask cancel_bill = new SendCancelPaymentAsyncTask();
                cancel_bill.setCon(con);
                cancel_bill.setLvbill(lvbill);
                cancel_bill.setTvhoadoninfor(tvhoadoninfor);
                cancel_bill.execute(map);
                // Both labels are reset to "0" as soon as the task starts, while listBillselected
                // itself is left as it is.
                tvhoadonselect_sohd.setText(String.format("0"));
                tvhoadon_sotien.setText(String.format("0"));

            }
        });

        // Needs a network connection; without one only a short toast is shown.
        view.btnView_employ_paybill.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    if (isConnected(con)) {

                        // Both branches build and send the same request, so the result does not
                        // depend on Hetno.
                        if (map.getHetno() > 0) {
                            HttpAsyncTask_TheCashier Async_info_payment = new HttpAsyncTask_TheCashier();
                            Async_info_payment.setCon(con);
                            // The path is GetTheCashier/month/year/customer id appended to
                            // LoginModel._url, e.g. GetTheCashier/5/2020/123 for month 5, year
                            // 2020, customer 123.
                            Async_info_payment.execute(LoginModel._url + "GetTheCashier/" + map.getThang() + "/" + map.getNam() + "/" + map.getIdkh());
                        } else {
                            HttpAsyncTask_TheCashier Async_info_payment = new HttpAsyncTask_TheCashier();
                            Async_info_payment.setCon(con);
                            Async_info_payment.execute(LoginModel._url + "GetTheCashier/" + map.getThang() + "/" + map.getNam() + "/" + map.getIdkh());
                        }

                    } else {
                        Toast.makeText(con.getApplicationContext(), "Chưa có kết nối internet", Toast.LENGTH_SHORT)
                                .show();

                    }
                } catch (Exception ex) {

                }
            }
        });
        return convertView;
    }

    /**
     * Empties the vector and adds list.size()+1 false values because the loop runs while i <=
     * size, e.g. 3 bills give 4 entries.
     */
    public void clearSelectedState() {
        selectedStates.clear();
        for (int i = 0; i <= list.size(); i++)
            selectedStates.add(new Boolean(false));
    }

    /**
     * The vector must already hold an entry at pos, as filled by clearSelectedState, or set
     * throws.
     */
    public void SelectedState(int pos) {
        selectedStates.set(pos, new Boolean(true));
    }

    /**
     * Replaces the list's adapter with a new one built from the same activity, list and labels, so
     * the new adapter takes listAllBill as it is now and rebuilds its state vector.
     */
    public void BindData() {
        // The new adapter is also stored in the global adapt_details so other code can reach the
        // current adapter.
        adapt_details = new adapterBillDetails(activity, lvbill, tvhoadoninfor, tvhoadonselect_sohd, tvhoadon_sotien);
        lvbill.setAdapter(adapt_details);
        lvbill.setSelection(0);
        adapt_details.notifyDataSetChanged();
        // The item listener does nothing; selection is handled by the per-view SetFocusListener
        // instances instead.
        lvbill.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
            }
        });
    }

    /**
     * Click handler bound to one row position; it toggles that bill in the selection and refreshes
     * the whole list.
     */
    public class SetFocusListener implements View.OnClickListener {
        private int position;

        public SetFocusListener(int _position) {
            position = _position;
        }

        public void onClick(View v) {
            // Resets all row states and then marks only this position, so at most one entry in
            // selectedStates is true after a click.
            clearSelectedState();
            list.get(position).getMakey();
            selectedStates.set(position, new Boolean(true));
            final ThuNo obj = list.get(position);
            // The global selection list is created lazily on the first click if nothing else has
            // made it yet.
            if (listBillselected == null)
                listBillselected = new ArrayList<>();
            // Toggles: a selected bill is unmarked and removed from listBillselected; an
            // unselected one is marked and added only if not already present, so a bill is never
            // listed twice.
            if (obj.getSelected()) {
                list.get(position).setSelected(false);
                listAllBill.get(position).setSelected(false);
                obj.setSelected(false);
                listBillselected.remove(obj);
            } else {
                list.get(position).setSelected(true);
                listAllBill.get(position).setSelected(true);

                if (!listBillselected.contains(obj))
                    listBillselected.add(obj);
                obj.setSelected(true);
            }

            // Points the global list at this adapter's list before rebuilding, so the new adapter
            // shows the same objects with their updated flags.
            listAllBill = list;
            BindData();
            // Count is the number of selected bills; total is the sum from GetCostSelectedBill,
            // both shown through formatNumberVN.
            tvhoadonselect_sohd.setText(formatNumberVN(listBillselected.size()));
            tvhoadon_sotien.setText(formatNumberVN(GetCostSelectedBill()));

        }

    }

    /**
     * Adds up the remaining-debt amount of every bill in listBillselected as an int;
     * listBillselected must be non-null, which SetFocusListener ensures before calling it.
     */
    public int GetCostSelectedBill() {
        int result = 0;
        for (int i = 0; i < listBillselected.size(); i++) {
            // E.g. selected bills with remaining debts of 150000 and 50000 give 200000.
            result += listBillselected.get(i).getTienconno();
        }
        return result;
    }
}
