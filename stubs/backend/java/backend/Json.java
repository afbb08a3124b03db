package backend;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lenient readers for request values (the app mixes Int, Double, String and Boolean) and reply
 * builders. Replies send flags as 0/1 and ids as Int, because the app reads a JSON true as false
 * and a Long as 0.
 */
final class Json {
    static final ObjectMapper MAPPER = new ObjectMapper();

    private static final TypeReference<LinkedHashMap<String, Object>> OBJECT = new TypeReference<>() {};

    private Json() {}

    /** A JSON object (anything else throws); numbers arrive as Integer, Long or Double. */
    static Map<String, Object> parse(byte[] json) throws IOException {
        return MAPPER.readValue(json, OBJECT);
    }

    static String str(Object o) {
        if (o instanceof String) return (String) o;
        if (o instanceof Integer || o instanceof Long) return o.toString();
        if (o instanceof Double) {
            double d = (Double) o;
            return d == Math.rint(d) ? Long.toString((long) d) : o.toString();
        }
        return "";
    }

    static int integer(Object o) {
        if (o instanceof Number) return ((Number) o).intValue();
        if (o instanceof Boolean) return (Boolean) o ? 1 : 0;
        if (o instanceof String) {
            try {
                return (int) Double.parseDouble(((String) o).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /** 1, "1", "yes", "true" and true all count as set. */
    static boolean flag(Object o) {
        if (o instanceof Boolean) return (Boolean) o;
        if (o instanceof Number) return ((Number) o).intValue() == 1;
        String s = str(o).trim().toLowerCase();
        return s.equals("1") || s.equals("yes") || s.equals("true");
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : Collections.emptyList();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : Collections.emptyMap();
    }

    /** {result, k1: v1, k2: v2, ...} in that order. */
    static Map<String, Object> reply(String result, Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", result);
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    static Map<String, Object> failed(String message) {
        return reply("FAILED", "message", message);
    }

    /** Deep copy of maps and lists, so replies never share state with the store. */
    @SuppressWarnings("unchecked")
    static <T> T copy(T o) {
        if (o instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            ((Map<String, Object>) o).forEach((k, v) -> m.put(k, copy(v)));
            return (T) m;
        }
        if (o instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object v : (List<Object>) o) l.add(copy(v));
            return (T) l;
        }
        return o;
    }

    /** A value as searchable text: lists joined, person maps as "first middle last". */
    static String text(Object o) {
        if (o instanceof List) {
            StringBuilder sb = new StringBuilder();
            for (Object v : (List<?>) o) sb.append(sb.length() > 0 ? ", " : "").append(text(v));
            return sb.toString();
        }
        if (o instanceof Map) {
            Map<String, Object> m = map(o);
            if (m.containsKey("first") || m.containsKey("last")) return personName(m);
            return text(new ArrayList<>(m.values()));
        }
        return str(o);
    }

    static String personName(Map<String, Object> p) {
        String name = (str(p.get("first")) + " " + str(p.get("middle")) + " " + str(p.get("last"))).replace("$$", " ");
        return name.trim().replaceAll("\\s+", " ");
    }

    static boolean contains(Object value, String query) {
        return text(value).toLowerCase().contains(query.toLowerCase());
    }
}
