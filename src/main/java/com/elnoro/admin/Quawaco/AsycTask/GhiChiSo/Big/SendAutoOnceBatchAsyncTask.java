/*
 * Sends each locally stored reading for one idkh in the Session month and year whose Statuswrite
 * is 1, one request per row. Each row the server accepts is set to Statuswrite 2 in local storage
 * and in its matching entry of the shared GlobalDao.arrKH_GhiBatch list. Because of that, a later
 * run does not send it again. onPostExecute dismisses the progress dialog and, unless Session's
 * next-session switch is on, asks GhiChiSoBigActivity to rebind at index.
 */
package com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.Big;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.Activity.GhiChiSo.Big.GhiChiSoBigActivity;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.GhiChiSo.Big.GhiChiSoBatchPostClient;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.Big.GhiChiSoBigDTO;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.Big.GhiChiSoBigDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SendAutoOnceBatchAsyncTask extends AsyncTask<String, Void, Void> {
    private Context context;
    ProgressDialog progress;
    /**
     * Starts as the caller's second argument and can be replaced by the shared-list position of an
     * accepted row.
     */
    public int index = 0;
    public SendAutoOnceBatchAsyncTask(Context _context) {

        this.context = _context;

    }

    @Override
    public void onPreExecute() {
        progress = ProgressDialog.show(context, "", "Đang cập nhật...");
        super.onPreExecute();
    }
    @Override
    public void onPostExecute(Void aVoid) {
        progress.dismiss();
        // With the switch on, no rebind happens; the dialog is dismissed in either case.
        if(Session.getis_on_off_next_Session(context)==false){
            if(context instanceof GhiChiSoBigActivity){
                ((GhiChiSoBigActivity)context).Bindataindex(index);
            }
        }

        super.onPostExecute(aVoid);
    }
    @Override
    public Void doInBackground(String... args) {

        String idkh = args[0];
        index = Integer.parseInt(args[1]);
        // Month and year go into the SQL as they are, while idkh is quoted by
        // DatabaseUtils.sqlEscapeString. For idkh A1, month 3 and year 25 the condition reads
        // Thang = 3 AND Nam=25 AND IDKH='A1' AND Statuswrite= 1.
        String qr = String.format(
                "SELECT * FROM GHICHISOBIG WHERE  Thang = %s AND Nam=%s  AND IDKH=%s AND Statuswrite= 1",Session.getThang(context),Session.getNam(context),DatabaseUtils.sqlEscapeString(idkh));
        ArrayList<GhiChiSoBigDTO> list_kh = new GhiChiSoBigDao(context).getKhachHang(qr);
        for (int i = 0; i<list_kh.size();i++) {
            GhiChiSoBigDTO temp = list_kh.get(i);
            String id = temp.getIDKH();
            temp.getTENKH();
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
            String maldh = temp.getMALDH();
            String madh = temp.getMADH();
            String sdt = temp.getSDT();
            String stt = String.valueOf(temp.getSTT());
            String manv_g = temp.getMaNV_G();
            String cstdh = String.valueOf(temp.getCSTDH());
            String csldh = String.valueOf(temp.getCSLDH());
            String ghichu = temp.getGHICHU();
            // The device serial is read again on each pass and sent with every row.
            String serial = ConvertUtil.serialNumber(context);
            String longtitude = temp.getLongtitude();
            String latitude = temp.getLatitude();
            // Missing coordinates are sent as the text "0" instead of null.
            if (longtitude == null) {
                longtitude = "0";
            }
            if (latitude == null) {
                latitude = "0";
            }
            String hesohao = String.valueOf(temp.getHESODH());
            // Every argument after context is a String, so the compiler cannot catch two of them
            // passed in swapped order; they must follow PostGhiChiSoBatch's parameter order.
            JSONObject jsonObj = GhiChiSoBatchPostClient.PostGhiChiSoBatch(context, id, thang, nam, solanghi, dot, chisocu, chisomoi, khoiluong, cstdh, csldh, ghichu, ttghi, manv_g, ngayghi, thangghi, namghi, gioghi, phutghi, lockgcs, solannhap, maldh, madh, stt, sdt, longtitude, latitude, serial, hesohao);
            try {
                // Status must be exactly "true"; any other reply leaves the row at Statuswrite 1,
                // so it is sent again on the next run.
                if (jsonObj.getString("Status").equals("true")) {
                    // lay key cua khach hang
                    String makey = jsonObj.getString("Data");
                    // Setting 2 keeps this row out of later runs, because the query selects only
                    // Statuswrite 1.
                    temp.setStatuswrite(2);
                    new GhiChiSoBigDao(context).UpdateSavewrite(temp);

                    if (GlobalDao.arrKH_GhiBatch.size() > 0) {
                        // The field takes the lookup result only when the key is found.
                        // onPostExecute rebinds at that value.
                        int found = GlobalDao.GetIndex_Ghi_Batch(GlobalDao.arrKH_GhiBatch, makey);
                        if (found > -1) {
                            index = found;
                            GlobalDao.arrKH_GhiBatch.get(index).setStatuswrite(2);
                        }
                    }

                }
                publishProgress();
            } catch (JSONException e) {
                // A malformed reply stops the whole loop: later rows stay at Statuswrite 1 for a
                // later run, and onPostExecute still runs.
                e.printStackTrace();
                progress.dismiss();
                return null;
            }
        }

        return null;
    }

    @Override
    public void onProgressUpdate(Void... progress) {
    }

}
