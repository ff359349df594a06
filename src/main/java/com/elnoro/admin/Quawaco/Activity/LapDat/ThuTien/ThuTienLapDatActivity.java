/*
 * Shows the estimate of the registration in GlobalDao.obj_ddk_thutien and records or cancels its
 * payment. onCreate clears GlobalDao.ChietTinh_ldt and asks the DAO for the estimate by MADDK, and
 * setObjectToForm then copies it into the views and picks the visible buttons. The paid state
 * comes from Session_LapDat, as set by the list screen's tabs, so only one of pay and
 * cancel-payment shows. Clicks pass the MADDK and the trimmed note to the DAO, or open a report
 * when the total is not zero.
 */
package com.elnoro.admin.Quawaco.Activity.LapDat.ThuTien;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.DTO.LapMoi.DuToan.ChietTinhDTO;
import com.elnoro.admin.Quawaco.Dao.LapMoi.DonDangKyDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session_LapDat;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;
import com.elnoro.admin.Quawaco.utils.Parameters;

public class ThuTienLapDatActivity extends AppCompatActivity implements View.OnClickListener{
    TextView txtMaddk_item_pay_ld,txtNgaylct_item_pay_ld,txtTenkh_item_pay_ld,txtDiahild_item_pay_ld
            ,tv_nvlct_pay_ld,txtTien_xl_pay_ld;
    EditText txtGhichu_xl_pay_ld;
    Button  btnReport_pay_ld,btnReportDGKL_pay_ld,
            btnCancel_Payment_LD,btnPayment_LD;
    ImageButton btnCancel_notification_pay_ld;
    DonDangKyDao ddkDao;
    LinearLayout ll_xl_pay_ld;
    Activity ac;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thu_tien_lap_dat);
        ac = this;
        Init();
        // setObjectToForm runs once GetEstimatesAsyncTask has loaded this record's estimate, after
        // Init, because it writes into the views Init looks up.
        GlobalDao.ChietTinh_ldt = null;
        ddkDao.GetChietTinh(GlobalDao.obj_ddk_thutien.getMADDK());

    }
    private void Init(){
        ddkDao = new DonDangKyDao(ac);
        txtMaddk_item_pay_ld = (TextView)findViewById(R.id.txtMaddk_item_pay_ld);
        txtNgaylct_item_pay_ld = (TextView)findViewById(R.id.txtNgaylct_item_pay_ld);
        txtTenkh_item_pay_ld =(TextView)findViewById(R.id.txtTenkh_item_pay_ld);
        txtDiahild_item_pay_ld = (TextView)findViewById(R.id.txtDiahild_item_pay_ld);
        tv_nvlct_pay_ld = (TextView)findViewById(R.id.tv_nvlct_pay_ld);
        txtTien_xl_pay_ld =(TextView)findViewById(R.id.txtTien_xl_pay_ld);
        txtGhichu_xl_pay_ld=(EditText)findViewById(R.id.txtGhichu_xl_pay_ld);
        btnReport_pay_ld = (Button)findViewById(R.id.btnReport_pay_ld);
        btnReportDGKL_pay_ld=(Button)findViewById(R.id.btnReportDGKL_pay_ld);
        btnCancel_Payment_LD = (Button)findViewById(R.id.btnCancel_Payment_LD);
        btnPayment_LD =(Button)findViewById(R.id.btnPayment_LD);
        btnCancel_notification_pay_ld =(ImageButton)findViewById(R.id.btnCancel_notification_pay_ld);
        ll_xl_pay_ld =(LinearLayout)findViewById(R.id.ll_xl_pay_ld);

        btnReportDGKL_pay_ld.setOnClickListener(this);
        btnReport_pay_ld.setOnClickListener(this);
        btnCancel_Payment_LD.setOnClickListener(this);
        btnPayment_LD.setOnClickListener(this);
        btnCancel_notification_pay_ld.setOnClickListener(this);
    }
    public void setObjectToForm(){
        // With no record, the views keep their layout defaults. The click handlers below ignore
        // the record's buttons while ChietTinh_ldt is null.
        if(GlobalDao.ChietTinh_ldt != null){
            txtMaddk_item_pay_ld.setText(GlobalDao.ChietTinh_ldt.getMADDK());
            txtTenkh_item_pay_ld.setText(GlobalDao.ChietTinh_ldt.getTENKH());
            txtDiahild_item_pay_ld.setText(GlobalDao.ChietTinh_ldt.getDIACHI());
            txtNgaylct_item_pay_ld.setText(GlobalDao.ChietTinh_ldt.getNGAYLAPCT());
            tv_nvlct_pay_ld.setText(GlobalDao.ChietTinh_ldt.getTENNVLCT());
            txtTien_xl_pay_ld.setText(ConvertUtil.formatNumberVN(GlobalDao.ChietTinh_ldt.getTONGCONG()));
            // The second report button shows only for a LOACT of "02"; any other value hides it.
            if(GlobalDao.ChietTinh_ldt.getLOACT().equals("02")){
                btnReportDGKL_pay_ld.setVisibility(View.VISIBLE);
            }else{
                btnReportDGKL_pay_ld.setVisibility(View.GONE);
            }
            // The same session flag the list screen saves when its tabs are pressed: true shows
            // only the cancel-payment button, false only the pay button.
            if(Session_LapDat.getisDaThuTien_Session(ac)){
                btnCancel_Payment_LD.setVisibility(View.VISIBLE);
                btnPayment_LD.setVisibility(View.GONE);
            }else{
                btnCancel_Payment_LD.setVisibility(View.GONE);
                btnPayment_LD.setVisibility(View.VISIBLE);
            }
        }
    }
    private void ShowReport_DGKL(String maddk){
        ddkDao.ReportDGKL(maddk);

    }
    /**
     * Both report paths pass only the MADDK; the zero-total check happens in onClick before either
     * is called.
     */
    private void ShowReport(String maddk){
        ddkDao.Report(maddk);
    }
    /**
     * The note is trimmed before sending, so "  paid in cash " goes as "paid in cash" and a note
     * of only spaces goes as an empty string.
     */
    public void Paid_LD(ChietTinhDTO obj){
        ddkDao.Paid_installation(obj.getMADDK(),txtGhichu_xl_pay_ld.getText().toString().trim());
    }
    /**
     * Same MADDK and trimmed note as Paid_LD, sent to the cancel call instead.
     */
    public void Cancel_Paid_LD(ChietTinhDTO obj){
        ddkDao.Cancel_Paid_installation(obj.getMADDK(),txtGhichu_xl_pay_ld.getText().toString().trim());
    }

    @Override
    public void onBackPressed() {
        try{
            startActivity(new Intent(this, ThuTienLapDatMainActivity.class));
        }catch (Exception e){

        }

    }

    @Override
    public void onClick(View v) {
        // The close button is exempt so the screen can be left before the estimate arrives; every
        // other case reads ChietTinh_ldt and would fail on null.
        if(GlobalDao.ChietTinh_ldt == null && v.getId() != R.id.btnCancel_notification_pay_ld) return;
        switch (v.getId()){
            case R.id.btnCancel_Payment_LD:
                Cancel_Paid_LD(GlobalDao.ChietTinh_ldt);
                break;
            case R.id.btnCancel_notification_pay_ld:
                // Same target as back: the list screen.
                startActivity(new Intent(ac, ThuTienLapDatMainActivity.class));
                break;
            case R.id.btnPayment_LD:
                Paid_LD(GlobalDao.ChietTinh_ldt);
                break;
            case R.id.btnReportDGKL_pay_ld:
                // A total of zero shows a warning and no report, while any other total, such as
                // 1500000, opens it. Both report buttons apply this same check.
                if(GlobalDao.ChietTinh_ldt.getTONGCONG() == 0){
                    new Showdialogue(ac, "Thông báo","Công trình này dự toán không có chi phí", Parameters.WARNING);
                }else{
                    ShowReport_DGKL(GlobalDao.ChietTinh_ldt.getMADDK());
                }
                break;
            case R.id.btnReport_pay_ld:
                if(GlobalDao.ChietTinh_ldt.getTONGCONG() == 0){
                    new Showdialogue(ac, "Thông báo","Công trình này dự toán không có chi phí", Parameters.WARNING);
                }else{
                    ShowReport(GlobalDao.ChietTinh_ldt.getMADDK());
                }
                break;

        }
    }
}
