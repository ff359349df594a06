/*
 * Uploads stored images in the background without any UI. It reads the list from
 * ImageLDMDao.GetListAnhLDM and posts each image through LapDatPostClient.PostImageLDM. When a
 * post returns Status "true", it marks the row as sent with a timestamp, runs
 * ImageLDMDao.DeletedImageOld and deletes the image file from disk. Images whose post does not
 * succeed are left as they are. The Context is used only to build the DAO instances.
 */
package com.elnoro.admin.Quawaco.AsycTask.LapMoi;

import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.AsycTask.Http.Net.LapDat.LapDatPostClient;
import com.elnoro.admin.Quawaco.DTO.LapMoi.KhaoSatTK.ImageLDMDTO;
import com.elnoro.admin.Quawaco.Dao.LapMoi.ImageLDMDao;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SendPictureDonDangKyAutoAsyncTask extends AsyncTask<Void, Void, Void> {
    private Context context;
    public SendPictureDonDangKyAutoAsyncTask(Context _con){
        this.context = _con;
    }

    @Override
    public void onPreExecute(){
        super.onPreExecute();
    }
    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
    }
    /**
     * Images are handled one at a time in list order, and each one's database update and file
     * deletion finish before the next post starts.
     */
    @Override
    public Void doInBackground(Void... param) {
        ArrayList<ImageLDMDTO> objlst = new ImageLDMDao(this.context).GetListAnhLDM();
        for(int i=0;i<objlst.size();i++){
            ImageLDMDTO obj = objlst.get(i);
            JSONObject jsonObj = null;
            try {
                jsonObj = LapDatPostClient.PostImageLDM(obj.getMaddk(), obj.getLoai(), obj.getImageData(), obj.getFilename());
                // Any Status other than an exact "true" leaves the row and the file as they are.
                if("true".equals(jsonObj.getString("Status"))){
                    // The timestamp is day/month/four-digit year, then a 24-hour time.
                    // SimpleDateFormat is created inside the loop, so no formatter is shared
                    // across iterations.
                    DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy - HH:mm:ss");
                    obj.setIssend(1);
                    obj.setNgaygui(sdf.format(new Date()));
                    // The row is updated with issend set to 1 and the new ngaygui before
                    // DeletedImageOld runs, so that cleanup sees this image as sent.
                    long result = new ImageLDMDao(this.context).UpdateImageLDM(obj);
                    //Delete anh cũ
                    new ImageLDMDao(this.context).DeletedImageOld();
                    //Xoa file anh vat ly
                    File fdelete = new File(obj.getFilepath());
                    // The file path comes from the stored row. Deletion runs only after the upload
                    // succeeded and the row was updated.
                    fdelete.delete();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Called once per image with no values. onProgressUpdate only calls super, so this has
            // no visible effect.
            publishProgress();
        }
        return null;
    }
    @Override
    public void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }
}
