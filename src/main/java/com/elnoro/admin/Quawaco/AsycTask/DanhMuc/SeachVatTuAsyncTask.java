/*
 * Runs a keyword search on a worker thread. The keyword goes to LapDatPostClient.PostGetListVatTu,
 * and each element of the returned Data array becomes a VatTuDTO with MAVT, TENVT, LOAI and a
 * 1-based STT, stored in the shared GlobalDao.arrlstVattu list. The EditText and ListView passed
 * in are not touched here. They are handed to LapDuToanActivity.BindVatTu after the dialog closes,
 * so the activity knows which widgets to refresh.
 */
package com.elnoro.admin.Quawaco.AsycTask.DanhMuc;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.elnoro.admin.Quawaco.Activity.LapDat.DuToan.LapDuToanActivity;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.LapDat.LapDatPostClient;
import com.elnoro.admin.Quawaco.DTO.DanhMuc.VatTuDTO;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SeachVatTuAsyncTask extends AsyncTask<String, Integer, Void> {

    ProgressDialog progressDialog;
    /**
     * This field and lv are held only to be passed to BindVatTu in onPostExecute.
     */
    EditText txtmavt;
    ListView lv;
    JSONArray dpArray = null;
    Exception loadError = null;
    Context con;

    public SeachVatTuAsyncTask(Context _con, EditText txtmavt, ListView lv) {
        this.con = _con;
        this.txtmavt = txtmavt;
        this.lv = lv;

    }

    public Context getCon() {
        return con;
    }

    /**
     * Each callback reads con when it runs, so replacing it before execution changes the dialog's
     * owner, the request context and which activity receives the bind.
     */
    public void setCon(Context con) {
        this.con = con;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(con);
        progressDialog.setMessage("đang tải dữ liệu .... ");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressDrawable(con.getResources().getDrawable(R.drawable.progessbar));
        progressDialog.setProgress(0);
        progressDialog.show();
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(String... params) {
        // The keyword must be the first argument, and it is read outside the try.
        String keywword = params[0];
        try {

            // Reusing and clearing the shared list means a new search always replaces, never
            // appends to, the previous results.
            if (GlobalDao.arrlstVattu == null) {
                GlobalDao.arrlstVattu = new ArrayList<VatTuDTO>();
            } else {
                GlobalDao.arrlstVattu.clear();
            }

            JSONObject jsonObj = LapDatPostClient.PostGetListVatTu(con, keywword);
            if ("true".equals(jsonObj.getString("Status"))) {
                dpArray = jsonObj.getJSONArray("Data");
                for (int i = 0; i < dpArray.length(); i++) {
                    JSONObject oneDp = dpArray.getJSONObject(i);

                    String mavt = oneDp.getString("MAVT");
                    String tenvt = oneDp.getString("TENVT");
                    // LOAI must be numeric. A numeric string such as "2" is parsed, but other text
                    // throws, ends the loop and sets loadError.
                    int loai = oneDp.getInt("LOAI");
                    VatTuDTO obj = new VatTuDTO();
                    // STT is the 1-based position in the response array, so the element at index 2
                    // gets STT 3.
                    obj.setSTT(i + 1);
                    obj.setMAVT(mavt);
                    obj.setTENVT(tenvt);
                    obj.setLOAI(loai);
                    GlobalDao.arrlstVattu.add(obj);
                }
            }


        } catch (Exception e) {
            loadError = e;

        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
    }

    @Override
    protected void onPostExecute(Void result) {
        // Close the progressdialog
        progressDialog.dismiss();
        if (loadError != null) {
            // The exception's own message is appended, and when it has none the text reads "null".
            Toast.makeText(con, "Lỗi tải dữ liệu: " + loadError.getMessage(), Toast.LENGTH_LONG).show();
        }
        if (con instanceof LapDuToanActivity) {
            ((LapDuToanActivity) con).BindVatTu(lv, txtmavt);
        }
        super.onPostExecute(result);
    }
}
