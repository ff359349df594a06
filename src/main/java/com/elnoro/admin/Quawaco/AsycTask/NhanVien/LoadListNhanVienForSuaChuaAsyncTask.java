/*
 * Loads the staff already assigned to one maddk into the shared static list
 * GlobalDao.arrlstNhanVienSC_Select, then binds it. Only params[0] is read, as maddk. A spinner
 * covers the request. doInBackground fills the list from the "Data" array of the
 * ThiCongClient.PostGetListNhanvienThiCongForDDK reply. onPostExecute then calls
 * BindListViewNhanvienSuaChua with the ListView given to the constructor, but only when the
 * context is a PhanCongSuaChuaActivity.
 */
package com.elnoro.admin.Quawaco.AsycTask.NhanVien;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ListView;

import com.elnoro.admin.Quawaco.Activity.SuaChua.PhanCongSuaChuaActivity;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.LapDat.ThiCongClient;
import com.elnoro.admin.Quawaco.DTO.DanhMuc.NhanVienDTO;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadListNhanVienForSuaChuaAsyncTask extends AsyncTask<String, Integer, Void>{
    ProgressDialog progressDialog;
    JSONArray dpArray = null ;
    Context con;
    ListView lv;

    public Context getCon() {
        return con;
    }
    public void setCon(Context con) {
        this.con = con;
    }
    public LoadListNhanVienForSuaChuaAsyncTask(Context _con,ListView v)
    {
        this.con=_con;
        this.lv = v;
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
        // The execute call must supply at least one string. Extra arguments are ignored.
        String maddk=params[0];
        try {
            //init Arraylist
            if(GlobalDao.arrlstNhanVienSC_Select==null) {
                GlobalDao.arrlstNhanVienSC_Select= new ArrayList<NhanVienDTO>();
            }
            else{
                GlobalDao.arrlstNhanVienSC_Select.clear();
            }
            //get List nhanvien From API
            JSONObject jsonObj= ThiCongClient.PostGetListNhanvienThiCongForDDK(con,maddk);
            if("true".equals(jsonObj.getString("Status"))){
                // Each element must carry MANV and HOTEN. If one lacks either, getString throws
                // and the loop stops, keeping the entries added before it.
                dpArray = jsonObj.getJSONArray("Data");
                for (int i=0; i<dpArray.length(); i++) {
                    JSONObject oneDp = dpArray.getJSONObject(i);
                    //Data nhanvien
                    String manv_db=oneDp.getString("MANV");
                    String tennv_db=oneDp.getString("HOTEN");
                    //add to List
                    NhanVienDTO  obj=new NhanVienDTO();
                    // stt is the 1-based position in the reply: the element at i = 2 gets stt 3.
                    obj.setStt(i+1);
                    obj.setManv(manv_db);
                    obj.setTennv(tennv_db);
                    GlobalDao.arrlstNhanVienSC_Select.add(obj);
                }
            }
        }catch (Exception e){
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {

    }

    @Override
    protected void onPostExecute(Void string) {
        // The dialog is dismissed first, then the bind runs regardless of how the load went, so
        // the view always reflects the current list contents.
        progressDialog.dismiss();
        //bindlstView
        if(con instanceof PhanCongSuaChuaActivity)
        {
            ((PhanCongSuaChuaActivity) con).BindListViewNhanvienSuaChua(lv);
        }

        super.onPostExecute(string);
    }
}
