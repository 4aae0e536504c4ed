/*
 * Shows one user's account in a form and sends an edited password and phone number to a remote
 * service. onCreate inflates the layout, binds the views and fills them from the User passed as
 * the "item" extra. The confirm button opens a confirm dialog, and its OK button validates the
 * form and starts a background thread that builds the request from an XML asset and calls
 * QueryXmll.callService. The thread posts the reply to handler_, which closes the progress dialog
 * and, when the reply equals the success string, sets result code 1 and finishes.
 */
package sys.yingkouchengguan.syweitukeji.com.suanming;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Matcher;

import bean.User;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import utils.MyProgressDialog;
import utils.QueryXmll;
import utils.StreamTool;

public class UserManagerDetails extends AppCompatActivity {
   @InjectView(R.id.iv_title_back)
   Button iv_title_back;//返回键
   @InjectView(R.id.tv_Maintitle)
   TextView tvMainTitle;//标题
   @InjectView(R.id.btn_add_HuaXiao)
   Button btn_add_HuaXiao;//保存
   @InjectView(R.id.iv_title_back_)
   ImageView iv_title_back_;//返回图标
   @InjectView(R.id.userM_UserName)
   TextView userM_UserName;//用户名
   @InjectView(R.id.userM_PWD)
   EditText userM_PWD;
   @InjectView(R.id.userM_TrueName)
   TextView userM_TrueName;//真实姓名
   @InjectView(R.id.userM_phone)
   EditText userM_phone;
   /**
    * The User from the launching intent; it stays null when no "item" extra was passed, and
    * readSoap_XG reads its fields.
    */
   User item;

