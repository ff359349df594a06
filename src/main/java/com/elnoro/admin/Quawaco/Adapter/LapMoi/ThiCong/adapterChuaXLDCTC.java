package com.elnoro.admin.Quawaco.Adapter.LapMoi.ThiCong;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.DTO.LapMoi.DonDangKy.DonDangKyDTO;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;

import java.util.ArrayList;
import java.util.Vector;

public class adapterChuaXLDCTC extends BaseAdapter {

    public ArrayList<DonDangKyDTO> list;
    /**
     * Row highlight flags, separate from the checkbox selection kept in
     * GlobalDao.arrlstDondangkyselected.
     */
    public Vector<Boolean> selectedStates;
    Activity activity;

    public adapterChuaXLDCTC(Activity activity, ArrayList<DonDangKyDTO> list) {
        super();
        this.activity = activity;
        this.list = list;
        selectedStates = new Vector<Boolean>();
        selectedStates.clear();
        clearSelectedState();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // Every row returns id 0.
        return 0;
    }

    @SuppressLint({"ResourceAsColor"})
    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflate = activity.getLayoutInflater();
        // Inflates the row and caches its views only when no recycled view is given. Otherwise the
        // ViewHolder comes from the tag.
        if (view == null) {
            view = inflate.inflate(R.layout.item_lv_chua_xu_ly_cho_thi_cong, null);
            holder = new ViewHolder();
            holder.cbSelect_item_chua_xldctc = (CheckBox) view.findViewById(R.id.cbSelect_item_chua_xldctc);
            holder.tv_title_maddk_item_chua_xltc = (TextView) view.findViewById(R.id.tv_title_maddk_item_chua_xltc);
            holder.txtMaddk_item_chua_xltc = (TextView) view.findViewById(R.id.txtMaddk_item_chua_xltc);
            holder.tv_title_tenkh_item_chua_xltc = (TextView) view.findViewById(R.id.tv_title_tenkh_item_chua_xltc);
            holder.txtTenkh_item_chua_xltc = (TextView) view.findViewById(R.id.txtTenkh_item_chua_xltc);
            holder.tv_title_diachi_item_chua_xltc = (TextView) view.findViewById(R.id.tv_title_diachi_item_chua_xltc);
            holder.txtDiahild_item_chua_xltc = (TextView) view.findViewById(R.id.txtDiahild_item_chua_xltc);
            holder.ll_item_chua_xltc = (LinearLayout) view.findViewById(R.id.ll_item_chua_xltc);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }
        DonDangKyDTO map = list.get(pos);
        holder.txtMaddk_item_chua_xltc.setText(map.getMADDK());
        holder.txtTenkh_item_chua_xltc.setText(map.getTENKH());
        holder.txtDiahild_item_chua_xltc.setText(map.getDIACHILD());
        // The checkbox gets no SetFocusListener, so ticking it does not change the row highlight.
        holder.tv_title_maddk_item_chua_xltc.setOnClickListener(new SetFocusListener(pos));
        holder.txtMaddk_item_chua_xltc.setOnClickListener(new SetFocusListener(pos));
        holder.tv_title_tenkh_item_chua_xltc.setOnClickListener(new SetFocusListener(pos));
        holder.txtTenkh_item_chua_xltc.setOnClickListener(new SetFocusListener(pos));
        holder.tv_title_diachi_item_chua_xltc.setOnClickListener(new SetFocusListener(pos));
        holder.txtDiahild_item_chua_xltc.setOnClickListener(new SetFocusListener(pos));
        holder.ll_item_chua_xltc.setOnClickListener(new SetFocusListener(pos));
        // Each branch sets all colors because a recycled view keeps the previous row's colors.
        if (selectedStates.get(pos) == true) {
            holder.tv_title_maddk_item_chua_xltc.setTextColor(Color.GREEN);
            holder.txtMaddk_item_chua_xltc.setTextColor(Color.GREEN);
            holder.tv_title_tenkh_item_chua_xltc.setTextColor(Color.GREEN);
            holder.txtTenkh_item_chua_xltc.setTextColor(Color.GREEN);
            holder.tv_title_diachi_item_chua_xltc.setTextColor(Color.GREEN);
            holder.txtDiahild_item_chua_xltc.setTextColor(Color.GREEN);
            view.setBackgroundColor(Color.YELLOW);
        } else {
            // Unflagged rows show titles in black and values in blue.
            holder.tv_title_maddk_item_chua_xltc.setTextColor(Color.BLACK);
            holder.txtMaddk_item_chua_xltc.setTextColor(Color.BLUE);
            holder.tv_title_tenkh_item_chua_xltc.setTextColor(Color.BLACK);
            holder.txtTenkh_item_chua_xltc.setTextColor(Color.BLUE);
            holder.tv_title_diachi_item_chua_xltc.setTextColor(Color.BLACK);
            holder.txtDiahild_item_chua_xltc.setTextColor(Color.BLUE);
            view.setBackgroundColor(Color.WHITE);
        }

