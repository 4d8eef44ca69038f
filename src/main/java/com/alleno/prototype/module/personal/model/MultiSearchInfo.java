package com.alleno.prototype.module.personal.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A word searched before, and how often (table MultiSearchInfo; also kept as JSON history).
 */
@Entity
public class MultiSearchInfo {
    @PrimaryKey
    @NonNull
    private String inputWord = "";
    private long searchCount;

    public String getInputWord() {
        return inputWord;
    }

    public void setInputWord(String inputWord) {
        this.inputWord = inputWord;
    }

    public long getSearchCount() {
        return searchCount;
    }

    public void setSearchCount(long searchCount) {
        this.searchCount = searchCount;
    }
}
