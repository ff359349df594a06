/*
 * Logs a user in after a device check. doInBackground first asks CheckDevice whether this device
 * serial may be used; a non-empty answer is shown in an alert on the UI thread and the task stops
 * there. Otherwise it posts the credentials and hands the JSON reply to onProgressUpdate through
 * publishProgress. The parsing, the saving into LoginModel and Session, and the start of
 * MetroActivity therefore all run on the UI thread. The context must be an Activity, because the
 * alert path casts it to one.
 */
package com.elnoro.admin.Quawaco.AsycTask.Login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;

import com.elnoro.admin.Quawaco.Activity.Main.MetroActivity;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.System.HttpPostClient;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.Session.Session_Config;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;
import com.elnoro.admin.Quawaco.utils.CustomToast;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpAsyncTaskLogin extends AsyncTask<String, JSONObject, Void> {
    Context con;
    ProgressDialog progress;
    String pass = "";

    public HttpAsyncTaskLogin(Context _con) {
        this.con = _con;
    }

    @Override
    public void onPreExecute() {
        progress = ProgressDialog.show(con, "", "Đang đăng nhập...");
        super.onPreExecute();
    }

    @Override
    public Void doInBackground(String... params) {
        // params[0] is the user name and params[1] the password; the user name is also sent with
        // the device serial to the check.
        final String check = CheckMobie(params[0], ConvertUtil.serialNumber(con));
        if (!check.equals("")) {
            progress.dismiss();
            ((Activity) con).runOnUiThread(new Runnable() {
                public void run() {
                    AlertDialog.Builder alertDialog3 = new AlertDialog.Builder(con);
                    alertDialog3.setTitle("Thông báo...");
                    alertDialog3.setMessage(check);
                    alertDialog3.setNegativeButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                    alertDialog3.show();
                }
            });
            return null;
        }

        String user = params[0];
        String pass = params[1];
        JSONObject result = HttpPostClient.PostLogin(user, pass);
        // publishProgress delivers the reply to onProgressUpdate on the UI thread, where starting
        // an activity and showing toasts are allowed.
        publishProgress(result);
        return null;
    }

    @Override
    public void onProgressUpdate(JSONObject... values) {
        super.onProgressUpdate(values);
        JSONObject jsonObj = values[0];

        JSONObject objCover;
        try {
            // A reply without Status throws JSONException, which is only logged, so the user sees
            // no message. A Status other than "true" gets the wrong-credentials toast.
            if ("true".equals(jsonObj.getString("Status"))) {
                objCover = jsonObj.getJSONObject("Data");
                String manv = "";
                String tennv = "";
                String thang_ = "";
                String nam_ = "";
                String macv_ = "";
                String sdt_ = "";
                // Each field defaults to "" when the Data object lacks it.
                if (objCover.has("MANV"))
                    manv = objCover.getString("MANV");
                if (objCover.has("TENNV"))
                    tennv = objCover.getString("TENNV");
                if (objCover.has("THANG"))
                    thang_ = objCover.getString("THANG");
                if (objCover.has("NAM"))
                    nam_ = objCover.getString("NAM");
                if (objCover.has("MACV"))
                    macv_ = objCover.getString("MACV");
                if (objCover.has("SDT"))
                    sdt_ = objCover.getString("SDT");

                if (Boolean.valueOf(Session.getmove_pre_next_Session(con)) == null) {
                    Session.move_pre_next_Session = false;
                }

                LoginModel.username = manv;
                pass = pass;
                LoginModel.hoten = tennv;
                LoginModel.macv = macv_;
                LoginModel.sdt_nv = sdt_;

                // parseInt throws NumberFormatException, not JSONException, when THANG or NAM is
                // missing or not numeric, so the catch below handles that exception as well.
                Session.thangSession = Integer.parseInt(thang_);
                Session.namSession = Integer.parseInt(nam_);

                // If THANG or NAM fails to parse, for example an empty THANG, the LoginModel
                // fields above are already set in memory, but neither save call runs and
                // MetroActivity is not started.
                LoginModel.save(con);
                Session.saveSesion(con);

                Intent i = new Intent(con, MetroActivity.class);
                con.startActivity(i);
            } else {
                CustomToast.makeText(con,
                        "Lỗi login: User và pass không đúng",
                        CustomToast.LONG, CustomToast.ERROR, true).show();
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPostExecute(Void result) {
        progress.dismiss();
        super.onPostExecute(result);
    }

    private String CheckMobie(String s, String serial) {
        return CheckDevice(s, serial);
    }

    /**
     * Returns "" when the device may proceed, otherwise the message to show. The fixed serial
     * checked first skips the server and sets rotation 90. For any other device, Status "false"
     * returns Data as the message, and any other Status reads Data as the integer rotation and
     * saves the config. A JSONException returns the connectivity message when
     * isConecctedToInternet gives a non-empty one, else the exception text.
     */
    public String CheckDevice(String user, String serial) {
        if (serial.equals("R58KA5WYXQJ")) {
            Session_Config.Rotate = 90;
            Session_Config.saveSesionConfig(con);
            return "";
        }
        JSONObject jsonObj = HttpPostClient.PostCheckDevice(user.trim(), serial.trim());
        try {

            if (jsonObj.getString("Status").equals("false")) {
                return jsonObj.getString("Data");
            } else {
                Session_Config.Rotate = jsonObj.getInt("Data");
                Session_Config.getOnline_Offline(con);
                Session_Config.saveSesionConfig(con);
                return "";
            }
        } catch (JSONException e) {
            String errcheckdevice = e.toString();
            String check_internet = ConvertUtil.isConecctedToInternet();
            if (!check_internet.equals(""))
                return check_internet;
            else
                return errcheckdevice;
        }
    }
}
