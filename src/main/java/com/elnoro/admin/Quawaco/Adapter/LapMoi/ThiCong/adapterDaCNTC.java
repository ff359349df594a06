/*
 * Binds a list of DonDangKyDTO records into rows showing STT, MADDK, TENKH and DIACHILD, and opens
 * CapNhatChiTietSauThiCongDetailsActivity when any part of a row is tapped. Rows reuse recycled
 * views through a ViewHolder kept in each view's tag. A Vector of flags, indexed by list position,
 * decides whether getView paints a row highlighted (green text on yellow) or plain.
 * clearSelectedState resets those flags and SelectedState sets one. The tapped record reaches the
 * next screen through the static GlobalDao.obj_ddk_cntc field, which is assigned before
 * startActivity is called.
 */
package com.elnoro.admin.Quawaco.Adapter.LapMoi.ThiCong;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.Activity.LapDat.ThiCong.CapNhatChiTietSauThiCongDetailsActivity;
import com.elnoro.admin.Quawaco.DTO.LapMoi.DonDangKy.DonDangKyDTO;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;

import java.util.ArrayList;
import java.util.Vector;

public class adapterDaCNTC extends BaseAdapter {
    Activity activity;
    public ArrayList<DonDangKyDTO> list;
    /**
     * One flag per list position, read by getView with get(position); it must hold an entry for
     * every shown position or Vector.get throws ArrayIndexOutOfBoundsException.
     */
    public Vector<Boolean> selectedStates;

    public adapterDaCNTC(Activity activity, ArrayList<DonDangKyDTO> list) {

        this.activity = activity;
        this.list = list;
        selectedStates = new Vector<>();
        selectedStates.clear();
        // Sizes the flags from the list passed in, so every row starts unhighlighted; the list
        // must not be null because its size is read here.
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
        // Child views are inflated and looked up only when no recycled row is offered; a recycled
        // row already carries its ViewHolder in its tag, which skips the findViewById calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_lv_chua_cap_nhat_chi_tiet_thi_cong, null);

            holder = new ViewHolder();

            holder.tv_stt_item_chua_cntc = convertView.findViewById(R.id.tv_stt_item_chua_cntc);
            holder.tv_title_maddk_item_chua_cntc = convertView.findViewById(R.id.tv_title_maddk_item_chua_cntc);
            holder.txtMaddk_item_chua_cntc = convertView.findViewById(R.id.txtMaddk_item_chua_cntc);
            holder.tv_title_tenkh_item_chua_cntc = convertView.findViewById(R.id.tv_title_tenkh_item_chua_cntc);
            holder.txtTenkh_item_chua_cntc = convertView.findViewById(R.id.txtTenkh_item_chua_cntc);
            holder.tv_title_diachi_item_chua_cntc = convertView.findViewById(R.id.tv_title_diachi_item_chua_cntc);
            holder.txtDiahild_item_chua_cntc = convertView.findViewById(R.id.txtDiahild_item_chua_cntc);
            holder.ll_item_chua_cntc = convertView.findViewById(R.id.ll_item_chua_cntc);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DonDangKyDTO map = list.get(position);

        // String.valueOf makes sure the text overload of setText is used, so a numeric STT is
        // shown as digits rather than read as a resource id.
        holder.tv_stt_item_chua_cntc.setText(String.valueOf(map.getSTT()));
        holder.txtMaddk_item_chua_cntc.setText(map.getMADDK());
        holder.txtTenkh_item_chua_cntc.setText(map.getTENKH());
        holder.txtDiahild_item_chua_cntc.setText(map.getDIACHILD());

        // Listeners are rebuilt on every bind because a recycled row may now show another
        // position; each one captures the position it was bound for, so a tap on any label, value
        // or the row layout acts on that record.
        holder.tv_stt_item_chua_cntc.setOnClickListener(new SetFocusListener(position));
        holder.tv_title_maddk_item_chua_cntc.setOnClickListener(new SetFocusListener(position));
        holder.txtMaddk_item_chua_cntc.setOnClickListener(new SetFocusListener(position));
        holder.tv_title_tenkh_item_chua_cntc.setOnClickListener(new SetFocusListener(position));
        holder.txtTenkh_item_chua_cntc.setOnClickListener(new SetFocusListener(position));
        holder.tv_title_diachi_item_chua_cntc.setOnClickListener(new SetFocusListener(position));
        holder.txtDiahild_item_chua_cntc.setOnClickListener(new SetFocusListener(position));
        holder.ll_item_chua_cntc.setOnClickListener(new SetFocusListener(position));

        // Both branches set every color, because a recycled view may still carry the colors of the
        // row it showed before.
        if (selectedStates.get(position)) {
            holder.tv_stt_item_chua_cntc.setTextColor(Color.GREEN);
            holder.tv_title_maddk_item_chua_cntc.setTextColor(Color.GREEN);
            holder.txtMaddk_item_chua_cntc.setTextColor(Color.GREEN);
            holder.tv_title_tenkh_item_chua_cntc.setTextColor(Color.GREEN);
            holder.txtTenkh_item_chua_cntc.setTextColor(Color.GREEN);
            holder.tv_title_diachi_item_chua_cntc.setTextColor(Color.GREEN);
            holder.txtDiahild_item_chua_cntc.setTextColor(Color.GREEN);
            convertView.setBackgroundColor(Color.YELLOW);
        } else {
            holder.tv_stt_item_chua_cntc.setTextColor(Color.BLACK);
            holder.tv_title_maddk_item_chua_cntc.setTextColor(Color.BLUE);
            holder.txtMaddk_item_chua_cntc.setTextColor(Color.BLACK);
            holder.tv_title_tenkh_item_chua_cntc.setTextColor(Color.BLUE);
            holder.txtTenkh_item_chua_cntc.setTextColor(Color.BLACK);
            holder.tv_title_diachi_item_chua_cntc.setTextColor(Color.BLUE);
            holder.txtDiahild_item_chua_cntc.setTextColor(Color.BLACK);
            convertView.setBackgroundColor(Color.WHITE);
        }
        return convertView;
    }

