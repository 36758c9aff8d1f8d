package com.tt.miniapp.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Stand-in for the runtime's date format: milliseconds as yyyy-MM-dd. */
public final class TimeFormatUtil {
    private TimeFormatUtil() {}

    public static String formatTime(long millis) { return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis)); }
}
