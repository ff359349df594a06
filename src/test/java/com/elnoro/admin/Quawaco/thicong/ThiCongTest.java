/*
 * Runs the installation workflow screens end to end under Robolectric against server.db: approving
 * applications for construction with a leader, assigning a crew, updating after construction with
 * a photo, acceptance, and collecting and cancelling the fee. Each test logs in, walks the two
 * tile grids through open, then drives rows, spinners and dialogs through the helpers. It checks
 * the DONDANGKY, THICONG and NHANVIENTC rows that the server stores. waitFor polls until a list,
 * dialog or stored value settles. Where a reply must not come before a tap, the taps run while the
 * test holds the lock on server.db.
 */
package com.elnoro.admin.Quawaco.thicong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;


import com.elnoro.admin.Quawaco.Activity.LapDat.MainLapDatActivity;
import com.elnoro.admin.Quawaco.Activity.LapDat.NghiemThu.NghiemThuActivity;
import com.elnoro.admin.Quawaco.Activity.LapDat.NghiemThu.NghiemThuDetailsActivity;
import com.elnoro.admin.Quawaco.Activity.LapDat.ThiCong.CapNhatChiTietSauThiCongActivity;
import com.elnoro.admin.Quawaco.Activity.LapDat.ThiCong.CapNhatChiTietSauThiCongDetailsActivity;
import com.elnoro.admin.Quawaco.Activity.LapDat.ThiCong.PhanCongThiCongActivity;
import com.elnoro.admin.Quawaco.Activity.LapDat.ThiCong.XuLyDonChoThiCongActivity;
import com.elnoro.admin.Quawaco.Activity.LapDat.ThuTien.ThuTienLapDatActivity;
import com.elnoro.admin.Quawaco.Activity.LapDat.ThuTien.ThuTienLapDatMainActivity;
import com.elnoro.admin.Quawaco.Adapter.LapMoi.ThiCong.adapterDaXLDCTC;
import com.elnoro.admin.Quawaco.Adapter.LapMoi.ThuTien.adapterDaThuTien;
import com.elnoro.admin.Quawaco.AppTestBase;
import com.elnoro.admin.Quawaco.DTO.LapMoi.DonDangKy.DonDangKyDTO;
import com.elnoro.admin.Quawaco.DTO.System.SpinnerOject;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

/** Construction approval, crew, after-construction update, acceptance and the installation fee. */
public class ThiCongTest extends AppTestBase {

    /** The screens keep their last tab in statics: start each test as a fresh app process does. */
    @Before
    public void freshProcess() throws Exception {
        GlobalDao.isDaxulythicong = false;
        GlobalDao.isDaPhancong = false;
        GlobalDao.isDaCapNhatthicong = false;
        GlobalDao.isDaNghiemthu = false;
    }

    // ---- jobs, each from login through its tile ----

    @Test
    public void approveForConstructionWithLeaderThenCancel() throws Exception {
        // A user whose only role is XLDCTC reaches the screen through both menus.
        JSONObject xl = new JSONObject(server.db.first("NHANVIEN", "MANV", "ldm").toString());
        // Parsing the toString of ldm's row gives a separate object, so the puts create a new user
        // xl with MACV XLDCTC and leave ldm's stored row unchanged.
        server.db.insert("NHANVIEN", xl.put("MANV", "xl").put("MACV", "XLDCTC"));
        XuLyDonChoThiCongActivity a = open("xl", "Duyệt đơn chờ thi công", XuLyDonChoThiCongActivity.class);
        ListView lv = a.findViewById(R.id.lv_xldctc);
        // row returns null until the adapter holds DK010, so this waits for the list to load.
        waitFor(() -> row(lv, "DK010", 0) != null);
        tick(row(lv, "DK010", R.id.cbSelect_item_chua_xldctc));
        a.findViewById(R.id.btn_Approved_thicong).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        Spinner sp = d.findViewById(R.id.spDoitruong);
        // Three entries are expected in the leader spinner before one can be picked.
        waitFor(() -> sp.getAdapter() != null && sp.getAdapter().getCount() == 3);
        select(sp, "admin");
        d.findViewById(R.id.btnAccept_xldctc).performClick();
        // After the success message, DK010 has BUOC 7 and its MADTTC set to the chosen leader,
        // while DK011, which was not ticked, stays at 6.
        waitFor(() -> "Duyệt đơn chờ thi công thành công".equals(message()));
        assertEquals(7, ddk("DK010").optInt("BUOC"));
        assertEquals("admin", ddk("DK010").getString("MADTTC"));
        assertEquals(6, ddk("DK011").optInt("BUOC"));

        // btn_da_xldctc switches to the approved list. The same btn_Approved_thicong button then
        // cancels the approval, which sets DK010 back to BUOC 6 and clears MADTTC.
        a.findViewById(R.id.btn_da_xldctc).performClick();
        waitFor(() -> lv.getAdapter() instanceof adapterDaXLDCTC && row(lv, "DK010", 0) != null);
        tick(row(lv, "DK010", R.id.cbSelect_item_da_xldctc));
        a.findViewById(R.id.btn_Approved_thicong).performClick();
        waitFor(() -> ddk("DK010").optInt("BUOC") == 6);
        assertEquals("", ddk("DK010").getString("MADTTC"));
    }

