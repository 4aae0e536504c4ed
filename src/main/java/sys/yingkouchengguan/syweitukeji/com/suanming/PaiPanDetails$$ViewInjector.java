/*
 * Binds the views of the PaiPanDetails screen to its fields and routes clicks to its onClick.
 * inject looks up each id in the source, casts it to the field's type and stores it on the target.
 * The back button and the two tab labels also get a debouncing click listener that passes the
 * clicked view to target.onClick, which tells them apart by id. reset clears the six fields again.
 */
package sys.yingkouchengguan.syweitukeji.com.suanming;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PaiPanDetails$$ViewInjector<T extends sys.yingkouchengguan.syweitukeji.com.suanming.PaiPanDetails>
        implements ButterKnife.Injector<T> {
    /**
     * findRequiredView throws when an id is missing from the source, and puts the quoted
     * description in the message, so a layout without any of these six ids fails here instead of
     * leaving a null field. castView fails the same way if the view is not of the field's type.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_title_back_, "field 'iv_title_back_'");
        target.iv_title_back_ = finder.castView(view, R.id.iv_title_back_, "field 'iv_title_back_'");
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
        view = finder.findRequiredView(source, R.id.JiBenMingPan, "field 'JiBenMingPan' and method 'onClick'");
        target.JiBenMingPan = finder.castView(view, R.id.JiBenMingPan, "field 'JiBenMingPan'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ZhuanYeXiPan, "field 'ZhuanYeXiPan' and method 'onClick'");
        target.ZhuanYeXiPan = finder.castView(view, R.id.ZhuanYeXiPan, "field 'ZhuanYeXiPan'");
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
     * Only the fields are nulled; the click listeners set in inject stay on the views.
     */
    @Override public void reset(T target) {
        target.iv_title_back_ = null;
        target.iv_title_back = null;
        target.tvMainTitle = null;
        target.btn_add_HuaXiao = null;
        target.JiBenMingPan = null;
        target.ZhuanYeXiPan = null;
    }
}
