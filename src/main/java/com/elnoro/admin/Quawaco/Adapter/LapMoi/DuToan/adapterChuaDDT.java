/*
 * Shows a list of ChietTinhDTO records (MADDK, NGAYLAPCT, TENKH, DIACHI and the total TONGCONG)
 * and, when any part of a row is tapped, opens XuLyDuyetChietTinhActivity. getView fills each row
 * through a cached ViewHolder and picks its colours from the parallel selectedStates flags. A tap
 * goes through SetFocusListener, which resets all flags, stores the tapped record in the static
 * GlobalDao.ChietTinh_ldt, sets Session.isDaDuyetCT to false and saves the session before starting
 * the activity. The tap sets no flag itself, so a row is drawn highlighted only after an outside
 * call to SelectedState.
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

import com.elnoro.admin.Quawaco.Activity.LapDat.DuToan.XuLyDuyetChietTinhActivity;
import com.elnoro.admin.Quawaco.DTO.LapMoi.DuToan.ChietTinhDTO;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;

import java.util.ArrayList;
import java.util.Vector;

public class adapterChuaDDT extends BaseAdapter{
    Activity activity;
    public ArrayList<ChietTinhDTO> list;
    /**
     * One flag per list position, read by getView to choose between the highlighted and the plain
     * colours; it is sized only by clearSelectedState.
     */
    public Vector<Boolean> selectedStates = new Vector();

    public adapterChuaDDT(Activity activity, ArrayList<ChietTinhDTO> list){
        super();
        this.activity = activity;
        this.list = list;
        selectedStates.clear();
        clearSelectedState();
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        ViewHolder hodel = null;
        // Lookups of the eleven child views happen only when a row view is first inflated; a
        // recycled convertView hands back its ViewHolder from the tag.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_lv_chua_duyet_dt, null);
            hodel = new ViewHolder();

            hodel.tv_title_maddk_item_chua_dct = (TextView)convertView.findViewById(R.id.tv_title_maddk_item_chua_dct);
            hodel.txtMaddk_item_chua_dct = (TextView)convertView.findViewById(R.id.txtMaddk_item_chua_dct);
            hodel.tv_title_ngaylct_item_chua_dct = (TextView)convertView.findViewById(R.id.tv_title_ngaylct_item_chua_dct);
            hodel.txtNgaylct_item_chua_dct = (TextView)convertView.findViewById(R.id.txtNgaylct_item_chua_dct);
            hodel.tv_title_tenkh_item_chua_dct = (TextView)convertView.findViewById(R.id.tv_title_tenkh_item_chua_dct);
            hodel.txtTenkh_item_chua_dct = (TextView)convertView.findViewById(R.id.txtTenkh_item_chua_dct);
            hodel.tv_title_diachi_item_chua_dct = (TextView)convertView.findViewById(R.id.tv_title_diachi_item_chua_dct);
            hodel.txtDiahild_item_chua_dct = (TextView)convertView.findViewById(R.id.txtDiahild_item_chua_dct);
            hodel.tv_title_tien_fee_chua_dct = (TextView)convertView.findViewById(R.id.tv_title_tien_fee_chua_dct);
            hodel.txtTien_chua_dct_fee = (TextView)convertView.findViewById(R.id.txtTien_chua_dct_fee);
            hodel.ll_item_chua_dct = (LinearLayout)convertView.findViewById(R.id.ll_item_chua_dct);



            convertView.setTag(hodel);
        }else{
            hodel = (ViewHolder) convertView.getTag();
        }

        ChietTinhDTO map = list.get(position);

        hodel.txtMaddk_item_chua_dct.setText(map.getMADDK());
        hodel.txtNgaylct_item_chua_dct.setText(map.getNGAYLAPCT());
        hodel.txtTenkh_item_chua_dct.setText(map.getTENKH());
        hodel.txtDiahild_item_chua_dct.setText(map.getDIACHI());
        // The total is passed through ConvertUtil.formatNumberVN before display, while the other
        // fields are shown as the record returns them.
        hodel.txtTien_chua_dct_fee.setText(ConvertUtil.formatNumberVN(map.getTONGCONG()));

        // Every title, value and the row layout get their own listener for this position, so a tap
        // anywhere on the row opens the same record. They are attached on each bind because a
        // recycled view may still carry the listener of its previous row.
        hodel.tv_title_maddk_item_chua_dct.setOnClickListener(new SetFocusListener(position));
        hodel.txtMaddk_item_chua_dct.setOnClickListener(new SetFocusListener(position));
        hodel.tv_title_ngaylct_item_chua_dct.setOnClickListener(new SetFocusListener(position));
        hodel.txtNgaylct_item_chua_dct.setOnClickListener(new SetFocusListener(position));
        hodel.tv_title_tenkh_item_chua_dct.setOnClickListener(new SetFocusListener(position));
        hodel.txtTenkh_item_chua_dct.setOnClickListener(new SetFocusListener(position));
        hodel.tv_title_diachi_item_chua_dct.setOnClickListener(new SetFocusListener(position));
        hodel.txtDiahild_item_chua_dct.setOnClickListener(new SetFocusListener(position));
        hodel.tv_title_tien_fee_chua_dct.setOnClickListener(new SetFocusListener(position));
        hodel.txtTien_chua_dct_fee.setOnClickListener(new SetFocusListener(position));
        hodel.ll_item_chua_dct.setOnClickListener(new SetFocusListener(position));

        // Both branches set every colour, because a recycled view keeps whatever colours its last
        // row had. Example: with flags [false, false, true], row 2 shows all green text on yellow,
        // and rows 0 and 1 show plain colours on white.
        if (selectedStates.get(position)) {
            hodel.tv_title_maddk_item_chua_dct.setTextColor(Color.GREEN);
            hodel.txtMaddk_item_chua_dct.setTextColor(Color.GREEN);
            hodel.tv_title_ngaylct_item_chua_dct.setTextColor(Color.GREEN);
            hodel.txtNgaylct_item_chua_dct.setTextColor(Color.GREEN);
            hodel.tv_title_tenkh_item_chua_dct.setTextColor(Color.GREEN);
            hodel.txtTenkh_item_chua_dct.setTextColor(Color.GREEN);
            hodel.tv_title_diachi_item_chua_dct.setTextColor(Color.GREEN);
            hodel.txtDiahild_item_chua_dct.setTextColor(Color.GREEN);
            hodel.tv_title_tien_fee_chua_dct.setTextColor(Color.GREEN);
            hodel.txtTien_chua_dct_fee.setTextColor(Color.GREEN);
            convertView.setBackgroundColor(Color.YELLOW);
        } else {
            hodel.tv_title_maddk_item_chua_dct.setTextColor(Color.BLACK);
            hodel.txtMaddk_item_chua_dct.setTextColor(Color.BLUE);
            hodel.tv_title_ngaylct_item_chua_dct.setTextColor(Color.BLACK);
            hodel.txtNgaylct_item_chua_dct.setTextColor(Color.BLUE);
            hodel.tv_title_tenkh_item_chua_dct.setTextColor(Color.BLACK);
            hodel.txtTenkh_item_chua_dct.setTextColor(Color.BLUE);
            hodel.tv_title_diachi_item_chua_dct.setTextColor(Color.BLACK);
            hodel.txtDiahild_item_chua_dct.setTextColor(Color.BLACK);
            hodel.tv_title_tenkh_item_chua_dct.setTextColor(Color.BLACK);
            hodel.txtTenkh_item_chua_dct.setTextColor(Color.BLUE);
            hodel.tv_title_diachi_item_chua_dct.setTextColor(Color.BLACK);
            hodel.txtDiahild_item_chua_dct.setTextColor(Color.BLACK);
            // In the plain state the total stands out with a green title and red value, while the
            // other labels are black and their values blue or black.
            hodel.tv_title_tien_fee_chua_dct.setTextColor(Color.GREEN);
            hodel.txtTien_chua_dct_fee.setTextColor(Color.RED);
            convertView.setBackgroundColor(Color.WHITE);
        }
        return convertView;
    }
    private class ViewHolder {
        TextView tv_title_maddk_item_chua_dct,tv_title_ngaylct_item_chua_dct,tv_title_tenkh_item_chua_dct
                ,tv_title_diachi_item_chua_dct,tv_title_tien_fee_chua_dct,txtDiahild_item_chua_dct
                ,txtMaddk_item_chua_dct,txtNgaylct_item_chua_dct,txtTenkh_item_chua_dct,txtTien_chua_dct_fee;
        LinearLayout ll_item_chua_dct;
    }
    public void clearSelectedState() {
        selectedStates.clear();
        // Adds list.size() + 1 false entries, for example 3 for a 2-row list, so each position
        // from 0 to size - 1 can be read by getView.
        for (int i = 0; i <= list.size(); i++) {
            selectedStates.add(new Boolean(false));
        }
    }

    /**
     * The only place in this class that sets a flag to true; pos must be below
     * selectedStates.size(), or Vector.set throws ArrayIndexOutOfBoundsException.
     */
    public void SelectedState(int pos) {
        selectedStates.set(pos, new Boolean(true));
    }

    /**
     * Keeps the position captured when the row was bound, so the tap opens that record even after
     * the view is recycled.
     */
    public class SetFocusListener implements View.OnClickListener {
        private int position;

        public SetFocusListener(int aPosition) {
            position = aPosition;
        }

        @Override
        public void onClick(View v) {
            // Resets every flag, so the redraw after the tap shows all rows unhighlighted,
            // including one marked earlier through SelectedState.
            clearSelectedState();
            ChietTinhDTO item = list.get(position);

            // The Intent carries no extras; XuLyDuyetChietTinhActivity can reach the tapped record
            // only through this static field, so it is set before the activity starts.
            GlobalDao.ChietTinh_ldt = item;


            // The flag is cleared and saved through Session.saveSesion before startActivity, so
            // the session already holds false when the new screen starts.
            Session.isDaDuyetCT=false;
            Session.saveSesion(activity);
            Intent i = new Intent(activity, XuLyDuyetChietTinhActivity.class);

            // startActivity only queues the new screen, so notifyDataSetChanged still redraws this
            // list with the flags just reset.
            activity.startActivity(i);
            notifyDataSetChanged();

        }
    }
}
