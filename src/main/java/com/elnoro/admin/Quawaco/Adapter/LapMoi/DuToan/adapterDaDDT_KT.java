/*
 * Shows a list of ChietTinhDTO entries, one row per entry with its MADDK, NGAYLAPCT, TENKH, DIACHI
 * and TONGCONG formatted by ConvertUtil.formatNumberVN, and keeps a per-row highlight flag in
 * selectedStates. getView reuses or inflates a row, binds the values, attaches a SetFocusListener
 * for that position to each field and the row layout, then colors the row by its flag. A click
 * clears all flags, stores the item in GlobalDao.ChietTinh_ldt, sets and saves
 * Session.isDaDuyetCT, opens XuLyDuyetChietTinhKTActivity and redraws. selectedStates is sized
 * only by clearSelectedState, so it must be rebuilt after the list changes.
 */
package com.elnoro.admin.Quawaco.Adapter.LapMoi.DuToan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.Activity.LapDat.DuToan.XuLyDuyetChietTinhKTActivity;
import com.elnoro.admin.Quawaco.DTO.LapMoi.DuToan.ChietTinhDTO;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;

import java.util.ArrayList;
import java.util.Vector;

public class adapterDaDDT_KT extends BaseAdapter {
    Activity activity;
    /**
     * Held by reference; each position in it indexes the same position in selectedStates.
     */
    public ArrayList<ChietTinhDTO> list;
    /**
     * One flag per position; true draws the row highlighted.
     */
    public Vector<Boolean> selectedStates;

