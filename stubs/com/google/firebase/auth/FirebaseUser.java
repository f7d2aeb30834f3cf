// Stands in for Firebase's FirebaseUser (the sign-in server cannot be had here).
package com.google.firebase.auth;

public abstract class FirebaseUser {

    public abstract String getUid();

    public abstract String getEmail();
}
