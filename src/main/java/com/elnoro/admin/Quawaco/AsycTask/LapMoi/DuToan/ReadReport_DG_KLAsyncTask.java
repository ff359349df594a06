/*
 * Downloads a PDF report into Download/Quawaco on external storage, records its path and name in
 * Session_LapDat, and then opens PdfActivity. Callers pass the URL and the file name without
 * ".pdf"; any file of the same name is deleted before writing. The session is saved from a
 * Runnable posted to the UI thread. onPostExecute then either shows a failure toast or starts
 * PdfActivity when the saved path is non-empty. The context must be an Activity for the
 * runOnUiThread cast.
 */
package com.elnoro.admin.Quawaco.AsycTask.LapMoi.DuToan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.elnoro.admin.Quawaco.Activity.LapDat.DuToan.PdfActivity;
import com.elnoro.admin.Quawaco.Session.Session_LapDat;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

public class ReadReport_DG_KLAsyncTask extends AsyncTask<String, Void, Void> {
    private Context context;
    ProgressDialog progress;
    /**
     * Becomes true only when the copy loop ends and both streams close without throwing.
     */
    private boolean downloaded = false;

    public ReadReport_DG_KLAsyncTask(Context _context) {

        this.context = _context;
    }

    @Override
    public void onPreExecute() {
        progress = ProgressDialog.show(context, "", "Đang tải dữ liệu...");
        super.onPreExecute();
    }

    @Override
    public Void doInBackground(String... arg0) {
        try {
            URL url = new URL(arg0[0]);

            BufferedInputStream in = new BufferedInputStream(url.openStream());

            String filename = arg0[1] + ".pdf";
            File file = new File(Environment.getExternalStorageDirectory() + "/Download/Quawaco");

            file.mkdirs();
            File outputFile = new File(file, filename);

            if (outputFile.exists()) {
                outputFile.delete();
            }
            FileOutputStream fout = new FileOutputStream(outputFile);

            final byte data[] = new byte[1024];
            int count;
            // The nested finally closes the output stream even if closing the input stream throws.
            // An exception from the copy or from either close skips the downloaded flag and ends
            // in the outer catch.
            try {
                while ((count = in.read(data, 0, 1024)) != -1) {
                    fout.write(data, 0, count);
                    System.out.println(count);
                }
            } finally {
                try {
                    in.close();
                } finally {
                    fout.close();
                }
            }
            downloaded = true;

            // Remember the downloaded report path in the session
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    File filetemp = new File(Environment.getExternalStorageDirectory() + "/Download/Quawaco" + File.separator + "" + filename);
                    // The full path and the bare file name go into Session_LapDat fields, and
                    // saveSesionLD persists them. The Runnable is posted to the main thread before
                    // doInBackground returns, and onPostExecute is posted to the same thread
                    // afterwards, so the path is stored before getfilepathReport_Session reads it.
                    Session_LapDat.filepathReport = Environment.getExternalStorageDirectory() + "/Download/Quawaco" + File.separator + "" + filename;
                    Session_LapDat.namefile = filename;
                    Session_LapDat.saveSesionLD(context);
                }
            });


        } catch (Exception e) {
            try {
                Log.e("UpdateAPP", "Update error! " + e.getMessage());
                progress.dismiss();
            } catch (Exception ter) {
                progress.dismiss();
                return null;
            }
        }
        return null;
    }


    @Override
    public void onProgressUpdate(Void... progress) {
        super.onProgressUpdate(progress);

    }

    @Override
    public void onPostExecute(Void result) {
        progress.dismiss();

        // PdfActivity opens only when this download succeeded and the session path is non-empty.
        if (!downloaded) {
            Toast.makeText(context, "Tải dữ liệu thất bại", Toast.LENGTH_SHORT).show();
        } else if(!Session_LapDat.getfilepathReport_Session(context).equals("")) {
            Intent report = new Intent(context, PdfActivity.class);
            context.startActivity(report);
        }
        super.onPostExecute(result);
    }

}
