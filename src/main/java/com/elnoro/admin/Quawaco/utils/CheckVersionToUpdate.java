/*
 * Runs a version check in the background and shows an update dialog on the UI thread. setVersion,
 * setContext and setAc must be called before execute, because both phases use those fields.
 * doInBackground posts the current version to the server, reads "Status" and "version_lst", stores
 * the latest version in Session, and fills alert and flag. onPostExecute shows nothing when alert
 * is empty. Otherwise its buttons start UpdateApp with a URL built from the stored version.
 */
package com.elnoro.admin.Quawaco.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;

import com.elnoro.admin.Quawaco.AsycTask.Http.Net.System.HttpPostClient;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.model.LoginModel;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckVersionToUpdate extends AsyncTask<Void, Void, Void> {
    /**
     * Holds the message to show; an empty string means no dialog is shown.
     */
    public String alert = "";
    /**
     * false means the server rejected this version, so the dialog offers only the update path.
     * true means this version is still allowed.
     */
    public boolean flag = false;
    String versionlast="";
    private Context context;
    private String version;
    private Activity ac;

    public void setVersion(String version) {
        this.version = version;
    }

    public void setAc(Activity ac) {
        this.ac = ac;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        JSONObject jsonObj = HttpPostClient.PostCheckVersion(version);

        try {
            // The Status field is compared as the text "false". In that case the latest version is
            // saved to Session, and the message says this version may no longer be used.
            if ("false".equals(jsonObj.getString("Status"))) {
                flag = false;
                versionlast=jsonObj.getString("version_lst");
                alert+=" Đã có phiên bản mới "+versionlast+". làm ơn hãy cập nhật phiên bản mới. Phiên bản hiện tại đã cũ nên không cho phép sử dụng.";
                Session.versionSession = versionlast;
                Session.saveVersionSession(ac);
            } else {
                versionlast=jsonObj.getString("version_lst");
                // The versions are compared after trimming spaces. A difference adds a warning,
                // and equal versions leave alert empty so no dialog appears.
                if(!versionlast.trim().equals(version.trim()))
                {
                    alert+=" Đã có phiên bản mới "+versionlast+". làm ơn hãy gửi dữ liệu  về rồi cập nhật chương trình. Phiên bản cũ sẽ dừng hoạt động sau 3 ngày kể từ ngày có phiên bản mới.";

                }
                else {
                    alert="";
                }
                Session.versionSession = versionlast;
                Session.saveVersionSession(ac);
                flag = true;
            }
        } catch (JSONException e) {
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(Void result) {
        if(!alert.equals(""))
        {
            if(flag){
                // The comparison here does not trim. It is only reached when the trimmed versions
                // already differed, so the untrimmed ones differ as well.
                if(!versionlast.equals(version)) {
                    ac.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder alertDialog3 = new AlertDialog.Builder(
                                    context);
                            alertDialog3.setTitle("Thông báo...");
                            alertDialog3.setMessage(alert);
                            alertDialog3.setPositiveButton("Cập nhật",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {

                                            dialog.dismiss();
                                            UpdateApp _update_app = new UpdateApp();
                                            _update_app.setContext(context);
                                            // The download path is the base URL, then "App/", then
                                            // the version saved in Session with dots replaced by
                                            // underscores. For example, "2.1.3" becomes
                                            // ".../App/2_1_3".
                                            _update_app
                                                    .execute(LoginModel._url + "App/" + Session.getVersionSession(context).replace(".", "_"));
                                        }
                                    });

                            // In the allowed-version case, the user can close the dialog without
                            // updating.
                            alertDialog3.setNegativeButton("Thoát",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.cancel();
                                        }
                                    });
                            alertDialog3.show();
                        }
                    });
                }
            }
            else {
                {
                    ac.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder alertDialog3 = new AlertDialog.Builder(
                                    context);
                            alertDialog3.setTitle("Thông báo...");
                            alertDialog3.setMessage(alert);
                            // In the rejected case, the only button is labelled OK, and pressing
                            // it always starts the update download.
                            alertDialog3.setNegativeButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();
                                            UpdateApp _update_app = new UpdateApp();
                                            _update_app.setContext(context);
                                            _update_app
                                                    .execute(LoginModel._url + "App/" + Session.getVersionSession(context).replace(".", "_"));
                                        }
                                    });
                            alertDialog3.show();
                        }
                    });
                }
            }
        }

        super.onPostExecute(result);
    }
}
