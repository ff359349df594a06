/* Part of the stand-in server (see StandInServer): the endpoints of one part of the app. */
package server;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

/**
 * New connections, part 1: survey assignment (PCKS), survey and design (KSTK), the estimate (LDT)
 * and its approvals (DDT, DDTKT). Applications are the rows of DONDANGKY and move by their stage
 * BUOC: 0 new, 1 surveyor assigned (MANVKS, TENNVKS, NGAYCD), 2 surveyed (NOIDUNG_KS, MAVUNG),
 * 3 estimate made, 4 estimate completed, 5 approved (DDT), 6 approved technically (DDTKT); the
 * later stages belong to ThiCongApi. A "Chưa X" list holds the rows just before X, a "Đã X" list
 * those at or past X; reverse actions step back one stage.
 * Own tables: CHIETTINH (one estimate per MADDK: LOACT work type, coefficients HSCPC HSCPK HSTTT
 * HSVAT, survey and transport HSTK CONGKS GIAKS HSVC GIAVC), CTCHIETTINH {MADDK, MAVT, SOLUONG,
 * STT} (its material lines), VATTU {MAVT, TENVT, DVT, GIAVT, LOAI}, MAUBOCVATTU {MAMBVT, TENTK},
 * CTMAUBOCVATTU {MAMBVT, MAVT, SOLUONG}, HESODUTOAN (the default coefficients, one row), GIAKS_VC
 * {LOAICT, HSTK, CONGKS, GIAKS, HSVC, GIAVC} (per work type). Surveyors are the NHANVIEN rows
 * whose MACV holds KSTK.
 * TONGCONG = round((VL * (1 + HSCPC + HSCPK + HSTTT) + CONGKS * GIAKS * HSTK + GIAVC * HSVC) * (1 + HSVAT)),
 * VL = the sum of SOLUONG * GIAVT over the lines. An estimate can be edited only at stage 3.
 */
final class LapDatApi {

    static void register(StandInServer s) {
        Db db = s.db;
        // PCKS: survey assignment.
        s.route("DonChuaPhanCongKS", r -> list(db, b -> b == 0, "", null));
        s.route("DonDaPhanCongKS", r -> list(db, b -> b >= 1, "", null));
        s.route("NhanVienKS", r -> {
            String k = r.p("KEYWWORD").toLowerCase();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject nv : db.table("NHANVIEN")) {
                String text = (nv.optString("MANV") + " " + nv.optString("TENNV")).toLowerCase();
                if (isSurveyor(nv) && text.contains(k))
                    out.add(new JSONObject().put("MANV", nv.getString("MANV")).put("HOTEN", nv.optString("TENNV")));
            }
            return StandInServer.ok(Db.array(out));
        });
        s.route("UpdateNhanVienKS", r -> {
            JSONObject d = ddk(db, r.p("MADDK"));
            if (d == null) return StandInServer.fail("Không tìm thấy đơn " + r.p("MADDK"));
            if (d.optInt("BUOC") > 1) return StandInServer.fail("Đơn " + r.p("MADDK") + " đã khảo sát, không thể đổi phân công");
            if (r.p("MANV").equals("%")) {
                if (d.optInt("BUOC") != 1) return StandInServer.fail("Đơn " + r.p("MADDK") + " chưa phân công khảo sát");
                d.put("BUOC", 0).put("MANVKS", "").put("TENNVKS", "").put("NGAYCD", "").put("MANVPC", r.p("MANVPC"));
                return StandInServer.ok("Hủy phân công thành công");
            }
            JSONObject nv = db.first("NHANVIEN", "MANV", r.p("MANV"));
            if (nv == null || !isSurveyor(nv)) return StandInServer.fail("Nhân viên " + r.p("MANV") + " không phải nhân viên khảo sát");
            d.put("BUOC", 1).put("MANVKS", nv.getString("MANV")).put("TENNVKS", nv.optString("TENNV"))
                    .put("NGAYCD", today()).put("MANVPC", r.p("MANVPC"));
            return StandInServer.ok("Phân công thành công");
        });

