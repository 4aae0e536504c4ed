// Stand-in for the lunar-date helper the app imports as meizu.Lunar, written for this app from
// how its screens call it. The arithmetic is done by cn.6tail:lunar.
package meizu;

import com.nlf.calendar.Solar;

/** Gregorian to lunar date conversion. */
public class Lunar {

    /**
     * The lunar date of a Gregorian day (month 1..12): {lunar year, lunar month 1..12, lunar day,
     * 1 when the month is a leap month else 0}.
     */
    public static int[] solarToLunar(int year, int month, int day) {
        com.nlf.calendar.Lunar lunar = Solar.fromYmd(year, month, day).getLunar();
        int lunarMonth = lunar.getMonth();
        return new int[]{lunar.getYear(), Math.abs(lunarMonth), lunar.getDay(), lunarMonth < 0 ? 1 : 0};
    }
}
