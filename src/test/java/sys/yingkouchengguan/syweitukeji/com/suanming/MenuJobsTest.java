package sys.yingkouchengguan.syweitukeji.com.suanming;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The home menu, and the helpers the account and history tests share. */
public class MenuJobsTest extends AppTest {

    @Test
    public void menuOffersUserManagementOnlyToAdministrator() throws Exception {
        MainActivity home = signIn(ADMIN, ADMIN_PWD);
        assertEquals(asList("用户管理", "历史记录", "修改密码", "切换用户"), menu(home, "用户管理"));
        assertEquals("用户管理", waitForStarted(home, UserManager.class).getStringExtra("state"));
        menu(home, "历史记录");
        waitForStarted(home, XuanZeRiQiActivity.class);
        menu(home, "修改密码");
        waitForStarted(home, XiuGaiMiMa.class);
        menu(home, "切换用户");
        waitForStarted(home, NewLoginActivity.class);
        assertTrue(home.isFinishing());

        String name = unique("menu");
        register(name, "pw");
        assertEquals(asList("历史记录", "修改密码", "切换用户"), menu(signIn(name, "pw"), null));
    }

    static String unique(String prefix) {
        return prefix + System.nanoTime();
    }

    /** Calls the service as the app does; returns the answer (text or record). */
    static Object soap(String method, String... params) throws Exception {
        SoapObject rpc = new SoapObject("http://tempuri.org/", method);
        for (int i = 0; i < params.length; i += 2) rpc.addProperty(params[i], params[i + 1]);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);
        new HttpTransportSE(Path.get_UrlPath(), 10000).call("http://tempuri.org/" + method, envelope);
        return envelope.getResponse();
    }

    /** Registers an account (as the Registe screen does) and returns its ID. */
    static String register(String name, String pwd) throws Exception {
        assertEquals("100", String.valueOf(soap("User_Add", "strLoginName", name, "strPwd", pwd, "name", name, "tel", "")));
        return ((SoapObject) soap("User_Login", "strLoginName", name, "strPwd", pwd)).getProperty("ID").toString();
    }

    /** Casts a chart for the account, which logs it in the account's history. */
    static void cast(String userId, String xm) throws Exception {
        soap("GetBaZhiX", "datetime", "1990-05-01 08:00:00", "xm", xm, "xb", "男", "userid", userId,
                "shengjiMC", "北京", "shijiMC", "北京", "qujiMC", "", "flag", "");
    }

    /**
     * Clicks a view between idle loopers: ButterKnife ignores clicks until a posted task runs again
     * (a static flag, so one left unrun would also swallow the next test's first click).
     */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        return window.getContentView();
    }

    /** Opens the home menu and taps the item titled tap (none when null); returns the titles shown. */
    static List<String> menu(MainActivity home, String tap) {
        tap(home.btn_add_HuaXiao);
        ViewGroup items = (ViewGroup) ((ViewGroup) popup()).getChildAt(0);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView item = (TextView) items.getChildAt(i);
            titles.add(item.getText().toString());
            if (item.getText().toString().equals(tap)) tap(item);
        }
        return titles;
    }

    /** The row view the list's adapter makes for a position. */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The text of the given view in every row of the list. */
    static List<String> column(ListView list, int id) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
