package com.alleno.prototype.module.mdt.model;

import java.util.List;

/**
 * The title bar menu entries an H5 page sets.
 */
public class OptionMenuList {
    private List<OptionMenu> optionMenuList;

    public List<OptionMenu> getOptionMenuList() {
        return optionMenuList;
    }
}
