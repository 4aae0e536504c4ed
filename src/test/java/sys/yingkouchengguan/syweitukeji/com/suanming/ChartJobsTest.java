/*
 * Drives the chart flow end to end: a signed-in home screen fills the form and casts, the chart
 * screen it starts is built, and its views are read back as text. cast, row, cell and pillars turn
 * screens into space-joined strings so each expectation fits one line. The tests check two
 * different births, the professional tab's period, year and term grids reacting to clicks, and
 * that leaving the chart while it loads does not crash the app.
 */
package sys.yingkouchengguan.syweitukeji.com.suanming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static sys.yingkouchengguan.syweitukeji.com.suanming.HomeJobsTest.chooseDate;
import static sys.yingkouchengguan.syweitukeji.com.suanming.HomeJobsTest.idle;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** Casting charts and the basic and professional chart tabs. */
public class ChartJobsTest extends AppTest {

    /** Fills the home form (place stays the default) and casts; returns the chart screen it opens, started. */
    static ActivityController<PaiPanDetails> cast(MainActivity home, String name, boolean male, int year, String month, int day, String time) {
        // Every field is set anew, so casting again from the same home screen replaces the
        // previous form.
        home.paipan_Xm.setText(name);
        (male ? home.paipan_Nan : home.paipan_Nv).performClick();
        idle();
        chooseDate(home, home.paipan_Data, year, month, day, time);
        home.findViewById(R.id.paipan_start).performClick();
        // The chart screen is built from the intent the home screen started, so it receives the
        // extras that casting produced.
        return Robolectric.buildActivity(PaiPanDetails.class, waitForStarted(home, PaiPanDetails.class)).setup();
    }

    /** The texts of the views with these ids, joined by spaces. */
    static String row(View root, int... ids) {
        StringBuilder sb = new StringBuilder();
        // A space goes only between texts, never in front: two ids give "A B".
        for (int id : ids) sb.append(sb.length() > 0 ? " " : "").append(((TextView) root.findViewById(id)).getText());
        return sb.toString();
    }

