/*
 * Reloads one total meter's reading from the server, writes it to the local database and copies
 * selected fields into the shared in-memory list GlobalDao.arrKH_Ghi_Nguon. onPreExecute shows a
 * blocking progress dialog. doInBackground posts the request, updates the database and the list,
 * and shows a success or failure toast through the activity's UI thread. onPostExecute closes the
 * dialog and, when the context is GhiChiSoDongHoTongNguonActivity, asks it to rebind the row at
 * the index passed as the sixth argument. The context must be an Activity, because the toasts cast
 * it to one.
 */
package com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.DHT;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.Activity.GhiChiSo.DHT.GhiChiSoDongHoTongNguonActivity;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.DHT.JsonWaterMeterReadDHTToObject;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.GhiChiSo.DHT.GhiChiSoDHTPostClient;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.DHT.GhiChiSoDHTDTO;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.DHT.GhiChiSoDHTDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.utils.CustomToast;

import org.json.JSONException;
import org.json.JSONObject;

public class ReloadDataGCSForDHTNguonAsyncTask extends AsyncTask<String,Void,Void> {
    /**
     * Set from args[5] in doInBackground and read in onPostExecute to tell the activity which row
     * to rebind.
     */
    public int index;
    ProgressDialog progress;

    private Context context;
    public ReloadDataGCSForDHTNguonAsyncTask(Context _con) {
        context = _con;
    }
    @Override
    public void onPreExecute() {
        progress = ProgressDialog.show(context, "", "Đang cập nhật...");
        super.onPreExecute();
    }

    @Override
    public void onPostExecute(Void aVoid) {

        progress.dismiss();
        if (context instanceof GhiChiSoDongHoTongNguonActivity) {
            ((GhiChiSoDongHoTongNguonActivity) context).Bindataindex(index);
        }
        super.onPostExecute(aVoid);
    }


    /**
     * Expects six strings in this order: madht, thang, nam, solanghi, dot and the row index. Fewer
     * than six throws ArrayIndexOutOfBoundsException, and a non-numeric sixth value throws
     * NumberFormatException.
     */
    public Void doInBackground(String... args) {
        String madht = args[0];
        String thang = args[1];
        String nam = args[2];
        String solanghi = args[3];
        String dot = args[4];
        index = Integer.parseInt(args[5]);
        JSONObject jsonObj = GhiChiSoDHTPostClient.PostReloadDataGCSForDHT(context, madht, thang, nam, solanghi,dot);
        try {
            // The literal is compared against the value, so any Status other than "true" takes the
            // failure branch. A response without a Status key throws JSONException, which is
            // caught below.
            if ("true".equals(jsonObj.getString("Status"))) {
                GhiChiSoDHTDTO obj = JsonWaterMeterReadDHTToObject.GetJsonDataMeterReadDHTToObject(context, jsonObj.getJSONObject("Data"));
                GhiChiSoDHTDao dhtDao = new GhiChiSoDHTDao(context);
                dhtDao.UpdateGhiChiSoDHT(obj);
                // Cập nhật lại mảng nguồn
                if(GlobalDao.arrKH_Ghi_Nguon.size() > 0){
                    // This local index hides the field. The row index taken from args is still the
                    // one rebound in onPostExecute, while this one is only a position in the
                    // shared list, or -1 when the key is not there.
                    int index = GlobalDao.GetIndex_Ghi_Nguon(GlobalDao.arrKH_Ghi_Nguon,obj.getMakey());
                    if ( index > -1) {
                        // Only these ten fields are refreshed from the server record. Every other
                        // field of the list entry keeps its earlier value.
                        GlobalDao.arrKH_Ghi_Nguon.get(index).setStatuswrite(obj.getStatuswrite());
                        GlobalDao.arrKH_Ghi_Nguon.get(index).setCHISODAU(obj.getCHISODAU());
                        GlobalDao.arrKH_Ghi_Nguon.get(index).setCHISOCUOI(obj.getCHISOCUOI());
                        GlobalDao.arrKH_Ghi_Nguon.get(index).setKLTIEUTHU(obj.getKLTIEUTHU());
                        GlobalDao.arrKH_Ghi_Nguon.get(index).setCODE(obj.getCODE());
                        GlobalDao.arrKH_Ghi_Nguon.get(index).setNGAYGHI(obj.getNGAYGHI());
                        GlobalDao.arrKH_Ghi_Nguon.get(index).setNGAYGHI_TT(obj.getNGAYGHI_TT());
                        GlobalDao.arrKH_Ghi_Nguon.get(index).setLockGCS(obj.getLockGCS());
                        GlobalDao.arrKH_Ghi_Nguon.get(index).setISIMAGE(obj.getISIMAGE());
                        GlobalDao.arrKH_Ghi_Nguon.get(index).setFilePath(obj.getFilePath());

                    }
                }
                progress.dismiss();
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomToast.makeText(context, "Đã cập nhật dữ liệu từ máy chủ xong", CustomToast.LONG, CustomToast.SUCCESS, true).show();
                    }
                });
            }else{
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomToast.makeText(context, "Cập nhật dữ liệu từ máy chủ không thành công", CustomToast.LONG, CustomToast.ERROR, true).show();
                    }
                });
            }
            publishProgress();
        } catch (JSONException e) {
            // On a JSON error no toast is shown. onPostExecute still runs and rebinds the row.
            e.printStackTrace();
            progress.dismiss();

            return null;
        }
        return null;
    }

    /**
     * Left empty, so the publishProgress call above has no visible effect.
     */
    public void onProgressUpdate(Void... progress) {

    }
}
