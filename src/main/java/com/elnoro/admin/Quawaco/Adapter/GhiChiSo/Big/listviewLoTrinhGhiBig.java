/*
 * Shows route summary rows from TuyenGhiBigDTO: customer count, cut-off count, read count,
 * remaining count and m3 volume. A row is drawn green on yellow while its selectedStates flag is
 * true. The thang and nam given at construction are copied into the static Session fields when a
 * row is tapped, together with the tapped route's code, period and read count. The click listener
 * clears all flags, stores the session, clears the filter session and opens
 * DanhSachKhachHangGhiBigActivity. It then flags the tapped row and requests a redraw.
 */
package com.elnoro.admin.Quawaco.Adapter.GhiChiSo.Big;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TableLayout;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.Activity.GhiChiSo.Big.DanhSachKhachHangGhiBigActivity;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.Big.TuyenGhiBigDTO;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.Session.Session_Filter_Ghi;

import java.util.ArrayList;
import java.util.Vector;

public class listviewLoTrinhGhiBig extends BaseAdapter {
    Activity activity;
    public ArrayList<TuyenGhiBigDTO> list;
    public Vector<Boolean> selectedStates = new Vector<>();
    /**
     * These hold the month and year passed in by the caller; drawing never reads them, and they
     * are only copied into Session on a tap.
     */
    int thang ,nam;
    public listviewLoTrinhGhiBig(Activity ac, ArrayList<TuyenGhiBigDTO> data, int thang, int nam){
        activity=ac;
        list=data;this.thang=thang; this.nam=nam;
        // This fills selectedStates from list, so list must already be assigned.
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
        TextView txtMatuyen;
        TextView txtTentuyen;
        TextView txtSokh;
        TextView txtSokhcup;
        TextView txtSokhdaghi;
        TextView txtSokhconlai;
        TextView txtM3;
        TableLayout tablelayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        ViewHolder holder;
      if (convertView == null) {
            // The holder is stored as the tag so that recycled rows reuse their view lookups.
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

        TuyenGhiBigDTO map = list.get(position);

          holder.txtMatuyen.setText(map.getMaTuyen());
        holder.txtTentuyen.setText(map.getTenTuyen());
        holder.txtSokh.setText(String.valueOf(map.getSokh()));

        holder.txtSokhcup.setText(String.valueOf(map.getSocup()));
        holder.txtSokhdaghi.setText(String.valueOf(map.getDaghi()));
        holder.txtSokhconlai.setText(String.valueOf(map.getConlai()));

        holder.txtM3.setText(String.valueOf(map.getSom3()));


        // Listeners go on every field and on the TableLayout, so a tap anywhere in the row selects
        // the route.
        holder.txtTentuyen.setOnClickListener(new SetFocusListener(position));
        holder.txtMatuyen.setOnClickListener(new SetFocusListener(position));
        holder.txtSokh.setOnClickListener(new SetFocusListener(position));
        holder.txtSokhcup.setOnClickListener(new SetFocusListener(position));
        holder.txtSokhdaghi.setOnClickListener(new SetFocusListener(position));
        holder.txtSokhconlai.setOnClickListener(new SetFocusListener(position));
        holder.txtM3.setOnClickListener(new SetFocusListener(position));

        holder.tablelayout.setOnClickListener(new SetFocusListener(position));
        // The flag is read by position, so selectedStates needs at least getCount() entries;
        // clearSelectedState gives it one extra.
        if (selectedStates.get(position)==true){
            holder.txtTentuyen.setTextColor(Color.GREEN);
        holder.txtSokh.setTextColor(Color.GREEN);

        holder.txtSokhcup.setTextColor(Color.GREEN);
        holder.txtSokhdaghi.setTextColor(Color.GREEN);
        holder.txtSokhconlai.setTextColor(Color.GREEN);
        holder.txtM3.setTextColor(Color.GREEN);
            convertView.setBackgroundColor(Color.YELLOW);
        }else{
            // The else branch resets colours and background because a recycled view may still show
            // another row's highlight.
            holder.txtTentuyen.setTextColor(Color.BLACK);
            holder.txtM3.setTextColor(Color.BLACK);
            holder.txtSokh.setTextColor(Color.BLACK);

            holder.txtSokhcup.setTextColor(Color.BLACK);
            holder.txtSokhdaghi.setTextColor(Color.BLACK);
            holder.txtSokhconlai.setTextColor(Color.BLACK);
            convertView.setBackgroundColor(Color.WHITE);
        }
        // Marks the name view selected, which a TextView needs in order to scroll a marquee if the
        // layout sets one.
        holder.txtTentuyen.setSelected(true);

        return convertView;
    }
    public void clearSelectedState()
    {
        selectedStates.clear();
        // The loop uses <=, so for 5 routes the vector holds 6 false entries.
        for (int i=0;i<=list.size();i++)
        {
            selectedStates.add(new Boolean(false));
        }

    }
    // Marks the item at pos as selected
    public void SelectedState(int pos)
    {
        // This sets one flag without clearing the others and without calling notifyDataSetChanged,
        // so the highlight appears only on the next redraw.
        selectedStates.set(pos, new Boolean(true));
    }

    public  class SetFocusListener implements View.OnClickListener
    {
        private int position;
        public SetFocusListener(int pos) {
            position = pos;
        }

        @Override
        public void onClick(View v) {
            // Flags are cleared first so the previously selected row loses its highlight when the
            // list redraws.
            clearSelectedState();
            TuyenGhiBigDTO tg =list.get(position);
            String madp=tg.getMaTuyen();
            //thang,nam, madp, position
            Session.thangSession=thang;
            Session.namSession=nam;
            Session.madpSession=madp;
            Session.dotSession=tg.getDot();
            Session.solanghiSession=tg.getSolanghi();
            // The position is reset to 0, the query is emptied and the filter session is cleared,
            // so no customer position or query from an earlier route carries into the session.
            Session.positionSession=0;
            Session.query_ghisoSession="";
            Session.saveSesion(activity);
            Session_Filter_Ghi.ClearSessionFilterGhi(activity);

            // startActivity only queues the launch, so the flag and redraw below still run during
            // this tap.
            activity.startActivity(new Intent(activity, DanhSachKhachHangGhiBigActivity.class));

            selectedStates.set(position,new Boolean(true));
            notifyDataSetChanged();

        }

    }
}
