/*
 * Listens for Bluetooth ACL broadcasts and tears down the shared connection kept in GlobalDao's
 * static fields. When a disconnect is requested or has happened, it closes the output stream and
 * then the socket. It then sets the stream, socket and device to null, so other code reading
 * GlobalDao sees that no connection remains.
 */
package com.elnoro.admin.Quawaco.utils;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;

public class BluetoothChangeReceiver  extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      try {
            // The flag is added only to the intent that was received here; nothing starts an
            // activity with it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            String action = intent.getAction();

            // A disconnect request only leads to cleanup when a socket is open; the inner null
            // check repeats that test.
            if (BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED.equals(action)) {
                if ( GlobalDao.mmSocket!=null) {

                    try {

                        if ( GlobalDao.mmSocket != null) {
                            if ( GlobalDao.mmOutputStream != null) {
                                // The stream is closed before the socket. If either close throws,
                                // the error is only printed, and the fields after that point keep
                                // their old values.
                                GlobalDao.mmOutputStream.close();
                                GlobalDao.mmOutputStream =null;
                            }

                            GlobalDao.mmSocket.close();
                            GlobalDao.mmSocket =null;
                            GlobalDao.mmDevice =null;
                        }

                    } catch (Exception ez) {
                        ez.printStackTrace();
                    }
                }

            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                    try {

                        // A finished disconnect runs the same cleanup as a disconnect request.
                        if ( GlobalDao.mmSocket != null) {
                            if ( GlobalDao.mmOutputStream != null) {
                                GlobalDao.mmOutputStream.close();
                                GlobalDao.mmOutputStream =null;
                            }

                            GlobalDao.mmSocket.close();
                            GlobalDao.mmSocket =null;
                            GlobalDao.mmDevice =null;
                        }
                    } catch (Exception ez) {
                        ez.printStackTrace();
                    }
                }

        }catch (Exception ez){
          ez.printStackTrace();
        }
     }
}
