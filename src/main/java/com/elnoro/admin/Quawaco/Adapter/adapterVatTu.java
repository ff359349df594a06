/*
 * Lists materials as rows of number, code and name, and lets the user pick one row, which is
 * painted green on yellow and published as GlobalDao.VatTu_ldt_select. Selection lives in a
 * Vector<Boolean> indexed like list: a click on any of the row's four views clears it, sets the
 * clicked index, stores the item globally and calls notifyDataSetChanged so getView repaints every
 * row from the flags. Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.elnoro.admin.Quawaco.Adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.DTO.DanhMuc.VatTuDTO;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;

import java.util.ArrayList;
import java.util.Vector;

public class adapterVatTu extends BaseAdapter {

    Activity activity;
    public ArrayList<VatTuDTO> list;
    EditText txtmavt;
    /**
     * One flag per list index; getView reads the flag at the row's position, so the vector must be
     * at least as long as list before rows are drawn.
     */
    public Vector<Boolean> selectedStates_nv;

    public adapterVatTu(Activity activity, ArrayList<VatTuDTO> list) {
        this.activity = activity;
        this.list = list;
        selectedStates_nv = new Vector<Boolean>();
        // Builds the flags before any getView call; without it the first selectedStates_nv.get
        // would throw.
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

    /**
     * Every row reports id 0.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = activity.getLayoutInflater();

        ViewHolder holder;
        // Views are looked up only when a row is first inflated; recycled rows reuse the holder
        // from the tag and only get text, listeners and colours reset.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_lv_vat_tu, null);
            holder = new ViewHolder();
            holder.tv_stt_vt = (TextView) convertView.findViewById(R.id.tv_stt_vt);
            holder.txtMavt_item_lv = (TextView) convertView.findViewById(R.id.txtMavt_item_lv);
            holder.txtTenvt_item_lv = (TextView) convertView.findViewById(R.id.txtTenvt_item_lv);
            holder.ll_item_vatu_tu = (LinearLayout) convertView.findViewById(R.id.ll_item_vatu_tu);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VatTuDTO map = list.get(position);
        holder.tv_stt_vt.setText(String.valueOf(map.getSTT()));
        holder.txtMavt_item_lv.setText(map.getMAVT());
        holder.txtTenvt_item_lv.setText(map.getTENVT());

        // Listeners are set again on every bind so a recycled row acts on its current position,
        // not the one it was first built for.
        holder.tv_stt_vt.setOnClickListener(new adapterVatTu.SetFocusListener(position));
        holder.txtMavt_item_lv.setOnClickListener(new adapterVatTu.SetFocusListener(position));
        holder.txtTenvt_item_lv.setOnClickListener(new adapterVatTu.SetFocusListener(position));
        holder.ll_item_vatu_tu.setOnClickListener(new adapterVatTu.SetFocusListener(position));

        // Both branches set every text colour and the background, so a recycled row never keeps
        // the previous row's highlight.
        if (selectedStates_nv.get(position)) {
            holder.tv_stt_vt.setTextColor(Color.GREEN);
            holder.txtMavt_item_lv.setTextColor(Color.GREEN);
            holder.txtTenvt_item_lv.setTextColor(Color.GREEN);
            convertView.setBackgroundColor(Color.YELLOW);
        } else {
            holder.tv_stt_vt.setTextColor(Color.BLACK);
            holder.txtMavt_item_lv.setTextColor(Color.BLUE);
            holder.txtTenvt_item_lv.setTextColor(Color.BLACK);
            convertView.setBackgroundColor(Color.WHITE);
        }

        return convertView;
    }

    public class SetFocusListener implements View.OnClickListener {
        private int position;

        public SetFocusListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            // Clearing first leaves at most one flag true after the click.
            clearSelectedState();

            VatTuDTO obj = list.get(position);
            GlobalDao.VatTu_ldt_select = obj;
            selectedStates_nv.set(position, new Boolean(true));
            // Redraws all visible rows so the previously selected row loses its highlight.
            notifyDataSetChanged();
        }

    }

    /**
     * Refills with false for indexes 0 through list.size() inclusive, so a list of 3 items gets 4
     * flags; it rebuilds from the current list, so call it after the list changes size.
     */
    public void clearSelectedState() {

        selectedStates_nv.clear();

        for (int i = 0; i <= list.size(); i++)
            selectedStates_nv.add(new Boolean(false));
    }

    /**
     * Marks pos without clearing other flags or redrawing, and does not set
     * GlobalDao.VatTu_ldt_select; the caller must call notifyDataSetChanged for the highlight to
     * show.
     */
    public void SelectedState(int pos) {
        selectedStates_nv.set(pos, new Boolean(true));
    }


    private class ViewHolder {
        TextView tv_stt_vt;
        TextView txtMavt_item_lv;
        TextView txtTenvt_item_lv;
        LinearLayout ll_item_vatu_tu;
    }
}
