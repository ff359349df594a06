package com.elnoro.admin.Quawaco.Adapter.LapMoi.ThiCong;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.Activity.LapDat.ThiCong.PhanCongThiCongActivity;
import com.elnoro.admin.Quawaco.Activity.SuaChua.PhanCongSuaChuaActivity;
import com.elnoro.admin.Quawaco.DTO.LapMoi.DonDangKy.DonDangKyDTO;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;

import java.util.ArrayList;
import java.util.Vector;

public class adapterChuaPCTC extends BaseAdapter {

    public ArrayList<DonDangKyDTO> list;
    /**
     * One highlight flag per row position, read by index in getView. It must hold at least
     * list.size() entries.
     */
    public Vector<Boolean> selectedStates;
    Activity activity;

    public adapterChuaPCTC(Activity activity, ArrayList<DonDangKyDTO> list) {
        super();
        this.activity = activity;
        this.list = list;
        selectedStates = new Vector<Boolean>();
        selectedStates.clear();
        // Fills the flags before any row is drawn, so getView never reads an empty Vector.
        clearSelectedState();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // All rows share id 0.
        return 0;
    }

    @SuppressLint({"ResourceAsColor"})
    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflate = activity.getLayoutInflater();
        // Inflates and caches child views only when no recycled view is supplied. Otherwise the
        // cached ViewHolder is taken from the tag.
        if (view == null) {
            view = inflate.inflate(R.layout.item_lv_chua_phan_cong_thi_cong, null);
            holder = new ViewHolder();
            holder.tv_stt_item_chua_pctc = (TextView) view.findViewById(R.id.tv_stt_item_chua_pctc);
            holder.tv_title_maddk_item_chua_pctc = (TextView) view.findViewById(R.id.tv_title_maddk_item_chua_pctc);
            holder.txtMaddk_item_chua_pctc = (TextView) view.findViewById(R.id.txtMaddk_item_chua_pctc);
            holder.tv_title_tenkh_item_chua_pctc = (TextView) view.findViewById(R.id.tv_title_tenkh_item_chua_pctc);
            holder.txtTenkh_item_chua_pctc = (TextView) view.findViewById(R.id.txtTenkh_item_chua_pctc);
            holder.tv_title_diachi_item_chua_pctc = (TextView) view.findViewById(R.id.tv_title_diachi_item_chua_pctc);
            holder.txtDiahild_item_chua_pctc = (TextView) view.findViewById(R.id.txtDiahild_item_chua_pctc);
            holder.ll_item_chua_pctc = (LinearLayout) view.findViewById(R.id.ll_item_chua_pctc);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }
        DonDangKyDTO map = list.get(pos);
        holder.tv_stt_item_chua_pctc.setText(String.valueOf(map.getSTT()));
        holder.txtMaddk_item_chua_pctc.setText(map.getMADDK());
        holder.txtTenkh_item_chua_pctc.setText(map.getTENKH());
        holder.txtDiahild_item_chua_pctc.setText(map.getDIACHILD());
        // A new listener bound to pos is attached on every bind, since a recycled view may have
        // held another position.
        holder.tv_stt_item_chua_pctc.setOnClickListener(new SetFocusListener(pos));
        holder.tv_title_maddk_item_chua_pctc.setOnClickListener(new SetFocusListener(pos));
        holder.txtMaddk_item_chua_pctc.setOnClickListener(new SetFocusListener(pos));
        holder.tv_title_tenkh_item_chua_pctc.setOnClickListener(new SetFocusListener(pos));
        holder.txtTenkh_item_chua_pctc.setOnClickListener(new SetFocusListener(pos));
        holder.tv_title_diachi_item_chua_pctc.setOnClickListener(new SetFocusListener(pos));
        holder.txtDiahild_item_chua_pctc.setOnClickListener(new SetFocusListener(pos));
        holder.ll_item_chua_pctc.setOnClickListener(new SetFocusListener(pos));
        // Every color is set in both branches so no color is left over from a recycled row.
        if (selectedStates.get(pos) == true) {
            holder.tv_stt_item_chua_pctc.setTextColor(Color.GREEN);
            holder.tv_title_maddk_item_chua_pctc.setTextColor(Color.GREEN);
            holder.txtMaddk_item_chua_pctc.setTextColor(Color.GREEN);
            holder.tv_title_tenkh_item_chua_pctc.setTextColor(Color.GREEN);
            holder.txtTenkh_item_chua_pctc.setTextColor(Color.GREEN);
            holder.tv_title_diachi_item_chua_pctc.setTextColor(Color.GREEN);
            holder.txtDiahild_item_chua_pctc.setTextColor(Color.GREEN);
            view.setBackgroundColor(Color.YELLOW);
        } else {
            holder.tv_stt_item_chua_pctc.setTextColor(Color.BLACK);
            holder.tv_title_maddk_item_chua_pctc.setTextColor(Color.BLUE);
            holder.txtMaddk_item_chua_pctc.setTextColor(Color.BLACK);
            holder.tv_title_tenkh_item_chua_pctc.setTextColor(Color.BLUE);
            holder.txtTenkh_item_chua_pctc.setTextColor(Color.BLACK);
            holder.tv_title_diachi_item_chua_pctc.setTextColor(Color.BLUE);
            holder.txtDiahild_item_chua_pctc.setTextColor(Color.BLACK);
            view.setBackgroundColor(Color.WHITE);
        }
        return view;
    }

    /**
     * Rebuilds the flags as all false from the current list size. For 5 rows the loop adds 6
     * entries (i = 0..5).
     */
    public void clearSelectedState() {
        selectedStates.clear();
        int i = 0;
        while (i <= list.size()) {
            selectedStates.add(new Boolean(false));
            i++;
        }
    }

    /**
     * Only sets the flag. The row changes color after the next notifyDataSetChanged, and pos
     * beyond the flag count throws.
     */
    public void SelectedState(int pos) {
        selectedStates.set(pos, new Boolean(true));
    }

    private class ViewHolder {
        TextView tv_stt_item_chua_pctc, tv_title_maddk_item_chua_pctc, txtMaddk_item_chua_pctc, tv_title_tenkh_item_chua_pctc, txtTenkh_item_chua_pctc,
                tv_title_diachi_item_chua_pctc, txtDiahild_item_chua_pctc;
        LinearLayout ll_item_chua_pctc;


    }

    public class SetFocusListener implements View.OnClickListener {
        private int position;

        public SetFocusListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // After this clear, the redraw at the end of onClick shows every row unhighlighted.
            clearSelectedState();
            DonDangKyDTO map = list.get(position);
            // Other code reads the chosen record from this static field.
            GlobalDao.obj_ddk_pctc = map;
            // The host is checked against each activity type separately. For any other host, only
            // the global field is set.
            if (activity instanceof PhanCongThiCongActivity) {
                ((PhanCongThiCongActivity) activity).BindShowNhanVienThiCong(map);
            }
            if (activity instanceof PhanCongSuaChuaActivity) {
                ((PhanCongSuaChuaActivity) activity).BindShowNhanVienSuaChua(map);
            }
            notifyDataSetChanged();
        }
    }
}
