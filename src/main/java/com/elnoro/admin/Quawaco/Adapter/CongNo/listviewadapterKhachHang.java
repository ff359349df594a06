/*
 * Shows customer search results as rows with STT, customer code, name, address, MADH and up to two
 * phone numbers, and lets the user toggle customers in and out of a shared selection. Row data and
 * selection state live in GlobalDao. getView reads GlobalDao.arr_KH_FIND by position and colors a
 * row by its is_select value. A click flips that value, adds or removes the customer in
 * GlobalDao.arr_KH_FIND_Select, records its id in GlobalDao.idkh_seach and redraws. The adapter's
 * own listkh only sets the row count, so it must stay as long as GlobalDao.arr_KH_FIND.
 */
package com.elnoro.admin.Quawaco.Adapter.CongNo;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.DTO.CongNo.KhachHangSeach;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;

import java.util.ArrayList;
import java.util.Vector;

public class listviewadapterKhachHang extends BaseAdapter {
    /**
     * Per-position flags reset on each click; row colors in getView come from is_select, not from
     * these flags.
     */
    public Vector<Boolean> selectedStates_seach;
    Activity activity;
    public ArrayList<KhachHangSeach> listkh;

    public listviewadapterKhachHang(Activity _activity, ArrayList<KhachHangSeach> lst) {
        this.activity = _activity;
        this.listkh = lst;
        this.selectedStates_seach = new Vector<Boolean>();
        clearSelectedState();
    }

    @Override
    public int getCount() {
        return this.listkh.size();
    }

    @Override
    public Object getItem(int i) {
        return this.listkh.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder view;
        LayoutInflater inflator = activity.getLayoutInflater();
        // Inflates the row and caches its view lookups once per new row; recycled rows reuse the
        // tagged ViewHolder.
        if (convertView == null) {
            convertView = inflator.inflate(R.layout.tv_rowseachcustomer, null);
            view = new ViewHolder();
            view.txtSTT = (TextView) convertView.findViewById(R.id.txtRSTT_seach);
            view.chk_select = (CheckBox) convertView.findViewById(R.id.chk_select);
            view.txtMakh = (TextView) convertView.findViewById(R.id.txtR_Makh_seach);
            view.txtTenkh = (TextView) convertView.findViewById(R.id.txtR_TenKH_Seach);
            view.txtDiachi = (TextView) convertView.findViewById(R.id.txtR_Diachi_seach);
            view.txtmadh = (TextView) convertView.findViewById(R.id.txtMadh_Seach);
            view.txtsdt_Seach = (TextView) convertView.findViewById(R.id.txtsdt_Seach);
            view.txtsdt2_Seach = (TextView) convertView.findViewById(R.id.txtsdt2_Seach);
            view.llSeach_cus = (LinearLayout) convertView.findViewById(R.id.llSeach_cus);
            view.ll_seach_cus_sdt = (LinearLayout) convertView.findViewById(R.id.ll_seach_cus_sdt);
            view.ll_seach_cus_sdt2 = (LinearLayout) convertView.findViewById(R.id.ll_seach_cus_sdt2);

            convertView.setTag(view);
        } else {
            view = (ViewHolder) convertView.getTag();
        }

        // An exception thrown while binding stops the remaining steps without being reported, and
        // the view is returned as it stands.
        try {
            // Reads from the shared GlobalDao.arr_KH_FIND rather than listkh, while getCount
            // bounds i by listkh's size.
            final KhachHangSeach map = GlobalDao.arr_KH_FIND.get(i);
            view.txtSTT.setText(String.valueOf(map.getSTT()));
            view.txtMakh.setText(map.getIDKH());
            view.txtTenkh.setText(map.getTENKH());
            view.txtDiachi.setText(map.getDIACHI());
            view.txtmadh.setText(map.getMADH());
            view.txtsdt_Seach.setText(map.getSDT());
            view.txtsdt2_Seach.setText(map.getSDT2());

            // All parts of the row, including the checkbox, share the same toggle listener for
            // this position.
            view.txtSTT.setOnClickListener(new SetFocusListener(i));
            view.txtMakh.setOnClickListener(new SetFocusListener(i));
            view.txtTenkh.setOnClickListener(new SetFocusListener(i));
            view.txtDiachi.setOnClickListener(new SetFocusListener(i));
            view.txtmadh.setOnClickListener(new SetFocusListener(i));
            view.txtsdt_Seach.setOnClickListener(new SetFocusListener(i));
            view.txtsdt2_Seach.setOnClickListener(new SetFocusListener(i));
            view.chk_select.setOnClickListener(new SetFocusListener(i));
            view.llSeach_cus.setOnClickListener(new SetFocusListener(i));
            // A phone line is hidden when its number is null, empty or only spaces.
            if (map.getSDT() == null || map.getSDT().trim().equals("")) {
                view.ll_seach_cus_sdt.setVisibility(View.GONE);
            } else {
                view.ll_seach_cus_sdt.setVisibility(View.VISIBLE);
            }
            if (map.getSDT2() == null || map.getSDT2().trim().equals("")) {
                view.ll_seach_cus_sdt2.setVisibility(View.GONE);
            } else {
                view.ll_seach_cus_sdt2.setVisibility(View.VISIBLE);
            }

            // Default colors, all overwritten by the is_select branch below.
            view.txtSTT.setTextColor(Color.BLUE);
            view.txtMakh.setTextColor(Color.BLUE);
            view.txtTenkh.setTextColor(Color.BLACK);
            view.txtDiachi.setTextColor(Color.BLACK);
            view.txtmadh.setTextColor(Color.BLACK);
            view.txtsdt_Seach.setTextColor(Color.BLACK);
            view.txtsdt2_Seach.setTextColor(Color.BLACK);
            convertView.setBackgroundColor(Color.WHITE);

            // Only is_select equal to 1 counts as selected, which gives a ticked checkbox, green
            // text and a yellow background; any other value shows an unticked row with black text
            // on white.
            if (map.getIs_select() == 1) {
                view.chk_select.setChecked(true);
                view.txtSTT.setTextColor(Color.GREEN);
                view.txtMakh.setTextColor(Color.GREEN);
                view.txtTenkh.setTextColor(Color.GREEN);
                view.txtDiachi.setTextColor(Color.GREEN);
                view.txtmadh.setTextColor(Color.GREEN);
                view.txtsdt_Seach.setTextColor(Color.GREEN);
                view.txtsdt2_Seach.setTextColor(Color.GREEN);
                convertView.setBackgroundColor(Color.YELLOW);
            } else {
                view.chk_select.setChecked(false);
                view.txtSTT.setTextColor(Color.BLACK);
                view.txtMakh.setTextColor(Color.BLACK);
                view.txtTenkh.setTextColor(Color.BLACK);
                view.txtDiachi.setTextColor(Color.BLACK);
                view.txtmadh.setTextColor(Color.BLACK);
                view.txtsdt_Seach.setTextColor(Color.BLACK);
                view.txtsdt2_Seach.setTextColor(Color.BLACK);
                convertView.setBackgroundColor(Color.WHITE);

            }
        } catch (Exception ex) {

        }
        return convertView;
    }

