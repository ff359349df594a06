/*
 * Starts background requests for the listening rounds: the list for the logged-in user, the detail
 * of one record, and an update. Each call hands its arguments to a new async task and returns at
 * once, without waiting for a result.
 */
package com.elnoro.admin.Quawaco.Dao.NgheRoRi;

import android.content.Context;

import com.elnoro.admin.Quawaco.AsycTask.NgheRoRi.LoadListDonNgheRoRiAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.NgheRoRi.LoadListDonNgheRoRiChiTietAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.NgheRoRi.UpdateNgheRoRiAsyncTask;
import com.elnoro.admin.Quawaco.model.LoginModel;

public class NgheRoRiDao {

    public void GetListDanhSachNgheRoRi (Context con, String manv)
    {
        // Builds the URL from the shared base in LoginModel, the endpoint segment and the username
        // of the logged-in user.
        String url = String.format(LoginModel._url + "GetListNgheRoRi/" + LoginModel.getUsername(con));
        new LoadListDonNgheRoRiAsyncTask(con).execute(url);
    }

    public  void GetListDanhSachNgheRoRiChiTiet (Context con, String maddk,String makh,String tenkh,String diachi,String madh)
    {
        new LoadListDonNgheRoRiChiTietAsyncTask(con).execute(maddk,makh,tenkh,diachi,madh);
    }

    //cập nhật nghe ro ri
    public void UpdateNgheRoRi (Context con,String maddk,String idkh,String is_xibe,String is_cantheodoi,String ghichu,String longtitude,String latitude,String manv)
    {
        new UpdateNgheRoRiAsyncTask(con)
                .execute(maddk,idkh,is_xibe,is_cantheodoi,ghichu,longtitude,latitude,manv);
    }
}
