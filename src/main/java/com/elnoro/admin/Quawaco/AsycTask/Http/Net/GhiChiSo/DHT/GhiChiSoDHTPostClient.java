/*
 * Sends requests keyed by madht: a posted reading, an image upload, a data reload and a ghichu
 * update. Four methods build their own OkHttpClient and make a synchronous URL-encoded form post
 * to LoginModel._url plus an endpoint name. PostImageDHT uses the Apache HttpClient instead,
 * creating a DefaultHttpClient per call and shutting its connection manager down afterwards. Every
 * method reads the whole body with ReadJson.readAll, prints and swallows JSON and I/O failures,
 * and returns the empty JSONObject it started with. Only the reload and ghichu calls handle a
 * socket timeout separately, showing a warning toast through con, which must then be an Activity.
 */
package com.elnoro.admin.Quawaco.AsycTask.Http.Net.GhiChiSo.DHT;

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
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.HttpException;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class  GhiChiSoDHTPostClient {
    /**
     * Blocks until the reply arrives or a timeout fires. Every argument except ghichu must be
     * non-null, since FormBody.Builder.add throws on null; a null ghichu is sent as empty text. A
     * timeout here lands in the plain IOException branch, so no toast is shown.
     */
    public static JSONObject PostGhiChiSoDHT(Context con, String madht, String thang, String nam, String solanghi, String dot, String csd, String csc, String kltt, String csttdh, String csltdh, String ghichu, String tthaighi, String manv, String ngayghi, String thangghi, String namghi, String gioghi, String phutghi, String lockgcs, String solannhap, String longtitude, String latitude, String serialnumber) {
        JSONObject jsonObj = new JSONObject();

        // Same limits as the batch write: 15 s to connect and 20 s each to read and write.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .connectTimeout(15, TimeUnit.SECONDS)
                .build();

        // Argument names map to other keys, for example csttdh to CHISOTTDH and csltdh to
        // CHISOLTDH. Unlike the batch call, there are no MADH, MALDH, STT, SDT or HESODH fields.
        RequestBody formBody = new FormBody.Builder()
                .add("MADHT", madht)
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
                .build();
        Request request = new Request.Builder()
                .url(LoginModel._url + "ghichiso_DHT")
                .post(formBody)
                .build();

        try {
            Response response = client.newCall(request).execute();
            InputStream inStream = response.body().byteStream();
            InputStreamReader inputStream = new InputStreamReader(inStream);
            BufferedReader bufReader = new BufferedReader(inputStream);
            try {
                String jsonText = ReadJson.readAll(bufReader);
                // A body that is not a JSON object leaves jsonObj empty after the stack trace is
                // printed.
                jsonObj = new JSONObject(jsonText);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            finally {
                // Runs whether or not parsing succeeded, and closing the reader also closes the
                // wrapped response stream.
                bufReader.close();
            }
        }
        catch (IOException ex) {
            // SocketTimeoutException is an IOException, so timeouts end here too and the caller
            // sees only the empty object.
            ex.printStackTrace();
        }
        return jsonObj;
    }
    /**
     * Sends bimapdata as text in the IMAGE field, together with filename and the five key values;
     * UrlEncodedFormEntity URL-encodes it but changes it in no other way. With no Context to hand,
     * every failure, timeouts included, is only printed.
     */
    public static JSONObject PostImageDHT(String madht, String Thang, String Nam, String solanghi, String dot, String bimapdata, String filename){
        JSONObject jsonObj = new JSONObject();
        String sURL = LoginModel._url + "PostImageWaterForDHT";
        // A fresh client is made for each call; the outer finally shuts its connection manager
        // down on success and failure alike, which releases its connections.
        HttpClient httpClient=new DefaultHttpClient();
        try {
            HttpPost httpPost = new HttpPost(sURL);
            // 31 is only the initial capacity; seven pairs are added.
            List<NameValuePair> nameValuePair=new ArrayList<NameValuePair>(31);

            nameValuePair.add(new BasicNameValuePair("MADHT", madht));
            nameValuePair.add(new BasicNameValuePair("THANG", Thang));
            nameValuePair.add(new BasicNameValuePair("NAM", Nam));
            nameValuePair.add(new BasicNameValuePair("SOLANGHI", solanghi));
            nameValuePair.add(new BasicNameValuePair("DOT", dot));
            nameValuePair.add(new BasicNameValuePair("FILENAME", filename));
            nameValuePair.add(new BasicNameValuePair("IMAGE", bimapdata));
            NameValuePair[] valuePairs = new NameValuePair[nameValuePair.size()];
            nameValuePair.toArray(valuePairs);
            httpPost.setEntity(new UrlEncodedFormEntity(java.util.Arrays.asList(valuePairs)));
            // The headers declare a URL-encoded body and ask for a JSON reply.
            httpPost.setHeader("Content-Type","application/x-www-form-urlencoded");
            httpPost.setHeader("ACCEPT","application/json");
            httpPost.setEntity(new UrlEncodedFormEntity(java.util.Arrays.asList(valuePairs)));
            BasicHttpResponse response = (BasicHttpResponse) httpClient.execute(httpPost);
            // The inner finally closes bufReader, which also closes this entity stream.
            InputStream inStream = response.getEntity().getContent();
            InputStreamReader inputStream = new InputStreamReader(inStream);
            BufferedReader bufReader = new BufferedReader(inputStream);
            try{
                String jsonText = ReadJson.readAll(bufReader);
                jsonObj = new JSONObject(jsonText);
            }catch (JSONException ex){
                ex.printStackTrace();
            }
            finally {
                bufReader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        return jsonObj;

    }
    /**
     * Goes to the ReloadDataGCSForNguon endpoint with a 5 s connect limit and 10 s read and write
     * limits. All five arguments must be non-null, as FormBody.Builder.add throws on null.
     */
    public static JSONObject PostReloadDataGCSForDHT(final Context con, String madht, String thang, String nam, String solanghi, String dot) {
        JSONObject jsonObj = new JSONObject();
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(5, TimeUnit.SECONDS)
                .build();

        RequestBody formBody = new FormBody.Builder()
                .add("MADHT", madht)
                .add("THANG", thang)
                .add("NAM", nam)
                .add("SOLANGHI", solanghi)
                .add("DOT", dot)
                .build();
        Request request = new Request.Builder()
                .url(LoginModel._url + "ReloadDataGCSForNguon")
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
            // The message stays empty when isConnected_Online reports a link, so the toast then
            // has no text; otherwise a fixed message is shown.
            String check = "";
            ConvertUtil conv = new ConvertUtil();
            if(conv.isConnected_Online()) check = "";
            else check = "Không có internet";
            // check is reassigned above, so this final copy is what the anonymous Runnable can
            // capture.
            final String s2 = check;
            ((Activity) con).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Posted with runOnUiThread because toasts need the UI thread; the cast before
                    // it throws ClassCastException when con is not an Activity.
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
    /**
     * thang and nam arrive as int values and are sent as decimal text with no zero padding, so 7
     * becomes "7". A null ghichu is sent as empty, as in the write call.
     */
    public static JSONObject PostUpdateGhichuDHT(final Context con, String madht, String ghichu, int thang, int nam, String solanghi, String dot) {
        // Posts to UpdateGhichuNguon with a 5 s connect limit and 10 s read and write limits;
        // madht, solanghi and dot must be non-null.
        JSONObject jsonObj = new JSONObject();
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(5, TimeUnit.SECONDS)
                .build();

        RequestBody formBody = new FormBody.Builder()
                .add("MADHT", madht)
                .add("THANG", String.valueOf(thang))
                .add("NAM", String.valueOf(nam))
                .add("SOLANGHI", solanghi)
                .add("DOT", dot)
                .add("GHICHU", ghichu != null ? ghichu : "")
                .build();
        Request request = new Request.Builder()
                .url(LoginModel._url + "UpdateGhichuNguon")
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
            // This catch must stay ahead of the IOException one, as SocketTimeoutException is its
            // subclass. Here the toast text comes straight from the static isConecctedToInternet
            // and is kept final for the Runnable.
            final  String check = ConvertUtil.isConecctedToInternet();
            ((Activity) con).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CustomToast.makeText(con, check,CustomToast.LONG,CustomToast.WARNING, true).show();
                }
            });

            s.printStackTrace();
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        // Reached on success and after each caught failure, so an empty object means there was no
        // usable reply.
        return jsonObj;
    }


}
