/*
 * Shows the privacy policy page in a WebView. onCreate binds the title bar with ButterKnife, then
 * init sets the title, creates a progress dialog, loads the page from Path.get_host() and
 * configures the WebView. Its WebViewClient keeps link navigation inside the view and dismisses
 * the dialog when a page finishes. initPermission and requestPermission check and request
 * permissions1 through RxPermissions and run init once the answer arrives, whether or not access
 * was granted.
 */
package sys.yingkouchengguan.syweitukeji.com.suanming;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Observer;

import utils.CheckPermissionUtils;
import utils.MyProgressDialog;

public class YinSiActivity extends AppCompatActivity {
    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    @InjectView(R.id.iv_title_back_)
    ImageView iv_title_back_;
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;
    private WebView MWebView;
    private String[] permissions1 = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    /**
     * Set to null once dismissed, so cancelPD acts only on the first finished page.
     */
    private MyProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yinsixieyi_layout);
        ButterKnife.inject(this);
        init();
    }

    private void init() {
        iv_title_back_.setVisibility(View.VISIBLE);
        progressDialog = new MyProgressDialog(this, true, "");
        MWebView = (WebView) findViewById(R.id.YS_mWebView);
        btn_add_HuaXiao.setVisibility(View.INVISIBLE);
        tvMainTitle.setText("隐私政策");
        MWebView.loadUrl(Path.get_host() + "/隐私协议.html");
        MWebView.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes each load fetch from the network rather than reuse cached copies.
        MWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        MWebView.getSettings().setDomStorageEnabled(true);
        MWebView.getSettings().setSupportZoom(true);
        MWebView.getSettings().setBuiltInZoomControls(true);
        MWebView.getSettings().setSavePassword(false);
        MWebView.getSettings().setAllowFileAccess(false);
        MWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Together these lay the page out at its declared viewport width and zoom it out to fit
        // the screen.
        MWebView.getSettings().setUseWideViewPort(true);//与下面的属性值配合使用
        MWebView.getSettings().setLoadWithOverviewMode(true);
        // Pinch zoom stays available through the built-in controls while their on-screen buttons
        // are hidden.
        MWebView.getSettings().setDisplayZoomControls(false);
        MWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);   //让webview加载我们的新网页
                // Returning true after loading the URL here keeps every followed link inside this
                // WebView instead of handing it to another app.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Dismisses the dialog on the first finished load; later pages find it already
                // null.
                cancelPD();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
    }

    private void cancelPD() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;

        }
    }

    private void initPermission(String[] permissions) {
        // An empty array is treated as every permission already held, and init runs at once.
        String[] permission = CheckPermissionUtils.checkPermission(YinSiActivity.this, permissions);
        if (permission.length == 0) {
            init();
        } else {
            requestPermission(permission);
        }
    }

    private void requestPermission(String[] permission) {
        // RxPermissions delivers the grant result to onNext as a single Boolean.
        RxPermissions rxPermissions = new RxPermissions(YinSiActivity.this);
        rxPermissions.request(permission)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // init runs on both branches; a refusal only adds the warning toast.
                        if (aBoolean) {
                            init();
                        } else {
                            init();
                            Toast.makeText(YinSiActivity.this, "权限被拒绝，有可能导致应用内部错误", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @OnClick({R.id.iv_title_back})
    public void onClick(View view) {
        // Only the back button is handled; any other id falls through to default and is ignored.
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            default:
                break;
        }
    }
}
