/*
 * Checks the history flow from the home menu: the date-range screen, the history list it starts, a
 * record's details and casting again from a row. A regular account sees only its own records and
 * gets no user choice; the administrator picks one account or 全部 through UserManager, whose result
 * is handed back by hand. pickDate, search and choose hold the dialog and screen steps both tests
 * share.
 */
package sys.yingkouchengguan.syweitukeji.com.suanming;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sys.yingkouchengguan.syweitukeji.com.suanming.MenuJobsTest.cast;
import static sys.yingkouchengguan.syweitukeji.com.suanming.MenuJobsTest.column;
import static sys.yingkouchengguan.syweitukeji.com.suanming.MenuJobsTest.menu;
import static sys.yingkouchengguan.syweitukeji.com.suanming.MenuJobsTest.popup;
import static sys.yingkouchengguan.syweitukeji.com.suanming.MenuJobsTest.register;
import static sys.yingkouchengguan.syweitukeji.com.suanming.MenuJobsTest.row;
import static sys.yingkouchengguan.syweitukeji.com.suanming.MenuJobsTest.tap;
import static sys.yingkouchengguan.syweitukeji.com.suanming.MenuJobsTest.unique;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import bean.PaiPan;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

/** History of cast charts. */
public class HistoryJobsTest extends AppTest {

