/*
 * Downloads a PDF report from a URL in the background, saves it under the app's external files
 * directory, and passes its path to ActivityReportDanhSachTonTaiCDH. doInBackground takes the URL
 * in params[0] and a base file name in params[1]. It writes the bytes to Quawaco/<name>.pdf and
 * returns the absolute path, or "" on any exception. onPostExecute dismisses the dialog, then
 * either calls LoadReport with the path or shows a failure toast.
 */
package com.elnoro.admin.Quawaco.AsycTask.CumDongHo;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.elnoro.admin.Quawaco.Activity.CumDongHo.ActivityReportDanhSachTonTaiCDH;
import com.elnoro.admin.Quawaco.utils.CommonUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

public class ReadReport_DS_TonTaiAsyncTask extends AsyncTask<String, Void, String> {
    private Context context;
    /**
     * Holds the saved path after a success and stays "" after a failure. Only the returned value
     * reaches onPostExecute.
     */
    String path = "";
    ProgressDialog progress;

    public ReadReport_DS_TonTaiAsyncTask(Context _context) {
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
            // If the directory still does not exist after this, new FileOutputStream throws and
            // the catch returns "".
            quawacoDir.mkdirs();  // Ensure directory exists

            // For params[1] = "report1" the file is Quawaco/report1.pdf. A later download with the
            // same name replaces it.
            String filename = params[1] + ".pdf";
            outputFile = new File(quawacoDir, filename);

            // Delete old file if exists
            if (outputFile.exists()) {
                outputFile.delete();
            }

            fout = new FileOutputStream(outputFile);

            // Copies the stream in 1024-byte chunks, and read returns -1 at end of stream. Only
            // count bytes of each chunk are written, so a final chunk of 300 bytes writes 300, not
            // 1024.
            byte data[] = new byte[1024];
            int count;
            while ((count = in.read(data)) != -1) {
                fout.write(data, 0, count);
            }

            in.close();
            fout.close();
            path = outputFile.getAbsolutePath();

            return path;

        } catch (Exception e) {
            Log.e("DownloadPDF", "Error: " + e.getMessage());
            // Removes a partly written file so that a failed download leaves no truncated PDF.
            if (outputFile != null && outputFile.exists()) {
                outputFile.delete();
            }
            // "" means failure, and onPostExecute then skips LoadReport and tells the user.
            return "";
        } finally {
            // Runs on both success and failure, so both streams are passed to closeQuietly even
            // after the explicit close calls above.
            CommonUtil.closeQuietly(in);
            CommonUtil.closeQuietly(fout);
        }
    }

    @Override
    public void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    public void onPostExecute(String result) {
        progress.dismiss();
        // The report opens only for a non-empty path and only when the context is the report
        // activity. An empty path means the download failed.
        if (!result.equals("")) {
            if (context instanceof ActivityReportDanhSachTonTaiCDH) {
                ((ActivityReportDanhSachTonTaiCDH) context).LoadReport(result);
            }
        } else {
            Toast.makeText(context, "Tải dữ liệu thất bại", Toast.LENGTH_SHORT).show();
        }
        super.onPostExecute(result);
    }
}
