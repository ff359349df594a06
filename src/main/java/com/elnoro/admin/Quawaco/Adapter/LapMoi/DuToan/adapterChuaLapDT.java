/*
 * Shows a list of DonDangKyDTO entries, one row per entry with its MADDK, NGAYCD, TENKH and
 * DIACHILD, and keeps a per-row highlight flag in selectedStates. getView reuses or inflates a
 * row, binds the text, attaches a SetFocusListener for that position to every field and the row
 * layout, then colors the row by its flag. A click clears all flags, stores the item in
 * GlobalDao.obj_ddk_ldt, calls DonDangKyDao.CreateChietTinh with its MADDK, flags that row and
 * redraws. selectedStates is sized only by clearSelectedState, so it must be rebuilt after the
 * list changes.
 */
package com.elnoro.admin.Quawaco.Adapter.LapMoi.DuToan;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.DTO.LapMoi.DonDangKy.DonDangKyDTO;
import com.elnoro.admin.Quawaco.Dao.LapMoi.DonDangKyDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;

import java.util.ArrayList;
import java.util.Vector;

public class adapterChuaLapDT extends BaseAdapter {
    Activity activity;
    /**
     * Held by reference; each position in it indexes the same position in selectedStates.
     */
    public ArrayList<DonDangKyDTO> list;
    /**
     * One flag per position; true draws the row highlighted.
     */
    public Vector<Boolean> selectedStates;

    public adapterChuaLapDT(Activity activity, ArrayList<DonDangKyDTO> list) {
        this.activity = activity;
        this.list=list;
        this.selectedStates = new Vector<Boolean>();
        this.selectedStates.clear();
        // Fills the flags with false so getView can read a flag for every row from the first draw.
        clearSelectedState();
    }

    @Override
    public int getCount()  {
        return list.size();
    }

