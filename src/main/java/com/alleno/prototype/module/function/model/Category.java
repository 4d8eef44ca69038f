package com.alleno.prototype.module.function.model;

/**
 * A group header row of the function menu.
 */
public class Category {
    private final String name;

    public Category(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
