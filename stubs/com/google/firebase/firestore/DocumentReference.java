// Stands in for Firebase's Firestore DocumentReference (the sign-in and subscription server cannot be had here).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

public class DocumentReference {

    private final String path;

    DocumentReference(String path) {
        this.path = path;
    }

    public Task<DocumentSnapshot> get() {
        return FirebaseFirestore.refuse("get", path);
    }

    public Task<Void> set(Object data) {
        return FirebaseFirestore.refuse("set", path);
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        return FirebaseFirestore.refuse("update", path);
    }

    public Task<Void> delete() {
        return FirebaseFirestore.refuse("delete", path);
    }
}
