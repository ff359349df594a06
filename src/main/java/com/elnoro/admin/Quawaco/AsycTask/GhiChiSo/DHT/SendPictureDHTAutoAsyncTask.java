/*
 * Uploads, with no UI, the pending total-meter photos for the session month and year, one at a
 * time. For each photo the server accepts, it marks the image sent with a timestamp and saves it.
 * It then stores the returned URL as the file path of the matching reading record and of the
 * shared list entry, and deletes the local image file. A photo that is rejected or gives an
 * unreadable response is left as it was, so a later run can pick it up.
 */
package com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.DHT;

import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.AsycTask.Http.Net.GhiChiSo.DHT.GhiChiSoDHTPostClient;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.DHT.ImageWaterDHTDTO;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.DHT.GhiChiSoDHTDao;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.DHT.ImageWaterDHTDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.Session.Session;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SendPictureDHTAutoAsyncTask extends AsyncTask<Void,Void,Void> {
    private Context context;
    public SendPictureDHTAutoAsyncTask(Context _con){
        context = _con;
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
        ImageWaterDHTDao objIMGDao = new ImageWaterDHTDao(context);
        // The DAO chooses which images count as pending for the session month and year.
        ArrayList<ImageWaterDHTDTO>  objlst =objIMGDao.GetListAnhDongHoSend(Session.getThang(context),Session.getNam(context));

        for(int i = 0 ; i < objlst.size() ; i++){
            ImageWaterDHTDTO obj =objlst.get(i);
            JSONObject jsonObj = GhiChiSoDHTPostClient.PostImageDHT(
                    obj.getMadht(),
                    String.valueOf( obj.getThang()),
                    String.valueOf( obj.getNam()),
                    String.valueOf( obj.getSolanghi()),
                    String.valueOf( obj.getDot()),
                    obj.getImageData(),
                    obj.getFilename());
            try {
                if("true".equals(jsonObj.getString("Status"))){
                    // The timestamp is day/month/year, then " - ", then 24-hour
                    // hours:minutes:seconds, in the device's default time zone.
                    DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy - HH:mm:ss");
                    obj.setIssend(1);//Cập nhật đã gửi thành công
                    obj.setNgaygui(dateFormat.format(new Date()));
                    ImageWaterDHTDao imageWaterDHTDao = new ImageWaterDHTDao(context);
                    long upimgmk = imageWaterDHTDao.UpdateImageWater(obj);
                    // The key is a plain concatenation with no padding or separator. For example,
                    // madht "A1", month 3, year 25, solanghi 2 and dot 1 give "A132521".
                    String mahoadon = obj.getMadht()+obj.getThang()+obj.getNam()+obj.getSolanghi()+obj.getDot();
                    GhiChiSoDHTDao dhtDao = new GhiChiSoDHTDao(context);
                    dhtDao.UpdateFilepathDHT(mahoadon,jsonObj.getString("URL"));
                    // The same concatenated key finds the entry in the shared list. A result of -1
                    // means the meter is not loaded there, and it is skipped.
                    int index = GlobalDao.GetIndex_Ghi_Nguon(GlobalDao.arrKH_Ghi_Nguon, mahoadon);
                    if (index > -1) GlobalDao.arrKH_Ghi_Nguon.get(index).setFilePath(jsonObj.getString("URL"));
                    // The local file is deleted only after the server has accepted the image and
                    // both database updates have run.
                    File fcheck = new File(obj.getFilepath());
                    boolean isdelete_f = fcheck.delete();
                }
            } catch (JSONException e) {
                // A JSON error is only logged. The loop continues with the next image.
                e.printStackTrace();

            }
            publishProgress();
        }
        return null;
    }
    @Override
    public void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }
}
