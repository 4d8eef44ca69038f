package com.alleno.txutils.network.model;

import java.util.List;

/**
 * The phrase list as stored in the local cache.
 */
public class ResultPhraseBeanCache {
    private List<ResultPhraseBean> resultPhraseBean;

    public List<ResultPhraseBean> getResultPhraseBean() {
        return resultPhraseBean;
    }

    public void setResultPhraseBean(List<ResultPhraseBean> resultPhraseBean) {
        this.resultPhraseBean = resultPhraseBean;
    }
}
