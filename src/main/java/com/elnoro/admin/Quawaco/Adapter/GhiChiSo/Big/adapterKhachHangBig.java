/*
 * Binds a list of KhachHangBigDTO customer rows to a ListView row layout and lets the user narrow
 * the rows by text. The constructor uses the passed list as the displayed list and copies its
 * entries into worldpopulationlist. Each filter call rebuilds the displayed list from that copy.
 * getView reuses row views through a ViewHolder and attaches a SetFocusListener to every field. A
 * tap writes the chosen customer and its position into the static Session fields, saves them, and
 * opens DanhSachKhachHangGhiBigActivity.
 */
package com.elnoro.admin.Quawaco.Adapter.GhiChiSo.Big;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.Activity.GhiChiSo.Big.DanhSachKhachHangGhiBigActivity;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.Big.KhachHangBigDTO;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

public class adapterKhachHangBig extends BaseAdapter {
    /**
     * This is the same List object the caller passed in, not a copy, so filter's clear and add
     * calls also change the caller's list.
     */
    public List<KhachHangBigDTO> list;
    Activity ac;
    public Vector<Boolean> selectedStates = new Vector<>();
    Context con;
    /**
     * Holds the full set of rows captured at construction; filter always reads from here, so
     * entries added to list later are never searched.
     */
    private ArrayList<KhachHangBigDTO> worldpopulationlist = new ArrayList<>();
    public adapterKhachHangBig(Activity activity, List<KhachHangBigDTO> data){
        ac=activity;con=activity;
        list=data;

        // The copy must be taken before any filter call, because filter empties list before
        // refilling it.
        worldpopulationlist.addAll(list);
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




    private class ViewHolder {
        TextView txtRSTT_Big;
        TextView tvR_Makh_Big;
        TextView txtMakh_Big;
        TextView txtTenkh_Big;
        TextView txtDiachi_Big;
        TextView txtThanDH_Big;
        TextView txtMaDH_Big;

        TextView txtR_SoLanGhi;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = ac.getLayoutInflater();
        ViewHolder holder;
        if (convertView == null) {
            // The row is inflated with a null parent and not attached here; storing the holder as
            // the tag lets recycled views skip the findViewById lookups.
            convertView = inflater.inflate(R.layout.tv_row_cus_big, null);

            holder = new ViewHolder();
            holder.txtRSTT_Big = (TextView) convertView.findViewById(R.id.txtRSTT_Big);
            holder.txtMakh_Big = (TextView) convertView.findViewById(R.id.txtR_Makh_Big);
            holder.tvR_Makh_Big = (TextView) convertView.findViewById(R.id.tvR_Makh_Big);
            holder.txtTenkh_Big = (TextView) convertView.findViewById(R.id.txtR_TenKH_Big);
            holder.txtDiachi_Big = (TextView) convertView.findViewById(R.id.txtR_Diachi_Big);
            holder.txtThanDH_Big = (TextView) convertView.findViewById(R.id.txtR_ThanDH_Big);
            holder.txtMaDH_Big = (TextView) convertView.findViewById(R.id.txtR_MaDH_Big);

            holder.txtR_SoLanGhi = (TextView) convertView.findViewById(R.id.txtR_SoLanGhi);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every field is set on each call because a recycled row still shows the previous item's
        // text.
        KhachHangBigDTO map = list.get(position);

        holder.txtRSTT_Big.setText(String.valueOf( map.getSTT()));
        holder.txtMakh_Big.setText(map.getIDKH());
        holder.txtTenkh_Big.setText(map.getTENKH());
        holder.txtDiachi_Big.setText(map.getDIACHI());
        holder.txtR_SoLanGhi.setText(String.valueOf(map.getSOLANGHI()));

        holder.txtThanDH_Big.setText("Loại ĐH: "+ map.getMALDH());
        holder.txtMaDH_Big.setText("Serial: "+ map.getMADH());

        // Each tappable field gets a fresh listener bound to this position, replacing the one left
        // from the view's earlier position.
        holder.txtRSTT_Big.setOnClickListener(new SetFocusListener(position));
        holder.tvR_Makh_Big.setOnClickListener(new SetFocusListener(position));
        holder.txtMakh_Big.setOnClickListener(new SetFocusListener(position));
        holder.txtTenkh_Big.setOnClickListener(new SetFocusListener(position));
        holder.txtDiachi_Big.setOnClickListener(new SetFocusListener(position));
        holder.txtThanDH_Big.setOnClickListener(new SetFocusListener(position));
        holder.txtMaDH_Big.setOnClickListener(new SetFocusListener(position));
        holder.txtR_SoLanGhi.setOnClickListener(new SetFocusListener(position));

        // Colours are fixed and do not read selectedStates, so a selected customer row looks the
        // same as the others.
        holder.txtRSTT_Big.setTextColor(Color.BLUE);
        holder.tvR_Makh_Big.setTextColor(Color.BLACK);
        holder.txtMakh_Big.setTextColor(Color.BLACK);
        holder.txtTenkh_Big.setTextColor(Color.BLACK);
        holder.txtDiachi_Big.setTextColor(Color.BLUE);
           holder.txtThanDH_Big.setTextColor(Color.BLACK);
        holder.txtMaDH_Big.setTextColor(Color.BLACK);
        holder.txtR_SoLanGhi.setTextColor(Color.BLACK);
         convertView.setBackgroundColor(Color.WHITE);

        return convertView;
    }
    public void clearSelectedState()
    {
        selectedStates.clear();
        // The loop uses <=, so the vector ends with list.size() + 1 false entries; for 3 rows it
        // holds 4.
        for (int i=0;i<=list.size();i++)
        {
            selectedStates.add(new Boolean(false));
        }

    }
    public void filter(String charText) {
        // The search text and each compared field are lowercased with the default locale, so
        // matching ignores case; for example "an" matches a name containing "AN".
        charText = charText.toLowerCase(Locale.getDefault());
        list.clear();
        // An empty search string restores every original row.
        if (charText.length() == 0) {
            list.addAll(worldpopulationlist);
        }
        else
        {
            for (KhachHangBigDTO wp : worldpopulationlist)
            {
                // A row is kept if the text occurs in its name, its address or its customer ID.
                if (wp.getTENKH().toLowerCase(Locale.getDefault()).contains(charText) || wp.getDIACHI().toLowerCase(Locale.getDefault()).contains(charText)
                        || wp.getIDKH().toLowerCase(Locale.getDefault()).contains(charText)
                        )
                {
                    list.add(wp);
                }
            }
        }
        // This makes the ListView redraw from the rebuilt list.
        notifyDataSetChanged();
    }
    // Marks the item at pos as selected
    public void SelectedState(int pos)
    {
        selectedStates.set(pos, new Boolean(true));
    }
    public  class SetFocusListener implements View.OnClickListener
    {
        private int  position;
        public SetFocusListener(int pos)
        {
            position=pos;
        }



        @Override
        public void onClick(View v) {

            // All flags are cleared, then only the tapped position is marked, so at most one row
            // is flagged.
            clearSelectedState();
            String makh=list.get(position).getIDKH();
            selectedStates.set(position,new Boolean(true));


            // Both session keys get the same customer ID, and saveSesion persists them with the
            // Context before the next activity is started.
            Session.makhSession=makh;
            Session.idkhSession=makh;
            Session.positionSession=position;
            Session.saveSesion(con);

            ac.startActivity(new Intent(ac, DanhSachKhachHangGhiBigActivity.class));

        }

    }

}
