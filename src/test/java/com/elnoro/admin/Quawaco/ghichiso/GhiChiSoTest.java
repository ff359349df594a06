/*
 * Robolectric tests that drive the meter-reading screens as a reader would: log in, open the first
 * tile, download the period, open a route and a customer, then photograph, save, send, pay and
 * print. Each check compares two stores: the server rows reached through kh() and server.db, and
 * the local SQLite rows reached through local() and count(). The app keeps its lists, timer,
 * thread and printer connection in static fields of GlobalDao and Session. So device() resets them
 * before each test and stopTimer() clears the timer after it. Helpers depend on order: a customer
 * screen exists only after download(), and a save goes through only after takePhoto().
 */
package com.elnoro.admin.Quawaco.ghichiso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.Activity.GhiChiSo.ActivityReportNoTon;
import com.elnoro.admin.Quawaco.Activity.GhiChiSo.ActivityReportThuDongThoi;
import com.elnoro.admin.Quawaco.Activity.GhiChiSo.DanhSachKhachHangGhiActivity;
import com.elnoro.admin.Quawaco.Activity.GhiChiSo.DowloadDataReadActivity;
import com.elnoro.admin.Quawaco.Activity.GhiChiSo.GhiChiSoActivity;
import com.elnoro.admin.Quawaco.Activity.GhiChiSo.MainActivity;
import com.elnoro.admin.Quawaco.Activity.GhiChiSo.UpdateInfoActivity;
import com.elnoro.admin.Quawaco.Activity.GhiChiSo.UpdateInfoCusUse;
import com.elnoro.admin.Quawaco.Activity.GhiChiSo.UpoadPictureActivity;
import com.elnoro.admin.Quawaco.Activity.GhiChiSo.ViewImageActivity;
import com.elnoro.admin.Quawaco.Activity.Main.DangNhap;
import com.elnoro.admin.Quawaco.AppTestBase;
import com.elnoro.admin.Quawaco.DTO.CongNo.ThuNo;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.GhiChiSoDTO;
import com.elnoro.admin.Quawaco.Dao.CongNo.CongNoDao;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.GhiChiSoDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.model.LoginModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PipedOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

/** Meter reading, driven from the "Ghi chỉ số" tile against the stand-in server (period 12/2026). */
public class GhiChiSoTest extends AppTestBase {

