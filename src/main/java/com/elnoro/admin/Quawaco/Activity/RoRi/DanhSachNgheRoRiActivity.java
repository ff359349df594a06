/*
 * Lists the leak-listening orders of the logged-in user. Init finds the list view and starts one
 * load, during onCreate only. BindData sets an adapter over GlobalDao.arrlstNgheRoRi, so it must
 * run after that list holds this user's orders.
 */
package com.elnoro.admin.Quawaco.Activity.RoRi;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.elnoro.admin.Quawaco.Adapter.NgheRoRi.adapterNgheRoRi;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.Dao.NgheRoRi.NgheRoRiDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.model.LoginModel;

/**
 * Lists the leak-listening orders of the logged-in user; a row tap (handled in the adapter) opens
 * the customers of that order.
 */
public class DanhSachNgheRoRiActivity extends AppCompatActivity {
    ListView lvngherori;
    Context con;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        con = this;
        setContentView(R.layout.activity_danh_sach_nghe_ro_ri);
        Init();
    }

    protected void Init() {
        lvngherori = findViewById(R.id.lvngherori);
        LoadData();
    }

    public void LoadData() {
        // The query is keyed by the username stored in LoginModel; no other filter is sent.
        new NgheRoRiDao().GetListDanhSachNgheRoRi(con, LoginModel.getUsername(con));
    }

    public void BindData() {
        // The adapter gets this activity, because it starts the customer screen from a row tap.
        adapterNgheRoRi adapter = new adapterNgheRoRi(this, GlobalDao.arrlstNgheRoRi);
        lvngherori.setAdapter(adapter);
    }
}
