/*
 * Binds a list of NgheRoRiDTO records to rows of row_ngherori, each showing labelled MADON, MADP,
 * TENDP, NGAYNHAP and GHICHU values. A Vector of Boolean flags, indexed like the list, marks the
 * highlighted row; getView reads it to paint that row yellow with green text and every other row
 * white with black. Tapping any of a row's six TextViews clears every flag, publishes that record
 * through GlobalDao.obj_nghe_ro_ri, opens DanhSachNgeRoRiChiTietActivity and flags the tapped row.
 * The flags are sized once in the constructor, so after the list changes clearSelectedState must
 * run before the rows are redrawn.
 */
package com.elnoro.admin.Quawaco.Adapter.NgheRoRi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.Activity.RoRi.DanhSachNgeRoRiChiTietActivity;
import com.elnoro.admin.Quawaco.DTO.NgheRoRi.NgheRoRiDTO;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;

import java.util.ArrayList;
import java.util.Vector;

public class adapterNgheRoRi extends BaseAdapter {
    Activity activity;
    public ArrayList<NgheRoRiDTO> list;
    /**
     * Highlight flag per row, looked up by adapter position; it must hold more entries than the
     * largest position bound, or getView fails on the lookup.
     */
    public Vector<Boolean> selectedStates;

    public adapterNgheRoRi(Activity ac, ArrayList<NgheRoRiDTO> _lst) {
        this.activity = ac;
        this.list = _lst;
        selectedStates = new Vector<>();
        selectedStates.clear();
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
        // Rows are recycled: the layout is inflated and its TextViews cached in a ViewHolder tag
        // only when no old row is offered, and later binds reuse that tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_ngherori, null);
            holder = new ViewHolder();
            holder.txtMadonNRR = (TextView) convertView.findViewById(R.id.txtMadonNRR);
            holder.txtMaSo_NRR = (TextView) convertView.findViewById(R.id.txtMaSo_NRR);
            holder.txtTenSo_NRR = (TextView) convertView.findViewById(R.id.txtTenSo_NRR);
            holder.txtNgayTao_NRR = (TextView) convertView.findViewById(R.id.txtNgayTao_NRR);
            holder.txtGhiChu_NRR = (TextView) convertView.findViewById(R.id.txtGhiChu_NRR);
            holder.txtSDT_NRR = (TextView) convertView.findViewById(R.id.txtSDT_NRR);
            convertView.setTag(holder);
        } else {
            holder = (adapterNgheRoRi.ViewHolder) convertView.getTag();
        }

        NgheRoRiDTO map = list.get(position);
        holder.txtMadonNRR.setText("Mã đơn: " + map.getMADON());
        holder.txtMaSo_NRR.setText("Mã LT ghi: " + map.getMADP());
        holder.txtTenSo_NRR.setText("Tên LT ghi: " + map.getTENDP());
        holder.txtNgayTao_NRR.setText("Ngày tạo: " + map.getNGAYNHAP());
        holder.txtGhiChu_NRR.setText("Ghi chú: " + map.getGHICHU());
        holder.txtSDT_NRR.setText("SDT: ");

        // Listeners are replaced on every bind because a recycled row may now show a different
        // position, and each listener keeps the position it was built with.
        holder.txtMadonNRR.setOnClickListener(new adapterNgheRoRi.SetFocusListener(position));
        holder.txtMaSo_NRR.setOnClickListener(new adapterNgheRoRi.SetFocusListener(position));
        holder.txtTenSo_NRR.setOnClickListener(new adapterNgheRoRi.SetFocusListener(position));
        holder.txtNgayTao_NRR.setOnClickListener(new adapterNgheRoRi.SetFocusListener(position));
        holder.txtGhiChu_NRR.setOnClickListener(new adapterNgheRoRi.SetFocusListener(position));
        holder.txtSDT_NRR.setOnClickListener(new adapterNgheRoRi.SetFocusListener(position));
        // Both branches set every colour, so a recycled row that was highlighted does not keep its
        // yellow background when it shows another record.
        if (selectedStates.get(position)) {
            holder.txtMadonNRR.setTextColor(Color.GREEN);
            holder.txtMaSo_NRR.setTextColor(Color.GREEN);
            holder.txtTenSo_NRR.setTextColor(Color.GREEN);
            holder.txtNgayTao_NRR.setTextColor(Color.GREEN);
            holder.txtGhiChu_NRR.setTextColor(Color.GREEN);
            holder.txtSDT_NRR.setTextColor(Color.GREEN);
            convertView.setBackgroundColor(Color.YELLOW);
        } else {
            holder.txtMadonNRR.setTextColor(Color.BLACK);
            holder.txtMaSo_NRR.setTextColor(Color.BLACK);
            holder.txtTenSo_NRR.setTextColor(Color.BLACK);
            holder.txtNgayTao_NRR.setTextColor(Color.BLACK);
            holder.txtGhiChu_NRR.setTextColor(Color.BLACK);
            holder.txtSDT_NRR.setTextColor(Color.BLACK);
            convertView.setBackgroundColor(Color.WHITE);
        }
        return convertView;
    }

    public class SetFocusListener implements View.OnClickListener {
        private int position;

        public SetFocusListener(int pos) {
            position = pos;
        }

        @Override
        public void onClick(View v) {
            // Clearing first leaves only the tapped row flagged, so the previous highlight
            // disappears on the redraw.
            clearSelectedState();
            GlobalDao.obj_nghe_ro_ri = list.get(position);
            // startActivity only queues the new screen, so the flag and redraw below still take
            // effect on this list.
            activity.startActivity(new Intent(activity, DanhSachNgeRoRiChiTietActivity.class));
            selectedStates.set(position, new Boolean(true));
            // notifyDataSetChanged makes the list call getView again, so the colours follow the
            // updated flags.
            notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds all flags as false; the loop runs from 0 through list.size() inclusive, so a list
     * of 3 records gets 4 flags.
     */
    public void clearSelectedState() {
        selectedStates.clear();
        for (int i = 0; i <= list.size(); i++) {
            selectedStates.add(new Boolean(false));
        }
    }

    /**
     * Flags one row without clearing others or redrawing; callers must call notifyDataSetChanged
     * to see it, and pos must be below the flag count.
     */
    public void SelectedState(int pos) {
        selectedStates.set(pos, new Boolean(true));
    }

    private class ViewHolder {
        TextView txtMadonNRR, txtMaSo_NRR, txtTenSo_NRR, txtNgayTao_NRR, txtGhiChu_NRR, txtSDT_NRR;
    }
}
