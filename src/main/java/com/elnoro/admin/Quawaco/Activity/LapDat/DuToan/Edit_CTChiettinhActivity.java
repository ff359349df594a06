/*
 * Edits or deletes one material line, the CTChietTinhDTO held in GlobalDao.CTChietTinh_ldt.
 * onCreate copies that shared object into the form. The update button reads the order number and
 * quantity back from the form, and both update and delete send the object's MADDK and MAVT to
 * DonDangKyDao as the key. Cancel and the back key both start LapDuToanActivity rather than
 * finishing this screen.
 */
package com.elnoro.admin.Quawaco.Activity.LapDat.DuToan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.DTO.LapMoi.DuToan.CTChietTinhDTO;
import com.elnoro.admin.Quawaco.Dao.LapMoi.DonDangKyDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;
import com.elnoro.admin.Quawaco.utils.Parameters;

public class Edit_CTChiettinhActivity extends AppCompatActivity implements View.OnClickListener {
    Button  btnUpdate_edit_vt,btn_delete_vattu;
    TextView tv_title_mavt_edit_ldt,tv_mavt_edit_ldt,tv_tilte_tenvt_edit_ldt,tv_tenvt_edit_ldt;
    EditText  txtSoluong_edit_vt,txtSTT_edit_vt;
    ImageButton btnCancel_notification_update_delete_ldt;
    DonDangKyDao ddkDao;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_delete_chiet_tinh);
        getSupportActionBar().hide();
        Initialization();
        // The record comes from GlobalDao, so it must be set before this activity starts.
        // setObjectToForm reads it with no null check, unlike the click handlers.
        setObjectToForm(GlobalDao.CTChietTinh_ldt);
    }
    public void setObjectToForm(CTChietTinhDTO obj)
    {
        txtSTT_edit_vt.setText(String.valueOf(obj.getSTT()));
        txtSTT_edit_vt.requestFocus();
        txtSoluong_edit_vt.setText(String.valueOf(obj.getSOLUONG()));
        // The later requestFocus wins, so the quantity field ends up focused and the earlier call
        // on the STT field has no lasting effect.
        txtSoluong_edit_vt.requestFocus();
        // Code and name are shown in TextViews, not EditTexts, so the key used by update and
        // delete cannot be changed on this form.
        tv_mavt_edit_ldt.setText(obj.getMAVT());
        tv_tenvt_edit_ldt.setText(obj.getTENVT());
        tv_title_mavt_edit_ldt.setText("Mã vật tư");
        tv_tilte_tenvt_edit_ldt.setText("Tên vật tư");

    }
    private void Initialization(){
        ddkDao=new DonDangKyDao(this);
        txtSTT_edit_vt=findViewById(R.id.txtSTT_edit_vt);
        btnUpdate_edit_vt=findViewById(R.id.btnUpdate_edit_vt);
        btn_delete_vattu=findViewById(R.id.btn_delete_vattu);
        tv_title_mavt_edit_ldt=findViewById(R.id.tv_title_mavt_edit_ldt);
        tv_mavt_edit_ldt=findViewById(R.id.tv_mavt_edit_ldt);
        tv_tilte_tenvt_edit_ldt=findViewById(R.id.tv_tilte_tenvt_edit_ldt);
        tv_tenvt_edit_ldt=findViewById(R.id.tv_tenvt_edit_ldt);
        txtSoluong_edit_vt=findViewById(R.id.txtSoluong_edit_vt);
        btnCancel_notification_update_delete_ldt=findViewById(R.id.btnCancel_notification_update_delete_ldt);
        btnCancel_notification_update_delete_ldt.setOnClickListener(this);
        btnUpdate_edit_vt.setOnClickListener(this);
        btn_delete_vattu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_delete_vattu:
                // The shared object is passed rather than form values, so delete uses the key
                // loaded at start even if the fields were edited.
                Delete_CTCT(GlobalDao.CTChietTinh_ldt);
                break;
            case R.id.btnUpdate_edit_vt:
                UPdateChiTietChietTinh(GlobalDao.CTChietTinh_ldt);
                break;
            case R.id.btnCancel_notification_update_delete_ldt:
                Intent intent=new Intent(Edit_CTChiettinhActivity.this, LapDuToanActivity.class);
                startActivity(intent);
                break;
        }
    }
    private void Delete_CTCT(CTChietTinhDTO obj) {
        // With a null object a warning dialog is built and nothing is deleted. MADDK is turned
        // into a String here, while UpdateVattu receives it unconverted.
        if(obj!=null){
            ddkDao.DeleteVattu(String.valueOf(obj.getMADDK()),obj.getMAVT());
        }else {
            new Showdialogue(Edit_CTChiettinhActivity.this, "Thông báo", "Chọn vật tư", Parameters.WARNING);
            return;
        }
    }
    private void UPdateChiTietChietTinh(CTChietTinhDTO obj){
        if(obj!=null){
            // Both fields are trimmed and converted. The checks below treat -1 as the failure
            // marker, so a typed -1 is rejected too.
            Double soluong = ConvertUtil.ConvertToDouble(txtSoluong_edit_vt.getText().toString().trim());
            int stt = ConvertUtil.ConvertToInterger(txtSTT_edit_vt.getText().toString().trim());
            // STT is checked before quantity, so when both are invalid only the STT warning
            // appears and no update is sent.
            if(stt==-1){
                new Showdialogue(Edit_CTChiettinhActivity.this, "Thông báo", "Chọn vật tư không hợp lệ", Parameters.WARNING);
                return;
            }
            if(soluong==-1){
                new Showdialogue(Edit_CTChiettinhActivity.this, "Thông báo", "Số lượng không hợp lệ", Parameters.WARNING);
                return;
            }
            // If the fields convert to 3 and 2.5, the call is UpdateVattu(MADDK, MAVT, 2.5, 3):
            // quantity comes before order number, matching the shared object's key.
            ddkDao.UpdateVattu(obj.getMADDK(), obj.getMAVT(), soluong, stt);

        }
        else {
            new Showdialogue(Edit_CTChiettinhActivity.this, "Thông báo", "Chọn vật tư", Parameters.WARNING);
            return;
        }
    }

    @Override
    public void onBackPressed() {
        // Back launches LapDuToanActivity instead of finishing, like the cancel button. A launch
        // exception returns silently.
        try {
            Intent intent=new Intent(Edit_CTChiettinhActivity.this, LapDuToanActivity.class);
            startActivity(intent);
        }catch (Exception e){
            return;
        }
    }
}
