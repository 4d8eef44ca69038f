// Stand-in for the NIM UI kit (a source module no registry serves): what UI.setToolBar puts on a tool bar.
package com.netease.nim.uikit.common.activity;

public class ToolBarOptions {
    public int titleId;
    public String titleString;
    public int logoId;
    public boolean isNeedNavigate;
}
