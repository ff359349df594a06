/*
 * Sends form-encoded POST requests to server endpoints whose names are appended to
 * LoginModel._url, and returns each JSON reply as a JSONObject. Every method follows the same
 * path: it builds its own OkHttpClient with fixed timeouts, adds its arguments as form fields,
 * calls execute() synchronously, and parses the whole body with ReadJson.readAll. No state is
 * shared between calls, and they need no particular order. Every caught failure yields an empty
 * JSONObject rather than null. When a request times out, most methods also post a warning toast to
 * the UI thread through the Activity passed in as the Context.
 */
package com.elnoro.admin.Quawaco.AsycTask.Http.Net.LapDat;

import android.app.Activity;
import android.content.Context;

import com.elnoro.admin.Quawaco.AsycTask.Http.Net.ReadJson;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;
import com.elnoro.admin.Quawaco.utils.CustomToast;

import java.io.BufferedReader;
import java.io.IOException;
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

/**
 * Holds only static methods and no fields, so calls on different threads share nothing but the
 * static LoginModel._url they read.
 */
public class ChietTinhPostClient {
    /**
     * Posts MADDK, NOIDUNGDCT and MANV to AcceptEstimatesy. This method has no separate
     * SocketTimeoutException branch, so a timeout ends in the IOException catch, is only printed,
     * and shows no toast.
     */
    public static JSONObject PostAcceptEstimatesy(final Context con, String maddk, String noidung, String manv) {
        // Starts as an empty object so every failure path returns a usable, empty JSONObject;
        // callers receive the same empty object for a network error and for a body that is not
        // JSON.
        JSONObject json = new JSONObject();
        // A fresh client is built on each call, with 10 s to connect and 15 s each for writing and
        // reading. For example, a server that accepts the connection but then sends nothing for 15
        // s makes the read throw SocketTimeoutException.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();

        // Values are form-urlencoded by FormBody under these exact keys, so a renamed key changes
        // what the server receives without any compile error.
        RequestBody formBody = new FormBody.Builder()
                .add("MADDK", maddk)
                .add("NOIDUNGDCT", noidung)
                .add("MANV", manv)
                .build();

        // The endpoint name is joined to _url with no separator added, so _url must already end
        // with whatever separator the server path needs; a base ending in a slash gives base +
        // "AcceptEstimatesy".
        Request request = new Request.Builder()
                .url(LoginModel._url +"AcceptEstimatesy")
                .post(formBody).build();
        try {
            // execute() blocks the calling thread until the reply headers arrive or a timeout or
            // connection error throws IOException, so this method is meant to run off the UI
            // thread.
            Response response = client.newCall(request).execute();
            // The body is read whatever the HTTP status is, so an error status with a JSON body
            // still parses, and the bytes are decoded with the platform default charset.
            InputStreamReader inputStreamReader = new InputStreamReader(response.body().byteStream());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            try {
                // A body that is not a JSON object, such as an HTML error page or an empty reply,
                // throws JSONException below and leaves json as the empty object.
                String jsonText = ReadJson.readAll(bufferedReader);
                json = new JSONObject(jsonText);
            } catch (JSONException e) {
                // Parse failures are only printed; the empty object from the start of the method
                // is what the caller gets.
                e.printStackTrace();
            } finally {

                // Closing in finally releases the stream even when parsing fails; an IOException
                // raised by close itself goes on to the outer catch.
                bufferedReader.close();

            }
        } catch (IOException e) {

            // Catches connection failures, timeouts and read errors alike, including
            // SocketTimeoutException, which is a subclass of IOException.
            e.printStackTrace();

        }

        // Returns the parsed reply, or the empty object if any caught step failed.
        return json;
    }

