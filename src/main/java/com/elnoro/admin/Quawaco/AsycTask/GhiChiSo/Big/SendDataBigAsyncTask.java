/*
 * Uploads the meter readings stored locally for the session's month and year whose Statuswrite is
 * 1, sending one batch POST per record while a horizontal progress dialog shows the count and the
 * current customer name. A successful response carries a key and a total, which are written back
 * to the local table and used to set Statuswrite 2 on the matching entry of the shared
 * GlobalDao.arrKH_GhiBatch list. A rejected or malformed response adds an entry to the error text,
 * and processing moves on to the next record.
 */
package com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.Big;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.AsycTask.Http.Net.GhiChiSo.Big.GhiChiSoBatchPostClient;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.Big.GhiChiSoBigDTO;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.Big.GhiChiSoBigDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SendDataBigAsyncTask extends AsyncTask<Void, Void, Void> {
    ProgressDialog progressDialog;
    Context con;
    /**
     * Count of records processed so far; the background loop increments it and onProgressUpdate
     * copies it into the dialog.
     */
    int stepprogess;
    /**
     * Name of the record being sent, shown in the progress message and used as the prefix of each
     * error entry.
     */
    String Session_Tenkh;
    /**
     * Accumulates failures as "name : message," entries; it is reset to empty at the start of each
     * run.
     */
    String error;
    /**
     * Number of rows selected for upload, also used as the dialog maximum.
     */
    int pCount;

    public SendDataBigAsyncTask(Context _con) {
        con = _con;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(con);
        progressDialog.setMessage("Uploading.... ");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgressDrawable(con.getResources().getDrawable(R.drawable.progessbar));
        progressDialog.setIndeterminate(false);
        progressDialog.setProgress(0);
        progressDialog.show();

    }

    @Override
    public void onPostExecute(Void aVoid) {
        progressDialog.dismiss();
        super.onPostExecute(aVoid);
    }

    @Override
    public Void doInBackground(Void... params) {
        error = "";
        // Month and year come from the session, so only the current period is uploaded, and only
        // rows with Statuswrite equal to 1 are picked.
        String qr = "SELECT * FROM GHICHISOBIG WHERE  Thang = "
                + Session.getThang(con) + " AND Nam="
                + Session.getNam(con) + " AND Statuswrite=1";
        ArrayList<GhiChiSoBigDTO> list_kh = new GhiChiSoBigDao(con).getKhachHang(qr);

        // The maximum equals the row count, so the bar is full once stepprogess reaches pCount;
        // with no rows the loop is skipped and the dialog simply closes in onPostExecute.
        pCount = list_kh.size();
        progressDialog.setMax(pCount);
        for (int i = 0; i < list_kh.size(); i++) {
            GhiChiSoBigDTO temp = list_kh.get(i);
            String id = temp.getIDKH();
            String tenkh = temp.getTENKH();
            String thang = String.valueOf(temp.getTHANG());
            String nam = String.valueOf(temp.getNAM());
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
            // Incremented before publishing, so the first record shows progress 1 and the last
            // shows pCount.
            stepprogess++;
            Session_Tenkh = tenkh;
            String serial = ConvertUtil.serialNumber(con);
            String longtitudeStr = temp.getLongtitude();
            String latitudeStr = temp.getLatitude();
            // Missing coordinates are sent as "0" rather than null.
            if (longtitudeStr == null)
                longtitudeStr = "0";
            if (latitudeStr == null)
                latitudeStr = "0";

            // Arguments are positional and must follow the parameter order of PostGhiChiSoBatch;
            // every numeric field has already been turned into a string.
            JSONObject jsonObj = GhiChiSoBatchPostClient.PostGhiChiSoBatch(con, id, thang, nam, String.valueOf(temp.getSOLANGHI()),
                    String.valueOf(temp.getDOT()), chisocu, chisomoi, khoiluong, cstdh,
                    csldh, ghichu, ttghi, manv_g,
                    ngayghi, thangghi, namghi, gioghi, phutghi, lockgcs, solannhap, maldh, madh, stt, sdt, longtitudeStr, latitudeStr, serial, String.valueOf(temp.getHESODH()));
            try {
                // "Data" means different things by outcome: the record key on success, the
                // server's message on failure.
                if ("true".equals(jsonObj.getString("Status"))) {
                    String makey = jsonObj.getString("Data");
                    int tongtien = jsonObj.getInt("TONGTIEN");
                    // The local row is located by the key the server returns, not by the customer
                    // id sent.
                    new GhiChiSoBigDao(con).UpdateSendStatuswrite(makey, tongtien);
                    // Keeps the in-memory batch list consistent with the database; an index of -1
                    // means the key is not in the list, and that entry is left as it is.
                    if (GlobalDao.arrKH_GhiBatch.size() > 0) {
                        int index = GlobalDao.GetIndex_Ghi_Batch(GlobalDao.arrKH_GhiBatch, makey);
                        if (index > -1) {
                            GlobalDao.arrKH_GhiBatch.get(index).setStatuswrite(2);
                        }
                    }
                } else {
                    error += Session_Tenkh + " : " + jsonObj.getString("Data") + ",";
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A response without the expected fields is counted as a failed send for this
                // customer.
                error += Session_Tenkh + " : gửi không thành công" + ",";
            }
            // Published once per record, whether or not the send succeeded, so the bar advances
            // through every row.
            publishProgress();
        }
        return null;
    }

    @Override
    public void onProgressUpdate(Void... progress) {
        progressDialog.setProgress(stepprogess);
        progressDialog.setMessage("Uploading.... " + Session_Tenkh);
    }
}
