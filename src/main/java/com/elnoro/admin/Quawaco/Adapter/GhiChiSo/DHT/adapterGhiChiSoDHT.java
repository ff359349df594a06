/*
 * Lists GhiChiSoDHTDTO rows, one per DOT, each showing its CHISODAU, CHISOCUOI and KLTIEUTHU
 * values, and opens GhiChiSoDongHoTongNguonActivity for the tapped row. getView binds a row
 * through a cached ViewHolder and picks its colors from getStatuswrite(). Each of the row's seven
 * TextViews gets a SetFocusListener holding the bound position. A tap resets selectedStates, flags
 * that position, stores the position and the row's Makey in Session_Filter_GhiDHT, saves the
 * session and starts the activity.
 */
package com.elnoro.admin.Quawaco.Adapter.GhiChiSo.DHT;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.Activity.GhiChiSo.DHT.GhiChiSoDongHoTongNguonActivity;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.DHT.GhiChiSoDHTDTO;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session_Filter_GhiDHT;

import java.util.List;
import java.util.Vector;

public class adapterGhiChiSoDHT extends BaseAdapter {
    /**
     * The caller's list is used directly, with no copy, so rows added or removed there change what
     * getCount and getView return.
     */
    public List<GhiChiSoDHTDTO> list;
    Activity activity;
    /**
     * One flag per row index, reset by clearSelectedState and set by a tap or by SelectedState.
     */
    public Vector<Boolean> selectedStates   = new Vector<Boolean>();
    public adapterGhiChiSoDHT(Activity _activity, List<GhiChiSoDHTDTO> _list) {
        activity = _activity;
        list     = _list;
        clearSelectedState();
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    private class ViewHolder {
        TextView txtdot, tvChisocu_DHT,tvChisomoi_DHT,tvm3_DHT,tvChisocu_DHT_title,tvChisomoi_DHT_title,tvm3_DHT_title;
        LinearLayout llGCSDHT;
    }
    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater lInflater = activity.getLayoutInflater();
        ViewHolder holder;
        if (convertView == null) {
            convertView = lInflater.inflate(R.layout.tv_rowgcs_dht, null);
            holder = new ViewHolder();
            holder.txtdot                   = convertView.findViewById(R.id.txtDot);
            holder.tvChisocu_DHT_title      = convertView.findViewById(R.id.tvChisocu_DHT_title);
            holder.tvChisocu_DHT            = convertView.findViewById(R.id.tvChisocu_DHT);
            holder.tvChisomoi_DHT_title     = convertView.findViewById(R.id.tvChisomoi_DHT_title);
            holder.tvChisomoi_DHT           = convertView.findViewById(R.id.tvChisomoi_DHT);
            holder.tvm3_DHT_title           = convertView.findViewById(R.id.tvm3_DHT_title);
            holder.tvm3_DHT                 = convertView.findViewById(R.id.tvm3_DHT);
            holder.llGCSDHT                 = convertView.findViewById(R.id.llGCSDHT);
            convertView.setTag(holder);
        }
        else
        {
            holder=(ViewHolder)convertView.getTag();
        }

        GhiChiSoDHTDTO map = list.get(position);
        // The round is shown as "Lần " followed by DOT, so DOT 2 displays "Lần 2".
        holder.txtdot          .setText("Lần "+String.valueOf(map.getDOT()));
        holder.tvChisocu_DHT   .setText(String.valueOf(map.getCHISODAU()));
        holder.tvChisomoi_DHT  .setText(String.valueOf(map.getCHISOCUOI()));
        holder.tvm3_DHT        .setText(String.valueOf(map.getKLTIEUTHU()));

        // Every value view and title view gets a listener for the bound position, so a tap on any
        // of these texts opens the same row. The listeners are made again on each bind because a
        // recycled row may now show another position.
        holder.txtdot              .setOnClickListener(new SetFocusListener(position));
        holder.tvChisocu_DHT       .setOnClickListener(new SetFocusListener(position));
        holder.tvChisomoi_DHT      .setOnClickListener(new SetFocusListener(position));
        holder.tvm3_DHT            .setOnClickListener(new SetFocusListener(position));

        holder.tvChisocu_DHT_title  .setOnClickListener(new SetFocusListener(position));
        holder.tvChisomoi_DHT_title .setOnClickListener(new SetFocusListener(position));
        holder.tvm3_DHT_title       .setOnClickListener(new SetFocusListener(position));

        // Statuswrite 1 gives blue text on yellow, 2 gives white text on RGB 51,134,204, and any
        // other value gives black and blue text on white. tvm3_DHT is red in all three cases.
        if(map.getStatuswrite()== 1) {
            // Each branch sets all six colors and the background, so a recycled row never carries
            // over the previous row's status colors.
            holder.tvChisocu_DHT    .setTextColor(Color.BLUE);
            holder.tvChisomoi_DHT   .setTextColor(Color.BLUE);
            holder.tvChisocu_DHT_title    .setTextColor(Color.BLUE);
            holder.tvChisomoi_DHT_title   .setTextColor(Color.BLUE);
            holder.tvm3_DHT_title         .setTextColor(Color.BLUE);

            holder.tvm3_DHT         .setTextColor(Color.RED);
            convertView.setBackgroundColor(Color.YELLOW);
        }
        else if(map.getStatuswrite()== 2) {
            holder.tvChisocu_DHT    .setTextColor(Color.WHITE);
            holder.tvChisomoi_DHT   .setTextColor(Color.WHITE);
            holder.tvChisocu_DHT_title    .setTextColor(Color.WHITE);
            holder.tvChisomoi_DHT_title   .setTextColor(Color.WHITE);
            holder.tvm3_DHT_title         .setTextColor(Color.WHITE);

            holder.tvm3_DHT         .setTextColor(Color.RED);
            convertView.setBackgroundColor(Color.argb(255, 51, 134, 204));
        }
        else
        {
            holder.tvChisocu_DHT    .setTextColor(Color.BLUE);
            holder.tvChisomoi_DHT   .setTextColor(Color.BLACK);
            holder.tvChisocu_DHT_title    .setTextColor(Color.BLACK);
            holder.tvChisomoi_DHT_title   .setTextColor(Color.BLACK);
            holder.tvm3_DHT_title         .setTextColor(Color.BLUE);

            holder.tvm3_DHT         .setTextColor(Color.RED);
            convertView.setBackgroundColor(Color.WHITE);
        }
        return convertView;
    }
    /**
     * Rebuilds the flags as list.size()+1 false values because the loop runs to size inclusive;
     * with 5 rows there are 6 flags, indices 0 to 5.
     */
    public void clearSelectedState() {
        selectedStates.clear();
        for(int i = 0; i <= list.size(); i++) {
            selectedStates.add(new Boolean(false));
        }
    }
    public void SelectedState(int i) {
        // Marks index i without clearing the other flags; i must be below the flag count or
        // Vector.set throws.
        selectedStates.set(i, new Boolean(true));
    }

    public class SetFocusListener implements View.OnClickListener {
        private int position = 0;
        public SetFocusListener(int pos) {
            this.position = pos;
        }
        public void onClick(View v) {
            // Clears the flags first so that only the tapped row stays marked.
            clearSelectedState();
            String remakh = list.get(position).getMADHT();
            selectedStates.set(SetFocusListener.this.position, new Boolean(true));
            // The position and that row's Makey are placed in the static session fields and saved
            // with the activity as Context, and only then does the next screen open.
            Session_Filter_GhiDHT.position_dht_Session = position;
            Session_Filter_GhiDHT.makey_Session = list.get(position).getMakey();
            Session_Filter_GhiDHT.saveSesion_GhiDHT(activity);
            activity.startActivity(new Intent(activity, GhiChiSoDongHoTongNguonActivity.class));
        }
    }
}
