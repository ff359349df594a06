/*
 * Main menu shown after login. It redirects to DangNhap when LoginModel reports no login. It then
 * builds a list of ProgramDTO entries from the comma-separated job codes given by
 * LoginModel.getMacv and shows them in a GridView through ProgramAdapter. Each entry pairs a
 * target class, icon, code and label. Role-specific entries come first in a fixed order, followed
 * by password change, update check and exit, which every user gets. Pressing back asks for
 * confirmation, then logs out and kills the process.
 */
package com.elnoro.admin.Quawaco.Activity.Main;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.elnoro.admin.Quawaco.Activity.CongNo.MainThuActivity;
import com.elnoro.admin.Quawaco.Activity.GhiChiSo.Big.MainGhiChiSoBigActivity;
import com.elnoro.admin.Quawaco.Activity.GhiChiSo.DHT.MainGhiChiSoDongHoTongNguonActivity;
import com.elnoro.admin.Quawaco.Activity.GhiChiSo.DHTuyen.MainGhiChiSoDongHoTongTuyenActivity;
import com.elnoro.admin.Quawaco.Activity.GhiChiSo.MainActivity;
import com.elnoro.admin.Quawaco.Activity.LapDat.MainLapDatActivity;
import com.elnoro.admin.Quawaco.Activity.RoRi.DanhSachNgheRoRiActivity;
import com.elnoro.admin.Quawaco.Adapter.ProgramAdapter;
import com.elnoro.admin.Quawaco.DTO.System.ProgramDTO;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.CheckVersionToUpdate;
import com.elnoro.admin.Quawaco.utils.Contants;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class MetroActivity extends AppCompatActivity {

    Context context;
    Activity ac;

    ArrayList<ProgramDTO> lst;
    GridView gv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metro);
        // Keeps the screen on while this menu is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        String app_current_version = "1.8";
        this.setTitle(LoginModel._appname + app_current_version);

        ac = this;
        // The redirect neither returns nor finishes, so the rest of onCreate still runs and calls
        // getMacv for a user who is not logged in.
        if (!LoginModel.isLogin(this)) {
            Intent intent = new Intent(ac, DangNhap.class);
            startActivity(intent);
        }

        String macv = LoginModel.getMacv(this);


        lst = new ArrayList<>();


        ProgramDTO ghi;
        // Codes are split on commas with no trimming and matched exactly. For example, "NVG,NVT"
        // yields the two NVG entries plus the NVT entry, while "NVG, NVT" misses NVT because of
        // the leading space.
        String[] arr_cv = macv.split(",");
        // The NVG code adds two entries, MainActivity and MainGhiChiSoBigActivity, in that order.
        if (Arrays.asList(arr_cv).contains("NVG")) {
            ghi = new ProgramDTO();
            ghi.setActivity_run(MainActivity.class);
            ghi.setImage(R.mipmap.write);
            ghi.setMacv("NVG");
            ghi.setPrgmName("Ghi chỉ số");
            lst.add(ghi);

            ghi = new ProgramDTO();
            ghi.setActivity_run(MainGhiChiSoBigActivity.class);
            ghi.setImage(R.mipmap.write);
            ghi.setMacv("NVG");
            ghi.setPrgmName("Ghi chỉ số giữa kỳ");
            lst.add(ghi);

        }

        if (Arrays.asList(arr_cv).contains("NVT")) {
            ProgramDTO thu;
            thu = new ProgramDTO();
            thu.setActivity_run(MainThuActivity.class);
            thu.setImage(R.mipmap.money);
            thu.setMacv("NVT");
            thu.setPrgmName("Công nợ");
            lst.add(thu);
        }

        if (Arrays.asList(arr_cv).contains("DHTN")) {
            ProgramDTO donghotong;
            donghotong = new ProgramDTO();
            donghotong.setActivity_run(MainGhiChiSoDongHoTongNguonActivity.class);
            donghotong.setImage(R.mipmap.water_meter);
            donghotong.setMacv("DHTN");
            donghotong.setPrgmName("Đồng hồ nguồn");
            lst.add(donghotong);

        }
        if (Arrays.asList(arr_cv).contains("DHTT")) {
            ProgramDTO donghotuyen;
            donghotuyen = new ProgramDTO();
            donghotuyen.setActivity_run(MainGhiChiSoDongHoTongTuyenActivity.class);
            donghotuyen.setImage(R.mipmap.water_meter_tuyen_64);
            donghotuyen.setMacv("DHTT");
            donghotuyen.setPrgmName("Đồng hồ tuyến");
            lst.add(donghotuyen);

        }
        // Any one of these Contants codes adds a single MainLapDatActivity entry tagged LDM rather
        // than the matching code; holding several codes still adds it only once.
        if (Arrays.asList(arr_cv).contains(Contants.PCKS)
                || Arrays.asList(arr_cv).contains(Contants.KSTK)
                || Arrays.asList(arr_cv).contains(Contants.LDT)
                || Arrays.asList(arr_cv).contains(Contants.DDT)
                || Arrays.asList(arr_cv).contains(Contants.DDTKT)
                || Arrays.asList(arr_cv).contains(Contants.XLDCTC)
                || Arrays.asList(arr_cv).contains(Contants.PCTC)
                || Arrays.asList(arr_cv).contains(Contants.TTLD)
                || Arrays.asList(arr_cv).contains(Contants.CNCTTC)
                || Arrays.asList(arr_cv).contains(Contants.NTLD)
                || Arrays.asList(arr_cv).contains(Contants.PCSC)) {
            ProgramDTO lapdat;
            lapdat = new ProgramDTO();
            lapdat.setActivity_run(MainLapDatActivity.class);
            lapdat.setImage(R.mipmap.ic_lapdat);
            lapdat.setMacv("LDM"); //lắp đặt mới
            lapdat.setPrgmName("Lắp đặt mới");
            lst.add(lapdat);

        }
        if (Arrays.asList(arr_cv).contains(Contants.NRR)) {
            ProgramDTO rori;
            rori = new ProgramDTO();
            rori.setActivity_run(DanhSachNgheRoRiActivity.class);
            rori.setImage(R.mipmap.rori_64);
            rori.setMacv("NRR"); //Nghe rỉ rò
            rori.setPrgmName("Nghe rò rỉ");
            lst.add(rori);
        }

        // From here on, entries are added whatever the role. An empty code string splits to a
        // single empty element that matches nothing above, so the menu then shows only these
        // three.
        ProgramDTO Changepass;
        Changepass = new ProgramDTO();
        // Changepass.class still names the activity class even though a local variable has the
        // same name, because a class literal is resolved as a type.
        Changepass.setActivity_run(Changepass.class);
        Changepass.setImage(R.mipmap.changepassword);
        Changepass.setMacv("Changepass");
        Changepass.setPrgmName("Đổi mật khẩu");
        lst.add(Changepass);

        ProgramDTO updateapp;
        updateapp = new ProgramDTO();
        // CheckVersionToUpdate is registered as the target class in the same way as the activities
        // above.
        updateapp.setActivity_run(CheckVersionToUpdate.class);
        updateapp.setImage(R.mipmap.updateversion);
        updateapp.setMacv("updateversion");
        updateapp.setPrgmName("Cập nhật ứng dụng");
        lst.add(updateapp);

        ProgramDTO logout;
        logout = new ProgramDTO();
        // The exit entry targets DangNhap, the login screen.
        logout.setActivity_run(DangNhap.class);
        logout.setImage(R.mipmap.ic_logout);
        logout.setMacv("Exit");
        logout.setPrgmName("Thoát");
        lst.add(logout);


        gv = (GridView) findViewById(R.id.gridView);
        // ac is reassigned to this inside the argument list. Connectivity is evaluated once, at
        // this point, and passed to the adapter as a boolean.
        gv.setAdapter(new ProgramAdapter(ac = this, this, this.lst, ConvertUtil.isConnected(ac)));
    }

    /**
     * Uses the same non-cancelable exit confirmation as the login screen. Any exception while
     * building or showing the dialog is caught, so the back press then has no effect.
     */
    @Override
    public void onBackPressed() {

        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ac);
            // set title
            alertDialogBuilder.setTitle("");
            // set dialog message
            alertDialogBuilder.setMessage("Bạn có muốn thoát ứng dụng không?").setCancelable(false)
                    .setPositiveButton("Có", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // if this button is clicked, close
                            LoginModel.logout(ac);
                            // Runs the same shutdown sequence as DangNhap: logout, move the task
                            // to the back, kill the process, then System.exit(1).
                            moveTaskToBack(true);
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(1);
                        }
                    })
                    .setNegativeButton("Không", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // if this button is clicked, just close
                            // the dialog box and do nothing
                            dialog.cancel();
                        }
                    });
            // create alert dialog
            alertDialogBuilder.show();
        } catch (Exception ex) {

        }
    }
}
