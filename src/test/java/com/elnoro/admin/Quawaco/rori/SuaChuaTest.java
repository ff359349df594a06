/*
 * Drives the repair-crew assignment screen end to end: it logs in as ldm, taps through two tile
 * grids, opens the crew dialog of the first repair order, searches for and picks a worker, and
 * then removes that worker again. After each step it checks the on-screen list and the DONSUACHUA
 * and NHANVIENTC rows in server.db. Each UI check sits behind waitFor because the adapters are set
 * only some time after the click that asks for them.
 */
package com.elnoro.admin.Quawaco.rori;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.Activity.LapDat.MainLapDatActivity;
import com.elnoro.admin.Quawaco.Activity.SuaChua.PhanCongSuaChuaActivity;
import com.elnoro.admin.Quawaco.Adapter.LapMoi.ThiCong.adapterDaPCTC;
import com.elnoro.admin.Quawaco.AppTestBase;
import com.elnoro.admin.Quawaco.DTO.LapMoi.DonDangKy.DonDangKyDTO;
import com.elnoro.admin.Quawaco.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Repair-crew assignment, from its tile beside the installation tiles. */
public class SuaChuaTest extends AppTestBase {

    /**
     * Builds each tile view from the grid's adapter with no view to reuse and compares the text of
     * its lbnameprogram label, so a tile is found by its label text rather than by its position.
     * If no label matches, the test fails with an AssertionError that names the tile.
     */
    private static void clickTile(Activity a, int gridId, String name) {
        GridView gv = a.findViewById(gridId);
        for (int i = 0; i < gv.getAdapter().getCount(); i++) {
            View v = gv.getAdapter().getView(i, null, gv);
            if (name.equals(((TextView) v.findViewById(R.id.lbnameprogram)).getText().toString())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no tile " + name);
    }

    private static String order(ListView lv, int i) {
        return ((DonDangKyDTO) lv.getAdapter().getItem(i)).getMADDK();
    }

    /**
     * Reads BUOC from the first DONSUACHUA row with that MADDK; optInt gives 0 when the field is
     * absent.
     */
    private int buoc(String maddk) {
        return server.db.first("DONSUACHUA", "MADDK", maddk).optInt("BUOC");
    }

    @Test
    public void assignsAndRemovesARepairCrew() throws Exception {
        clickTile(login("ldm"), R.id.gridView, "Lắp đặt mới");
        clickTile(next(MainLapDatActivity.class), R.id.grv_main_lapdat, "Phân công sửa chữa");
        PhanCongSuaChuaActivity a = next(PhanCongSuaChuaActivity.class);
        ListView lv = a.findViewById(R.id.lvpctc);
        // Two orders are expected in the unassigned list, with SC001 first.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        assertEquals("SC001", order(lv, 0));

        // ShadowDialog.getLatestDialog returns the crew dialog here and the picker after the next
        // click, so each dialog is captured right after the click that opens it.
        lv.getAdapter().getView(0, null, lv).performClick();
        Dialog crew = ShadowDialog.getLatestDialog();
        assertEquals("SC001", ((TextView) crew.findViewById(R.id.txtMaddk_item_nvtc)).getText().toString());
        crew.findViewById(R.id.btnChonnhanviennvtc).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((EditText) picker.findViewById(R.id.txtseach_nv)).setText("nvt");
        picker.findViewById(R.id.btnSeach_nhanvien).performClick();
        ListView found = picker.findViewById(R.id.lvnhanvien);
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        found.getAdapter().getView(0, null, found).performClick();
        picker.findViewById(R.id.btok_nv).performClick();
        ListView assigned = crew.findViewById(R.id.lv_nhanvien_thicong);
        waitFor(() -> assigned.getAdapter() != null && assigned.getAdapter().getCount() == 1);
        // Picking nvt writes exactly one NHANVIENTC row for SC001, with ldm recorded as MANVPC. It
        // also sets the order's BUOC to 8, which drops back to 7 once the worker is removed below.
        assertEquals(1, server.db.where("NHANVIENTC", "MADDK", "SC001", "MANV", "nvt", "MANVPC", "ldm").size());
        assertEquals(8, buoc("SC001"));

        // btn_da_pctc switches the list to assigned orders, which are shown through an
        // adapterDaPCTC that holds only SC001.
        a.findViewById(R.id.btn_da_pctc).performClick();
        waitFor(() -> lv.getAdapter() instanceof adapterDaPCTC && lv.getAdapter().getCount() == 1);
        assertEquals("SC001", order(lv, 0));

        // This reuses the assigned list captured from the crew dialog earlier. Deleting its only
        // row empties the list and sets BUOC back to 7.
        assigned.getAdapter().getView(0, null, assigned).findViewById(R.id.btn_delete_nvtc).performClick();
        waitFor(() -> assigned.getAdapter().getCount() == 0);
        assertEquals(7, buoc("SC001"));
    }
}
