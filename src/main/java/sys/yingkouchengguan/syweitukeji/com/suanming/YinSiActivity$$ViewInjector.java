/*
 * Binds YinSiActivity's four title-bar views to its fields through the ButterKnife Finder and
 * sends clicks on iv_title_back, debounced, to target.onClick. reset nulls the same four fields.
 */
package sys.yingkouchengguan.syweitukeji.com.suanming;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class YinSiActivity$$ViewInjector<T extends YinSiActivity> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
        target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
        // This is the only listener set here, matching the single id in the activity's click
        // switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These three views are bound as fields only, with no click handling.
        view = finder.findRequiredView(source, R.id.iv_title_back_, "field 'iv_title_back_'");
        target.iv_title_back_ = finder.castView(view, R.id.iv_title_back_, "field 'iv_title_back_'");
        view = finder.findRequiredView(source, R.id.tv_Maintitle, "field 'tvMainTitle'");
        target.tvMainTitle = finder.castView(view, R.id.tv_Maintitle, "field 'tvMainTitle'");
        view = finder.findRequiredView(source, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
        target.btn_add_HuaXiao = finder.castView(view, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
    }

    /**
     * Leaves the back button's listener attached; only the field references are cleared.
     */
    public void reset(T target) {
        target.iv_title_back = null;
        target.iv_title_back_ = null;
        target.tvMainTitle = null;
        target.btn_add_HuaXiao = null;
    }
}
