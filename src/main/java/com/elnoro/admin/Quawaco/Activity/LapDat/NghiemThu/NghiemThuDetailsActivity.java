/*
 * Edits the acceptance details of the single registration record held in GlobalDao.obj_ddk_nt.
 * Init binds the views, fills the form from that record, asks the DAO for the usage-purpose list,
 * loads the fixed acceptance-method choices, and then defaults the date to today when the record
 * has none. Spinner callbacks keep the chosen codes in htnt_select and mdsd_select. The date
 * button opens a picker seeded from the date text, and Save checks the form with Invalid before
 * passing trimmed values to the DAO update. Cancel and Back both start the list activity.
 */
package com.elnoro.admin.Quawaco.Activity.LapDat.NghiemThu;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.DTO.LapMoi.DonDangKy.DonDangKyDTO;
import com.elnoro.admin.Quawaco.DTO.System.SpinnerOject;
import com.elnoro.admin.Quawaco.Dao.LapMoi.DonDangKyDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;
import com.elnoro.admin.Quawaco.utils.Parameters;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class NghiemThuDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    TextView txtMaddk_item_nt, txtTenkh_item_nt, txtDiahild_item_nt, txtDateNT;
    Button btnsave_nt, btndateNT;
    ImageButton btnCancel_notification_nt;
    Context con;
    DonDangKyDao ddkDao;
    EditText txtMaSoKim, txtNiemNhua, txtnvql, txtGhichu_nt;
    Spinner spHTNT, spMDSD;
    /**
     * Both codes start empty and change only through the spinner callbacks, so Invalid blocks
     * saving until each spinner has reported a non-blank choice.
     */
    String htnt_select = "", mdsd_select = "";
    ArrayList<SpinnerOject> listhtnt = new ArrayList<>();
    /**
     * cal is created in getDefaultInfor, and the date picker callback later writes the chosen day
     * into it.
     */
    Date dateFinish;
    Calendar cal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nghiem_thu_details);
        getSupportActionBar().hide();
        Init();
    }

    //ÁNH XẠ DỮ LIỆU
    private void Init() {
        con = this;
        ddkDao = new DonDangKyDao(this);
        txtDateNT = (TextView) findViewById(R.id.txtDateNT);
        txtMaddk_item_nt = (TextView) findViewById(R.id.txtMaddk_item_nt);
        txtTenkh_item_nt = (TextView) findViewById(R.id.txtTenkh_item_nt);
        txtDiahild_item_nt = (TextView) findViewById(R.id.txtDiahild_item_nt);

        btnsave_nt = (Button) findViewById(R.id.btnsave_nt);
        btnCancel_notification_nt = (ImageButton) findViewById(R.id.btnCancel_notification_nt);
        btndateNT = (Button) findViewById(R.id.btndateNT);
        txtMaSoKim = (EditText) findViewById(R.id.txtMaSoKim);
        txtNiemNhua = (EditText) findViewById(R.id.txtNiemNhua);
        txtnvql = (EditText) findViewById(R.id.txtnvql);
        txtGhichu_nt = (EditText) findViewById(R.id.txtGhichu_nt);
        spHTNT = (Spinner) findViewById(R.id.spHTNT);
        spMDSD = (Spinner) findViewById(R.id.spmdsd);

        btnCancel_notification_nt.setOnClickListener(this);
        btnsave_nt.setOnClickListener(this);
        btndateNT.setOnClickListener(this);

        //CALL FUNCTION
        setOjectDDKToForm(GlobalDao.obj_ddk_nt);

        getDefaultInfor();
    }

    //HÀM LOAD HÌNH THỨC NGHIỆM THU
    public void LoadHTNT() {
        // The blank first entry carries "", so picking it leaves htnt_select empty and Invalid
        // refuses to save.
        listhtnt.add(new SpinnerOject("   ", ""));
        // The second argument is the code that reaches htnt_select and is saved; the first is the
        // label shown in the spinner.
        listhtnt.add(new SpinnerOject("Kẹp chì", "KC"));
        listhtnt.add(new SpinnerOject("Lắp cứng", "LC"));

        ArrayAdapter<SpinnerOject> adapterhtnt = new ArrayAdapter<SpinnerOject>(
                NghiemThuDetailsActivity.this, android.R.layout.simple_spinner_item, listhtnt
        );
        // Entries are appended to listhtnt, so a second call would add a duplicate set of choices.
        adapterhtnt.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spHTNT.setAdapter(adapterhtnt);
        spHTNT.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                htnt_select = ((SpinnerOject) adapter.getItemAtPosition(position)).getValue();
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });
    }

    //HÀM MẶC ĐỊNH NGÀY ĐANG HIỆN HÀNH
    public void getDefaultInfor() {
        cal = Calendar.getInstance();
        String strDate = (new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(cal.getTime()));

        // The stored acceptance date wins; only an empty one falls back to today's date formatted
        // dd/MM/yyyy.
        if (!GlobalDao.obj_ddk_nt.getNGAYNGHIEMTHU().equals(""))
            txtDateNT.setText(GlobalDao.obj_ddk_nt.getNGAYNGHIEMTHU());
        else
            txtDateNT.setText(strDate);
    }

    //HÀM ĐỔI NGÀY THÁNG THEO DATEPICKER
    public void showDatePickerDialog() {
        DatePickerDialog.OnDateSetListener callback = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Day and month are zero-padded to two digits, and the month is shifted by one
                // because the picker reports months from zero; for example, day 5 with monthOfYear
                // 2 gives "05/03/" followed by the year.
                String ngaythang = (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth) + "/" + ((monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : monthOfYear + 1)) + "/" + year;
                txtDateNT.setText(ngaythang);
                cal.set(year, monthOfYear, dayOfMonth);
                dateFinish = cal.getTime();
            }
        };
        // The picker is seeded by splitting the shown text as day/month/year, so the text must
        // hold three numeric parts separated by "/".
        String strArrtmp[] = ("" + txtDateNT.getText()).split("/");
        int ngay = Integer.parseInt(strArrtmp[0]);
        // The month is lowered by one to match the picker's zero-based months, the reverse of the
        // shift in the callback.
        int thang = Integer.parseInt(strArrtmp[1]) - 1;
        int nam = Integer.parseInt(strArrtmp[2]);
        DatePickerDialog pic = new DatePickerDialog(NghiemThuDetailsActivity.this, callback, nam, thang, ngay);
        pic.setTitle("Chọn ngày ");
        pic.show();
    }


    @Override
    public void onBackPressed() {
        // Super is not called, so Back opens a new list screen instead of closing this one; any
        // exception from startActivity is dropped.
        try {
            Intent inten = new Intent(NghiemThuDetailsActivity.this,
                    NghiemThuActivity.class);
            startActivity(inten);
        } catch (Exception e) {
        }
    }

    //HÀM ĐỔ DANH SÁCH MỤC ĐỊCH SỬ DỤNG LÊN SPINNER
    public void BindDataMDSD() {
        // A null shared list is replaced with an empty one so that the adapter always receives a
        // list.
        if (GlobalDao.arrlstMDSD == null)
            GlobalDao.arrlstMDSD = new ArrayList<>();
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, GlobalDao.ConvertArrayMDSDToListOject(GlobalDao.arrlstMDSD));
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spMDSD.setAdapter(adapter);
        spMDSD.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v,
                                       int position, long id) {
                mdsd_select = ((SpinnerOject) adapter.getItemAtPosition(position)).getValue();
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });
        // After the adapter is set, the spinner is moved to the entry whose value matches the
        // record's MAMDSD, which in turn updates mdsd_select through the listener.
        ConvertUtil.SetIndexByString(spMDSD, GlobalDao.ConvertArrayMDSDToListOject(GlobalDao.arrlstMDSD), GlobalDao.obj_ddk_nt.getMAMDSD());
    }

    //HÀM ĐỔ DỮ LIỆU ĐƠN ĐĂNG KÝ LÊN FORM
    private void setOjectDDKToForm(DonDangKyDTO obj) {
        //Lấy danh sách
        ddkDao.GetListMDSD();
        LoadHTNT();
        txtMaddk_item_nt.setText(obj.getMADDK());
        txtTenkh_item_nt.setText(obj.getTENKH());
        txtDiahild_item_nt.setText(obj.getDIACHILD());

        txtGhichu_nt.setText(obj.getGHICHUNT());
        txtMaSoKim.setText(obj.getMASOKIM());
        txtNiemNhua.setText(obj.getSONIEMNHUA());
        txtnvql.setText(obj.getNVQL());
        txtDateNT.setText(obj.getNGAYNGHIEMTHU());
        ConvertUtil.SetIndexByString(spHTNT, listhtnt, obj.getMAHTNT());
    }

    //HÀM KIỂM TRA ĐIỀU KIỆN LƯU DỮ LIỆU
    private String Invalid() {
        // Checks run in a fixed order and the first failure returns its message; an empty string
        // means the form may be saved. Purpose and method come first, then the clamp code, the
        // date and the manager.
        if (mdsd_select.equals(""))
            return "Mục đích chưa chọn";
        if (htnt_select.equals(""))
            return "hình thức nghiệm thu chưa chọn";
        String masokim = txtMaSoKim.getText().toString().trim();
        String soniemnhua = txtNiemNhua.getText().toString().trim();
        String nvql = txtnvql.getText().toString().trim();
        String ngayht = txtDateNT.getText().toString().trim();
        if (masokim.equals(""))
            return "Mã đồng kìm không để trống";
        if (ngayht.equals(""))
            return "Ngày lắp chưa chọn";
        if (nvql.equals(""))
            return "Nhân viên quản lí không được để tróng";
        return "";
    }

    //HÀM LƯU DỮ LIỆU CẬP NHẬT NGHIỆM THU
    private void Save() {
        // Any validation message is shown in an error dialog, and nothing is sent to the DAO.
        String error = Invalid();
        if (!error.equals("")) {
            new Showdialogue(con, "Thông báo", error, Parameters.ERROR);
            return;
        }
        // The fields are read again here because Invalid only returns a message, not the values.
        String masokim = txtMaSoKim.getText().toString().trim();
        String soniemnhua = txtNiemNhua.getText().toString().trim();
        String nvql = txtnvql.getText().toString().trim();
        String ngayht = txtDateNT.getText().toString().trim();

        // The record is identified by the MADDK of the shared record, not by the text shown in
        // txtMaddk_item_nt.
        ddkDao.CapNhatNghiemThuKepChi(GlobalDao.obj_ddk_nt.getMADDK(), mdsd_select, htnt_select, txtGhichu_nt.getText().toString().trim(),
                masokim, soniemnhua, ngayht, nvql);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel opens the list screen in the same way as Back and does not save any edits.
            case R.id.btnCancel_notification_nt: {
                startActivity(new Intent(NghiemThuDetailsActivity.this,
                        NghiemThuActivity.class));
                break;
            }
            case R.id.btndateNT: {
                showDatePickerDialog();
                break;
            }

            case R.id.btnsave_nt: {
                Save();
                break;
            }

            default:
                break;
        }

    }

}
