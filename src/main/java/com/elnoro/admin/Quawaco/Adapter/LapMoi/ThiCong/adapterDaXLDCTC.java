/*
 * Binds DonDangKyDTO records into rows showing MADDK, TENKH and DIACHILD plus a checkbox, reusing
 * recycled views through a ViewHolder kept in each view's tag. The checkbox maintains a
 * multi-selection in the static list GlobalDao.arrlstDondangkyselected. That list is created only
 * when first needed, and it also decides each box's checked state whenever a row is drawn. A tap
 * elsewhere on a row makes that row the only highlighted entry in the per-position flag Vector.
 * When the host is PhanCongKhaoSatActivity, the tap also passes the record to its
 * BindShowNhanVienKhaoSat.
 */
package com.elnoro.admin.Quawaco.Adapter.LapMoi.ThiCong;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.Activity.LapDat.KhaoSatTK.PhanCongKhaoSatActivity;
import com.elnoro.admin.Quawaco.DTO.LapMoi.DonDangKy.DonDangKyDTO;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;

import java.util.ArrayList;
import java.util.Vector;

public class adapterDaXLDCTC extends BaseAdapter {
    Activity activity;
    public ArrayList<DonDangKyDTO> list;
    /**
     * Highlight flag for each list position, separate from the checkbox selection; getView reads
     * it by position, so it needs an entry for every shown row.
     */
    public Vector<Boolean> selectedStates;

