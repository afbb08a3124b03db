package backend;

import static backend.Json.failed;
import static backend.Json.integer;
import static backend.Json.reply;
import static backend.Json.str;

import backend.Store.Account;
import backend.Store.Custom;
import backend.Store.Item;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Accounts, log-in, purchases and tiers, pro settings, achievements. */
final class Accounts {
    private final Store s;
    private final SecureRandom random = new SecureRandom();

    Accounts(Store s, Map<String, LocalBackend.Endpoint> routes) {
        this.s = s;
        routes.put("/mobile/create_random_user.php", this::createRandomUser);
        routes.put("/mobile/create_user.php", this::createUser);
        routes.put("/mobile/get_user_and_delete_random_v2.php", this::login);
        routes.put("/mobile/get_user_purchases.php", this::purchases);
        routes.put("/mobile/delete_user.php", this::deleteUser);
        routes.put("/mobile/update_user_password.php", this::updatePassword);
        routes.put("/mobile/update_user_email.php", this::updateEmail);
        routes.put("/mobile/forgot_login.php", this::forgotLogin);
        routes.put("/mobile/save_user_tier.php", this::saveTier);
        routes.put("/mobile/save_user_pro_subscription.php", r -> proSetting(r, "is_pro"));
        routes.put("/mobile/save_user_pro_web_privacy.php", r -> proSetting(r, "web_privacy"));
        routes.put("/mobile/save_user_pro_ads.php", r -> proSetting(r, "ads"));
        routes.put("/mobile/achievements_collection_count.php", this::achievementCount);
        routes.put("/mobile/achievements_get.php", this::achievementsGet);
        routes.put("/mobile/achievements_insert.php", this::achievementInsert);
    }

    private static boolean validEmail(String e) {
        return e.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") && !e.toLowerCase().endsWith("@random.com");
    }

