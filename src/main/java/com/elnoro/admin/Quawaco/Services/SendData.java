/*
 * Starts the background sending tasks when the service receives a start command and the device has
 * a 4g, 3g or Wifi connection. onStartCommand raises the shared GlobalDao.flag and then runs the
 * network check on a worker thread held in GlobalDao._thread. If the check passes, that thread
 * calls Send, which starts the tasks with the application context and lowers the flag.
 * START_STICKY asks the system to recreate the service after it is killed.
 */
package com.elnoro.admin.Quawaco.Services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.SendAutoAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.SendInforAutoAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.SendPictureAutoAsyncTask;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;

public class SendData extends Service {

    /**
     * Binding is not supported; the service must be started, because any bind request reaches this
     * exception.
     */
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
        // The flag is raised before the worker starts and lowered at the end of Send.
        GlobalDao.flag = true;
        // The worker thread is kept in GlobalDao._thread, so later start commands do not create
        // another one while it is still running.
        if (GlobalDao._thread == null || !GlobalDao._thread.isAlive()) {
            GlobalDao._thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    if (ConvertUtil.isConnected(getApplicationContext())) {
                        // The network type must equal one of these exact, case-sensitive strings;
                        // any other type, or no connection, ends the thread without sending.
                        if (ConvertUtil.getNetworkType(getApplicationContext()).equals("4g") || ConvertUtil.getNetworkType(getApplicationContext()).equals("3g") || ConvertUtil.getNetworkType(getApplicationContext()).equals("Wifi")) {
                            Send();
                        }
                    }
                }
            });
            GlobalDao._thread.start();
        }
        return START_STICKY;
    }

    public void Send() {
        /*
          **** Gửi Chỉ Số
        */
        SendAutoAsyncTask async = new SendAutoAsyncTask();
        async.setContext(getApplicationContext());
        async.execute();


        SendInforAutoAsyncTask asyncinfo = new SendInforAutoAsyncTask();
        asyncinfo.setContext(getApplicationContext());
        asyncinfo.execute();

        SendPictureAutoAsyncTask asyncpicture = new SendPictureAutoAsyncTask(getApplicationContext());
        GlobalDao.flag = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
