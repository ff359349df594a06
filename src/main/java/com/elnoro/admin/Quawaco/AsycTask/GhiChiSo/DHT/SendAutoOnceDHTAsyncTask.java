/*
 * Sends the pending readings (Statuswrite = 1) of one total meter for the session month and year,
 * behind a progress dialog. Each record the server accepts gets Statuswrite 2 and is saved through
 * UpdateSavewriteDHT. The entry in GlobalDao.arrKH_Ghi_Nguon found by the returned key also gets
 * Statuswrite 2. onPostExecute closes the dialog and, unless the Session next flag is on, asks
 * GhiChiSoDongHoTongNguonActivity to rebind the row at index.
 */
package com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.DHT;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.Activity.GhiChiSo.DHT.GhiChiSoDongHoTongNguonActivity;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.GhiChiSo.DHT.GhiChiSoDHTPostClient;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.DHT.GhiChiSoDHTDTO;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.DHT.GhiChiSoDHTDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SendAutoOnceDHTAsyncTask extends AsyncTask<String,Void,Void> {
    /**
     * Starts as args[1]. After an accepted upload with a non-empty shared list, it is replaced by
     * the list position found for the returned key, or -1. onPostExecute passes whichever value is
     * last.
     */
    public int index;
    ProgressDialog progress;
    private Context context;
    public SendAutoOnceDHTAsyncTask(Context _context) {
        context = _context;
    }
    @Override
    public void onPreExecute() {
        progress = ProgressDialog.show(context, "", "Đang cập nhật...");
        super.onPreExecute();
    }

    @Override
    public void onPostExecute(Void aVoid) {
        progress.dismiss();
        // When the next flag is on, the dialog is still closed but no row is rebound.
        if (!Session.getis_on_off_next_Session(context)) {
            if (context instanceof GhiChiSoDongHoTongNguonActivity) {
                ((GhiChiSoDongHoTongNguonActivity) context).Bindataindex(index);
            }
        }
        super.onPostExecute(aVoid);
    }

    /**
     * Expects two strings: madht and the starting row index. A non-numeric index throws
     * NumberFormatException.
     */
    public Void doInBackground(String... args) {
        String madht = args[0];
        index = Integer.parseInt(args[1]);
        GhiChiSoDHTDao objghiso_di = new GhiChiSoDHTDao(context);
        // Escape single quotes so the meter code can't break out of the SQL literal
        String safeMadht = madht == null ? null : madht.replace("'", "''");
        // Month and year are put in unquoted as numbers, and only MADHT is quoted. For example,
        // month 3, year 2025 and madht A1 give "... Thang = 3 AND Nam=2025 AND MADHT='A1' AND
        // Statuswrite= 1".
        String qr = String.format("SELECT * FROM GHICHISODHT WHERE  Thang = %s AND Nam=%s  AND MADHT='%s' AND Statuswrite= 1",
                Session.getThang(context), Session.getNam(context), safeMadht);
        ArrayList<GhiChiSoDHTDTO> list_kh = objghiso_di.getDongHoTong(qr);

        for (int i = 0; i < list_kh.size(); i++) {
            GhiChiSoDHTDTO temp = list_kh.get(i);
            String id = temp.getMADHT();
            String name = temp.getTENDHT();
            String thang = String.valueOf(temp.getTHANG());
            String nam = String.valueOf(temp.getNAM());
            String dot = String.valueOf(temp.getDOT());
            String solanghi = String.valueOf(temp.getSOLANGHI());
            String chisocu = String.valueOf(temp.getCHISODAU());
            String chisomoi = String.valueOf(temp.getCHISOCUOI());
            String khoiluong = String.valueOf(temp.getKLTIEUTHU());
            String namghi = String.valueOf(temp.getNamghics());
            String thangghi = String.valueOf(temp.getThangghics());
            String ngayghi = String.valueOf(temp.getNgayghics());
            String gioghi = String.valueOf(temp.getGioghics());
            String phutghi = String.valueOf(temp.getPhutghics());
            String ttghi = temp.getCODE();
            String lockgcs = String.valueOf(temp.getLockGCS());
            String solannhap = String.valueOf(temp.getSolannhap());
            String stt = String.valueOf(temp.getSTT());
            String manv_g = temp.getMaNV_G();
            String cstdh = String.valueOf(temp.getCHISOTHAO());
            String csldh = String.valueOf(temp.getCHISOLAP());
            String ghichu = temp.getGHICHU();
            String serial = ConvertUtil.serialNumber(context);
            String longtitude = temp.getLongtitude();
            String latitude = temp.getLatitude();
            // Missing coordinates are sent as "0", as in SendAutoDHTAsyncTask.
            if (longtitude == null) {
                longtitude = "0";
            }
            if (latitude == null) {
                latitude = "0";
            }
            JSONObject jsonObj = GhiChiSoDHTPostClient.PostGhiChiSoDHT(context,
                    id, thang, nam,
                    solanghi, dot, chisocu,
                    chisomoi, khoiluong,
                    cstdh, csldh, ghichu,
                    ttghi, manv_g, ngayghi,
                    thangghi, namghi, gioghi, phutghi,
                    lockgcs, solannhap, longtitude,
                    latitude, serial);
            try {
                // Unlike the other tasks, the comparison starts from the returned value. It gives
                // the same result for a present Status, and a missing key throws JSONException
                // either way.
                if (jsonObj.getString("Status").equals("true")) {
                    String makey = jsonObj.getString("Data");
                    // The new status is set on the record before it is handed to
                    // UpdateSavewriteDHT, so the saved row carries the sent state.
                    temp.setStatuswrite(2);
                    GhiChiSoDHTDao objs = new GhiChiSoDHTDao(context);
                    objs.UpdateSavewriteDHT(temp);
                    //cập nhật lại mảng nguồn
                    if (GlobalDao.arrKH_Ghi_Nguon.size() > 0) {
                        // The lookup uses the key from the server response, not the madht
                        // argument, to find the shared list entry.
                        index = GlobalDao.GetIndex_Ghi_Nguon(GlobalDao.arrKH_Ghi_Nguon, makey);
                        if (index > -1) {
                            GlobalDao.arrKH_Ghi_Nguon.get(index).setStatuswrite(2);

                        }
                    }
                }
                publishProgress();
            } catch (JSONException e) {
                // A JSON error ends the whole loop, and any later records for this meter stay at
                // Statuswrite 1. SendAutoDHTAsyncTask instead goes on to the next record.
                e.printStackTrace();
                progress.dismiss();
                return null;
            }
        }

        return null;
    }

    public void onProgressUpdate(Void... progress) {

    }
}
