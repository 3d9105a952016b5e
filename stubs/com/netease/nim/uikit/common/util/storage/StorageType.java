// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit): only the members this app calls.
package com.netease.nim.uikit.common.util.storage;

/** Kinds of files the kit writes, each in its own folder. */
public enum StorageType {
    TYPE_LOG("log/"),
    TYPE_TEMP("temp/");

    final String storageDirectoryPath;

    StorageType(String path) {
        storageDirectoryPath = path;
    }
}
