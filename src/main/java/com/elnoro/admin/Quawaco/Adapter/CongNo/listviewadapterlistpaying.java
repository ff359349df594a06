/*
 * Binds ThuNo bill entries to tv_rowbill rows showing the customer, the period as mm/yyyy, old and
 * new readings, consumption and amounts. A row's background is yellow when Hetno is above zero,
 * and the extra dtdn row is shown only when that amount is positive. The delete button removes the
 * tapped entry from the shared GlobalDao.arr_Thuno, but only when GlobalDao.CheckKyHDXaNhat allows
 * it, then asks a MainThuActivity host to redisplay. The view button opens payment details only
 * for entries whose Hetno is non-zero. Both buttons index GlobalDao.arr_Thuno by row position, so
 * they rely on that list lining up with this adapter's list.
 */
package com.elnoro.admin.Quawaco.Adapter.CongNo;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TableRow;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.Activity.CongNo.MainThuActivity;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.UpdateinforCusAsyncTask;
import com.elnoro.admin.Quawaco.DTO.CongNo.ThuNo;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.CustomToast;
import com.elnoro.admin.Quawaco.utils.Parameters;

import java.util.ArrayList;
import java.util.Vector;

public class listviewadapterlistpaying extends BaseAdapter {
    Activity activity;
    public ArrayList<ThuNo> list;
    /**
     * Sized by clearSelectedState to list.size() + 1 false flags. getView in this adapter never
     * reads them, so they do not affect row appearance.
     */
    public Vector<Boolean> selectedStates;

