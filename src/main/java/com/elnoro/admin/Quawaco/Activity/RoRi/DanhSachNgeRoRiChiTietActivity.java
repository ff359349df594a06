/*
 * Shows and filters the customers of the order held in GlobalDao.obj_nghe_ro_ri. onCreate fills
 * the four filter boxes from Session_NgheRoRi, and the resume that follows runs LoadData with
 * those values. LoadData also runs on each filter-button tap. It trims the filters, stores and
 * persists them in the session, then asks NgheRoRiDao for the rows of that order. BindData builds
 * the adapter from GlobalDao.arrlstNgheRoRiChiTiet; nothing in this class calls it.
 */
package com.elnoro.admin.Quawaco.Activity.RoRi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.elnoro.admin.Quawaco.Adapter.NgheRoRi.adapterNgheRoRiChiTiet;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.Dao.NgheRoRi.NgheRoRiDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session_NgheRoRi;

/**
 * Lists the customers of the order in GlobalDao.obj_nghe_ro_ri, filtered by customer id, name,
 * address and meter number; the filters are kept in Session_NgheRoRi.
 */
public class DanhSachNgeRoRiChiTietActivity extends AppCompatActivity {
    Activity ac;
    EditText txtMakhfind, txtTenkhfind, txtdiachifind, txtmadhfind;
    ImageButton btnFilter;
    ListView lvKhachhang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_danh_sach_nghe_ro_ri_chi_tiet);
        ac = this;
        txtMakhfind = (EditText) findViewById(R.id.txtMaKHFind);
        txtTenkhfind = (EditText) findViewById(R.id.txtTenKHFind);
        txtdiachifind = (EditText) findViewById(R.id.txtDiachifind);
        txtmadhfind = (EditText) findViewById(R.id.txtmadhfind);
        btnFilter = (ImageButton) findViewById(R.id.btnfind);
        lvKhachhang = (ListView) findViewById(R.id.lvKhachHang);
        // Restoring from the session keeps the last filters when the screen is reopened; an empty
        // field means that filter was cleared.
        txtMakhfind.setText(Session_NgheRoRi.getMaKH_NRR(ac));
        txtTenkhfind.setText(Session_NgheRoRi.getTenKH_NRR(ac));
        txtdiachifind.setText(Session_NgheRoRi.getDiaChi_NRR(ac));
        txtmadhfind.setText(Session_NgheRoRi.getMaDH_NRR(ac));
        btnFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                LoadData();
            }
        });
    }

    /**
     * Reloads on every resume, so flags saved on NgheRoRiActivity show when the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LoadData();
    }

    public void LoadData() {
        String makh = txtMakhfind.getText().toString().trim();
        String tenkh = txtTenkhfind.getText().toString().trim();
        String diachi = txtdiachifind.getText().toString().trim();
        String madh = txtmadhfind.getText().toString().trim();
        // The static session fields are set first, so that saveSesion_NRR persists exactly the
        // trimmed values used in the query below.
        Session_NgheRoRi.MaKH_NRR = makh;
        Session_NgheRoRi.TenKH_NRR = tenkh;
        Session_NgheRoRi.DiaChi_NRR = diachi;
        Session_NgheRoRi.MaDH_NRR = madh;
        Session_NgheRoRi.saveSesion_NRR(ac);
        // GlobalDao.obj_nghe_ro_ri must be set before this activity runs; a null there throws here
        // on the first resume.
        new NgheRoRiDao().GetListDanhSachNgheRoRiChiTiet(ac, GlobalDao.obj_nghe_ro_ri.getMADON(), makh, tenkh, diachi, madh);
    }

    public void BindData() {
        // A new adapter is built on each bind, so it reflects whatever the global list holds at
        // that moment.
        adapterNgheRoRiChiTiet adapter = new adapterNgheRoRiChiTiet(ac, GlobalDao.arrlstNgheRoRiChiTiet);
        lvKhachhang.setAdapter(adapter);
    }
}
