/*
 * Static helpers that turn millisecond, second and year values into display strings or numbers.
 * They keep no state, and each date formatter is created per call and uses the device's default
 * time zone and locale.
 */
package welrivel.common.utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;


public class MyTimeUtils {

    private static final String FORMAT = "%02d:%02d";
    /**
     * Shows only the minutes within the hour and the seconds within the minute, so hours are
     * dropped: 3,723,000 ms is 62 minutes 3 seconds and gives "02:03".
     */
    public static String millisToTimeString(long milliseconds) {
        return String.format(FORMAT,
                TimeUnit.MILLISECONDS.toMinutes(milliseconds) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliseconds)),
                TimeUnit.MILLISECONDS.toSeconds(milliseconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds)));
    }

    public static String getDateWithTime(long milliSeconds) {
        return new SimpleDateFormat("dd/MM/yy HH:mm").format(milliSeconds);
    }

    /*
     whole seconds, a dot, then the millisecond remainder padded to 3 digits:
     input: 2000 -> result: 2.000
     input: 1005 -> result: 1.005
     input: 1234 -> result: 1.234
     */
    public static String getSecondByMilliSeconds(long milliSeconds) {
        int u_sec = (int) (milliSeconds % 1000);
        int sec = (int) (milliSeconds / 1000);
        String u_sec_str = String.format("%03d", u_sec);
        return sec + "." + u_sec_str;
    }

    public static String getMiniDate(long milliSeconds) {
        return new SimpleDateFormat("dd/MM").format(milliSeconds);
    }

    public static String getDate(long milliSeconds) {
        return new SimpleDateFormat("dd/MM/yy").format(milliSeconds);
    }

    /*
     input: 2000 -> result: 2.00
     input: 1234 -> result: 1.23
     many more digit don't problem
     */
    public static String getSecondByMilliSeconds_2D(long milliSeconds) {
        // The value is rounded to two decimals.
        DecimalFormat myFormatter = new DecimalFormat("0.00");
        // DecimalFormat takes its symbols from the default locale, so the separator can be a comma
        // rather than a dot.
        String output = myFormatter.format(milliSeconds / 1000.0);
        return output;
    }



    /**
     * Pads each part to at least two digits, with no range check: (5, 7) gives "05:07", and 123
     * minutes stays "123".
     */
    public static String getTimeByHourAndMinute(int hour, int minutes){
        String a = "";
        DecimalFormat simpleFormat = new DecimalFormat("00");
        a = a + simpleFormat.format(hour);
        a = a + ":";
        a = a + simpleFormat.format(minutes);
        return a;
    }

    /**
     * Takes seconds, not milliseconds, and adds the hours part only from 3600 up. So 59 gives
     * "00:59", and 3725 gives "01:02:05" (1 hour, then a remainder of 125 seconds is 2 minutes and
     * 5 seconds).
     */
    public static String getTimeBySeconds( long timeStamp) {
        String dateTime = "";
        if ( timeStamp >= 60 * 60 ){
            long hours = timeStamp / (60 * 60);
            if (hours < 10) {
                dateTime = "0" + hours + ":";
            } else {
                dateTime = hours + ":";
            }
        }
        long remainder = timeStamp % (60 * 60);
        if ( remainder >= 60 ) {
            long minutes = remainder / 60;
            if (minutes < 10) {
                dateTime = dateTime + "0" + minutes + ":";
            } else {
                dateTime = dateTime + minutes + ":";
            }
        } else {
            dateTime += "00:";
        }
        long seconds = remainder % 60;
        if (seconds < 10) {
            dateTime += "0" + seconds;
        } else {
            dateTime += seconds;
        }
        return dateTime;
    }


    /**
     * Counts calendar years only; the month and day of birth are not considered.
     */
    public static int getAge(int dobYear) {
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        return currentYear - dobYear;
    }

}
