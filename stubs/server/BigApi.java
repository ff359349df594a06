/* Part of the stand-in server (see StandInServer): the endpoints of one part of the app. */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/*
 * Mid-period ("Big") readings. Tables:
 *  KHACHHANGBIG  customers read several times a month: {IDKH, MANV (reader), SOLANGHI, STT, SDT, SDT2, MADP,
 *                TENDP, DIACHI, TENKH, MAMDSD, MADH, MALDH, KICHCODH, SONHA, MANGO, MADPLD, MATO, MATHON,
 *                MAPHUONG, MAQUAN, SOHO, SONK, TENLKH, CMND, HESODH, DINHMUC, TTSD, CSTDH, CSLDH,
 *                CHISOCUOI (meter reading before the first round)}
 *  GHICHISOBIG   one row per round, key IDKH+THANG+NAM+SOLANGHI+DOT, holding the row the app reads
 * Read only (the meter-reading part's tables): GIANUOC (price steps), QUAN, PHUONG, KHUPHO, THON, DUONGPHO, NGO,
 * LOAIDONGHO, KICHCO (lookup lists); NHANVIEN (users).
 */
final class BigApi {
    private static final String[] CUS_KEYS = {"SOLANGHI", "IDKH", "STT", "SDT", "SDT2", "MADP", "TENDP", "DIACHI", "TENKH",
            "MAMDSD", "MADH", "MALDH", "KICHCODH", "SONHA", "MANGO", "MADPLD", "MATO", "MATHON", "MAPHUONG", "MAQUAN",
            "SOHO", "SONK", "TENLKH", "CMND", "HESODH"};