    public listviewadapterlistpaying(Activity _activity, ArrayList<ThuNo> _lst) {

        activity = _activity;
        list = _lst;
        selectedStates = new Vector<Boolean>();
        clearSelectedState();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        ViewHolder holder;
        // Child views are looked up only on first inflation and reused through the tag. Every
        // text, colour, visibility and listener below must therefore be reset on each bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tv_rowbill, null);
            holder = new ViewHolder();
            holder.lbbill_code_title = (TextView) convertView.findViewById(R.id.lbbill_code_title);
            holder.lbbill_code_cus = (TextView) convertView.findViewById(R.id.lbbill_code_cus);
            holder.tvky_rowbill = (TextView) convertView.findViewById(R.id.tvky_rowbill);
            holder.tvky_rowbill_title = (TextView) convertView.findViewById(R.id.tvky_rowbill_title);
            holder.lbbill_name_title = (TextView) convertView.findViewById(R.id.lbbill_name_title);
            holder.lbbill_name = (TextView) convertView.findViewById(R.id.lbbill_name);
            holder.lbBill_address_title = (TextView) convertView.findViewById(R.id.lbBill_address_title);
            holder.lbBill_address = (TextView) convertView.findViewById(R.id.lbBill_address);
            holder.lbBill_cost_title = (TextView) convertView.findViewById(R.id.lbBill_cost_title);
            holder.lbBill_cost = (TextView) convertView.findViewById(R.id.lbBill_cost);
            holder.lbBill_cscu_title = (TextView) convertView.findViewById(R.id.lbBill_cscu_title);
            holder.lbBill_cscu = (TextView) convertView.findViewById(R.id.lbBill_cscu);
            holder.lbBill_csc_title = (TextView) convertView.findViewById(R.id.lbBill_csc_title);
            holder.lbBill_csmoi = (TextView) convertView.findViewById(R.id.lbBill_csmoi);
            holder.lbBill_m3_title = (TextView) convertView.findViewById(R.id.lbBill_m3_title);
            holder.lbBill_kltieuthu = (TextView) convertView.findViewById(R.id.lbBill_kltieuthu);
            holder.tbr_tiendtdn = (TableRow) convertView.findViewById(R.id.tbr_tiendtdn);
            holder.lbBill_dtdn_title = (TextView) convertView.findViewById(R.id.lbBill_dtdn_title);
            holder.lbBill_tiendtdn = (TextView) convertView.findViewById(R.id.lbBill_tiendtdn);
            holder.lbBill_tongcong_title = (TextView) convertView.findViewById(R.id.lbBill_tongcong_title);
            holder.lbBill_tongcong = (TextView) convertView.findViewById(R.id.lbBill_tongcong);
            holder.btndelete_list_paybill = (ImageButton) convertView.findViewById(R.id.btndelete_list_paybill);
            holder.btnView_employ_paybill = (ImageButton) convertView.findViewById(R.id.btnView_employ_paybill);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ThuNo map = list.get(position);
        holder.lbbill_code_cus.setText(map.getIdkh());
        holder.lbbill_name.setText(map.getCus().getTENKH());
        holder.lbBill_address.setText(map.getCus().getDIACHI());
        holder.lbBill_cost.setText(LoginModel.formatNumberVN(map.getTongtien()));
        holder.lbBill_cscu.setText(String.valueOf(map.getChisocu()));
        holder.lbBill_csmoi.setText(String.valueOf(map.getChisomoi()));
        holder.lbBill_kltieuthu.setText(String.valueOf(map.getKltieuthu()));
        // Pads the month to two digits before adding "/" and the year. Month 3 becomes "03" and
        // month 11 stays "11".
        holder.tvky_rowbill.setText((map.getThang() > 9 ? String.valueOf(map.getThang()) : "0" + map.getThang()) + "/" + map.getNam());
        // Unlike lbBill_cost, which goes through formatNumberVN, this amount and the total below
        // are shown with String.valueOf only.
        holder.lbBill_tiendtdn.setText(String.valueOf(map.getTongtien_dtdn()));
        // The total is the bill amount plus the dtdn amount. For example, amounts of 100000 and
        // 5000 show a total of 105000.
        holder.lbBill_tongcong.setText(String.valueOf(map.getTongtien() + map.getTongtien_dtdn()));

        // These listeners only reset selection flags and do not redraw or navigate.
        holder.lbbill_code_cus.setOnClickListener(new SetFocusListener(position));
        holder.lbbill_name.setOnClickListener(new SetFocusListener(position));
        holder.lbBill_address.setOnClickListener(new SetFocusListener(position));
        holder.lbBill_cost.setOnClickListener(new SetFocusListener(position));
        holder.lbBill_cscu.setOnClickListener(new SetFocusListener(position));
        holder.lbBill_csmoi.setOnClickListener(new SetFocusListener(position));
        holder.lbBill_kltieuthu.setOnClickListener(new SetFocusListener(position));
        holder.tvky_rowbill.setOnClickListener(new SetFocusListener(position));
        holder.tvky_rowbill_title.setOnClickListener(new SetFocusListener(position));
        holder.lbBill_tiendtdn.setOnClickListener(new SetFocusListener(position));
        holder.lbBill_tongcong.setOnClickListener(new SetFocusListener(position));
        holder.tbr_tiendtdn.setOnClickListener(new SetFocusListener(position));
        // Any Hetno above zero gives yellow, and zero or below gives white. Both colours are set
        // so a recycled row does not keep the previous one.
        if (map.getHetno() > 0) {
            convertView.setBackgroundColor(Color.YELLOW);
        } else {
            convertView.setBackgroundColor(Color.WHITE);
        }
        // GONE, not INVISIBLE, so rows without a dtdn amount take no space for that line.
        if (map.getTongtien_dtdn() > 0) {
            holder.tbr_tiendtdn.setVisibility(View.VISIBLE);
        } else {
            holder.tbr_tiendtdn.setVisibility(View.GONE);
        }
        holder.btndelete_list_paybill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A true result means this entry may not be deleted yet. A warning toast is shown
                // and nothing is removed.
                boolean check = GlobalDao.CheckKyHDXaNhat(GlobalDao.arr_Thuno, GlobalDao.arr_Thuno.get(position));
                String message = "Phải xóa danh sách kỳ gần nhất trước";
                if (check) {
                    CustomToast.makeText(activity,
                            message,
                            CustomToast.LONG,
                            CustomToast.WARNING,
                            true).show();
                } else {
                    // Removes the entry from the shared GlobalDao.arr_Thuno, not from this
                    // adapter's list field. Only a MainThuActivity host is asked to redisplay; for
                    // any other host, nothing refreshes here.
                    GlobalDao.arr_Thuno.remove(GlobalDao.arr_Thuno.get(position));
                    if (activity instanceof MainThuActivity) {
                        ((MainThuActivity) activity).displayAlertDialogBill(GlobalDao.arr_Thuno);
                    }
                }
            }
        });
        holder.btnView_employ_paybill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry is read from GlobalDao.arr_Thuno at the row position. A Hetno of 0
                // shows an error dialog and stops, and any other value passes the entry to the
                // host's ShowInforThuNo.
                ThuNo temp = GlobalDao.arr_Thuno.get(position);
                if (temp.getHetno() == 0) {
                    new Showdialogue(activity,
                            "Thông báo",
                            "Hóa đơn này chưa thanh toán nên không thể xem thông tin thu tiền",
                            Parameters.ERROR);
                    return;
                }
                if (activity instanceof MainThuActivity) {
                    ((MainThuActivity) activity).ShowInforThuNo(temp);
                }
            }
        });
        return convertView;
    }

    /**
     * Opens a dialog prefilled with the customer's SDT. On save, it sends the trimmed number to
     * UpdateinforCusAsyncTask with the customer id and makey.
     */
    private void ShowUpdateInfor(final ThuNo temp) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.activity_update_info_customer);

        final EditText txtsdt = (EditText) dialog.findViewById(R.id.txtsdtupdateinfo);
        Button btnSaveUpdateInfo = (Button) dialog.findViewById(R.id.btnSaveUpdateInfo);
        txtsdt.setText(temp.getCus().getSDT());
        final String idkh = temp.getIdkh();
        final String makey = temp.getMakey();
        btnSaveUpdateInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final String sdt = txtsdt.getText().toString().trim();

                UpdateinforCusAsyncTask Async_update_tel = new UpdateinforCusAsyncTask();
                Async_update_tel.setCon(activity);
                // The three values are joined with "-" into one argument. For example, idkh K1,
                // sdt 0900 and makey M give "K1-0900-M".
                Async_update_tel.execute(new String[]{idkh + "-" + sdt + "-" + makey});
                // The dialog closes right after the task starts, without waiting for its result.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Rebuilds the flags as list.size() + 1 false values, so 2 entries give 3 flags.
     */
    public void clearSelectedState() {
        selectedStates.clear();
        for (int i = 0; i <= list.size(); i++)
            selectedStates.add(new Boolean(false));
    }

    /**
     * Sets one flag without clearing the others or refreshing the view. pos must be below the flag
     * count, or Vector.set throws.
     */
    public void SelectedState(int pos) {
        selectedStates.set(pos, new Boolean(true));
    }

    private class ViewHolder {
        TextView lbbill_code_title;
        TextView lbbill_code_cus;
        TextView tvky_rowbill;
        TextView tvky_rowbill_title;
        TextView lbbill_name_title;
        TextView lbbill_name;
        TextView lbBill_address_title;
        TextView lbBill_address;
        TextView lbBill_cost_title;
        TextView lbBill_cost;
        TextView lbBill_cscu_title;
        TextView lbBill_cscu;
        TextView lbBill_csc_title;
        TextView lbBill_csmoi;
        TextView lbBill_m3_title;
        TextView lbBill_kltieuthu;
        TableRow tbr_tiendtdn;
        TextView lbBill_dtdn_title;
        TextView lbBill_tiendtdn;
        TextView lbBill_tongcong_title;
        TextView lbBill_tongcong;
        ImageButton btndelete_list_paybill;
        ImageButton btnView_employ_paybill;
    }

    /**
     * Only clears the selection flags and triggers no redraw or navigation, unlike the
     * SetFocusListener of the customer list adapter.
     */
    public class SetFocusListener implements View.OnClickListener {
        private int position;

        public SetFocusListener(int _position) {
            position = _position;
        }

        @Override
        public void onClick(View view) {
            clearSelectedState();
        }
    }
}