    /**
     * Posts MADDK and MANV to CancelAcceptEstimates, and unlike PostAcceptEstimatesy it warns the
     * user with a toast when the request times out.
     */
    public static JSONObject PostCancelAcceptEstimates(final Context con, String maddk, String manv) {
        JSONObject json = new JSONObject();
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();

        RequestBody formBody = new FormBody.Builder()
                .add("MADDK", maddk)
                .add("MANV", manv)
                .build();

        Request request = new Request.Builder()
                .url(LoginModel._url +"CancelAcceptEstimates")
                .post(formBody).build();
        try {
            Response response = client.newCall(request).execute();
            InputStreamReader inputStreamReader = new InputStreamReader(response.body().byteStream());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            try {
                String jsonText = ReadJson.readAll(bufferedReader);
                json = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {

                bufferedReader.close();

            }
        } catch (SocketTimeoutException e) {
            // The message is computed on the calling thread and held in a final local because the
            // anonymous Runnable can only capture final locals. The SocketTimeoutException catch
            // must come before the IOException catch, since a subclass caught after its superclass
            // will not compile. The Context is cast to Activity here, so con must be an Activity
            // for this branch.
            final String check = ConvertUtil.isConecctedToInternet();
            ((Activity) con).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Runs inside runOnUiThread because toasts must be shown from the UI thread,
                    // and this method is normally running on a worker thread.
                    CustomToast.makeText(con, check,
                            CustomToast.LONG, CustomToast.WARNING, true)
                            .show();

                }
            });


