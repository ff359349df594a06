/*
 * Uploads, with no UI, every total-meter reading for the session month and year that the DAO
 * reports as not yet sent to the server. For each record it turns the fields into strings, adds
 * the device serial and posts them. When the Status is "true", it marks the record sent using the
 * key the server returns in Data. Records are handled one at a time, so a rejected or unreadable
 * response leaves only that record pending for a later run, and the loop goes on.
 */
package com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.DHT;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.AsycTask.Http.Net.GhiChiSo.DHT.GhiChiSoDHTPostClient;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.DHT.GhiChiSoDHTDTO;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.DHT.GhiChiSoDHTDao;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SendAutoDHTAsyncTask extends AsyncTask<Void,Void,Void> {
    private Context context;
    public SendAutoDHTAsyncTask(Context _con) {
        context = _con;}

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }

    @Override
    public Void doInBackground(Void... para) {
        GhiChiSoDHTDao objghiso_di = new GhiChiSoDHTDao(context);
        // The session month and year choose which period's unsent records are picked up.
        int thangdhd = Session.getThang(context);
        int namdhd = Session.getNam(context);
        ArrayList<GhiChiSoDHTDTO> list_kh = objghiso_di.getDongHoTongNotSendToServer(thangdhd, namdhd);
        GhiChiSoDHTDTO temp;
        for(int i = 0; i < list_kh.size(); i++){
            temp = list_kh.get(i);
            String id = temp.getMADHT();
            String name = temp.getTENDHT();
            String thang = String.valueOf(temp.getTHANG());
            String nam = String.valueOf(temp.getNAM());
            String dot = String.valueOf(temp.getDOT());
            String solanghi = String.valueOf(temp.getSOLANGHI());
            String chisocu = String.valueOf(temp.getCHISODAU());
            String chisomoi = String.valueOf(temp.getCHISOCUOI());
            String cstdh = String.valueOf(temp.getCHISOTHAO());
            String csldh = String.valueOf(temp.getCHISOLAP());
            String khoiluong = String.valueOf(temp.getKLTIEUTHU());
            String namghi = String.valueOf(temp.getNamghics());
            String thangghi = String.valueOf(temp.getThangghics());
            String ngayghi = String.valueOf(temp.getNgayghics());
            String gioghi = String.valueOf(temp.getGioghics());
            String phutghi = String.valueOf(temp.getPhutghics());
            String ttghi = temp.getCODE();
            String lockgcs = String.valueOf(temp.getLockGCS());
            String manv_g = temp.getMaNV_G();
            String ghichu = temp.getGHICHU();
            String solannhap = String.valueOf(temp.getSolannhap());
            // Read inside the loop, so it is fetched again for every record even though each
            // record gets the same value.
            String serial = ConvertUtil.serialNumber(context);
            String longtitude = temp.getLongtitude();
            String latitude = temp.getLatitude();
            // A reading without a location is sent with "0" coordinates instead of null.
            if(longtitude == null){
                longtitude = "0";
            }
            if(latitude == null){
                latitude = "0";
            }
            // The arguments are positional. cstdh and csldh are passed after khoiluong, so this
            // order must match the PostGhiChiSoDHT parameter list exactly.
            JSONObject jsonObj = GhiChiSoDHTPostClient.PostGhiChiSoDHT(context,
                    id,thang,nam,
                    solanghi,dot,chisocu,
                    chisomoi,khoiluong,
                    cstdh,csldh,ghichu,
                    ttghi,manv_g,ngayghi,
                    thangghi,namghi,gioghi,phutghi,
                    lockgcs,solannhap,longtitude,
                    latitude,serial);
            try {
                // The sent flag is updated through the key returned by the server, not through the
                // local record's own key.
                if("true".equals(jsonObj.getString("Status"))){
                    String makey = jsonObj.getString("Data");
                    ContentValues contentValues = new ContentValues();
                    GhiChiSoDHTDao objs = new GhiChiSoDHTDao(context);
                    objs.UpdateSendDHTStatuswrite(makey);
                }
            } catch (JSONException e) {
                // A JSON error is only logged. The record stays unsent and the loop moves on to
                // the next one.
                e.printStackTrace();
            }
            publishProgress();
        }
        return null;
    }

    @Override
    public void onProgressUpdate(Void... progress) {

    }
}
