// Stands in for Firebase's Firestore Query (the sign-in and subscription server cannot be had here).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

public class Query {

    final String path;

    Query(String path) {
        this.path = path;
    }

    public Query whereEqualTo(String field, Object value) {
        return new Query(path + "?" + field + "==" + value);
    }

    public Task<QuerySnapshot> get() {
        return FirebaseFirestore.refuse("get", path);
    }
}
