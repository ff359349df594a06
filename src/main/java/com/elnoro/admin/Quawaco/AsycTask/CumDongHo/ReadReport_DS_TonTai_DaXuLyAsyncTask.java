/*
 * Downloads a PDF report from a URL in the background, saves it under the app's external files
 * directory, and passes its path to ActivityReportDanhSachTonTaiCDHDaXuLy. params[0] is the URL
 * and params[1] the base file name. doInBackground writes the bytes to Quawaco/<name>.pdf and
 * returns its absolute path, or "" when any exception occurs. onPostExecute dismisses the progress
 * dialog and either hands the path to LoadReport or shows a failure toast.
 */
package com.elnoro.admin.Quawaco.AsycTask.CumDongHo;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.elnoro.admin.Quawaco.Activity.CumDongHo.ActivityReportDanhSachTonTaiCDHDaXuLy;
import com.elnoro.admin.Quawaco.utils.CommonUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

public class ReadReport_DS_TonTai_DaXuLyAsyncTask extends AsyncTask<String, Void, String> {
    private Context context;
    /**
     * Holds the saved path after a success and stays "" after a failure. Only the returned value
     * reaches onPostExecute.
     */
    String path = "";
    ProgressDialog progress;

    public ReadReport_DS_TonTai_DaXuLyAsyncTask(Context _context) {
        context = _context;
    }

    @Override
    public void onPreExecute() {
        progress = ProgressDialog.show(context, "", "Đang tải dữ liệu...");
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... params) {
        BufferedInputStream in = null;
        FileOutputStream fout = null;
        File outputFile = null;
        try {
            URL url = new URL(params[0]);
            //  Start downloading
            in = new BufferedInputStream(url.openStream());

            // Save it to a specified location
            File quawacoDir = new File(context.getExternalFilesDir(null), "Quawaco");
            // If the directory still does not exist after this, opening the output stream throws
            // and the catch returns "".
            quawacoDir.mkdirs();  // Ensure directory exists

            // For params[1] = "report1" the file is Quawaco/report1.pdf. Downloading the same name
            // again overwrites the earlier copy.
            String filename = params[1] + ".pdf";
            outputFile = new File(quawacoDir, filename);

            // Delete old file if exists
            if (outputFile.exists()) {
                outputFile.delete();
            }

            fout = new FileOutputStream(outputFile);

            // Copies the stream in 1024-byte chunks until read returns -1. Only count bytes of
            // each chunk are written, so a last chunk of 300 bytes writes exactly 300.
            byte data[] = new byte[1024];
            int count;
            while ((count = in.read(data)) != -1) {
                fout.write(data, 0, count);
            }

            // On success the streams are closed only here. If either close throws, the catch
            // closes them again and deletes the file, so the task returns "".
            in.close();
            fout.close();
            path = outputFile.getAbsolutePath();

            return path;

        } catch (Exception e) {
            Log.e("DownloadPDF", "Error: " + e.getMessage());
            // On failure the streams are closed only here, and they are closed before the partial
            // file is deleted.
            CommonUtil.closeQuietly(in);
            CommonUtil.closeQuietly(fout);
            if (outputFile != null) {
                outputFile.delete();
            }
            // "" signals failure. onPostExecute then does not call LoadReport, and tells the user
            // instead.
            return "";
        }
    }

    /**
     * Nothing calls publishProgress, so this only forwards to the base class.
     */
    @Override
    public void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    public void onPostExecute(String result) {
        progress.dismiss();
        // LoadReport runs only for a non-empty path and only when the context is the
        // processed-report activity. An empty path means the download failed.
        if (!result.equals("")) {
            if (context instanceof ActivityReportDanhSachTonTaiCDHDaXuLy) {
                ((ActivityReportDanhSachTonTaiCDHDaXuLy) context).LoadReport(result);
            }
        } else {
            Toast.makeText(context, "Tải dữ liệu thất bại", Toast.LENGTH_SHORT).show();
        }
        super.onPostExecute(result);
    }
}
