// Stand-in for Firebase Realtime Database's Query (not served here): a path, optionally narrowed to the
// children whose child orderBy equals a value (compared as strings).
package com.google.firebase.database;

import java.util.Map;
import java.util.TreeMap;

public class Query {
    final FirebaseDatabase database;
    final String path;
    private final String orderBy;
    private final String equalTo;

    Query(FirebaseDatabase database, String path, String orderBy, String equalTo) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.equalTo = equalTo;
    }

    public Query orderByChild(String key) {
        return new Query(database, path, key, null);
    }

    public Query equalTo(String value) {
        return new Query(database, path, orderBy, value);
    }

    // Called with the current value, then again whenever it changes.
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener, true);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.listen(this, listener, false);
    }

    // Stops the calls to a listener added at this path.
    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(this, listener);
    }

    Object filter(Object value) {
        if (equalTo == null || !(value instanceof Map)) {
            return value;
        }
        TreeMap<String, Object> kept = new TreeMap<>();
        for (Map.Entry<String, Object> child : ((Map<String, Object>) value).entrySet()) {
            // A number or boolean matches its text here, where the real equalTo(String) matches
            // only string values; kept children stay in key order rather than being sorted by
            // orderBy.
            if (equalTo.equals(String.valueOf(FirebaseDatabase.get(child.getValue(), orderBy)))) {
                kept.put(child.getKey(), child.getValue());
            }
        }
        return kept.isEmpty() ? null : kept;
    }
}
