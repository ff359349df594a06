/*
 * Shows DongHoTongDTO rows in a ListView, lets the user narrow them by text and opens one on tap.
 * The constructor keeps the caller's list as the displayed list and copies it into a snapshot that
 * filter() refills from. getView binds each row and gives every text view a SetFocusListener
 * holding the bound position. A tap resets the selection flags, marks that row, stores its MADHT
 * in Session_Filter_GhiDHT, saves the session and starts DanhDongHoTongNguonActivity.
 */
package com.elnoro.admin.Quawaco.Adapter.GhiChiSo.DHT;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.Activity.GhiChiSo.DHT.DanhDongHoTongNguonActivity;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.DHT.DongHoTongDTO;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session_Filter_GhiDHT;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

public class adapterDongHoTongNguon extends BaseAdapter {
    Context con;
    Activity ac;
    /**
     * Displayed rows: this is the caller's own list object, so filter() clears and refills the
     * list the caller passed in.
     */
    public List<DongHoTongDTO> list            = null;
    /**
     * Snapshot of every row taken at construction; filter() rebuilds list only from it, so it
     * keeps the full set while list is narrowed.
     */
    private ArrayList<DongHoTongDTO> worldpopulationlist;
    /**
     * One flag per row index, reset by clearSelectedState and set by a tap or by SelectedState.
     */
    public Vector<Boolean> selectedStates     = new Vector<Boolean>();
    public adapterDongHoTongNguon(Activity ac, List<DongHoTongDTO> lst) {
        this.ac     = ac;
        this.con    = ac;
        this.list   = lst;
        worldpopulationlist = new ArrayList<>();
        worldpopulationlist.addAll(lst);
        // Sizes the flag vector from the list as it is at construction.
        clearSelectedState();
    }
    @Override
    public int getCount() {
        return  list.size();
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
    private class ViewHolder {
        TextView txtRSTT_dht, txtR_Makh_dht,tvR_Makh_dht,txtR_TenKH_dht,txtR_SoLanGhi,tvR_SoLanGhi;
    }
    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater lInflater = ac.getLayoutInflater();
        adapterDongHoTongNguon.ViewHolder holder;
        if (convertView == null) {
            convertView = lInflater.inflate(R.layout.tv_row_dht, null);
            holder = new adapterDongHoTongNguon.ViewHolder();
            holder.txtRSTT_dht              = convertView.findViewById(R.id.txtRSTT_dht);
            holder.txtR_Makh_dht            = convertView.findViewById(R.id.txtR_Makh_dht);
            holder.tvR_Makh_dht             = convertView.findViewById(R.id.tvR_Makh_dht);
            holder.txtR_TenKH_dht           = convertView.findViewById(R.id.txtR_TenKH_dht);
            holder.txtR_SoLanGhi            = convertView.findViewById(R.id.txtR_SoLanGhi);
            holder.tvR_SoLanGhi             = convertView.findViewById(R.id.tvR_SoLanGhi);
            convertView.setTag(holder);
        }
        else
        {
            holder=(adapterDongHoTongNguon.ViewHolder)convertView.getTag();
        }

        DongHoTongDTO map = list.get(position);

        holder.txtRSTT_dht     .setText(String.valueOf(map.getSTT()));
        holder.txtR_Makh_dht   .setText(map.getMADHT());
        holder.txtR_TenKH_dht  .setText(map.getTENDHT());
        holder.txtR_SoLanGhi   .setText(String.valueOf(map.getSOLANGHI()));

        // Listeners are made again on every bind because a recycled row may now show another
        // position; each one holds the position it was bound with.
        holder.txtRSTT_dht    .setOnClickListener(new SetFocusListener(position));
        holder.tvR_Makh_dht   .setOnClickListener(new SetFocusListener(position));
        holder.txtR_Makh_dht  .setOnClickListener(new SetFocusListener(position));
        holder.txtR_TenKH_dht .setOnClickListener(new SetFocusListener(position));
        holder.txtR_SoLanGhi  .setOnClickListener(new SetFocusListener(position));

        // Colors and background are set on every bind, so a reused row keeps this fixed look:
        // serial number blue, all other text black, white background.
        holder.txtRSTT_dht     .setTextColor(Color.BLUE);
        holder.tvR_Makh_dht    .setTextColor(Color.BLACK);
        holder.txtR_Makh_dht   .setTextColor(Color.BLACK);
        holder.txtR_TenKH_dht  .setTextColor(Color.BLACK);
        holder.txtR_SoLanGhi   .setTextColor(Color.BLACK);
        holder.tvR_SoLanGhi    .setTextColor(Color.BLACK);

        convertView.setBackgroundColor(Color.WHITE);
        return convertView;
    }
    /**
     * Rebuilds the flags as list.size()+1 false values because the loop runs to size inclusive;
     * with 3 rows it holds 4 flags, indices 0 to 3.
     */
    public void clearSelectedState() {   // Xoa tat ca cac check box da chon truoc do
        selectedStates.clear();
            for(int i = 0; i <= list.size(); i++) {
                selectedStates.add(new Boolean(false));
            }
        }
    /**
     * Case-insensitive substring match on TENDHT or MADHT in the default locale; an empty query
     * restores every snapshot row. For example, query "ab" keeps a row whose TENDHT is "Cabin" and
     * drops a row whose TENDHT and MADHT both lack "ab".
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        list.clear();
        if (charText.length() == 0) {
            list.addAll(worldpopulationlist);
        }
        else
        {
            for (DongHoTongDTO wp : worldpopulationlist)
            {
                if (wp.getTENDHT().toLowerCase(Locale.getDefault()).contains(charText)||wp.getMADHT().toLowerCase(Locale.getDefault()).contains(charText))
                {
                    list.add(wp);
                }
            }
        }
        // Tells the ListView to redraw from the refilled list.
        notifyDataSetChanged();
    }
    /**
     * Marks index i without clearing the other flags; i must be below the flag count or Vector.set
     * throws.
     */
    public void SelectedState(int i) {
        selectedStates.set(i, new Boolean(true));
    }
    public class SetFocusListener implements View.OnClickListener {
        private int position  = 0;
        public SetFocusListener(int pos) {
            this.position = pos;
        }
        public void onClick(View v) {
            // Clears the flags first so that only the tapped row stays marked.
            clearSelectedState();
            // The position is the one the row was bound with, read against the list as it is now;
            // that row's MADHT becomes the session's selected code.
            String remakh = list.get(position).getMADHT();
            selectedStates.set(SetFocusListener.this.position, new Boolean(true));
            Session_Filter_GhiDHT.madht_Session = remakh;
            // The static session field is assigned and saved with the Context before the next
            // screen is started.
            Session_Filter_GhiDHT.saveSesion_GhiDHT(con);
            ac.startActivity(new Intent(ac, DanhDongHoTongNguonActivity.class));
        }
    }
}
