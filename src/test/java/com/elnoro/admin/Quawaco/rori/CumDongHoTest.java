/*
 * Tests the meter-cluster issue screens of the reading program end to end under Robolectric,
 * checking both what the screens show and what lands in the inherited server's database. Every
 * test first passes through online(), which clears shared static reading state and fakes a
 * connected network, and stopTimer() cancels the shared GlobalDao timer afterwards. readingMain()
 * logs in as nvg and downloads the reading data. issues() walks on from there through the first
 * route and first customer to that customer's issue list, and open() and select() then act on the
 * list and its detail screen as a user would. Results are read back through message(), the latest
 * dialog's text, and issue(), a TONTAICUMDH row fetched by ID.
 */
package com.elnoro.admin.Quawaco.rori;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.Activity.CumDongHo.ActivityReportDanhSachTonTaiCDH;
import com.elnoro.admin.Quawaco.Activity.CumDongHo.ActivityReportDanhSachTonTaiCDHDaXuLy;
import com.elnoro.admin.Quawaco.Activity.CumDongHo.CumDongHoActivity;
import com.elnoro.admin.Quawaco.Activity.CumDongHo.CumDongHoDetailsActivity;
import com.elnoro.admin.Quawaco.Activity.GhiChiSo.DanhSachKhachHangGhiActivity;
import com.elnoro.admin.Quawaco.Activity.GhiChiSo.DowloadDataReadActivity;
import com.elnoro.admin.Quawaco.Activity.GhiChiSo.GhiChiSoActivity;
import com.elnoro.admin.Quawaco.Activity.GhiChiSo.MainActivity;
import com.elnoro.admin.Quawaco.AppTestBase;
import com.elnoro.admin.Quawaco.DTO.CumDongHo.TonTaiCumDHDTO;
import com.elnoro.admin.Quawaco.DTO.System.SpinnerOject;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session_Filter_Ghi;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** Meter-cluster issues, from the reading screen and the reading menu. */
public class CumDongHoTest extends AppTestBase {

    /**
     * Runs before every test, so each one starts from an empty customer list and a connected
     * network, whichever test ran before it in the same process.
     */
    @Before
    public void online() {
        // GlobalDao.arrKH_Ghi is static, so customers loaded by an earlier test would otherwise
        // still be present.
        GlobalDao.arrKH_Ghi = new ArrayList<>();
        // Robolectric fires the route list's spinner listener inside onCreate, before the filter is read.
        Session_Filter_Ghi.BatThuong_Fiter_Ghi = false;
        // The shadow reports an active, connected ethernet network, so any connectivity check the
        // screens make sees an online device.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Cancels the static GlobalDao timer after each test and clears it and GlobalDao._thread, so a
     * timer started in one test cannot keep running into the next; the null check covers tests
     * that never started one.
     */
    @After
    public void stopTimer() {
        if (GlobalDao.timer != null) GlobalDao.timer.cancel();
        GlobalDao.timer = null;
        GlobalDao._thread = null;
    }

    /** The reading program with its data downloaded. */
    private MainActivity readingMain() {
        Activity metro = login("nvg");
        GridView gv = metro.findViewById(R.id.gridView);
        // Clicks the first program tile, which for this user opens the reading program's
        // MainActivity.
        gv.getAdapter().getView(0, null, gv).performClick();
        // Starts the data download; the download screen must open before the return to
        // MainActivity can be taken.
        next(MainActivity.class).findViewById(R.id.btnLoaddata).performClick();
        next(DowloadDataReadActivity.class);
        // The download ends asynchronously, so the test waits until some activity has been started
        // and then expects it to be MainActivity.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next(MainActivity.class);
    }

    /** The issues of the first customer (KH001), opened with the reading screen's button. */
    private CumDongHoActivity issues() {
        // Clicks the txtTLTG cell of the first route's row, which opens that route's customer
        // list.
        ListView routes = readingMain().findViewById(R.id.listviewThu);
        routes.getAdapter().getView(0, null, routes).findViewById(R.id.txtTLTG).performClick();
        ListView customers = next(DanhSachKhachHangGhiActivity.class).findViewById(R.id.lvKhachHang);
        customers.getAdapter().getView(0, null, customers).findViewById(R.id.txtR_TenKH).performClick();
        GhiChiSoActivity gcs = next(GhiChiSoActivity.class);
        // Idles the main looper so work the reading screen posts during startup runs before its
        // issue button is pressed.
        shadowOf(gcs.getMainLooper()).idle();
        gcs.findViewById(R.id.btntontai_cmdh).performClick();
        return loaded(next(CumDongHoActivity.class));
    }

    /**
     * The list's adapter is set asynchronously, so callers must wait for this to return before
     * reading rows, or getAdapter() would still be null.
     */
    private CumDongHoActivity loaded(CumDongHoActivity a) {
        ListView lv = a.findViewById(R.id.lvcumdh);
        waitFor(() -> lv.getAdapter() != null);
        return a;
    }

    /**
     * The loop does not stop at a match, so every row with that ID is clicked; the detail screen
     * that opens is returned.
     */
    private CumDongHoDetailsActivity open(CumDongHoActivity a, int id) {
        ListView lv = a.findViewById(R.id.lvcumdh);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (((TonTaiCumDHDTO) lv.getAdapter().getItem(i)).getID() == id) {
                lv.getAdapter().getView(i, null, lv).findViewById(R.id.txtTenkh_tontai_dh).performClick();
            }
        }
        return next(CumDongHoDetailsActivity.class);
    }

