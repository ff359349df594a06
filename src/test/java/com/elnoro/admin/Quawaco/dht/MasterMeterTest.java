/*
 * Abstract Robolectric tests that drive one kind of master meter, source or route, from its menu
 * tile. They cover download, round creation, readings, photos, notes, sending, photo viewing and
 * local deletion. A subclass passes a Kind naming the tile label, activity classes, view ids,
 * server table and key column, the meter code and its starting reading; every test reads those
 * fields instead of naming either kind. The helpers join the screens in the app's order: openMain
 * logs in as "dht" and taps the tile, download picks the period and waits to return to the main
 * list, then openMeter and openRound go down to the reading screen. Assertions compare the
 * server's row (round) with the phone's SQLite copy (local).
 */
package com.elnoro.admin.Quawaco.dht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;


import com.elnoro.admin.Quawaco.AppTestBase;
import com.elnoro.admin.Quawaco.DTO.System.SpinnerOject;
import com.elnoro.admin.Quawaco.Dao.Main.DatabaseHandler;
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
import java.util.Timer;

import javax.imageio.ImageIO;

/**
 * Source and route master meters, driven from their tile against the stand-in server.
 * The same jobs run for both kinds: NguonTest and TuyenTest say which screens, ids and tables.
 */
public abstract class MasterMeterTest extends AppTestBase {

    /** What differs between the two kinds. */
    protected static final class Kind {
        String tile, rows, key, meter;
        /**
         * chiso is the reading the meter's first round starts from; tuyen selects the route-only
         * ids and the reason spinner.
         */
        int chiso;
        boolean tuyen;
        Class<? extends Activity> main, dowload, danh, ghi, view;
        /**
         * Ids on the main screen and of the create dialog's button; rounds is the list of rounds
         * on the meter screen.
         */
        int spnKy, spnNam, btnLoad, btnDelete, btnSend, list, rounds, btnCreate;
    }

    private final Kind k;
    /** The period chosen on the main screen: March of next year, unlike any default. */
    private final int thang = 3, nam = Calendar.getInstance().get(Calendar.YEAR) + 1;

    protected MasterMeterTest(Kind kind) {
        k = kind;
    }

    @Before
    public void device() throws Exception {
        // Fresh lists, so meters left by an earlier test are not carried into this one.
        GlobalDao.arrKH_Ghi_Nguon = new ArrayList<>();
        GlobalDao.arrKH_Ghi_Tuyen = new ArrayList<>();
        // The lists' 20-s sender stays off unless a test turns it on.
        stopTimers();
        // Both fields share one timer that is already cancelled; a test that wants the list's
        // sender sets them to null before opening the list.
        GlobalDao.timer_nguon = new Timer();
        GlobalDao.timer_nguon.cancel();
        GlobalDao.timer_tuyen = GlobalDao.timer_nguon;
        Session.is_on_off_next_Session = false;
        // The installed version is the newest, so no update notice covers the screens.
        server.db.table("APP").removeIf(a -> !a.optString("VERSION").equals("1.8"));
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        // Device state the tests need: automatic time and time zone, an enabled GPS provider and
        // the camera permission.
        Settings.Global.putInt(cr, Settings.Global.AUTO_TIME, 1);
        Settings.Global.putInt(cr, Settings.Global.AUTO_TIME_ZONE, 1);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void stopTimers() {
        if (GlobalDao.timer_nguon != null) GlobalDao.timer_nguon.cancel();
        if (GlobalDao.timer_tuyen != null) GlobalDao.timer_tuyen.cancel();
        GlobalDao.timer_nguon = null;
        GlobalDao.timer_tuyen = null;
        GlobalDao._thread_Nguon = null;
        GlobalDao._thread_Tuyen = null;
    }

    // ---- the screens as the program joins them ----

    private Activity openMain() {
        // Clicks every tile whose label matches, without stopping, and then takes the main screen
        // the click started.
        Activity metro = login("dht");
        GridView gv = metro.findViewById(R.id.gridView);
        for (int i = 0; i < gv.getAdapter().getCount(); i++) {
            android.view.View tile = gv.getAdapter().getView(i, null, gv);
            if (((TextView) tile.findViewById(R.id.lbnameprogram)).getText().toString().equals(k.tile)) tile.performClick();
        }
        return next(k.main);
    }

    /** Chooses the period on the main screen and downloads its meters. */
    private Activity download() {
        Activity main = openMain();
        // Spinner values are compared as strings, such as "3" and next year.
        choose(main.findViewById(k.spnKy), "" + thang);
        choose(main.findViewById(k.spnNam), "" + nam);
        main.findViewById(k.btnLoad).performClick();
        // The download screen returns to the main screen when done; waiting for that start avoids
        // reading the list too early.
        next(k.dowload);
        waitFor(() -> started(k.main));
        return next(k.main);
    }

    /**
     * Also calls the selection listener itself so the choice takes effect before the next step;
     * with no match nothing changes, and with several the last one wins.
     */
    private static void choose(Spinner sp, String value) {
        for (int i = 0; i < sp.getAdapter().getCount(); i++) {
            Object item = sp.getAdapter().getItem(i);
            if ((item instanceof SpinnerOject ? ((SpinnerOject) item).getValue() : item.toString()).equals(value)) {
                sp.setSelection(i);
                AdapterView.OnItemSelectedListener l = sp.getOnItemSelectedListener();
                l.onItemSelected(sp, null, i, i);
            }
        }
    }

    /**
     * Peeks at the next started intent without taking it, so a later next() still gets it.
     */
    private boolean started(Class<?> cls) {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return i != null && i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName());
    }

