// Stands in for Firebase's Firestore QueryDocumentSnapshot (the sign-in and subscription server cannot be had here).
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot extends DocumentSnapshot {

    QueryDocumentSnapshot(String id, Map<String, Object> data) {
        super(id, data);
    }
}
