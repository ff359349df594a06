/*
 * Shows registration records (DonDangKyDTO) as ListView rows of code, date, customer name and
 * address, with one row highlighted at a time. A Vector of Boolean flags, indexed like list,
 * decides the highlight when getView binds a row. Every cell of a row shares a click listener that
 * clears all flags, stores the record in GlobalDao.obj_ddk_ldt, calls DonDangKyDao.CreateChietTinh
 * with its MADDK, then flags that row and redraws. The flags are sized from list only by
 * clearSelectedState, so it must run again whenever list is replaced or changes size.
 */
package com.elnoro.admin.Quawaco.Adapter.LapMoi.DuToan;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.DTO.LapMoi.DonDangKy.DonDangKyDTO;
import com.elnoro.admin.Quawaco.Dao.LapMoi.DonDangKyDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;

import java.util.ArrayList;
import java.util.Vector;

public class adapterDaLapDT extends BaseAdapter {
    Activity activity;
    public ArrayList<DonDangKyDTO> list;
    /**
     * One flag per list index, read by getView at the row's position; it holds as many entries as
     * clearSelectedState last built, so a longer list than that makes getView throw.
     */
    public Vector<Boolean> selectedStates;

    public adapterDaLapDT(Activity activity, ArrayList<DonDangKyDTO> list) {
        this.activity = activity;
        this.list = list;
        selectedStates = new Vector<>();
        selectedStates.clear();
        // Must run after list is assigned because it reads list.size(); a null list throws here.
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
        LayoutInflater inflater = activity.getLayoutInflater();
        adapterDaLapDT.ViewHolder holder = null;
        // No recycled row is available, so inflate one and cache its child views in a ViewHolder
        // tag, letting later binds of the reused view skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_lv_da_dt, null);
            holder = new adapterDaLapDT.ViewHolder();
            holder.tv_title_maddk_item_da_dt = (TextView) convertView.findViewById(R.id.tv_title_maddk_item_da_dt);
            holder.txtMaddk_item_da_dt = (TextView) convertView.findViewById(R.id.txtMaddk_item_da_dt);
            holder.tv_title_ngaypc_item_da_dt = (TextView) convertView.findViewById(R.id.tv_title_ngaypc_item_da_dt);
            holder.txtNgaypc_item_da_dt = (TextView) convertView.findViewById(R.id.txtNgaypc_item_da_dt);
            holder.tv_title_tenkh_item_da_dt = (TextView) convertView.findViewById(R.id.tv_title_tenkh_item_da_dt);
            holder.txtTenkh_item_da_dt = (TextView) convertView.findViewById(R.id.txtTenkh_item_da_dt);
            holder.tv_title_diachi_item_da_dt = (TextView) convertView.findViewById(R.id.tv_title_diachi_item_da_dt);
            holder.txtDiahild_item_da_dt =(TextView) convertView.findViewById(R.id.txtDiahild_item_da_dt);
            holder.ll_item_da_dt = (LinearLayout) convertView.findViewById(R.id.ll_item_da_dt);
            convertView.setTag(holder);
        } else {
            holder = (adapterDaLapDT.ViewHolder) convertView.getTag();
        }

        DonDangKyDTO map = list.get(position);
        holder.txtMaddk_item_da_dt.setText(map.getMADDK());
        holder.txtNgaypc_item_da_dt.setText(map.getNGAYCD());
        holder.txtTenkh_item_da_dt.setText(map.getTENKH());
        holder.txtDiahild_item_da_dt.setText(map.getDIACHILD());

        //bind sự kiện click vào tất cả các ô của dòng
        holder.tv_title_maddk_item_da_dt.setOnClickListener(new adapterDaLapDT.SetFocusListener(position));
        holder.txtMaddk_item_da_dt.setOnClickListener(new adapterDaLapDT.SetFocusListener(position));
        holder.tv_title_ngaypc_item_da_dt.setOnClickListener(new adapterDaLapDT.SetFocusListener(position));
        holder.txtNgaypc_item_da_dt.setOnClickListener(new adapterDaLapDT.SetFocusListener(position));
        holder.tv_title_tenkh_item_da_dt.setOnClickListener(new adapterDaLapDT.SetFocusListener(position));
        holder.txtTenkh_item_da_dt.setOnClickListener(new adapterDaLapDT.SetFocusListener(position));
        holder.tv_title_diachi_item_da_dt.setOnClickListener(new adapterDaLapDT.SetFocusListener(position));
        holder.txtDiahild_item_da_dt.setOnClickListener(new adapterDaLapDT.SetFocusListener(position));
        // The row container gets the same listener, so a tap on it selects the row as well as a
        // tap on any text.
        holder.ll_item_da_dt.setOnClickListener(new adapterDaLapDT.SetFocusListener(position));