    /** Chooses the item whose value is given, as a user's pick does. */
    private static void select(Activity a, int id, String value) {
        Spinner sp = a.findViewById(id);
        for (int i = 0; i < sp.getAdapter().getCount(); i++) {
            if (((SpinnerOject) sp.getAdapter().getItem(i)).getValue().equals(value)) {
                sp.setSelection(i);
                // The listener is then called directly, with the position passed as both position
                // and id and a null view, so the screen reacts to the choice before the next step
                // runs.
                AdapterView.OnItemSelectedListener l = sp.getOnItemSelectedListener();
                l.onItemSelected(sp, null, i, i);
                return;
            }
        }
        // Reaching here means no item has that value, which fails the test with the value in its
        // message.
        throw new AssertionError("no item " + value);
    }

    /**
     * Returns an empty string when there is no dialog or it lacks tvcontent_info, so waitFor
     * lambdas can poll it before any dialog appears.
     */
    private static String message() {
        Dialog d = ShadowDialog.getLatestDialog();
        View t = d == null ? null : d.findViewById(R.id.tvcontent_info);
        return t == null ? "" : ((TextView) t).getText().toString();
    }

    private JSONObject issue(int id) {
        // Reads the server's TONTAICUMDH row whose ID column equals id, passed as a string.
        return server.db.first("TONTAICUMDH", "ID", String.valueOf(id));
    }

