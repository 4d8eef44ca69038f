// Stand-in for the NIM UI kit (a source module no registry serves): one entry of the @-member picker (type 1 robot, 2 team member).
package com.netease.nim.uikit.business.ait.selector.model;

public class AitContactItem<T> {
    public final int type;
    public final T model;

    public AitContactItem(int type, T model) {
        this.type = type;
        this.model = model;
    }
}
