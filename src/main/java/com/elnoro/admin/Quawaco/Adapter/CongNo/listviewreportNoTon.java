/*
 * Adapts a list of ReportNoTon items to a ListView, filling each tv_rowreport_noton row with the
 * customer code, name, address, period, phone and a total formatted by LoginModel.formatNumberVN.
 * Rows reuse inflated views through a ViewHolder kept in the view's tag. The selectedStates vector
 * is built and marked the same way as in the other report adapters, but getView does not read it.
 */
package com.elnoro.admin.Quawaco.Adapter.CongNo;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.DTO.CongNo.ReportNoTon;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.model.LoginModel;

import java.util.ArrayList;
import java.util.Vector;

public class listviewreportNoTon extends BaseAdapter {
    Activity activity;
    public ArrayList<ReportNoTon> list;
    public Vector<Boolean> selectedStates = new Vector<Boolean>();
    public listviewreportNoTon(Activity ac, ArrayList<ReportNoTon> lst){
        this.activity = ac;
        this.list = lst;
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

    /**
     * Every row reports id 0.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();
        // Only a fresh inflate looks up the six cells; recycled views get them back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tv_rowreport_noton, null);
            holder = new ViewHolder();
            holder.txtMakh = (TextView) convertView.findViewById(R.id.txtMakh_rpt);
            holder.txttenkh = (TextView) convertView.findViewById(R.id.txttenkh_rpt);
            holder.txtTongtien = (TextView) convertView.findViewById(R.id.txttongtienno_rpt);
            holder.txtdiachi = (TextView) convertView.findViewById(R.id.txtdiachi_rpt);
            holder.txtkyhd = (TextView) convertView.findViewById(R.id.txtkyton_rpt);
            holder.txtsdt = (TextView) convertView.findViewById(R.id.txtsdt_rpt);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ReportNoTon objrp = list.get(position);
        holder.txtMakh.setText(objrp.getMakh());
        holder.txttenkh.setText(objrp.getTenkh());
        holder.txtdiachi.setText(objrp.getDiachi());
        // The period is month and year joined by a slash, so 7 and 19 give 7/19. No style is set
        // per row, so every row keeps the layout's own look.
        holder.txtkyhd.setText(objrp.getThang() + "/" + objrp.getNam());
        holder.txtTongtien.setText(LoginModel.formatNumberVN(objrp.getTongtien()));
        holder.txtsdt.setText(objrp.getSdt());
        return convertView;

    }
    private class ViewHolder {
        TextView txtMakh;
        TextView txttenkh;
        TextView txtdiachi;
        TextView txtTongtien;
        TextView txtkyhd;
        TextView txtsdt;
    }
    public class SetFocusListener implements View.OnClickListener {
        private int position;
        public SetFocusListener(int position) {
            this.position = position;
        }
        @Override
        public void onClick(View view) {
            clearSelectedState();
        }
    }
    /**
     * Fills selectedStates with list.size() + 1 false flags, counting 0 to size inclusive. Rebuild
     * it after the list changes, since SelectedState uses set, which throws for an index past the
     * end.
     */
    public void clearSelectedState() {
        selectedStates.clear();
        for (int i = 0; i <= list.size(); i++) {
            selectedStates.add(new Boolean(false));
        }
    }
    /**
     * Flags one row as selected; pos must be below the vector's size.
     */
    public void SelectedState(int pos) {
        selectedStates.set(pos, new Boolean(true));
    }
}
