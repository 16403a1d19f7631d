// Replacement for the Realtime Database's reference (stubs/, see README): writes go straight to
// the tree that all clients in this process share.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference extends Query {

    DatabaseReference(List<String> path) {
        super(path);
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                childPath.add(key);
            }
        }
        return new DatabaseReference(childPath);
    }

    @Override
    public DatabaseReference getRef() {
        return this;
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** Replaces the node; null removes it. */
    public Task<Void> setValue(Object value) {
        // A value that is not a map is stored here as the object itself, whereas Firebase stores a
        // custom object as a node of its fields.
        root = put(root, 0, copy(value));
        return Tasks.forResult(null);
    }

    public Task<Void> updateChildren(Map<String, Object> update) {
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            child(entry.getKey()).setValue(entry.getValue());
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    @SuppressWarnings("unchecked")
    private Object put(Object node, int depth, Object value) {
        if (depth == path.size()) {
            return value;
        }
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new TreeMap<>();
        Object child = put(map.get(path.get(depth)), depth + 1, value);
        if (child == null) {
            map.remove(path.get(depth));
        } else {
            map.put(path.get(depth), child);
        }
        return map.isEmpty() ? null : map;
    }
}
