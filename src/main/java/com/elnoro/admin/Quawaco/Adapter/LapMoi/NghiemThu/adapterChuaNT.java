/*
 * Lists DonDangKyDTO records in a ListView, with each row showing number, registration code,
 * customer name and address. A parallel Vector of booleans decides which rows are painted green on
 * yellow instead of black and blue on white. getView reuses row views through a holder kept in the
 * view's tag. It binds one click listener per text view and per container, each tied to the row
 * position. A click resets every flag, stores the tapped record in the static
 * GlobalDao.obj_ddk_nt, starts NghiemThuDetailsActivity and refreshes the list. The Intent carries
 * no extras, so that static field is the only hand-off of the record.
 */
package com.elnoro.admin.Quawaco.Adapter.LapMoi.NghiemThu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.Activity.LapDat.NghiemThu.NghiemThuDetailsActivity;
import com.elnoro.admin.Quawaco.DTO.LapMoi.DonDangKy.DonDangKyDTO;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;

import java.util.ArrayList;
import java.util.Vector;

public class adapterChuaNT extends BaseAdapter {
    Activity activity;
    /**
     * list and selectedStates are index-aligned. After replacing or growing the list, call
     * clearSelectedState. Otherwise getView's selectedStates.get(position) throws once position
     * reaches the flag count.
     */
    public ArrayList<DonDangKyDTO> list;
    public Vector<Boolean> selectedStates;

    public adapterChuaNT(Activity activity, ArrayList<DonDangKyDTO> list) {
        this.activity = activity;
        this.list = list;
        // The list must already be assigned here, because clearSelectedState sizes the flags from
        // list.size(). A null list fails at that call.
        this.selectedStates = new Vector();
        this.selectedStates.clear();
        this.clearSelectedState();
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // Every row reports id 0, so the ListView gets no distinct ids.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        LayoutInflater inflater = this.activity.getLayoutInflater();

        adapterChuaNT.ViewHolder holder = null;
        // Child lookups happen only for a newly inflated row. A recycled convertView returns its
        // holder from the tag, which is why every text, listener and color below is set again on
        // each call.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_lv_chua_nghiem_thu,
                    null);

            holder = new adapterChuaNT.ViewHolder();
            holder.tv_stt_item_chua_nt = (TextView) convertView.findViewById(R.id.tv_stt_item_chua_nt);

            holder.tv_title_maddk_item_chua_nt = (TextView) convertView.findViewById(R.id.tv_title_maddk_item_chua_nt);
            holder.txtMaddk_item_chua_nt = (TextView) convertView.findViewById(R.id.txtMaddk_item_chua_nt);

            holder.tv_title_tenkh_item_chua_nt = (TextView) convertView.findViewById(R.id.tv_title_tenkh_item_chua_nt);
            holder.txtTenkh_item_chua_nt = (TextView) convertView.findViewById(R.id.txtTenkh_item_chua_nt);

            holder.tv_title_diachi_item_chua_nt = (TextView) convertView.findViewById(R.id.tv_title_diachi_item_chua_nt);
            holder.txtDiahild_item_chua_nt = (TextView) convertView.findViewById(R.id.txtDiahild_item_chua_nt);

