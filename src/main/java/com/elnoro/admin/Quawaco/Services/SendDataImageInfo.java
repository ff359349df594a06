/*
 * On each start command, checks for a 4g, 3g or Wifi connection and, if there is one, starts the
 * info and picture sending tasks with the application context. Unlike SendData, the check and the
 * task launch run directly in onStartCommand with no guard. Every start command that passes the
 * check therefore launches a new pair of tasks.
 */
package com.elnoro.admin.Quawaco.Services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.SendInforAutoAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.SendPictureAutoAsyncTask;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;

public class SendDataImageInfo extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Boolean flag = true;
        if (ConvertUtil.isConnected(getApplicationContext())) {
            // These are exact string matches; any other network type skips both tasks.
            if (ConvertUtil.getNetworkType(getApplicationContext()).equals("4g") || ConvertUtil.getNetworkType(getApplicationContext()).equals("3g") || ConvertUtil.getNetworkType(getApplicationContext()).equals("Wifi")) {
                SendInforAutoAsyncTask asyncinfo = new SendInforAutoAsyncTask();
                asyncinfo.setContext(getApplicationContext());
                asyncinfo.execute();

                SendPictureAutoAsyncTask asyncpicture = new SendPictureAutoAsyncTask(getApplicationContext());
                asyncpicture.execute();
            }
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
