/*
 * Drives the new-connection installation workflow through its real screens under Robolectric. Each
 * test logs in, opens the installation tile, taps list rows, buttons and dialogs, and then checks
 * both the message dialog text and the records the server holds. open and openEstimate do the
 * navigation. busy, together with an adapter-type check, tells when a list load has finished. row
 * and lineRow build an item's view from its key, and ddk, ct and line read DONDANGKY, CHIETTINH
 * and CTCHIETTINH records. Progress through the workflow is read from the BUOC field, which the
 * tests expect to move up or down by exactly one step per action.
 */
package com.elnoro.admin.Quawaco.lapdat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnoro.admin.Quawaco.Activity.LapDat.DuToan.DuyetChietTinhActivity;
import com.elnoro.admin.Quawaco.Activity.LapDat.DuToan.DuyetChietTinhKTActivity;
import com.elnoro.admin.Quawaco.Activity.LapDat.DuToan.Edit_CTChiettinhActivity;
import com.elnoro.admin.Quawaco.Activity.LapDat.DuToan.LapDuToanActivity;
import com.elnoro.admin.Quawaco.Activity.LapDat.DuToan.LapDutoanMainActivity;
import com.elnoro.admin.Quawaco.Activity.LapDat.DuToan.PdfActivity;
import com.elnoro.admin.Quawaco.Activity.LapDat.DuToan.XuLyDuyetChietTinhActivity;
import com.elnoro.admin.Quawaco.Activity.LapDat.DuToan.XuLyDuyetChietTinhKTActivity;
import com.elnoro.admin.Quawaco.Activity.LapDat.KhaoSatTK.PhanCongKhaoSatActivity;
import com.elnoro.admin.Quawaco.Activity.LapDat.KhaoSatTK.XuLyThietKeActivity;
import com.elnoro.admin.Quawaco.Activity.LapDat.KhaoSatTK.XuLyThietKeLapDutoanActivity;
import com.elnoro.admin.Quawaco.Activity.LapDat.KhaoSatTK.XuLyThietKeMainActivity;
import com.elnoro.admin.Quawaco.Activity.LapDat.MainLapDatActivity;
import com.elnoro.admin.Quawaco.Adapter.LapMoi.DuToan.adapterChuaDDT;
import com.elnoro.admin.Quawaco.Adapter.LapMoi.DuToan.adapterChuaDDT_KT;
import com.elnoro.admin.Quawaco.Adapter.LapMoi.DuToan.adapterChuaLapDT;
import com.elnoro.admin.Quawaco.Adapter.LapMoi.DuToan.adapterDaDDT;
import com.elnoro.admin.Quawaco.Adapter.LapMoi.DuToan.adapterDaDDT_KT;
import com.elnoro.admin.Quawaco.Adapter.LapMoi.DuToan.adapterDaLapDT;
import com.elnoro.admin.Quawaco.Adapter.LapMoi.KhaoSatTK.adapterChuaPCKS;
import com.elnoro.admin.Quawaco.Adapter.LapMoi.KhaoSatTK.adapterChuaXLTK;
import com.elnoro.admin.Quawaco.Adapter.LapMoi.KhaoSatTK.adapterDaXLTK;
import com.elnoro.admin.Quawaco.AppTestBase;
import com.elnoro.admin.Quawaco.DTO.LapMoi.DonDangKy.DonDangKyDTO;
import com.elnoro.admin.Quawaco.DTO.LapMoi.DuToan.CTChietTinhDTO;
import com.elnoro.admin.Quawaco.DTO.LapMoi.DuToan.ChietTinhDTO;
import com.elnoro.admin.Quawaco.DTO.System.SpinnerOject;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.model.LoginModel;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** Survey assignment, survey and design, the estimate and its two approvals. */
public class LapDatTest extends AppTestBase {

    // ---- jobs, each from login through its tile ----

