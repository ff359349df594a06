/*
 * Robolectric tests that walk the mid-period reading flow the way a reader does. Each test logs
 * in, opens the second tile, downloads customers, opens a customer, and creates and records
 * rounds. It then checks the server's GHICHISOBIG and KHACHHANGBIG rows against the local
 * GhiChiSoBigDao records. The app keeps static state between screens (GlobalDao.timer,
 * GlobalDao._thread, GlobalDao.arrKH_GhiBatch, Session.is_on_off_next_Session) and the default
 * time zone is also changed, so device() resets them before each test and stopTimer() after it.
 * The helpers follow screens with next(), which consumes started intents in order, so each helper
 * must be called in the order the app starts activities.
 */
package com.elnoro.admin.Quawaco.big;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.location.LocationManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.elnoro.admin.Quawaco.Activity.GhiChiSo.Big.DanhSachKhachHangGhiBigActivity;
import com.elnoro.admin.Quawaco.Activity.GhiChiSo.Big.DowloadDataReadBigActivity;
import com.elnoro.admin.Quawaco.Activity.GhiChiSo.Big.GhiChiSoBigActivity;
import com.elnoro.admin.Quawaco.Activity.GhiChiSo.Big.MainGhiChiSoBigActivity;
import com.elnoro.admin.Quawaco.Activity.GhiChiSo.Big.ViewImageBigActivity;
import com.elnoro.admin.Quawaco.Activity.GhiChiSo.UpdateInfoActivity;
import com.elnoro.admin.Quawaco.AppTestBase;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.Big.GhiChiSoBigDTO;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.Big.KhachHangBigDTO;
import com.elnoro.admin.Quawaco.DTO.System.SpinnerOject;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.Big.GhiChiSoBigDao;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.Big.ImageWaterBigDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.model.LoginModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.Timer;

import javax.imageio.ImageIO;

/** Mid-period reading, driven from the "Ghi chỉ số giữa kỳ" tile against the stand-in server. */
public class BigTest extends AppTestBase {

    /**
     * The default time zone as it was before device() changed it, restored in stopTimer.
     */
    private TimeZone zone;

    @Before
    public void device() {
        // A fresh static list so that rounds from an earlier test are not shown on this test's
        // screens.
        GlobalDao.arrKH_GhiBatch = new ArrayList<>();
        // The customer list's 20-s sender stays off unless a test turns it on.
        stopTimer();
        // A cancelled Timer rather than null is what keeps the list screen's sender from starting.
        // photosAreSentByTheListScreenAndByResend sets the timer to null to let that sender run.
        GlobalDao.timer = new Timer();
        GlobalDao.timer.cancel();
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        // The reading screens then run on a device with automatic time and time zone on, the GPS
        // provider enabled and the camera permission granted.
        Settings.Global.putInt(cr, Settings.Global.AUTO_TIME, 1);
        Settings.Global.putInt(cr, Settings.Global.AUTO_TIME_ZONE, 1);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A zone where the hour differs from the day of the month, so the two cannot be mistaken.
        zone = TimeZone.getDefault();
        // Steps the default zone forward two hours at a time until the current hour differs from
        // the day of the month. For example, hour 3 on day 3 moves on, and at GMT+2 the hour
        // becomes 5 and the loop stops.
        for (int h = 0; Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == Calendar.getInstance().get(Calendar.DAY_OF_MONTH); h += 2) {
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+" + h));
        }
    }

    @After
    public void stopTimer() {
        // device() also calls this method before each test, so cleanup runs even if the previous
        // test left things half done.
        if (GlobalDao.timer != null) GlobalDao.timer.cancel();
        GlobalDao.timer = null;
        GlobalDao._thread = null;
        // A static that Session.saveSesion writes back: later tests start with auto-next off.
        Session.is_on_off_next_Session = false;
        // zone is still null when device() calls this before recording it, so the restore happens
        // only on the @After run.
        if (zone != null) TimeZone.setDefault(zone);
    }

    // ---- helpers: the screens as the program joins them ----

    private MainGhiChiSoBigActivity openMain() {
        Activity metro = login("nvg");
        GridView gv = metro.findViewById(R.id.gridView);
        // Taps the grid's tile at position 1, which opens the main mid-period reading screen.
        gv.getAdapter().getView(1, null, gv).performClick();
        return next(MainGhiChiSoBigActivity.class);
    }

