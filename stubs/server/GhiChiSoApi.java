/*
 * Part of the stand-in server (see StandInServer): the endpoints of one part of the app.
 * Meter reading (regular). Tables (seed.json):
 *   KYGHI         {THANG, NAM}: the reading period that Login reports.
 *   TUYENGHI      {MATUYEN, TENTUYEN, MANV, THANG, NAM, TRANGTHAI, KHOASO}: reading routes per reader.
 *   KHACHHANG     one row R per customer and period (keys as the app reads them), MADP = route.
 *   GIANUOC       price tiers {MAMDSD, STT, LOAIGIA, TU, DEN (0 = no limit), GIANUOC, PTTHUE, PTPHI}.
 *   HOADON, HOADON_CHITIET (the debt part's, see CongNoApi): ghichiso inserts or replaces, while unpaid,
 *                 the period's bill and its price lines.
 *   QUAN, PHUONG, KHUPHO, THON, DUONGPHO, NGO, LOAIDONGHO, KICHCO: lookups sent with Customers.
 *   THONGTINSUDUNG {IDKH, SONK, SONKVNID, MaLND, MANNK, MAPTLT, GHICHU}, DIENTICH {IDKH, MaLoaiND, DienTich},
 *   DUNGTICH {IDKH, LuuTruID, DungTich}, named from LOAINHADAT {MaLoaiND, TenLoaiND} and
 *   PHUONGTHUCLUUTRU {ID, TenPhuongThucLuuTru}.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class GhiChiSoApi {
    static void register(StandInServer s) {
        Db db = s.db;
        s.route("Customers", r -> {
            String thang = r.seg(0), nam = r.seg(1), user = r.seg(2);
            JSONArray data = new JSONArray();
            JSONArray routes = new JSONArray();
            for (JSONObject tg : db.where("TUYENGHI", "MANV", user, "THANG", thang, "NAM", nam)) {
                String madp = tg.getString("MATUYEN");
                List<JSONObject> cus = db.where("KHACHHANG", "MADP", madp, "THANG", thang, "NAM", nam);
                int daghi = 0, cup = 0, m3 = 0;
                for (JSONObject kh : cus) {
                    data.put(kh);
                    if (kh.getInt("ISGCS") > 0) {
                        daghi++;
                        m3 += kh.getInt("KLTIEUTHU");
                    }
                    if (kh.getInt("TTSD") > 0) cup++;
                }
                routes.put(new JSONObject().put("MAKEY", madp + thang + nam).put("THANG", tg.getInt("THANG"))
                        .put("NAM", tg.getInt("NAM")).put("MATUYEN", madp).put("TENTUYEN", tg.getString("TENTUYEN"))
                        .put("SOKH", cus.size()).put("SOKHCUP", cup).put("DAGHI", daghi).put("CONLAI", cus.size() - cup - daghi)
                        .put("M3", m3).put("TRANGTHAI", tg.getInt("TRANGTHAI")).put("KHOASO", tg.getInt("KHOASO")));
            }
            return new JSONObject().put("Data", data).put("DATATUYENGHI", routes)
                    .put("DATAQUAN", Db.array(db.table("QUAN"))).put("DATAPHUONG", Db.array(db.table("PHUONG")))
                    .put("DATAKHUPHO", Db.array(db.table("KHUPHO"))).put("DATATHON", Db.array(db.table("THON")))
                    .put("DATADUONGPHO", Db.array(db.table("DUONGPHO"))).put("DATANGO", Db.array(db.table("NGO")))
                    .put("DATALDH", Db.array(db.table("LOAIDONGHO"))).put("DATAKICHCO", Db.array(db.table("KICHCO")));
        });
        s.route("ghichiso", r -> {
            JSONObject kh = customer(db, r);
            if (kh == null) return StandInServer.fail("Không tìm thấy khách hàng " + r.p("IDKH"));
            if (kh.getInt("LOCKGCS") == 1) return StandInServer.fail("Khách hàng đã khóa ghi chỉ số");
            String code = r.p("TTHAIGHI");
            int csd = kh.getInt("CHISODAU");
            int csc = Integer.parseInt(r.p("CHISOCUOI"));
            int kl = consumption(code, csd, csc, kh.getInt("CSTDH"), kh.getInt("CSLDH"));
            if (kl < 0) return StandInServer.fail("Chỉ số mới nhỏ hơn chỉ số cũ");
            kl = kl * kh.getInt("HESODH");
            JSONObject bill0 = db.first("HOADON", "IDKH", kh.getString("IDKH"), "THANG", kh.getString("THANG"), "NAM", kh.getString("NAM"));
            if (bill0 != null && "1".equals(bill0.optString("DATHU"))) return StandInServer.fail("Hóa đơn kỳ này đã thu tiền");
            String ngay = two(r.p("NGAYGHI")) + "/" + two(r.p("THANGGHI")) + "/" + r.p("NAMGHI");
            kh.put("CHISOCUOI", csc).put("KLTIEUTHU", kl).put("CODE", code).put("GHICHU", r.p("GHICHU"))
                    .put("MALDH", r.p("MALDH")).put("MADH", r.p("MADH")).put("SDT", r.p("SDT")).put("STT", Integer.parseInt(r.p("STT")))
                    .put("MANV_G", r.p("MANV")).put("NGAYGHI", ngay).put("NGAYGHI_TT", ngay + " " + two(r.p("GIOGHI")) + ":" + two(r.p("PHUTGHI")))
                    .put("LOCKGCS", Integer.parseInt(r.p("LOCKGCS"))).put("SOLANNHAP", Integer.parseInt(r.p("SOLANNHAP")))
                    .put("LONGTITUDE", r.p("LONGTITUDE")).put("LATITUDE", r.p("LATITUDE")).put("MALYDO", r.p("MALYDO")).put("ISGCS", 1);

            // Price lines: the consumption filled tier by tier (TU..DEN, DEN 0 = no limit) of the use code.
            db.table("HOADON_CHITIET").removeIf(p -> p.optString("IDKH").equals(kh.optString("IDKH"))
                    && p.optString("THANG").equals(kh.optString("THANG")) && p.optString("NAM").equals(kh.optString("NAM")));
            JSONArray details = new JSONArray();
            int nuoc = 0, thue = 0, phi = 0, left = kl;
            for (JSONObject g : db.where("GIANUOC", "MAMDSD", kh.getString("MAMDSD"))) {
                if (left <= 0) break;
                int size = g.getInt("DEN") == 0 ? left : Math.min(left, g.getInt("DEN") - g.getInt("TU"));
                int gia = g.getInt("GIANUOC");
                int giathue = gia * g.getInt("PTTHUE") / 100, giaphi = gia * g.getInt("PTPHI") / 100;
                JSONObject line = new JSONObject().put("ID", db.nextId("HOADON_CHITIET", "ID")).put("IDKH", kh.getString("IDKH"))
                        .put("THANG", kh.getInt("THANG")).put("NAM", kh.getInt("NAM")).put("STT", g.getInt("STT"))
                        .put("LOAIGIA", g.getString("LOAIGIA")).put("M3", size).put("GIANUOC", gia).put("NUOC", size * gia)
                        .put("GIATHUE", giathue).put("THUE", size * giathue).put("M3PHI", size).put("GIAPHI", giaphi).put("PHI", size * giaphi);
                db.insert("HOADON_CHITIET", line);
                details.put(line);
                nuoc += size * gia;
                thue += size * giathue;
                phi += size * giaphi;
                left -= size;
            }
            kh.put("TIENNUOC", nuoc).put("TIENTHUE", thue).put("TIENPHIMT", phi).put("TONGTIEN", nuoc + thue + phi);

            JSONObject hd = bill0 != null ? bill0 : db.insert("HOADON", new JSONObject());
            for (String k : new String[]{"IDKH", "THANG", "NAM", "MADP", "TENDP", "STT", "TENKH", "DIACHI", "SDT", "SDT2", "MADH",
                    "HESODH", "CMND", "CHISODAU", "CHISOCUOI", "KLTIEUTHU", "NGAYGHI", "NGAYGHI_TT", "TIEN_DTDN", "TIENTHUE_DTDN",
                    "PTTHUE_DTDN", "TONGTIEN_DTDN", "TIENNUOC", "TIENTHUE", "TONGTIEN"}) {
                hd.put(k, kh.get(k));
            }
            hd.put("CHISOTTDH", kh.getInt("CSTDH")).put("CHISOLTDH", kh.getInt("CSLDH")).put("TTHAIGHI", code).put("TIENPHI", phi)
                    .put("MANVGHI", r.p("MANV")).put("DATHU", "0");

            JSONObject bill = new JSONObject();
            for (String k : new String[]{"IDKH", "THANG", "NAM", "CHISODAU", "CHISOCUOI", "KLTIEUTHU", "CODE", "TIENNUOC", "TIENTHUE",
                    "TIENPHIMT", "TIEN_DTDN", "TIENTHUE_DTDN", "PTTHUE_DTDN", "TONGTIEN_DTDN", "TONGTIEN", "NGAYGHI", "NGAYGHI_TT",
                    "LOCKGCS", "HETNO"}) {
                bill.put(k, kh.get(k));
            }
            bill.put("CHISOTTDH", kh.getInt("CSTDH")).put("CHISOLTDH", kh.getInt("CSLDH"))
                    .put("INGB", hd.optInt("INGB")).put("INBN", hd.optInt("INBN"));
            return StandInServer.ok(makey(kh)).put("BILL", new JSONArray().put(bill)).put("BILL_DETAILS", details);
        });
        s.route("Updateinfor", r -> {
            JSONObject kh = customer(db, r);
            List<JSONObject> rows = new ArrayList<>();
            // A mid-period customer: its own row and the month's rounds; the key is the latest round's.
            List<JSONObject> rounds = db.where("GHICHISOBIG", "IDKH", r.p("IDKH"), "THANG", r.p("THANG"), "NAM", r.p("NAM"));
            rounds.sort((a, b) -> a.optInt("DOT") - b.optInt("DOT"));
            if (kh != null) rows.add(kh);
            else if (!rounds.isEmpty()) {
                rows.addAll(rounds);
                rows.add(db.first("KHACHHANGBIG", "IDKH", r.p("IDKH")));
            } else return StandInServer.fail("Không tìm thấy khách hàng " + r.p("IDKH"));
            for (JSONObject row : rows) {
                row.put("GHICHU", r.p("GHICHU")).put("MADH", r.p("MADH")).put("STT", Integer.parseInt(r.p("STT"))).put("SDT", r.p("SDT"))
                        .put("SONHA", r.p("SONHA")).put("MADPLD", r.p("MADUONG")).put("MATO", r.p("MATDP")).put("MAPHUONG", r.p("MAPHUONG"))
                        .put("MAQUAN", r.p("MAQUAN")).put("MATHON", r.p("MATHON")).put("MANGO", r.p("MANGO"));
            }
            return StandInServer.ok(kh != null ? makey(kh) : BigApi.key(rounds.get(rounds.size() - 1)));
        });
        s.route("UpdateTelephone", r -> {
            // The phones of the customer wherever it is held: reading rows and debt-collection bills.
            List<JSONObject> rows = new ArrayList<>();
            for (String table : new String[]{"KHACHHANG", "KHACHHANGBIG", "HOADON"}) rows.addAll(db.where(table, "IDKH", r.p("IDKH")));
            if (rows.isEmpty()) return StandInServer.fail("Không tìm thấy khách hàng " + r.p("IDKH"));
            for (JSONObject row : rows) row.put("SDT", r.p("SDT")).put("SDT2", r.p("SDT2"));
            return StandInServer.ok(r.p("IDKH") + r.p("THANG") + r.p("NAM"));
        });
        s.route("UpdateGhichu", r -> update(db, r, "GHICHU"));
        s.route("UpdateCmnd", r -> update(db, r, "CMND"));
        s.route("LockData", r -> {
            JSONObject kh = customer(db, r);
            if (kh == null) return StandInServer.fail("Không tìm thấy khách hàng " + r.p("IDKH"));
            kh.put("LOCKGCS", 1);
            return StandInServer.ok(makey(kh));
        });
        s.route("ReloadDataGCS", r -> {
            JSONObject kh = customer(db, r);
            if (kh == null) return StandInServer.fail("Không tìm thấy khách hàng " + r.p("IDKH"));
            return StandInServer.ok(new JSONArray().put(kh));
        });
        s.route("PostImageWater", r -> {
            JSONObject kh = customer(db, r);
            if (kh == null) return StandInServer.fail("Không tìm thấy khách hàng " + r.p("IDKH"));
            String url = s.saveFile(r, r.p("FILENAME"), r.p("IMAGE"));
            kh.put("FILEPATH", url).put("ISIMAGE", 1);
            return new JSONObject().put("Status", "true").put("URL", url);
        });
        s.route("Locks", r -> {
            JSONObject tg = db.first("TUYENGHI", "MATUYEN", r.seg(2), "THANG", r.seg(0), "NAM", r.seg(1));
            if (tg == null) return StandInServer.fail("Không tìm thấy sổ ghi " + r.seg(2));
            if (tg.getInt("KHOASO") == 1) return StandInServer.fail("Sổ ghi " + r.seg(2) + " đã khóa");
            return StandInServer.ok("");
        });

        // Usage information of a customer.
        s.route("getInfoCusUse", r -> {
            String idkh = r.p("idkh");
            if (db.first("KHACHHANG", "IDKH", idkh) == null) return StandInServer.fail("Không tìm thấy khách hàng " + idkh);
            JSONObject tt = db.first("THONGTINSUDUNG", "IDKH", idkh);
            if (tt == null) tt = new JSONObject();
            return StandInServer.ok(new JSONObject().put("IDKH", idkh).put("DIENTICH", sum(db.where("DIENTICH", "IDKH", idkh), "DienTich"))
                    .put("DUNGTICH", sum(db.where("DUNGTICH", "IDKH", idkh), "DungTich")).put("SONK", tt.optInt("SONK"))
                    .put("SONKNVID", tt.optInt("SONKVNID")).put("MANNK", tt.optString("MANNK")).put("MAPTLT", tt.optString("MAPTLT"))
                    .put("MaLND", tt.optString("MaLND")).put("GHICHU", tt.optString("GHICHU")));
        });
        s.route("UpdateInfoCusUse", r -> {
            String idkh = r.json.optString("IDKH");
            if (db.first("KHACHHANG", "IDKH", idkh) == null) return StandInServer.fail("Không tìm thấy khách hàng " + idkh);
            JSONObject tt = db.first("THONGTINSUDUNG", "IDKH", idkh);
            if (tt == null) tt = db.insert("THONGTINSUDUNG", new JSONObject().put("IDKH", idkh));
            tt.put("SONK", r.json.optInt("SONK")).put("SONKVNID", r.json.optInt("SONKVNID")).put("MaLND", join(r.json.optJSONArray("MaLND")))
                    .put("MANNK", join(r.json.optJSONArray("MANNK"))).put("GHICHU", r.json.optString("GHICHU")).put("MANV", r.json.optString("MANV"));
            return StandInServer.ok(idkh);
        });
        s.route("AddAcreage", r -> {
            String idkh = r.p("IDKH"), ma = r.p("LoaiNDCode");
            if (db.first("KHACHHANG", "IDKH", idkh) == null || db.first("LOAINHADAT", "MaLoaiND", ma) == null) {
                return StandInServer.fail("Loại nhà đất không hợp lệ");
            }
            // The utility's server takes a decimal comma as the point; a bad number changes nothing.
            double amount = Double.parseDouble(r.p("DIENTICH").replace(',', '.'));
            JSONObject row = db.first("DIENTICH", "IDKH", idkh, "MaLoaiND", ma);
            if (row == null) row = db.insert("DIENTICH", new JSONObject().put("IDKH", idkh).put("MaLoaiND", ma));
            row.put("DienTich", amount).put("MANV", r.p("MANV"));
            return StandInServer.ok(idkh);
        });
        s.route("DeleteAcreage", r -> delete(db, "DIENTICH", "MaLoaiND", r.p("IDKH"), r.p("LoaiNDCode")));
        s.route("AddCapacity", r -> {
            String idkh = r.p("IDKH"), ma = r.p("MAPTLT");
            if (db.first("KHACHHANG", "IDKH", idkh) == null || db.first("PHUONGTHUCLUUTRU", "ID", ma) == null) {
                return StandInServer.fail("Phương thức lưu trữ không hợp lệ");
            }
            // The utility's server takes a decimal comma as the point; a bad number changes nothing.
            double amount = Double.parseDouble(r.p("DUNGTICH").replace(',', '.'));
            JSONObject row = db.first("DUNGTICH", "IDKH", idkh, "LuuTruID", ma);
            if (row == null) row = db.insert("DUNGTICH", new JSONObject().put("IDKH", idkh).put("LuuTruID", ma));
            row.put("DungTich", amount).put("MANV", r.p("MANV"));
            return StandInServer.ok(idkh);
        });
        s.route("DeleteCapacity", r -> delete(db, "DUNGTICH", "LuuTruID", r.p("IDKH"), r.p("MAPTLT")));
        s.route("getListAcreageInfoCusUse", r -> {
            List<JSONObject> rows = db.where("DIENTICH", "IDKH", r.p("idkh"));
            JSONArray data = new JSONArray();
            for (JSONObject row : rows) {
                JSONObject l = db.first("LOAINHADAT", "MaLoaiND", row.getString("MaLoaiND"));
                data.put(new JSONObject().put("IDKH", row.getString("IDKH")).put("MaLoaiND", row.getString("MaLoaiND"))
                        .put("TenLoaiND", l.getString("TenLoaiND")).put("DienTich", row.getDouble("DienTich")));
            }
            return StandInServer.ok(data).put("DIENTICH", new JSONArray().put(new JSONObject().put("M2", sum(rows, "DienTich"))));
        });
        s.route("getListCapacityInfoCusUse", r -> {
            List<JSONObject> rows = db.where("DUNGTICH", "IDKH", r.p("idkh"));
            JSONArray data = new JSONArray();
            for (JSONObject row : rows) {
                JSONObject l = db.first("PHUONGTHUCLUUTRU", "ID", row.getString("LuuTruID"));
                data.put(new JSONObject().put("IDKH", row.getString("IDKH")).put("LuuTruID", row.getString("LuuTruID"))
                        .put("TenLoaiLuuTru", l.getString("TenPhuongThucLuuTru")).put("DungTich", row.getDouble("DungTich")));
            }
            return StandInServer.ok(data).put("DUNGTICH", new JSONArray().put(new JSONObject().put("M3", sum(rows, "DungTich"))));
        });
    }

    /** The consumption before the meter factor: BT new-old, VG rollover at the next power of ten (1000..1000000), TDH old meter run plus new meter run, other codes 0. */
    static int consumption(String code, int csd, int csc, int cstdh, int csldh) {
        if ("GDH_BT".equals(code)) return csc - csd;
        if ("GDH_VG".equals(code)) {
            int max = 1000;
            while (max < csd && max < 1000000) max *= 10;
            return max - csd + csc;
        }
        if ("GDH_TDH".equals(code)) return Math.max(cstdh, 0) - csd + csc - Math.max(csldh, 0);
        return 0;
    }

    private static JSONObject customer(Db db, StandInServer.Request r) {
        return db.first("KHACHHANG", "IDKH", r.p("IDKH"), "THANG", r.p("THANG"), "NAM", r.p("NAM"));
    }

    private static String makey(JSONObject kh) throws Exception {
        return kh.getString("IDKH") + kh.getInt("THANG") + kh.getInt("NAM");
    }

    private static JSONObject update(Db db, StandInServer.Request r, String... cols) throws Exception {
        JSONObject kh = customer(db, r);
        if (kh == null) return StandInServer.fail("Không tìm thấy khách hàng " + r.p("IDKH"));
        for (String c : cols) kh.put(c, r.p(c));
        return StandInServer.ok(makey(kh));
    }

    private static JSONObject delete(Db db, String table, String col, String idkh, String ma) throws Exception {
        JSONObject row = db.first(table, "IDKH", idkh, col, ma);
        if (row == null) return StandInServer.fail("Không tìm thấy dữ liệu cần xóa");
        db.table(table).remove(row);
        return StandInServer.ok(idkh);
    }

    private static double sum(List<JSONObject> rows, String col) {
        double t = 0;
        for (JSONObject row : rows) t += row.optDouble(col, 0);
        return t;
    }

    private static String join(JSONArray a) {
        List<String> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) out.add(a.optString(i));
        return String.join(",", out);
    }

    private static String two(String v) {
        return v.length() < 2 ? "0" + v : v;
    }
}
