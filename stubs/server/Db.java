/* Part of the stand-in server (see StandInServer): its tables in memory, loaded from seed.json. */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class Db {
    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    /** Uploaded files (photos), by name; served back under "hosoghichiso/". */
    public final Map<String, byte[]> files = new HashMap<>();

    public static Db load(String seedJson) throws Exception {
        Db db = new Db();
        JSONObject seed = new JSONObject(seedJson);
        for (Iterator<String> it = seed.keys(); it.hasNext(); ) {
            String name = it.next();
            JSONArray rows = seed.getJSONArray(name);
            for (int i = 0; i < rows.length(); i++) db.table(name).add(rows.getJSONObject(i));
        }
        return db;
    }

    /** The rows of a table (an empty table is made on first use). */
    public List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Rows whose columns equal the given values, compared as text: where("KHACHHANG", "IDKH", "1", "MADP", "A"). */
    public List<JSONObject> where(String name, String... columnValues) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : table(name)) {
            boolean match = true;
            for (int i = 0; i + 1 < columnValues.length; i += 2) {
                if (!row.optString(columnValues[i]).equals(columnValues[i + 1])) match = false;
            }
            if (match) out.add(row);
        }
        return out;
    }

    /** The first row that where() finds, or null. */
    public JSONObject first(String name, String... columnValues) {
        List<JSONObject> rows = where(name, columnValues);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public JSONObject insert(String name, JSONObject row) {
        table(name).add(row);
        return row;
    }

    /** One more than the largest integer value of the column. */
    public int nextId(String name, String column) {
        int max = 0;
        for (JSONObject row : table(name)) max = Math.max(max, row.optInt(column));
        return max + 1;
    }

    public static JSONArray array(List<JSONObject> rows) {
        JSONArray a = new JSONArray();
        for (JSONObject row : rows) a.put(row);
        return a;
    }
}