    static String cell(GridView grid, int position, int id) {
        // A fresh item view is built with a null convertView on each call, so the result does not
        // depend on which rows the grid has laid out.
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(id)).getText().toString();
    }

    /**
     * Year, month, day and hour pillars, each stem then branch, as in 庚 午 辛 巳 庚 辰 辛 巳.
     */
    static String pillars(View v) {
        return row(v, R.id.TianGan_NianZhu, R.id.DiZhi_NianZhu, R.id.TianGan_YueZhu, R.id.DiZhi_YueZhu,
                R.id.TianGan_RiZhu, R.id.DiZhi_RiZhu, R.id.TianGan_ShiZhu, R.id.DiZhi_ShiZhu);
    }

    @Test
    public void twoBirthsGiveTheirOwnBasicCharts() {
        MainActivity home = signIn(ADMIN, ADMIN_PWD);
        View v = cast(home, "张三", true, 1990, "5月", 15, "1030").get().findViewById(R.id.Frag);
        assertEquals("张三", row(v, R.id.jbmp_Name));
        assertEquals("阴历: 庚午年四月廿一   巳时   (乾造)", row(v, R.id.jbmp_NL));
        assertEquals("阳历: 1990-05-15 10:30:00", row(v, R.id.jbmp_YL));
        assertEquals("主星 比肩 劫财 日主 劫财", row(v, R.id.SJ_YI, R.id.ZhuXing_NianZhu, R.id.ZhuXing_YueZhu, R.id.ZhuXing_RiZhu, R.id.ZhuXing_ShiZhu));
        assertEquals("庚 午 辛 巳 庚 辰 辛 巳", pillars(v));
        assertEquals("藏干 丁火 己土 丙火 庚金 戊土 戊土 乙木 癸水", row(v, R.id.SJ_ZanGan, R.id.Zanggan_NianZhu1, R.id.Zanggan_NianZhu2,
                R.id.Zanggan_yueZhu1, R.id.Zanggan_yueZhu2, R.id.Zanggan_yueZhu3, R.id.Zanggan_riZhu1, R.id.Zanggan_riZhu2, R.id.Zanggan_riZhu3));
        assertEquals("空亡 戌亥 申酉 申酉 申酉", row(v, R.id.SJ_KongWang, R.id.KongWang_NianZhu, R.id.KongWang_yueZhu, R.id.KongWang_riZhu, R.id.KongWang_shiZhu));
        assertEquals("纳音 路旁土 白蜡金 白蜡金 白蜡金", row(v, R.id.SJ_NaYin, R.id.NaYin_Nian, R.id.NaYin_Yue, R.id.NaYin_ri, R.id.NaYin_shi));

        // Same home screen, female this time: the lunar line ends in (坤造) where the first chart's
        // ends in (乾造).
        View w = cast(home, "李四", false, 1987, "8月", 4, "0805").get().findViewById(R.id.Frag);
        assertEquals("李四", row(w, R.id.jbmp_Name));
        assertEquals("阴历: 丁卯年闰六月初十   辰时   (坤造)", row(w, R.id.jbmp_NL));
        assertEquals("丁 卯 丁 未 乙 酉 庚 辰", pillars(w));
        assertEquals("食神 食神 日主 正官", row(w, R.id.ZhuXing_NianZhu, R.id.ZhuXing_YueZhu, R.id.ZhuXing_RiZhu, R.id.ZhuXing_ShiZhu));
        assertEquals("乙木 己土 丁火 乙木 辛金 戊土 乙木 癸水", row(w, R.id.Zanggan_NianZhu1, R.id.Zanggan_yueZhu1, R.id.Zanggan_yueZhu2,
                R.id.Zanggan_yueZhu3, R.id.Zanggan_riZhu1, R.id.Zanggan_shiZhu1, R.id.Zanggan_shiZhu2, R.id.Zanggan_shiZhu3));
        assertEquals("戌亥 寅卯 午未 申酉", row(w, R.id.KongWang_NianZhu, R.id.KongWang_yueZhu, R.id.KongWang_riZhu, R.id.KongWang_shiZhu));
        assertEquals("炉中火 天河水 泉中水 白蜡金", row(w, R.id.NaYin_Nian, R.id.NaYin_Yue, R.id.NaYin_ri, R.id.NaYin_shi));
        // Guards against the second chart still showing the first one's pillars.
        assertNotEquals(pillars(v), pillars(w));
    }

    @Test
    public void professionalTabFollowsChosenPeriodAndYear() {
        MainActivity home = signIn(ADMIN, ADMIN_PWD);
        PaiPanDetails details = cast(home, "王五", true, 1990, "5月", 15, "1030").get();
        details.ZhuanYeXiPan.performClick();
        idle();
        // The fragment is looked up by its tag once the click's transaction has run.
        final View v = details.getFragmentManager().findFragmentByTag("zhuanYeXiPan").getView();
        final GridView periods = (GridView) v.findViewById(R.id.DY_mGridView);
        final GridView years = (GridView) v.findViewById(R.id.LN_mGridView);
        final GridView terms = (GridView) v.findViewById(R.id.LY_mGridView);
        // Grids and columns fill from separate requests; waiting for the term grid and the
        // birth-year column keeps later reads off half-filled views.
        waitFor(() -> terms.getAdapter() != null && row(v, R.id.TianGan_LiuNian, R.id.DiZhi_LiuNian).equals("庚 午"));
        assertEquals("王五 庚 午 辛 巳 庚 辰 辛 巳", row(v, R.id.ZYXP_Name) + " " + pillars(v));
        // 小运 first, then the luck pillars after the month pillar 辛巳, forward for a yang-year male
        assertEquals("小运 壬午 癸未", cell(periods, 0, R.id.GanZhiNian) + " " + cell(periods, 1, R.id.GanZhiNian) + " " + cell(periods, 2, R.id.GanZhiNian));
        assertEquals("1990 庚午", cell(years, 0, R.id.NianFen) + " " + cell(years, 0, R.id.GanZhiNian));
        // Under 小运 the years run from birth up to the first luck period's start: if period 1
        // starts 8 years after birth, 8 years are listed.
        assertEquals(Integer.parseInt(cell(periods, 1, R.id.NianFen)) - 1990, years.getAdapter().getCount());
        // A year lists 24 solar terms, starting with 立春.
        assertEquals(24, terms.getAdapter().getCount());
        assertEquals("立春 戊寅", cell(terms, 0, R.id.NianFen) + " " + cell(terms, 0, R.id.GanZhiNian));
        // under 小运 the luck column shows the chosen year's 小运 pillar
        assertEquals("小运 " + cell(years, 0, R.id.NianLing), row(v, R.id.dayun_tv) + " " + row(v, R.id.TianGan_DaYun) + row(v, R.id.DiZhi_DaYun));

        // choosing the third luck period (甲申) loads its ten years and redraws the luck column
        final int start = Integer.parseInt(cell(periods, 3, R.id.NianFen));
        // Position 0 holds 小运, so position 3 is the third luck period.
        periods.performItemClick(periods.getAdapter().getView(3, null, periods), 3, 3);
        // Waits on the year grid, its first year, the luck column and the flowing-year stem
        // together, since each arrives on its own.
        waitFor(() -> years.getAdapter().getCount() == 10 && cell(years, 0, R.id.NianFen).equals("" + start)
                && row(v, R.id.TianGan_DaYun, R.id.DiZhi_DaYun).equals("甲 申") && !row(v, R.id.TianGan_LiuNian).isEmpty());
        assertEquals("大运 偏财", row(v, R.id.dayun_tv, R.id.ZhuXing_DaYun));
        assertEquals(cell(years, 0, R.id.GanZhiNian), row(v, R.id.TianGan_LiuNian) + row(v, R.id.DiZhi_LiuNian));

        // choosing a year of it redraws the flowing-year column and loads that year's 24 terms
        final int pick = 2019 - start;
        // pick is the target year's index among the ten years listed from start, which holds only
        // while that year lies inside the chosen period.
        years.performItemClick(years.getAdapter().getView(pick, null, years), pick, pick);
        // The first term's pillar changing marks the chosen year's terms as loaded.
        waitFor(() -> cell(terms, 0, R.id.GanZhiNian).equals("丙寅") && row(v, R.id.TianGan_LiuNian).equals("己"));
        assertEquals("亥 正印 平地木", row(v, R.id.DiZhi_LiuNian, R.id.ZhuXing_LiuNian, R.id.NaYin_LiuNian));
        assertEquals("甲 申", row(v, R.id.TianGan_DaYun, R.id.DiZhi_DaYun));
    }

    @Test
    public void leavingTheChartWhileItLoadsDropsTheAnswers() {
        // Only the absence of a crash is checked: AppTest turns any uncaught main-thread exception
        // into a failure.
        ActivityController<PaiPanDetails> chart = cast(signIn(ADMIN, ADMIN_PWD), "赵六", true, 1990, "5月", 15, "1030");
        // requests answered at once; their answers wait on the main looper
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.immediate());
        try {
            chart.get().ZhuanYeXiPan.performClick();
            // Runs the tab's fragment transaction now, so its requests start before destroy.
            chart.get().getFragmentManager().executePendingTransactions();
            chart.pause().stop().destroy();
            // Delivers the queued answers after the screen is gone.
            idle();
        } finally {
            // Restores the default io scheduler for other tests even when a step throws.
            RxJavaHooks.setOnIOScheduler(null);
        }
    }
}
