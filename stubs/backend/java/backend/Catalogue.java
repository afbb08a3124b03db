package backend;

import static backend.Json.contains;
import static backend.Json.failed;
import static backend.Json.list;
import static backend.Json.map;
import static backend.Json.reply;
import static backend.Json.str;
import static backend.Json.text;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

/** Barcode lookups, the outside sources, catalogue searches, name/value lists and web images. */
final class Catalogue {
    private final Store s;

    Catalogue(Store s, Map<String, LocalBackend.Endpoint> routes) {
        this.s = s;
        routes.put("/mobile/get_barcode_count.php", r -> withBarcode(r, m -> reply("PASS", "barcode_count", m.size())));
        routes.put("/mobile/get_barcode_result.php", r -> withBarcode(r, m ->
            m.isEmpty() ? reply("EMPTY", "message", "No item with this barcode.") : reply("PASS", "items", Json.copy(m))));
        routes.put("/mobile/api-google-books/search.php", r -> outside(r, "google_books"));
        routes.put("/mobile/api-amazon/SearchItems.php", r -> outside(r, "amazon"));
        routes.put("/mobile/api-google-ebay-search/search-ebay.php", r -> outside(r, "ebay"));
        routes.put("/mobile/api-google-ebay-search/search-google.php", r -> outside(r, "google"));
        routes.put("/mobile/api-discogs/search.php", r -> outside(r, "discogs"));
        routes.put("/mobile/get_custom_image_from_barcode.php", r -> outside(r, "custom_image"));
        routes.put("/mobile/get_database_search.php", this::search);
        routes.put("/mobile/get_database_search_item.php", this::searchItems);
        routes.put("/mobile/get_large_data_search.php", this::largeDataSearch);
        routes.put("/mobile/api-google-ebay-search/search-google-images.php", this::imageSearch);
    }

    private Map<String, Object> withBarcode(Map<String, Object> r, Function<List<Map<String, Object>>, Map<String, Object>> answer) {
        String code = str(r.get("barcode")).trim();
        if (code.isEmpty()) return failed("Missing barcode.");
        return answer.apply(matches(str(r.get("table_prefix")), code));
    }

    /** An ISBN-10 as its EAN-13 (978 + first nine digits + check digit); anything else unchanged. */
    static String ean(String code) {
        if (!code.matches("\\d{9}[\\dXx]")) return code;
        String twelve = "978" + code.substring(0, 9);
        int sum = 0;
        for (int i = 0; i < 12; i++) sum += (twelve.charAt(i) - '0') * (i % 2 == 0 ? 1 : 3);
        return twelve + (10 - sum % 10) % 10;
    }

    private static String issue(Object o) {
        return text(o).trim().replaceFirst("^0+(?=.)", "");
    }

    /**
     * Exact barcode (or ISBN-10 → EAN-13) matches. Failing those, a code with an add-on (base + 5
     * digits, 17/18 long, not 97…; or base + 2 digits, 14/15 long) matches the base barcode's items
     * with that issue: add-on "00211" is issue 2 (the app's rule: first three digits, zeros dropped).
     */
    List<Map<String, Object>> matches(String prefix, String code) {
        List<Map<String, Object>> all = s.catalogue.getOrDefault(prefix, List.of());
        String normal = ean(code);
        List<Map<String, Object>> exact = all.stream()
            .filter(i -> str(i.get("barcode")).equals(code) || str(i.get("barcode")).equals(normal)).collect(Collectors.toList());
        int len = code.length();
        if (!exact.isEmpty() || !code.matches("\\d+")) return exact;
        String base, issue;
        if ((len == 17 || len == 18) && !code.startsWith("97")) {
            base = code.substring(0, len - 5);
            issue = issue(code.substring(len - 5, len - 2));
        } else if (len == 14 || len == 15) {
            base = code.substring(0, len - 2);
            issue = issue(code.substring(len - 2));
        } else {
            return exact;
        }
        return all.stream().filter(i -> str(i.get("barcode")).equals(base) && issue(i.get("issue_number")).equals(issue))
            .collect(Collectors.toList());
    }

    /** What an outside source knows about a barcode (outside.json), or a NOT FOUND miss. */
    private Map<String, Object> outside(Map<String, Object> r, String source) {
        String code = str(r.get("barcode")).trim();
        if (code.isEmpty()) return failed("Missing barcode.");
        Map<String, Object> known = s.outside.getOrDefault(source, Map.of());
        Object hit = known.containsKey(code) ? known.get(code) : known.get(ean(code));
        if (hit == null) return reply("NOT FOUND", "message", source + " knows no item with barcode " + code + ".");
        Map<String, Object> out = reply("PASS");
        out.putAll(Json.copy(map(hit)));
        return out;
    }

    private String subtitleColumn(String prefix) {
        Map<String, Object> config = s.builtinByPrefix(prefix);
        for (Object f : list(config == null ? null : config.get("fields"))) {
            if (Json.flag(map(f).get("db_search_subtitle"))) return str(map(f).get("column_name"));
        }
        return "";
    }

