// Stand-in for the NetEase IM SDK (not served in the called form): what a history search looks for; a limit of 0 means no limit.
package com.netease.nimlib.sdk.msg.model;

public class MsgSearchOption {
    private String searchContent;
    private int limit;

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
