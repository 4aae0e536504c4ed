/*
 * Tests the administrator's account list and changing one's own password against the shared
 * service. Accounts are registered directly with unique names, then the screens are driven with
 * the shared tap and menu helpers. Results that a finished screen sets are handed back by hand
 * with receiveResult, which is how the list reloads and how home moves to sign-in. confirm and
 * waitForNames wrap the save-then-confirm dialog and the wait for an exact list of names.
 */
package sys.yingkouchengguan.syweitukeji.com.suanming;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sys.yingkouchengguan.syweitukeji.com.suanming.MenuJobsTest.column;
import static sys.yingkouchengguan.syweitukeji.com.suanming.MenuJobsTest.menu;
import static sys.yingkouchengguan.syweitukeji.com.suanming.MenuJobsTest.popup;
import static sys.yingkouchengguan.syweitukeji.com.suanming.MenuJobsTest.register;
import static sys.yingkouchengguan.syweitukeji.com.suanming.MenuJobsTest.row;
import static sys.yingkouchengguan.syweitukeji.com.suanming.MenuJobsTest.tap;
import static sys.yingkouchengguan.syweitukeji.com.suanming.MenuJobsTest.unique;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** User management and changing one's own password. */
public class UserManagerJobsTest extends AppTest {

    @Test
    public void administratorSearchesDeletesAndEditsAccounts() throws Exception {
        String tag = unique("um");
        register(tag + "a", "pa");
        register(tag + "b", "pb");
        MainActivity home = signIn(ADMIN, ADMIN_PWD);
        menu(home, "用户管理");
        UserManager manager = Robolectric.buildActivity(UserManager.class, waitForStarted(home, UserManager.class)).setup().get();
        // The list loads after setup, so the test waits until all three names are present.
        waitFor(() -> column(manager._mListView, R.id.UM_TrueNmae).containsAll(asList(ADMIN, tag + "a", tag + "b")));

        tap(manager.btn_add_HuaXiao);
        View search = popup();
        ((EditText) search.findViewById(R.id.SS_Zjbh)).setText(tag);
        tap(search.findViewById(R.id.SS_search11));
        // Searching for the unique tag leaves only the two new accounts, in this order.
        waitForNames(manager, tag + "a", tag + "b");

        // Row 1 is the "b" account, because waitForNames has just fixed the order.
        tap(row(manager._mListView, 1).findViewById(R.id.UserDel));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("删除成功");
        waitForNames(manager, tag + "a");

        UserManagerDetails details = open(manager);
        assertEquals(tag + "a", details.userM_UserName.getText().toString());
        details.userM_PWD.setText("");
        confirm(details, details.btn_add_HuaXiao, "密码不能为空");
        details.userM_PWD.setText("pa2");
        details.userM_phone.setText("13900001111");
        confirm(details, details.btn_add_HuaXiao, "操作成功");
        // The details screen's request intent is taken from the manager's queue, where open left
        // it, and answered with the details result so that the list reloads.
        shadowOf(manager).receiveResult(shadowOf(manager).getNextStartedActivity(),
                shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        waitForNames(manager, tag + "a");
        details = open(manager);
        // Reopening shows the saved password and phone, so the edits reached the service.
        assertEquals("pa2", details.userM_PWD.getText().toString());
        assertEquals("13900001111", details.userM_phone.getText().toString());
    }

    @Test
    public void accountListOpenedWithoutStateTakesATap() {
        // Opened with no "state" extra; a tap on a row then finishes the list instead of opening
        // details.
        UserManager users = Robolectric.buildActivity(UserManager.class).setup().get();
        waitFor(() -> column(users._mListView, R.id.UM_TrueNmae).contains(ADMIN));
        users._mListView.performItemClick(row(users._mListView, 0), 0, 0);
        assertTrue(users.isFinishing());
    }

    @Test
    public void ownPasswordChangeChecksTheFormAndSignsOut() throws Exception {
        String name = unique("pwd");
        register(name, "old1");
        MainActivity home = signIn(name, "old1");
        menu(home, "修改密码");
        Intent started = waitForStarted(home, XiuGaiMiMa.class);
        XiuGaiMiMa screen = Robolectric.buildActivity(XiuGaiMiMa.class, started).setup().get();
        // Each row is old password, new password, confirmation and expected message. Only the last
        // succeeds, which finishes the screen.
        String[][] cases = {
                {"wrong", "new1", "new1", "原始密码输入错误"},
                {"old1", "", "new1", "密码不能为空"},
                {"old1", "new1", "", "密码不能为空"},
                {"old1", "new1", "new2", "两次输入密码不一致"},
                {"old1", "new1", "new1", "操作成功"}};
        for (String[] c : cases) {
            screen.Y_PASSWORD.setText(c[0]);
            screen.X_PASSWORD.setText(c[1]);
            screen.Sure_PASSWORD.setText(c[2]);
            confirm(screen, screen.btn_add_HuaXiao, c[3]);
        }
        assertTrue(screen.isFinishing());
        // Handing the result to home makes it start sign-in and finish.
        shadowOf(home).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        waitForStarted(home, NewLoginActivity.class);
        assertTrue(home.isFinishing());

        signIn(name, "new1");
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        login.etLoginUserName.setText(name);
        login.etLoginPwd.setText("old1");
        // After the change, signing in with the old password is rejected.
        login.loginbutton.performClick();
        waitForToast("用户名或密码错误");
    }

    /** Taps the screen's save button and 确定 in its confirmation dialog; waits for the message. */
    static void confirm(Activity screen, View save, String message) {
        // Cleared so that the wait matches only the message from this save.
        ShadowToast.reset();
        tap(save);
        // The save opens a confirmation dialog; street_sure is its confirm button.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.street_sure));
        waitForToast(message);
    }

    static void waitForNames(UserManager manager, String... names) {
        // Compares with equals, so the list must hold exactly these names in this order.
        waitFor(() -> column(manager._mListView, R.id.UM_TrueNmae).equals(asList(names)));
    }

    /** Taps the first row and opens the account screen it starts. */
    static UserManagerDetails open(UserManager manager) {
        manager._mListView.performItemClick(row(manager._mListView, 0), 0, 0);
        // Peeked rather than taken, so the intent stays queued for the later receiveResult to use
        // as its request.
        Intent intent = shadowOf(manager).peekNextStartedActivity();
        assertEquals(UserManagerDetails.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(UserManagerDetails.class, intent).setup().get();
    }
}
