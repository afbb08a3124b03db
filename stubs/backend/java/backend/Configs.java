package backend;

import static backend.Json.failed;
import static backend.Json.integer;
import static backend.Json.list;
import static backend.Json.map;
import static backend.Json.reply;
import static backend.Json.str;

import backend.Store.Account;
import backend.Store.Custom;
import backend.Store.Item;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collection configs: the built-ins plus each user's custom collections. Every custom change moves
 * the user's config timestamp, which get_config_refresh compares with time_on_device.
 */
final class Configs {
    private final Store s;

    Configs(Store s, Map<String, LocalBackend.Endpoint> routes) {
        this.s = s;
        routes.put("/mobile/get_configs.php", this::configs);
        routes.put("/mobile/get_config_refresh.php", this::refresh);
        routes.put("/mobile/save_config_custom.php", this::saveCustom);
        routes.put("/mobile/update_custom_name.php", this::rename);
        routes.put("/mobile/delete_config_custom.php", this::deleteCustom);
        routes.put("/mobile/save_config_custom_field.php", this::saveField);
        routes.put("/mobile/update_config_custom_field.php", this::updateField);
        routes.put("/mobile/delete_config_custom_field.php", this::deleteField);
        routes.put("/mobile/update_config_custom_order.php", this::updateOrder);
    }

    /** The whole body is the config map keyed by display_name (no "result" key on success). */
    private Map<String, Object> configs(Map<String, Object> r) {
        Map<String, Object> out = new LinkedHashMap<>();
        s.builtins.forEach((name, c) -> out.put(name, Json.copy(c)));
        Account a = s.byUser(str(r.get("user")));
        if (a != null) for (Custom c : s.customsOf(a)) out.put(c.name(), Json.copy(c.config));
        return out;
    }

    private Map<String, Object> refresh(Map<String, Object> r) {
        if (!r.containsKey("user_id")) return failed("Missing user_id.");
        Account a = s.byId(r.get("user_id"));
        String server = a == null ? s.builtinStamp : a.configStamp;
        return reply(server.equals(str(r.get("time_on_device"))) ? "NO" : "YES", "server_datetime", server);
    }

    private Map<String, Object> changed(Account a, String result, Object... more) {
        a.configStamp = s.stamp();
        Map<String, Object> out = reply(result, more);
        out.put("server_datetime", a.configStamp);
        return out;
    }

    private Map<String, Object> saveCustom(Map<String, Object> r) {
        Account a = s.account(r);
        if (a == null) return failed("Unknown user.");
        String name = str(r.get("display_name")).trim();
        if (name.isEmpty()) return failed("Missing display_name.");
        if (s.nameInUse(a, name, null)) return failed("A collection named " + name + " already exists.");
        if (!(r.get("fields") instanceof List)) return failed("fields must be a list.");
        Custom c = s.addCustom(a, r);
        return changed(a, "SAVED", "message", "Collection created.", "id", c.id());
    }

    private Map<String, Object> rename(Map<String, Object> r) {
        Account a = s.account(r);
        if (a == null) return failed("Unknown user.");
        Custom c = s.custom(a, integer(r.get("old_custom_id")));
        if (c == null) return failed("Custom collection not found.");
        String name = str(r.get("new_custom_display_name")).trim();
        if (name.isEmpty() || s.nameInUse(a, name, c)) return failed("That name is empty or already in use.");
        c.config.put("display_name", name);
        return changed(a, "PASS");
    }

    private Map<String, Object> deleteCustom(Map<String, Object> r) {
        Account a = s.account(r);
        if (a == null) return failed("Unknown user.");
        Custom c = s.custom(a, integer(r.get("id")));
        if (c == null) return failed("Custom collection not found.");
        s.items.removeIf(i -> i.owner == a.id && i.configId == c.id());
        s.customs.remove(c);
        a.dataStamp = s.stamp();
        return changed(a, "PASSED");
    }

    private List<Object> fields(Custom c) {
        return list(c.config.get("fields"));
    }

    private Map<String, Object> findField(Custom c, int id) {
        for (Object f : fields(c)) if (integer(map(f).get("id")) == id) return map(f);
        return null;
    }

    private boolean columnTaken(Custom c, String column, Map<String, Object> except) {
        return fields(c).stream().anyMatch(f -> f != except && column.equals(map(f).get("column_name")));
    }