    static void register(StandInServer s) {
        Db db = s.db;
        s.route("ListReadMore", r -> {
            if (db.first("NHANVIEN", "MANV", r.seg(2)) == null) return StandInServer.fail("Không có nhân viên " + r.seg(2));
            JSONArray data = new JSONArray();
            for (JSONObject kh : db.where("KHACHHANGBIG", "MANV", r.seg(2))) {
                JSONObject o = new JSONObject();
                for (String k : CUS_KEYS) o.put(k, kh.get(k));
                data.put(o);
            }
            return StandInServer.ok(data)
                    .put("DATAQUAN", Db.array(db.table("QUAN")))
                    .put("DATAPHUONG", Db.array(db.table("PHUONG")))
                    .put("DATAKHUPHO", Db.array(db.table("KHUPHO")))
                    .put("DATATHON", Db.array(db.table("THON")))
                    .put("DATADUONGPHO", Db.array(db.table("DUONGPHO")))
                    .put("DATANGO", Db.array(db.table("NGO")))
                    .put("DATALDH", Db.array(db.table("LOAIDONGHO")))
                    .put("DATAKICHCO", Db.array(db.table("KICHCO")));
        });
        s.route("ListOfIDKHForBatch", r -> {
            if (db.first("KHACHHANGBIG", "IDKH", r.seg(2)) == null) return StandInServer.fail("Không tìm thấy khách hàng " + r.seg(2));
            List<JSONObject> rows = db.where("GHICHISOBIG", "IDKH", r.seg(2), "THANG", r.seg(0), "NAM", r.seg(1));
            rows.sort((a, b) -> a.optInt("DOT") - b.optInt("DOT"));
            return StandInServer.ok(Db.array(rows));
        });
        s.route("CreateReadWaterBig", r -> create(db, r.seg(2), Integer.parseInt(r.seg(0)), Integer.parseInt(r.seg(1)), Integer.parseInt(r.seg(3))));
        s.route("ghichiso_Batch", r -> {
            JSONObject row = round(db, r);
            if (row == null) return StandInServer.fail("Không tìm thấy đợt ghi");
            if (row.optInt("LOCKGCS") == 1) return StandInServer.fail("Khách hàng đã khóa ghi chỉ số");
            int kl = Integer.parseInt(r.p("KLTIEUTHU"));
            // water amount by the price steps of the use code: [TU, DEN) m3 at GIANUOC, DEN 0 = no limit
            List<JSONObject> steps = db.where("GIANUOC", "MAMDSD", row.optString("MAMDSD"));
            steps.sort((a, b) -> a.optInt("STT") - b.optInt("STT"));
            int tiennuoc = 0, tienthue = 0, tienphi = 0;
            for (JSONObject g : steps) {
                int m3 = Math.max(0, (g.optInt("DEN") == 0 ? kl : Math.min(kl, g.optInt("DEN"))) - g.optInt("TU"));
                tiennuoc += m3 * g.optInt("GIANUOC");
                tienthue += m3 * g.optInt("GIANUOC") * g.optInt("PTTHUE") / 100;
                tienphi += m3 * g.optInt("GIANUOC") * g.optInt("PTPHI") / 100;
            }
            String ngay = two(r.p("NGAYGHI")) + "/" + two(r.p("THANGGHI")) + "/" + r.p("NAMGHI");
            row.put("CHISODAU", Integer.parseInt(r.p("CHISODAU")))
                    .put("CHISOCUOI", Integer.parseInt(r.p("CHISOCUOI")))
                    .put("CSTDH", Integer.parseInt(r.p("CHISOTTDH")))
                    .put("CSLDH", Integer.parseInt(r.p("CHISOLTDH")))
                    .put("KLTIEUTHU", kl)
                    .put("CODE", r.p("TTHAIGHI"))
                    .put("GHICHU", r.p("GHICHU"))
                    .put("MADH", r.p("MADH"))
                    .put("MALDH", r.p("MALDH"))
                    .put("STT", Integer.parseInt(r.p("STT")))
                    .put("SDT", r.p("SDT"))
                    .put("MANV", r.p("MANV"))
                    .put("NGAYGHI", ngay + " " + two(r.p("GIOGHI")) + ":" + two(r.p("PHUTGHI")))
                    .put("NGAYGHI_TT", ngay)
                    .put("GIOGHI", r.p("GIOGHI"))
                    .put("LOCKGCS", Integer.parseInt(r.p("LOCKGCS")))
                    .put("SOLANNHAP", Integer.parseInt(r.p("SOLANNHAP")))
                    .put("LONGTITUDE", r.p("LONGTITUDE"))
                    .put("LATITUDE", r.p("LATITUDE"))
                    .put("SERIALNUMBER", r.p("SERIALNUMBER"))
                    .put("ISGCS", 1)
                    .put("TIENNUOC", tiennuoc)
                    .put("TIENTHUE", tienthue)
                    .put("TIENPHIMT", tienphi)
                    .put("TONGTIEN", tiennuoc + tienthue + tienphi);
            return StandInServer.ok(key(row)).put("TONGTIEN", row.getInt("TONGTIEN"));
        });
        s.route("ReloadDataGCSForBatch", r -> {
            JSONObject row = round(db, r);
            return row == null ? StandInServer.fail("Không tìm thấy đợt ghi") : StandInServer.ok(row);
        });
        s.route("PostImageWaterForBatch", r -> {
            JSONObject row = round(db, r);
            if (row == null) return StandInServer.fail("Không tìm thấy đợt ghi");
            String url = s.saveFile(r, r.p("FILENAME"), r.p("IMAGE"));
            row.put("FILEPATH", url).put("ISIMAGE", 1);
            return new JSONObject().put("Status", "true").put("URL", url);
        });
    }

    private static String two(String v) {
        return v.length() == 1 ? "0" + v : v;
    }

    static String key(JSONObject row) {
        return row.optString("IDKH") + row.optInt("THANG") + row.optInt("NAM") + row.optInt("SOLANGHI") + row.optInt("DOT");
    }

    private static JSONObject round(Db db, StandInServer.Request r) {
        return db.first("GHICHISOBIG", "IDKH", r.p("IDKH"), "THANG", r.p("THANG"), "NAM", r.p("NAM"),
                "SOLANGHI", r.p("SOLANGHI"), "DOT", r.p("DOT"));
    }

