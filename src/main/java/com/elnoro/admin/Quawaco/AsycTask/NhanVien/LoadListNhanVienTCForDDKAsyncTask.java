/*
 * Fetches the construction staff already assigned to one maddk into the shared static list
 * GlobalDao.arrlstNhanVienTC_Select for PhanCongThiCongActivity. The execute call supplies maddk
 * as its only used argument. doInBackground clears and refills the list from the "Data" array of
 * ThiCongClient.PostGetListNhanvienThiCongForDDK. Any exception is kept in loadError. After
 * dismissing the spinner, onPostExecute shows a short toast if loadError is set, then calls
 * BindListViewNhanvienThicong with the constructor's ListView.
 */
package com.elnoro.admin.Quawaco.AsycTask.NhanVien;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ListView;
import android.widget.Toast;

import com.elnoro.admin.Quawaco.Activity.LapDat.ThiCong.PhanCongThiCongActivity;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.LapDat.ThiCongClient;
import com.elnoro.admin.Quawaco.DTO.DanhMuc.NhanVienDTO;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadListNhanVienTCForDDKAsyncTask extends AsyncTask<String, Integer, Void>  {
    ProgressDialog progressDialog;
    JSONArray dpArray = null ;
    Context con;
    ListView lv;
    /**
     * Holds the caught exception instead of a boolean. Only its non-null state is checked in
     * onPostExecute.
     */
    Exception loadError = null;
    public LoadListNhanVienTCForDDKAsyncTask(Context _con,ListView v)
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
        // The same endpoint also backs the repair-assignment loader, but this task writes to a
        // different static list, so the two screens do not overwrite each other's selection.
        String maddk=params[0];
        try {
            //init Arraylist
            if(GlobalDao.arrlstNhanVienTC_Select==null) {
                GlobalDao.arrlstNhanVienTC_Select= new ArrayList<NhanVienDTO>();
            }
            else{
                GlobalDao.arrlstNhanVienTC_Select.clear();
            }
            //get List nhanvien From API
            JSONObject jsonObj= ThiCongClient.PostGetListNhanvienThiCongForDDK(con,maddk);
            // A Status other than "true" skips the loop without an error. The list is then empty
            // and no toast is shown.
            if("true".equals(jsonObj.getString("Status"))){
                dpArray = jsonObj.getJSONArray("Data");
                for (int i=0; i<dpArray.length(); i++) {
                    JSONObject oneDp = dpArray.getJSONObject(i);
                    //Data nhanvien
                    String manv_db=oneDp.getString("MANV");
                    String tennv_db=oneDp.getString("HOTEN");
                    //add to List
                    NhanVienDTO  obj=new NhanVienDTO();
                    // The element at index i gets stt i+1. With two assigned staff, the values are
                    // 1 and 2.
                    obj.setStt(i+1);
                    obj.setManv(manv_db);
                    obj.setTennv(tennv_db);
                    GlobalDao.arrlstNhanVienTC_Select.add(obj);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            loadError = e;
        }
        return null;
    }
    @Override
    protected void onProgressUpdate(Integer... values) {

    }
    @Override
    protected void onPostExecute(Void string) {
        progressDialog.dismiss();
        // Only exceptions reach this toast. Binding still follows, with whatever the list holds.
        if(loadError != null)
        {
            Toast.makeText(con, "Lỗi tải dữ liệu", Toast.LENGTH_SHORT).show();
        }
        //bindlstView
        if(con instanceof PhanCongThiCongActivity)
        {
            ((PhanCongThiCongActivity) con).BindListViewNhanvienThicong(lv);
        }
        super.onPostExecute(string);
    }
}
