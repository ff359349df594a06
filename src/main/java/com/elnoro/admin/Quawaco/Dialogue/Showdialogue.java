/*
 * Shows a modal notice with a message whose icon and text colour depend on the option code. The
 * dialog is built and displayed inside the constructor, so creating the object is the whole call.
 * One constructor only closes the notice on the close button. The other also opens a given
 * activity after closing.
 */
package com.elnoro.admin.Quawaco.Dialogue;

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
    Context con;
    public Showdialogue(Context _con,String title,String message,int option)
    {

        con = _con;
        // A fresh Dialog is made on each construction; nothing but the Context is kept in the
        // object.
        final Dialog _dialog = new Dialog(con);
        _dialog.setContentView(R.layout.activity_thong_bao);
        TextView tvcontent = (TextView)_dialog.findViewById(R.id.tvcontent_info);
        ImageButton img_dialogue = (ImageButton)_dialog.findViewById(R.id.img_dialogue);
        ImageButton btnCancel_notification = (ImageButton)_dialog.findViewById(R.id.btnCancel_notification);
        // SUCCESS gives the info icon with blue text and ERROR the error icon with red text. Any
        // other value, including unknown codes, gives the warning icon with green text.
        if(option == Parameters.SUCCESS)
        {
            img_dialogue.setBackgroundResource(R.drawable.infor);
            tvcontent.setTextColor(Color.BLUE);
        }
        else if (option == Parameters.ERROR)
        {
            img_dialogue.setBackgroundResource(R.drawable.error);
            tvcontent.setTextColor(Color.RED);
        }
        else
        {
            img_dialogue.setBackgroundResource(R.drawable.warning);
            tvcontent.setTextColor(Color.GREEN);
        }
        tvcontent.setText(message);
        btnCancel_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _dialog.dismiss();
                return;
            }
        });
        _dialog.show();
    }
    /**
     * Same dialog and option mapping as the first constructor, but closing it also moves to the
     * activity class passed in.
     */
    public Showdialogue(Context _con,String title,String message,int option,final Class _toactivity)
    {

        con = _con;
        final Dialog _dialog = new Dialog(con);
        _dialog.setContentView(R.layout.activity_thong_bao);
        TextView tvcontent = (TextView)_dialog.findViewById(R.id.tvcontent_info);
        ImageButton img_dialogue = (ImageButton)_dialog.findViewById(R.id.img_dialogue);
        ImageButton btnCancel_notification = (ImageButton)_dialog.findViewById(R.id.btnCancel_notification);
        if(option == Parameters.SUCCESS)
        {
            img_dialogue.setBackgroundResource(R.drawable.infor);
            tvcontent.setTextColor(Color.BLUE);
        }
        else if (option == Parameters.ERROR)
        {
            img_dialogue.setBackgroundResource(R.drawable.error);
            tvcontent.setTextColor(Color.RED);
        }
        else
        {
            img_dialogue.setBackgroundResource(R.drawable.warning);
            tvcontent.setTextColor(Color.GREEN);
        }
        tvcontent.setText(message);
        btnCancel_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _dialog.dismiss();
                // Dismisses first, then starts the given activity class using the Context the
                // dialog was built with.
                Intent intent = new Intent(con, _toactivity);
                con.startActivity(intent);
                return;
            }
        });
        _dialog.show();
    }
}
