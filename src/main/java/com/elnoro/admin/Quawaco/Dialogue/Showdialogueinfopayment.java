/*
 * Shows a modal payment-information dialog listing the cashier, payment time and payment method,
 * with the icon chosen by the option code. It is built and displayed from the constructor, and the
 * close button only dismisses it.
 */
package com.elnoro.admin.Quawaco.Dialogue;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.utils.Parameters;

public class Showdialogueinfopayment {
    Context con;
    public Showdialogueinfopayment(Context _con,String title,String nhanvienthu,String timeofpayment,String httt,int option)
    {

        con = _con;
        final Dialog _dialog = new Dialog(con);
        _dialog.setContentView(R.layout.activity_thong_tin_thu_tien);
        TextView tvcashier_info = (TextView)_dialog.findViewById(R.id.tvcashier_info);
        TextView tvtimepay_info = (TextView)_dialog.findViewById(R.id.tvtimepay_info);
        TextView tvhinhthuc_pay_info = (TextView)_dialog.findViewById(R.id.tvhinhthuc_pay_info);
        ImageButton img_dialogue = (ImageButton)_dialog.findViewById(R.id.img_dialogue);
        ImageButton btnCancel_notification = (ImageButton)_dialog.findViewById(R.id.btnCancel_notification);
        // Only SUCCESS recolours all three fields, in blue. ERROR (red) and any other code (green,
        // warning icon) recolour the cashier field alone, leaving the other two at the layout's
        // colours.
        if(option == Parameters.SUCCESS)
        {
            img_dialogue.setBackgroundResource(R.drawable.infor);
            tvcashier_info.setTextColor(Color.BLUE);
            tvtimepay_info.setTextColor(Color.BLUE);
            tvhinhthuc_pay_info.setTextColor(Color.BLUE);
        }
        else if (option == Parameters.ERROR)
        {
            img_dialogue.setBackgroundResource(R.drawable.error);
            tvcashier_info.setTextColor(Color.RED);
        }
        else
        {
            img_dialogue.setBackgroundResource(R.drawable.warning);
            tvcashier_info.setTextColor(Color.GREEN);
        }
        // The texts are set regardless of the option, so all three values appear in every case.
        tvcashier_info.setText(nhanvienthu);
        tvtimepay_info.setText(timeofpayment);
        tvhinhthuc_pay_info.setText(httt);
        btnCancel_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _dialog.dismiss();
                return;
            }
        });
        _dialog.show();
    }
}
