// Stand-in for the app's web service (WebService1.asmx): the calendar and four-pillars answers, computed with cn.6tail:lunar.
package webservice;

import com.nlf.calendar.EightChar;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.nlf.calendar.eightchar.DaYun;
import com.nlf.calendar.eightchar.Yun;
import com.nlf.calendar.util.LunarUtil;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import webservice.WebService1.El;

/**
 * The chart methods of the service. Pillars are two-character texts such as "庚午"; the stem and
 * branch tables below follow the usual four-pillars rules.
 */
class Charts {
    static final String GAN = "甲乙丙丁戊己庚辛壬癸";
    static final String ZHI = "子丑寅卯辰巳午未申酉戌亥";
    static final String[] SHI_SHEN = {"比肩", "劫财", "食神", "伤官", "偏财", "正财", "七杀", "正官", "偏印", "正印"};
    static final String SHI_SHEN_JIAN = "比劫食伤才财杀官枭印";
    static final String[] JIE_QI = {"立春", "雨水", "惊蛰", "春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至", "小暑", "大暑",
            "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "DONG_ZHI", "XIAO_HAN", "DA_HAN"};
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final Pattern DATE_TIME = Pattern.compile("\\s*(\\d{1,4})-(\\d{1,2})-(\\d{1,2})(?:[ T]+(\\d{1,2}):(\\d{1,2})(?::(\\d{1,2}))?)?.*");

    /** Sixty-cycle number (0 = 甲子) of a pillar, -1 when it is not one. */
    static int jiaZi(String gz) {
        if (gz == null || gz.length() != 2) return -1;
        int g = GAN.indexOf(gz.charAt(0)), z = ZHI.indexOf(gz.charAt(1));
        if (g < 0 || z < 0 || g % 2 != z % 2) return -1;
        return (6 * g - 5 * z + 60) % 60;
    }

    static String jiaZi(int i) {
        i = ((i % 60) + 60) % 60;
        return "" + GAN.charAt(i % 10) + ZHI.charAt(i % 12);
    }

    static String yearGanZhi(int year) {
        return jiaZi(year - 4);
    }

    /** Ten-god of a stem seen from the day stem, "" when either is not a stem. */
    static String shiShen(String dayGan, String gan) {
        String full = LunarUtil.SHI_SHEN_GAN.get(first(dayGan) + first(gan));
        return full == null ? "" : full;
    }

    /** One-character ten-god: 比 劫 食 伤 才 财 杀 官 枭 印. */
    static String jian(String dayGan, String gan) {
        String full = shiShen(dayGan, gan);
        for (int i = 0; i < SHI_SHEN.length; i++) {
            if (SHI_SHEN[i].equals(full)) return SHI_SHEN_JIAN.substring(i, i + 1);
        }
        return "";
    }

    /** Hidden stems of a branch as JSON: [{"SS":"正官","WX":"丁火"},...]. */
    static String hideGan(String dayGan, String zhi) {
        List<String> hidden = LunarUtil.ZHI_HIDE_GAN.get(first(zhi));
        StringBuilder sb = new StringBuilder("[");
        if (hidden != null) {
            for (String g : hidden) {
                if (sb.length() > 1) sb.append(',');
                sb.append("{\"SS\":\"").append(shiShen(dayGan, g)).append("\",\"WX\":\"").append(g)
                        .append(LunarUtil.WU_XING_GAN.get(g)).append("\"}");
            }
        }
        return sb.append(']').toString();
    }

    static String naYin(String gz) {
        return jiaZi(gz) < 0 ? "" : LunarUtil.NAYIN.get(gz);
    }

    static String xunKong(String gz) {
        return jiaZi(gz) < 0 ? "" : LunarUtil.getXunKong(gz);
    }

    /** Life stage (十二长生) of the day stem at a branch. */
    static String diShi(String dayGan, String zhi) {
        int g = index(GAN, first(dayGan)), z = index(ZHI, first(zhi));
        if (g < 0 || z < 0) return "";
        int i = LunarUtil.CHANG_SHENG_OFFSET.get(first(dayGan)) + (g % 2 == 0 ? z : -z);
        return LunarUtil.CHANG_SHENG[(i % 12 + 12) % 12];
    }

    /** Position of a one-character text in a table, -1 when it is not there (or empty). */
    static int index(String table, String s) {
        return s.length() == 1 ? table.indexOf(s) : -1;
    }

    static String first(String s) {
        return s == null || s.isEmpty() ? "" : s.substring(0, 1);
    }

    static String second(String s) {
        return s == null || s.length() < 2 ? "" : s.substring(1, 2);
    }

    /** A DataList row: Name, then the cells for the given columns. */
    static El row(String name, String[] columns, String[] values) {
        El row = new El("DataX").add("Name", name);
        for (int i = 0; i < columns.length; i++) row.add(columns[i], values[i]);
        return row;
    }

    /**
     * The rows for a set of pillars: 主星, 天干, 地支, 藏干, (空亡), 纳音, 星运. A pillar index in
     * dayColumn gets "日主" as its main star.
     */
    static List<El> rows(String dayGan, String[] columns, String[] pillars, int dayColumn, boolean withKong) {
        int n = pillars.length;
        String[][] v = new String[7][n];
        for (int i = 0; i < n; i++) {
            String gz = jiaZi(pillars[i]) < 0 ? "" : pillars[i];
            v[0][i] = i == dayColumn ? "日主" : shiShen(dayGan, first(gz));
            v[1][i] = first(gz);
            v[2][i] = second(gz);
            v[3][i] = hideGan(dayGan, second(gz));
            v[4][i] = xunKong(gz);
            v[5][i] = naYin(gz);
            v[6][i] = diShi(dayGan, second(gz));
        }
        String[] names = {"主星", "天干", "地支", "藏干", "空亡", "纳音", "星运"};
        List<El> list = new ArrayList<El>();
        for (int r = 0; r < 7; r++) {
            if (r == 4 && !withKong) continue;
            list.add(row(names[r], columns, v[r]));
        }
        return list;
    }

    /** Parses "yyyy-MM-dd HH:mm:ss" (T or space, seconds optional) into {y, M, d, H, m, s}; null when it does not fit. */
    static int[] parse(String text) {
        Matcher m = DATE_TIME.matcher(text == null ? "" : text);
        if (!m.matches()) return null;
        int[] r = new int[6];
        for (int i = 0; i < 6; i++) r[i] = m.group(i + 1) == null ? 0 : Integer.parseInt(m.group(i + 1));
        return r;
    }

    static LocalDateTime parseTime(String text) {
        int[] t = parse(text);
        if (t == null) return null;
        try {
            return LocalDateTime.of(t[0], t[1], t[2], t[3], t[4], t[5]);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The 小运 pillar of a year: the hour pillar moved by the age (counted from 1 in the birth year). */
    static String xiaoYun(EightChar ec, boolean forward, int birthYear, int year) {
        int age = year - birthYear + 1;
        if (age < 1) return "";
        int t = jiaZi(ec.getTime());
        return jiaZi(forward ? t + age : t - age);
    }

    /** The luck pillar in force in a year: 小运 before the first period, then the month pillar moved one step a period. */
    static String daYunOf(EightChar ec, Yun yun, DaYun[] daYun, int year) {
        int birthYear = daYun[0].getStartYear();
        if (year < birthYear) return "";
        int first = daYun[1].getStartYear();
        if (year < first) return xiaoYun(ec, yun.isForward(), birthYear, year);
        int index = (year - first) / 10 + 1;
        int m = jiaZi(ec.getMonth());
        return jiaZi(yun.isForward() ? m + index : m - index);
    }

    // ---- the methods ----

    /** GetZhenTaiYangShi: clock time (UTC+8) + 4 min per degree east of 120° + equation of time. */
    static String trueSolarTime(String clock, double longitude) {
        LocalDateTime t = parseTime(clock);
        if (t == null) return null;
        double gamma = 2 * Math.PI / 365 * (t.getDayOfYear() - 1 + (t.getHour() - 12) / 24.0);
        double eot = 229.18 * (0.000075 + 0.001868 * Math.cos(gamma) - 0.032077 * Math.sin(gamma)
                - 0.014615 * Math.cos(2 * gamma) - 0.040849 * Math.sin(2 * gamma));
        double minutes = 4 * (longitude - 120) + eot;
        return t.plusSeconds(Math.round(minutes * 60)).format(TIME);
    }

    /** GetRQForGanZhi: the latest moment not after now whose four pillars are these (else the earliest later one); "" for none. */
    static String dateForGanZhi(String ganzhi) {
        if (ganzhi == null || ganzhi.length() != 8) return "";
        String y = ganzhi.substring(0, 2), m = ganzhi.substring(2, 4), d = ganzhi.substring(4, 6), h = ganzhi.substring(6, 8);
        if (jiaZi(y) < 0 || jiaZi(m) < 0 || jiaZi(d) < 0 || jiaZi(h) < 0) return "";
        LocalDateTime now = LocalDateTime.now(), past = null, future = null;
        for (Solar s : Solar.fromBaZi(y, m, d, h)) {
            if (!s.getLunar().getEightChar().toString().equals(y + " " + m + " " + d + " " + h)) continue;
            LocalDateTime t = LocalDateTime.of(s.getYear(), s.getMonth(), s.getDay(), s.getHour(), s.getMinute(), s.getSecond());
            if (t.isAfter(now)) {
                if (future == null || t.isBefore(future)) future = t;
            } else if (past == null || t.isAfter(past)) {
                past = t;
            }
        }
        LocalDateTime best = past != null ? past : future;
        return best == null ? "" : best.format(TIME);
    }

    /** GetBaZhiX: the whole chart of a moment; null when the time does not parse. */
    static El baZi(String datetime, String xm, String xb) {
        int[] t = parse(datetime);
        if (t == null) return null;
        Lunar lunar;
        try {
            lunar = Solar.fromYmdHms(t[0], t[1], t[2], t[3], t[4], t[5]).getLunar();
        } catch (RuntimeException e) {
            return null;
        }
        EightChar ec = lunar.getEightChar();
        boolean male = "男".equals(xb);
        Yun yun = ec.getYun(male ? 1 : 0);
        DaYun[] daYun = yun.getDaYun();
        String dayGan = ec.getDayGan();
        int year = LocalDate.now().getYear();

        El r = new El("GetBaZhiXResult");
        r.add("XM", xm);
        r.add("YL", lunar.getYearInGanZhi() + "年" + lunar.getMonthInChinese() + "月" + lunar.getDayInChinese());
        r.add("ShiChen", lunar.getTimeZhi() + "时");
        r.add("YangLi", String.format("公元%04d年%02d月%02d日 %02d:%02d", t[0], t[1], t[2], t[3], t[4]));
        r.add("XBBM", male ? "乾造" : "坤造");
        El list = new El("DataList");
        String[] columns = {"NianZhu", "YueZhu", "RiZhu", "ShiZhu", "LiuNian", "DaYun"};
        String[] pillars = {ec.getYear(), ec.getMonth(), ec.getDay(), ec.getTime(), yearGanZhi(year), daYunOf(ec, yun, daYun, year)};
        for (El row : rows(dayGan, columns, pillars, 2, true)) list.add(row);
        r.add(list);

        El dy = new El("DaYun");
        dy.add("qiYunNian", "" + yun.getStartYear());
        dy.add("qiYunYue", "" + yun.getStartMonth());
        dy.add("QiYunNianQuan", "" + yun.getStartSolar().getYear());
        El years = new El("DataYunNians");
        for (DaYun d : daYun) {
            boolean xiao = d.getIndex() == 0;
            years.add(new El("DaYunData")
                    .add("NianFen", "" + d.getStartYear())
                    .add("NianLing", "" + d.getStartAge())
                    .add("GanZhiNian", xiao ? "小运" : d.getGanZhi())
                    .add("ShiShenJianChen", xiao ? "" : jian(dayGan, first(d.getGanZhi()))));
        }
        dy.add(years);
        r.add(dy);
        return r;
    }

    /** GetLiuNianList: one row per year; XiaoYun from the lunar birth time and sex. */
    static El liuNian(int from, int to, String riZhuTianGan, String xb, String lunarBirth) {
        EightChar ec = null;
        boolean forward = true;
        int birthYear = 0;
        int[] b = parse(lunarBirth);
        if (b != null) {
            try {
                Lunar lunar = Lunar.fromYmdHms(b[0], b[1], b[2], b[3], b[4], b[5]);
                ec = lunar.getEightChar();
                forward = ec.getYun("男".equals(xb) ? 1 : 0).isForward();
                birthYear = lunar.getSolar().getYear();
            } catch (RuntimeException e) {
                ec = null;
            }
        }
        El r = new El("GetLiuNianListResult");
        for (int y = from; y <= to && y < from + 200; y++) {
            String gz = yearGanZhi(y);
            r.add(new El("LiuNian")
                    .add("NianFen", "" + y)
                    .add("GanZhiNian", gz)
                    .add("ShiShenJianChen", jian(riZhuTianGan, first(gz)))
                    .add("XiaoYun", ec == null ? "" : xiaoYun(ec, forward, birthYear, y)));
        }
        return r;
    }

    /** Get24JieQi: the 24 terms from 立春 of the year to 大寒 of the next, each with the month pillar it falls in. */
    static El jieQi(int year, String riZhu) {
        Map<String, Solar> table = Solar.fromYmd(year, 6, 1).getLunar().getJieQiTable();
        El r = new El("Get24JieQiResult");
        for (String name : JIE_QI) {
            Solar s = table.get(name);
            if (s == null) continue;
            String month = Solar.fromJulianDay(s.getJulianDay() + 1.0 / 1440).getLunar().getMonthInGanZhiExact();
            String shown = name.equals("DONG_ZHI") ? "冬至" : name.equals("XIAO_HAN") ? "小寒" : name.equals("DA_HAN") ? "大寒" : name;
            r.add(new El("JieQi")
                    .add("JieQiMC", shown)
                    .add("JieQeShiJian", s.toYmdHms())
                    .add("GanZhiYue", month)
                    .add("ShiShen", jian(riZhu, first(month))));
        }
        return r;
    }

    /** GetTabLN_DY_Infor: 主星, 天干, 地支, 藏干, 纳音, 星运 of a flowing year and a luck pillar against the day pillar. */
    static El tabLiuNianDaYun(String liunian, String dayun, String rizhu) {
        El list = new El("DataList");
        for (El row : rows(first(rizhu), new String[]{"LiuNian", "DaYun"}, new String[]{liunian, dayun}, -1, false)) list.add(row);
        return new El("GetTabLN_DY_InforResult").add(list);
    }
}
