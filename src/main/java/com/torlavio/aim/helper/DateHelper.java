package com.torlavio.aim.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text in the yyyy-MM-dd form the server uses, and the pregnancy month choices.
 */
public class DateHelper {

    private static final String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * Month counts offered by the pregnancy test wheel; the picked text is sent as is.
     */
    public static final String[] MONTHS = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9"};

    /**
     * Today as yyyy-MM-dd.
     */
    public static String now() {
        return dateFormat(DATE_PATTERN).format(new Date());
    }

    public static SimpleDateFormat dateFormat(String pattern) {
        // Locale.US keeps the digits ASCII on any device. A new format per call means no instance
        // is shared across threads.
        return new SimpleDateFormat(pattern, Locale.US);
    }

    /**
     * Millis of a yyyy-MM-dd date; 0 when the text is null or not such a date.
     */
    public static long toTimeMillis(String date) {
        if (date == null) {
            return 0;
        }
        try {
            // Parsing is lenient, so a month of 13 rolls into the next year; the result is
            // midnight in the device time zone.
            return dateFormat(DATE_PATTERN).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
