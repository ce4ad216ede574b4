/*
 * Holds an app version string and an int upgrade status through plain accessors, and the status
 * reads as 0 until it is set.
 */
package com.pritafen.finance.model.login;

public class VersionUpdateBean {

    private String self_version;
    private int version_upgrade_status;

    public String getSelf_version() {
        return self_version;
    }

    public void setSelf_version(String self_version) {
        this.self_version = self_version;
    }

    public int getVersion_upgrade_status() {
        return version_upgrade_status;
    }

    public void setVersion_upgrade_status(int version_upgrade_status) {
        this.version_upgrade_status = version_upgrade_status;
    }
}
