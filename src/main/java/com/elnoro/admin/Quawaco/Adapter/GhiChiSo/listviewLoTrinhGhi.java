/*
 * Binds a list of TuyenGhiDTO rows to a ListView, showing each row's code, name, customer counts
 * and m3 value, and colours rows from the parallel selectedStates flags. Every cell of a row, and
 * its table, gets a SetFocusListener. On a tap it resets the flags and stores the row's code, with
 * the month and year given to the constructor, in the static Session fields. It then saves them,
 * clears the Ghi filter session and opens DanhSachKhachHangGhiActivity. Last, it flags the tapped
 * row and redraws, so getView paints that row green on yellow.
 */
package com.elnoro.admin.Quawaco.Adapter.GhiChiSo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TableLayout;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.Activity.GhiChiSo.DanhSachKhachHangGhiActivity;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.TuyenGhiDTO;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.Session.Session_Filter_Ghi;

import java.util.ArrayList;
import java.util.Vector;

public class listviewLoTrinhGhi extends BaseAdapter {
    /**
     * One flag per list index, read by getView to pick colours; it is sized from list only in
     * clearSelectedState, so it must be rebuilt there if list changes length.
     */
    public Vector<Boolean> selectedStates;
    public ArrayList<TuyenGhiDTO> list;
    Activity activity;
    /**
     * Month and year copied into Session when a row is tapped; they are not shown in the row.
     */
    int thang, nam;

    public listviewLoTrinhGhi(Activity ac, ArrayList<TuyenGhiDTO> lst, int _thang, int _nam) {
        this.activity = ac;
        this.list = lst;
        this.selectedStates = new Vector<Boolean>();
        this.thang = _thang;
        this.nam = _nam;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();
        // Rows are inflated only when the ListView offers no recycled view; the ViewHolder kept in
        // the tag avoids repeated findViewById lookups on reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tv_row3, null);
            holder = new ViewHolder();
            holder.txtMatuyen = (TextView) convertView.findViewById(R.id.txtMALTG);
            holder.txtTentuyen = (TextView) convertView.findViewById(R.id.txtTLTG);
            holder.txtSokh = (TextView) convertView.findViewById(R.id.txtSoKH_R);
            holder.txtSokhcup = (TextView) convertView.findViewById(R.id.txtSoKHCup_R);
            holder.txtSokhdaghi = (TextView) convertView.findViewById(R.id.txtSoKH_daghi);
            holder.txtSokhconlai = (TextView) convertView.findViewById(R.id.txtSoKHConlai_R);
            holder.txtM3 = (TextView) convertView.findViewById(R.id.txtM3);
            holder.tablelayout = (TableLayout) convertView.findViewById(R.id.tablelayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TuyenGhiDTO map = list.get(position);
        holder.txtMatuyen.setText(map.getMaTuyen());
        holder.txtTentuyen.setText(map.getTenTuyen());
        holder.txtSokh.setText(String.valueOf(map.getSokh()));
        holder.txtSokhcup.setText(String.valueOf(map.getSocup()));
        holder.txtSokhdaghi.setText(String.valueOf(map.getDaghi()));
        holder.txtSokhconlai.setText(String.valueOf(map.getConlai()));
        holder.txtM3.setText(String.valueOf(map.getSom3()));
        // Listeners are replaced on every bind because a recycled row may have shown another
        // position; each one carries the position it was bound for.
        holder.txtTentuyen.setOnClickListener(new SetFocusListener(position));
        holder.txtMatuyen.setOnClickListener(new SetFocusListener(position));
        holder.txtSokh.setOnClickListener(new SetFocusListener(position));
        holder.txtSokhcup.setOnClickListener(new SetFocusListener(position));
        holder.txtSokhdaghi.setOnClickListener(new SetFocusListener(position));
        holder.txtSokhconlai.setOnClickListener(new SetFocusListener(position));
        holder.txtM3.setOnClickListener(new SetFocusListener(position));
        holder.tablelayout.setOnClickListener(new SetFocusListener(position));
        // Both branches set every coloured view, since a recycled row keeps the colours of the
        // item it last showed.
        if (selectedStates.get(position)) {
            holder.txtTentuyen.setTextColor(Color.GREEN); // Change font color to green
            holder.txtSokh.setTextColor(Color.GREEN);
            holder.txtSokhcup.setTextColor(Color.GREEN);
            holder.txtSokhdaghi.setTextColor(Color.GREEN);
            holder.txtSokhconlai.setTextColor(Color.GREEN);
            holder.txtM3.setTextColor(Color.GREEN);
            convertView.setBackgroundColor(Color.YELLOW);
        } else {
            holder.txtTentuyen.setTextColor(Color.BLACK); // Change font color to black
            holder.txtM3.setTextColor(Color.BLACK);
            holder.txtSokh.setTextColor(Color.BLACK);
            holder.txtSokhcup.setTextColor(Color.BLACK);
            holder.txtSokhdaghi.setTextColor(Color.BLACK);
            holder.txtSokhconlai.setTextColor(Color.BLACK);
            convertView.setBackgroundColor(Color.WHITE);
        }
        holder.txtTentuyen.setSelected(true);
        return convertView;
    }

    /**
     * Replaces all flags with false, adding one per index from 0 through list.size(); a list of 3
     * items gives 4 flags.
     */
    public void clearSelectedState() {
        selectedStates.clear();
        for (int i = 0; i <= list.size(); i++) {
            selectedStates.add(new Boolean(false));
        }
    }

    /**
     * Only sets the flag; the row is repainted on the next getView, so a notifyDataSetChanged call
     * is needed to see it at once.
     */
    public void SelectedState(int pos) {
        selectedStates.set(pos, new Boolean(true));
    }

    public class SetFocusListener implements View.OnClickListener {
        private int position;

        public SetFocusListener(int pos) {
            this.position = pos;
        }

        @Override
        public void onClick(View v) {
                // Clearing first leaves the tapped row as the only flagged one after this click.
                clearSelectedState();
                String madp = list.get(position).getMaTuyen();
                Session.thangSession = thang;
                Session.namSession = nam;
                Session.madpSession = madp;
                // Saved position and query are reset to 0 and empty so nothing from an earlier
                // code is carried over to the newly chosen one.
                Session.positionSession = 0;
                Session.query_ghisoSession = "";
                // Session is saved before startActivity, so the values are already written when
                // the new activity is created.
                Session.saveSesion(activity);
                Session_Filter_Ghi.ClearSessionFilterGhi(activity);
                Intent intent = new Intent(activity, DanhSachKhachHangGhiActivity.class);
                activity.startActivity(intent);
                // The flag is set after the activity is started; notifyDataSetChanged then rebinds
                // the visible rows so the tapped one shows green text on yellow.
                selectedStates.set(position, new Boolean(true));
                notifyDataSetChanged();
        }
    }

    private class ViewHolder {
        TextView txtMatuyen, txtTentuyen, txtSokh, txtSokhdaghi, txtSokhcup, txtSokhconlai, txtM3;
        TableLayout tablelayout;
    }
}
