/*
 * Shows the cost estimate screen for one registration. The shared record and calculation in
 * GlobalDao (obj_ddk_ldt, ChietTinh_ldt) fill the header, the estimate-type spinner and the
 * survey/transport fields, while DonDangKyDao calls load material details, coefficients and
 * templates. The public Bind methods copy other GlobalDao fields (arrlstctct, HeSo_ldt,
 * Gia_KS_VC_ldt, arrlstMaubocvt, arrlstVattu) into the widgets, so they show whatever was last
 * stored there. Button clicks go through one onClick switch to DAO calls that add materials, save
 * coefficients, change the template, show reports or complete the estimate. obj_ddk_ldt and
 * ChietTinh_ldt must be set before this activity starts, and Initialization must find the views
 * before any load or bind touches them.
 */
package com.elnoro.admin.Quawaco.Activity.LapDat.DuToan;

import android.app.Dialog;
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
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.Adapter.LapMoi.DuToan.adapterCTDT;
import com.elnoro.admin.Quawaco.Adapter.adapterVatTu;
import com.elnoro.admin.Quawaco.DTO.DanhMuc.VatTuDTO;
import com.elnoro.admin.Quawaco.DTO.LapMoi.DonDangKy.DonDangKyDTO;
import com.elnoro.admin.Quawaco.DTO.System.SpinnerOject;
import com.elnoro.admin.Quawaco.Dao.DanhMuc.VatTuDao;
import com.elnoro.admin.Quawaco.Dao.LapMoi.DonDangKyDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;
import com.elnoro.admin.Quawaco.utils.Parameters;

import java.util.ArrayList;