        // Both branches set every text colour and the background because a recycled view keeps
        // what its previous row left, so a reused row would otherwise stay yellow. Selected rows
        // get green text on yellow; other rows get black titles, blue code, date and name, black
        // address, on white.
        if (selectedStates.get(position)) {
            holder.tv_title_maddk_item_da_dt.setTextColor(Color.GREEN);
            holder.txtMaddk_item_da_dt.setTextColor(Color.GREEN);
            holder.tv_title_ngaypc_item_da_dt.setTextColor(Color.GREEN);
            holder.txtNgaypc_item_da_dt.setTextColor(Color.GREEN);
            holder.tv_title_tenkh_item_da_dt.setTextColor(Color.GREEN);
            holder.txtTenkh_item_da_dt.setTextColor(Color.GREEN);
            holder.tv_title_diachi_item_da_dt.setTextColor(Color.GREEN);
            holder.txtDiahild_item_da_dt.setTextColor(Color.GREEN);
            convertView.setBackgroundColor(Color.YELLOW);
        } else {
            holder.tv_title_maddk_item_da_dt.setTextColor(Color.BLACK);
            holder.txtMaddk_item_da_dt.setTextColor(Color.BLUE);
            holder.tv_title_ngaypc_item_da_dt.setTextColor(Color.BLACK);
            holder.txtNgaypc_item_da_dt.setTextColor(Color.BLUE);
            holder.tv_title_tenkh_item_da_dt.setTextColor(Color.BLACK);
            holder.txtTenkh_item_da_dt.setTextColor(Color.BLUE);
            holder.tv_title_diachi_item_da_dt.setTextColor(Color.BLACK);
            holder.txtDiahild_item_da_dt.setTextColor(Color.BLACK);
            convertView.setBackgroundColor(Color.WHITE);
        }

        return convertView;
    }

    private class ViewHolder {
        TextView tv_title_maddk_item_da_dt;
        TextView txtMaddk_item_da_dt;
        TextView tv_title_ngaypc_item_da_dt;
        TextView txtNgaypc_item_da_dt;
        TextView tv_title_tenkh_item_da_dt;
        TextView txtTenkh_item_da_dt;
        TextView tv_title_diachi_item_da_dt;
        TextView txtDiahild_item_da_dt;
        LinearLayout ll_item_da_dt;
    }

    /**
     * Rebuilds the flags, all false, for indices 0 through list.size() inclusive, so a 3-row list
     * gets 4 flags. Any highlight is dropped, but the screen changes only once the adapter is
     * notified.
     */
    public void clearSelectedState() {
        selectedStates.clear();
        for (int i = 0; i <= list.size(); i++) {
            selectedStates.add(new Boolean(false));
        }
    }
    /**
     * Flags pos without clearing the others or notifying, so several rows can end up flagged and
     * the change shows only on the next redraw; a pos beyond the flags throws.
     */
    public void SelectedState(int pos) {
        selectedStates.set(pos, new Boolean(true));
    }

    /**
     * getView creates fresh listeners on every bind, each holding that bind's position, so a
     * recycled view always acts on the row it currently shows.
     */
    public class SetFocusListener implements View.OnClickListener {
        private int position;

        public SetFocusListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Clearing before setting leaves exactly one flag true after the click.
            clearSelectedState();
            DonDangKyDTO item = list.get(position);
            // The record is stored globally first, and CreateChietTinh receives the code read back
            // from that global.
            GlobalDao.obj_ddk_ldt = item;
            DonDangKyDao ddkdao = new DonDangKyDao(activity);
            ddkdao.CreateChietTinh(GlobalDao.obj_ddk_ldt.getMADDK());

            selectedStates.set(position, new Boolean(true));
            // Redraws the visible rows so the old highlight disappears and the new one appears.
            notifyDataSetChanged();

        }
    }
}
