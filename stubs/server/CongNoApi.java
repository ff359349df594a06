/* Part of the stand-in server (see StandInServer): the endpoints of one part of the app. */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Debt collection (Công nợ): collection books, bills, payments, cancellations, sync and reports.
 *
 * Tables (seed.json):
 * - HOADON: one bill per customer and period. Keys: IDKH, THANG, NAM (ints). Customer snapshot:
 *   MADP, TENDP, STT, TENKH, DIACHI, SDT, SDT2, MADH, HESODH, CMND. Reading: CHISODAU, CHISOCUOI,
 *   CHISOTTDH, CHISOLTDH, KLTIEUTHU, TTHAIGHI (the reading code, e.g. "GDH_BT"), NGAYGHI_TT,
 *   NGAYGHI (dd/MM/yyyy), MANVGHI (reader). Amounts (ints): TIENNUOC, TIENTHUE, TIENPHI, TONGTIEN,
 *   TIEN_DTDN, TIENTHUE_DTDN, PTTHUE_DTDN, TONGTIEN_DTDN. Payment: DATHU "0"/"1", LOCKCN 0/1,
 *   MAHTTT "TM"/"CK"/"TQ", MANVTHU, NAMTHU, THANGTHU, NGAYTHU, GIOTHU, PHUTTHU, INBN, INGB, GHICHU,
 *   HUY "1" once a payment was cancelled, NVTHUHO (collector of another route's bill). Only IDKH,
 *   THANG, NAM, MADP, TENKH, DIACHI, TONGTIEN and DATHU are required; the rest default to 0 or "".
 *   The reading part's ghichiso endpoint inserts the period's unpaid bill here (DATHU "0").
 * - HOADON_CHITIET: price tiers of a bill, the BILL_DETAILS rows: ID (unique), IDKH, THANG, NAM,
 *   STT, LOAIGIA, M3, GIANUOC, NUOC, GIATHUE, THUE, M3PHI, GIAPHI, PHI.
 * - SOTHU: collection books: MANV, THANG, NAM, MATUYEN, TENTUYEN, KHOA "0"/"1" (locked).
 * - THANHTOAN: log of payments and cancellations: ID, IDKH, THANG, NAM, LOAI "THU"/"HUY", MANV,
 *   MAHTTT, SOTIEN, NGAY (dd/MM/yyyy), GIO (HH:mm), SERIAL.
 * Devices are checked against NHANVIEN.SERIALS.
 */
final class CongNoApi {
    private static final String[] BILL_INTS = {"STT", "CHISODAU", "CHISOCUOI", "CHISOTTDH", "CHISOLTDH", "KLTIEUTHU",
            "TIENNUOC", "TIENTHUE", "TIENPHI", "TONGTIEN", "TIEN_DTDN", "TIENTHUE_DTDN", "PTTHUE_DTDN", "TONGTIEN_DTDN",
            "NAMTHU", "THANGTHU", "NGAYTHU", "GIOTHU", "PHUTTHU", "INBN", "INGB"};
    private static final String[] BILL_TEXTS = {"IDKH", "MADP", "TENDP", "TTHAIGHI", "NGAYGHI_TT", "NGAYGHI", "SDTCN", "DIACHITHANHTOAN"};
    private static final String[] PRICE_KEYS = {"ID", "IDKH", "THANG", "NAM", "STT", "LOAIGIA", "M3", "GIANUOC", "NUOC",
            "GIATHUE", "THUE", "M3PHI", "GIAPHI", "PHI"};

    static void register(StandInServer s) {
        Db db = s.db;
        s.route("GetSoThu", r -> {
            if (!device(db, r.seg(2), r.seg(3))) return StandInServer.fail("Thiết bị chưa được đăng ký cho nhân viên " + r.seg(2));
            JSONArray data = new JSONArray();
            for (JSONObject b : db.where("SOTHU", "MANV", r.seg(2), "THANG", r.seg(0), "NAM", r.seg(1))) {
                data.put(new JSONObject().put("THANG", b.getInt("THANG")).put("NAM", b.getInt("NAM"))
                        .put("MATUYEN", b.getString("MATUYEN")).put("TENTUYEN", b.getString("TENTUYEN")));
            }
            return StandInServer.ok(data);
        });
        s.route("GetCustomermadpcost", r -> {
            String thang = r.seg(0), nam = r.seg(1), manv = r.seg(2), madp = r.seg(3);
            JSONObject book = db.first("SOTHU", "MANV", manv, "THANG", thang, "NAM", nam, "MATUYEN", madp);
            String arlam = !device(db, manv, r.seg(4)) ? "Thiết bị chưa được đăng ký cho nhân viên " + manv
                    : book == null ? "Tuyến " + madp + " không thuộc sổ thu của nhân viên " + manv + " kỳ " + thang + "/" + nam
                    : "1".equals(book.optString("KHOA")) ? "Sổ thu tuyến " + madp + " kỳ " + thang + "/" + nam + " đã khóa" : "";
            return bills(db, arlam, arlam.isEmpty() ? db.where("HOADON", "MADP", madp, "THANG", thang, "NAM", nam) : new ArrayList<>());
        });
        s.route("GetBillTon_ThuHo", r -> {
            int ky = ky(r.seg(0), r.seg(1));
            String manv = r.seg(2);
            if (!device(db, manv, r.seg(3))) return bills(db, "Thiết bị chưa được đăng ký cho nhân viên " + manv, new ArrayList<>());
            List<String> routes = new ArrayList<>();
            for (JSONObject b : db.where("SOTHU", "MANV", manv, "THANG", r.seg(0), "NAM", r.seg(1))) routes.add(b.getString("MATUYEN"));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject h : db.table("HOADON")) {
                boolean ton = routes.contains(h.optString("MADP")) && ky(h) < ky;
                if (!paid(h) && (ton || manv.equals(h.optString("NVTHUHO")))) out.add(h);
            }
            return bills(db, "", out);
        });
        s.route("GetCustomercostForIDKH", r -> {
            int ky = ky(r.seg(0), r.seg(1));
            String arlam = "";
            List<JSONObject> out = new ArrayList<>();
            for (String idkh : r.seg(2).split("_")) {
                List<JSONObject> rows = db.where("HOADON", "IDKH", idkh);
                if (rows.isEmpty()) arlam += "Không tìm thấy khách hàng " + idkh + ". ";
                for (JSONObject h : rows) if (ky(h) == ky || (!paid(h) && ky(h) < ky)) out.add(h);
            }
            return bills(db, arlam.trim(), out);
        });
        s.route("GetBillForCus", r -> {
            List<JSONObject> rows = db.where("HOADON", "IDKH", r.seg(0));
            int last = 0;
            for (JSONObject h : rows) last = Math.max(last, ky(h));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject h : rows) if (!paid(h) || ky(h) == last) out.add(h);
            return bills(db, rows.isEmpty() ? "Không tìm thấy hóa đơn của khách hàng " + r.seg(0) : "", out);
        });
        s.route("GetTheCashier", r -> {
            JSONObject h = db.first("HOADON", "IDKH", r.seg(2), "THANG", r.seg(0), "NAM", r.seg(1));
            if (h == null || !paid(h)) return StandInServer.fail("Hóa đơn chưa thanh toán");
            String ngay = String.format("%02d/%02d/%d %02d:%02d", h.optInt("NGAYTHU"), h.optInt("THANGTHU"), h.optInt("NAMTHU"),
                    h.optInt("GIOTHU"), h.optInt("PHUTTHU"));
            return StandInServer.ok(new JSONArray().put(new JSONObject().put("IDKH", h.getString("IDKH"))
                    .put("MANVTHU", h.optString("MANVTHU")).put("NGAYTHU", ngay).put("MAHTTT", h.optString("MAHTTT"))));
        });
        s.route("ThuTien", r -> {
            JSONObject h = bill(db, r);
            String msg = h == null ? "Không tìm thấy hóa đơn"
                    : paid(h) ? "Hóa đơn đã được thanh toán"
                    : !device(db, r.p("MANV"), r.p("SERIALNUMBER")) ? "Thiết bị chưa được đăng ký cho nhân viên " + r.p("MANV")
                    : !r.p("TONGTIEN").equals(String.valueOf(total(h))) ? "Số tiền thanh toán không đúng" : "";
            if (!msg.isEmpty()) return StandInServer.fail(msg).put("ERROR", msg);
            h.put("DATHU", "1").put("LOCKCN", 1).put("MAHTTT", "TM").put("MANVTHU", r.p("MANV"))
                    .put("NGAYTHU", Integer.parseInt(r.p("NGAYTHU"))).put("THANGTHU", Integer.parseInt(r.p("THANGTHU")))
                    .put("NAMTHU", Integer.parseInt(r.p("NAMTHU"))).put("GIOTHU", Integer.parseInt(r.p("GIOTHU")))
                    .put("PHUTTHU", Integer.parseInt(r.p("PHUTTHU")));
            log(db, h, "THU", r.p("MANV"), r.p("SERIALNUMBER"));
            return StandInServer.ok(key(h));
        });
        s.route("CheckPayment", r -> {
            JSONObject h = bill(db, r);
            if (h == null || !paid(h)) return new JSONObject().put("Status", "false");
            return new JSONObject().put("Status", "true").put("MANVTHU", h.optString("MANVTHU")).put("MAHTTT", h.optString("MAHTTT"));
        });
        s.route("CancelPayment", r -> {
            JSONObject h = bill(db, r);
            if (h == null || !paid(h)) {
                return new JSONObject().put("Status", "false").put("MSG", "Hóa đơn chưa thanh toán").put("Data", r.p("IDKH"));
            }
            h.put("DATHU", "0").put("LOCKCN", 0).put("MAHTTT", "TM").put("MANVTHU", "").put("HUY", "1")
                    .put("NGAYTHU", 0).put("THANGTHU", 0).put("NAMTHU", 0).put("GIOTHU", 0).put("PHUTTHU", 0);
            log(db, h, "HUY", r.p("MANV"), "");
            return new JSONObject().put("Status", "true").put("TIENCONNO", total(h)).put("Data", key(h));
        });
        s.route("UpdateNumberPrintBill", r -> count(bill(db, r), "INBN"));
        s.route("UpdateNumberPrintGB", r -> count(bill(db, r), "INGB"));
        s.route("UpdateGhichuCN", r -> {
            JSONObject h = bill(db, r);
            if (h == null) return StandInServer.fail("Không tìm thấy hóa đơn");
            h.put("GHICHU", r.p("GHICHU"));
            return StandInServer.ok(key(h));
        });
        s.route("UpdateinforCus", r -> {
            List<JSONObject> rows = db.where("HOADON", "IDKH", r.p("IDKH"));
            if (rows.isEmpty()) return StandInServer.fail("Không tìm thấy khách hàng");
            for (JSONObject h : rows) h.put("SDT", r.p("SDT"));
            return StandInServer.ok(r.p("IDKH"));
        });
        s.route("SeachCustomer", r -> {
            Map<String, JSONObject> found = new LinkedHashMap<>();
            for (JSONObject h : db.table("HOADON")) {
                String diachi = h.optString("DIACHI").toLowerCase();
                boolean ok = has(h.optString("IDKH"), r.p("MAKH")) && has(h.optString("TENKH"), r.p("TENKH"))
                        && has(h.optString("MADH"), r.p("MADH"))
                        && (has(h.optString("SDT"), r.p("SDT")) || has(h.optString("SDT2"), r.p("SDT")));
                for (String k : new String[]{"SONHA", "TENNGO", "TENDUONG", "TENTO", "TENTHON", "TENPHUONG"}) ok &= has(diachi, r.p(k));
                if (ok) found.put(h.getString("IDKH"), h);
            }
            JSONArray data = new JSONArray();
            for (JSONObject h : found.values()) {
                data.put(new JSONObject().put("IDKH", h.getString("IDKH")).put("STT", h.optInt("STT")).put("MADH", h.optString("MADH"))
                        .put("DIACHI", h.optString("DIACHI")).put("TENKH", h.optString("TENKH")).put("SDT", h.optString("SDT"))
                        .put("SDT2", h.optString("SDT2")));
            }
            return StandInServer.ok(data);
        });
        s.route("Datasynchronization", r -> sync(db, r, true));
        s.route("DatasynchronizationCancel", r -> sync(db, r, false));
        s.route("ReportThuTien", r -> {
            Map<String, JSONObject> rows = new LinkedHashMap<>();
            for (JSONObject h : collected(db, r.p("MANV"), r.p("TUNGAY"), r.p("DENNGAY"))) {
                String k = h.optString("MADP") + "/" + h.getInt("THANG") + "/" + h.getInt("NAM");
                JSONObject row = rows.get(k);
                if (row == null) {
                    row = new JSONObject().put("MADP", h.optString("MADP")).put("TENDP", h.optString("TENDP")).put("THANG", h.getInt("THANG"))
                            .put("NAM", h.getInt("NAM")).put("SOHD", 0).put("TIENNUOC", 0).put("TIENTHUE", 0).put("TIENPHI", 0)
                            .put("TIENDTDN", 0).put("TONGTIEN", 0).put("NGAYTHU", r.p("TUNGAY") + " - " + r.p("DENNGAY"));
                    rows.put(k, row);
                }
                add(row, "SOHD", 1);
                add(row, "TIENNUOC", h.optInt("TIENNUOC"));
                add(row, "TIENTHUE", h.optInt("TIENTHUE"));
                add(row, "TIENPHI", h.optInt("TIENPHI"));
                add(row, "TIENDTDN", h.optInt("TONGTIEN_DTDN"));
                add(row, "TONGTIEN", total(h));
            }
            return rows.isEmpty() ? StandInServer.fail("Không có dữ liệu") : StandInServer.ok(Db.array(new ArrayList<>(rows.values())));
        });
        s.route("ReportThuTienTheoNgayTheoSoGhi", r -> {
            JSONArray data = new JSONArray();
            for (JSONObject h : collected(db, r.p("MANV"), r.p("TUNGAY"), r.p("DENNGAY"))) {
                boolean all = "0".equals(r.p("THANG"));
                if (!all && !(h.optString("MADP").equals(r.p("MADP")) && h.optString("THANG").equals(r.p("THANG"))
                        && h.optString("NAM").equals(r.p("NAM")))) continue;
                data.put(new JSONObject().put("SODB", h.getString("IDKH")).put("TENKH", h.optString("TENKH"))
                        .put("DIACHI", h.optString("DIACHI")).put("SOTIEN", total(h))
                        .put("NGAYTHU", String.format("%02d/%02d/%d", h.optInt("NGAYTHU"), h.optInt("THANGTHU"), h.optInt("NAMTHU")))
                        .put("NVTHU", h.optString("MANVTHU")));
            }
            return data.length() == 0 ? StandInServer.fail("Không có dữ liệu") : StandInServer.ok(data);
        });
        s.route("ReportQuyetToanHoaDon", r -> {
            JSONArray data = new JSONArray();
            for (JSONObject b : db.where("SOTHU", "MANV", r.p("MANV"), "THANG", r.p("THANG"), "NAM", r.p("NAM"))) {
                int[] n = new int[8];
                for (JSONObject h : db.where("HOADON", "MADP", b.getString("MATUYEN"), "THANG", r.p("THANG"), "NAM", r.p("NAM"))) {
                    int i = !paid(h) ? 6 : "TM".equals(h.optString("MAHTTT")) ? 2 : 4;
                    n[0]++;
                    n[1] += total(h);
                    n[i]++;
                    n[i + 1] += total(h);
                }
                data.put(new JSONObject().put("MALT", b.getString("MATUYEN")).put("TENLT", b.getString("TENTUYEN"))
                        .put("THANG", b.getInt("THANG")).put("NAM", b.getInt("NAM")).put("SOHDGIAO", n[0]).put("SOTIENGIAO", n[1])
                        .put("SOHDTHU", n[2]).put("SOTIENTHU", n[3]).put("SOHDTHUCK", n[4]).put("SOTIENTHUCK", n[5])
                        .put("SOHDBKK", 0).put("SOTIENBKK", 0).put("SOHDTON", n[6]).put("SOTIENTON", n[7]));
            }
            return data.length() == 0 ? StandInServer.fail("Không có dữ liệu") : StandInServer.ok(data);
        });
        s.route("ReportNoTon", r -> {
            JSONArray data = new JSONArray();
            for (JSONObject h : db.where("HOADON", "MANVGHI", r.p("MANV"), "DATHU", "0")) {
                data.put(new JSONObject().put("MAKH", h.getString("IDKH")).put("TENKH", h.optString("TENKH"))
                        .put("THANG", h.getInt("THANG")).put("NAM", h.getInt("NAM")).put("DIACHI", h.optString("DIACHI"))
                        .put("SDT", h.optString("SDT")).put("TONGTIEN", total(h)));
            }
            return data.length() == 0 ? StandInServer.fail("Không có dữ liệu") : StandInServer.ok(data);
        });
    }

    /** The reply of the bill downloads: customers, their bills and the price tiers of those bills. */
    private static JSONObject bills(Db db, String arlam, List<JSONObject> rows) throws Exception {
        Map<String, JSONObject> kh = new LinkedHashMap<>();
        JSONArray tt = new JSONArray();
        JSONArray mg = new JSONArray();
        for (JSONObject h : rows) {
            JSONObject b = new JSONObject().put("THANG", h.getInt("THANG")).put("NAM", h.getInt("NAM"));
            for (String k : BILL_INTS) b.put(k, h.optInt(k));
            for (String k : BILL_TEXTS) b.put(k, h.optString(k));
            b.put("TIENDATHU", paid(h) ? total(h) : 0).put("TIENCONNO", paid(h) ? 0 : total(h)).put("LOCKCN", h.optInt("LOCKCN"))
                    .put("MAHTTT", h.optString("MAHTTT", "TM")).put("MANVT", h.optString("MANVTHU"));
            tt.put(b);
            kh.put(h.getString("IDKH"), h);
            for (JSONObject p : db.where("HOADON_CHITIET", "IDKH", h.getString("IDKH"), "THANG", h.optString("THANG"), "NAM", h.optString("NAM"))) {
                JSONObject m = new JSONObject();
                for (String k : PRICE_KEYS) m.put(k, p.get(k));
                mg.put(m);
            }
        }
        JSONArray datakh = new JSONArray();
        for (JSONObject h : kh.values()) {
            int sohd = 0, no = 0;
            for (JSONObject o : db.where("HOADON", "IDKH", h.getString("IDKH"), "DATHU", "0")) {
                sohd++;
                no += total(o);
            }
            datakh.put(new JSONObject().put("IDKH", h.getString("IDKH")).put("STT", h.optInt("STT")).put("MADP", h.optString("MADP"))
                    .put("TENDP", h.optString("TENDP")).put("MADH", h.optString("MADH")).put("HESODH", h.optInt("HESODH", 1))
                    .put("TENKH", h.optString("TENKH")).put("DIACHI", h.optString("DIACHI")).put("SDT", h.optString("SDT"))
                    .put("SDT2", h.optString("SDT2")).put("CMND", h.optString("CMND")).put("SOHD", sohd).put("TONGTIEN", no)
                    .put("HETNO", no == 0 ? 2 : 0));
        }
        return new JSONObject().put("Status", "true").put("ARLAM", arlam).put("Datakh", datakh).put("DataTT", tt).put("DataMG", mg);
    }

    /** Locked payments (or, for the cancel sync, cancelled ones) of the period on the collector's routes. */
    private static JSONObject sync(Db db, StandInServer.Request r, boolean paid) throws Exception {
        JSONArray data = new JSONArray();
        if (!device(db, r.p("MANV"), r.p("SERIALNUMBER"))) return StandInServer.fail("Thiết bị chưa được đăng ký");
        for (JSONObject b : db.where("SOTHU", "MANV", r.p("MANV"), "THANG", r.p("THANG"), "NAM", r.p("NAM"))) {
            for (JSONObject h : db.where("HOADON", "MADP", b.getString("MATUYEN"), "THANG", r.p("THANG"), "NAM", r.p("NAM"))) {
                if (paid ? paid(h) && h.optInt("LOCKCN") != 0 : !paid(h) && "1".equals(h.optString("HUY"))) {
                    data.put(new JSONObject().put("IDKH", h.getString("IDKH")).put("THANG", h.getInt("THANG")).put("NAM", h.getInt("NAM"))
                            .put("LOCKCN", h.optInt("LOCKCN")).put("MAHTTT", h.optString("MAHTTT", "TM")).put("MANVTHU", h.optString("MANVTHU")));
                }
            }
        }
        return StandInServer.ok(data);
    }

    /** Bills still paid that the collector took between the two dates (dd/MM/yyyy). */
    private static List<JSONObject> collected(Db db, String manv, String tungay, String denngay) {
        int from = day(tungay), to = day(denngay);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject h : db.where("HOADON", "MANVTHU", manv, "DATHU", "1")) {
            int d = h.optInt("NAMTHU") * 10000 + h.optInt("THANGTHU") * 100 + h.optInt("NGAYTHU");
            if (d >= from && d <= to) out.add(h);
        }
        return out;
    }

    private static int day(String ddMMyyyy) {
        String[] p = ddMMyyyy.split("/");
        return Integer.parseInt(p[2].trim()) * 10000 + Integer.parseInt(p[1].trim()) * 100 + Integer.parseInt(p[0].trim());
    }

    private static JSONObject count(JSONObject h, String col) throws Exception {
        if (h == null) return StandInServer.fail("Không tìm thấy hóa đơn");
        h.put(col, h.optInt(col) + 1);
        return StandInServer.ok(key(h));
    }

    private static void log(Db db, JSONObject h, String loai, String manv, String serial) throws Exception {
        db.insert("THANHTOAN", new JSONObject().put("ID", db.nextId("THANHTOAN", "ID")).put("IDKH", h.getString("IDKH"))
                .put("THANG", h.getInt("THANG")).put("NAM", h.getInt("NAM")).put("LOAI", loai).put("MANV", manv)
                .put("MAHTTT", h.optString("MAHTTT")).put("SOTIEN", total(h))
                .put("NGAY", new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date()))
                .put("GIO", new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date())).put("SERIAL", serial));
    }

    private static JSONObject bill(Db db, StandInServer.Request r) {
        return db.first("HOADON", "IDKH", r.p("IDKH"), "THANG", r.p("THANG"), "NAM", r.p("NAM"));
    }

    /** The device must be one of the serials registered to that user. */
    private static boolean device(Db db, String manv, String serial) {
        JSONObject nv = db.first("NHANVIEN", "MANV", manv);
        JSONArray serials = nv == null ? null : nv.optJSONArray("SERIALS");
        for (int i = 0; serials != null && i < serials.length(); i++) {
            if (serials.optJSONObject(i).optString("SERIAL").equals(serial)) return true;
        }
        return false;
    }

    private static boolean has(String value, String find) {
        return find.trim().isEmpty() || value.toLowerCase().contains(find.trim().toLowerCase());
    }

    private static void add(JSONObject row, String col, int v) throws Exception {
        row.put(col, row.getInt(col) + v);
    }

    private static boolean paid(JSONObject h) {
        return "1".equals(h.optString("DATHU"));
    }

    private static int total(JSONObject h) {
        return h.optInt("TONGTIEN") + h.optInt("TONGTIEN_DTDN");
    }

    private static int ky(JSONObject h) {
        return h.optInt("NAM") * 100 + h.optInt("THANG");
    }

    private static int ky(String thang, String nam) {
        return Integer.parseInt(nam) * 100 + Integer.parseInt(thang);
    }

    private static String key(JSONObject h) {
        return h.optString("IDKH") + h.optInt("THANG") + h.optInt("NAM");
    }
}
