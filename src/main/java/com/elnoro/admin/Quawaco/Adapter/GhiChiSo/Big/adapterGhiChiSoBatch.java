/*
 * Binds a list of GhiChiSoBigDTO readings to rows of the tv_rowgcs_batch layout, one row per
 * entry, showing the DOT number, the CHISODAU, CHISOCUOI and KLTIEUTHU values, with row colours
 * chosen by each entry's Statuswrite value. Tapping any text in a row clears the selection flags,
 * marks that row, writes its IDKH, position and DOT into Session's static fields, saves the
 * session and opens GhiChiSoBigActivity. selectedStates is sized from list in the constructor and
 * on every tap, so its indexes follow list positions.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.Activity.GhiChiSo.Big.GhiChiSoBigActivity;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.Big.GhiChiSoBigDTO;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session;

import java.util.List;
import java.util.Vector;

/*
 * Class use use adapter to display list GCS Big
 * */
public class adapterGhiChiSoBatch extends BaseAdapter {
    /**
     * ac and con hold the same activity: ac inflates rows and starts the detail screen, con is
     * handed to Session.saveSesion.
     */
    Activity ac;
    public List<GhiChiSoBigDTO> list;
    /**
     * One flag per list position plus one extra, all false after each clear.
     */
    public Vector<Boolean> selectedStates = new Vector<Boolean>();

    Context con;


    public adapterGhiChiSoBatch(Activity activity, List<GhiChiSoBigDTO> _list) {
        this.ac = activity;
        this.con = activity;
        this.list = _list;
        // list must already be assigned here, because clearSelectedState reads list.size(); a null
        // list throws at this call.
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        LayoutInflater inflater = ac.getLayoutInflater();

        // A row is inflated only when no recycled view is passed in; its child views are looked up
        // once and kept in the tag, so a reused row skips findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tv_rowgcs_batch, null);
            holder = new ViewHolder();
            holder.txtdot = (TextView) convertView.findViewById(R.id.txtDot);
            holder.tvChisocu_Big_title = (TextView) convertView
                    .findViewById(R.id.tvChisocu_Big_title);
            holder.tvChisocu_Big = (TextView) convertView
                    .findViewById(R.id.tvChisocu_Big);
            holder.tvChisomoi_Big_title = (TextView) convertView
                    .findViewById(R.id.tvChisomoi_Big_title);

            holder.tvChisomoi_Big = (TextView) convertView
                    .findViewById(R.id.tvChisomoi_Big);

            holder.tvm3_Big_title = (TextView) convertView
                    .findViewById(R.id.tvm3_Big_title);

            holder.tvm3_Big = (TextView) convertView
                    .findViewById(R.id.tvm3_Big);

            holder.llGCSBatch = (LinearLayout) convertView
                    .findViewById(R.id.llGCSBatch);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GhiChiSoBigDTO map = list.get(position);
        // A char plus a String concatenates as text, so DOT 2 shows as "Lần 2".
        holder.txtdot.setText('L' + "ần " + map.getDOT());
        holder.tvChisocu_Big.setText(String.valueOf(map.getCHISODAU()));
        holder.tvChisomoi_Big.setText(String.valueOf(map.getCHISOCUOI()));
        holder.tvm3_Big.setText(String.valueOf(map.getKLTIEUTHU()));
        // New listeners are set on every bind because a recycled row may now show a different
        // position; keeping the old ones would open the wrong entry.
        holder.txtdot.setOnClickListener(new SetFocusListener(position));
        holder.tvChisocu_Big.setOnClickListener(new SetFocusListener(position));
        holder.tvChisomoi_Big.setOnClickListener(new SetFocusListener(position));
        holder.tvm3_Big.setOnClickListener(new SetFocusListener(position));
        holder.tvChisocu_Big_title.setOnClickListener(new SetFocusListener(position));
        holder.tvChisomoi_Big_title.setOnClickListener(new SetFocusListener(position));
        holder.tvm3_Big_title.setOnClickListener(new SetFocusListener(position));


        // Every branch sets all text colours and the background, since a recycled row otherwise
        // keeps the colours of the entry it showed before.
        if (map.getStatuswrite() == 1) {
            holder.tvChisocu_Big.setTextColor(Color.BLUE);
            holder.tvChisomoi_Big.setTextColor(Color.BLUE);
            holder.tvChisocu_Big_title.setTextColor(Color.BLUE);
            holder.tvChisomoi_Big_title.setTextColor(Color.BLUE);
            holder.tvm3_Big_title.setTextColor(Color.BLUE);
            holder.tvm3_Big.setTextColor(Color.RED);
            convertView.setBackgroundColor(Color.YELLOW);
        } else {
            if (map.getStatuswrite() == 2) {
                holder.tvChisocu_Big.setTextColor(Color.WHITE);
                holder.tvChisomoi_Big.setTextColor(Color.WHITE);
                holder.tvChisocu_Big_title.setTextColor(Color.WHITE);
                holder.tvChisomoi_Big_title.setTextColor(Color.WHITE);
                holder.tvm3_Big_title.setTextColor(Color.WHITE);
                holder.tvm3_Big.setTextColor(Color.RED);
                // Alpha 255 makes this blue background fully opaque.
                convertView.setBackgroundColor(Color.argb( 255, 51, 134, 204 ));
            } else {
                // Any Statuswrite other than 1 or 2, including 0 or negative values, falls to this
                // white row.
                holder.tvChisocu_Big.setTextColor(Color.BLUE);
                holder.tvChisomoi_Big.setTextColor(Color.BLACK);
                holder.tvChisocu_Big_title.setTextColor(Color.BLACK);
                holder.tvChisomoi_Big_title.setTextColor(Color.BLACK);
                holder.tvm3_Big_title.setTextColor(Color.BLUE);
                holder.tvm3_Big.setTextColor(Color.RED);
                convertView.setBackgroundColor(Color.WHITE);
            }

        }
        return convertView;
    }

