/*
 * Fetches one route meter reading from the server for a given meter, month, year, reading count
 * and round. It writes that reading to the local database and updates the matching entry in the
 * shared GlobalDao.arrKH_Ghi_Tuyen list. Results are reported with toasts posted through
 * runOnUiThread, which requires the context to be an Activity. The list position passed as
 * params[5] is kept in the public field index. onPostExecute hands that position to a
 * GhiChiSoDongHoTongTuyenActivity context, so only that row is rebound.
 */
package com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.DHTuyen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.Activity.GhiChiSo.DHTuyen.GhiChiSoDongHoTongTuyenActivity;
import com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject.DHTuyen.JsonWaterMeterReadDHTuyenToObject;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.GhiChiSo.DHTuyen.GhiChiSoDHTuyenPostClient;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.Tuyen.GhiChiSoDHTuyenDTO;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.DHTuyen.GhiChiSoDHTuyenDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.utils.CustomToast;

import org.json.JSONException;
import org.json.JSONObject;

public class ReloadDataGCSForDHTuyenAsyncTask  extends AsyncTask<String, Void, Void> {

    private Context context;

    public ReloadDataGCSForDHTuyenAsyncTask(Context _con) {
        context = _con;
    }

    ProgressDialog progress;

    /**
     * The position in the caller's list, parsed from params[5]; it is set in doInBackground and
     * read in onPostExecute.
     */
    public int index;

    @Override
    protected void onPreExecute() {
        progress = ProgressDialog.show(context, "", "Đang cập nhật...");
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Void... values) {

    }

    @Override
    protected void onPostExecute(Void aVoid) {
        progress.dismiss();
        // Bindataindex runs after both success and failure, with the position the caller gave
        // rather than one found by makey.
        if(context instanceof GhiChiSoDongHoTongTuyenActivity)
            ((GhiChiSoDongHoTongTuyenActivity)context).Bindataindex(index);
        super.onPostExecute(aVoid);
    }

    @Override
    protected Void doInBackground(String... params) {
        String madht = params[0];
        String thang = params[1];
        String nam =  params[2];
        String solanghi = params[3];
        String dot = params[4];
        // params[5] must be a decimal integer string; anything else throws NumberFormatException
        // before the request is sent.
        index = Integer.parseInt(params[5]);

        // The expected params order is meter code, month, year, reading count, round, then list
        // index; only the first five are posted.
        JSONObject jsonObj = GhiChiSoDHTuyenPostClient.PostReloadDataGCSForDHTuyen(context, madht,thang, nam,  solanghi,dot);
        try {
            // "true".equals makes this an exact, case-sensitive match, unlike the lowercased
            // checks in the other route tasks.
            if ("true".equals(jsonObj.getString("Status"))) {
                JSONObject json = jsonObj.getJSONObject("Data");
                GhiChiSoDHTuyenDTO obj = JsonWaterMeterReadDHTuyenToObject.GetJsonDataMeterReadDHTuyenToObject(context, json);
                // The local row is updated before the shared list, so both end up holding the
                // server's values.
                new GhiChiSoDHTuyenDao(context).UpdateGhiChiSoDHTuyen(obj);
                // Skips the lookup when the shared list is empty, which leaves only the database
                // updated.
                if (GlobalDao.arrKH_Ghi_Tuyen.size() > 0) {
                    // This local index is the position found by makey, separate from the field
                    // index, which keeps the caller's position.
                    final int index = GlobalDao.GetIndex_Ghi_Tuyen(GlobalDao.arrKH_Ghi_Tuyen, obj.getMakey());
                    // A result of -1 means the makey is not in the shared list, so only the
                    // database row changes.
                    if (index > -1) {
                        // Only these eleven fields are copied; every other field of the list entry
                        // keeps its earlier value.
                        GlobalDao.arrKH_Ghi_Tuyen.get(index).setStatuswrite(obj.getStatuswrite());
                        GlobalDao.arrKH_Ghi_Tuyen.get(index).setCHISODAU(obj.getCHISODAU());
                        GlobalDao.arrKH_Ghi_Tuyen.get(index).setCHISOCUOI(obj.getCHISOCUOI());
                        GlobalDao.arrKH_Ghi_Tuyen.get(index).setKLTIEUTHU(obj.getKLTIEUTHU());
                        GlobalDao.arrKH_Ghi_Tuyen.get(index).setCODE(obj.getCODE());
                        GlobalDao.arrKH_Ghi_Tuyen.get(index).setNGAYGHI(obj.getNGAYGHI());
                        GlobalDao.arrKH_Ghi_Tuyen.get(index).setNGAYGHI_TT(obj.getNGAYGHI_TT());
                        GlobalDao.arrKH_Ghi_Tuyen.get(index).setLockGCS(obj.getLockGCS());
                        GlobalDao.arrKH_Ghi_Tuyen.get(index).setISIMAGE(obj.getISIMAGE());
                        GlobalDao.arrKH_Ghi_Tuyen.get(index).setFilePath(obj.getFilePath());
                        GlobalDao.arrKH_Ghi_Tuyen.get(index).setMALYDO(obj.getMALYDO());
                    }
                }
                progress.dismiss();
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomToast.makeText(context, "Đã cập nhật dữ liệu từ máy chủ xong", CustomToast.LONG, CustomToast.SUCCESS, true).show();
                    }
                });
            } else {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomToast.makeText(context, "Cập nhật dữ liệu từ máy chủ không thành công", CustomToast.LONG, CustomToast.ERROR, true).show();
                    }
                });
            }
            publishProgress();
        } catch (JSONException e) {
            e.printStackTrace();
            // On a parse failure no toast is shown; the dialog is closed here and again in
            // onPostExecute.
            progress.dismiss();
        }
        return null;
    }
}
