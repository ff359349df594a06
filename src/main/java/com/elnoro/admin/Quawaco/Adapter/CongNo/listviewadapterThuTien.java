/*
 * Binds a list of KhachHangDTO customers to rows of tv_row_bill_list and colours each row by its
 * HETNO value and by a per-row selection flag. The flags live in selectedStates, which
 * clearSelectedState sizes from the list, so it must run before getView reads a flag. Tapping most
 * text fields of a row goes through SetFocusListener. It highlights only that row, stores the
 * customer's IDKH and position in Session, saves the session and opens ThuTienActivity. The call
 * button asks for confirmation and then dials the row's SDT if it has exactly 10 characters,
 * requesting CALL_PHONE first when that permission is missing.
 */
package com.elnoro.admin.Quawaco.Adapter.CongNo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.elnoro.admin.Quawaco.Activity.CongNo.ThuTienActivity;
import com.elnoro.admin.Quawaco.DTO.CongNo.KhachHangDTO;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.CustomToast;

import java.util.ArrayList;
import java.util.Vector;

public class listviewadapterThuTien extends BaseAdapter {
    Activity activity;
    Context con;
    public ArrayList<KhachHangDTO> list;
    /**
     * One flag per row, indexed by adapter position. clearSelectedState fills it with list.size()
     * + 1 false values, so 3 customers give 4 flags. getView reads index position, so if the list
     * grows, clearSelectedState must run again before the new rows are drawn.
     */
    public Vector<Boolean> selectedStates;