    @Test
    public void assignAndRemoveConstructionCrew() throws Exception {
        PhanCongThiCongActivity a = open("Phân công thi công", PhanCongThiCongActivity.class);
        ListView lv = a.findViewById(R.id.lvpctc);
        waitFor(() -> row(lv, "DK012", 0) != null);
        // Clicking DK012 opens the crew dialog, filled with that application's customer name and
        // address.
        row(lv, "DK012", 0).performClick();
        Dialog crew = ShadowDialog.getLatestDialog();
        assertEquals("Trường THCS Lê Quý Đôn", text(crew.findViewById(R.id.txtTenkh_item_nvtc)));
        assertEquals("2 Nguyễn Trãi, P.12", text(crew.findViewById(R.id.txtDiahild_item_nvtc)));
        crew.findViewById(R.id.btnChonnhanviennvtc).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((EditText) picker.findViewById(R.id.txtseach_nv)).setText("nvg");
        // The search for nvg must match exactly one worker. Picking it and confirming writes the
        // NHANVIENTC row and moves DK012 to BUOC 8.
        picker.findViewById(R.id.btnSeach_nhanvien).performClick();
        ListView found = picker.findViewById(R.id.lvnhanvien);
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        found.getAdapter().getView(0, null, found).performClick();
        picker.findViewById(R.id.btok_nv).performClick();
        waitFor(() -> server.db.first("NHANVIENTC", "MADDK", "DK012", "MANV", "nvg") != null);
        assertEquals(8, ddk("DK012").optInt("BUOC"));
        ListView assigned = crew.findViewById(R.id.lv_nhanvien_thicong);
        waitFor(() -> assigned.getAdapter() != null && assigned.getAdapter().getCount() == 1);

        // Deleting the only assigned worker leaves no NHANVIENTC row for DK012 and returns it to
        // BUOC 7.
        assigned.getAdapter().getView(0, null, assigned).findViewById(R.id.btn_delete_nvtc).performClick();
        waitFor(() -> server.db.first("NHANVIENTC", "MADDK", "DK012") == null);
        assertEquals(7, ddk("DK012").optInt("BUOC"));
    }

