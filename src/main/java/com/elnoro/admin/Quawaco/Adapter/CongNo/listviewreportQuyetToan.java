/*
 * Adapts a list of ReportQuyetToanDTO rows to a ListView, one tv_rowreportquyettoan row per item
 * showing the code and name, period, several count and amount pairs, a remaining amount and a
 * percentage. getView picks one of two styles. The last item, when its month and year are both 0,
 * is drawn as a bold total row in the name_title_bill color with blank name and period. Every
 * other row gets normal type, its layout text colors and blue figures. Because views are recycled,
 * each branch resets every gravity, typeface and color that the other changes, using layout colors
 * the ViewHolder saved when the row was first inflated.
 */
package com.elnoro.admin.Quawaco.Adapter.CongNo;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.DTO.CongNo.ReportQuyetToanDTO;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;

import java.util.ArrayList;
import java.util.Vector;

public class listviewreportQuyetToan  extends BaseAdapter {
    Activity activity;
    public ArrayList<ReportQuyetToanDTO> list;
    /**
     * Holds one false flag per row plus one extra. It is created in the constructor before
     * clearSelectedState runs, because that method calls clear on it.
     */
    public Vector<Boolean> selectedStates;
    /**
     * Keeps the given list by reference, then creates and fills the selection vector in that
     * order.
     */
    public listviewreportQuyetToan(Activity _activity, ArrayList<ReportQuyetToanDTO> _list){
        this.activity = _activity;
        this.list = _list;
        this.selectedStates = new Vector<>();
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
     * Every row reports id 0, so positions are the only way to tell rows apart.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();
        // A fresh inflate finds the fourteen cells once and stores them in a ViewHolder on the
        // tag. Later binds of a recycled view read them back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tv_rowreportquyettoan, null);
            holder = new ViewHolder();
            holder.txtMadp = (TextView) convertView.findViewById(R.id.txtMadp_rp);
            holder.txtTendp_rp = (TextView) convertView.findViewById(R.id.txtTendp_rp);
            holder.txtkyhd = (TextView) convertView.findViewById(R.id.txtkyhd_rp);
            holder.txtSoHDGiao_rp = (TextView) convertView.findViewById(R.id.txtSoHDGiao_rp);
            holder.txtSoTienGiao_rp = (TextView) convertView.findViewById(R.id.txtSoTienGiao_rp);
            holder.txtSoHDTM_rp = (TextView) convertView.findViewById(R.id.txtSoHDTM_rp);
            holder.txtSoTienTM_rp = (TextView) convertView.findViewById(R.id.txtSoTienTM_rp);
            holder.txtSoHDCk_rp = (TextView) convertView.findViewById(R.id.txtSoHDCk_rp);
            holder.txtSoTienCk_rp = (TextView) convertView.findViewById(R.id.txtSoTienCk_rp);
            holder.txtSoHDBKK_rp = (TextView) convertView.findViewById(R.id.txtSoHDBKK_rp);
            holder.txtSoTienBKK_rp = (TextView) convertView.findViewById(R.id.txtSoTienBKK_rp);
            holder.txtSoHDTon_rp = (TextView) convertView.findViewById(R.id.txtSoHDTon_rp);
            holder.txtSoTienTon_rp = (TextView) convertView.findViewById(R.id.txtSoTienTon_rp);
            holder.txtTileTon_rp = (TextView) convertView.findViewById(R.id.txtTileTon_rp);
            // Captures the layout's own text colors before any branch recolors the cells. The
            // order is txtMadp, txtTendp_rp, txtkyhd, txtSoHDGiao_rp, txtSoTienGiao_rp,
            // txtTileTon_rp, and the normal-row branch reads them back by these indexes 0 to 5.
            holder.defaultColors = new ColorStateList[] {
                    holder.txtMadp.getTextColors(), holder.txtTendp_rp.getTextColors(),
                    holder.txtkyhd.getTextColors(), holder.txtSoHDGiao_rp.getTextColors(),
                    holder.txtSoTienGiao_rp.getTextColors(), holder.txtTileTon_rp.getTextColors()};
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ReportQuyetToanDTO objrp = list.get(position);
        int thang = objrp.getThang();
        int nam = objrp.getNam();
        // The total row is recognized only when month and year are both 0 and it sits at the last
        // position. A 0/0 row anywhere else falls to the normal branch and shows 0/0 as its
        // period. An item at the last position with month 0 and a year of 19 is also styled as a
        // normal row.
        if (objrp.getThang() == 0 && objrp.getNam() == 0 && position == list.size() - 1) {
            holder.txtMadp.setText(objrp.getMadp());
            // Name and period are set to empty text rather than left alone, because a recycled
            // view would otherwise keep the previous row's values.
            holder.txtTendp_rp.setText("");
            holder.txtkyhd.setText("");
            holder.txtSoHDGiao_rp.setText(LoginModel.formatNumberVN(objrp.getSohd()));
            holder.txtSoTienGiao_rp.setText(LoginModel.formatNumberVN(objrp.getTongtien()));
            holder.txtSoHDTM_rp.setText(LoginModel.formatNumberVN(objrp.getSohdtm()));
            holder.txtSoTienTM_rp.setText(LoginModel.formatNumberVN(objrp.getSotientm()));
            holder.txtSoHDCk_rp.setText(LoginModel.formatNumberVN(objrp.getSohdck()));
            holder.txtSoTienCk_rp.setText(LoginModel.formatNumberVN(objrp.getSotienck()));
            holder.txtSoHDBKK_rp.setText(LoginModel.formatNumberVN(objrp.getSohdbkk()));
            holder.txtSoTienBKK_rp.setText(LoginModel.formatNumberVN(objrp.getSotienbkk()));
            holder.txtSoHDTon_rp.setText(LoginModel.formatNumberVN(objrp.getSohdton()));
            holder.txtSoTienTon_rp.setText(LoginModel.formatNumberVN(objrp.getSotienton()));
            // The percentage is ConvertUtil.formatNumberDouble of getTileton, followed by a space
            // and a percent sign. The same format is used in both branches.
            holder.txtTileTon_rp.setText( ConvertUtil.formatNumberDouble(objrp.getTileton()) + " %");
            holder.txtMadp.setGravity(Gravity.LEFT);
            holder.txtkyhd.setGravity(Gravity.LEFT);
            holder.txtSoHDGiao_rp.setGravity(Gravity.RIGHT);
            holder.txtSoTienGiao_rp.setGravity(Gravity.RIGHT);
            holder.txtSoHDTM_rp.setGravity(Gravity.RIGHT);
            holder.txtSoTienTM_rp.setGravity(Gravity.RIGHT);
            holder.txtSoHDCk_rp.setGravity(Gravity.RIGHT);
            holder.txtSoTienCk_rp.setGravity(Gravity.RIGHT);
            holder.txtSoHDBKK_rp.setGravity(Gravity.RIGHT);
            holder.txtSoTienBKK_rp.setGravity(Gravity.RIGHT);
            holder.txtSoHDTon_rp.setGravity(Gravity.RIGHT);
            holder.txtSoTienTon_rp.setGravity(Gravity.RIGHT);
            holder.txtTileTon_rp.setGravity(Gravity.CENTER);
            //bold
            holder.txtMadp.setTypeface(null, Typeface.BOLD);
            holder.txtkyhd.setTypeface(null, Typeface.BOLD);
            holder.txtSoHDGiao_rp.setTypeface(null, Typeface.BOLD);
            holder.txtSoTienGiao_rp.setTypeface(null, Typeface.BOLD);
            holder.txtSoHDTM_rp.setTypeface(null, Typeface.BOLD);
            holder.txtSoTienTM_rp.setTypeface(null, Typeface.BOLD);
            holder.txtSoHDCk_rp.setTypeface(null, Typeface.BOLD);
            holder.txtSoTienCk_rp.setTypeface(null, Typeface.BOLD);
            holder.txtSoHDBKK_rp.setTypeface(null, Typeface.BOLD);
            holder.txtSoTienBKK_rp.setTypeface(null, Typeface.BOLD);
            holder.txtSoHDTon_rp.setTypeface(null, Typeface.BOLD);
            holder.txtSoTienTon_rp.setTypeface(null, Typeface.BOLD);
            //color
            holder.txtMadp.setTextColor(activity.getResources().getColor(R.color.name_title_bill));
            holder.txtTendp_rp.setTextColor(activity.getResources().getColor(R.color.name_title_bill));
            holder.txtkyhd.setTextColor(activity.getResources().getColor(R.color.name_title_bill));
            holder.txtSoHDGiao_rp.setTextColor(activity.getResources().getColor(R.color.name_title_bill));
            holder.txtSoTienGiao_rp.setTextColor(activity.getResources().getColor(R.color.name_title_bill));
            holder.txtSoHDTM_rp.setTextColor(activity.getResources().getColor(R.color.name_title_bill));
            holder.txtSoTienTM_rp.setTextColor(activity.getResources().getColor(R.color.name_title_bill));
            holder.txtSoHDCk_rp.setTextColor(activity.getResources().getColor(R.color.name_title_bill));
            holder.txtSoTienCk_rp.setTextColor(activity.getResources().getColor(R.color.name_title_bill));
            holder.txtSoHDBKK_rp.setTextColor(activity.getResources().getColor(R.color.name_title_bill));
            holder.txtSoTienBKK_rp.setTextColor(activity.getResources().getColor(R.color.name_title_bill));
            holder.txtSoHDTon_rp.setTextColor(activity.getResources().getColor(R.color.name_title_bill));
            holder.txtSoTienTon_rp.setTextColor(Color.RED);
            holder.txtTileTon_rp.setTextColor(activity.getResources().getColor(R.color.name_title_bill));
            // The background is forced to white in both branches, so no earlier color carries over
            // on a recycled view.
            convertView.setBackgroundColor(Color.WHITE);
        } else {
            // A normal row shows the name and the month/year period, so month 7 and year 19 give
            // 7/19. Counts and amounts go through LoginModel.formatNumberVN, as in the total row.
            holder.txtMadp.setText(objrp.getMadp());
            holder.txtTendp_rp.setText(objrp.getTendp());
            holder.txtkyhd.setText(objrp.getThang() + "/" + objrp.getNam());
            holder.txtSoHDGiao_rp.setText(LoginModel.formatNumberVN(objrp.getSohd()));
            holder.txtSoTienGiao_rp.setText(LoginModel.formatNumberVN(objrp.getTongtien()));
            holder.txtSoHDTM_rp.setText(LoginModel.formatNumberVN(objrp.getSohdtm()));
            holder.txtSoTienTM_rp.setText(LoginModel.formatNumberVN(objrp.getSotientm()));
            holder.txtSoHDCk_rp.setText(LoginModel.formatNumberVN(objrp.getSohdck()));
            holder.txtSoTienCk_rp.setText(LoginModel.formatNumberVN(objrp.getSotienck()));
            holder.txtSoHDBKK_rp.setText(LoginModel.formatNumberVN(objrp.getSohdbkk()));
            holder.txtSoTienBKK_rp.setText(LoginModel.formatNumberVN(objrp.getSotienbkk()));
            holder.txtSoHDTon_rp.setText(LoginModel.formatNumberVN(objrp.getSohdton()));
            holder.txtSoTienTon_rp.setText(LoginModel.formatNumberVN(objrp.getSotienton()));
            holder.txtTileTon_rp.setText( ConvertUtil.formatNumberDouble(objrp.getTileton()) + " %");
            //gravity
            holder.txtMadp.setGravity(Gravity.LEFT);
            holder.txtkyhd.setGravity(Gravity.LEFT);
            holder.txtSoHDGiao_rp.setGravity(Gravity.RIGHT);
            holder.txtSoTienGiao_rp.setGravity(Gravity.RIGHT);
            holder.txtSoHDTM_rp.setGravity(Gravity.RIGHT);
            holder.txtSoTienTM_rp.setGravity(Gravity.RIGHT);
            holder.txtSoHDCk_rp.setGravity(Gravity.RIGHT);
            holder.txtSoTienCk_rp.setGravity(Gravity.RIGHT);
            holder.txtSoHDBKK_rp.setGravity(Gravity.RIGHT);
            holder.txtSoTienBKK_rp.setGravity(Gravity.RIGHT);
            holder.txtSoHDTon_rp.setGravity(Gravity.RIGHT);
            holder.txtSoTienTon_rp.setGravity(Gravity.RIGHT);
            holder.txtTileTon_rp.setGravity(Gravity.CENTER);
            //typeface and color
            holder.txtMadp.setTextColor(holder.defaultColors[0]);
            holder.txtTendp_rp.setTextColor(holder.defaultColors[1]);
            holder.txtkyhd.setTextColor(holder.defaultColors[2]);
            holder.txtSoHDGiao_rp.setTextColor(holder.defaultColors[3]);
            holder.txtSoTienGiao_rp.setTextColor(holder.defaultColors[4]);
            holder.txtTileTon_rp.setTextColor(holder.defaultColors[5]);
            // Typeface is reset to normal for every cell the total row made bold, so a recycled
            // total view does not leave bold text on an ordinary row.
            holder.txtMadp.setTypeface(null, Typeface.NORMAL);
            holder.txtkyhd.setTypeface(null, Typeface.NORMAL);
            holder.txtSoHDGiao_rp.setTypeface(null, Typeface.NORMAL);
            holder.txtSoTienGiao_rp.setTypeface(null, Typeface.NORMAL);
            holder.txtSoHDTM_rp.setTextColor(Color.BLUE);
            holder.txtSoHDTM_rp.setTypeface(null, Typeface.NORMAL);
            holder.txtSoTienTM_rp.setTextColor(Color.BLUE);
            holder.txtSoTienTM_rp.setTypeface(null, Typeface.NORMAL);
            holder.txtSoHDCk_rp.setTextColor(Color.BLUE);
            holder.txtSoHDCk_rp.setTypeface(null, Typeface.NORMAL);
            holder.txtSoTienCk_rp.setTextColor(Color.BLUE);
            holder.txtSoTienCk_rp.setTypeface(null, Typeface.NORMAL);
            holder.txtSoHDBKK_rp.setTypeface(null, Typeface.NORMAL);
            holder.txtSoTienBKK_rp.setTypeface(null, Typeface.NORMAL);
            holder.txtSoHDBKK_rp.setTextColor(Color.BLUE);
            holder.txtSoTienBKK_rp.setTextColor(Color.BLUE);
            holder.txtSoHDTon_rp.setTypeface(null, Typeface.NORMAL);
            holder.txtSoHDTon_rp.setTextColor(Color.BLUE);
            holder.txtSoTienTon_rp.setTypeface(null, Typeface.NORMAL);
            holder.txtSoTienTon_rp.setTextColor(Color.RED);
            convertView.setBackgroundColor(Color.WHITE);
        }
        notifyDataSetChanged();
        return convertView;
    }