    public listviewadapterThuTien(Activity _activity, ArrayList<KhachHangDTO> _lst) {

        activity = _activity;
        con = _activity;
        list = _lst;
        selectedStates = new Vector<Boolean>();
        // Must come after list is assigned, because clearSelectedState reads list.size().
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

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        ViewHolder holder;
        // Child views are looked up only when a row is first inflated and are then reused through
        // the tag. Because a recycled row still carries the previous row's colours and listeners,
        // everything below must be set again on every call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tv_row_bill_list, null);
            holder = new ViewHolder();
            holder.txtSTT = (TextView) convertView.findViewById(R.id.txtRSTT_bill_list);
            holder.txtMakh = (TextView) convertView.findViewById(R.id.txt_Makh__bill_list);
            holder.txtTenkh = (TextView) convertView.findViewById(R.id.txt_TenKH_bill_list);
            holder.txtDiachi = (TextView) convertView.findViewById(R.id.txt_Diachi_bill_list);
            holder.txtTongtien_bill_list = (TextView) convertView.findViewById(R.id.txtTongtien_bill_list);
            holder.lbmakhR = (TextView) convertView.findViewById(R.id.lbmakhR_bill_list);
            holder.lbTongtien_bill_list = (TextView) convertView.findViewById(R.id.lbTongtien_bill_list);
            holder.tvbill_list_row = (TextView) convertView.findViewById(R.id.tvbill_list_row);
            holder.lbsohoadon_bill_list = (TextView) convertView.findViewById(R.id.lbsohoadon_bill_list);
            holder.txtsdt = (TextView) convertView.findViewById(R.id.txtSDT_bill_list);
            holder.lbsdt = (TextView) convertView.findViewById(R.id.lbsdt_bill_list);
            holder.btncall = (ImageButton) convertView.findViewById(R.id.btncall);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final KhachHangDTO map = list.get(position);
        final String sdt = map.getSDT();
        holder.txtSTT.setText(String.valueOf(map.getSTT()));
        holder.txtMakh.setText(map.getIDKH());
        holder.txtTenkh.setText(map.getTENKH());
        holder.txtDiachi.setText(map.getDIACHI());
        holder.tvbill_list_row.setText(String.valueOf(map.getSOHD()));
        holder.txtTongtien_bill_list.setText(LoginModel.formatNumberVN(map.getTONGTIEN()));
        holder.txtsdt.setText(map.getSDT());

        // A new listener is created on each bind so it captures the current position. lbmakhR and
        // btncall get no SetFocusListener, so tapping them does not open the payment screen.
        holder.txtSTT.setOnClickListener(new SetFocusListener(position));
        holder.txtMakh.setOnClickListener(new SetFocusListener(position));
        holder.txtTenkh.setOnClickListener(new SetFocusListener(position));
        holder.txtDiachi.setOnClickListener(new SetFocusListener(position));
        holder.lbTongtien_bill_list.setOnClickListener(new SetFocusListener(position));
        holder.lbsohoadon_bill_list.setOnClickListener(new SetFocusListener(position));
        holder.tvbill_list_row.setOnClickListener(new SetFocusListener(position));
        holder.txtTongtien_bill_list.setOnClickListener(new SetFocusListener(position));
        holder.txtsdt.setOnClickListener(new SetFocusListener(position));
        holder.lbsdt.setOnClickListener(new SetFocusListener(position));

        // A HETNO of 1, 2 or 3 gives a dark green background with white text. Any other value
        // gives a white background with black text, except the total, which is red. Both branches
        // set every colour so a recycled row cannot keep the other style.
        if (map.getHETNO() == 1 || map.getHETNO() == 2 || map.getHETNO() == 3) {
            holder.txtSTT.setTextColor(Color.WHITE);
            holder.txtMakh.setTextColor(Color.WHITE);
            holder.txtTenkh.setTextColor(Color.WHITE);
            holder.txtDiachi.setTextColor(Color.WHITE);
            holder.lbmakhR.setTextColor(Color.WHITE);
            holder.lbTongtien_bill_list.setTextColor(Color.WHITE);
            holder.tvbill_list_row.setTextColor(Color.WHITE);
            holder.txtTongtien_bill_list.setTextColor(Color.WHITE);
            holder.lbsohoadon_bill_list.setTextColor(Color.WHITE);
            holder.txtsdt.setTextColor(Color.WHITE);
            holder.lbsdt.setTextColor(Color.WHITE);
            convertView.setBackgroundColor(Color.argb(255, 0, 102, 34));
        } else {
            holder.txtSTT.setTextColor(Color.BLACK);
            holder.txtMakh.setTextColor(Color.BLACK);
            holder.txtMakh.setTextColor(Color.BLACK);
            holder.txtTenkh.setTextColor(Color.BLACK);
            holder.txtDiachi.setTextColor(Color.BLACK);
            holder.lbmakhR.setTextColor(Color.BLACK);
            holder.lbTongtien_bill_list.setTextColor(Color.BLACK);
            holder.tvbill_list_row.setTextColor(Color.BLACK);
            holder.txtTongtien_bill_list.setTextColor(Color.RED);
            holder.lbsohoadon_bill_list.setTextColor(Color.BLACK);
            holder.txtsdt.setTextColor(Color.BLACK);
            holder.lbsdt.setTextColor(Color.BLACK);
            convertView.setBackgroundColor(Color.WHITE);
        }

        // A selected row overrides the HETNO colours with a semi-transparent purple background
        // (alpha 100 of 255) and white text. txtsdt is not recoloured here, so it keeps the colour
        // chosen above: white for HETNO 1 to 3, black otherwise.
        if (selectedStates.get(position)) {
            holder.txtSTT.setTextColor(Color.WHITE);
            holder.txtMakh.setTextColor(Color.WHITE);
            holder.txtTenkh.setTextColor(Color.WHITE);
            holder.txtDiachi.setTextColor(Color.WHITE);
            holder.lbmakhR.setTextColor(Color.WHITE);
            holder.lbTongtien_bill_list.setTextColor(Color.WHITE);
            holder.tvbill_list_row.setTextColor(Color.WHITE);
            holder.txtTongtien_bill_list.setTextColor(Color.WHITE);
            holder.lbsohoadon_bill_list.setTextColor(Color.WHITE);
            holder.lbsdt.setTextColor(Color.WHITE);
            convertView.setBackgroundColor(Color.argb(100, 103, 58, 183));
        }
        // sdt is captured per row, so each button dials the number of the customer it was bound
        // with.
        holder.btncall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(con);
                alertDialog2.setTitle("Thông báo");
                alertDialog2
                        .setMessage("Bạn có muốn gọi cho khách hàng?");
                alertDialog2.setPositiveButton("Có",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The number must be non-null, non-empty and exactly 10 characters
                                // long. A 9- or 11-character value shows an error toast instead of
                                // dialling.
                                if (sdt != null && !sdt.equals("") && sdt.length() == 10) {
                                    String uri = "tel:" + sdt;
                                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                                    callIntent.setData(Uri.parse(uri));
                                    // ACTION_CALL dials directly, so the CALL_PHONE permission is
                                    // checked first. If it is missing, only the request (code 123)
                                    // is made and this tap places no call. The call starts here
                                    // only when the permission is already granted.
                                    if (ActivityCompat.checkSelfPermission(activity,
                                            Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions(activity,
                                                new String[]{Manifest.permission.CALL_PHONE},
                                                123);
                                    } else {
                                        activity.startActivity(callIntent);
                                    }
                                } else {
                                    CustomToast.makeText(con,
                                            "Số điện thoại khách hàng không đúng",
                                            CustomToast.LONG,
                                            CustomToast.ERROR,
                                            true).show();
                                }
                                // Runs after both the dial and the error path, so the dialog
                                // closes either way.
                                dialog.cancel();
                            }
                        });
                alertDialog2.setNegativeButton("Không",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                alertDialog2.show();
            }
        });

        return convertView;
    }

    /**
     * Rebuilds all flags as false, giving list.size() + 1 entries, so 2 rows give 3 flags. Callers
     * must call notifyDataSetChanged for the cleared highlight to show.
     */
    public void clearSelectedState() {
        selectedStates.clear();
        for (int i = 0; i <= list.size(); i++)
            selectedStates.add(new Boolean(false));
    }

    /**
     * Sets one flag without clearing the others or refreshing the view. pos must be below the flag
     * count, or Vector.set throws.
     */
    public void SelectedState(int pos) {
        selectedStates.set(pos, new Boolean(true));
    }

    private class ViewHolder {
        TextView txtSTT;
        TextView txtMakh;
        TextView txtTenkh;
        TextView txtDiachi;
        TextView txtTongtien_bill_list;
        TextView lbTongtien_bill_list;
        TextView lbmakhR;
        TextView tvbill_list_row;
        TextView lbsohoadon_bill_list;
        TextView txtsdt;
        TextView lbsdt;
        ImageButton btncall;
    }

    /**
     * Carries a fixed row position. If the list changes between binding and tapping, the position
     * may point at a different customer.
     */
    public class SetFocusListener implements View.OnClickListener {
        private int position;

        public SetFocusListener(int _position) {
            position = _position;
        }

        @Override
        public void onClick(View view) {
            // Clearing first, then setting this flag, then notifying means that after the redraw
            // only the tapped row is highlighted.
            clearSelectedState();
            String makey = list.get(position).getIDKH();
            selectedStates.set(position, new Boolean(true));
            notifyDataSetChanged();
            KhachHangDTO dto =  list.get(position);
            // The customer id and row position are handed over through Session statics, not Intent
            // extras. They are saved before ThuTienActivity starts so the values are in place when
            // it opens.
            Session.idkhSession = makey;
            Session.pos_payment = position;
            Session.saveSesion(activity);
            Intent payment = new Intent(con, ThuTienActivity.class);
            con.startActivity(payment);
        }
    }
}
