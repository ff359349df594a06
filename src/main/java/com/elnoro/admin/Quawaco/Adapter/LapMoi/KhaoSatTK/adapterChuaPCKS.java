/*
 * Lists registration records (DonDangKyDTO) as ListView rows of code, registration date, customer
 * name and address, keeping one row highlighted. A Vector of Boolean flags parallel to list tells
 * getView which row to colour. Tapping any cell clears all flags, passes the record to
 * PhanCongKhaoSatActivity.BindShowNhanVienKhaoSat when that activity hosts the adapter, then flags
 * the tapped row and redraws. The flags are sized from list only by clearSelectedState, which the
 * constructor calls and which must run again whenever list is replaced or changes size.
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

public class adapterChuaPCKS extends BaseAdapter {
    Activity activity;
    public ArrayList<DonDangKyDTO> list;
    /**
     * Indexed like list; getView reads the flag at each position, so this must hold at least
     * list.size() entries.
     */
    public Vector<Boolean> selectedStates;

    public adapterChuaPCKS(Activity activity, ArrayList<DonDangKyDTO> list) {
        this.activity = activity;
        this.list = list;
        selectedStates = new Vector<>();
        selectedStates.clear();
        // Needs list already assigned, since it reads list.size(); a null list throws here.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        adapterChuaPCKS.ViewHolder holder = null;
        // A null convertView means nothing to recycle: inflate a row and keep its views in a
        // ViewHolder tag so reused rows skip the lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_lv_chua_pcks, null);
            holder = new adapterChuaPCKS.ViewHolder();
            holder.tv_title_maddk_cpcks = (TextView) convertView.findViewById(R.id.tv_title_maddk_cpcks);
            holder.txtMaddk_c_pcsks = (TextView) convertView.findViewById(R.id.txtMaddk_c_pcsks);
            holder.tv_title_ngaydk_cpcks = (TextView) convertView.findViewById(R.id.tv_title_ngaydk_cpcks);
            holder.txtNgaydk_c_pcsks = (TextView) convertView.findViewById(R.id.txtNgaydk_c_pcsks);
            holder.tv_title_tenkh_cpcks = (TextView) convertView.findViewById(R.id.tv_title_tenkh_cpcks);
            holder.txtTenkh_c_pcsks = (TextView) convertView.findViewById(R.id.txtTenkh_c_pcsks);
            holder.tv_title_diachi_cpcks = (TextView) convertView.findViewById(R.id.tv_title_diachi_cpcks);
            holder.txtDiahild_c_pcsks =(TextView) convertView.findViewById(R.id.txtDiahild_c_pcsks);
            holder.ll_item_cpcks = (LinearLayout) convertView.findViewById(R.id.ll_item_cpcks);
            convertView.setTag(holder);
        } else {
            holder = (adapterChuaPCKS.ViewHolder) convertView.getTag();
        }

        DonDangKyDTO map = list.get(position);
        holder.txtMaddk_c_pcsks.setText(map.getMADDK());
        holder.txtNgaydk_c_pcsks.setText(map.getNGAYDK());
        holder.txtTenkh_c_pcsks.setText(map.getTENKH());
        holder.txtDiahild_c_pcsks.setText(map.getDIACHILD());

        //bind sự kiện click vào tất cả các ô của dòng
        holder.tv_title_maddk_cpcks.setOnClickListener(new adapterChuaPCKS.SetFocusListener(position));
        holder.txtMaddk_c_pcsks.setOnClickListener(new adapterChuaPCKS.SetFocusListener(position));
        holder.tv_title_ngaydk_cpcks.setOnClickListener(new adapterChuaPCKS.SetFocusListener(position));
        holder.txtNgaydk_c_pcsks.setOnClickListener(new adapterChuaPCKS.SetFocusListener(position));
        holder.tv_title_tenkh_cpcks.setOnClickListener(new adapterChuaPCKS.SetFocusListener(position));
        holder.txtTenkh_c_pcsks.setOnClickListener(new adapterChuaPCKS.SetFocusListener(position));
        holder.tv_title_diachi_cpcks.setOnClickListener(new adapterChuaPCKS.SetFocusListener(position));
        holder.txtDiahild_c_pcsks.setOnClickListener(new adapterChuaPCKS.SetFocusListener(position));
        // The row container shares the listener, so tapping it selects the row as well as tapping
        // any text.
        holder.ll_item_cpcks.setOnClickListener(new adapterChuaPCKS.SetFocusListener(position));

        // Every colour and the background are set in both branches because recycled views keep the
        // previous row's look. Selected rows are green on yellow; other rows have black titles and
        // blue values on white.
        if (selectedStates.get(position)) {
            holder.tv_title_maddk_cpcks.setTextColor(Color.GREEN);
            holder.txtMaddk_c_pcsks.setTextColor(Color.GREEN);
            holder.tv_title_ngaydk_cpcks.setTextColor(Color.GREEN);
            holder.txtNgaydk_c_pcsks.setTextColor(Color.GREEN);
            holder.tv_title_tenkh_cpcks.setTextColor(Color.GREEN);
            holder.txtTenkh_c_pcsks.setTextColor(Color.GREEN);
            holder.tv_title_diachi_cpcks.setTextColor(Color.GREEN);
            holder.txtDiahild_c_pcsks.setTextColor(Color.GREEN);
            convertView.setBackgroundColor(Color.YELLOW);
        } else {
            holder.tv_title_maddk_cpcks.setTextColor(Color.BLACK);
            holder.txtMaddk_c_pcsks.setTextColor(Color.BLUE);
            holder.tv_title_ngaydk_cpcks.setTextColor(Color.BLACK);
            holder.txtNgaydk_c_pcsks.setTextColor(Color.BLUE);
            holder.tv_title_tenkh_cpcks.setTextColor(Color.BLACK);
            holder.txtTenkh_c_pcsks.setTextColor(Color.BLUE);
            holder.tv_title_diachi_cpcks.setTextColor(Color.BLACK);
            holder.txtDiahild_c_pcsks.setTextColor(Color.BLUE);
            convertView.setBackgroundColor(Color.WHITE);
        }

        return convertView;
    }

    private class ViewHolder {
        TextView tv_title_maddk_cpcks;
        TextView txtMaddk_c_pcsks;
        TextView tv_title_ngaydk_cpcks;
        TextView txtNgaydk_c_pcsks;
        TextView tv_title_tenkh_cpcks;
        TextView txtTenkh_c_pcsks;
        TextView tv_title_diachi_cpcks;
        TextView txtDiahild_c_pcsks;
        LinearLayout ll_item_cpcks;
    }

    /**
     * Refills the flags as false for indices 0 through list.size() inclusive, so even an empty
     * list gets one flag. The screen updates only after the adapter is notified.
     */
    public void clearSelectedState() {
        selectedStates.clear();
        for (int i = 0; i <= list.size(); i++) {
            selectedStates.add(new Boolean(false));
        }
    }
    /**
     * Sets one flag without clearing others or redrawing, so several rows may be flagged until the
     * next full clear; a pos past the flags throws.
     */
    public void SelectedState(int pos) {
        selectedStates.set(pos, new Boolean(true));
    }

    /**
     * A new listener is made per bind with that bind's position, so a recycled view always reports
     * the row it now shows.
     */
    public class SetFocusListener implements View.OnClickListener {
        private int position;

        public SetFocusListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            clearSelectedState();
            DonDangKyDTO item = list.get(position);
            // Any other host activity gets only the highlight change; the record is not passed on.
            if (activity instanceof PhanCongKhaoSatActivity) {
                ((PhanCongKhaoSatActivity) activity).BindShowNhanVienKhaoSat(item);
            }

            // Set after the clear so exactly one row is flagged, then redraw to move the
            // highlight.
            selectedStates.set(position, new Boolean(true));
            notifyDataSetChanged();

        }
    }
}
