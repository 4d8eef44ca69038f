package com.alleno.prototype.module.mdt.model;

import java.util.List;

/**
 * 标题栏按钮组
 */
public class OptionMenuList {
    private List<OptionMenu> optionMenuList;

    public List<OptionMenu> getOptionMenuList() {
        return optionMenuList;
    }
}
