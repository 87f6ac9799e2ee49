/*
 * Carries the per-module filter values sent with a configuration query. Four values come from the
 * caller; country, app version code and SDK level are filled in at construction.
 */
package com.mellelor.configuration;

import android.os.Build;

import com.mellelor.config_base.Util;

public class AppConfigFilterRequestDto {

    public AppConfigFilterRequestDto(String buyVolType, String channel, String deepLinkBuyVol, Integer installationDays) {
        this.buyVolType = buyVolType;
        this.channel = channel;
        this.deepLinkBuyVol = deepLinkBuyVol;
        this.installationDays = installationDays;
    }

    private String buyVolType;
    private String channel;
    /**
     * Field initializers run before the constructor body, so country and version are looked up on
     * every construction. Configuration.init must have run first, because getWeakContext() is null
     * before it. A cleared reference also hands a null Context to the lookup.
     */
    private String country = Util.getCountry(Configuration.getInstance().getWeakContext().get());
    private String deepLinkBuyVol;
    private Integer installationDays;
    private long version = Util.getVersionCode(Configuration.getInstance().getWeakContext().get());
    /**
     * Holds the running device's SDK level, not a value from the caller.
     */
    private Integer sysVersion = Build.VERSION.SDK_INT;

    public String getBuyVolType() {
        return buyVolType;
    }

    public void setBuyVolType(String buyVolType) {
        this.buyVolType = buyVolType;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDeepLinkBuyVol() {
        return deepLinkBuyVol;
    }

    public void setDeepLinkBuyVol(String deepLinkBuyVol) {
        this.deepLinkBuyVol = deepLinkBuyVol;
    }

    public Integer getInstallationDays() {
        return installationDays;
    }

    public void setInstallationDays(Integer installationDays) {
        this.installationDays = installationDays;
    }

    public Integer getSysVersion() {
        return sysVersion;
    }

    public void setSysVersion(Integer sysVersion) {
        this.sysVersion = sysVersion;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
