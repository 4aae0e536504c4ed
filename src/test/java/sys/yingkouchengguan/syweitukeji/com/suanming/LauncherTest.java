/*
 * Builds the launcher activity through its full lifecycle, expects a dialog to be showing, and
 * gathers the text of every visible TextView in both the activity window and the dialog window. It
 * prints that text with the service address, then asserts that the privacy wording appears.
 */
package sys.yingkouchengguan.syweitukeji.com.suanming;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the launcher as the manifest names it and prints what the screen shows (the README's start command).
 */
public class LauncherTest extends AppTest {

    @Test
    public void launcherShowsPrivacyConsent() {
        ActivityController<NewLoginActivity> controller = Robolectric.buildActivity(NewLoginActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        StringBuilder screen = new StringBuilder();
        texts(controller.get().getWindow().getDecorView(), screen);
        texts(dialog.getWindow().getDecorView(), screen);
        System.out.println("Service " + Path.get_UrlPath() + "\nScreen of " + controller.get().getClass().getSimpleName() + ":" + screen);
        assertTrue(screen.toString().contains("隐私政策"));
    }

    static void texts(View view, StringBuilder out) {
        // A hidden view skips its whole subtree, so only text a user could see is gathered.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  [").append(view.getClass().getSimpleName()).append("] ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
