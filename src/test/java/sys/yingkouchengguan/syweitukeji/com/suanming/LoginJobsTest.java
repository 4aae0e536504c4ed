/*
 * Tests the sign-in screen: the privacy consent dialog and its linked page, the update check, form
 * checks for sign-in and registration, remembering credentials, and the back-key exit question.
 * Robolectric records started activities without launching them, so each test takes the intent,
 * usually through waitForStarted, and builds the next activity from it. The update test restarts
 * the shared service with another setting and restores it in finally so that later tests see the
 * usual answers.
 */
package sys.yingkouchengguan.syweitukeji.com.suanming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.concurrent.Callable;

import utils.StreamTool;

/** Privacy consent and page, update check, sign in, register, leaving. */
public class LoginJobsTest extends AppTest {

    static NewLoginActivity start() {
        return Robolectric.buildActivity(NewLoginActivity.class).setup().get();
    }

    /** The consent dialog on screen, or null. */
    static Dialog consentDialog() {
        // Scans every shown dialog rather than the latest one, so a dialog shown later does not
        // hide the consent dialog; it is recognised by its ys_tv1 view.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.ys_tv1) != null) return d;
        }
        return null;
    }

    static void clickExpecting(View button, String toast) {
        // Cleared so that an identical toast from an earlier click cannot satisfy the wait.
        ShadowToast.reset();
        button.performClick();
        waitForToast(toast);
    }

    /** Runs what the click posted (dialog buttons, ButterKnife's re-enabling of clicks). */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void consentAgreeIsRememberedAndRefuseCloses() {
        // Committed before the first start so that the saved name and password are there when
        // consent is given.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_suanMing", Context.MODE_PRIVATE).edit()
                .putString("use", "saved").putString("pwd", "savedpw").commit();
        NewLoginActivity refused = start();
        consentDialog().findViewById(R.id.ys_objectBtn).performClick();
        assertTrue(refused.isFinishing());

        NewLoginActivity login = start();
        Dialog dialog = consentDialog();
        // The saved credentials are filled in only after agreeing, not while the dialog is up.
        assertEquals("", text(login.etLoginUserName));
        dialog.findViewById(R.id.ys_agreeBtn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("saved", text(login.etLoginUserName));
        assertEquals("savedpw", text(login.etLoginPwd));
        assertTrue(text(login.Login_versonName1).contains("版本号V 1.0"));

        start();
        // A third start shows no consent dialog, so the agreement was stored.
        assertNull(consentDialog());
    }

    @Test
    public void privacyLinkShowsServicePage() throws Exception {
        NewLoginActivity login = start();
        TextView link = (TextView) consentDialog().findViewById(R.id.ys_tv1);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        YinSiActivity page = Robolectric.buildActivity(YinSiActivity.class,
                waitForStarted(login, YinSiActivity.class)).setup().get();
        assertEquals("隐私政策", text(page.tvMainTitle));
        // The shadow WebView only records the URL without fetching it, so the test requests the
        // page itself below.
        String url = shadowOf((WebView) page.findViewById(R.id.YS_mWebView)).getLastLoadedUrl();
        assertEquals(Path.get_host() + "/隐私协议.html", url);
        // as a browser sends it: non-ASCII characters percent-encoded
        HttpURLConnection http = (HttpURLConnection) new URL(new URI(url).toASCIIString()).openConnection();
        assertEquals(200, http.getResponseCode());
        assertTrue(new String(StreamTool.read(http.getInputStream()), "UTF-8").contains("隐私政策"));
    }

    @Test
    public void updateCheckOffersOnlyNewerVersion() {
        consented();
        start();
        final Dialog wait = ShadowDialog.getLatestDialog();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !wait.isShowing();
            }
        });
        // With the usual service answer, no offer dialog follows the wait dialog once it closes.
        assertSame(wait, ShadowDialog.getLatestDialog());

        // Restarted with setting 2, under which the test expects an offer naming V2.0; finally
        // restores setting 1.
        startService(service.port(), 2);
        try {
            NewLoginActivity login = start();
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return ShadowDialog.getLatestDialog() instanceof AlertDialog;
                }
            });
            AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(offer.isShowing());
            assertTrue(text((TextView) offer.findViewById(android.R.id.message)).contains("V2.0"));
            offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            // Accepting the offer starts an activity whose data is the package URL on the service
            // host.
            assertEquals(Path.get_host() + "/suanming.apk", shadowOf(login).getNextStartedActivity().getDataString());
        } finally {
            startService(service.port(), 1);
        }
    }

    @Test
    public void signInChecksFormRemembersUserAndClears() {
        consented();
        NewLoginActivity login = start();
        login.etLoginUserName.setText(ADMIN);
        // The checks come in order: an empty password, then an empty name, then a wrong password,
        // each with its own toast.
        clickExpecting(login.loginbutton, "用户名或者密码不能为空");
        login.etLoginUserName.setText("");
        login.etLoginPwd.setText(ADMIN_PWD);
        clickExpecting(login.loginbutton, "用户名或者密码不能为空");
        login.etLoginUserName.setText(ADMIN);
        login.etLoginPwd.setText("wrong");
        clickExpecting(login.loginbutton, "用户名或密码错误");
        login.etLoginPwd.setText(ADMIN_PWD);
        login.loginbutton.performClick();
        MainActivity home = Robolectric.buildActivity(MainActivity.class,
                waitForStarted(login, MainActivity.class)).setup().get();
        assertEquals(ADMIN, home.user.getLoginName());
        assertEquals("1", home.user.getRoleID());

        // A new start fills in the last successful name and password.
        NewLoginActivity again = start();
        assertTrue(text(again.Login_versonName1).contains("版本号V 1.0"));
        assertEquals(ADMIN, text(again.etLoginUserName));
        assertEquals(ADMIN_PWD, text(again.etLoginPwd));
        again.User_Clear.performClick();
        assertEquals("", text(again.etLoginUserName));
        // Runs the posted task that re-enables clicks, so the second clear is not ignored.
        idle();
        again.PWD_Clear.performClick();
        assertEquals("", text(again.etLoginPwd));
    }

    @Test
    public void registerChecksFormAndNewAccountSignsIn() {
        consented();
        NewLoginActivity login = start();
        login.findViewById(R.id.Login_ZhuCe).performClick();
        Intent open = waitForStarted(login, Registe.class);
        Registe form = Robolectric.buildActivity(Registe.class, open).setup().get();
        View ok = form.findViewById(R.id.registe_Btn);
        // nanoTime keeps names distinct across runs against the same service, so registration does
        // not fail as taken.
        String name = "reg" + System.nanoTime();
        clickExpecting(ok, "请输入用户名");
        form.registe_UserName.setText(name);
        clickExpecting(ok, "请输入密码");
        form.registe_PWD.setText("pw1");
        form.registe_SPWD.setText("pw2");
        clickExpecting(ok, "两次输入的密码不一致");
        form.registe_SPWD.setText("pw1");
        clickExpecting(ok, "注册成功");
        assertTrue(form.isFinishing());

        // Reuses the same intent for a second form; registering the same name again must fail with
        // the name-taken message.
        Registe taken = Robolectric.buildActivity(Registe.class, open).setup().get();
        taken.registe_UserName.setText(name);
        taken.registe_PWD.setText("pw3");
        taken.registe_SPWD.setText("pw3");
        clickExpecting(taken.findViewById(R.id.registe_Btn), "注册失败:用户名已存在");

        MainActivity home = signIn(name, "pw1");
        assertEquals(name, home.user.getLoginName());
        assertNotEquals("1", home.user.getRoleID());
    }

    static AlertDialog pressBack(Activity activity) {
        // A down and an up event make a full Back press; the exit question then appears as the
        // latest dialog.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("是否退出应用", text((TextView) ask.findViewById(android.R.id.message)));
        return ask;
    }

    @Test
    public void backKeyOnHomeAsksBeforeLeaving() {
        MainActivity home = signIn(ADMIN, ADMIN_PWD);
        AlertDialog ask = pressBack(home);
        // The negative button only closes the question; the activity keeps running.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(ask.isShowing());
        assertFalse(home.isFinishing());
        pressBack(home).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(home.isFinishing());
    }
}
