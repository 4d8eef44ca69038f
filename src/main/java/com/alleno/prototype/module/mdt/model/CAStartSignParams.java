package com.alleno.prototype.module.mdt.model;

import java.util.ArrayList;
import java.util.List;

/**
 * An H5 request to sign data with the CA certificate: the sign type and the ids of the data.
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
