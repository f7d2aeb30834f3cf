// Stands in for Firebase's StorageReference (the storage server cannot be had here).
package com.google.firebase.storage;

public class StorageReference {

    StorageReference() {
    }
}
