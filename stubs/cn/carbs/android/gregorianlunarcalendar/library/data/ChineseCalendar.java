// Stand-in for the carbs GregorianLunarCalendar library (cn.carbs.android.gregorianlunarcalendar),
// written for this app from how its date dialog reads the chosen day. Lunar arithmetic is done by
// cn.6tail:lunar.
package cn.carbs.android.gregorianlunarcalendar.library.data;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.util.GregorianCalendar;

/**
 * A Gregorian calendar day that also answers the lunar date of that day: get(801) the lunar year,
 * get(802) the lunar month (negative for a leap month), get(803) the lunar day.
 */
public class ChineseCalendar extends GregorianCalendar {
    private static final long serialVersionUID = 1L;

    public static final int CHINESE_YEAR = 801;
    public static final int CHINESE_MONTH = 802;
    public static final int CHINESE_DATE = 803;

    /** month is 1..12. */
    public ChineseCalendar(int year, int month, int day) {
        super(year, month - 1, day);
    }

    @Override
    public int get(int field) {
        if (field == CHINESE_YEAR || field == CHINESE_MONTH || field == CHINESE_DATE) {
            Lunar lunar = Solar.fromYmd(super.get(YEAR), super.get(MONTH) + 1, super.get(DAY_OF_MONTH)).getLunar();
            return field == CHINESE_YEAR ? lunar.getYear() : field == CHINESE_MONTH ? lunar.getMonth() : lunar.getDay();
        }
        return super.get(field);
    }
}
