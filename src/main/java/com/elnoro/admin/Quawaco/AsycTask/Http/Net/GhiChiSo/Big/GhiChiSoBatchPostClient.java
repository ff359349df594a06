/*
 * Posts a batch record to the ghichiso_Batch endpoint and a reload request to
 * ReloadDataGCSForBatch, and returns the server's JSON reply. Both methods build their own
 * OkHttpClient, send a synchronous URL-encoded form post to LoginModel._url plus the endpoint
 * name, read the whole body with ReadJson.readAll and parse it. JSON and I/O failures are printed
 * and swallowed, so the caller gets the empty JSONObject created at the start. A socket timeout
 * also shows a warning toast, which requires con to be an Activity.
 */
package com.elnoro.admin.Quawaco.AsycTask.Http.Net.GhiChiSo.Big;

import android.app.Activity;
import android.content.Context;

import com.elnoro.admin.Quawaco.AsycTask.Http.Net.ReadJson;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;
import com.elnoro.admin.Quawaco.utils.CustomToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GhiChiSoBatchPostClient {
    /**
     * Blocks the calling thread until the reply arrives or a timeout fires. All arguments except
     * ghichu, madh, maldh and sdt must be non-null, because FormBody.Builder.add throws on null;
     * those four are sent as empty text instead.
     */
    public static JSONObject PostGhiChiSoBatch(final Context con, String idkh, String thang, String nam, String solanghi, String dot, String csd, String csc, String kltt, String csttdh, String csltdh, String ghichu, String tthaighi, String manv, String ngayghi, String thangghi, String namghi, String gioghi, String phutghi, String lockgcs, String solannhap, String maldh, String madh, String stt, String sdt, String longtitude, String latitude, String serialnumber, String hesodh) {
        JSONObject jsonObj = new JSONObject();

        // Limits are 15 s to connect and 20 s each to read and write; going past any of them
        // raises the SocketTimeoutException handled below.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .connectTimeout(15, TimeUnit.SECONDS)
                .build();

        // Argument names map to other keys, for example csd to CHISODAU, csc to CHISOCUOI and kltt
        // to KLTIEUTHU.
        RequestBody formBody = new FormBody.Builder()
                .add("IDKH", idkh)
                .add("THANG", thang)
                .add("NAM", nam)
                .add("SOLANGHI", solanghi)
                .add("DOT", dot)
                .add("CHISODAU", csd)
                .add("CHISOCUOI", csc)
                .add("CHISOTTDH", csttdh)
                .add("CHISOLTDH", csltdh)
                .add("KLTIEUTHU", kltt)
                .add("TTHAIGHI", tthaighi)
                .add("GHICHU", ghichu != null ? ghichu : "")
                .add("MADH", madh != null ? madh : "")
                .add("MALDH", maldh != null ? maldh : "")
                .add("STT", stt)
                .add("SDT", sdt != null ? sdt : "")
                .add("MANV", manv)
                .add("NAMGHI", namghi)
                .add("THANGGHI", thangghi)
                .add("NGAYGHI", ngayghi)
                .add("GIOGHI", gioghi)
                .add("PHUTGHI", phutghi)
                .add("LOCKGCS", lockgcs)
                .add("SOLANNHAP", solannhap)
                .add("LONGTITUDE", longtitude)
                .add("LATITUDE", latitude)
                .add("SERIALNUMBER", serialnumber)
                .add("HESODH", hesodh)
                .build();
        Request request = new Request.Builder()
                .url(LoginModel._url + "ghichiso_Batch")
                .post(formBody)
                .build();

        try {
            Response response = client.newCall(request).execute();
            InputStream inStream = response.body().byteStream();
            InputStreamReader inputStream = new InputStreamReader(inStream);
            BufferedReader bufReader = new BufferedReader(inputStream);
            try {
                // If the body is not a JSON object, the exception is printed and jsonObj stays
                // empty.
                String jsonText = ReadJson.readAll(bufReader);
                jsonObj = new JSONObject(jsonText);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            finally {
                bufReader.close();
            }
        }
        catch (SocketTimeoutException s){
            // This catch must come before the IOException one, since SocketTimeoutException is its
            // subclass. The message is held in a final local so the Runnable can read it, and the
            // cast below throws ClassCastException if con is not an Activity.
            final  String check = ConvertUtil.isConecctedToInternet();
            ((Activity) con).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Toasts need the UI thread, so the request thread posts this through
                    // runOnUiThread.
                    CustomToast.makeText(con, check,CustomToast.LONG,CustomToast.WARNING, true).show();
                }
            });

            s.printStackTrace();
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        return jsonObj;
    }
    /**
     * Uses shorter limits than the write call: 5 s to connect and 10 s to read and write. All five
     * arguments must be non-null.
     */
    public static JSONObject PostReloadDataGCSForBatch(final Context con, String idkh, String thang, String nam, String solanghi, String dot) {
        JSONObject jsonObj = new JSONObject();
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(5, TimeUnit.SECONDS)
                .build();

        RequestBody formBody = new FormBody.Builder()
                .add("IDKH", idkh)
                .add("THANG", thang)
                .add("NAM", nam)
                .add("SOLANGHI", solanghi)
                .add("DOT", dot)
                .build();
        Request request = new Request.Builder()
                .url(LoginModel._url + "ReloadDataGCSForBatch")
                .post(formBody)
                .build();

        try {
            Response response = client.newCall(request).execute();
            InputStream inStream = response.body().byteStream();
            InputStreamReader inputStream = new InputStreamReader(inStream);
            BufferedReader bufReader = new BufferedReader(inputStream);
            try {
                String jsonText = ReadJson.readAll(bufReader);
                jsonObj = new JSONObject(jsonText);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            finally {
                bufReader.close();
            }
        }
        catch (SocketTimeoutException s){
            // The message stays empty when isConnected_Online reports a link, so that timeout
            // shows a toast with no text; otherwise a fixed message is shown.
            String check = "";
            ConvertUtil conv = new ConvertUtil();
            if(conv.isConnected_Online()) check = "";
            else check = "Không có internet";
            // check is reassigned above, so this final copy is what the anonymous Runnable
            // captures.
            final String s2 = check;
            ((Activity) con).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CustomToast.makeText(con, s2,CustomToast.LONG,CustomToast.WARNING, true).show();
                }
            });

            s.printStackTrace();
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        return jsonObj;
    }

}
