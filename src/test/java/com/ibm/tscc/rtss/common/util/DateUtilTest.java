/*
 * Tests DateUtil's conversion of ISO 8601 style strings to Date values and back, its elapsed-time
 * and age helpers, its timestamps, and its checks of zone IDs and patterns. The expected values
 * are built with DateUtil.makeDate. That method counts months from zero, as Calendar does. It
 * takes the zone as an ID string, as a whole-hour offset such as -5, or as null for the default
 * zone. The tests share no state, except that the age checks read the system clock.
 */
package com.ibm.tscc.rtss.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

class DateUtilTest {

    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    @Test
    void parsesAndFormatsIso8601() {
        Date date = DateUtil.getDate("2009-05-14T10:30:15.250+02:00");
        // 10:30 at +02:00 is 08:30 UTC, so the expected instant is built in UTC; month 4 is May
        // because makeDate counts months from zero.
        assertEquals(DateUtil.makeDate(2009, 4, 14, 8, 30, 15, 250, "UTC"), date);
        // With only the date given, the formatter writes UTC with a Z suffix and leaves out the
        // millisecond fraction.
        assertEquals("2009-05-14T08:30:15Z", DateUtil.getDate(date));
        assertEquals("2009-05-14T08:30:15.250Z", DateUtil.getDate(date, null, null, true));
        // A zone other than UTC is written as a signed four-digit offset without a colon, +0200,
        // after the local clock time 10:30.
        assertEquals("2009-05-14T10:30:15+0200", DateUtil.getDate(date, TimeZone.getTimeZone("GMT+02:00"), null, false));
        assertEquals("2009-05-14T10:30:15.250+0200", DateUtil.getDate(date, TimeZone.getTimeZone("GMT+02:00"), null, true));
        // A custom pattern replaces the ISO layout entirely, so the millisecond flag makes no
        // visible difference here.
        assertEquals("14.05.2009", DateUtil.getDate(date, UTC, "dd.MM.yyyy", true));
        // milliseconds below 100 keep their place in the fraction
        Date early = DateUtil.makeDate(2009, 4, 14, 8, 30, 15, 5, "UTC");
        assertEquals("2009-05-14T08:30:15.005Z", DateUtil.getDate(early, null, null, true));
        // The round trip parses the .005 fraction back to 5 ms, so formatting and parsing agree
        // for small millisecond values.
        assertEquals(early, DateUtil.getDate(DateUtil.getDate(early, null, null, true)));
    }

    @Test
    void partsOfTheDateAreOptional() {
        assertEquals(DateUtil.makeDate(2009, 4, 14, 10, 30, 0, 0, "UTC"), DateUtil.getDate("2009-05-14T10:30Z"));
        // A fraction of .5 is half a second, 500 ms, and the offset -05:00 is given to makeDate as
        // the hour offset -5.
        assertEquals(DateUtil.makeDate(2009, 4, 14, 10, 30, 15, 500, -5), DateUtil.getDate("2009-05-14T10:30:15.5-05:00"));
        // without a time there is no zone: the default zone is used
        assertEquals(DateUtil.makeDate(2009, 4, 14, 0, 0, 0, 0, (String) null), DateUtil.getDate("2009-05-14"));
        // a missing day or month is the first
        assertEquals(DateUtil.makeDate(2009, 4, 1, 0, 0, 0, 0, (String) null), DateUtil.getDate("2009-05"));
        // A year alone gives January 1 at midnight in the default zone.
        assertEquals(DateUtil.makeDate(2009, 0, 1, 0, 0, 0, 0, (String) null), DateUtil.getDate("2009"));
    }

    @Test
    void dateThatDoesNotMatchGivesNull() {
        // A time without Z or an offset is rejected with null rather than read in the default
        // zone.
        assertNull(DateUtil.getDate("2009-05-14T10:30"));
        assertNull(DateUtil.getDate("14.05.2009"));
        // An unparseable argument makes getDate return null, and getElapsedTimeMillis then throws
        // NullPointerException instead of returning a value.
        assertThrows(NullPointerException.class, () -> DateUtil.getElapsedTimeMillis("nonsense", "2009-05-14T10:30Z"));
    }

    @Test
    void elapsedTimeAndAge() {
        // 10:00 at -01:00 is 11:00 UTC, which is 30 minutes after 10:30 UTC; the positive result
        // shows that the first argument is subtracted from the second.
        assertEquals(30 * 60 * 1000L, DateUtil.getElapsedTimeMillis("2009-05-14T10:30Z", "2009-05-14T10:00-01:00"));
        long age = DateUtil.getAge(new Date(System.currentTimeMillis() - 5000));
        // Age is the current time minus the given instant, so a date 5 seconds back gives at least
        // 5000; the 60 second ceiling leaves room for a slow run.
        assertTrue(age >= 5000 && age < 60000, "age " + age);
        // An instant in the future gives a negative age rather than zero.
        assertTrue(DateUtil.getAge("2999-01-01T00:00Z") < 0);
    }

    @Test
    void timeStampsAndChecks() {
        assertTrue(DateUtil.timeStamp().matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\dZ"));
        // Passing a zone ID replaces the Z suffix with the numeric offset of that zone.
        assertTrue(DateUtil.timeStamp("GMT+05:30", null).endsWith("+0530"));
        assertTrue(DateUtil.timeStamp(null, "yyyy").matches("\\d{4}"));
        assertTrue(DateUtil.isValidTimeZoneId("Europe/Berlin"));
        // Custom GMT offset IDs count as valid, as region IDs do; an unknown region and null do
        // not.
        assertTrue(DateUtil.isValidTimeZoneId("GMT+5"));
        assertFalse(DateUtil.isValidTimeZoneId("Mars/Olympus"));
        assertFalse(DateUtil.isValidTimeZoneId(null));
        assertTrue(DateUtil.isDatePatternValid("yyyy-MM-dd"));
        // An unknown pattern letter makes isDatePatternValid throw IllegalArgumentException
        // instead of returning false.
        assertThrows(IllegalArgumentException.class, () -> DateUtil.isDatePatternValid("yyyy-qq"));
    }
}
