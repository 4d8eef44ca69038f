// Stand-in for the NIM UI kit (a source module no registry serves): kinds of files the kit writes, each in its own folder.
package com.netease.nim.uikit.common.util.storage;

public enum StorageType {
    TYPE_TEMP("temp");

    final String folder;

    StorageType(String folder) {
        this.folder = folder;
    }
}
