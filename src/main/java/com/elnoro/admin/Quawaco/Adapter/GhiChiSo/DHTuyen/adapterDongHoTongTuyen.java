/*
 * Shows a list of DongHoTuyenDTO items as rows and lets the user narrow them with a text search.
 * The constructor keeps the caller's list as the displayed list and copies its items into a
 * private snapshot. filter empties the displayed list, refills it from that snapshot and asks the
 * view to redraw. getView binds each row through a ViewHolder and gives each text field a
 * SetFocusListener. A tap writes that row's MADHTUYEN into the static Session_Filter_GhiDHTuyen
 * field, saves it and opens DanhDongHoTongTuyenActivity.
 */
package com.elnoro.admin.Quawaco.Adapter.GhiChiSo.DHTuyen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.Activity.GhiChiSo.DHTuyen.DanhDongHoTongTuyenActivity;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.Tuyen.DongHoTuyenDTO;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session_Filter_GhiDHTuyen;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

public class adapterDongHoTongTuyen extends BaseAdapter {
    /**
     * This is the same list object the caller passed in, so the clear and add calls in filter
     * change the caller's list as well.
     */
    public List<DongHoTuyenDTO> list;
    /**
     * Holds one flag per row plus one extra and is rebuilt by clearSelectedState; a tap sets its
     * own row's flag.
     */
    public Vector<Boolean> selectedStates = new Vector<Boolean>();
    // Full copy of the items, used to rebuild the list when filtering
    private ArrayList<DongHoTuyenDTO> worldpopulationlist = new ArrayList<DongHoTuyenDTO>();
    Context con;
    Activity ac;
    public adapterDongHoTongTuyen(Activity activity,List<DongHoTuyenDTO> _worldpopulationlist) {
        ac = activity;
        con = activity;
        list = _worldpopulationlist;
        // The snapshot is taken only here, and filter rebuilds the displayed list from it alone.
        worldpopulationlist.addAll(_worldpopulationlist);
        // This must come after list is assigned, because clearSelectedState reads list.size().
        clearSelectedState();
    }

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

