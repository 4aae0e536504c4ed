/*
 * Registration screen: the user enters a login name, a password and its repeat, a real name and a
 * phone number, and the submit button sends them to the server. onClick runs isPass first and
 * calls registe only when it returns true. registe builds a SOAP User_Add request, sends it on an
 * IO thread through RxJava and handles the reply on the main thread. On success the screen closes;
 * on any failure a toast is shown. cancelPD dismisses the progress dialog on both outcomes.
 */
package sys.yingkouchengguan.syweitukeji.com.suanming;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.MyProgressDialog;

public class Registe extends AppCompatActivity {
    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;
    @InjectView(R.id.iv_title_back_)
    ImageView iv_title_back_;
    @InjectView(R.id.registe_UserName)
    EditText registe_UserName;
    @InjectView(R.id.registe_PWD)
    EditText registe_PWD;
    @InjectView(R.id.registe_TrueName)
    EditText registe_TrueName;
    @InjectView(R.id.registe_phone)
    EditText registe_phone;
    @InjectView(R.id.registe_SPWD)
    EditText registe_SPWD;
    /**
     * Set by registe and cleared by cancelPD, which both result paths call.
     */
    private MyProgressDialog progressDialog;
    private String TiemData = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registe_layout);
        ButterKnife.inject(this);
        init();
    }

    private void init() {
        iv_title_back_.setImageResource(R.mipmap.fanhui);
        tvMainTitle.setText("注册");
        btn_add_HuaXiao.setVisibility(View.INVISIBLE);
        iv_title_back_.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.iv_title_back, R.id.registe_Btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.registe_Btn:
                if (isPass()) {
                    registe();
                }
                break;
        }
    }

    /**
     * 判断用户名、密码不可为空，还有两次输入的密码是一致的
     */
    private boolean isPass() {
        // Only the exact empty string is refused, so a name of spaces passes this check, although
        // registe trims the name before sending it.
        if (registe_UserName.getText().toString().equals("")) {
            Toast.makeText(this,"请输入用户名",Toast.LENGTH_SHORT).show();
            return false;
        }
       else if (registe_PWD.getText().toString().equals("")) {

            Toast.makeText(this,"请输入密码",Toast.LENGTH_SHORT).show();
            return false;
        }
        else if (!registe_SPWD.getText().toString().trim().equals(registe_PWD.getText().toString().trim())) {
            Toast.makeText(this,"两次输入的密码不一致",Toast.LENGTH_SHORT).show();
            return false;
            }
        return true;
    }

    /**
     * 用户注册
     */
    private void registe() {
        // The dialog is created before the request starts and is kept until a result arrives.
        progressDialog = new MyProgressDialog(this, false, "");
        // The OnSubscribe body runs on the IO scheduler set below, so the network call does not
        // block the UI thread. Each path through it ends either in onNext followed by onCompleted,
        // or in onError.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    // 获取请求的namespace
                    String nameSpace = "http://tempuri.org/";
                    String methodName = "User_Add";
                    String endPoint = Path.get_UrlPath();//服务器URL
                    String soapAction = "http://tempuri.org/User_Add";
                    SoapObject rpc = new SoapObject(nameSpace, methodName);
                    rpc.addProperty("strLoginName", registe_UserName.getText().toString().trim());
                    rpc.addProperty("strPwd", registe_PWD.getText().toString().trim());
                    rpc.addProperty("name", registe_TrueName.getText().toString());
                    rpc.addProperty("tel", registe_phone.getText().toString());
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                    // dotNet makes ksoap2 encode the request in .NET style, for the .asmx service
                    // at Path.get_UrlPath.
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(rpc);/** 设置envelope的内容*/
                    HttpTransportSE ht = null;
                    // Path.get_TimeOut gives 20000, a 20-second limit.
                    ht = new HttpTransportSE(endPoint, Path.get_TimeOut());
                    ht.debug = true;
                    try {
                        ht.call(soapAction, envelope);
                    } catch (Exception ex) {
                        // A failed call is reported with its original message only, and the method
                        // returns, so the response is never read.
                        subscriber.onError(new Exception(ex.getMessage()));
                        return;
                    }
                    Log.e("warn", envelope.getResponse() + "envelope.getResponse()");
                    // A null or empty response counts as failure and becomes the error "注册失败".
                    if (envelope.getResponse() != null && !envelope.getResponse().toString().equals("")) {
                        subscriber.onNext(envelope.getResponse().toString());
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new Exception("注册失败"));
                    }
                } catch (Exception e) {
                    // Any other exception, such as one thrown while reading the response, is
                    // passed on with its message.
                    if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                        subscriber.onError(new Exception(e.getMessage()));
                    } else {
                        subscriber.onError(new Exception(e.getMessage()));
                    }
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("warn", e.getMessage() + "错误信息");
                        cancelPD();
                        // An error whose message is exactly "服务器维护中" gets a fixed
                        // contact-the-administrator text. All other errors show their own message,
                        // which reads "null" when the exception has none.
                        if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                            Toast.makeText(Registe.this, "注册失败,请联系管理员", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(Registe.this, "注册失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        cancelPD();
                        Log.e("warn", s + "注册返回结果");
                        // Only the exact reply "100" counts as success and closes the screen; any
                        // other reply is shown to the user as the failure reason.
                        if (s != null && s.equals("100")) {
                            Toast.makeText(Registe.this, "注册成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(Registe.this, "注册失败:" + s, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Nulling the field after dismiss makes a second call do nothing.
     */
    private void cancelPD() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

}
