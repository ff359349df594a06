/* Part of the stand-in server (see StandInServer): the endpoints of one part of the app. */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Source master meters (Nguon) and route master meters (Tuyen).
 * Tables: DONGHOTONG {MADHT, TENDHT, SOLANGHI, MANV, CHISO} and DONGHOTUYEN {MADHTUYEN,
 * TENDHTUYEN, MATUYEN, MADH, SOLANGHI, MANV, CHISO}: the meters, the reader they belong to and
 * the reading before the first round. GHICHISODHT / GHICHISODHTUYEN: one row per reading round,
 * keyed MADHT(UYEN)+THANG+NAM+SOLANGHI+DOT, with the keys the app reads (CHISODAU ... FILEPATH,
 * and MATUYEN, MADH, MALYDO for routes).
 */
final class DhtApi {

    /** What differs between the two kinds of master meter. */
    private static final class Kind {
        final String meters, rows, key, name;
        final boolean tuyen;

        Kind(String meters, String rows, String key, String name, boolean tuyen) {
            this.meters = meters;
            this.rows = rows;
            this.key = key;
            this.name = name;
            this.tuyen = tuyen;
        }
    }

    private static final Kind NGUON = new Kind("DONGHOTONG", "GHICHISODHT", "MADHT", "TENDHT", false);
    private static final Kind TUYEN = new Kind("DONGHOTUYEN", "GHICHISODHTUYEN", "MADHTUYEN", "TENDHTUYEN", true);

    static void register(StandInServer s) {
        for (Kind k : new Kind[]{NGUON, TUYEN}) {
            String sfx = k.tuyen ? "Tuyen" : "Nguon";
            s.route("ListReadMore" + sfx, r -> listMeters(s.db, k, r.seg(2)));
            s.route("ListOfMaDHTFor" + sfx, r -> StandInServer.ok(Db.array(rounds(s.db, k, r.seg(2), r.seg(0), r.seg(1)))));
            s.route("CreateReadWater" + sfx, r -> createRound(s.db, k, r.seg(0), r.seg(1), r.seg(2), r.seg(3)));
            s.route(k.tuyen ? "ghichiso_DHTuyen" : "ghichiso_DHT", r -> saveReading(s.db, k, r));
            s.route(k.tuyen ? "PostImageWaterForDHTuyen" : "PostImageWaterForDHT", r -> savePhoto(s, k, r));
            s.route("ReloadDataGCSFor" + sfx, r -> {
                JSONObject row = find(s.db, k, r);
                return row == null ? StandInServer.fail("Không tìm thấy đợt ghi") : StandInServer.ok(row);
            });
            s.route("UpdateGhichu" + sfx, r -> {
                JSONObject row = find(s.db, k, r);
                if (row == null) return StandInServer.fail("Không tìm thấy đợt ghi");
                row.put("GHICHU", r.p("GHICHU"));
                return StandInServer.ok(key(k, row));
            });
        }
    }

