/*
 * Builds today, this week and this month as inclusive millisecond ranges in the device's default
 * time zone, and filters album pictures by the time in their file names. Each frame starts from
 * startOfToday, which truncates the current time to local midnight, and ends one millisecond
 * before the next boundary. isCurrentWeek and isCurrentMouth recognise a range only by exact
 * equality with a freshly computed frame, so a range saved in an earlier week or month no longer
 * matches.
 */
package com.ixvilix.camera.utils;

import com.ixvilix.camera.bean.Picture;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Time ranges of the album filter. A range is {start, end} in epoch milliseconds, both ends
 * included; 0/0 means no filter. A picture's time is the yyyyMMdd_HHmmss in its file name.
 */
public class DateUtil {

    public static long[] getCurrentDayTimeFrame() {
        Calendar start = startOfToday();
        Calendar end = (Calendar) start.clone();
        // Adding a calendar day rather than 24 hours keeps the end at the next midnight even on a
        // daylight-saving change.
        end.add(Calendar.DAY_OF_MONTH, 1);
        return new long[]{start.getTimeInMillis(), end.getTimeInMillis() - 1};
    }

    /**
     * Monday 00:00:00.000 to Sunday 23:59:59.999 of this week.
     */
    public static long[] getCurrentWeekTimeFrame() {
        Calendar start = startOfToday();
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, and (d + 5) % 7 gives the days since
        // Monday: Monday 2 gives 0, Wednesday 4 gives 2 and Sunday 1 gives 6. A Sunday therefore
        // belongs to the week that began six days earlier.
        int fromMonday = (start.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        start.add(Calendar.DAY_OF_MONTH, -fromMonday);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 7);
        return new long[]{start.getTimeInMillis(), end.getTimeInMillis() - 1};
    }

    public static long[] getCurrentMouthTimeFrame() {
        Calendar start = startOfToday();
        // Day 1 of this month at midnight; adding one MONTH then lands on day 1 of the next month,
        // whatever this month's length.
        start.set(Calendar.DAY_OF_MONTH, 1);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MONTH, 1);
        return new long[]{start.getTimeInMillis(), end.getTimeInMillis() - 1};
    }

    public static boolean isCurrentWeek(long startTime, long endTime) {
        long[] frame = getCurrentWeekTimeFrame();
        // Both ends must match to the millisecond.
        return startTime == frame[0] && endTime == frame[1];
    }

    public static boolean isCurrentMouth(long startTime, long endTime) {
        long[] frame = getCurrentMouthTimeFrame();
        return startTime == frame[0] && endTime == frame[1];
    }

    public static int timeRangePicCount(long startTime, long endTime, List<Picture> pictures) {
        return filterPicsByTimeRange(startTime, endTime, pictures).size();
    }

    /**
     * The pictures taken within the range, in their order. With either end 0 all are kept.
     */
    public static List<Picture> filterPicsByTimeRange(long startTime, long endTime, List<Picture> pictures) {
        // When the filter is off, the same list object is returned, not a copy.
        if (startTime == 0 || endTime == 0) {
            return pictures;
        }
        List<Picture> result = new ArrayList<>();
        for (Picture picture : pictures) {
            long time = pictureTime(picture);
            // A name that fails to parse yields -1, which lies below any real start, so such a
            // picture is dropped.
            if (time >= startTime && time <= endTime) {
                result.add(picture);
            }
        }
        return result;
    }

    public static String parseTimeStamps(long time, String pattern) {
        // A new formatter on each call, using the default locale and time zone.
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    private static long pictureTime(Picture picture) {
        // Splits the file name on underscores and takes the second and third parts as the date and
        // time pieces. parse reads only as far as the pattern needs, so text after the seconds,
        // such as an extension, is ignored.
        String[] parts = new File(picture.getPath()).getName().split("_");
        try {
            return new SimpleDateFormat("yyyyMMddHHmmss").parse(parts[1] + parts[2]).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    private static Calendar startOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
