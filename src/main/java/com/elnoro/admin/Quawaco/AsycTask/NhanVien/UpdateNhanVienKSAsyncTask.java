/*
 * Assigns a survey staff member to a maddk, or clears the assignment, on the server through
 * LapDatPostClient.PostUpdateNhanvienKhaoSat. Four execute arguments are read: maddk, manvks,
 * tennvks and manvpc. The server call uses maddk, manvks and manvpc. tennvks is only kept for
 * onPostExecute, where an empty name selects the cancel wording. On success, the name is passed to
 * PhanCongKhaoSatActivity.UpdateNhanvienKSGui when the context is that activity.
 */
package com.elnoro.admin.Quawaco.AsycTask.NhanVien;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.Activity.LapDat.KhaoSatTK.PhanCongKhaoSatActivity;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.LapDat.LapDatPostClient;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.utils.Parameters;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateNhanVienKSAsyncTask extends AsyncTask<String, Integer, String> {
    ProgressDialog progressDialog;
    /**
     * Set in doInBackground and read in onPostExecute, so it must be non-null. An empty string
     * marks a cancellation.
     */
    String tennvks;
    JSONArray dpArray = null ;
    Context con;
    public UpdateNhanVienKSAsyncTask(Context _con) {
        this.con = _con;
    }
    public Context getCon() {
        return con;
    }
    public void setCon(Context con) {
        this.con = con;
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
        String maddk=params[0];
        String manvks = params[1];
        // tennvks is never sent to the server. It only chooses the dialog text and is given to the
        // activity's UI update.
        tennvks=params[2];
        String manvpc = params[3];
        try {
            JSONObject jsonObj= LapDatPostClient.PostUpdateNhanvienKhaoSat(con,maddk,manvks,manvpc);
            ret=jsonObj.getString("Status");
        }catch (Exception e){
            // A failed request or a reply without Status maps to "false", so the error branch
            // below handles every failure path.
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
        // Exactly "true" means success. Any other value, including "false" from the catch block,
        // shows an error.
        if(string.equals("true")){

            // Example: params ("X", "", "", "Y") reaches this branch with an empty tennvks and
            // shows the cancel-success message.
            if(tennvks.equals("")){
                new Showdialogue(con,"Thông báo","Hủy Phân công khảo sát thành công", Parameters.SUCCESS);
            }
            else{
                new Showdialogue(con,"Thông báo","Phân công nhân viên khảo sát thành công", Parameters.SUCCESS);
            }
            // The activity's UI is updated only after a successful server call. On failure the
            // screen keeps its previous staff name.
            if(con instanceof PhanCongKhaoSatActivity)
            {
                ((PhanCongKhaoSatActivity) con).UpdateNhanvienKSGui(tennvks);
            }
        }
        else{
            if(tennvks.equals("")){
                new Showdialogue(con,"Thông báo","Hủy Phân công khảo sát không thành công", Parameters.ERROR);
            }
            else{
                new Showdialogue(con,"Thông báo","Phân công nhân viên khảo sát không thành công", Parameters.ERROR);
            }
        }
        super.onPostExecute(string);
    }

}