    /**
     * Meter codes as shown in the list rows, in adapter order.
     */
    private ArrayList<String> meters(Activity main) {
        ListView lv = main.findViewById(k.list);
        ArrayList<String> codes = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            codes.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.txtR_Makh_dht)).getText().toString());
        }
        return codes;
    }

    /** Taps the meter on the main list and waits for its rounds. */
    private Activity openMeter(Activity main) {
        ListView lv = main.findViewById(k.list);
        // Taps the code label of the row that holds k.meter, then waits for the loading dialog of
        // the meter screen to close.
        lv.getAdapter().getView(meters(main).indexOf(k.meter), null, lv).findViewById(R.id.txtR_Makh_dht).performClick();
        Activity danh = next(k.danh);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return danh;
    }

    private int rounds(Activity danh) {
        ListView lv = danh.findViewById(k.rounds);
        // Zero while the list has no adapter, which is before any round is loaded.
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
    }

    /** "+" and the choice of round {@code dot} in the dialog ("0" is "Chưa chọn"). */
    private void create(Activity danh, String dot) {
        danh.findViewById(R.id.btnAdd_gcs_DHT).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        choose(d.findViewById(R.id.spdot_create), dot);
        d.findViewById(k.btnCreate).performClick();
    }

    private Activity openRound(Activity danh, int pos) {
        ListView lv = danh.findViewById(k.rounds);
        lv.getAdapter().getView(pos, null, lv).findViewById(R.id.txtDot).performClick();
        return next(k.ghi);
    }

    /** The meter's first round of the period, created and opened. */
    private Activity firstRound() {
        Activity danh = openMeter(download());
        create(danh, "1");
        // Waits for the new round to appear before opening it at position 0.
        waitFor(() -> rounds(danh) == 1);
        return openRound(danh, 0);
    }

    /** The camera: the host writes the photo to the file the app named and answers RESULT_OK. */
    private File takePhoto(Activity gcs) throws Exception {
        gcs.findViewById(R.id.btncamera).performClick();
        // The first result request may be something other than the camera, so a second one is
        // taken when the action does not match.
        Intent cam = shadowOf(gcs).getNextStartedActivityForResult().intent;
        if (!MediaStore.ACTION_IMAGE_CAPTURE.equals(cam.getAction())) cam = shadowOf(gcs).getNextStartedActivityForResult().intent;
        Uri out = cam.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class);
        // The app's output Uri gives the file name under Pictures/ImagesGCS; writing a real 64x48
        // PNG there gives the app an actual image to handle.
        File photo = new File(new File(gcs.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ImagesGCS"), out.getLastPathSegment());
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo);
        // Delivering RESULT_OK and idling lets the app finish handling the photo before the test
        // continues.
        shadowOf(gcs).receiveResult(cam, Activity.RESULT_OK, null);
        shadowOf(gcs.getMainLooper()).idle();
        return photo;
    }

    private void read(Activity gcs, String reading) {
        ((EditText) gcs.findViewById(R.id.txtCSC)).setText(reading);
        gcs.findViewById(R.id.btnSaveGCS).performClick();
    }

    /** The server's round {@code dot} of the chosen period. */
    private JSONObject round(int dot) {
        // Filters by meter, month, year and round; null when the server has no such round.
        return server.db.first(k.rows, k.key, k.meter, "THANG", "" + thang, "NAM", "" + nam, "DOT", "" + dot);
    }

    /** A column of the phone's copy of round 1, null when it is not stored. */
    private String local(String column) {
        // Reads the app's database directly; only round 1 (Dot=1) of the meter is looked up.
        Cursor c = new DatabaseHandler(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(
                "SELECT " + column + " FROM " + k.rows + " WHERE " + k.key + "=? AND Dot=1", new String[]{k.meter});
        String v = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return v;
    }

    private static String message() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Reads the app's own info dialog by its content view; empty text when no such dialog or
        // view exists.
        TextView tv = d == null ? null : d.findViewById(R.id.tvcontent_info);
        return tv == null ? "" : tv.getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // ---- one test per job ----

    @Test
    public void downloadTheMetersOfTheChosenPeriod() {
        Activity main = download();
        // Only the reader's own meters, not the one of another reader.
        assertEquals(2, meters(main).size());
        assertTrue(meters(main).contains(k.meter));
        assertEquals(thang, Session.getThang(main));
        assertEquals(nam, Session.getNam(main));
    }

    @Test
    public void createARound() {
        Activity danh = openMeter(download());
        // The meter screen's counter ends with "2"; source and route use different view ids for
        // it.
        assertTrue(text(danh, k.tuyen ? R.id.tvSolanGhi_DHT_Tuyen : R.id.tvSolanGhi_DHT_Nguon).endsWith("2"));
        create(danh, "1");
        waitFor(() -> rounds(danh) == 1);
        // A new round starts from chiso on both sides; Statuswrite is "0" until read, "1" when
        // saved but unsent, "2" once sent.
        assertEquals(k.chiso, round(1).optInt("CHISODAU"));
        assertEquals("" + k.chiso, local("ChiSoDau"));
        assertEquals("0", local("Statuswrite"));
    }

    @Test
    public void readARoundWithPhotoNoteAndReload() throws Exception {
        Activity gcs = firstRound();
        assertEquals("" + k.chiso, text(gcs, R.id.txtCSCu));
        takePhoto(gcs);
        // The phone marks the round as having a photo.
        assertEquals("1", local("Isimage"));
        // A route reading also carries a reason, here code "02".
        if (k.tuyen) choose(gcs.findViewById(R.id.spinnerLydo), "02");
        read(gcs, "" + (k.chiso + 150));
        // Saved, then sent at once.
        waitFor(() -> round(1).optInt("ISGCS") == 1);
        assertEquals(k.chiso + 150, round(1).optInt("CHISOCUOI"));
        // Consumption is the closing reading minus the opening one: chiso+150 minus chiso gives
        // 150.
        assertEquals(150, round(1).optInt("KLTIEUTHU"));
        assertEquals("dht", round(1).optString("MANV"));
        if (k.tuyen) assertEquals("02", round(1).optString("MALYDO"));
        waitFor(() -> "2".equals(local("Statuswrite")));
        // Waits for the send progress to close before the note is typed.
        waitForProgressToClose();
        ((EditText) gcs.findViewById(R.id.txtghichugcs)).setText("Nắp hầm bị kẹt");
        gcs.findViewById(R.id.btnsaveghichu).performClick();
        waitFor(() -> round(1).optString("GHICHU").equals("Nắp hầm bị kẹt"));
        waitFor(() -> "Nắp hầm bị kẹt".equals(local("GhiChu")));
        // The office corrects the reading; the reload takes it.
        round(1).put("CHISOCUOI", k.chiso + 180).put("KLTIEUTHU", 180);
        shadowOf(gcs).clickMenuItem(R.id.action_refesh_gcs);
        waitFor(() -> text(gcs, R.id.txtCSC).equals("" + (k.chiso + 180)));
        assertEquals("" + (k.chiso + 180), local("ChiSoCuoi"));
    }

    @Test
    public void sendEverythingUnsentFromTheMainScreen() throws Exception {
        Activity gcs = firstRound();
        takePhoto(gcs);
        String url = LoginModel._url;
        // With the base URL unreachable the save stays local, so Statuswrite is "1" and the round
        // waits to be sent.
        LoginModel._url = "http://localhost:1/";
        read(gcs, "" + (k.chiso + 90));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        LoginModel._url = url;
        assertEquals("1", local("Statuswrite"));
        gcs.onBackPressed();
        next(k.danh).onBackPressed();
        Activity main = next(k.main);
        // No new download while a reading is unsent.
        main.findViewById(k.btnLoad).performClick();
        // While a reading is unsent the main screen shows an alert and starts no download.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(started(k.dowload));
        // The send button on the main screen sends the waiting round once the URL is restored.
        main.findViewById(k.btnSend).performClick();
        waitFor(() -> round(1).optInt("ISGCS") == 1);
        assertEquals(k.chiso + 90, round(1).optInt("CHISOCUOI"));
        waitFor(() -> "2".equals(local("Statuswrite")));
    }

    @Test
    public void theListSendsReadingsAndPhotosByItself() throws Exception {
        Activity gcs = firstRound();
        File photo = takePhoto(gcs);
        String url = LoginModel._url;
        LoginModel._url = "http://localhost:1/";
        read(gcs, "" + (k.chiso + 60));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        LoginModel._url = url;
        // The list's timer sends what waits as soon as the list opens.
        GlobalDao.timer_nguon = null;
        GlobalDao.timer_tuyen = null;
        gcs.onBackPressed();
        next(k.danh);
        // Waits until the reading arrived and the photo was uploaded into the server folder the
        // path names.
        waitFor(() -> round(1).optInt("ISGCS") == 1 && round(1).optString("FILEPATH").contains("hosoghichiso"));
        // Stops the sender once the work is done so it cannot run again during the checks.
        stopTimers();
        assertEquals(k.chiso + 60, round(1).optInt("CHISOCUOI"));
        waitFor(() -> "2".equals(local("Statuswrite")));
        // The phone keeps the server's copy of the photo and drops its own.
        waitFor(() -> local("FilePath").equals(round(1).optString("FILEPATH")));
        assertFalse(photo.exists());
        // Exactly one uploaded file means the photo was sent once.
        assertEquals(1, server.db.files.size());
    }

    @Test
    public void viewThePhotoFromTheServer() throws Exception {
        Activity gcs = firstRound();
        takePhoto(gcs);
        // Same as above: null timers let the list upload the photo before the round is opened
        // again.
        GlobalDao.timer_nguon = null;
        GlobalDao.timer_tuyen = null;
        gcs.onBackPressed();
        Activity danh = next(k.danh);
        waitFor(() -> round(1).optString("FILEPATH").contains("hosoghichiso"));
        stopTimers();
        Activity again = openRound(danh, 0);
        again.findViewById(R.id.btnviewimage).performClick();
        Activity view = next(k.view);
        waitFor(() -> ((ImageView) view.findViewById(R.id.imageview_dht)).getDrawable() != null);
        // Downloaded into the app's own temporary folder, which back empties.
        File temp = new File(view.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Images_temp");
        // Viewing downloads one file into the temporary folder; back must empty it and return to
        // the reading screen.
        assertEquals(1, temp.listFiles().length);
        view.onBackPressed();
        assertEquals(0, temp.listFiles().length);
        assertNotNull(next(k.ghi));
    }

    @Test
    public void deleteTheLocalData() {
        Activity danh = openMeter(download());
        create(danh, "1");
        waitFor(() -> rounds(danh) == 1);
        danh.onBackPressed();
        Activity main = next(k.main);
        main.findViewById(k.btnDelete).performClick();
        // In this dialog the negative button is the one that confirms deletion.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertTrue(meters(main).isEmpty());
        // No row for round 1 is left on the phone.
        assertEquals(null, local("MaKey"));
        // The server keeps the round.
        assertNotNull(round(1));
    }

    // ---- rules and error paths ----

    @Test
    public void aRoundIsCreatedOnceOnlyWhenChosenAndStartsFromTheLastReading() throws Exception {
        Activity danh = openMeter(download());
        // Round "0" is refused on the phone with a toast, so no row reaches the server.
        create(danh, "0");
        assertEquals("Chưa chọn lần ghi chỉ số", ShadowToast.getTextOfLatestToast());
        assertEquals(null, round(1));
        create(danh, "1");
        waitFor(() -> rounds(danh) == 1);
        // Asking for round 1 again gets the server's "already created" message, and the meter
        // still has one row.
        create(danh, "1");
        waitFor(() -> message().contains("đã được tạo"));
        assertEquals(1, server.db.where(k.rows, k.key, k.meter).size());
        Activity gcs = openRound(danh, 0);
        takePhoto(gcs);
        read(gcs, "" + (k.chiso + 40));
        waitFor(() -> round(1).optInt("ISGCS") == 1);
        gcs.onBackPressed();
        Activity list = next(k.danh);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        create(list, "2");
        waitFor(() -> rounds(list) == 2);
        // Round 2 starts from round 1's closing reading: chiso+40.
        assertEquals(k.chiso + 40, round(2).optInt("CHISODAU"));
    }

    @Test
    public void readingRulesOfTheRound() throws Exception {
        Activity gcs = firstRound();
        // The checks seen here run in this order: a valid number first, then a photo, then a
        // reading not below the start; none of the three saves anything.
        read(gcs, "");
        assertEquals("Chỉ số không hợp lệ", message());
        read(gcs, "" + (k.chiso + 10));
        assertTrue(message().contains("chụp ảnh"));
        takePhoto(gcs);
        read(gcs, "" + (k.chiso - 10));
        assertEquals("Chỉ số nhập không hợp lệ", message());
        assertEquals("0", local("Statuswrite"));
        assertEquals(0, round(1).optInt("ISGCS"));
        // A round the office locked takes no more readings.
        round(1).put("LOCKGCS", 1);
        shadowOf(gcs).clickMenuItem(R.id.action_refesh_gcs);
        waitFor(() -> "1".equals(local("LockGCS")));
        takePhoto(gcs);
        read(gcs, "" + (k.chiso + 10));
        assertTrue(message().contains("khóa"));
        assertEquals(0, round(1).optInt("ISGCS"));
    }

    @Test
    public void theFifteenthReadingCanBeSavedAfterItWasOnceDeclined() throws Exception {
        Activity danh = openMeter(download());
        create(danh, "1");
        waitFor(() -> rounds(danh) == 1);
        // Fourteen readings were already entered for this round.
        round(1).put("SOLANNHAP", 14);
        danh.onBackPressed();
        // Going back and reopening the meter reloads the round with the new count.
        Activity gcs = openRound(openMeter(next(k.main)), 0);
        takePhoto(gcs);
        read(gcs, "" + (k.chiso + 30));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(ask).getMessage().toString().contains("15 lần"));
        // Declining must not count as an entry.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(gcs.getMainLooper()).idle();
        // The same reading asks again, so the declined attempt was not counted as the fifteenth.
        read(gcs, "" + (k.chiso + 30));
        // Asked again, not refused as a sixteenth reading.
        assertNotSame(ask, ShadowAlertDialog.getLatestAlertDialog());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> round(1).optInt("ISGCS") == 1);
        // After confirming, the count is 15 and the round is locked.
        assertEquals(15, round(1).optInt("SOLANNHAP"));
        assertEquals(1, round(1).optInt("LOCKGCS"));
    }

    @Test
    public void aNoteStillSavesAfterAutoNextHasFinishedTheRounds() throws Exception {
        Activity gcs = firstRound();
        // Turns auto-next on for the reading screen.
        shadowOf(gcs).clickMenuItem(R.id.action_on_off_auto_next);
        takePhoto(gcs);
        read(gcs, "" + (k.chiso + 20));
        // The only round is read, so auto-next finds none left and opens the list.
        waitFor(() -> started(k.danh));
        waitFor(() -> round(1).optInt("ISGCS") == 1);
        waitForProgressToClose();
        ((EditText) gcs.findViewById(R.id.txtghichugcs)).setText("Đã ghi xong");
        gcs.findViewById(R.id.btnsaveghichu).performClick();
        waitFor(() -> round(1).optString("GHICHU").equals("Đã ghi xong"));
    }
}
