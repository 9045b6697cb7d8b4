/*
 * Formats a countdown given in seconds as day, hour, minute and second text for display.
 */
package com.tortelin.businesshelp.utils;

public class TimeUtils {

    private TimeUtils() {
    }

    /**
     * 倒计时文字: seconds as 天/时/分/秒. Leading zero units are left out, and the units after the
     * first are two digits wide so the text keeps its width while ticking. Examples: 5 gives "5秒",
     * 65 gives "1分05秒", 90061 gives "1天01时01分01秒". Zero or less gives "0秒".
     */
    public static String getTickInfo(long seconds) {
        // Negative input is clamped to zero, so none of the units below can come out negative.
        if (seconds < 0) {
            seconds = 0;
        }
        // Each unit is taken from the remainder of the larger one. For 90061: 90061 / 86400 gives
        // 1 day, 90061 % 86400 = 3661 gives 1 hour, 90061 % 3600 = 61 gives 1 minute, and 90061 %
        // 60 gives 1 second.
        long day = seconds / 86400;
        long hour = seconds % 86400 / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        StringBuilder sb = new StringBuilder();
        if (day > 0) {
            sb.append(day).append("天");
        }
        // A non-empty builder means a larger unit was already written, so this unit is padded to
        // two digits even when it is zero: 3600 gives "1时00分00秒".
        if (sb.length() > 0) {
            sb.append(String.format("%02d时", hour));
        } else if (hour > 0) {
            sb.append(hour).append("时");
        }
        if (sb.length() > 0) {
            sb.append(String.format("%02d分", minute));
        } else if (minute > 0) {
            sb.append(minute).append("分");
        }
        if (sb.length() > 0) {
            sb.append(String.format("%02d秒", second));
        } else {
            sb.append(second).append("秒");
        }
        return sb.toString();
    }
}