    public adapterDaDDT_KT(Activity activity, ArrayList<ChietTinhDTO> list) {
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
        // ViewHolder stored as its tag. Otherwise the cached holder is reused and only values,
        // listeners and colors are rebound.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_lv_da_duyet_dt, null);

            holder = new ViewHolder();
            holder.tv_title_maddk_item_da_dct = (TextView) convertView.findViewById(R.id.tv_title_maddk_item_da_dct);
            holder.txtMaddk_item_da_dct = (TextView) convertView.findViewById(R.id.txtMaddk_item_da_dct);
            holder.tv_title_ngaydct_item_da_dct = (TextView) convertView.findViewById(R.id.tv_title_ngaydct_item_da_dct);
            holder.txtNgayduyetct_item_da_dct = (TextView) convertView.findViewById(R.id.txtNgayduyetct_item_da_dct);
            holder.tv_title_tenkh_item_da_dct = (TextView) convertView.findViewById(R.id.tv_title_tenkh_item_da_dct);
            holder.txtTenkh_item_da_dct = (TextView) convertView.findViewById(R.id.txtTenkh_item_da_dct);
            holder.txtDiahild_item_da_dct = (TextView) convertView.findViewById(R.id.txtDiahild_item_da_dct);
            holder.tv_title_diachi_item_da_dct = (TextView) convertView.findViewById(R.id.tv_title_diachi_item_da_dct);
            //fee
            holder.tv_title_tien_fee_dct = (TextView) convertView.findViewById(R.id.tv_title_tien_fee_dct);
            holder.txtTien_item_dct_fee = (TextView) convertView.findViewById(R.id.txtTien_item_dct_fee);

            holder.ll_item_da_dct=(LinearLayout) convertView.findViewById(R.id.ll_item_da_dct);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        final ChietTinhDTO map = list.get(position);

        holder.txtMaddk_item_da_dct.setText(map.getMADDK());
        holder.txtNgayduyetct_item_da_dct.setText(map.getNGAYLAPCT());
        holder.txtTenkh_item_da_dct.setText(map.getTENKH());
        holder.txtDiahild_item_da_dct.setText(map.getDIACHI());
        // Fee
        holder.txtTien_item_dct_fee.setText(ConvertUtil.formatNumberVN(map.getTONGCONG()));

        // New listeners on each bind replace those from the row's previous position, so a recycled
        // row acts on the position it now shows.
        holder.tv_title_maddk_item_da_dct.setOnClickListener( new SetFocusListener(position));
        holder.txtMaddk_item_da_dct.setOnClickListener( new SetFocusListener(position));
        holder.tv_title_ngaydct_item_da_dct.setOnClickListener( new SetFocusListener(position));
        holder.txtNgayduyetct_item_da_dct.setOnClickListener( new SetFocusListener(position));
        holder.tv_title_tenkh_item_da_dct.setOnClickListener( new SetFocusListener(position));
        holder.txtTenkh_item_da_dct.setOnClickListener( new SetFocusListener(position));
        holder.txtDiahild_item_da_dct.setOnClickListener( new SetFocusListener(position));
        holder.tv_title_diachi_item_da_dct.setOnClickListener( new SetFocusListener(position));
        //fee
        holder.tv_title_tien_fee_dct.setOnClickListener( new SetFocusListener(position));
        holder.txtTien_item_dct_fee.setOnClickListener( new SetFocusListener(position));

        holder.ll_item_da_dct.setOnClickListener( new SetFocusListener(position));
        // Both branches set every color, because a recycled row may still carry a selected row's
        // colors. Selected is all green text on yellow; otherwise labels are black, values blue,
        // address black, fee label green and amount red, on white.
        if (selectedStates.get(position)==true) {
            holder.tv_title_maddk_item_da_dct.setTextColor(Color.GREEN);
            holder.txtMaddk_item_da_dct.setTextColor(Color.GREEN);

            holder.tv_title_ngaydct_item_da_dct.setTextColor(Color.GREEN);
            holder.txtNgayduyetct_item_da_dct.setTextColor(Color.GREEN);

            holder.tv_title_tenkh_item_da_dct.setTextColor(Color.GREEN);
            holder.txtTenkh_item_da_dct.setTextColor(Color.GREEN);

            holder.txtDiahild_item_da_dct.setTextColor(Color.GREEN);
            holder.tv_title_diachi_item_da_dct.setTextColor(Color.GREEN);
            holder.tv_title_tien_fee_dct.setTextColor(Color.GREEN);
            holder.txtTien_item_dct_fee.setTextColor(Color.GREEN);
            convertView.setBackgroundColor(Color.YELLOW);
        }
        else {
            holder.tv_title_maddk_item_da_dct.setTextColor(Color.BLACK);
            holder.txtMaddk_item_da_dct.setTextColor(Color.BLUE);
            holder.tv_title_ngaydct_item_da_dct.setTextColor(Color.BLACK);
            holder.txtNgayduyetct_item_da_dct.setTextColor(Color.BLUE);
            holder.tv_title_tenkh_item_da_dct.setTextColor(Color.BLACK);
            holder.txtTenkh_item_da_dct.setTextColor(Color.BLUE);

            holder.txtDiahild_item_da_dct.setTextColor(Color.BLACK);
            holder.tv_title_diachi_item_da_dct.setTextColor(Color.BLACK);
            //fee
            holder.tv_title_tien_fee_dct.setTextColor(Color.GREEN);
            holder.txtTien_item_dct_fee.setTextColor(Color.RED);

            convertView.setBackgroundColor(Color.WHITE);
        }
        return convertView;
    }
    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {
        TextView tv_title_maddk_item_da_dct,txtMaddk_item_da_dct;
        TextView tv_title_ngaydct_item_da_dct,txtNgayduyetct_item_da_dct;
        TextView tv_title_tenkh_item_da_dct, txtTenkh_item_da_dct;
        TextView tv_title_diachi_item_da_dct, txtDiahild_item_da_dct;
        LinearLayout ll_item_da_dct;
        //fee
        TextView tv_title_tien_fee_dct;
        TextView txtTien_item_dct_fee;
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
     * Click handler bound to one row position; it hands the row's item to
     * XuLyDuyetChietTinhKTActivity.
     */
    public class SetFocusListener implements View.OnClickListener {
        private int position;
        public SetFocusListener(int position) {
            this.position = position;
        }
        public void onClick(View v) {
            // No flag is set after this clear, so the redraw below shows every row unselected.
            clearSelectedState();
            ChietTinhDTO item=list.get(position);
            // Publishes the clicked item through a static GlobalDao field.
            GlobalDao.ChietTinh_ldt = item;
            // The flag is set and saved before the activity starts.
            Session.isDaDuyetCT=true;
            Session.saveSesion(activity);
            Intent i = new Intent(activity, XuLyDuyetChietTinhKTActivity.class);
            activity.startActivity(i);
            // Redraws visible rows with the cleared flags.
            notifyDataSetChanged();
        }

    }
}
