/*
 * Binds NgoDTO items (code and name) to a ListView and lets the user pick one by tapping either
 * text. The tap resets the selectedStates flags. It passes the chosen NgoDTO to SetNgo when the
 * hosting activity is an UpdateInfoActivity. It then flags the tapped position and redraws, so
 * getView shows that row with green name text on a yellow background.
 */
package com.elnoro.admin.Quawaco.Adapter.GhiChiSo;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.Activity.GhiChiSo.UpdateInfoActivity;
import com.elnoro.admin.Quawaco.DTO.DanhMuc.NgoDTO;
import com.elnoro.admin.Quawaco.R;

import java.util.ArrayList;
import java.util.Vector;

public class listviewNgo extends BaseAdapter {
    public Vector<Boolean> selectedStates;
    public ArrayList<NgoDTO> list;
    int thang, nam;
    Activity activity;

    public listviewNgo(Activity ac, ArrayList<NgoDTO> list) {
        this.activity = ac;
        this.list = list;
        this.selectedStates = new Vector<Boolean>();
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
        // Inflate only when no recycled row is offered; the holder stored in the tag keeps the two
        // TextViews for reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tv_row1, null);
            holder = new ViewHolder();
            holder.txtMatuyen = (TextView) convertView.findViewById(R.id.txtMa);
            holder.txtTentuyen = (TextView) convertView.findViewById(R.id.txtTen);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NgoDTO map = list.get(position);
        holder.txtMatuyen.setText(map.getMANGO());
        holder.txtTentuyen.setText(map.getTENNGO());
        // New listeners on each bind carry the current position, since a recycled view may have
        // belonged to another item.
        holder.txtTentuyen.setOnClickListener(new SetFocusListener(position));
        holder.txtMatuyen.setOnClickListener(new SetFocusListener(position));
        // Both branches reset the colours because recycled rows keep the last item's styling.
        if (selectedStates.get(position)) {
            holder.txtTentuyen.setTextColor(Color.GREEN); // Change font color to green
            convertView.setBackgroundColor(Color.YELLOW);
        } else {
            holder.txtTentuyen.setTextColor(Color.BLACK); // Change font color to black
            convertView.setBackgroundColor(Color.WHITE);
        }
        holder.txtTentuyen.setSelected(true);
        return convertView;
    }

    /**
     * Fills one false flag per index from 0 through list.size(), for example 5 flags for 4 items;
     * it must be called again after the list changes length.
     */
    public void clearSelectedState() {
        selectedStates.clear();
        for (int i = 0; i <= list.size(); i++) {
            selectedStates.add(new Boolean(false));
        }
    }

    /**
     * Sets only the flag; nothing repaints until getView runs again.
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
            clearSelectedState();
            NgoDTO obj = list.get(position);
            // Any other host activity gets no callback; only the highlight changes.
            if(activity instanceof UpdateInfoActivity){
                ((UpdateInfoActivity) activity).SetNgo(obj);
            }
            selectedStates.set(position, new Boolean(true));
            notifyDataSetChanged();
        }
    }

    private class ViewHolder {
        TextView txtMatuyen, txtTentuyen;
    }
}