    public class SetFocusListener implements View.OnClickListener {
        private int position;

        public SetFocusListener(int _position) {
            this.position = _position;
        }

        @Override
        public void onClick(View view) {
            clearSelectedState();
            notifyDataSetChanged();
        }
    }

    private class ViewHolder {
        TextView txtMadp;
        TextView txtTendp_rp;
        TextView txtkyhd;
        TextView txtSoHDGiao_rp;
        TextView txtSoTienGiao_rp;
        TextView txtSoHDTM_rp;
        TextView txtSoTienTM_rp;
        TextView txtSoHDCk_rp;
        TextView txtSoTienCk_rp;
        TextView txtSoHDBKK_rp;
        TextView txtSoTienBKK_rp;
        TextView txtSoHDTon_rp;
        TextView txtSoTienTon_rp;
        TextView txtTileTon_rp;
        ColorStateList[] defaultColors;
    }

    /**
     * Rebuilds selectedStates as all false, one entry for each index from 0 to list.size()
     * inclusive. A list of 3 rows gives 4 entries. Call it again after the list is replaced or
     * grows.
     */
    public void clearSelectedState() {
        selectedStates.clear();
        for (int i = 0; i <= list.size(); i++) {
            selectedStates.add(new Boolean(false));
        }
    }

    /**
     * Marks one row selected. pos must be below selectedStates' size, or set throws.
     */
    public void SelectedState(int pos) {
        selectedStates.set(pos, new Boolean(true));
    }
}
