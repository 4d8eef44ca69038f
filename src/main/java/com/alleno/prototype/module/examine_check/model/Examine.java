package com.alleno.prototype.module.examine_check.model;

import java.io.Serializable;

/**
 * Holder of the examination sub-item type.
 */
public class Examine {

    /**
     * One measured item of an examination: its name, value, unit and reference range, the report
     * flag and the result flag ("Up", "Down" or "Normal").
     */
    public static class SubitemsBean implements Serializable {
        private String subitem_name;
        private String value;
        private String unit;
        private String range_info;
        private String report_flag;
        private String result_flag;

        public String getSubitem_name() {
            return subitem_name;
        }

        public String getValue() {
            return value;
        }

        public String getUnit() {
            return unit;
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