    /** First run on a device: an account with a generated name "<10 letters/digits>@random.com". */
    private Map<String, Object> createRandomUser(Map<String, Object> r) {
        String name;
        do {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 10; i++) sb.append("abcdefghijklmnopqrstuvwxyz0123456789".charAt(random.nextInt(36)));
            name = sb + "@random.com";
        } while (s.byUser(name) != null);
        Account a = s.newAccount(name, true);
        return reply("PASS", "user", a.user, "user_id", a.id);
    }

    /** Turns the device's random account into an e-mail account; user_id and items stay. */
    private Map<String, Object> createUser(Map<String, Object> r) {
        String email = str(r.get("user")).trim();
        if (!validEmail(email)) return failed("Invalid e-mail address.");
        if (str(r.get("password")).isEmpty()) return failed("Missing password.");
        if (s.byUser(email) != null) return reply("USERNAME TAKEN");
        Account old = s.byId(r.get("old_user_id"));
        if (old == null || !old.user.equalsIgnoreCase(str(r.get("old_user")).trim())) return failed("Device account not found.");
        if (!old.random) return failed("This account already has an e-mail address.");
        old.user = email;
        old.random = false;
        old.passwordHash = s.hash(str(r.get("password")));
        return reply("PASS", "user_id", old.id);
    }

    /**
     * Log-in. Both the account and the device's random account hold items: first call answers
     * random_item_count > 0 and changes nothing; the second call sends use_account "yes" (keep the
     * account's items) or "no" (keep the device's). Either way the random account is then deleted,
     * its purchases and achievements joining the account.
     */
    private Map<String, Object> login(Map<String, Object> r) {
        Account acc = s.byUser(str(r.get("user")));
        if (acc == null || acc.random || !s.passwordMatches(acc, str(r.get("password")))) {
            return reply("FAIL", "message", "Username or password incorrect.");
        }
        Account old = s.byId(r.get("old_user_id"));
        if (old != null && (!old.random || old == acc || !old.user.equalsIgnoreCase(str(r.get("old_user"))))) old = null;
        String use = str(r.get("use_account"));
        if (old != null) {
            int deviceItems = s.itemsOf(old).size(), accountItems = s.itemsOf(acc).size();
            if (use.isEmpty() && deviceItems > 0 && accountItems > 0) {
                return reply("PASS", "random_item_count", deviceItems, "user_id", acc.id, "mac_version", acc.macVersion);
            }
            boolean keepDevice = use.equals("no") || (use.isEmpty() && accountItems == 0);
            merge(old, acc, keepDevice);
        }
        return reply("PASS", "random_item_count", 0, "user_id", acc.id, "mac_version", acc.macVersion, "user", acc.user);
    }

    private void merge(Account device, Account acc, boolean keepDevice) {
        if (keepDevice) {
            s.items.removeIf(i -> i.owner == acc.id);
            for (Custom c : s.customsOf(device)) {
                Custom same = s.customsOf(acc).stream().filter(x -> x.name().equalsIgnoreCase(c.name())).findFirst().orElse(null);
                if (same == null) {
                    c.owner = acc.id;
                } else {
                    for (Item i : s.itemsOf(device, c.id())) i.configId = same.id();
                    s.customs.remove(c);
                }
            }
            for (Item i : s.itemsOf(device)) i.owner = acc.id;
        }
        device.purchases.forEach((k, v) -> acc.purchases.merge(k, v, Math::max));
        acc.unlimited |= device.unlimited;
        acc.isPro |= device.isPro;
        for (String a : device.achievements) if (!acc.achievements.contains(a)) acc.achievements.add(a);
        s.deleteAccount(device);
        acc.dataStamp = s.stamp();
        acc.configStamp = s.stamp();
    }

    private Map<String, Object> purchases(Map<String, Object> r) {
        Account a = s.byId(r.get("user_id"));
        if (a == null) return failed("Unknown user.");
        return reply("PASS", "purchases", new LinkedHashMap<>(a.purchases), "unlimited", a.unlimited, "is_pro", a.isPro);
    }

    /** The account named by user_id (and user, when sent, must agree), or null. */
    private Account named(Map<String, Object> r, String userKey) {
        Account a = s.byId(r.get("user_id"));
        if (a == null && !r.containsKey("user_id")) return s.byUser(str(r.get(userKey)));
        String user = str(r.get(userKey)).trim();
        return a == null || (!user.isEmpty() && !a.user.equalsIgnoreCase(user)) ? null : a;
    }

    /** A random account has no password, so it is deleted without one. */
    private Map<String, Object> deleteUser(Map<String, Object> r) {
        Account a = named(r, "user");
        if (a == null) return failed("Account not found.");
        if (!a.random && !s.passwordMatches(a, str(r.get("password")))) return reply("WRONG PASSWORD");
        s.deleteAccount(a);
        return reply("PASS");
    }

    private Map<String, Object> updatePassword(Map<String, Object> r) {
        Account a = named(r, "user");
        if (a == null) return failed("Account not found.");
        if (!s.passwordMatches(a, str(r.get("old_password")))) return reply("WRONG PASSWORD");
        if (str(r.get("new_password")).isEmpty()) return failed("Missing new password.");
        a.passwordHash = s.hash(str(r.get("new_password")));
        return reply("PASS");
    }

    private Map<String, Object> updateEmail(Map<String, Object> r) {
        Account a = named(r, "old_user");
        if (a == null) return failed("Account not found.");
        if (!s.passwordMatches(a, str(r.get("password")))) return reply("WRONG PASSWORD");
        String email = str(r.get("new_user")).trim();
        if (!validEmail(email)) return failed("Invalid e-mail address.");
        Account other = s.byUser(email);
        if (other != null && other != a) return reply("USERNAME TAKEN");
        a.user = email;
        return reply("PASS");
    }

    /** Records a reset request; a real server would mail a link. */
    private Map<String, Object> forgotLogin(Map<String, Object> r) {
        Account a = s.byUser(str(r.get("user")));
        if (a == null || a.random) return reply("NOT FOUND");
        a.resetRequests.add(Store.now());
        return reply("PASS", "message", "A reset link has been sent to " + a.user + ".");
    }

    /** config_type_id "103" (or buy_all 1) = every type and unlimited; "208" = custom; else a config id. */
    private Map<String, Object> saveTier(Map<String, Object> r) {
        Account a = s.byId(r.get("user_id"));
        if (a == null) return failed("Unknown user.");
        if (r.get("tier") == null) return failed("Missing tier.");
        int tier = integer(r.get("tier"));
        String type = str(r.get("config_type_id"));
        if (type.equals("103") || Json.flag(r.get("buy_all"))) {
            for (Map<String, Object> c : s.builtins.values()) a.purchases.merge(str(c.get("table_prefix")), tier, Math::max);
            a.purchases.merge("custom", tier, Math::max);
            a.unlimited = 1;
        } else if (type.equals("208")) {
            a.purchases.merge("custom", tier, Math::max);
        } else {
            String prefix = null;
            for (Map<String, Object> c : s.builtins.values()) if (str(c.get("id")).equals(type)) prefix = str(c.get("table_prefix"));
            if (prefix == null && s.custom(a, integer(type)) != null) prefix = "custom";
            if (prefix == null) return failed("Unknown config_type_id " + type + ".");
            a.purchases.merge(prefix, tier, Math::max);
        }
        return reply("PASS", "purchases", new LinkedHashMap<>(a.purchases), "unlimited", a.unlimited);
    }

    private Map<String, Object> proSetting(Map<String, Object> r, String key) {
        Account a = s.byId(r.get("user_id"));
        if (a == null) return failed("Unknown user.");
        if (r.get(key) == null) return failed("Missing " + key + ".");
        int on = Json.flag(r.get(key)) ? 1 : 0;
        if (key.equals("is_pro")) a.isPro = on;
        else if (key.equals("web_privacy")) a.webPrivacy = on;
        else a.ads = on;
        return reply("PASS", key, on);
    }

    /** Items in the user's collections (wishlists not counted). */
    private Map<String, Object> achievementCount(Map<String, Object> r) {
        Account a = s.byId(r.get("user_id"));
        if (a == null) return failed("Unknown user.");
        return reply("PASSED", "count", (int) s.itemsOf(a).stream().filter(i -> !i.wishlist()).count());
    }

    private Map<String, Object> achievementsGet(Map<String, Object> r) {
        Account a = s.byId(r.get("user_id"));
        if (a == null) return failed("Unknown user.");
        List<Map<String, Object>> list = a.achievements.stream()
            .map(x -> Map.<String, Object>of("achievement", x)).collect(Collectors.toList());
        return reply("PASSED", "achievements", list);
    }

    private Map<String, Object> achievementInsert(Map<String, Object> r) {
        Account a = s.byId(r.get("user_id"));
        if (a == null) return failed("Unknown user.");
        String name = str(r.get("achievement")).trim();
        if (name.isEmpty()) return failed("Missing achievement.");
        if (!a.achievements.contains(name)) a.achievements.add(name);
        return reply("SAVED");
    }
}
