/*
 * Describes the device and app environment: device id and model, network type, MAC address, screen
 * resolution, SDK, app and system version names and codes, and the current language and country.
 * It is a plain mutable holder. Each field is set and read independently through its accessor
 * pair, with no validation and no defaults beyond Java's own, which are null for strings and 0 for
 * ints. toString renders the whole snapshot on one line for logging.
 */
package com.lorneren.open;

public class AppInfo {
    /**
     * 设备标识 DeviceId
     */
    private String deviceId;

    /**
     * 设备型号 DeviceModel
     */
    private String deviceModel;

    /**
     * 联网方式 NetworkType
     */
    private String networkType;

    /**
     * 物理地址 MacAddress
     */
    private String macAddress;

    /**
     * 设备分辨率
     */
    private String resolution;

    /**
     * SDK版本号
     */
    private int sdkVersionCode;

    /**
     * SDK版本名称
     */
    private String sdkVersionName;

    /**
     * 游戏Android版本名称
     */
    private String appVersionName;

    /**
     * 游戏Android版本号
     */
    private int appVersionCode;

    /**
     * 系统版本名
     */
    private String sysVersionName;

    /**
     * 系统版本号
     */
    private int sysVersionCode;

    /**
     * 当前系统语言
     */
    private int language;

    /**
     * 当前系统区域
     */
    private String countryCode;

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Stored as given; an empty or null id is accepted.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    /**
     * Returns the stored text unchanged; no address format is imposed.
     */
    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    /**
     * The version code and name are independent fields, and setting one never updates the other,
     * so both must be set to keep them consistent.
     */
    public int getSdkVersionCode() {
        return sdkVersionCode;
    }

    public void setSdkVersionCode(int sdkVersionCode) {
        this.sdkVersionCode = sdkVersionCode;
    }

    public String getSdkVersionName() {
        return sdkVersionName;
    }

    public void setSdkVersionName(String sdkVersionName) {
        this.sdkVersionName = sdkVersionName;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    /**
     * Returns 0 until setAppVersionCode runs, which cannot be told apart from an explicit 0.
     */
    public int getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public String getSysVersionName() {
        return sysVersionName;
    }

    public void setSysVersionName(String sysVersionName) {
        this.sysVersionName = sysVersionName;
    }

    public int getSysVersionCode() {
        return sysVersionCode;
    }

    public void setSysVersionCode(int sysVersionCode) {
        this.sysVersionCode = sysVersionCode;
    }

    /**
     * Language is kept as an int while the country is kept as a String code; this returns 0 when
     * nothing was set.
     */
    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Strings are wrapped in single quotes and ints are not, so an unset deviceId prints as
     * deviceId='null' while an unset sdkVersionCode prints as sdkVersionCode=0.
     */
    @Override
    public String toString() {
        return "AppInfo{" +
                "deviceId='" + deviceId + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", networkType='" + networkType + '\'' +
                ", macAddress='" + macAddress + '\'' +
                ", resolution='" + resolution + '\'' +
                ", sdkVersionCode=" + sdkVersionCode +
                ", sdkVersionName='" + sdkVersionName + '\'' +
                ", appVersionName='" + appVersionName + '\'' +
                ", appVersionCode=" + appVersionCode +
                ", sysVersionName='" + sysVersionName + '\'' +
                ", sysVersionCode=" + sysVersionCode +
                ", language=" + language +
                ", countryCode='" + countryCode + '\'' +
                '}';
    }
}
