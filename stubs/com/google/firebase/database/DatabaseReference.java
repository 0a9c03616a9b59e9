// Stand-in for the Firebase Realtime Database client: a path in the in-memory database.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps a "/"-separated path onto an in-memory JSON tree under a root named "/". setValue writes at
 * once and returns void, whereas the real client's setValue returns a Task and syncs with a
 * server.
 */
public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;
    private final List<String> names = new ArrayList<>();

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
        names.add("/");
        for (String name : path.split("/")) {
            if (!name.isEmpty()) names.add(name);
        }
    }

    public DatabaseReference child(String childPath) {
        return new DatabaseReference(database, path + "/" + childPath);
    }

    /** Stores the object's data under this path, replacing what was there; null removes it. */
    public void setValue(Object value) {
        synchronized (database) {
            JsonObject node = database.tree;
            for (String name : names.subList(0, names.size() - 1)) {
                JsonElement next = node.get(name);
                if (next == null || !next.isJsonObject()) {
                    next = new JsonObject();
                    node.add(name, next);
                }
                node = next.getAsJsonObject();
            }
            String last = names.get(names.size() - 1);
            if (value == null) {
                node.remove(last);
            } else {
                node.add(last, new Gson().toJsonTree(value));
            }
        }
    }

    /** Reads this path once and calls the listener back on the main looper. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(new DataSnapshot(read())));
    }

    private JsonElement read() {
        synchronized (database) {
            JsonElement node = database.tree;
            for (String name : names) {
                if (node == null || !node.isJsonObject()) return null;
                node = node.getAsJsonObject().get(name);
            }
            return node == null ? null : node.deepCopy();
        }
    }
}
