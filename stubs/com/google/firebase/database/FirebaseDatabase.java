// Stands in for Firebase's FirebaseDatabase (the Realtime Database server cannot be had here): references are made locally and contact nothing.
package com.google.firebase.database;

import java.net.URI;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    public DatabaseReference getReferenceFromUrl(String url) {
        // Takes only the path of any URL; Firebase throws for a URL of another database.
        return getReference(URI.create(url).getPath());
    }
}
