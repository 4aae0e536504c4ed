/*
 * Binds the login screen's views to NewLoginActivity after its layout is set. inject looks up each
 * required view by id and casts it into the activity's field. The login button, both clear icons
 * and the register view get a debounced listener that forwards to the activity's single onClick,
 * which chooses what to do by view id. reset nulls the seven bound fields so the activity no
 * longer refers to the views.
 */
package sys.yingkouchengguan.syweitukeji.com.suanming;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class NewLoginActivity$$ViewInjector<T extends sys.yingkouchengguan.syweitukeji.com.suanming.NewLoginActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description text when the id is absent from the
        // inflated layout, so every id used here must exist in that layout.
        view = finder.findRequiredView(source, R.id.loginbutton, "field 'loginbutton' and method 'onClick'");
        target.loginbutton = finder.castView(view, R.id.loginbutton, "field 'loginbutton'");
        // DebouncingOnClickListener drops clicks that arrive before it re-enables on the next
        // frame, so a quick double tap does not run onClick twice.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                  View p0
                ) {
                  target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.username, "field 'etLoginUserName'");
        target.etLoginUserName = finder.castView(view, R.id.username, "field 'etLoginUserName'");
        view = finder.findRequiredView(source, R.id.password, "field 'etLoginPwd'");
        target.etLoginPwd = finder.castView(view, R.id.password, "field 'etLoginPwd'");
        view = finder.findRequiredView(source, R.id.User_Clear, "field 'User_Clear' and method 'onClick'");
        target.User_Clear = finder.castView(view, R.id.User_Clear, "field 'User_Clear'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                  View p0
                ) {
                  target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.PWD_Clear, "field 'PWD_Clear' and method 'onClick'");
        target.PWD_Clear = finder.castView(view, R.id.PWD_Clear, "field 'PWD_Clear'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                  View p0
                ) {
                  target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.login_bj, "field 'login_bj'");
        target.login_bj = finder.castView(view, R.id.login_bj, "field 'login_bj'");
        view = finder.findRequiredView(source, R.id.Login_versonName1, "field 'Login_versonName1'");
        target.Login_versonName1 = finder.castView(view, R.id.Login_versonName1, "field 'Login_versonName1'");
        // The register view only gets a listener and has no field, so reset has nothing to clear
        // for it.
        view = finder.findRequiredView(source, R.id.Login_ZhuCe, "method 'onClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                  View p0
                ) {
                  target.onClick(p0);
                }
            });
    }

    /**
     * Listeners attached in inject stay on the views; only the field references are cleared.
     */
    @Override public void reset(T target) {
        target.loginbutton = null;
        target.etLoginUserName = null;
        target.etLoginPwd = null;
        target.User_Clear = null;
        target.PWD_Clear = null;
        target.login_bj = null;
        target.Login_versonName1 = null;
    }
}
