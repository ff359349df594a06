/*
 * Keeps the app's session values in public static fields and mirrors them in SharedPref under
 * fixed keys; they include ints such as thangSession and positionSession, strings such as
 * madpSession and the saved query texts, and boolean switches. saveSesion writes every field to
 * storage, and saveVersionSession writes only the version. logoutSession writes fixed reset values
 * straight to storage without touching the fields. Each getter reads one key with a fallback,
 * stores the result back into its static field and returns it, so a field matches storage only
 * after its getter has run.
 */
package com.elnoro.admin.Quawaco.Session;

import android.content.Context;

import com.elnoro.admin.Quawaco.utils.SharedPref;

import java.io.Serializable;

@SuppressWarnings("SpellCheckingInspection")
public class Session implements Serializable {
    /**
     * Int fields start at 0, String fields at null and boolean fields at false until they are
     * assigned or loaded by their getter; saveSesion writes whatever they hold at that moment.
     */
    public static int thangSession;
    public static int namSession;
    public static int dotSession;
    public static int solanghiSession;
    public static String madpSession;
    public static String madpThuSession;
    public static String keywordSession;
    public static int indexspnTTSession;
    public static int indexspnLTSession;
    public static int positionSession;
    public static int pos_payment;
    public static int pos_recycler_payment;
    public static String makeySession;
    public static String codeSession;
    public static String idkhSession;
    public static String sesionkey;
    public static String tenkhSession;
    public static String diachiSession;
    public static String madhSession;
    public static String sodanhboSession;
    public static String makhSession;
    public static String serialSession;
    public static String deviceSession;
    public static boolean is_on_off_next_Session;
    /**
     * Stored under the unprefixed key director_next_back; its getter and logoutSession both use 1
     * rather than 0 as the base value.
     */
    public static int director_next_back;
    public static boolean move_pre_next_Session;
    public static String versionSession;
    /**
     * The query strings are kept as plain text under appvecto_query_* keys and read back with an
     * empty-string fallback.
     */
    public static String query_ghisoSession;
    public static String query_thuSession;
    public static boolean scan_qrcode_Session;
    public static boolean is_on_off_next_thu_Session;
    public static int director_next_back_thu;
    public static boolean isDaDuyetCT;
    public static String query_khachhang_big_Session;
    public static boolean isDowload_CongNo;
    public static boolean isDowload_ghi;


    /**
     * Writes each of the 36 static fields under its key, including values never loaded, so a field
     * still at 0 or null here replaces what was stored; load or set the fields first. Most keys
     * carry the appvecto_ prefix, but is_on_off_next_Session, director_next_back,
     * scan_qrcode_Session, isDaDuyetCT_Session and the isDowload_* keys do not, and the getters
     * must use the same spelling.
     */
    public static void saveSesion(Context context) {
        SharedPref config = new SharedPref(context);

        config.putInt("appvecto_thang", thangSession);
        config.putInt("appvecto_nam", namSession);
        config.putInt("appvecto_dot", dotSession);
        config.putInt("appvecto_solanghi", solanghiSession);
        config.putString("appvecto_madp", madpSession);
        config.putString("appvecto_madp_Thu", madpThuSession);
        config.putString("appvecto_keyword", keywordSession);
        config.putInt("appvecto_indexspnTTSession", indexspnTTSession);
        config.putInt("appvecto_indexspnLTSession", indexspnLTSession);
        config.putInt("appvecto_positionSession", positionSession);
        config.putInt("appvecto_pos_payment", pos_payment);
        config.putInt("appvecto_pos_recycler_payment", pos_recycler_payment);

        config.putString("appvecto_makeySession", makeySession);
        config.putString("appvecto_codeSession", codeSession);
        config.putString("appvecto_idkhSession", idkhSession);
        config.putString("appvecto_sesionkey", sesionkey);
        config.putString("appvecto_tenkhSession", tenkhSession);
        config.putString("appvecto_diachiSession", diachiSession);
        config.putString("appvecto_madhSession", madhSession);
        config.putString("appvecto_sodanhboSession", sodanhboSession);
        config.putString("appvecto_makhSession", makhSession);
        config.putString("appvecto_serialSession", serialSession);
        config.putString("appvecto_deviceSession", deviceSession);
        config.putBoolean("is_on_off_next_Session", is_on_off_next_Session);
        config.putInt("director_next_back", director_next_back);
        config.putBoolean("appvecto_move_pre_next_Session", move_pre_next_Session);
        config.putString("appvecto_versionSession", versionSession);
        config.putString("appvecto_query_ghiso_Session", query_ghisoSession);
        config.putString("appvecto_query_thutien_Session", query_thuSession);

        config.putBoolean("scan_qrcode_Session", scan_qrcode_Session);
        config.putBoolean("is_on_off_next_thu_Session", is_on_off_next_thu_Session);
        config.putInt("director_next_back_thu", director_next_back_thu);
        config.putBoolean("isDaDuyetCT_Session", isDaDuyetCT);
        config.putBoolean("isDowload_CongNo_Session", isDowload_CongNo);
        config.putBoolean("isDowload_Ghi_Session", isDowload_ghi);

        config.putString("appvecto_query_khachhang_big_Session", query_khachhang_big_Session);

        config.commit();
    }

