/*
 * Binds MainActivity's fields to views found by id in source, attaches click handlers to some of
 * them, and clears the fields again in reset. inject looks up each id through the Finder, casts
 * the view to the field's type and stores it on target. Eight of the views also get a
 * DebouncingOnClickListener that forwards to target.onClick, which tells them apart by id. One
 * local, view, is reused for every lookup, so each listener goes on the view found just before it.
 * MainActivity.onCreate reaches this through ButterKnife.inject(this), which must come after
 * setContentView so the ids can be found.
 */
package sys.yingkouchengguan.syweitukeji.com.suanming;

import android.view.View;

import butterknife.ButterKnife;

public class MainActivity$$ViewInjector<T extends MainActivity>  implements ButterKnife.Injector<T> {
    /**
     * findRequiredView throws if an id is absent from source, and castView throws if the view is
     * not of the field's type; the quoted descriptions are only used in those error messages.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back'");
        target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
        view = finder.findRequiredView(source, R.id.tv_Maintitle, "field 'tvMainTitle'");
        target.tvMainTitle = finder.castView(view, R.id.tv_Maintitle, "field 'tvMainTitle'");
        view = finder.findRequiredView(source, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao' and method 'onClick'");
        target.btn_add_HuaXiao = finder.castView(view, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
        // Debouncing drops a further click that comes in before the main thread has handled the
        // previous one, so a quick double tap on a button reaches onClick once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.paipan_Nan, "field 'paipan_Nan' and method 'onClick'");
        target.paipan_Nan = finder.castView(view, R.id.paipan_Nan, "field 'paipan_Nan'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.paipan_Nv, "field 'paipan_Nv' and method 'onClick'");
        target.paipan_Nv = finder.castView(view, R.id.paipan_Nv, "field 'paipan_Nv'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.paipan_Data, "field 'paipan_Data' and method 'onClick'");
        target.paipan_Data = finder.castView(view, R.id.paipan_Data, "field 'paipan_Data'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.paipan_DataShow, "field 'paipan_DataShow'");
        target.paipan_DataShow = finder.castView(view, R.id.paipan_DataShow, "field 'paipan_DataShow'");
        view = finder.findRequiredView(source, R.id.paipan_Xm, "field 'paipan_Xm'");
        target.paipan_Xm = finder.castView(view, R.id.paipan_Xm, "field 'paipan_Xm'");
        // The id xxxx fills tvPlaceLabel. Because the id and the field name differ, a rename on
        // either side must be matched in the @InjectView in MainActivity.
        view = finder.findRequiredView(source, R.id.xxxx, "field 'tvPlaceLabel'");
        target.tvPlaceLabel = finder.castView(view, R.id.xxxx, "field 'tvPlaceLabel'");
        view = finder.findRequiredView(source, R.id.paipan_NL, "field 'paipan_NL' and method 'onClick'");
        target.paipan_NL = finder.castView(view, R.id.paipan_NL, "field 'paipan_NL'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.paipan_szshow, "field 'paipan_szshow' and method 'onClick'");
        target.paipan_szshow = finder.castView(view, R.id.paipan_szshow, "field 'paipan_szshow'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.paipan_SZ, "field 'paipan_SZ' and method 'onClick'");
        target.paipan_SZ = finder.castView(view, R.id.paipan_SZ, "field 'paipan_SZ'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.ZTYS_tv, "field 'ZTYS_tv'");
        target.ZTYS_tv = finder.castView(view, R.id.ZTYS_tv, "field 'ZTYS_tv'");
        view = finder.findRequiredView(source, R.id.CX_iv, "field 'CX_iv'");
        target.CX_iv = finder.castView(view, R.id.CX_iv, "field 'CX_iv'");
        // paipan_start has no field, so only its listener is set; MainActivity.onClick sends that
        // click to StartPaiPan.
        view = finder.findRequiredView(source, R.id.paipan_start, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onClick(p0);
          }
        });
      }

  /**
   * Nulls all fourteen bound fields but leaves the click listeners on the views. Any target code
   * that reads these fields after reset gets null until inject runs again.
   */
  @Override public void reset(T target) {
    target.iv_title_back = null;
    target.tvMainTitle = null;
    target.btn_add_HuaXiao = null;
    target.paipan_Nan = null;
    target.paipan_Nv = null;
    target.paipan_Data = null;
    target.paipan_DataShow = null;
    target.paipan_Xm = null;
    target.tvPlaceLabel = null;
    target.paipan_NL = null;
    target.paipan_szshow = null;
    target.paipan_SZ = null;
    target.ZTYS_tv = null;
    target.CX_iv = null;
  }
}
