/*
 * Form to create or edit one meter-cluster record for the current customer. Init fills the two
 * spinners with fixed code lists, shows customer details from GlobalDao.obj_gcs_cur, and fills the
 * form from GlobalDao.obj_tt_cum_dh when that object is non-null. Spinner selections update
 * trangthai_select and tontai_select, and each change reruns SetInitTonTai. That method shows the
 * existing-issue row and the note field only for status "TT". Save validates with Invalid, then
 * calls UpdateTonTaiDongHo when GlobalDao.obj_tt_cum_dh is set and CreateTonTaiDongHo otherwise.
 * Back and Cancel both return to CumDongHoActivity.
 */
package com.elnoro.admin.Quawaco.Activity.CumDongHo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.DTO.CumDongHo.TonTaiCumDHDTO;
import com.elnoro.admin.Quawaco.DTO.System.SpinnerOject;
import com.elnoro.admin.Quawaco.Dao.CumDongHo.CumDongHoDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;
import com.elnoro.admin.Quawaco.utils.Parameters;

import java.util.ArrayList;

public class CumDongHoDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    TextView txtidkh_item_cn_cdh, txtTenkh_item_cn_cdh, txtDiahild_item_cn_cdh;
    Button btnsave_cn_tt_cdh;
    ImageButton btnCancel_notification_cn_cdh;
    EditText txtghichu;
    /**
     * Both selections start as "" and are later set to a spinner value. "%" is the value of the
     * blank first entry. Invalid treats "" and "%" the same way.
     */
    String trangthai_select = "";
    String tontai_select = "";
    Spinner spTontai, spTrangThai;
    Context con;
    ArrayList<SpinnerOject> listtrangthai = new ArrayList<>();
    ArrayList<SpinnerOject> listtontai = new ArrayList<>();
    TableRow tblTontai;
    LinearLayout ll_ghichu;
    CumDongHoDao cdhDao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cap_nhat_cum_dong_ho);
        getSupportActionBar().hide();
        Init();
    }

    private void Init() {
        con = this;
        cdhDao = new CumDongHoDao(this);
        txtidkh_item_cn_cdh = this.findViewById(R.id.txtidkh_item_cn_cdh);
        txtTenkh_item_cn_cdh = this.findViewById(R.id.txtTenkh_item_cn_cdh);
        txtDiahild_item_cn_cdh = this.findViewById(R.id.txtDiahild_item_cn_cdh);
        btnsave_cn_tt_cdh = this.findViewById(R.id.btnsave_cn_tt_cdh);
        btnCancel_notification_cn_cdh = this.findViewById(R.id.btnCancel_notification_cn_cdh);
        txtghichu = this.findViewById(R.id.txtghichu);
        tblTontai = this.findViewById(R.id.tblTontai);
        ll_ghichu = this.findViewById(R.id.ll_ghichu);
        spTrangThai = this.findViewById(R.id.spTrangThai);
        spTontai = this.findViewById(R.id.spTontai);
        btnCancel_notification_cn_cdh.setOnClickListener(this);
        btnsave_cn_tt_cdh.setOnClickListener(this);
        // The spinners must have their lists and adapters before setOjectTonTaiDHToForm runs,
        // because SetIndexByString selects entries from listtrangthai and listtontai.
        LoadTrangThai();
        LoadTontai();
        LoadInforCus();
        // A non-null shared object means edit mode, and its fields prefill the form. The same null
        // check decides between update and create in Save.
        if (GlobalDao.obj_tt_cum_dh != null) {
            setOjectTonTaiDHToForm(GlobalDao.obj_tt_cum_dh);
        }
    }

    public void LoadInforCus() {
        // Customer labels stay empty when GlobalDao.obj_gcs_cur is null.
        if (GlobalDao.obj_gcs_cur != null) {
            txtidkh_item_cn_cdh.setText(GlobalDao.obj_gcs_cur.getIDKH());
            txtTenkh_item_cn_cdh.setText(GlobalDao.obj_gcs_cur.getTENKH());
            txtDiahild_item_cn_cdh.setText(GlobalDao.obj_gcs_cur.getDIACHI());
        }
    }

    public void LoadTrangThai() {
        // Position 0 holds value "%" so that a spinner left on its default selection counts as
        // unchosen.
        listtrangthai.add(new SpinnerOject("   ", "%"));
        listtrangthai.add(new SpinnerOject("Bình Thường", "BT"));
        listtrangthai.add(new SpinnerOject("Tồn tại", "TT"));
        ArrayAdapter<SpinnerOject> adaptertt = new ArrayAdapter<SpinnerOject>(this, android.R.layout.simple_spinner_item, listtrangthai);
        adaptertt.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spTrangThai.setAdapter(adaptertt);
        spTrangThai.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v,
                                       int position, long id) {
                // Any status change reruns the visibility rule. Leaving "TT" therefore hides the
                // row and clears the typed note.
                trangthai_select = ((SpinnerOject) adapter.getItemAtPosition(position)).getValue();
                SetInitTonTai();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapter) {

            }
        });
    }

    public void LoadTontai() {
        // Codes "01" to "10" are the values sent on save. The labels shown to the user are only
        // display text.
        listtontai.add(new SpinnerOject("   ", "%"));
        listtontai.add(new SpinnerOject("Vị trí cụm đồng hồ", "01"));
        listtontai.add(new SpinnerOject("Ống kẽm", "02"));
        listtontai.add(new SpinnerOject("Ống nối", "03"));
        listtontai.add(new SpinnerOject("Không hộp đồng hồ", "04"));
        listtontai.add(new SpinnerOject("Hộp đồng hồ không đảm bảo", "05"));
        listtontai.add(new SpinnerOject("Mặt đồng hồ", "06"));
        listtontai.add(new SpinnerOject("Van đồng hồ", "07"));
        listtontai.add(new SpinnerOject("Vành đồng hồ", "08"));
        listtontai.add(new SpinnerOject("Chì kinh doanh", "09"));
        listtontai.add(new SpinnerOject("Chì kiểm định", "10"));
        ArrayAdapter<SpinnerOject> adaptertt = new ArrayAdapter<SpinnerOject>(this, android.R.layout.simple_spinner_item, listtontai);
        adaptertt.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spTontai.setAdapter(adaptertt);
        spTontai.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v,
                                       int position, long id) {
                // Also calls SetInitTonTai. This only re-applies visibility based on the current
                // status and never changes tontai_select.
                tontai_select = ((SpinnerOject) adapter.getItemAtPosition(position)).getValue();
                SetInitTonTai();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapter) {

            }
        });
    }

    /**
     * For any status other than "TT", including "%" and "BT", the note text is cleared. So a note
     * never survives a switch away from "TT".
     */
    public void SetInitTonTai() {
        if (trangthai_select.equals("TT")) {
            tblTontai.setVisibility(View.VISIBLE);
            ll_ghichu.setVisibility(View.VISIBLE);
        } else {
            tblTontai.setVisibility(View.GONE);
            txtghichu.setText("");
            ll_ghichu.setVisibility(View.GONE);
        }
    }

    /**
     * Overwrites the customer ID label with the record's ID. The selected values are then updated
     * through the spinners' item-selected callbacks.
     */
    public void setOjectTonTaiDHToForm(TonTaiCumDHDTO obj) {
        txtidkh_item_cn_cdh.setText(obj.getIDKH());

        ConvertUtil.SetIndexByString(spTrangThai, listtrangthai, obj.getTRANGTHAI());
        ConvertUtil.SetIndexByString(spTontai, listtontai, obj.getMATONTAI());

        // The saved note is restored only for status "TT", matching the rule that the note field
        // is visible only in that state.
        if (obj.getTRANGTHAI().equals("TT")) {
            txtghichu.setText(obj.getGHICHU());
        }
    }

    /**
     * An empty return string means the form is valid. For example, status "BT" with type "%"
     * passes. Status "TT" with type "%" fails with the second message. Status "%" fails with the
     * first message.
     */
    private String Invalid() {
        if (trangthai_select.equals("") || trangthai_select.equals("%"))
            return "Trạng thái cụm đồng hồ chưa chọn";
        if (trangthai_select.equals("TT") && (tontai_select.equals("") || tontai_select.equals("%")))
            return "chưa chọn loại tồn tại đồng hồ";
        return "";
    }

    private void Save() {
        String error = Invalid();
        if (!error.equals("")) {
            new Showdialogue(this.con, "Thông báo", error, Parameters.ERROR);
            return;
        }

        // The customer ID is taken from Session, not from the record or the label filled in
        // setOjectTonTaiDHToForm.
        String idkh = Session.getIdkhSession(this.con);
        String ghichu = txtghichu.getText().toString().trim();
        String tt_Don;
        if (GlobalDao.obj_tt_cum_dh != null) {
            tt_Don = GlobalDao.obj_tt_cum_dh.getTT_DON();
            int id = GlobalDao.obj_tt_cum_dh.getID();
            // Only the update path rewrites a "%" type to "". On the create path, tontai_select is
            // passed unchanged.
            if (tontai_select.equals("%")) {
                tontai_select = "";
            }
            cdhDao.UpdateTonTaiDongHo(this.con, String.valueOf(id), idkh, trangthai_select, tontai_select, ghichu, LoginModel.getUsername(con), tt_Don);
        } else {
            // New records always get the TT_DON value "TT_N". Edited records keep the value stored
            // on the existing object.
            tt_Don = "TT_N";
            cdhDao.CreateTonTaiDongHo(con, idkh, trangthai_select, tontai_select, ghichu, LoginModel.getUsername(con), tt_Don);
        }
    }

    /**
     * Starts a new CumDongHoActivity without calling super, so this screen is not finished. The
     * new list screen calls LoadData again in its onCreate.
     */
    @Override
    public void onBackPressed() {
        try {
            Intent intent = new Intent(this, CumDongHoActivity.class);
            startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnsave_cn_tt_cdh:
                Save();
                break;
            // Does the same as Back: it opens the list screen and discards unsaved input without
            // validating it.
            case R.id.btnCancel_notification_cn_cdh:
                Intent intent = new Intent(this, CumDongHoActivity.class);
                startActivity(intent);
                break;
        }
    }
}
