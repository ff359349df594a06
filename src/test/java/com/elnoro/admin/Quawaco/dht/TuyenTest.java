/*
 * Runs the same inherited master-meter jobs as the source-meter test, but on the route-meter
 * screens. The constructor hands MasterMeterTest one Kind from kind(). That Kind carries this
 * family's table, key column, sample meter and reading, activity classes, and the ids of the views
 * the jobs tap and read.
 */
package com.elnoro.admin.Quawaco.dht;

import com.elnoro.admin.Quawaco.Activity.GhiChiSo.DHTuyen.DanhDongHoTongTuyenActivity;
import com.elnoro.admin.Quawaco.Activity.GhiChiSo.DHTuyen.DowloadDataDongHoTongTuyenActivity;
import com.elnoro.admin.Quawaco.Activity.GhiChiSo.DHTuyen.GhiChiSoDongHoTongTuyenActivity;
import com.elnoro.admin.Quawaco.Activity.GhiChiSo.DHTuyen.MainGhiChiSoDongHoTongTuyenActivity;
import com.elnoro.admin.Quawaco.Activity.GhiChiSo.DHTuyen.ViewImageDongHoTongTuyenActivity;
import com.elnoro.admin.Quawaco.R;

/** The jobs of MasterMeterTest on the route meters ("Đồng hồ tuyến", role DHTT). */
public class TuyenTest extends MasterMeterTest {
    /**
     * As in the source-meter test, a static factory supplies the Kind, since nothing can run
     * before super.
     */
    public TuyenTest() {
        super(kind());
    }

    private static Kind kind() {
        Kind k = new Kind();
        k.tile = "Đồng hồ tuyến";
        k.rows = "GHICHISODHTUYEN";
        k.key = "MADHTUYEN";
        k.meter = "DTU01";
        k.chiso = 3400;
        // This field is set only in this kind and left unset in the source-meter kind. Apart from
        // names and ids, it is the one field whose value differs between the two families.
        k.tuyen = true;
        k.main = MainGhiChiSoDongHoTongTuyenActivity.class;
        k.dowload = DowloadDataDongHoTongTuyenActivity.class;
        k.danh = DanhDongHoTongTuyenActivity.class;
        k.ghi = GhiChiSoDongHoTongTuyenActivity.class;
        k.view = ViewImageDongHoTongTuyenActivity.class;
        k.spnKy = R.id.spnKy_dhtuyen;
        k.spnNam = R.id.spnnam_dhtuyen;
        k.btnLoad = R.id.btnLoaddata_dhtuyen;
        k.btnDelete = R.id.btnXoadulieughi_dhtuyen;
        k.btnSend = R.id.btnSendpicture_dhtuyen;
        k.list = R.id.listview_dhtuyen;
        k.rounds = R.id.lvCusDHT_Tuyen;
        k.btnCreate = R.id.btnCreateRead_dht_Tuyen;
        return k;
    }
}
