/*
 * Shows a modal notice dialog as a side effect of construction. Each constructor inflates the same
 * notice layout, picks an icon and text colour from the option code, puts the message in the
 * single text view and shows the dialog at once. The close button always dismisses the dialog. The
 * second constructor also opens a given activity from the stored context after dismissing.
 */
package com.elnoro.admin.Quawaco.Activity.Common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.utils.Parameters;

public class Showdialogue {
	/**
	 * Context the dialog is built on; the second constructor's close handler also uses it to
	 * launch the next screen.
	 */
	Context con = null;
//	 constructor
	
	public Showdialogue(final Context _con, String title, String message, int option) {
		super();
		this.con = _con;
		//custom dialog
		final Dialog _dialog= new Dialog(this.con);
		_dialog.setContentView(R.layout.activity_thong_bao);
		TextView tvcontent=(TextView) _dialog.findViewById(R.id.tvcontent_info);
		
        ImageButton img_dialogue = (ImageButton) _dialog.findViewById(R.id.img_dialogue);
        ImageButton btnCancel_notification = (ImageButton) _dialog.findViewById(R.id.btnCancel_notification);
        
        // Option SUCCESS gives the info icon with blue text and ERROR the error icon with red
        // text; any other value falls through to the warning icon with green text.
        if(option==Parameters.SUCCESS){
        	img_dialogue.setBackgroundResource(R.drawable.infor);
        	tvcontent.setTextColor(Color.BLUE);
        }else if(option==Parameters.ERROR){
        	img_dialogue.setBackgroundResource(R.drawable.error);
        	tvcontent.setTextColor(Color.RED);
        }else{
        	img_dialogue.setBackgroundResource(R.drawable.warning);
        	tvcontent.setTextColor(Color.GREEN);
        }
        tvcontent.setText(message);

        // Closing only dismisses the dialog; nothing is reported back to the caller.
        btnCancel_notification.setOnClickListener(new View.OnClickListener() {

             public void onClick(View v) {
                 _dialog.dismiss();            
             }

         });
        
		_dialog.show();
	
	}
	
	public Showdialogue(final Context _con, String title, String message, int option,final Class _toactivity) {
		super();
		this.con = _con;
		//custom dialog
		final Dialog _dialog= new Dialog(this.con);
		_dialog.setContentView(R.layout.activity_thong_bao);
		TextView tvcontent=(TextView) _dialog.findViewById(R.id.tvcontent_info);
		
        ImageButton img_dialogue = (ImageButton) _dialog.findViewById(R.id.img_dialogue);
        ImageButton btnCancel_notification = (ImageButton) _dialog.findViewById(R.id.btnCancel_notification);
        
        if(option==Parameters.SUCCESS){
        	img_dialogue.setBackgroundResource(R.drawable.infor);
        	tvcontent.setTextColor(Color.BLUE);
        }else if(option==Parameters.ERROR){
        	img_dialogue.setBackgroundResource(R.drawable.error);
        	tvcontent.setTextColor(Color.RED);
        }else{
        	img_dialogue.setBackgroundResource(R.drawable.warning);
        	tvcontent.setTextColor(Color.GREEN);
        }
        tvcontent.setText(message);

        btnCancel_notification.setOnClickListener(new View.OnClickListener() {

             public void onClick(View v) {
                 _dialog.dismiss();            
                 // open the target screen once the dialog is closed
                 Intent intent = new Intent(con, _toactivity);
					
				con.startActivity(intent);
				
             }

         });
        
		_dialog.show();
	
	}
}
