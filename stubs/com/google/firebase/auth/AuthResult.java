// Stands in for Firebase's AuthResult (the sign-in server cannot be had here): the result type of a sign-in Task.
package com.google.firebase.auth;

/**
 * Declares none of the real interface's methods, such as getUser.
 */
public interface AuthResult {
}
