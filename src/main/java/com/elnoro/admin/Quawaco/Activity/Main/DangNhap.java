/*
 * Login screen. On creation it gathers the camera/storage, location and phone-state permissions
 * not yet granted and requests them in one call. It then opens MetroActivity straight away if
 * LoginModel reports a stored login. The login button hides the keyboard and, when ConvertUtil
 * reports connectivity, passes the trimmed username and untrimmed password to HttpAsyncTaskLogin.
 * Tapping the serial label reads the device serial, stores it in Session and shows it in a dialog.
 * Pressing back asks for confirmation, then logs out and ends the process.
 */
package com.elnoro.admin.Quawaco.Activity.Main;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.elnoro.admin.Quawaco.AsycTask.Login.HttpAsyncTaskLogin;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.CommonUtil;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;
import com.elnoro.admin.Quawaco.utils.CustomToast;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Collections;

public class DangNhap extends AppCompatActivity {
    private TextInputEditText edUser, edPass, edThang, edNam;
    private Button btnLogin;
    private TextView txtserial;
    private Activity ac;

    public Context context;
    SQLiteDatabase db = null;
    JSONArray dpArray = null;
    ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dang_nhap);

        ac = this;
        context = this;

        // The version string is appended directly to the app name to form the title; MetroActivity
        // builds its title from the same literal, so both must change together.
        String app_current_version = "1.8";
        this.setTitle(LoginModel._appname + app_current_version);

        btnLogin = (Button) findViewById(R.id.buttonLogin);
        this.edUser = (TextInputEditText) findViewById(R.id.edUser);
        this.edPass = (TextInputEditText) findViewById(R.id.edPass);
        this.txtserial = (TextView) findViewById(R.id.txtserial);

        ArrayList<String> permissions = new ArrayList<>();
        // Camera, write-storage and read-storage are requested together, but only when the camera
        // permission is missing; the storage grants are not checked on their own.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Collections.addAll(permissions, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        // Location is requested only when neither fine nor coarse location is granted, so holding
        // either one skips both.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Collections.addAll(permissions, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }

        // All missing permissions go out in a single batch with request code 0, and only when at
        // least one was collected.
        if (!permissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), 0);
        }

        // This check runs right after the permission request is issued, without waiting for the
        // answer. This activity is not finished, so it stays beneath MetroActivity on the back
        // stack.
        if (LoginModel.isLogin(ac)) {
            Intent intent = new Intent(this, MetroActivity.class);
            startActivity(intent);
        }

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                CommonUtil.KeyBoardHiden(ac);
                try {
                    if (ConvertUtil.isConnected(ac)) {
                        String user = edUser.getText().toString().trim();
                        // The username is trimmed but the password is not, so leading or trailing
                        // spaces stay part of the password.
                        String pass = edPass.getText().toString();
                        new HttpAsyncTaskLogin(ac).execute(user, pass);

                    } else {
                        CustomToast.makeText(ac, "Chưa kết nối internet", CustomToast.LONG, CustomToast.ERROR, true)
                                .show();
                    }
                } catch (Exception ex) {
                    // Any exception from the connectivity check or from starting the login task is
                    // shown as the same no-internet message.
                    CustomToast.makeText(ac, "Chưa kết nối internet", CustomToast.LONG, CustomToast.ERROR, true)
                            .show();
                }
            }
        });

        this.txtserial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    if (ActivityCompat.checkSelfPermission(ac, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        // The permission request is asynchronous, so the serial below is read
                        // before the user answers it.
                        ActivityCompat.requestPermissions(ac, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_STATE}, 112);
                    }
                    final String serial = ConvertUtil.serialNumber(ac);
                    // The serial is put in the static Session field and persisted through
                    // saveSesion before it is displayed.
                    Session.serialSession = serial;
                    Session.saveSesion(ac);
                    AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(
                            ac);
                    alertDialog2.setTitle("");
                    alertDialog2.setMessage(serial);
                    alertDialog2.setPositiveButton("Đóng",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.cancel();
                                }
                            });
                    alertDialog2.show();
                } catch (Exception ex) {

                }
            }
        });

    }

    /**
     * Replaces the default back action with a non-cancelable confirmation dialog. Có logs out and
     * terminates the process; Không only closes the dialog.
     */
    @Override
    public void onBackPressed() {
        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(ac);
        // set title
        alertDialogBuilder.setTitle("");
        // set dialog message
        alertDialogBuilder.setMessage("Bạn có muốn thoát ứng dụng không?").setCancelable(false)
                .setPositiveButton("Có", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, close
                        LoginModel.logout(ac);
                        // The logout call runs first, because nothing after killProcess can be
                        // relied on to run.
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
        androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
    }
}
