// Replacement for the Realtime Database's query (stubs/, see README): reads of one node, delivered
// later on the main thread as the real client does.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Query {
    /** The whole tree: nested maps, sorted by key, with string, number or boolean leaves. */
    static Object root;
    final List<String> path;

    Query(List<String> path) {
        this.path = path;
    }

    public Query orderByChild(String key) {
        return this;
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(path);
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Object node = root;
            for (String key : path) {
                node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
            }
            listener.onDataChange(new DataSnapshot(getRef(), copy(node)));
        });
    }

    /** Deep copy of a node, so that a snapshot keeps what it read; null and empty maps give null. */
    static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> map = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            Object child = copy(entry.getValue());
            if (child != null) {
                map.put(String.valueOf(entry.getKey()), child);
            }
        }
        return map.isEmpty() ? null : map;
    }
}
