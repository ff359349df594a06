/*
 * Starts background tasks that call a remote service, so no method returns data and any result
 * arrives later through the task. Each method either builds a request URL from LoginModel._url or
 * passes raw values, then hands them to a new AsyncTask. None of the methods touch the local
 * database, although the class extends DatabaseHandler. The two report methods also pass a second
 * string made from their arguments and the current time.
 */
package com.elnoro.admin.Quawaco.Dao.CumDongHo;

import android.content.Context;

import com.elnoro.admin.Quawaco.AsycTask.CumDongHo.CreateTonTaiCumDHAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.CumDongHo.LoadListTonTaiDongHoAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.CumDongHo.LoadTonTaiDongHoDetailsAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.CumDongHo.ReadReport_DS_TonTaiAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.CumDongHo.ReadReport_DS_TonTai_DaXuLyAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.CumDongHo.UpdateTonTaiCumDHAsyncTask;
import com.elnoro.admin.Quawaco.Dao.Main.DatabaseHandler;
import com.elnoro.admin.Quawaco.model.LoginModel;

import java.util.Calendar;

public class CumDongHoDao extends DatabaseHandler {


    public CumDongHoDao(Context context) {
        super(context);
    }


    /**
     * idkh is appended to the path as is, so the caller must supply a value that is valid inside a
     * URL path.
     */
    public void GetListDanhSachTonTai(Context con, String idkh) {
        String url = LoginModel._url + "GetListCumDongHo/" + idkh;
        LoadListTonTaiDongHoAsyncTask asyncTask = new LoadListTonTaiDongHoAsyncTask(con);
        asyncTask.execute(url);
    }

    public void GetTonTaiCumDHDetails(Context con, String id) {
        // Unlike the list call, the task receives only the id and no URL, so the task builds the
        // request itself.
        LoadTonTaiDongHoDetailsAsyncTask asyncTask = new LoadTonTaiDongHoDetailsAsyncTask(con);
        asyncTask.execute(id);
    }

    public void CreateTonTaiDongHo(Context con, String idkh, String trangthai, String matontai, String ghichu,String manv,String tt_don
                             ) {
        CreateTonTaiCumDHAsyncTask asyncTask = new CreateTonTaiCumDHAsyncTask(con);
        // execute receives the six values positionally in this order, so reordering them changes
        // which value the task sees in each slot.
        asyncTask.execute(idkh, trangthai, matontai, ghichu,manv,tt_don);
    }

    public void UpdateTonTaiDongHo(Context con,String id, String idkh, String trangthai, String matontai, String ghichu,String manv,String tt_don
    ) {
        UpdateTonTaiCumDHAsyncTask asyncTask = new UpdateTonTaiCumDHAsyncTask(con);
        // Same pattern as create, with id first for seven positional values in total.
        asyncTask.execute(id,idkh, trangthai, matontai, ghichu,manv,tt_don);
    }

    public void Report_DS_TonTai(Context con
                                  ,String manv, int thang, int nam,String tt_don) {

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
        int month =c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        // The parts are joined with no separators or zero padding: thang 3 followed by minute 5
        // contribute "3" and "5" as bare digits.
        String time=manv+thang+nam +tt_don +year+month+day+hour+minute;
        ReadReport_DS_TonTaiAsyncTask asyncTask = new ReadReport_DS_TonTaiAsyncTask(con);
        // The URL segments are month, year, manv and then tt_don, and the time string goes to the
        // task as its second parameter.
        asyncTask.execute(LoginModel._url + "Report_DSTonTaiCumDH/" + thang + "/" + nam + "/" + manv +"/"+tt_don,time);

    }
    public void Report_DS_TonTai_DaXuLy(Context con
            ,String manv, int thang, int nam) {

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month =c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        // The same time string as Report_DS_TonTai, but without tt_don.
        String time=manv+thang+nam +year+month+day+hour+minute;
        ReadReport_DS_TonTai_DaXuLyAsyncTask asyncTask = new ReadReport_DS_TonTai_DaXuLyAsyncTask(con);
        asyncTask.execute(LoginModel._url + "Report_DSTonTaiCumDH_DaXuLy/" + thang + "/" + nam + "/" + manv,time);

    }




}