    /**
     * KH001 starts with two issues, and the first row's kind reads Ống kẽm.
     */
    @Test
    public void listsTheCustomersIssues() {
        ListView lv = issues().findViewById(R.id.lvcumdh);
        assertEquals(2, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("Ống kẽm", ((TextView) row.findViewById(R.id.txt_tontai_dh)).getText().toString());
    }

    /**
     * A save with status TT and no kind is refused with a dialog; once kind 03 and a note are set,
     * the save adds row 4 carrying the reader's code nvg and TT_DON TT_N.
     */
    @Test
    public void createsAnIssueThatNeedsItsKindWhenNotNormal() throws Exception {
        CumDongHoActivity list = issues();
        list.findViewById(R.id.btnAdd_tontai_cumdh).performClick();
        CumDongHoDetailsActivity a = next(CumDongHoDetailsActivity.class);
        assertEquals("Nguyễn Văn An", ((TextView) a.findViewById(R.id.txtTenkh_item_cn_cdh)).getText().toString());
        select(a, R.id.spTrangThai, "TT");
        a.findViewById(R.id.btnsave_cn_tt_cdh).performClick();
        assertEquals("chưa chọn loại tồn tại đồng hồ", message());

        // Kind 03 is stored by name, so the saved TENTONTAI is Ống nối rather than the code.
        select(a, R.id.spTontai, "03");
        ((EditText) a.findViewById(R.id.txtghichu)).setText("Ống nối rò nước");
        a.findViewById(R.id.btnsave_cn_tt_cdh).performClick();
        waitFor(() -> message().equals("Thêm mới tồn tại cụm đồng hồ thành công"));
        JSONObject row = issue(4);
        assertEquals("KH001", row.getString("IDKH"));
        assertEquals("TT", row.getString("TRANGTHAI"));
        assertEquals("Ống nối", row.getString("TENTONTAI"));
        assertEquals("Ống nối rò nước", row.getString("GHICHU"));
        assertEquals("nvg", row.getString("MANVNHAP"));
        assertEquals("TT_N", row.getString("TT_DON"));

        // Closing the success dialog leads to a fresh issue list, which now holds three rows: the
        // two earlier issues and the new row 4.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel_notification).performClick();
        assertEquals(3, ((ListView) loaded(next(CumDongHoActivity.class)).findViewById(R.id.lvcumdh)).getAdapter().getCount());
    }

    /**
     * Switching issue 1 to BT and saving clears its kind and note on the server; issue 2 is
     * already handled, so its save is refused and its TRANGTHAI stays TT.
     */
    @Test
    public void updatesAnIssueButNotAHandledOne() throws Exception {
        CumDongHoActivity list = issues();
        CumDongHoDetailsActivity a = open(list, 1);
        assertEquals("Ống kẽm rỉ sét", ((EditText) a.findViewById(R.id.txtghichu)).getText().toString());
        // Status BT is saved without a kind, and the row then shows MATONTAI and GHICHU emptied,
        // although the note field had text.
        select(a, R.id.spTrangThai, "BT");
        a.findViewById(R.id.btnsave_cn_tt_cdh).performClick();
        waitFor(() -> message().equals("Cập nhật tồn tại cụm đồng hồ thành công"));
        assertEquals("BT", issue(1).getString("TRANGTHAI"));
        assertEquals("", issue(1).getString("MATONTAI"));
        assertEquals("", issue(1).getString("GHICHU"));

        CumDongHoDetailsActivity handled = open(list, 2);
        handled.findViewById(R.id.btnsave_cn_tt_cdh).performClick();
        waitFor(() -> message().equals("Tồn tại đã được xử lý, không thể cập nhật"));
        assertEquals("TT", issue(2).getString("TRANGTHAI"));
    }

    @Test
    public void theTwoPdfListsOfTheReadersIssues() throws Exception {
        MainActivity main = readingMain();
        shadowOf(main).clickMenuItem(R.id.action_report_cdh_tontai);
        ActivityReportDanhSachTonTaiCDH a = next(ActivityReportDanhSachTonTaiCDH.class);
        a.findViewById(R.id.btnreport_dstontai).performClick();
        // The report screen's private pdfPath stays null until it has a PDF path, so the test
        // waits for it and then reads that file.
        waitFor(() -> field(a, "pdfPath") != null);
        // New issues of the reader entered this month: row 1 (05/12), not the handled row 2 nor admin's row 3.
        String open = pdfText((String) field(a, "pdfPath"));
        assertTrue(open, open.contains("TỒN TẠI CỤM ĐỒNG HỒ") && open.contains("05/12/2026") && !open.contains("20/11/2026") && !open.contains("KH002"));

        // The handled-issues report must show issue 2's date 03/12/2026 and leave out the open
        // issue's 05/12/2026.
        shadowOf(main).clickMenuItem(R.id.action_report_cdh_tontai_daxl);
        ActivityReportDanhSachTonTaiCDHDaXuLy b = next(ActivityReportDanhSachTonTaiCDHDaXuLy.class);
        b.findViewById(R.id.btnreport_dstontai_daxuly).performClick();
        waitFor(() -> field(b, "pdfPath") != null);
        String done = pdfText((String) field(b, "pdfPath"));
        assertTrue(done, done.contains("03/12/2026") && !done.contains("05/12/2026"));
    }

    /**
     * PdfReader numbers pages from 1, so the loop runs 1 to getNumberOfPages(); a new extractor
     * over the same reader is built for each page, and page texts are joined with no separator.
     */
    private static String pdfText(String path) throws Exception {
        PdfReader r = new PdfReader(path);
        StringBuilder s = new StringBuilder();
        for (int p = 1; p <= r.getNumberOfPages(); p++) s.append(new PdfTextExtractor(r).getTextFromPage(p));
        return s.toString();
    }

    /**
     * getDeclaredField looks only at the runtime class itself, not its superclasses; any failure
     * is rethrown unchecked, so the call also fits inside the waitFor lambdas.
     */
    private static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