        // Keep the global selection list in sync with the checkbox state
        holder.cbSelect_item_chua_xldctc.setChecked(GlobalDao.arrlstDondangkyselected != null
                && GlobalDao.arrlstDondangkyselected.contains(map));
        // A click listener is used rather than a checked-change listener. The setChecked call
        // above runs during binding and so adds or removes nothing; only a user tap changes the
        // global list.
        holder.cbSelect_item_chua_xldctc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox checkBox = (CheckBox) view;
                if (checkBox.isChecked()){
                    // The global list is created on first use, so a tick works even before any
                    // other code sets it.
                    if (GlobalDao.arrlstDondangkyselected==null){
                        GlobalDao.arrlstDondangkyselected = new ArrayList<>();
                    }
                    // contains and remove compare records with DonDangKyDTO.equals. This check
                    // keeps a record from being added twice.
                    if (!GlobalDao.arrlstDondangkyselected.contains(list.get(pos))) {
                        GlobalDao.arrlstDondangkyselected.add(list.get(pos));
                    }
                }
                else {
                    // The list is created even on an untick, so later readers find an empty list
                    // instead of null.
                    if (GlobalDao.arrlstDondangkyselected==null){
                        GlobalDao.arrlstDondangkyselected = new ArrayList<>();
                    }
                    GlobalDao.arrlstDondangkyselected.remove(list.get(pos));
                }
            }
        });
        return view;
    }

    /**
     * Resets every flag to false, sized from the current list. For 2 rows the loop runs i = 0..2
     * and adds 3 flags.
     */
    public void clearSelectedState() {
        selectedStates.clear();
        int i = 0;
        while (i <= list.size()) {
            selectedStates.add(new Boolean(false));
            i++;
        }
    }

    /**
     * Sets a flag without redrawing. notifyDataSetChanged must follow, and pos must be below the
     * flag count.
     */
    public void SelectedState(int pos) {
        selectedStates.set(pos, new Boolean(true));
    }

    private class ViewHolder {
        /**
         * Ticked state is not stored in the holder; getView reads it from the global list on each
         * bind.
         */
        CheckBox cbSelect_item_chua_xldctc;
        TextView tv_title_maddk_item_chua_xltc, txtMaddk_item_chua_xltc, tv_title_tenkh_item_chua_xltc, txtTenkh_item_chua_xltc,
                tv_title_diachi_item_chua_xltc, txtDiahild_item_chua_xltc;
        LinearLayout ll_item_chua_xltc;
    }

    public class SetFocusListener implements View.OnClickListener {
        private int position;

        public SetFocusListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Clearing before setting leaves exactly one flagged row. For example, tapping row 2
            // after row 0 leaves only flag 2 true.
            clearSelectedState();
            selectedStates.set(position, new Boolean(true));
            // Redraws all rows so the old highlight is removed and the new one appears.
            notifyDataSetChanged();
        }
    }
}
