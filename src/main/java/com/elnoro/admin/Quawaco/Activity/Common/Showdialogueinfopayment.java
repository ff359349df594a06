/*
 * Shows a payment-details dialog as soon as it is constructed. It fills the cashier, payment time
 * and payment method fields of its layout from the three strings and tints them by the option
 * code. The close button only dismisses the dialog.
 */
package com.elnoro.admin.Quawaco.Activity.Common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.utils.Parameters;

public class Showdialogueinfopayment {
	Context con = null;
//	 constructor
	
	public Showdialogueinfopayment(final Context _con,String title, String nhanvienthu,String timeofpayment,String httt,
			int option) {
		super();
		this.con = _con;
		//custom dialog
		final Dialog _dialog= new Dialog(this.con);
		_dialog.setContentView(R.layout.activity_thong_tin_thu_tien);
		TextView tvcashier_info=(TextView) _dialog.findViewById(R.id.tvcashier_info);
		TextView tvtimepay_info=(TextView) _dialog.findViewById(R.id.tvtimepay_info);
		TextView tvhinhthuc_pay_info=(TextView) _dialog.findViewById(R.id.tvhinhthuc_pay_info);

        ImageButton img_dialogue = (ImageButton) _dialog.findViewById(R.id.img_dialogue);
        ImageButton btnCancel_notification = (ImageButton) _dialog.findViewById(R.id.btnCancel_notification);
        
        // Only SUCCESS recolours all three fields blue. ERROR (red) and any other option (green,
        // with the warning icon) recolour just the cashier field, leaving the other two in the
        // layout's own colour.
        if(option==Parameters.SUCCESS){
        	img_dialogue.setBackgroundResource(R.drawable.infor);
        	tvcashier_info.setTextColor(Color.BLUE);
        	tvtimepay_info.setTextColor(Color.BLUE);
        	tvhinhthuc_pay_info.setTextColor(Color.BLUE);
        }else if(option==Parameters.ERROR){
        	img_dialogue.setBackgroundResource(R.drawable.error);
        	tvcashier_info.setTextColor(Color.RED);
        }else{
        	img_dialogue.setBackgroundResource(R.drawable.warning);
        	tvcashier_info.setTextColor(Color.GREEN);
        }
        // The texts are set after the colours and outside every branch, so the option never
        // changes which values appear.
        tvcashier_info.setText(nhanvienthu);
        tvtimepay_info.setText(timeofpayment);
        tvhinhthuc_pay_info.setText(httt);

        btnCancel_notification.setOnClickListener(new View.OnClickListener() {

             public void onClick(View v) {
                 _dialog.dismiss();            
             }

         });
        
		_dialog.show();
	
	}
	
	
}