    private void sortFields(Custom c) {
        fields(c).sort(Comparator.comparingInt((Object f) -> integer(map(f).get("sort_order"))).thenComparingInt(f -> integer(map(f).get("id"))));
    }

    /** Adds a field to the user's custom collection named by display_name. */
    private Map<String, Object> saveField(Map<String, Object> r) {
        Account a = s.account(r);
        if (a == null) return failed("Unknown user.");
        Custom c = s.customsOf(a).stream().filter(x -> x.name().equalsIgnoreCase(str(r.get("display_name")))).findFirst().orElse(null);
        if (c == null) return failed("Custom collection not found.");
        if (str(r.get("field_name")).isBlank() || str(r.get("view")).isBlank()) return failed("Missing field_name or view.");
        Map<String, Object> field = Store.field(r, s.nextFieldId, fields(c).size());
        field.put("id", s.nextFieldId++);
        if (columnTaken(c, str(field.get("column_name")), null)) return failed("Column " + field.get("column_name") + " already exists.");
        fields(c).add(field);
        sortFields(c);
        return changed(a, "SAVED", "message", "Field saved.", "id", field.get("id"));
    }

    /** Changes a field; a new column_name also renames that value in the collection's items. */
    private Map<String, Object> updateField(Map<String, Object> r) {
        Account a = s.account(r);
        if (a == null) return failed("Unknown user.");
        int id = integer(r.get("id"));
        for (Custom c : s.customsOf(a)) {
            Map<String, Object> old = findField(c, id);
            if (old == null) continue;
            Map<String, Object> merged = new LinkedHashMap<>(old);
            for (String k : List.of("required", "sort_order", "view", "field_name", "column_name")) if (r.containsKey(k)) merged.put(k, r.get(k));
            Map<String, Object> field = Store.field(merged, id, integer(old.get("sort_order")));
            String from = str(old.get("column_name")), to = str(field.get("column_name"));
            if (columnTaken(c, to, old)) return failed("Column " + to + " already exists.");
            if (!from.equals(to)) {
                for (Item i : s.itemsOf(a, c.id())) if (i.data.containsKey(from)) i.data.put(to, i.data.remove(from));
                a.dataStamp = s.stamp();
            }
            old.clear();
            old.putAll(field);
            sortFields(c);
            return changed(a, "SAVED", "message", "Field updated.");
        }
        return failed("Field " + id + " not found.");
    }

    /** Removes a field from custom collection config_type_id and its column from the items. */
    private Map<String, Object> deleteField(Map<String, Object> r) {
        Account a = s.account(r);
        if (a == null) return failed("Unknown user.");
        Custom c = s.custom(a, integer(r.get("config_type_id")));
        Map<String, Object> field = c == null ? null : findField(c, integer(r.get("id")));
        if (field == null) return failed("Field not found.");
        if ("title".equals(field.get("column_name"))) return failed("The title field cannot be deleted.");
        fields(c).remove(field);
        for (Item i : s.itemsOf(a, c.id())) i.data.remove(str(field.get("column_name")));
        a.dataStamp = s.stamp();
        return changed(a, "SAVED", "message", "Field deleted.");
    }

    /** New sort_order (and required, view, field_name) for fields by id; all ids must be the user's. */
    private Map<String, Object> updateOrder(Map<String, Object> r) {
        Account a = s.account(r);
        if (a == null) return failed("Unknown user.");
        if (!(r.get("fields") instanceof List)) return failed("fields must be a list.");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Object o : list(r.get("fields"))) {
            Map<String, Object> field = null;
            for (Custom c : s.customsOf(a)) if (field == null) field = findField(c, integer(map(o).get("id")));
            if (field == null) return failed("Field " + str(map(o).get("id")) + " not found.");
            found.add(field);
        }
        for (int n = 0; n < found.size(); n++) {
            Map<String, Object> field = found.get(n), change = map(list(r.get("fields")).get(n));
            if (change.containsKey("sort_order")) field.put("sort_order", integer(change.get("sort_order")));
            if (change.containsKey("required")) field.put("required", Json.flag(change.get("required")) ? 1 : 0);
            for (String k : List.of("view", "field_name")) if (!str(change.get(k)).isBlank()) field.put(k, str(change.get(k)));
        }
        for (Custom c : s.customsOf(a)) sortFields(c);
        return changed(a, "SAVED", "message", found.size() + " field(s) updated.");
    }
}
