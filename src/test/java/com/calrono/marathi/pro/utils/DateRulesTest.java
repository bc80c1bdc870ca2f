/*
 * Checks ConvertDate's digit conversion both ways and ArrangeDate's swap between yyyy-MM-dd and
 * dd/MM/yyyy. It also checks CalUtil weekday names from either digit set and under a Marathi
 * locale, and OurCalendar's month matrix, month lengths and Marathi month names.
 */
package com.calrono.marathi.pro.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.calrono.marathi.pro.AppTestBase;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The digit, date and calendar rules that every screen's dates rest on.
 */
public class DateRulesTest extends AppTestBase {

    @Test
    public void digitsTurnMarathiAndBack() {
        assertEquals("१४/०४/२०२३", ConvertDate.convertDateToMarathi(context, "14/04/2023"));
        assertEquals("14/04/2023", ConvertDate.convertDateToEnglish(context, "१४/०४/२०२३"));
        assertEquals("०७:०५", ConvertDate.convertTimeToMarathi(context, "07:05"));
        assertEquals("07:05", ConvertDate.convertTimeToEnglish(context, "०७:०५"));
        // Only day and month come back, as integers: 14/04/2023 in Marathi digits gives 14 and 4,
        // and the year is dropped.
        assertEquals(Arrays.asList(14, 4), ConvertDate.convertMarathiNumberToEnglish(context, "१४/०४/२०२३"));
    }

    @Test
    public void datesSwapBetweenTableAndLabelForms() {
        assertEquals("१४/०४/२०२३", ArrangeDate.reformatString("२०२३-०४-१४"));
        // A label in dd/MM/yyyy becomes the table form yyyy-MM-dd: 14/04/2023 gives 2023-04-14.
        assertEquals("2023-04-14", ArrangeDate.databaseFormatString("14/04/2023"));
        // The daily view reads its label before filling it.
        assertEquals("", ArrangeDate.databaseFormatString(""));
    }

    @Test
    public void weekdayOfADateInEitherDigits() {
        assertEquals("शुक्र", CalUtil.getCalendarDay("2023-04-14"));
        // 1 January 2023 was a Sunday, and Marathi digits parse the same as English ones.
        assertEquals("रवि", CalUtil.getCalendarDay("२०२३-०१-०१"));
    }

    @Test
    @Config(qualifiers = "mr-rIN")
    public void weekdayOnAMarathiDevice() {
        // The Marathi locale must not change the short weekday name that comes back.
        assertEquals("शुक्र", CalUtil.getCalendarDay("2023-04-14"));
    }

    @Test
    public void monthMatrixPutsEachDateUnderItsWeekday() {
        OurCalendar calendar = new OurCalendar(context);
        // April 2023 starts on a Saturday and ends on a Sunday.
        Integer[][] april = calendar.matrixObservable(2023, 4).blockingFirst();

        // Row 0 is Sunday and row 6 is Saturday; each row lists that weekday's dates across six
        // weeks, with 0 for an empty cell. So Saturday holds 1 to 29 in steps of seven, and Sunday
        // opens empty, then holds 2 to 30.
        assertArrayEquals(new Integer[]{1, 8, 15, 22, 29, 0}, april[6]);
        assertArrayEquals(new Integer[]{0, 2, 9, 16, 23, 30}, april[0]);
        // Months here are zero-based: 1 is February with 28 days and 11 is December with 31.
        assertEquals(28, calendar.lastDateMonth(1));
        assertEquals(31, calendar.lastDateMonth(11));
        assertEquals("डिसेंबर", calendar.lingualMonthName(11));
    }
}