            holder.ll_item_chua_nt =(LinearLayout) convertView.findViewById(R.id.ll_item_chua_nt);
            convertView.setTag(holder);
        } else {
            holder = (adapterChuaNT.ViewHolder) convertView.getTag();
        }

        DonDangKyDTO map = this.list.get(position);
        holder.tv_stt_item_chua_nt.setText(String.valueOf(map.getSTT()));
        holder.txtMaddk_item_chua_nt.setText(map.getMADDK());
        holder.txtTenkh_item_chua_nt.setText(map.getTENKH());
        holder.txtDiahild_item_chua_nt.setText(map.getDIACHILD());

        // Each of the eight views gets its own listener, so a tap anywhere in the row, labels
        // included, opens the same record. The listeners are replaced on every bind, so a recycled
        // row never keeps a stale position.
        holder.tv_stt_item_chua_nt.setOnClickListener(new SetFocusListener(position));

        holder.tv_title_maddk_item_chua_nt.setOnClickListener(new SetFocusListener(position));
        holder.txtMaddk_item_chua_nt.setOnClickListener(new SetFocusListener(position));

        holder.tv_title_tenkh_item_chua_nt.setOnClickListener(new SetFocusListener(position));
        holder.txtTenkh_item_chua_nt.setOnClickListener(new SetFocusListener(position));

        holder.tv_title_diachi_item_chua_nt.setOnClickListener(new SetFocusListener(position));
        holder.txtDiahild_item_chua_nt.setOnClickListener(new SetFocusListener(position));

        holder.ll_item_chua_nt.setOnClickListener(new SetFocusListener(position));

        // Both branches set every color and the background, since a recycled row would otherwise
        // keep the look of the row it showed before.
        if (this.selectedStates.get(position).booleanValue()) {

            holder.tv_stt_item_chua_nt.setTextColor(Color.GREEN);
            holder.tv_title_maddk_item_chua_nt.setTextColor(Color.GREEN);
            holder.txtMaddk_item_chua_nt.setTextColor(Color.GREEN);
            holder.tv_title_tenkh_item_chua_nt.setTextColor(Color.GREEN);
            holder.txtTenkh_item_chua_nt.setTextColor(Color.GREEN);
            holder.tv_title_diachi_item_chua_nt.setTextColor(Color.GREEN);
            holder.txtDiahild_item_chua_nt.setTextColor(Color.GREEN);
            convertView.setBackgroundColor(Color.YELLOW);
        } else {
            holder.tv_stt_item_chua_nt.setTextColor(Color.BLACK);
            holder.tv_title_maddk_item_chua_nt.setTextColor(Color.BLUE);
            holder.txtMaddk_item_chua_nt.setTextColor(Color.BLACK);
            holder.tv_title_tenkh_item_chua_nt.setTextColor(Color.BLUE);
            holder.txtTenkh_item_chua_nt.setTextColor(Color.BLACK);
            holder.tv_title_diachi_item_chua_nt.setTextColor(Color.BLUE);
            holder.txtDiahild_item_chua_nt.setTextColor(Color.BLACK);
            convertView.setBackgroundColor(Color.WHITE);
        }
        return convertView;
    }

    public void clearSelectedState() {
        this.selectedStates.clear();
        // The inclusive bound adds list.size() + 1 flags, all false. For example, a list of 3
        // records gets 4 flags at indexes 0 to 3.
        for (int i = 0; i <= this.list.size(); ++i) {
            this.selectedStates.add(new Boolean(false));
        }

    }

    /**
     * Sets one flag without redrawing. pos must be below the flag count or Vector.set throws, and
     * a notifyDataSetChanged call is needed before the highlight shows.
     */
    public void SelectedState(int pos) {
        this.selectedStates.set(pos, new Boolean(true));
    }

    private  class ViewHolder {
        TextView tv_stt_item_chua_nt;

        TextView tv_title_maddk_item_chua_nt;
        TextView txtMaddk_item_chua_nt;

        TextView tv_title_tenkh_item_chua_nt;
        TextView txtTenkh_item_chua_nt;

        TextView tv_title_diachi_item_chua_nt;
        TextView txtDiahild_item_chua_nt;

        LinearLayout ll_item_chua_nt;

    }

    public class SetFocusListener implements View.OnClickListener {
        private int position;

        public SetFocusListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Clearing first means every row is drawn unhighlighted after the refresh. The record
            // is placed in GlobalDao.obj_ddk_nt before the activity starts.
            adapterChuaNT.this.clearSelectedState();
            GlobalDao.obj_ddk_nt = list.get(position);
            activity.startActivity(new Intent(activity, NghiemThuDetailsActivity.class));
            adapterChuaNT.this.notifyDataSetChanged();
        }
    }

}
