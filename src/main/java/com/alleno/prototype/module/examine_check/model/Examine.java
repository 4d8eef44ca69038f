package com.alleno.prototype.module.examine_check.model;

import java.io.Serializable;

/**
 * A lab examination; its sub items are the single results.
 */
public class Examine {

    /**
     * One result of a lab examination: value and unit, reference range, and its flag ("Up", "Down"
     * or "Normal").
     */
    public static class SubitemsBean implements Serializable {
        private String subitem_name;
        private String unit;
        private String value;
        private String range_info;
        private String report_flag;
        private String result_flag;

        public String getSubitem_name() {
            return subitem_name;
        }

        public String getUnit() {
            return unit;
        }

        public String getValue() {
            return value;
        }

        public String getRange_info() {
            return range_info;
        }

        public String getReport_flag() {
            return report_flag;
        }

        public String getResult_flag() {
            return result_flag;
        }
    }
}
