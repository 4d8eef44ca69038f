package com.alleno.prototype.module.main.model;

/**
 * Holder of the function menu entry type of the older function page.
 */
public class FunctionMenuModel {

    public static class DataBean {

        /**
         * One function entry: its id (which picks the icon), name and introduction.
         */
        public static class MiddleBean {
            private int id;
            private String name;
            private String intro;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getIntro() {
                return intro;
            }
        }
    }
}
