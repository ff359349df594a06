/*
 * Loads repair records, as separate unassigned and assigned lists, and the staff for one repair
 * record. Each method builds a request from the shared base URL and the logged-in username, then
 * starts an async task that does the work in the background.
 */
package com.elnoro.admin.Quawaco.Dao.SuaChua;

import android.content.Context;
import android.widget.ListView;

import com.elnoro.admin.Quawaco.AsycTask.LapMoi.ThiCong.LoadListChuaPhanCongThiCongAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.ThiCong.LoadListDaPhanCongThiCongAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.NhanVien.LoadListNhanVienForSuaChuaAsyncTask;
import com.elnoro.admin.Quawaco.model.LoginModel;

public class SuaChuaDao {
    Context con;
    public  SuaChuaDao(Context _con)
    {
        con = _con;
    }



    public void GetListChuaPhanCongSuaChua()
    {
        String url = String.format(LoginModel._url+ "DonChuaPhanCongSuaChua/" + LoginModel.getUsername(con));
        // Reuses the construction-assignment loader task; only the endpoint segment differs.
        new LoadListChuaPhanCongThiCongAsyncTask(con).execute(url);
    }
    public void GetListDaPhanCongSuaChua()
    {
        String url = String.format(LoginModel._url+ "DonDaPhanCongSuaChua/" + LoginModel.getUsername(con));
        new LoadListDaPhanCongThiCongAsyncTask(con).execute(url);
    }
    public void GetListNhaVienSuaChua(String maddk,ListView lv)
    {
        new LoadListNhanVienForSuaChuaAsyncTask(con,lv).execute(maddk);
    }

}
