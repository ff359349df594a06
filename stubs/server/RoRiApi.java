/* Part of the stand-in server (see StandInServer): the endpoints of one part of the app. */
package server;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Meter-cluster issues, leak listening and repair-crew assignment. Own tables:
 * TONTAICUMDH {ID, IDKH, TENKH, DIACHI, TRANGTHAI BT/TT, MATONTAI 01-10 ("" for BT), TENTONTAI, GHICHU,
 * MANVNHAP, NGAYNHAP dd/MM/yyyy, TT_DON TT_N new / TT_A handled, MANVXL, NGAYXL} (one issue of a
 * customer's meter cluster; only a new one can be changed);
 * NGHERORI {MADON, MADP, TENDP, GHICHU, MANVXL (the listener), NGAYNHAP, MANVN, TTDON, MANVDUYET}
 * (a leak-listening order);
 * NGHERORICT {MADON, IDKH, STT, IS_XIBE, IS_CANTHEODOI, TTDON NRR_N / NRR_F listened, GHICHU,
 * MANVNHAP_CS, NGAYNHAP_CS, NGAYNHAP_CS2, LONGTITUDE, LATITUDE, IS_CHUPHINH, IS_DACHUPHINH,
 * IS_TAODONSUACHUA, FILEPATH} (a customer of an order; the customer's own data and last three
 * periods come from KHACHHANG, its latest period row);
 * DONSUACHUA {MADDK, TENKH, DIACHILD, NGAYDK, BUOC} (a repair order: BUOC 7 no crew, 8 crew
 * assigned). The crew itself is ThiCongApi's NHANVIENTC, written by its AddNhanvienThiCong and
 * DeleteNhanvienThiCong, which take repair orders too.
 */
final class RoRiApi {
    static final String[] TONTAI = {"", "Vị trí cụm đồng hồ", "Ống kẽm", "Ống nối", "Không hộp đồng hồ",
            "Hộp đồng hồ không đảm bảo", "Mặt đồng hồ", "Van đồng hồ", "Vành đồng hồ", "Chì kinh doanh", "Chì kiểm định"};

    static void register(StandInServer s) {
        Db db = s.db;
        // Meter-cluster issues of one customer.
        s.route("GetListCumDongHo", r -> StandInServer.ok(Db.array(db.where("TONTAICUMDH", "IDKH", r.seg(0)))));
        s.route("TinhTrangTonTaiDongHoChiTiet", r -> StandInServer.ok(Db.array(db.where("TONTAICUMDH", "ID", r.p("ID")))));
        s.route("CreateTinhTrangCumDongHo", r -> {
            JSONObject kh = customer(db, r.p("IDKH"));
            if (kh == null) return StandInServer.fail("Không tìm thấy khách hàng " + r.p("IDKH"));
            JSONObject row = new JSONObject().put("ID", db.nextId("TONTAICUMDH", "ID")).put("IDKH", r.p("IDKH"))
                    .put("TENKH", kh.optString("TENKH")).put("DIACHI", kh.optString("DIACHI"))
                    .put("MANVNHAP", r.p("MANVNHAP")).put("NGAYNHAP", today()).put("TT_DON", r.p("TT_DON"))
                    .put("MANVXL", "").put("NGAYXL", "");
            String error = fill(row, r);
            if (!error.isEmpty()) return StandInServer.fail(error);
            db.insert("TONTAICUMDH", row);
            return StandInServer.ok("Thêm mới thành công");
        });
        s.route("UpdateTinhTrangCumDongHo", r -> {
            JSONObject row = db.first("TONTAICUMDH", "ID", r.p("ID"));
            if (row == null) return StandInServer.fail("Không tìm thấy tồn tại " + r.p("ID"));
            if (!"TT_N".equals(row.optString("TT_DON"))) return StandInServer.fail("Tồn tại đã được xử lý, không thể cập nhật");
            JSONObject copy = new JSONObject(row.toString());
            String error = fill(copy, r);
            if (!error.isEmpty()) return StandInServer.fail(error);
            for (String k : new String[]{"TRANGTHAI", "MATONTAI", "TENTONTAI", "GHICHU"}) row.put(k, copy.get(k));
            return StandInServer.ok("Cập nhật thành công");
        });
        // The two PDF lists of the issues a reader entered: new ones of the month they were entered
        // in (TT_DON "TT_N"), and handled ones of the month they were handled in.
        s.route("Report_DSTonTaiCumDH", r -> report(db, r.seg(0), r.seg(1), r.seg(2), false));
        s.route("Report_DSTonTaiCumDH_DaXuLy", r -> report(db, r.seg(0), r.seg(1), r.seg(2), true));

        // Leak listening: the orders of a listener, their customers, the result and the photo.
        s.route("GetListNgheRoRi", r -> StandInServer.ok(Db.array(db.where("NGHERORI", "MANVXL", r.seg(0)))));
        s.route("ListNgheRoRiChiTiet", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject ct : db.where("NGHERORICT", "MADON", r.p("MADON"))) {
                JSONObject row = detail(db, ct);
                if (has(row, "IDKH", r.p("IDKH")) && has(row, "TENKH", r.p("TENKH")) && has(row, "DIACHI", r.p("DIACHI"))
                        && has(row, "MADH", r.p("MADH"))) out.add(row);
            }
            out.sort(Comparator.comparingInt(o -> o.optInt("STT")));
            return StandInServer.ok(Db.array(out));
        });
        s.route("UpdateNgheRoRi", r -> {
            JSONObject don = db.first("NGHERORI", "MADON", r.p("MADON"));
            JSONObject ct = db.first("NGHERORICT", "MADON", r.p("MADON"), "IDKH", r.p("IDKH"));
            if (don == null || ct == null) return StandInServer.fail("Không tìm thấy khách hàng " + r.p("IDKH") + " trong đơn " + r.p("MADON"));
            if (!don.optString("MANVXL").equals(r.p("MANV"))) return StandInServer.fail("Đơn " + r.p("MADON") + " không giao cho nhân viên " + r.p("MANV"));
            ct.put("IS_XIBE", "True".equals(r.p("IS_XIBE")) ? 1 : 0).put("IS_CANTHEODOI", "True".equals(r.p("IS_CANTHEODOI")) ? 1 : 0)
                    .put("GHICHU", r.p("GHICHU")).put("LONGTITUDE", r.p("LONGTITUDE")).put("LATITUDE", r.p("LATITUDE"))
                    .put("MANVNHAP_CS", r.p("MANV")).put("NGAYNHAP_CS", today()).put("TTDON", "NRR_F");
            return StandInServer.ok("Cập nhật thành công");
        });
        s.route("PostImageNRR", r -> {
            JSONObject ct = db.first("NGHERORICT", "MADON", r.p("MADDK"), "IDKH", r.p("IDKH"));
            if (ct == null) return StandInServer.fail("Không tìm thấy khách hàng " + r.p("IDKH") + " trong đơn " + r.p("MADDK"));
            String url = s.saveFile(r, r.p("FILENAME"), r.p("IMAGE"));
            ct.put("FILEPATH", url).put("IS_DACHUPHINH", 1);
            return new JSONObject().put("Status", "true").put("URL", url);
        });

        // Repair orders without and with a crew.
        s.route("DonChuaPhanCongSuaChua", r -> StandInServer.ok(Db.array(db.where("DONSUACHUA", "BUOC", "7"))));
        s.route("DonDaPhanCongSuaChua", r -> StandInServer.ok(Db.array(db.where("DONSUACHUA", "BUOC", "8"))));
    }

    /** The latest period row of a customer in KHACHHANG, or null. */
    private static JSONObject customer(Db db, String idkh) {
        JSONObject last = null;
        for (JSONObject kh : db.where("KHACHHANG", "IDKH", idkh)) {
            if (last == null || kh.optInt("NAM") * 12 + kh.optInt("THANG") > last.optInt("NAM") * 12 + last.optInt("THANG")) last = kh;
        }
        return last;
    }

    /** Puts the posted state, issue code and note into row; returns the error, "" when valid. */
    private static String fill(JSONObject row, StandInServer.Request r) throws Exception {
        String tt = r.p("TRANGTHAI");
        String ma = "TT".equals(tt) ? r.p("MATONTAI") : "";
        if (!"BT".equals(tt) && !"TT".equals(tt)) return "Trạng thái cụm đồng hồ không hợp lệ";
        int i = ma.matches("\\d\\d") ? Integer.parseInt(ma) : 0;
        if ("TT".equals(tt) && (i < 1 || i >= TONTAI.length)) return "Loại tồn tại không hợp lệ";
        row.put("TRANGTHAI", tt).put("MATONTAI", ma).put("TENTONTAI", TONTAI[i]).put("GHICHU", r.p("GHICHU"));
        return "";
    }

    /** A customer of an order with the customer's data from KHACHHANG, in the keys the app reads. */
    private static JSONObject detail(Db db, JSONObject ct) throws Exception {
        JSONObject kh = customer(db, ct.getString("IDKH"));
        if (kh == null) kh = new JSONObject();
        JSONObject row = new JSONObject(ct.toString());
        for (String k : new String[]{"TENKH", "DIACHI", "SDT", "MADH", "MALDH", "MATUYEN", "MADP", "DTDN", "TTSD"}) row.put(k, kh.optString(k));
        row.put("MABG", kh.optString("MAMDSD")).put("MAKC", kh.optString("KICHCODH")).put("CHISO", kh.optString("CHISOCUOI", "0"));
        for (String k : new String[]{"CHISOCUOI", "KLTIEUTHU", "CHISOCUOI_T1", "CHISODAU_T1", "KLTIEUTHU_T1", "CHISOCUOI_T2",
                "CHISODAU_T2", "KLTIEUTHU_T2", "CHISOCUOI_T3", "CHISODAU_T3", "KLTIEUTHU_T3"}) row.put(k, kh.optInt(k));
        row.put("MANVXL", db.first("NGHERORI", "MADON", ct.getString("MADON")).optString("MANVXL"));
        return row;
    }

    /** A filter: empty matches all, else the column holds the text (ignoring case). */
    private static boolean has(JSONObject row, String col, String text) {
        return row.optString(col).toLowerCase().contains(text.trim().toLowerCase());
    }

    private static String today() {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    }

    private static Object report(Db db, String thang, String nam, String manv, boolean daxuly) throws Exception {
        String month = String.format("/%02d/%s", Integer.parseInt(thang), nam);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject t : db.where("TONTAICUMDH", "MANVNHAP", manv, "TT_DON", daxuly ? "TT_A" : "TT_N")) {
            if (t.optString(daxuly ? "NGAYXL" : "NGAYNHAP").endsWith(month)) rows.add(t);
        }
        BaseFont bf = BaseFont.createFont("src/main/assets/fonts/TimesNewRoman.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        Font f = new Font(bf, 10);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document doc = new Document(daxuly ? PageSize.A4.rotate() : PageSize.A4);
        PdfWriter.getInstance(doc, out);
        doc.open();
        doc.add(new Paragraph((daxuly ? "DANH SÁCH TỒN TẠI CỤM ĐỒNG HỒ ĐÃ XỬ LÝ" : "DANH SÁCH TỒN TẠI CỤM ĐỒNG HỒ")
                + " - THÁNG " + thang + "/" + nam, new Font(bf, 14)));
        doc.add(new Paragraph("Nhân viên: " + manv, f));
        String[] head = daxuly ? new String[]{"ID", "Mã KH", "Tên KH", "Địa chỉ", "Tồn tại", "Ghi chú", "Ngày nhập", "NV xử lý", "Ngày xử lý"}
                : new String[]{"ID", "Mã KH", "Tên KH", "Địa chỉ", "Tồn tại", "Ghi chú", "Ngày nhập"};
        PdfPTable t = new PdfPTable(head.length);
        t.setWidthPercentage(100);
        for (String h : head) t.addCell(new Paragraph(h, f));
        for (JSONObject row : rows) {
            t.addCell(new Paragraph(String.valueOf(row.getInt("ID")), f));
            for (String k : new String[]{"IDKH", "TENKH", "DIACHI", "TENTONTAI", "GHICHU", "NGAYNHAP"}) t.addCell(new Paragraph(row.optString(k), f));
            if (daxuly) {
                t.addCell(new Paragraph(row.optString("MANVXL"), f));
                t.addCell(new Paragraph(row.optString("NGAYXL"), f));
            }
        }
        doc.add(t);
        doc.add(new Paragraph("Tổng số: " + rows.size(), f));
        doc.close();
        return out.toByteArray();
    }
}
