/*
 * Binds a list of DonDangKyDTO registration records into rows built from item_lv_chua_thu_tien for
 * a ListView, showing each record's STT, MADDK, TENKH and DIACHILD values. A parallel Vector of
 * Boolean flags, indexed like the list, chooses the highlighted or plain colour scheme in getView;
 * clearSelectedState resets it and SelectedState marks one index. Tapping any part of a row runs
 * SetFocusListener, which clears the highlights, stores the tapped record in
 * GlobalDao.obj_ddk_thutien, sets Session_LapDat.isDaThuTien to false, saves the session through
 * Session_LapDat and opens ThuTienLapDatActivity.
 */
package com.elnoro.admin.Quawaco.Adapter.LapMoi.ThuTien;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.Activity.LapDat.ThuTien.ThuTienLapDatActivity;
import com.elnoro.admin.Quawaco.DTO.LapMoi.DonDangKy.DonDangKyDTO;
import com.elnoro.admin.Quawaco.Dao.LapMoi.DonDangKyDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session_LapDat;

import java.util.ArrayList;
import java.util.Vector;

public class adapterChuaThuTien extends BaseAdapter {
    Activity activity;
    /**
     * Highlight flag per row position; getView reads it for every row it draws, so it must hold an
     * entry for each list index.
     */
    public Vector<Boolean> selectedStates;
    /**
     * Backing records, held by reference; if the caller changes the list's size,
     * clearSelectedState has to run before the view refreshes, otherwise getView can ask
     * selectedStates for an index it lacks.
     */
    public ArrayList<DonDangKyDTO> list;

