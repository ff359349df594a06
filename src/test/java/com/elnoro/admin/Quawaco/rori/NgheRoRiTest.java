/*
 * Tests the leak-listening screens end to end under Robolectric, logged in as nrr, against the
 * inherited server's database. openOrders() picks the tile labelled Nghe rò rỉ and waits for the
 * order list, openOrder() opens the first order's customer list, and openCustomer() opens one
 * customer's recording screen, each waiting until its list or looper has settled. The tests act on
 * those screens and check results through message(), the latest dialog's text, and ct(), that
 * customer's NGHERORICT row under order NRR001. Covered are listing, filtering, saving with flags,
 * note and position, a save the server refuses, photo upload and viewing, and calling the
 * customer.
 */
package com.elnoro.admin.Quawaco.rori;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.Activity.RoRi.DanhSachNgeRoRiChiTietActivity;
import com.elnoro.admin.Quawaco.Activity.RoRi.DanhSachNgheRoRiActivity;
import com.elnoro.admin.Quawaco.Activity.RoRi.NgheRoRiActivity;
import com.elnoro.admin.Quawaco.Activity.RoRi.ViewImageNRRActivity;
import com.elnoro.admin.Quawaco.AppTestBase;
import com.elnoro.admin.Quawaco.DTO.NgheRoRi.NgheRoRiChiTietDTO;
import com.elnoro.admin.Quawaco.DTO.NgheRoRi.NgheRoRiDTO;
import com.elnoro.admin.Quawaco.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

/** Leak listening, from the NRR tile. */
public class NgheRoRiTest extends AppTestBase {

    /**
     * Finds the tile by its label rather than by position, clicking every match, then waits for
     * the order list's adapter, which is set asynchronously.
     */
    private DanhSachNgheRoRiActivity openOrders() {
        Activity metro = login("nrr");
        GridView gv = metro.findViewById(R.id.gridView);
        for (int i = 0; i < gv.getAdapter().getCount(); i++) {
            View v = gv.getAdapter().getView(i, null, gv);
            if ("Nghe rò rỉ".equals(text(v.findViewById(R.id.lbnameprogram)))) v.performClick();
        }
        DanhSachNgheRoRiActivity a = next(DanhSachNgheRoRiActivity.class);
        ListView lv = a.findViewById(R.id.lvngherori);
        waitFor(() -> lv.getAdapter() != null);
        return a;
    }

    private DanhSachNgeRoRiChiTietActivity openOrder(DanhSachNgheRoRiActivity orders) {
        ListView lv = orders.findViewById(R.id.lvngherori);
        // Opens the first order by its note cell; in this data the only order is NRR001.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.txtGhiChu_NRR).performClick();
        DanhSachNgeRoRiChiTietActivity a = next(DanhSachNgeRoRiChiTietActivity.class);
        ListView ct = a.findViewById(R.id.lvKhachHang);
        waitFor(() -> ct.getAdapter() != null);
        return a;
    }

