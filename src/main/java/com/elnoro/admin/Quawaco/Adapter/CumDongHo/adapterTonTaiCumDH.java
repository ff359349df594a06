/*
 * Shows TonTaiCumDHDTO records as rows of labelled fields and opens a details screen when any part
 * of a row is tapped. getView fills each recycled row from list and colors it from a parallel
 * vector of selection flags. A tap, handled by SetFocusListener, resets all flags, marks the
 * tapped row, stores the record in GlobalDao.obj_tt_cum_dh and then starts
 * CumDongHoDetailsActivity. Rows whose TT_DON equals "TT_A" always get a fixed white-on-blue look
 * that overrides the selection colors. The flag vector is sized from list, so clearSelectedState
 * must run again whenever list grows, or getView reads past the end of the vector.
 */
package com.elnoro.admin.Quawaco.Adapter.CumDongHo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.Activity.CumDongHo.CumDongHoDetailsActivity;
import com.elnoro.admin.Quawaco.DTO.CumDongHo.TonTaiCumDHDTO;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;

import java.util.ArrayList;
import java.util.Vector;

public class adapterTonTaiCumDH extends BaseAdapter {
    Activity activity;
    public ArrayList<TonTaiCumDHDTO> list;
    /**
     * Holds one flag per row position, read by getView to pick colors; it must have at least as
     * many entries as list, because Vector.get throws for a missing index.
     */
    public Vector<Boolean> selectedStates_dapc = new Vector<>();

    public adapterTonTaiCumDH(Activity activity, ArrayList<TonTaiCumDHDTO> list) {
        super();
        this.activity = activity;
        this.list = list;
        selectedStates_dapc.clear();
        // Fills the flags before the first getView call, so every row starts unselected.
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
        // Every row reports id 0, so rows are told apart by position only, which is also what
        // SetFocusListener captures.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();
        // Views are inflated and looked up only for a new row; a recycled row reuses the holder
        // kept in its tag, so every text and color below must be reset on each call or the
        // previous row's data shows through.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_lv_ton_tai_cum_dh, null);
            holder = new ViewHolder();

            holder.tv_title_id_tontai_dh = (TextView) convertView.findViewById(R.id.tv_title_id_tontai_dh);
            holder.txtID_tontai_dh = (TextView) convertView.findViewById(R.id.txtID_tontai_dh);

            holder.tv_title_ngaynhap_tontai_dh = (TextView) convertView.findViewById(R.id.tv_title_ngaynhap_tontai_dh);
            holder.txtNgaynhap_tontai_dh = (TextView) convertView.findViewById(R.id.txtNgaynhap_tontai_dh);

            holder.tv_title_tenkh_tontai_dh = (TextView) convertView.findViewById(R.id.tv_title_tenkh_tontai_dh);
            holder.txtTenkh_tontai_dh = (TextView) convertView.findViewById(R.id.txtTenkh_tontai_dh);

            holder.tv_title_diachi_tontai_dh = (TextView) convertView.findViewById(R.id.tv_title_diachi_tontai_dh);
            holder.txtDiahild_tontai_dh = (TextView) convertView.findViewById(R.id.txtDiahild_tontai_dh);


            holder.tv_title_tontai_dh = (TextView) convertView.findViewById(R.id.tv_title_tontai_dh);
            holder.txt_tontai_dh = (TextView) convertView.findViewById(R.id.txt_tontai_dh);

            holder.tv_title_ghichu_dh = (TextView) convertView.findViewById(R.id.tv_title_ghichu_dh);
            holder.txt_ghichu_tontai_dh = (TextView) convertView.findViewById(R.id.txt_ghichu_tontai_dh);

            holder.ll_item_tontai_dh = (LinearLayout) convertView.findViewById(R.id.ll_item_tontai_dh);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TonTaiCumDHDTO map = list.get(position);

        holder.txtID_tontai_dh.setText(String.valueOf(map.getID()));
        holder.txtNgaynhap_tontai_dh.setText(map.getNGAYNHAP());
        holder.txtTenkh_tontai_dh.setText(map.getTENKH());
        holder.txtDiahild_tontai_dh.setText(map.getDIACHI());

        holder.txt_tontai_dh.setText(map.getTENTONTAI());
        holder.txt_ghichu_tontai_dh.setText((map.getGHICHU()));

        // New listeners are attached on every bind because a recycled view would otherwise keep a
        // listener holding the old row's position.
        holder.tv_title_id_tontai_dh.setOnClickListener(new SetFocusListener(position));
        holder.txtID_tontai_dh.setOnClickListener(new SetFocusListener(position));

        holder.tv_title_ngaynhap_tontai_dh.setOnClickListener(new SetFocusListener(position));
        holder.txtNgaynhap_tontai_dh.setOnClickListener(new SetFocusListener(position));

        holder.tv_title_tenkh_tontai_dh.setOnClickListener(new SetFocusListener(position));
        holder.txtTenkh_tontai_dh.setOnClickListener(new SetFocusListener(position));

        holder.tv_title_diachi_tontai_dh.setOnClickListener(new SetFocusListener(position));
        holder.txtDiahild_tontai_dh.setOnClickListener(new SetFocusListener(position));

        holder.tv_title_ghichu_dh.setOnClickListener(new SetFocusListener(position));
        holder.txt_ghichu_tontai_dh.setOnClickListener(new SetFocusListener(position));

        holder.ll_item_tontai_dh.setOnClickListener((new SetFocusListener(position)));


        // Colors are set in both branches so a recycled row never keeps the highlight of a
        // different position.
        if (selectedStates_dapc.get(position)) {
            holder.tv_title_id_tontai_dh.setTextColor(Color.GREEN);
            holder.txtID_tontai_dh.setTextColor(Color.GREEN);

            holder.tv_title_ngaynhap_tontai_dh.setTextColor(Color.GREEN);
            holder.txtNgaynhap_tontai_dh.setTextColor(Color.GREEN);

            holder.tv_title_tenkh_tontai_dh.setTextColor(Color.GREEN);
            holder.txtTenkh_tontai_dh.setTextColor(Color.GREEN);

            holder.tv_title_diachi_tontai_dh.setTextColor(Color.GREEN);
            holder.txtDiahild_tontai_dh.setTextColor(Color.GREEN);

            holder.txt_ghichu_tontai_dh.setTextColor(Color.GREEN);
            holder.tv_title_ghichu_dh.setTextColor(Color.GREEN);
            convertView.setBackgroundColor(Color.YELLOW);
        } else {

            holder.tv_title_id_tontai_dh.setTextColor(Color.BLACK);
            holder.txtID_tontai_dh.setTextColor(Color.BLUE);

            holder.tv_title_ngaynhap_tontai_dh.setTextColor(Color.BLACK);
            holder.txtNgaynhap_tontai_dh.setTextColor(Color.BLUE);

            holder.tv_title_tenkh_tontai_dh.setTextColor(Color.BLACK);
            holder.txtTenkh_tontai_dh.setTextColor(Color.BLUE);

            holder.tv_title_diachi_tontai_dh.setTextColor(Color.BLACK);
            holder.txtDiahild_tontai_dh.setTextColor(Color.BLUE);

            holder.tv_title_ghichu_dh.setTextColor(Color.BLACK);
            holder.txt_ghichu_tontai_dh.setTextColor(Color.BLUE);

            convertView.setBackgroundColor(Color.WHITE);
        }

        // Runs after the selection colors, so a "TT_A" row shows white text on a solid blue fill
        // whether or not it is selected; getTT_DON must not return null here, or equals throws.
        if (map.getTT_DON().equals("TT_A")) {

            holder.tv_title_id_tontai_dh.setTextColor(Color.WHITE);
            holder.txtID_tontai_dh.setTextColor(Color.WHITE);

            holder.tv_title_ngaynhap_tontai_dh.setTextColor(Color.WHITE);
            holder.txtNgaynhap_tontai_dh.setTextColor(Color.WHITE);

            holder.tv_title_tenkh_tontai_dh.setTextColor(Color.WHITE);
            holder.txtTenkh_tontai_dh.setTextColor(Color.WHITE);

            holder.tv_title_diachi_tontai_dh.setTextColor(Color.WHITE);
            holder.txtDiahild_tontai_dh.setTextColor(Color.WHITE);

            holder.txt_ghichu_tontai_dh.setTextColor(Color.WHITE);
            holder.tv_title_ghichu_dh.setTextColor(Color.WHITE);

            convertView.setBackgroundColor(Color.argb(255,51,134,204));
        }
        return convertView;
    }


