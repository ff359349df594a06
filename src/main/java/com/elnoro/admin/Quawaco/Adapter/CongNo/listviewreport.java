/*
 * Adapts a list of ReportDTO rows to a ListView, one tv_rowreport row per item showing the code,
 * count, period and formatted amounts, and draws rows whose month is 0 in a bold font. Views are
 * inflated once and reused through a ViewHolder kept in the row's tag, so getView resets typeface,
 * color, background and click listeners on every bind. Every cell gets a SetFocusListener that
 * opens ReportThutheosoActivity for that row's code, month, year and date range. A parallel
 * selectedStates vector, filled by clearSelectedState and marked by SelectedState, decides whether
 * a row is painted yellow, and it must be sized before getView reads it.
 */
package com.elnoro.admin.Quawaco.Adapter.CongNo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.Activity.CongNo.ReportThutheosoActivity;
import com.elnoro.admin.Quawaco.DTO.CongNo.ReportDTO;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;

import java.util.ArrayList;
import java.util.Vector;

public class listviewreport extends BaseAdapter {

    Activity activity;
    public ArrayList<ReportDTO> list;
    /**
     * One flag per row, read by getView by position. clearSelectedState fills it with list.size()
     * + 1 false entries, so it must be rebuilt whenever list grows, or get will throw for the new
     * positions.
     */
    public Vector<Boolean> selectedStates = new Vector<Boolean>();

