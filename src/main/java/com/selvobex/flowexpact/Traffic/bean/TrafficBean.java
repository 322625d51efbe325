/*
 * An immutable pair of received and sent byte counts; getTotalData adds them, so 300 received and
 * 200 sent give 500.
 */
package com.selvobex.flowexpact.Traffic.bean;

//一段时间内的下载、上传流量（字节）
public class TrafficBean {
    private final long rxBytes;
    private final long txBytes;

    public TrafficBean(long rxBytes, long txBytes) {
        this.rxBytes = rxBytes;
        this.txBytes = txBytes;
    }

    public long getRxBytes() {
        return rxBytes;
    }

    public long getTxBytes() {
        return txBytes;
    }

    public long getTotalData() {
        return rxBytes + txBytes;
    }
}
