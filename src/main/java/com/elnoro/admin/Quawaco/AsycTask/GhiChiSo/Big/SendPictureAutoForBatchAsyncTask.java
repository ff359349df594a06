/*
 * Uploads, with no UI, the unsent water-meter photos for the session's month and year, one POST
 * per photo. After a successful upload, the photo row is marked sent with a timestamp, older
 * images for that month and year are purged, the returned URL is stored on the matching reading,
 * and the local image file is removed. A photo whose upload fails stays in the database unchanged,
 * with no error reported.
 */
package com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.Big;

import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.AsycTask.Http.Net.GhiChiSo.GhiChiSoPostClient;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.Big.ImageWaterBigDTO;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.Big.GhiChiSoBigDao;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.Big.ImageWaterBigDao;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SendPictureAutoForBatchAsyncTask extends AsyncTask<Void, Void, Void> {
    private Context con;

    public SendPictureAutoForBatchAsyncTask(Context _con) {
        con = _con;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }

    @Override
    public Void doInBackground(Void... voids) {
        // The DAO decides which photos count as pending; only the session month and year are
        // passed.
        ArrayList<ImageWaterBigDTO> objlst = new ImageWaterBigDao(con).GetListAnhDongHoSend(Session.getThang(con), Session.getNam(con));
        for (int i = 0; i < objlst.size(); i++) {
            ImageWaterBigDTO obj = objlst.get(i);
            JSONObject jsonObj = GhiChiSoPostClient.PostImageForBatch(
                    obj.getIdkh(),
                    String.valueOf(obj.getThang()),
                    String.valueOf(obj.getNam()),
                    String.valueOf(obj.getSolanghi()),
                    String.valueOf(obj.getDot()),
                    obj.getImageData(),
                    obj.getFilename());
            try {
                if ("true".equals(jsonObj.getString("Status"))) {
                    // Stamp pattern is day/month/year, then a dash, then 24-hour time with
                    // seconds.
                    DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy - HH:mm:ss");
                    obj.setIssend(1);
                    obj.setNgaygui(dateFormat.format(new Date()));
                    long l = new ImageWaterBigDao(con).UpdateImageWater(obj);

                    // Runs after each successful upload, using the photo's own month and year.
                    new ImageWaterBigDao(con).DeletedImageOld(obj.getThang(), obj.getNam());
                    //update url wather meter
                    new GhiChiSoBigDao(con).UpdateSendPicture(obj.getIdkh() + obj.getThang() + obj.getNam() + obj.getSolanghi() + obj.getDot(), jsonObj.getString("URL"));

                    //delete image
                    try {
                        // The file is deleted only if ConvertUtil.accept approves it, it exists
                        // and it is non-empty; any exception is swallowed so the loop goes on to
                        // the next photo.
                        File f = new File(obj.getFilepath());
                        // is this a supported image type?
                        if (ConvertUtil.accept(f)
                                // does this file exist?
                                && f.exists()
                                // last check
                                && f.length() != 0) {
                            f.delete();
                        }
                    } catch (Exception e) {
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Progress is published per photo, but onProgressUpdate only calls the superclass.
            publishProgress();
        }
        return null;
    }

    @Override
    public void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }
}