    /**
     * Toggles the clicked customer's selection in the search results.
     */
    public class SetFocusListener implements View.OnClickListener {
        /**
         * Row position captured at bind time, used to find the customer in GlobalDao.arr_KH_FIND
         * on click.
         */
        private int position;

        public SetFocusListener(int _position) {
            position = _position;
        }

        @Override
        public void onClick(View v) {
            clearSelectedState();
            KhachHangSeach obj = GlobalDao.arr_KH_FIND.get(position);
            // A value of 0 selects the customer and adds it to the selection list; any other value
            // deselects and removes it. Example: clicking a row twice goes from 0 to 1 (added),
            // then from 1 to 0 (removed).
            if (obj.getIs_select() == 0) {
                GlobalDao.arr_KH_FIND.get(position).setIs_select(1);
                GlobalDao.arr_KH_FIND_Select.add(obj);
            } else {
                GlobalDao.arr_KH_FIND.get(position).setIs_select(0);
                GlobalDao.arr_KH_FIND_Select.remove(obj);
            }
            // Records the last clicked customer's id whether it was just selected or deselected.
            GlobalDao.idkh_seach = obj.getIDKH();
            // Set after clearSelectedState, so only this position is flagged; notifyDataSetChanged
            // then redraws rows from the updated is_select values.
            selectedStates_seach.set(position, new Boolean(true));
            notifyDataSetChanged();
        }
    }


    /**
     * Rebuilds one false flag per entry in listkh; with an empty list the vector stays empty.
     */
    public void clearSelectedState() {
        selectedStates_seach.clear();
        for (int i = 0; i < listkh.size(); i++) {
            selectedStates_seach.add(new Boolean(false));
        }
    }

    /**
     * pos must be below the size listkh had at the last clear, or Vector.set throws.
     */
    public void SelectedState(int pos) {
        selectedStates_seach.set(pos, new Boolean(true));
    }

    /**
     * Holds a row's views, cached in the row's tag.
     */
    private class ViewHolder {
        public TextView txtMakh;
        public TextView txtTenkh;
        public TextView txtDiachi;
        public TextView txtmadh;
        public TextView txtsdt_Seach, txtsdt2_Seach;
        public CheckBox chk_select;
        LinearLayout llSeach_cus;
        public TextView txtSTT;
        LinearLayout ll_seach_cus_sdt, ll_seach_cus_sdt2;
    }
}
