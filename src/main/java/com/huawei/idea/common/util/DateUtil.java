/*
 * Formats the current time with two fixed patterns and parses date strings into epoch milliseconds
 * or Date objects. The fixed-pattern formatters live in ThreadLocal holders reached through the
 * private getters, while getDate builds a new formatter on each call because its pattern varies.
 */
package com.huawei.idea.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式工具类
 */
public class DateUtil {
    /**
     * yyyy-MM-dd
     */
    public static final String YYYY_MM_DD = "yyyy-MM-dd";
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String CONTINUOUS_PATTERN = "yyyyMMddHHmmss";
    /**
     * Each thread gets its own SimpleDateFormat, because that class keeps mutable state while
     * formatting or parsing and one shared instance would garble concurrent results.
     */
    private static ThreadLocal<SimpleDateFormat> dfThreadLocal = ThreadLocal.withInitial(() -> new SimpleDateFormat(DEFAULT_PATTERN));
    private static ThreadLocal<SimpleDateFormat> continuousThreadLocal = ThreadLocal.withInitial(() -> new SimpleDateFormat(CONTINUOUS_PATTERN));

    private DateUtil() {
    }

    /**
     * 获取当前的时间
     *
     * @return 返回当前的时间
     */
    public static String getCurrentTime() {
        return getDateFormat().format(new Date());
    }

    /**
     * 获取当前连续时间
     *
     * @return 返回当前连续时间
     */
    public static String getCurrentContinuousTime() {
        return getContinuousDateFormat().format(new Date());
    }

    /**
     * 时间转为毫秒.
     *
     * @param time 时间
     * @return long 返回当前的毫秒数
     */
    public static long getLongTime(String time) {
        Assert.notNull(time, "time can't be null.");
        // The result stays -1 when the text does not fit DEFAULT_PATTERN, so callers must treat a
        // negative value as a parse failure.
        long result = -1L;
        try {
            result = getDateFormat().parse(time).getTime();
        } catch (ParseException e) {
            // 此处不做任何操作.
        }
        return result;
    }

    /**
     * 时间字符串转为时间对象.
     *
     * @param time    时间
     * @param pattern ：指定格式
     * @return 返回时间对象
     * @throws ParseException 异常
     */
    public static Date getDate(String time, String pattern) throws ParseException {
        // A null for either argument yields null instead of an exception; a time that does not fit
        // the pattern still throws ParseException.
        if (time == null || pattern == null) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.parse(time);
    }

    private static SimpleDateFormat getDateFormat() {
        return dfThreadLocal.get();
    }

    private static SimpleDateFormat getContinuousDateFormat() {
        return continuousThreadLocal.get();
    }
}