    /**
     * Reuses convertView when the list view passes one back and reads its ViewHolder from the tag,
     * which avoids calling findViewById again. The colors below are set on every bind so a
     * recycled row does not keep colors from its earlier use.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = ac.getLayoutInflater();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tv_row_dh_tuyen, null);
            holder = new ViewHolder();
            holder.txtRSTT_dht = (TextView) convertView.findViewById(R.id.txtRSTT_dht);
            holder.txtR_Makh_dht = (TextView) convertView.findViewById(R.id.txtR_Makh_dht);
            holder.tvR_Makh_dht = (TextView) convertView.findViewById(R.id.tvR_Makh_dht);
            holder.txtR_TenKH_dht = (TextView) convertView.findViewById(R.id.txtR_TenKH_dht);
            holder.txtR_SoLanGhi = (TextView) convertView.findViewById(R.id.txtR_SoLanGhi);
            holder.tvR_SoLanGhi = (TextView) convertView.findViewById(R.id.tvR_SoLanGhi);
            holder.tvR_matuyen_dht=(TextView) convertView.findViewById(R.id.tvR_matuyen_dht);
            holder.txtR_matuyen_dht = (TextView) convertView.findViewById(R.id.txtR_matuyen_dht);
            holder.tvR_madh_dht=(TextView) convertView.findViewById(R.id.tvR_madh_dht);
            holder.txtR_madh_dht = (TextView) convertView.findViewById(R.id.txtR_madh_dht);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DongHoTuyenDTO map = list.get(position);

        holder.txtRSTT_dht.setText(String.valueOf(map.getSTT()));
        holder.txtR_Makh_dht.setText(map.getMADHTUYEN());
        holder.txtR_TenKH_dht.setText(map.getTENDHTUYEN());
        holder.txtR_SoLanGhi.setText(String.valueOf(map.getSOLANGHI()));
        holder.txtR_matuyen_dht.setText(map.getMATUYEN());
        holder.txtR_madh_dht.setText(map.getMADH());
        // A new listener is made on each bind because a recycled view may now show a different
        // position.
        holder.txtRSTT_dht.setOnClickListener(new SetFocusListener(position));
        holder.tvR_Makh_dht.setOnClickListener(new SetFocusListener(position));
        holder.txtR_Makh_dht.setOnClickListener(new SetFocusListener(position));
        holder.txtR_TenKH_dht.setOnClickListener(new SetFocusListener(position));
        holder.txtR_SoLanGhi.setOnClickListener(new SetFocusListener(position));
        holder.txtR_matuyen_dht.setOnClickListener(new SetFocusListener(position));
        holder.txtR_madh_dht.setOnClickListener(new SetFocusListener(position));

        holder.txtRSTT_dht.setTextColor(Color.BLUE);
        holder.tvR_Makh_dht.setTextColor(Color.BLACK);
        holder.txtR_Makh_dht.setTextColor(Color.BLACK);
        holder.txtR_TenKH_dht.setTextColor(Color.BLACK);
        holder.txtR_SoLanGhi.setTextColor(Color.BLACK);
        holder.tvR_SoLanGhi.setTextColor(Color.BLACK);
        holder.txtR_matuyen_dht.setTextColor(Color.BLACK);
        holder.txtR_madh_dht.setTextColor(Color.BLACK);
        convertView.setBackgroundColor(Color.WHITE);
        return convertView;
    }

    public void clearSelectedState() {
        selectedStates.clear();
        // The <= bound adds list.size()+1 flags, so 3 rows give 4 false flags and set(position) is
        // in range for each row.
        for (int i = 0; i <= list.size(); i++) {
            selectedStates.add(new Boolean(false));
        }
    }


    public void filter(String charText) {
        // The query and each searched field are lowercased with the default locale, so matching
        // ignores case. For example, the query "AB" matches an item whose MADH is "xAbz".
        charText = charText.toLowerCase(Locale.getDefault());
        list.clear();
        // An empty query restores every item from the snapshot.
        if (charText.length() == 0) {
            list.addAll(worldpopulationlist);
        } else {
            for (DongHoTuyenDTO wp : worldpopulationlist) {
                if (wp.getTENDHTUYEN().toLowerCase(Locale.getDefault()).contains(charText)
                        ||wp.getMADHTUYEN().toLowerCase(Locale.getDefault()).contains(charText)
                        ||wp.getMATUYEN().toLowerCase(Locale.getDefault()).contains(charText)
                        ||wp.getMADH().toLowerCase(Locale.getDefault()).contains(charText))
                {
                    list.add(wp);
                }
            }
        }
        // Makes the list view call getCount and getView again for the new contents.
        notifyDataSetChanged();
    }

    public class SetFocusListener implements View.OnClickListener {

        private int position;

        public SetFocusListener(int pos) {
            this.position = pos;
        }

        /**
         * The session field is set before saveSesion_GhiDHTuyen stores it, and both happen before
         * the new activity is launched.
         */
        public void onClick(View v) {
            clearSelectedState();
            String madhtuyen = list.get(position).getMADHTUYEN();
            selectedStates.set(position, new Boolean(true));
            Session_Filter_GhiDHTuyen.madhtuyen_Session = madhtuyen;
            Session_Filter_GhiDHTuyen.saveSesion_GhiDHTuyen(con);
            ac.startActivity(new Intent(ac, DanhDongHoTongTuyenActivity.class));

        }
    }
    /**
     * Marks one row without clearing the others. pos must be below selectedStates.size(), which is
     * list.size()+1 as of the last clear.
     */
    public void SelectedState(int pos) {
        selectedStates.set(pos, new Boolean(true));
    }

    /**
     * Holds a row's views so that findViewById runs once per inflated row, not on every bind.
     */
    private class ViewHolder {
        TextView txtRSTT_dht, txtR_Makh_dht, txtR_TenKH_dht,txtR_matuyen_dht,txtR_madh_dht,txtR_SoLanGhi;
        TextView tvR_Makh_dht,tvR_matuyen_dht,tvR_madh_dht,tvR_SoLanGhi;

    }


}
