/*
 * Binds DonDangKyDTO records into rows showing STT, MADDK, TENKH and DIACHILD, reusing recycled
 * views through a ViewHolder kept in each view's tag. A tap on any part of a row stores the record
 * in GlobalDao.obj_ddk_pctc. Depending on which activity hosts the adapter, the tap then hands the
 * record to that activity's BindShowNhanVienThiCong or BindShowNhanVienSuaChua. Highlighting is
 * driven by a Vector of per-position flags. getView reads those flags, clearSelectedState resets
 * them all to false and SelectedState sets a single one.
 */
package com.elnoro.admin.Quawaco.Adapter.LapMoi.ThiCong;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.Activity.LapDat.ThiCong.PhanCongThiCongActivity;
import com.elnoro.admin.Quawaco.Activity.SuaChua.PhanCongSuaChuaActivity;
import com.elnoro.admin.Quawaco.DTO.LapMoi.DonDangKy.DonDangKyDTO;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;

import java.util.ArrayList;
import java.util.Vector;

public class adapterDaPCTC extends BaseAdapter {
    Activity activity;
    public ArrayList<DonDangKyDTO> list;
    /**
     * Highlight flag for each list position; getView indexes it directly, so it must have an entry
     * for every position the list shows.
     */
    public Vector<Boolean> selectedStates;

    public adapterDaPCTC(Activity activity, ArrayList<DonDangKyDTO> list) {

        this.activity = activity;
        this.list = list;
        selectedStates = new Vector<>();
        selectedStates.clear();
        // Fills the flags from the current list size, so every row starts plain; a null list would
        // fail here when its size is read.
        clearSelectedState();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        ViewHolder holder = null;
        // Inflation and view lookup happen only for a fresh row; recycled rows reuse the
        // ViewHolder stored in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_lv_chua_phan_cong_thi_cong, null);

            holder = new ViewHolder();

            holder.tv_stt_item_chua_pctc = convertView.findViewById(R.id.tv_stt_item_chua_pctc);
            holder.tv_title_maddk_item_chua_pctc = convertView.findViewById(R.id.tv_title_maddk_item_chua_pctc);
            holder.txtMaddk_item_chua_pctc = convertView.findViewById(R.id.txtMaddk_item_chua_pctc);
            holder.tv_title_tenkh_item_chua_pctc = convertView.findViewById(R.id.tv_title_tenkh_item_chua_pctc);
            holder.txtTenkh_item_chua_pctc = convertView.findViewById(R.id.txtTenkh_item_chua_pctc);
            holder.tv_title_diachi_item_chua_pctc = convertView.findViewById(R.id.tv_title_diachi_item_chua_pctc);
            holder.txtDiahild_item_chua_pctc = convertView.findViewById(R.id.txtDiahild_item_chua_pctc);
            holder.ll_item_chua_pctc = convertView.findViewById(R.id.ll_item_chua_pctc);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DonDangKyDTO map = list.get(position);

        // String.valueOf keeps setText on its text overload, so a numeric STT is not read as a
        // resource id.
        holder.tv_stt_item_chua_pctc.setText(String.valueOf(map.getSTT()));
        holder.txtMaddk_item_chua_pctc.setText(map.getMADDK());
        holder.txtTenkh_item_chua_pctc.setText(map.getTENKH());
        holder.txtDiahild_item_chua_pctc.setText(map.getDIACHILD());

        // Each bind attaches new listeners carrying this position, because a recycled view may
        // previously have shown a different record.
        holder.tv_stt_item_chua_pctc.setOnClickListener(new SetFocusListener(position));
        holder.tv_title_maddk_item_chua_pctc.setOnClickListener(new SetFocusListener(position));
        holder.txtMaddk_item_chua_pctc.setOnClickListener(new SetFocusListener(position));
        holder.tv_title_tenkh_item_chua_pctc.setOnClickListener(new SetFocusListener(position));
        holder.txtTenkh_item_chua_pctc.setOnClickListener(new SetFocusListener(position));
        holder.tv_title_diachi_item_chua_pctc.setOnClickListener(new SetFocusListener(position));
        holder.txtDiahild_item_chua_pctc.setOnClickListener(new SetFocusListener(position));
        holder.ll_item_chua_pctc.setOnClickListener(new SetFocusListener(position));

        // Every color is set in both branches, so a recycled view never keeps the highlight of its
        // previous row.
        if (selectedStates.get(position)) {
            holder.tv_stt_item_chua_pctc.setTextColor(Color.GREEN);
            holder.tv_title_maddk_item_chua_pctc.setTextColor(Color.GREEN);
            holder.txtMaddk_item_chua_pctc.setTextColor(Color.GREEN);
            holder.tv_title_tenkh_item_chua_pctc.setTextColor(Color.GREEN);
            holder.txtTenkh_item_chua_pctc.setTextColor(Color.GREEN);
            holder.tv_title_diachi_item_chua_pctc.setTextColor(Color.GREEN);
            holder.txtDiahild_item_chua_pctc.setTextColor(Color.GREEN);
            convertView.setBackgroundColor(Color.YELLOW);
        } else {
            holder.tv_stt_item_chua_pctc.setTextColor(Color.BLACK);
            holder.tv_title_maddk_item_chua_pctc.setTextColor(Color.BLUE);
            holder.txtMaddk_item_chua_pctc.setTextColor(Color.BLACK);
            holder.tv_title_tenkh_item_chua_pctc.setTextColor(Color.BLUE);
            holder.txtTenkh_item_chua_pctc.setTextColor(Color.BLACK);
            holder.tv_title_diachi_item_chua_pctc.setTextColor(Color.BLUE);
            holder.txtDiahild_item_chua_pctc.setTextColor(Color.BLACK);
            convertView.setBackgroundColor(Color.WHITE);
        }
        return convertView;
    }

