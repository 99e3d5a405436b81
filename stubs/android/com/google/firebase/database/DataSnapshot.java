// Stand-in for Firebase Realtime Database: the value found at a path.
package com.google.firebase.database;

import com.google.gson.Gson;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The value as the class asked for; objects, arrays and numbers go through their JSON text. */
    public <T> T getValue(Class<T> valueType) {
        return valueType.isInstance(value) ? valueType.cast(value) : new Gson().fromJson(value.toString(), valueType);
    }
}
