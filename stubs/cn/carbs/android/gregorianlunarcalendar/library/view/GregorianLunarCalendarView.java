// Stand-in for the carbs GregorianLunarCalendar library (cn.carbs.android.gregorianlunarcalendar),
// written for this app from how its date dialog (DialogGLC) uses it. Lunar arithmetic is done by
// cn.6tail:lunar.
package cn.carbs.android.gregorianlunarcalendar.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import cn.carbs.android.gregorianlunarcalendar.library.data.ChineseCalendar;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarMonth;
import com.nlf.calendar.LunarYear;
import com.nlf.calendar.Solar;
import com.nlf.calendar.util.SolarUtil;

import java.util.Calendar;
import java.util.List;

/**
 * Three wheels (year, month, day) choosing one day, shown either as a Gregorian date or as the
 * lunar date of the same day (lunar months include the year's leap month, e.g. 闰四月; days are
 * 初一..三十). Switching the mode keeps the chosen day.
 */
public class GregorianLunarCalendarView extends LinearLayout {
    private static final int MIN_YEAR = 1901;
    private static final int MAX_YEAR = 2099;
    private static final String[] MONTH_NAMES = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] DAY_NAMES = {"初一", "初二", "初三", "初四", "初五", "初六", "初七",
            "初八", "初九", "初十", "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九",
            "二十", "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};

    /** What getCalendarData() returns: the chosen day as a ChineseCalendar. */
    public static class CalendarData {
        private final ChineseCalendar calendar;

        CalendarData(ChineseCalendar calendar) {
            this.calendar = calendar;
        }

        public Calendar getCalendar() {
            return calendar;
        }
    }

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private boolean gregorian = true;
    private Solar date;
    /** The months of the lunar year on show (lunar mode only), in picker order. */
    private List<LunarMonth> lunarMonths;

    public GregorianLunarCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearPicker = addPicker();
        monthPicker = addPicker();
        dayPicker = addPicker();
        date = Solar.fromDate(new java.util.Date());
        refresh();
    }

    /** Shows today in Gregorian mode. */
    public void init() {
        date = Solar.fromDate(new java.util.Date());
        gregorian = true;
        refresh();
    }

    public void toGregorianMode() {
        gregorian = true;
        refresh();
    }

    public void toLunarMode() {
        gregorian = false;
        refresh();
    }

    public CalendarData getCalendarData() {
        return new CalendarData(new ChineseCalendar(date.getYear(), date.getMonth(), date.getDay()));
    }

    private NumberPicker addPicker() {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readPickers();
            }
        });
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** Takes the day the wheels now show (a day past the month's end becomes its last day). */
    private void readPickers() {
        int year = yearPicker.getValue();
        if (gregorian) {
            int month = monthPicker.getValue();
            int day = Math.min(dayPicker.getValue(), SolarUtil.getDaysOfMonth(year, month));
            date = Solar.fromYmd(year, month, day);
        } else {
            // The month keeps its number (and leap flag when the year has that leap month).
            int month = lunarMonths.get(monthPicker.getValue()).getMonth();
            LunarMonth chosen = findMonth(year, month);
            if (chosen == null) {
                chosen = findMonth(year, Math.abs(month));
            }
            int day = Math.min(dayPicker.getValue(), chosen.getDayCount());
            date = Lunar.fromYmd(year, chosen.getMonth(), day).getSolar();
        }
        refresh();
    }

    private LunarMonth findMonth(int year, int month) {
        for (LunarMonth m : LunarYear.fromYear(year).getMonthsInYear()) {
            if (m.getMonth() == month) {
                return m;
            }
        }
        return null;
    }

    /** Sets the three wheels to the chosen day in the current mode. */
    private void refresh() {
        if (gregorian) {
            if (date.getYear() > MAX_YEAR) {
                date = Solar.fromYmd(MAX_YEAR, 12, 31);
            } else if (date.getYear() < MIN_YEAR) {
                date = Solar.fromYmd(MIN_YEAR, 1, 1);
            }
            setPicker(yearPicker, MIN_YEAR, numbered(MIN_YEAR, MAX_YEAR, "年"), date.getYear());
            setPicker(monthPicker, 1, numbered(1, 12, "月"), date.getMonth());
            setPicker(dayPicker, 1, numbered(1, SolarUtil.getDaysOfMonth(date.getYear(), date.getMonth()), "日"), date.getDay());
        } else {
            Lunar lunar = date.getLunar();
            if (lunar.getYear() < MIN_YEAR) {
                lunar = Lunar.fromYmd(MIN_YEAR, 1, 1);
            } else if (lunar.getYear() > MAX_YEAR) {
                lunar = Lunar.fromYmd(MAX_YEAR, 12, LunarMonth.fromYm(MAX_YEAR, 12).getDayCount());
            }
            date = lunar.getSolar();
            lunarMonths = LunarYear.fromYear(lunar.getYear()).getMonthsInYear();
            String[] months = new String[lunarMonths.size()];
            int monthIndex = 0;
            for (int i = 0; i < months.length; i++) {
                int m = lunarMonths.get(i).getMonth();
                months[i] = (m < 0 ? "闰" : "") + MONTH_NAMES[Math.abs(m) - 1];
                if (m == lunar.getMonth()) {
                    monthIndex = i;
                }
            }
            String[] days = new String[lunarMonths.get(monthIndex).getDayCount()];
            System.arraycopy(DAY_NAMES, 0, days, 0, days.length);
            setPicker(yearPicker, MIN_YEAR, numbered(MIN_YEAR, MAX_YEAR, "年"), lunar.getYear());
            setPicker(monthPicker, 0, months, monthIndex);
            setPicker(dayPicker, 1, days, lunar.getDay());
        }
    }

    private static String[] numbered(int from, int to, String unit) {
        String[] values = new String[to - from + 1];
        for (int i = 0; i < values.length; i++) {
            values[i] = (from + i) + unit;
        }
        return values;
    }

    private static void setPicker(NumberPicker picker, int min, String[] labels, int value) {
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(min + labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(value);
    }
}
