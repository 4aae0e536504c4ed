/*
 * Drives the login screen: on creation it loads the background image and either shows a
 * privacy-consent dialog or, once consent is stored, runs init, which refills saved credentials,
 * sets up keyboard lifting, shows the version and checks storage permissions before an update
 * check. Login sends the typed name and password as a SOAP User_Login call on an I/O thread and
 * fills the shared user field from the reply. Back on the main thread it shows an error toast or
 * opens MainActivity and saves the credentials. Login and the update check share the
 * progressDialog field, which cancelP dismisses.
 */
package sys.yingkouchengguan.syweitukeji.com.suanming;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

import bean.User;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions.RxPermissions;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.CheckPermissionUtils;
import utils.MyProgressDialog;

public class NewLoginActivity extends AppCompatActivity {
    @InjectView(R.id.loginbutton)
    Button loginbutton;
    @InjectView(R.id.username)
    EditText etLoginUserName;
    @InjectView(R.id.password)
    EditText etLoginPwd;
    @InjectView(R.id.User_Clear)
    ImageView User_Clear;
    @InjectView(R.id.PWD_Clear)
    ImageView PWD_Clear;
    User user;
    private MyProgressDialog progressDialog;
    private LinearLayout Login_Build;
    private int screenHeigh;
    @InjectView(R.id.login_bj)
    ImageView login_bj;
    Bitmap bitmap = null;
    @InjectView(R.id.Login_versonName1)
    TextView Login_versonName1;
    private String versionName = "";   //版本名
    private int versionCode = -1;
    /**
     * Treats the keyboard as open when the visible window frame is more than a third of the screen
     * shorter than the full height, then lifts Login_Build by the gap minus two thirds of it,
     * using integer division. Example: screen 1920 and visible 1100 give a gap of 820, which is
     * over 640; twoThirds is 546, so the form moves up 274 pixels over 800 ms. Otherwise it slides
     * back to 0. It reads screenHeigh and Login_Build, which isFirstLogin sets before registering
     * it.
     */
    ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        public void onGlobalLayout() {
            //判断window大小差异是否大于屏幕的1/3
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int heightDifference = screenHeigh - (r.bottom - r.top);
            boolean isKeyboardShowing = false;
            if (heightDifference > screenHeigh / 3) {
                isKeyboardShowing = true;
            }
            int JPheight = r.bottom - r.top;
            int KJheight = Login_Build.getHeight();
            int spareHeight = JPheight - KJheight;
            if (isKeyboardShowing) {
                int twoThirds = heightDifference * 2 / 3;
                Login_Build.animate().translationY(-(heightDifference - twoThirds)).setDuration(800).start();
            } else {
                Login_Build.animate().translationY(0).start();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_newlogin_layout);
        // Injection must follow setContentView so the ids exist, and must precede any use of the
        // bound fields.
        ButterKnife.inject(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Any failure decoding the background is caught and ignored, leaving the image view as the
        // layout defines it.
        try {
            bitmap = readBitMap(NewLoginActivity.this, R.mipmap.denglubeijing);
            login_bj.setImageBitmap(bitmap);
        } catch (Exception e) {
        }
        // Everything else, including reading the bound fields in init, waits until consent is
        // known; without stored consent it waits for the dialog's agree button.
        isReadYSZC();
    }
    /**
     * Storage permissions checked in init before the update check runs.
     */
    private String[] permissions1 = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Assigns Login_Build and screenHeigh before attaching the layout listener that reads them.
     * Because the listener sits on the root layout, it fires on every layout pass, such as when
     * the keyboard opens or closes.
     */
    private void isFirstLogin() {
        etLoginPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        Login_Build = (LinearLayout) findViewById(R.id.Login_Build);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeigh = dm.heightPixels;
        RelativeLayout genbuju = (RelativeLayout) findViewById(R.id.OA_newg);
        genbuju.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutChangeListener);
        //为登陆账号输入框弹出小键盘
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is only a request, and this call does not move focus to the field.
        inputManager.showSoftInput(etLoginUserName, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * One handler for all four clickable views, wired by the generated injector; the view id
     * decides the action.
     */
    @OnClick({R.id.loginbutton, R.id.User_Clear, R.id.Login_ZhuCe, R.id.PWD_Clear,})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loginbutton:    // 登陆并判断记住密码
                Login();
                break;
            case R.id.User_Clear:
                etLoginUserName.setText("");
                break;
            case R.id.PWD_Clear:
                etLoginPwd.setText("");
                break;
            case R.id.Login_ZhuCe:
                Intent intent = new Intent(this, Registe.class);
                startActivity(intent);
                break;
        }
    }

