/*
 * Static helpers that convert date and time text between string patterns: slash, dash and compact
 * day forms, a yyyy-MM-dd'T'HH:mm:ss form, and "/Date(millis±hhmm)/" wrappers. Other helpers
 * measure the gap between a date and the device clock in days, minutes or a five-minute window, or
 * test for a 00:05 start time. The class has no fields, and every formatter is created inside the
 * call that uses it, so no state is shared between calls. Results that use Calendar.getInstance,
 * System.currentTimeMillis or Locale.getDefault depend on the device clock, time zone and
 * language. Most converters from one pattern to another return the input string when parsing
 * fails. The four "/Date(" parsers repeat the same offset arithmetic.
 */
package com.bellato.cinemarkapp.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bellato.cinemarkapp.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("all")
public class DateUtils
{
    /**
     * Returns today as dd/MM/yyyy in the default zone and locale. getDiffDays parses this string
     * back with the same pattern, so the two patterns must stay identical.
     */
    public static String getCurrent() {
        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();

        System.out.println("Current time => " + calendar.getTime());

        String timeStamp = new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime());

        return timeStamp;
    }

    /**
     * Counts whole days from value to today, with both parsed as dd/MM/yyyy at local midnight. A
     * value three days before today gives 3 and the lab_not_days text, one day before gives
     * lab_not_date, and today gives the literal Hoy. A future value gives a negative count, which
     * also takes the lab_not_days branch.
     */
    public static String getDiffDays(String value, Context context)
    {

        // Day difference between the given date and today
        String diff = "";

        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        Date d1 = null;
        Date d2 = null;

        try {
            d1 = format.parse(value);
            // Re-parsing the formatted current date drops the time of day, so a partly elapsed day
            // does not add to the count.
            d2 = format.parse( getCurrent());

            //in milliseconds
            long diff1 = getDateDiff(d1, d2);

            // toDays truncates toward zero: 36 hours gives 1, and minus 36 hours gives -1.
            int diffDays = (int) TimeUnit.MILLISECONDS.toDays(diff1);

            if( diffDays == 1)
                diff  = context.getString(R.string.lab_not_date, String.valueOf(diffDays));
            else if( diffDays == 0)
                diff  = "Hoy";
            else
                diff = context.getString(R.string.lab_not_days, String.valueOf(diffDays));

        } catch (ParseException e) {
            // On a parse failure diff keeps its empty-string start value, so callers receive ""
            // instead of an exception.
            e.printStackTrace();
        }


        return diff;

    }



    /**
     * Returns first minus second in whole minutes, with both parsed as yyyy-MM-dd'T'HH:mm:ss in
     * the default zone. For the same day, first at 10:30:00 and second at 10:00:00 give 30, and
     * swapping them gives -30. Partial minutes are truncated toward zero. A parse failure in
     * either string returns 0, which cannot be told apart from equal times.
     */
    public static int getMinutesXd(String first, String second){

        long minutes;
        //HH es para formato de 24 horas de 0-23, mm para minutos
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        try {

            // The arguments are read in reverse because getDateDiff subtracts its first parameter
            // from its second.
            Date d1 = format.parse(second);
            Date d2 = format.parse(first);

            //in milliseconds
            long diff = getDateDiff(d1, d2);


            minutes = TimeUnit.MILLISECONDS.toMinutes(diff);

        }catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }


        // The int cast keeps the value exact for gaps below 2^31 minutes, which is roughly four
        // thousand years.
        return (int)minutes;


    }


    /**
     * Milliseconds from date1 to date2, negative when date2 is earlier. Both arguments must be
     * non-null.
     */
    private static long getDateDiff(Date date1, Date date2) {
        return date2.getTime() - date1.getTime();
    }


    /**
     * Locale.US keeps the digits ASCII whatever the device language is.
     */
    public static String getDateReport() {
        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();

        String timeStamp = new SimpleDateFormat("yyyy-MM-dd",Locale.US).format(calendar.getTime());

        return timeStamp;
    }

    public static String getDate() {
        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();

        // HH is the 0–23 hour, so a morning time and an afternoon time produce different digits.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(calendar.getTime());

        return timeStamp;
    }

    public static String getDateSecond(){
        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();

        // Gives epoch seconds truncated toward zero: 1,700,000,000,999 ms becomes "1700000000".
        String timeStamp = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(calendar.getTime().getTime()));

        return timeStamp;
    }

    public static String getActualDate() {
        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();

        // Uses a two-digit year, unlike getCurrent, and the digits follow the device locale.
        String date = new SimpleDateFormat("dd/MM/yy", Locale.getDefault()).format(calendar.getTime());

        return date;
    }

    /**
     * Turns yyyyMMdd text into "/Date(millis)/" with no offset suffix; millis is local midnight of
     * that day. The input must parse, because a null from getBirthday makes getTime() throw.
     */
    public static String formatDate(String date)   {
        Date date_ = getBirthday(date);

        return "/Date(" + date_.getTime() + ")/";
    }

    /**
     * Reduces a month-first timestamp with a 12-hour clock and AM/PM marker to yyyyMMdd, dropping
     * the time. Empty text is returned unchanged before any parsing.
     */
    public static String getDateFormat(String date){
        if(date.equals("")){
            return date;
        }else{

                    // Locale.US makes the "AM"/"PM" markers parse whatever the device language is.
                    SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
                    SimpleDateFormat format2 = new SimpleDateFormat("yyyyMMdd", Locale.US);
                    Date d1 = null;
                    String data2 = "";
                    try {
                        d1 = format.parse(date);
                        data2 = format2.format(d1);
                    } catch (ParseException e) {
                        e.printStackTrace();

                        // Retry with single-digit month and day
                        SimpleDateFormat format1 = new SimpleDateFormat("M/d/yyyy hh:mm:ss a",Locale.US);
                        try{
                            d1 = format1.parse(date);
                            data2 = format2.format(d1);
                        } catch (ParseException e1) {
                            e1.printStackTrace();
                            // When both patterns fail, the original text falls through and only
                            // loses its periods at the return.
                            data2 = date;
                        }
                    }

                    return data2.replace(".", "");


        }


    }

    /**
     * Wraps epoch millis with a fixed -0500 suffix, so 1000 becomes "/Date(1000-0500)/". The
     * "/Date(" parsers below read that suffix as minus five hours.
     */
    public static String convertBirthday(long time){
        return "/Date(" + time + "-0500)/";
    }

    /**
     * Extracts the text between "/Date(" and ")/", splits off a trailing ±hhmm offset, shifts the
     * millis by it and prints dd/MM/yy in GMT. Trace: "/Date(1500000000000-0500)/" gives the
     * separator at the '-', millis 1500000000000 and offset -300 minutes. That is -18,000,000 ms,
     * so 1499982000000 is formatted.
     */
    public static String getDate(String jsonDate) {

                    SimpleDateFormat df = new SimpleDateFormat("dd/MM/yy", Locale.getDefault());
                    // Formatting in GMT prints the shifted millis as the wall-clock time of the
                    // offset rather than of the device zone.
                    df.setTimeZone(TimeZone.getTimeZone("GMT0"));
                    if (jsonDate.equals("")) {
                        // Empty input returns the current Date's toString form, not a dd/MM/yy
                        // string.
                        return new Date().toString();
                    }

                    // Both markers must be present; a missing one makes indexOf return -1 and
                    // substring throw.
                    jsonDate = jsonDate.substring(jsonDate.indexOf("/Date(")
                            + "/Date(".length(), jsonDate.indexOf(")/"));
                    int lastIndexOfPlus = jsonDate.lastIndexOf('+');
                    int lastIndexOfMinus = jsonDate.lastIndexOf('-');

                    int indexOfSeparator = lastIndexOfPlus;
                    // The later of the last '+' and last '-' is taken as the offset sign, so a
                    // minus that only negates the millis is not mistaken for one when an offset
                    // follows.
                    if (indexOfSeparator < lastIndexOfMinus) {
                        indexOfSeparator = lastIndexOfMinus;
                    }

                    Date dd;
                    // -1 means no sign at all, and 0 means only a leading minus, so "-1000" is
                    // parsed whole as minus one second.
                    if (indexOfSeparator == -1 || indexOfSeparator == 0) {
                        dd = new Date(Long.parseLong(jsonDate));
                    } else {
                        long milliseconds = Long.parseLong(jsonDate.substring(0, indexOfSeparator));
                        String timezoneOffsetString = jsonDate.substring(indexOfSeparator, jsonDate.length());

                        // Only five-character offsets such as "-0500" or "+0130" shift the time;
                        // an offset of any other length leaves the raw millis.
                        if (timezoneOffsetString.length() == 5) {
                            String tempTimezoneOffsetHoursString = timezoneOffsetString.substring(0,
                                    3);
                            // The plus sign is dropped here, so only the two hour digits are
                            // parsed, while a minus stays to make the hours negative.
                            if (tempTimezoneOffsetHoursString.indexOf("+") == 0) {
                                tempTimezoneOffsetHoursString = timezoneOffsetString.substring(1,
                                        3);
                            }

                            String timezoneOffsetHoursString = tempTimezoneOffsetHoursString;
                            String timezoneOffsetMinutesString = timezoneOffsetString.substring(3,
                                    5);

                            long timezoneOffsetHours = Long.parseLong(timezoneOffsetHoursString);
                            long timezoneOffsetMinutes = Integer.parseInt(timezoneOffsetMinutesString);
                            // Hours become minutes, and the minutes are added away from zero:
                            // "+0130" gives 60 + 30 = 90 and "-0130" gives -60 - 30 = -90.
                            long timezoneOffset = timezoneOffsetHours * 60;
                            if (timezoneOffset > 0) {
                                timezoneOffset += timezoneOffsetMinutes;
                            } else {
                                timezoneOffset -= timezoneOffsetMinutes;
                            }
                            // Converts minutes to milliseconds, so -300 becomes -300 × 60 × 1000 =
                            // -18,000,000.
                            timezoneOffset = timezoneOffset * 60 * 1000;
                            milliseconds += timezoneOffset;
                        }
                        dd = new Date(milliseconds);
                    }
                    return df.format(dd);



    }

    /**
     * Uses the same "/Date(" parsing as getDate and prints the shifted instant as MM/dd/yyyy in
     * GMT. Empty input returns the current Date's toString form.
     */
    public static String getDateReserves(String jsonDate) {

                    SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
                    df.setTimeZone(TimeZone.getTimeZone("GMT0"));
                    if (jsonDate.equals("")) {
                        return new Date().toString();
                    }

                    jsonDate = jsonDate.substring(jsonDate.indexOf("/Date(")
                            + "/Date(".length(), jsonDate.indexOf(")/"));
                    int lastIndexOfPlus = jsonDate.lastIndexOf('+');
                    int lastIndexOfMinus = jsonDate.lastIndexOf('-');

                    int indexOfSeparator = lastIndexOfPlus;
                    if (indexOfSeparator < lastIndexOfMinus) {
                        indexOfSeparator = lastIndexOfMinus;
                    }

                    Date dd;
                    if (indexOfSeparator == -1 || indexOfSeparator == 0) {
                        dd = new Date(Long.parseLong(jsonDate));
                    } else {
                        long milliseconds = Long.parseLong(jsonDate.substring(0, indexOfSeparator));
                        String timezoneOffsetString = jsonDate.substring(indexOfSeparator, jsonDate.length());

                        if (timezoneOffsetString.length() == 5) {
                            String tempTimezoneOffsetHoursString = timezoneOffsetString.substring(0,
                                    3);
                            if (tempTimezoneOffsetHoursString.indexOf("+") == 0) {
                                tempTimezoneOffsetHoursString = timezoneOffsetString.substring(1,
                                        3);
                            }

                            String timezoneOffsetHoursString = tempTimezoneOffsetHoursString;
                            String timezoneOffsetMinutesString = timezoneOffsetString.substring(3,
                                    5);

                            long timezoneOffsetHours = Long.parseLong(timezoneOffsetHoursString);
                            long timezoneOffsetMinutes = Integer.parseInt(timezoneOffsetMinutesString);
                            long timezoneOffset = timezoneOffsetHours * 60;
                            if (timezoneOffset > 0) {
                                timezoneOffset += timezoneOffsetMinutes;
                            } else {
                                timezoneOffset -= timezoneOffsetMinutes;
                            }
                            timezoneOffset = timezoneOffset * 60 * 1000;
                            milliseconds += timezoneOffset;
                        }
                        dd = new Date(milliseconds);
                    }
                    return df.format(dd);



    }

    public static String getDateBookings(String date){
        SimpleDateFormat format = new SimpleDateFormat("MMM dd 'del' yyyy", Locale.getDefault());
        SimpleDateFormat format2 = new SimpleDateFormat("MM/dd/yyyy",Locale.US);
        Date d1;
        try {
            d1 = format2.parse(date);
            date = format.format(d1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Uses the same "/Date(" parsing and prints a 24-hour HH:mm in GMT: "/Date(0+0130)/" is
     * shifted by 5,400,000 ms and prints 01:30.
     */
    public static String getHourFromDate(String jsonDate) {

            // No locale is passed, so the device locale supplies the digits.
            SimpleDateFormat df = new SimpleDateFormat("HH:mm");
            df.setTimeZone(TimeZone.getTimeZone("GMT0"));
            if (jsonDate.equals("")) {
                return new Date().toString();
            }

            jsonDate = jsonDate.substring(jsonDate.indexOf("/Date(")
                    + "/Date(".length(), jsonDate.indexOf(")/"));
            int lastIndexOfPlus = jsonDate.lastIndexOf('+');
            int lastIndexOfMinus = jsonDate.lastIndexOf('-');

            int indexOfSeparator = lastIndexOfPlus;
            if (indexOfSeparator < lastIndexOfMinus) {
                indexOfSeparator = lastIndexOfMinus;
            }

            Date dd;
            if (indexOfSeparator == -1 || indexOfSeparator == 0) {
                dd = new Date(Long.parseLong(jsonDate));
            } else {
                long milliseconds = Long.parseLong(jsonDate.substring(0, indexOfSeparator));
                String timezoneOffsetString = jsonDate.substring(indexOfSeparator, jsonDate.length());

                if (timezoneOffsetString.length() == 5) {
                    String tempTimezoneOffsetHoursString = timezoneOffsetString.substring(0,
                            3);
                    if (tempTimezoneOffsetHoursString.indexOf("+") == 0) {
                        tempTimezoneOffsetHoursString = timezoneOffsetString.substring(1,
                                3);
                    }

                    String timezoneOffsetHoursString = tempTimezoneOffsetHoursString;
                    String timezoneOffsetMinutesString = timezoneOffsetString.substring(3,
                            5);

                    long timezoneOffsetHours = Long.parseLong(timezoneOffsetHoursString);
                    long timezoneOffsetMinutes = Integer.parseInt(timezoneOffsetMinutesString);
                    long timezoneOffset = timezoneOffsetHours * 60;
                    if (timezoneOffset > 0) {
                        timezoneOffset += timezoneOffsetMinutes;
                    } else {
                        timezoneOffset -= timezoneOffsetMinutes;
                    }
                    timezoneOffset = timezoneOffset * 60 * 1000;
                    milliseconds += timezoneOffset;
                }
                dd = new Date(milliseconds);
            }
            return df.format(dd);


    }

    /**
     * Parses a "/Date(" value into a Date with the same offset shift as the string versions. Empty
     * input returns null rather than the current time.
     */
    public static Date getDateReserve(String jsonDate) {

            if(jsonDate.equals("")){
                return null;
            }else {
                Date date = null;

                jsonDate = jsonDate.substring(jsonDate.indexOf("/Date(")
                        + "/Date(".length(), jsonDate.indexOf(")/"));
                int lastIndexOfPlus = jsonDate.lastIndexOf('+');
                int lastIndexOfMinus = jsonDate.lastIndexOf('-');

                int indexOfSeparator = lastIndexOfPlus;
                if (indexOfSeparator < lastIndexOfMinus) {
                    indexOfSeparator = lastIndexOfMinus;
                }


                // Without a sign, or with only a leading minus, the millis are used directly.
                if (indexOfSeparator == -1 || indexOfSeparator == 0) {
                    date = new Date(Long.parseLong(jsonDate));
                } else {
                    long milliseconds = Long.parseLong(jsonDate.substring(0, indexOfSeparator));
                    String timezoneOffsetString = jsonDate.substring(indexOfSeparator, jsonDate.length());

                    if (timezoneOffsetString.length() == 5) {
                        String tempTimezoneOffsetHoursString = timezoneOffsetString.substring(0,
                                3);
                        if (tempTimezoneOffsetHoursString.indexOf("+") == 0) {
                            tempTimezoneOffsetHoursString = timezoneOffsetString.substring(1,
                                    3);
                        }

                        String timezoneOffsetHoursString = tempTimezoneOffsetHoursString;
                        String timezoneOffsetMinutesString = timezoneOffsetString.substring(3,
                                5);

                        long timezoneOffsetHours = Long.parseLong(timezoneOffsetHoursString);
                        long timezoneOffsetMinutes = Integer.parseInt(timezoneOffsetMinutesString);
                        long timezoneOffset = timezoneOffsetHours * 60;
                        if (timezoneOffset > 0) {
                            timezoneOffset += timezoneOffsetMinutes;
                        } else {
                            timezoneOffset -= timezoneOffsetMinutes;
                        }
                        timezoneOffset = timezoneOffset * 60 * 1000;
                        milliseconds += timezoneOffset;
                        // The Date is assigned only inside the five-character check, so an offset
                        // of any other length leaves date null and null is returned.
                        date = new Date(milliseconds);
                    }
                }
                return date;
            }


    }

    public static String getDateFormat2(String date){
        // Converts dd/MM/yyyy to dd-MMM-yy, using the device locale's abbreviated month name.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        SimpleDateFormat format2 = new SimpleDateFormat("dd-MMM-yy", Locale.getDefault());
        Date d1;
        try {
            d1 = format.parse(date);
            date = format2.format(d1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Some locales write abbreviated month names with a trailing period; every path, including
        // a failed parse, has its periods removed.
        return date.replace(".","");
    }

    public static String getDateFormatNotifyEmail(String date){
        // Parses the "MMM dd yyyy HH:mm" text written by getFormatDetail and keeps only
        // yyyy-MM-dd, discarding the time.
        SimpleDateFormat format = new SimpleDateFormat("MMM dd yyyy HH:mm", Locale.getDefault());
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date d1;
        try {
            d1 = format.parse(date);
            date = format2.format(d1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date.replace(".","");
    }

    public static String getDateFormatScore(String date){
        // Converts compact yyyyMMdd to the dashed form. A successful parse leaves no periods, so
        // the replace only affects failed input.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date d1;
        try {
            d1 = format.parse(date);
            date = format2.format(d1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date.replace(".","");
    }

    public static String getDateFormat3(String date){
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        // Output is the day plus the full month name, with the year dropped.
        SimpleDateFormat format2 = new SimpleDateFormat("dd MMMM", Locale.getDefault());
        Date d1;
        try {
            d1 = format.parse(date);
            date = format2.format(d1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date.replace(".","");
    }

    public static String getDateFormat4(String date){
        // Converts month-first slash text to yyyyMMdd; on failure the input comes back without
        // periods.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
        SimpleDateFormat format2 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Date d1;
        try {
            d1 = format.parse(date);
            date = format2.format(d1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date.replace(".","");
    }

    public static String getDateFormat5(String date){
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        // Output is the day, the abbreviated month and a two-digit year, separated by spaces.
        SimpleDateFormat format2 = new SimpleDateFormat("dd MMM yy", Locale.getDefault());
        Date d1;
        try {
            d1 = format.parse(date);
            date = format2.format(d1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date.replace(".","");
    }

    public static String getDateFormat6(String date){
        // SimpleDateFormat places a two-digit year within 80 years before and 20 after the current
        // time. The day defaults to the first, which the yyyy/MM output never shows.
        SimpleDateFormat format = new SimpleDateFormat("MM/yy", Locale.getDefault());
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy/MM", Locale.getDefault());
        Date d1;
        try {
            d1 = format.parse(date);
            date = format2.format(d1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date.replace(".","");
    }

    public static String getDateFormat7(String date){
        // A single M accepts one- or two-digit months; the result is the day and the full month
        // name.
        SimpleDateFormat format = new SimpleDateFormat("M/dd/yyyy", Locale.getDefault());
        SimpleDateFormat format2 = new SimpleDateFormat("dd MMMM", Locale.getDefault());
        Date d1;
        try {
            d1 = format.parse(date);
            date = format2.format(d1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date.replace(".","");
    }

    public static String getDateFormat8(String date){
        // Converts compact yyyyMMdd to dd-MM-yyyy.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        SimpleDateFormat format2 = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        Date d1;
        try {
            d1 = format.parse(date);
            date = format2.format(d1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date.replace(".","");
    }

    public static String getDateFormat9(String date){
        // M and d accept one or two digits, and the output pads each to two, so a one-digit month
        // and day come out as two digits each.
        SimpleDateFormat format = new SimpleDateFormat("M/d/yyyy", Locale.getDefault());
        SimpleDateFormat format2 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Date d1;
        try {
            d1 = format.parse(date);
            date = format2.format(d1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date.replace(".","");
    }


    public static String getDateFormat10(String date){
        // Z reads a numeric offset such as -0500. The instant is then printed in the device zone,
        // so the printed day can differ from the day written in the input.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        SimpleDateFormat format2 = new SimpleDateFormat("d MMMM yyyy", Locale.getDefault());
        Date d1;
        try {
            d1 = format.parse(date);
            date = format2.format(d1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date.replace(".","");
    }


    public static String getDateComingSoon(String date){
        // No locale is given, so month abbreviations follow the device locale, the same as the
        // Locale.getDefault() calls elsewhere.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat format2 = new SimpleDateFormat("MMM dd 'del' yyyy");
        Date d1;
        try {
            d1 = format.parse(date);
            date = format2.format(d1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date.replace(".","");
    }

    public static String dateToSubscribe(String date){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // H, m and s print without padding, so 09:05:03 becomes 9:5:3, and the year has two
        // digits.
        SimpleDateFormat sdf2 = new SimpleDateFormat("yy-MM-dd H:m:s");
        Date d1;

        try {
            d1 = format.parse(date);
            date = sdf2.format(d1);
        }catch (ParseException e){
            e.printStackTrace();
        }

        return date.replace(".","");
    }


    public static String getDateFormatForHome(String date){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        // The weekday and month abbreviations are split by a newline onto two lines. getToday
        // builds today with this exact pattern to compare against.
        SimpleDateFormat format2 = new SimpleDateFormat("EEE\nMMM dd", Locale.getDefault());
        Date d1;
        try {
            d1 = format.parse(date);
            date = format2.format(d1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date.replace(".","");
    }

    /**
     * True when the movie date falls on the day after suggestion and starts at exactly 00:05.
     * suggestion must be weekday, month and day separated by spaces, not the newline form.
     */
    public static boolean isDateTomorrow(String date, String suggestion){
        Calendar c2 = Calendar.getInstance();
        Calendar movieCalendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        SimpleDateFormat format2 = new SimpleDateFormat("EEE MMM dd", Locale.getDefault());


        try {
            // "EEE MMM dd" carries no year, so the parsed date lands in the calendar's default
            // year. Adding one day follows that year's month lengths.
            c2.setTime(format2.parse(suggestion));
            c2.add(Calendar.DATE, 1); // number of days to add
            movieCalendar.setTime(format.parse(date));

            // Only the day of month is compared, so month and year differences between the two
            // calendars do not matter; seconds are ignored.
            if (c2.get(Calendar.DAY_OF_MONTH) == movieCalendar.get(Calendar.DAY_OF_MONTH)
                    && movieCalendar.get(Calendar.HOUR_OF_DAY) == 0
                    && movieCalendar.get(Calendar.MINUTE) == 5){
                return true;
            }else {
                return false;
            }
        } catch (ParseException e) {
            // A parse failure in either string falls through to false.
            e.printStackTrace();
        }




        return false;

    }

    public static String newformat(String date){
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        // No locale is given, so the device locale names the weekday and month, the same as in
        // getDateFormatForHome.
        SimpleDateFormat format2 = new SimpleDateFormat("EEE\nMMM dd");
        Date d1;
        try {
            d1 = format.parse(date);
            date = format2.format(d1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date.replace(".","");
    }

    public static String formatSchedules(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat format2 = new SimpleDateFormat("dd/MM/yyyy");
        Date d1;
        try {
            d1 = format.parse(date);
            date = format2.format(d1);
        } catch (ParseException e) {
            e.printStackTrace();
            // On failure the input is returned without the period removal applied to successful
            // results.
            return date;
        }

        return date.replace(".","");

    }

    /**
     * Returns the literal Hoy when date equals today rendered as "EEE\nMMM dd" with periods
     * removed; otherwise returns date unchanged. A match therefore needs date to come from
     * getDateFormatForHome or newformat.
     */
    public static String getToday(String date){
        String today = new SimpleDateFormat("EEE\nMMM dd", Locale.getDefault()).format(java.util.Calendar.getInstance().getTime());

        String suggestion = today.replace(".","");

        if(suggestion.equals(date)){
            date = "Hoy";
        }

        return date;
    }


    public static String getFormatDetail(String date){
        SimpleDateFormat formatSuggestion = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        // This output pattern is the one getDateFormatNotifyEmail and
        // getDateFormatPaymentDetail(String) parse.
        SimpleDateFormat format = new SimpleDateFormat("MMM dd yyyy HH:mm", Locale.getDefault());
        Date d1;
        try {
            d1 = formatSuggestion.parse(date);
            date = format.format(d1);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date.replace(".","");
    }

    public static String getFormatSuggestion(String date){
        SimpleDateFormat formatSuggestion = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        // Inserts the quoted word del between the day and the year and keeps the 24-hour time.
        SimpleDateFormat format = new SimpleDateFormat("MMM dd 'del' yyyy HH:mm", Locale.getDefault());
        Date d1;
        try {
            d1 = formatSuggestion.parse(date);
            date = format.format(d1);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date.replace(".","");
    }

    public static String getFormatQR(String date){
        SimpleDateFormat formatSuggestion = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        // Same as getFormatSuggestion without the time.
        SimpleDateFormat format = new SimpleDateFormat("MMM dd 'del' yyyy", Locale.getDefault());
        Date d1;
        try {
            d1 = formatSuggestion.parse(date);
            date = format.format(d1);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date.replace(".","");
    }

    public static String getHourFormatFromVista(String date){
        SimpleDateFormat formatSuggestion = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        // Keeps only the 24-hour time; a parse failure returns the input without periods.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        Date d1;
        try {
            d1 = formatSuggestion.parse(date);
            date = format.format(d1);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date.replace(".","");
    }

    /**
     * True only for a start at hour 0, minute 5; seconds are ignored, and a parse failure gives
     * false.
     */
    public static boolean isMidnight(String date){
        Calendar movieCalendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());

        try {
            movieCalendar.setTime(format.parse(date));

            if ( movieCalendar.get(Calendar.HOUR_OF_DAY) == 0
                    && movieCalendar.get(Calendar.MINUTE) == 5){
                return true;
            }else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;

    }

    /**
     * A 00:05 start is moved back ten minutes to 23:55 of the previous day, with the seconds kept.
     * Any other time, or unparseable text, is returned unchanged.
     */
    public static String changeMidnight(String date){
        Calendar movieCalendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());

        try {
            movieCalendar.setTime(format.parse(date));

            if ( movieCalendar.get(Calendar.HOUR_OF_DAY) == 0
                    && movieCalendar.get(Calendar.MINUTE) == 5){
                movieCalendar.add(Calendar.MINUTE, -10);
                date = format.format( movieCalendar.getTime());
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;

    }






    /**
     * Returns null when the text does not parse, so callers must check for it.
     */
    public static Date getDateFromStringVista(String dateString) {
        SimpleDateFormat formatBirthday = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        Date dateL = null;
        try {
            dateL = formatBirthday.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateL;
    }

    /**
     * Parses compact yyyyMMdd to local midnight, or returns null on failure; formatDate depends on
     * the non-null case.
     */
    public static Date getBirthday(String dateString) {
        SimpleDateFormat formatBirthday = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Date dateL = null;
        try {
            dateL = formatBirthday.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateL;
    }

    public static boolean isTimeToUpdate(String lastTimeAuth) {
        // True once more than 5 minutes have passed since the given time in milliseconds.
        long before = Long.valueOf(lastTimeAuth);
        long now = System.currentTimeMillis();

        long diff = now - before;
        // 300000 is 5 × 60 × 1000 ms. A gap of exactly five minutes, or a timestamp in the future,
        // gives false.
        if(diff > 300000){
            return true;
        }else{
            return false;
        }


    }

    public static boolean isValidPerformanceVista(String dateString){
        SimpleDateFormat sdf   = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());

        return true;
    }

    /**
     * Turns 24-hour HH:mm into 12-hour h:mm with a marker, so 14:30 gives 2:30 followed by the
     * device locale's PM marker. Unparseable text is returned as given.
     */
    public static String convertSchedule(String time24){
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            Date date = sdf.parse(time24);
            System.out.println(date);
            SimpleDateFormat sdf2 = new SimpleDateFormat("h:mm a");
            return sdf2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return time24;
        }

    }

    /**
     * True only when the schedule is strictly later than now. Equal times, past times and parse
     * failures give false.
     */
    public static boolean isPresale( String schedule){
        boolean status = false;
        SimpleDateFormat scheduleSdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        try {



            Date scheduleDate = scheduleSdf.parse(schedule);

            long diff = scheduleDate.getTime() - System.currentTimeMillis();

            status = diff > 0;

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return status;

    }

    public static String getDateFormatPaymentDetail(String date){
        SimpleDateFormat format = new SimpleDateFormat("MMM dd yyyy HH:mm", Locale.getDefault());
        // Prints the full weekday, "de", the full month, the year and a 12-hour time with marker.
        // Input must match the "MMM dd yyyy HH:mm" form from getFormatDetail.
        SimpleDateFormat format2 = new SimpleDateFormat("EEEE dd 'de' MMMM yyyy hh:mm a", Locale.getDefault());
        Date d1;
        try {

            d1 = format.parse(date);
            date = format2.format(d1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date.replace(".","");
    }

    /**
     * Formats the current time in the same "MMM dd yyyy HH:mm" pattern that
     * getDateFormatPaymentDetail(String) parses, with periods removed.
     */
    public static String getDateFormatPaymentDetail(){
        // Create a calendar object that will convert the date and time value in milliseconds to date.
        SimpleDateFormat formatPaymentDate = new SimpleDateFormat("MMM dd yyyy HH:mm", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        String date = formatPaymentDate.format(calendar.getTime());

        return date.replace(".","");
    }

    public static String getDateReportForRefund() {
        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();

        // Locale.US keeps the digits ASCII; the fields are day, month and four-digit year, joined
        // by dashes.
        String timeStamp = new SimpleDateFormat("dd-MM-yyyy",Locale.US).format(calendar.getTime());

        return timeStamp;
    }

    /**
     * Takes the calendar day of the given yyyy-MM-dd'T'HH:mm:ss text, sets the time to 08:00:00
     * local and prints that instant in UTC. On a device at UTC-5 the time shows as 13:00:00.
     */
    @SuppressLint("SimpleDateFormat")
    public static String getTimeOpeningMovie(String vistaDate){

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        try {
            Date d = sdf.parse(vistaDate);
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(d);
            // The new calendar starts at the current instant, and only the fields set below
            // replace it. Its milliseconds stay from now, but the output pattern does not show
            // them.
            Calendar calendarExtra = new GregorianCalendar();
            calendarExtra.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
            calendarExtra.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
            calendarExtra.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
            calendarExtra.set(Calendar.HOUR_OF_DAY, 8);
            calendarExtra.set(Calendar.MINUTE, 0);
            calendarExtra.set(Calendar.SECOND, 0);

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The UTC zone converts the local 08:00 into its UTC equivalent rather than printing
            // 08:00.
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            String formatDate = format.format(calendarExtra.getTime());
            return formatDate;

        }catch (Exception e){
            // Any exception, including null input, leads to the fixed fallback string below.
            e.printStackTrace();
        }

        return "2019-04-06 00:00:00";
    }

    public static String getDayNottifica(String date){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        try{

            Date d1 = format.parse(date);
            // Positive when the date is in the past: now minus the parsed date, in milliseconds.
            long diff = Calendar.getInstance().getTime().getTime() - d1.getTime();
            System.out.println ("Days: " + TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS));

            // Truncates toward zero, so 50 hours gives 2 and returns "Hace 2 días". A date in the
            // future gives zero or less and returns "hoy".
            int diffDays = (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

            if( diffDays < 1){
                return "hoy";
            }else if(diffDays == 1){
                return "Hace 1 día";
            }else{
                return "Hace " + diffDays + " días";
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Reached only after a parse failure; the input comes back without periods.
        return date.replace(".","");
    }



}
