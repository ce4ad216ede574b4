/*
 * Read-only upgrade description: the newest version name, a download url, a list of change lines
 * and the package size as a float. Unset fields read as null, or 0 for the size.
 */
package com.pritafen.finance.model.login;

import java.util.List;

/**
 * 版本升级信息（OldVersionException 的 data，由 Gson 解析）
 */
public class UpdateInfo {
    private String lastVersion;
    private String url;
    private List<String> updateList;
    /**
     * apk文件大小
     */
    private float appFileSize;

    public String getLastVersion() {
        return lastVersion;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getUpdateList() {
        return updateList;
    }

    public float getAppFileSize() {
        return appFileSize;
    }
}