    /**
     * Runs before each test. It resets the static state the app shares across activities, so a
     * previous test's downloaded list, collected bills or chosen customer cannot leak in.
     */
    @Before
    public void device() {
        // Spinners report a selection on the next layout, as on a device.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // A fresh process: the session statics that the login stores start empty.
        GlobalDao.arrKH_Ghi = new ArrayList<>();
        // clear() empties the existing list object rather than replacing it, so any other holder
        // of the same reference also sees it empty.
        GlobalDao.arr_Thuno.clear();
        Session.indexspnTTSession = 0;
        Session.positionSession = 0;
        Session.makhSession = "";
        Session.codeSession = "%";
        Session.isDowload_ghi = false;
        Session.is_on_off_next_Session = false;
        Context app = RuntimeEnvironment.getApplication();
        ContentResolver cr = app.getContentResolver();
        // Automatic date, time and time zone are switched on in the global settings, a device
        // condition the app can read through the same resolver.
        Settings.Global.putInt(cr, Settings.Global.AUTO_TIME, 1);
        Settings.Global.putInt(cr, Settings.Global.AUTO_TIME_ZONE, 1);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Camera permission is granted up front, so the camera button in takePhoto goes straight
        // to the capture intent instead of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The device's notification sound, played before an abnormal-consumption question.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)),
                new ShadowMediaPlayer.MediaInfo());
        // Online, but not on a network type that the 20-second automatic send uses.
        network(ConnectivityManager.TYPE_ETHERNET);
    }

    /**
     * Runs after each test. automaticSendEveryTwentySeconds also calls it mid-test, so it has to
     * tolerate a null timer and leaves the static fields free for a new timer to be created.
     */
    @After
    public void stopTimer() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
        // Cancelling and nulling the shared timer and thread stops a periodic send started in one
        // test from firing during the next.
        if (GlobalDao.timer != null) GlobalDao.timer.cancel();
        GlobalDao.timer = null;
        GlobalDao._thread = null;
    }

    // ---- helpers: the screens as the program joins them ----

    private void network(int type) {
        // Replaces the active network with a connected one of the given type. Each call overrides
        // the previous one; automaticSendEveryTwentySeconds switches from Ethernet to Wi-Fi this
        // way.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Logs in, then clicks the view that the grid's adapter builds for position 0, the tile that
     * leads to MainActivity.
     */
    private MainActivity openMain() {
        Activity metro = login("nvg");
        GridView gv = metro.findViewById(R.id.gridView);
        gv.getAdapter().getView(0, null, gv).performClick();
        return next(MainActivity.class);
    }

    /**
     * Taps load on the main screen, picks up the download activity, and waits until that activity
     * starts MainActivity again. The returned MainActivity is therefore a new instance that
     * already shows the downloaded counts.
     */
    private MainActivity download() {
        MainActivity main = openMain();
        main.findViewById(R.id.btnLoaddata).performClick();
        next(DowloadDataReadActivity.class);
        waitFor(() -> started(MainActivity.class));
        return next(MainActivity.class);
    }

    /**
     * Only peeks at the next started intent without consuming it, so a later next(cls) still finds
     * the same intent. Returns false when nothing has been started.
     */
    private boolean started(Class<?> cls) {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return i != null && i.getComponent().getClassName().equals(cls.getName());
    }

    /** Taps route row {@code pos} of the main list. */
    private DanhSachKhachHangGhiActivity openRoute(MainActivity main, int pos) {
        // The click goes to the row's txtTLTG child, built through the adapter, because that text
        // view is what reacts to the tap.
        ListView lv = main.findViewById(R.id.listviewThu);
        lv.getAdapter().getView(pos, null, lv).findViewById(R.id.txtTLTG).performClick();
        return next(DanhSachKhachHangGhiActivity.class);
    }

    /** Taps customer row {@code pos} of the route's list. */
    private GhiChiSoActivity openCustomer(DanhSachKhachHangGhiActivity list, int pos) {
        // As in openRoute, the click lands on a child view of the row, here the customer name.
        ListView lv = list.findViewById(R.id.lvKhachHang);
        lv.getAdapter().getView(pos, null, lv).findViewById(R.id.txtR_TenKH).performClick();
        GhiChiSoActivity gcs = next(GhiChiSoActivity.class);
        // Idling the main looper runs work the reading screen posted while starting, so its fields
        // are filled before a test reads or types into them.
        shadowOf(gcs.getMainLooper()).idle();
        return gcs;
    }

    /**
     * Route 0, customer 0 is KH001, the customer most tests check through kh("KH001") and
     * local("KH001").
     */
    private GhiChiSoActivity firstCustomer() {
        return openCustomer(openRoute(download(), 0), 0);
    }

    /** The camera: the host answers the capture intent with a JPEG written to its output URI. */
    private void takePhoto(GhiChiSoActivity gcs) {
        // The camera is launched for a result, so its intent is taken from the activity's result
        // queue.
        gcs.findViewById(R.id.btncamera).performClick();
        Intent cam = shadowOf(gcs).getNextStartedActivityForResult().intent;
        // The same intent also sits in the application's started queue. Draining it here keeps
        // started() and next() in later steps from seeing the camera.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Uri out = cam.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Any real JPEG bytes serve; a 64 by 48 bitmap compressed at quality 90 is enough for the
        // app to decode and store a photo.
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The supplier builds a new stream on every call, so the app can open the output URI more
        // than once and still read the whole image.
        shadowOf(gcs.getContentResolver()).registerInputStreamSupplier(out, () -> new ByteArrayInputStream(jpeg.toByteArray()));
        // The result data can be null because the image is read from the EXTRA_OUTPUT URI and not
        // from the returned intent.
        shadowOf(gcs).receiveResult(cam, Activity.RESULT_OK, null);
        shadowOf(gcs.getMainLooper()).idle();
    }

    /**
     * Types the current reading and taps save without waiting, so each caller waits for, or
     * asserts, whatever the save triggers.
     */
    private void read(GhiChiSoActivity gcs, String reading) {
        ((EditText) gcs.findViewById(R.id.txtCSC)).setText(reading);
        gcs.findViewById(R.id.btnSaveGCS).performClick();
    }

    /** Settings (menu) -> switch "Online" off: a saved reading then waits to be sent. */
    private void offline(GhiChiSoActivity gcs) {
        // Opens the settings dialog from the menu, turns the Online switch off and closes the
        // dialog. Later saves then stay local with Statuswrite 1.
        shadowOf(gcs).clickMenuItem(R.id.action_Setting);
        Dialog setting = ShadowDialog.getLatestDialog();
        ((android.widget.Switch) setting.findViewById(R.id.isonline)).setChecked(false);
        setting.findViewById(R.id.btnsetting_thoat).performClick();
    }

    /**
     * Returns the live server row, not a copy. historyLockAndReload edits it with put, and the
     * change is expected back after the reload.
     */
    private JSONObject kh(String idkh) {
        return server.db.first("KHACHHANG", "IDKH", idkh);
    }

    private GhiChiSoDTO local(String idkh) {
        // Local rows are keyed by customer id plus month and year, e.g. KH001 becomes KH001122026.
        // The result is null once the period's data is deleted.
        return new GhiChiSoDao(RuntimeEnvironment.getApplication()).GetCus(idkh + "122026");
    }

    /**
     * Reads the first column of the first row as an int. On a result with no rows, getInt on the
     * unmoved cursor throws, so this suits aggregates and rows known to exist.
     */
    private int count(String sql, String... args) {
        android.database.Cursor c = new GhiChiSoDao(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(sql, args);
        c.moveToFirst();
        int v = c.getInt(0);
        c.close();
        return v;
    }

    /**
     * The tests see 1 here after a local address edit and 2 once that edit has been sent.
     */
    private int statusinfor(String idkh) {
        return count("SELECT Statusinfor FROM GHICHISO WHERE IDKH=?", idkh);
    }

    /** The shown AlertDialog whose title or message contains {@code part}. */
    private AlertDialog alert(String part) {
        // Scans every dialog shown so far, not just the latest, and keeps only those still
        // showing. String.valueOf turns a null title or message into the text "null", so a dialog
        // without one is skipped instead of throwing.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing() && (String.valueOf(shadowOf((AlertDialog) d).getMessage()).contains(part)
                    || String.valueOf(shadowOf((AlertDialog) d).getTitle()).contains(part))) {
                return (AlertDialog) d;
            }
        }
        // Failing here, rather than returning null, makes the missing dialog the reported cause of
        // the test failure.
        throw new AssertionError("no dialog showing " + part);
    }

    /**
     * Reads the text view of the app's own information dialog. Returns an empty string when no
     * dialog has been shown or the latest dialog lacks that view, e.g. an AlertDialog.
     */
    private String lastMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView tv = d == null ? null : d.findViewById(R.id.tvcontent_info);
        return tv == null ? "" : tv.getText().toString();
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Opens the customer-info screen from the reading screen, types the house number and saves.
     * The asserts pin that the local row changes at once and is marked pending with Statusinfor 1,
     * before anything is sent.
     */
    private void changeAddress(GhiChiSoActivity gcs, String sonha) {
        gcs.findViewById(R.id.btnUpdateGCS).performClick();
        UpdateInfoActivity info = next(UpdateInfoActivity.class);
        ((EditText) info.findViewById(R.id.txtsonha)).setText(sonha);
        info.findViewById(R.id.btnSaveUpdateInfo).performClick();
        assertEquals(sonha, local("KH001").getSONHA());
        assertEquals(1, statusinfor("KH001"));
    }

    // ---- one test per job ----

    @Test
    public void downloadStoresRoutesCustomersAndLookups() {
        // The download yields two routes and six customers, one already read, and stores KH002's
        // meter factor of 10. The customer screen's meter-type spinner is filled from the
        // downloaded lookups with two entries.
        MainActivity main = download();
        assertEquals(2, ((ListView) main.findViewById(R.id.listviewThu)).getAdapter().getCount());
        assertEquals("6", text(main, R.id.txtSoKH_all));
        assertEquals("1", text(main, R.id.txtSoKH_daghi_all));
        assertEquals(10, local("KH002").getHESODH());
        assertEquals(2, ((Spinner) openCustomer(openRoute(main, 0), 0).findViewById(R.id.spnLDH)).getCount());
    }

    /**
     * Route 0 holds four customers. Each search field is tried alone, with the previous one
     * cleared, so every count reflects a single filter: phone, then meter number, then name.
     */
    @Test
    public void listAndFilterARoute() {
        DanhSachKhachHangGhiActivity list = openRoute(download(), 0);
        ListView lv = list.findViewById(R.id.lvKhachHang);
        assertEquals(4, lv.getAdapter().getCount());
        ((EditText) list.findViewById(R.id.txtSDTfind)).setText("0912000002");
        list.findViewById(R.id.btnfind).performClick();
        assertEquals(1, lv.getAdapter().getCount());
        ((EditText) list.findViewById(R.id.txtSDTfind)).setText("");
        ((EditText) list.findViewById(R.id.txtmadhfind)).setText("DH003");
        list.findViewById(R.id.btnfind).performClick();
        assertEquals("KH003", ((GhiChiSoDTO) lv.getAdapter().getItem(0)).getIDKH());
        ((EditText) list.findViewById(R.id.txtmadhfind)).setText("");
        ((EditText) list.findViewById(R.id.txtTenKHFind)).setText("lê văn");
        list.findViewById(R.id.btnfind).performClick();
        assertEquals(1, lv.getAdapter().getCount());
        ((EditText) list.findViewById(R.id.txtTenKHFind)).setText("");
        ((Spinner) list.findViewById(R.id.spnTTGhi)).setSelection(3);
        shadowOf(list.getMainLooper()).idle();
        assertEquals(0, lv.getAdapter().getCount());
        // The meter-number filter survives leaving the screen.
        ((EditText) list.findViewById(R.id.txtmadhfind)).setText("DH004");
        list.findViewById(R.id.btnfind).performClick();
        // A newly built list activity shows the last meter-number search, so the value is kept
        // outside the activity that set it.
        DanhSachKhachHangGhiActivity again = Robolectric.buildActivity(DanhSachKhachHangGhiActivity.class).setup().get();
        assertEquals("DH004", text(again, R.id.txtmadhfind));
    }

    /**
     * The first save has no photo and is refused with a request to take one, and the local row
     * stays unsaved (Statuswrite 0). After the photo, the save reaches the server. Consumption 25
     * is the reading 125 minus the previous reading of 100.
     */
    @Test
    public void recordAReadingWithPhotoSavesAndSendsIt() {
        GhiChiSoActivity gcs = firstCustomer();
        read(gcs, "125");
        assertTrue(lastMessage().contains("chụp ảnh"));
        assertEquals(0, local("KH001").getStatuswrite());
        takePhoto(gcs);
        assertEquals(1, local("KH001").getISIMAGE());
        read(gcs, "125");
        waitFor(() -> kh("KH001").optInt("ISGCS") == 1);
        assertEquals(25, kh("KH001").optInt("KLTIEUTHU"));
        assertEquals(201250, server.db.first("HOADON", "IDKH", "KH001", "THANG", "12", "NAM", "2026").optInt("TONGTIEN"));
        // Statuswrite 2 marks the reading as sent; the local row then holds the total the server
        // computed for the bill.
        waitFor(() -> local("KH001").getStatuswrite() == 2);
        assertEquals(201250, local("KH001").getTONGTIEN());
    }

    @Test
    public void saveNoteAndPhones() {
        // The note is saved and its request allowed to finish before the phones are edited, so the
        // two server updates do not overlap.
        GhiChiSoActivity gcs = firstCustomer();
        ((EditText) gcs.findViewById(R.id.txtghichugcs)).setText("Chó dữ");
        gcs.findViewById(R.id.btnsaveghichu).performClick();
        waitForProgressToClose();
        ((EditText) gcs.findViewById(R.id.txtSDTGCS)).setText("0900111222");
        ((EditText) gcs.findViewById(R.id.txtSDTGCS2)).setText("0900333444");
        gcs.findViewById(R.id.btnsaveCall).performClick();
        waitFor(() -> kh("KH001").optString("GHICHU").equals("Chó dữ") && kh("KH001").optString("SDT2").equals("0900333444"));
        assertEquals("0900111222", kh("KH001").optString("SDT"));
        waitFor(() -> "0900333444".equals(local("KH001").getSDT2()));
    }

    /**
     * The three-period history shows 20 and 18 m3 for the last two periods. After a photo and a
     * reading of 118, the lock is confirmed and must show on the server and in the local row.
     */
    @Test
    public void historyLockAndReload() throws Exception {
        GhiChiSoActivity gcs = firstCustomer();
        gcs.findViewById(R.id.tbrm3).performClick();
        AlertDialog hist = alert("tiêu thụ 3 kỳ");
        assertEquals("20", ((TextView) hist.findViewById(R.id.txtTieuthuT1)).getText().toString());
        assertEquals("18", ((TextView) hist.findViewById(R.id.txtTieuthuT2)).getText().toString());
        hist.dismiss();
        takePhoto(gcs);
        read(gcs, "118");
        waitFor(() -> kh("KH001").optInt("ISGCS") == 1);
        waitForProgressToClose();
        gcs.findViewById(R.id.btnLock).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOK_Payment_confirm).performClick();
        waitFor(() -> kh("KH001").optInt("LOCKGCS") == 1 && local("KH001").getLockGCS() == 1);
        // A change made at the office comes back with the reload.
        kh("KH001").put("CHISOCUOI", 121).put("KLTIEUTHU", 21);
        shadowOf(gcs).clickMenuItem(R.id.action_refesh_gcs);
        waitFor(() -> local("KH001").getCHISOCUOI() == 121);
        waitFor(() -> text(gcs, R.id.txtCSC).equals("121"));
    }

    @Test
    public void billsOfTheCustomerAfterTheReading() throws Exception {
        // The printer is set up before the screens open, so the first print already finds the
        // bonded device and the collecting socket.
        ByteArrayOutputStream printed = printer();
        GhiChiSoActivity gcs = firstCustomer();
        takePhoto(gcs);
        read(gcs, "125");
        waitFor(() -> local("KH001").getStatuswrite() == 2);
        waitForProgressToClose();
        Dialog bills = bills(gcs);
        assertEquals(1, ((ListView) bills.findViewById(R.id.lvPaying_gcs)).getAdapter().getCount());
        assertEquals("1", ((TextView) bills.findViewById(R.id.lbsohdBill_gcs)).getText().toString());
        // The shown total starts with 201, matching the 201250 billed for the 25 m3 reading.
        assertTrue(((TextView) bills.findViewById(R.id.lbsotienbill_gcs)).getText().toString().startsWith("201"));
        // Pay: the server marks the bill paid by this reader, the receipt is printed and counted.
        bills.findViewById(R.id.btnthanhtoan_bill_gcs).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOK_Payment_confirm).performClick();
        JSONObject bill = server.db.first("HOADON", "IDKH", "KH001", "THANG", "12", "NAM", "2026");
        waitFor(() -> bill.optInt("INBN") == 1);
        assertEquals("1", bill.optString("DATHU"));
        assertEquals("nvg", bill.optString("MANVTHU"));
        String latin = "ISO-8859-1";
        // Encoding both sides through ISO-8859-1 maps each byte to exactly one character, so this
        // contains check is a byte search for the UTF-32 bytes of the receipt heading within the
        // printed output.
        assertTrue(printed.toString(latin).contains(new String("PHIẾU THU TIỀN NƯỚC".getBytes("UTF-32"), latin)));
        // A copy from the reopened dialog is printed and counted again.
        printed.reset();
        bills(gcs).findViewById(R.id.btnPrint_BN_bill_gcs).performClick();
        waitFor(() -> bill.optInt("INBN") == 2);
        assertTrue(printed.toString(latin).contains(new String("KH001".getBytes("UTF-32"), latin)));
    }

    /**
     * Opens the bill details and waits until the latest dialog is one that holds the bill list.
     * This skips any other dialog that is latest while the bills load.
     */
    private Dialog bills(GhiChiSoActivity gcs) {
        gcs.findViewById(R.id.btn_Details_Bill).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.lvPaying_gcs) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** A bonded Bluetooth printer whose socket collects what the app prints. */
    private ByteArrayOutputStream printer() throws Exception {
        // The cached device, socket and stream in GlobalDao are cleared, so the app connects
        // afresh to the bonded device set up below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        GlobalDao.mmDevice = null;
        GlobalDao.mmSocket = null;
        GlobalDao.mmOutputStream = null;
        String address = "00:11:22:33:44:55";
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(ShadowBluetoothDevice.newInstance(address)));
        // Clears the shadow device state left by earlier tests before this test's device and
        // socket are created.
        ShadowBluetoothDevice.reset();
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // setOutputStream takes a PipedOutputStream. Both write methods are overridden to go
        // straight into printed, so the pipe is never connected and every byte sent to the printer
        // ends up in the buffer.
        shadowOf(ShadowBluetoothDevice.newInstance(address).createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")))
                .setOutputStream(new PipedOutputStream() {
                    @Override
                    public void write(int b) {
                        printed.write(b);
                    }

                    @Override
                    public void write(byte[] b, int off, int len) {
                        printed.write(b, off, len);
                    }
                });
        return printed;
    }

    /** A 2026 bill of KH001 on the server for month {@code thang}, of thang * 10000, paid to nvg or not. */
    private JSONObject serverBill(int thang, boolean paid) throws Exception {
        // Adds a server bill copying the customer's route and address fields. The amount is month
        // times 10000, e.g. 110000 for month 11 and 120000 for month 12. A paid bill also gets
        // LOCKCN 1 and the collector nvg.
        JSONObject kh = kh("KH001");
        return server.db.insert("HOADON", new JSONObject().put("IDKH", "KH001").put("THANG", thang).put("NAM", 2026)
                .put("MADP", kh.optString("MADP")).put("TENKH", kh.optString("TENKH")).put("DIACHI", kh.optString("DIACHI"))
                .put("TONGTIEN", thang * 10000).put("DATHU", paid ? "1" : "0").put("LOCKCN", paid ? 1 : 0)
                .put("MANVTHU", paid ? "nvg" : ""));
    }

    /**
     * The server still lists both November and December as unpaid, but December is collected on
     * the device with Hetno 2. The dialog must count one bill whose total starts with 110,
     * November's 110000.
     */
    @Test
    public void billPaidOnThisDeviceIsNotCountedAsUnpaid() throws Exception {
        serverBill(11, false);
        serverBill(12, false);
        GhiChiSoActivity gcs = firstCustomer();
        // December is paid on this device; the server does not know it yet.
        ThuNo paid = new ThuNo();
        // The key follows the same id-plus-period form as the local reading rows.
        paid.setMakey("KH001122026");
        paid.setIdkh("KH001");
        paid.setThang(12);
        paid.setNam(2026);
        paid.setTongtien(120000);
        paid.setManvThu("nvg");
        paid.setHetno(2);
        new CongNoDao(gcs).addTieuthu(paid);
        Dialog bills = bills(gcs);
        assertEquals("1", ((TextView) bills.findViewById(R.id.lbsohdBill_gcs)).getText().toString());
        assertTrue(((TextView) bills.findViewById(R.id.lbsotienbill_gcs)).getText().toString().startsWith("110"));
    }

    /**
     * November is unpaid and December is paid. A reprint raises the print count on December's
     * server row only; of the two local bill entries, only entry 1 counts a print.
     */
    @Test
    public void reprintedReceiptCountsOnThePaidBillOnly() throws Exception {
        printer();
        serverBill(11, false);
        JSONObject paid = serverBill(12, true);
        GhiChiSoActivity gcs = firstCustomer();
        bills(gcs).findViewById(R.id.btnPrint_BN_bill_gcs).performClick();
        waitFor(() -> paid.optInt("INBN") == 1);
        assertEquals(0, GlobalDao.arr_Thuno.get(0).getInbn());
        assertEquals(1, GlobalDao.arr_Thuno.get(1).getInbn());
    }

    /**
     * With Online off, two photos and a reading of 130 stay on the device (Statuswrite 1), along
     * with an address change. The send button on a new main screen first posts the reading and the
     * info, then starts the photo upload screen.
     */
    @Test
    public void batchSendReadingsInfoThenPhotos() {
        GhiChiSoActivity gcs = firstCustomer();
        offline(gcs);
        takePhoto(gcs);
        takePhoto(gcs);
        read(gcs, "130");
        assertEquals(1, local("KH001").getStatuswrite());
        changeAddress(gcs, "77B");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnSendpicture).performClick();
        waitFor(() -> started(UpoadPictureActivity.class));
        assertEquals(130, kh("KH001").optInt("CHISOCUOI"));
        // The server's read time must end with the hour and minute saved locally, e.g. 9 and 5
        // give " 09:05".
        assertTrue(kh("KH001").optString("NGAYGHI_TT").endsWith(String.format(" %02d:%02d", local("KH001").getGioghics(), local("KH001").getPhutghics())));
        assertEquals("77B", kh("KH001").optString("SONHA"));
        next(UpoadPictureActivity.class);
        // Photos land on the server under a hosoghichiso path, the local row takes that path, and
        // the upload returns to the main screen. No IMAGEWATER row is left with ISSEND 0.
        waitFor(() -> kh("KH001").optString("FILEPATH").contains("hosoghichiso"));
        waitFor(() -> local("KH001").getFilePath().contains("hosoghichiso") && started(MainActivity.class));
        assertEquals(0, count("SELECT count(*) FROM IMAGEWATER WHERE ISSEND=0"));
        assertEquals(2, local("KH001").getStatuswrite());
    }

    /**
     * The reading of 112 does not reach the server straight after the save while on Ethernet.
     * After switching to Wi-Fi, a new customer list starts the automatic send, which delivers both
     * the reading and the photo.
     */
    @Test
    public void automaticSendEveryTwentySeconds() {
        GhiChiSoActivity gcs = firstCustomer();
        takePhoto(gcs);
        read(gcs, "112");
        assertEquals(0, kh("KH001").optInt("ISGCS"));
        network(ConnectivityManager.TYPE_WIFI);
        // Clears any timer left from the save, so the list activity built next is the one that
        // starts the timer this test watches.
        stopTimer();
        DanhSachKhachHangGhiActivity list = Robolectric.buildActivity(DanhSachKhachHangGhiActivity.class).setup().get();
        waitFor(() -> kh("KH001").optInt("CHISOCUOI") == 112 && kh("KH001").optString("FILEPATH").contains("hosoghichiso"));
        // A later tick, after the first tick's thread has ended, sends a reading saved since.
        GlobalDao.timer.cancel();
        waitFor(() -> !GlobalDao._thread.isAlive());
        gcs = openCustomer(list, 0);
        offline(gcs);
        takePhoto(gcs);
        read(gcs, "115");
        assertEquals(1, local("KH001").getStatuswrite());
        // Calls the tick's work directly. It must pick up the reading of 115 that was saved
        // offline after the first tick.
        list.SendThread();
        waitFor(() -> kh("KH001").optInt("CHISOCUOI") == 115);
    }

    /**
     * The house number edited on the device leaves the server's value unchanged until the reading
     * screen's send menu item posts it. Statusinfor then becomes 2.
     */
    @Test
    public void updateAddressIsSentWithTheReadingScreensSend() {
        GhiChiSoActivity gcs = firstCustomer();
        changeAddress(gcs, "12A");
        assertEquals("2", kh("KH001").optString("SONHA"));
        // Saving the info screen leads to a new reading screen, which is the one whose menu sends
        // the data.
        gcs = next(GhiChiSoActivity.class);
        shadowOf(gcs).clickMenuItem(R.id.action_senddata);
        waitFor(() -> "12A".equals(kh("KH001").optString("SONHA")));
        waitFor(() -> statusinfor("KH001") == 2);
    }

    /**
     * The usage screen loads its lists from the server: one acreage entry, the capacity list, and
     * a household count of 3. Adding a capacity is cancelled. An acreage of type position 2 is
     * added with a comma as the decimal mark, and the first acreage row is deleted. Each change
     * must appear on the server.
     */
    @Test
    public void usageInfoListsAddsDeletesAndSaves() {
        GhiChiSoActivity gcs = firstCustomer();
        gcs.findViewById(R.id.btnInfouse).performClick();
        UpdateInfoCusUse use = next(UpdateInfoCusUse.class);
        ListView acreage = use.findViewById(R.id.lv_acreage);
        waitFor(() -> acreage.getAdapter() != null && acreage.getAdapter().getCount() == 1
                && ((ListView) use.findViewById(R.id.lv_capacity)).getAdapter() != null);
        waitFor(() -> text(use, R.id.editSoNhanKhauVnId).equals("3"));
        use.findViewById(R.id.btnAdd_capacity).performClick();
        shadowOf(use.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel_notification_capacity).performClick();
        use.findViewById(R.id.btnAdd_acreage).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((Spinner) d.findViewById(R.id.spLoaiNhaDat)).setSelection(2);
        shadowOf(use.getMainLooper()).idle();
        ((EditText) d.findViewById(R.id.txtaddDientich)).setText("45,5");
        d.findViewById(R.id.btok_Dientich).performClick();
        waitFor(() -> acreage.getAdapter().getCount() == 2);
        // The text "45,5" must arrive as 45.5, so the comma is read as the decimal separator.
        assertEquals(45.5, server.db.first("DIENTICH", "IDKH", "KH001", "MaLoaiND", "2").optDouble("DienTich"), 0.01);
        acreage.getAdapter().getView(0, null, acreage).findViewById(R.id.btnDelete_acreage).performClick();
        waitFor(() -> acreage.getAdapter().getCount() == 1);
        assertNull(server.db.first("DIENTICH", "IDKH", "KH001", "MaLoaiND", "1"));
        ((EditText) use.findViewById(R.id.editSoNhanKhau)).setText("6");
        use.findViewById(R.id.btnSave).performClick();
        waitFor(() -> server.db.first("THONGTINSUDUNG", "IDKH", "KH001").optInt("SONK") == 6);
    }

    /**
     * Pointing the static server URL at localhost port 1 makes every load fail. The form then
     * stays empty and shows the load-error toast.
     */
    @Test
    public void usageInfoThatFailsToLoadLeavesTheFormEmpty() {
        GhiChiSoActivity gcs = firstCustomer();
        LoginModel._url = "http://localhost:1/";
        gcs.findViewById(R.id.btnInfouse).performClick();
        UpdateInfoCusUse use = next(UpdateInfoCusUse.class);
        waitForProgressToClose();
        assertEquals("", text(use, R.id.editSoNhanKhau));
        assertEquals("", text(use, R.id.editDienTich));
        assertTrue(ShadowToast.showedToast("Lỗi tải dữ liệu"));
    }

    /**
     * Right after the photo, the viewer shows it from the device. Resending uploads it, so a
     * reading screen opened later from a new list loads the picture from its server path, which
     * may take several loops.
     */
    @Test
    public void viewAPhotoFromTheDeviceThenFromTheServer() {
        GhiChiSoActivity gcs = firstCustomer();
        takePhoto(gcs);
        gcs.findViewById(R.id.btnviewimage).performClick();
        ViewImageActivity view = next(ViewImageActivity.class);
        assertNotNull(((ImageView) view.findViewById(R.id.imageview)).getDrawable());
        shadowOf(gcs).clickMenuItem(R.id.action_ResendImage);
        waitFor(() -> local("KH001").getFilePath().contains("hosoghichiso"));
        // Back on the route's list, the row carries the photo's server URL.
        gcs = openCustomer(Robolectric.buildActivity(DanhSachKhachHangGhiActivity.class).setup().get(), 0);
        gcs.findViewById(R.id.btnviewimage).performClick();
        ViewImageActivity remote = next(ViewImageActivity.class);
        waitFor(() -> ((ImageView) remote.findViewById(R.id.imageview)).getDrawable() != null);
    }

    /**
     * The period's delete is confirmed through the dialog's negative button, after which KH001's
     * local row is gone and the counter reads 0.
     */
    @Test
    public void deleteThePeriodsData() {
        MainActivity main = download();
        main.findViewById(R.id.btnXoadulieughi).performClick();
        alert("xóa dữ liệu tháng").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertNull(local("KH001"));
        assertEquals("0", text(main, R.id.txtSoKH_all));
        // Old photos: only from day 1 to day 10; a refusal leaves the automatic send running.
        shadowOf(main).clickMenuItem(R.id.action_deleteImage);
        // Old photos can only be deleted from day 1 to day 10 of the month. Outside that range the
        // app shows a message; inside it, the confirm is pressed. The test branches on today's
        // date so that it passes on any day.
        if (java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH) > 10) {
            assertTrue(lastMessage().contains("từ ngày 1 tới ngày 10"));
        } else {
            ShadowDialog.getLatestDialog().findViewById(R.id.btnOK_Payment_confirm).performClick();
        }
        // Whichever branch ran, the download flag must end up false.
        assertEquals(false, Session.getisDowload_Ghi_Session(main));
    }

    /**
     * Each report opens from the main menu. The outstanding-bills report must list at least one
     * row once run, and the collection report opens with a start date already filled.
     */
    @Test
    public void reportsOpenFromTheMenu() {
        MainActivity main = openMain();
        shadowOf(main).clickMenuItem(R.id.action_report_bill_ton);
        ActivityReportNoTon ton = next(ActivityReportNoTon.class);
        ton.findViewById(R.id.btnreport).performClick();
        waitFor(() -> ((ListView) ton.findViewById(R.id.lvreport)).getAdapter().getCount() > 0);
        shadowOf(main).clickMenuItem(R.id.action_report_bill);
        ActivityReportThuDongThoi thu = next(ActivityReportThuDongThoi.class);
        assertTrue(text(thu, R.id.txtfromdate).length() > 0);
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void consumptionPerReadingCodeAndMeterFactor() {
        // Consumption is worked out as the reading is typed, before saving. KH002 gives (510 -
        // 500) x 10 = 100. KH003's replaced meter adds (130 - 100) + (25 - 5) = 50. KH004 with a
        // rollover code gives 10000 - 9980 + 15 = 35.
        DanhSachKhachHangGhiActivity list = openRoute(download(), 0);
        // KH002: factor 10, 500 -> 510.
        GhiChiSoActivity gcs = openCustomer(list, 1);
        ((EditText) gcs.findViewById(R.id.txtCSC)).setText("510");
        assertEquals("100", text(gcs, R.id.txtKltieuthu));
        // KH003: meter replaced (old 100 -> 130, new 5 -> 25).
        gcs = openCustomer(list, 2);
        assertEquals(View.VISIBLE, gcs.findViewById(R.id.ll_tdh).getVisibility());
        ((EditText) gcs.findViewById(R.id.txtCSC)).setText("25");
        assertEquals("50", text(gcs, R.id.txtKltieuthu));
        // KH004: rollover at 10000 (9980 -> 15), saved and billed by the server.
        gcs = openCustomer(list, 3);
        ((Spinner) gcs.findViewById(R.id.spinnercode)).setSelection(2);
        shadowOf(gcs.getMainLooper()).idle();
        ((EditText) gcs.findViewById(R.id.txtCSC)).setText("15");
        assertEquals("35", text(gcs, R.id.txtKltieuthu));
        takePhoto(gcs);
        read(gcs, "15");
        waitFor(() -> kh("KH004").optInt("ISGCS") == 1);
        waitForProgressToClose();
        assertEquals(35, kh("KH004").optInt("KLTIEUTHU"));
        assertEquals("GDH_VG", kh("KH004").optString("CODE"));
        // KH002 again: 100 m3 is far below last month's 200, so the save asks first; the server
        // bills 100 m3 at the flat business price plus 5% tax and 10% fee.
        gcs = openCustomer(list, 1);
        takePhoto(gcs);
        read(gcs, "510");
        // 100 m3 against 200 is a ratio of 0.5, below 0.7, so nothing is sent until the question
        // is answered yes. The server total of 1725000 is 1500000 plus 5% and 10% of it.
        assertEquals(0, kh("KH002").optInt("ISGCS"));
        alert("nhỏ hơn 0.7 lần").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> kh("KH002").optInt("ISGCS") == 1);
        assertEquals(1725000, kh("KH002").optInt("TONGTIEN"));
    }

    /**
     * Moving the fourth customer, KH004, to number 2 closes the dialog and puts KH004 second.
     * KH002 shifts to number 3 in the local table.
     */
    @Test
    public void moveACustomerInTheRouteOrder() {
        DanhSachKhachHangGhiActivity list = openRoute(download(), 0);
        ListView lv = list.findViewById(R.id.lvKhachHang);
        lv.getAdapter().getView(3, null, lv).findViewById(R.id.txtRSTT).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.txtSTTMove)).setText("2");
        d.findViewById(R.id.btnAccepMove).performClick();
        assertFalse(d.isShowing());
        assertEquals("KH004", ((GhiChiSoDTO) lv.getAdapter().getItem(1)).getIDKH());
        assertEquals(3, local("KH002").getSTT());
    }

    /**
     * With the switch on, KH002 is moved behind number 2, which is its own number. The order must
     * stay as it was, with KH002 at 2 and KH003 at 3.
     */
    @Test
    public void moveACustomerBehindItsOwnNumberKeepsTheOrder() {
        DanhSachKhachHangGhiActivity list = openRoute(download(), 0);
        ListView lv = list.findViewById(R.id.lvKhachHang);
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.txtRSTT).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((android.widget.Switch) d.findViewById(R.id.swPre_next)).setChecked(true);
        ((EditText) d.findViewById(R.id.txtSTTMove)).setText("2");
        d.findViewById(R.id.btnAccepMove).performClick();
        assertEquals(2, local("KH002").getSTT());
        assertEquals(3, local("KH003").getSTT());
    }

    /**
     * Without a login, the main screen starts the login screen and still preselects the current
     * year in its year spinner.
     */
    @Test
    public void mainScreenOpenedLoggedOutAsksForTheLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(started(DangNhap.class));
        assertEquals(String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)),
                ((Spinner) main.findViewById(R.id.spnnam)).getSelectedItem().toString());
    }

    /**
     * 90 is below the previous 100 and no rollover code is chosen, so the reading is refused.
     * Nothing is saved locally or sent.
     */
    @Test
    public void aLowerReadingWithoutRolloverIsRefused() {
        GhiChiSoActivity gcs = firstCustomer();
        takePhoto(gcs);
        read(gcs, "90");
        assertEquals("Chỉ số nhập không hợp lệ", lastMessage());
        assertEquals(0, local("KH001").getStatuswrite());
        assertEquals(0, kh("KH001").optInt("ISGCS"));
    }

    /**
     * With one reading saved offline and unsent, a new download is refused with a request to send
     * first. No activity starts and the local reading of 115 survives.
     */
    @Test
    public void downloadIsRefusedWhileReadingsAreUnsent() {
        GhiChiSoActivity gcs = firstCustomer();
        offline(gcs);
        takePhoto(gcs);
        read(gcs, "115");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnLoaddata).performClick();
        assertNotNull(alert("Gửi dữ liệu đã ghi về server"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(115, local("KH001").getCHISOCUOI());
    }

    /**
     * Selecting spinner position 10 points the delete at a period other than the downloaded one.
     * The unsent reading still blocks it, and the dialog counts one customer.
     */
    @Test
    public void deleteIsRefusedForUnsentReadingsOfAnotherMonth() {
        GhiChiSoActivity gcs = firstCustomer();
        offline(gcs);
        takePhoto(gcs);
        read(gcs, "115");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((Spinner) main.findViewById(R.id.spnKy)).setSelection(10);
        shadowOf(main.getMainLooper()).idle();
        main.findViewById(R.id.btnXoadulieughi).performClick();
        alert("xóa dữ liệu tháng").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertNotNull(alert("Có 1 khách hàng chưa gửi dữ liệu"));
        assertEquals(115, local("KH001").getCHISOCUOI());
    }

    /** KH001 downloaded with 14 entries so far, photographed: the next save is the 15th. */
    private GhiChiSoActivity fourteenEntriesMade() throws Exception {
        // The entry count is set on the server row before the download, so it arrives in the local
        // data as 14.
        kh("KH001").put("SOLANNHAP", 14);
        GhiChiSoActivity gcs = firstCustomer();
        takePhoto(gcs);
        return gcs;
    }

    /**
     * The 15th save asks a confirmation, which is accepted. Any consumption question that may
     * follow is accepted too. The saved row must show 15 entries, be locked, and carry BT, since
     * 120 - 100 = 20 m3 matches last month's 20.
     */
    @Test
    public void fifteenthEntryStoresTheCodeOfItsOwnConsumption() throws Exception {
        GhiChiSoActivity gcs = fourteenEntriesMade();
        read(gcs, "120");
        alert("15 lần").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(gcs.getMainLooper()).idle();
        // A consumption question, should one follow, is answered yes as well.
        for (Dialog d : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            // A copy of the shown-dialog list is iterated, so dialogs opened by these clicks do
            // not change the loop's list.
            if (d instanceof AlertDialog && d.isShowing()) ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        shadowOf(gcs.getMainLooper()).idle();
        GhiChiSoDTO saved = local("KH001");
        assertEquals(15, saved.getSolannhap());
        assertEquals(1, saved.getLockGCS());
        // 20 m3 against last month's 20 is within band.
        assertEquals("BT", saved.getTHBT());
    }

    /**
     * Declining the 15th save leaves the in-memory customer at 14 entries, unsaved, with no
     * current reading. A second save must ask again rather than be refused.
     */
    @Test
    public void declinedFifteenthEntryKeepsTheCount() throws Exception {
        GhiChiSoActivity gcs = fourteenEntriesMade();
        read(gcs, "120");
        alert("15 lần").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(gcs.getMainLooper()).idle();
        GhiChiSoDTO kh = GlobalDao.arrKH_Ghi.get(0);
        assertEquals(14, kh.getSolannhap());
        assertEquals(0, kh.getStatuswrite());
        assertEquals(0, kh.getCHISOCUOI());
        // Saving again asks again instead of refusing.
        read(gcs, "120");
        assertNotNull(alert("15 lần"));
    }

    /**
     * With auto-next on, saving the last unread customer of route 1 starts the customer list. The
     * reading screen must still respond, and its lock confirmation names the customer on screen.
     */
    @Test
    public void autoNextAtTheEndOfTheRouteKeepsTheScreenUsable() {
        // Route DP02: KH005 is already read, KH006 is the last one left.
        GhiChiSoActivity gcs = openCustomer(openRoute(download(), 1), 1);
        shadowOf(gcs).clickMenuItem(R.id.action_on_off_auto_next);
        takePhoto(gcs);
        read(gcs, "70");
        assertTrue(started(DanhSachKhachHangGhiActivity.class));
        gcs.findViewById(R.id.btnLock).performClick();
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirmPayment)).getText().toString().contains("Đỗ Thị Phương"));
    }

    /**
     * Earlier started intents are cleared and all new ones drained, so the check covers only the
     * intents started by this call attempt. While the permission is denied, none of them may be
     * ACTION_CALL. Once granted, the same button places the call to the customer's first phone
     * number.
     */
    @Test
    public void callStartsOnlyWithThePhonePermission() {
        GhiChiSoActivity gcs = firstCustomer();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        gcs.findViewById(R.id.btnCall).performClick();
        alert("gọi cho khách hàng").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(gcs.getMainLooper()).idle();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertFalse(Intent.ACTION_CALL.equals(i.getAction()));
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        gcs.findViewById(R.id.btnCall).performClick();
        alert("gọi cho khách hàng").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(gcs.getMainLooper()).idle();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0912000001", call.getDataString());
    }
}
