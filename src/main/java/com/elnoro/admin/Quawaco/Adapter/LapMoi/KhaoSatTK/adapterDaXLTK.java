/*
 * Shows registration records in a ListView, each row with code, date, customer name and address,
 * and keeps one highlighted row in a Boolean vector matched to the list by index. getView binds a
 * new or reused row through a cached holder, hangs a position-carrying listener on each label and
 * on the row container, then colors the row from the vector. A click resets the vector and writes
 * the record and its index into the same GlobalDao fields used elsewhere. It then starts
 * XuLyThietKeActivity, flags the row and triggers a redraw.
 */
package com.elnoro.admin.Quawaco.Adapter.LapMoi.KhaoSatTK;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.Activity.LapDat.KhaoSatTK.XuLyThietKeActivity;
import com.elnoro.admin.Quawaco.DTO.LapMoi.DonDangKy.DonDangKyDTO;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;

import java.util.ArrayList;
import java.util.Vector;

public class adapterDaXLTK extends BaseAdapter {
    Activity activity;
    /**
     * Indexed by row position in getView, so it needs one entry for each element of list.
     */
    public Vector<Boolean> selectedStates;
    public ArrayList<DonDangKyDTO> list ;

    public adapterDaXLTK(Activity activity, ArrayList<DonDangKyDTO> list) {
        super();
        this.activity = activity;
        this.list = list;
        this.selectedStates = new Vector<Boolean>();
        this.selectedStates.clear();
        // Sizes the flags to the list at construction. Call clearSelectedState again after the
        // list grows, so new positions have flags before they are drawn.
        this.clearSelectedState();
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
        // Each row returns id 0, so the id does not identify a record.
        return 0;
    }

    /**
     * Keeps a row's views in its tag so a reused row needs no new lookups.
     */
    private class ViewHolder{
        TextView tv_title_maddk_item_da_tk,txtMaddk_item_da_tk;
        TextView tv_title_ngaypc_item_da_tk,txtNgaypc_item_da_tk;
        TextView tv_title_tenkh_item_da_tk,txtTenkh_item_da_tk;
        TextView tv_title_diachi_item_da_tk,txtDiahild_item_da_tk;
        LinearLayout ll_item_da_tk;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        LayoutInflater inflater = this.activity.getLayoutInflater();
        if(convertView == null){
            // Inflated with a null parent, so the ListView attaches the row.
            convertView = inflater.inflate(R.layout.item_lv_da_tk, null);
            holder = new ViewHolder();
            holder.tv_title_maddk_item_da_tk = (TextView) convertView.findViewById(R.id.tv_title_maddk_item_da_tk);
            holder.txtMaddk_item_da_tk = (TextView) convertView.findViewById(R.id.txtMaddk_item_da_tk);

            holder.tv_title_ngaypc_item_da_tk = (TextView) convertView.findViewById(R.id.tv_title_ngaypc_item_da_tk);
            holder.txtNgaypc_item_da_tk = (TextView) convertView.findViewById(R.id.txtNgaypc_item_da_tk);

            holder.tv_title_tenkh_item_da_tk = (TextView) convertView.findViewById(R.id.tv_title_tenkh_item_da_tk);
            holder.txtTenkh_item_da_tk = (TextView) convertView.findViewById(R.id.txtTenkh_item_da_tk);

            holder.tv_title_diachi_item_da_tk = (TextView) convertView.findViewById(R.id.tv_title_diachi_item_da_tk);
            holder.txtDiahild_item_da_tk = (TextView) convertView.findViewById(R.id.txtDiahild_item_da_tk);

            holder.ll_item_da_tk = (LinearLayout) convertView.findViewById(R.id.ll_item_da_tk);

            convertView.setTag(holder);

        }else{
            // Reused row: read back the holder stored when it was inflated.
            holder = (ViewHolder) convertView.getTag();
        }

        DonDangKyDTO map = list.get(position);

        holder.txtMaddk_item_da_tk.setText(map.getMADDK());
        holder.txtNgaypc_item_da_tk.setText(map.getNGAYCD());
        holder.txtTenkh_item_da_tk.setText(map.getTENKH());
        holder.txtDiahild_item_da_tk.setText(map.getDIACHILD());

