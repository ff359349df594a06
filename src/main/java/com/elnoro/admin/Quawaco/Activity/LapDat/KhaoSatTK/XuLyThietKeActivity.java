/*
 * Shows one application from GlobalDao.obj_ddk_chua_tk for survey handling: the user picks a zone,
 * adds a note, takes stamped photos, and accepts or rejects the survey. The zone chosen in the
 * spinner is stored in mavung, and Invalid checks it before accepting. TakeCamera_KS sets the
 * image file fields and starts the camera, and onActivityResult reads them back to draw a time and
 * employee stamp, encode the image, store it as unsent through ImageLDMDao and start an upload
 * task. Those fields are saved in onSaveInstanceState so they are still set when the camera result
 * arrives after the activity is recreated.
 */
package com.elnoro.admin.Quawaco.Activity.LapDat.KhaoSatTK;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.SendPictureDonDangKyAutoAsyncTask;
import com.elnoro.admin.Quawaco.DTO.LapMoi.DonDangKy.DonDangKyDTO;
import com.elnoro.admin.Quawaco.DTO.LapMoi.KhaoSatTK.ImageLDMDTO;
import com.elnoro.admin.Quawaco.DTO.System.SpinnerOject;
import com.elnoro.admin.Quawaco.Dao.LapMoi.DonDangKyDao;
import com.elnoro.admin.Quawaco.Dao.LapMoi.ImageLDMDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session_Config;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;
import com.elnoro.admin.Quawaco.utils.Parameters;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class XuLyThietKeActivity extends AppCompatActivity implements View.OnClickListener {
    TextView txtMaddk_ks, txtTenkh_ks, txtDiahild_ks, tv_nvks_ks, txtNgaydk_ks;
    EditText txtGhichu_ks;
    Spinner spvung_ks;
    Button btnAcept_ks, btnReject_ks, btncamera_ks;
    ImageButton btnCancel_notification_ks;
    /**
     * Holds the value of the selected spinner item, not its label; it stays "" until the spinner
     * reports a selection.
     */
    String mavung = "";
    ArrayAdapter<SpinnerOject> adapter = null;
    ArrayList<SpinnerOject> listvung = new ArrayList<>();
    Activity ac;
    DonDangKyDao _ddkDao;
    /**
     * Request code passed to startActivityForResult and checked in onActivityResult to recognise
     * the camera result.
     */
    private static final int CAMERA_PIC_REQUEST = 1;
    private String ImageFilename;
    private String ImageFile;
    private String ImageData;
    public String pathfile = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity can be destroyed while the camera app is in front; restoring the path here
        // lets onActivityResult still find the captured file.
        if (savedInstanceState != null) {
            ImageFilename = savedInstanceState.getString("ImageFilename");
            ImageFile = savedInstanceState.getString("ImageFile");
            pathfile = savedInstanceState.getString("pathfile", "");
        }
        setContentView(R.layout.activity_xu_ly_thiet_ke);
        ac = this;
        _ddkDao = new DonDangKyDao(this);

        Initializa();
        // Runs after Initializa because it needs the views and the filled listvung to preselect
        // the zone.
        BindDataToForm(GlobalDao.obj_ddk_chua_tk);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("ImageFilename", ImageFilename);
        outState.putString("ImageFile", ImageFile);
        outState.putString("pathfile", pathfile);
    }

    private void Initializa() {
        txtMaddk_ks = (TextView) findViewById(R.id.txtMaddk_ks);
        txtTenkh_ks = (TextView) findViewById(R.id.txtTenkh_ks);
        txtDiahild_ks = (TextView) findViewById(R.id.txtDiahild_ks);
        tv_nvks_ks = (TextView) findViewById(R.id.tv_nvks_ks);
        txtNgaydk_ks = (TextView) findViewById(R.id.txtNgaydk_ks);
        txtGhichu_ks = (EditText) findViewById(R.id.txtGhichu_ks);

        spvung_ks = (Spinner) findViewById(R.id.spvung_ks);
        btnAcept_ks = (Button) findViewById(R.id.btnAcept_ks);
        btncamera_ks = (Button) findViewById(R.id.btncamera_ks);
        btnReject_ks = (Button) findViewById(R.id.btnReject_ks);
        btnCancel_notification_ks = (ImageButton) findViewById(R.id.btnCancel_notification_ks);

        btnAcept_ks.setOnClickListener(this);
        btncamera_ks.setOnClickListener(this);
        btnReject_ks.setOnClickListener(this);
        btnCancel_notification_ks.setOnClickListener(this);

        LoadVung();
    }

    private void LoadVung() {
        // Each item pairs a label with a zone code; "0" marks no selection, and Invalid rejects
        // it.
        listvung.add(new SpinnerOject("Chưa chọn", "0"));
        listvung.add(new SpinnerOject("Vùng 2", "2"));
        listvung.add(new SpinnerOject("Vùng 3", "3"));
        listvung.add(new SpinnerOject("Vùng 4", "4"));
        listvung.add(new SpinnerOject("Vùng 5", "5"));
        listvung.add(new SpinnerOject("Vùng 6", "6"));

        spvung_ks = (Spinner) findViewById(R.id.spvung_ks);
        adapter = new ArrayAdapter<SpinnerOject>(this,
                android.R.layout.simple_spinner_item, listvung);

        adapter.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);

        spvung_ks.setAdapter(adapter);

        spvung_ks.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                SpinnerOject item = (SpinnerOject) adapter.getItemAtPosition(position);
                // Every selection, including the spinner's initial one, overwrites mavung with the
                // item's code.
                mavung = item.getValue();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    private void BindDataToForm(DonDangKyDTO obj) {
        txtMaddk_ks.setText(obj.getMADDK());
        txtTenkh_ks.setText(obj.getTENKH());
        txtDiahild_ks.setText(obj.getDIACHILD());
        tv_nvks_ks.setText(obj.getTENNVKS());
        txtNgaydk_ks.setText(obj.getNGAYCD());
        txtGhichu_ks.setText(obj.getNOIDUNG_KS());
        // The application's stored zone code is passed with listvung to position the spinner.
        ConvertUtil.SetIndexByString(spvung_ks, listvung, obj.getMAVUNG());
    }

    private void TakeCamera_KS(DonDangKyDTO obj) {
        try {
            // The permission request is asynchronous. The camera is not launched until permission
            // is granted; the user taps the button again afterwards.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        },
                        0);
                return;
            }

            Intent c = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Calendar c2 = Calendar.getInstance();
            int year = c2.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, hence the +1. No field is zero-padded, so a photo at
            // 9:07:03 ends in _9_7_3.PNG, and two photos in the same second share one name.
            int mon = c2.get(Calendar.MONTH) + 1;
            int day = c2.get(Calendar.DAY_OF_MONTH);
            int hr = c2.get(Calendar.HOUR_OF_DAY);
            int mi = c2.get(Calendar.MINUTE);
            int second = c2.get(Calendar.SECOND);

            String filename = obj.getMADDK() + "_KS_" +
                    year + "_" + mon + "_" + day + "_" + hr + "_" + mi + "_" + second + ".PNG";
            File exsist = new File(Environment.getExternalStorageDirectory()
                    + File.separator + "Images_LDM");
            boolean success = true;
            if (!exsist.exists()) {
                // mkdir creates only the last folder level; if it fails, the method stops before
                // the camera starts.
                success = exsist.mkdir();
            }
            if (!success) {
                Toast toast3 = Toast.makeText(XuLyThietKeActivity.this, "tạo thư mục không thành công",
                        Toast.LENGTH_LONG);
                toast3.show();
                return;
            }

            File _file = new File(Environment.getExternalStorageDirectory()
                    + File.separator + "Images_LDM" + File.separator, filename);
            // pathfile and ImageFile end up holding the same full path to the file the camera will
            // write.
            pathfile = Environment.getExternalStorageDirectory()
                    + File.separator + "Images_LDM" + File.separator + filename;

            ImageFilename = filename;
            ImageFile = _file.getAbsolutePath();

            Uri outputFileUri = Uri.fromFile(_file);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                outputFileUri = FileProvider.getUriForFile(ac, "com.elnoro.admin.Quawaco.provider", _file);
            }

            c.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            startActivityForResult(c, CAMERA_PIC_REQUEST);
        } catch (Exception ex) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_PIC_REQUEST && resultCode == Activity.RESULT_OK) {
            // The camera writes to ImageFile rather than returning the image in data, so the file
            // is decoded from disk at a requested size of 1280 by 768, then rotated by the
            // configured angle.
            Bitmap bit = ConvertUtil.decodeSampledBitmapFromFile(ImageFile, 1280, 768);
            bit = ConvertUtil.rotateImage(bit, Session_Config.getRotate(ac));
            SimpleDateFormat simple_date_format = new SimpleDateFormat("dd/MM/yyyy - HH:mm:ss");
            File file = new File(ImageFile);
            // The file's last-modified time serves as the capture time, both in the stamp and in
            // Ngaychup.
            long lastModified = file.lastModified();
            Date accessDate = new Date(lastModified);
            //Tao dong thoi gian chup
            bit = ConvertUtil.drawText(ac, bit, "Thời gian chụp: " + simple_date_format.format(accessDate), 25, false, 2, 20);
            bit = ConvertUtil.drawText(ac, bit, "Nhân viên chụp: " + LoginModel.getHoten(ac), 25, false, 2, 45);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The stamped bitmap is compressed to JPEG at quality 90 in memory and Base64-encoded
            // with DEFAULT flags, which add line breaks, for storage in the image record.
            bit.compress(Bitmap.CompressFormat.JPEG, 90, baos);

            byte[] imageBytes = baos.toByteArray();
            ImageData = Base64.encodeToString(imageBytes, Base64.DEFAULT);

            ImageLDMDTO img = new ImageLDMDTO();
            // The record is keyed to the application in GlobalDao, not to a value passed in, so
            // the photo is stored against whichever application is current there.
            img.setMaddk(GlobalDao.obj_ddk_chua_tk.getMADDK());
            img.setLoai("KS");
            img.setFilepath(ImageFile);
            img.setImageData(ImageData);
            img.setFilename(ImageFilename);
            img.setNgaychup(simple_date_format.format(accessDate));
            // Stored locally with issend 0, then every unsent photo is uploaded.
            img.setIssend(0);

            ImageLDMDao iDao = new ImageLDMDao(ac);
            iDao.addImageLDM(img);
            new SendPictureDonDangKyAutoAsyncTask(ac).execute();
        }
    }

    private void Accept_survey(DonDangKyDTO obj) {
        // Invalid returns an empty string when the input passes, otherwise the message to show,
        // and accepting stops there.
        String error = Invalid();
        if (!error.equals("")) {
            new Showdialogue(ac, "Thông báo", error, Parameters.ERROR);
            return;
        }

        String nodungks = txtGhichu_ks.getText().toString().trim();
        _ddkDao.Accept_survey(obj.getMADDK(), nodungks, mavung, LoginModel.getUsername(ac));
    }

    /**
     * Rejecting needs no zone or note; only the application code and the logged-in username are
     * sent.
     */
    private void Reject_Suvey(DonDangKyDTO obj) {
        _ddkDao.RejectSurvey(obj.getMADDK(), LoginModel.getUsername(ac));
    }

    private String Invalid() {
        String error = "";
        // "0" is the value of the "Chưa chọn" spinner item
        if (mavung.equals("0") || mavung.equals("00") || mavung.equals("")) {
            error = "Chưa chọn  vùng";
        }
        return error;
    }

    /**
     * Back opens XuLyThietKeLapDutoanActivity without calling super, so this screen is not
     * finished; exceptions are ignored.
     */
    @Override
    public void onBackPressed() {
        try {
            Intent i = new Intent(this, XuLyThietKeLapDutoanActivity.class);
            startActivity(i);
        } catch (Exception ex) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btncamera_ks:
                TakeCamera_KS(GlobalDao.obj_ddk_chua_tk);
                break;
            case R.id.btnAcept_ks:
                Accept_survey(GlobalDao.obj_ddk_chua_tk);
                break;
            case R.id.btnReject_ks:
                Reject_Suvey(GlobalDao.obj_ddk_chua_tk);
                break;
            case R.id.btnCancel_notification_ks:
                // The close button opens the same screen that back does.
                Intent i = new Intent(this, XuLyThietKeLapDutoanActivity.class);
                startActivity(i);
                break;
            default:
                break;
        }
    }
}
