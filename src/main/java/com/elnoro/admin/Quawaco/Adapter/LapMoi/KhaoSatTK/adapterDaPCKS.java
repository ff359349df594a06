/*
 * Lists registration records in a ListView, each row showing code, registration date, customer
 * name and address, with one highlighted row tracked in a Boolean vector parallel to the list.
 * getView binds the row through a cached view holder and gives every label and the row container a
 * listener that holds the row position. It then picks the row colors from the vector. A click
 * resets the vector and passes the record to the host screen when that screen is a
 * PhanCongKhaoSatActivity. It then flags the row and triggers a redraw; this adapter opens no
 * other screen.
 */
package com.elnoro.admin.Quawaco.Adapter.LapMoi.KhaoSatTK;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.Activity.LapDat.KhaoSatTK.PhanCongKhaoSatActivity;
import com.elnoro.admin.Quawaco.DTO.LapMoi.DonDangKy.DonDangKyDTO;
import com.elnoro.admin.Quawaco.R;

import java.util.ArrayList;
import java.util.Vector;

public class adapterDaPCKS extends BaseAdapter {
    Activity activity;
    /**
     * getView reads this by row index, so it must hold an entry for each position in list.
     */
    public Vector<Boolean> selectedStates_dapc;
    public ArrayList<DonDangKyDTO> list;

    public adapterDaPCKS(Activity activity, ArrayList<DonDangKyDTO> list) {
        super();
        this.activity = activity;
        this.list = list;
        this.selectedStates_dapc = new Vector<Boolean>();
        this.selectedStates_dapc.clear();
        // Builds the flags for the current list size. After the list grows, clearSelectedState is
        // needed again before the new rows are drawn.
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
        // All rows share id 0.
        return 0;
    }

    /**
     * Holds a row's views in its tag so that reused rows are not searched again.
     */
    private class ViewHolder {
        TextView tv_title_maddk_dpcks, txtMaddk_d_pcsks;
        TextView tv_title_ngaydk_dpcks, txtNgaydk_d_pcsks;
        TextView tv_title_tenkh_dpcks, txtTenkh_d_pcsks;
        TextView tv_title_diachi_dpcks, txtDiahild_d_pcsks;

        LinearLayout ll_item_dpcks;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        LayoutInflater inflater = this.activity.getLayoutInflater();
        if (convertView == null) {
            // No parent is passed, so the ListView attaches the row itself.
            convertView = inflater.inflate(R.layout.item_lv_da_pcks, null);
            holder = new ViewHolder();
            holder.tv_title_maddk_dpcks = (TextView) convertView.findViewById(R.id.tv_title_maddk_dpcks);
            holder.txtMaddk_d_pcsks = (TextView) convertView.findViewById(R.id.txtMaddk_d_pcsks);

            holder.tv_title_ngaydk_dpcks = (TextView) convertView.findViewById(R.id.tv_title_ngaydk_dpcks);
            holder.txtNgaydk_d_pcsks = (TextView) convertView.findViewById(R.id.txtNgaydk_d_pcsks);

            holder.tv_title_tenkh_dpcks = (TextView) convertView.findViewById(R.id.tv_title_tenkh_dpcks);
            holder.txtTenkh_d_pcsks = (TextView) convertView.findViewById(R.id.txtTenkh_d_pcsks);

            holder.tv_title_diachi_dpcks = (TextView) convertView.findViewById(R.id.tv_title_diachi_dpcks);
            holder.txtDiahild_d_pcsks = (TextView) convertView.findViewById(R.id.txtDiahild_d_pcsks);

            holder.ll_item_dpcks = (LinearLayout) convertView.findViewById(R.id.ll_item_dpcks);

            convertView.setTag(holder);

        } else {
            // Reused row: take back the holder saved when it was created.
            holder = (ViewHolder) convertView.getTag();
        }

        DonDangKyDTO map = list.get(position);

        holder.txtMaddk_d_pcsks.setText(map.getMADDK());
        // This row shows the registration date from getNGAYDK.
        holder.txtNgaydk_d_pcsks.setText(map.getNGAYDK());
        holder.txtTenkh_d_pcsks.setText(map.getTENKH());
        holder.txtDiahild_d_pcsks.setText(map.getDIACHILD());

