/*
 * Uploads each route meter reading that the local database returns as not yet sent for the
 * session's month and year, with one POST per reading. Each reading the server accepts is then
 * marked as sent. The task has no dialog and no UI callbacks, so it reports nothing to the user.
 * For each row, the DTO fields are turned into strings, null coordinates are replaced by "0", and
 * the device serial is added. A reply whose Status is exactly "true" carries the server key in
 * Data, and that key is passed to UpdateSendDHTuyenStatuswrite.
 */
package com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.DHTuyen;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.AsycTask.Http.Net.GhiChiSo.DHTuyen.GhiChiSoDHTuyenPostClient;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.Tuyen.GhiChiSoDHTuyenDTO;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.DHTuyen.GhiChiSoDHTuyenDao;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SendAutoDHTuyenAsyncTask extends AsyncTask<Void, Void, Void> {
    private Context context;

    public SendAutoDHTuyenAsyncTask(Context _con) {
        context = _con;
    }

    @Override
    protected void onProgressUpdate(Void... progress) {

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
    protected Void doInBackground(Void... arg0) {
        // Loc danh sach gui len api
        ArrayList<GhiChiSoDHTuyenDTO> list_kh = new GhiChiSoDHTuyenDao(context).getDongHoTuyenNotSendToServer(Session.getThang(context), Session.getNam(context));
        // Gui tung dong ho tuyen ghi chi so len sever
        for (int i = 0; i < list_kh.size(); i++) {
            // Rows come from getDongHoTuyenNotSendToServer, filtered by the Session month and
            // year; each row is sent in turn, and a failure on one row does not stop the rest.
            GhiChiSoDHTuyenDTO temp = list_kh.get(i);

            String id = temp.getMADHTUYEN();
            String ten = temp.getTENDHTUYEN();
            // String.valueOf turns each numeric field into text for the post; for example, a
            // reading of 125 becomes "125".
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
            // CODE, MaNV_G, GHICHU and MALYDO are passed as they are, with no null replacement,
            // unlike the coordinates.
            String ttghi = temp.getCODE();
            String lockgcs = String.valueOf(temp.getLockGCS());
            String manv_g = temp.getMaNV_G();
            String ghichu = temp.getGHICHU();
            String malydo = temp.getMALYDO();
            String solannhap = String.valueOf(temp.getSolannhap());
            // The serial is read from ConvertUtil again for every row.
            String serial = ConvertUtil.serialNumber(context);
            String longtitudeStr = temp.getLongtitude();
            String latitudeStr = temp.getLatitude();
            // Missing coordinates are sent as "0", so the post never carries a null longitude or
            // latitude.
            if (longtitudeStr == null) {
                longtitudeStr = "0";
            }
            if (latitudeStr == null) {
                latitudeStr = "0";
            }
            // Gui GCS den MAYCHU
            JSONObject jsonObj = GhiChiSoDHTuyenPostClient.PostGhiChiSoDHTuyen(context, id, thang, nam, solanghi, dot, chisocu, chisomoi, khoiluong, cstdh, csldh, ghichu, malydo, ttghi, manv_g, ngayghi, thangghi, namghi, gioghi, phutghi, lockgcs, solannhap, longtitudeStr, latitudeStr, serial);
            String makey;
            try {
                // Any reply other than an exact "true" Status leaves the local row's send status
                // unchanged.
                if ("true".equals(jsonObj.getString("Status"))) {
                    // Lấy khóa makey trên MAYCHU xuống cập nhật status==true trên máy điện thoại
                    makey = jsonObj.getString("Data");//Key cua DHTuyen get duoc qua khi post thanhcong
                    ContentValues values = new ContentValues();
                    // The key returned by the server, not a value from the local row, selects
                    // which local row gets its status updated.
                    new GhiChiSoDHTuyenDao(context).UpdateSendDHTuyenStatuswrite(makey);//Update lai status write
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Called with no values; onProgressUpdate is empty, so nothing is shown.
            publishProgress();
        }

        return null;
    }

}
