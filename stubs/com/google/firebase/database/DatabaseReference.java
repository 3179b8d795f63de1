// Stand-in for Firebase Realtime Database's DatabaseReference (not served here): a path in the tree;
// writes apply at once, their callbacks come on the main thread.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path, null, null);
    }

    public DatabaseReference child(String path) {
        // No check here for characters keys may not hold (. # $ [ ]), which the real SDK rejects.
        return new DatabaseReference(database, String.join("/", FirebaseDatabase.segments(this.path + "/" + path)));
    }

    public DatabaseReference push() {
        // These are not the real SDK's push IDs but pushKey's time strings.
        return child(database.pushKey());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    // null removes the node.
    public Task<Void> setValue(Object value) {
        database.write(Collections.singletonMap(path, value));
        return Tasks.forResult(null);
    }

    public void setValue(Object value, CompletionListener listener) {
        setValue(value);
        FirebaseDatabase.post(() -> listener.onComplete(null, this));
    }

    // Keys may be paths below this one.
    public Task<Void> updateChildren(Map<String, Object> update) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            values.put(path + "/" + entry.getKey(), entry.getValue());
        }
        database.write(values);
        return Tasks.forResult(null);
    }

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }
}
