// Stand-in for Firebase Realtime Database (not served here): one JSON tree in memory for the process,
// starting with the gift-card catalogue of redeem.json under "Redeem". Listeners hear of changes on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    // Inner nodes are TreeMaps that are never changed once stored: a write builds new maps along its path,
    // so a snapshot can keep any node it was given.
    private Object root;
    private final List<Object[]> listeners = new ArrayList<>();
    private long lastPushTime;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            try (InputStream in = FirebaseDatabase.class.getResourceAsStream("/redeem.json")) {
                JSONObject redeem = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                instance.root = store(Collections.singletonMap("Redeem", redeem));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    // The value at path as DataSnapshot.getValue() gives it, read at once (for the backend stand-in).
    public synchronized Object valueAt(String path) {
        return get(root, path);
    }

    synchronized void write(Map<String, Object> values) {
        Object before = root;
        for (Map.Entry<String, Object> value : values.entrySet()) {
            root = put(root, segments(value.getKey()), 0, store(value.getValue()));
        }
        for (Object[] listener : listeners) {
            Query query = (Query) listener[0];
            Object now = query.filter(get(root, query.path));
            if (!Objects.equals(query.filter(get(before, query.path)), now)) {
                tell(query, (ValueEventListener) listener[1], now);
            }
        }
    }

    /**
     * No security rules apply here, so onCancelled is never called, while the real database
     * cancels listeners its rules refuse.
     */
    synchronized void listen(Query query, ValueEventListener listener, boolean keep) {
        if (keep) {
            listeners.add(new Object[]{query, listener});
        }
        tell(query, listener, query.filter(get(root, query.path)));
    }

    synchronized void unlisten(Query query, ValueEventListener listener) {
        listeners.removeIf(kept -> kept[1] == listener && ((Query) kept[0]).path.equals(query.path));
    }

    // Push keys: fixed-width microsecond times, unique and sorting in creation order.
    synchronized String pushKey() {
        lastPushTime = Math.max(System.currentTimeMillis() * 1000, lastPushTime + 1);
        return String.format(Locale.US, "-%019d", lastPushTime);
    }

    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    private void tell(Query query, ValueEventListener listener, Object value) {
        DataSnapshot snapshot = new DataSnapshot(new DatabaseReference(this, query.path), value);
        post(() -> listener.onDataChange(snapshot));
    }

    static List<String> segments(String path) {
        List<String> segments = new ArrayList<>(Arrays.asList(path.split("/")));
        segments.removeIf(String::isEmpty);
        return segments;
    }

    static Object get(Object node, String path) {
        for (String key : segments(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    private static Object put(Object node, List<String> path, int depth, Object value) {
        if (depth == path.size()) {
            return value;
        }
        TreeMap<String, Object> map = node instanceof Map ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<>();
        Object child = put(map.get(path.get(depth)), path, depth + 1, value);
        if (child == null) {
            map.remove(path.get(depth));
        } else {
            map.put(path.get(depth), child);
        }
        return map.isEmpty() ? null : map;
    }

    // Stored form: String, Boolean, Long and Double leaves; maps, JSON objects and beans become inner nodes
    // (a bean's getX() under the key "x"); null and empty nodes are absent.
    private static Object store(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Long || value instanceof Double) {
            return value;
        }
        TreeMap<String, Object> map = new TreeMap<>();
        try {
            if (value instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    map.put(entry.getKey().toString(), store(entry.getValue()));
                }
            } else if (value instanceof JSONObject) {
                for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    map.put(key, store(((JSONObject) value).get(key)));
                }
            } else {
                // Beans are read only through public getX methods here; the real SDK also reads
                // isX getters and public fields and honors @Exclude, and a List, having no such
                // getters, comes out absent instead of stored under index keys.
                for (Method getter : value.getClass().getMethods()) {
                    String name = getter.getName();
                    if (name.startsWith("get") && name.length() > 3 && getter.getParameterCount() == 0 && getter.getDeclaringClass() != Object.class) {
                        map.put(Character.toLowerCase(name.charAt(3)) + name.substring(4), store(getter.invoke(value)));
                    }
                }
            }
        } catch (ReflectiveOperationException | JSONException e) {
            throw new IllegalArgumentException(e);
        }
        map.values().removeIf(Objects::isNull);
        return map.isEmpty() ? null : map;
    }
}
