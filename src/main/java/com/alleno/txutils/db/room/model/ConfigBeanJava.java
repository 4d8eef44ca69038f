/*
 * Room entity storing one named configuration value under a unique string id, one row per id.
 */
package com.alleno.txutils.db.room.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class ConfigBeanJava {
    @PrimaryKey
    @NonNull
    public String id = "";
    public String name;
    public String value;
}
