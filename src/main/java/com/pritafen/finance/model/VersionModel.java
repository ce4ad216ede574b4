/*
 * Holds a single version string for callers to read; toString prints it quoted, or null when it is
 * unset.
 */
package com.pritafen.finance.model;

/**
 * bool_version 的返回："1" 打开H5首页，其他值打开特殊栏目页
 */
public class VersionModel {
    private String version;

    public String getVersion() {
        return version;
    }

    @Override
    public String toString() {
        return "VersionModel{" +
                "version='" + version + '\'' +
                '}';
    }
}
