package com.alleno.txutils.network.model;

import java.util.List;

/**
 * One answered item of a questionnaire: its kind (single-choice, multiple-choice, attached,
 * description, ...), the question, the answer value(s) and the offered options.
 */
public class QuestionInfoContentBean {
    private String type;
    private String name;
    private String value;
    private List<String> valueList;
    private List<OptionBean> options;
    private String desc;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public List<String> getValueList() {
        return valueList;
    }

    public List<OptionBean> getOptions() {
        return options;
    }

    public String getDesc() {
        return desc;
    }

    public static class OptionBean {
        private String value;
        private String text;

        public String getValue() {
            return value;
        }

        public String getText() {
            return text;
        }
    }
}
