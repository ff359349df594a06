/*
 * Searches construction staff by keyword and manv and stores them in the shared static list
 * GlobalDao.arrlstNhanVienTC. Two screens use it: after loading, onPostExecute calls
 * BindDataNhanVien on the hosting context if that is a PhanCongThiCongActivity or a
 * PhanCongSuaChuaActivity. doInBackground rebuilds the list from the "Data" array of
 * ThiCongClient.PostGetListNhanvienThiCong. Any exception is logged and sets loadFailed, which
 * adds a toast before binding. A spinner dialog spans the whole run.
 */
package com.elnoro.admin.Quawaco.AsycTask.NhanVien;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.elnoro.admin.Quawaco.Activity.LapDat.ThiCong.PhanCongThiCongActivity;
import com.elnoro.admin.Quawaco.Activity.SuaChua.PhanCongSuaChuaActivity;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.LapDat.ThiCongClient;
import com.elnoro.admin.Quawaco.DTO.DanhMuc.NhanVienDTO;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadListNhanVienTCAsyncTask extends AsyncTask<String, Integer, Void> {
    ProgressDialog progressDialog;
    JSONArray dpArray = null ;
    /**
     * Set only in the catch block of doInBackground and read once in onPostExecute. A non-"true"
     * Status does not set it.
     */
    boolean loadFailed = false;
    Context con;
    ListView lv;
    public LoadListNhanVienTCAsyncTask(Context _con,ListView v)
    {
        this.con=_con;
        this.lv = v;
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
        // The caller must pass the keyword first and manv second. Fewer than two arguments throws
        // outside the try block.
        String keywword=params[0];
        String manv=params[1];
        try {
            //init Arraylist
            if(GlobalDao.arrlstNhanVienTC==null) {
                GlobalDao.arrlstNhanVienTC= new ArrayList<NhanVienDTO>();
            }
            else{
                GlobalDao.arrlstNhanVienTC.clear();
            }
            //get List nhanvien From API
            JSONObject jsonObj= ThiCongClient.PostGetListNhanvienThiCong(con,keywword,manv);
            // When Status is not "true", the cleared list stays empty and the screen is bound to
            // an empty list without a message.
            if("true".equals(jsonObj.getString("Status"))){
                dpArray = jsonObj.getJSONArray("Data");
                for (int i=0; i<dpArray.length(); i++) {
                    JSONObject oneDp = dpArray.getJSONObject(i);
                    //Data nhanvien
                    String manv_db=oneDp.getString("MANV");
                    String tennv_db=oneDp.getString("HOTEN");
                    //add to List
                    NhanVienDTO  obj=new NhanVienDTO();
                    // stt follows the reply order starting at 1: the first element (i = 0) gets
                    // stt 1.
                    obj.setStt(i+1);
                    obj.setManv(manv_db);
                    obj.setTennv(tennv_db);
                    GlobalDao.arrlstNhanVienTC.add(obj);
                }
            }
        }catch (Exception e){
            Log.e("LoadListNhanVienTC", "load failed", e);
            // The flag is set after logging. Entries parsed before the exception stay in the list
            // and are still bound.
            loadFailed = true;
        }
        return null;
    }
    @Override
    protected void onProgressUpdate(Integer... values) {

    }
    @Override
    protected void onPostExecute(Void string) {
        progressDialog.dismiss();
        // The toast appears before binding. The bind calls below run in both cases, so the list
        // view is refreshed even after a failure.
        if(loadFailed)
        {
            Toast.makeText(con, "Lỗi tải dữ liệu", Toast.LENGTH_LONG).show();
        }
        //bindlstView
        if(con instanceof PhanCongThiCongActivity)
        {
            ((PhanCongThiCongActivity) con).BindDataNhanVien(lv);
        }
        // These are separate if statements rather than else-if, but a context cannot be an
        // instance of both activity classes, so at most one bind runs.
        if(con instanceof PhanCongSuaChuaActivity)
        {
            ((PhanCongSuaChuaActivity) con).BindDataNhanVien(lv);
        }

        super.onPostExecute(string);
    }
}
