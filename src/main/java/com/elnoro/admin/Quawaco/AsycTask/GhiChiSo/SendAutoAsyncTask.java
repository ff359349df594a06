/*
 * Uploads, in the background, every GHICHISO row for the session's Thang and Nam whose Statuswrite
 * is 1, posting one row per call through GhiChiSoPostClient.PostGhiChiSoAuto. When a reply's
 * Status is "true", it stores the returned bill through GhiChiSoDao.UpdateCost and adds each price
 * detail through PriceDetailsDao. It also copies the bill's values into the matching entry of the
 * shared GlobalDao.arrKH_Ghi list and sets that entry's Statuswrite to 2. setContext must be
 * called before execute, because every step reads the context. When doInBackground returns,
 * onPostExecute starts a SendInforAutoAsyncTask with the same context.
 */
package com.elnoro.admin.Quawaco.AsycTask.GhiChiSo;

import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.JsonBillToObject;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.JsonPriceDetailsToObject;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.GhiChiSo.GhiChiSoPostClient;
import com.elnoro.admin.Quawaco.DTO.CongNo.PriceDetails;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.BillDTO;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.GhiChiSoDTO;
import com.elnoro.admin.Quawaco.Dao.CongNo.PriceDetailsDao;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.GhiChiSoDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SendAutoAsyncTask extends AsyncTask<Void, Void, Void> {
    /**
     * Serves the Session reads, the DAOs and the post client; it stays null until setContext is
     * called.
     */
    private Context context;

    public Context getContext() {
        return context;
    }

    public void setContext(Context _context) {
        this.context = _context;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();

    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // This runs after every normal return of doInBackground, including the early returns for a
        // Thang of 0 or a flagged download, so the follow-up task is started in those cases too.
        SendInforAutoAsyncTask s = new SendInforAutoAsyncTask();
        s.setContext(context);
        s.execute();

    }

    @Override
    protected Void doInBackground(Void... voids) {
        // When the session's Thang is 0, nothing is queried or posted, but onPostExecute still
        // chains the next task.
        if(Session.getThang(context)==0) return  null;
        // The session values are placed straight into the SQL text; Statuswrite=1 selects only the
        // rows still waiting to be sent.
        String qr="SELECT * FROM GHICHISO WHERE " +
                " Thang = "+Session.getThang(context) +
                " AND Nam="+Session.getNam(context)+
                " AND Statuswrite=1";

        ArrayList<GhiChiSoDTO>  list_kh=new GhiChiSoDao(context).getKhachHang(qr);

        // The download flag is checked before each row, so setting it during a run stops the loop
        // after the current row, and rows already posted are not rolled back.
        for (int i=0;i<list_kh.size();i++) {
            // Stop sending while a download is in progress
            if(Session.getisDowload_Ghi_Session(context)) return  null;

            GhiChiSoDTO temp = list_kh.get(i);
            String id = temp.getIDKH();
            String thang = String.valueOf(temp.getTHANG());
            String nam = String.valueOf(temp.getNAM());
            String chisocu = String.valueOf(temp.getCHISODAU());
            String chisomoi = String.valueOf(temp.getCHISOCUOI());
            String khoiluong = String.valueOf(temp.getKLTIEUTHU());
            String namghi = String.valueOf(temp.getNamghics());
            String thangghi =String.valueOf(temp.getThangghics());
            String ngayghi = String.valueOf(temp.getNgayghics());
            String gioghi = String.valueOf(temp.getGioghics());
            String phutghi = String.valueOf(temp.getPhutghics());
            String ttghi = temp.getCODE();

            String lockgcs=String.valueOf(temp.getLockGCS());


            String solannhap=String.valueOf(temp.getSolannhap());
            String maldh=temp.getMALDH();
            String madh=temp.getMADH();
            String sdt=temp.getSDT();
            String stt=String.valueOf(temp.getSTT());
            String manv_g=temp.getMaNV_G();
            String cstdh=String.valueOf(temp.getCSTDH());
            String csldh=String.valueOf(temp.getCSLDH());
            String ghichu=temp.getGHICHU();
            // The serial is read again for each row and is sent with every post.
            String serial= ConvertUtil.serialNumber(context);
            String malydo= temp.getMALYDO();
            // A null MALYDO is sent as an empty string.
            if(malydo==null)
            {
                malydo="";
            }

            String longtitudeStr = temp.getLongtitude();
            String latitudeStr = temp.getLatitude();

            // A missing coordinate is sent as "0".
            if(longtitudeStr==null){
                longtitudeStr="0";
            }
            // Any exception from the post or from handling the reply is caught by the outer catch,
            // including a NullPointerException from a null reply. The stack trace is printed and
            // the loop moves on, so that row is not retried in this run.
            try {

                if(latitudeStr==null){
                    latitudeStr="0";
                }

                // The arguments are positional, and their order differs from the order in which
                // the locals are declared, so keep it when editing.
                JSONObject jsonObj = GhiChiSoPostClient.PostGhiChiSoAuto(context, id, thang, nam, chisocu, chisomoi, khoiluong,
                        cstdh, csldh, ghichu, ttghi, manv_g, ngayghi, thangghi, namghi, gioghi, phutghi, lockgcs,
                        solannhap, maldh, madh, stt, sdt, longtitudeStr, latitudeStr, serial, malydo);

                try {
                    // Only the exact string "true" counts as success; any other Status writes
                    // nothing locally for that row.
                    if ("true".equals(jsonObj.getString("Status"))) {
                        // Data is the key used to find the row's entry in arrKH_Ghi.
                        String makey = jsonObj.getString("Data");

                        // Both arrays are parsed before any write, so a missing BILL or
                        // BILL_DETAILS throws JSONException before the database is touched.
                        BillDTO obj = JsonBillToObject.GetJsonBillToObject(jsonObj.getJSONArray("BILL"));
                        ArrayList<PriceDetails> billDetails = JsonPriceDetailsToObject.GetJsonPriceDetailsToObject(jsonObj.getJSONArray("BILL_DETAILS"));

                        GhiChiSoDao dataGCS = new GhiChiSoDao(context);
                        dataGCS.UpdateCost(obj);
                        for(int p = 0; p <billDetails.size(); p++) {
                            PriceDetailsDao priceDetailsDAO = new PriceDetailsDao(context);
                            priceDetailsDAO.addPriceDetail(billDetails.get(p));
                        }
                        // The in-memory list is updated only when it is loaded and the key is
                        // found; an index of -1 means there is no match.
                        if (GlobalDao.arrKH_Ghi.size() > 0) {
                            int index = GlobalDao.GetIndex_Ghi(GlobalDao.arrKH_Ghi, makey);
                            if (index > -1) {
                                // Setting Statuswrite to 2 moves the entry out of the
                                // Statuswrite=1 set that the query above selects.
                                GlobalDao.arrKH_Ghi.get(index).setStatuswrite(2);

                                GlobalDao.arrKH_Ghi.get(index).setCHISODAU(obj.getCHISODAU());
                                GlobalDao.arrKH_Ghi.get(index).setCHISOCUOI(obj.getCHISOCUOI());
                                // CSLDH is filled from CHISOLTDH and CSTDH from CHISOTTDH; the
                                // names differ between the two types.
                                GlobalDao.arrKH_Ghi.get(index).setCSLDH(obj.getCHISOLTDH());
                                GlobalDao.arrKH_Ghi.get(index).setCSTDH(obj.getCHISOTTDH());
                                GlobalDao.arrKH_Ghi.get(index).setKLTIEUTHU(obj.getKLTIEUTHU());
                                GlobalDao.arrKH_Ghi.get(index).setCODE(obj.getCODE());

                                GlobalDao.arrKH_Ghi.get(index).setTIENNUOC(obj.getTIENNUOC());
                                GlobalDao.arrKH_Ghi.get(index).setTIENTHUE(obj.getTIENTHUE());
                                // TIENPHIBVMT is filled from the bill's TIENPHIMT.
                                GlobalDao.arrKH_Ghi.get(index).setTIENPHIBVMT(obj.getTIENPHIMT());
                                GlobalDao.arrKH_Ghi.get(index).setTIEN_DTDN(obj.getTIEN_DTDN());
                                GlobalDao.arrKH_Ghi.get(index).setTIENTHUE_DTDN(obj.getTIENTHUE_DTDN());
                                GlobalDao.arrKH_Ghi.get(index).setPT_TIENTHUE_DTDN(obj.getPT_TIENTHUE_DTDN());
                                GlobalDao.arrKH_Ghi.get(index).setTONGTIEN_DTDN(obj.getTONGTIEN_DTDN());
                                GlobalDao.arrKH_Ghi.get(index).setTONGTIEN(obj.getTONGTIEN());
                                GlobalDao.arrKH_Ghi.get(index).setNGAYGHI(obj.getNGAYGHI());
                                GlobalDao.arrKH_Ghi.get(index).setNGAYGHI_TT(obj.getNGAYGHI_TT());
                                GlobalDao.arrKH_Ghi.get(index).setLockGCS(obj.getLOCKGCS());
                                GlobalDao.arrKH_Ghi.get(index).setHETNO(obj.getHETNO());
                                GlobalDao.arrKH_Ghi.get(index).setINBN(obj.getINBN());
                                GlobalDao.arrKH_Ghi.get(index).setINGB(obj.getINGB());

                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    continue;
                }

            }
            catch(Exception ex)
            {
                ex.printStackTrace();
                continue;
            }
            // This is reached only by rows whose post did not throw, and the resulting
            // onProgressUpdate call does nothing.
            publishProgress();
        }

        return null;
    }


    /**
     * Does nothing, so publishProgress has no visible effect.
     */
    @Override
    protected void onProgressUpdate(Void... progress) {
    }
}
