package com.calrono.marathi.pro.utils;

/**
 * Swaps a date between the tables' yyyy-MM-dd form and the screens' dd/MM/yyyy labels. The digits
 * are kept as they come, Marathi or English.
 */
public class ArrangeDate {

    /**
     * "2023-04-14" gives "14/04/2023".
     */
    public static String reformatString(String date) {
        return rearrange(date, "-", "/");
    }

    /**
     * "14/04/2023" gives "2023-04-14". Text that is not such a date, such as an empty label, comes
     * back unchanged.
     */
    public static String databaseFormatString(String date) {
        return rearrange(date, "/", "-");
    }

    private static String rearrange(String date, String from, String to) {
        // A null date throws. Anything not split into exactly three parts comes back as given:
        // "2023-04" has two parts, and so does "2023-04-", since split drops the trailing empty
        // part.
        String[] parts = date.split(from);
        if (parts.length != 3) {
            return date;
        }
        return parts[2] + to + parts[1] + to + parts[0];
    }
}
