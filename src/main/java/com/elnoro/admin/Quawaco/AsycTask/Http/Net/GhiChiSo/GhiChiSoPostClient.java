/*
 * Posts data about one customer and period to a backend over HTTP and returns the server's JSON
 * reply as a JSONObject. Every method is a static, blocking call that builds its own HTTP client
 * and posts to LoginModel._url with an endpoint name appended. Most calls send form fields;
 * PostUpdateInfoCusUse sends a JSON body, and the two image uploads use the Apache HttpClient
 * instead of OkHttp. Each reads the whole reply with ReadJson.readAll and parses it, and on any
 * failure it logs the exception and returns an empty JSONObject. Because the calls block on the
 * network, callers must run them off the main thread, which is why the timeout warnings are posted
 * through runOnUiThread.
 */
package com.elnoro.admin.Quawaco.AsycTask.Http.Net.GhiChiSo;

import android.app.Activity;
import android.content.Context;

import com.elnoro.admin.Quawaco.AsycTask.Http.Net.ReadJson;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.InfoCusUseDto;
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
import okhttp3.MediaType;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields, so no state carries from one call to the next. Each call creates its own client
 * and releases it when it returns; the only shared input is the base URL in LoginModel._url.
 */
public class GhiChiSoPostClient {

    /**
     * Posts one record of 26 form fields to the ghichiso endpoint and returns the parsed reply. If
     * the call fails or the reply is not a JSON object, it returns an empty JSONObject. It blocks
     * until the reply arrives or a limit expires. On a timeout it casts con to Activity to show a
     * toast, so con must be an Activity.
     */
    public static JSONObject PostGhiChiSo(final Context con, String idkh, String thang, String nam, String csd, String csc, String kltt, String csttdh, String csltdh, String ghichu, String tthaighi, String manv, String ngayghi, String thangghi, String namghi, String gioghi, String phutghi, String lockgcs, String solannhap, String maldh, String madh, String stt, String sdt, String longtitude, String latitude, String serialnumber, String malydo) {
        // Starts empty so every exit path returns a non-null object. It is replaced only after the
        // response body parses as a JSON object.
        JSONObject jObj = new JSONObject();

        // Uses longer limits than the small update helpers below: 15 s to connect, and 20 s
        // without progress on a read or a write. A server that sends nothing for 20 s therefore
        // ends in the SocketTimeoutException branch.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .connectTimeout(15, TimeUnit.SECONDS)
                .build();

        // Only GHICHU, MADH, MALDH and SDT have a null fallback. A null there becomes an empty
        // string, so the key is still present in the body; the other arguments are added exactly
        // as given.
        RequestBody formBody = new FormBody.Builder()
                .add("IDKH", idkh)
                .add("THANG", thang)
                .add("NAM", nam)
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
                .add("MALYDO", malydo)
                .build();
        // The endpoint name is concatenated straight onto LoginModel._url, so the base must
        // already end with a path separator. For example, a base ending in /api/ yields a request
        // to .../api/ghichiso.
        Request request = new Request.Builder()
                .url(LoginModel._url + "ghichiso")
                .post(formBody)
                .build();
        try {
            // execute() runs the request synchronously on the calling thread. The HTTP status is
            // not checked, so an error page body is read and parsed like a normal reply.
            Response response = client.newCall(request).execute();
            InputStream is = response.body().byteStream();

            // The InputStreamReader has no explicit charset, so it uses the platform default,
            // which is UTF-8 on Android.
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
            try {
                // readAll turns the whole reader into one string. If that text is not a JSON
                // object, the JSONException below is logged and jObj stays the empty object from
                // the start.
                String jsonText = ReadJson.readAll(rd);
                jObj = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Closing the BufferedReader in finally also closes the wrapped response stream,
                // whether parsing succeeded or threw.
                rd.close();
            }
        } catch (SocketTimeoutException e) {
            // This catch has to come before the IOException catch, because SocketTimeoutException
            // is a subclass of IOException and a later catch for it would be unreachable. The
            // message from isConecctedToInternet is kept in a final local so the anonymous
            // Runnable can capture it.
            final String check = ConvertUtil.isConecctedToInternet();
            ((Activity) con).runOnUiThread(new Runnable() {
                public void run() {
                    // Views may only be touched on the main thread, so the toast is posted through
                    // runOnUiThread. The (Activity) cast above throws ClassCastException if a
                    // plain Context is passed in.
                    CustomToast.makeText(con, check, CustomToast.LONG, CustomToast.WARNING, true).show();
                }
            });
            e.printStackTrace();
        } catch (IOException e) {
            // Other network errors, such as a refused connection or an unknown host, end here
            // without any user feedback, and the caller gets the empty object.
            e.printStackTrace();
        }

        // An empty object means the call failed, or the server replied with an empty JSON object;
        // the caller cannot tell these two cases apart.
        return jObj;
    }

