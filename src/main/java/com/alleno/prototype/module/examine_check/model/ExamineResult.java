package com.alleno.prototype.module.examine_check.model;

import java.io.Serializable;
import java.util.List;

/**
 * One examination (laboratory) report of a stay: its name and measured items.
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
