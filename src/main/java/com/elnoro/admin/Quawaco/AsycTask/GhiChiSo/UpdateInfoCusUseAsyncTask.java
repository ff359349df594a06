/*
 * Posts one customer-use record in the background behind a spinner dialog, then reports the result
 * on the UI thread. doInBackground only fills the public error field. onPostExecute dismisses the
 * dialog first and then reads error. An empty value shows a success toast and opens
 * GhiChiSoActivity; otherwise the error text is shown as a toast.
 */
package com.elnoro.admin.Quawaco.AsycTask.GhiChiSo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.Activity.GhiChiSo.GhiChiSoActivity;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.GhiChiSo.GhiChiSoPostClient;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.InfoCusUseDto;
import com.elnoro.admin.Quawaco.utils.CustomToast;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends one InfoCusUseDto. The only result handed to onPostExecute is error: "" means success,
 * anything else is the server's message, or the exception text when the post or its reply fails.
 */
public class UpdateInfoCusUseAsyncTask  extends AsyncTask<InfoCusUseDto, Integer, Void> {
    ProgressDialog progressDialog;
    JSONArray dpArray = null;
    Context con;
    /**
     * An AsyncTask executes only once, so this empty starting value is what marks success in
     * onPostExecute.
     */
    public String error = "";

    public UpdateInfoCusUseAsyncTask(Context _con) {
        con = _con;
    }

    @Override
    public void onPreExecute() {
        // The dialog is built on the constructor's context, which therefore must be able to host a
        // dialog.
        progressDialog = new ProgressDialog(con);
        progressDialog.setMessage("đang tải dữ liệu .... ");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgress(0);
        progressDialog.show();
        super.onPreExecute();
    }

    @Override
    public Void doInBackground(InfoCusUseDto... params) {
        // Only the first record is sent, and any further arguments are ignored.
        InfoCusUseDto objui = params[0];
        try {
            JSONObject jsonObj = GhiChiSoPostClient.PostUpdateInfoCusUse(this.con, objui);
            String status = jsonObj.getString("Status");
            // Status is lowercased first, so "True" or "TRUE" also counts as success; on failure,
            // the server's Data text becomes the message.
            if (!status.toLowerCase().equals("true")) {
                error = jsonObj.getString("Data");
            }
        } catch (Exception e) {
            // This also covers a null reply and a missing Status or Data key, in which case the
            // toast shows the exception's text.
            error = e.toString();
        }
        return null;
    }

    @Override
    public void onProgressUpdate(Integer... values) {

    }

    @Override
    public void onPostExecute(Void result) {
        progressDialog.dismiss();
        if (error.equals("")) {
            CustomToast.makeText(con, "Cập nhật thành công", CustomToast.LONG,
                    CustomToast.SUCCESS, true).show();
            // GhiChiSoActivity is opened on top of the current screen, which is not finished here.
            Intent intent = new Intent(con, GhiChiSoActivity.class);
            con.startActivity(intent);

        } else {
            CustomToast.makeText(con, error, CustomToast.LONG,
                    CustomToast.ERROR, true).show();
        }
        super.onPostExecute(result);
    }
}
