/*
 * Stateless helpers used across the app. They cover network checks (the local connection state, a
 * timed request to the server in LoginModel._url, and the connection type) and a device
 * identifier. They lay out receipt text to 32 characters or 400 pixels and format numbers with
 * Vietnamese symbols. They also select spinner items, decode bitmaps with downsampling, draw on
 * and rotate bitmaps, size a ListView to its rows, and parse strings leniently. The only instance
 * method, isConnected_Online, wraps isConecctedToInternet. decodeSampledBitmapFromFile and
 * decodeSampledBitmapFromUri both rely on calculateInSampleSize after a bounds-only first decode.
 */
package com.elnoro.admin.Quawaco.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.elnoro.admin.Quawaco.BuildConfig;
import com.elnoro.admin.Quawaco.DTO.System.SpinnerOject;
import com.elnoro.admin.Quawaco.model.LoginModel;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Conversion, formatting, network and image helpers shared by the screens and the printers.
 */
public class ConvertUtil {

    public ConvertUtil() {
    }

    //Kiểm tra thiết bị có kết nối mạng
    public static boolean isConnected(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and the check below treats
        // that as offline.
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    // Trả về "" nếu tới được máy chủ, ngược lại là thông báo lỗi
    public static String isConecctedToInternet() {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(LoginModel._url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Any HTTP response code, even an error status, counts as reachable. Only an exception
            // gives the message: a malformed URL, a connect or read timeout after 10 seconds each,
            // or no route.
            conn.getResponseCode();
            conn.disconnect();
            return "";
        } catch (Exception e) {
            return "Không kết nối được máy chủ, vui lòng kiểm tra internet";
        }
    }

    public boolean isConnected_Online() {
        // True only when the probe returned the empty string, so this makes the same blocking
        // request as isConecctedToInternet.
        return isConecctedToInternet().equals("");
    }

    //Lấy số serial của thiết bị
    public static String serialNumber(Context context) {
        String serial = Build.UNKNOWN;
        try {
            // Build.getSerial throws SecurityException without the phone-state permission, and the
            // catch turns that into Build.UNKNOWN.
            serial = Build.getSerial();
        } catch (Exception e) {
            serial = Build.UNKNOWN;
        }
        // Từ Android 10 ứng dụng thường không đọc được serial: dùng ANDROID_ID nếu có
        if (serial == null || serial.equals("") || serial.equals(Build.UNKNOWN)) {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // An empty or null ANDROID_ID leaves Build.UNKNOWN, so the method never returns null
            // or an empty string.
            serial = (id == null || id.equals("")) ? Build.UNKNOWN : id;
        }
        return serial;
    }

    //Loại mạng: 4g, 3g, 2g, Wifi
    public static String getNetworkType(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connMgr.getActiveNetworkInfo();
        // No connection gives an empty string, the same as a connection that is neither Wi-Fi nor
        // mobile (see the last return).
        if (info == null || !info.isConnected()) return "";
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return "Wifi";
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2g";
                case TelephonyManager.NETWORK_TYPE_LTE:
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "4g";
                // Every other mobile subtype, including unknown or new ones, is reported as 3g.
                default:
                    return "3g";
            }
        }
        return "";
    }

    public static String getVersionApp() {
        return BuildConfig.VERSION_NAME;
    }

    // Căn chuỗi trong độ rộng width: align 0 giữa, 1 trái, 2 phải
    public static String InsertBlank(String text, int width, int align) {
        if (text == null) text = "";
        // For a width of 0 or more, text at least as wide as the field is cut to width, so the
        // result length always equals width.
        if (text.length() >= width) return text.substring(0, width);
        int blank = width - text.length();
        if (align == 0) {
            // Odd padding puts the extra space on the right. For example, "abc" in width 8 gives
            // blank 5, left 2 and right 3, so the result is "  abc   ".
            int left = blank / 2;
            return getSpaces(left, " ") + text + getSpaces(blank - left, " ");
        } else if (align == 2) {
            return getSpaces(blank, " ") + text;
        }
        // Any align other than 0 or 2, including 1, left-aligns by padding on the right.
        return text + getSpaces(blank, " ");
    }

    public static String getSpaces(int n, String s) {
        StringBuilder sb = new StringBuilder();
        // n of 0 or less gives an empty string. s is repeated whole, so a multi-character s makes
        // the result longer than n characters.
        for (int i = 0; i < n; i++) sb.append(s);
        return sb.toString();
    }

    // Xuống dòng theo khổ giấy 32 ký tự
    public static String ConvertToStringAndNewLine(String text) {
        if (text == null) return "";
        StringBuilder sb = new StringBuilder();
        String line = "";
        for (String word : text.split(" ")) {
            // A word longer than 32 characters first flushes the pending line and is then cut into
            // 32-character lines. A 70-character word gives two full lines and leaves 6 characters
            // to start the next line.
            while (word.length() > 32) {
                if (!line.equals("")) {
                    sb.append(line).append("\n");
                    line = "";
                }
                sb.append(word.substring(0, 32)).append("\n");
                word = word.substring(32);
            }
            // A word joins the current line only if the line, one space and the word together fit
            // in 32 characters; otherwise the line is flushed and the word starts a new one.
            if (line.equals("")) line = word;
            else if (line.length() + 1 + word.length() <= 32) line += " " + word;
            else {
                sb.append(line).append("\n");
                line = word;
            }
        }
        // The last line is appended without a trailing newline.
        sb.append(line);
        return sb.toString();
    }

    // Tách chuỗi thành các dòng vừa khổ 400 px
    public static ArrayList<String> ConvertToStringAndNewLine(String text, int textSize, boolean bold) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        ArrayList<String> lines = new ArrayList<>();
        String line = "";
        for (String word : (text == null ? "" : text).split(" ")) {
            String temp = line.equals("") ? word : line + " " + word;
            // A word goes onto an empty line even if it alone is wider than 400 px. This means an
            // over-wide word gets a line of its own, and the list always has at least one element
            // (a single empty string for null or empty text).
            if (paint.measureText(temp) <= 400 || line.equals("")) line = temp;
            else {
                lines.add(line);
                line = word;
            }
        }
        lines.add(line);
        return lines;
    }

    private static DecimalFormat formatVN(String pattern) {
        // Vietnamese symbols group with '.' and use ',' for decimals, so formatNumber(1250000)
        // gives "1.250.000".
        return new DecimalFormat(pattern, new DecimalFormatSymbols(new Locale("vi", "VN")));
    }

    public static String formatNumber(int number) {
        return formatVN("#,##0").format(number);
    }

    public static String formatNumberDouble(double number) {
        // Up to two decimals, with trailing zeros dropped: 1234.5 gives "1.234,5" and 1234.0 gives
        // "1.234".
        return formatVN("#,##0.##").format(number);
    }

    public static String formatNumberVN(double number) {
        return LoginModel.formatNumberVN(number);
    }

    // Làm tròn số theo hệ số (10 -> 1 chữ số thập phân)
    public static double NumberRound(double number, int factor) {
        // A factor of 10 keeps one decimal: 2.345 × 10 = 23.45, Math.round gives 23, and 23 / 10
        // gives 2.3.
        return (double) Math.round(number * factor) / factor;
    }

    // Chọn phần tử có value trùng, không có thì chọn vị trí 0
    public static void SetIndexByString(Spinner spinner, ArrayList<SpinnerOject> list, String value) {
        int index = 0;
        if (list != null && value != null) {
            for (int i = 0; i < list.size(); i++) {
                // Comparing with value.equals means an item whose value is null never matches, and
                // the break keeps the first match when values repeat.
                if (value.equals(list.get(i).getValue())) {
                    index = i;
                    break;
                }
            }
        }
        // The count check avoids selecting past the spinner's own items, because its adapter need
        // not be the same list. With no match, index 0 is selected.
        if (spinner.getCount() > index) spinner.setSelection(index);
    }

    // File ảnh hợp lệ
    public static boolean accept(File file) {
        // Lower-casing makes the extension check case-insensitive, so PHOTO.JPG is accepted.
        String name = file.getName().toLowerCase();
        return file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"));
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // Doubles the factor while the halved image divided by it still meets both requested
            // sides. For 4000×3000 and a request of 1000×750, the halves are 2000×1500: factor 1
            // passes so it becomes 2, factor 2 passes (1000×750) so it becomes 4, and 4 fails, so
            // the result is 4.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this decode only fills outWidth and outHeight and allocates
        // no pixels. The second decode below does the real, downsampled load.
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeSampledBitmapFromUri(Context context, Uri uri, int reqWidth, int reqHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The stream is opened twice because the bounds-only decode consumes it. The second
            // openInputStream starts again from the beginning.
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            if (in != null) in.close();
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (in != null) in.close();
            return bitmap;
        } catch (Exception e) {
            // Any failure, including a missing or unreadable URI, returns null instead of
            // throwing.
            e.printStackTrace();
            return null;
        }
    }

    // Ghi chữ lên ảnh tại vị trí (x, y)
    public static Bitmap drawText(Context context, Bitmap bitmap, String text, int size, boolean bold, int x, int y) {
        // copy needs a config, so a bitmap whose getConfig is null is copied as ARGB_8888. The
        // copy is mutable, so the canvas can draw on it while the source bitmap stays unchanged.
        Bitmap.Config config = bitmap.getConfig() == null ? Bitmap.Config.ARGB_8888 : bitmap.getConfig();
        Bitmap result = bitmap.copy(config, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        paint.setTextSize(size);
        paint.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        // y is the text baseline, so glyphs are drawn above it.
        canvas.drawText(text, x, y, paint);
        return result;
    }

    public static Bitmap rotateImage(Bitmap source, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // The matrix rotates the whole source and createBitmap sizes the result to the rotated
        // bounds. Passing true filters the pixels, which smooths non-right angles.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    public static boolean isGPSEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) return;
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED for both axes, so each row reports its natural
            // height whatever the list width is.
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers lie only between rows, hence count − 1. For example, 3 rows of 40 px with 2 px
        // dividers give 120 + 4 = 124.
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    public static Date ConvertToDate(String date) throws ParseException {
        // The d/M/yyyy pattern accepts one- or two-digit day and month; text that does not fit it
        // throws ParseException to the caller.
        return new SimpleDateFormat("d/M/yyyy").parse(date);
    }

    // -1 nếu không hợp lệ
    public static double ConvertToDouble(String value) {
        try {
            // Null input fails on trim and is also caught, so null, text that is not a number, and
            // a genuine "-1" all return -1.
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    public static int ConvertToInterger(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return -1;
        }
    }
}
