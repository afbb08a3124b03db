package backend;

import static backend.Json.failed;
import static backend.Json.integer;
import static backend.Json.reply;
import static backend.Json.str;

import backend.Store.Account;
import backend.Store.Item;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The user's saved items: save, download, delete, the update check, item by id, image reports. */
final class Items {
    /** Request keys that describe the request rather than the item. */
    private static final Set<String> NOT_ITEM_KEYS = Set.of("hash", "user", "user_id", "table_prefix", "display_name", "config_id", "id");
    private final Store s;

    Items(Store s, Map<String, LocalBackend.Endpoint> routes) {
        this.s = s;
        routes.put("/mobile/save_item_v2.php", this::save);
        routes.put("/mobile/get_user_collection.php", this::collection);
        routes.put("/mobile/delete_user_items.php", this::delete);
        routes.put("/mobile/offline_viewing_check.php", this::updateCheck);
        routes.put("/mobile/get_id_result.php", this::byCatalogueId);
        routes.put("/mobile/save_bad_image_report.php", this::reportImage);
    }

    /**
     * New item when id is 0 or absent; otherwise updates the user's item with that id. Stores every
     * item field it gets; image_data_1..4 (base64) become images served under /images/uploads/.
     */
    private Map<String, Object> save(Map<String, Object> r) {
        Account a = s.account(r);
        if (a == null) return failed("Unknown user.");
        Map<String, Object> config = s.config(a, str(r.get("display_name")), str(r.get("table_prefix")));
        if (config == null) return failed("Unknown collection " + str(r.get("display_name")) + ".");
        if (str(r.get("title")).isBlank()) return failed("The item needs a title.");
        String prefix = str(config.get("table_prefix"));

        Map<Integer, byte[]> uploads = new LinkedHashMap<>();
        for (int n = 1; n <= 4; n++) {
            String data = str(r.get("image_data_" + n));
            if (data.isBlank()) continue;
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(data.replaceFirst("^data:[^,]*,", ""));
            } catch (IllegalArgumentException e) {
                return failed("image_data_" + n + " is not base64.");
            }
            if (Png.contentType(bytes) == null) return failed("image_data_" + n + " is not a PNG or JPEG image.");
            uploads.put(n, bytes);
        }

        Item item;
        int id = integer(r.get("id"));
        if (id > 0) {
            item = s.itemsOf(a).stream().filter(i -> i.id() == id).findFirst().orElse(null);
            if (item == null) return failed("Item " + id + " not found.");
        } else {
            item = new Item();
            item.owner = a.id;
            item.data.put("id", s.nextItemId++);
            s.items.add(item);
        }
        item.configId = integer(config.get("id"));
        Map<String, Object> before = new LinkedHashMap<>(item.data);
        r.forEach((k, v) -> {
            if (!NOT_ITEM_KEYS.contains(k) && !k.startsWith("image_data_")) item.data.put(k, v instanceof Boolean ? ((Boolean) v ? 1 : 0) : v);
        });
        item.data.put("wishlist", Json.flag(r.get("wishlist")) ? 1 : 0);
        for (String k : List.of("identity_id", prefix + "_id", "date_added")) { // an update never blanks these
            if (str(item.data.get(k)).isBlank() || str(item.data.get(k)).equals("0")) item.data.put(k, before.get(k));
        }
        if (integer(item.data.get("identity_id")) <= 0) item.data.put("identity_id", s.nextIdentityId++);
        item.data.put(prefix + "_id", integer(item.data.get(prefix + "_id")));
        if (str(item.data.get("date_added")).isBlank()) item.data.put("date_added", Store.now());
        for (int n = 1; n <= 4; n++) {
            String key = "image_url_" + n;
            if (uploads.containsKey(n)) {
                byte[] bytes = uploads.get(n);
                item.data.put(key, s.putImage(item.id() + "_" + n + "_" + s.nextImage++, bytes, Png.contentType(bytes)));
            } else if (str(item.data.get(key)).startsWith(s.baseUrl + "/images/")) {
                item.data.put(key, str(item.data.get(key)).replaceFirst("\\?.*$", "")); // drop the app's cache-buster
            }
        }
        a.dataStamp = s.stamp();
        Map<String, Object> out = reply("SAVED", "message", "Item saved.", "id", item.id(),
            "identity_id", integer(item.data.get("identity_id")), prefix + "_id", integer(item.data.get(prefix + "_id")),
            "new_timestamp", a.dataStamp);
        for (int n = 1; n <= 4; n++) out.put("image_url_" + n, str(item.data.get("image_url_" + n)));
        return out;
    }

    /** Streamed by the app, which stops at the first object end after "items": so "items" comes first. */
    private Map<String, Object> collection(Map<String, Object> r) {
        Map<String, Object> out = new LinkedHashMap<>();
        List<Object> list = new ArrayList<>();
        out.put("items", list);
        Account a = s.account(r);
        Map<String, Object> config = a == null ? null : s.config(a, str(r.get("display_name")), str(r.get("table_prefix")));
        if (config == null) {
            out.putAll(failed(a == null ? "Unknown user." : "Unknown collection."));
            return out;
        }
        for (Item i : s.itemsOf(a, integer(config.get("id")))) list.add(Json.copy(i.data));
        out.put("result", "PASS");
        return out;
    }

    /** ids may be ints or numeric strings; only the user's own items are deleted. */
    private Map<String, Object> delete(Map<String, Object> r) {
        Account a = s.account(r);
        if (a == null) return failed("Unknown user.");
        if (!(r.get("ids") instanceof List)) return failed("ids must be a list.");
        Set<Integer> ids = new HashSet<>();
        for (Object o : Json.list(r.get("ids"))) ids.add(integer(o));
        int before = s.items.size();
        s.items.removeIf(i -> i.owner == a.id && ids.contains(i.id()));
        int deleted = before - s.items.size();
        if (deleted > 0) a.dataStamp = s.stamp();
        return reply("PASS", "message", deleted + " item(s) deleted.", "deleted", deleted, "new_timestamp", a.dataStamp);
    }

    /** REFRESH when the app's timestamp differs from the user's data timestamp, else CURRENT. */
    private Map<String, Object> updateCheck(Map<String, Object> r) {
        Account a = s.account(r);
        if (a == null) return reply("FAILED", "error", "Unknown user.", "message", "Unknown user.");
        boolean same = a.dataStamp.equals(str(r.get("app_timestamp")));
        return reply(same ? "CURRENT" : "REFRESH", "new_timestamp", a.dataStamp);
    }

    /** A catalogue item by its <table_prefix>_id. */
    private Map<String, Object> byCatalogueId(Map<String, Object> r) {
        String prefix = str(r.get("table_prefix"));
        if (r.get("id") == null) return failed("Missing id.");
        int id = integer(r.get("id"));
        for (Map<String, Object> c : s.catalogue.getOrDefault(prefix, List.of())) {
            if (integer(c.get(prefix + "_id")) == id) return reply("PASS", "items", List.of(Json.copy(c)));
        }
        return reply("EMPTY", "message", "No " + prefix + " with id " + id + ".");
    }

    private Map<String, Object> reportImage(Map<String, Object> r) {
        if (str(r.get("image_number")).isBlank()) return failed("Missing image_number.");
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("report_id", s.reports.size() + 1);
        report.put("table_prefix", str(r.get("table_prefix")));
        report.put("item_id", str(r.get("item_id")));
        report.put("image_number", str(r.get("image_number")));
        report.put("date", Store.now());
        s.reports.add(report);
        return reply("PASS", "report_id", report.get("report_id"));
    }
}
