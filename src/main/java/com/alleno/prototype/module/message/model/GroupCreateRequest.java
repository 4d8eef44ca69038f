package com.alleno.prototype.module.message.model;

import java.util.ArrayList;

/**
 * 创建群组请求
 */
public class GroupCreateRequest {
    private String name;
    private ArrayList<String> memberIds;

    public GroupCreateRequest(String name, ArrayList<String> memberIds) {
        this.name = name;
        this.memberIds = memberIds;
    }
}
