/*
 * Stand-in for the device's network-stats service, which Robolectric has none of: a shadow of
 * NetworkStatsManager that answers the app's queries from the usage buckets added to it, summing those that
 * lie wholly in the asked window (for one uid where asked). robolectric.properties registers it;
 * install() publishes a manager as the NETWORK_STATS_SERVICE.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.INetworkStatsService;
import android.net.NetworkTemplate;
import android.os.Process;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@Implements(NetworkStatsManager.class)
public class ShadowNetworkStatsManager {
    private static final String[] FIELDS = {"mUid", "mBeginTimeStamp", "mEndTimeStamp", "mRxBytes", "mTxBytes"};
    private final List<Object[]> usages = new ArrayList<>();

    public static ShadowNetworkStatsManager install(Application application) {
        NetworkStatsManager manager = new NetworkStatsManager(application, null);
        shadowOf(application).setSystemService(Context.NETWORK_STATS_SERVICE, manager);
        return Shadow.extract(manager);
    }

    public ShadowNetworkStatsManager addBucket(int networkType, String subscriberId, int uid, long start, long end, long rx, long tx) {
        usages.add(new Object[]{networkType, subscriberId, bucket(uid, start, end, rx, tx)});
        return this;
    }

    private static NetworkStats.Bucket bucket(int uid, long start, long end, long rx, long tx) {
        NetworkStats.Bucket bucket = new NetworkStats.Bucket();
        Object[] values = {uid, start, end, rx, tx};
        for (int i = 0; i < FIELDS.length; i++) {
            ReflectionHelpers.setField(bucket, FIELDS[i], values[i]);
        }
        return bucket;
    }

    private NetworkStats.Bucket sum(int networkType, String subscriberId, long start, long end, int uid) {
        long rx = 0;
        long tx = 0;
        for (Object[] usage : usages) {
            NetworkStats.Bucket b = (NetworkStats.Bucket) usage[2];
            // Subscriber ids must match exactly here, even for Wi-Fi queries, where the platform
            // ignores the subscriber id.
            if ((int) usage[0] == networkType && Objects.equals(usage[1], subscriberId)
                    && b.getStartTimeStamp() >= start && b.getEndTimeStamp() <= end
                    && (uid == Process.INVALID_UID || b.getUid() == uid)) {
                rx += b.getRxBytes();
                tx += b.getTxBytes();
            }
        }
        return bucket(uid, start, end, rx, tx);
    }

    @Implementation
    protected NetworkStats.Bucket querySummaryForDevice(int networkType, String subscriberId, long start, long end) {
        return sum(networkType, subscriberId, start, end, Process.INVALID_UID);
    }

    /**
     * Unlike the platform, which splits a uid's usage into buckets over time, this returns one
     * bucket holding the sum for the whole window.
     */
    @Implementation
    protected NetworkStats queryDetailsForUid(int networkType, String subscriberId, long start, long end, int uid) {
        NetworkStats stats = ReflectionHelpers.callConstructor(NetworkStats.class,
                ClassParameter.from(Context.class, null), ClassParameter.from(NetworkTemplate.class, null),
                ClassParameter.from(int.class, 0), ClassParameter.from(long.class, 0L), ClassParameter.from(long.class, 0L),
                ClassParameter.from(INetworkStatsService.class, null));
        ((ShadowNetworkStats) Shadow.extract(stats)).buckets.add(sum(networkType, subscriberId, start, end, uid));
        return stats;
    }

    @Implements(NetworkStats.class)
    public static class ShadowNetworkStats {
        private final List<NetworkStats.Bucket> buckets = new ArrayList<>();

        @Implementation
        protected void __constructor__(Context context, NetworkTemplate template, int flags, long start, long end, INetworkStatsService service) {
        }

        @Implementation
        protected boolean hasNextBucket() {
            return !buckets.isEmpty();
        }

        @Implementation
        protected boolean getNextBucket(NetworkStats.Bucket out) {
            // With no bucket left, remove(0) throws IndexOutOfBoundsException, where the platform
            // returns false.
            NetworkStats.Bucket next = buckets.remove(0);
            // Only uid, timestamps and byte counts are copied; packet counts, state, tag and
            // roaming in out keep their old values, unlike the platform, which fills them.
            for (String field : FIELDS) {
                ReflectionHelpers.setField(out, field, ReflectionHelpers.getField(next, field));
            }
            return true;
        }

        /**
         * Does nothing here, where the platform closes its stats session.
         */
        @Implementation
        protected void close() {
        }

        @Implementation
        protected void finalize() {
        }
    }
}