    /**
     * Sends the same record to the same ghichiso endpoint as PostGhiChiSo, with one extra field,
     * HESODH. It never shows a toast and never touches con.
     */
    public static JSONObject PostGhiChiSoAuto(final Context con, String idkh, String thang, String nam, String csd, String csc, String kltt, String csttdh, String csltdh, String ghichu, String tthaighi, String manv, String ngayghi, String thangghi, String namghi, String gioghi, String phutghi, String lockgcs, String solannhap, String maldh, String madh, String stt, String sdt, String longtitude, String latitude, String serialnumber, String malydo) {
        JSONObject jObj = new JSONObject();

        // A default OkHttpClient, so the connect, read and write limits are the library defaults
        // rather than the 15 s and 20 s that PostGhiChiSo sets.
        OkHttpClient client = new OkHttpClient();

        // The same 26 fields as PostGhiChiSo, with the same four null fallbacks, plus HESODH, for
        // 27 fields in all.
        RequestBody formBody = new FormBody.Builder()
                .add("IDKH", idkh)
                .add("THANG", thang)
                .add("NAM", nam)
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
                .add("HESODH", serialnumber)
                .add("MALYDO", malydo)
                .build();
        Request request = new Request.Builder()
                .url(LoginModel._url + "ghichiso")
                .post(formBody)
                .build();
        try {
            // As in PostGhiChiSo, the call blocks and the status code is not checked before the
            // body is parsed.
            Response response = client.newCall(request).execute();
            InputStream is = response.body().byteStream();

            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
            try {
                String jsonText = ReadJson.readAll(rd);
                jObj = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                rd.close();
            }
        } catch (IOException e) {
            // There is no separate timeout catch here, so a SocketTimeoutException also lands in
            // this branch and ends silently with an empty result.
            e.printStackTrace();
        }

        return jObj;
    }

