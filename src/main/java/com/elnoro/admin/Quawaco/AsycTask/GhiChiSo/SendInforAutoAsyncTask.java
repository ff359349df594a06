/*
 * Uploads, in the background, each locally stored customer record of the session's month and year
 * whose Statusinfor is 1, one post per record. The caller must call setContext before execute,
 * because doInBackground uses the context for the session, the database and the post. For each
 * accepted reply, the key in Data marks the local row through UpdateSendInfor. When
 * GlobalDao.arrKH_Ghi holds a matching entry, that entry's Statusinfor is set to 2. The loop stops
 * early once Session.getisDowload_Ghi_Session is true, and the first exception of any kind ends
 * the whole task.
 */
package com.elnoro.admin.Quawaco.AsycTask.GhiChiSo;

import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.AsycTask.Http.Net.GhiChiSo.GhiChiSoPostClient;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.GhiChiSoDTO;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.GhiChiSoDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.Session.Session;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SendInforAutoAsyncTask extends AsyncTask<Void, Void, Void> {

    /**
     * Every step of doInBackground reads this context, so it must be set before execute.
     */
    private Context context;

    public Context getContext() {
        return context;
    }

    public void setContext(Context _context) {
        this.context = _context;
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
    protected Void doInBackground(Void... params) {
        // Month and year are concatenated into the SQL, so only rows of the current session period
        // still flagged Statusinfor = 1 are picked up.
        String qr = "SELECT * FROM GHICHISO WHERE  Thang = " + Session.getThang(context) +
                " AND Nam=" + Session.getNam(context) + " AND Statusinfor = 1";
        List<GhiChiSoDTO> list = new GhiChiSoDao(context).getKhachHang(qr);
        // The flag is checked before each record, so a run stops after the record already in
        // flight.
        for (int i = 0; i < list.size(); i++) {
            // khi nao session ngof k chay nua
            if (Session.getisDowload_Ghi_Session(context))
                break;
            GhiChiSoDTO temp = list.get(i);
            String id = temp.getIDKH();
            String TENKH = temp.getTENKH();
            String Thang = String.valueOf(temp.getTHANG());
            String Nam = String.valueOf(temp.getNAM());
            String MAQUAN = temp.getMAQUAN();
            String MAPHUONG = temp.getMAPHUONG();
            String MATHON = temp.getMATHON();
            String MAKP = temp.getMAKP();
            String MADPLD = temp.getMADPLD();
            String MANGO = temp.getMANGO();
            String SONHA = temp.getSONHA();
            String MADH = temp.getMADH();
            String SDT = temp.getSDT();
            String STT = String.valueOf(temp.getSTT());
            String GHICHU = temp.getGHICHU();
            JSONObject obj = null;
            try {
                // This is one blocking post per record; month, year and STT go as text through
                // String.valueOf.
                obj = GhiChiSoPostClient.PostUpdateinforAuto(context, id,
                        Thang, Nam, GHICHU, MADH, STT, SDT, MAQUAN, MAPHUONG, MATHON, MAKP, MADPLD, SONHA, MANGO);
                try {
                    // Only the exact string "true" counts as sent; any other value leaves the row
                    // at 1 for a later run.
                    if ("true".equals(obj.getString("Status"))) {
                        String makey = obj.getString("Data");
                        new GhiChiSoDao(context).UpdateSendInfor(makey);
                        // The size check skips the lookup on an empty list, and a returned index
                        // of -1 is skipped below.
                        if (GlobalDao.arrKH_Ghi.size() > 0) {
                            int index = GlobalDao.GetIndex_Ghi(GlobalDao.arrKH_Ghi, makey);
                            if (index > -1) {
                                GlobalDao.arrKH_Ghi.get(index).setStatusinfor(2);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Returning stops the loop, so a malformed reply for one record leaves all
                    // later records unsent until the next run.
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any other failure ends the task the same way, including a null reply, which
                // throws at getString.
                return null;
            }
        }
        return null;
    }
}