    /**
     * Clicks the name cell of each row whose IDKH equals idkh, then idles the main looper so the
     * recording screen's posted startup work runs before the test reads it.
     */
    private NgheRoRiActivity openCustomer(DanhSachNgeRoRiChiTietActivity list, String idkh) {
        ListView lv = list.findViewById(R.id.lvKhachHang);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (((NgheRoRiChiTietDTO) lv.getAdapter().getItem(i)).getIDKH().equals(idkh)) {
                lv.getAdapter().getView(i, null, lv).findViewById(R.id.txtR_TenKH_nrr).performClick();
            }
        }
        NgheRoRiActivity a = next(NgheRoRiActivity.class);
        shadowOf(a.getMainLooper()).idle();
        return a;
    }

    /**
     * The row is matched on both MADON NRR001 and IDKH.
     */
    private JSONObject ct(String idkh) {
        return server.db.first("NGHERORICT", "MADON", "NRR001", "IDKH", idkh);
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * Empty when there is no dialog or it has no tvcontent_info, so it can be polled before the
     * result dialog appears.
     */
    private static String message() {
        Dialog d = ShadowDialog.getLatestDialog();
        View t = d == null ? null : d.findViewById(R.id.tvcontent_info);
        return t == null ? "" : text(t);
    }

    /**
     * The listener has one order, NRR001, and its row shows the route name Đường Lê Lợi.
     */
    @Test
    public void listsTheOrdersOfTheListener() {
        ListView lv = openOrders().findViewById(R.id.lvngherori);
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("NRR001", ((NgheRoRiDTO) lv.getAdapter().getItem(0)).getMADON());
        assertEquals("Tên LT ghi: Đường Lê Lợi", text(lv.getAdapter().getView(0, null, lv).findViewById(R.id.txtTenSo_NRR)));
    }

    @Test
    public void opensAnOrdersCustomersWithFiltersThatAreKept() {
        DanhSachNgheRoRiActivity orders = openOrders();
        DanhSachNgeRoRiChiTietActivity a = openOrder(orders);
        ListView lv = a.findViewById(R.id.lvKhachHang);
        assertEquals(3, lv.getAdapter().getCount());
        ((EditText) a.findViewById(R.id.txtTenKHFind)).setText("bình");
        ((EditText) a.findViewById(R.id.txtmadhfind)).setText("DH00");
        // The search installs a new adapter, so comparing identities tells when the filtered
        // result has arrived.
        ListAdapter before = lv.getAdapter();
        a.findViewById(R.id.btnfind).performClick();
        waitFor(() -> lv.getAdapter() != before);
        // Of the three customers only KH002 matches both the name text bình and the meter text
        // DH00.
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("KH002", text(lv.getAdapter().getView(0, null, lv).findViewById(R.id.txtR_Makh_NRR)));

        // The filters come back when the order is opened again.
        DanhSachNgeRoRiChiTietActivity again = openOrder(orders);
        // The name filter is back and the list holds one row, so the kept filters are applied
        // again, not only shown.
        assertEquals("bình", ((EditText) again.findViewById(R.id.txtTenKHFind)).getText().toString());
        assertEquals(1, ((ListView) again.findViewById(R.id.lvKhachHang)).getAdapter().getCount());
    }

    /**
     * Records KH003 with the follow-up flag, a note and a position, then checks the server row and
     * the Prev button.
     */
    @Test
    public void recordsACustomerWithFlagsNoteAndPosition() throws Exception {
        // A month without a reading is left out of the average: (20 + 22) / 2.
        server.db.first("KHACHHANG", "IDKH", "KH003").put("CHISOCUOI_T2", 0).put("KLTIEUTHU_T2", 0);
        NgheRoRiActivity a = openCustomer(openOrder(openOrders()), "KH003");
        assertEquals("Lê Văn Cường", text(a.findViewById(R.id.txtTenKH_nrr)));
        assertEquals("Bình quân 3 tháng gần nhất: 21.0", text(a.findViewById(R.id.tv_binhquan3thang_nrr)));

        ((CheckBox) a.findViewById(R.id.chkCanTheoDoi)).setChecked(true);
        ((EditText) a.findViewById(R.id.txtghichu_nrr)).setText("Nghe có tiếng rò ở van");
        // The fix goes straight to the activity's onLocationChanged with no provider involved, and
        // the saved row stores longitude and latitude as these decimal strings.
        Location fix = new Location("fused");
        fix.setLatitude(10.77);
        fix.setLongitude(106.7);
        a.onLocationChanged(fix);
        a.findViewById(R.id.btnSave_nrr).performClick();
        waitFor(() -> message().equals("Cập nhật nghe rò rỉ thành công"));
        JSONObject row = ct("KH003");
        // The save sets TTDON NRR_F, leaves IS_XIBE at 0 since that box stayed unchecked, sets
        // IS_CANTHEODOI to 1 and records the user nrr in MANVNHAP_CS.
        assertEquals("NRR_F", row.optString("TTDON"));
        assertEquals(0, row.optInt("IS_XIBE"));
        assertEquals(1, row.optInt("IS_CANTHEODOI"));
        assertEquals("Nghe có tiếng rò ở van", row.optString("GHICHU"));
        assertEquals("106.7", row.optString("LONGTITUDE"));
        assertEquals("10.77", row.optString("LATITUDE"));
        assertEquals("nrr", row.optString("MANVNHAP_CS"));

        // Prev walks back through the order's customers.
        a.findViewById(R.id.btnpre_nrr).performClick();
        assertEquals("KH002", text(a.findViewById(R.id.txtmakh_nrr)));
    }

    /**
     * The order is reassigned after the screen opened, so the save fails with a message naming the
     * order and the user, and TTDON stays NRR_N.
     */
    @Test
    public void aRefusedSaveShowsTheServersMessage() throws Exception {
        NgheRoRiActivity a = openCustomer(openOrder(openOrders()), "KH001");
        // The order was handed to another listener meanwhile.
        server.db.first("NGHERORI", "MADON", "NRR001").put("MANVXL", "admin");
        a.findViewById(R.id.btnSave_nrr).performClick();
        waitFor(() -> message().equals("Đơn NRR001 không giao cho nhân viên nrr"));
        assertEquals("NRR_N", ct("KH001").optString("TTDON"));
    }

    @Test
    public void aPhotoIsSentThenViewedFromTheServer() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        NgheRoRiActivity a = openCustomer(openOrder(openOrders()), "KH001");
        // Before any photo, the view button starts no activity.
        a.findViewById(R.id.btnviewimage_nrr).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        a.findViewById(R.id.btncamera_nrr).performClick();
        // The camera is started for a result with IMAGE_CAPTURE, and the activity's private
        // ImageFile field holds the path the photo is read from.
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        File photo = new File((String) field(a, "ImageFile"));
        // No camera runs under Robolectric, so the test writes a 64 by 48 RGB PNG to that path
        // itself before returning RESULT_OK with no data.
        ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor(() -> message().equals("Gửi hình ảnh thành công"));
        // FILEPATH holds a URL containing hosoghichiso/NRR001_KH001_ followed by further text, and
        // IS_DACHUPHINH becomes 1.
        String url = ct("KH001").optString("FILEPATH");
        assertTrue(url, url.contains("hosoghichiso/NRR001_KH001_"));
        assertEquals(1, ct("KH001").optInt("IS_DACHUPHINH"));

        a.findViewById(R.id.btnviewimage_nrr).performClick();
        ViewImageNRRActivity v = next(ViewImageNRRActivity.class);
        // The viewer loads the uploaded picture asynchronously, so the test waits until the
        // ImageView has a drawable.
        waitFor(() -> ((ImageView) v.findViewById(R.id.imageview)).getDrawable() != null);
    }

    @Test
    public void callsTheCustomer() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        NgheRoRiActivity a = openCustomer(openOrder(openOrders()), "KH001");
        a.findViewById(R.id.btnCall_nrr).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(a.getMainLooper()).idle();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number dialled is KH001's phone in the test data.
        assertEquals("tel:0912000001", call.getDataString());
    }

    /**
     * Unlike the helper in CumDongHoTest, reflection failures come out as checked exceptions, so
     * it is called only from test bodies that declare throws Exception.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
