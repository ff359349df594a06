/*
 * Posts eleven string values for an estimate through PostSaveHeSo. When the server accepts them,
 * the values are also copied into the shared GlobalDao.ChietTinh_ldt object. The background step
 * returns the status and leaves any server or exception message in error. onPostExecute then shows
 * a success toast, or an error dialog carrying that message.
 */
package com.elnoro.admin.Quawaco.AsycTask.LapMoi.DuToan;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.LapDat.ChietTinhPostClient;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.utils.CustomToast;
import com.elnoro.admin.Quawaco.utils.Parameters;

import org.json.JSONObject;

public class SaveHeSoAsyncTask extends AsyncTask<String, Integer,String> {
    Context con;
    /**
     * error starts empty. It takes the server's "Data" text when the status is not "true", or the
     * exception text when something throws, and onPostExecute shows it in the error dialog.
     */
    ProgressDialog progressDialog; String error = "";
    public SaveHeSoAsyncTask(Context _con) {
        con = _con;
    }
    @Override
    public void onPreExecute() {
        progressDialog = new ProgressDialog(con);

        progressDialog.setMessage("Đang xử lý .... ");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();

        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... params) {
        String status = "";
        // All eleven params are read before the try, in the order maddk, loaict, hscpc, hscpk,
        // hsttt, hsvat, hstk, congks, giaks, hsvc, giavc; a shorter array throws outside the
        // catch.
        String maddk = params[0];
        String loaict = params[1];
        String hscpc =params[2];
        String hscpk = params[3];
        String hsttt = params[4];
        String hsvat = params[5];
        String hstk = params[6];
        String congks = params[7];
        String giaks=params[8];
        String hsvc = params[9];
        String giavc = params[10];

        try {

            JSONObject jsonObj = ChietTinhPostClient.PostSaveHeSo(con,maddk,loaict, hscpc, hscpk,  hsttt,  hsvat,  hstk,
                 congks, giaks,  hsvc,  giavc);
            status = jsonObj.getString("Status");
            // The shared object changes only after the server reports success, and the strings are
            // parsed only then. A parse error therefore happens after the save succeeded: setters
            // earlier in the sequence have already run, and the dialog shows the exception text.
            if("true".equals(status))
            {
                GlobalDao.ChietTinh_ldt.setLOACT(loaict);
                GlobalDao.ChietTinh_ldt.setHSCPC(Double.parseDouble(hscpc));
                GlobalDao.ChietTinh_ldt.setHSCPK(Double.parseDouble(hscpk));
                GlobalDao.ChietTinh_ldt.setHSTTT(Double.parseDouble(hsttt));
                GlobalDao.ChietTinh_ldt.setHSVAT(Double.parseDouble(hsvat));
                GlobalDao.ChietTinh_ldt.setHSTK(Double.parseDouble(hstk));
                GlobalDao.ChietTinh_ldt.setCONGKS(Double.parseDouble(congks));
                // giaks and giavc are parsed as integers, so a decimal string such as "1500.5"
                // throws NumberFormatException and lands in the catch.
                GlobalDao.ChietTinh_ldt.setGIAKS(Integer.parseInt(giaks));
                GlobalDao.ChietTinh_ldt.setHSVC(Double.parseDouble(hsvc));
                GlobalDao.ChietTinh_ldt.setGIAVC(Integer.parseInt(giavc));
            } else {
                error = jsonObj.getString("Data");
            }
            return status;
        } catch (Exception e)
        {
            error = e.toString();
        }
        // Every exception ends here, so result is never null in onPostExecute. In that case error
        // holds the exception text, which becomes the dialog message.
        return "";
    }

    @Override
    public void onProgressUpdate(Integer... values) {

    }

    @Override
    public void onPostExecute(String result) {

        progressDialog.dismiss();

        // The match is exact and case-sensitive; a "True" status, or the empty string returned
        // after an exception, shows the dialog with error.
        if(result.equals("true"))
        {
            CustomToast.makeText(con, "Lưu hệ số thành công" ,CustomToast.LONG, CustomToast.SUCCESS,true).show();
        }else
        {
            new Showdialogue(con, "Thông báo", error, Parameters.ERROR);

        }

        super.onPostExecute(result);
    }

}
