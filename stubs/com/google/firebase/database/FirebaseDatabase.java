// Stand-in for the Firebase Realtime Database client: an in-memory database held by this process.
package com.google.firebase.database;

import com.google.gson.JsonObject;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    /** Holds the database's root under the name "/". */
    final JsonObject tree = new JsonObject();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    /** A path of "/"-separated names; "" is the root. */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
