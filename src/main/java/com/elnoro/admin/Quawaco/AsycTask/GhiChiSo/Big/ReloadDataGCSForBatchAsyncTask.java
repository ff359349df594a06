/*
 * Fetches the server's current reading data for one row, identified by idkh, month, year, solanghi
 * and dot, and writes it to local storage through GhiChiSoBigDao.Update. When the row is also in
 * the shared GlobalDao.arrKH_GhiBatch list, its reading fields are copied onto that entry. A toast
 * posted through runOnUiThread reports success or failure from the background thread.
 * onPostExecute then asks GhiChiSoBigActivity to rebind at the index passed as the sixth argument.
 */
package com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.Big;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.Activity.GhiChiSo.Big.GhiChiSoBigActivity;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.JsonWaterMeterReadToObject;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.GhiChiSo.Big.GhiChiSoBatchPostClient;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.Big.GhiChiSoBigDTO;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.Big.GhiChiSoBigDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.utils.CustomToast;

import org.json.JSONException;
import org.json.JSONObject;

public class ReloadDataGCSForBatchAsyncTask extends AsyncTask<String, Void, Void> {
    private Context context;
    ProgressDialog progress;
    /**
     * Parsed from the sixth argument in doInBackground and read in onPostExecute to choose the row
     * to rebind.
     */
    public int index = 0;
    public ReloadDataGCSForBatchAsyncTask(Context _con) {

        this.context = _con;

    }

    @Override
    public void onPreExecute() {
        progress = ProgressDialog.show(context, "", "Đang cập nhật...");
        super.onPreExecute();
    }
    @Override
    public void onPostExecute(Void aVoid) {
        progress.dismiss();
        if(context instanceof GhiChiSoBigActivity){
            ((GhiChiSoBigActivity)context).Bindataindex(index);
        }

        super.onPostExecute(aVoid);
    }
    @Override
    public Void doInBackground(String... strings) {

        String idkh = strings[0];
        String thang = strings[1];
        String nam = strings[2];
        String solanghi = strings[3];
        String dot = strings[4];
        // A non-numeric sixth argument throws NumberFormatException here, and the JSONException
        // handler below does not catch it.
        index = Integer.parseInt(strings[5]);
            JSONObject jsonObj = GhiChiSoBatchPostClient.PostReloadDataGCSForBatch(context,idkh,thang,nam,solanghi,dot);
            try {
                // Status must be exactly the lowercase text "true"; any other value takes the
                // failure branch.
                if(jsonObj.getString("Status").equals("true")){
                    GhiChiSoBigDTO obj = JsonWaterMeterReadToObject.GetJsonDataMeterReadBigToObject(context, jsonObj.getJSONObject("Data"));
                    new GhiChiSoBigDao(context).Update(obj);
                    if(GlobalDao.arrKH_GhiBatch.size()>0){
                        // This local index shadows the field, so the lookup result serves only the
                        // copy below, and onPostExecute still rebinds at the caller's index.
                        int index  = GlobalDao.GetIndex_Ghi_Batch(GlobalDao.arrKH_GhiBatch, obj.getMakey());
                        if(index > -1){
                            // Only these reading fields are copied; every other field of the
                            // shared entry keeps its old value.
                            GlobalDao.arrKH_GhiBatch.get(index).setStatuswrite(obj.getStatuswrite());
                            GlobalDao.arrKH_GhiBatch.get(index).setCHISODAU(obj.getCHISODAU());
                            GlobalDao.arrKH_GhiBatch.get(index).setCHISOCUOI(obj.getCHISOCUOI());
                            GlobalDao.arrKH_GhiBatch.get(index).setCSLDH(obj.getCSLDH());
                            GlobalDao.arrKH_GhiBatch.get(index).setCSTDH(obj.getCSTDH());
                            GlobalDao.arrKH_GhiBatch.get(index).setKLTIEUTHU(obj.getKLTIEUTHU());
                            GlobalDao.arrKH_GhiBatch.get(index).setCODE(obj.getCODE());
                            GlobalDao.arrKH_GhiBatch.get(index).setNGAYGHI(obj.getNGAYGHI());
                            GlobalDao.arrKH_GhiBatch.get(index).setNGAYGHI_TT(obj.getNGAYGHI_TT());
                            GlobalDao.arrKH_GhiBatch.get(index).setLockGCS(obj.getLockGCS());
                            GlobalDao.arrKH_GhiBatch.get(index).setISIMAGE(obj.getISIMAGE());
                            GlobalDao.arrKH_GhiBatch.get(index).setFilePath(obj.getFilePath());
                        }
                    }
                    progress.dismiss();
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            CustomToast.makeText(context,"Đã cập nhật dữ liệu từ máy chủ xong",CustomToast.LONG,CustomToast.SUCCESS,true).show();
                        }
                    });
                }
                else
                {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            CustomToast.makeText(context,"Cập nhật dữ liệu từ máy chủ không thành công",CustomToast.LONG,CustomToast.ERROR,true).show();
                        }
                    });

                }
                publishProgress();

            } catch (JSONException e) {
                // A malformed reply shows no toast, but onPostExecute still runs and rebinds at
                // the caller's index.
                e.printStackTrace();
                progress.dismiss();
            }

        return null;
    }

    @Override
    public void onProgressUpdate(Void... progress) {
    }

}
