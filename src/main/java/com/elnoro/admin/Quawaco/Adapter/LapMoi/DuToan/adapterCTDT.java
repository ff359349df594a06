/*
 * Shows a list of CTChietTinhDTO rows (STT, MAVT, TENVT, SOLUONG) and opens
 * Edit_CTChiettinhActivity when any part of a row is tapped. getView fills each row through a
 * cached ViewHolder and colours it from the parallel selectedStates flags. A tap goes through
 * SetFocusListener, which resets every flag, hands the tapped item to the editor through the
 * static GlobalDao.CTChietTinh_ldt, marks that row and asks the list to redraw. Because the flags
 * are indexed by list position, clearSelectedState has to be run again whenever the list length
 * changes.
 */
package com.elnoro.admin.Quawaco.Adapter.LapMoi.DuToan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.Activity.LapDat.DuToan.Edit_CTChiettinhActivity;
import com.elnoro.admin.Quawaco.DTO.LapMoi.DuToan.CTChietTinhDTO;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;

import java.util.ArrayList;
import java.util.Vector;

public class adapterCTDT extends BaseAdapter {
    Activity activity;
    public ArrayList<CTChietTinhDTO> list;
    /**
     * One flag per list position, read by getView to choose the highlight colours; it is sized
     * only by clearSelectedState, not by changes to list.
     */
    public Vector<Boolean> selectedStates = new Vector();

    public adapterCTDT(Activity activity, ArrayList<CTChietTinhDTO> list) {
        super();
        this.activity = activity;
        this.list = list;
        selectedStates.clear();
        clearSelectedState();
    }

    public int getCount() {

        return list.size();
    }

    public Object getItem(int position) {

        return list.get(position);
    }

    public long getItemId(int position) {

        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = activity.getLayoutInflater();
        ViewHolder hodel = null;
        // A recycled convertView already carries its ViewHolder in its tag, so the findViewById
        // lookups run only when a row view is first inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_lv_vat_tu_chi_tiet_du_toan, null);
            hodel = new ViewHolder();
            hodel.tv_stt_ctdt =  (TextView) convertView.findViewById(R.id.tv_stt_ctdt);
            hodel.txtMavt_item_lv_ctdt = (TextView) convertView .findViewById(R.id.txtMavt_item_lv_ctdt);
            hodel.txtTenvt_item_lv_ctdt =  (TextView) convertView.findViewById(R.id.txtTenvt_item_lv_ctdt);
            hodel.txtSoLuong_item_lv_ctdt = (TextView) convertView .findViewById(R.id.txtSoLuong_item_lv_ctdt);
            hodel.ll_item_vatu_ctdt = (LinearLayout)convertView.findViewById(R.id.ll_item_vatu_ctdt);

            convertView.setTag(hodel);
        } else {
            hodel = (ViewHolder) convertView.getTag();
        }

        CTChietTinhDTO map = list.get(position);
        hodel.tv_stt_ctdt.setText(String.valueOf(map.getSTT()));
        hodel.txtMavt_item_lv_ctdt.setText(map.getMAVT());
        hodel.txtTenvt_item_lv_ctdt.setText(map.getTENVT());
        hodel.txtSoLuong_item_lv_ctdt.setText(String.valueOf(map.getSOLUONG()));

        // Listeners are attached again on every bind because a recycled view may still hold a
        // listener for the position it showed before; all five views of a row lead to the same
        // row.
        hodel.tv_stt_ctdt.setOnClickListener(new SetFocusListener(position));
        hodel.txtMavt_item_lv_ctdt.setOnClickListener(new SetFocusListener(position));
        hodel.txtTenvt_item_lv_ctdt.setOnClickListener(new SetFocusListener(position));
        hodel.txtSoLuong_item_lv_ctdt.setOnClickListener(new SetFocusListener(position));
        hodel.ll_item_vatu_ctdt.setOnClickListener(new SetFocusListener(position));

        // Both branches set every colour because a recycled view keeps the colours of its last
        // row. Example: with flags [false, true, false, false], row 1 draws green text on yellow
        // while rows 0 and 2 draw black and blue text on white.
        if (selectedStates.get(position)) {
            hodel.tv_stt_ctdt.setTextColor(Color.GREEN);
            hodel.txtMavt_item_lv_ctdt.setTextColor(Color.GREEN);
            hodel.txtTenvt_item_lv_ctdt.setTextColor(Color.GREEN);
            hodel.txtSoLuong_item_lv_ctdt.setTextColor(Color.GREEN);

            convertView.setBackgroundColor(Color.YELLOW);
        } else {
            hodel.tv_stt_ctdt.setTextColor(Color.BLACK);
            hodel.txtMavt_item_lv_ctdt.setTextColor(Color.BLUE);
            hodel.txtTenvt_item_lv_ctdt.setTextColor(Color.BLACK);
            hodel.txtSoLuong_item_lv_ctdt.setTextColor(Color.BLUE);

            convertView.setBackgroundColor(Color.WHITE);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView tv_stt_ctdt,txtMavt_item_lv_ctdt,txtTenvt_item_lv_ctdt, txtSoLuong_item_lv_ctdt;
        LinearLayout ll_item_vatu_ctdt;
    }

    public void clearSelectedState() {
        selectedStates.clear();
        // Adds list.size() + 1 false entries, for example 4 for a 3-row list, so every position
        // from 0 to size - 1 has a flag.
        for (int i = 0; i <= list.size(); i++) {
            selectedStates.add(new Boolean(false));
        }
    }

    /**
     * Marks one row without clearing the others; pos must be below selectedStates.size(), or
     * Vector.set throws ArrayIndexOutOfBoundsException.
     */
    public void SelectedState(int pos) {
        selectedStates.set(pos, new Boolean(true));
    }

    /**
     * Holds the row position captured when getView bound the row, so a tap acts on that row and
     * not on whatever the view shows later.
     */
    public class SetFocusListener implements View.OnClickListener {
        private int position;

        public SetFocusListener(int aPosition) {
            position = aPosition;
        }

        @Override
        public void onClick(View v) {
            clearSelectedState();
            CTChietTinhDTO item = list.get(position);

            // The Intent carries no extras, so the tapped item reaches Edit_CTChiettinhActivity
            // only through this static field, which must be set before startActivity.
            GlobalDao.CTChietTinh_ldt = item;

            Intent intent=new Intent(activity, Edit_CTChiettinhActivity.class);
            activity.startActivity(intent);
            // startActivity only queues the new screen, so this flag and the redraw still apply to
            // this list; since clearSelectedState reset the others, only the tapped row ends up
            // highlighted.
            selectedStates.set(position, new Boolean(true));
            notifyDataSetChanged();
        }
    }
}
