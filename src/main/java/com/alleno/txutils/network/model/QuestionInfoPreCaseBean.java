/*
 * Holds a pre-case record whose extra data is kept as JSON text. getExtra parses that text into a
 * QuestionInfoPreCaseExtraBean through JsonHelper on each call and returns null when the text is
 * null or empty.
 */
package com.alleno.txutils.network.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alleno.txutils.util.JsonHelper;

public class QuestionInfoPreCaseBean {
    private String id;
    private String pre_case_extra;
    private String pre_case_urls;

    @Nullable
    public QuestionInfoPreCaseExtraBean getExtra() {
        if (!TextUtils.isEmpty(pre_case_extra)) {
            return JsonHelper.fromJsonClass(pre_case_extra, QuestionInfoPreCaseExtraBean.class);
        }
        return null;
    }

    public String getId() {
        return id;
    }

    public String getPre_case_extra() {
        return pre_case_extra;
    }

    public String getPre_case_urls() {
        return pre_case_urls;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPre_case_extra(String pre_case_extra) {
        this.pre_case_extra = pre_case_extra;
    }

    public void setPre_case_urls(String pre_case_urls) {
        this.pre_case_urls = pre_case_urls;
    }



}
