/*
 * Lets the signed-in user change their password. The change button checks that the new password
 * matches its confirmation and is not empty, then hides the keyboard. When a network is active, it
 * builds a URL carrying the username and both URL-encoded passwords. HttpAsyncTaskChangePass
 * fetches that URL off the main thread and passes the parsed JSON back through publishProgress, so
 * the toast and navigation run on the UI thread. It then dismisses the shared progress dialog. The
 * cancel button only clears the three fields.
 */
package com.elnoro.admin.Quawaco.Activity.Main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elnoro.admin.Quawaco.AsycTask.Http.Net.ReadJson;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.CommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Changepass extends AppCompatActivity {
    EditText txtpassnew,txtpass,txtcomfirmpass;
    /**
     * Holds this activity as the context for the keyboard helper, the username lookup, the JSON
     * reader and the progress dialog.
     */
    Activity ac = null;
    Button btnChangepass, btn_cancel_changepass;
    /**
     * Shared by the inner task: onPreExecute creates it and onPostExecute dismisses it.
     */
    ProgressDialog progress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepass);
        this.ac = this;
        this.txtpass=findViewById(R.id.txtMatKhaucu);
        this.txtpassnew=findViewById(R.id.txtMatKhau);
        this.txtcomfirmpass=findViewById(R.id.comfimPass);
        this.btnChangepass=findViewById(R.id.btnChangepass);
        this.btn_cancel_changepass=findViewById(R.id.btn_cancel_changepass);
        this.btn_cancel_changepass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txtpass.setText("");
                txtpassnew.setText("");
                txtcomfirmpass.setText("");

            }
        });
        this.btnChangepass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pass=txtpass.getText().toString().trim(),passnew=txtpassnew.getText().toString().trim(),
                        comfirmpass=txtcomfirmpass.getText().toString().trim();
                // The match check runs before the empty check, so when both new fields are blank
                // they match and the empty-password toast is shown instead. Only the new password
                // is tested for emptiness; the old one may be blank.
                if(!passnew.equals(comfirmpass)){
                    Toast toast = Toast.makeText(Changepass.this, "Nhập lại mật khẩu mới, xác nhận mật khẩu", Toast.LENGTH_LONG);
                    toast.show();
                    return;
                }
                else{

                    if(passnew.equals("")){
                        Toast toast = Toast.makeText(Changepass.this, "Mật khẩu không được trống", Toast.LENGTH_LONG);
                        toast.show();
                        return;
                    }

                }

                CommonUtil.KeyBoardHiden(ac);
                try{
                    if(isConnected()){
                        // The passwords become URL path segments, so Uri.encode escapes characters
                        // such as spaces or slashes that would otherwise split the path. The
                        // username is appended without encoding.
                        String url = LoginModel._url+"ChangePassword/"+LoginModel.getUsername(ac)+"/"+Uri.encode(pass)+"/"+Uri.encode(passnew);
                        new HttpAsyncTaskChangePass().execute(url);
                    }
                    else{
                        Toast toast = Toast.makeText(Changepass.this, "Chưa kết nối internet", Toast.LENGTH_LONG);
                        toast.show();
                    }
                }
                catch (Exception ex){
                    // Any exception from the connectivity check or from starting the task is
                    // reported with the same no-internet message.
                    Toast toast = Toast.makeText(Changepass.this, "Chưa kết nối internet", Toast.LENGTH_LONG);
                    toast.show();
                }
            }
        });

    }
    /**
     * Returns true only when an active network exists and reports itself connected; a null
     * NetworkInfo, as when no network is active, gives false.
     */
    public boolean isConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());

    }

    private class HttpAsyncTaskChangePass extends AsyncTask<String, JSONObject, Void> {

        @Override
        protected void onPreExecute() {
            progress = ProgressDialog.show(ac, "", "Đang đăng nhập...");
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {

            String url = params[0];
            JSONObject jsonObj = ReadJson.readJsonFromUrl(ac,url);
            // Publishing the parsed object hands it to onProgressUpdate on the UI thread, where
            // the toasts and startActivity run; doInBackground itself returns null.
            publishProgress(jsonObj);
            return null;
        }

        @Override
        protected void onProgressUpdate(JSONObject... values) {
            super.onProgressUpdate(values);
            JSONObject jsonObj = values[0];
            try {
                // Status is compared as the string "true". On success the menu activity is
                // started; otherwise the server's Data text is shown. A missing key raises
                // JSONException, which is only printed.
                if ("true".equals(jsonObj.getString("Status"))) {
                    Toast toast = Toast.makeText(Changepass.this, "Đổi pass thành công", Toast.LENGTH_LONG);
                    toast.show();
                    Intent intent = new Intent(Changepass.this, MetroActivity.class);
                    startActivity(intent);

                } else {
                    Toast toast = Toast.makeText(Changepass.this, jsonObj.getString("Data"), Toast.LENGTH_LONG);
                    toast.show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs after onProgressUpdate has handled the result and closes the dialog opened in
            // onPreExecute.
            progress.dismiss();
            super.onPostExecute(result);
        }
    }
}
