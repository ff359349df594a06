package com.elnoro.admin.Quawaco.Activity.LapDat.NghiemThu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elnoro.admin.Quawaco.Activity.LapDat.MainLapDatActivity;
import com.elnoro.admin.Quawaco.Adapter.LapMoi.NghiemThu.adapterChuaNT;
import com.elnoro.admin.Quawaco.Adapter.LapMoi.NghiemThu.adapterDaNT;
import com.elnoro.admin.Quawaco.Dao.LapMoi.DonDangKyDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;

import java.util.ArrayList;

/*
 * LỚP XỬ LÝ HIỂN THỊ DANH SÁCH ĐƠN ĐĂNG KÝ ĐÃ VÀ CHƯA NGHIỆM THU
 * 1. LoadDataChuaNghiemThu(): Lấy danh sách đơn đăng ký chưa nghiệm thu
 * 2. LoadDataDaNghiemThu(): Lấy danh sách đơn đăng ký đã nghiệm thu
 * 3. LoadDataSeach(): Lấy danh sách đơn đăng ký theo từ khóa seach
 * 4. BindDataChuaNghiemThu(): Đổ dữ liệu đơn đăng ký chưa nghiệm thu lên hiển thị
 * 5. BindDataDaNghiemthu(): Đổ dữ liệu đơn đăng ký đã nghiệm thu lên hiển thị
 */
