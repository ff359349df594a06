/*
 * Checks whether the current month and year still hold records that are marked as changed, using
 * the month and year stored in Session. setContext must be called first, because both Session and
 * the DAO are given this context.
 */
package com.elnoro.admin.Quawaco.utils;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.appcompat.app.AppCompatActivity;

import com.elnoro.admin.Quawaco.Dao.GhiChiSo.GhiChiSoDao;
import com.elnoro.admin.Quawaco.Session.Session;

public class CheckDeleteDataase extends  AppCompatActivity {
    SQLiteDatabase database = null;

    private Context context;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
    private Activity ac;

    public Activity getAc() {
        return ac;
    }

    public void setAc(Activity ac) {
        this.ac = ac;
    }


    /**
     * Builds two count queries for the Session month and year: KhachHang rows with Statuswrite =
     * 1, and TieuThu rows with HetNo = 1. It passes them to CheckCustomerNotSendAll with the
     * KhachHang query first. Any count above 0 returns true; for example, a count of 0 returns
     * false.
     */
    public  boolean CheckNumPayedNotSendToServer(){
        boolean result=false;
        String qr ="SELECT count(*) FROM TieuThu WHERE  Thang = " + Session.getThang(context) + " AND Nam="+Session.getNam(context)+ " AND HetNo= 1";
        String qrg="SELECT count(*) FROM KhachHang WHERE  Thang = " + Session.getThang(context) + " AND Nam="+Session.getNam(context)+ " AND Statuswrite= 1";
        GhiChiSoDao gcsdao = new GhiChiSoDao(context);
        int d = gcsdao.CheckCustomerNotSendAll(qrg, qr);
        if (d >0) result=true;
        return result;
    }
}
