/*
 * Plain holder of device and user identifiers as private strings written through setters; no
 * getters are declared, so code outside the class can only set the values.
 */
package com.eltetix.blacklist.bean;

public class UserInfo {
    /**
     * Every field starts as null and stays null until its setter runs, so a partly filled object
     * keeps null in the remaining fields.
     */
    private String attributionid;
    private String userId;
    private String umengId;
    private String oaid;
    private String brand;
    private String phoneModel;
    private String channel;
    private String imei;
    private String ip;
    private String macAddress;
    private String version;
    private String versionName;
    private String wifiName;
    private String packageName;

    /**
     * Each setter stores its argument as given, with no checks, so null and empty strings are
     * accepted and a later call replaces the earlier value.
     */
    public void setAttributionid(String attributionid) {
        this.attributionid = attributionid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUmengId(String umengId) {
        this.umengId = umengId;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
