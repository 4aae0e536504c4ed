/*
 * Binds the UserManagerDetails activity's views to its fields and routes two buttons' clicks to
 * its onClick. inject looks up each id in source, casts the view to the field's type and stores it
 * on target. The back button and the confirm button also get a click listener that forwards to
 * target.onClick, and reset clears every field again. inject has to run after the layout is set,
 * because each lookup requires its view to exist.
 */
package sys.yingkouchengguan.syweitukeji.com.suanming;

import android.view.View;

import butterknife.ButterKnife;

public class UserManagerDetails$$ViewInjector<T extends sys.yingkouchengguan.syweitukeji.com.suanming.UserManagerDetails> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from source, and the quoted text names the
    // field and the method in that error.
    view = finder.findRequiredView(source, sys.yingkouchengguan.syweitukeji.com.suanming.R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
    target.iv_title_back = finder.castView(view, sys.yingkouchengguan.syweitukeji.com.suanming.R.id.iv_title_back, "field 'iv_title_back'");
    // The debouncing listener drops a rapid repeat tap, so onClick is reached once per deliberate
    // click.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // The title and the four form fields get no listener; they are only looked up and cast.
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
    view = finder.findRequiredView(source, sys.yingkouchengguan.syweitukeji.com.suanming.R.id.userM_UserName, "field 'userM_UserName'");
    target.userM_UserName = finder.castView(view, sys.yingkouchengguan.syweitukeji.com.suanming.R.id.userM_UserName, "field 'userM_UserName'");
    view = finder.findRequiredView(source, sys.yingkouchengguan.syweitukeji.com.suanming.R.id.userM_PWD, "field 'userM_PWD'");
    target.userM_PWD = finder.castView(view, sys.yingkouchengguan.syweitukeji.com.suanming.R.id.userM_PWD, "field 'userM_PWD'");
    view = finder.findRequiredView(source, sys.yingkouchengguan.syweitukeji.com.suanming.R.id.userM_TrueName, "field 'userM_TrueName'");
    target.userM_TrueName = finder.castView(view, sys.yingkouchengguan.syweitukeji.com.suanming.R.id.userM_TrueName, "field 'userM_TrueName'");
    view = finder.findRequiredView(source, sys.yingkouchengguan.syweitukeji.com.suanming.R.id.userM_phone, "field 'userM_phone'");
    target.userM_phone = finder.castView(view, sys.yingkouchengguan.syweitukeji.com.suanming.R.id.userM_phone, "field 'userM_phone'");
  }

  /**
   * Sets the same eight fields that inject assigned back to null, so the activity holds no view
   * references afterwards.
   */
  @Override public void reset(T target) {
    target.iv_title_back = null;
    target.tvMainTitle = null;
    target.btn_add_HuaXiao = null;
    target.iv_title_back_ = null;
    target.userM_UserName = null;
    target.userM_PWD = null;
    target.userM_TrueName = null;
    target.userM_phone = null;
  }
}
