package com.alleno.prototype.module.doctor_advice.model;

import java.util.List;

/**
 * The executions of a doctor's order on one date: when, by which nurse, and what was done.
 */
public class LongAdviceDetail {
    private String date;
    private List<DataBean> data;

    public String getDate() {
        return date;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String time;
        private String nurse_name;
        private String done;

        public String getTime() {
            return time;
        }

        public String getNurse_name() {
            return nurse_name;
        }

        public String getDone() {
            return done;
        }
    }
}