    @Test
    public void userListsOwnChartsOpensOneAndCastsItAgain() throws Exception {
        // Unique names keep records from other tests and earlier runs out of these lists.
        String name = unique("his");
        cast(register(name, "p"), "张三");
        cast(register(unique("other"), "p"), "李四");
        MainActivity home = signIn(name, "p");
        menu(home, "历史记录");
        XuanZeRiQiActivity range = Robolectric.buildActivity(XuanZeRiQiActivity.class,
                waitForStarted(home, XuanZeRiQiActivity.class)).setup().get();
        // A regular account gets no user choice on the range screen.
        assertEquals(View.GONE, range.LS_UserRL.getVisibility());
        // Searching checks the start date first and then the end date, each with its own toast.
        tap(range.findViewById(R.id.LS_search11));
        waitForToast("请选择开始时间");
        pickDate(range.findViewById(R.id.LS_StartTimeRL), -1);
        tap(range.findViewById(R.id.LS_search11));
        waitForToast("请选择结束时间");
        LiShiJiLuActivity history = search(range);
        // Only the signed-in account's record is listed, though a second account was set up too.
        waitFor(() -> column(history._mListView, R.id.LSJL_CXXM).equals(asList("张三")));
        assertEquals(asList(name), column(history._mListView, R.id.LSJL_UserName));

        // A row tap opens the details screen; a tap on the row's LSJL_PaiPan button opens the
        // chart.
        history._mListView.performItemClick(row(history._mListView, 0), 0, 0);
        LiShiJiLuActivityDetails details = Robolectric.buildActivity(LiShiJiLuActivityDetails.class,
                waitForStarted(history, LiShiJiLuActivityDetails.class)).setup().get();
        assertEquals("张三", details.LSJL_CXXM.getText().toString());
        assertEquals("1990-05-01 08:00:00", details.LSJL_CXSR.getText().toString());
        assertEquals("北京", details.LSJL_CXSF.getText().toString());

        tap(row(history._mListView, 0).findViewById(R.id.LSJL_PaiPan));
        Intent chart = waitForStarted(history, PaiPanDetails.class);
        // The chart screen receives the record as a PaiPan under the key info.
        PaiPan pp = (PaiPan) chart.getSerializableExtra("info");
        assertEquals("张三", pp.getXM());
        assertEquals("1990-05-01 08:00:00", pp.getZTYS());
        Robolectric.buildActivity(PaiPanDetails.class, chart).setup();

        // storage refused: the chart opens all the same
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // AppTest grants storage before each test; denying it here makes the button ask for it
        // again.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(storage);
        tap(row(history._mListView, 0).findViewById(R.id.LSJL_PaiPan));
        // Robolectric records the permission request as a started activity; answering it with both
        // permissions denied must still lead to the chart.
        Intent ask = shadowOf(history).getNextStartedActivity();
        shadowOf(history).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, storage)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED}));
        waitForStarted(history, PaiPanDetails.class);

        // The list screen's own popup takes a new range; two to three days ahead holds no records,
        // so the list empties and 暂无数据 shows.
        tap(history.btn_add_HuaXiao);
        pickDate(popup().findViewById(R.id.LS_StartTimeRL), 2);
        pickDate(popup().findViewById(R.id.LS_endTimeRL), 3);
        tap(popup().findViewById(R.id.LS_search11));
        waitForToast("暂无数据");
        assertEquals(0, history._mListView.getAdapter().getCount());
    }

    @Test
    public void administratorListsOneUsersChartsOrAll() throws Exception {
        String first = unique("hisA"), second = unique("hisB");
        cast(register(first, "p"), "王五");
        cast(register(second, "p"), "赵六");
        MainActivity home = signIn(ADMIN, ADMIN_PWD);
        menu(home, "历史记录");
        XuanZeRiQiActivity range = Robolectric.buildActivity(XuanZeRiQiActivity.class,
                waitForStarted(home, XuanZeRiQiActivity.class)).setup().get();
        // The administrator's choice fills LS_User with the chosen account name.
        choose(range, range.LS_UserRL, first);
        assertEquals(first, range.LS_User.getText().toString());
        LiShiJiLuActivity history = search(range);
        waitFor(() -> column(history._mListView, R.id.LSJL_CXXM).equals(asList("王五")));

        tap(history.btn_add_HuaXiao);
        // 全部 lifts the account filter, so both accounts' records appear.
        choose(history, popup().findViewById(R.id.LS_UserRL), "全部");
        tap(popup().findViewById(R.id.LS_search11));
        waitFor(() -> column(history._mListView, R.id.LSJL_CXXM).containsAll(asList("王五", "赵六")));
    }

    /** Picks today + days in the date dialog the view opens. */
    static void pickDate(View opener, int days) {
        tap(opener);
        Calendar day = Calendar.getInstance();
        // Calendar.add rolls over month and year ends, so any day offset gives a valid date.
        day.add(Calendar.DAY_OF_MONTH, days);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, as updateDate expects, so the month needs no shift.
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Sets yesterday to tomorrow on the date screen and opens the history it starts. */
    static LiShiJiLuActivity search(XuanZeRiQiActivity range) {
        // Yesterday to tomorrow covers anything cast during the test.
        pickDate(range.findViewById(R.id.LS_StartTimeRL), -1);
        pickDate(range.findViewById(R.id.LS_endTimeRL), 1);
        tap(range.findViewById(R.id.LS_search11));
        return Robolectric.buildActivity(LiShiJiLuActivity.class, waitForStarted(range, LiShiJiLuActivity.class)).setup().get();
    }

    /** Opens the user choice from the view, taps the named account and hands the result back. */
    static void choose(Activity screen, View opener, String name) {
        tap(opener);
        Intent started = waitForStarted(screen, UserManager.class);
        assertEquals("选择用户", started.getStringExtra("state"));
        UserManager users = Robolectric.buildActivity(UserManager.class, started).setup().get();
        waitFor(() -> users._mListView.getAdapter() != null);
        List<String> names = column(users._mListView, R.id.UM_TrueNmae);
        assertEquals("全部", names.get(0));
        // The 全部 row carries no delete button.
        assertEquals(View.GONE, row(users._mListView, 0).findViewById(R.id.UserDel).getVisibility());
        int position = names.indexOf(name);
        users._mListView.performItemClick(row(users._mListView, position), position, 0);
        assertTrue(users.isFinishing());
        // The two screens were built separately, so the picker's result code and intent are handed
        // to the opener here.
        shadowOf(screen).receiveResult(started, shadowOf(users).getResultCode(), shadowOf(users).getResultIntent());
    }
}
