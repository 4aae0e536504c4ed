/*
 * Binds the registration screen's views to the fields of Registe and routes its two clickable
 * views to Registe.onClick. inject fetches each id from the source, casts it to the field's type
 * and stores it. The back button and the submit button get a debouncing listener that passes the
 * clicked view on, and onClick tells them apart by id. reset clears the nine fields.
 */
package sys.yingkouchengguan.syweitukeji.com.suanming;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class Registe$$ViewInjector<T extends sys.yingkouchengguan.syweitukeji.com.suanming.Registe>
        implements ButterKnife.Injector<T> {
    /**
     * Every lookup is required: a missing id, or a view of the wrong type, makes the finder throw
     * with the quoted description. The layout must therefore contain all ten ids used here.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
        target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_Maintitle, "field 'tvMainTitle'");
        target.tvMainTitle = finder.castView(view, R.id.tv_Maintitle, "field 'tvMainTitle'");
        view = finder.findRequiredView(source, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
        target.btn_add_HuaXiao = finder.castView(view, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
        view = finder.findRequiredView(source, R.id.iv_title_back_, "field 'iv_title_back_'");
        target.iv_title_back_ = finder.castView(view, R.id.iv_title_back_, "field 'iv_title_back_'");
        view = finder.findRequiredView(source, R.id.registe_UserName, "field 'registe_UserName'");
        target.registe_UserName = finder.castView(view, R.id.registe_UserName, "field 'registe_UserName'");
        view = finder.findRequiredView(source, R.id.registe_PWD, "field 'registe_PWD'");
        target.registe_PWD = finder.castView(view, R.id.registe_PWD, "field 'registe_PWD'");
        view = finder.findRequiredView(source, R.id.registe_TrueName, "field 'registe_TrueName'");
        target.registe_TrueName = finder.castView(view, R.id.registe_TrueName, "field 'registe_TrueName'");
        view = finder.findRequiredView(source, R.id.registe_phone, "field 'registe_phone'");
        target.registe_phone = finder.castView(view, R.id.registe_phone, "field 'registe_phone'");
        view = finder.findRequiredView(source, R.id.registe_SPWD, "field 'registe_SPWD'");
        target.registe_SPWD = finder.castView(view, R.id.registe_SPWD, "field 'registe_SPWD'");
        // The submit button is looked up only to attach its listener. No field keeps it, which is
        // why reset has no line for it.
        view = finder.findRequiredView(source, R.id.registe_Btn, "method 'onClick'");
        // DebouncingOnClickListener drops a further click that arrives before the main thread has
        // run again, so a double tap within the same frame reaches onClick only once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Only the fields are nulled; the listeners stay attached to the views.
     */
    @Override public void reset(T target) {
        target.iv_title_back = null;
        target.tvMainTitle = null;
        target.btn_add_HuaXiao = null;
        target.iv_title_back_ = null;
        target.registe_UserName = null;
        target.registe_PWD = null;
        target.registe_TrueName = null;
        target.registe_phone = null;
        target.registe_SPWD = null;
    }
}
