// Stands in for Firebase's DataSnapshot (the Realtime Database server cannot be had here).
package com.google.firebase.database;

import java.util.Map;

public class DataSnapshot {

    private final Object value;

    /** value is a String, number or Boolean, a Map of children, or null. */
    DataSnapshot(Object value) {
        this.value = value;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String part : path.split("/")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
        }
        return new DataSnapshot(node);
    }

    public <T> T getValue(Class<T> valueType) {
        // A plain cast here; Firebase instead converts numbers and maps children onto classes.
        return valueType.cast(value);
    }
}
