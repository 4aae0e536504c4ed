/*
 * Binds the address-selection screen's views from the layout into the activity's fields, and sends
 * their taps to its onClick. inject looks up each required view by id and casts it into the
 * matching field. For five of them (the back button, the confirm button, and the province, city
 * and district labels) it also attaches a debouncing listener that forwards to target.onClick.
 * reset nulls every field that inject assigned, so the activity drops its view references after
 * unbinding.
 */
package sys.yingkouchengguan.syweitukeji.com.suanming;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SelectAdress$$ViewInjector<T extends sys.yingkouchengguan.syweitukeji.com.suanming.SelectAdress> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws rather than returning null when an id is missing from source, so a
   * layout lacking any of these ids stops injection at that view. The quoted text only names the
   * field and method in that failure's message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    // DebouncingOnClickListener ignores further clicks on debounced views until the main thread
    // re-enables them, so a fast double tap on back reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    // The image views and the district row only get field bindings. Taps on them reach no handler
    // here.
    view = finder.findRequiredView(source, R.id.iv_title_back_, "field 'iv_title_back_'");
    target.iv_title_back_ = finder.castView(view, R.id.iv_title_back_, "field 'iv_title_back_'");
    view = finder.findRequiredView(source, R.id.tv_Maintitle, "field 'tvMainTitle'");
    target.tvMainTitle = finder.castView(view, R.id.tv_Maintitle, "field 'tvMainTitle'");
    view = finder.findRequiredView(source, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao' and method 'onClick'");
    target.btn_add_HuaXiao = finder.castView(view, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.JBXX_Shen, "field 'JBXX_Shen' and method 'onClick'");
    target.JBXX_Shen = finder.castView(view, R.id.JBXX_Shen, "field 'JBXX_Shen'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.JBXX_shenIV, "field 'JBXX_shenIV'");
    target.JBXX_shenIV = finder.castView(view, R.id.JBXX_shenIV, "field 'JBXX_shenIV'");
    view = finder.findRequiredView(source, R.id.JBXX_Shi, "field 'JBXX_Shi' and method 'onClick'");
    target.JBXX_Shi = finder.castView(view, R.id.JBXX_Shi, "field 'JBXX_Shi'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.JBXX_ShiIV, "field 'JBXX_ShiIV'");
    target.JBXX_ShiIV = finder.castView(view, R.id.JBXX_ShiIV, "field 'JBXX_ShiIV'");
    view = finder.findRequiredView(source, R.id.JBXX_Xian, "field 'JBXX_Xian' and method 'onClick'");
    target.JBXX_Xian = finder.castView(view, R.id.JBXX_Xian, "field 'JBXX_Xian'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.JBXX_XianIV, "field 'JBXX_XianIV'");
    target.JBXX_XianIV = finder.castView(view, R.id.JBXX_XianIV, "field 'JBXX_XianIV'");
    view = finder.findRequiredView(source, R.id.JBXX_XianRL, "field 'JBXX_XianRL'");
    target.JBXX_XianRL = finder.castView(view, R.id.JBXX_XianRL, "field 'JBXX_XianRL'");
  }

  /**
   * Clears the same eleven fields that inject assigned. The listeners set on the views are not
   * removed here.
   */
  @Override public void reset(T target) {
    target.iv_title_back = null;
    target.iv_title_back_ = null;
    target.tvMainTitle = null;
    target.btn_add_HuaXiao = null;
    target.JBXX_Shen = null;
    target.JBXX_shenIV = null;
    target.JBXX_Shi = null;
    target.JBXX_ShiIV = null;
    target.JBXX_Xian = null;
    target.JBXX_XianIV = null;
    target.JBXX_XianRL = null;
  }
}
