/*
 * Record for one downloadable module, holding its URL, name, alias and version string. needUpdate
 * marks whether UpdateManager should download it. UpdateManager persists the flag and checks it
 * before starting a download.
 */
package com.syralio.crossapp.util.update;

public class UpdateEntry {
    public String url;
    public String name;
    public String alias;
    public String versionCode;
    public boolean needUpdate;

    final UpdateManager manager;

    /**
     * Defaults needUpdate to false, as for entries freshly parsed from server JSON.
     */
    public UpdateEntry(UpdateManager manager, String url, String name, String alias, String versionCode) {
        this(manager, url, name, alias, versionCode, false);
    }

    public UpdateEntry(UpdateManager manager, String url, String name, String alias, String versionCode, boolean needUpdate) {
        this.manager = manager;
        this.url = url;
        this.name = name;
        this.alias = alias;
        this.versionCode = versionCode;
        this.needUpdate = needUpdate;
    }
}
