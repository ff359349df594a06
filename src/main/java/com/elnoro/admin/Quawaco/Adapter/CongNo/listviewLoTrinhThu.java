/*
 * Binds collection routes (TuyenThuDTO) to list rows that show the route code and name, its
 * invoice count and total, and the collected and remaining figures. Tapping almost any part of a
 * row does four things: it clears the highlight, saves the route code with the session month and
 * year into Session, opens the customer collection screen and highlights that row. The detail
 * button instead asks whether to download the route's invoices again. On OK it saves the route
 * code and a download flag before opening the download screen. selectedStates holds one highlight
 * flag per position, so clearSelectedState must rebuild it whenever list changes size, because
 * getView reads it by position.
 */
package com.elnoro.admin.Quawaco.Adapter.CongNo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.Activity.CongNo.DanhSachKhachHangThuTienActivity;
import com.elnoro.admin.Quawaco.Activity.CongNo.DowloadDataPaymentMaDPActivity;
import com.elnoro.admin.Quawaco.DTO.CongNo.TuyenThuDTO;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;

import java.util.ArrayList;
import java.util.Vector;

public class listviewLoTrinhThu extends BaseAdapter {
    /**
     * Highlight flag per row position, read by getView and reset by clearSelectedState; after a
     * row click only that row's entry is true.
     */
    public Vector<Boolean> selectedStates;
    /**
     * Month and year given by the caller; the click handler takes month and year from Session
     * instead.
     */
    int thang, nam;
    public ArrayList<TuyenThuDTO> list;
    Activity activity;

