/*
 * Binds the XiuGaiMiMa activity's views to its fields and routes the back and save buttons' clicks
 * to its onClick. inject finds each id in source, casts the view to the field's type and assigns
 * it on target, and reset nulls the same seven fields. Every lookup is required, so the layout set
 * before inject must contain all seven ids.
 */
package sys.yingkouchengguan.syweitukeji.com.suanming;

import android.view.View;

import butterknife.ButterKnife;

public class XiuGaiMiMa$$ViewInjector<T extends sys.yingkouchengguan.syweitukeji.com.suanming.XiuGaiMiMa> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and the quoted text names the field and the
    // method in that error.
    view = finder.findRequiredView(source, sys.yingkouchengguan.syweitukeji.com.suanming.R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
    target.iv_title_back = finder.castView(view, sys.yingkouchengguan.syweitukeji.com.suanming.R.id.iv_title_back, "field 'iv_title_back'");
    // Clicks pass through a debouncing listener before reaching onClick, so a rapid second tap is
    // dropped.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, sys.yingkouchengguan.syweitukeji.com.suanming.R.id.tv_Maintitle, "field 'tvMainTitle'");
    target.tvMainTitle = finder.castView(view, sys.yingkouchengguan.syweitukeji.com.suanming.R.id.tv_Maintitle, "field 'tvMainTitle'");
    view = finder.findRequiredView(source, sys.yingkouchengguan.syweitukeji.com.suanming.R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao' and method 'onClick'");
    target.btn_add_HuaXiao = finder.castView(view, sys.yingkouchengguan.syweitukeji.com.suanming.R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, sys.yingkouchengguan.syweitukeji.com.suanming.R.id.iv_title_back_, "field 'iv_title_back_'");
    target.iv_title_back_ = finder.castView(view, sys.yingkouchengguan.syweitukeji.com.suanming.R.id.iv_title_back_, "field 'iv_title_back_'");
    // The three password views are cast to the activity's EditText fields, and a view of another
    // type makes castView throw.
    view = finder.findRequiredView(source, sys.yingkouchengguan.syweitukeji.com.suanming.R.id.Y_PASSWORD, "field 'Y_PASSWORD'");
    target.Y_PASSWORD = finder.castView(view, sys.yingkouchengguan.syweitukeji.com.suanming.R.id.Y_PASSWORD, "field 'Y_PASSWORD'");
    view = finder.findRequiredView(source, sys.yingkouchengguan.syweitukeji.com.suanming.R.id.X_PASSWORD, "field 'X_PASSWORD'");
    target.X_PASSWORD = finder.castView(view, sys.yingkouchengguan.syweitukeji.com.suanming.R.id.X_PASSWORD, "field 'X_PASSWORD'");
    view = finder.findRequiredView(source, sys.yingkouchengguan.syweitukeji.com.suanming.R.id.Sure_PASSWORD, "field 'Sure_PASSWORD'");
    target.Sure_PASSWORD = finder.castView(view, sys.yingkouchengguan.syweitukeji.com.suanming.R.id.Sure_PASSWORD, "field 'Sure_PASSWORD'");
  }

  /**
   * Clears each field that inject set, so the activity keeps no view references.
   */
  @Override public void reset(T target) {
    target.iv_title_back = null;
    target.tvMainTitle = null;
    target.btn_add_HuaXiao = null;
    target.iv_title_back_ = null;
    target.Y_PASSWORD = null;
    target.X_PASSWORD = null;
    target.Sure_PASSWORD = null;
  }
}
