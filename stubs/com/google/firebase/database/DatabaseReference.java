// Stands in for Firebase's DatabaseReference (the Realtime Database server cannot be had here): reads are cancelled, writes fail.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public FirebaseDatabase getDatabase() {
        return database;
    }

    public DatabaseReference child(String pathString) {
        String trimmed = pathString.replaceAll("^/+|/+$", "");
        if (trimmed.isEmpty()) {
            return this;
        }
        return new DatabaseReference(database, path.isEmpty() ? trimmed : path + "/" + trimmed);
    }

    /** A new child under a key made here, without the server. */
    public DatabaseReference push() {
        // A random 32-hex-digit key, unlike Firebase's 20-character keys, which sort by creation
        // time, so children pushed here do not keep their order.
        return child(UUID.randomUUID().toString().replace("-", ""));
    }

    /** The last part of the path; null at the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /** The server cannot be reached: the listener is told, on the main thread, that the read was cancelled. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCancelled(new DatabaseError("Read of /" + path
                        + " cancelled: the server cannot be reached here"));
            }
        });
    }

    public Task<Void> setValue(Object value) {
        return Tasks.forException(new Exception("Write of /" + path
                + " refused: the server cannot be reached here"));
    }
}