    public listviewLoTrinhThu(Activity _activity, ArrayList<TuyenThuDTO> _list, int _thang, int _nam) {
        this.activity = _activity;
        this.list = _list;
        this.selectedStates = new Vector<Boolean>();
        this.thang = _thang;
        this.nam = _nam;
        // Must run after list is assigned, since it sizes selectedStates from list.
        clearSelectedState();
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int i) {
        return this.list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder view;
        LayoutInflater inflator = activity.getLayoutInflater();
        // A recycled row reuses the ViewHolder stored in its tag and skips the findViewById
        // lookups; every field below is rebound on each call because the view may have shown
        // another route.
        if (convertView == null) {
            convertView = inflator.inflate(R.layout.tv_row_tuyen_thu, null);
            view = new ViewHolder();
            view.txtMatuyen = (TextView) convertView.findViewById(R.id.txtMALTT);
            view.txtTentuyen = (TextView) convertView.findViewById(R.id.txtTLTT);
            view.img_detail = (ImageButton) convertView.findViewById(R.id.img_detail);
            view.txtSohd = (TextView) convertView.findViewById(R.id.txtsohd_r);
            view.txtSotien = (TextView) convertView.findViewById(R.id.txtsotien_r);
            view.txtSohd_dathu = (TextView) convertView.findViewById(R.id.txtSohd_dathu);
            view.txtSotien_dathu = (TextView) convertView.findViewById(R.id.txtSotien_dathu);
            view.txtSohd_conlai = (TextView) convertView.findViewById(R.id.txtSohd_conlai);
            view.txtSotien_conlai = (TextView) convertView.findViewById(R.id.txtSotien_conlai);
            view.tablelayout = (TableLayout) convertView.findViewById(R.id.tablelayoutThu);
            convertView.setTag(view);
        } else {
            view = (ViewHolder) convertView.getTag();
        }

        final TuyenThuDTO map = list.get(i);
        view.txtMatuyen.setText(map.getMaTuyen());
        view.txtTentuyen.setText(map.getTenTuyen());
        view.txtSohd.setText(String.valueOf(map.getSohoadon()));
        // Only the total amount is null-checked and shown blank when missing; the collected and
        // remaining values below are unboxed directly and must be non-null, and each is cut to int
        // by intValue before formatting.
        if (map.getTongtien() != null) {
            view.txtSotien.setText(ConvertUtil.formatNumberVN(map.getTongtien().intValue()));
        } else {
            view.txtSotien.setText("");
        }
        view.txtSohd_dathu.setText(ConvertUtil.formatNumberVN(map.getDaThu().intValue()));
        view.txtSotien_dathu.setText(ConvertUtil.formatNumberVN(map.getSotienthu().intValue()));
        view.txtSohd_conlai.setText(ConvertUtil.formatNumberVN(map.getConlai().intValue()));
        view.txtSotien_conlai.setText(ConvertUtil.formatNumberVN(map.getSotienconlai().intValue()));

        // Each clickable part of the row gets a listener bound to this position, so a tap anywhere
        // on the row opens the same route.
        view.txtTentuyen.setOnClickListener(new SetFocusListener(i));
        view.txtMatuyen.setOnClickListener(new SetFocusListener(i));
        view.img_detail.setOnClickListener(new SetFocusListener(i));
        view.txtSohd.setOnClickListener(new SetFocusListener(i));
        view.txtSotien.setOnClickListener(new SetFocusListener(i));
        view.txtSohd_dathu.setOnClickListener(new SetFocusListener(i));
        view.txtSotien_dathu.setOnClickListener(new SetFocusListener(i));
        view.txtSohd_conlai.setOnClickListener(new SetFocusListener(i));
        view.txtSotien_conlai.setOnClickListener(new SetFocusListener(i));
        view.tablelayout.setOnClickListener(new SetFocusListener(i));
        // Selected rows get a yellow background with colored figures, other rows a white
        // background; both branches set colors explicitly because a recycled view keeps the colors
        // it was last given.
        if (selectedStates.get(i)) {
            view.txtTentuyen.setTextColor(Color.WHITE);
            view.txtSohd.setTextColor(Color.GREEN);
            view.txtSotien.setTextColor(Color.RED);
            view.txtSohd_dathu.setTextColor(Color.GREEN);
            view.txtSotien_dathu.setTextColor(Color.argb(255, 0, 102, 34));
            view.txtSohd_conlai.setTextColor(Color.BLUE);
            view.txtSotien_conlai.setTextColor(Color.RED);
            convertView.setBackgroundColor(Color.YELLOW);
        } else {
            view.txtMatuyen.setTextColor(Color.WHITE);
            view.txtTentuyen.setTextColor(Color.WHITE);
            view.txtSohd.setTextColor(Color.BLACK);
            view.txtSotien.setTextColor(Color.BLACK);
            view.txtSohd_dathu.setTextColor(Color.BLACK);
            view.txtSotien_dathu.setTextColor(Color.argb(255, 0, 102, 34));
            view.txtSohd_conlai.setTextColor(Color.BLUE);
            view.txtSotien_conlai.setTextColor(Color.RED);
            convertView.setBackgroundColor(Color.WHITE);
        }
        view.txtTentuyen.setSelected(true);

        // Replaces the listener set on this button above, so the detail button opens the download
        // confirmation rather than the customer list.
        view.img_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogueConfirmDowLoad(map);
            }
        });
        return convertView;
    }


    /**
     * Marks the clicked route as selected and opens its customer list.
     */
    public class SetFocusListener implements View.OnClickListener {
        /**
         * Position captured when the row was bound; used to fetch the route from list at click
         * time.
         */
        private int position;

        public SetFocusListener(int _position) {
            position = _position;
        }

        @Override
        public void onClick(View v) {
            // Clearing first and setting this position afterwards leaves exactly one highlighted
            // row.
            clearSelectedState();
            String madp = list.get(position).getMaTuyen();
            Session.thangSession = Session.getThang(activity);
            Session.namSession = Session.getNam(activity);
            Session.madpSession = madp;
            // Resets the stored position, query string and QR-scan flag so no value from a
            // previously opened route stays in the saved session; saveSesion runs after all
            // assignments so it persists the full set.
            Session.positionSession = 0;
            Session.query_thuSession = "";
            Session.scan_qrcode_Session = false;
            Session.saveSesion(activity);

            Intent itKHThuTien = new Intent(activity, DanhSachKhachHangThuTienActivity.class);
            activity.startActivity(itKHThuTien);
            // The highlight is set after starting the activity and appears when this list redraws
            // through notifyDataSetChanged.
            selectedStates.set(position, new Boolean(true));
            notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the flags as all false, with at least one entry per row, so getView can index any
     * position.
     */
    public void clearSelectedState() {
        selectedStates.clear();
        for (int i = 0; i <= list.size(); i++) {
            selectedStates.add(new Boolean(false));
        }
    }

    /**
     * Sets one flag without clearing the others; pos must be a valid index into selectedStates.
     */
    public void SelectedState(int pos) {
        selectedStates.set(pos, new Boolean(true));
    }

    public void ShowDialogueConfirmDowLoad(TuyenThuDTO obj) {
        final Dialog dialog_ConfirmDowload = new Dialog(activity);
        dialog_ConfirmDowload.setContentView(R.layout.activity_confirm);
        TextView tvConfirmPayment = (TextView) dialog_ConfirmDowload.findViewById(R.id.tvConfirmPayment);
        // Only the route name appears in the question; the route code is what the OK handler
        // stores.
        tvConfirmPayment.setText(String.format("Bạn có muốn tải lại hóa đơn sổ: %s không?", obj.getTenTuyen()));
        final Button btnOK_Payment_confirm = (Button) dialog_ConfirmDowload.findViewById(R.id.btnOK_Payment_confirm);
        Button btnCancel_Payment_confirm = (Button) dialog_ConfirmDowload.findViewById(R.id.btnCancel_Payment_confirm);
        btnOK_Payment_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK stores the route code and raises the download flag in Session and persists
                // both before starting the download screen, then closes the dialog; Cancel only
                // closes it.
                Session.madpThuSession = obj.getMaTuyen();
                Session.isDowload_CongNo=true;
                Session.saveSesion(activity);
                Intent it_Download = new Intent(activity, DowloadDataPaymentMaDPActivity.class);
                activity.startActivity(it_Download);
                dialog_ConfirmDowload.dismiss();


            }
        });
        btnCancel_Payment_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_ConfirmDowload.dismiss();
            }
        });
        dialog_ConfirmDowload.show();
    }

    /**
     * Holds a row's views, cached in the row's tag so getView looks them up once per inflated row.
     */
    private class ViewHolder {
        public TextView txtMatuyen;
        public TextView txtTentuyen;
        public TextView txtSohd, txtSotien;
        public TextView txtSohd_dathu, txtSohd_conlai, txtSotien_dathu, txtSotien_conlai;
        public ImageButton img_detail;
        TableLayout tablelayout;
    }
}
