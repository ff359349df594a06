/*
 * Shows one of two lists of registration records, the pending and the processed list as the titles
 * set here name them, and acts on the rows picked in the list shown. The mode lives in
 * GlobalDao.isDaxulythicong: Init reads it to restore the last list, the two tab buttons set it,
 * and the action button reads it to choose between cancelling directly and opening an approval
 * dialog. Each Load method asks the DAO for a list, and the BinData methods bind GlobalDao's lists
 * to the one ListView. Picks are shared through GlobalDao.arrlstDondangkyselected, which each bind
 * empties, and the approval dialog adds a leader chosen from a spinner the DAO is asked to fill.
 */
package com.elnoro.admin.Quawaco.Activity.LapDat.ThiCong;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.Activity.LapDat.MainLapDatActivity;
import com.elnoro.admin.Quawaco.Adapter.LapMoi.ThiCong.adapterChuaXLDCTC;
import com.elnoro.admin.Quawaco.Adapter.LapMoi.ThiCong.adapterDaXLDCTC;
import com.elnoro.admin.Quawaco.DTO.LapMoi.DonDangKy.DonDangKyDTO;
import com.elnoro.admin.Quawaco.DTO.System.SpinnerOject;
import com.elnoro.admin.Quawaco.Dao.LapMoi.DonDangKyDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.utils.Parameters;

import java.util.ArrayList;

public class XuLyDonChoThiCongActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Built in Init with this activity as its context; every list, approval, cancel and leader
     * request goes through it.
     */
    DonDangKyDao ddkDao;
    Context con;
    ListView  lv_xldctc;
    TextView tv_title_xldctc,tv_nvks;
    Button btn_chua_xldctc,btn_da_xldctc,btn_Approved_thicong;
    /**
     * One dialog reused for every approval; ShowFormXuLyDonChoThiCong replaces its content view on
     * each opening, so its spinner and buttons are new each time.
     */
    Dialog dialog_xldctc;
    Spinner spDoitruong;
    String doitruong_select = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xu_ly_don_cho_thi_cong);
        con = this;
        Init();
    }
    private  void Init(){
        ddkDao = new DonDangKyDao(con);
        dialog_xldctc = new Dialog(con);
        btn_chua_xldctc = (Button)findViewById(R.id.btn_chua_xldctc);
        btn_da_xldctc = (Button)findViewById(R.id.btn_da_xldctc);
        btn_Approved_thicong = (Button)findViewById(R.id.btn_Approved_thicong);
        tv_title_xldctc = (TextView)findViewById(R.id.tv_title_xldctc);
        lv_xldctc =(ListView)findViewById(R.id.lv_xldctc);
        btn_chua_xldctc.setOnClickListener(this);
        btn_da_xldctc.setOnClickListener(this);
        btn_Approved_thicong.setOnClickListener(this);
        // Boolean.parseBoolean(null) is false, so the first test only repeats the second and the
        // branch turns on the flag being true. A flag left true by an earlier visit reopens the
        // processed list.
        if(GlobalDao.isDaxulythicong != Boolean.parseBoolean(null) && GlobalDao.isDaxulythicong == true ){
            btn_da_xldctc.setTextColor(Color.RED);
            btn_chua_xldctc.setTextColor(Color.WHITE);
            LoadDataDaXuLyThiCong();
        }else{
            // Any other state is written back as false, so the action button, which reads this
            // flag, approves rather than cancels, matching the pending list shown.
            GlobalDao.isDaxulythicong= false;
            btn_chua_xldctc.setTextColor(Color.RED);
            btn_da_xldctc.setTextColor(Color.WHITE);
            LoadDataChuaXuLyThiCong();
        }

    }
    /**
     * Red marks the active tab button and white the other. Only the request is made here; rows
     * reach the ListView when BinDataChuaXulyThiCong binds
     * GlobalDao.arrlstDondangkyChuaXuLyThiCong.
     */
    public void LoadDataChuaXuLyThiCong(){
        btn_chua_xldctc.setTextColor(Color.RED);
        btn_da_xldctc.setTextColor(Color.WHITE);
        tv_title_xldctc.setText("Danh sách chưa xử lý thi công");
        ddkDao.GetListDonDangKyChuaXuLyDonChoThiCong();
    }
    /**
     * Mirror of LoadDataChuaXuLyThiCong for the processed list, whose rows are bound by
     * BinDataDaXulyThiCong.
     */
    public  void LoadDataDaXuLyThiCong(){
        btn_chua_xldctc.setTextColor(Color.WHITE);
        btn_da_xldctc.setTextColor(Color.RED);
        tv_title_xldctc.setText("Danh sách đã xử lý thi công");
        ddkDao.GetListDonDangKyDaXuLyDonChoThiCong();
    }
    public void BinDataDaXulyThiCong(){
        // A null list becomes empty, so the new adapter always gets a list and the ListView shows
        // zero rows instead of the previous ones.
        if(GlobalDao.arrlstDondangkyDaXuLyThiCong == null) GlobalDao.arrlstDondangkyDaXuLyThiCong = new ArrayList<>();
        // Emptied on every bind, so rows picked under the other list are never sent by the action
        // button, which reads this list when clicked.
        GlobalDao.arrlstDondangkyselected = new ArrayList<>();
        adapterDaXLDCTC adapter_daxltc = new adapterDaXLDCTC(this,GlobalDao.arrlstDondangkyDaXuLyThiCong);
        lv_xldctc.setAdapter(adapter_daxltc);
        lv_xldctc.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
            }
        });
    }
    public void BinDataChuaXulyThiCong(){
        // Same null handling and selection reset as BinDataDaXulyThiCong, for the pending list.
        if(GlobalDao.arrlstDondangkyChuaXuLyThiCong == null) GlobalDao.arrlstDondangkyChuaXuLyThiCong = new ArrayList<>();
        GlobalDao.arrlstDondangkyselected = new ArrayList<>();
        adapterChuaXLDCTC adapter_chuaxltc = new adapterChuaXLDCTC(this,GlobalDao.arrlstDondangkyChuaXuLyThiCong);
        lv_xldctc.setAdapter(adapter_chuaxltc);
        lv_xldctc.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Approved_thicong:
                // In processed mode the picked rows are cancelled here after an emptiness check;
                // in pending mode the dialog opens with no check, and the check waits for its
                // accept button. Example: processed mode with two rows picked sends both to
                // Cancel_DonChoThiCong, while with none picked only a warning shows.
                if(GlobalDao.isDaxulythicong){
                    if(GlobalDao.arrlstDondangkyselected.size() ==0){
                        new Showdialogue(con, "Thông báo","Chua chọn đơn lắp mới", Parameters.WARNING);
                    }else{
                        ddkDao.Cancel_DonChoThiCong(GlobalDao.arrlstDondangkyselected);
                    }
                }else{
                    this.ShowFormXuLyDonChoThiCong(GlobalDao.arrlstDondangkyselected);
                }
                break;
            case R.id.btn_chua_xldctc:
                // Setting the flag before loading keeps the action button and its label in step
                // with the list requested.
                GlobalDao.isDaxulythicong = false;
                btn_Approved_thicong.setText("Duyệt cho phép thi công");
                LoadDataChuaXuLyThiCong();
                break;
            case R.id.btn_da_xldctc:
                GlobalDao.isDaxulythicong = true;
                btn_Approved_thicong.setText("Hủy duyệt thi công");
                LoadDataDaXuLyThiCong();
                break;
        }
    }
    /**
     * Order matters: the content view is set first so the lookups below find this opening's views,
     * then the leader is reset, the spinner request is made, and handlers are attached before
     * show.
     */
    public void ShowFormXuLyDonChoThiCong(final ArrayList<DonDangKyDTO> arr){
        dialog_xldctc.setContentView(R.layout.activity_duyet_don_cho_thi_cong);


        Spinner spDoitruong = (Spinner)dialog_xldctc.findViewById(R.id.spDoitruong);
        Button btnAccept_xldctc =(Button)dialog_xldctc.findViewById(R.id.btnAccept_xldctc);
        ImageButton btnCancel_notification_duye_xldctc =(ImageButton)dialog_xldctc.findViewById(R.id.btnCancel_notification_duye_xldctc);
        // A leader chosen in an earlier dialog does not carry over.
        doitruong_select = "";
        // Only asks the DAO for the leaders; the spinner gets items when BindDataDoiTruongTC runs
        // with this same spinner.
        LoadSpinerDoiTruong(spDoitruong);
        btnAccept_xldctc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // doitruong_select is reset to "" when the dialog opens and is set only by the
                // spinner listener, so "" means no leader chosen in this dialog.
                if(doitruong_select.equals("")){
                    new Showdialogue(con, "Thông báo","Chưa chọn nhóm trưởng thi công", Parameters.WARNING);
                }else{
                    // The leader is checked before the selection, so with neither chosen only the
                    // leader warning shows.
                    if(GlobalDao.arrlstDondangkyselected.size()== 0){
                        new Showdialogue(con, "Thông báo","Chưa chọn đơn lắp mới", Parameters.WARNING);
                    }else{
                        // Both checks passed: the picked rows and the chosen item's value go to
                        // the DAO in one call.
                        ddkDao.Approve_DonChoThiCong(GlobalDao.arrlstDondangkyselected, doitruong_select);
                    }

                }


            }
        });
        btnCancel_notification_duye_xldctc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog_xldctc.dismiss();
            }
        });
        dialog_xldctc.show();
    }
    /**
     * Passes the dialog's spinner along with the leader-list request, so the binding can target
     * the spinner of the open dialog.
     */
    public  void LoadSpinerDoiTruong(Spinner spDoitruong){
        ddkDao.GetListTruongNhomThiCong(spDoitruong);
    }
    /**
     * Fills the given spinner from GlobalDao.arrlstNhanVienDoiTruongThiCong converted to
     * SpinnerOject items; a null list is replaced by an empty one, giving a spinner with no items
     * and so no leader selection.
     */
    public void BindDataDoiTruongTC(Spinner spDoitruong) {
        if (GlobalDao.arrlstNhanVienDoiTruongThiCong == null)
            GlobalDao.arrlstNhanVienDoiTruongThiCong = new ArrayList<>();
        ArrayList<SpinnerOject> lst = GlobalDao.ConvertArrayNhanVienToListOject(GlobalDao.arrlstNhanVienDoiTruongThiCong);
        ArrayAdapter<SpinnerOject> adapter = new ArrayAdapter(XuLyDonChoThiCongActivity.this, android.R.layout.simple_spinner_item, lst);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spDoitruong.setAdapter(adapter);
        // A Spinner reports its initial selection after an adapter is set, so a non-empty list
        // sets doitruong_select to the first item without user action. An empty list leaves it
        // "", as the dialog set it.
        spDoitruong.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                SpinnerOject item = (SpinnerOject) adapter.getItemAtPosition(position);
                // The item's value, not the text the spinner shows, is what Approve_DonChoThiCong
                // receives.
                doitruong_select =item.getValue();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });
    }

    @Override
    public void onBackPressed() {
        // Back opens MainLapDatActivity rather than calling super, so this activity is not
        // finished; any exception from starting it is swallowed.
        try {
            Intent intent = new Intent(this, MainLapDatActivity.class);
            startActivity(intent);
        }catch(Exception e){

        }

    }
}