    @Test
    public void updateAfterConstructionWithPhoto() throws Exception {
        CapNhatChiTietSauThiCongActivity list = open("Cập nhật sau thi công", CapNhatChiTietSauThiCongActivity.class);
        ListView lv = list.findViewById(R.id.lvcncttc);
        // Only one application, DK013, is listed for the after-construction update.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        CapNhatChiTietSauThiCongDetailsActivity a;
        synchronized (server.db) { // the record arrives only after the screen has opened
            row(lv, "DK013", 0).performClick();
            // next is called inside the locked block, so the details activity is captured before
            // its record can load.
            a = next(CapNhatChiTietSauThiCongDetailsActivity.class);
        }
        TextView ngayht = a.findViewById(R.id.txtDateHT);
        // The completion date field holds ten characters once the record has loaded.
        waitFor(() -> ngayht.getText().length() == 10);
        assertEquals("DK013", text(a.findViewById(R.id.txtMaddk_item_cntc)));
        // Each of the six spinners fills asynchronously. For each one the test waits for more than
        // one entry, then picks the entry at index 1 by its value, which fires the listener as a
        // user's pick would.
        for (int id : new int[]{R.id.spLoaiDH, R.id.spnKichCo_tc, R.id.spCapDH_tc, R.id.spdtdo, R.id.spnuocsx, R.id.spQn}) {
            Spinner sp = a.findViewById(id);
            waitFor(() -> sp.getAdapter() != null && sp.getAdapter().getCount() > 1);
            select(sp, ((SpinnerOject) sp.getAdapter().getItem(1)).getValue());
        }
        ((EditText) a.findViewById(R.id.txtmadh_tc)).setText("DH013");
        ((EditText) a.findViewById(R.id.txtchisodh_tc)).setText("5");
        ((EditText) a.findViewById(R.id.txtDaiKT_TC)).setText("Ống nhánh D25");
        ((EditText) a.findViewById(R.id.txtDodaiLapdat)).setText("12.5");
        ((EditText) a.findViewById(R.id.txtNamSX)).setText("2026");

        // CAMERA is granted beforehand, and the click is then expected to start an IMAGE_CAPTURE
        // activity for result.
        shadowOf(a.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        a.findViewById(R.id.btncamera_tc).performClick();
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // The activity's private ImageFile field gives the path where the capture is expected. The
        // test writes a 64 by 48 PNG there before it delivers RESULT_OK.
        File photo = new File((String) field(a, "ImageFile"));
        ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        // Delivering the result leads to an upload. The wait ends once server.db.files holds a
        // name containing DK013_TC.
        waitFor(() -> server.db.files.keySet().stream().anyMatch(n -> n.contains("DK013_TC")));

        // Saving moves DK013 to BUOC 9 and stores a THICONG row with the typed meter code, a first
        // reading of 5, a length of 12.5 and the completion date shown on screen.
        a.findViewById(R.id.btnsave_cncttc).performClick();
        waitFor(() -> ddk("DK013").optInt("BUOC") == 9);
        JSONObject tc = server.db.first("THICONG", "MADDK", "DK013");
        assertEquals("DH013", tc.getString("MADH"));
        assertEquals(5, tc.getInt("CSDAU"));
        assertEquals(12.5, tc.getDouble("DODAILD"), 0);
        assertEquals(text(ngayht), tc.getString("NGAYHT"));
    }

    @Test
    public void acceptInstallation() throws Exception {
        NghiemThuDetailsActivity a = openAcceptanceOfDK014();
        Spinner mdsd = a.findViewById(R.id.spmdsd);
        // The second use-purpose entry is chosen by its value, and KC is chosen as the acceptance
        // method. Saving moves DK014 to BUOC 10 and copies these choices, the seal number and the
        // shown acceptance date into DONDANGKY.
        String code = ((SpinnerOject) mdsd.getAdapter().getItem(1)).getValue();
        select(mdsd, code);
        select(a.findViewById(R.id.spHTNT), "KC");
        ((EditText) a.findViewById(R.id.txtMaSoKim)).setText("K014");
        ((EditText) a.findViewById(R.id.txtNiemNhua)).setText("N014");
        ((EditText) a.findViewById(R.id.txtnvql)).setText("ldm");
        a.findViewById(R.id.btnsave_nt).performClick();
        waitFor(() -> ddk("DK014").optInt("BUOC") == 10);
        JSONObject d = ddk("DK014");
        assertEquals(code, d.getString("MAMDSD"));
        assertEquals("KC", d.getString("MAHTNT"));
        assertEquals("K014", d.getString("MASOKIM"));
        assertEquals(text(a.findViewById(R.id.txtDateNT)), d.getString("NGAYNGHIEMTHU"));
    }

    @Test
    public void collectInstallationFeeThenCancel() throws Exception {
        ThuTienLapDatMainActivity list = open("Thu tiền lắp đặt", ThuTienLapDatMainActivity.class);
        ListView lv = list.findViewById(R.id.lv_Pay);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        ThuTienLapDatActivity a;
        synchronized (server.db) { // the estimate arrives only after the screen has opened
            row(lv, "DK008", 0).performClick();
            a = next(ThuTienLapDatActivity.class);
        }
        TextView tien = a.findViewById(R.id.txtTien_xl_pay_ld);
        // The amount text fills only once the estimate has arrived.
        waitFor(() -> tien.getText().length() > 0);
        assertEquals("DK008", text(a.findViewById(R.id.txtMaddk_item_pay_ld)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnPayment_LD).getVisibility());
        a.findViewById(R.id.btnReport_pay_ld).performClick();
        // The report starts its activity asynchronously, so the test waits for a started activity
        // before it checks that its action is ACTION_CHOOSER.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
        a.findViewById(R.id.btnPayment_LD).performClick();
        waitFor(() -> "Thanh toán thành công".equals(message()));
        // DATHUTIEN is read as a string: "1" after payment and "0" after cancelling.
        assertEquals("1", ddk("DK008").optString("DATHUTIEN"));

        // btn_Pay switches the list to paid applications, which are held by an adapterDaThuTien.
        list.findViewById(R.id.btn_Pay).performClick();
        waitFor(() -> lv.getAdapter() instanceof adapterDaThuTien && row(lv, "DK008", 0) != null);
        row(lv, "DK008", 0).performClick();
        ThuTienLapDatActivity b = next(ThuTienLapDatActivity.class);
        // The new activity b is used here, and its cancel button is checked only after DK008 has
        // loaded into it.
        waitFor(() -> "DK008".equals(text(b.findViewById(R.id.txtMaddk_item_pay_ld))));
        assertEquals(View.VISIBLE, b.findViewById(R.id.btnCancel_Payment_LD).getVisibility());
        b.findViewById(R.id.btnCancel_Payment_LD).performClick();
        waitFor(() -> "0".equals(ddk("DK008").optString("DATHUTIEN")));
    }

    // ---- rules and error paths ----

    @Test
    public void approvalAndCancelNeedATickedRowAndShowTheServersRefusal() throws Exception {
        XuLyDonChoThiCongActivity a = open("Duyệt đơn chờ thi công", XuLyDonChoThiCongActivity.class);
        ListView lv = a.findViewById(R.id.lv_xldctc);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        a.findViewById(R.id.btn_Approved_thicong).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        Spinner sp = d.findViewById(R.id.spDoitruong);
        waitFor(() -> sp.getAdapter() != null && sp.getAdapter().getCount() == 3);
        select(sp, "ldm");
        // Accepting with nothing ticked shows its message with no server round trip, so the check
        // runs right after the click without waitFor.
        d.findViewById(R.id.btnAccept_xldctc).performClick();
        assertEquals("Chưa chọn đơn lắp mới", message());

        tick(row(lv, "DK011", R.id.cbSelect_item_chua_xldctc));
        ddk("DK011").put("BUOC", 5); // moved back by another user meanwhile
        d.findViewById(R.id.btnAccept_xldctc).performClick();
        // Once the stored BUOC no longer matches, the server refuses. The message starts with the
        // application code, and BUOC stays at 5.
        waitFor(() -> message().startsWith("Đơn DK011"));
        assertEquals(5, ddk("DK011").optInt("BUOC"));

        // A crew is already at work on DK013: its approval cannot be cancelled.
        a.findViewById(R.id.btn_da_xldctc).performClick();
        // DK013 sits at BUOC 8, so cancelling its approval fails and leaves it at 8.
        waitFor(() -> lv.getAdapter() instanceof adapterDaXLDCTC && row(lv, "DK013", 0) != null);
        tick(row(lv, "DK013", R.id.cbSelect_item_da_xldctc));
        a.findViewById(R.id.btn_Approved_thicong).performClick();
        waitFor(() -> message().equals("Hủy duyệt đơn chờ thi công không thành công"));
        assertEquals(8, ddk("DK013").optInt("BUOC"));
    }

    @Test
    public void reopenedApprovalDialogForgetsTheEarlierLeader() throws Exception {
        // The leader picked in the first dialog is dropped by cancelling it. The test keeps using
        // d, the dialog captured at the first opening, and accepts before the leader list can
        // reload. This must show the missing-leader message and leave DK010 at BUOC 6.
        XuLyDonChoThiCongActivity a = open("Duyệt đơn chờ thi công", XuLyDonChoThiCongActivity.class);
        ListView lv = a.findViewById(R.id.lv_xldctc);
        waitFor(() -> row(lv, "DK010", 0) != null);
        a.findViewById(R.id.btn_Approved_thicong).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        Spinner sp = d.findViewById(R.id.spDoitruong);
        waitFor(() -> sp.getAdapter() != null && sp.getAdapter().getCount() == 3);
        select(sp, "admin");
        d.findViewById(R.id.btnCancel_notification_duye_xldctc).performClick();

        tick(row(lv, "DK010", R.id.cbSelect_item_chua_xldctc));
        synchronized (server.db) { // the leader list cannot arrive before this tap
            a.findViewById(R.id.btn_Approved_thicong).performClick();
            d.findViewById(R.id.btnAccept_xldctc).performClick();
        }
        // The pending reply is allowed to finish before the message is read.
        waitForProgressToClose();
        assertEquals("Chưa chọn nhóm trưởng thi công", message());
        assertEquals(6, ddk("DK010").optInt("BUOC"));
    }

    // ---- helpers ----

    private <T extends Activity> T open(String tile, Class<T> cls) {
        // Uses ldm, the user most tests log in as.
        return open("ldm", tile, cls);
    }

    /**
     * Taps the tile with the given label, first on the grid of the screen returned by login and
     * then on MainLapDatActivity's grid. It returns the screen of class cls that the second tap
     * opens.
     */
    private <T extends Activity> T open(String user, String tile, Class<T> cls) {
        Activity metro = login(user);
        clickTile(metro, R.id.gridView, "Lắp đặt mới");
        MainLapDatActivity main = next(MainLapDatActivity.class);
        clickTile(main, R.id.grv_main_lapdat, tile);
        return next(cls);
    }

    /**
     * Builds each tile from the adapter and matches on its lbnameprogram text, so a tile is found
     * by label rather than position. A label that matches no tile fails the test.
     */
    private static void clickTile(Activity a, int gridId, String name) {
        GridView gv = a.findViewById(gridId);
        for (int i = 0; i < gv.getAdapter().getCount(); i++) {
            View v = gv.getAdapter().getView(i, null, gv);
            if (name.equals(text(v.findViewById(R.id.lbnameprogram)))) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no tile " + name);
    }

    /** The row of the application maddk (null while absent), or its child view childId. */
    private static View row(ListView lv, String maddk, int childId) {
        // A null adapter means the list has not loaded yet, so the method returns null instead of
        // failing. Each item is cast to DonDangKyDTO.
        if (lv.getAdapter() == null) return null;
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (((DonDangKyDTO) lv.getAdapter().getItem(i)).getMADDK().equals(maddk)) {
                View v = lv.getAdapter().getView(i, null, lv);
                // A childId of 0 asks for the whole row; any other value returns that child view
                // of the row, or null if the row has none.
                return childId == 0 ? v : v.findViewById(childId);
            }
        }
        return null;
    }

    /**
     * The box is set to unchecked first because performClick toggles it, so it always ends up
     * checked whatever state the newly built row had.
     */
    private void tick(View cb) {
        ((CheckBox) cb).setChecked(false);
        cb.performClick();
    }

    /** Opens DK014's acceptance form once its use-purpose list has loaded. */
    private NghiemThuDetailsActivity openAcceptanceOfDK014() {
        NghiemThuActivity list = open("Nghiệm thu lắp đặt", NghiemThuActivity.class);
        ListView lv = list.findViewById(R.id.lvnt);
        // Only one application, DK014, is listed for acceptance.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        row(lv, "DK014", 0).performClick();
        NghiemThuDetailsActivity a = next(NghiemThuDetailsActivity.class);
        Spinner mdsd = a.findViewById(R.id.spmdsd);
        waitFor(() -> mdsd.getAdapter() != null && mdsd.getAdapter().getCount() > 1);
        return a;
    }

    /** Chooses the item whose value is given, as a user's pick does. */
    private void select(Spinner sp, String value) {
        // After setSelection, the listener is called directly with a null view and an id equal to
        // the position, so the screen reacts at once. A value that is not in the spinner fails the
        // test.
        for (int i = 0; i < sp.getAdapter().getCount(); i++) {
            if (((SpinnerOject) sp.getAdapter().getItem(i)).getValue().equals(value)) {
                sp.setSelection(i);
                AdapterView.OnItemSelectedListener l = sp.getOnItemSelectedListener();
                l.onItemSelected(sp, null, i, i);
                return;
            }
        }
        throw new AssertionError("no item " + value);
    }

    /**
     * Returns the stored DONDANGKY row itself, so put on it changes the application directly, as
     * the refusal test does.
     */
    private JSONObject ddk(String maddk) {
        return server.db.first("DONDANGKY", "MADDK", maddk);
    }

    /** The text of the latest message dialog ("" while none). */
    private static String message() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A latest dialog that lacks tvcontent_info, such as a picker, also yields an empty
        // string.
        View t = d == null ? null : d.findViewById(R.id.tvcontent_info);
        return t == null ? "" : text(t);
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, not its superclasses;
        // setAccessible lets it read a private field.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void acceptanceRefusesTheBlankMethod() throws Exception {
        NghiemThuDetailsActivity a = openAcceptanceOfDK014();
        Spinner mdsd = a.findViewById(R.id.spmdsd);
        select(mdsd, ((SpinnerOject) mdsd.getAdapter().getItem(1)).getValue());
        Spinner htnt = a.findViewById(R.id.spHTNT);
        // Every other field is filled, so saving shows the method-not-chosen message at once and
        // DK014 stays at BUOC 9.
        select(htnt, ((SpinnerOject) htnt.getAdapter().getItem(0)).getValue()); // the blank first entry
        ((EditText) a.findViewById(R.id.txtMaSoKim)).setText("K014");
        ((EditText) a.findViewById(R.id.txtnvql)).setText("ldm");
        a.findViewById(R.id.btnsave_nt).performClick();
        assertEquals("hình thức nghiệm thu chưa chọn", message());
        assertEquals(9, ddk("DK014").optInt("BUOC"));
    }