        // KSTK: survey and design, for the surveyor the application is assigned to.
        s.route("DonChuaThietKeDT", r -> list(db, b -> b == 1, r.p("KEYWWORD"), r.p("MANV")));
        s.route("DonDaThietKeDT", r -> list(db, b -> b >= 2, r.p("KEYWWORD"), r.p("MANV")));
        s.route("Accept_survey", r -> {
            JSONObject d = ddk(db, r.p("MADDK"));
            if (d == null) return StandInServer.fail("Không tìm thấy đơn " + r.p("MADDK"));
            if (!d.optString("MANVKS").equals(r.p("MANV"))) return StandInServer.fail("Đơn không phân công cho nhân viên " + r.p("MANV"));
            if (d.optInt("BUOC") != 1 && d.optInt("BUOC") != 2) return StandInServer.fail("Đơn " + r.p("MADDK") + " đã lập chiết tính");
            if (!r.p("MAVUNG").matches("[2-6]")) return StandInServer.fail("Chưa chọn vùng");
            d.put("BUOC", 2).put("NOIDUNG_KS", r.p("NOIDUNGKS")).put("MAVUNG", r.p("MAVUNG")).put("NGAYKS", today());
            return StandInServer.ok("Xử lý thiết kế thành công");
        });
        s.route("RejectSurvey", r -> {
            JSONObject d = ddk(db, r.p("MADDK"));
            if (d == null || !d.optString("MANVKS").equals(r.p("MANV")) || d.optInt("BUOC") != 2)
                return StandInServer.fail("Đơn " + r.p("MADDK") + " không thể hủy xử lý thiết kế");
            d.put("BUOC", 1).put("NGAYKS", "");
            return StandInServer.ok("Hủy xử lý thiết kế thành công");
        });
        s.route("PostImageLDM", r -> {
            if (ddk(db, r.p("MADDK")) == null) return StandInServer.fail("Không tìm thấy đơn " + r.p("MADDK"));
            if (r.p("IMAGE").isEmpty()) return StandInServer.fail("Không có ảnh");
            String url = s.saveFile(r, "LDM/" + r.p("MADDK") + "/" + r.p("FILENAME"), r.p("IMAGE"));
            db.insert("HINHANHLDM", new JSONObject().put("MADDK", r.p("MADDK")).put("LOAI", r.p("LOAI"))
                    .put("FILENAME", r.p("FILENAME")).put("URL", url));
            return StandInServer.ok(url);
        });

