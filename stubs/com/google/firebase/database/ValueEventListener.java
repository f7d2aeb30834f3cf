// Stands in for Firebase's ValueEventListener (the Realtime Database server cannot be had here).
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