    /**
     * Catalogue rows whose `field` contains the query, one row per title (+ type and season): the
     * picker (get_database_search_item) then lists that title's editions or issues.
     */
    private Map<String, Object> search(Map<String, Object> r) {
        String prefix = str(r.get("table_prefix")), query = str(r.get("query")).trim();
        String field = str(r.get("field")).isBlank() ? "title" : str(r.get("field"));
        if (query.isEmpty()) return failed("Missing query.");
        String subtitle = subtitleColumn(prefix);
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        List<Map<String, Object>> sorted = new ArrayList<>(s.catalogue.getOrDefault(prefix, List.of()));
        sorted.sort(Comparator.comparing(i -> str(i.get("title")).toLowerCase()));
        for (Map<String, Object> item : sorted) {
            if (!contains(item.get(field), query)) continue;
            String key = (str(item.get("title")) + "|" + text(item.get("type")) + "|" + text(item.get("season"))).toLowerCase();
            if (rows.containsKey(key)) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("title", item.get("title"));
            for (String k : List.of("type", "season", subtitle, field)) if (!k.isEmpty() && item.containsKey(k)) row.put(k, Json.copy(item.get(k)));
            rows.put(key, row);
        }
        if (rows.isEmpty()) return reply("EMPTY", "message", "No " + prefix + " matches " + query + ".");
        return reply("PASS", "search", new ArrayList<>(rows.values()));
    }

    /** Full catalogue items for a search row: same title, and same type, season, issue_number when the row has them. */
    private Map<String, Object> searchItems(Map<String, Object> r) {
        Map<String, Object> row = map(r.get("search"));
        if (str(row.get("title")).isBlank()) return failed("Missing search.title.");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> item : s.catalogue.getOrDefault(str(r.get("table_prefix")), List.of())) {
            boolean same = str(item.get("title")).equalsIgnoreCase(str(row.get("title")));
            for (String k : List.of("type", "season")) same &= text(row.get(k)).isBlank() || text(row.get(k)).equals(text(item.get(k)));
            same &= text(row.get("issue_number")).isBlank() || issue(row.get("issue_number")).equals(issue(item.get("issue_number")));
            if (same) found.add(Json.copy(item));
        }
        if (found.isEmpty()) return reply("EMPTY", "message", "No matching items.");
        return reply("PASS", "items", found);
    }

    /**
     * Values or persons containing the query (an empty query lists the first 50), from lists.json (key "<table_prefix>/<sub_table>",
     * sub_table, relationship or column_name) plus those already in the catalogue's column.
     * Values answer {<column_name>: value}; persons answer {id, first, middle, last}.
     */
    private Map<String, Object> largeDataSearch(Map<String, Object> r) {
        String prefix = str(r.get("table_prefix")), column = str(r.get("column_name")), query = str(r.get("query")).trim();
        if (!r.containsKey("query")) return failed("Missing query.");
        List<Object> source = null;
        for (String key : List.of(prefix + "/" + str(r.get("sub_table")), str(r.get("sub_table")), str(r.get("relationship")), column)) {
            if (source == null && !key.isEmpty()) source = s.lists.get(key);
        }
        if (source == null) return failed("No list for " + column + ".");
        List<Object> values = new ArrayList<>(source);
        Class<?> kind = source.isEmpty() || source.get(0) instanceof String ? String.class : Map.class;
        for (Map<String, Object> item : s.catalogue.getOrDefault(prefix, List.of())) {
            Object v = item.get(column);
            for (Object x : v instanceof List ? list(v) : List.of(v == null ? "" : v)) if (kind.isInstance(x)) values.add(x);
        }
        Set<String> seen = new LinkedHashSet<>();
        List<Object> out = new ArrayList<>();
        for (Object v : values) {
            if (text(v).isBlank() || !contains(v, query) || !seen.add(text(v).toLowerCase()) || out.size() >= 50) continue;
            if (v instanceof Map) {
                Map<String, Object> p = map(v);
                Map<String, Object> person = new LinkedHashMap<>();
                for (String k : List.of("id", "first", "middle", "last")) person.put(k, k.equals("id") ? Json.integer(p.get(k)) : str(p.get(k)));
                out.add(person);
            } else {
                out.add(Map.of(column, str(v)));
            }
        }
        return reply("PASS", "items", out);
    }

    /** Images of catalogue items and outside-source entries whose title contains q. */
    private Map<String, Object> imageSearch(Map<String, Object> r) {
        String q = str(r.get("q")).trim();
        if (q.isEmpty()) return failed("Missing q.");
        Set<String> urls = new LinkedHashSet<>();
        for (List<Map<String, Object>> items : s.catalogue.values()) {
            for (Map<String, Object> item : items) {
                if (!contains(item.get("title"), q)) continue;
                for (int n = 1; n <= 4; n++) if (!str(item.get("image_url_" + n)).isBlank()) urls.add(str(item.get("image_url_" + n)));
            }
        }
        for (Map<String, Object> source : s.outside.values()) {
            for (Object hit : source.values()) {
                if (!contains(map(hit).get("title"), q)) continue;
                for (String k : List.of("imageURL", "posterURL", "image", "image_url")) {
                    if (str(map(hit).get(k)).startsWith("http")) urls.add(str(map(hit).get(k)));
                }
            }
        }
        if (urls.isEmpty()) return reply("EMPTY", "message", "No images for " + q + ".");
        List<Object> results = urls.stream().map(u -> Map.<String, Object>of("original", u)).collect(Collectors.toList());
        return reply("PASS", "images_results", results);
    }
}