    @Override
    public Object getItem(int position) {

        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        final ViewHolder holder;
        // A null convertView means a new row: it is inflated and its child views are cached in a
        // ViewHolder stored as its tag. Otherwise the cached holder is reused and only text,
        // listeners and colors are rebound.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_lv_chua_dt, null);

            holder = new ViewHolder();
            holder.tv_title_maddk_item_chua_dt = (TextView) convertView.findViewById(R.id.tv_title_maddk_item_chua_dt);
            holder.txtMaddk_item_chua_dt = (TextView) convertView.findViewById(R.id.txtMaddk_item_chua_dt);

            holder.tv_title_ngaypc_item_chua_dt = (TextView) convertView.findViewById(R.id.tv_title_ngaypc_item_chua_dt);
            holder.txtNgaypc_item_chua_dt = (TextView) convertView.findViewById(R.id.txtNgaypc_item_chua_dt);

            holder.tv_title_tenkh_item_chua_dt = (TextView) convertView.findViewById(R.id.tv_title_tenkh_item_chua_dt);
            holder.txtTenkh_item_chua_dt = (TextView) convertView.findViewById(R.id.txtTenkh_item_chua_dt);

            holder.tv_title_diachi_item_chua_dt = (TextView) convertView.findViewById(R.id.tv_title_diachi_item_chua_dt);
            holder.txtDiahild_item_chua_dt = (TextView) convertView.findViewById(R.id.txtDiahild_item_chua_dt);
            holder.ll_item_chua_dt=(LinearLayout) convertView.findViewById(R.id.ll_item_chua_dt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        final DonDangKyDTO map = list.get(position);

        holder.txtMaddk_item_chua_dt.setText(map.getMADDK());
        holder.txtNgaypc_item_chua_dt.setText(map.getNGAYCD());
        holder.txtTenkh_item_chua_dt.setText(map.getTENKH());
        holder.txtDiahild_item_chua_dt.setText(map.getDIACHILD());

        // New listeners on each bind replace those from the row's previous position, so a recycled
        // row acts on the position it now shows.
        holder.tv_title_maddk_item_chua_dt.setOnClickListener( new SetFocusListener(position));
        holder.txtMaddk_item_chua_dt.setOnClickListener( new SetFocusListener(position));
        holder.tv_title_ngaypc_item_chua_dt.setOnClickListener( new SetFocusListener(position));
        holder.txtNgaypc_item_chua_dt.setOnClickListener( new SetFocusListener(position));
        holder.tv_title_tenkh_item_chua_dt.setOnClickListener( new SetFocusListener(position));
        holder.txtTenkh_item_chua_dt.setOnClickListener( new SetFocusListener(position));
        holder.tv_title_diachi_item_chua_dt.setOnClickListener( new SetFocusListener(position));
        holder.txtDiahild_item_chua_dt.setOnClickListener( new SetFocusListener(position));
        holder.ll_item_chua_dt.setOnClickListener( new SetFocusListener(position));
        // Both branches set every color, because a recycled row may still carry a selected row's
        // colors. Selected is all green text on yellow; otherwise labels are black and values
        // blue, except the address in black, on white.
        if (selectedStates.get(position)==true) {
            holder.tv_title_maddk_item_chua_dt.setTextColor(Color.GREEN);
            holder.txtMaddk_item_chua_dt.setTextColor(Color.GREEN);

            holder.tv_title_ngaypc_item_chua_dt.setTextColor(Color.GREEN);
            holder.txtNgaypc_item_chua_dt.setTextColor(Color.GREEN);

            holder.tv_title_tenkh_item_chua_dt.setTextColor(Color.GREEN);
            holder.txtTenkh_item_chua_dt.setTextColor(Color.GREEN);

            holder.tv_title_diachi_item_chua_dt.setTextColor(Color.GREEN);
            holder.txtDiahild_item_chua_dt.setTextColor(Color.GREEN);
            convertView.setBackgroundColor(Color.YELLOW);
        }
        else {
            holder.tv_title_maddk_item_chua_dt.setTextColor(Color.BLACK);
            holder.txtMaddk_item_chua_dt.setTextColor(Color.BLUE);

            holder.tv_title_ngaypc_item_chua_dt.setTextColor(Color.BLACK);
            holder.txtNgaypc_item_chua_dt.setTextColor(Color.BLUE);

            holder.tv_title_tenkh_item_chua_dt.setTextColor(Color.BLACK);
            holder.txtTenkh_item_chua_dt.setTextColor(Color.BLUE);

            holder.tv_title_diachi_item_chua_dt.setTextColor(Color.BLACK);
            holder.txtDiahild_item_chua_dt.setTextColor(Color.BLACK);
            convertView.setBackgroundColor(Color.WHITE);
        }
        return convertView;
    }
    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {
        TextView tv_title_maddk_item_chua_dt,txtMaddk_item_chua_dt;
        TextView tv_title_ngaypc_item_chua_dt,txtNgaypc_item_chua_dt;
        TextView tv_title_tenkh_item_chua_dt, txtTenkh_item_chua_dt;
        TextView tv_title_diachi_item_chua_dt, txtDiahild_item_chua_dt;
        LinearLayout ll_item_chua_dt;
    }
    /**
     * Rebuilds all flags as false. The loop runs from 0 to list.size() inclusive, so a list of 3
     * items gives 4 flags.
     */
    public void clearSelectedState(){
        selectedStates.clear();
        for(int i =0;i<=list.size();i++){
            selectedStates.add(new Boolean(false));
        };
    }
    /**
     * Flags pos without clearing others or redrawing; notifyDataSetChanged is needed to show it. A
     * pos beyond the vector's size throws ArrayIndexOutOfBoundsException.
     */
    public void SelectedState(int pos){
        selectedStates.set(pos, new Boolean(true));
    }

    /**
     * Click handler bound to one row position.
     */
    public class SetFocusListener implements View.OnClickListener {
        private int position;
        public SetFocusListener(int position) {
            this.position = position;
        }
        public void onClick(View v) {
            // Clearing first leaves at most one row flagged after the click.
            clearSelectedState();
            DonDangKyDTO item=list.get(position);
            // Publishes the clicked item through a static GlobalDao field.
            GlobalDao.obj_ddk_ldt = item;
            // Reads MADDK back from GlobalDao, so it depends on the assignment just above.
            new DonDangKyDao(activity).CreateChietTinh(GlobalDao.obj_ddk_ldt.getMADDK());
            selectedStates.set(position, new Boolean(true));
            // Redraws visible rows so the new highlight and the cleared ones appear.
            notifyDataSetChanged();
        }

    }
}