public class NghiemThuActivity extends AppCompatActivity implements View.OnClickListener {
    Button btn_chua_nt;
    Button btn_da_nt;
    ImageButton btn_seach_nt;
    EditText sview_keywword_nt;
    TextView tv_title_nt;
    ListView lvnt;
    Context con;
    DonDangKyDao ddkDao;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nghiem_thu);
        getSupportActionBar().hide();
        Init();
    }

    private void Init() {
        con = this;
        ddkDao = new DonDangKyDao(this);
        tv_title_nt = (TextView) findViewById(R.id.tv_title_nt);
        sview_keywword_nt = (EditText) findViewById(R.id.sview_keywword_nt);
        btn_chua_nt = (Button) findViewById(R.id.btn_chua_nt);
        btn_da_nt = (Button) findViewById(R.id.btn_da_nt);
        btn_seach_nt = (ImageButton) findViewById(R.id.btn_seach_nt);
        lvnt = (ListView) findViewById(R.id.lvnt);

        btn_chua_nt.setOnClickListener(this);
        btn_da_nt.setOnClickListener(this);
        btn_seach_nt.setOnClickListener(this);

        /*Kiểm tra kết quả đã NT(đã hoặc chưa)
         * Nếu chưa NT : load danh sách chưa NT
         * Nếu đã NT : load danh sách đã NT
         */

        if (GlobalDao.isDaNghiemthu != Boolean.parseBoolean(null) && GlobalDao.isDaNghiemthu) {
            // Boolean.parseBoolean(null) is false, so this branch runs only when the flag is true.
            // LoadDataDaNghiemThu then replaces this title and turns this button red.
            tv_title_nt.setText("Danh sách đã nghiệm thu");
            btn_da_nt.setTextColor(Color.YELLOW);
            btn_chua_nt.setTextColor(Color.WHITE);
            LoadDataDaNghiemThu();
        } else {
            // Any flag state other than true counts as the unfinished list. Storing false here
            // makes LoadDataSeach search that same list later.
            GlobalDao.isDaNghiemthu = Boolean.FALSE;
            // LoadDataChuaNghiemThu replaces this title and the yellow colour straight away.
            tv_title_nt.setText("Danh sách chưa chưa nghiệm thu");
            btn_chua_nt.setTextColor(Color.YELLOW);
            btn_da_nt.setTextColor(Color.WHITE);
            LoadDataChuaNghiemThu();
        }
    }


    /*HÀM LẤY DANH SÁCH ĐƠN ĐĂNG KÝ CHƯA NGHIỆM THU*/
    public void LoadDataChuaNghiemThu() {
        // The keyword is trimmed, so an empty field sends an empty string, not null, to the Dao.
        String Keywword = sview_keywword_nt.getText().toString().trim();
        tv_title_nt.setText("Danh sách chưa nghiệm thu");
        btn_chua_nt.setTextColor(Color.RED);
        btn_da_nt.setTextColor(Color.WHITE);
        // Only the Dao is called here. In the shown code the ListView is filled only in
        // BindDataChuaNghiemThu.
        ddkDao.GetListDonDangKyChuaNGhiemThu(Keywword);
    }

    /*HÀM LẤY DANH SÁCH ĐƠN ĐĂNG KÝ ĐÃ NGHIỆM THU*/
    public void LoadDataDaNghiemThu() {
        tv_title_nt.setText("Danh sách đã nghiệm thu");
        btn_da_nt.setTextColor(Color.RED);
        btn_chua_nt.setTextColor(Color.WHITE);
        // This reads the same keyword field as the unfinished list, so switching tabs keeps the
        // current search text.
        ddkDao.GetListDonDangKyDaNghiemThu(sview_keywword_nt.getText().toString().trim());
    }

    /*HÀM LẤY DANH SÁCH ĐƠN ĐĂNG KÝ ĐÃ NGHIỆM THU/CHƯA NGHIỆM THU THEO TỪ KHÓA
     * Nếu đang ở danh sách đơn đã nghiệm thu thì GlobalDao.isDaNghiemthu = True
     * Nếu đang ở danh sách đơn chưa nghiệm thu thì GlobalDao.isDaNghiemthu = False
     */
    public void LoadDataSeach() {
        /*
         * Nếu đang ở trong danh sách đơn đã nghiệm thu thì lấy đơn đã nghiệm thu theo từ khóa*/
        if (GlobalDao.isDaNghiemthu != Boolean.parseBoolean(null) && GlobalDao.isDaNghiemthu) {
            // The search follows whichever tab the flag records, so it stays on the list being
            // viewed.
            btn_da_nt.setTextColor(Color.RED);
            btn_chua_nt.setTextColor(Color.WHITE);
            LoadDataDaNghiemThu();
        }
        /*Nếu đang ở trong danh sách đơn chưa nghiệm thu thì lấy đơn chưa nghiệm thu theo từ khóa*/
        else {
            GlobalDao.isDaNghiemthu = false;
            btn_chua_nt.setTextColor(Color.RED);
            btn_da_nt.setTextColor(Color.WHITE);
            LoadDataChuaNghiemThu();
        }

    }

    /*HÀM ĐỔ DỮ LIỆU CÁC ĐƠN CHƯA NGHIỆM THU LÊN DANH SÁCH*/
    public void BindDataChuaNghiemThu() {
        // A null list is replaced by an empty one and stored back in GlobalDao, so the adapter
        // always gets a list.
        if (GlobalDao.arrlstDondangkyChuaNghiemThu == null) {
            GlobalDao.arrlstDondangkyChuaNghiemThu = new ArrayList<>();
        }
        lvnt.setAdapter(new adapterChuaNT(NghiemThuActivity.this, GlobalDao.arrlstDondangkyChuaNghiemThu));
        lvnt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            }
        });
    }

    /**
     * HÀM ĐỔ DỮ LIỆU LÊN DANH SÁCH ĐƠN ĐÃ NGHIỆM THU
     */
    public void BindDataDaNghiemthu() {
        // Same rule as the unfinished list: null becomes an empty list kept in GlobalDao.
        if (GlobalDao.arrlstDondangkyDaNghiemThu == null) {
            GlobalDao.arrlstDondangkyDaNghiemThu = new ArrayList<>();
        }
        lvnt.setAdapter(new adapterDaNT(NghiemThuActivity.this, GlobalDao.arrlstDondangkyDaNghiemThu));
        lvnt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Back does not call super. It opens MainLapDatActivity instead, and any exception from
        // starting it is dropped.
        try {
            Intent inten = new Intent(NghiemThuActivity.this, MainLapDatActivity.class);
            startActivity(inten);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_chua_nt: {
                // The flag is set before loading so that a later search stays on this tab.
                GlobalDao.isDaNghiemthu = Boolean.FALSE;
                LoadDataChuaNghiemThu();
                break;
            }
            case R.id.btn_da_nt: {
                // True here makes both LoadDataSeach and a new Init open the finished list.
                GlobalDao.isDaNghiemthu = Boolean.TRUE;
                LoadDataDaNghiemThu();
                break;
            }
            case R.id.btn_seach_nt: {
                LoadDataSeach();
                break;
            }
            default:
                break;
        }
    }

}
