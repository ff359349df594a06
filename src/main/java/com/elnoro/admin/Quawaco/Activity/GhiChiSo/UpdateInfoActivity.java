/*
 * Lets the user correct the address of one customer record and saves it back. The record is
 * identified by the session key, and its current house number, street code, alley code and area
 * codes come from the "MyPackage" bundle. Four cascading spinners hold the area codes, where "%"
 * means nothing is chosen: a district change reloads wards, and a ward change reloads villages.
 * Two search dialogs fill the street and alley fields. Saving builds a readable address with
 * GetDiaChi, writes it through one of two DAOs, patches the matching customer in
 * GlobalDao.arrKH_Ghi and opens the reading screen again.
 */
package com.elnoro.admin.Quawaco.Activity.GhiChiSo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elnoro.admin.Quawaco.Adapter.GhiChiSo.listviewDuongPho;
import com.elnoro.admin.Quawaco.Adapter.GhiChiSo.listviewNgo;
import com.elnoro.admin.Quawaco.DTO.DanhMuc.DuongPhoDTO;
import com.elnoro.admin.Quawaco.DTO.DanhMuc.KhuPhoDTO;
import com.elnoro.admin.Quawaco.DTO.DanhMuc.NgoDTO;
import com.elnoro.admin.Quawaco.DTO.DanhMuc.PhuongDTO;
import com.elnoro.admin.Quawaco.DTO.DanhMuc.QuanDTO;
import com.elnoro.admin.Quawaco.DTO.DanhMuc.ThonLangDTO;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.KhachHang;
import com.elnoro.admin.Quawaco.DTO.System.SpinnerOject;
import com.elnoro.admin.Quawaco.Dao.DanhMuc.DuongPhoDao;
import com.elnoro.admin.Quawaco.Dao.DanhMuc.KhuphoDao;
import com.elnoro.admin.Quawaco.Dao.DanhMuc.NgoDao;
import com.elnoro.admin.Quawaco.Dao.DanhMuc.PhuongDao;
import com.elnoro.admin.Quawaco.Dao.DanhMuc.QuanDao;
import com.elnoro.admin.Quawaco.Dao.DanhMuc.ThonLangDao;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.GhiChiSoDao;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.Big.GhiChiSoBigDao;
import com.elnoro.admin.Quawaco.Activity.GhiChiSo.Big.GhiChiSoBigActivity;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.CustomToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

public class UpdateInfoActivity extends AppCompatActivity {

    ArrayList<KhachHang> arrKH = new ArrayList<KhachHang>();
    ArrayList<SpinnerOject> listquan = new ArrayList<SpinnerOject>();
    Spinner spquanfilter;
    ArrayList<SpinnerOject> listquanfilter = new ArrayList<SpinnerOject>();
    Spinner spquan,spphuong,spkhupho,spthon;

    ArrayList<SpinnerOject> listphuong = new ArrayList<SpinnerOject>();
    ArrayList<SpinnerOject> listthon = new ArrayList<SpinnerOject>();
    ArrayList<SpinnerOject> listkhupho = new ArrayList<SpinnerOject>();
    private ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
    private Activity ac;
    public int index;
    Button btnfinđuongpho,btnsaveUpdateinfo,btnfind_mango;
    listviewDuongPho adapterdp;
    EditText txtmadpld,txtmango,txtsonha;
    TextView tvTenNgo,tvTenDuongLD;
    /**
     * The select* fields hold area codes, not names; "%" is the value of each spinner's first
     * "Không có" entry and stands for "no area chosen".
     */
    public String selectPhuong,selectQuan,selectQuanfilter,selectThon,selectKhoi,sonha,mango,madp,sdt,maduong,madh,Session_Makey;
    public int thang,nam;
    public Vector<Boolean> selectedStates;

