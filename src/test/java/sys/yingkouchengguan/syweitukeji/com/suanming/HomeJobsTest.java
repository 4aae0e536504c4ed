/*
 * Drives the home screen and the place screen under Robolectric: entering a birth date and time
 * through the calendar and time dialogs, picking four pillars from stem and branch grids to get an
 * offered date, and choosing province, city and district before the true solar time is shown. The
 * helpers find widgets by walking view trees or by reading the latest popup or dialog that
 * Robolectric recorded. They call idle() after taps because dialogs, popups and text updates are
 * posted to the main looper rather than done inline. failToLoad stops the shared service and
 * restarts it on the same port, so later steps can reach it again.
 */
package sys.yingkouchengguan.syweitukeji.com.suanming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** On the home screen: birth date and time, four pillars, place and true solar time. */
public class HomeJobsTest extends AppTest {

    static void idle() {
        // Runs every task queued on the main looper, so the effects of a click are visible before
        // the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static PopupWindow popup() {
        // pickPlace compares this instance before and after a click to tell when a new popup has
        // opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The year, month and day wheels of the calendar dialog. */
    static List<NumberPicker> wheels(View v, List<NumberPicker> out) {
        // Depth-first walk in child order, so chooseDate can rely on the year, month and day
        // wheels landing at indices 0, 1 and 2.
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) wheels(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /** Turns a wheel with its up/down buttons until it shows the value. */
    static void turn(NumberPicker p, int value) {
        // Child 0 is clicked to raise the value and child 2 to lower it. The 300-click cap ends
        // the loop if the value is never reached, and the assertion then fails.
        for (int i = 0; i < 300 && p.getValue() != value; i++) p.getChildAt(p.getValue() < value ? 0 : 2).performClick();
        assertEquals(value, p.getValue());
    }

    /** Opens the calendar with the 公历 or 农历 button, turns the wheels, confirms, then types the time ("1030"). */
    static void chooseDate(MainActivity home, View calendarButton, int year, String month, int day, String time) {
        calendarButton.performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> w = wheels(dialog.getWindow().getDecorView(), new ArrayList<NumberPicker>());
        turn(w.get(0), year);
        // The month wheel shows labels, so its value is minValue plus the label's index among the
        // displayed values; with a minimum of 1 and "5月" at index 4, the target is 5. A missing
        // label gives index -1, a value below the minimum, and turn fails.
        turn(w.get(1), w.get(1).getMinValue() + Arrays.asList(w.get(1).getDisplayedValues()).indexOf(month));
        turn(w.get(2), day);
        dialog.findViewById(R.id.button_get_data).performClick();
        idle();
        // After the date is confirmed, the time is entered in a DialogFragment found by this tag.
        Dialog picker = ((android.app.DialogFragment) home.getFragmentManager().findFragmentByTag("Timepickerdialog")).getDialog();
        for (char c : (time + "\n").toCharArray()) {
            // Digit keycodes are consecutive, so KEYCODE_0 plus the digit gives its key. The
            // appended newline becomes ENTER to confirm, so "1030" sends 1, 0, 3, 0 and then
            // ENTER, each as a down and an up event.
            int key = c == '\n' ? KeyEvent.KEYCODE_ENTER : KeyEvent.KEYCODE_0 + c - '0';
            picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        idle();
    }

    /** Taps the cell of the open stem/branch grid holding the text; returns all the grid's texts. */
    static String pickInGrid(String text) {
        GridView grid = (GridView) popup().getContentView().findViewById(R.id.mGridView);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each cell is made fresh from the adapter, so every entry is read even if the grid
            // has laid out none of them. The concatenated texts let the caller check which stems
            // or branches were offered and in what order.
            View cell = grid.getAdapter().getView(i, null, grid);
            String t = ((TextView) cell.findViewById(R.id.itemC)).getText().toString();
            all.append(t);
            if (t.equals(text)) grid.performItemClick(cell, i, i);
        }
        idle();
        return all.toString();
    }

    /** Opens a place level and taps the entry of its popup list. */
    static void pickPlace(View level, String text) {
        // Remembered so that the wait ends only once the level has shown a new popup; the list can
        // arrive after the click returns.
        final PopupWindow before = popup();
        level.performClick();
        waitFor(() -> popup() != before);
        // The entries are the children of the popup content's first child.
        ViewGroup items = (ViewGroup) ((ViewGroup) popup().getContentView()).getChildAt(0);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (((TextView) items.getChildAt(i)).getText().toString().equals(text)) items.getChildAt(i).performClick();
        }
        idle();
    }

    static void click(View v, String toast) {
        v.performClick();
        waitForToast(toast);
        idle();
    }

    @Test
    public void gregorianAndLunarDateWithTime() {
        MainActivity home = signIn(ADMIN, ADMIN_PWD);
        chooseDate(home, home.paipan_Data, 1990, "5月", 15, "1030");
        assertEquals("1990-05-15 10:30 公历", home.paipan_DataShow.getText().toString());
        // With no place chosen, the true solar time line equals the entered time.
        assertEquals("真太阳时：1990-05-15 10:30", home.ZTYS_tv.getText().toString());

        // 农历 1987 闰六月初十 is 1987-08-04
        chooseDate(home, home.paipan_NL, 1987, "闰六月", 10, "0805");
        // The display keeps the lunar numbers (month 06 for the leap sixth month), while the true
        // solar time line shows the Gregorian day.
        assertEquals("1987-06-10 08:05 农历", home.paipan_DataShow.getText().toString());
        assertEquals("真太阳时：1987-08-04 08:05", home.ZTYS_tv.getText().toString());
    }

    @Test
    public void fourPillarsGiveTheirDate() {
        MainActivity home = signIn(ADMIN, ADMIN_PWD);
        home.paipan_SZ.performClick();
        idle();
        Button confirm = (Button) home.dialog_sz.getContentView().findViewById(R.id.SZ_Btn);
        // Confirming before any pillar is chosen only gives the "暂无数据" toast.
        click(confirm, "暂无数据");
        TextView[] cells = {home.SZ_J, home.SZ_Z, home.SZ_Y, home.SZ_Yin, home.SZ_B, home.SZ_W, home.SZ_R, home.SZ_C};
        String[] picks = {"庚", "午", "辛", "巳", "庚", "辰", "辛", "巳"};
        // The eight cells alternate stem and branch, so grids[i % 4] is expected. After 庚 only
        // 子寅辰午申戌 are offered, and after 辛 only 丑卯巳未酉亥, which follows the stem picked just before.
        String[] grids = {"甲乙丙丁戊己庚辛壬癸", "子寅辰午申戌", "甲乙丙丁戊己庚辛壬癸", "丑卯巳未酉亥"};
        for (int i = 0; i < 8; i++) {
            cells[i].performClick();
            idle();
            assertEquals(grids[i % 4], pickInGrid(picks[i]));
            assertEquals(picks[i], cells[i].getText().toString());
        }
        confirm.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ListView offered = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        String date = offered.getAdapter().getItem(0).toString();
        // The 巳 hour covers 09:00 to 11:00, so the first offered time may start with either hour.
        assertTrue(date, date.startsWith("1990-05-15 09:") || date.startsWith("1990-05-15 10:"));
        offered.performItemClick(offered.getAdapter().getView(0, null, offered), 0, 0);
        assertEquals("四柱: 庚午 辛巳 庚辰 辛巳", home.paipan_DataShow.getText().toString());
        assertEquals("真太阳时：" + date, home.ZTYS_tv.getText().toString());
        // NLData holds the lunar date with the offered time; substring(11) drops "yyyy-MM-dd ", so
        // "1990-05-15 09:30" gives "09:30".
        assertEquals("1990-04-21 " + date.substring(11), home.NLData);
    }

    @Test
    public void placeLevelsInTurnThenTrueSolarTime() {
        MainActivity home = signIn(ADMIN, ADMIN_PWD);
        home.paipan_szshow.performClick();
        Intent request = waitForStarted(home, SelectAdress.class);
        SelectAdress place = Robolectric.buildActivity(SelectAdress.class, request).setup().get();
        // The levels are enforced in order: confirming asks for the first missing level, and
        // opening a lower level first asks for the level above it.
        click(place.btn_add_HuaXiao, "请选择省");
        click(place.JBXX_Shi, "请先选择省");
        click(place.JBXX_Xian, "请先选择省");
        pickPlace(place.JBXX_Shen, "辽宁省");
        click(place.btn_add_HuaXiao, "请选择市");
        click(place.JBXX_Xian, "请先选择市");
        pickPlace(place.JBXX_Shi, "营口市");
        click(place.btn_add_HuaXiao, "请选择区县");
        pickPlace(place.JBXX_Xian, "站前区");
        place.btn_add_HuaXiao.performClick();
        assertTrue(place.isFinishing());
        assertEquals(1, shadowOf(place).getResultCode());

        shadowOf(home).receiveResult(request, 1, shadowOf(place).getResultIntent());
        assertEquals("辽宁省营口市站前区", home.paipan_szshow.getText().toString());
        // 1990-01-01 00:00 at 122.26°E: +9 min for longitude, -3 min equation of time
        waitFor(() -> home.ZTYS_tv.getText().toString().equals("真太阳时：1990-01-01 00:06:22"));
    }

    @Test
    public void placeLevelsLoadAgainAfterAFailedLoad() {
        // Built without an intent or a sign-in, since only the place levels are checked here.
        SelectAdress place = Robolectric.buildActivity(SelectAdress.class).setup().get();
        failToLoad(place.JBXX_Shen);
        pickPlace(place.JBXX_Shen, "辽宁省");
        failToLoad(place.JBXX_Shi);
        pickPlace(place.JBXX_Shi, "营口市");
        failToLoad(place.JBXX_Xian);
        pickPlace(place.JBXX_Xian, "站前区");
        // After each level has failed once and then been picked, confirming still works and
        // returns the district as "qu".
        assertTrue(place.btn_add_HuaXiao.isClickable());
        place.btn_add_HuaXiao.performClick();
        assertEquals("站前区", shadowOf(place).getResultIntent().getStringExtra("qu"));
    }

    /** Opens a place level while the service is down (the load fails), then starts the service again. */
    static void failToLoad(View level) {
        // The port is kept so that restarting the service there leaves the app's service address
        // valid.
        int port = service.port();
        service.stop();
        try {
            // Cleared so that the wait can only be met by a toast caused by this click.
            ShadowToast.reset();
            level.performClick();
            // String.valueOf turns the null seen before any toast into "null", so startsWith never
            // throws while waiting.
            waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("获取信息失败:"));
            idle();
        } finally {
            // Runs in finally, so the service is back even when the wait fails.
            startService(port, 1);
        }
    }
}