        // LDT: the estimate.
        s.route("DonChuaLapChietTinh", r -> list(db, b -> b == 2, r.p("KEYWWORD"), null));
        s.route("DonDaLapChietTinh", r -> list(db, b -> b >= 3, r.p("KEYWWORD"), null));
        s.route("CreateChietTinh", r -> {
            JSONObject d = ddk(db, r.p("MADDK"));
            if (d == null || d.optInt("BUOC") < 2) return StandInServer.fail("Đơn " + r.p("MADDK") + " chưa khảo sát thiết kế");
            JSONObject ct = db.first("CHIETTINH", "MADDK", r.p("MADDK"));
            if (ct == null) {
                JSONObject nv = db.first("NHANVIEN", "MANV", r.p("MANV"));
                ct = new JSONObject().put("MADDK", r.p("MADDK")).put("NGAYLAPCT", today()).put("MANVLCT", r.p("MANV"))
                        .put("TENNVLCT", nv == null ? "" : nv.optString("TENNV")).put("LOACT", "0")
                        .put("HSTK", 0).put("CONGKS", 0).put("GIAKS", 0).put("HSVC", 0).put("GIAVC", 0);
                JSONObject hs = db.table("HESODUTOAN").get(0);
                for (String k : new String[]{"HSCPC", "HSCPK", "HSTTT", "HSVAT"}) ct.put(k, hs.getDouble(k));
                db.insert("CHIETTINH", ct);
                d.put("BUOC", 3);
            }
            return estimate(db, r.p("MADDK"), "Data");
        });
        s.route("ChietTinh", r -> {
            if (db.first("CHIETTINH", "MADDK", r.seg(0)) == null) return StandInServer.fail("Đơn " + r.seg(0) + " chưa lập chiết tính");
            return StandInServer.ok(chietTinh(db, r.seg(0)));
        });
        s.route("ChiTietVatTu", r -> {
            if (db.first("CHIETTINH", "MADDK", r.seg(0)) == null) return StandInServer.fail("Đơn " + r.seg(0) + " chưa lập chiết tính");
            return StandInServer.ok(lines(db, r.seg(0)));
        });
        s.route("HeSoDuToan", r -> {
            JSONObject ct = db.first("CHIETTINH", "MADDK", r.p("MADDK"));
            if (ct == null) return StandInServer.fail("Đơn " + r.p("MADDK") + " chưa lập chiết tính");
            JSONObject out = new JSONObject();
            for (String k : new String[]{"HSCPC", "HSCPK", "HSTTT", "HSVAT"}) out.put(k, ct.getDouble(k));
            return StandInServer.ok(out);
        });
        s.route("GiaKS_VC", r -> {
            JSONObject g = db.first("GIAKS_VC", "LOAICT", r.p("LOAICT"));
            if (g == null) return StandInServer.fail("Chưa chọn loại công trình");
            JSONObject out = new JSONObject();
            for (String k : new String[]{"HSTK", "CONGKS", "GIAKS", "HSVC", "GIAVC"}) out.put(k, g.get(k));
            return StandInServer.ok(out);
        });
        s.route("SaveHeSo", r -> {
            JSONObject ct = editable(db, r.p("MADDK"));
            if (ct == null) return StandInServer.fail(notEditable(db, r.p("MADDK")));
            if (db.first("GIAKS_VC", "LOAICT", r.p("LOAICT")) == null) return StandInServer.fail("Chưa chọn loại công trình");
            JSONObject v = new JSONObject();
            try {
                for (String k : new String[]{"HSCPC", "HSCPK", "HSTTT", "HSVAT", "HSTK", "CONGKS", "HSVC"}) v.put(k, Double.parseDouble(r.p(k)));
                for (String k : new String[]{"GIAKS", "GIAVC"}) v.put(k, Integer.parseInt(r.p(k)));
            } catch (NumberFormatException e) {
                return StandInServer.fail("Hệ số không hợp lệ");
            }
            for (java.util.Iterator<String> it = v.keys(); it.hasNext(); ) {
                String k = it.next();
                ct.put(k, v.get(k));
            }
            ct.put("LOACT", r.p("LOAICT"));
            return StandInServer.ok("Lưu hệ số thành công");
        });
        s.route("Maubocvattu", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject m : db.table("MAUBOCVATTU"))
                out.put(new JSONObject().put("MADDK", m.getString("MAMBVT")).put("TENTK", m.optString("TENTK")));
            return StandInServer.ok(out);
        });
        s.route("ChangeMauBocvatTu", r -> {
            JSONObject ct = editable(db, r.p("MADDK"));
            if (ct == null) return StandInServer.fail(notEditable(db, r.p("MADDK")));
            if (db.first("MAUBOCVATTU", "MAMBVT", r.p("MAMBVT")) == null) return StandInServer.fail("Chưa chọn mẫu bóc vật tư");
            db.table("CTCHIETTINH").removeAll(db.where("CTCHIETTINH", "MADDK", r.p("MADDK")));
            int stt = 1;
            for (JSONObject m : db.where("CTMAUBOCVATTU", "MAMBVT", r.p("MAMBVT")))
                db.insert("CTCHIETTINH", new JSONObject().put("MADDK", r.p("MADDK")).put("MAVT", m.getString("MAVT"))
                        .put("SOLUONG", m.getDouble("SOLUONG")).put("STT", stt++));
            ct.put("MAMBVT", r.p("MAMBVT"));
            return estimate(db, r.p("MADDK"), "Data");
        });
        s.route("SeachVatTu", r -> {
            String k = r.p("KEYWWORD").toLowerCase();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject vt : db.table("VATTU")) {
                if ((vt.optString("MAVT") + " " + vt.optString("TENVT")).toLowerCase().contains(k))
                    out.add(new JSONObject().put("MAVT", vt.getString("MAVT")).put("TENVT", vt.optString("TENVT")).put("LOAI", vt.optInt("LOAI")));
            }
            return StandInServer.ok(Db.array(out));
        });
        s.route("AddVatTu", r -> {
            JSONObject ct = editable(db, r.p("MADDK"));
            if (ct == null) return StandInServer.fail(notEditable(db, r.p("MADDK")));
            if (db.first("VATTU", "MAVT", r.p("MAVT")) == null) return StandInServer.fail("Không tìm thấy vật tư " + r.p("MAVT"));
            if (db.first("CTCHIETTINH", "MADDK", r.p("MADDK"), "MAVT", r.p("MAVT")) != null)
                return StandInServer.fail("Vật tư " + r.p("MAVT") + " đã có trong dự toán");
            double sl = quantity(r.p("SOLUONG"));
            if (sl <= 0) return StandInServer.fail("Số lượng không hợp lệ");
            int stt = 1;
            for (JSONObject l : db.where("CTCHIETTINH", "MADDK", r.p("MADDK"))) stt = Math.max(stt, l.optInt("STT") + 1);
            db.insert("CTCHIETTINH", new JSONObject().put("MADDK", r.p("MADDK")).put("MAVT", r.p("MAVT")).put("SOLUONG", sl).put("STT", stt));
            return estimate(db, r.p("MADDK"), "CHIETTINH");
        });
        s.route("UpdateVatTu", r -> {
            if (editable(db, r.p("MADDK")) == null) return StandInServer.fail(notEditable(db, r.p("MADDK")));
            JSONObject l = db.first("CTCHIETTINH", "MADDK", r.p("MADDK"), "MAVT", r.p("MAVT"));
            if (l == null) return StandInServer.fail("Vật tư " + r.p("MAVT") + " không có trong dự toán");
            double sl = quantity(r.p("SOLUONG"));
            if (sl <= 0 || !r.p("STT").matches("\\d+")) return StandInServer.fail("Số lượng hoặc STT không hợp lệ");
            l.put("SOLUONG", sl).put("STT", Integer.parseInt(r.p("STT")));
            return estimate(db, r.p("MADDK"), "CHIETTINH");
        });
        s.route("DeleteVatTu", r -> {
            if (editable(db, r.p("MADDK")) == null) return StandInServer.fail(notEditable(db, r.p("MADDK")));
            JSONObject l = db.first("CTCHIETTINH", "MADDK", r.p("MADDK"), "MAVT", r.p("MAVT"));
            if (l == null) return StandInServer.fail("Vật tư " + r.p("MAVT") + " không có trong dự toán");
            db.table("CTCHIETTINH").remove(l);
            return estimate(db, r.p("MADDK"), "CHIETTINH");
        });
        s.route("CompleteEstimates", r -> {
            JSONObject ct = editable(db, r.p("MADDK"));
            if (ct == null) return StandInServer.fail(notEditable(db, r.p("MADDK")));
            if (db.first("GIAKS_VC", "LOAICT", ct.optString("LOACT")) == null) return StandInServer.fail("Chưa chọn loại công trình");
            if (db.where("CTCHIETTINH", "MADDK", r.p("MADDK")).isEmpty()) return StandInServer.fail("Dự toán chưa có vật tư");
            ddk(db, r.p("MADDK")).put("BUOC", 4);
            ct.put("NGAYHOANTAT", today()).put("MANVHT", r.p("MANV"));
            return StandInServer.ok("Hoàn tất dự toán đơn " + r.p("MADDK"));
        });
        s.route("Report_estimates", r -> report(db, r.seg(0), false));
        s.route("Report_estimates_DG_KL", r -> report(db, r.seg(0), true));

        // DDT and DDTKT: the approvals.
        s.route("DonChuaDuyetChietTinh", r -> estimates(db, b -> b == 4));
        s.route("DonDaDuyetChietTinh", r -> estimates(db, b -> b >= 5));
        s.route("DonChuaDuyetChietTinhKT", r -> estimates(db, b -> b == 5));
        s.route("DonDaDuyetChietTinhKT", r -> estimates(db, b -> b >= 6));
        s.route("AcceptEstimatesy", r -> step(db, r, 4, 5, "NOIDUNGDCT"));
        s.route("RejectEstimatesy", r -> step(db, r, 4, 3, "NOIDUNGDCT"));
        s.route("CancelAcceptEstimates", r -> step(db, r, 5, 4, null));
        s.route("AcceptEstimatesyKT", r -> step(db, r, 5, 6, "NOIDUNGDCTKT"));
        s.route("RejectEstimatesyKT", r -> step(db, r, 5, 4, "NOIDUNGDCTKT"));
        s.route("CancelAcceptEstimatesKT", r -> step(db, r, 6, 5, null));
    }

    private static JSONObject ddk(Db db, String maddk) {
        return db.first("DONDANGKY", "MADDK", maddk);
    }

    private static boolean isSurveyor(JSONObject nv) {
        for (String cv : nv.optString("MACV").split(",")) if (cv.trim().equals("KSTK")) return true;
        return false;
    }

    private static String today() {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    }

    private static double quantity(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The applications whose stage passes, whose code, name or address holds the keyword, and (if given) assigned to that surveyor. */
    private static JSONObject list(Db db, Predicate<Integer> stage, String keyword, String surveyor) throws Exception {
        String k = keyword.toLowerCase();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : db.table("DONDANGKY")) {
            String text = (d.optString("MADDK") + " " + d.optString("TENKH") + " " + d.optString("DIACHILD")).toLowerCase();
            if (stage.test(d.optInt("BUOC")) && text.contains(k) && (surveyor == null || surveyor.equals(d.optString("MANVKS"))))
                out.add(d);
        }
        return StandInServer.ok(Db.array(out));
    }

    /** The estimate of an application still at stage 3, or null. */
    private static JSONObject editable(Db db, String maddk) {
        JSONObject d = ddk(db, maddk);
        return d != null && d.optInt("BUOC") == 3 ? db.first("CHIETTINH", "MADDK", maddk) : null;
    }

    private static String notEditable(Db db, String maddk) {
        JSONObject d = ddk(db, maddk);
        if (d == null) return "Không tìm thấy đơn " + maddk;
        return d.optInt("BUOC") < 3 ? "Đơn " + maddk + " chưa lập chiết tính" : "Dự toán đơn " + maddk + " đã hoàn tất, không thể sửa";
    }

    /** The material lines, in STT order, with their names and unit prices. */
    private static JSONArray lines(Db db, String maddk) throws Exception {
        List<JSONObject> rows = new ArrayList<>(db.where("CTCHIETTINH", "MADDK", maddk));
        rows.sort(Comparator.comparingInt(l -> l.optInt("STT")));
        JSONArray out = new JSONArray();
        for (JSONObject l : rows) {
            JSONObject vt = db.first("VATTU", "MAVT", l.getString("MAVT"));
            out.put(new JSONObject().put("MADDK", maddk).put("MAVT", l.getString("MAVT")).put("TENVT", vt.optString("TENVT"))
                    .put("DVT", vt.optString("DVT")).put("DONGIA", vt.getInt("GIAVT")).put("SOLUONG", l.getDouble("SOLUONG")).put("STT", l.getInt("STT")));
        }
        return out;
    }

    /** The estimate as the app reads it: the application's name and address and the computed total. */
    private static JSONObject chietTinh(Db db, String maddk) throws Exception {
        JSONObject ct = db.first("CHIETTINH", "MADDK", maddk);
        JSONObject d = ddk(db, maddk);
        JSONObject out = new JSONObject(ct.toString()).put("TENKH", d.optString("TENKH")).put("DIACHI", d.optString("DIACHILD"));
        double vl = 0;
        JSONArray ls = lines(db, maddk);
        for (int i = 0; i < ls.length(); i++) vl += ls.getJSONObject(i).getDouble("SOLUONG") * ls.getJSONObject(i).getInt("DONGIA");
        double t = vl * (1 + ct.getDouble("HSCPC") + ct.getDouble("HSCPK") + ct.getDouble("HSTTT"))
                + ct.getDouble("CONGKS") * ct.getInt("GIAKS") * ct.getDouble("HSTK") + ct.getInt("GIAVC") * ct.getDouble("HSVC");
        return out.put("TONGCONG", Math.round(t * (1 + ct.getDouble("HSVAT"))));
    }

    /** Status, the estimate under the given key and its lines under "Datact". */
    private static JSONObject estimate(Db db, String maddk, String key) throws Exception {
        return new JSONObject().put("Status", "true").put(key, chietTinh(db, maddk)).put("Datact", lines(db, maddk));
    }

    private static JSONObject estimates(Db db, Predicate<Integer> stage) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject d : db.table("DONDANGKY"))
            if (stage.test(d.optInt("BUOC")) && db.first("CHIETTINH", "MADDK", d.getString("MADDK")) != null)
                out.put(chietTinh(db, d.getString("MADDK")));
        return StandInServer.ok(out);
    }

    /** Moves an application from one approval stage to the next or back; a paid fee blocks stepping back from 5. */
    private static JSONObject step(Db db, StandInServer.Request r, int from, int to, String noteKey) throws Exception {
        JSONObject d = ddk(db, r.p("MADDK"));
        if (d == null || d.optInt("BUOC") != from) return StandInServer.fail("Đơn " + r.p("MADDK") + " không ở bước này");
        if (from == 5 && to < from && "1".equals(d.optString("DATHUTIEN"))) return StandInServer.fail("Đơn " + r.p("MADDK") + " đã thu tiền");
        d.put("BUOC", to);
        JSONObject ct = db.first("CHIETTINH", "MADDK", r.p("MADDK"));
        if (noteKey != null) ct.put(noteKey, r.p("NOIDUNGDCT"));
        ct.put(noteKey == null ? "MANVHUY" : "MANV" + noteKey.substring(7), r.p("MANV"));
        return StandInServer.ok("Cập nhật đơn " + r.p("MADDK") + " thành công");
    }

    /** The estimate report, or with dg_kl the unit price and quantity sheet, as a PDF. */
    private static Object report(Db db, String maddk, boolean dg_kl) throws Exception {
        if (db.first("CHIETTINH", "MADDK", maddk) == null) return StandInServer.fail("Đơn " + maddk + " chưa lập chiết tính");
        JSONObject ct = chietTinh(db, maddk);
        JSONArray ls = lines(db, maddk);
        BaseFont bf = BaseFont.createFont("src/main/assets/fonts/TimesNewRoman.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        Font f = new Font(bf, 11);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document doc = new Document(PageSize.A4);
        PdfWriter.getInstance(doc, out);
        doc.open();
        doc.add(new Paragraph((dg_kl ? "BẢNG ĐƠN GIÁ - KHỐI LƯỢNG" : "DỰ TOÁN CHI PHÍ LẮP ĐẶT") + " - ĐƠN " + maddk, new Font(bf, 14)));
        doc.add(new Paragraph("Khách hàng: " + ct.optString("TENKH") + " - " + ct.optString("DIACHI"), f));
        doc.add(new Paragraph("Ngày lập: " + ct.optString("NGAYLAPCT") + " - Người lập: " + ct.optString("TENNVLCT")
                + " - Loại công trình: " + ct.optString("LOACT"), f));
        PdfPTable t = new PdfPTable(dg_kl ? 6 : 5);
        String[] head = dg_kl ? new String[]{"STT", "Mã VT", "Tên vật tư", "ĐVT", "Khối lượng", "Đơn giá"}
                : new String[]{"STT", "Mã VT", "Tên vật tư", "Số lượng", "Thành tiền"};
        for (String h : head) t.addCell(new Paragraph(h, f));
        for (int i = 0; i < ls.length(); i++) {
            JSONObject l = ls.getJSONObject(i);
            t.addCell(new Paragraph(String.valueOf(l.getInt("STT")), f));
            t.addCell(new Paragraph(l.getString("MAVT"), f));
            t.addCell(new Paragraph(l.optString("TENVT"), f));
            if (dg_kl) {
                t.addCell(new Paragraph(l.optString("DVT"), f));
                t.addCell(new Paragraph(String.valueOf(l.getDouble("SOLUONG")), f));
                t.addCell(new Paragraph(String.valueOf(l.getInt("DONGIA")), f));
            } else {
                t.addCell(new Paragraph(String.valueOf(l.getDouble("SOLUONG")), f));
                t.addCell(new Paragraph(String.valueOf(Math.round(l.getDouble("SOLUONG") * l.getInt("DONGIA"))), f));
            }
        }
        doc.add(t);
        doc.add(new Paragraph("Tổng cộng: " + ct.getLong("TONGCONG"), f));
        doc.close();
        return out.toByteArray();
    }
}