    private MainGhiChiSoBigActivity download() {
        MainGhiChiSoBigActivity main = openMain();
        main.findViewById(R.id.btnLoaddata_batch).performClick();
        // The download screen ends by starting the main screen again. Peeking first avoids
        // consuming that intent before it exists.
        next(DowloadDataReadBigActivity.class);
        waitFor(() -> started(MainGhiChiSoBigActivity.class));
        return next(MainGhiChiSoBigActivity.class);
    }

    private boolean started(Class<?> cls) {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return i != null && i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName());
    }

    private static ArrayList<String> customers(MainGhiChiSoBigActivity main) {
        ListView lv = main.findViewById(R.id.listviewCus_batch);
        ArrayList<String> ids = new ArrayList<>();
        // The adapter items are KhachHangBigDTO, read in display order, so the list reflects any
        // active filter or search.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) ids.add(((KhachHangBigDTO) lv.getAdapter().getItem(i)).getIDKH());
        return ids;
    }

    /** Taps the customer's row on the main list and waits for its rounds. */
    private DanhSachKhachHangGhiBigActivity openCustomer(MainGhiChiSoBigActivity main, String idkh) {
        ListView lv = main.findViewById(R.id.listviewCus_batch);
        // Clicks the customer-code view inside the row the adapter builds. An id that is not shown
        // gives index -1 and the lookup fails.
        lv.getAdapter().getView(customers(main).indexOf(idkh), null, lv).findViewById(R.id.txtR_Makh_Big).performClick();
        DanhSachKhachHangGhiBigActivity list = next(DanhSachKhachHangGhiBigActivity.class);
        // The loading dialog is captured right after the screen opens, and the wait ends when it
        // closes.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        return list;
    }

    private static int rounds(DanhSachKhachHangGhiBigActivity list) {
        ListView lv = list.findViewById(R.id.lvCusBig);
        // A list without an adapter yet counts as no rounds.
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
    }

    /** "+" and the choice of round {@code dot} in the dialog ("0" is "Chưa chọn"). */
    private void create(DanhSachKhachHangGhiBigActivity list, String dot) {
        list.findViewById(R.id.btnAdd_gcs_Big).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        Spinner sp = d.findViewById(R.id.spdot_create);
        for (int i = 0; i < sp.getAdapter().getCount(); i++) {
            if (((SpinnerOject) sp.getAdapter().getItem(i)).getValue().equals(dot)) {
                sp.setSelection(i);
                AdapterView.OnItemSelectedListener l = sp.getOnItemSelectedListener();
                // The listener is called by hand so that the dialog records the chosen round
                // immediately, instead of after a layout pass.
                l.onItemSelected(sp, null, i, i);
            }
        }
        d.findViewById(R.id.btnCreateReadBig).performClick();
    }

    private GhiChiSoBigActivity openRound(DanhSachKhachHangGhiBigActivity list, int pos) {
        ListView lv = list.findViewById(R.id.lvCusBig);
        lv.getAdapter().getView(pos, null, lv).findViewById(R.id.txtDot).performClick();
        return next(GhiChiSoBigActivity.class);
    }

    /** BK001's first round of the period, created and opened. */
    private GhiChiSoBigActivity firstRound() {
        DanhSachKhachHangGhiBigActivity list = openCustomer(download(), "BK001");
        create(list, "1");
        // Creation goes through the server, so the new row appears asynchronously.
        waitFor(() -> rounds(list) == 1);
        return openRound(list, 0);
    }

    /** The camera: the host writes the photo to the file the app named and answers RESULT_OK. */
    private void takePhoto(GhiChiSoBigActivity gcs) throws Exception {
        gcs.findViewById(R.id.btncamera).performClick();
        Intent cam;
        // Other results-for-activity, such as permission requests, are skipped until the
        // image-capture intent comes up.
        do cam = shadowOf(gcs).getNextStartedActivityForResult().intent;
        while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(cam.getAction()));
        // Writes a 64×48 PNG at the path the app chose for the photo, as a camera that was given
        // an output file does.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", new File(gcs.pathfile));
        // RESULT_OK with null data is how a camera with an output file answers; the app then reads
        // the file it named.
        shadowOf(gcs).receiveResult(cam, Activity.RESULT_OK, null);
        shadowOf(gcs.getMainLooper()).idle();
    }

    private void read(GhiChiSoBigActivity gcs, String reading, String note) {
        ((EditText) gcs.findViewById(R.id.txtCSC)).setText(reading);
        ((EditText) gcs.findViewById(R.id.txtghichugcs)).setText(note);
        gcs.findViewById(R.id.btnSaveGCS).performClick();
    }

    private JSONObject round(String idkh, int dot) {
        Context c = RuntimeEnvironment.getApplication();
        // Finds the server row by customer, the session's month and year, and the round. Tests
        // later change this returned object in place and expect the app to see the new values.
        return server.db.first("GHICHISOBIG", "IDKH", idkh, "THANG", "" + Session.getThang(c), "NAM", "" + Session.getNam(c), "DOT", "" + dot);
    }

    private GhiChiSoBigDTO local(String idkh, int dot) {
        Context c = RuntimeEnvironment.getApplication();
        // The local key joins the customer id, month, year, "4" and the round number, the same
        // form the tests build by hand further down.
        return new GhiChiSoBigDao(c).GetCus(idkh + Session.getThang(c) + Session.getNam(c) + "4" + dot);
    }

    private static String message() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView tv = d == null ? null : d.findViewById(R.id.tvcontent_info);
        // Returns an empty string when no dialog or no content view exists, so waitFor conditions
        // can poll before a dialog appears.
        return tv == null ? "" : tv.getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Back from the reading screen to the customer list, then to the main screen. */
    private MainGhiChiSoBigActivity backToMain(GhiChiSoBigActivity gcs) {
        // Each back press starts the previous screen anew, so every step is followed by next().
        gcs.onBackPressed();
        next(DanhSachKhachHangGhiBigActivity.class).onBackPressed();
        return next(MainGhiChiSoBigActivity.class);
    }

    // ---- one test per job ----

    @Test
    public void downloadListFilterAndFindACustomer() {
        MainGhiChiSoBigActivity main = download();
        // Both downloaded customers are listed before any filter.
        assertEquals("[BK001, BK002]", customers(main).toString());
        ((Spinner) main.findViewById(R.id.spnsolanghi)).setSelection(2);
        shadowOf(main.getMainLooper()).idle();
        assertEquals("[BK002]", customers(main).toString());
        ((Spinner) main.findViewById(R.id.spnsolanghi)).setSelection(0);
        shadowOf(main.getMainLooper()).idle();
        ((SearchView) main.findViewById(R.id.swSeachCusBatch)).setQuery("bia", false);
        assertEquals("[BK001]", customers(main).toString());
        DanhSachKhachHangGhiBigActivity list = openCustomer(main, "BK001");
        // BK001 must be read 4 times and has no round yet.
        assertEquals("Tổng số lần phải ghi: 4", text(list, R.id.tvSolanGhi_Batch));
        assertEquals(0, rounds(list));
    }

    @Test
    public void createARoundAndRecordItWithPhotoAndNote() throws Exception {
        GhiChiSoBigActivity gcs = firstRound();
        // The new round starts from 1250, the last reading known to the server.
        assertEquals(1250, round("BK001", 1).optInt("CHISODAU"));
        assertEquals("1250", text(gcs, R.id.txtCSCu));
        // Saving before a photo exists is refused with a message asking for one.
        read(gcs, "1300", "");
        assertTrue(message().contains("chụp ảnh"));
        takePhoto(gcs);
        // The captured photo marks the local round as having an image.
        assertEquals(1, local("BK001", 1).getISIMAGE());
        read(gcs, "1300", "Đồng hồ đặt trong hầm");
        waitFor(() -> round("BK001", 1).optInt("ISGCS") == 1);
        JSONObject r = round("BK001", 1);
        assertEquals(1300, r.optInt("CHISOCUOI"));
        // Consumption is 1300 − 1250 = 50, and the server total for it is 862500.
        assertEquals(50, r.optInt("KLTIEUTHU"));
        assertEquals("Đồng hồ đặt trong hầm", r.optString("GHICHU"));
        assertEquals(862500, r.optInt("TONGTIEN"));
        // Status 2 marks the local round as sent, and status 1 as saved but unsent (see the
        // offline test).
        waitFor(() -> local("BK001", 1).getStatuswrite() == 2);
    }

    @Test
    public void readingsSavedOfflineAreSentInBatch() throws Exception {
        GhiChiSoBigActivity gcs = firstRound();
        takePhoto(gcs);
        String url = LoginModel._url;
        // With LoginModel._url pointing elsewhere, the send fails and the reading stays local with
        // status 1.
        LoginModel._url = "http://localhost:1/";
        read(gcs, "1290", "");
        Dialog sending = ShadowDialog.getLatestDialog();
        waitFor(() -> !sending.isShowing());
        // The URL is restored before the batch send so that it reaches the server.
        LoginModel._url = url;
        assertEquals(1, local("BK001", 1).getStatuswrite());
        MainGhiChiSoBigActivity main = backToMain(gcs);
        // No new download while a reading is unsent.
        main.findViewById(R.id.btnLoaddata_batch).performClick();
        // With an unsent reading, the download button only shows an alert.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(started(DowloadDataReadBigActivity.class));
        main.findViewById(R.id.btnSendpicture_batch).performClick();
        waitFor(() -> round("BK001", 1).optInt("ISGCS") == 1);
        assertEquals(1290, round("BK001", 1).optInt("CHISOCUOI"));
        // The reading hour stored locally is the one the server receives.
        assertEquals(String.valueOf(local("BK001", 1).getGioghics()), round("BK001", 1).optString("GIOGHI"));
        waitFor(() -> local("BK001", 1).getStatuswrite() == 2);
        // 1290 − 1250 = 40 units, written back locally as a total of 690000.
        assertEquals(690000, local("BK001", 1).getTONGTIEN());
    }

    @Test
    public void photosAreSentByTheListScreenAndByResend() throws Exception {
        GhiChiSoBigActivity gcs = firstRound();
        takePhoto(gcs);
        String first = gcs.pathfile;
        // The customer list's timer sends waiting photos as soon as the list opens.
        GlobalDao.timer = null;
        gcs.onBackPressed();
        DanhSachKhachHangGhiBigActivity list = next(DanhSachKhachHangGhiBigActivity.class);
        // The server's FILEPATH switches to an uploaded path once the photo arrives. The local
        // record then follows and the captured file is deleted.
        waitFor(() -> round("BK001", 1).optString("FILEPATH").contains("hosoghichiso"));
        // Stopping the sender leaves the second photo for the menu's resend.
        GlobalDao.timer.cancel();
        waitFor(() -> local("BK001", 1).getFilePath().contains("hosoghichiso"));
        assertFalse(new File(first).exists());
        // A second photo goes with the resend of the main screen's menu.
        GhiChiSoBigActivity second = openRound(list, 0);
        takePhoto(second);
        MainGhiChiSoBigActivity main = backToMain(second);
        shadowOf(main).clickMenuItem(R.id.action_ResendImage);
        // The first resend reports one photo sent, and a second resend finds none left.
        waitFor(() -> message().equals("Đã gửi xong 1 ảnh"));
        shadowOf(main).clickMenuItem(R.id.action_ResendImage);
        waitFor(() -> message().equals("Không có ảnh nảo"));
    }

    @Test
    public void reloadTakesTheServersRoundAndItsLock() throws Exception {
        GhiChiSoBigActivity gcs = firstRound();
        // The server row is changed in place, as if the round had been recorded and locked
        // elsewhere.
        round("BK001", 1).put("CHISOCUOI", 1280).put("KLTIEUTHU", 30).put("ISGCS", 1).put("LOCKGCS", 1);
        shadowOf(gcs).clickMenuItem(R.id.action_refesh_gcs);
        waitFor(() -> local("BK001", 1).getCHISOCUOI() == 1280);
        waitFor(() -> text(gcs, R.id.txtCSC).equals("1280"));
        // After the reload the round counts as sent locally, and a save is refused with the lock
        // message while the server keeps 1280.
        assertEquals(2, local("BK001", 1).getStatuswrite());
        read(gcs, "", "");
        assertTrue(message().contains("khóa"));
        assertEquals(1280, round("BK001", 1).optInt("CHISOCUOI"));
    }

    @Test
    public void viewThePhotoFromTheStoreAndTheServer() throws Exception {
        GhiChiSoBigActivity gcs = firstRound();
        takePhoto(gcs);
        // Without the file the stored copy of the photo is shown.
        assertTrue(new File(gcs.pathfile).delete());
        gcs.findViewById(R.id.btnviewimage).performClick();
        ViewImageBigActivity stored = next(ViewImageBigActivity.class);
        assertNotNull(((ImageView) stored.findViewById(R.id.imageview)).getDrawable());
        // Once sent, the reload gives the server's copy, which is downloaded.
        MainGhiChiSoBigActivity main = backToMain(gcs);
        shadowOf(main).clickMenuItem(R.id.action_ResendImage);
        waitFor(() -> message().equals("Đã gửi xong 1 ảnh"));
        gcs = openRound(openCustomer(main, "BK001"), 0);
        shadowOf(gcs).clickMenuItem(R.id.action_refesh_gcs);
        // After the reload, the in-memory round list holds the server's uploaded path, and the
        // viewer downloads from it.
        waitFor(() -> GlobalDao.arrKH_GhiBatch.get(0).getFilePath().contains("hosoghichiso"));
        gcs.findViewById(R.id.btnviewimage).performClick();
        ViewImageBigActivity remote = next(ViewImageBigActivity.class);
        waitFor(() -> ((ImageView) remote.findViewById(R.id.imageview)).getDrawable() != null);
    }

    @Test
    public void updateTheCustomersAddress() {
        GhiChiSoBigActivity gcs = firstRound();
        gcs.findViewById(R.id.btnUpdateGCS).performClick();
        UpdateInfoActivity info = next(UpdateInfoActivity.class);
        ((EditText) info.findViewById(R.id.txtsonha)).setText("99");
        info.findViewById(R.id.btnSaveUpdateInfo).performClick();
        // The address change is saved locally and the screen returns to the reading, whose address
        // now starts with the new house number.
        assertEquals("Cập nhật thông tin thành công", ShadowToast.getTextOfLatestToast());
        assertEquals("99", local("BK001", 1).getSONHA());
        GhiChiSoBigActivity back = next(GhiChiSoBigActivity.class);
        assertTrue(text(back, R.id.txtDiachiGCS).startsWith("99"));
        // The change reaches the server with the screen's send.
        shadowOf(back).clickMenuItem(R.id.action_senddata);
        waitFor(() -> "99".equals(server.db.first("KHACHHANGBIG", "IDKH", "BK001").optString("SONHA")));
        Context c = RuntimeEnvironment.getApplication();
        String key = "BK001" + Session.getThang(c) + Session.getNam(c) + "41";
        waitFor(() -> DatabaseUtils.longForQuery(new GhiChiSoBigDao(c).getReadableDatabase(),
                "SELECT Statusinfor FROM GHICHISOBIG WHERE MaKey=?", new String[]{key}) == 2);
    }

    @Test
    public void deleteTheDataAndThePhotos() throws Exception {
        GhiChiSoBigActivity gcs = firstRound();
        takePhoto(gcs);
        MainGhiChiSoBigActivity main = backToMain(gcs);
        shadowOf(main).clickMenuItem(R.id.action_deleteImage);
        Context c = RuntimeEnvironment.getApplication();
        // Photos may be deleted only on days 1 to 10. Outside that window the photo stays; inside
        // it, the confirm button removes it.
        if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) > 10) {
            assertTrue(message().contains("từ ngày 1 tới ngày 10"));
            assertEquals(1, new ImageWaterBigDao(c).GetListAnhDongHoSend(Session.getThang(c), Session.getNam(c)).size());
        } else {
            ShadowDialog.getLatestDialog().findViewById(R.id.btnOK_Payment_confirm).performClick();
            assertEquals(0, new ImageWaterBigDao(c).GetListAnhDongHoSend(Session.getThang(c), Session.getNam(c)).size());
        }
        main.findViewById(R.id.btnXoadulieughi_batch).performClick();
        // On this screen the negative button is the one that clears the data.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertTrue(customers(main).isEmpty());
        assertNull(local("BK001", 1));
    }

    @Test
    public void aRoundWrittenBackKeepsItsDebtStatusAndPrintCount() {
        DanhSachKhachHangGhiBigActivity list = openCustomer(download(), "BK001");
        create(list, "1");
        waitFor(() -> rounds(list) == 1);
        GhiChiSoBigDao dao = new GhiChiSoBigDao(RuntimeEnvironment.getApplication());
        String key = local("BK001", 1).getMakey();
        dao.UpdateHetno(key);
        dao.UpdateInGB(key, 3);
        // Writing back the round as it was read must keep the debt status and print count that
        // were set just before.
        dao.Update(dao.GetCus(key));
        assertEquals("2,3", DatabaseUtils.stringForQuery(dao.getReadableDatabase(),
                "SELECT HETNO || ',' || INGB FROM GHICHISOBIG WHERE MaKey=?", new String[]{key}));
        assertEquals(2, local("BK001", 1).getHETNO());
        assertEquals(3, local("BK001", 1).getINGB());
    }

    // ---- rules and error paths ----

    @Test
    public void aRoundIsCreatedOnceAndOnlyWhenChosen() {
        DanhSachKhachHangGhiBigActivity list = openCustomer(download(), "BK001");
        // Round "0" is refused with a toast and creates nothing.
        create(list, "0");
        assertEquals("Chưa chọn lần ghi chỉ số", ShadowToast.getTextOfLatestToast());
        create(list, "2");
        waitFor(() -> rounds(list) == 1);
        // A second create of the same round gives the already-created message, and the server
        // still holds one row.
        create(list, "2");
        waitFor(() -> message().contains("đã được tạo"));
        assertEquals(1, server.db.where("GHICHISOBIG", "IDKH", "BK001", "DOT", "2").size());
        // The first round of the month starts from the last reading of an earlier month.
        assertEquals(1250, round("BK001", 2).optInt("CHISODAU"));
    }

    @Test
    public void aFailedDownloadIsReportedNotFinished() {
        MainGhiChiSoBigActivity main = openMain();
        // Removing the reader from NHANVIEN makes the download fail with a message, and the main
        // screen is not started again.
        server.db.table("NHANVIEN").removeIf(u -> u.optString("MANV").equals("nvg"));
        main.findViewById(R.id.btnLoaddata_batch).performClick();
        next(DowloadDataReadBigActivity.class);
        waitFor(() -> message().startsWith("Không có nhân viên"));
        assertFalse(started(MainGhiChiSoBigActivity.class));
    }

    @Test
    public void theFifteenthEntryAsksAndLocks() throws Exception {
        GhiChiSoBigActivity gcs = firstRound();
        takePhoto(gcs);
        for (int n = 1; n <= 15; n++) {
            // Every save raises SOLANNHAP by one. The 15th save asks for confirmation first.
            read(gcs, "1290", "");
            if (n == 15) {
                android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
                assertTrue(shadowOf(ask).getMessage().toString().contains("15 lần"));
                ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            int sent = n;
            waitFor(() -> round("BK001", 1).optInt("SOLANNHAP") == sent);
            // Waiting for the progress dialog to close keeps the next tap from landing while a
            // send is still running.
            waitForProgressToClose();
        }
        // The 15th confirmed entry locks the round on the server.
        assertEquals(1, round("BK001", 1).optInt("LOCKGCS"));
    }

    @Test
    public void noAtTheFifteenthPromptLeavesTheEntryOpen() throws Exception {
        DanhSachKhachHangGhiBigActivity list = openCustomer(download(), "BK001");
        create(list, "1");
        waitFor(() -> rounds(list) == 1);
        // The round comes back from the server with 14 entries made.
        round("BK001", 1).put("SOLANNHAP", 14);
        list.onBackPressed();
        GhiChiSoBigActivity gcs = openRound(openCustomer(next(MainGhiChiSoBigActivity.class), "BK001"), 0);
        takePhoto(gcs);
        read(gcs, "1290", "");
        // Answering no sends nothing and leaves the entry open.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(gcs.getMainLooper()).idle();
        // Asked again, the reader now says yes.
        read(gcs, "1290", "");
        android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        assertTrue(shadowOf(ask).getMessage().toString().contains("15 lần"));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> round("BK001", 1).optInt("SOLANNHAP") == 15);
        assertEquals(1, round("BK001", 1).optInt("LOCKGCS"));
    }

    @Test
    public void withAutoNextTheLastRoundsSaveOpensTheList() throws Exception {
        GhiChiSoBigActivity gcs = firstRound();
        // With auto-next on and only one round, the save announces that the route is done and
        // opens the customer list.
        shadowOf(gcs).clickMenuItem(R.id.action_on_off_auto_next);
        takePhoto(gcs);
        read(gcs, "1290", "");
        assertEquals("Tuyến ghi này đã ghi xong", ShadowToast.getTextOfLatestToast());
        next(DanhSachKhachHangGhiBigActivity.class);
    }

    @Test
    public void readingRulesOfTheRound() throws Exception {
        GhiChiSoBigActivity gcs = firstRound();
        // An empty reading is refused before the photo check.
        read(gcs, "", "");
        assertEquals("Chỉ số không hợp lệ", message());
        takePhoto(gcs);
        // 1200 is below the starting reading of 1250, so it is refused and nothing is saved
        // locally or on the server.
        read(gcs, "1200", "");
        assertEquals("Chỉ số nhập không hợp lệ", message());
        assertEquals(0, local("BK001", 1).getStatuswrite());
        assertEquals(0, round("BK001", 1).optInt("ISGCS"));
    }
}
