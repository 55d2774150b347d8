package com.huawei.idea.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Tests of DateUtil.
 */
public class DateUtilTest {
    /**
     * The current time as text parses back to the current second; dates parse by their pattern.
     */
    @Test
    public void formatsAndParsesTimes() throws Exception {
        long before = System.currentTimeMillis() / 1000 * 1000;
        long now = DateUtil.getLongTime(DateUtil.getCurrentTime());
        assertTrue(now >= before && now <= System.currentTimeMillis());
        assertTrue(DateUtil.getCurrentContinuousTime().matches("20\\d{12}"));
        assertEquals(DateUtil.getLongTime("2024-01-31 00:00:00"),
            DateUtil.getDate("2024-01-31", DateUtil.YYYY_MM_DD).getTime());
    }

    /**
     * Text that does not fit the pattern gives -1, and no text gives no date.
     */
    @Test
    public void unparsableTimes() throws Exception {
        assertEquals(-1L, DateUtil.getLongTime("2024/01/31 00:00:00"));
        assertNull(DateUtil.getDate(null, DateUtil.YYYY_MM_DD));
    }
}