    /**
     * Rebuilds the flags with all false for each index from 0 through list.size() inclusive, so a
     * 3-item list yields 4 flags; call it after the list changes size so getView stays in range.
     */
    public void clearSelectedState() {
        selectedStates.clear();
        for (int i = 0; i <= list.size(); i++) {
            selectedStates.add(new Boolean(false));
        }
    }

    /**
     * Marks one position as highlighted without clearing the others; pos must be within the flag
     * vector, and notifyDataSetChanged is needed afterwards before the change shows.
     */
    public void SelectedState(int pos) {
        selectedStates.set(pos, new Boolean(true));
    }

    private class ViewHolder {
        TextView tv_stt_item_chua_cntc, txtMaddk_item_chua_cntc, txtTenkh_item_chua_cntc, txtDiahild_item_chua_cntc;
        TextView tv_title_maddk_item_chua_cntc, tv_title_tenkh_item_chua_cntc, tv_title_diachi_item_chua_cntc;
        LinearLayout ll_item_chua_cntc;
    }

    /**
     * Shared click handler for every clickable view of one row, tied to a single list position.
     */
    public class SetFocusListener implements View.OnClickListener {
        private int position;

        public SetFocusListener(int pos) {
            position = pos;
        }

        @Override
        public void onClick(View v) {
            // All highlight flags are reset before the screen changes, so no row is drawn
            // highlighted when the list is redrawn.
            clearSelectedState();
            DonDangKyDTO item = list.get(position);
            // The detail screen reads the record from this static field rather than from Intent
            // extras, so it has to be assigned before startActivity.
            GlobalDao.obj_ddk_cntc = item;
            Intent i = new Intent(activity,CapNhatChiTietSauThiCongDetailsActivity.class);
            activity.startActivity(i);
            // Redraws the visible rows so the cleared flags take effect.
            notifyDataSetChanged();
        }
    }
}
