/*
 * Shows a list of GhiChiSoDHTuyenDTO records, one row per record with its DOT, CHISODAU, CHISOCUOI
 * and KLTIEUTHU values, colored by its statuswrite value. getView binds rows through a ViewHolder
 * and gives each text field a SetFocusListener for that row's position. A tap clears the selection
 * flags and marks that row. It then stores the position and the record's Makey in the static
 * Session_Filter_GhiDHTuyen fields, saves them through the activity and opens
 * GhiChiSoDongHoTongTuyenActivity. Unlike the other adapter, this one keeps no snapshot and has no
 * filtering, so it shows the list as given.
 */
package com.elnoro.admin.Quawaco.Adapter.GhiChiSo.DHTuyen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.Activity.GhiChiSo.DHTuyen.GhiChiSoDongHoTongTuyenActivity;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.Tuyen.GhiChiSoDHTuyenDTO;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session_Filter_GhiDHTuyen;

import java.util.List;
import java.util.Vector;

public class adapterGhiChiSoDHTuyen extends BaseAdapter {
    /**
     * The caller's list is used directly, and getCount and getView read it each time the view
     * asks.
     */
    public List<GhiChiSoDHTuyenDTO> list;
    Activity activity;
    public Vector<Boolean> selectedStates = new Vector<Boolean>();

    public adapterGhiChiSoDHTuyen(Activity _activity, List<GhiChiSoDHTuyenDTO> _list) {
        super();
        this.activity = _activity;
        this.list = _list;
        // This must follow the list assignment, because clearSelectedState reads list.size().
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
     * Reuses convertView and its tagged ViewHolder when one is passed in. Otherwise it inflates
     * tv_rowgcs_dht and looks up its views once.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tv_rowgcs_dht, null);
            holder = new ViewHolder();
            holder.txtdot = (TextView) convertView.findViewById(R.id.txtDot);
            holder.tvChisocu_DHT_title = (TextView) convertView.findViewById(R.id.tvChisocu_DHT_title);
            holder.tvChisocu_DHT = (TextView) convertView.findViewById(R.id.tvChisocu_DHT);
            holder.tvChisomoi_DHT_title = (TextView) convertView.findViewById(R.id.tvChisomoi_DHT_title);
            holder.tvChisomoi_DHT = (TextView) convertView.findViewById(R.id.tvChisomoi_DHT);
            holder.tvm3_DHT_title = (TextView) convertView.findViewById(R.id.tvm3_DHT_title);
            holder.tvm3_DHT = (TextView) convertView.findViewById(R.id.tvm3_DHT);
            holder.llGCSDHT=(LinearLayout)convertView.findViewById(R.id.llGCSDHT);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GhiChiSoDHTuyenDTO map = list.get(position);
        // DOT is appended to a fixed prefix, so a DOT of 2 shows as "Lần 2".
        holder.txtdot.setText("Lần " + map.getDOT());
        holder.tvChisocu_DHT.setText(String.valueOf(map.getCHISODAU()));
        holder.tvChisomoi_DHT.setText(String.valueOf(map.getCHISOCUOI()));
        holder.tvm3_DHT.setText(String.valueOf(map.getKLTIEUTHU()));
        holder.txtdot.setOnClickListener(new SetFocusListener(position));
        holder.tvChisocu_DHT.setOnClickListener(new SetFocusListener(position));
        holder.tvChisomoi_DHT.setOnClickListener(new SetFocusListener(position));
        holder.tvm3_DHT.setOnClickListener(new SetFocusListener(position));
        holder.tvChisocu_DHT_title.setOnClickListener(new SetFocusListener(position));
        holder.tvChisomoi_DHT_title.setOnClickListener(new SetFocusListener(position));
        holder.tvm3_DHT_title.setOnClickListener(new SetFocusListener(position));
        // There are three color schemes keyed on statuswrite. A value of 1 gives a yellow
        // background with blue text, 2 gives a blue background with white text, and any other
        // value gives a white background. Each branch sets the same five text views and the
        // background, so a recycled row never keeps the previous scheme, and tvm3_DHT is red in
        // all three.
        if (map.getStatuswrite() == 1) {
            holder.tvChisocu_DHT.setTextColor(Color.BLUE);
            holder.tvChisomoi_DHT.setTextColor(Color.BLUE);
            holder.tvChisocu_DHT_title.setTextColor(Color.BLUE);
            holder.tvChisomoi_DHT_title.setTextColor(Color.BLUE);
            holder.tvm3_DHT_title.setTextColor(Color.BLUE);
            holder.tvm3_DHT.setTextColor(Color.RED);
            convertView.setBackgroundColor(Color.YELLOW);
        } else if (map.getStatuswrite() == 2) {
            holder.tvChisocu_DHT.setTextColor(Color.WHITE);
            holder.tvChisomoi_DHT.setTextColor(Color.WHITE);
            holder.tvChisocu_DHT_title.setTextColor(Color.WHITE);
            holder.tvChisomoi_DHT_title.setTextColor(Color.WHITE);
            holder.tvm3_DHT_title.setTextColor(Color.WHITE);
            holder.tvm3_DHT.setTextColor(Color.RED);
            // An opaque color with red 51, green 134 and blue 204.
            convertView.setBackgroundColor(Color.argb(255, 51, 134, 204));
        } else {
            holder.tvChisocu_DHT.setTextColor(Color.BLUE);
            holder.tvChisomoi_DHT.setTextColor(Color.BLACK);
            holder.tvChisocu_DHT_title.setTextColor(Color.BLACK);
            holder.tvChisomoi_DHT_title.setTextColor(Color.BLACK);
            holder.tvm3_DHT_title.setTextColor(Color.BLUE);
            holder.tvm3_DHT.setTextColor(Color.RED);
            convertView.setBackgroundColor(Color.WHITE);
        }

        return convertView;
    }

    public void clearSelectedState() {
        selectedStates.clear();
        // The <= bound adds list.size()+1 false flags, so set(position) is in range for each row.
        for (int i = 0; i <= list.size(); i++) {
            selectedStates.add(new Boolean(false));
        }
    }

    public class SetFocusListener implements View.OnClickListener {

        private int position;

        public SetFocusListener(int _position) {
            this.position = _position;
        }

        /**
         * The flags are cleared before this row is marked, so only one row is flagged after a tap.
         * Both session fields are assigned before saveSesion_GhiDHTuyen stores them, and that
         * happens before the next activity is launched.
         */
        public void onClick(View v) {
            clearSelectedState();
            list.get(position).getMADHTUYEN();
            selectedStates.set(position, new Boolean(true));
            // The stored value is an index into this adapter's list as it stands at the time of
            // the tap.
            Session_Filter_GhiDHTuyen.position_dhtuyen_Session = this.position;
            Session_Filter_GhiDHTuyen.makeytuyen_Session = list.get(position).getMakey();
            Session_Filter_GhiDHTuyen.saveSesion_GhiDHTuyen(activity);
            activity.startActivity(new Intent(activity, GhiChiSoDongHoTongTuyenActivity.class));
        }
    }

    /**
     * Marks one row without clearing the others. pos must be below list.size()+1 as of the last
     * clear.
     */
    public void SelectedState(int pos) {
        selectedStates.set(pos, new Boolean(true));
    }

    /**
     * Caches a row's views; llGCSDHT is looked up but never recolored here.
     */
    private class ViewHolder {
        LinearLayout llGCSDHT;
        TextView txtdot, tvChisocu_DHT_title, tvChisocu_DHT, tvChisomoi_DHT_title, tvChisomoi_DHT, tvm3_DHT, tvm3_DHT_title;
    }
}
