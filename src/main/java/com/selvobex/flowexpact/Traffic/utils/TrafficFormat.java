/*
 * Divides by 1024 until the value is under 1024 or the unit reaches GB, then keeps up to two
 * decimals: 1536 gives 1.5KB, 2 TB gives 2048GB.
 */
package com.selvobex.flowexpact.Traffic.utils;

import java.text.DecimalFormat;

public class TrafficFormat {
    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    //字节数转成带单位的文字，如 1.5MB
    public static String formatByte(long bytes) {
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return new DecimalFormat("0.##").format(value) + UNITS[unit];
    }
}