    /**
     * Clears and refills the flags with false for indexes 0 through list.size() inclusive; for
     * example, 5 records give 6 flags. Call it again whenever the list changes size.
     */
    public void clearSelectedState() {
        selectedStates.clear();
        for (int i = 0; i <= list.size(); i++) {
            selectedStates.add(new Boolean(false));
        }
    }

    /**
     * Sets one position's flag without touching the others; the caller must call
     * notifyDataSetChanged for the highlight to appear.
     */
    public void SelectedState(int pos) {
        selectedStates.set(pos, new Boolean(true));
    }

    private class ViewHolder {
        LinearLayout ll_item_chua_pctc;
        TextView tv_stt_item_chua_pctc, txtMaddk_item_chua_pctc, txtTenkh_item_chua_pctc, txtDiahild_item_chua_pctc;
        TextView tv_title_maddk_item_chua_pctc, tv_title_tenkh_item_chua_pctc, tv_title_diachi_item_chua_pctc;
    }

    /**
     * Click handler shared by every view of one row, bound to that row's list position.
     */
    public class SetFocusListener implements View.OnClickListener {
        private int position;

        public SetFocusListener(int pos) {
            position = pos;
        }

        @Override
        public void onClick(View v) {
            // Drops every highlight before handing the record on, so the redraw below shows all
            // rows plain.
            clearSelectedState();
            DonDangKyDTO item = list.get(position);
            // The record is kept in a static field so that other screens can read the current
            // choice without it being passed to them.
            GlobalDao.obj_ddk_pctc = item;
            // These type checks let the same adapter serve both the construction and the repair
            // assignment screens; any other host activity only gets the global field set.
            if(activity instanceof PhanCongThiCongActivity){
                ((PhanCongThiCongActivity)activity).BindShowNhanVienThiCong(item);
            }
            if(activity instanceof PhanCongSuaChuaActivity){
                ((PhanCongSuaChuaActivity)activity).BindShowNhanVienSuaChua(item);
            }
            // Redraws the rows so the cleared flags are shown.
            notifyDataSetChanged();
        }
    }
}
