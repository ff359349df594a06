/*
 * Runs as a one-shot AsyncTask, and every setter must be called before execute(). onPreExecute
 * opens a progress dialog on context. doInBackground streams the URL in arg0[0] into
 * pathFolder/filename_in and decodes that saved file. onPostExecute closes the dialog, then either
 * puts the bitmap into img or shows an error toast on ac. Any failure along the way ends as a null
 * result, which takes the toast branch.
 */
package com.elnoro.admin.Quawaco.Activity.GhiChiSo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.elnoro.admin.Quawaco.utils.CustomToast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

/**
 * Downloads a photo URL (a server path containing "hosoghichiso") into pathFolder/filename_in
 * and shows it in img. The viewers delete that file again on back.
 */
public class DowloadPicture extends AsyncTask<String, Void, Bitmap> {
    /**
     * Only used to show the progress dialog, so it must be set before execute(), since
     * onPreExecute runs inside that call.
     */
    private Context context;
    private Activity ac;
    private ImageView img;
    private String pathFolder;
    private String filename_in;
    ProgressDialog progress;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setAc(Activity ac) {
        this.ac = ac;
    }

    public void setImg(ImageView img) {
        this.img = img;
    }

    public void setPathFolder(String pathFolder) {
        this.pathFolder = pathFolder;
    }

    public void setFilename_in(String filename_in) {
        this.filename_in = filename_in;
    }

    @Override
    protected void onPreExecute() {
        // The dialog stays up for the whole download and is dismissed only in onPostExecute.
        progress = ProgressDialog.show(context, "", "Đang tải hình ảnh...");
        super.onPreExecute();
    }

    @Override
    protected Bitmap doInBackground(String... arg0) {
        try {
            URL url = new URL(arg0[0]);
            BufferedInputStream in = new BufferedInputStream(url.openStream());
            FileOutputStream fout = null;
            File outputFile;
            try {
                File folder = new File(pathFolder);
                // The mkdirs result is ignored; if the folder cannot be made, the FileOutputStream
                // below throws and the task returns null.
                folder.mkdirs();
                outputFile = new File(folder, filename_in);
                fout = new FileOutputStream(outputFile);
                final byte data[] = new byte[1024];
                int count;
                // Copies in 1024-byte chunks and writes only the count actually read, until read
                // returns -1 at end of stream.
                while ((count = in.read(data, 0, 1024)) != -1) {
                    fout.write(data, 0, count);
                }
            } finally {
                // The nested finally closes fout even when in.close() throws.
                try {
                    in.close();
                } finally {
                    if (fout != null) fout.close();
                }
            }
            // Decodes from the written file, not from the stream. A body that is not an image
            // makes decodeFile return null, which leads to the error toast.
            return BitmapFactory.decodeFile(outputFile.getAbsolutePath());
        } catch (Exception e) {
            // Bad URLs, network errors and file errors all end here and fall through to the null
            // return.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        progress.dismiss();
        if (result != null) {
            img.setImageBitmap(result);
            // FIT_XY stretches the picture to the view's bounds without keeping its aspect ratio.
            img.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            CustomToast.makeText(ac, "Không tải được hình ảnh", CustomToast.LONG, CustomToast.ERROR, true).show();
        }
        super.onPostExecute(result);
    }
}
