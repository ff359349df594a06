/*
 * Uploads, in the background and with no dialog, every route-meter photo that the DAO returns as
 * waiting to be sent for the session's month and year. For each photo that the server accepts, it
 * marks the photo as sent with a timestamp and stores the server URL as the file path of the
 * matching reading. That path is saved in the reading table and in GlobalDao.arrKH_Ghi_Tuyen, and
 * then the local image file is deleted. Failed photos are left as they were, and the loop goes on
 * to the next one.
 */
package com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.DHTuyen;

import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.AsycTask.Http.Net.GhiChiSo.DHTuyen.GhiChiSoDHTuyenPostClient;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.Tuyen.ImageWaterDHTuyenDTO;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.DHTuyen.GhiChiSoDHTuyenDao;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.DHTuyen.ImageWaterDHTuyenDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.Session.Session;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SendPictureDHTuyenAutoAsyncTask extends AsyncTask<Void, Void, Void> {
    private Context context;

    public SendPictureDHTuyenAutoAsyncTask( Context _con) {
        context =_con;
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
    public void onProgressUpdate(Void ... voids) {
        super.onProgressUpdate(voids);
    }

    @Override
    public Void doInBackground(Void... voids) {
        ImageWaterDHTuyenDao daongay = new ImageWaterDHTuyenDao(context);
        ArrayList<ImageWaterDHTuyenDTO> objlst =daongay.GetListAnhDongHoTuyenSend(Session.getThang(context),Session.getNam(context));
        for (int i = 0; i < objlst.size(); i++) {
            ImageWaterDHTuyenDTO obj = objlst.get(i);
            JSONObject jsonObj = GhiChiSoDHTuyenPostClient.PostImageDHTuyen(obj.getMadhtuyen(), String.valueOf(obj.getThang()), String.valueOf(obj.getNam()), String.valueOf(obj.getSolanghi()), String.valueOf(obj.getDot()), obj.getImageData(), obj.getFilename());
            try {
                if (jsonObj.getString("Status").equals("true")) {
                    // Timestamps use day/month/year followed by 24-hour time, the same text format
                    // stored in ngaygui.
                    DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy - HH:mm:ss");
                    obj.setIssend(1);
                    obj.setNgaygui(dateFormat.format(new Date()));
                    ImageWaterDHTuyenDao imageWaterDHTuyenDao = new ImageWaterDHTuyenDao(context);
                    long l = imageWaterDHTuyenDao.UpdateImageWaterTuyen(obj);
                    // The reading key is the plain concatenation of code, month, year, reading
                    // count and round. For example, code "T01" with 7, 24, 1 and 2 gives
                    // "T0172412". It must match the key the reading rows are stored under, or
                    // neither update finds its row.
                    String makey = obj.getMadhtuyen() + obj.getThang() + obj.getNam() + obj.getSolanghi() + obj.getDot();
                    GhiChiSoDHTuyenDao ghiChiSoDHTuyenDao = new GhiChiSoDHTuyenDao(context);
                    ghiChiSoDHTuyenDao.UpdateFilepathDHTuyen(makey, jsonObj.getString("URL"));
                    if (GlobalDao.arrKH_Ghi_Tuyen.size() > 0) {
                        int index = GlobalDao.GetIndex_Ghi_Tuyen(GlobalDao.arrKH_Ghi_Tuyen, makey);
                        if (index > -1) {
                            GlobalDao.arrKH_Ghi_Tuyen.get(index).setFilePath(jsonObj.getString("URL"));
                        }
                    }
                    // The file is deleted only after a successful upload and after both path
                    // updates, so a photo that failed keeps its file on disk.
                    File fdelete = new File(obj.getFilepath());
                    if (fdelete.exists()) {
                        fdelete.delete();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
            // onProgressUpdate only calls super, so this has no visible effect.
            publishProgress();
        }
       return null;
    }
}
