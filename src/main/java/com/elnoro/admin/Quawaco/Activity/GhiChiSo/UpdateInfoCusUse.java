package com.elnoro.admin.Quawaco.Activity.GhiChiSo;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

import com.elnoro.admin.Quawaco.Adapter.GhiChiSo.listviewacreage;
import com.elnoro.admin.Quawaco.Adapter.GhiChiSo.listviewcapacity;
import com.elnoro.admin.Quawaco.AsycTask.DanhMuc.LoadListLoaiNhaDatAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.DanhMuc.LoadListNguonNuocKhacAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.DanhMuc.LoadListPhuongThucLuuTruAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.AddAcreageAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.AddCapacityAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.LoadInfoCusUseAcreageAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.LoadInfoCusUseAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.LoadInfoCusUseCapacityAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.UpdateInfoCusUseAsyncTask;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.InfoCusUseDto;
import com.elnoro.admin.Quawaco.DTO.System.Option;
import com.elnoro.admin.Quawaco.DTO.System.SpinnerOject;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;
import com.elnoro.admin.Quawaco.utils.CustomToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds all form state in fields, so the dialogs, spinners and save handler share idkh, malkh and
 * the current spinner selections through this instance.
 */
public class UpdateInfoCusUse extends AppCompatActivity {
     ImageButton btnAdd_acreage, btnAdd_capacity;
     ListView lv_acreage, lv_capacity;
     Dialog dialog_acreage = null;
     Dialog dialog_capacity = null;
     Activity con;
     TextView labelDienTich, labelSoNhanKhau, labelDungTich, labelLoaiNhaDat, labelNguonNuoc, labelGhichu, labelSoNhanKhauVnID;
     TextView txtMaKH, txtTenKH, txtDiaChi, txtSoDienThoai;
     private EditText editDienTich, editSoNhanKhau, editSoNhanKhauVnId, editDungTich, editGhiChu;
     private AppCompatMultiAutoCompleteTextView dropLoaiNhaDat, dropNguonNuoc;
     private Button btnSave;


    List<Option> loaiNhaDatList = new ArrayList<>();
    List<Option> phuongThucList = new ArrayList<>();
    List<Option> nguonNuocList = new ArrayList<>();

     /**
      * Spinner sources for the two add dialogs; each starts with a placeholder whose value is "%",
      * followed by one entry per option from GlobalDao.
      */
     ArrayList<SpinnerOject> listnhadat = new ArrayList<SpinnerOject>();
     ArrayList<SpinnerOject> listluutru = new ArrayList<SpinnerOject>();

