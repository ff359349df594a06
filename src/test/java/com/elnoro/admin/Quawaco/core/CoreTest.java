/*
 * Robolectric tests of the login screen, the tile menu it opens, password change, the update
 * check, logout and the receipt text helpers. Each test either logs in through the base class's
 * login or builds DangNhap itself via typeLogin, then drives views by id. It checks toasts,
 * dialogs, started intents, stored session values and rows in server.db. The tiles and tap helpers
 * read the menu GridView through its adapter, so a tile is found by its label and not by its
 * position. Some tests overwrite static fields such as LoginModel._url, Session.thangSession or
 * LoginModel.username to act out a restart or a failing download.
 */
package com.elnoro.admin.Quawaco.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.elnoro.admin.Quawaco.Activity.Main.Changepass;
import com.elnoro.admin.Quawaco.Activity.Main.DangNhap;
import com.elnoro.admin.Quawaco.Activity.Main.MetroActivity;
import com.elnoro.admin.Quawaco.AppTestBase;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.Session.Session_Config;
import com.elnoro.admin.Quawaco.Dialogue.DialogSetting;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CoreTest extends AppTestBase {

    /**
     * Builds each tile's view from the adapter and reads its label, so the result needs no layout
     * pass and follows adapter order; tests compare it with the whole expected list for a role.
     */
    private static List<String> tiles(Activity metro) {
        GridView gv = metro.findViewById(R.id.gridView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < gv.getAdapter().getCount(); i++)
            names.add(((TextView) gv.getAdapter().getView(i, null, gv).findViewById(R.id.lbnameprogram)).getText().toString());
        return names;
    }

    /**
     * A name that is not a tile gives index -1, so getView fails and the test stops at the tap;
     * the click goes to a freshly built tile view, so the adapter must attach the handler to each
     * view it builds.
     */
    private static void tap(Activity metro, String name) {
        GridView gv = metro.findViewById(R.id.gridView);
        int i = tiles(metro).indexOf(name);
        gv.getAdapter().getView(i, null, gv).performClick();
    }

    private DangNhap typeLogin(String user, String pass) {
        DangNhap a = Robolectric.buildActivity(DangNhap.class).setup().get();
        // Setup may already have recorded started activities; clearing them means later checks see
        // only what this login starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ((TextView) a.findViewById(R.id.edUser)).setText(user);
        ((TextView) a.findViewById(R.id.edPass)).setText(pass);
        ((Button) a.findViewById(R.id.buttonLogin)).performClick();
        return a;
    }

    /**
     * Null unless the latest dialog is a showing AppCompat AlertDialog with a message view, so
     * waitFor on a non-null value detects a newly shown message.
     */
    private String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (!(d instanceof AlertDialog) || !d.isShowing()) return null;
        TextView tv = d.findViewById(android.R.id.message);
        return tv == null ? null : tv.getText().toString();
    }

    @Test
    public void loginOpensMenuAndSavesUserPeriodAndRotation() {
        MetroActivity metro = login("nvg");
        assertEquals("nvg", LoginModel.getUsername(metro));
        assertEquals("Nguyễn Văn Ghi", LoginModel.getHoten(metro));
        assertEquals(12, Session.getThang(metro));
        assertEquals(2026, Session.getNam(metro));
        assertEquals(90, Session_Config.getRotate(metro));
        assertEquals(Arrays.asList("Ghi chỉ số", "Ghi chỉ số giữa kỳ", "Đổi mật khẩu", "Cập nhật ứng dụng", "Thoát"), tiles(metro));
    }

    @Test
    public void loginRefusals() {
        typeLogin("nvg", "sai");
        // A wrong password is reported as a toast, while the next two refusals come back as
        // dialogs.
        waitFor(() -> "Lỗi login: User và pass không đúng".equals(ShadowToast.getTextOfLatestToast()));
        // a device not registered to the user, and an empty user: the server's reason is shown
        typeLogin("nvkhac", "123456");
        waitFor(() -> dialogMessage() != null);
        assertEquals("Thiết bị unknown chưa được đăng ký cho nhân viên nvkhac", dialogMessage());
        // Dismissing the dialog and idling the looper makes dialogMessage null again, so the next
        // waitFor waits for the empty-user dialog instead of matching this one.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(RuntimeEnvironment.getApplication().getMainLooper()).idle();
        typeLogin("", "");
        waitFor(() -> dialogMessage() != null);
        // The double space is where the empty user name is inserted into the message.
        assertEquals("Nhân viên  không tồn tại", dialogMessage());
        // None of the three refusals may have started the menu or stored a login.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(LoginModel.isLogin(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void tilesFollowRoles() {
        // The tiles depend on the role: "nrr" gets only its own job, "admin" gets every job, and
        // both end with the three shared tiles.
        assertEquals(Arrays.asList("Nghe rò rỉ", "Đổi mật khẩu", "Cập nhật ứng dụng", "Thoát"), tiles(login("nrr")));
        assertEquals(Arrays.asList("Ghi chỉ số", "Ghi chỉ số giữa kỳ", "Công nợ", "Đồng hồ nguồn", "Đồng hồ tuyến", "Lắp đặt mới",
                "Nghe rò rỉ", "Đổi mật khẩu", "Cập nhật ứng dụng", "Thoát"), tiles(login("admin")));
    }

    @Test
    public void changePassword() throws Exception {
        MetroActivity metro = login("nvt");
        tap(metro, "Đổi mật khẩu");
        Changepass cp = next(Changepass.class);
        TextView old = cp.findViewById(R.id.txtMatKhaucu), neu = cp.findViewById(R.id.txtMatKhau), conf = cp.findViewById(R.id.comfimPass);
        Button ok = cp.findViewById(R.id.btnChangepass);
        old.setText("123456");
        neu.setText("moi789");
        // The mismatch is asserted without waitFor, so it is caught on the phone before any
        // request.
        conf.setText("khac");
        ok.performClick();
        assertEquals("Nhập lại mật khẩu mới, xác nhận mật khẩu", ShadowToast.getTextOfLatestToast());
        old.setText("sai");
        conf.setText("moi789");
        ok.performClick();
        // The old-password check waits, because that answer comes from the server.
        waitFor(() -> "Mật khẩu cũ không đúng".equals(ShadowToast.getTextOfLatestToast()));
        old.setText("123456");
        ok.performClick();
        waitFor(() -> "Đổi pass thành công".equals(ShadowToast.getTextOfLatestToast()));
        // The server row holds the new password as typed.
        assertEquals("moi789", server.db.first("NHANVIEN", "MANV", "nvt").getString("PASSWORD"));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Logging out and logging back in with the new password proves the change took effect for
        // login, not only in the table.
        LoginModel.logout(cp);
        typeLogin("nvt", "moi789");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        next(MetroActivity.class);
        assertEquals("nvt", LoginModel.getUsername(cp));
    }

    @Test
    public void changePasswordKeepsAHash() throws Exception {
        tap(login("nvt"), "Đổi mật khẩu");
        Changepass cp = next(Changepass.class);
        ((TextView) cp.findViewById(R.id.txtMatKhaucu)).setText("123456");
        ((TextView) cp.findViewById(R.id.txtMatKhau)).setText("moi#789");
        ((TextView) cp.findViewById(R.id.comfimPass)).setText("moi#789");
        cp.findViewById(R.id.btnChangepass).performClick();
        waitFor(() -> "Đổi pass thành công".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("moi#789", server.db.first("NHANVIEN", "MANV", "nvt").getString("PASSWORD"));
    }

    @Test
    public void updateCheckOffersNewerVersionAndDownloadsIt() {
        MetroActivity metro = login("nvg");
        Session.thangSession = 0; // as after a process restart: fields not loaded yet
        tap(metro, "Cập nhật ứng dụng");
        waitFor(() -> dialogMessage() != null);
        // The server lists 1.9 as newer than the installed version.
        assertTrue(dialogMessage().contains("Đã có phiên bản mới 1.9"));
        assertEquals(12, Session.getThang(metro));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded package must land under the app's external files folder with the version
        // in its name, and it must not be empty.
        File apk = new File(metro.getExternalFilesDir(null), "AppQuawaco/Quawaco-1.9.apk");
        assertTrue(apk.length() > 0);
    }

    @Test
    public void failedUpdateDownloadStartsNoInstaller() {
        MetroActivity metro = login("nvg");
        tap(metro, "Cập nhật ứng dụng");
        waitFor(() -> dialogMessage() != null);
        // Changing the base URL after the notice is already shown makes only the download fail.
        LoginModel._url = "http://localhost:1/";
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The download holds a wake lock; waiting for its release marks the end of the attempt
        // before checking that no installer intent was started.
        waitFor(() -> !ShadowPowerManager.getLatestWakeLock().isHeld());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void blockedVersionForcesUpdate() throws Exception {
        // Marks the installed version 1.8 as not allowed.
        server.db.first("APP", "VERSION", "1.8").put("CHOPHEP", "0");
        MetroActivity metro = login("nvg");
        tap(metro, "Cập nhật ứng dụng");
        waitFor(() -> dialogMessage() != null);
        assertTrue(dialogMessage().contains("không cho phép sử dụng"));
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The notice offers no update button, only the way out.
        assertFalse(d.getButton(DialogInterface.BUTTON_POSITIVE).isShown());
        assertNotNull(d.getButton(DialogInterface.BUTTON_NEGATIVE));
    }

    @Test
    public void logoutTileClearsLoginAndSession() {
        MetroActivity metro = login("nvg");
        tap(metro, "Thoát");
        next(DangNhap.class);
        assertFalse(LoginModel.isLogin(metro));
        // Logout resets the session code to "%" and the month to 0, besides clearing the login.
        assertEquals("%", Session.getcodeSession(metro));
        assertEquals(0, Session.getThang(metro));
    }

    @Test
    public void backKeyOnLoginAsksBeforeExit() {
        DangNhap a = Robolectric.buildActivity(DangNhap.class).setup().get();
        // Back on the login screen asks first instead of finishing the activity.
        a.onBackPressed();
        assertEquals("Bạn có muốn thoát ứng dụng không?", dialogMessage());
        assertFalse(a.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(a.getMainLooper()).idle();
        assertNull(dialogMessage());
        assertFalse(a.isFinishing());
    }

    @Test
    public void restartKeepsLoginAndRotation() {
        login("dht");
        // process restart: statics lost, storage kept
        LoginModel.username = "";
        LoginModel.macv = "";
        Session_Config.Rotate = 0;
        DangNhap a = Robolectric.buildActivity(DangNhap.class).setup().get();
        MetroActivity metro = next(MetroActivity.class);
        assertEquals("dht", LoginModel.username);
        assertEquals(Arrays.asList("Đồng hồ nguồn", "Đồng hồ tuyến", "Đổi mật khẩu", "Cập nhật ứng dụng", "Thoát"), tiles(metro));
        // the online/offline setting keeps the stored rotation
        new DialogSetting(a, true);
        ((Switch) ShadowDialog.getLatestDialog().findViewById(R.id.isonline)).setChecked(false);
        assertFalse(Session_Config.getOnline_Offline(a));
        assertEquals(90, Session_Config.getRotate(a));
    }

    @Test
    public void receiptColumnsAndAmounts() {
        // InsertBlank pads text to a width, aligned by its third argument: 1 left, 2 right, 0
        // centred. "Chỉ Số Mới:" has 11 characters and gets 3 trailing spaces; "1234" gets 13
        // leading spaces to reach 17.
        String line = ConvertUtil.InsertBlank("Chỉ Số Mới:", 14, 1) + ConvertUtil.InsertBlank("1234", 17, 2);
        assertEquals("Chỉ Số Mới:   " + "             1234", line);
        // Centring the 9-character "KHU VỰC A" in 13 puts 2 spaces on each side; text longer than
        // the width is cut, as "Thành tiền" is cut to 5.
        assertEquals("  KHU VỰC A  ", ConvertUtil.InsertBlank("KHU VỰC A", 13, 0));
        assertEquals("Thành", ConvertUtil.InsertBlank("Thành tiền", 5, 2));
        // Numbers use '.' between thousands and ',' before decimals.
        assertEquals("1.234.567", ConvertUtil.formatNumber(1234567));
        assertEquals("1.234,5", ConvertUtil.formatNumberDouble(1234.5));
        assertEquals("138.000", LoginModel.formatNumberVN(138000));
        String wrapped = ConvertUtil.ConvertToStringAndNewLine("Địa chỉ: 12 Hai Bà Trưng, phường Bến Nghé, quận Một");
        // Lines are at most 32 characters and break only at spaces, so joining them with spaces
        // again restores the address.
        for (String l : wrapped.split("\n")) assertTrue(l.length() <= 32);
        assertEquals("Địa chỉ: 12 Hai Bà Trưng, phường Bến Nghé, quận Một", wrapped.replace("\n", " "));
    }
}
