/*
 * Icon, label and uid are fixed when FlowExpactApplication.getInternetTrafficInfos builds the
 * object from PackageManager; the traffic text starts null and the byte counts 0 until their
 * setters fill them.
 */
package com.selvobex.flowexpact.Traffic.bean;

import android.graphics.drawable.Drawable;

//一个已安装的应用及其移动数据流量
public class TrafficInfo {
    private final Drawable icon;
    private final String appname;
    /**
     * The same kind of int key that NetworkStatsHelper.setPackageUid takes for per-app queries.
     */
    private final int uid;
    private String traffic;
    private long mobleTotalData;
    private long mobleRxBytes;
    private long mobleTxBytes;

    public TrafficInfo(Drawable icon, String appname, int uid) {
        this.icon = icon;
        this.appname = appname;
        this.uid = uid;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getAppname() {
        return appname;
    }

    public int getUid() {
        return uid;
    }

    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }

    public long getMobleTotalData() {
        return mobleTotalData;
    }

    public void setMobleTotalData(long mobleTotalData) {
        this.mobleTotalData = mobleTotalData;
    }

    public void setMobleRxBytes(long mobleRxBytes) {
        this.mobleRxBytes = mobleRxBytes;
    }

    public void setMobleTxBytes(long mobleTxBytes) {
        this.mobleTxBytes = mobleTxBytes;
    }
}
