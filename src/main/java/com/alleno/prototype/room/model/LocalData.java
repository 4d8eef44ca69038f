/*
 * A Room entity storing one string value under a unique string key; Room builds rows through the
 * no-argument constructor and the setters, while app code can use the two-argument constructor.
 */
package com.alleno.prototype.room.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * One key/value entry that H5 pages store in the app (table LocalData).
 */
@Entity
public class LocalData {
    @PrimaryKey
    @NonNull
    private String key = "";
    private String value;

    public LocalData() {
    }

    @Ignore
    public LocalData(@NonNull String key, String value) {
        this.key = key;
        this.value = value;
    }

    @NonNull
    public String getKey() {
        return key;
    }

    public void setKey(@NonNull String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