    private AlertDialog builder1;
    private MyProgressDialog progressDialog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usermanagerdetails_layout);
        // Binding must follow setContentView so the lookups find the inflated views.
        ButterKnife.inject(this);
        init();
    }
    //初始化
    private void init(){
        btn_add_HuaXiao.setText("");
        iv_title_back_.setVisibility(View.VISIBLE);
        btn_add_HuaXiao.setText("确定");
        // Without the extra, the form keeps whatever the layout defines.
        if (getIntent().getSerializableExtra("item") != null) {
            item = (User) getIntent().getSerializableExtra("item");
            tvMainTitle.setText(item.getLoginName());
            userM_UserName.setText(item.getLoginName());
            // The stored password goes into the editable field, so an untouched field sends the
            // same password again.
            userM_PWD.setText(item.getLoginPWD());
            userM_phone.setText(item.getTel());
        }
    }
    @OnClick({R.id.iv_title_back,R.id.btn_add_HuaXiao})
    public void onClick(View v) {
        // Only the back and confirm buttons are wired to this method, and any other id falls
        // through to default.
        switch (v.getId()) {
            case R.id.iv_title_back:
                this.finish();
                break;
            case R.id.btn_add_HuaXiao:
                setBuilder1();
                break;
            default:
                break;
        }
    }
    //弹出修改警告提示
    private void setBuilder1(){
        // A dialog is built only when none exists, so a second tap while it is open does nothing.
        // The dismiss listener below clears the field, so the next tap builds a fresh dialog.
        if (builder1==null){
            builder1 = new AlertDialog.Builder(UserManagerDetails.this).create();
            View viewd= LayoutInflater.from(UserManagerDetails.this).inflate(R.layout.dituxuanjielu_layout, null);
            builder1.setView(viewd);
            TextView street_show=(TextView)viewd.findViewById(R.id.street_show);
            Button _cancel = (Button)viewd.findViewById(R.id.street_cancel);
            Button _sure=(Button)viewd.findViewById(R.id.street_sure);
            street_show.setVisibility(View.VISIBLE);
            street_show.setText("确定修改吗？");

            _sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before validation, so after an empty-password toast the
                    // user has to tap confirm again.
                    builder1.dismiss();
                    if (isPass()){
                        submitPassword();
                    }
                }
            });
            _cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder1.dismiss();
                }
            });
            builder1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    builder1=null;
                }
            });
            builder1.show();
        }
    }
    /**
     * Rejects only an empty password; the phone field is not checked.
     */
    private boolean isPass() {
        if (userM_PWD.getText().toString().equals("")) {
            Toast.makeText(UserManagerDetails.this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
    private void submitPassword(){
        // A progress dialog still held is reused, and cancelPD clears it once a reply arrives.
        if (progressDialog==null) {
            progressDialog = new MyProgressDialog(this, false, "");
        }
        // The service call runs off the main thread, and either outcome reaches handler_ as a
        // String in message.obj.
        new Thread() {
            public void run() {
                super.run();
                try {
                    String soap = readSoap_XG();
                    String result = QueryXmll.callService(soap, UserManagerDetails.this, "修改密码");
                    Message message = Message.obtain();
                    message.obj = result;
                    handler_.sendMessage(message);

                } catch (Exception e) {
                    Message message = Message.obtain();
                    // getMessage can return null, which handler_ then shows as the text "null"
                    // through ""+result.
                    message.obj = e.getMessage();
                    handler_.sendMessage(message);
                }
            }
        }.start();
    }
    /**
     * Created without a Looper argument while the activity is constructed on the main thread, so
     * handleMessage runs there and can update views.
     */
    private Handler handler_ = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result =(String)msg.obj;
            cancelPD();
            //要首先判断字符串是否是null，不然equals方法会抛异常
            if(result != null && result.equals(getString(R.string.success))){
                Toast.makeText(UserManagerDetails.this, "操作成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                // Result code 1 with an empty intent is returned to the activity that started this
                // one for a result.
                UserManagerDetails.this.setResult(1, intent);
                UserManagerDetails.this.finish();
            }else{
                // Any other reply, including an exception message from the thread, is shown
                // verbatim in a toast.
                Toast.makeText(UserManagerDetails.this, ""+result, Toast.LENGTH_SHORT).show();
            }
        }
    };
    private String readSoap_XG() {
        byte[] soap = null;
        try {
            // If the asset cannot be read, the exception is only printed and soap stays null.
            soap = StreamTool.read(getApplicationContext().getResources().getAssets()
                    .open("xiugaimima.xml"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String str = new String(soap);
        // replaceAll treats its first argument as a regex, so the dollar sign is escaped to match
        // the literal placeholder $string1.
        str = str.replaceAll("\\$string1", item.getID());
        str = str.replaceAll("\\$string2", item.getLoginName());
        // user input is XML-escaped and quoted so it cannot alter the request or the replacement
        str = str.replaceAll("\\$string3", Matcher.quoteReplacement(TextUtils.htmlEncode(userM_PWD.getText().toString())));
        str = str.replaceAll("\\$string4", Matcher.quoteReplacement(TextUtils.htmlEncode(userM_phone.getText().toString())));
        // An empty RegDate removes the whole element, so the request carries no empty value; a
        // non-empty one replaces only the token string5 inside it.
        if (item.getRegDate().equals("")) {
            str = str.replaceAll("<RegDate>string5</RegDate>", "");
        } else {
            str = str.replaceAll("string5", item.getRegDate());
        }
        if (item.getLastLoginDate().equals("")) {
            str = str.replaceAll("<LastLoginDate>string6</LastLoginDate>", "");
        } else {
            str = str.replaceAll("string6", item.getLastLoginDate());
        }
        str = str.replaceAll("\\$string7", item.getRoleID());
        str = str.replaceAll("\\$string8", item.getRegDevID());
        // Same rule as the date elements: an empty IsEnable drops the element, otherwise string9
        // becomes its value.
        if (item.getIsEnable().equals("")) {
            str = str.replaceAll("<IsEnable>string9</IsEnable>", "");
        } else {
            str = str.replaceAll("string9", item.getIsEnable());
        }
        return str;
    }
    /**
     * Does nothing when no dialog is held; nulling the field lets submitPassword create a fresh
     * one next time.
     */
    private void cancelPD() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
