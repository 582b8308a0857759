// Stand-in for the Firebase Realtime Database, server and client in one (the server can't be had
// here): one tree of values per process, starting empty, at "/"-separated paths. Objects are turned
// into the tree and back through Gson.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private final JsonObject root = new JsonObject();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    private static String[] keys(String path) {
        return path.replaceAll("^/+|/+$", "").split("/+");
    }

    synchronized JsonElement read(String path) {
        JsonElement node = root;
        for (String key : keys(path)) {
            if (!node.isJsonObject()) {
                return null;
            }
            node = node.getAsJsonObject().get(key);
            if (node == null) {
                return null;
            }
        }
        return node.deepCopy();
    }

    synchronized void write(String path, Object value) {
        String[] keys = keys(path);
        JsonObject parent = root;
        for (int i = 0; i < keys.length - 1; i++) {
            JsonElement next = parent.get(keys[i]);
            if (next == null || !next.isJsonObject()) {
                next = new JsonObject();
                parent.add(keys[i], next);
            }
            parent = next.getAsJsonObject();
        }
        if (value == null) {
            parent.remove(keys[keys.length - 1]);
        } else {
            parent.add(keys[keys.length - 1], new Gson().toJsonTree(value));
        }
    }
}