    @Test
    public void assignSurveyorThenUnassign() throws Exception {
        // open logs in, walks both tile grids and returns the assignment screen once it has
        // started.
        PhanCongKhaoSatActivity a = open("Phân công khảo sát", PhanCongKhaoSatActivity.class);
        // This button switches the shared ListView to the adapterChuaPCKS list, which loads
        // asynchronously.
        a.findViewById(R.id.btn_chua_pcsks).performClick();
        ListView lv = a.findViewById(R.id.lvpcks);
        // Right after the click the previous adapter can still be installed, so the wait needs no
        // progress dialog, the new adapter type, and the two seeded applications.
        waitFor(() -> !busy() && lv.getAdapter() instanceof adapterChuaPCKS && lv.getAdapter().getCount() == 2);
        // row builds a detached item view through getView, so the click only works because the
        // adapter puts the listener on the row view itself rather than relying on the ListView's
        // item click.
        row(lv, "DK001").performClick();
        // The row click shows the assignment dialog, which is now the most recently shown dialog.
        Dialog ks = ShadowDialog.getLatestDialog();
        assertEquals("Nguyễn Văn An", text(ks.findViewById(R.id.txtTenkh__item_nvks)));
        ks.findViewById(R.id.btnChonnhanvienks).performClick();
        // The staff picker opens on top of the assignment dialog and so replaces it as the latest
        // dialog.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((EditText) picker.findViewById(R.id.txtseach_nv)).setText("ldm");
        // Searching for the ldm code is expected to return exactly one staff member, which the
        // wait below checks.
        picker.findViewById(R.id.btnSeach_nhanvien).performClick();
        ListView found = picker.findViewById(R.id.lvnhanvien);
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        // Tapping the single result marks it as picked; OK then sends the assignment.
        found.getAdapter().getView(0, null, found).performClick();
        picker.findViewById(R.id.btok_nv).performClick();
        // message() reads tvcontent_info of the latest dialog, so this holds only once the result
        // dialog is shown.
        waitFor(() -> message().equals("Phân công nhân viên khảo sát thành công"));
        // Assignment moves DK001 from BUOC 0 to 1 and stores the picked code in MANVKS.
        assertEquals(1, ddk("DK001").optInt("BUOC"));
        assertEquals("ldm", ddk("DK001").getString("MANVKS"));
        // The assignment dialog's label must show the name the server stored, so the screen and
        // the record agree.
        assertEquals(ddk("DK001").getString("TENNVKS"), text(ks.findViewById(R.id.tv_nvks)));

        // Cancelling from the same dialog undoes both changes: BUOC goes back to 0 and MANVKS
        // becomes an empty string.
        ks.findViewById(R.id.btnCancel_pcks).performClick();
        waitFor(() -> message().equals("Hủy Phân công khảo sát thành công"));
        assertEquals(0, ddk("DK001").optInt("BUOC"));
        assertEquals("", ddk("DK001").getString("MANVKS"));

        // The picker of another application starts with nothing picked.
        row(lv, "DK002").performClick();
        // Each click opens a new dialog, so getLatestDialog is called again for each step.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnChonnhanvienks).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btok_nv).performClick();
        // OK with nothing picked only shows a prompt, and DK002 keeps an empty MANVKS.
        waitFor(() -> message().equals("Chọn lại nhân viên"));
        assertEquals("", ddk("DK002").getString("MANVKS"));
    }

