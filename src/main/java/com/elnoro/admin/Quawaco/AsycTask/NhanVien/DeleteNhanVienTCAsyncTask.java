/*
 * Removes a construction staff member from a maddk on the server in the background, using the same
 * flow as the add task. The execute arguments are maddk, manvtc and manvpc, in that order. A
 * spinner is shown while ThiCongClient.PostDeleteNhanvienThiCong runs, and the reply is cut down
 * to its "Status" string. When that string is "true", the hosting assignment activity reloads its
 * staff list for maddk. Otherwise an error dialog is shown.
 */
package com.elnoro.admin.Quawaco.AsycTask.NhanVien;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ListView;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.Activity.LapDat.ThiCong.PhanCongThiCongActivity;
import com.elnoro.admin.Quawaco.Activity.SuaChua.PhanCongSuaChuaActivity;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.LapDat.ThiCongClient;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.utils.Parameters;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeleteNhanVienTCAsyncTask extends AsyncTask<String, Integer, String> {
    ProgressDialog progressDialog;
    String maddk;
    JSONArray dpArray = null ;
    Context con;
    ListView lv;

    public Context getCon() {
        return con;
    }

    public void setCon(Context con) {
        this.con = con;
    }

    /**
     * _con must be a context that can show dialogs. Whether a reload happens afterwards depends on
     * it being a PhanCongThiCongActivity or a PhanCongSuaChuaActivity.
     */
    public DeleteNhanVienTCAsyncTask(Context _con,ListView v) {
        this.con = _con;
        this.lv = v;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(con);
        progressDialog.setMessage("đang xử lý dữ liệu .... ");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressDrawable(con.getResources().getDrawable(R.drawable.progessbar));
        progressDialog.setProgress(0);
        progressDialog.show();
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        String ret="";
        // Stored as a field, not a local, so onPostExecute can pass it to the activity's reload
        // method.
        maddk=params[0];
        String manvtc = params[1];
        String manvpc = params[2];
        try {
            // A thrown exception or a reply without Status is caught below and reported as
            // "false".
            JSONObject jsonObj= ThiCongClient.PostDeleteNhanvienThiCong(con,maddk,manvtc,manvpc);
            ret=jsonObj.getString("Status");
        }catch (Exception e){
            ret="false";
        }

        return ret;
    }
    @Override
    protected void onProgressUpdate(Integer... values) {

    }

    @Override
    protected void onPostExecute(String string) {
        progressDialog.dismiss();
        // Only the exact string "true" counts as success. Any other status, including the
        // caught-exception "false", goes to the error dialog.
        if(string.equals("true")){
            new Showdialogue(con,"Thông báo","Phân công nhân viên Thi công thành công", Parameters.SUCCESS);
            if(con instanceof PhanCongThiCongActivity)
            {
                ((PhanCongThiCongActivity) con).LoadListNhanvienThiCong(maddk,lv);
            }
            if(con instanceof PhanCongSuaChuaActivity)
            {
                ((PhanCongSuaChuaActivity) con).LoadListNhanvienSuaChua(maddk);
            }
        }
        else{
            new Showdialogue(con,"Thông báo","Phân công nhân viên thi công không thành công", Parameters.ERROR);
        }
        super.onPostExecute(string);
    }
}
