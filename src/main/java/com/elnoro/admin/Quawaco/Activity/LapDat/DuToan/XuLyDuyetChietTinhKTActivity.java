/*
 * Works like the plain review screen and reuses its layout, but sends the KT variants of the
 * cancel, reject and approve calls. It returns to DuyetChietTinhKTActivity. Init binds views and
 * registers this activity as the click listener for all six buttons. setObjectToForm then fills
 * the form from GlobalDao.ChietTinh_ldt and chooses buttons from LOACT and the session's approved
 * flag. Clicks send the shared estimate's MADDK, together with the trimmed note where one applies,
 * to DonDangKyDao.
 */
package com.elnoro.admin.Quawaco.Activity.LapDat.DuToan;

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
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;
import com.elnoro.admin.Quawaco.utils.Parameters;

public class XuLyDuyetChietTinhKTActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * DAO that receives the report requests and the KT approval calls.
     */
    DonDangKyDao ddkDao;
    TextView txtMaddk_item_xldct,txtNgaylct_item_xldct,txtTenkh_item_xldct ,txtDiahild_item_xldct;
    TextView tv_nvlct_xldct,txtTien_xl_dct_fee;
    EditText txtGhichu_xl_dct;
    Activity ac;
    Button btnApprove_ct,btnReject_dct,btnCancel_Approve_dct, btnReportfee, btnReportDGKL;
    ImageButton btnCancel_notification_xldct;
    LinearLayout ll_xl_dct_fee;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the plain review screen's layout, so the view ids below match that screen.
        setContentView(R.layout.activity_xu_ly_duyet_chiet_tinh);
        ac=this;
        Init();
        // Runs after Init so the views it fills are already found.
        setObjectToForm();
    }
    private void Init(){
        //region Private Region
        ddkDao= new DonDangKyDao(ac);
        txtMaddk_item_xldct= findViewById(R.id.txtMaddk_item_xldct);
        txtNgaylct_item_xldct= findViewById(R.id.txtNgaylct_item_xldct);
        txtTenkh_item_xldct= findViewById(R.id.txtTenkh_item_xldct);
        txtDiahild_item_xldct= findViewById(R.id.txtDiahild_item_xldct);
        tv_nvlct_xldct= findViewById(R.id.tv_nvlct_xldct);
        txtTien_xl_dct_fee= findViewById(R.id.txtTien_xl_dct_fee);
        txtGhichu_xl_dct= findViewById(R.id.txtGhichu_xl_dct);
        btnReportfee= findViewById(R.id.btnReportfee);
        btnReportDGKL= findViewById(R.id.btnReportDGKL);
        btnCancel_Approve_dct= findViewById(R.id.btnCancel_Approve_dct);
        btnApprove_ct= findViewById(R.id.btnApprove_ct);
        btnReject_dct= findViewById(R.id.btnReject_dct);
        btnCancel_notification_xldct= findViewById(R.id.btnCancel_notification_xldct);
        ll_xl_dct_fee = findViewById(R.id.ll_xl_dct_fee);
        btnReportDGKL.setOnClickListener(this);
        btnReportfee.setOnClickListener(this);
        btnCancel_Approve_dct.setOnClickListener(this);
        btnApprove_ct.setOnClickListener(this);
        btnReject_dct.setOnClickListener(this);
        btnCancel_notification_xldct.setOnClickListener(this);
        //endregion
    }
    public  void setObjectToForm(){
        // Every form update sits inside this null check, so with no estimate the layout defaults
        // stay as they are.
        if(GlobalDao.ChietTinh_ldt!=null) {
            txtMaddk_item_xldct.setText(GlobalDao.ChietTinh_ldt.getMADDK());
            txtTenkh_item_xldct.setText(GlobalDao.ChietTinh_ldt.getTENKH());
            txtDiahild_item_xldct.setText(GlobalDao.ChietTinh_ldt.getDIACHI());
            txtNgaylct_item_xldct.setText(GlobalDao.ChietTinh_ldt.getNGAYLAPCT());
            tv_nvlct_xldct.setText(GlobalDao.ChietTinh_ldt.getTENNVLCT());
            txtTien_xl_dct_fee.setText(ConvertUtil.formatNumberVN(GlobalDao.ChietTinh_ldt.getTONGCONG()));
            // show DGKL button
            if (GlobalDao.ChietTinh_ldt.getLOACT().equals("02")) {
                btnReportDGKL.setVisibility(View.VISIBLE);
            } else {
                btnReportDGKL.setVisibility(View.GONE);
            }
            // Approved estimates offer cancel-approval alone, and others offer approve and reject.
            // Each branch sets all three buttons.
            if (Session.getisDaDuyetCT_Session(ac)) {
                btnCancel_Approve_dct.setVisibility(View.VISIBLE);
                btnReject_dct.setVisibility(View.GONE);
                btnApprove_ct.setVisibility(View.GONE);
            } else {
                btnCancel_Approve_dct.setVisibility(View.GONE);
                btnReject_dct.setVisibility(View.VISIBLE);
                btnApprove_ct.setVisibility(View.VISIBLE);
            }
        }
    }
    private void ShowReport_DGKL(String maddk) {
        ddkDao.ReportDGKL(maddk);
    }
    private void ShowReport(String maddk) {
        ddkDao.Report(maddk);
    }
    /**
     * Cancels through the KT endpoint using only the MADDK.
     */
    public void Cancel_Approve_dct(ChietTinhDTO obj){
        ddkDao.CancelAcceptEstimatesKT(obj.getMADDK());
    }
    /**
     * The trimmed note box text goes with the MADDK to the KT reject call. An empty box sends an
     * empty string.
     */
    public  void  Reject_dct(ChietTinhDTO obj){
        String noidung=txtGhichu_xl_dct.getText().toString().trim();
        ddkDao.RejectEstimatesKT(obj.getMADDK(), noidung);
    }
    /**
     * Approval sends the same trimmed note box text as rejection, but to the KT accept call.
     */
    public  void Approve_ct(ChietTinhDTO obj){
        String noidung=txtGhichu_xl_dct.getText().toString().trim();
        ddkDao.AcceptEstimatesKT(obj.getMADDK(),noidung);
    }
    /**
     * Back, like the close button, opens DuyetChietTinhKTActivity, and start failures are ignored.
     */
    @Override
    public void onBackPressed() {
        try {
            startActivity(new Intent(ac, DuyetChietTinhKTActivity.class));
        }catch (Exception e){
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnReportDGKL:
                // A total equal to 0 triggers the warning dialog. A nonzero total requests the
                // DGKL report for the current MADDK.
                if(GlobalDao.ChietTinh_ldt.getTONGCONG() == 0){
                    new Showdialogue(ac,"Thông báo", "Công trình này dự toán không có chi phí",  Parameters.WARNING);
                }else {
                    ShowReport_DGKL(GlobalDao.ChietTinh_ldt.getMADDK());
                }
                break;
            case R.id.btnReportfee:
                // The fee report uses the same zero-total check before calling Report.
                if(GlobalDao.ChietTinh_ldt.getTONGCONG() == 0){
                    new Showdialogue(ac,"Thông báo", "Công trình này dự toán không có chi phí",  Parameters.WARNING);
                }else {
                    ShowReport(GlobalDao.ChietTinh_ldt.getMADDK());
                }
                break;
            // The three approval buttons pass GlobalDao.ChietTinh_ldt straight to their helpers,
            // which read MADDK from it.
            case R.id.btnCancel_Approve_dct:
                Cancel_Approve_dct(GlobalDao.ChietTinh_ldt);
                break;
            case R.id.btnReject_dct:
                Reject_dct(GlobalDao.ChietTinh_ldt);
                break;
            case R.id.btnApprove_ct:
                Approve_ct(GlobalDao.ChietTinh_ldt);
                break;
            // Close opens DuyetChietTinhKTActivity, matching back. The switch has no default, so
            // clicks on any other view do nothing.
            case R.id.btnCancel_notification_xldct:
                Intent parent = new Intent(this, DuyetChietTinhKTActivity.class);
                startActivity(parent);
                break;
        }
    }
}
