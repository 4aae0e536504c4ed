/*
 * Connects the detail screen's views to the twelve view fields of the target activity, and sends
 * clicks on two of them to the target's onClick. inject looks up each view by id in source, so it
 * has to run after the layout has been set. reset clears the same twelve fields again.
 */
package sys.yingkouchengguan.syweitukeji.com.suanming;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LiShiJiLuActivityDetails$$ViewInjector<T extends sys.yingkouchengguan.syweitukeji.com.suanming.LiShiJiLuActivityDetails>
    implements ButterKnife.Injector<T> {
  /**
   * Each view is found with findRequiredView, which fails when the id is absent instead of leaving
   * the field null. castView then casts the view to the field's declared type. The quoted string
   * only names the field and method in that failure message.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    // DebouncingOnClickListener drops repeated clicks that come in quick succession, then forwards
    // the clicked view to target.onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The title is bound without a listener, like every field below it.
    view = finder.findRequiredView(source, R.id.tv_Maintitle, "field 'tvMainTitle'");
    target.tvMainTitle = finder.castView(view, R.id.tv_Maintitle, "field 'tvMainTitle'");
    view = finder.findRequiredView(source, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao' and method 'onClick'");
    target.btn_add_HuaXiao = finder.castView(view, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
    // The right-hand button gets the same forwarding listener as the back button. onClick tells
    // the two apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // iv_title_back_ is an ImageView separate from the Button iv_title_back, and it gets no click
    // listener.
    view = finder.findRequiredView(source, R.id.iv_title_back_, "field 'iv_title_back_'");
    target.iv_title_back_ = finder.castView(view, R.id.iv_title_back_, "field 'iv_title_back_'");
    view = finder.findRequiredView(source, R.id.LSJL_UserName, "field 'LSJL_UserName'");
    target.LSJL_UserName = finder.castView(view, R.id.LSJL_UserName, "field 'LSJL_UserName'");
    view = finder.findRequiredView(source, R.id.LSJL_CXRQ, "field 'LSJL_CXRQ'");
    target.LSJL_CXRQ = finder.castView(view, R.id.LSJL_CXRQ, "field 'LSJL_CXRQ'");
    view = finder.findRequiredView(source, R.id.LSJL_CXXM, "field 'LSJL_CXXM'");
    target.LSJL_CXXM = finder.castView(view, R.id.LSJL_CXXM, "field 'LSJL_CXXM'");
    view = finder.findRequiredView(source, R.id.LSJL_CXXB, "field 'LSJL_CXXB'");
    target.LSJL_CXXB = finder.castView(view, R.id.LSJL_CXXB, "field 'LSJL_CXXB'");
    view = finder.findRequiredView(source, R.id.LSJL_CXSR, "field 'LSJL_CXSR'");
    target.LSJL_CXSR = finder.castView(view, R.id.LSJL_CXSR, "field 'LSJL_CXSR'");
    view = finder.findRequiredView(source, R.id.LSJL_CXSF, "field 'LSJL_CXSF'");
    target.LSJL_CXSF = finder.castView(view, R.id.LSJL_CXSF, "field 'LSJL_CXSF'");
    view = finder.findRequiredView(source, R.id.LSJL_CXCS, "field 'LSJL_CXCS'");
    target.LSJL_CXCS = finder.castView(view, R.id.LSJL_CXCS, "field 'LSJL_CXCS'");
    view = finder.findRequiredView(source, R.id.LSJL_CXQX, "field 'LSJL_CXQX'");
    target.LSJL_CXQX = finder.castView(view, R.id.LSJL_CXQX, "field 'LSJL_CXQX'");
  }

  /**
   * Only the fields are nulled here. The listeners set in inject stay attached to the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.iv_title_back = null;
    target.tvMainTitle = null;
    target.btn_add_HuaXiao = null;
    target.iv_title_back_ = null;
    target.LSJL_UserName = null;
    target.LSJL_CXRQ = null;
    target.LSJL_CXXM = null;
    target.LSJL_CXXB = null;
    target.LSJL_CXSR = null;
    target.LSJL_CXSF = null;
    target.LSJL_CXCS = null;
    target.LSJL_CXQX = null;
  }
}