            // When called from a worker thread, runOnUiThread queues the Runnable, so this trace
            // is usually printed before the toast appears.
            e.printStackTrace();
        } catch (IOException e) {

            // Any other I/O failure, such as an unreachable host or a connection reset, is only
            // printed and shows no toast.
            e.printStackTrace();

        }

        // The toast branch does not change json, so a timeout still returns the empty object.
        return json;
    }

    /**
     * Sends the same three fields as PostAcceptEstimatesy, but to RejectEstimatesy, and adds the
     * timeout toast that the accept call lacks.
     */
    public static JSONObject PostRejectEstimatesy(final Context con, String maddk, String noidung, String manv) {
        JSONObject json = new JSONObject();
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();

        RequestBody formBody = new FormBody.Builder()
                .add("MADDK", maddk)
                .add("NOIDUNGDCT", noidung)
                .add("MANV", manv)
                .build();

        Request request = new Request.Builder()
                .url(LoginModel._url +"RejectEstimatesy")
                .post(formBody).build();
        try {
            Response response = client.newCall(request).execute();
            InputStreamReader inputStreamReader = new InputStreamReader(response.body().byteStream());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            try {
                String jsonText = ReadJson.readAll(bufferedReader);
                json = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {

                bufferedReader.close();

            }
        } catch (SocketTimeoutException e) {
            // Same timeout handling as PostCancelAcceptEstimates; con must be an Activity for the
            // cast that follows.
            final String check = ConvertUtil.isConecctedToInternet();
            ((Activity) con).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The toast text is whatever ConvertUtil.isConecctedToInternet returned before
                    // the Runnable was posted.
                    CustomToast.makeText(con, check,
                            CustomToast.LONG, CustomToast.WARNING, true)
                            .show();

                }
            });


            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();

        }

        return json;
    }

    /**
     * Sends the same fields as PostAcceptEstimatesy to AcceptEstimatesyKT. It also has no timeout
     * toast, so a timeout is handled by the IOException catch below.
     */
    public static JSONObject PostAcceptEstimatesyKT(final Context con, String maddk, String noidung, String manv) {
        JSONObject json = new JSONObject();
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();

        RequestBody formBody = new FormBody.Builder()
                .add("MADDK", maddk)
                .add("NOIDUNGDCT", noidung)
                .add("MANV", manv)
                .build();

        Request request = new Request.Builder()
                .url(LoginModel._url +"AcceptEstimatesyKT")
                .post(formBody).build();
        try {
            Response response = client.newCall(request).execute();
            InputStreamReader inputStreamReader = new InputStreamReader(response.body().byteStream());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            try {
                String jsonText = ReadJson.readAll(bufferedReader);
                // If the KT endpoint replies with something other than a JSON object, the caller
                // gets the empty object and no message.
                json = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {

                bufferedReader.close();

            }
        } catch (IOException e) {

            // Also receives SocketTimeoutException, because no separate catch for it comes before
            // this one.
            e.printStackTrace();

        }

        return json;
    }

    /**
     * Sends MADDK and MANV to CancelAcceptEstimatesKT. Unlike PostCancelAcceptEstimates, it shows
     * no toast when the request times out.
     */
    public static JSONObject PostCancelAcceptEstimatesKT(final Context con, String maddk, String manv) {
        JSONObject json = new JSONObject();
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();

        RequestBody formBody = new FormBody.Builder()
                .add("MADDK", maddk)
                .add("MANV", manv)
                .build();

        Request request = new Request.Builder()
                .url(LoginModel._url +"CancelAcceptEstimatesKT")
                .post(formBody).build();
        try {
            Response response = client.newCall(request).execute();
            InputStreamReader inputStreamReader = new InputStreamReader(response.body().byteStream());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            try {
                String jsonText = ReadJson.readAll(bufferedReader);
                json = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {

                bufferedReader.close();

            }
        } catch (IOException e) {

            // Timeouts and other I/O errors both end here and are only printed.
            e.printStackTrace();

        }

        return json;
    }

    /**
     * Sends the same fields as PostRejectEstimatesy to RejectEstimatesyKT, without the timeout
     * toast, so con is not touched on any path.
     */
    public static JSONObject PostRejectEstimatesyKT(final Context con, String maddk, String noidung, String manv) {
        JSONObject json = new JSONObject();
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();

        RequestBody formBody = new FormBody.Builder()
                .add("MADDK", maddk)
                .add("NOIDUNGDCT", noidung)
                .add("MANV", manv)
                .build();

        Request request = new Request.Builder()
                .url(LoginModel._url +"RejectEstimatesyKT")
                .post(formBody).build();
        try {
            Response response = client.newCall(request).execute();
            InputStreamReader inputStreamReader = new InputStreamReader(response.body().byteStream());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            try {
                String jsonText = ReadJson.readAll(bufferedReader);
                json = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {

                bufferedReader.close();

            }
        } catch (IOException e) {

            // Catches every IOException, including timeouts, and returns the empty object.
            e.printStackTrace();

        }

        return json;
    }

    /**
     * Posts MADDK together with MAMBVT to ChangeMauBocvatTu; the MAMBVT value would come from a
     * list such as the one PostGetListMauBocVatTu fetches.
     */
    public static JSONObject PostChangeMauBocvatTu(final Context con, String maddk, String mambvt) {
        JSONObject json = new JSONObject();
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();

        // Only these two keys are sent; nothing in this method identifies the employee making the
        // call.
        RequestBody formBody = new FormBody.Builder()
                .add("MADDK", maddk)
                .add("MAMBVT", mambvt)
                .build();

        Request request = new Request.Builder()
                .url(LoginModel._url +"ChangeMauBocvatTu")
                .post(formBody).build();
        try {
            Response response = client.newCall(request).execute();
            InputStreamReader inputStreamReader = new InputStreamReader(response.body().byteStream());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            try {
                String jsonText = ReadJson.readAll(bufferedReader);
                json = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {

                bufferedReader.close();

            }
        } catch (SocketTimeoutException e) {
            // Same timeout toast path as the other methods with this branch; the cast that follows
            // requires con to be an Activity.
            final String check = ConvertUtil.isConecctedToInternet();
            ((Activity) con).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    CustomToast.makeText(con, check,
                            CustomToast.LONG, CustomToast.WARNING, true)
                            .show();

                }
            });


            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();

        }

        return json;
    }

    /**
     * Posts MADDK, MAVT and SOLUONG to AddVatTu. The quantity travels as the caller's string with
     * no numeric check, so "2.5" or "abc" reach the server unchanged and any validation happens on
     * the server.
     */
    public static JSONObject PostAddVatTu(final Context con, String maddk, String mavt, String soluong) {
        JSONObject json = new JSONObject();
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();

        // The field order here is the order the server sees in the encoded body, for example
        // MADDK=...&MAVT=...&SOLUONG=...
        RequestBody formBody = new FormBody.Builder()
                .add("MADDK", maddk)
                .add("MAVT", mavt)
                .add("SOLUONG", soluong)
                .build();

        Request request = new Request.Builder()
                .url(LoginModel._url +"AddVatTu")
                .post(formBody).build();
        try {
            Response response = client.newCall(request).execute();
            InputStreamReader inputStreamReader = new InputStreamReader(response.body().byteStream());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            try {
                String jsonText = ReadJson.readAll(bufferedReader);
                json = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {

                bufferedReader.close();

            }
        } catch (SocketTimeoutException e) {
            // A timeout here still leaves the outcome of the add unknown to the caller, who
            // receives the empty object.
            final String check = ConvertUtil.isConecctedToInternet();
            ((Activity) con).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    CustomToast.makeText(con, check,
                            CustomToast.LONG, CustomToast.WARNING, true)
                            .show();

                }
            });


            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();

        }

        return json;
    }

    /**
     * Like PostAddVatTu, but it also sends STT and targets UpdateVatTu; all four arguments are
     * Strings, so swapping two of them at a call site compiles and sends the wrong values.
     */
    public static JSONObject PostUpdateVatTu(final Context con, String maddk, String mavt, String soluong, String stt) {
        JSONObject json = new JSONObject();
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();

        // STT is sent as an extra key alongside the fields used by PostAddVatTu; this method does
        // not interpret it.
        RequestBody formBody = new FormBody.Builder()
                .add("MADDK", maddk)
                .add("MAVT", mavt)
                .add("SOLUONG", soluong)
                .add("STT", stt)
                .build();

        Request request = new Request.Builder()
                .url(LoginModel._url +"UpdateVatTu")
                .post(formBody).build();
        try {
            Response response = client.newCall(request).execute();
            InputStreamReader inputStreamReader = new InputStreamReader(response.body().byteStream());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            try {
                String jsonText = ReadJson.readAll(bufferedReader);
                json = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {

                bufferedReader.close();

            }
        } catch (SocketTimeoutException e) {
            // Same timeout toast handling; con must be an Activity.
            final String check = ConvertUtil.isConecctedToInternet();
            ((Activity) con).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    CustomToast.makeText(con, check,
                            CustomToast.LONG, CustomToast.WARNING, true)
                            .show();

                }
            });


            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();

        }

        return json;
    }

    /**
     * Sends only MADDK and MAVT to DeleteVatTu. Unlike PostUpdateVatTu it sends no STT, so the
     * server receives only these two values to pick what to remove.
     */
    public static JSONObject PostDeleteVatTu(final Context con, String maddk, String mavt) {
        JSONObject json = new JSONObject();
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();

        RequestBody formBody = new FormBody.Builder()
                .add("MADDK", maddk)
                .add("MAVT", mavt)
                .build();

        Request request = new Request.Builder()
                .url(LoginModel._url +"DeleteVatTu")
                .post(formBody).build();
        try {
            Response response = client.newCall(request).execute();
            InputStreamReader inputStreamReader = new InputStreamReader(response.body().byteStream());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            try {
                String jsonText = ReadJson.readAll(bufferedReader);
                json = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {

                bufferedReader.close();

            }
        } catch (SocketTimeoutException e) {
            // Builds the toast message before posting it, so the Runnable uses the text from the
            // time of the timeout.
            final String check = ConvertUtil.isConecctedToInternet();
            ((Activity) con).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    CustomToast.makeText(con, check,
                            CustomToast.LONG, CustomToast.WARNING, true)
                            .show();

                }
            });


            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();

        }

        return json;
    }

    /**
     * Posts MADDK and MANV to CreateChietTinh and returns the server's JSON reply, or the empty
     * object on failure.
     */
    public static JSONObject PostCreateChietTinh(final Context con, String maddk, String manv) {
        JSONObject json = new JSONObject();
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();

        RequestBody formBody = new FormBody.Builder()
                .add("MADDK", maddk)
                .add("MANV", manv)
                .build();

        Request request = new Request.Builder()
                .url(LoginModel._url +"CreateChietTinh")
                .post(formBody).build();
        try {
            Response response = client.newCall(request).execute();
            InputStreamReader inputStreamReader = new InputStreamReader(response.body().byteStream());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            try {
                String jsonText = ReadJson.readAll(bufferedReader);
                json = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {

                bufferedReader.close();

            }
        } catch (SocketTimeoutException e) {
            // Timeout path with toast; other IOExceptions fall through to the next catch without
            // one.
            final String check = ConvertUtil.isConecctedToInternet();
            ((Activity) con).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    CustomToast.makeText(con, check,
                            CustomToast.LONG, CustomToast.WARNING, true)
                            .show();

                }
            });


            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();

        }

        return json;
    }

    /**
     * Posts MADDK and LOAICT to GiaKS_VC. The LOAICT value is passed through unchanged, as is the
     * LOAICT field in PostSaveHeSo.
     */
    public static JSONObject PostGiaKS_VC(final Context con, String maddk, String loaict) {
        JSONObject json = new JSONObject();
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();

        RequestBody formBody = new FormBody.Builder()
                .add("MADDK", maddk)
                .add("LOAICT", loaict)
                .build();

        Request request = new Request.Builder()
                .url(LoginModel._url +"GiaKS_VC")
                .post(formBody).build();
        try {
            Response response = client.newCall(request).execute();
            InputStreamReader inputStreamReader = new InputStreamReader(response.body().byteStream());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            try {
                String jsonText = ReadJson.readAll(bufferedReader);
                json = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {

                bufferedReader.close();

            }
        } catch (SocketTimeoutException e) {
            // Warns with a toast on timeout; the result is still the empty object.
            final String check = ConvertUtil.isConecctedToInternet();
            ((Activity) con).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    CustomToast.makeText(con, check,
                            CustomToast.LONG, CustomToast.WARNING, true)
                            .show();

                }
            });


            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();

        }

        return json;
    }


    /**
     * The only call here that sends a single field, MADDK, to HeSoDuToan; a caller can load these
     * values before saving them with PostSaveHeSo.
     */
    public static JSONObject PostHeSoDuToan(final Context con, String maddk) {
        JSONObject json = new JSONObject();
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();

        // A form body with one pair still posts as application/x-www-form-urlencoded, the same as
        // the multi-field calls.
        RequestBody formBody = new FormBody.Builder()
                .add("MADDK", maddk)
                .build();

        Request request = new Request.Builder()
                .url(LoginModel._url +"HeSoDuToan")
                .post(formBody).build();
        try {
            Response response = client.newCall(request).execute();
            InputStreamReader inputStreamReader = new InputStreamReader(response.body().byteStream());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            try {
                String jsonText = ReadJson.readAll(bufferedReader);
                json = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {

                bufferedReader.close();

            }
        } catch (SocketTimeoutException e) {
            final String check = ConvertUtil.isConecctedToInternet();
            ((Activity) con).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    CustomToast.makeText(con, check,
                            CustomToast.LONG, CustomToast.WARNING, true)
                            .show();

                }
            });


            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();

        }

        return json;
    }

    /**
     * Posts eleven values to SaveHeSo. The parameters do not share their keys' names: cpc goes to
     * HSCPC, cpk to HSCPK, tnttt to HSTTT, vat to HSVAT, hstk to HSTK and hsvc to HSVC, while
     * congks, giaks and giavc keep their names. All are Strings, so arguments given in the wrong
     * order compile and are saved under the wrong keys.
     */
    public static JSONObject PostSaveHeSo(final Context con, String maddk, String loaict, String cpc, String cpk,
                                          String tnttt, String vat, String hstk, String congks, String giaks,
                                          String hsvc, String giavc) {

        JSONObject json = new JSONObject();
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();

        // Every value is sent as the caller's string with no number parsing or range check here,
        // so formatting such as a decimal comma reaches the server as typed.
        RequestBody formBody = new FormBody.Builder()
                .add("MADDK", maddk)
                .add("LOAICT", loaict)
                .add("HSCPC", cpc)
                .add("HSCPK", cpk)
                .add("HSTTT", tnttt)
                .add("HSVAT", vat)
                .add("HSTK", hstk)
                .add("CONGKS", congks)
                .add("GIAKS", giaks)
                .add("HSVC", hsvc)
                .add("GIAVC", giavc)
                .build();

        Request request = new Request.Builder()
                .url(LoginModel._url +"SaveHeSo")
                .post(formBody).build();
        try {
            Response response = client.newCall(request).execute();
            InputStreamReader inputStreamReader = new InputStreamReader(response.body().byteStream());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            try {
                String jsonText = ReadJson.readAll(bufferedReader);
                json = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {

                bufferedReader.close();

            }
        } catch (SocketTimeoutException e) {
            // On timeout the caller gets the empty object, so it cannot tell from the result
            // whether the save reached the server.
            final String check = ConvertUtil.isConecctedToInternet();
            ((Activity) con).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    CustomToast.makeText(con, check,
                            CustomToast.LONG, CustomToast.WARNING, true)
                            .show();

                }
            });


            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();

        }

        return json;
    }

    /**
     * Sends only MANV, and the endpoint is Maubocvattu rather than a name matching the method.
     */
    public static JSONObject PostGetListMauBocVatTu(final Context con, String manv) {
        JSONObject json = new JSONObject();
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();

        RequestBody formBody = new FormBody.Builder()
                .add("MANV", manv)
                .build();

        Request request = new Request.Builder()
                .url(LoginModel._url +"Maubocvattu")
                .post(formBody).build();
        try {
            Response response = client.newCall(request).execute();
            InputStreamReader inputStreamReader = new InputStreamReader(response.body().byteStream());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            try {
                String jsonText = ReadJson.readAll(bufferedReader);
                json = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {

                bufferedReader.close();

            }
        } catch (SocketTimeoutException e) {
            // Same toast-on-timeout path; an empty result here is also what the caller gets for a
            // list reply that is not a JSON object.
            final String check = ConvertUtil.isConecctedToInternet();
            ((Activity) con).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    CustomToast.makeText(con, check,
                            CustomToast.LONG, CustomToast.WARNING, true)
                            .show();

                }
            });


            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();

        }

        return json;
    }

    /**
     * Posts MADDK and MANV to CompleteEstimates; the call is synchronous, so the caller waits for
     * the reply or for a timeout of up to the 15 s read limit.
     */
    public static JSONObject PostCompleteEstimates(final Context con, String maddk, String manv) {
        JSONObject json = new JSONObject();
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();

        RequestBody formBody = new FormBody.Builder()
                .add("MADDK", maddk)
                .add("MANV", manv)
                .build();

        Request request = new Request.Builder()
                .url(LoginModel._url +"CompleteEstimates")
                .post(formBody).build();
        try {
            Response response = client.newCall(request).execute();
            InputStreamReader inputStreamReader = new InputStreamReader(response.body().byteStream());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            try {
                String jsonText = ReadJson.readAll(bufferedReader);
                json = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {

                bufferedReader.close();

            }
        } catch (SocketTimeoutException e) {
            // Timeout toast path as in the other methods; con must be an Activity.
            final String check = ConvertUtil.isConecctedToInternet();
            ((Activity) con).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    CustomToast.makeText(con, check,
                            CustomToast.LONG, CustomToast.WARNING, true)
                            .show();

                }
            });


            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();

        }

        return json;
    }


    /**
     * Sends the search text under the key KEYWWORD, spelled exactly as the server reads it, plus
     * MANV, to DonChuaLapChietTinh; renaming the key would silently drop the filter.
     */
    public static JSONObject PostGetListDonChuaLapChietTinh(final Context con, String keywword, String manv) {
        JSONObject json = new JSONObject();
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();

        // The keyword is form-urlencoded, so spaces and non-ASCII letters in the search text are
        // escaped rather than cut off.
        RequestBody formBody = new FormBody.Builder()
                .add("KEYWWORD", keywword)
                .add("MANV", manv)
                .build();

        Request request = new Request.Builder()
                .url(LoginModel._url +"DonChuaLapChietTinh")
                .post(formBody).build();
        try {
            Response response = client.newCall(request).execute();
            InputStreamReader inputStreamReader = new InputStreamReader(response.body().byteStream());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            try {
                String jsonText = ReadJson.readAll(bufferedReader);
                json = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {

                bufferedReader.close();

            }
        } catch (SocketTimeoutException e) {
            // Warns on timeout; the caller gets the empty object, as it does for any failed list
            // request.
            final String check = ConvertUtil.isConecctedToInternet();
            ((Activity) con).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    CustomToast.makeText(con, check,
                            CustomToast.LONG, CustomToast.WARNING, true)
                            .show();

                }
            });


            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();

        }

        return json;
    }

    /**
     * Sends the same KEYWWORD and MANV fields as PostGetListDonChuaLapChietTinh, to
     * DonDaLapChietTinh instead.
     */
    public static JSONObject PostGetListDonDaLapChietTinh(final Context con, String keywword, String manv) {
        JSONObject json = new JSONObject();
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();

        RequestBody formBody = new FormBody.Builder()
                .add("KEYWWORD", keywword)
                .add("MANV", manv)
                .build();

        Request request = new Request.Builder()
                .url(LoginModel._url +"DonDaLapChietTinh")
                .post(formBody).build();
        try {
            Response response = client.newCall(request).execute();
            InputStreamReader inputStreamReader = new InputStreamReader(response.body().byteStream());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            try {
                String jsonText = ReadJson.readAll(bufferedReader);
                json = new JSONObject(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {

                bufferedReader.close();

            }
        } catch (SocketTimeoutException e) {
            // Same toast handling; the cast that follows requires con to be an Activity.
            final String check = ConvertUtil.isConecctedToInternet();
            ((Activity) con).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    CustomToast.makeText(con, check,
                            CustomToast.LONG, CustomToast.WARNING, true)
                            .show();

                }
            });


            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();

        }

        // Returns the parsed list reply, or the empty object after any caught failure.
        return json;
    }
}
