/*
 * Downloads an APK from the URL passed as the first execute argument into an app-specific external
 * folder, then opens the system installer for it. setContext must be called before execute,
 * because onPreExecute and the file path both depend on the context and extStore it sets.
 * onPreExecute empties the folder, holds a partial wake lock and shows a progress dialog;
 * doInBackground writes the file and records any failure in downloadFailed; onPostExecute releases
 * the lock, closes the dialog and, only when the download succeeded, starts the install intent.
 */
package com.elnoro.admin.Quawaco.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.elnoro.admin.Quawaco.Session.Session;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

public class UpdateApp extends AsyncTask<String, Void, Void> {
    private Context context;
    private PowerManager.WakeLock mWakeLock;
    ProgressDialog progress;
    // The APK is kept in the app's own external files folder, where other apps cannot replace it
    // before it is installed.
    File extStore;
    private String version;
    /**
     * Built in doInBackground and reused by onPostExecute to rebuild the same path.
     */
    String filename;
    /**
     * Set in doInBackground and read in onPostExecute to skip the install step; AsyncTask makes
     * the background write visible there.
     */
    private boolean downloadFailed;

    public void setContext(Context contextf) {
        context = contextf;
        // getExternalFilesDir(null) is the app's own folder on external storage, so writing there
        // needs no storage permission.
        extStore = new File(contextf.getExternalFilesDir(null), "AppQuawaco");
    }

    @Override
    protected void onPreExecute() {

        // DELETE ALL FILES IN THE DOWNLOAD FOLDER
        DeleteFileApp(extStore);

        // take CPU lock to prevent CPU from going off if the user
        // presses the power button during download
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running with the screen off; it is released in
        // onPostExecute.
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                getClass().getName());
        mWakeLock.acquire();
        progress = ProgressDialog.show(context, "", "Đang tải dữ liệu...");
        super.onPreExecute();

    }

    @Override
    protected Void doInBackground(String... arg0) {
        BufferedInputStream in = null;
        FileOutputStream fout = null;
        try {
            URL url = new URL(arg0[0]);
            in = new BufferedInputStream(url.openStream());
            // Named after the session version, so version 2.1 gives Quawaco-2.1.apk.
            filename = "Quawaco-" + Session.getVersionSession(context) + ".apk";
            // directory that holds the downloaded file
            File file = new File(extStore.getAbsolutePath());
            // have the object build the directory structure, if  needed.
            file.mkdirs();
            File outputFile = new File(file, filename);

            if (outputFile.exists())
            {
                outputFile.delete();
            }

            fout = new FileOutputStream(outputFile);

            final byte data[] = new byte[1024];
            int count;
            // read returns up to 1024 bytes per call and -1 at end of stream, and only count bytes
            // of the buffer are written; a 2500-byte file is written as 1024, 1024 and 452 bytes.
            while ((count = in.read(data, 0, 1024)) != -1) {
                fout.write(data, 0, count);
                System.out.println(count);
            }
            in.close();
            fout.close();

        } catch (Exception e) {
            downloadFailed = true;
            Log.e("UpdateAPP", "Không thể chạy file cập nhật tự đông. Vào thư mục Download rồi mở file Quawaco-"+ Session.getVersionSession(context) +".apk");
            e.toString();
            progress.dismiss();
        } finally {
            CommonUtil.closeQuietly(in);
            CommonUtil.closeQuietly(fout);
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Void... progress) {

        super.onProgressUpdate(progress);
    }

    @Override
    protected void onPostExecute(Void result) {
        // The lock is released whether or not the download succeeded.
        mWakeLock.release();
        progress.dismiss();
        if (downloadFailed) {
            return;
        }
        String file_path_apk = extStore.getAbsolutePath() + "/" + filename;
        File file = new File(file_path_apk);
        Uri uri = Uri.fromFile(file);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            Uri apkUri = FileProvider.getUriForFile((context), "com.elnoro.admin.Quawaco.provider", new File(file_path_apk));
            Intent intent = new Intent(Intent.ACTION_VIEW, apkUri);
            intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            // READ_URI_PERMISSION lets the installer read the content URI, and NEW_TASK is
            // required when the activity is started from a non-Activity context.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    public void run() {
                        Toast toast = Toast.makeText(context, String.format("Không thể chạy file cập nhật tự đông. Vào thư mục Download rồi mở file Quawaco-"+ Session.getVersionSession(context) +".apk"), Toast.LENGTH_SHORT);
                        // getView returns null for text toasts on newer Android versions, so the
                        // colours are applied only when a view exists.
                        if (toast.getView() != null) {
                            TextView v = (TextView) toast.getView().findViewById(android.R.id.message);
                            v.setTextColor(Color.RED);
                            toast.getView().setBackgroundColor(Color.WHITE);
                        }
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                });
            }
        }
    }

    /**
     * Creates the folder if it is absent, then deletes its direct entries; a non-empty subfolder
     * stays, since File.delete does not remove a directory that still has contents.
     */
    public void DeleteFileApp(File dirFileObj) {
        if (!dirFileObj.mkdir()) {
            dirFileObj.mkdir();
        }
        File[] files = dirFileObj.listFiles();
        // listFiles returns null when the folder cannot be read
        if (files == null) {
            return;
        }

        for (File file: files)
        {
            if(file.exists()) {
                file.delete();
            }
        }
    }
}
