/*
 * Runs the master-meter jobs inherited from MasterMeterTest on the source-meter screens. The
 * constructor passes the superclass a single Kind built by kind(). That Kind names the local table
 * and key column for readings, a sample meter code and reading, the five activity classes of this
 * meter family, and the view ids of their period spinners, buttons and lists.
 */
package com.elnoro.admin.Quawaco.dht;

import com.elnoro.admin.Quawaco.Activity.GhiChiSo.DHT.DanhDongHoTongNguonActivity;
import com.elnoro.admin.Quawaco.Activity.GhiChiSo.DHT.DowloadDataDongHoTongNguonActivity;
import com.elnoro.admin.Quawaco.Activity.GhiChiSo.DHT.GhiChiSoDongHoTongNguonActivity;
import com.elnoro.admin.Quawaco.Activity.GhiChiSo.DHT.MainGhiChiSoDongHoTongNguonActivity;
import com.elnoro.admin.Quawaco.Activity.GhiChiSo.DHT.ViewImageDongHoTongNguonActivity;
import com.elnoro.admin.Quawaco.R;

/** The jobs of MasterMeterTest on the source meters ("Đồng hồ nguồn", role DHTN). */
public class NguonTest extends MasterMeterTest {
    /**
     * The Kind has to come from a static method, because the call to super must be the
     * constructor's first statement and no instance code can run before it.
     */
    public NguonTest() {
        super(kind());
    }

    /**
     * The tuyen flag is not set here, unlike the route-meter kind, so it keeps whatever value a
     * new Kind starts with.
     */
    private static Kind kind() {
        Kind k = new Kind();
        k.tile = "Đồng hồ nguồn";
        k.rows = "GHICHISODHT";
        k.key = "MADHT";
        k.meter = "DHN01";
        k.chiso = 12500;
        k.main = MainGhiChiSoDongHoTongNguonActivity.class;
        k.dowload = DowloadDataDongHoTongNguonActivity.class;
        k.danh = DanhDongHoTongNguonActivity.class;
        k.ghi = GhiChiSoDongHoTongNguonActivity.class;
        k.view = ViewImageDongHoTongNguonActivity.class;
        k.spnKy = R.id.spnKy_dht;
        k.spnNam = R.id.spnnam_dht;
        k.btnLoad = R.id.btnLoaddata_dht;
        k.btnDelete = R.id.btnXoadulieughi_dht;
        k.btnSend = R.id.btnSendpicture_dht;
        k.list = R.id.listview_dht;
        k.rounds = R.id.lvCusDHT_Nguon;
        k.btnCreate = R.id.btnCreateRead_dht_nguon;
        return k;
    }
}