    public adapterDaXLDCTC(Activity activity, ArrayList<DonDangKyDTO> list) {

        this.activity = activity;
        this.list = list;
        selectedStates = new Vector<>();
        selectedStates.clear();
        // Starts with all rows unhighlighted, sized from the list given to the constructor.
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
        LayoutInflater inflater = activity.getLayoutInflater();
        ViewHolder holder = null;
        if (convertView == null) {
            // Views are inflated and looked up only for a fresh row; a recycled row brings its
            // ViewHolder back through getTag.
            convertView = inflater.inflate(R.layout.item_lv_da_xu_ly_cho_thi_cong, null);

            holder = new ViewHolder();

            holder.tv_title_maddk_item_da_xltc = convertView.findViewById(R.id.tv_title_maddk_item_da_xltc);
            holder.cbSelect_item_da_xldctc = convertView.findViewById(R.id.cbSelect_item_da_xldctc);
            holder.txtMaddk_item_da_xltc = convertView.findViewById(R.id.txtMaddk_item_da_xltc);
            holder.tv_title_tenkh_item_da_xltc = convertView.findViewById(R.id.tv_title_tenkh_item_da_xltc);
            holder.txtTenkh_item_da_xltc = convertView.findViewById(R.id.txtTenkh_item_da_xltc);
            holder.tv_title_diachi_item_da_xltc = convertView.findViewById(R.id.tv_title_diachi_item_da_xltc);
            holder.txtDiahild_item_da_xltc = convertView.findViewById(R.id.txtDiahild_item_da_xltc);
            holder.ll_item_da_xltc = convertView.findViewById(R.id.ll_item_da_xltc);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DonDangKyDTO map = list.get(position);

        holder.txtMaddk_item_da_xltc.setText(map.getMADDK());
        holder.txtTenkh_item_da_xltc.setText(map.getTENKH());
        holder.txtDiahild_item_da_xltc.setText(map.getDIACHILD());

        // New listeners are attached on every bind with the current position, because a recycled
        // view may have shown another record before.
        holder.tv_title_maddk_item_da_xltc.setOnClickListener(new SetFocusListener(position));
        holder.txtMaddk_item_da_xltc.setOnClickListener(new SetFocusListener(position));
        holder.tv_title_tenkh_item_da_xltc.setOnClickListener(new SetFocusListener(position));
        holder.txtTenkh_item_da_xltc.setOnClickListener(new SetFocusListener(position));
        holder.tv_title_diachi_item_da_xltc.setOnClickListener(new SetFocusListener(position));
        holder.txtDiahild_item_da_xltc.setOnClickListener(new SetFocusListener(position));
        holder.ll_item_da_xltc.setOnClickListener(new SetFocusListener(position));

        // Both branches set every text color and the background, so a recycled view does not keep
        // the previous row's highlight.
        if (selectedStates.get(position)) {
            holder.tv_title_maddk_item_da_xltc.setTextColor(Color.GREEN);
            holder.txtMaddk_item_da_xltc.setTextColor(Color.GREEN);
            holder.tv_title_tenkh_item_da_xltc.setTextColor(Color.GREEN);
            holder.txtTenkh_item_da_xltc.setTextColor(Color.GREEN);
            holder.tv_title_diachi_item_da_xltc.setTextColor(Color.GREEN);
            holder.txtDiahild_item_da_xltc.setTextColor(Color.GREEN);
            convertView.setBackgroundColor(Color.YELLOW);
        } else {
            holder.tv_title_maddk_item_da_xltc.setTextColor(Color.BLACK);
            holder.txtMaddk_item_da_xltc.setTextColor(Color.BLUE);
            holder.tv_title_tenkh_item_da_xltc.setTextColor(Color.BLACK);
            holder.txtTenkh_item_da_xltc.setTextColor(Color.BLUE);
            holder.tv_title_diachi_item_da_xltc.setTextColor(Color.BLACK);
            holder.txtDiahild_item_da_xltc.setTextColor(Color.BLUE);
            convertView.setBackgroundColor(Color.WHITE);
        }
        // The checked state is recomputed from the global list on every bind, because a recycled
        // checkbox still shows the state of its previous row; contains matches through
        // DonDangKyDTO's equals.
        holder.cbSelect_item_da_xldctc.setChecked(GlobalDao.arrlstDondangkyselected != null
                && GlobalDao.arrlstDondangkyselected.contains(map));
        // A click listener is used instead of a checked-change listener, so the setChecked call
        // above, made during binding, does not add or remove records.
        holder.cbSelect_item_da_xldctc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box has already toggled when onClick runs, so isChecked reports the new
                // state.
                if (((CheckBox) v).isChecked()) {
                    if (GlobalDao.arrlstDondangkyselected == null) {
                        GlobalDao.arrlstDondangkyselected = new ArrayList<>();
                    }
                    // Adds the record for the position captured at bind time, not whatever the row
                    // shows later.
                    GlobalDao.arrlstDondangkyselected.add(list.get(position));
                } else {
                    // The list is created on uncheck as well, so remove never runs on null; remove
                    // takes out only the first element equal to the record.
                    if (GlobalDao.arrlstDondangkyselected == null) {
                        GlobalDao.arrlstDondangkyselected = new ArrayList<>();
                    }
                    GlobalDao.arrlstDondangkyselected.remove(list.get(position));
                }
            }
        });
        return convertView;

    }

    /**
     * Resets every flag to false for indexes 0 through list.size() inclusive; a 2-item list ends
     * with 3 flags.
     */
    public void clearSelectedState() {
        selectedStates.clear();
        for (int i = 0; i <= list.size(); i++) {
            selectedStates.add(new Boolean(false));
        }
    }

    /**
     * Sets a single flag and leaves the others as they are; nothing redraws until
     * notifyDataSetChanged is called.
     */
    public void SelectedState(int pos) {
        selectedStates.set(pos, new Boolean(true));
    }

    private class ViewHolder {
        TextView txtMaddk_item_da_xltc, txtTenkh_item_da_xltc, txtDiahild_item_da_xltc;
        TextView tv_title_maddk_item_da_xltc, tv_title_tenkh_item_da_xltc, tv_title_diachi_item_da_xltc;
        LinearLayout ll_item_da_xltc;
        CheckBox cbSelect_item_da_xldctc;
    }

    /**
     * Handles taps on a row's labels, values and layout, but not on its checkbox, for one bound
     * position.
     */
    public class SetFocusListener implements View.OnClickListener {
        private int position;

        public SetFocusListener(int pos) {
            position = pos;
        }

        @Override
        public void onClick(View v) {
            // Clearing first means that after the set below, the tapped row is the only
            // highlighted row.
            clearSelectedState();
            DonDangKyDTO item = list.get(position);
            // Only this host activity is told about the tapped record; under any other host the
            // tap just moves the highlight.
            if (activity instanceof PhanCongKhaoSatActivity) {
                ((PhanCongKhaoSatActivity) activity).BindShowNhanVienKhaoSat(item);
            }
            // The tapped row's flag is set after clearing, so the redraw shows this row in green
            // on yellow.
            selectedStates.set(position, new Boolean(true));
            notifyDataSetChanged();
        }
    }
}
