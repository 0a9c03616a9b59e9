// Stand-in for the Firebase Realtime Database client: a failed read. The in-memory database
// never fails a read, so nothing makes one.
package com.google.firebase.database;

public class DatabaseError {
    private String message;

    public String getMessage() {
        return message;
    }
}
