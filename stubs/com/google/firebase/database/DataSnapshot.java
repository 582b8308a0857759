// Part of the stand-in for the Firebase Realtime Database client (see FirebaseDatabase): what
// stood at a path when it was read, turned back into objects through Gson.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {
    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> type) {
        return value == null ? null : new Gson().fromJson(value, type);
    }
}