    private static JSONObject listMeters(Db db, Kind k, String user) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject m : db.where(k.meters, "MANV", user)) {
            JSONObject o = new JSONObject().put(k.key, m.getString(k.key)).put(k.name, m.getString(k.name));
            if (k.tuyen) o.put("MATUYEN", m.getString("MATUYEN")).put("MADH", m.getString("MADH"));
            out.put(o.put("SOLANGHI", m.getInt("SOLANGHI")));
        }
        return StandInServer.ok(out);
    }

    /** The rounds of one meter in one period, by DOT. */
    private static List<JSONObject> rounds(Db db, Kind k, String meter, String thang, String nam) {
        List<JSONObject> rows = new ArrayList<>(db.where(k.rows, k.key, meter, "THANG", num(thang), "NAM", num(nam)));
        rows.sort((a, b) -> a.optInt("DOT") - b.optInt("DOT"));
        return rows;
    }

    /** Opens round DOT: its old reading is the last one read before it, else the meter's CHISO. */
    private static JSONObject createRound(Db db, Kind k, String thang, String nam, String meter, String dot) throws Exception {
        JSONObject m = db.first(k.meters, k.key, meter);
        int t = Integer.parseInt(thang), n = Integer.parseInt(nam), d = Integer.parseInt(dot);
        String msg = "";
        if (m == null) msg = "Không tìm thấy đồng hồ tổng " + meter;
        else if (d < 1 || d > m.getInt("SOLANGHI")) msg = "Lần ghi " + d + " không hợp lệ";
        else if (db.first(k.rows, k.key, meter, "THANG", "" + t, "NAM", "" + n, "DOT", "" + d) != null)
            msg = "Lần ghi " + d + " tháng " + t + "/" + n + " đã được tạo";
        if (!msg.isEmpty()) return new JSONObject().put("Status", "false").put("MSG", msg).put("Data", new JSONArray());
        int old = m.optInt("CHISO");
        long best = -1;
        for (JSONObject r : db.where(k.rows, k.key, meter, "ISGCS", "1")) {
            long order = r.getInt("NAM") * 10000L + r.getInt("THANG") * 100L + r.getInt("DOT");
            if (order < n * 10000L + t * 100L + d && order > best) {
                best = order;
                old = r.getInt("CHISOCUOI");
            }
        }
        JSONObject row = new JSONObject().put(k.key, meter);
        if (k.tuyen) row.put("MATUYEN", m.getString("MATUYEN")).put("MADH", m.getString("MADH"));
        row.put("THANG", t).put("NAM", n).put("SOLANGHI", m.getInt("SOLANGHI")).put("DOT", d)
                .put("CHISODAU", old).put("CHISOCUOI", 0).put("CSTDH", 0).put("CSLDH", 0).put("KLTIEUTHU", 0)
                .put("CODE", "GDH_BT").put("NGAYGHI", "").put("NGAYGHI_TT", "").put("SOLANNHAP", 0).put("LOCKGCS", 0)
                .put("ISGCS", 0).put("ISIMAGE", 0).put("GHICHU", "").put("FILEPATH", "");
        if (k.tuyen) row.put("MALYDO", "");
        db.insert(k.rows, row);
        return new JSONObject().put("Status", "true").put("MSG", "").put("Data", Db.array(rounds(db, k, meter, thang, nam)));
    }

    /** Stores a posted reading into its round; a round locked on the server takes no more. */
    private static JSONObject saveReading(Db db, Kind k, StandInServer.Request r) throws Exception {
        JSONObject row = find(db, k, r);
        if (row == null) return StandInServer.fail("Không tìm thấy đợt ghi");
        if (row.getInt("LOCKGCS") == 1) return StandInServer.fail("Đồng hồ đã khóa ghi chỉ số");
        row.put("CHISOCUOI", Integer.parseInt(r.p("CHISOCUOI"))).put("CSTDH", Integer.parseInt(r.p("CHISOTTDH")))
                .put("CSLDH", Integer.parseInt(r.p("CHISOLTDH"))).put("KLTIEUTHU", Integer.parseInt(r.p("KLTIEUTHU")))
                .put("CODE", r.p("TTHAIGHI")).put("GHICHU", r.p("GHICHU")).put("MANV", r.p("MANV"))
                .put("NGAYGHI", r.p("NGAYGHI") + "/" + r.p("THANGGHI") + "/" + r.p("NAMGHI") + " " + r.p("GIOGHI") + ":" + r.p("PHUTGHI"))
                .put("NGAYGHI_TT", new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date()))
                .put("SOLANNHAP", Integer.parseInt(r.p("SOLANNHAP"))).put("LOCKGCS", Integer.parseInt(r.p("LOCKGCS")))
                .put("LONGTITUDE", r.p("LONGTITUDE")).put("LATITUDE", r.p("LATITUDE"))
                .put("SERIALNUMBER", r.p("SERIALNUMBER")).put("ISGCS", 1);
        if (k.tuyen) row.put("MALYDO", r.p("MALYDO"));
        return StandInServer.ok(key(k, row));
    }

    private static JSONObject savePhoto(StandInServer s, Kind k, StandInServer.Request r) throws Exception {
        JSONObject row = find(s.db, k, r);
        if (row == null) return StandInServer.fail("Không tìm thấy đợt ghi");
        String url = s.saveFile(r, (k.tuyen ? "dhtuyen/" : "dht/") + r.p("FILENAME"), r.p("IMAGE"));
        row.put("ISIMAGE", 1).put("FILEPATH", url);
        return new JSONObject().put("Status", "true").put("URL", url);
    }

    /** The round named by the posted MADHT(UYEN), THANG, NAM, SOLANGHI and DOT. */
    private static JSONObject find(Db db, Kind k, StandInServer.Request r) {
        return db.first(k.rows, k.key, r.p(k.key), "THANG", num(r.p("THANG")), "NAM", num(r.p("NAM")),
                "SOLANGHI", num(r.p("SOLANGHI")), "DOT", num(r.p("DOT")));
    }

    private static String key(Kind k, JSONObject row) throws Exception {
        return row.getString(k.key) + row.getInt("THANG") + row.getInt("NAM") + row.getInt("SOLANGHI") + row.getInt("DOT");
    }

    private static String num(String s) {
        try {
            return String.valueOf(Integer.parseInt(s.trim()));
        } catch (NumberFormatException e) {
            return s;
        }
    }
}
