package com.alleno.prototype.module.mdt.model;

import java.util.List;

/**
 * 底部菜单/选项选择参数: options to pick from, init the one picked at first.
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
