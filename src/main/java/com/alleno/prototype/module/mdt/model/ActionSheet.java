package com.alleno.prototype.module.mdt.model;

import java.util.List;

/**
 * An H5 request to pick one of some options: the title, the initially chosen index and the options.
 */
public class ActionSheet {
    private String title;
    private int init;
    private List<OptionValue> options;

    public String getTitle() {
        return title;
    }

    public int getInit() {
        return init;
    }

    public List<OptionValue> getOptions() {
        return options;
    }

    public static class OptionValue {
        private String text;

        public String getText() {
            return text;
        }
    }
}