    @Test
    public void surveyWithRegionAndPhotoThenAccept() throws Exception {
        XuLyThietKeMainActivity list = open("Khảo sát & thiết kế", XuLyThietKeMainActivity.class);
        // Tab 0 of the strip makes the screen load the adapterChuaXLTK list.
        tab(list.findViewById(R.id.recycleview_thietkemain), 0);
        ListView lv = list.findViewById(R.id.lv_kstk_main);
        waitFor(() -> !busy() && lv.getAdapter() instanceof adapterChuaXLTK && lv.getAdapter().getCount() == 1); // DK004 is another surveyor's
        row(lv, "DK003").performClick();
        XuLyThietKeActivity a = next(XuLyThietKeActivity.class);
        ((EditText) a.findViewById(R.id.txtGhichu_ks)).setText("Ống đi 15m qua vỉa hè");
        // select both moves the spinner and fires its listener, which sets the survey region to
        // "3".
        select(a.findViewById(R.id.spvung_ks), "3");

        // The permission is granted before the tap so the camera intent is started instead of a
        // permission request.
        shadowOf(a.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        a.findViewById(R.id.btncamera_ks).performClick();
        // The recorded intent is kept so the result can be delivered back for the same request.
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        // The private ImageFile field holds the path where the activity expects the camera to
        // write the photo.
        File photo = new File((String) field(a, "ImageFile"));
        // Writes a 64 by 48 RGB PNG at that path, so a real image exists when the result arrives.
        ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        // The result carries no data, so the activity can only find the photo through its saved
        // path.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        // A HINHANHLDM record for DK003 with LOAI "KS" shows that the photo reached the server.
        waitFor(() -> server.db.first("HINHANHLDM", "MADDK", "DK003", "LOAI", "KS") != null);

        // Accepting moves DK003 from BUOC 1 to 2 and stores the region and the typed note.
        a.findViewById(R.id.btnAcept_ks).performClick();
        waitFor(() -> message().equals("Xử lý đơn chờ thiết kế thành công"));
        assertEquals(2, ddk("DK003").optInt("BUOC"));
        assertEquals("3", ddk("DK003").getString("MAVUNG"));
        assertEquals("Ống đi 15m qua vỉa hè", ddk("DK003").getString("NOIDUNG_KS"));
    }

    @Test
    public void makeEstimateWithTemplateMaterialsAndCoefficientsThenComplete() throws Exception {
        // Tab 0 lists estimates not yet made; DK005 is seeded at BUOC 3.
        LapDuToanActivity a = openEstimate(0, "DK005");
        assertEquals(3, ddk("DK005").optInt("BUOC"));
        // Choosing work type "01" makes the screen fetch that type's coefficients; txtcongks
        // turning to 0.5 shows they arrived.
        select(a.findViewById(R.id.sploai_dt), "01");
        TextView congks = a.findViewById(R.id.txtcongks);
        waitFor(() -> text(congks).equals("0.5"));
        Spinner mau = a.findViewById(R.id.spmaubocvt);
        // The template spinner fills asynchronously, here with two templates.
        waitFor(() -> mau.getAdapter() != null && mau.getAdapter().getCount() == 2);
        select(mau, "M01");
        // Applying template M01 adds its three material lines to the estimate.
        a.findViewById(R.id.bntChonMaubvt).performClick();
        ListView lines = a.findViewById(R.id.lvctct_fee);
        waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getCount() == 3);

        // The material search dialog is expected to find only VT04 for "co pvc".
        a.findViewById(R.id.btnfilterMavattu_fee).performClick();
        Dialog vt = ShadowDialog.getLatestDialog();
        ((EditText) vt.findViewById(R.id.txtseach_vt)).setText("co pvc");
        vt.findViewById(R.id.btnSeach_vattu).performClick();
        ListView found = vt.findViewById(R.id.lvvatu);
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        found.getAdapter().getView(0, null, found).performClick();
        vt.findViewById(R.id.btok_vt).performClick();
        // Picking in the dialog fills the material code field of the estimate screen.
        assertEquals("VT04", text(a.findViewById(R.id.txtmavt_fee)));
        ((EditText) a.findViewById(R.id.txtsoluong_fee)).setText("4");
        // Saving with quantity 4 adds one line, so the count goes from 3 to 4.
        a.findViewById(R.id.btnsave_vattu_fee).performClick();
        waitFor(() -> lines.getAdapter().getCount() == 4);

        TextView hscpc = a.findViewById(R.id.txthscpc);
        // HSCPC first shows 0.05 from the chosen work type; the test overwrites it with 0.06 and
        // saves.
        waitFor(() -> text(hscpc).equals("0.05"));
        ((EditText) hscpc).setText("0.06");
        a.findViewById(R.id.btnsaveheso).performClick();
        // The == check passes once the stored value parses to the same double as the literal 0.06.
        waitFor(() -> ct("DK005").optDouble("HSCPC") == 0.06);
        assertEquals("01", ct("DK005").getString("LOACT"));
        assertEquals(300000, ct("DK005").getInt("GIAKS"));

        // Completing the estimate moves DK005 from BUOC 3 to 4.
        a.findViewById(R.id.btnComplete_dt).performClick();
        waitFor(() -> message().equals("Hoàn tất dự toán thành công"));
        assertEquals(4, ddk("DK005").optInt("BUOC"));
    }