    //登陆方法
    private void Login() {
        // A new dialog is made on every tap, including when validation fails; cancelP dismisses
        // and drops it on the error, success and empty-field paths.
        progressDialog = new MyProgressDialog(NewLoginActivity.this, false, "");
        // Both fields must be non-empty after trimming, and the same trimmed values are what the
        // request sends.
        if (!(etLoginUserName.getText().toString().trim().equals("")) && !(etLoginPwd.getText().toString().trim().equals(""))) {
            // The SOAP call runs inside this callback on the I/O scheduler chosen below, keeping
            // network work off the main thread. Each path ends in onNext or onError, which the
            // subscriber receives on the main thread.
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    try {
                        String nameSpace = "http://tempuri.org/";
                        String methodName = "User_Login";
                        String endPoint = Path.get_UrlPath();
                        String soapAction = "http://tempuri.org/User_Login";
                        SoapObject rpc = new SoapObject(nameSpace, methodName);
                        rpc.addProperty("strLoginName", etLoginUserName.getText().toString().trim());
                        rpc.addProperty("strPwd", etLoginPwd.getText().toString().trim());
                        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                        envelope.dotNet = true;
                        //传入用户名和密码
                        envelope.setOutputSoapObject(rpc);
                        // 20 * 1000 is a 20-second timeout in milliseconds for the HTTP transport.
                        HttpTransportSE ht = new HttpTransportSE(endPoint, 20 * 1000);
                        ht.debug = true;
                        // A transport failure is reported with only its message and returns early,
                        // so the outer catch does not report a second error.
                        try {
                            ht.call(soapAction, envelope);
                        } catch (Exception e) {
                            subscriber.onError(new Exception(e.getMessage()));
                            return;
                        }
                        // A null or empty response is reported with the same text that onError
                        // below compares exactly to show the wrong-credentials toast.
                        if (envelope.getResponse() != null && !(envelope.getResponse().toString().equals(""))) {
                            // The reply is read from bodyIn as nested SoapObjects; a reply of
                            // another shape fails the cast and ends in the outer catch.
                            SoapObject object = (SoapObject) envelope.bodyIn;
                            SoapObject loginResult = (SoapObject) object.getProperty("User_LoginResult");
                            // user is written here on the I/O thread and read by getLogin after
                            // onNext arrives on the main thread.
                            user = new User();
                            user.setID(GongGongLei.getDataReal(loginResult, "ID"));
                            user.setLoginName(GongGongLei.getDataReal(loginResult, "LoginName"));
                            user.setLoginPWD(GongGongLei.getDataReal(loginResult, "LoginPWD"));
                            user.setTel(GongGongLei.getDataReal(loginResult, "Tel"));
                            user.setRegDate(GongGongLei.getDataReal(loginResult, "RegDate"));
                            user.setLastLoginDate(GongGongLei.getDataReal(loginResult, "LastLoginDate"));
                            user.setRoleID(GongGongLei.getDataReal(loginResult, "RoleID"));
                            user.setRegDevID(GongGongLei.getDataReal(loginResult, "RegDevID"));
                            user.setIsEnable(GongGongLei.getDataReal(loginResult, "IsEnable"));
                            // The emitted value is not read; onNext only signals success.
                            subscriber.onNext("0");
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new Exception("用户名或密码错误"));
                        }
                    } catch (Exception e) {
                        if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                            subscriber.onError(new Exception(e.getMessage()));
                        } else {
                            subscriber.onError(new Exception(e.getMessage()));
                        }
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            cancelP();
                            if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                                Toast.makeText(NewLoginActivity.this, "登陆失败,请联系管理员", Toast.LENGTH_SHORT).show();
                            } else if (e.getMessage() != null && e.getMessage().equals("用户名或密码错误")) {
                                Toast.makeText(NewLoginActivity.this, "用户名或密码错误", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(NewLoginActivity.this, "登陆失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onNext(String s) {
                            // Dismisses the dialog before navigating, since getLogin finishes this
                            // activity on success.
                            cancelP();
                            getLogin();
                        }
                    });
        } else {
            cancelP();
            Toast.makeText(getApplicationContext(), "用户名或者密码不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    //跳转界面
    private void getLogin() {
        // If the reply produced no ID, nothing happens: no toast, and the screen stays open.
        if (user != null && user.getID() != null) {
            Intent intent1 = new Intent(this, MainActivity.class);
            // The User object travels as an intent extra, so its class must be Serializable or
            // Parcelable for this overload.
            intent1.putExtra("person", user);
            intent1.putExtra("pwd", etLoginPwd.getText().toString());
            startActivity(intent1);
            //保存账号验证
            SharedPreferences sp = getSharedPreferences("user_suanMing", MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("use", etLoginUserName.getText().toString().trim());
            edit.putString("pwd", etLoginPwd.getText().toString().trim());
            edit.commit();
            Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Nulling the field makes any later call do nothing until a new dialog is assigned.
     */
    private void cancelP() {
        if (progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    /**
     * 判断是否记住账号及密码
     */
    private boolean SaveUser() {
        boolean saved = false;
        SharedPreferences sp = getSharedPreferences("user_suanMing", MODE_PRIVATE);
        String user = sp.getString("use", "0");
        String pwd = sp.getString("pwd", "0");
        if (!(user.equals("0")) && !(pwd.equals("0"))) {
            etLoginUserName.setText(user);
            etLoginPwd.setText(pwd);
            saved = true;
        }
        return saved;
    }

    //版本号管控
    private void getVersonName() {
        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
            String applicationLabel = (String) packageManager.getApplicationLabel(applicationInfo);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
            TextView tv = (TextView) findViewById(R.id.Login_versonName1);
            tv.setText("\n\n版本号V " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, hides the keyboard and clears focus from both fields when the focused view
        // is an EditText and the touch lands outside it. The press still goes through normal
        // dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    etLoginUserName.clearFocus();
                    etLoginPwd.clearFocus();
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Compares the raw event coordinates with bounds from getLocationInWindow. The test is strict,
     * so a touch exactly on an edge counts as outside: left 100 and width 500 give right 600, and
     * x 600 is outside. A null or non-EditText view returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        boolean outside = false;
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (!(event.getX() > left) || !(event.getX() < right) || !(event.getY() > top) || !(event.getY() < bottom)) {
                outside = true;
            }
            return outside;
        }
        return false;
    }

    /**
     * 动态权限管理
     *
     * @param permissions1
     */

    private void initPermission(String[] permissions1) {
        // An empty result from the check leads straight to the update check; otherwise only the
        // returned permissions are requested.
        String[] permissions = CheckPermissionUtils.checkPermission(NewLoginActivity.this, permissions1);
        if (permissions.length == 0) {
            //全部具有 直接走下面
            updata();
        } else {
            //存在未授予的权限 申请多权限
            requestPermission(permissions);
        }
    }

    /**
     * 申请多权限
     *
     * @param permissions
     */
    private void requestPermission(String[] permissions) {
        RxPermissions rxPermissions = new RxPermissions(this);
        // For several permissions, RxPermissions emits one combined result that is true only when
        // all of them were granted, so the update check runs only in that case.
        rxPermissions.request(permissions)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            //权限给予
                            updata();
                        } else {
                            //拒绝 给出提示 无法自动更新
                            Toast.makeText(NewLoginActivity.this, "权限被拒绝应用将无法自动更新", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        Log.e("warn", "7271");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("warn", "732");
                    }
                });
    }

    /**
     * Any position reported by the update dialog dismisses the progress dialog created in updata.
     */
    private UpdateManager.IDialogControl dialogControl_ = new UpdateManager.IDialogControl() {
        @Override
        public void onShowDialog() {
        }

        @Override
        public void getPosition(int position) {
            cancelP();
        }
    };

    private void updata() {
        // The dialog created here is the one dialogControl_ dismisses; it shares the field with
        // Login.
        progressDialog = new MyProgressDialog(NewLoginActivity.this, false, "");
        UpdateManager um = new UpdateManager(NewLoginActivity.this);
        //回调监听判断点击事件
        um.checkUpdate(dialogControl_);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Frees the background's pixels once the activity is gone; clearing the field keeps it
        // from being recycled twice.
        super.onDestroy();
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * RGB_565 uses two bytes per pixel instead of four, halving the memory for the full-screen
     * background. The stream is closed in finally whether decoding succeeds or throws.
     */
    public Bitmap readBitMap(Context context, int resId) throws IOException {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            is.close();
        }
    }

    /**
     * 隐私政策公告
     */
    ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(NewLoginActivity.this, YinSiActivity.class);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
        }
    };

    private void YSXY() {
        String str = "请读阅并确认《时空局隐私政策》,我们将按照政策内容使用和保护您的信息。";
        SpannableStringBuilder spannable = new SpannableStringBuilder(str);
        // Both spans cover indices 6 to 13: the opening bracket and the policy title it encloses,
        // with the closing bracket left outside them.
        spannable.setSpan(new ForegroundColorSpan(Color.GREEN), 6, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //获取dialog的视图
        View view = LayoutInflater.from(this).inflate(R.layout.yinsixieyidialog_layout, null);
        //创建alertdialog
        final AlertDialog consentDialog = new AlertDialog.Builder(this).create();
        // Not cancelable, so neither back nor an outside tap closes it; only the two buttons do.
        consentDialog.setCancelable(false);
        consentDialog.show();
        Window window = consentDialog.getWindow();//获得窗口
        // The custom view is installed on the window after show(), replacing the dialog's own
        // content, so views are looked up in this inflated view.
        window.setContentView(view);//窗口中填入自定义好的视图
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//透明背景
        TextView ys_tv1 = (TextView) view.findViewById(R.id.ys_tv1);
        spannable.setSpan(clickableSpan, 6, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the ClickableSpan receive taps.
        ys_tv1.setMovementMethod(LinkMovementMethod.getInstance());
        ys_tv1.setText(spannable);
        Button ys_agreeBtn = (Button) view.findViewById(R.id.ys_agreeBtn);
        Button ys_objectBtn = (Button) view.findViewById(R.id.ys_objectBtn);
        ys_agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                consentDialog.dismiss();//隐藏dialog
                // Consent is stored before init runs, so the next launch skips the dialog.
                YSState();
                init();
            }
        });
        ys_objectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭dialog并退出界面
                consentDialog.dismiss();
                // Refusing closes the login screen without storing anything, so the dialog appears
                // again on the next launch.
                finish();
            }
        });
    }

    private void YSState() {
        SharedPreferences sp = getSharedPreferences("SKJ_YSZC", MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("isRead", "yes");
        edit.commit();
    }

    private void isReadYSZC() {
        SharedPreferences sp = getSharedPreferences("SKJ_YSZC", MODE_PRIVATE);
        String use = sp.getString("isRead", "");
        // Only the exact stored value "yes" skips the dialog; a missing entry reads as empty and
        // shows it.
        if (use.equals("yes")) {
            init();
        } else {
            YSXY();
        }
    }
    /**
     * Runs once consent is known; the last step leads to the update check, either directly or
     * after the permission request.
     */
    private void init() {
        //判断是否记住密码
        SaveUser();
        //首次进入
        isFirstLogin();
        //版本管理
        getVersonName();
        //登陆权限
        initPermission(permissions1);
    }
}