    /** A new round: the old reading is the last reading before it (or the customer's meter reading). */
    private static JSONObject create(Db db, String idkh, int thang, int nam, int dot) throws Exception {
        JSONObject kh = db.first("KHACHHANGBIG", "IDKH", idkh);
        String msg = "";
        if (kh == null) msg = "Không tìm thấy khách hàng " + idkh;
        else if (dot < 1 || dot > kh.optInt("SOLANGHI")) msg = "Lần ghi phải từ 1 đến " + kh.optInt("SOLANGHI");
        else if (!db.where("GHICHISOBIG", "IDKH", idkh, "THANG", String.valueOf(thang), "NAM", String.valueOf(nam), "DOT", String.valueOf(dot)).isEmpty())
            msg = "Lần ghi " + dot + " tháng " + thang + "/" + nam + " đã được tạo";
        if (!msg.isEmpty()) return new JSONObject().put("Status", "false").put("MSG", msg).put("Data", new JSONArray());
        long order = (nam * 100L + thang) * 100 + dot;
        List<JSONObject> before = new ArrayList<>();
        for (JSONObject g : db.where("GHICHISOBIG", "IDKH", idkh)) {
            if ((g.optInt("NAM") * 100L + g.optInt("THANG")) * 100 + g.optInt("DOT") < order && g.optInt("ISGCS") == 1) before.add(g);
        }
        before.sort((a, b) -> Long.compare((b.optInt("NAM") * 100L + b.optInt("THANG")) * 100 + b.optInt("DOT"),
                (a.optInt("NAM") * 100L + a.optInt("THANG")) * 100 + a.optInt("DOT")));
        JSONObject row = new JSONObject().put("IDKH", idkh).put("THANG", thang).put("NAM", nam)
                .put("SOLANGHI", kh.getInt("SOLANGHI")).put("DOT", dot);
        for (String k : new String[]{"MADP", "STT", "SDT", "SDT2", "TENDP", "DIACHI", "SONHA", "MANGO", "MADPLD", "MATO", "MATHON",
                "MAPHUONG", "MAQUAN", "TENKH"}) row.put(k, kh.get(k));
        row.put("CHISODAU", before.isEmpty() ? kh.getInt("CHISOCUOI") : before.get(0).getInt("CHISOCUOI"))
                .put("CHISOCUOI", 0).put("KLTIEUTHU", 0).put("CODE", "GDH_BT").put("NGAYGHI", "").put("NGAYGHI_TT", "");
        for (int n = 1; n <= 3; n++) {
            JSONObject t = before.size() >= n ? before.get(n - 1) : null;
            row.put("CHISOCUOI_T" + n, t == null ? 0 : t.getInt("CHISOCUOI"))
                    .put("CHISODAU_T" + n, t == null ? 0 : t.getInt("CHISODAU"))
                    .put("KLTIEUTHU_T" + n, t == null ? 0 : t.getInt("KLTIEUTHU"));
        }
        for (String k : new String[]{"CSTDH", "CSLDH", "MAMDSD", "MADH", "MALDH", "KICHCODH"}) row.put(k, kh.get(k));
        row.put("LOCKGCS", 0).put("SOLANNHAP", 0).put("ISGCS", 0).put("TTSD", kh.getInt("TTSD")).put("DINHMUC", kh.getInt("DINHMUC"))
                .put("THBT", "BT").put("TBTT", before.isEmpty() ? 0 : before.get(0).getInt("KLTIEUTHU")).put("ISMOI", 0)
                .put("TENLKH", kh.get("TENLKH")).put("ISIMAGE", 0).put("CMND", kh.get("CMND"))
                .put("SOHO", kh.getInt("SOHO")).put("SONK", kh.getInt("SONK"))
                .put("TIENNUOC", 0).put("TIENTHUE", 0).put("TIENPHIMT", 0).put("TONGTIEN", 0)
                .put("TIEN_DTDN", 0).put("PTTHUE_DTDN", 0).put("TIENTHUE_DTDN", 0).put("TONGTIEN_DTDN", 0)
                .put("HESODH", kh.getInt("HESODH")).put("GHICHU", "").put("FILEPATH", "");
        db.insert("GHICHISOBIG", row);
        return new JSONObject().put("Status", "true").put("MSG", "").put("Data", new JSONArray().put(row));
    }
}
