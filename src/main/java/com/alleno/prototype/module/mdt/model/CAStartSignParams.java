package com.alleno.prototype.module.mdt.model;

import java.util.ArrayList;

/**
 * CA签名参数: the sign type and the ids of what is signed.
 */
public class CAStartSignParams {
    private String type;
    private ArrayList<String> uniqueIds;

    public String getType() {
        return type;
    }

    public ArrayList<String> getUniqueIds() {
        return uniqueIds;
    }
}