public class LapDuToanActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Inputs for the cost coefficients, the survey and transport values, the material code and
     * quantity, and the note; the nine coefficient, survey and transport fields are the ones read
     * by isvalidHeSo and SaveHeSo.
     */
    EditText txthscpc, txthscpk, txthstk, txtcongks, txtgiaks, txthsvc,
            txtgiavc, txtmavt_fee, txthsttt, txthsvat,
            txtsoluong_fee, txtGhichu_ldt;
    Context con;
    Button btnreport_dt, btnreport_dg_kl,
            btnfilterMavattu_fee, btnComplete_dt, bntChonMaubvt, btnsaveheso;
    ImageButton btnCancel_notification_ldt, btnsave_vattu_fee;
    TextView txtNgayxltk_ldt, txtTenkh_ldt, txtDiahild_ldt, txtMaddk_ldt;
    LinearLayout ll_ldt_vt_fee;
    ListView lvctct_fee;
    /**
     * Backing list for the estimate-type spinner; LoadLoaiCT fills it and BindObjectToForm
     * searches it to preselect the stored type.
     */
    ArrayList<SpinnerOject> listldt = new ArrayList<>();
    ArrayAdapter<SpinnerOject> adapter = null;
    Spinner sploai_dt, spmaubocvt;
    DonDangKyDao ddkDao = null;
    /**
     * Code of the selected estimate type. It starts empty, is set by the spinner listener and is
     * sent with GetGiaKS_VC and SaveHeSo.
     */
    String loaidt = "";
    /**
     * Created once in Initialization and reused; SeachVatTu sets the material dialog's content
     * again each time it opens.
     */
    Dialog dialogvt = null, dialog_edit_vt = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lap_du_toan);
        getSupportActionBar().hide();
        // The DAO is created before Initialization and LoadReference because the loads and the
        // button handlers both call it.
        ddkDao = new DonDangKyDao(this);
        // Views are looked up before LoadReference, which writes into them; reversing these calls
        // would leave the widget fields null.
        Initialization();
        LoadReference();

    }

    private void LoadReference() {
        // LoadLoaiCT must run before BindObjectToForm, which searches listldt for the stored type
        // code; with an empty list there would be nothing to select.
        LoadLoaiCT();
        BindObjectToForm(GlobalDao.obj_ddk_ldt);
        LoadMauBocVatTu();
        LoadChiTietVatTu();
        LoadHeSo();
        // ShowGiaKSVC reads ChietTinh_ldt directly, so it fills fields from the stored calculation
        // and does not depend on the DAO calls above.
        ShowGiaKSVC();
    }

    private void LoadChiTietVatTu() {
        ddkDao.GetListChiTietVattu(GlobalDao.obj_ddk_ldt.getMADDK());
    }

    private void LoadHeSo() {
        ddkDao.GetListHeSo(GlobalDao.obj_ddk_ldt.getMADDK());
    }

    /**
     * Fills the five survey/transport fields from the saved calculation only when its CONGKS is
     * positive. For example, CONGKS 0 leaves them as they were until another bind fills them.
     */
    public void ShowGiaKSVC() {
        if (GlobalDao.ChietTinh_ldt.getCONGKS() > 0) {
            txthstk.setText(String.valueOf(GlobalDao.ChietTinh_ldt.getHSTK()));
            txtcongks.setText(String.valueOf(GlobalDao.ChietTinh_ldt.getCONGKS()));
            txtgiaks.setText(String.valueOf(GlobalDao.ChietTinh_ldt.getGIAKS()));
            txthsvc.setText(String.valueOf(GlobalDao.ChietTinh_ldt.getHSVC()));
            txtgiavc.setText(String.valueOf(GlobalDao.ChietTinh_ldt.getGIAVC()));
        }

    }

    /**
     * Builds four fixed estimate types with codes "0", "01", "02" and "03"; the placeholder
     * carries "0" rather than an empty code.
     */
    private void LoadLoaiCT() {
        listldt.add(new SpinnerOject("Chưa chọn", "0"));
        listldt.add(new SpinnerOject("Hộ dân thỏa thuận", "01"));
        listldt.add(new SpinnerOject("Cơ quan", "02"));
        listldt.add(new SpinnerOject("Hộ dân 100%", "03"));
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, listldt);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sploai_dt.setAdapter(adapter);
        sploai_dt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int i, long lng) {

                SpinnerOject dvt = (SpinnerOject) adapter.getItemAtPosition(i);
                loaidt = dvt.getValue();
                // Only a type different from the stored LOACT triggers a price lookup. With stored
                // "02", selecting "02" keeps the saved figures, while selecting "03" calls
                // GetGiaKS_VC with "03". The placeholder also sends "0" whenever LOACT is not "0".
                if(!loaidt.equals(GlobalDao.ChietTinh_ldt.getLOACT())){
                    LoadGiaKSVC();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapter) {

            }
        });
    }

    /**
     * A non-empty loaidt requests survey and transport prices for that type. An empty one makes no
     * request and instead adopts the stored LOACT when that is non-empty, so SaveHeSo still has a
     * type to send.
     */
    private void LoadGiaKSVC() {
        if (loaidt != null && !loaidt.equals("")) {
            ddkDao.GetGiaKS_VC(GlobalDao.obj_ddk_ldt.getMADDK(), loaidt);
        } else {
            if (!GlobalDao.ChietTinh_ldt.getLOACT().equals("")) {
                loaidt = GlobalDao.ChietTinh_ldt.getLOACT();
            }
        }
    }

    public void LoadMauBocVatTu() {
        ddkDao.GetListMauBocVatTu();
    }

    /**
     * Rebuilds the template spinner from GlobalDao.arrlstMaubocvt through ConvertArrayToListOject,
     * first creating an empty list when it is null. The pick is only stored in
     * GlobalDao.Mamauboc_vt_select until the template button sends it.
     */
    public void BindMauBocVatTu() {
        if(GlobalDao.arrlstMaubocvt == null){
            GlobalDao.arrlstMaubocvt = new ArrayList<>();
        }
        ArrayList<SpinnerOject> lst = GlobalDao.ConvertArrayToListOject(GlobalDao.arrlstMaubocvt);
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, lst);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spmaubocvt.setAdapter(adapter);

        spmaubocvt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int i, long lng) {

                SpinnerOject item = (SpinnerOject) adapter.getItemAtPosition(i);
                GlobalDao.Mamauboc_vt_select = item.getValue();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    /**
     * con keeps this activity as the Context for dialogs and listeners. Each listed button is
     * registered with this activity, so onClick dispatches by view id.
     */
    public void Initialization() {
        con = this;
        dialogvt = new Dialog(con);
        dialog_edit_vt = new Dialog(con);
        btnCancel_notification_ldt = (ImageButton) findViewById(R.id.btnCancel_notification_ldt);
        btnsave_vattu_fee = (ImageButton) findViewById(R.id.btnsave_vattu_fee);
        txtMaddk_ldt = (TextView) findViewById(R.id.txtMaddk_ldt);
        txtNgayxltk_ldt = (TextView) findViewById(R.id.txtNgayxltk_ldt);
        txtTenkh_ldt = (TextView) findViewById(R.id.txtTenkh_ldt);
        txtDiahild_ldt = (TextView) findViewById(R.id.txtDiahild_ldt);
        txtGhichu_ldt = (EditText) findViewById(R.id.txtGhichu_ldt);
        txtmavt_fee = (EditText) findViewById(R.id.txtmavt_fee);
        txtsoluong_fee = (EditText) findViewById(R.id.txtsoluong_fee);
        txthsttt = (EditText) findViewById(R.id.txthsttt);
        txthscpc = (EditText) findViewById(R.id.txthscpc);
        txthscpk = (EditText) findViewById(R.id.txthscpk);
        txthsvat = (EditText) findViewById(R.id.txthsvat);
        txthstk = (EditText) findViewById(R.id.txthstk);
        txtcongks = (EditText) findViewById(R.id.txtcongks);
        txtgiaks = (EditText) findViewById(R.id.txtgiaks);
        txthsvc = (EditText) findViewById(R.id.txthsvc);
        txtgiavc = (EditText) findViewById(R.id.txtgiavc);
        sploai_dt = (Spinner) findViewById(R.id.sploai_dt);
        spmaubocvt = (Spinner) findViewById(R.id.spmaubocvt);
        btnsaveheso = (Button) findViewById(R.id.btnsaveheso);
        bntChonMaubvt = (Button) findViewById(R.id.bntChonMaubvt);
        btnfilterMavattu_fee = (Button) findViewById(R.id.btnfilterMavattu_fee);
        btnreport_dg_kl = (Button) findViewById(R.id.btnreport_dg_kl);
        btnreport_dt = (Button) findViewById(R.id.btnreport_dt);
        btnComplete_dt = (Button) findViewById(R.id.btnComplete_dt);
        lvctct_fee = (ListView) findViewById(R.id.lvctct_fee);
        ll_ldt_vt_fee = (LinearLayout) findViewById(R.id.ll_ldt_vt_fee);
        btnCancel_notification_ldt.setOnClickListener(this);
        btnsave_vattu_fee.setOnClickListener(this);
        btnfilterMavattu_fee.setOnClickListener(this);
        bntChonMaubvt.setOnClickListener(this);
        btnreport_dg_kl.setOnClickListener(this);
        btnreport_dt.setOnClickListener(this);
        btnComplete_dt.setOnClickListener(this);
        btnsaveheso.setOnClickListener(this);
    }
    /**
     * Sends GlobalDao.Mamauboc_vt_select, which holds the last pick made in spmaubocvt, rather
     * than reading the spinner at click time.
     */
    private void ChangeMauBocvattu(DonDangKyDTO objddk){
        ddkDao.ChangeMauBocVatTu(objddk.getMADDK(),GlobalDao.Mamauboc_vt_select);
    }
    /**
     * Checks run before the DAO call, and an empty code stops with an error. A ConvertToDouble
     * result of -1 is taken as invalid, so an entered -1 is refused as well; any other result is
     * passed on.
     */
    public void AddVatTuFee(String maddk, String mavt, String soluong) {
        if (mavt.equals("")) {
            new Showdialogue(this, "Thông báo", "Mã vật tư chưa nhập", Parameters.ERROR);
            return;
        }
        double _soluong = ConvertUtil.ConvertToDouble(soluong);
        if (_soluong == -1) {
            new Showdialogue(this, "Thông báo", "Số lượng không hợp lệ", Parameters.ERROR);
            return;
        }
        ddkDao.AddVattu(maddk, mavt, _soluong);
    }

    /**
     * Validation runs first because the parse calls below would throw on bad text; once
     * isvalidHeSo returns "", the same field texts parse. The nine values go in the order
     * isvalidHeSo checks them, with the survey and transport prices parsed as integers.
     */
    public void SaveHeSo() {
        String error = isvalidHeSo();
        if (!error.equals("")) {
            new Showdialogue(con, "Thông báo", error, Parameters.ERROR);
            return;
        }
        ddkDao.SaveHeSo(GlobalDao.obj_ddk_ldt.getMADDK(), loaidt,
                Double.parseDouble(txthscpc.getText().toString().trim()),
                Double.parseDouble(txthscpk.getText().toString().trim()),
                Double.parseDouble(txthsttt.getText().toString().trim()),
                Double.parseDouble(txthsvat.getText().toString().trim()),
                Double.parseDouble(txthstk.getText().toString().trim()),
                Double.parseDouble(txtcongks.getText().toString().trim()),
                Integer.parseInt(txtgiaks.getText().toString().trim()),
                Double.parseDouble(txthsvc.getText().toString().trim()),
                Integer.parseInt(txtgiavc.getText().toString().trim())

        );

    }

    /**
     * Refreshes only the material detail list; the coefficients and prices have their own Bind
     * methods.
     */
    public void BindData() {
        BindVatTuChiTiet();
    }

    /**
     * Unlike ShowGiaKSVC, this reads Gia_KS_VC_ldt instead of the saved calculation. It fills the
     * fields whenever that object is non-null, overwriting any typed values.
     */
    public void BindGiaKS_VC() {
        if (GlobalDao.Gia_KS_VC_ldt != null) {
            txthstk.setText(String.valueOf(GlobalDao.Gia_KS_VC_ldt.getHSTK()));
            txtcongks.setText(String.valueOf(GlobalDao.Gia_KS_VC_ldt.getCONGKS()));
            txtgiaks.setText(String.valueOf(GlobalDao.Gia_KS_VC_ldt.getGIAKS()));
            txthsvc.setText(String.valueOf(GlobalDao.Gia_KS_VC_ldt.getHSVC()));
            txtgiavc.setText(String.valueOf(GlobalDao.Gia_KS_VC_ldt.getGIAVC()));
        }
    }

    /**
     * Fills the four cost coefficient fields. A null HeSo_ldt leaves them unchanged, and a field
     * left empty later fails isvalidHeSo.
     */
    public void BindHeSo() {
        if (GlobalDao.HeSo_ldt != null) {
            txthscpc.setText(String.valueOf(GlobalDao.HeSo_ldt.getHSCPC()));
            txthscpk.setText(String.valueOf(GlobalDao.HeSo_ldt.getHSCPK()));
            txthsttt.setText(String.valueOf(GlobalDao.HeSo_ldt.getHSTTT()));
            txthsvat.setText(String.valueOf(GlobalDao.HeSo_ldt.getHSVAT()));
        }
    }

    /**
     * A null list is replaced with an empty one so the adapter always has a list. A new adapter is
     * set on each call, so the view reflects the current contents of arrlstctct.
     */
    public void BindVatTuChiTiet() {
        if (GlobalDao.arrlstctct == null) {
            GlobalDao.arrlstctct = new ArrayList<>();
        }
        adapterCTDT adapter_ctdt = new adapterCTDT(this, GlobalDao.arrlstctct);
        lvctct_fee.setAdapter(adapter_ctdt);
        lvctct_fee.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {


            }
        });

        //Tính chiều cao của Listview
        ConvertUtil.setListViewHeightBasedOnChildren(lvctct_fee);
        // Clearing the entry fields after each refresh leaves them ready for the next material.
        txtmavt_fee.setText("");
        txtsoluong_fee.setText("");
    }

    /**
     * The spinner is positioned by ChietTinh_ldt's LOACT, not by the registration object. If that
     * selection fires the listener in LoadLoaiCT, the listener compares against the same LOACT and
     * does not reload prices.
     */
    private void BindObjectToForm(DonDangKyDTO obj) {
        txtMaddk_ldt.setText(obj.getMADDK());
        txtTenkh_ldt.setText(obj.getTENKH());
        txtDiahild_ldt.setText(obj.getDIACHILD());
        txtGhichu_ldt.setText(obj.getNOIDUNG_KS());
        ConvertUtil.SetIndexByString(sploai_dt,listldt,GlobalDao.ChietTinh_ldt.getLOACT());
        ll_ldt_vt_fee.setVisibility(View.VISIBLE);

    }

    /**
     * Clearing VatTu_ldt_select here stops a material picked during an earlier opening from being
     * confirmed by OK. The EditText passed in receives the chosen code through SelectVatTu.
     */
    public void SeachVatTu(EditText txtmavt) {
        dialogvt.setContentView(R.layout.activity_vattu);
        GlobalDao.VatTu_ldt_select = null;
        final EditText txtseach_keyword = (EditText) dialogvt.findViewById(R.id.txtseach_vt);
        Button btok_vt = (Button) dialogvt.findViewById(R.id.btok_vt);
        ImageButton btnSeach_vatu = (ImageButton) dialogvt.findViewById(R.id.btnSeach_vattu);
        final ListView lv = (ListView) dialogvt.findViewById(R.id.lvvatu);
        ImageButton btnCancel_notification_vt = (ImageButton) dialogvt.findViewById(R.id.btnCancel_notification_vt);
        btnSeach_vatu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keywword = txtseach_keyword.getText().toString().trim();
                // The search sends the trimmed keyword, the target field and this dialog's list to
                // VatTuDao, where the search work happens.
                SeachVatTu(keywword, txtmavt, lv);
            }
        });
        btok_vt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice comes from GlobalDao.VatTu_ldt_select, not from the list; it is
                // cleared when this dialog opens. When it is null the dialog stays open with a warning.
                if (GlobalDao.VatTu_ldt_select != null) {
                    SelectVatTu(txtmavt, GlobalDao.VatTu_ldt_select);
                    dialogvt.dismiss();
                } else {
                    new Showdialogue(con, "Thông báo", "Chọn vật tư", Parameters.WARNING);
                }
            }
        });
        btnCancel_notification_vt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogvt.dismiss();
            }
        });

        dialogvt.show();
    }

    private void SeachVatTu(String keywword, EditText txtmavt, ListView lv) {
        new VatTuDao(con).SeachVatTu(keywword, txtmavt, lv);
    }

    /**
     * Shows the material search results from GlobalDao.arrlstVattu in the given list, replacing a
     * null list with an empty one first.
     */
    public void BindVatTu(ListView lv, EditText txtmavt) {
        if (GlobalDao.arrlstVattu == null) {
            GlobalDao.arrlstVattu = new ArrayList<>();
        }
        adapterVatTu adapter_vt = new adapterVatTu(this, GlobalDao.arrlstVattu);
        lv.setAdapter(adapter_vt);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {

            }
        });

    }

    /**
     * Copies only the material code into the target field; the quantity is entered separately, and
     * the save button reads both.
     */
    public void SelectVatTu(EditText txtmatu, VatTuDTO obj) {
        txtmatu.setText(obj.getMAVT());
    }

    private void ShowReport_DGKL(String maddk) {
        ddkDao.ReportDGKL(maddk);
    }

    private void ShowReport(String maddk) {
        ddkDao.Report(maddk);
    }

    /**
     * Completion and both reports are keyed on the registration code MADDK.
     */
    private void Complete_estimates(String maddk) {
        ddkDao.Complete_estimates(maddk);
    }
    /**
     * Starts LapDutoanMainActivity instead of calling super.onBackPressed, so this activity is not
     * finished here; any failure to start the new one is ignored.
     */
    @Override
    public void onBackPressed() {
        try {
            Intent x = new Intent(this, LapDutoanMainActivity.class);
            startActivity(x);
        } catch (Exception ignored) {
        }

    }
    /**
     * Checks the fields in a fixed order and returns the message for the first one that fails, or
     * "" when all parse. For example, an empty chi phí chung field gives its message even if later
     * fields are also bad, and "1.5" in giá khảo sát fails because that field must be an integer.
     */
    public String isvalidHeSo(){
        try {
            Double.parseDouble(txthscpc.getText().toString().trim());
        } catch (Exception ex) {
            return "Hệ số chi phí chung không hợp lệ";
        }
        try {
            Double.parseDouble(txthscpk.getText().toString().trim());
        } catch (Exception ex) {
            return "Hệ số chi phí khác không hợp lệ";
        }
        try {
            Double.parseDouble(txthsttt.getText().toString().trim());
        } catch (Exception ex) {
            return "Hệ số thuế chịu trước không hợp lệ";
        }

        try {
            Double.parseDouble(txthsvat.getText().toString().trim());
        } catch (Exception ex) {
            return "Hệ số thuế vat không hợp lệ";
        }

        try {
            Double.parseDouble(txthstk.getText().toString().trim());
        } catch (Exception ex) {
            return "Hệ số thiết kế không hợp lệ";
        }

        try {
            Double.parseDouble(txtcongks.getText().toString().trim());
        } catch (Exception ex) {
            return "công khảo sát không hợp lệ";
        }
        try {
            Integer.parseInt(txtgiaks.getText().toString().trim());
        } catch (Exception ex) {
            return "giá khảo sát không hợp lệ";
        }
        try {
            Double.parseDouble(txthsvc.getText().toString().trim());
        } catch (Exception ex) {
            return "Hệ số vận chuyển không hợp lệ";
        }

        try {
            Integer.parseInt(txtgiavc.getText().toString().trim());
        } catch (Exception ex) {
            return "Giá vận chuyển không hợp lệ";
        }
        return "";
    }
    @Override
    public void onClick(View v) {
        // Every case ends with break, so one click runs exactly one action.
        switch (v.getId()) {
            case R.id.bntChonMaubvt:
                ChangeMauBocvattu(GlobalDao.obj_ddk_ldt);
                break;
            case R.id.btnCancel_notification_ldt:
                // Cancel starts the main list screen just as back does, without finishing this
                // one.
                Intent i = new Intent(con, LapDutoanMainActivity.class);
                startActivity(i);
                break;
            case R.id.btnComplete_dt:
                Complete_estimates(GlobalDao.obj_ddk_ldt.getMADDK());
                break;
            case R.id.btnfilterMavattu_fee:
                SeachVatTu(txtmavt_fee);
                break;
            case R.id.btnreport_dg_kl:
                // A zero total blocks the report with a warning; the break inside the if leaves
                // the switch before the report call.
                if(GlobalDao.ChietTinh_ldt.getTONGCONG() == 0){
                    new Showdialogue(con, "Thông báo", "Công trình này dự toán không có chi phí", Parameters.WARNING);
                    break;
                }
                ShowReport_DGKL(GlobalDao.obj_ddk_ldt.getMADDK());
                break;
            case R.id.btnreport_dt:
                if(GlobalDao.ChietTinh_ldt.getTONGCONG() == 0){
                    new Showdialogue(con, "Thông báo", "Công trình này dự toán không có chi phí", Parameters.WARNING);
                    break;
                }
                ShowReport(GlobalDao.obj_ddk_ldt.getMADDK());
                break;
            case R.id.btnsave_vattu_fee:
                // The code is trimmed but the quantity text is passed as typed, and
                // ConvertUtil.ConvertToDouble parses it.
                String mavt_fee = txtmavt_fee.getText().toString().trim();
                String soluong_fee = txtsoluong_fee.getText().toString();
                AddVatTuFee(GlobalDao.obj_ddk_ldt.getMADDK(), mavt_fee, soluong_fee);
                break;
            case R.id.btnsaveheso:
                SaveHeSo();
                break;
            default:
                break;
        }
    }



}