        // Listeners are rebuilt on each call because a reused row may now stand for another
        // position.
        holder.tv_title_maddk_dpcks.setOnClickListener(new adapterDaPCKS.SetFocusListener(position));
        holder.txtMaddk_d_pcsks.setOnClickListener(new adapterDaPCKS.SetFocusListener(position));

        holder.tv_title_ngaydk_dpcks.setOnClickListener(new adapterDaPCKS.SetFocusListener(position));
        holder.txtNgaydk_d_pcsks.setOnClickListener(new adapterDaPCKS.SetFocusListener(position));

        holder.tv_title_tenkh_dpcks.setOnClickListener(new adapterDaPCKS.SetFocusListener(position));
        holder.txtTenkh_d_pcsks.setOnClickListener(new adapterDaPCKS.SetFocusListener(position));

        holder.tv_title_diachi_dpcks.setOnClickListener(new adapterDaPCKS.SetFocusListener(position));
        holder.txtDiahild_d_pcsks.setOnClickListener(new adapterDaPCKS.SetFocusListener(position));

        holder.ll_item_dpcks.setOnClickListener(new adapterDaPCKS.SetFocusListener(position));

        // Every color and the background are set in both branches, so a reused row never keeps the
        // look of the position it showed before. Selected means green text on yellow.
        if (selectedStates_dapc.get(position)) {
            holder.tv_title_maddk_dpcks.setTextColor(Color.GREEN);
            holder.txtMaddk_d_pcsks.setTextColor(Color.GREEN);

            holder.tv_title_ngaydk_dpcks.setTextColor(Color.GREEN);
            holder.txtNgaydk_d_pcsks.setTextColor(Color.GREEN);

            holder.tv_title_tenkh_dpcks.setTextColor(Color.GREEN);
            holder.txtTenkh_d_pcsks.setTextColor(Color.GREEN);

            holder.tv_title_diachi_dpcks.setTextColor(Color.GREEN);
            holder.txtDiahild_d_pcsks.setTextColor(Color.GREEN);

            convertView.setBackgroundColor(Color.YELLOW);
        } else {
            // Unselected rows get black titles and blue values, including the address.
            holder.tv_title_maddk_dpcks.setTextColor(Color.BLACK);
            holder.txtMaddk_d_pcsks.setTextColor(Color.BLUE);

            holder.tv_title_ngaydk_dpcks.setTextColor(Color.BLACK);
            holder.txtNgaydk_d_pcsks.setTextColor(Color.BLUE);

            holder.tv_title_tenkh_dpcks.setTextColor(Color.BLACK);
            holder.txtTenkh_d_pcsks.setTextColor(Color.BLUE);

            holder.tv_title_diachi_dpcks.setTextColor(Color.BLACK);
            holder.txtDiahild_d_pcsks.setTextColor(Color.BLUE);

            convertView.setBackgroundColor(Color.WHITE);
        }
        return convertView;
    }

    public void clearSelectedState() {
        this.selectedStates_dapc.clear();
        // The bound is inclusive, so 5 records give 6 false flags, at indexes 0 to 5.
        for (int i = 0; i <= list.size(); i++) {
            selectedStates_dapc.add(new Boolean(false));
        }
    }

    /**
     * Marks a row without clearing other flags or redrawing. The caller must call
     * notifyDataSetChanged, and pos must be a valid vector index.
     */
    public void SelectedState(int pos) {
        this.selectedStates_dapc.set(pos, new Boolean(true));
    }

    /**
     * Handles a click on one row, using the position captured when getView bound it.
     */
    public class SetFocusListener implements View.OnClickListener {
        private int position;

        public SetFocusListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Reset first, so after this click only one row is flagged.
            clearSelectedState();
            DonDangKyDTO item = list.get(position);

            // Only a PhanCongKhaoSatActivity host receives the record; under any other host the
            // click just moves the highlight.
            if (activity instanceof PhanCongKhaoSatActivity){
                ((PhanCongKhaoSatActivity)activity).BindShowNhanVienKhaoSat(item);
            }
            // Flagged after the reset so it is not wiped. The redraw below then repaints every
            // visible row.
            selectedStates_dapc.set(position, new Boolean(true));

            notifyDataSetChanged();
        }
    }
}