        // Fresh listeners on each call, because a reused row may now hold a different position
        // than its old listeners carry.
        holder.tv_title_maddk_item_da_tk.setOnClickListener(      new SetFocusListener(position));
        holder.txtMaddk_item_da_tk.setOnClickListener(            new SetFocusListener(position));

        holder.tv_title_ngaypc_item_da_tk.setOnClickListener(      new SetFocusListener(position));
        holder.txtNgaypc_item_da_tk.setOnClickListener(            new SetFocusListener(position));

        holder.tv_title_tenkh_item_da_tk.setOnClickListener(          new SetFocusListener(position));
        holder.txtTenkh_item_da_tk.setOnClickListener(                new SetFocusListener(position));

        holder.tv_title_diachi_item_da_tk.setOnClickListener(         new SetFocusListener(position));
        holder.txtDiahild_item_da_tk.setOnClickListener(              new SetFocusListener(position));

        holder.ll_item_da_tk.setOnClickListener(                          new SetFocusListener(position));

        // Both branches set all text colors and the background, so nothing carries over from the
        // row's previous position. A selected row shows green on yellow.
        if (selectedStates.get(position)) {
            holder.tv_title_maddk_item_da_tk.setTextColor(Color.GREEN);
            holder.txtMaddk_item_da_tk.setTextColor(Color.GREEN);

            holder.tv_title_ngaypc_item_da_tk.setTextColor(Color.GREEN);
            holder.txtNgaypc_item_da_tk.setTextColor(Color.GREEN);

            holder.tv_title_tenkh_item_da_tk.setTextColor(Color.GREEN);
            holder.txtTenkh_item_da_tk.setTextColor(Color.GREEN);

            holder.tv_title_diachi_item_da_tk.setTextColor(Color.GREEN);
            holder.txtDiahild_item_da_tk.setTextColor(Color.GREEN);

            convertView.setBackgroundColor(Color.YELLOW);
        } else {
            // Unselected rows show black titles and blue values, except the address value, which
            // is black.
            holder.tv_title_maddk_item_da_tk.setTextColor(Color.BLACK);
            holder.txtMaddk_item_da_tk.setTextColor(Color.BLUE);

            holder.tv_title_ngaypc_item_da_tk.setTextColor(Color.BLACK);
            holder.txtNgaypc_item_da_tk.setTextColor(Color.BLUE);

            holder.tv_title_tenkh_item_da_tk.setTextColor(Color.BLACK);
            holder.txtTenkh_item_da_tk.setTextColor(Color.BLUE);

            holder.tv_title_diachi_item_da_tk.setTextColor(Color.BLACK);
            holder.txtDiahild_item_da_tk.setTextColor(Color.BLACK);

            convertView.setBackgroundColor(Color.WHITE);
        }
        return convertView;
    }

    public void clearSelectedState() {
        this.selectedStates.clear();
        // Inclusive bound: with 2 records the vector gets 3 false entries, at indexes 0 to 2.
        for (int i = 0; i <= list.size(); i++) {
            selectedStates.add(new Boolean(false));
        }
    }

    /**
     * Sets one flag while leaving the others as they are and without a redraw, so
     * notifyDataSetChanged must follow. pos has to be inside the vector.
     */
    public void SelectedState(int pos) {
        this.selectedStates.set(pos, new Boolean(true));
    }

    /**
     * Listener tied to the position the row held when getView attached it.
     */
    public class SetFocusListener implements View.OnClickListener {
        private int position;

        public SetFocusListener(int position) {
            this.position = position;
        }
        @Override
        public void onClick(View view) {
            // Resetting first leaves a single flagged row once the click is handled.
            clearSelectedState();
            DonDangKyDTO item = list.get(position);

            // These static fields are the same ones adapterChuaXLTK writes, so the last row
            // clicked in either list decides their value. They are set before the activity starts.
            GlobalDao.obj_ddk_chua_tk = item;
            GlobalDao._posstion_chua_ks = position;

            Intent i = new Intent(activity, XuLyThietKeActivity.class);
            activity.startActivity(i);

            // Applied after the reset so it persists. notifyDataSetChanged then re-runs getView to
            // show the new highlight.
            selectedStates.set(position, new Boolean(true));

            notifyDataSetChanged();
        }
    }
}