    /**
     * Keeps the given list by reference and sizes selectedStates from it at once, because getView
     * indexes the vector by row position.
     */
    public listviewreport(Activity ac, ArrayList<ReportDTO> lst) {
        this.activity = ac;
        this.list = lst;
        clearSelectedState();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    /**
     * Every row reports id 0, so the click listeners work from the position instead.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();
        // A null convertView means there is no recycled row: inflate tv_rowreport and look up its
        // eight cells once, caching them in a ViewHolder on the view's tag. A recycled view gets
        // that holder back without new lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tv_rowreport, null);
            holder = new ViewHolder();
            holder.txtMadp = (TextView) convertView.findViewById(R.id.txtMadp_rp);
            holder.txtSohd = (TextView) convertView.findViewById(R.id.txtSoHD_rp);
            holder.txtkyhd = (TextView) convertView.findViewById(R.id.txtkyhd_rp);
            holder.txtSoTiennuoc_rp = (TextView) convertView.findViewById(R.id.txtSoTiennuoc_rp);
            holder.txtSoTienthue_rp = (TextView) convertView.findViewById(R.id.txtSoTienthue_rp);
            holder.txtSoTienphi_rp = (TextView) convertView.findViewById(R.id.txtSoTienphi_rp);
            holder.txtSoTienDTDN_rp = (TextView) convertView.findViewById(R.id.txtSoTienDTDN_rp);
            holder.txtTongTienthu_rp = (TextView) convertView.findViewById(R.id.txtTongTienthu_rp);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ReportDTO objrp = list.get(position);
        holder.txtMadp.setText(objrp.getMadp());
        // Counts and money amounts go through ConvertUtil.formatNumberVN. The period cell is month
        // and year joined by a slash, so month 7 and year 19 give 7/19.
        holder.txtSohd.setText(ConvertUtil.formatNumberVN(objrp.getSohd()));
        holder.txtSoTiennuoc_rp.setText(ConvertUtil.formatNumberVN(objrp.getTiennuoc()));
        holder.txtSoTienthue_rp.setText(ConvertUtil.formatNumberVN(objrp.getTienthue()));
        holder.txtSoTienphi_rp.setText(ConvertUtil.formatNumberVN(objrp.getTienphi()));
        holder.txtSoTienDTDN_rp.setText(ConvertUtil.formatNumberVN(objrp.getTiendtdn()));
        holder.txtTongTienthu_rp.setText(ConvertUtil.formatNumberVN(objrp.getTongtien()));
        holder.txtkyhd.setText(objrp.getThang() + "/" + objrp.getNam());
        // New listeners are made on every bind so that a recycled view clicks through to its
        // current position, not the position it was first built for.
        holder.txtMadp.setOnClickListener(new SetFocusListener(position));
        holder.txtSohd.setOnClickListener(new SetFocusListener(position));
        holder.txtkyhd.setOnClickListener(new SetFocusListener(position));
        holder.txtSoTiennuoc_rp.setOnClickListener(new SetFocusListener(position));
        holder.txtSoTienthue_rp.setOnClickListener(new SetFocusListener(position));
        holder.txtSoTienphi_rp.setOnClickListener(new SetFocusListener(position));
        holder.txtSoTienDTDN_rp.setOnClickListener(new SetFocusListener(position));
        holder.txtTongTienthu_rp.setOnClickListener(new SetFocusListener(position));
        // A month of 0 marks a row to draw with the bold font asset, and every other row loads the
        // regular one. Both branches set every cell's typeface because a recycled view keeps the
        // style of the row it last showed. The font file is read from assets on each bind.
        if (objrp.getThang() == 0) {
            Typeface tanger = Typeface.createFromAsset(activity.getAssets(), "fonts/TimesNewRomanBD.ttf");
            holder.txtMadp.setTypeface(tanger, Typeface.BOLD);
            holder.txtSohd.setTypeface(tanger, Typeface.BOLD);
            holder.txtkyhd.setTypeface(tanger, Typeface.BOLD);
            holder.txtSoTiennuoc_rp.setTypeface(tanger, Typeface.BOLD);
            holder.txtSoTienthue_rp.setTypeface(tanger, Typeface.BOLD);
            holder.txtSoTienphi_rp.setTypeface(tanger, Typeface.BOLD);
            holder.txtSoTienDTDN_rp.setTypeface(tanger, Typeface.BOLD);
            holder.txtTongTienthu_rp.setTypeface(tanger, Typeface.BOLD);
            holder.txtTongTienthu_rp.setTextColor(Color.RED);
            convertView.setBackgroundColor(Color.WHITE);
        } else {
            Typeface tanger = Typeface.createFromAsset(activity.getAssets(), "fonts/TimesNewRoman.ttf");
            holder.txtMadp.setTypeface(tanger, Typeface.NORMAL);
            holder.txtSohd.setTypeface(tanger, Typeface.NORMAL);
            holder.txtkyhd.setTypeface(tanger, Typeface.NORMAL);
            holder.txtSoTiennuoc_rp.setTypeface(tanger, Typeface.NORMAL);
            holder.txtSoTienthue_rp.setTypeface(tanger, Typeface.NORMAL);
            holder.txtSoTienphi_rp.setTypeface(tanger, Typeface.NORMAL);
            holder.txtSoTienDTDN_rp.setTypeface(tanger, Typeface.NORMAL);
            holder.txtTongTienthu_rp.setTypeface(tanger, Typeface.NORMAL);
            holder.txtTongTienthu_rp.setTextColor(Color.RED);
            convertView.setBackgroundColor(Color.WHITE);
        }
        // The selection flag decides the final background and overrides the white set above:
        // yellow for a row marked by SelectedState, white otherwise. A position past the vector's
        // size throws here.
        if (selectedStates.get(position)) {
            convertView.setBackgroundColor(Color.YELLOW);
        } else {
            convertView.setBackgroundColor(Color.WHITE);
        }

        return convertView;
    }

    private class ViewHolder {
        TextView txtMadp;
        TextView txtkyhd;
        TextView txtSohd;
        TextView txtSoTiennuoc_rp;
        TextView txtSoTienthue_rp;
        TextView txtSoTienphi_rp;
        TextView txtSoTienDTDN_rp;
        TextView txtTongTienthu_rp;
    }

    public class SetFocusListener implements View.OnClickListener {
        private int position;

        public SetFocusListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            clearSelectedState();
            String madp = list.get(position).getMadp();
            String tungay = list.get(position).getTungay();
            String denngay = list.get(position).getDenngay();
            int thang = list.get(position).getThang();
            int nam = list.get(position).getNam();

            Bundle bundle = new Bundle();
            bundle.putInt("THANG", thang);
            bundle.putInt("NAM", nam);
            bundle.putString("MADP", madp);
            bundle.putString("TUNGAY", tungay);
            bundle.putString("DENNGAY", denngay);
            Intent intent = new Intent(activity, ReportThutheosoActivity.class);
            intent.putExtra("MyPackage", bundle);
            activity.startActivity(intent);
        }

    }

    /**
     * Rebuilds selectedStates as all false. The loop runs from 0 to list.size() inclusive, so a
     * list of 3 rows gives 4 entries. Call it after list is replaced or grows.
     */
    public void clearSelectedState() {
        selectedStates.clear();
        for (int i = 0; i <= list.size(); i++) {
            selectedStates.add(new Boolean(false));
        }
    }

    /**
     * Marks one row selected. pos must be below selectedStates' size, and the yellow appears only
     * when that row is next bound.
     */
    public void SelectedState(int pos) {
        selectedStates.set(pos, new Boolean(true));
    }
}
