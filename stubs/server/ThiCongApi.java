/* Part of the stand-in server (see StandInServer): the endpoints of one part of the app. */
package server;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * New connections, part 2: construction approval (XLDCTC), crew (PCTC), after-construction update
 * (CNCTTC), acceptance (NTLD) and the installation fee (TTLD). Applications are the rows of
 * DONDANGKY and move by their stage BUOC: 6 approved technically, 7 approved for construction
 * (MADTTC = team leader), 8 crew assigned, 9 updated after construction, 10 accepted. DATHUTIEN
 * "1" = fee paid (payable from BUOC 5). Own tables: DOITRUONGTC {MANV} (team leaders, staff of
 * NHANVIEN), NHANVIENTC {MADDK, MANV, MANVPC} (crew, of an application or a repair order), THICONG (the after-construction record, keys
 * of the app's ThiCongDTO). Endpoint names of ThiCongClient are its method names without
 * "Post"/"GetList".
 */
final class ThiCongApi {
    static final String[] TC_TEXT = {"MADDK", "NGAYBD", "NGAYHT", "NGAYGTC", "MOTATC", "DAIKT", "SOSERIAL", "MADH",
            "MALDH", "DUONGKINH", "MACAP", "MAPT", "MANSX", "GHICHU", "QNQ3", "NGAYHHKD"};
    static final String[] NT_KEYS = {"MAMDSD", "MAHTNT", "GHICHUNT", "MASOKIM", "SONIEMNHUA", "NGAYNGHIEMTHU", "NVQL"};

    static void register(StandInServer s) {
        Db db = s.db;
        // XLDCTC: approval for construction, with the team leader.
        s.route("DonChuaXuLyDonChoThiCong", r -> list(db, b -> b == 6, ""));
        s.route("DonDaXuLyDonChoThiCong", r -> list(db, b -> b >= 7, ""));
        s.route("NhanvienDoiTruongThiCong", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject d : db.table("DOITRUONGTC")) {
                JSONObject nv = db.first("NHANVIEN", "MANV", d.getString("MANV"));
                if (nv != null) out.add(staff(nv));
            }
            return StandInServer.ok(Db.array(out));
        });
        s.route("AcceptThiCong", r -> {
            JSONObject d = ddk(db, r.p("MADDK"));
            if (d == null) return StandInServer.fail("Không tìm thấy đơn " + r.p("MADDK"));
            if (d.optInt("BUOC") != 6) return StandInServer.fail("Đơn " + r.p("MADDK") + " không ở trạng thái chờ thi công");
            if (db.first("DOITRUONGTC", "MANV", r.p("MADTTC")) == null) return StandInServer.fail("Đội trưởng thi công không hợp lệ");
            d.put("BUOC", 7).put("MADTTC", r.p("MADTTC")).put("MANVXLTC", r.p("MANV"));
            return StandInServer.ok("Đã duyệt thi công đơn " + r.p("MADDK") + ". ");
        });
        s.route("CancelXuLyDonChoThiCong", r -> {
            JSONObject d = ddk(db, r.p("MADDK"));
            if (d == null || d.optInt("BUOC") != 7)
                return StandInServer.fail("Đơn " + r.p("MADDK") + " không thể hủy duyệt thi công");
            d.put("BUOC", 6).put("MADTTC", "").put("MANVXLTC", "");
            return StandInServer.ok("Đã hủy duyệt thi công đơn " + r.p("MADDK") + ". ");
        });

        // PCTC: the construction crew.
        s.route("DonChuaPhanCongThiCong", r -> list(db, b -> b == 7, ""));
        s.route("DonDaPhanCongThiCong", r -> list(db, b -> b >= 8, ""));
        s.route("NhanvienThiCongForDDK", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : db.where("NHANVIENTC", "MADDK", r.p("MADDK"))) {
                JSONObject nv = db.first("NHANVIEN", "MANV", c.getString("MANV"));
                out.add(new JSONObject().put("MANV", c.getString("MANV")).put("HOTEN", nv == null ? "" : nv.optString("TENNV")));
            }
            return StandInServer.ok(Db.array(out));
        });
        s.route("NhanvienThiCong", r -> {
            String k = r.p("KEYWWORD").toLowerCase();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject nv : db.table("NHANVIEN")) {
                if (nv.optString("MANV").toLowerCase().contains(k) || nv.optString("TENNV").toLowerCase().contains(k)) out.add(staff(nv));
            }
            return StandInServer.ok(Db.array(out));
        });
        s.route("AddNhanvienThiCong", r -> {
            JSONObject d = order(db, r.p("MADDK"));
            if (d == null || d.optInt("BUOC") < 7) return StandInServer.fail("Đơn " + r.p("MADDK") + " chưa được duyệt thi công");
            if (db.first("NHANVIEN", "MANV", r.p("MANVTC")) == null) return StandInServer.fail("Không tìm thấy nhân viên " + r.p("MANVTC"));
            if (db.first("NHANVIENTC", "MADDK", r.p("MADDK"), "MANV", r.p("MANVTC")) != null)
                return StandInServer.fail("Nhân viên đã được phân công");
            db.insert("NHANVIENTC", new JSONObject().put("MADDK", r.p("MADDK")).put("MANV", r.p("MANVTC")).put("MANVPC", r.p("MANVPC")));
            if (d.optInt("BUOC") == 7) d.put("BUOC", 8);
            return StandInServer.ok("Phân công thành công");
        });
        s.route("DeleteNhanvienThiCong", r -> {
            JSONObject c = db.first("NHANVIENTC", "MADDK", r.p("MADDK"), "MANV", r.p("MANVTC"));
            if (c == null) return StandInServer.fail("Nhân viên chưa được phân công");
            db.table("NHANVIENTC").remove(c);
            JSONObject d = order(db, r.p("MADDK"));
            if (d.optInt("BUOC") == 8 && db.where("NHANVIENTC", "MADDK", r.p("MADDK")).isEmpty()) d.put("BUOC", 7);
            return StandInServer.ok("Xóa thành công");
        });

        // CNCTTC: the record after construction.
        s.route("DonChuaCapNhatChiTietSauThiCong", r -> list(db, b -> b == 8, r.p("KEYWWORD")));
        s.route("DonDaCapNhatChiTietSauThiCong", r -> list(db, b -> b >= 9, r.p("KEYWWORD")));
        s.route("ThiCong", r -> {
            if (ddk(db, r.seg(0)) == null) return StandInServer.fail("Không tìm thấy đơn " + r.seg(0));
            JSONObject tc = db.first("THICONG", "MADDK", r.seg(0));
            if (tc != null) return StandInServer.ok(tc);
            JSONObject blank = new JSONObject().put("CSDAU", 0).put("ISPC", 0).put("NAMSX", 0).put("DODAILD", 0);
            for (String k : TC_TEXT) blank.put(k, "");
            return StandInServer.ok(blank.put("MADDK", r.seg(0)));
        });
        s.route("CapNhatChiTietSauThiCong", r -> {
            JSONObject d = ddk(db, r.p("MADDK"));
            if (d == null || d.optInt("BUOC") < 8) return StandInServer.fail("Đơn " + r.p("MADDK") + " chưa phân công thi công");
            int csdau, namsx;
            double dodai;
            try {
                csdau = Integer.parseInt(r.p("CSDAU"));
                namsx = Integer.parseInt(r.p("NAMSX"));
                dodai = Double.parseDouble(r.p("DODAILD"));
            } catch (NumberFormatException e) {
                return StandInServer.fail("Chỉ số, năm sản xuất và độ dài phải là số");
            }
            JSONObject tc = db.first("THICONG", "MADDK", r.p("MADDK"));
            if (tc == null) tc = db.insert("THICONG", new JSONObject().put("ISPC", 0));
            for (String k : TC_TEXT) if (r.form.containsKey(k) || !tc.has(k)) tc.put(k, r.p(k));
            tc.put("CSDAU", csdau).put("NAMSX", namsx).put("DODAILD", dodai).put("MANVCN", r.p("MANV"));
            if (d.optInt("BUOC") == 8) d.put("BUOC", 9);
            return StandInServer.ok("Cập nhật đơn " + r.p("MADDK") + " thành công");
        });

        // NTLD: acceptance.
        s.route("DonChuaNghiemThu", r -> list(db, b -> b == 9, r.p("KEYWWORD")));
        s.route("DonDaNghiemThu", r -> list(db, b -> b >= 10, r.p("KEYWWORD")));
        s.route("CapNhatNghiemThu", r -> {
            JSONObject d = ddk(db, r.p("MADDK"));
            if (d == null || d.optInt("BUOC") < 9) return StandInServer.fail("Đơn " + r.p("MADDK") + " chưa cập nhật sau thi công");
            if (!r.p("NGAYNGHIEMTHU").matches("\\d{2}/\\d{2}/\\d{4}")) return StandInServer.fail("Ngày nghiệm thu không hợp lệ");
            for (String k : NT_KEYS) d.put(k, r.p(k));
            d.put("BUOC", 10).put("MANVNT", r.p("MANV"));
            return StandInServer.ok("Nghiệm thu đơn " + r.p("MADDK") + " thành công");
        });

        // TTLD: the installation fee.
        s.route("DonChuaThuTien", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject d : db.table("DONDANGKY"))
                if (d.optInt("BUOC") >= 5 && !"1".equals(d.optString("DATHUTIEN"))) out.add(d);
            return StandInServer.ok(Db.array(out));
        });
        s.route("DonDaThuTien", r -> StandInServer.ok(Db.array(db.where("DONDANGKY", "DATHUTIEN", "1"))));
        s.route("Paid_Installation", r -> {
            JSONObject d = ddk(db, r.p("MADDK"));
            if (d == null || d.optInt("BUOC") < 5 || "1".equals(d.optString("DATHUTIEN")))
                return StandInServer.fail("Đơn " + r.p("MADDK") + " không thể thu tiền");
            d.put("DATHUTIEN", "1").put("NOIDUNGTT", r.p("NOIDUNGDCT")).put("MANVTT", r.p("MANV"));
            return StandInServer.ok("Thu tiền thành công");
        });
        s.route("Cancel_Paid_Installation", r -> {
            JSONObject d = ddk(db, r.p("MADDK"));
            if (d == null || !"1".equals(d.optString("DATHUTIEN"))) return StandInServer.fail("Đơn " + r.p("MADDK") + " chưa thu tiền");
            d.put("DATHUTIEN", "0").put("NOIDUNGTT", r.p("NOIDUNGDCT")).put("MANVTT", r.p("MANV"));
            return StandInServer.ok("Hủy thu tiền thành công");
        });
    }

    private static JSONObject ddk(Db db, String maddk) {
        return db.first("DONDANGKY", "MADDK", maddk);
    }

    /** An application, or else a repair order (RoRiApi's DONSUACHUA, the same stages 7 and 8), whose crew is set here too. */
    private static JSONObject order(Db db, String maddk) {
        JSONObject d = ddk(db, maddk);
        return d != null ? d : db.first("DONSUACHUA", "MADDK", maddk);
    }

    private static JSONObject staff(JSONObject nv) throws Exception {
        return new JSONObject().put("MANV", nv.getString("MANV")).put("HOTEN", nv.optString("TENNV"));
    }

    /** The applications whose stage passes, and whose code, name or address holds the keyword. */
    private static JSONObject list(Db db, Predicate<Integer> stage, String keyword) throws Exception {
        String k = keyword.toLowerCase();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : db.table("DONDANGKY")) {
            String text = (d.optString("MADDK") + " " + d.optString("TENKH") + " " + d.optString("DIACHILD")).toLowerCase();
            if (stage.test(d.optInt("BUOC")) && text.contains(k)) out.add(d);
        }
        return StandInServer.ok(Db.array(out));
    }
}
