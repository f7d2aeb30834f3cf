// Stands in for Firebase's FirebaseAuth (the sign-in server cannot be had here): nobody is signed in, and sign-in fails.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** No sign-in can succeed here, so there is never a current user. */
    public FirebaseUser getCurrentUser() {
        return null;
    }

    public String getUid() {
        FirebaseUser user = getCurrentUser();
        return user == null ? null : user.getUid();
    }

    public Task<AuthResult> signInAnonymously() {
        // Always an already failed Task here; Firebase sends the request to its server and can
        // succeed.
        return Tasks.forException(new Exception("Sign-in refused: the sign-in server cannot be reached here"));
    }
}