    @Test
    public void editAndDeleteMaterialLine() throws Exception {
        // Tab 1 lists estimates already made; DK006 has three material lines.
        LapDuToanActivity a = openEstimate(1, "DK006");
        ListView lines = a.findViewById(R.id.lvctct_fee);
        waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getCount() == 3);
        // lineRow finds the row by MAVT and fails the test when no such line exists.
        lineRow(lines, "VT01").performClick();
        Edit_CTChiettinhActivity e = next(Edit_CTChiettinhActivity.class);
        assertEquals("Ống HDPE D25", text(e.findViewById(R.id.tv_tenvt_edit_ldt)));
        ((EditText) e.findViewById(R.id.txtSoluong_edit_vt)).setText("12.5");
        ((EditText) e.findViewById(R.id.txtSTT_edit_vt)).setText("4");
        // Update stores SOLUONG 12.5 and STT 4; the delta of 0 works because 12.5 is exact in
        // binary.
        e.findViewById(R.id.btnUpdate_edit_vt).performClick();
        waitFor(() -> message().equals("Cập nhật thành công"));
        assertEquals(12.5, line("DK006", "VT01").getDouble("SOLUONG"), 0);
        assertEquals(4, line("DK006", "VT01").getInt("STT"));

        lineRow(lines, "VT03").performClick();
        Edit_CTChiettinhActivity d = next(Edit_CTChiettinhActivity.class);
        // Deleting VT03 removes its CTCHIETTINH record, so line returns null.
        d.findViewById(R.id.btn_delete_vattu).performClick();
        waitFor(() -> message().equals("Xóa vật tư thành công"));
        assertEquals(null, line("DK006", "VT03"));
        // Closing the notification starts a new LapDuToanActivity rather than resuming the old
        // one.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel_notification).performClick();
        LapDuToanActivity back = next(LapDuToanActivity.class);
        // The list is looked up on the new instance, whose reload shows 3 − 1 = 2 lines.
        ListView again = back.findViewById(R.id.lvctct_fee);
        waitFor(() -> again.getAdapter() != null && again.getAdapter().getCount() == 2);
    }

    @Test
    public void estimateReportsAreDownloadedAndShown() throws Exception {
        LapDuToanActivity a = openEstimate(1, "DK006");
        // Downloaded reports are expected in Download/Quawaco under external storage.
        File dir = new File(Environment.getExternalStorageDirectory(), "Download/Quawaco");
        // This report opens through a chooser; the wrapped viewing intent is carried in
        // EXTRA_INTENT.
        a.findViewById(R.id.btnreport_dt).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", view.getType());
        // The read-grant flag lets the chosen viewer open the file URI the app hands out.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // The unit-price report opens inside the app's own PdfActivity instead of a chooser.
        a.findViewById(R.id.btnreport_dg_kl).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        next(PdfActivity.class);
        File[] pdfs = dir.listFiles(); // both reports share a name when made within the same second
        assertTrue(pdfs.length >= 1);
        for (File f : pdfs) {
            byte[] b = Files.readAllBytes(f.toPath());
            // Every file must start with the application code and begin with the five bytes of the
            // PDF header.
            assertTrue(f.getName(), f.getName().startsWith("DK006") && new String(b, 0, 5).equals("%PDF-"));
        }
    }

    @Test
    public void approveEstimateThenCancelThenReject() throws Exception {
        DuyetChietTinhActivity list = open("Duyệt dự toán", DuyetChietTinhActivity.class);
        // btn_not_Approve loads adapterChuaDDT into the ListView that both lists share.
        list.findViewById(R.id.btn_not_Approve).performClick();
        ListView lv = list.findViewById(R.id.lv_Approved_Estimates);
        // The wait looks for DK007's row rather than a count, so other pending items do not
        // matter.
        waitFor(() -> !busy() && lv.getAdapter() instanceof adapterChuaDDT && row(lv, "DK007") != null);
        row(lv, "DK007").performClick();
        XuLyDuyetChietTinhActivity a = next(XuLyDuyetChietTinhActivity.class);
        ((EditText) a.findViewById(R.id.txtGhichu_xl_dct)).setText("Đồng ý");
        // Approving moves DK007 from BUOC 4 to 5 and stores the note in NOIDUNGDCT.
        a.findViewById(R.id.btnApprove_ct).performClick();
        waitFor(() -> message().equals("Duyệt chiết tính thành công"));
        assertEquals(5, ddk("DK007").optInt("BUOC"));
        assertEquals("Đồng ý", ct("DK007").getString("NOIDUNGDCT"));

        list.findViewById(R.id.btn_Approved).performClick();
        // The adapter-type check tells the approved list apart from the earlier list in the same
        // view.
        waitFor(() -> !busy() && lv.getAdapter() instanceof adapterDaDDT && row(lv, "DK007") != null);
        row(lv, "DK007").performClick();
        XuLyDuyetChietTinhActivity b = next(XuLyDuyetChietTinhActivity.class);
        // For an already-approved item the approve button is hidden.
        assertEquals(View.GONE, b.findViewById(R.id.btnApprove_ct).getVisibility());
        // Cancelling the approval returns DK007 to BUOC 4.
        b.findViewById(R.id.btnCancel_Approve_dct).performClick();
        waitFor(() -> message().equals("Hủy duyệt chiết tính thành công"));
        assertEquals(4, ddk("DK007").optInt("BUOC"));

        // After the cancellation DK007 reappears in the pending list.
        list.findViewById(R.id.btn_not_Approve).performClick();
        waitFor(() -> !busy() && lv.getAdapter() instanceof adapterChuaDDT && row(lv, "DK007") != null);
        row(lv, "DK007").performClick();
        XuLyDuyetChietTinhActivity c = next(XuLyDuyetChietTinhActivity.class);
        ((EditText) c.findViewById(R.id.txtGhichu_xl_dct)).setText("Thiếu vật tư");
        // Rejecting sends DK007 back to BUOC 3, where its estimate can be edited again, and stores
        // the new note.
        c.findViewById(R.id.btnReject_dct).performClick();
        waitFor(() -> message().equals("Từ chối chiết tính thành công"));
        assertEquals(3, ddk("DK007").optInt("BUOC"));
        assertEquals("Thiếu vật tư", ct("DK007").getString("NOIDUNGDCT"));
    }

    @Test
    public void technicalApprovalReturnsToItsOwnList() throws Exception {
        // The technical approval screen uses the same view ids as the plain approval screen, but
        // its own adapters and its own step.
        DuyetChietTinhKTActivity list = open("Duyệt dự toán(KT)", DuyetChietTinhKTActivity.class);
        list.findViewById(R.id.btn_not_Approve).performClick();
        ListView lv = list.findViewById(R.id.lv_Approved_Estimates);
        // Two applications are expected to be pending in this list.
        waitFor(() -> !busy() && lv.getAdapter() instanceof adapterChuaDDT_KT && lv.getAdapter().getCount() == 2);
        row(lv, "DK008").performClick();
        XuLyDuyetChietTinhKTActivity a = next(XuLyDuyetChietTinhKTActivity.class);
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnReportDGKL).getVisibility()); // work type "02"
        // Technical approval moves DK008 from BUOC 5 to 6.
        a.findViewById(R.id.btnApprove_ct).performClick();
        waitFor(() -> message().equals("Duyệt chiết tính thành công"));
        assertEquals(6, ddk("DK008").optInt("BUOC"));
        // Closing the notification starts a fresh DuyetChietTinhKTActivity, so the lists below are
        // read from that new instance.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel_notification).performClick();
        DuyetChietTinhKTActivity back = next(DuyetChietTinhKTActivity.class);

        back.findViewById(R.id.btn_Approved).performClick();
        ListView done = back.findViewById(R.id.lv_Approved_Estimates);
        waitFor(() -> !busy() && done.getAdapter() instanceof adapterDaDDT_KT && row(done, "DK008") != null);
        row(done, "DK008").performClick();
        XuLyDuyetChietTinhKTActivity b = next(XuLyDuyetChietTinhKTActivity.class);
        // Cancel and reject run from the same screen, one after the other: 6 → 5, then 5 → 4.
        b.findViewById(R.id.btnCancel_Approve_dct).performClick();
        waitFor(() -> message().equals("Hủy duyệt chiết tính thành công"));
        assertEquals(5, ddk("DK008").optInt("BUOC"));
        b.findViewById(R.id.btnReject_dct).performClick();
        waitFor(() -> message().equals("Từ chối chiết tính thành công"));
        assertEquals(4, ddk("DK008").optInt("BUOC"));
        // Back from the detail screen leads to the technical list again.
        b.onBackPressed();
        next(DuyetChietTinhKTActivity.class);
    }

    // ---- rules and error paths ----

    @Test
    public void surveyNeedsARegionAndCanBeRejected() throws Exception {
        // openSurveyOfDK003 only taps the row; next then takes the survey screen it started.
        openSurveyOfDK003();
        XuLyThietKeActivity a = next(XuLyThietKeActivity.class);
        // Without a region the check runs on the device: the message shows at once with no wait,
        // and BUOC stays 1.
        a.findViewById(R.id.btnAcept_ks).performClick();
        assertEquals("Chưa chọn  vùng", message());
        assertEquals(1, ddk("DK003").optInt("BUOC"));
        a.onBackPressed(); // to the four-tab design and estimate list
        XuLyThietKeLapDutoanActivity both = next(XuLyThietKeLapDutoanActivity.class);
        ListView lv2 = both.findViewById(R.id.lv_tkdt);
        // Tab 1 loads adapterDaXLTK, where the already-surveyed DK005 is listed.
        tab(both.findViewById(R.id.recycleview_thietkedutoan), 1);
        waitFor(() -> !busy() && lv2.getAdapter() instanceof adapterDaXLTK && row(lv2, "DK005") != null);
        row(lv2, "DK005").performClick();
        XuLyThietKeActivity b = next(XuLyThietKeActivity.class);
        // The survey screen loads the note saved with DK005's earlier survey.
        assertEquals("Đồng hồ đặt trước nhà, ống đi 10m", text(b.findViewById(R.id.txtGhichu_ks)));
        // Rejecting the survey sends DK005 back to BUOC 1, even from the estimate step 3.
        b.findViewById(R.id.btnReject_ks).performClick();
        waitFor(() -> message().equals("hủy Xử lý đơn chờ thiết kế thành công"));
        assertEquals(1, ddk("DK005").optInt("BUOC"));
    }

    @Test
    public void serverRefusesUnchosenWorkTypeEmptyEstimateAndEditsAfterCompletion() throws Exception {
        LapDuToanActivity a = openEstimate(0, "DK005");
        TextView hscpc = a.findViewById(R.id.txthscpc);
        waitFor(() -> text(hscpc).equals("0.05"));
        // Coefficients are set to 1 and prices to 1000, so the only thing missing is the work
        // type.
        for (int id : new int[]{R.id.txthstk, R.id.txtcongks, R.id.txthsvc}) ((EditText) a.findViewById(id)).setText("1");
        for (int id : new int[]{R.id.txtgiaks, R.id.txtgiavc}) ((EditText) a.findViewById(id)).setText("1000");
        a.findViewById(R.id.btnsaveheso).performClick();
        // The server refuses the save, and LOACT stays "0".
        waitFor(() -> message().equals("Chưa chọn loại công trình"));
        assertEquals("0", ct("DK005").getString("LOACT"));
        // Choosing "02" refills the coefficients, overwriting the typed txthsvc with 1.5.
        select(a.findViewById(R.id.sploai_dt), "02");
        waitFor(() -> text(a.findViewById(R.id.txthsvc)).equals("1.5"));
        a.findViewById(R.id.btnsaveheso).performClick();
        waitFor(() -> "02".equals(ct("DK005").optString("LOACT")));
        // Completion is refused while the estimate has no material lines, so BUOC stays 3.
        a.findViewById(R.id.btnComplete_dt).performClick();
        waitFor(() -> message().equals("Dự toán chưa có vật tư"));
        assertEquals(3, ddk("DK005").optInt("BUOC"));

        // DK007 has a completed estimate that is waiting for approval.
        LapDuToanActivity done = openEstimate(1, "DK007"); // completed, awaiting approval
        ((EditText) done.findViewById(R.id.txtmavt_fee)).setText("VT05");
        ((EditText) done.findViewById(R.id.txtsoluong_fee)).setText("1");
        done.findViewById(R.id.btnsave_vattu_fee).performClick();
        // The server rejects adding a line to a completed estimate and names the application in
        // its message.
        waitFor(() -> message().equals("Dự toán đơn DK007 đã hoàn tất, không thể sửa"));
        assertEquals(null, line("DK007", "VT05"));
    }

    @Test
    public void paidApprovedEstimateCannotBeCancelled() throws Exception {
        DuyetChietTinhActivity list = open("Duyệt dự toán", DuyetChietTinhActivity.class);
        // btn_Approved loads adapterDaDDT, where the paid DK009 appears.
        list.findViewById(R.id.btn_Approved).performClick();
        ListView lv = list.findViewById(R.id.lv_Approved_Estimates);
        waitFor(() -> !busy() && lv.getAdapter() instanceof adapterDaDDT && row(lv, "DK009") != null);
        row(lv, "DK009").performClick();
        XuLyDuyetChietTinhActivity a = next(XuLyDuyetChietTinhActivity.class);
        // For a paid application the server refuses to cancel the approval, so BUOC stays 5.
        a.findViewById(R.id.btnCancel_Approve_dct).performClick();
        waitFor(() -> message().equals("Hủy duyệt chiết tính  không thành công"));
        assertEquals(5, ddk("DK009").optInt("BUOC"));
    }

    // ---- helpers ----

    private <T extends Activity> T open(String tile, Class<T> cls) {
        // Every screen is reached from a fresh login with the ldm code and the launcher grid.
        Activity metro = login("ldm");
        clickTile(metro, R.id.gridView, "Lắp đặt mới");
        MainLapDatActivity main = next(MainLapDatActivity.class);
        // The installation screen has its own tile grid, searched by label in the same way.
        clickTile(main, R.id.grv_main_lapdat, tile);
        return next(cls);
    }

    /** Opens the estimate of maddk from the tab ("Chưa" 0, "Đã" 1) of the estimate list. */
    private LapDuToanActivity openEstimate(int tab, String maddk) {
        LapDutoanMainActivity list = open("Lập dự toán", LapDutoanMainActivity.class);
        tab(list.findViewById(R.id.recycleview_dutoan), tab);
        ListView lv = list.findViewById(R.id.lv_dt);
        // Tab 0 maps to adapterChuaLapDT; any other tab maps to adapterDaLapDT.
        Class<?> kind = tab == 0 ? adapterChuaLapDT.class : adapterDaLapDT.class;
        waitFor(() -> !busy() && kind.isInstance(lv.getAdapter()) && row(lv, maddk) != null);
        row(lv, maddk).performClick();
        // The row click may start the estimate screen only after a load, so the test waits for the
        // started activity.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next(LapDuToanActivity.class);
    }

    private static void clickTile(Activity a, int gridId, String name) {
        GridView gv = a.findViewById(gridId);
        // Each cell view is built through getView and matched on its lbnameprogram label; the
        // first match is clicked.
        for (int i = 0; i < gv.getAdapter().getCount(); i++) {
            View v = gv.getAdapter().getView(i, null, gv);
            if (name.equals(text(v.findViewById(R.id.lbnameprogram)))) {
                v.performClick();
                return;
            }
        }
        // A missing or renamed tile fails with its name instead of a null error later.
        throw new AssertionError("no tile " + name);
    }

    /** Taps the tab at position pos of a tab strip. */
    @SuppressWarnings("unchecked")
    private void tab(RecyclerView rv, int pos) {
        // The raw cast lets createViewHolder and bindViewHolder take a plain ViewHolder; view type
        // 0 assumes the strip has a single view type.
        RecyclerView.Adapter<RecyclerView.ViewHolder> ad = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        RecyclerView.ViewHolder h = ad.createViewHolder(rv, 0);
        // Binding at pos gives the holder's click listener that tab's position; the holder is
        // never attached to the RecyclerView.
        ad.bindViewHolder(h, pos);
        h.itemView.performClick();
    }

    /** Whether a list task still runs (its progress dialog shows); the tasks refill shared lists in place. */
    private static boolean busy() {
        // Any ProgressDialog that is still showing counts, across all dialogs the shadow has
        // recorded.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    /** The row of the application maddk (null while absent). */
    private static View row(ListView lv, String maddk) {
        // Returning null while no adapter is set lets wait conditions call this before the first
        // load.
        if (lv.getAdapter() == null) return null;
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object it = lv.getAdapter().getItem(i);
            // Items are either DonDangKyDTO or ChietTinhDTO; both expose MADDK.
            String m = it instanceof DonDangKyDTO ? ((DonDangKyDTO) it).getMADDK() : ((ChietTinhDTO) it).getMADDK();
            if (m.equals(maddk)) return lv.getAdapter().getView(i, null, lv);
        }
        return null;
    }

    private static View lineRow(ListView lv, String mavt) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Rows are matched on the CTChietTinhDTO material code, first match wins.
            if (((CTChietTinhDTO) lv.getAdapter().getItem(i)).getMAVT().equals(mavt)) return lv.getAdapter().getView(i, null, lv);
        }
        throw new AssertionError("no line " + mavt);
    }

    /** Chooses the item whose value is given, as a user's pick does. */
    private void select(Spinner sp, String value) {
        for (int i = 0; i < sp.getAdapter().getCount(); i++) {
            if (((SpinnerOject) sp.getAdapter().getItem(i)).getValue().equals(value)) {
                // setSelection alone is not relied on; the listener is then called directly, with
                // the position as id and a null view, so the screen reacts at once.
                sp.setSelection(i);
                AdapterView.OnItemSelectedListener l = sp.getOnItemSelectedListener();
                l.onItemSelected(sp, null, i, i);
                return;
            }
        }
        throw new AssertionError("no item " + value);
    }

    private JSONObject ddk(String maddk) {
        // Each query returns the first record matching the column/value pairs, or null when none
        // matches, as the deletion checks use.
        return server.db.first("DONDANGKY", "MADDK", maddk);
    }

    private JSONObject ct(String maddk) {
        return server.db.first("CHIETTINH", "MADDK", maddk);
    }

    private JSONObject line(String maddk, String mavt) {
        return server.db.first("CTCHIETTINH", "MADDK", maddk, "MAVT", mavt);
    }

    /** The text of the latest message dialog ("" while none). */
    private static String message() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A latest dialog without tvcontent_info, such as a picker, also gives "".
        View t = d == null ? null : d.findViewById(R.id.tvcontent_info);
        return t == null ? "" : text(t);
    }

    private static String text(View v) {
        // EditText is a TextView, so this reads typed fields as well as labels.
        return ((TextView) v).getText().toString();
    }

    /** Taps DK003 in the survey list; its survey screen is the next started activity. */
    private void openSurveyOfDK003() {
        XuLyThietKeMainActivity list = open("Khảo sát & thiết kế", XuLyThietKeMainActivity.class);
        tab(list.findViewById(R.id.recycleview_thietkemain), 0);
        ListView lv = list.findViewById(R.id.lv_kstk_main);
        // The wait needs DK003's row, not a count, before the tap.
        waitFor(() -> !busy() && lv.getAdapter() instanceof adapterChuaXLTK && row(lv, "DK003") != null);
        row(lv, "DK003").performClick();
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the runtime class, so the field must be declared on the
        // activity class itself.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void failedUnitPriceReportDownloadDoesNotOpenTheEarlierReport() throws Exception {
        LapDuToanActivity a = openEstimate(1, "DK006");
        // The first download succeeds and opens PdfActivity; next consumes that start, so the
        // queue is empty again.
        a.findViewById(R.id.btnreport_dg_kl).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        next(PdfActivity.class);

        // With the base URL pointing at port 1 on localhost, where nothing listens, the second
        // download fails.
        LoginModel._url = "http://localhost:1/"; // the network is gone
        // Clearing earlier toasts makes the wait below match only a toast from this attempt.
        ShadowToast.reset();
        a.findViewById(R.id.btnreport_dg_kl).performClick();
        // The wait ends on either outcome, so the assertions after it can tell which one happened.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // No activity may start, meaning the earlier report is not opened again after the failure.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertEquals("Tải dữ liệu thất bại", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void surveyPhotoIsKeptWhenTheScreenIsRecreatedWhileTheCameraIsOpen() throws Exception {
        openSurveyOfDK003();
        // The survey activity is built from the intent the list started, and setup runs it up to
        // resumed.
        ActivityController<XuLyThietKeActivity> c = Robolectric.buildActivity(XuLyThietKeActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        shadowOf(c.get().getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        c.get().findViewById(R.id.btncamera_ks).performClick();
        // The request code is kept because the result must be delivered to the new instance for
        // the same request.
        int request = shadowOf(c.get()).getNextStartedActivityForResult().requestCode;
        // The photo is written before recreation, at the path that instance chose.
        File photo = new File((String) field(c.get(), "ImageFile"));
        ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        c.recreate(); // the device rotates while the camera app is open
        // The result carries no data, so the upload checked below needs the new instance to still
        // know the photo path after recreation.
        shadowOf(c.get()).callOnActivityResult(request, Activity.RESULT_OK, null);
        waitFor(() -> server.db.first("HINHANHLDM", "MADDK", "DK003", "LOAI", "KS") != null);
    }
}