     String idkh = "", tenkh = "", diachi = "", sdt = "", malkh = "";
     /**
      * Last value chosen in each dialog spinner; they keep their value between dialog openings
      * until the spinner reports a new selection.
      */
     String select_nhadat_dientic = "", select_luutru = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_info_cus_use);

        // con is this activity, passed to every task and dialog as their Context.
        con = this;
        // This session value is replaced a few lines below by the bundle's IDKH string, which is
        // the one the rest of the screen uses.
        idkh = Session.getmakhSession(this);
        dialog_acreage = new Dialog(con);
        dialog_capacity = new Dialog(con);

        labelDienTich = (TextView) findViewById(R.id.labelDienTich);
        editDienTich = (EditText) findViewById(R.id.editDienTich);
        labelSoNhanKhau = (TextView) findViewById(R.id.labelSoNhanKhau);
        editSoNhanKhau = (EditText) findViewById(R.id.editSoNhanKhau);
        editSoNhanKhauVnId = (EditText) findViewById(R.id.editSoNhanKhauVnId);
        labelSoNhanKhauVnID = (TextView) findViewById(R.id.labelSoNhanKhauVnID);
        labelDungTich = (TextView) findViewById(R.id.labelDungTich);
        editDungTich = (EditText) findViewById(R.id.editDungTich);

        labelGhichu = (TextView) findViewById(R.id.labelGhichu);
        editGhiChu = (EditText) findViewById(R.id.editGhiChu);

        labelLoaiNhaDat = (TextView) findViewById(R.id.labelLoaiNhaDat);
        dropLoaiNhaDat = (AppCompatMultiAutoCompleteTextView) findViewById(R.id.dropLoaiNhaDat);
        labelNguonNuoc = (TextView) findViewById(R.id.labelNguonNuoc);
        dropNguonNuoc = (AppCompatMultiAutoCompleteTextView) findViewById(R.id.dropNguonNuoc);

        txtMaKH = (TextView) findViewById(R.id.txtMaKH);
        txtTenKH = (TextView) findViewById(R.id.txtTenKH);
        txtDiaChi = (TextView) findViewById(R.id.txtDiaChi);
        txtSoDienThoai = (TextView) findViewById(R.id.txtSoDienThoai);


        lv_acreage = (ListView) findViewById(R.id.lv_acreage);
        lv_capacity = (ListView) findViewById(R.id.lv_capacity);


        btnSave = (Button) findViewById(R.id.btnSave);

        btnAdd_acreage = (ImageButton) findViewById(R.id.btnAdd_acreage);
        btnAdd_capacity = (ImageButton) findViewById(R.id.btnAdd_capacity);

        // The caller must attach a bundle under "MyPackage"; a missing bundle makes the getString
        // calls below throw NullPointerException.
        Bundle packageFromCaller = getIntent().getBundleExtra("MyPackage");
        tenkh = packageFromCaller.getString("TENKH");
        diachi = packageFromCaller.getString("DIACHI");
        sdt = packageFromCaller.getString("SDT");
        malkh = packageFromCaller.getString("MALKH");
        idkh = packageFromCaller.getString("IDKH");

        txtMaKH.setText(idkh);
        txtTenKH.setText(tenkh);
        txtDiaChi.setText(diachi);
        txtSoDienThoai.setText(sdt);


        // Starts the option-list loads before the record load at the end of onCreate, so option
        // lists can be ready when the saved ids are mapped back to names.
        LoadReference();

        btnSave.setOnClickListener(v -> {
            // Turns the text in each multi-select field into option ids by matching names against
            // the GlobalDao list behind it.
            List<String> idsLoaiNha = getSelectedIds(dropLoaiNhaDat, GlobalDao.arrlstLoaiNhaDat);
            List<String> idsNguonNuoc = getSelectedIds(dropNguonNuoc, GlobalDao.arrlstNguonNuock);

            // Empty inputs keep these zero defaults, so a blank field is saved as 0 rather than
            // skipped.
            double dientich = 0;
            double dungtich = 0;
            int sonk = 0;
            int sonkVnId = 0;

            // Commas are turned into dots so a value typed as "12,5" parses as 12.5; text that is
            // still not a number makes parseDouble throw NumberFormatException, which this
            // listener does not catch.
            String _dientich = editDienTich.getText().toString().trim().replace(",", ".");
            if (!_dientich.isEmpty())
                dientich = Double.parseDouble(_dientich);

            String _dungtich = editDungTich.getText().toString().trim().replace(",", ".");
            if (!_dungtich.isEmpty())
                dungtich = Double.parseDouble(_dungtich);

            // Counts are parsed as whole numbers only; "3.5" or "3,5" throws NumberFormatException
            // here.
            String _sonk = editSoNhanKhau.getText().toString().trim();
            if (!_sonk.isEmpty())
                sonk = Integer.parseInt(_sonk);

            String _sonkvnid = editSoNhanKhauVnId.getText().toString().trim();
            if (!_sonkvnid.isEmpty())
                sonkVnId = Integer.parseInt(_sonkvnid);

            String ghichu = editGhiChu.getText().toString().trim();

            InfoCusUseDto objui = new InfoCusUseDto();
            objui.setIdkh(idkh);
            objui.setSonk(sonk);
            objui.setSonkvnid(sonkVnId);
            objui.setDungtich(dungtich);
            objui.setDientich(dientich);
            // List.toString gives the ids in bracket form, e.g. ids ["1", "4"] are stored as "[1,
            // 4]".
            objui.setLoaind(idsLoaiNha.toString());
            objui.setLoainnk(idsNguonNuoc.toString());
            // Records the logged-in username as the staff id on the update.
            objui.setManv(LoginModel.getUsername(con));
            objui.setGhiChuUseInfo(ghichu);

            // Sends the whole form as one object; nothing on this screen changes until the task
            // does something with the result.
            new UpdateInfoCusUseAsyncTask(con).execute(objui);
        });

        btnAdd_acreage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogue_acreage(idkh);
            }
        });

        btnAdd_capacity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogue_capacity(idkh);
            }
        });

        // Each label is hidden only when its field loses focus while empty; gaining focus, or
        // leaving with text in it, shows the label.
        editDienTich.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus && editDienTich.getText().toString().isEmpty()) {
                labelDienTich.setVisibility(View.GONE);
            } else {
                labelDienTich.setVisibility(View.VISIBLE);
            }
        });
        editDungTich.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus && editDungTich.getText().toString().isEmpty()) {
                labelDungTich.setVisibility(View.GONE);
            } else {
                labelDungTich.setVisibility(View.VISIBLE);
            }
        });

        editSoNhanKhau.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus && editSoNhanKhau.getText().toString().isEmpty()) {
                labelSoNhanKhau.setVisibility(View.GONE);
            } else {
                labelSoNhanKhau.setVisibility(View.VISIBLE);
            }
        });

        dropLoaiNhaDat.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus && dropLoaiNhaDat.getText().toString().isEmpty()) {
                labelLoaiNhaDat.setVisibility(View.GONE);
            } else {
                labelLoaiNhaDat.setVisibility(View.VISIBLE);
            }
        });
        dropNguonNuoc.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus && dropNguonNuoc.getText().toString().isEmpty()) {
                labelNguonNuoc.setVisibility(View.GONE);
            } else {
                labelNguonNuoc.setVisibility(View.VISIBLE);
            }
        });
        // Loads the saved record last; SetToForm maps its stored ids through GlobalDao lists, so
        // ids whose option list is still empty produce no names.
        new LoadInfoCusUseAsyncTask(con).execute(idkh);
    }


    /**
     * Binds an Option list to a multi-select field; the dropdown shows each Option's toString
     * text, while getSelectedIds matches on getName, so a choice resolves to an id only when the
     * two agree.
     */
    private void setupMultiAuto(AppCompatMultiAutoCompleteTextView view, List<Option> data) {
        ArrayAdapter<Option> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_dropdown_item_1line, data);
        view.setAdapter(adapter);
        view.setThreshold(0);
        // CommaTokenizer splits the field at commas and appends ", " after each pick, giving text
        // like "A, B, " that getSelectedIds can split again.
        view.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());

        //   tự động hiển thị dropdown khi bấm vào
        view.setOnClickListener(v -> view.showDropDown());
    }

    /**
     * Returns ids in the order names appear in the text, e.g. "Well, River, " with options (1,
     * "well") and (2, "River") gives ["1", "2"].
     */
    private List<String> getSelectedIds(AppCompatMultiAutoCompleteTextView view, List<Option> dataList) {
        String input = view.getText().toString();
        // Blank text yields an empty list, which the save handler stores as "[]".
        if (input.trim().isEmpty()) return new ArrayList<>();
        // The trailing ", " left by the tokenizer produces a blank last piece; it matches no
        // option name and so adds nothing.
        String[] selectedNames = input.split(",");
        List<String> ids = new ArrayList<>();
        for (String name : selectedNames) {
            name = name.trim();
            for (Option item : dataList) {
                // Names are compared ignoring case and only the first match per name is kept; a
                // name typed twice adds its id twice, and unknown names are dropped silently.
                if (item.getName().equalsIgnoreCase(name)) {
                    ids.add(item.getId());
                    break;
                }
            }
        }
        return ids;
    }


    /**
     * Rebuilds the field text from a comma-separated id string: "1,3" with options 1 "A" and 3 "C"
     * becomes "A, C".
     */
    public void SetDropdownLoaiND(String Str) {
        // Pieces are compared without trimming, so each piece must equal an option id exactly; an
        // id with a space after the comma matches nothing.
        List<String> selectedIds = Arrays.asList(Str.split(","));
        StringBuilder selectedNames = new StringBuilder();

        for (String id : selectedIds) {
            for (Option item : GlobalDao.arrlstLoaiNhaDat) {
                if (item.getId().equals(id)) {
                    // The separator goes in only before the second and later names, so no trailing
                    // comma is written.
                    if (selectedNames.length() > 0) selectedNames.append(", ");
                    selectedNames.append(item.getName());
                }
            }
        }

        // The label is shown even when no id matched and the text is empty.
        dropLoaiNhaDat.setText(selectedNames.toString());
        labelLoaiNhaDat.setVisibility(View.VISIBLE);
    }

    /**
     * Same id-to-name mapping as SetDropdownLoaiND, against the GlobalDao.arrlstNguonNuock list
     * for the second multi-select field.
     */
    public void SetDropdownNnk(String Str) {
        List<String> selectedIds = Arrays.asList(Str.split(","));
        StringBuilder selectedNames = new StringBuilder();

        for (String id : selectedIds) {
            for (Option item : GlobalDao.arrlstNguonNuock) {
                if (item.getId().equals(id)) {
                    if (selectedNames.length() > 0) selectedNames.append(", ");
                    selectedNames.append(item.getName());
                }
            }
        }

        dropNguonNuoc.setText(selectedNames.toString());
        labelNguonNuoc.setVisibility(View.VISIBLE);
    }


    /**
     * Starts the three option-list loads, then the two detail-list loads; the house-type list is
     * filtered by malkh while the other two get an empty argument.
     */
    public void LoadReference() {
        new LoadListLoaiNhaDatAsyncTask(con).execute(malkh);
        new LoadListPhuongThucLuuTruAsyncTask(con).execute("");
        new LoadListNguonNuocKhacAsyncTask(con).execute("");


        LoadDataAcreage();
        LoadDataCapacity();
    }


    /**
     * Reloads the first detail list for the current customer id.
     */
    public void LoadDataAcreage() {
        new LoadInfoCusUseAcreageAsyncTask(con).execute(idkh);
    }

    public void LoadDataCapacity() {
        new LoadInfoCusUseCapacityAsyncTask(con).execute(idkh);
    }

    /**
     * Fills the first detail list from GlobalDao.arrlstDienTich, creating an empty list when it is
     * null so the adapter never receives null.
     */
    public void LoadLisviewAcreage() {
        if (GlobalDao.arrlstDienTich == null)
            GlobalDao.arrlstDienTich = new ArrayList<>();

        // The adapter also gets the current username alongside the list.
        listviewacreage adapter = new listviewacreage(con, GlobalDao.arrlstDienTich, LoginModel.getUsername(con));
        lv_acreage.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        lv_acreage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            }

        });

        // After the list is bound, the matching edit field is overwritten with
        // GlobalDao.m2_CusInfor, replacing whatever the user typed there.
        ConvertUtil.setListViewHeightBasedOnChildren(lv_acreage);
        editDienTich.setText(ConvertUtil.formatNumberDouble(GlobalDao.m2_CusInfor));
    }

    /**
     * Same as LoadLisviewAcreage for the second detail list, ending by writing
     * GlobalDao.m3_CusInfor into editDungTich.
     */
    public void LoadLisviewCapacity() {
        if (GlobalDao.arrlstDungTich == null)
            GlobalDao.arrlstDungTich = new ArrayList<>();

        listviewcapacity adapter = new listviewcapacity(con, GlobalDao.arrlstDungTich, LoginModel.getUsername(con));
        lv_capacity.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        lv_capacity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            }

        });

        ConvertUtil.setListViewHeightBasedOnChildren(lv_capacity);
        editDungTich.setText(ConvertUtil.formatNumberDouble(GlobalDao.m3_CusInfor));
    }

    /**
     * Both wires up the house-type multi-select field and rebuilds the dialog spinner source from
     * the same GlobalDao list.
     */
    public void LoadNhaDat() {
        setupMultiAuto(dropLoaiNhaDat, GlobalDao.arrlstLoaiNhaDat);
        listnhadat.clear();
        // The placeholder sits at position 0, so a freshly bound spinner selects it and
        // select_nhadat_dientic becomes "%".
        listnhadat.add(new SpinnerOject("Chưa chọn", "%"));
        for (int i = 0; i < GlobalDao.arrlstLoaiNhaDat.size(); i++) {
            listnhadat.add(new SpinnerOject(GlobalDao.arrlstLoaiNhaDat.get(i).getName(), GlobalDao.arrlstLoaiNhaDat.get(i).getId()));
        }

    }


    /**
     * Rebuilds the storage-method spinner source; unlike LoadNhaDat it sets up no multi-select
     * field.
     */
    public void LoadPhuongThucLuuTru() {
        listluutru.clear();
        listluutru.add(new SpinnerOject("Chọn phương thức lưu trữ", "%"));
        for (int i = 0; i < GlobalDao.arrlstPhuongThucLuuTru.size(); i++) {
            listluutru.add(new SpinnerOject(GlobalDao.arrlstPhuongThucLuuTru.get(i).getName(), GlobalDao.arrlstPhuongThucLuuTru.get(i).getId()));
        }

    }

    /**
     * Binds the house-type spinner in the add dialog and copies each selection's value into
     * select_nhadat_dientic.
     */
    public void LoadNhaDatDropdown(Spinner sp) {
        ArrayAdapter<SpinnerOject> adapternhadat = new ArrayAdapter<SpinnerOject>(con, android.R.layout.simple_spinner_item, listnhadat);
        adapternhadat.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp.setAdapter(adapternhadat);
        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                // On selecting a spinner item
                SpinnerOject item = (SpinnerOject) adapter.getItemAtPosition(position);
                // Stores the chosen item's value, which is "%" for the placeholder or an option id
                // otherwise.
                if (!select_nhadat_dientic.equals(item.getValue()))
                    select_nhadat_dientic = item.getValue();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Same binding as LoadNhaDatDropdown for the storage-method spinner, writing into
     * select_luutru.
     */
    public void LoadPhuongThucDropdown(Spinner sp) {
        ArrayAdapter<SpinnerOject> adapterluutru = new ArrayAdapter<SpinnerOject>(con, android.R.layout.simple_spinner_item, listluutru);
        adapterluutru.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp.setAdapter(adapterluutru);
        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                // On selecting a spinner item
                SpinnerOject item = (SpinnerOject) adapter.getItemAtPosition(position);
                if (!select_luutru.equals(item.getValue()))
                    select_luutru = item.getValue();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Wires the water-source multi-select field once its GlobalDao list is available.
     */
    public void LoadNguonNuocKhac() {
        setupMultiAuto(dropNguonNuoc, GlobalDao.arrlstNguonNuock);
    }

    /**
     * Copies a loaded record into the form and shows every label, since each field now holds text.
     */
    public void SetToForm(InfoCusUseDto obj) {
        // Appending "" turns the numbers into text, so a saved 0 appears as "0" and a double such
        // as 12.5 as "12.5".
        editSoNhanKhau.setText(obj.getSonk() + "");
        labelSoNhanKhau.setVisibility(View.VISIBLE);

        editSoNhanKhauVnId.setText(obj.getSonkvnid() + "");
        labelSoNhanKhauVnID.setVisibility(View.VISIBLE);

        editDungTich.setText(obj.getDungtich() + "");
        labelDungTich.setVisibility(View.VISIBLE);

        editDienTich.setText(obj.getDientich() + "");
        labelDienTich.setVisibility(View.VISIBLE);

        editGhiChu.setText(obj.getGhiChuUseInfo());
        labelGhichu.setVisibility(View.VISIBLE);

        // These rely on GlobalDao option lists already being loaded to turn stored ids into names.
        SetDropdownLoaiND(obj.getLoaind());
        SetDropdownNnk(obj.getLoainnk());
    }


    /**
     * Opens the add dialog for the first detail list; the same Dialog is reused, so setContentView
     * replaces the previous views and the listeners are attached again each time.
     */
    public void dialogue_acreage(final String idkh) {
        dialog_acreage.setContentView(R.layout.activity_dientich);
        Spinner spLoaiNhaDat = (Spinner) dialog_acreage.findViewById(R.id.spLoaiNhaDat);
        Button btok_Dientich = (Button) dialog_acreage.findViewById(R.id.btok_Dientich);
        final EditText txtaddDientich = (EditText) dialog_acreage.findViewById(R.id.txtaddDientich);
        ImageButton btnCancel_notification_dientich = (ImageButton) dialog_acreage.findViewById(R.id.btnCancel_notification_dientich);


        // Binding the spinner here resets select_nhadat_dientic to the placeholder value once the
        // spinner reports its first selection.
        LoadNhaDatDropdown(spLoaiNhaDat);
        btok_Dientich.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dot-converted text is used only for the check below; the task receives the
                // text as typed.
                double m2 = ConvertUtil.ConvertToDouble(txtaddDientich.getText().toString().replace(",", "."));
                // Rejects the placeholder value "%" before checking the amount.
                if (select_nhadat_dientic == "%") {
                    CustomToast.makeText(con, "Chưa chọn loại nhà đất ", CustomToast.LONG, CustomToast.SUCCESS, true).show();
                } else {
                    // Only a negative result from ConvertToDouble blocks the add; 0 passes
                    // through.
                    if (m2 < 0) {
                        CustomToast.makeText(con, "Chưa nhập m2", CustomToast.LONG, CustomToast.SUCCESS, true).show();
                    } else {
                        // Sends customer id, chosen type id, typed amount and username, then
                        // closes the dialog straight away without waiting for the task.
                        new AddAcreageAsyncTask(con).execute(idkh, select_nhadat_dientic, txtaddDientich.getText().toString(), LoginModel.getUsername(con));
                        dialog_acreage.dismiss();
                    }
                }
            }
        });

        btnCancel_notification_dientich.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_acreage.dismiss();
            }
        });
        dialog_acreage.show();
    }


    /**
     * Opens the add dialog for the second detail list, reusing dialog_capacity and rebinding its
     * views and listeners on each call.
     */
    public void dialogue_capacity(final String idkh) {
        dialog_capacity.setContentView(R.layout.activity_dungtich);
        Spinner spluutru = (Spinner) dialog_capacity.findViewById(R.id.spluutru);
        Button btok_capacity = (Button) dialog_capacity.findViewById(R.id.btok_capacity);
        final EditText txtaddDungtich = (EditText) dialog_capacity.findViewById(R.id.txtaddDungtich);
        ImageButton btnCancel_notification_capacity = (ImageButton) dialog_capacity.findViewById(R.id.btnCancel_notification_capacity);

        // Binds the storage-method spinner, resetting select_luutru to "%" once the spinner
        // reports its first selection.
        LoadPhuongThucDropdown(spluutru);
        btok_capacity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As in the first dialog, the comma-to-dot conversion is used only for checking
                // the amount; the raw text is what gets sent.
                double m3 = ConvertUtil.ConvertToDouble(txtaddDungtich.getText().toString().replace(",", "."));
                if (select_luutru == "%") {
                    CustomToast.makeText(con, "Chưa chọn phương thức lưu trữ ", CustomToast.LONG, CustomToast.SUCCESS, true).show();
                } else {
                    // Here only the exact value -1 blocks the add, so other negative results pass
                    // through to the task.
                    if (m3 == -1) {
                        CustomToast.makeText(con, "Chưa nhập m3", CustomToast.LONG, CustomToast.SUCCESS, true).show();
                    } else {
                        // Sends customer id, storage-method id, raw amount text and username, then
                        // dismisses the dialog before the task finishes.
                        new AddCapacityAsyncTask(con).execute(idkh, select_luutru, txtaddDungtich.getText().toString(), LoginModel.getUsername(con));
                        dialog_capacity.dismiss();
                    }
                }

            }
        });

        btnCancel_notification_capacity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_capacity.dismiss();
            }
        });
        dialog_capacity.show();

    }


}
