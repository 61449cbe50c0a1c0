package com.music.db2;

import android.arch.persistence.room.TypeConverter;

import java.util.Date;

/**
 * Stores dates as epoch milliseconds; null stays null.
 */
public class DateConverter {

    @TypeConverter
    public static Date toDate(Long value) {
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public static Long toLong(Date date) {
        return date == null ? null : date.getTime();
    }
}
