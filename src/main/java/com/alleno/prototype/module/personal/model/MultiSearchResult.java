package com.alleno.prototype.module.personal.model;

/**
 * One row of the global search: the found object (a department, doctor, group or function) and
 * the index letter it is listed under.
 */
public class MultiSearchResult {
    private final Object object;
    private final String indexTag;

    public MultiSearchResult(Object object, String indexTag) {
        this.object = object;
        this.indexTag = indexTag;
    }

    public Object getObject() {
        return object;
    }

    public String getIndexTag() {
        return indexTag;
    }
}
