/*
 * Downloads a PDF from a URL into the Download/Quawaco folder on external storage and offers it to
 * a viewer app. Callers pass the URL first and the file name without extension second; the file is
 * saved as that name plus ".pdf" and replaces any file of the same name. After the copy, a
 * Runnable posted to the UI thread builds a view intent and starts a chooser. onPostExecute closes
 * the spinner and shows a toast if the download did not finish. The context must be an Activity,
 * because it is cast to call runOnUiThread.
 */
package com.elnoro.admin.Quawaco.AsycTask.LapMoi.DuToan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.elnoro.admin.Quawaco.utils.CommonUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

public class ReadReportAsyncTask extends AsyncTask<String, Void, Void> {
    private Context context;
    ProgressDialog progress;
    /**
     * Set only after both streams close without an exception; onPostExecute reads it to decide
     * whether to show the failure toast.
     */
    private boolean downloaded = false;

    public ReadReportAsyncTask(Context _context) {

        this.context = _context;
    }

    @Override
    public void onPreExecute() {
        progress = ProgressDialog.show(context, "", "Đang tải dữ liệu...");
        super.onPreExecute();
    }

    @Override
    public Void doInBackground(String... arg0) {
        BufferedInputStream in = null;
        FileOutputStream fout = null;
        try {
            URL url = new URL(arg0[0]);

            in = new BufferedInputStream(url.openStream());

            // For arg0[1] = "DT123" the file becomes Download/Quawaco/DT123.pdf under the external
            // storage root.
            String filename = arg0[1] + ".pdf";
            File file = new File(Environment.getExternalStorageDirectory() + "/Download/Quawaco");

            // The result of mkdirs is not checked; if the folder cannot be created, the failure
            // appears when the output stream is opened and lands in the catch.
            file.mkdirs();
            File outputFile = new File(file, filename);

            // An earlier report with the same name is deleted first, so the new download always
            // replaces it.
            if (outputFile.exists()) {
                outputFile.delete();
            }
            fout = new FileOutputStream(outputFile);

            final byte data[] = new byte[1024];
            int count;
            // Copies in 1 KB chunks until read returns -1. A read may return fewer than 1024
            // bytes, so only count bytes are written each pass.
            while ((count = in.read(data, 0, 1024)) != -1) {
                fout.write(data, 0, count);
                System.out.println(count);
            }


            // The streams are closed here on success; the finally block closes them again on every
            // path, which covers the cases where an exception skips these calls.
            in.close();
            fout.close();
            downloaded = true;

            // Open the downloaded PDF on the UI thread
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Rebuilds the same path as outputFile from the folder and file name; the
                    // viewer is offered only if that file exists.
                    File filetemp = new File(Environment.getExternalStorageDirectory() + "/Download/Quawaco" + File.separator + "" + filename);
                    if (filetemp.exists()) {
                        Uri fileUri = Uri.fromFile(filetemp);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            fileUri = FileProvider.getUriForFile(context,
                                    "com.elnoro.admin.Quawaco.provider", filetemp);
                        }

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(fileUri, "application/pdf");
                        // NO_HISTORY keeps the viewer out of the back stack once the user leaves
                        // it; the grant lets it read the content:// URI.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        // The chooser lets the user pick among the installed apps that can view
                        // PDFs.
                        Intent intentopen = Intent.createChooser(intent, "Open File");

                        context.startActivity(intentopen);
                    }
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
        } finally {
            // Runs on every path, so streams opened before a failure partway through the copy are
            // still closed.
            CommonUtil.closeQuietly(in);
            CommonUtil.closeQuietly(fout);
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
        // A failed download is reported; a good one has already opened the chooser.
        if (!downloaded) {
            Toast.makeText(context, "Tải dữ liệu thất bại", Toast.LENGTH_SHORT).show();
        }
        super.onPostExecute(result);
    }

}
