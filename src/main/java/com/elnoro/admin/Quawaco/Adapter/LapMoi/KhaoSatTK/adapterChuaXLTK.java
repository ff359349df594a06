/*
 * Lists registration records in a ListView, one row per record showing its code, date, customer
 * name and address, and keeps at most one row highlighted through a Boolean vector that runs
 * parallel to the list. getView fills each row, recycled or new, through a view holder. It then
 * attaches a listener that carries the row position to every label and to the row container, and
 * colors the row from the vector. A click clears the vector, stores the chosen record and its
 * index in GlobalDao's static fields, opens XuLyThietKeActivity, flags that row and has the list
 * redraw.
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

public class adapterChuaXLTK  extends BaseAdapter {
    Activity activity;
    /**
     * One flag per row position. getView reads it by index, so it needs an entry for every index
     * of list.
     */
    public Vector<Boolean> selectedStates;
    public ArrayList<DonDangKyDTO> list ;

    public adapterChuaXLTK(Activity activity, ArrayList<DonDangKyDTO> list) {
        super();
        this.activity = activity;
        this.list = list;
        this.selectedStates = new Vector<Boolean>();
        this.selectedStates.clear();
        // Sizes the flags for the list as it is now. clearSelectedState has to run again if the
        // list later grows, or getView would read past the end of the vector.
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
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * Caches a row's views in the row's tag, so a recycled row skips all nine findViewById
     * lookups.
     */
    private class ViewHolder{
        TextView tv_title_maddk_item_chua_tk,txtMaddk_item_chua_tk;
        TextView tv_title_ngaypc_item_chua_tk,txtNgaypc_item_chua_tk;
        TextView tv_title_tenkh_item_chua_tk,txtTenkh_item_chua_tk;
        TextView tv_title_diachi_item_chua_tk,txtDiahild_item_chua_tk;
        LinearLayout ll_item_chua_tk;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        LayoutInflater inflater = this.activity.getLayoutInflater();
        if(convertView == null){
            // Inflated without a parent view, so the ListView itself attaches the row.
            convertView = inflater.inflate(R.layout.item_lv_chua_tk, null);
            holder = new ViewHolder();
            holder.tv_title_maddk_item_chua_tk = (TextView) convertView.findViewById(R.id.tv_title_maddk_item_chua_tk);
            holder.txtMaddk_item_chua_tk = (TextView) convertView.findViewById(R.id.txtMaddk_item_chua_tk);

            holder.tv_title_ngaypc_item_chua_tk = (TextView) convertView.findViewById(R.id.tv_title_ngaypc_item_chua_tk);
            holder.txtNgaypc_item_chua_tk = (TextView) convertView.findViewById(R.id.txtNgaypc_item_chua_tk);

            holder.tv_title_tenkh_item_chua_tk = (TextView) convertView.findViewById(R.id.tv_title_tenkh_item_chua_tk);
            holder.txtTenkh_item_chua_tk = (TextView) convertView.findViewById(R.id.txtTenkh_item_chua_tk);

            holder.tv_title_diachi_item_chua_tk = (TextView) convertView.findViewById(R.id.tv_title_diachi_item_chua_tk);
            holder.txtDiahild_item_chua_tk = (TextView) convertView.findViewById(R.id.txtDiahild_item_chua_tk);

            holder.ll_item_chua_tk = (LinearLayout) convertView.findViewById(R.id.ll_item_chua_tk);

            convertView.setTag(holder);

        }else{
            // Recycled row: reuse the holder stored in its tag when it was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }

        DonDangKyDTO map = list.get(position);

        holder.txtMaddk_item_chua_tk.setText(map.getMADDK());
        holder.txtNgaypc_item_chua_tk.setText(map.getNGAYCD());
        holder.txtTenkh_item_chua_tk.setText(map.getTENKH());
        holder.txtDiahild_item_chua_tk.setText(map.getDIACHILD());

        // Listeners are replaced on every call because a recycled row may now show another
        // position, while its old listeners still carry the earlier one.
        holder.tv_title_maddk_item_chua_tk.setOnClickListener(      new SetFocusListener(position));
        holder.txtMaddk_item_chua_tk.setOnClickListener(            new SetFocusListener(position));

        holder.tv_title_ngaypc_item_chua_tk.setOnClickListener(      new SetFocusListener(position));
        holder.txtNgaypc_item_chua_tk.setOnClickListener(            new SetFocusListener(position));

        holder.tv_title_tenkh_item_chua_tk.setOnClickListener(          new SetFocusListener(position));
        holder.txtTenkh_item_chua_tk.setOnClickListener(                new SetFocusListener(position));

        holder.tv_title_diachi_item_chua_tk.setOnClickListener(         new SetFocusListener(position));
        holder.txtDiahild_item_chua_tk.setOnClickListener(              new SetFocusListener(position));

        holder.ll_item_chua_tk.setOnClickListener(                          new SetFocusListener(position));

        // Both branches set every text color and the background, since a recycled row keeps
        // whatever colors its previous position left. Selected rows get green text on yellow.
        if (selectedStates.get(position)) {
            holder.tv_title_maddk_item_chua_tk.setTextColor(Color.GREEN);
            holder.txtMaddk_item_chua_tk.setTextColor(Color.GREEN);

            holder.tv_title_ngaypc_item_chua_tk.setTextColor(Color.GREEN);
            holder.txtNgaypc_item_chua_tk.setTextColor(Color.GREEN);

            holder.tv_title_tenkh_item_chua_tk.setTextColor(Color.GREEN);
            holder.txtTenkh_item_chua_tk.setTextColor(Color.GREEN);

            holder.tv_title_diachi_item_chua_tk.setTextColor(Color.GREEN);
            holder.txtDiahild_item_chua_tk.setTextColor(Color.GREEN);

            convertView.setBackgroundColor(Color.YELLOW);
        } else {
            // Unselected rows get black titles and blue values, except the address value, which
            // stays black.
            holder.tv_title_maddk_item_chua_tk.setTextColor(Color.BLACK);
            holder.txtMaddk_item_chua_tk.setTextColor(Color.BLUE);

            holder.tv_title_ngaypc_item_chua_tk.setTextColor(Color.BLACK);
            holder.txtNgaypc_item_chua_tk.setTextColor(Color.BLUE);

            holder.tv_title_tenkh_item_chua_tk.setTextColor(Color.BLACK);
            holder.txtTenkh_item_chua_tk.setTextColor(Color.BLUE);

            holder.tv_title_diachi_item_chua_tk.setTextColor(Color.BLACK);
            holder.txtDiahild_item_chua_tk.setTextColor(Color.BLACK);

            convertView.setBackgroundColor(Color.WHITE);
        }
        return convertView;
    }

    public void clearSelectedState() {
        this.selectedStates.clear();
        // The loop runs up to list.size() inclusive, so a list of 3 records yields 4 false flags,
        // at indexes 0 to 3.
        for (int i = 0; i <= list.size(); i++) {
            selectedStates.add(new Boolean(false));
        }
    }

    /**
     * Flags one row without clearing the others and without redrawing, so the caller must call
     * notifyDataSetChanged to show it. pos must be below the vector's size.
     */
    public void SelectedState(int pos) {
        this.selectedStates.set(pos, new Boolean(true));
    }

    /**
     * Click handler fixed to the position the row had when getView last ran.
     */
    public class SetFocusListener implements View.OnClickListener {
        private int position;

        public SetFocusListener(int position) {
            this.position = position;
        }
        @Override
        public void onClick(View view) {
            // Clearing first means only this row stays flagged after the click.
            clearSelectedState();
            DonDangKyDTO item = list.get(position);

            // The record and its index are written to shared static fields before the next screen
            // is started.
            GlobalDao.obj_ddk_chua_tk = item;
            GlobalDao._posstion_chua_ks = position;

            Intent i = new Intent(activity, XuLyThietKeActivity.class);
            activity.startActivity(i);

            // Set after clearSelectedState rebuilt the vector, so the flag survives.
            // notifyDataSetChanged then re-runs getView to repaint the colors.
            selectedStates.set(position, new Boolean(true));

            notifyDataSetChanged();
        }
    }
}
