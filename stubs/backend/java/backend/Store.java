package backend;

import static backend.Json.integer;
import static backend.Json.list;
import static backend.Json.map;
import static backend.Json.str;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * All server state, in memory: loaded from the seed JSON at start, changed only by requests
 * (callers hold the store's lock). Seed strings starting with "/images/" become baseUrl + path,
 * and "data:/images/..." becomes an inline base64 image.
 */
final class Store {
    static final class Account {
        int id;
        String user;
        boolean random;
        String passwordHash; // sha256(serverSalt + the hex the app sent); null for random accounts
        int macVersion, isPro, webPrivacy, ads, unlimited;
        final Map<String, Integer> purchases = new LinkedHashMap<>();
        final List<String> achievements = new ArrayList<>();
        final List<String> resetRequests = new ArrayList<>();
        String dataStamp, configStamp;
    }

    static final class Item {
        int owner, configId;
        final Map<String, Object> data = new LinkedHashMap<>();
        int id() { return integer(data.get("id")); }
        boolean wishlist() { return Json.flag(data.get("wishlist")); }
    }

    static final class Custom {
        int owner;
        Map<String, Object> config;
        int id() { return integer(config.get("id")); }
        String name() { return str(config.get("display_name")); }
    }

    static final class Image {
        final byte[] bytes;
        final String type;
        Image(byte[] bytes, String type) { this.bytes = bytes; this.type = type; }
    }

    final String baseUrl;
    final String builtinStamp;
    final Map<String, Map<String, Object>> builtins = new LinkedHashMap<>();
    final Map<String, List<Map<String, Object>>> catalogue = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> outside = new LinkedHashMap<>(); // source -> barcode -> reply
    final Map<String, List<Object>> lists = new LinkedHashMap<>();
    final List<Account> accounts = new ArrayList<>();
    final List<Custom> customs = new ArrayList<>();
    final List<Item> items = new ArrayList<>();
    final Map<String, Image> images = new HashMap<>();
    final List<Map<String, Object>> reports = new ArrayList<>();
    int nextUserId = 101, nextItemId = 10001, nextIdentityId = 90001, nextConfigId = 301, nextFieldId = 9001, nextImage = 1;
    private final String salt;
    private long lastStamp;

    Store(Path dir, String baseUrl) throws IOException {
        this.baseUrl = baseUrl;
        byte[] saltBytes = new byte[16];
        new SecureRandom().nextBytes(saltBytes);
        salt = hex(saltBytes);
        builtinStamp = stamp();

        read(dir, "configs.json").forEach((name, value) -> {
            if (!(value instanceof Map)) return; // the "note"
            Map<String, Object> c = map(value);
            List<Object> fields = new ArrayList<>();
            List<Object> seed = list(c.get("fields"));
            for (int i = 0; i < seed.size(); i++) fields.add(field(map(seed.get(i)), integer(c.get("id")) * 100 + i + 1, i));
            c.put("fields", fields);
            builtins.put(name, c);
        });
        read(dir, "lists.json").forEach((key, value) -> { if (value instanceof List) lists.put(key, list(value)); });
        map(resolve(read(dir, "catalogue.json"))).forEach((prefix, value) -> {
            if (!(value instanceof List)) return;
            List<Map<String, Object>> entries = new ArrayList<>();
            for (Object o : list(value)) entries.add(catalogueItem(prefix, map(o)));
            catalogue.put(prefix, entries);
        });
        map(resolve(read(dir, "outside.json"))).forEach((source, value) -> {
            if (value instanceof Map) outside.put(source, map(value));
        });
        for (Object o : list(read(dir, "users.json").get("accounts"))) seedAccount(map(o));
    }

    private static Map<String, Object> read(Path dir, String name) throws IOException {
        return Json.parse(Files.readAllBytes(dir.resolve(name)));
    }

    private Object resolve(Object o) {
        if (o instanceof String) {
            String s = (String) o;
            if (s.startsWith("/images/")) return baseUrl + s;
            if (s.startsWith("data:/images/")) return "data:image/jpeg;base64," + Base64.getEncoder().encodeToString(image(s.substring(5)).bytes);
            return s;
        }
        if (o instanceof Map) map(o).replaceAll((k, v) -> resolve(v));
        if (o instanceof List) list(o).replaceAll(this::resolve);
        return o;
    }

    /** Fills person ids from lists.json ("actor": [1, 2]) and a default image per catalogue item. */
    private Map<String, Object> catalogueItem(String prefix, Map<String, Object> item) {
        Map<String, Object> config = builtinByPrefix(prefix);
        for (Object f : list(config == null ? null : config.get("fields"))) {
            String column = str(map(f).get("column_name"));
            if (!"multiplenamesearch".equals(map(f).get("view")) || !(item.get(column) instanceof List)) continue;
            List<Object> persons = new ArrayList<>();
            for (Object p : list(item.get(column))) persons.add(p instanceof Number ? person(integer(p)) : p);
            item.put(column, persons);
        }
        item.putIfAbsent("image_url_1", baseUrl + "/images/seed/" + prefix + "-" + str(item.get(prefix + "_id")) + ".png");
        return item;
    }

    private Map<String, Object> person(int id) {
        for (Object p : list(lists.get("person"))) if (integer(map(p).get("id")) == id) return Json.copy(map(p));
        throw new IllegalArgumentException("catalogue names unknown person " + id);
    }

    private void seedAccount(Map<String, Object> seed) {
        Account a = new Account();
        a.id = integer(seed.get("user_id"));
        a.user = str(seed.get("user"));
        a.passwordHash = hash(str(seed.get("app_password")));
        a.macVersion = integer(seed.get("mac_version"));
        a.isPro = integer(seed.get("is_pro"));
        map(seed.get("purchases")).forEach((k, v) -> a.purchases.put(k, integer(v)));
        a.unlimited = integer(seed.get("unlimited"));
        a.dataStamp = stamp();
        a.configStamp = builtinStamp;
        accounts.add(a);
        nextUserId = Math.max(nextUserId, a.id + 1);
        for (Object c : list(seed.get("customs"))) addCustom(a, map(c));
        for (Object o : list(seed.get("items"))) {
            Map<String, Object> s = map(o);
            Map<String, Object> config = config(a, str(s.get("display_name")), "");
            Item item = new Item();
            item.owner = a.id;
            item.configId = integer(config.get("id"));
            String prefix = str(config.get("table_prefix"));
            item.data.put("id", nextItemId++);
            if (s.containsKey("catalogue")) {
                for (Map<String, Object> c : catalogue.getOrDefault(prefix, List.of())) {
                    if (integer(c.get("identity_id")) == integer(s.get("catalogue"))) item.data.putAll(Json.copy(c));
                }
            } else {
                item.data.put("identity_id", nextIdentityId++);
                item.data.put(prefix + "_id", 0);
            }
            s.forEach((k, v) -> { if (!k.equals("catalogue") && !k.equals("display_name")) item.data.put(k, resolve(v)); });
            item.data.put("wishlist", Json.flag(s.get("wishlist")) ? 1 : 0);
            items.add(item);
        }
    }

    // ---------------------------------------------------------------- configs and fields

    static final String[] TEXT_KEYS = {"section", "view_label_location", "cell_label_location"};
    static final String[] MORE_TEXT_KEYS = {"append_text", "keyboard_type", "sub_table", "relationship", "condition_key", "condition_to_show"};
    static final String[] FLAG_KEYS = {"visible", "editable", "hidden", "sorts", "filters", "wishlist_only", "addable",
        "db_searchable", "db_can_sort", "db_can_filter", "db_search_subtitle"};

    /** A field with every key the app's FieldItem reads, flags as 0/1; visible and editable default to 1. */
    static Map<String, Object> field(Map<String, Object> src, int defaultId, int defaultSortOrder) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("id", src.get("id") != null ? integer(src.get("id")) : defaultId);
        f.put("field_name", str(src.get("field_name")));
        String column = str(src.get("column_name"));
        f.put("column_name", column.isBlank() ? columnName(str(src.get("field_name"))) : column);
        f.put("view", str(src.get("view")));
        f.put("sort_order", src.get("sort_order") != null ? integer(src.get("sort_order")) : defaultSortOrder);
        f.put("required", Json.flag(src.get("required")) ? 1 : 0);
        for (String k : TEXT_KEYS) f.put(k, str(src.get(k)));
        f.put("db_label_location", integer(src.get("db_label_location")));
        f.put("values", strings(src.get("values")));
        f.put("seg_values", strings(src.get("seg_values")));
        for (String k : MORE_TEXT_KEYS) f.put(k, str(src.get(k)));
        f.put("max_characters", integer(src.get("max_characters")));
        for (String k : FLAG_KEYS) {
            boolean on = src.get(k) == null ? k.equals("visible") || k.equals("editable") : Json.flag(src.get(k));
            f.put(k, on ? 1 : 0);
        }
        return f;
    }

    private static List<String> strings(Object o) {
        return list(o).stream().map(Json::str).collect(Collectors.toList());
    }

    /** The app's rule: "Year (Released)!" → "year_released". */
    static String columnName(String fieldName) {
        return fieldName.replaceAll("[^a-zA-Z0-9\\s]", "").trim().replaceAll("\\s+", "_").toLowerCase(Locale.ROOT);
    }

    Custom addCustom(Account owner, Map<String, Object> src) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", nextConfigId++);
        c.put("display_name", str(src.get("display_name")).trim());
        c.put("table_prefix", "custom");
        c.put("singular_name", "item");
        c.put("plural_name", "items");
        c.put("icon_name", "custom");
        c.put("free_trial_scans", 50);
        c.put("default_db_sort", "title");
        c.put("default_main_sort", "title");
        c.put("type_of_code", "barcode");
        List<Object> fields = new ArrayList<>();
        List<Object> seed = list(src.get("fields"));
        boolean hasTitle = seed.stream().anyMatch(f -> "title".equals(map(f).get("column_name")));
        if (!hasTitle) {
            Map<String, Object> title = new LinkedHashMap<>(Map.of("field_name", "Title", "column_name", "title", "view", "text",
                "required", 1, "view_label_location", "title", "sorts", 1, "sort_order", -1));
            fields.add(field(title, nextFieldId++, -1));
        }
        for (int i = 0; i < seed.size(); i++) fields.add(field(map(seed.get(i)), nextFieldId++, i));
        c.put("fields", fields);
        Custom custom = new Custom();
        custom.owner = owner.id;
        custom.config = c;
        customs.add(custom);
        return custom;
    }

    Map<String, Object> builtinByPrefix(String prefix) {
        for (Map<String, Object> c : builtins.values()) if (prefix.equals(c.get("table_prefix"))) return c;
        return null;
    }

    List<Custom> customsOf(Account a) {
        return customs.stream().filter(c -> c.owner == a.id).collect(Collectors.toList());
    }

    Custom custom(Account a, int id) {
        for (Custom c : customsOf(a)) if (c.id() == id) return c;
        return null;
    }

    /** The collection a request names: a built-in by display name, the user's own custom one, or a built-in by prefix. */
    Map<String, Object> config(Account a, String displayName, String tablePrefix) {
        if (builtins.containsKey(displayName)) return builtins.get(displayName);
        if (a != null) for (Custom c : customsOf(a)) if (c.name().equalsIgnoreCase(displayName)) return c.config;
        return tablePrefix.isEmpty() || tablePrefix.equals("custom") ? null : builtinByPrefix(tablePrefix);
    }

    boolean nameInUse(Account a, String displayName, Custom except) {
        if (builtins.keySet().stream().anyMatch(n -> n.equalsIgnoreCase(displayName))) return true;
        return customsOf(a).stream().anyMatch(c -> c != except && c.name().equalsIgnoreCase(displayName));
    }

    // ---------------------------------------------------------------- accounts and items

    Account byUser(String user) {
        for (Account a : accounts) if (a.user.equalsIgnoreCase(user.trim())) return a;
        return null;
    }

    Account byId(Object id) {
        int n = integer(id);
        for (Account a : accounts) if (a.id == n && n > 0) return a;
        return null;
    }

    /** The account a request names by user_id, or else by user. */
    Account account(Map<String, Object> req) {
        Account a = byId(req.get("user_id"));
        return a != null ? a : byUser(str(req.get("user")));
    }

    Account newAccount(String user, boolean random) {
        Account a = new Account();
        a.id = nextUserId++;
        a.user = user;
        a.random = random;
        a.dataStamp = stamp();
        a.configStamp = builtinStamp;
        accounts.add(a);
        return a;
    }

    void deleteAccount(Account a) {
        items.removeIf(i -> i.owner == a.id);
        customs.removeIf(c -> c.owner == a.id);
        accounts.remove(a);
    }

    List<Item> itemsOf(Account a) {
        return items.stream().filter(i -> i.owner == a.id).collect(Collectors.toList());
    }

    List<Item> itemsOf(Account a, int configId) {
        return items.stream().filter(i -> i.owner == a.id && i.configId == configId).collect(Collectors.toList());
    }

    // ---------------------------------------------------------------- passwords, stamps, images

    String hash(String appHex) {
        return appHex.isEmpty() ? null : sha256(salt + appHex);
    }

    boolean passwordMatches(Account a, String appHex) {
        return a.passwordHash != null && !appHex.isEmpty() && a.passwordHash.equals(hash(appHex));
    }

    static String sha256(String s) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    /** A strictly increasing timestamp (milliseconds as a string). */
    String stamp() {
        lastStamp = Math.max(System.currentTimeMillis(), lastStamp + 1);
        return Long.toString(lastStamp);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** Uploaded images by path; "/images/seed/<name>.png" placeholders are made on first use. */
    Image image(String path) {
        Image img = images.get(path);
        if (img == null && path.matches("/images/seed/[A-Za-z0-9_.-]+\\.png")) {
            img = new Image(Png.placeholder(path, 60, 90), "image/png");
            images.put(path, img);
        }
        return img;
    }

    String putImage(String name, byte[] bytes, String type) {
        String path = "/images/uploads/" + name + (type.equals("image/png") ? ".png" : ".jpg");
        images.put(path, new Image(bytes, type));
        return baseUrl + path;
    }
}
