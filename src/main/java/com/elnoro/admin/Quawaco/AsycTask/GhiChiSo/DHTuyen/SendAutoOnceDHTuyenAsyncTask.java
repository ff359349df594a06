/*
 * Uploads the locally saved route-meter readings for one meter code that are still waiting to be
 * sent (Statuswrite 1) for the session's month and year, then refreshes the screen. args[0] is the
 * meter code and args[1] is a row position as an integer string. Each matching row is posted to
 * the server, and on success it is marked Statuswrite 2 both in the local table and in the shared
 * in-memory list GlobalDao.arrKH_Ghi_Tuyen. A progress dialog is shown before the work starts and
 * dismissed afterwards. When the session's next flag is off, the hosting
 * GhiChiSoDongHoTongTuyenActivity is asked to rebind at index.
 */
package com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.DHTuyen;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.Activity.GhiChiSo.DHTuyen.GhiChiSoDongHoTongTuyenActivity;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.GhiChiSo.DHTuyen.GhiChiSoDHTuyenPostClient;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.Tuyen.GhiChiSoDHTuyenDTO;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.DHTuyen.GhiChiSoDHTuyenDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SendAutoOnceDHTuyenAsyncTask extends AsyncTask<String, Void, Void> {
    ProgressDialog progress;
    private Context context;
    /**
     * Starts as the parsed args[1], but a successful send overwrites it with that record's
     * position in the global list, which can be -1. onPostExecute passes whatever value it holds
     * last to Bindataindex.
     */
    public int index;
    public SendAutoOnceDHTuyenAsyncTask(Context _context) {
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
        // Only rebinds when the session's next flag is off, and only if the context really is the
        // route-meter activity, because a cast on any other context would fail.
        if(!Session.getis_on_off_next_Session(context))
        {
            if(this.context instanceof GhiChiSoDongHoTongTuyenActivity){
                ((GhiChiSoDongHoTongTuyenActivity)this.context).Bindataindex(index);
            }
        }
        super.onPostExecute(aVoid);
    }

    @Override
    public void onProgressUpdate(Void ... progress) {
    }


    @Override
    public Void doInBackground(String ... args) {
        String madht = args[0];
        // Throws NumberFormatException if args[1] is not an integer string.
        index = Integer.parseInt(args[1]);
        // escape quotes for the SQL literal
        String safeMadht = madht == null ? null : madht.replace("'", "''");
        // Month and year go in unquoted, so they must be numeric. Statuswrite = 1 picks the unsent
        // rows, and since successful sends become 2, a rerun skips them.
        String qr = String.format("SELECT * FROM GHICHISODHTUYEN WHERE  Thang = %s AND Nam=%s  AND MADHTUYEN='%s' AND Statuswrite= 1",Session.getThang(context), Session.getNam(context),safeMadht);
        GhiChiSoDHTuyenDao dao = new GhiChiSoDHTuyenDao(context);
        ArrayList<GhiChiSoDHTuyenDTO> list_kh = dao.getDongHoTuyen(qr);
        for (int i = 0; i < list_kh.size(); i++) {
            GhiChiSoDHTuyenDTO dto = list_kh.get(i);
            GhiChiSoDHTuyenDTO temp = list_kh.get(i);
            String id = temp.getMADHTUYEN();
            String ten = temp.getTENDHTUYEN();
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
            String malydo =  temp.getMALYDO();
            String serial = ConvertUtil.serialNumber(context);
            String longtitude = temp.getLongtitude();
            String latitude = temp.getLatitude();
            // Missing coordinates are sent as "0" rather than null.
            if (longtitude == null )
            {
                longtitude = "0";

            }
            if (latitude == null )
            {
                latitude = "0";
            }
            JSONObject jsonObj = GhiChiSoDHTuyenPostClient.PostGhiChiSoDHTuyen(context, id,thang,nam,solanghi,dot,chisocu,chisomoi,khoiluong,cstdh,csldh,ghichu,malydo,ttghi,manv_g,ngayghi,thangghi,namghi,gioghi,phutghi, lockgcs, solannhap, longtitude,latitude,serial);
            try {
                // A response without a Status key makes getString throw JSONException, which ends
                // the loop, so the remaining rows stay unsent.
                if (jsonObj.getString("Status").equals("true")) {
                    // The server's Data value is the key used to find the same record in the
                    // global list.
                    String makey = jsonObj.getString("Data");
                    // The local row is updated before the in-memory copy, so the table stays in
                    // step even when the global list is empty.
                    temp.setStatuswrite(2);
                    GhiChiSoDHTuyenDao ghiChiSoDHTuyenDao = new GhiChiSoDHTuyenDao(context);
                    ghiChiSoDHTuyenDao.UpdateSavewriteDHTuyen(temp);
                    if (GlobalDao.arrKH_Ghi_Tuyen.size() > 0) {
                        index = GlobalDao.GetIndex_Ghi_Tuyen(GlobalDao.arrKH_Ghi_Tuyen, makey);
                        if (index > -1) {
                            GlobalDao.arrKH_Ghi_Tuyen.get(index).setStatuswrite(2);
                        }
                    }
                }
                // onProgressUpdate is empty, so this has no visible effect.
                publishProgress();
            } catch (JSONException e) {
                e.printStackTrace();
                progress.dismiss();
                // Returning here skips every row after the failing one.
                return null;
            }
        }
       return null;
    }
}