    // Chỉ lưu phiên bản mới nhất, không ghi đè các giá trị phiên khác chưa nạp
    public static void saveVersionSession(Context context) {
        SharedPref config = new SharedPref(context);
        config.putString("appvecto_versionSession", versionSession);
        config.commit();
    }

    /**
     * Writes reset values to storage only; the static fields keep their old contents until each
     * getter is called again. The keys appvecto_solanghi, appvecto_madp_Thu and
     * appvecto_sodanhboSession, and both isDowload_* keys, are not written here and keep their
     * stored values across logout.
     */
    public static void logoutSession(Context context) {
        SharedPref config = new SharedPref(context);

        config.putInt("appvecto_thang", 0);
        config.putInt("appvecto_nam", 0);
        config.putInt("appvecto_dot", 0);
        config.putString("appvecto_madp", "");
        config.putString("appvecto_keyword", "");
        config.putInt("appvecto_indexspnTTSession", 0);
        config.putInt("appvecto_indexspnLTSession", 0);
        config.putInt("appvecto_positionSession", 0);
        config.putInt("appvecto_pos_payment", 0);
        config.putInt("appvecto_pos_recycler_payment", 0);

        config.putString("appvecto_makeySession", "");
        // codeSession resets to "%" and the director keys below reset to 1, matching their
        // getters' fallbacks, so a read after logout gives the same value as a fresh install.
        config.putString("appvecto_codeSession", "%");
        config.putString("appvecto_idkhSession", "");
        config.putString("appvecto_sesionkey", "");
        config.putString("appvecto_tenkhSession", "");
        config.putString("appvecto_diachiSession", "");
        config.putString("appvecto_madhSession", "");
        config.putString("appvecto_makhSession", "");
        config.putString("appvecto_serialSession", "");
        config.putString("appvecto_deviceSession", "");
        config.putBoolean("appvecto_isonlineSession", false);
        config.putBoolean("appvecto_move_pre_next_Session", false);
        config.putString("appvecto_versionSession", "");
        config.putString("appvecto_query_ghiso_Session", "");
        config.putString("appvecto_query_thutien_Session", "");
        config.putBoolean("is_on_off_next_Session", false);
        config.putInt("director_next_back", 1);


        config.putBoolean("scan_qrcode_Session", false);
        config.putBoolean("is_on_off_next_thu_Session", false);
        config.putInt("director_next_back_thu", 1);

        config.putBoolean("isDaDuyetCT_Session", false);

        config.putString("appvecto_query_khachhang_big_Session", "");

        config.commit();
    }


    //Lấy Tháng
    public static int getThang(Context context) {
        // Every getter below follows this pattern: a new SharedPref over the given context, one
        // read with a fallback used when the key is absent, then the result cached in the static
        // field. Here a missing key gives 0.
        SharedPref config = new SharedPref(context);
        thangSession = config.getInt("appvecto_thang", 0);
        return thangSession;
    }


    //Lấy Năm
    public static int getNam(Context context) {
        SharedPref config = new SharedPref(context);
        namSession = config.getInt("appvecto_nam", 0);
        return namSession;
    }

    //Lấy Số Lần Ghi
    public static int getSolanghi(Context context){
        // logoutSession does not write appvecto_solanghi, so after logout this still returns the
        // last saved value.
        SharedPref config = new SharedPref(context);
        solanghiSession = config.getInt("appvecto_solanghi", 0);
        return solanghiSession;
    }

    //Lấy Đợt
    public static int getDot(Context context) {
        SharedPref config = new SharedPref(context);
        dotSession = config.getInt("appvecto_dot", 0);
        return dotSession;
    }