    @Test
    public void payBeforeTheEstimateLoadsDoesNothing() throws Exception {
        ThuTienLapDatMainActivity list = open("Thu tiền lắp đặt", ThuTienLapDatMainActivity.class);
        ListView lv = list.findViewById(R.id.lv_Pay);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        synchronized (server.db) { // the estimate cannot arrive before this tap
            row(lv, "DK008", 0).performClick();
            // Pay is tapped while the lock is held, before the estimate can load, and must record
            // nothing: DATHUTIEN stays "0".
            next(ThuTienLapDatActivity.class).findViewById(R.id.btnPayment_LD).performClick();
        }
        assertEquals("0", ddk("DK008").optString("DATHUTIEN"));
    }

    @Test
    public void dateButtonBeforeTheRecordLoadsDoesNothing() throws Exception {
        CapNhatChiTietSauThiCongActivity list = open("Cập nhật sau thi công", CapNhatChiTietSauThiCongActivity.class);
        ListView lv = list.findViewById(R.id.lvcncttc);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        CapNhatChiTietSauThiCongDetailsActivity a;
        synchronized (server.db) { // the record cannot arrive before this tap
            row(lv, "DK013", 0).performClick();
            a = next(CapNhatChiTietSauThiCongDetailsActivity.class);
            // The date button is tapped before the record loads. Afterwards the test waits for the
            // date field to fill to ten characters, which means the record still loads after that
            // early tap.
            a.findViewById(R.id.btndateHT).performClick();
        }
        TextView ngayht = a.findViewById(R.id.txtDateHT);
        waitFor(() -> ngayht.getText().length() == 10);
    }
}
