/*
 * onPreExecute runs on the main thread, captures GlobalDao.obj_nghe_ro_ri_ct and shows a spinner.
 * doInBackground makes the blocking post on a worker thread and leaves the returned URL in the url
 * field. onPostExecute, back on the main thread, dismisses the spinner and writes url into the
 * captured record only when the status is "true".
 */
package com.elnoro.admin.Quawaco.AsycTask.NgheRoRi;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.NgheRoRi.NgheRoRiPostClient;
import com.elnoro.admin.Quawaco.DTO.NgheRoRi.NgheRoRiChiTietDTO;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.utils.Parameters;

import org.json.JSONObject;

/**
 * Sends one photo (params: madon, idkh, base64 image, file name) through PostImageNRR. On success
 * the returned URL becomes the FILEPATH of the customer shown when the photo was taken, so the
 * photo can be viewed at once.
 */
public class SendPictureNRRAsyncTask extends AsyncTask<String, Integer, String> {
    Context con;
    ProgressDialog progressDialog;
    NgheRoRiChiTietDTO obj;
    /**
     * Written on the worker thread and read in onPostExecute; AsyncTask orders the two, so no lock
     * is used.
     */
    String url = "";

    public SendPictureNRRAsyncTask(Context _con) {
        con = _con;
    }

    @Override
    public void onPreExecute() {
        obj = GlobalDao.obj_nghe_ro_ri_ct;
        progressDialog = new ProgressDialog(con);
        progressDialog.setMessage("Đang gửi hình ảnh .... ");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressDrawable(con.getResources().getDrawable(
                R.drawable.progessbar));
        progressDialog.setProgress(0);
        progressDialog.show();
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... params) {
        try {
            JSONObject jsonObj = NgheRoRiPostClient.PostImageNRR(params[0], params[1], params[2], params[3]);
            // A missing Status makes getString throw, and the empty catch then turns that into "",
            // the failure result.
            String status = jsonObj.getString("Status");
            // getString coerces a boolean true to the string "true", so either JSON form passes.
            if ("true".equals(status)) {
                // A true Status without URL throws here, so the result becomes "" and the failure
                // dialog shows.
                url = jsonObj.getString("URL");
            }
            return status;
        } catch (Exception ex) {
        }
        return "";
    }

    @Override
    public void onPostExecute(String result) {
        progressDialog.dismiss();
        // result is "" or the Status text, never null; anything but "true", such as "false", shows
        // the error dialog.
        if (result.equals("true")) {
            obj.setFILEPATH(url);
            new Showdialogue(con, "Thông báo", "Gửi hình ảnh thành công", Parameters.SUCCESS);
        } else {
            new Showdialogue(con, "Thông báo", "Gửi hình ảnh không thành công", Parameters.ERROR);
        }
        super.onPostExecute(result);
    }
}
