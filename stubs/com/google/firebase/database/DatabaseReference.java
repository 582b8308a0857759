// Part of the stand-in for the Firebase Realtime Database client (see FirebaseDatabase): a path in
// the tree.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, path + "/" + name);
    }

    /** Stores the value at this path, replacing what was there; null removes it. */
    public void setValue(Object value) {
        database.write(path, value);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(new DataSnapshot(database.read(path))));
    }
}
