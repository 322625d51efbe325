/*
 * Turns a period code into a start time and queries mobile traffic from then to the current time,
 * either for the whole device as one summary bucket or for the uid stored by setPackageUid by
 * summing every returned bucket. Both results come back as TrafficBean.
 */
package com.selvobex.flowexpact.Traffic;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.RemoteException;
import android.telephony.TelephonyManager;

import com.selvobex.flowexpact.Traffic.bean.TrafficBean;

import java.util.Calendar;

/**
 * Mobile-network traffic from NetworkStatsManager. Periods: 0 today (from local midnight), 1 this month
 * (from the 1st, 00:00), 2 in total; each up to now.
 */
public class NetworkStatsHelper {
    private final NetworkStatsManager networkStatsManager;
    /**
     * Stays 0 until setPackageUid is called, so getSummaryTrafficMobile needs that call first to
     * target an app.
     */
    private int packageUid;

    public NetworkStatsHelper(NetworkStatsManager networkStatsManager) {
        this.networkStatsManager = networkStatsManager;
    }

    public void setPackageUid(int packageUid) {
        this.packageUid = packageUid;
    }

    //整机移动数据流量
    public TrafficBean getAllDay_MonthMobileInfo(Context context, int type) {
        return getAllDay_MonthMobileInfo(context, getStartTime(type), System.currentTimeMillis());
    }

    public TrafficBean getAllDay_MonthMobileInfo(Context context, long start, long end) {
        try {
            NetworkStats.Bucket bucket = networkStatsManager.querySummaryForDevice(
                    ConnectivityManager.TYPE_MOBILE, getSubscriberId(context), start, end);
            return new TrafficBean(bucket.getRxBytes(), bucket.getTxBytes());
        } catch (RemoteException e) {
            return new TrafficBean(0, 0);
        }
    }

    //setPackageUid 所设应用的移动数据流量
    public TrafficBean getSummaryTrafficMobile(Context context, int type) {
        NetworkStats stats = networkStatsManager.queryDetailsForUid(ConnectivityManager.TYPE_MOBILE,
                getSubscriberId(context), getStartTime(type), System.currentTimeMillis(), packageUid);
        NetworkStats.Bucket bucket = new NetworkStats.Bucket();
        long rx = 0;
        long tx = 0;
        // Each bucket covers one time slice of the range; the sums give the totals for the whole
        // period.
        while (stats.hasNextBucket()) {
            stats.getNextBucket(bucket);
            rx += bucket.getRxBytes();
            tx += bucket.getTxBytes();
        }
        // Releases the system-side result set once all buckets are read.
        stats.close();
        return new TrafficBean(rx, tx);
    }

    private static long getStartTime(int type) {
        if (type == 2) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        // Any code other than 1 and 2, including 0, keeps today's date and only zeroes the time.
        if (type == 1) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }
        // Example: type 1 at 15:40 on the 17th moves to the 1st at 00:00:00.000 in the default
        // time zone.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    //系统不许读取时为 null
    private static String getSubscriberId(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        } catch (SecurityException e) {
            return null;
        }
    }
}
