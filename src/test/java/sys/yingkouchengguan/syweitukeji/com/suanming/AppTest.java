package sys.yingkouchengguan.syweitukeji.com.suanming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import webservice.WebService1;

/**
 * Runs the app's screens against the service stand-in, started once in this JVM unless -Dservice.host names one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String ADMIN = "admin";
    static final String ADMIN_PWD = "admin123";
    static WebService1 service;

    static {
        if (System.getProperty("service.host") == null) {
            startService(0, 1);
        }
    }

    /** (Re)starts the stand-in on the port with the update file's version. */
    static void startService(int port, int version) {
        try {
            if (service != null) service.stop();
            service = WebService1.start(port, ADMIN, ADMIN_PWD, version);
            System.setProperty("service.host", "http://127.0.0.1:" + service.port());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** What the app's main thread throws and does not catch (rx reports it there) fails the test, as it would close the app. */
    @Before
    public void crashFailsTest() {
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> {
            throw new AssertionError("the app crashed", e);
        });
    }

    /** ButterKnife ignores clicks until a task it posted has run, and keeps that in a static: run it before the next test. */
    @After
    public void runPostedTasks() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: the app's requests finish on other threads. */
    static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        fail("timed out waiting");
    }

    static void waitForToast(final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** The next activity the given one started, waiting for it. */
    static Intent waitForStarted(final Activity activity, Class<?> type) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Marks the privacy consent as given, as the consent dialog's 同意 does. */
    static void consented() {
        RuntimeEnvironment.getApplication().getSharedPreferences("SKJ_YSZC", Context.MODE_PRIVATE)
                .edit().putString("isRead", "yes").commit();
    }

    /** Signs in on the login screen and opens the home screen it starts. */
    static MainActivity signIn(String name, String pwd) {
        consented();
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        login.etLoginUserName.setText(name);
        login.etLoginPwd.setText(pwd);
        login.loginbutton.performClick();
        Intent home = waitForStarted(login, MainActivity.class);
        return Robolectric.buildActivity(MainActivity.class, home).setup().get();
    }
}
