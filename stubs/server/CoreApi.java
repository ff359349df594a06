/* Part of the stand-in server (see StandInServer): the endpoints of one part of the app. */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Login and device check (NHANVIEN), password change, version check and download (APP), and the
 * catalogue lists. NHANVIEN rows: {MANV, PASSWORD, TENNV, SDT, MACV, SERIALS:[{SERIAL, ROTATE}]}.
 * APP rows: {VERSION, CHOPHEP "1"/"0" (still allowed to run), GHICHU}.
 * Catalogues: LOAIDONGHO, KICHCO, PHUONGTIENDODH, NUOCSX, QNQ3, CAPDH, MDSD, LOAINHADAT,
 * PHUONGTHUCLUUTRU, NGUONNUOCKHAC.
 */
final class CoreApi {
    static void register(StandInServer s) {
        Db db = s.db;
        s.route("CheckDevice", r -> {
            JSONObject nv = db.first("NHANVIEN", "MANV", r.p("MANV"));
            if (nv == null) return StandInServer.fail("Nhân viên " + r.p("MANV") + " không tồn tại");
            JSONArray serials = nv.optJSONArray("SERIALS");
            for (int i = 0; serials != null && i < serials.length(); i++) {
                JSONObject d = serials.getJSONObject(i);
                if (d.optString("SERIAL").equals(r.p("SERIALNUMBER")))
                    return StandInServer.ok(d.optInt("ROTATE", 90));
            }
            return StandInServer.fail("Thiết bị " + r.p("SERIALNUMBER") + " chưa được đăng ký cho nhân viên " + r.p("MANV"));
        });
        s.route("Login", r -> {
            JSONObject nv = db.first("NHANVIEN", "MANV", r.p("USERNAME"), "PASSWORD", r.p("PASSWORD"));
            if (nv == null || r.p("USERNAME").isEmpty()) return StandInServer.fail("Sai tên đăng nhập hoặc mật khẩu");
            // The working period is the latest reading period.
            List<JSONObject> ky = db.table("KYGHI");
            JSONObject last = ky.isEmpty() ? null : ky.get(ky.size() - 1);
            return StandInServer.ok(new JSONObject()
                    .put("MANV", nv.getString("MANV"))
                    .put("TENNV", nv.optString("TENNV"))
                    .put("SDT", nv.optString("SDT"))
                    .put("MACV", nv.optString("MACV"))
                    .put("THANG", last == null ? 1 : last.getInt("THANG"))
                    .put("NAM", last == null ? 2026 : last.getInt("NAM")));
        });
        s.route("ChangePassword", r -> {
            JSONObject nv = db.first("NHANVIEN", "MANV", r.seg(0));
            if (nv == null) return StandInServer.fail("Nhân viên không tồn tại");
            if (!nv.optString("PASSWORD").equals(r.seg(1))) return StandInServer.fail("Mật khẩu cũ không đúng");
            if (r.seg(2).isEmpty()) return StandInServer.fail("Mật khẩu mới không được rỗng");
            nv.put("PASSWORD", r.seg(2));
            return new JSONObject().put("Status", "true").put("Data", "Đổi mật khẩu thành công");
        });
        s.route("CheckVersion", r -> {
            JSONObject newest = null;
            for (JSONObject app : db.table("APP"))
                if (newest == null || compare(app.getString("VERSION"), newest.getString("VERSION")) > 0) newest = app;
            JSONObject mine = db.first("APP", "VERSION", r.p("VERSION_NAME"));
            boolean allowed = mine != null && "1".equals(mine.optString("CHOPHEP"));
            return new JSONObject().put("Status", allowed ? "true" : "false")
                    .put("version_lst", newest == null ? r.p("VERSION_NAME") : newest.getString("VERSION"));
        });
        s.route("App", r -> {
            JSONObject app = db.first("APP", "VERSION", r.seg(0).replace("_", "."));
            if (app == null) return StandInServer.fail("Không có phiên bản " + r.seg(0));
            // A small package: a zip holding the version row.
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(b)) {
                zip.putNextEntry(new ZipEntry("version.json"));
                zip.write(app.toString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return b.toByteArray();
        });
        list(s, "LDHs", "LOAIDONGHO");
        list(s, "KichCos", "KICHCO");
        list(s, "PHUONGTIENDODH", "PHUONGTIENDODH");
        list(s, "NUOCSX", "NUOCSX");
        list(s, "QNQ3", "QNQ3");
        list(s, "CapDHs", "CAPDH");
        list(s, "MDSDs", "MDSD");
        list(s, "PhuongThucLuuTru", "PHUONGTHUCLUUTRU");
        list(s, "NguonNuocKhac", "NGUONNUOCKHAC");
        list(s, "LoaiNhaDat", "LOAINHADAT");
    }

    private static void list(StandInServer s, String endpoint, String table) {
        s.route(endpoint, r -> StandInServer.ok(Db.array(s.db.table(table))));
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }
}
