// Stand-in for BRVAH 2.9.x (not served in the called form): an item that names its row type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