    /*
  Set focus on each row selected
  */
    public class SetFocusListener implements View.OnClickListener {
        /**
         * Fixed when the listener is made; because getView makes a new listener on each bind, this
         * always matches the row's current entry.
         */
        private int position;

        public SetFocusListener(int _position) {
            this.position = _position;
        }

        public void onClick(View v) {
            // All flags are reset before this one is set, so at most one entry is marked at a
            // time.
            clearSelectedState();
            String makh = list.get(position).getIDKH();
            selectedStates.set(position, new Boolean(true));

            // Save selected customer to Session
            Session.makhSession = makh;
            Session.positionSession = position;
            Session.dotSession = list.get(position).getDOT();
            // The entry's values are already in Session and saved before the activity starts.
            Session.saveSesion(con);
            // Chuyển đến trang Detail
            ac.startActivity(new Intent(ac,
                    GhiChiSoBigActivity.class));
        }
    }

    /*
        View to hold each layout item
    */
    private class ViewHolder {
        /**
         * One reference per child view of tv_rowgcs_batch, filled once when the row is inflated.
         */
        TextView txtdot;
        TextView tvChisocu_Big_title;
        TextView tvChisocu_Big;
        TextView tvChisomoi_Big_title;
        TextView tvChisomoi_Big;
        TextView tvm3_Big_title;
        TextView tvm3_Big;
        LinearLayout llGCSBatch;
    }

    /*
     * Clear state when click row
     * */
    public void clearSelectedState() {
        // Rebuilt from scratch; the loop runs from 0 to list.size() inclusive, so a list of 3
        // entries yields 4 false flags.
        selectedStates.clear();
        for (int i = 0; i <= list.size(); i++) {
            selectedStates.add(new Boolean(false));
        }
    }

    /*
     * Set row selected when click row
     * */
    public void SelectedState(int pos) {
        // pos must be below selectedStates.size(), which is list.size() + 1 after a clear, or
        // Vector.set throws ArrayIndexOutOfBoundsException.
        selectedStates.set(pos, new Boolean(true));
    }


}
