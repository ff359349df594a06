/*
 * Searches survey staff through LapDatPostClient.PostGetListNhanvienKhaoSat and puts the results
 * into the shared static list GlobalDao.arrlstNhanVienKS. The execute arguments are a keyword and
 * a manv, in that order. doInBackground rebuilds the list from the reply's "Data" array and
 * records any exception in coLoi. onPostExecute dismisses the spinner, shows a toast if coLoi is
 * set, and calls PhanCongKhaoSatActivity.BindDataNhanVien with the constructor's ListView when the
 * context is that activity.
 */
package com.elnoro.admin.Quawaco.AsycTask.NhanVien;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.elnoro.admin.Quawaco.Activity.LapDat.KhaoSatTK.PhanCongKhaoSatActivity;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.LapDat.LapDatPostClient;
import com.elnoro.admin.Quawaco.DTO.DanhMuc.NhanVienDTO;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadListNhanVienKSAsyncTask extends AsyncTask<String, Integer, Void> {
    ProgressDialog progressDialog;
    JSONArray dpArray = null ;
    Context con;
    ListView lv;
    /**
     * Written on the background thread and read in onPostExecute. AsyncTask runs those two steps
     * in that order, so the value is set before it is checked.
     */
    boolean coLoi = false;
    public LoadListNhanVienKSAsyncTask(Context _con,ListView v)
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
        // Both arguments are required: with fewer than two, params[1] throws before the try block.
        String keywword=params[0];
        String manv=params[1];
        try {
            //init Arraylist
            if(GlobalDao.arrlstNhanVienKS==null) {
                GlobalDao.arrlstNhanVienKS= new ArrayList<NhanVienDTO>();
            }
            else{
                GlobalDao.arrlstNhanVienKS.clear();
            }
            //get List nhanvien From API
            JSONObject jsonObj= LapDatPostClient.PostGetListNhanvienKhaoSat(con,keywword,manv);
            // A reply whose Status is anything but "true" leaves the list empty without setting
            // coLoi, so no toast is shown in that case.
            if("true".equals(jsonObj.getString("Status"))){
                dpArray = jsonObj.getJSONArray("Data");
                for (int i=0; i<dpArray.length(); i++) {
                    JSONObject oneDp = dpArray.getJSONObject(i);
                    //Data nhanvien
                    String manv_db=oneDp.getString("MANV");
                    String tennv_db=oneDp.getString("HOTEN");
                    //add to List
                    NhanVienDTO  obj=new NhanVienDTO();
                    // Entries are numbered from 1 in reply order. A reply with 4 elements yields
                    // stt values 1 to 4.
                    obj.setStt(i+1);
                    obj.setManv(manv_db);
                    obj.setTennv(tennv_db);
                    GlobalDao.arrlstNhanVienKS.add(obj);
                }
            }
        }catch (Exception e){
            // Any parse or network exception lands here. Entries added before the failure stay in
            // the list.
            coLoi = true;
            Log.e("LoadListNhanVienKS", "Load list nhan vien failed", e);
        }
        return null;
    }
    @Override
    protected void onProgressUpdate(Integer... values) {

    }
    @Override
    protected void onPostExecute(Void string) {
        progressDialog.dismiss();
        // The toast is extra. Binding below still happens, showing whatever entries made it into
        // the list.
        if(coLoi)
        {
            Toast.makeText(con, "Lỗi tải dữ liệu, danh sách có thể không đầy đủ", Toast.LENGTH_LONG).show();
        }
        //bindlstView
        if(con instanceof PhanCongKhaoSatActivity)
        {
            ((PhanCongKhaoSatActivity) con).BindDataNhanVien(lv);
        }
        super.onPostExecute(string);
    }
}
