// Stands in for Firebase's FirebaseFirestore (the sign-in and subscription server cannot be had here): every call is refused.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseFirestore {

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath);
    }

    /** Every read and write gives a failed Task: the server refuses it. */
    static <T> Task<T> refuse(String action, String path) {
        return Tasks.forException(new Exception("Firestore " + action + " of " + path
                + " refused: the server cannot be reached here"));
    }
}
