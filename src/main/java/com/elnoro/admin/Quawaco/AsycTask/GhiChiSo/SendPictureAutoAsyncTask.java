/*
 * Uploads the session month's pending meter photos one at a time in the background and records
 * each accepted upload locally. Each photo is posted with its customer id, month, year, image data
 * and file name. On a "true" Status, the photo row is marked sent with a timestamp and
 * DeletedImageOld runs for that month and year. The customer row then receives the returned URL,
 * and the local copy is removed. The context comes from the constructor, and the loop stops early
 * once Session.getisDowload_Ghi_Session is true.
 */
package com.elnoro.admin.Quawaco.AsycTask.GhiChiSo;

import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.AsycTask.Http.Net.GhiChiSo.GhiChiSoPostClient;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.ImageWaterDTO;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.GhiChiSoDao;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.ImageWaterDao;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SendPictureAutoAsyncTask extends AsyncTask<Void, Void, Void> {
    private Context context;

    public SendPictureAutoAsyncTask(Context _con) {
        this.context = _con;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }

    @Override
    protected Void doInBackground(Void... params) {
        ArrayList<ImageWaterDTO> objlst = new ImageWaterDao(context).GetListAnhDongHoSend(Session.getThang(context), Session.getNam(context));
        for (int i = 0; i < objlst.size(); i++) {
            // khi nao session ngof k chay nua
            if (Session.getisDowload_Ghi_Session(context))
                break;
            ImageWaterDTO obj = objlst.get(i);
            // This blocking post takes no context, unlike the other posts in this package.
            JSONObject objresult = GhiChiSoPostClient.PostImage(obj.getIdkh(), String.valueOf(obj.getThang()), String.valueOf(obj.getNam()), obj.getImageData(), obj.getFilename());
            try {
                if ("true".equals(objresult.getString("Status"))) {
                    // The send time is stored in Ngaygui as day/month/year, a spaced dash, then
                    // hour:minute:second.
                    DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy - HH:mm:ss");
                    Date date = new Date();
                    obj.setIssend(1);
                    obj.setNgaygui(dateFormat.format(date));
                    // The row is saved with Issend 1 before the cleanup and customer update that
                    // follow.
                    long id = new ImageWaterDao(context).UpdateImageWater(obj);
                    // This runs after every successful upload, with the uploaded photo's own month
                    // and year.
                    new ImageWaterDao(context).DeletedImageOld(obj.getThang(), obj.getNam());
                    // The customer key concatenates id, month and year with no separator: idkh
                    // "A1", Thang 12 and Nam 24 give "A11224".
                    new GhiChiSoDao(context).UpdateSendPicture(obj.getIdkh() + obj.getThang() + obj.getNam(), objresult.getString("URL"));
                    // the local file is removed once it has been sent; a missing or empty file ends the task
                    try {
                        // A camera photo is a MediaStore entry (content URI), removed through the resolver.
                        if (obj.getFilepath().startsWith("content:")) context.getContentResolver().delete(android.net.Uri.parse(obj.getFilepath()), null, null);
                        else {
                        File file = new File(obj.getFilepath());
                        // A path rejected by ConvertUtil.accept also ends the task instead of
                        // moving on to the next photo.
                        if (!ConvertUtil.accept(file)) return null;
                        if (file.exists()) {
                            if (file.length() != 0)
                                file.delete();
                            else return null;
                        } else return null;
                        }
                    } catch (Exception ex) {
                    }
                }
            } catch (JSONException e) {
                // A malformed reply skips only this photo's bookkeeping, and the loop continues
                // with the next photo.
                e.printStackTrace();
            }
            // Progress is published after each photo that does not end the task, but
            // onProgressUpdate only calls the superclass.
            publishProgress();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Void... progress) {
        super.onProgressUpdate();
    }
}
