/*
 * Binds NgheRoRiChiTietDTO records to rows of row_khachhang_ngherori showing STT, IDKH, TENKH,
 * DIACHI, MADH and TTSD values. Row colour has two sources: a Vector of Boolean flags, indexed
 * like the list, marks the tapped row yellow with green text, and among unflagged rows those whose
 * TTDON is "NRR_F" get a blue background with white text while the rest are white with black.
 * Tapping any of a row's nine TextViews clears the flags, publishes the record through
 * GlobalDao.obj_nghe_ro_ri_ct, stores its IDKH in Session_NgheRoRi and saves the session, then
 * opens NgheRoRiActivity and highlights that row. The flags are sized once in the constructor, so
 * a changed list needs clearSelectedState before redrawing.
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

import com.elnoro.admin.Quawaco.Activity.RoRi.NgheRoRiActivity;
import com.elnoro.admin.Quawaco.DTO.NgheRoRi.NgheRoRiChiTietDTO;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session_NgheRoRi;

import java.util.ArrayList;
import java.util.Vector;

public class adapterNgheRoRiChiTiet extends BaseAdapter {
    Activity activity;
    public ArrayList<NgheRoRiChiTietDTO> list;
    /**
     * Highlight flag per row, looked up by adapter position; getView fails if a position has no
     * flag.
     */
    public Vector<Boolean> selectedStates;

    public adapterNgheRoRiChiTiet(Activity ac, ArrayList<NgheRoRiChiTietDTO> lst) {
        this.activity = ac;
        this.list = lst;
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
        adapterNgheRoRiChiTiet.ViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflates and caches views only for a new row; recycled rows reuse the ViewHolder tag.
        // The tvR_ views get no text below, only listeners and colours, so their text comes from
        // the layout.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_khachhang_ngherori, null);
            holder = new adapterNgheRoRiChiTiet.ViewHolder();
            holder.txtRSTT_NRR = (TextView) convertView.findViewById(R.id.txtRSTT_NRR);
            holder.tvR_Makh_nrr = (TextView) convertView.findViewById(R.id.tvR_Makh_nrr);
            holder.txtR_Makh_NRR = (TextView) convertView.findViewById(R.id.txtR_Makh_NRR);
            holder.txtR_TenKH_nrr = (TextView) convertView.findViewById(R.id.txtR_TenKH_nrr);
            holder.txtR_Diachi_nrr = (TextView) convertView.findViewById(R.id.txtR_Diachi_nrr);
            holder.tvR_MaDH_nrr = (TextView) convertView.findViewById(R.id.tvR_MaDH_nrr);
            holder.txtR_MaDH_nrr = (TextView) convertView.findViewById(R.id.txtR_MaDH_nrr);
            holder.tvR_TTSD_nrr = (TextView) convertView.findViewById(R.id.tvR_TTSD_nrr);
            holder.txtR_TTSD_nrr = (TextView) convertView.findViewById(R.id.txtR_TTSD_nrr);
            convertView.setTag(holder);
        } else {
            holder = (adapterNgheRoRiChiTiet.ViewHolder) convertView.getTag();
        }

        NgheRoRiChiTietDTO map = list.get(position);
        // String.valueOf hands setText text rather than a number; if STT is numeric, passing it
        // directly would be read as a string resource id.
        holder.txtRSTT_NRR.setText(String.valueOf(map.getSTT()));
        holder.txtR_Makh_NRR.setText(map.getIDKH());
        holder.txtR_TenKH_nrr.setText(map.getTENKH());
        holder.txtR_Diachi_nrr.setText(map.getDIACHI());
        holder.txtR_MaDH_nrr.setText(map.getMADH());
        holder.txtR_TTSD_nrr.setText(map.getTTSD());


        // All nine views, labels included, get a listener so a tap anywhere on the row's text
        // selects it; each listener is rebuilt per bind because recycled rows change position.
        holder.txtRSTT_NRR.setOnClickListener(new adapterNgheRoRiChiTiet.SetFocusListener(position));
        holder.tvR_Makh_nrr.setOnClickListener(new adapterNgheRoRiChiTiet.SetFocusListener(position));
        holder.txtR_Makh_NRR.setOnClickListener(new adapterNgheRoRiChiTiet.SetFocusListener(position));
        holder.txtR_TenKH_nrr.setOnClickListener(new adapterNgheRoRiChiTiet.SetFocusListener(position));
        holder.txtR_Diachi_nrr.setOnClickListener(new adapterNgheRoRiChiTiet.SetFocusListener(position));
        holder.tvR_MaDH_nrr.setOnClickListener(new adapterNgheRoRiChiTiet.SetFocusListener(position));
        holder.txtR_MaDH_nrr.setOnClickListener(new adapterNgheRoRiChiTiet.SetFocusListener(position));
        holder.tvR_TTSD_nrr.setOnClickListener(new adapterNgheRoRiChiTiet.SetFocusListener(position));
        holder.txtR_TTSD_nrr.setOnClickListener(new adapterNgheRoRiChiTiet.SetFocusListener(position));
        // Selection takes priority: a flagged row is painted yellow even when its TTDON is NRR_F.
        if (selectedStates.get(position)) {
            holder.txtRSTT_NRR.setTextColor(Color.GREEN);
            holder.tvR_Makh_nrr.setTextColor(Color.GREEN);
            holder.txtR_Makh_NRR.setTextColor(Color.GREEN);
            holder.txtR_TenKH_nrr.setTextColor(Color.GREEN);
            holder.txtR_Diachi_nrr.setTextColor(Color.GREEN);
            holder.tvR_MaDH_nrr.setTextColor(Color.GREEN);
            holder.txtR_MaDH_nrr.setTextColor(Color.GREEN);
            holder.tvR_TTSD_nrr.setTextColor(Color.GREEN);
            holder.txtR_TTSD_nrr.setTextColor(Color.GREEN);
            convertView.setBackgroundColor(Color.YELLOW);
        } else {
            // getTTDON() must not return null here, or equals throws; only the exact string NRR_F,
            // case included, picks the blue style.
            if (map.getTTDON().equals("NRR_F")) {
                holder.txtRSTT_NRR.setTextColor(Color.WHITE);
                holder.tvR_Makh_nrr.setTextColor(Color.WHITE);
                holder.txtR_Makh_NRR.setTextColor(Color.WHITE);
                holder.txtR_TenKH_nrr.setTextColor(Color.WHITE);
                holder.txtR_Diachi_nrr.setTextColor(Color.WHITE);
                holder.tvR_MaDH_nrr.setTextColor(Color.WHITE);
                holder.txtR_MaDH_nrr.setTextColor(Color.WHITE);
                holder.tvR_TTSD_nrr.setTextColor(Color.WHITE);
                holder.txtR_TTSD_nrr.setTextColor(Color.WHITE);
                // Opaque colour with red 51, green 134 and blue 204, paired with white text so the
                // row stays readable.
                convertView.setBackgroundColor(Color.argb(255, 51, 134, 204));
            }else{
                holder.txtRSTT_NRR.setTextColor(Color.BLACK);
                holder.tvR_Makh_nrr.setTextColor(Color.BLACK);
                holder.txtR_Makh_NRR.setTextColor(Color.BLACK);
                holder.txtR_TenKH_nrr.setTextColor(Color.BLACK);
                holder.txtR_Diachi_nrr.setTextColor(Color.BLACK);
                holder.tvR_MaDH_nrr.setTextColor(Color.BLACK);
                holder.txtR_MaDH_nrr.setTextColor(Color.BLACK);
                holder.tvR_TTSD_nrr.setTextColor(Color.BLACK);
                holder.txtR_TTSD_nrr.setTextColor(Color.BLACK);
                // Every branch sets every colour, so a recycled row never keeps the yellow or blue
                // of the record it showed before.
                convertView.setBackgroundColor(Color.WHITE);
            }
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
            // Clearing first leaves only the tapped row flagged once the list redraws.
            clearSelectedState();
            NgheRoRiChiTietDTO item = list.get(position);
            GlobalDao.obj_nghe_ro_ri_ct = item;
            // IDKH_NRR is set before saveSesion_NRR so the save call sees this row's id, and both
            // run before NgheRoRiActivity is started.
            Session_NgheRoRi.IDKH_NRR = item.getIDKH();
            Session_NgheRoRi.saveSesion_NRR(activity);
            activity.startActivity(new Intent(activity, NgheRoRiActivity.class));
            selectedStates.set(position, new Boolean(true));
            // notifyDataSetChanged makes getView run again, moving the yellow highlight to this
            // row.
            notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds all flags as false; the loop runs from 0 through list.size() inclusive, so a list
     * of 5 records gets 6 flags.
     */
    public void clearSelectedState() {
        selectedStates.clear();
        for (int i = 0; i <= list.size(); i++) {
            selectedStates.add(new Boolean(false));
        }
    }

    /**
     * Flags one row without clearing others or redrawing; callers must call notifyDataSetChanged
     * afterwards, and pos must be below the flag count.
     */
    public void SelectedState(int pos) {
        selectedStates.set(pos, new Boolean(true));
    }

    private class ViewHolder {
        TextView txtRSTT_NRR, tvR_Makh_nrr, txtR_Makh_NRR, tvR_TTSD_nrr, txtR_Diachi_nrr, txtR_MaDH_nrr, txtR_TTSD_nrr, tvR_MaDH_nrr, txtR_TenKH_nrr;
    }
}
