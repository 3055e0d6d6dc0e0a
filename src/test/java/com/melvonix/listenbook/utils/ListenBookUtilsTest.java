package com.melvonix.listenbook.utils;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;

/** The timed-close countdown of the listen-book player shows minutes and seconds left. */
public class ListenBookUtilsTest {

    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void timeLeftIsShownAsIsInAHalfHourZone() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        assertEquals("01:05", ListenBookUtils.INSTANCE.timedCloseFormat(65_000L));
    }
}
