/*
 * Room entity holding one server setting as a name/value pair. It is keyed by name, so each name
 * has at most one row.
 */
package com.alleno.txutils.network.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One app setting from the server (user/config/front), cached in RoomDb.
 */
@Entity
public class APPConfigParam {
    @PrimaryKey
    @NonNull
    private String name = "";
    private String value;

    @NonNull
    public String getName() {
        return name;
    }

    public void setName(@NonNull String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