    private ArrayList<NgoDTO> listngo = new ArrayList<NgoDTO>();
    public double latitude=0;
    public double longtitude=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_info);
        ac = this;
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ac.setTitle(LoginModel._appname + "1.8");
        Intent intent = getIntent();
        // The intent must carry a bundle under "MyPackage": the fields below are read from it with
        // no null check, so without it onCreate stops with a NullPointerException.
        Bundle bdpk = intent.getBundleExtra("MyPackage");
        // These fields keep the session month and year; the save handler declares locals with the
        // same names, so these are not the values written on save.
        thang =  Session.getThang(ac);
        nam =  Session.getNam(ac);
        // The record key is kept for the save and for the cache lookup, also copied into the
        // static Session.sesionkey, and then persisted.
        Session_Makey = Session.getMakeySession(ac);
        Session.sesionkey = Session.getMakeySession(ac);
        Session.saveSesion(ac);
        txtmadpld = (EditText) findViewById(R.id.txtmadp);
        txtmango = (EditText) findViewById(R.id.txtmango);
        txtsonha = (EditText) findViewById(R.id.txtsonha);
        btnfind_mango = (Button) findViewById(R.id.btnfind_mango);
        spquan = (Spinner) findViewById(R.id.spQuan);
        spphuong = (Spinner) findViewById(R.id.spPhuong);
        spkhupho = (Spinner) findViewById(R.id.spKhupho);
        spthon = (Spinner) findViewById(R.id.spThon);
        tvTenNgo=findViewById(R.id.tvTenNgo);
        tvTenDuongLD = findViewById(R.id.tvTenDuongLD);

        sonha=bdpk.getString("SONHA");
        txtsonha.setText(sonha==null?"":sonha);

        mango=bdpk.getString("MANGO");
        NgoDao ngoDao = new NgoDao(ac);
        NgoDTO ngoDTO = ngoDao.GetNgo(mango);

        if (ngoDTO!=null){
            txtmango.setText(ngoDTO.getMANGO());
            tvTenNgo.setText(ngoDTO.getTENNGO());
        }
        txtmango.setText(mango==null?"":mango);

        // Unlike the alley, the street field is filled only when the lookup finds a row, so an
        // unknown street code leaves the field empty.
        maduong=bdpk.getString("MADPLD");
        DuongPhoDao duongPhoDao = new DuongPhoDao(ac);
        DuongPhoDTO duongPhoDTO = duongPhoDao.GetDuongPho(maduong);
        if (duongPhoDTO!=null){
            txtmadpld.setText(duongPhoDTO.getMADPLD());
            tvTenDuongLD.setText(duongPhoDTO.getTENDUONGLD());
        }

        // A missing or empty code is normalised to "%" so it matches the first spinner entry and
        // never holds null for the equals checks in the listeners.
        selectKhoi = bdpk.getString("MAKP");
        if (selectKhoi == null) selectKhoi = "%";
        if (selectKhoi.equals("")) selectKhoi = "%";

        selectThon = bdpk.getString("MATHON");
        if (selectThon == null) selectThon = "%";
        if (selectThon.equals("")) selectThon = "%";

        if (bdpk.getString("MAPHUONG") == null) {
            selectPhuong = "%";
        } else {
            selectPhuong = bdpk.getString("MAPHUONG");
            if (selectPhuong.equals("")) selectPhuong = "%";
        }

        if (bdpk.getString("MAQUAN") == null) {
            selectQuan = "%";
        } else {
            selectQuan = bdpk.getString("MAQUAN");
            if (selectQuan.equals("")) selectQuan = "%";
        }
        // LoadReference must run before the SetIndexByString calls below, because it fills the
        // lists they search; it also filters wards by selectQuan and villages and blocks by
        // selectPhuong, so those must already hold the bundle codes.
        LoadReference();

        // Tapping the street field opens the same search dialog as the street button, so the code
        // is usually picked from the list rather than typed.
        txtmadpld.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                displayAlertDialog();
            }
        });

        // Gives LoadDuongPho a district filter of "all" the first time the street dialog opens;
        // the dialog's own spinner overwrites it once it reports a selection.
        selectQuanfilter = "%";
        // Each spinner is set to the entry matching the incoming code. When its listener reports
        // that entry, the equality guards in the district and ward listeners see no change and do
        // not reload, so prefilled selections survive. If a code is absent, position 0 is chosen
        // and the listener resets the field to "%".
        SetIndexByString(spquan, listquan, selectQuan);
        SetIndexByString(spphuong, listphuong, selectPhuong);
        SetIndexByString(spthon, listthon, selectThon);
        SetIndexByString(spkhupho, listkhupho, selectKhoi);

        btnfinđuongpho = (Button) findViewById(R.id.btnfinđuongpho);
        btnfinđuongpho.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    displayAlertDialog();
                } catch (Exception ex) {
                    System.out.print(ex);
                }
            }
        });
        btnfind_mango.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    displayAlertDialogNgo();
                } catch (Exception ex) {
                    System.out.print(ex);
                }
            }
        });

        btnsaveUpdateinfo = (Button) findViewById(R.id.btnSaveUpdateInfo);
        btnsaveUpdateinfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try
                {
                    // These locals hide the thang and nam fields, so the record is stamped with
                    // the device's current date and time; Calendar.MONTH is zero-based, hence the
                    // + 1.
                    Calendar cal = Calendar.getInstance();
                    int ngay,thang,nam,gio,phut;
                    nam = cal.get(Calendar.YEAR);
                    thang = cal.get(Calendar.MONTH) + 1;
                    ngay = cal.get(Calendar.DAY_OF_MONTH);
                    gio = cal.get(Calendar.HOUR_OF_DAY);
                    phut = cal.get(Calendar.MINUTE);

                    // The address text comes from the trimmed field values and the current spinner
                    // codes, so it matches what the user sees at the moment of saving.
                    String diachi = GetDiaChi(txtsonha.getText().toString().trim(), txtmadpld.getText().toString().trim(), txtmango.getText().toString().trim(), selectKhoi, selectThon, selectPhuong, selectQuan);

                    GhiChiSoDao dao = new GhiChiSoDao(ac);
                    // A batch ("Big") reading keeps its row in GHICHISOBIG.
                    boolean big = bdpk.getBoolean("Big");
                    // Both DAOs get the same arguments; a result above zero is taken as success,
                    // and zero or less shows the failure toast.
                    if ((big ? new GhiChiSoBigDao(ac).UpdateSaveInfor(Session_Makey, nam, thang, ngay, gio, phut, LoginModel.getUsername(ac), selectQuan, selectPhuong, selectThon, selectKhoi, txtmadpld.getText().toString(), txtmango.getText().toString().trim(), txtsonha.getText().toString().trim(), diachi)
                            : dao.UpdateSaveInfor(Session_Makey, nam, thang, ngay, gio, phut, LoginModel.getUsername(ac), selectQuan, selectPhuong, selectThon, selectKhoi, txtmadpld.getText().toString(), txtmango.getText().toString().trim(), txtsonha.getText().toString().trim(), diachi))  > 0) {
                        // The session customer id is copied into sodanhboSession and saved
                        // together with the rest of the session.
                        Session.sodanhboSession = Session.getIdkhSession(ac);
                        Session.saveSesion(ac);

                        // Walks the in-memory reading list to the first customer whose key equals
                        // Session_Makey and copies the new address fields into it, so the reading
                        // screen shows them without reloading. If no key matches, nothing is
                        // patched and index keeps its old value.
                        for (int i = 0; i < GlobalDao.arrKH_Ghi.size(); i++) {
                            if (GlobalDao.arrKH_Ghi.get(i).getMakey().equals(Session_Makey)) {
                                index = i;
                                GlobalDao.arrKH_Ghi.get(index).setDIACHI(diachi);
                                GlobalDao.arrKH_Ghi.get(index).setMANGO(txtmango.getText().toString().trim());
                                GlobalDao.arrKH_Ghi.get(index).setMATHON(selectThon);
                                GlobalDao.arrKH_Ghi.get(index).setMAKP(selectKhoi);
                                GlobalDao.arrKH_Ghi.get(index).setSONHA(txtsonha.getText().toString().trim());
                                GlobalDao.arrKH_Ghi.get(index).setMAQUAN(selectQuan);
                                GlobalDao.arrKH_Ghi.get(index).setMAPHUONG(selectPhuong);
                                GlobalDao.arrKH_Ghi.get(index).setMADPLD(txtmadpld.getText().toString().trim());
                                break;
                            }
                        }

                        CustomToast.makeText(ac, "Cập nhật thông tin thành công", CustomToast.LONG, CustomToast.SUCCESS, true).show();
                        // In batch mode the whole batch list is reloaded from the database for the
                        // session month, year and customer id, not patched in place.
                        if (big) GlobalDao.arrKH_GhiBatch = new GhiChiSoBigDao(ac).getListCustomer(ac, Session.getThang(ac), Session.getNam(ac), Session.getIdkhSession(ac));
                        // The reading screen is started on top; this activity is not finished
                        // here.
                        Intent gotoghi = new Intent(UpdateInfoActivity.this, big ? GhiChiSoBigActivity.class : GhiChiSoActivity.class);
                        startActivity(gotoghi);
                    } else {
                        CustomToast.makeText(ac, "Cập nhật thông tin không thành công", CustomToast.LONG, CustomToast.ERROR, true).show();
                    }
                } catch (Exception ex) {
                   System.out.print(ex);
                }
            }
        });

        txtmadpld.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the street field clears its name label, but maduong keeps the last
                // chosen code.
                if (s.length() == 0) tvTenDuongLD.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        txtmango.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the alley field clears both the name label and mango, so a later alley
                // lookup starts from nothing.
                if (s.length() == 0) {
                    tvTenNgo.setText("");
                    mango="";
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Builds the readable address as house number, then the names of alley, street, block,
     * village, ward and district, each looked up by its code; codes that find no row are skipped.
     * A comma is added only when the text so far is not blank. Example: sonha "12", street name
     * "A", ward name "B", other lookups empty gives "12, A, B"; with sonha "" it gives "A, B". The
     * blank test uses trim but the text itself is not trimmed, so sonha "  " gives "  A, B".
     */
    public String GetDiaChi(String sonha, String madpld, String mango, String makp, String mathon, String maphuong, String maquan) {
        String diachi = "";

        diachi += sonha;
        NgoDao ngodao = new NgoDao(ac);
        NgoDTO objngo = ngodao.GetNgo(mango);
        if (objngo != null) {
            if (!diachi.trim().equals("")) {
                diachi += ", " + objngo.getTENNGO();
            } else {
                diachi += objngo.getTENNGO();
            }
        }

        DuongPhoDao dpdao = new DuongPhoDao(ac);
        DuongPhoDTO obj_dp = dpdao.GetDuongPho(madpld);
        if (obj_dp != null) {
            if (!diachi.trim().equals("")) {
                diachi += ", " + obj_dp.getTENDUONGLD();
            } else {
                diachi += obj_dp.getTENDUONGLD();
            }
        }


        KhuphoDao kpdao = new KhuphoDao(ac);
        KhuPhoDTO obj_kp = kpdao.GetKhuPho(makp);
        if (obj_kp != null) {
            if (!diachi.trim().equals("")) {
                diachi += ", " + obj_kp.getTENKP();
            } else {
                diachi += obj_kp.getTENKP();
            }
        }


        ThonLangDao thondao = new ThonLangDao(ac);
        ThonLangDTO obj_tl = thondao.GetThonLang(mathon);
        if (obj_tl != null) {
            if (!diachi.trim().equals("")) {
                diachi += ", " + obj_tl.getTENTHON();
            } else {
                diachi += obj_tl.getTENTHON();
            }
        }


        PhuongDao phuongdao = new PhuongDao(ac);
        PhuongDTO obj_p = phuongdao.GetPhuong(maphuong);
        if (obj_p != null) {
            if (!diachi.trim().equals("")) {
                diachi += ", " + obj_p.getTENPHUONG();
            } else {
                diachi += obj_p.getTENPHUONG();
            }
        }


        QuanDao quandao = new QuanDao(ac);
        QuanDTO obj_q = quandao.GetDistrict(maquan);
        if (obj_q != null) {
            if (!diachi.trim().equals("")) {
                diachi += ", " + obj_q.getTENQUAN();
            } else {
                diachi += obj_q.getTENQUAN();
            }
        }
        return diachi;
    }

    /**
     * Fills all four area spinners and attaches their first listeners. Each list starts with a
     * "Không có" entry whose value is "%", so position 0 is always the "none" choice and the
     * fallback of SetIndexByString. Wards are filtered by selectQuan; villages and blocks are both
     * filtered by selectPhuong.
     */
    public void LoadReference() {

        listquan.clear();
        listquan.add(new SpinnerOject("Không có", "%"));

        QuanDao quandao = new QuanDao(ac);
        List<QuanDTO> lst_q = quandao.GetListDistrict();
        for (int i = 0; i < lst_q.size(); i++) {
            listquan.add(new SpinnerOject(lst_q.get(i).getTENQUAN(), lst_q.get(i).getMAQUAN()));
        }
        ArrayAdapter<SpinnerOject> adapterquan = new ArrayAdapter<>(ac,
                android.R.layout.simple_spinner_item, listquan);
        adapterquan.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spquan.setAdapter(adapterquan);
        spquan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapter, View v,
                                       int position, long id) {
                SpinnerOject objec = (SpinnerOject) adapter.getItemAtPosition(position);
                // Only a real change of district reloads the ward list; without this check the
                // initial selection made in onCreate would reload wards and lose the incoming ward
                // code.
                if (!selectQuan.equals(objec.getValue())) {
                    selectQuan = objec.getValue();
                    LoadPhuong();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // The ward list is built here as well as in LoadPhuong, so that the initial selection from
        // the bundle can be found before any district listener fires.
        listphuong.clear();
        listphuong.add(new SpinnerOject("Không có", "%"));
        PhuongDao phuongDao = new PhuongDao(ac);
        List<PhuongDTO> lst_p = phuongDao.GetListPhuong(selectQuan);
        for (int i = 0; i < lst_p.size(); i++) {
            listphuong.add(new SpinnerOject(lst_p.get(i).getTENPHUONG(), lst_p.get(i).getMAPHUONG()));
        }

        ArrayAdapter<SpinnerOject> adapterphuong = new ArrayAdapter<SpinnerOject>(ac,
                android.R.layout.simple_spinner_item, listphuong);
        adapterphuong.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spphuong.setAdapter(adapterphuong);
        spphuong.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapter, View v,
                                       int position, long id) {
                SpinnerOject objec = (SpinnerOject) adapter.getItemAtPosition(position);
                // As with the district, only a real change of ward reloads the villages.
                if (!selectPhuong.equals(objec.getValue())) {
                    selectPhuong = objec.getValue();
                    LoadThon();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        listthon.clear();
        ThonLangDao thonlangDao = new ThonLangDao(ac);
        List<ThonLangDTO> lst_tl = thonlangDao.GetListThon(selectPhuong);
        listthon.add(new SpinnerOject("Không có", "%"));
        for (int i = 0; i < lst_tl.size(); i++) {
            listthon.add(new SpinnerOject(lst_tl.get(i).getTENTHON(), lst_tl.get(i).getMATHON()));
        }
        ArrayAdapter<SpinnerOject> adapterthon = new ArrayAdapter<SpinnerOject>(ac,
                android.R.layout.simple_spinner_item, listthon);
        adapterthon.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spthon.setAdapter(adapterthon);
        spthon.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapter, View v,
                                       int position, long id) {
                SpinnerOject objec = (SpinnerOject) adapter.getItemAtPosition(position);

                    // In this first village listener a change only records the code. The listener
                    // that LoadThon installs also reloads the block list.
                    selectThon = objec.getValue();


            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        listkhupho.clear();

        KhuphoDao khuphoDao = new KhuphoDao(ac);
        // Blocks are filtered by ward, not by village, so the block list does not depend on the
        // village choice.
        List<KhuPhoDTO> lst_kp = khuphoDao.GetListKhuPho(selectPhuong);
        listkhupho.add(new SpinnerOject("Không có", "%"));
        for (int i = 0; i < lst_kp.size(); i++) {
            listkhupho.add(new SpinnerOject(lst_kp.get(i).getTENKP(), lst_kp.get(i).getMAKP()));
        }

        ArrayAdapter<SpinnerOject> adapterkhupho = new ArrayAdapter<SpinnerOject>(ac,
                android.R.layout.simple_spinner_item, listkhupho);
        adapterkhupho.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spkhupho.setAdapter(adapterkhupho);
        spkhupho.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapter, View v,
                                       int position, long id) {
                SpinnerOject objec = (SpinnerOject) adapter.getItemAtPosition(position);
                selectKhoi = objec.getValue();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }

    /**
     * Rebuilds the ward list for the newly chosen district and gives the spinner a new adapter,
     * whose first entry is "%". When the spinner reports that entry, the listener below sees it
     * differs from the old ward code, sets selectPhuong to "%" and calls LoadThon, so villages
     * follow the district change.
     */
    public void LoadPhuong() {
        listphuong.clear();
        listphuong.add(new SpinnerOject("Không có", "%"));
        PhuongDao phuongdao = new PhuongDao(ac);
        List<PhuongDTO> list_p = phuongdao.GetListPhuong(selectQuan);
        for (int i = 0; i < list_p.size(); i++) {
            listphuong.add(new SpinnerOject(list_p.get(i).getTENPHUONG(), list_p.get(i).getMAPHUONG()));
        }
        // Finds the same spinner view as before again; the list it shows is still listphuong.
        spphuong = (Spinner) findViewById(R.id.spPhuong);
        ArrayAdapter<SpinnerOject> adapterphuong = new ArrayAdapter<SpinnerOject>(ac,
                android.R.layout.simple_spinner_item, listphuong);
        adapterphuong.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spphuong.setAdapter(adapterphuong);
        spphuong.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapter, View v,
                                       int position, long id) {
                SpinnerOject objec = (SpinnerOject) adapter.getItemAtPosition(position);
                // The guard keeps reselecting the same ward from triggering another village
                // reload.
                if (!selectPhuong.equals(objec.getValue())) {
                    selectPhuong = objec.getValue();
                    LoadThon();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }

    /**
     * Rebuilds the block list for the current ward and attaches a listener that only records the
     * chosen block code; the list is cleared first, so earlier entries never remain.
     */
    public void LoadKhuPho() {
        listkhupho.clear();
        listkhupho.add(new SpinnerOject("Không có", "%"));
        KhuphoDao khupho = new KhuphoDao(ac);
        List<KhuPhoDTO> list_kp = khupho.GetListKhuPho(selectPhuong);
        for (int i = 0; i < list_kp.size(); i++) {
            listkhupho.add(new SpinnerOject(list_kp.get(i).getTENKP(), list_kp.get(i).getMAKP()));
        }
        spkhupho = (Spinner) findViewById(R.id.spKhupho);
        ArrayAdapter<SpinnerOject> adapterkhupho = new ArrayAdapter<SpinnerOject>(ac,
                android.R.layout.simple_spinner_item, listkhupho);
        adapterkhupho.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spkhupho.setAdapter(adapterkhupho);
        spkhupho.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapter, View v,
                                       int position, long id) {
                // The raw spinner value, possibly "%", is stored and goes straight into the save
                // and into GetDiaChi.
                SpinnerOject objec = (SpinnerOject) adapter.getItemAtPosition(position);
                selectKhoi = objec.getValue();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }

    /**
     * Rebuilds the village list for the current ward. Its listener, unlike the first one in
     * LoadReference, has no equality check and calls LoadKhuPho on every report, so any village
     * selection, including the first one after this reload, rebuilds the block list.
     */
    public void LoadThon() {
        listthon.clear();
        listthon.add(new SpinnerOject("Không có", "%"));
        ThonLangDao thonlang = new ThonLangDao(ac);
        List<ThonLangDTO> list_tl = thonlang.GetListThon(selectPhuong);
        for (int i = 0; i < list_tl.size(); i++) {
            listthon.add(new SpinnerOject(list_tl.get(i).getTENTHON(), list_tl.get(i).getMATHON()));
        }
        ArrayAdapter<SpinnerOject> adapterthon = new ArrayAdapter<SpinnerOject>(ac,
                android.R.layout.simple_spinner_item, listthon);
        adapterthon.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spthon.setAdapter(adapterthon);
        spthon.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapter, View v,
                                       int position, long id) {
                SpinnerOject objec = (SpinnerOject) adapter.getItemAtPosition(position);
                // Storing the code before LoadKhuPho keeps selectThon current even though the
                // block reload does not use it.
                selectThon = objec.getValue();
                LoadKhuPho();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }

    /**
     * Selects the first entry whose value equals the given code, ignoring case, or position 0 (the
     * "%" entry) if none matches; for example "%" always lands on 0. The loop is bounded by the
     * spinner's count but reads lst, so lst must be the list behind the spinner's adapter.
     */
    private void SetIndexByString(Spinner sp, ArrayList<SpinnerOject> lst, String value) {
        int pos = 0;
        for (int i = 0; i < sp.getCount(); i++) {
            if (lst.get(i).getValue().equalsIgnoreCase(value)) {
                pos = i;
                break;
            }
        }
        sp.setSelection(pos);
    }

    /**
     * Builds a street search dialog with a district filter, a keyword box and a result list. Each
     * call inflates a fresh layout and rebuilds listquanfilter, whose first entry "Tất cả" carries
     * "%". Every filter change or non-empty keyword reruns LoadDuongPho against the same ListView.
     */
    public void displayAlertDialog() {
        // Get the layout inflater
        LayoutInflater inflater = getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.activity_duongpho, null);
        EditText keyword = (EditText) alertLayout.findViewById(R.id.txtkeyword);
        final ListView lv = (ListView) alertLayout.findViewById(R.id.lstvDuongpho);

        QuanDao quandao = new QuanDao(ac);
        List<QuanDTO> list_q = quandao.GetListDistrict();
        listquanfilter.clear();
        listquanfilter.add(new SpinnerOject("Tất cả", "%"));
        for (int i = 0; i < list_q.size(); i++) {
            listquanfilter.add(new SpinnerOject(list_q.get(i).getTENQUAN(), list_q.get(i).getMAQUAN()));
        }

        spquanfilter = (Spinner) alertLayout.findViewById(R.id.spQuanfilter);
        ArrayAdapter<SpinnerOject> adapterquanfilter = new ArrayAdapter<SpinnerOject>(ac,
                android.R.layout.simple_spinner_item, listquanfilter);
        adapterquanfilter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spquanfilter.setAdapter(adapterquanfilter);
        spquanfilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                SpinnerOject objec = (SpinnerOject) adapter.getItemAtPosition(position);

                // The filter is kept in a field so that the keyword listener, which has no access
                // to the spinner, can reuse the current district.
                selectQuanfilter = objec.getValue();
                LoadDuongPho(lv, selectQuanfilter, keyword.getText().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Only non-empty text triggers a reload, so deleting the whole keyword leaves the
                // last filtered list on screen.
                if (s.length() > 0) {
                    LoadDuongPho(lv, selectQuanfilter, s.toString());
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The first load uses whatever selectQuanfilter holds, which may still be the district
        // from an earlier dialog; the filter spinner's first report then loads again with its own
        // value.
        LoadDuongPho(lv, selectQuanfilter, keyword.getText().toString());
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("danh sách đường phố");
        alert.setView(alertLayout);
        // The dialog is not cancelable, so only the "Đóng" button closes it.
        alert.setCancelable(false);

        alert.setNegativeButton("Đóng", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog dialog = alert.create();
        dialog.show();
    }

    /**
     * Builds a SELECT on DUONGPHOLD from the district code and keyword and shows the rows in lv.
     * Example: maquan "Q1", keyword "le" gives "... FROM DUONGPHOLD WHERE  MAQUAN= 'Q1' AND
     * (TENDUONGLD LIKE '%le%' OR MADPLD LIKE '%le%')  ORDER BY TENDUONGLD". With "%" and "" there
     * is no WHERE, and every street is listed by name.
     */
    private void LoadDuongPho(ListView lv, String maquan, String keywword) {
        list.clear();
        String qr = "";
        // Escape single quotes so the values stay inside their SQL literals
        String safeQuan = maquan.replace("'", "''");
        String safeKeyword = keywword.replace("'", "''");

        // The test uses the raw code, so only the literal "%" means "all districts"; any other
        // value, the empty string included, adds an equality filter.
        if (!maquan.equals("%")) {
            qr += " MAQUAN= '" + safeQuan + "'";
        }

        if (!keywword.equals("")) {
            if (!qr.equals("")) {
                qr += " AND (TENDUONGLD LIKE '%" + safeKeyword + "%' OR MADPLD LIKE '%" + safeKeyword + "%') ";
            } else {
                qr += " (TENDUONGLD LIKE '%" + safeKeyword + "%' OR MADPLD LIKE '%" + safeKeyword + "%') ";
            }
        }

        // WHERE is added only once some condition exists, which is why the keyword branch above
        // checks whether qr is already non-empty before adding AND.
        if (!qr.equals("")) {
            qr = "WHERE " + qr;
        }

        qr += " ORDER BY TENDUONGLD";
        qr = "SELECT MADPLD,TENDUONGLD, MAQUAN FROM DUONGPHOLD " + qr;
        DuongPhoDao dpdao = new DuongPhoDao(ac);
        ArrayList<DuongPhoDTO> lst_dp = dpdao.GetListDuongPho(qr);

        // A new adapter is built for each query, so the list always shows just the latest result.
        adapterdp = new listviewDuongPho(this, lst_dp);
        lv.setAdapter(adapterdp);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
            }
        });
    }

    /////////////////////////////////////////NGO
    public void displayAlertDialogNgo() {
        // Get the layout inflater
        LayoutInflater inflater = getLayoutInflater();
        // Builds the alley search dialog: a keyword box and a list of alleys for the street code
        // currently in the street field. Like the street dialog it can only be closed with "Đóng".
        View alertLayout = inflater.inflate(R.layout.activity_ngo, null);
        EditText keyword = (EditText) alertLayout.findViewById(R.id.txtkeyword_Find_Ngo);
        final ListView lv = (ListView) alertLayout.findViewById(R.id.lstvNgo);
        keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() > 0) {
                    // The street code is read from the field at every keystroke, so the list
                    // follows the field as it is when the keyword changes.
                    LoadNgo(lv, txtmadpld.getText().toString().trim(), s.toString());
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The first load uses the empty keyword, so the list starts with what GetListForDuong
        // returns for that street with no keyword.
        LoadNgo(lv, txtmadpld.getText().toString().trim(), keyword.getText().toString());

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("danh sách ngõ");
        alert.setView(alertLayout);
        alert.setCancelable(false);
        alert.setNegativeButton("Đóng", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
       AlertDialog dialog = alert.create();
        dialog.show();
    }

    /**
     * Asks NgoDao for the alleys of the given street matching the keyword and shows them in lv
     * with a new adapter. The DAO's result replaces listngo, so the clear above only empties the
     * previous list object.
     */
    private void LoadNgo(ListView lv, String maduong, String keywword) {
        listngo.clear();

        NgoDao ngodao = new NgoDao(ac);
        listngo = ngodao.GetListForDuong(maduong, keywword);
        listviewNgo adapter_ngo = new listviewNgo(this, listngo);
        lv.setAdapter(adapter_ngo);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
            }
        });
    }

    //Set item select from dialog listview to text view duong ; ngo
    public void SetMadpld(DuongPhoDTO objdp){
        // Fills the street code field and its name label from the given row and records the code
        // in maduong; writing the field does not clear the label, because its listener clears the
        // label only when the text becomes empty.
        txtmadpld.setText(objdp.getMADPLD());
        tvTenDuongLD.setText(objdp.getTENDUONGLD());
        maduong=objdp.getMADPLD();
    }
    /**
     * Fills the alley code field and its name label from the given row and records the code in
     * mango, the same way SetMadpld does for streets.
     */
    public void SetNgo(NgoDTO objng){
        txtmango.setText(objng.getMANGO());
        tvTenNgo.setText(objng.getTENNGO());
        mango=objng.getMANGO();
    }
}