    public adapterChuaThuTien(Activity activity, ArrayList<DonDangKyDTO> list) {
        this.activity = activity;
        this.list = list;
        selectedStates = new Vector<Boolean>();
        selectedStates.clear();
        // Runs after list is assigned because clearSelectedState sizes the flags from list.size().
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
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        ViewHolder holder;

        // A recycled row already carries its ViewHolder in the tag, so the findViewById lookups
        // run only when a row is first inflated.
        if (view == null) {
            view = inflater.inflate(R.layout.item_lv_chua_thu_tien, null);
            holder = new ViewHolder();

            holder.tv_stt_item_chua_tt = (TextView) view.findViewById(R.id.tv_stt_item_chua_tt);
            holder.tv_title_maddk_item_chua_tt = (TextView) view.findViewById(R.id.tv_title_maddk_item_chua_tt);
            holder.txtMaddk_item_chua_tt = (TextView) view.findViewById(R.id.txtMaddk_item_chua_tt);
            holder.tv_title_tenkh_item_chua_tt = (TextView) view.findViewById(R.id.tv_title_tenkh_item_chua_tt);
            holder.txtTenkh_item_chua_tt = (TextView) view.findViewById(R.id.txtTenkh_item_chua_tt);
            holder.tv_title_diachi_item_chua_tt = (TextView) view.findViewById(R.id.tv_title_diachi_item_chua_tt);
            holder.txtDiahild_item_chua_tt = (TextView) view.findViewById(R.id.txtDiahild_item_chua_tt);
            holder.ll_item_chua_tt = (LinearLayout) view.findViewById(R.id.ll_item_chua_tt);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        DonDangKyDTO d = list.get(position);

        holder.tv_stt_item_chua_tt.setText(String.valueOf(d.getSTT()));
        holder.txtMaddk_item_chua_tt.setText(d.getMADDK());
        holder.txtTenkh_item_chua_tt.setText(d.getTENKH());
        holder.txtDiahild_item_chua_tt.setText(d.getDIACHILD());

        // Fresh listeners are attached on each bind because a recycled row may now show a
        // different position; each captures that position, so whichever part of the row is tapped
        // opens the same record.
        holder.tv_stt_item_chua_tt.setOnClickListener(new SetFocusListener(position));
        holder.tv_title_maddk_item_chua_tt.setOnClickListener(new SetFocusListener(position));
        holder.txtMaddk_item_chua_tt.setOnClickListener(new SetFocusListener(position));
        holder.tv_title_tenkh_item_chua_tt.setOnClickListener(new SetFocusListener(position));
        holder.txtTenkh_item_chua_tt.setOnClickListener(new SetFocusListener(position));
        holder.tv_title_diachi_item_chua_tt.setOnClickListener(new SetFocusListener(position));
        holder.txtDiahild_item_chua_tt.setOnClickListener(new SetFocusListener(position));
        holder.ll_item_chua_tt.setOnClickListener(new SetFocusListener(position));

        // Both branches set every colour, since a recycled row would otherwise keep the previous
        // row's scheme; a flagged row gets green text on yellow, others get black values with blue
        // titles on white.
        if (selectedStates.get(position) == true) {
            holder.tv_stt_item_chua_tt.setTextColor(Color.GREEN);
            holder.tv_title_maddk_item_chua_tt.setTextColor(Color.GREEN);
            holder.txtMaddk_item_chua_tt.setTextColor(Color.GREEN);
            holder.tv_title_tenkh_item_chua_tt.setTextColor(Color.GREEN);
            holder.txtTenkh_item_chua_tt.setTextColor(Color.GREEN);
            holder.tv_title_diachi_item_chua_tt.setTextColor(Color.GREEN);
            holder.txtDiahild_item_chua_tt.setTextColor(Color.GREEN);
            view.setBackgroundColor(Color.YELLOW);
        } else {
            holder.tv_stt_item_chua_tt.setTextColor(Color.BLACK);
            holder.tv_title_maddk_item_chua_tt.setTextColor(Color.BLUE);
            holder.txtMaddk_item_chua_tt.setTextColor(Color.BLACK);
            holder.tv_title_tenkh_item_chua_tt.setTextColor(Color.BLUE);
            holder.txtTenkh_item_chua_tt.setTextColor(Color.BLACK);
            holder.tv_title_diachi_item_chua_tt.setTextColor(Color.BLUE);
            holder.txtDiahild_item_chua_tt.setTextColor(Color.BLACK);
            view.setBackgroundColor(Color.WHITE);
        }

        return view;
    }

    /**
     * Rebuilds the flags as all false, one entry for each index from 0 to list.size() inclusive;
     * for 3 records that gives 4 entries, indices 0 to 3.
     */
    public void clearSelectedState() {
        selectedStates.clear();
        for (int i = 0; i <= list.size(); i++) {
            selectedStates.add(new Boolean(false));
        }
    }

    /**
     * Marks index i as highlighted; i must be below the number of entries built by
     * clearSelectedState, or Vector.set throws ArrayIndexOutOfBoundsException.
     */
    public void SelectedState(int i) {
        selectedStates.set(i, new Boolean(true));
    }

    private class ViewHolder {
        TextView tv_stt_item_chua_tt;
        TextView tv_title_maddk_item_chua_tt;
        TextView txtMaddk_item_chua_tt;
        TextView tv_title_tenkh_item_chua_tt;
        TextView txtTenkh_item_chua_tt;
        TextView tv_title_diachi_item_chua_tt;
        TextView txtDiahild_item_chua_tt;
        LinearLayout ll_item_chua_tt;
    }

    /**
     * Click handler bound to one row position when the row is bound.
     */
    public class SetFocusListener implements View.OnClickListener {
        private int position;

        public SetFocusListener(int pos) {
            position = pos;
        }

        @Override
        public void onClick(View arg0) {
            // Resetting first means no row stays highlighted after a tap; the notifyDataSetChanged
            // call at the end redraws every row with the cleared flags.
            clearSelectedState();
            DonDangKyDTO d = list.get(position);
            // The tapped record and the false isDaThuTien flag go into shared static state, and
            // the session is saved, before the new screen starts, so both are already set when it
            // opens.
            GlobalDao.obj_ddk_thutien = d;
            Session_LapDat.isDaThuTien = false;
            Session_LapDat.saveSesionLD(activity);
            // The payment screen requests the cost details for this record's code.
            activity.startActivity(new Intent(activity, ThuTienLapDatActivity.class));
            notifyDataSetChanged();
        }
    }

}
