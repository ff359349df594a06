/*
 * Downloads master-meter readings from a URL supplied by the caller and turns each element of the
 * response's "Data" array into a GhiChiSoDHTDTO that is inserted into the local table. Along the
 * way it remaps some status codes, derives the record key and the write status, and advances a
 * non-cancelable progress dialog. A JSON error sets the failed flag, which produces a toast once
 * the dialog closes. Finally the list of a DanhDongHoTongNguonActivity context is rebound.
 */
package com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.DHT;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.elnoro.admin.Quawaco.Activity.GhiChiSo.DHT.DanhDongHoTongNguonActivity;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.ReadJson;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.DHT.GhiChiSoDHTDTO;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.DHT.GhiChiSoDHTDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.model.LoginModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpAsyncTask_DHT extends AsyncTask<String, Void, Void> {
    ProgressDialog progressDialog;
    Context con;
    int stepprogess;
    /**
     * Set only by a JSON error during download; read in onPostExecute.
     */
    boolean failed;

    public HttpAsyncTask_DHT(Context _con) {
        con = _con;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(con);
        progressDialog.setMessage("Downloading.... ");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setProgressDrawable(con.getResources().getDrawable(R.drawable.progessbar));

        progressDialog.setProgress(0);
        progressDialog.show();

    }

    @Override
    public Void doInBackground(String... params) {
        // The caller supplies the complete request URL.
        String url = params[0];
        JSONObject object = ReadJson.readJsonFromUrl(con, url);
        try {
            // A response without "Data" raises JSONException, so nothing is inserted and the task
            // is marked failed.
            JSONArray dpArray = object.getJSONArray("Data");
            progressDialog.setProgress(1);
            progressDialog.setMax(dpArray.length());
            // The counter starts at 1 and goes up by one after each insert.
            stepprogess = 1;
            for (int i = 0; i < dpArray.length(); i++) {
                JSONObject oneDp = dpArray.getJSONObject(i);
                int THANG = oneDp.getInt("THANG");
                int NAM = oneDp.getInt("NAM");
                // Key is meter code, month and year joined with no separator, e.g. "D01", 5, 24
                // gives "D01524".
                String makey = oneDp.getString("MADHT") + THANG + NAM;
                String MADHT = oneDp.getString("MADHT");
                // Sequence number is the 1-based position in the response array, not a server
                // value.
                int STT = i + 1;
                String TENDHT = oneDp.getString("TENDHT");
                int CHISODAU = oneDp.getInt("CHISODAU");
                int CHISOCUOI = oneDp.getInt("CHISOCUOI");
                int CSTDH = oneDp.getInt("CSTDH");
                int CSLDH = oneDp.getInt("CSLDH");
                int KLTIEUTHU = oneDp.getInt("KLTIEUTHU");
                String CODE = oneDp.getString("CODE");
                int LOCKGCS = oneDp.getInt("LOCKGCS");
                int ISGCS = oneDp.getInt("ISGCS");
                String FILEPATH = oneDp.getString("FILEPATH");
                int ISIMAGE = oneDp.getInt("ISIMAGE");

                GhiChiSoDHTDTO v = new GhiChiSoDHTDTO();
                v.setMakey(makey);
                v.setMADHT(MADHT);
                v.setTHANG(THANG);
                v.setNAM(NAM);
                v.setSTT(STT);
                v.setTENDHT(TENDHT);
                v.setCHISODAU(CHISODAU);
                v.setCHISOCUOI(CHISOCUOI);
                // Server field CSTDH is stored as CHISOTHAO and CSLDH as CHISOLAP.
                v.setCHISOTHAO(CSTDH);
                v.setCHISOLAP(CSLDH);
                v.setKLTIEUTHU(KLTIEUTHU);
                // change status if code = GDH_IT ;  GDH_KSD --> GDH_BT
                if (CODE.equals("GDH_IT") || CODE.equals("GDH_KSD")) {
                    CODE = "GDH_BT";
                }
                // change status if code = GDH_LO ; GDH_VG --> GDH_KHG
                if (CODE.equals("GDH_LO") || CODE.equals("GDH_VG")) {
                    CODE = "GDH_KHG";
                }
                v.setCODE(CODE);
                v.setLockGCS(LOCKGCS);
                // chua ghi (ISGCS <= 0) --> status = 0; else status = 2
                if (ISGCS <= 0)
                    v.setStatuswrite(0);
                else
                    v.setStatuswrite(2);
                // The reader is set to the logged-in user, not taken from the response.
                v.setMaNV_G(LoginModel.getUsername(con));
                v.setFilePath(FILEPATH);
                //kiem tra xem user da nhap hinh chua

                v.setISIMAGE(ISIMAGE);

                // Inserted with no prior lookup by makey, unlike the other download tasks.
                new GhiChiSoDHTDao(con).addGhiChiSoDHT(v);

                stepprogess++;
                publishProgress();
            }
        } catch (
                JSONException e)

        {
            e.printStackTrace();
            // An error partway through stops the loop; rows inserted before it stay in the table.
            failed = true;
        }
        return null;
    }

    @Override
    public void onProgressUpdate(Void... values) {
        progressDialog.setProgress(stepprogess);
        progressDialog.setMessage("Downloading.... ");
    }

    @Override
    public void onPostExecute(Void result) {
        progressDialog.dismiss();
        if (failed) {
            Toast.makeText(con, "Download failed", Toast.LENGTH_LONG).show();
        }
        // The list is rebound even after a failure, showing whatever rows were stored.
        if (con instanceof DanhDongHoTongNguonActivity) {
            ((DanhDongHoTongNguonActivity) con).BindataListView();
        }

        super.onPostExecute(result);
    }
}
