package com.alleno.prototype.module.function.model;

import java.util.Objects;

/**
 * One function (app) of the function menu. Two items are equal when they are the same app, so the
 * copy in the common section equals its entry in its group. icTypeTag (the edit mark of the cell)
 * and category (the group it is shown in) are local.
 */
public class FuncItem {
    private int id;
    private String name;
    private String icon;
    private String home_url;
    private String push_id;
    private int secure;
    private transient int icTypeTag;
    private transient String category;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getHome_url() {
        return home_url;
    }

    public String getPush_id() {
        return push_id;
    }

    public int getSecure() {
        return secure;
    }

    public int getIcTypeTag() {
        return icTypeTag;
    }

    public FuncItem setIcTypeTag(int icTypeTag) {
        this.icTypeTag = icTypeTag;
        return this;
    }

    public String getCategory() {
        return category;
    }

    public FuncItem setCategory(String category) {
        this.category = category;
        return this;
    }

    public FuncItem copy() {
        FuncItem item = new FuncItem();
        item.id = id;
        item.name = name;
        item.icon = icon;
        item.home_url = home_url;
        item.push_id = push_id;
        item.secure = secure;
        item.icTypeTag = icTypeTag;
        item.category = category;
        return item;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FuncItem && ((FuncItem) o).id == id;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
