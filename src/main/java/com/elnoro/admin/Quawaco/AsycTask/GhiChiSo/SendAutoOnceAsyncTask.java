/*
 * Sends one customer's pending GHICHISO row while a blocking progress dialog is shown, then
 * rebinds the screen. execute takes two strings: the IDKH and a row index written as text, which
 * is parsed into the public index field. The query selects rows for that IDKH in the session's
 * Thang and Nam with Statuswrite 1 and posts each one with GhiChiSoPostClient.PostGhiChiSo. A
 * "true" reply is handled as in the auto sender: the bill is stored through UpdateCost, the price
 * details are added, and the arrKH_Ghi entry is updated and set to Statuswrite 2. Afterwards,
 * unless the session's is_on_off_next flag is set, GhiChiSoActivity.Bindataindex is called with
 * the index.
 */
package com.elnoro.admin.Quawaco.AsycTask.GhiChiSo;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.Activity.GhiChiSo.GhiChiSoActivity;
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

public class SendAutoOnceAsyncTask extends AsyncTask<String, Void, Void> {
    /**
     * Set from args[1] in doInBackground and passed to Bindataindex in onPostExecute. The local
     * index declared inside the loop shadows it, so the list lookup never changes this field.
     */
    public int index;
    private Context context;

    ProgressDialog progress;

    /**
     * The context is used to show the dialog and, if it is a GhiChiSoActivity, to rebind it
     * afterwards.
     */
    public SendAutoOnceAsyncTask(Context _context)
    {
        context=_context;
    }

    @Override
    protected void onPreExecute()
    {
        // The dialog is shown on the UI thread before the background work starts and is dismissed
        // in onPostExecute.
        progress = ProgressDialog.show(context, "", "Đang cập nhật...");
        super.onPreExecute();

    }

    @Override
    protected void onPostExecute(Void aVoid) {
        progress.dismiss();
        // When the session flag is true, this task does not rebind the screen.
        if(Session.getis_on_off_next_Session(context)==false) {
            if (context instanceof GhiChiSoActivity) {
                ((GhiChiSoActivity) context).Bindataindex(index);
            }
        }
        super.onPostExecute(aVoid);
    }

    @Override
    protected Void doInBackground(String... args) {
        // args must hold at least two entries, and args[1] must be a decimal integer string;
        // otherwise an exception is thrown before any query runs.
        String idkh=args[0];
        this.index=Integer.parseInt(args[1]);

            // Escape quotes so the customer id cannot break out of the SQL literal
            String safeIdkh = idkh == null ? null : idkh.replace("'", "''");
            // Thanks to the doubled quotes, an IDKH of AB'12 becomes AB''12 inside the literal. A
            // null IDKH is formatted as the text null.
            String qr =String.format("SELECT * FROM GHICHISO WHERE " +
                    " Thang = %s AND Nam=%s " +
                    " AND IDKH='%s' AND Statuswrite= 1",
                    Session.getThang(context),Session.getNam(context),safeIdkh);

            ArrayList<GhiChiSoDTO>  list_kh=new GhiChiSoDao(context).getKhachHang(qr);

        // If no rows match, nothing is posted, and the dialog is still dismissed in onPostExecute.
        for (int i=0;i<list_kh.size();i++) {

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
            String serial= ConvertUtil.serialNumber(context);
            String longtitudeStr = temp.getLongtitude();
            String latitudeStr = temp.getLatitude();

            if(longtitudeStr==null){
                longtitudeStr="0";
            }

            if(latitudeStr==null){
                latitudeStr="0";
            }
            // Unlike the auto sender, a null MALYDO is passed on unchanged.
            String malydo= temp.getMALYDO();

                // No catch surrounds the post itself; only a JSONException raised while reading
                // the reply is handled below.
                JSONObject jsonObj = GhiChiSoPostClient.PostGhiChiSo(context, id, thang, nam, chisocu, chisomoi, khoiluong,
                        cstdh, csldh, ghichu, ttghi, manv_g, ngayghi, thangghi, namghi, gioghi, phutghi, lockgcs,
                        solannhap, maldh, madh, stt, sdt, longtitudeStr, latitudeStr, serial, malydo);

                try {
                    // Only the exact string "true" counts as success; any other Status leaves
                    // local data unchanged and moves on to publishProgress.
                    if ("true".equals(jsonObj.getString("Status"))) {
                        String makey = jsonObj.getString("Data");

                        // Both arrays are parsed before UpdateCost, so a missing array skips all
                        // writes for this row.
                        BillDTO obj = JsonBillToObject.GetJsonBillToObject(jsonObj.getJSONArray("BILL"));
                        ArrayList<PriceDetails> billDetails = JsonPriceDetailsToObject.GetJsonPriceDetailsToObject(jsonObj.getJSONArray("BILL_DETAILS"));

                        GhiChiSoDao dataGCS =new GhiChiSoDao(context);
                        dataGCS.UpdateCost(obj);
                        for(int p = 0; p <billDetails.size(); p++) {
                            PriceDetailsDao priceDetailsDAO = new PriceDetailsDao(context);
                            priceDetailsDAO.addPriceDetail(billDetails.get(p));
                        }
                        if (GlobalDao.arrKH_Ghi.size() > 0) {
                            // This local shadows the index field; it holds the position of the
                            // server key Data in arrKH_Ghi, and -1 means there is no match.
                            int index = GlobalDao.GetIndex_Ghi(GlobalDao.arrKH_Ghi, makey);
                            if (index > -1) {
                                // Setting Statuswrite to 2 removes the entry from the
                                // Statuswrite=1 set that the query selects.
                                GlobalDao.arrKH_Ghi.get(index).setStatuswrite(2);

                                GlobalDao.arrKH_Ghi.get(index).setCHISODAU(obj.getCHISODAU());
                                GlobalDao.arrKH_Ghi.get(index).setCHISOCUOI(obj.getCHISOCUOI());
                                // CSLDH takes CHISOLTDH and CSTDH takes CHISOTTDH, and below,
                                // TIENPHIBVMT takes TIENPHIMT.
                                GlobalDao.arrKH_Ghi.get(index).setCSLDH(obj.getCHISOLTDH());
                                GlobalDao.arrKH_Ghi.get(index).setCSTDH(obj.getCHISOTTDH());
                                GlobalDao.arrKH_Ghi.get(index).setKLTIEUTHU(obj.getKLTIEUTHU());
                                GlobalDao.arrKH_Ghi.get(index).setCODE(obj.getCODE());

                                GlobalDao.arrKH_Ghi.get(index).setTIENNUOC(obj.getTIENNUOC());
                                GlobalDao.arrKH_Ghi.get(index).setTIENTHUE(obj.getTIENTHUE());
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
                    // A JSONException dismisses the dialog and ends the loop, leaving any later
                    // rows unsent. onPostExecute still runs and calls dismiss again.
                    e.printStackTrace();
                    progress.dismiss();
                    return null;
                }

            // The resulting onProgressUpdate call is empty.
            publishProgress();
        }

        return null;
    }


    @Override
    protected void onProgressUpdate(Void... progress) {
    }
}