    //Lấy Mã ĐP
    public static String getMadp(Context context) {
        SharedPref config = new SharedPref(context);
        // Cleared to an empty string by logoutSession, so callers see "" rather than the previous
        // value.
        madpSession = config.getString("appvecto_madp", "");
        return madpSession;
    }

    //Lấy Mã ĐP Thu
    public static String getMadpThu(Context context) {
        // Reads appvecto_madp_Thu, a key separate from appvecto_madp; logoutSession leaves this
        // one untouched.
        SharedPref config = new SharedPref(context);
        madpThuSession = config.getString("appvecto_madp_Thu", "");
        return madpThuSession;
    }

    //Lấy Từ Khóa
    public static String getKeyword(Context context) {
        SharedPref config = new SharedPref(context);
        // An empty string is both the absent value and the logout value.
        keywordSession = config.getString("appvecto_keyword", "");
        return keywordSession;
    }


    //Lấy Trạng Thái
    public static int getindexspnTTSession(Context context) {
        // The fallback for a missing key and the value written at logout are both 0.
        SharedPref config = new SharedPref(context);
        indexspnTTSession = config.getInt("appvecto_indexspnTTSession", 0);
        return indexspnTTSession;
    }

    //Lấy Lịch Trình
    public static int getindexspnLTSession(Context context) {
        SharedPref config = new SharedPref(context);
        indexspnLTSession = config.getInt("appvecto_indexspnLTSession", 0);
        return indexspnLTSession;
    }

    //Lấy Vị Trí Pos Thanh Toán
    public static int getPos_payment(Context context) {
        SharedPref config = new SharedPref(context);
        // pos_payment and pos_recycler_payment use separate keys, and logout writes 0 to both.
        pos_payment = config.getInt("appvecto_pos_payment", 0);
        return pos_payment;
    }

    //Lấy Vị Trí Pos Recycler Payment
    public static int getPos_recycler_payment(Context context) {
        SharedPref config = new SharedPref(context);
        pos_recycler_payment = config.getInt("appvecto_pos_recycler_payment", 0);
        return pos_recycler_payment;
    }

    //Lấy Postion
    public static int getpositionSession(Context context) {
        SharedPref config = new SharedPref(context);
        positionSession = config.getInt("appvecto_positionSession", 0);
        return positionSession;

    }

    //Lay Ma Key
    public static String getMakeySession(Context context) {
        SharedPref config = new SharedPref(context);
        // Empty when absent or after logout; saveSesion writes whatever makeySession holds.
        makeySession = config.getString("appvecto_makeySession", "");
        return makeySession;

    }


    //Lay Code, mặc định "%"
    public static String getcodeSession(Context context) {
        SharedPref config = new SharedPref(context);
        codeSession = config.getString("appvecto_codeSession", "%");
        return codeSession;

    }


    //Lay Ten Khach Hang
    public static String gettenkhSession(Context context) {
        SharedPref config = new SharedPref(context);
        tenkhSession = config.getString("appvecto_tenkhSession", "");
        return tenkhSession;
    }

    //Lay Ma Session
    public static String getsesionkey(Context context) {
        SharedPref config = new SharedPref(context);
        sesionkey = config.getString("appvecto_sesionkey", "");
        return sesionkey;
    }

    //Lay ID-Khách Hàng
    public static String getIdkhSession(Context context) {
        SharedPref config = new SharedPref(context);
        idkhSession = config.getString("appvecto_idkhSession", "");
        return idkhSession;
    }



    //Lay Dia Chi Khách Hàng
    public static String getdiachiSession(Context context) {
        SharedPref config = new SharedPref(context);
        diachiSession = config.getString("appvecto_diachiSession", "");
        return diachiSession;
    }

    //Lay Ma Dong Ho
    public static String getmadhSession(Context context) {
        SharedPref config = new SharedPref(context);
        madhSession = config.getString("appvecto_madhSession", "");
        return madhSession;
    }

    //Lay Số Danh bo
    public static String getsodanhboSession(Context context) {
        SharedPref config = new SharedPref(context);
        // Not reset by logoutSession, so the last saved value survives logout.
        sodanhboSession = config.getString("appvecto_sodanhboSession", "");
        return sodanhboSession;
    }

    //Lay Ma Khach Hang
    public static String getmakhSession(Context context) {
        SharedPref config = new SharedPref(context);
        makhSession = config.getString("appvecto_makhSession", "");
        return makhSession;
    }

