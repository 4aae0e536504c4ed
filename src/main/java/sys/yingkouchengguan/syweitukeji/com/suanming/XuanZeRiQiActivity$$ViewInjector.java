/*
 * Binds the views of a XuanZeRiQiActivity to its fields and wires its clicks through ButterKnife.
 * inject looks up each required view by id in the source through the Finder and casts it into the
 * matching target field. For five ids it also sets a DebouncingOnClickListener that forwards the
 * click to target.onClick, which then dispatches by view id. reset nulls the eight fields that
 * inject filled, so the target no longer holds those views.
 */
package sys.yingkouchengguan.syweitukeji.com.suanming;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class XuanZeRiQiActivity$$ViewInjector<T extends XuanZeRiQiActivity> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // The description string names the field and method bound to this id, so the error raised
        // when the view is absent says which binding failed.
        View view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
        target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
        // The listener goes on the same view object before the shared variable is reassigned
        // below, so iv_title_back serves both as a field and as a click source.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                // Every listener here calls the same target.onClick, so adding a clickable id also
                // needs a matching case in that switch or the click does nothing.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_Maintitle, "field 'tvMainTitle'");
        target.tvMainTitle = finder.castView(view, R.id.tv_Maintitle, "field 'tvMainTitle'");
        view = finder.findRequiredView(source, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
        target.btn_add_HuaXiao = finder.castView(view, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
        view = finder.findRequiredView(source, R.id.iv_title_back_, "field 'iv_title_back_'");
        target.iv_title_back_ = finder.castView(view, R.id.iv_title_back_, "field 'iv_title_back_'");
        view = finder.findRequiredView(source, R.id.LS_endTime, "field 'LS_endTime'");
        target.LS_endTime = finder.castView(view, R.id.LS_endTime, "field 'LS_endTime'");
        view = finder.findRequiredView(source, R.id.LS_StartTime, "field 'LS_StartTime'");
        target.LS_StartTime = finder.castView(view, R.id.LS_StartTime, "field 'LS_StartTime'");
        view = finder.findRequiredView(source, R.id.LS_User, "field 'LS_User'");
        target.LS_User = finder.castView(view, R.id.LS_User, "field 'LS_User'");
        // LS_UserRL is the second view bound both to a field and to the click handler; the
        // activity toggles its visibility by role, but it is always looked up, so it must exist in
        // the layout.
        view = finder.findRequiredView(source, R.id.LS_UserRL, "field 'LS_UserRL' and method 'onClick'");
        target.LS_UserRL = finder.castView(view, R.id.LS_UserRL, "field \'LS_UserRL\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // LS_search11, LS_StartTimeRL and LS_endTimeRL get listeners but no field, which is why
        // reset has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.LS_search11, "method \'onClick\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.LS_StartTimeRL, "method \'onClick\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.LS_endTimeRL, "method \'onClick\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears only the field references; the click listeners stay attached to their views.
     */
    public void reset(T target) {
        target.iv_title_back = null;
        target.tvMainTitle = null;
        target.btn_add_HuaXiao = null;
        target.iv_title_back_ = null;
        target.LS_endTime = null;
        target.LS_StartTime = null;
        target.LS_User = null;
        target.LS_UserRL = null;
    }
}