    /**
     * Sends two phone numbers for a customer and period to UpdateTelephone. This and the later
     * helpers that configure a client use tighter limits: 5 s to connect and 10 s per read or
     * write.
     */
    public static JSONObject PostUpdateTelephone(final Context con, String idkh, String sdt, String sdt2, int thang, int nam) {
        JSONObject jObj = new JSONObject();

        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(5, TimeUnit.SECONDS)
                .build();

        // None of these fields has a null fallback, unlike SDT in PostGhiChiSo.
        RequestBody formBody = new FormBody.Builder()
                .add("IDKH", idkh)
                .add("SDT", sdt)
                .add("SDT2", sdt2)
                .add("THANG", String.valueOf(thang))
                .add("NAM", String.valueOf(nam))
                .build();
        Request request = new Request.Builder()
                .url(LoginModel._url + "UpdateTelephone")
                .post(formBody)
                .build();
        try {
            Response response = client.newCall(request).execute();
            InputStreamReader isr = new InputStreamReader(response.body().byteStream());

            BufferedReader rd = new BufferedReader(isr);
            try {
                String jsonText = ReadJson.readAll(rd);
                jObj = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                rd.close();
            }
        } catch (SocketTimeoutException e) {
            final String check = ConvertUtil.isConecctedToInternet();
            ((Activity) con).runOnUiThread(new Runnable() {
                public void run() {
                    CustomToast.makeText(con, check, CustomToast.LONG, CustomToast.WARNING, true).show();
                }
            });
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return jObj;
    }

    /**
     * Uploads an image, passed as a string in bimapdata, together with its file name to
     * PostImageWater. It takes no Context and shows no toast. Any I/O failure, a timeout included,
     * returns an empty JSONObject.
     */
    public static JSONObject PostImage(String idkh, String Thang, String Nam, String bimapdata, String filename) {
        JSONObject jObj = new JSONObject();

        // A new DefaultHttpClient is created for each call. Its connection manager is shut down in
        // the outer finally.
        HttpClient httpClient = new DefaultHttpClient();

        try {
            HttpPost httpPost = new HttpPost(LoginModel._url + "PostImageWater");
            List<NameValuePair> nameValuePair;
            // The 31 only presizes the list; five pairs are added to it.
            nameValuePair = new ArrayList<NameValuePair>(31);
            nameValuePair.add(new BasicNameValuePair("IDKH", idkh));
            nameValuePair.add(new BasicNameValuePair("THANG", Thang));
            nameValuePair.add(new BasicNameValuePair("NAM", Nam));

            nameValuePair.add(new BasicNameValuePair("FILENAME", filename));
            // The image string is sent as an ordinary form field, so it is URL-encoded into the
            // body along with IDKH, THANG, NAM and FILENAME.
            nameValuePair.add(new BasicNameValuePair("IMAGE", bimapdata));

            NameValuePair[] nvp = new NameValuePair[nameValuePair.size()];
            nameValuePair.toArray(nvp);
            httpPost.setEntity(new UrlEncodedFormEntity(java.util.Arrays.asList(nvp)));

            // These headers mark the body as a URL-encoded form and ask for a JSON reply, which
            // the parse below expects.
            httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
            httpPost.setHeader("ACCEPT", "application/json");
            httpPost.setEntity(new UrlEncodedFormEntity(java.util.Arrays.asList(nvp)));

            // execute blocks until the server replies. As with the OkHttp calls, the status code
            // is not inspected before the body is parsed.
            BasicHttpResponse httpResponse = (BasicHttpResponse) httpClient.execute(httpPost);

            // The entity content is decoded with the platform default charset, which is UTF-8 on
            // Android.
            InputStreamReader isr = new InputStreamReader(httpResponse.getEntity().getContent());

            BufferedReader rd = new BufferedReader(isr);
            try {
                String jsonText = ReadJson.readAll(rd);
                jObj = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Closing the reader also closes the entity stream, even if parsing failed.
                rd.close();
            }


        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // This runs on success and on every caught or uncaught exception, so the client's
            // connections are released however the try block exits.
            httpClient.getConnectionManager().shutdown();
        }
        return jObj;
    }

    /**
     * Sends a customer's CMND value for a period to UpdateCmnd. The limits, the timeout toast and
     * the empty-object fallback all match PostUpdateTelephone.
     */
    public static JSONObject PostUpdateCmnd(final Context con, String idkh, String cmnd, int thang, int nam) {
        JSONObject jObj = new JSONObject();

        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(5, TimeUnit.SECONDS)
                .build();

        RequestBody formBody = new FormBody.Builder()
                .add("IDKH", idkh)
                .add("CMND", cmnd)
                .add("THANG", String.valueOf(thang))
                .add("NAM", String.valueOf(nam))
                .build();
        Request request = new Request.Builder()
                .url(LoginModel._url + "UpdateCmnd")
                .post(formBody)
                .build();
        try {
            Response response = client.newCall(request).execute();
            InputStreamReader isr = new InputStreamReader(response.body().byteStream());

            BufferedReader rd = new BufferedReader(isr);
            try {
                String jsonText = ReadJson.readAll(rd);
                jObj = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                rd.close();
            }
        } catch (SocketTimeoutException e) {
            final String check = ConvertUtil.isConecctedToInternet();
            ((Activity) con).runOnUiThread(new Runnable() {
                public void run() {
                    CustomToast.makeText(con, check, CustomToast.LONG, CustomToast.WARNING, true).show();
                }
            });
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return jObj;
    }

    /**
     * Sends a note for a customer and period to UpdateGhichu. Unlike PostGhiChiSo, it has no null
     * fallback for GHICHU.
     */
    public static JSONObject PostUpdateGhichu(final Context con, String idkh, String ghichu, int thang, int nam) {
        JSONObject jObj = new JSONObject();

        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(5, TimeUnit.SECONDS)
                .build();

        RequestBody formBody = new FormBody.Builder()
                .add("IDKH", idkh)
                .add("THANG", String.valueOf(thang))
                .add("NAM", String.valueOf(nam))
                .add("GHICHU", ghichu)
                .build();
        Request request = new Request.Builder()
                .url(LoginModel._url + "UpdateGhichu")
                .post(formBody)
                .build();
        try {
            Response response = client.newCall(request).execute();
            InputStreamReader isr = new InputStreamReader(response.body().byteStream());

            BufferedReader rd = new BufferedReader(isr);
            try {
                String jsonText = ReadJson.readAll(rd);
                jObj = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                rd.close();
            }
        } catch (SocketTimeoutException e) {
            // The warning text again comes from isConecctedToInternet, so this branch gives the
            // same feedback as PostUpdateCmnd.
            final String check = ConvertUtil.isConecctedToInternet();
            ((Activity) con).runOnUiThread(new Runnable() {
                public void run() {
                    CustomToast.makeText(con, check, CustomToast.LONG, CustomToast.WARNING, true).show();
                }
            });
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return jObj;
    }

    /**
     * Sends address and contact fields for a customer and period to Updateinfor. It uses a default
     * client and has no timeout toast, so every failure ends in the IOException catch with an
     * empty result.
     */
    public static JSONObject PostUpdateinfor(final Context con, String idkh, String thang, String nam, String ghichu, String madh, String stt, String sdt, String maquan, String maphuong, String mathon, String matdp, String maduong, String sonha, String mango) {
        JSONObject jObj = new JSONObject();

        OkHttpClient client = new OkHttpClient();

        // Every field except IDKH, THANG, NAM and STT has a null fallback, so a missing address
        // part is sent as an empty value and not left out of the body.
        RequestBody formBody = new FormBody.Builder()
                .add("IDKH", idkh)
                .add("THANG", thang)
                .add("NAM", nam)
                .add("GHICHU", ghichu != null ? ghichu : "")
                .add("MADH", madh != null ? madh : "")
                .add("STT", stt)
                .add("SDT", sdt != null ? sdt : "")
                .add("SONHA", sonha != null ? sonha : "")
                .add("MADUONG", maduong != null ? maduong : "")
                .add("MATDP", matdp != null ? matdp : "")
                .add("MAPHUONG", maphuong != null ? maphuong : "")
                .add("MAQUAN", maquan != null ? maquan : "")
                .add("MATHON", mathon != null ? mathon : "")
                .add("MANGO", mango != null ? mango : "")
                .build();
        Request request = new Request.Builder()
                .url(LoginModel._url + "Updateinfor")
                .post(formBody)
                .build();
        try {
            Response response = client.newCall(request).execute();
            InputStreamReader isr = new InputStreamReader(response.body().byteStream());

            BufferedReader rd = new BufferedReader(isr);
            try {
                String jsonText = ReadJson.readAll(rd);
                jObj = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                rd.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return jObj;
    }

    /**
     * Sends exactly the same fields to the same Updateinfor endpoint as PostUpdateinfor, with the
     * same default client and the same silent error handling.
     */
    public static JSONObject PostUpdateinforAuto(final Context con, String idkh, String thang, String nam, String ghichu, String madh, String stt, String sdt, String maquan, String maphuong, String mathon, String matdp, String maduong, String sonha, String mango) {
        JSONObject jObj = new JSONObject();

        OkHttpClient client = new OkHttpClient();

        RequestBody formBody = new FormBody.Builder()
                .add("IDKH", idkh)
                .add("THANG", thang)
                .add("NAM", nam)
                .add("GHICHU", ghichu != null ? ghichu : "")
                .add("MADH", madh != null ? madh : "")
                .add("STT", stt)
                .add("SDT", sdt != null ? sdt : "")
                .add("SONHA", sonha != null ? sonha : "")
                .add("MADUONG", maduong != null ? maduong : "")
                .add("MATDP", matdp != null ? matdp : "")
                .add("MAPHUONG", maphuong != null ? maphuong : "")
                .add("MAQUAN", maquan != null ? maquan : "")
                .add("MATHON", mathon != null ? mathon : "")
                .add("MANGO", mango != null ? mango : "")
                .build();
        Request request = new Request.Builder()
                .url(LoginModel._url + "Updateinfor")
                .post(formBody)
                .build();
        try {
            Response response = client.newCall(request).execute();
            InputStreamReader isr = new InputStreamReader(response.body().byteStream());

            BufferedReader rd = new BufferedReader(isr);
            try {
                String jsonText = ReadJson.readAll(rd);
                jObj = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                rd.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return jObj;
    }

    /**
     * Posts a customer and period to LockData. On a timeout it builds its own message from
     * ConvertUtil.isConnected_Online instead of calling isConecctedToInternet.
     */
    public static JSONObject PostLockData(final Context con, String idkh, int thang, int nam) {
        JSONObject jObj = new JSONObject();

        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(5, TimeUnit.SECONDS)
                .build();

        RequestBody formBody = new FormBody.Builder()
                .add("IDKH", idkh)
                .add("THANG", String.valueOf(thang))
                .add("NAM", String.valueOf(nam))
                .build();
        Request request = new Request.Builder()
                .url(LoginModel._url + "LockData")
                .post(formBody)
                .build();
        try {
            Response response = client.newCall(request).execute();
            InputStreamReader isr = new InputStreamReader(response.body().byteStream());

            BufferedReader rd = new BufferedReader(isr);
            try {
                String jsonText = ReadJson.readAll(rd);
                jObj = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                rd.close();
            }
        } catch (SocketTimeoutException e) {
            // The text stays empty when isConnected_Online returns true, so a timeout while online
            // shows a toast with no text. The fixed no-internet text is used only when the check
            // reports no connection.
            String check = "";
            if (!new ConvertUtil().isConnected_Online())
                check = "Không có internet";
            // check is reassigned above, so it is not effectively final and the anonymous Runnable
            // cannot capture it. Copying it into this final local makes the capture legal.
            final String message = check;
            ((Activity) con).runOnUiThread(new Runnable() {
                public void run() {
                    CustomToast.makeText(con, message, CustomToast.LONG, CustomToast.WARNING, true).show();
                }
            });
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return jObj;
    }

    /**
     * Posts a customer and period to ReloadDataGCS. Here thang and nam arrive as strings and are
     * sent unchanged; the timeout handling matches PostLockData.
     */
    public static JSONObject PostReloadDataGCS(final Context con, String idkh, String thang, String nam) {
        JSONObject jObj = new JSONObject();

        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(5, TimeUnit.SECONDS)
                .build();

        RequestBody formBody = new FormBody.Builder()
                .add("IDKH", idkh)
                .add("THANG", thang)
                .add("NAM", nam)
                .build();
        Request request = new Request.Builder()
                .url(LoginModel._url + "ReloadDataGCS")
                .post(formBody)
                .build();
        try {
            Response response = client.newCall(request).execute();
            InputStreamReader isr = new InputStreamReader(response.body().byteStream());

            BufferedReader rd = new BufferedReader(isr);
            try {
                String jsonText = ReadJson.readAll(rd);
                jObj = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                rd.close();
            }
        } catch (SocketTimeoutException e) {
            String check = "";
            if (!new ConvertUtil().isConnected_Online())
                check = "Không có internet";
            final String message = check;
            ((Activity) con).runOnUiThread(new Runnable() {
                public void run() {
                    CustomToast.makeText(con, message, CustomToast.LONG, CustomToast.WARNING, true).show();
                }
            });
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return jObj;
    }

    /**
     * Fetches information for one customer from getInfoCusUse. The request has a single form
     * field.
     */
    public static JSONObject PostGetInfoCusUse(final Context con, String idkh) {
        JSONObject jObj = new JSONObject();

        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(5, TimeUnit.SECONDS)
                .build();

        // The key is lowercase idkh here, while the update calls send uppercase IDKH.
        RequestBody formBody = new FormBody.Builder()
                .add("idkh", idkh)
                .build();
        Request request = new Request.Builder()
                .url(LoginModel._url + "getInfoCusUse")
                .post(formBody)
                .build();
        try {
            Response response = client.newCall(request).execute();
            InputStreamReader isr = new InputStreamReader(response.body().byteStream());

            BufferedReader rd = new BufferedReader(isr);
            try {
                String jsonText = ReadJson.readAll(rd);
                jObj = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                rd.close();
            }
        } catch (SocketTimeoutException e) {
            // Builds the message the same way as PostLockData, from isConnected_Online.
            String check = "";
            if (!new ConvertUtil().isConnected_Online())
                check = "Không có internet";
            final String message = check;
            ((Activity) con).runOnUiThread(new Runnable() {
                public void run() {
                    CustomToast.makeText(con, message, CustomToast.LONG, CustomToast.WARNING, true).show();
                }
            });
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return jObj;
    }

    /**
     * Sends the fields of an InfoCusUseDto to UpdateInfoCusUse. It is the only method here that
     * posts a JSON body instead of a form.
     */
    public static JSONObject PostUpdateInfoCusUse(final Context con, InfoCusUseDto obj) {
        JSONObject jObj = new JSONObject();
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(5, TimeUnit.SECONDS)
                .build();
        // This media type tells the server to parse the body as JSON encoded in UTF-8.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject json = new JSONObject();
        // If any put throws, the catch only logs it. json keeps the keys added before the failure,
        // and the request is still sent with those keys.
        try {
            json.put("IDKH", obj.getIdkh());
            json.put("SONK", obj.getSonk());
            json.put("SONKVNID", obj.getSonkvnid());
            // MaLND and MANNK are wrapped in JSONArray, so each goes out as a list (two codes
            // become a two-element array). The other keys are sent as single values.
            json.put("MaLND", new JSONArray(obj.getLoaind()));
            json.put("DIENTICH", obj.getDientich());
            json.put("DUNGTICH", obj.getDungtich());
            json.put("MANNK", new JSONArray(obj.getLoainnk()));
            json.put("MANV", obj.getManv());
            json.put("GHICHU", obj.getGhiChuUseInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // RequestBody.create(MediaType, String) encodes the text with the charset named in the
        // media type, here UTF-8, and that charset stays in the Content-Type header.
        RequestBody requestBody = RequestBody.create(JSON, json.toString());
        Request request = new Request.Builder()
                .url(LoginModel._url + "UpdateInfoCusUse")
                .post(requestBody)
                .build();
        // From here on, the read, parse, close and timeout handling match PostLockData.
        try {
            Response response = client.newCall(request).execute();
            InputStreamReader isr = new InputStreamReader(response.body().byteStream());

            BufferedReader rd = new BufferedReader(isr);
            try {
                String jsonText = ReadJson.readAll(rd);
                jObj = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                rd.close();
            }
        } catch (SocketTimeoutException e) {
            String check = "";
            if (!new ConvertUtil().isConnected_Online())
                check = "Không có internet";
            final String message = check;
            ((Activity) con).runOnUiThread(new Runnable() {
                public void run() {
                    CustomToast.makeText(con, message, CustomToast.LONG, CustomToast.WARNING, true).show();
                }
            });
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return jObj;
    }

    /**
     * Adds an area entry at AddAcreage. The malnd argument is sent under the LoaiNDCode key and
     * dientich under DIENTICH, together with IDKH and MANV.
     */
    public static JSONObject PostAddAcreageInfoCusUse(final Context con, String idkh, String malnd, String dientich, String manv) {
        JSONObject jObj = new JSONObject();

        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(5, TimeUnit.SECONDS)
                .build();

        RequestBody formBody = new FormBody.Builder()
                .add("IDKH", idkh)
                .add("LoaiNDCode", malnd)
                .add("DIENTICH", dientich)
                .add("MANV", manv)
                .build();
        Request request = new Request.Builder()
                .url(LoginModel._url + "AddAcreage")
                .post(formBody)
                .build();
        try {
            Response response = client.newCall(request).execute();
            InputStreamReader isr = new InputStreamReader(response.body().byteStream());

            BufferedReader rd = new BufferedReader(isr);
            try {
                String jsonText = ReadJson.readAll(rd);
                jObj = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                rd.close();
            }
        } catch (SocketTimeoutException e) {
            // The timeout message comes from isConecctedToInternet, as in PostGhiChiSo, not from
            // isConnected_Online.
            final String check = ConvertUtil.isConecctedToInternet();
            ((Activity) con).runOnUiThread(new Runnable() {
                public void run() {
                    CustomToast.makeText(con, check, CustomToast.LONG, CustomToast.WARNING, true).show();
                }
            });
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return jObj;
    }

    /**
     * Removes an area entry at DeleteAcreage. It sends IDKH, LoaiNDCode and MANV, and no area
     * value.
     */
    public static JSONObject PostDeleteAcreageInfoCusUse(final Context con, String idkh, String malnd, String manv) {
        JSONObject jObj = new JSONObject();

        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(5, TimeUnit.SECONDS)
                .build();

        RequestBody formBody = new FormBody.Builder()
                .add("IDKH", idkh)
                .add("LoaiNDCode", malnd)
                .add("MANV", manv)
                .build();
        Request request = new Request.Builder()
                .url(LoginModel._url + "DeleteAcreage")
                .post(formBody)
                .build();
        try {
            Response response = client.newCall(request).execute();
            InputStreamReader isr = new InputStreamReader(response.body().byteStream());

            BufferedReader rd = new BufferedReader(isr);
            try {
                String jsonText = ReadJson.readAll(rd);
                jObj = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                rd.close();
            }
        } catch (SocketTimeoutException e) {
            final String check = ConvertUtil.isConecctedToInternet();
            ((Activity) con).runOnUiThread(new Runnable() {
                public void run() {
                    CustomToast.makeText(con, check, CustomToast.LONG, CustomToast.WARNING, true).show();
                }
            });
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return jObj;
    }

    /**
     * Adds a capacity entry at AddCapacity. The malnd argument is sent under the MAPTLT key and
     * dientich under DUNGTICH.
     */
    public static JSONObject PostAddCapacityInfoCusUse(final Context con, String idkh, String malnd, String dientich, String manv) {
        JSONObject jObj = new JSONObject();

        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(5, TimeUnit.SECONDS)
                .build();

        RequestBody formBody = new FormBody.Builder()
                .add("IDKH", idkh)
                .add("MAPTLT", malnd)
                .add("DUNGTICH", dientich)
                .add("MANV", manv)
                .build();
        Request request = new Request.Builder()
                .url(LoginModel._url + "AddCapacity")
                .post(formBody)
                .build();
        try {
            Response response = client.newCall(request).execute();
            InputStreamReader isr = new InputStreamReader(response.body().byteStream());

            BufferedReader rd = new BufferedReader(isr);
            try {
                String jsonText = ReadJson.readAll(rd);
                jObj = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                rd.close();
            }
        } catch (SocketTimeoutException e) {
            final String check = ConvertUtil.isConecctedToInternet();
            ((Activity) con).runOnUiThread(new Runnable() {
                public void run() {
                    CustomToast.makeText(con, check, CustomToast.LONG, CustomToast.WARNING, true).show();
                }
            });
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return jObj;
    }

    /**
     * Deletes a capacity entry at DeleteCapacity. It sends LuuTruID under the MAPTLT key, the same
     * key that PostAddCapacityInfoCusUse uses for its malnd argument.
     */
    public static JSONObject PostDeletedCapacityInfoCusUse(final Context con, String idkh, String LuuTruID, String manv) {
        JSONObject jObj = new JSONObject();

        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(5, TimeUnit.SECONDS)
                .build();

        RequestBody formBody = new FormBody.Builder()
                .add("IDKH", idkh)
                .add("MAPTLT", LuuTruID)
                .add("MANV", manv)
                .build();
        Request request = new Request.Builder()
                .url(LoginModel._url + "DeleteCapacity")
                .post(formBody)
                .build();
        try {
            Response response = client.newCall(request).execute();
            InputStreamReader isr = new InputStreamReader(response.body().byteStream());

            BufferedReader rd = new BufferedReader(isr);
            try {
                String jsonText = ReadJson.readAll(rd);
                jObj = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                rd.close();
            }
        } catch (SocketTimeoutException e) {
            final String check = ConvertUtil.isConecctedToInternet();
            ((Activity) con).runOnUiThread(new Runnable() {
                public void run() {
                    CustomToast.makeText(con, check, CustomToast.LONG, CustomToast.WARNING, true).show();
                }
            });
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return jObj;
    }

    /**
     * Lists the area entries for one customer from getListAcreageInfoCusUse. Like
     * PostGetInfoCusUse, it sends only a lowercase idkh, and its timeout handling matches
     * PostLockData.
     */
    public static JSONObject PostGetListAcreageInfoCusUse(final Context con, String idkh) {
        JSONObject jObj = new JSONObject();

        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(5, TimeUnit.SECONDS)
                .build();

        RequestBody formBody = new FormBody.Builder()
                .add("idkh", idkh)
                .build();
        Request request = new Request.Builder()
                .url(LoginModel._url + "getListAcreageInfoCusUse")
                .post(formBody)
                .build();
        try {
            Response response = client.newCall(request).execute();
            InputStreamReader isr = new InputStreamReader(response.body().byteStream());

            BufferedReader rd = new BufferedReader(isr);
            try {
                String jsonText = ReadJson.readAll(rd);
                jObj = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                rd.close();
            }
        } catch (SocketTimeoutException e) {
            String check = "";
            if (!new ConvertUtil().isConnected_Online())
                check = "Không có internet";
            final String message = check;
            ((Activity) con).runOnUiThread(new Runnable() {
                public void run() {
                    CustomToast.makeText(con, message, CustomToast.LONG, CustomToast.WARNING, true).show();
                }
            });
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return jObj;
    }

    /**
     * Does the same as PostGetListAcreageInfoCusUse, but against the getListCapacityInfoCusUse
     * endpoint.
     */
    public static JSONObject PostGetListCapacityInfoCusUse(final Context con, String idkh) {
        JSONObject jObj = new JSONObject();

        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(5, TimeUnit.SECONDS)
                .build();

        RequestBody formBody = new FormBody.Builder()
                .add("idkh", idkh)
                .build();
        Request request = new Request.Builder()
                .url(LoginModel._url + "getListCapacityInfoCusUse")
                .post(formBody)
                .build();
        try {
            Response response = client.newCall(request).execute();
            InputStreamReader isr = new InputStreamReader(response.body().byteStream());

            BufferedReader rd = new BufferedReader(isr);
            try {
                String jsonText = ReadJson.readAll(rd);
                jObj = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                rd.close();
            }
        } catch (SocketTimeoutException e) {
            String check = "";
            if (!new ConvertUtil().isConnected_Online())
                check = "Không có internet";
            final String message = check;
            ((Activity) con).runOnUiThread(new Runnable() {
                public void run() {
                    CustomToast.makeText(con, message, CustomToast.LONG, CustomToast.WARNING, true).show();
                }
            });
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return jObj;
    }

    /**
     * Does the same as PostImage, but posts to PostImageWaterForBatch and adds SOLANGHI and DOT to
     * the five fields, for seven pairs in all. It has no Context and shows no toast, and any
     * failure returns an empty object.
     */
    public static JSONObject PostImageForBatch(String idkh, String Thang, String Nam, String solanghi, String dot, String bimapdata, String filename) {
        JSONObject jObj = new JSONObject();

        HttpClient httpClient = new DefaultHttpClient();

        try {
            String url = LoginModel._url + "PostImageWaterForBatch";
            HttpPost httpPost = new HttpPost(url);
            List<NameValuePair> nameValuePair;
            nameValuePair = new ArrayList<NameValuePair>(31);
            nameValuePair.add(new BasicNameValuePair("IDKH", idkh));
            nameValuePair.add(new BasicNameValuePair("THANG", Thang));
            nameValuePair.add(new BasicNameValuePair("NAM", Nam));
            nameValuePair.add(new BasicNameValuePair("SOLANGHI", solanghi));
            nameValuePair.add(new BasicNameValuePair("DOT", dot));

            nameValuePair.add(new BasicNameValuePair("FILENAME", filename));
            nameValuePair.add(new BasicNameValuePair("IMAGE", bimapdata));

            NameValuePair[] nvp = new NameValuePair[nameValuePair.size()];
            nameValuePair.toArray(nvp);
            httpPost.setEntity(new UrlEncodedFormEntity(java.util.Arrays.asList(nvp)));

            // As in PostImage, the request is declared as a URL-encoded form and asks for a JSON
            // reply.
            httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
            httpPost.setHeader("ACCEPT", "application/json");
            httpPost.setEntity(new UrlEncodedFormEntity(java.util.Arrays.asList(nvp)));

            // The call blocks until the reply arrives, and the status code is not checked before
            // parsing.
            BasicHttpResponse httpResponse = (BasicHttpResponse) httpClient.execute(httpPost);

            InputStream is = httpResponse.getEntity().getContent();

            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
            try {
                String jsonText = ReadJson.readAll(rd);
                jObj = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Closing the reader releases the entity stream before the connection manager is
                // shut down in the outer finally.
                rd.close();
            }


        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // This runs however the try block exits, so each batch upload releases its client's
            // connections before returning.
            httpClient.getConnectionManager().shutdown();
        }
        return jObj;
    }
}
