// Stand-in for Firebase Realtime Database's DataSnapshot (not served here): the value at a path when an event was made.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(ref.child(path), FirebaseDatabase.get(value, path));
    }

    // In key order.
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object key : ((Map<?, ?>) value).keySet()) {
                children.add(child((String) key));
            }
        }
        return children;
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    // String, Long, Boolean or Double, or a Map<String, Object> for an inner node; null when absent.
    public Object getValue() {
        return value;
    }

    // Fills a model object made with its no-arg constructor: each key through a public setKey(...)
    // if there is one, else through the field of that name (exact, else ignoring case).
    public <T> T getValue(Class<T> type) {
        if (value == null || type.isInstance(value)) {
            return type.cast(value);
        }
        try {
            // Unlike the real mapper, which needs a public no-arg constructor and uses only public
            // setters and public fields, this one also reaches private constructors and private
            // fields.
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                set(object, (String) entry.getKey(), entry.getValue());
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public String getKey() {
        return ref.getKey();
    }

    private static void set(Object object, String key, Object value) throws ReflectiveOperationException {
        String setter = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
        for (Method method : object.getClass().getMethods()) {
            if (method.getName().equals(setter) && method.getParameterCount() == 1) {
                Object converted = convert(value, method.getParameterTypes()[0]);
                if (converted != null) {
                    method.invoke(object, converted);
                }
                return;
            }
        }
        Field field = null;
        for (Field candidate : object.getClass().getDeclaredFields()) {
            if (candidate.getName().equals(key) || field == null && candidate.getName().equalsIgnoreCase(key)) {
                field = candidate;
            }
        }
        Object converted = field == null ? null : convert(value, field.getType());
        if (converted != null) {
            field.setAccessible(true);
            field.set(object, converted);
        }
    }

    private static Object convert(Object value, Class<?> type) {
        if (type == String.class) {
            // A Long or Boolean becomes its text for a String property here, where the real mapper
            // fails; a value that cannot be converted is skipped, where the real one raises
            // DatabaseException.
            return value instanceof Map ? null : value.toString();
        }
        if (type == int.class || type == Integer.class) {
            return Integer.valueOf(value.toString());
        }
        if (type == long.class || type == Long.class) {
            return Long.valueOf(value.toString());
        }
        return type.isInstance(value) ? value : null;
    }
}