    //Lay Ma Serial
    public static String getserialSession(Context context) {
        SharedPref config = new SharedPref(context);
        // The serial and device strings reset to empty at logout, the same as the absent case.
        serialSession = config.getString("appvecto_serialSession", "");
        return serialSession;
    }


    //Lay Ten Máy
    public static String getdeviceSession(Context context) {
        SharedPref config = new SharedPref(context);
        deviceSession = config.getString("appvecto_deviceSession", "");
        return deviceSession;
    }

    public static boolean getis_on_off_next_Session(Context context) {
        SharedPref config = new SharedPref(context);
        // Reads the unprefixed key is_on_off_next_Session and returns false when the key is
        // absent.
        is_on_off_next_Session = config.getBoolean("is_on_off_next_Session", false);
        return is_on_off_next_Session;
    }

    public static int get_director_next_back_Session(Context context) {
        SharedPref config = new SharedPref(context);
        // Unlike the other int getters, the fallback here is 1, not 0.
        director_next_back = config.getInt("director_next_back", 1);
        return director_next_back;
    }


    public static boolean getis_on_off_next_thu_Session(Context context) {
        SharedPref config = new SharedPref(context);
        // Reads is_on_off_next_thu_Session, which is kept apart from is_on_off_next_Session, so
        // the two switches change independently.
        is_on_off_next_thu_Session = config.getBoolean("is_on_off_next_thu_Session", false);
        return is_on_off_next_thu_Session;
    }

    public static int get_director_next_back_thu_Session(Context context) {
        SharedPref config = new SharedPref(context);
        // The fallback is 1, as in get_director_next_back_Session.
        director_next_back_thu = config.getInt("director_next_back_thu", 1);
        return director_next_back_thu;
    }


    public static boolean getmove_pre_next_Session(Context context) {
        SharedPref config = new SharedPref(context);
        // Read under the appvecto_ prefix, unlike the other navigation switches.
        move_pre_next_Session = config.getBoolean("appvecto_move_pre_next_Session", false);
        return move_pre_next_Session;
    }

    public static boolean getscan_qrcode_Session(Context context) {
        SharedPref config = new SharedPref(context);
        // false when the key is absent and after logout.
        scan_qrcode_Session = config.getBoolean("scan_qrcode_Session", false);
        return scan_qrcode_Session;
    }


    //Lay Version Của App
    public static String getVersionSession(Context context) {
        SharedPref config = new SharedPref(context);
        // Also written by saveVersionSession, which updates only this key; logoutSession empties
        // it.
        versionSession = config.getString("appvecto_versionSession", "");
        return versionSession;
    }


    //Lay Query Ghi Số
    public static String getQuery_ghisoSession(Context context) {
        SharedPref config = new SharedPref(context);
        // Returns the stored query text unchanged; an empty string means none was saved or the
        // session was logged out.
        query_ghisoSession = config.getString("appvecto_query_ghiso_Session", "");
        return query_ghisoSession;
    }

    //Lay Query Thu Tien
    public static String getQuery_thuSession(Context context) {
        SharedPref config = new SharedPref(context);
        // Stored under appvecto_query_thutien_Session, a key name not built from the field name
        // query_thuSession.
        query_thuSession = config.getString("appvecto_query_thutien_Session", "");
        return query_thuSession;
    }

    //Lay isDaDuyetCT_Session
    public static boolean getisDaDuyetCT_Session(Context context) {
        SharedPref config = new SharedPref(context);
        // The key carries a _Session suffix that the field name isDaDuyetCT lacks.
        isDaDuyetCT = config.getBoolean("isDaDuyetCT_Session", false);
        return isDaDuyetCT;
    }


    public static String getQuery_khachhang_big_Session(Context context) {
        SharedPref config = new SharedPref(context);
        // Empty after logoutSession or when never saved.
        query_khachhang_big_Session = config.getString("appvecto_query_khachhang_big_Session", "");
        return query_khachhang_big_Session;
    }


    public static boolean getisDowload_CongNo_Session(Context context) {
        SharedPref config = new SharedPref(context);
        // The isDowload_* keys are written only by saveSesion, so logout leaves their last values
        // in place.
        isDowload_CongNo = config.getBoolean("isDowload_CongNo_Session", false);
        return isDowload_CongNo;
    }


    public static boolean getisDowload_Ghi_Session(Context context) {
        SharedPref config = new SharedPref(context);
        // Reads isDowload_Ghi_Session with a capital G, while the field is named isDowload_ghi.
        isDowload_ghi = config.getBoolean("isDowload_Ghi_Session", false);
        return isDowload_ghi;
    }


}
