/*
 * Builds and shows a modal settings dialog whose switch toggles online mode. Each toggle writes
 * the new flag into Session_Config and saves it at once, and the exit button only closes the
 * dialog. Constructing the object is enough to display it.
 */
package com.elnoro.admin.Quawaco.Dialogue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session_Config;

public class DialogSetting {
    Context con;

    public DialogSetting(Context _con,boolean _isonline) {
        con = _con;
        // Nạp góc xoay đã lưu để saveSesionConfig không ghi đè bằng 0
        Session_Config.getRotate(con);
        final Dialog dialog_setting = new Dialog(con);
        dialog_setting.setContentView(R.layout.activity_setting);
        final Switch sw_isonline = (Switch) dialog_setting.findViewById(R.id.isonline);
        Button btnCancel_notification = (Button) dialog_setting.findViewById(R.id.btnsetting_thoat);
        dialog_setting.setTitle(" setting ");
        // Not cancelable, so the back key or a tap outside will not close it; the exit button is
        // the only way out.
        dialog_setting.setCancelable(false);
        // Set before the listener is attached, so showing the initial state does not trigger a
        // save.
        sw_isonline.setChecked(_isonline);
        if (_isonline == true)
            sw_isonline.setText("Online");
        else
            sw_isonline.setText("Offline");

        sw_isonline.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    sw_isonline.setText("Online");

                    // Assigned before saveSesionConfig so the save writes the new value rather
                    // than the old one.
                    Session_Config.isonline = isChecked;
                    Session_Config.saveSesionConfig(con);
                } else {
                    sw_isonline.setText("Offline");
                    Session_Config.isonline = isChecked;
                    Session_Config.saveSesionConfig(con);
                }
            }
        });
        btnCancel_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_setting.dismiss();
                return;
            }
        });
        dialog_setting.show();
    }
}