    /**
     * Rebuilds the flags as all false with list.size() + 1 entries, for example 4 flags for 3
     * rows, so every valid position can be read or set.
     */
    public void clearSelectedState() {
        selectedStates_dapc.clear();
        for (int i = 0; i <= list.size(); i++) {
            selectedStates_dapc.add(new Boolean(false));
        }
    }

    /**
     * Marks one position without clearing the others, unlike a tap, which clears first; pos must
     * be below the vector size or set throws.
     */
    public void SelectedState(int pos) {
        selectedStates_dapc.set(pos, new Boolean(true));
    }


    private class ViewHolder {
        TextView tv_title_id_tontai_dh,txtID_tontai_dh;
        TextView tv_title_ngaynhap_tontai_dh,txtNgaynhap_tontai_dh;
        TextView tv_title_tenkh_tontai_dh,txtTenkh_tontai_dh;
        TextView tv_title_diachi_tontai_dh,txtDiahild_tontai_dh;
        TextView tv_title_tontai_dh,txt_tontai_dh;
        TextView tv_title_ghichu_dh,txt_ghichu_tontai_dh;
        LinearLayout ll_item_tontai_dh;
    }

    /**
     * Bound to the row position captured when the row was last bound.
     */
    public class SetFocusListener implements View.OnClickListener {
        private int position;

        public SetFocusListener(int pos) {
            position = pos;
        }

        @Override
        public void onClick(View view) {
            // Clearing first leaves exactly one highlighted row and resizes the flags to the
            // current list.
            clearSelectedState();
            TonTaiCumDHDTO item = list.get(position);
            // The tapped record is published through a static field before the details activity is
            // launched.
            GlobalDao.obj_tt_cum_dh = item;
            selectedStates_dapc.set(position, new Boolean(true));
            // Redraws the visible rows so the old highlight disappears and the new one shows.
            notifyDataSetChanged();

            Intent i = new Intent(activity, CumDongHoDetailsActivity.class);
            activity.startActivity(i);
        }
    }
}
