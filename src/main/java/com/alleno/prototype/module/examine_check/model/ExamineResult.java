package com.alleno.prototype.module.examine_check.model;

import java.io.Serializable;
import java.util.List;

/**
 * A lab report: its name and its results.
 */
public class ExamineResult implements Serializable {
    private String name;
    private List<Examine.SubitemsBean> detail;

    public String getName() {
        return name;
    }

    public List<Examine.SubitemsBean> getDetail() {
        return detail;
    }
}
