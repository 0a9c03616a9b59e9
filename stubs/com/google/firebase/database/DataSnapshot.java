// Stand-in for the Firebase Realtime Database client: the data read at a path.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {
    private final JsonElement data;

    DataSnapshot(JsonElement data) {
        this.data = data;
    }

    /** The data converted to the given class, or null where nothing is stored. */
    public <T> T getValue(Class<T> valueType) {
        return data == null ? null : new Gson().fromJson(data, valueType);
    }
}
