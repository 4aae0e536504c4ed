/*
 * Shows a list of users fetched from a SOAP web service and lets the screen either manage them or
 * pick one for its caller. onCreate binds the views and calls init, which reads the "user" and
 * "state" extras and starts getUserLBResult. That request runs on an IO thread and, back on the
 * main thread, appends parsed records to the shared list field and hands it to UserManagerAdapter.
 * The drop-down search popup supplies a login-name filter and calls ShuaXinDATA to clear and
 * reload. Row delete buttons reach a confirm dialog through the adapter callback and then
 * delUserResult, which reloads on success; both requests sit in subscriptions until onDestroy.
 */
package sys.yingkouchengguan.syweitukeji.com.suanming;

import adapter.UserManagerAdapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import bean.User;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import utils.MyProgressDialog;

public class UserManager extends AppCompatActivity {
    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;
    @InjectView(R.id.iv_title_back_)
    ImageView iv_title_back_;
    @InjectView(R.id.User_mListView)
    ListView _mListView;

    /**
     * Stays null until popWindowSearch first builds the popup, so requests made before then send
     * an empty login name.
     */
    private EditText SS_Zjbh;
    private Button SS_search;
    private PopupWindow popupWindow;
    private MyProgressDialog progressDialog;
    private TextView SS_ProjectName;
    private User user = null;
    /**
     * Holds the "state" extra and may be null. "用户管理" makes a row tap open the details screen,
     * "选择用户" adds an extra "全部" row, and any other value makes a row tap return the user to the
     * caller.
     */
    String state = "";


    private UserManagerAdapter adapter;
    /**
     * Shared by the adapter, the item click listener and delUserResult, which all index it by list
     * position, so it must be cleared before each reload.
     */
    private List<User> list = new ArrayList<>();
    private int num = 1;
    /** The list and delete requests still running; dropped when the screen is destroyed. */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * The adapter reports the tapped child view and its row here; only the UserDel view has an
     * action, which opens the delete confirmation for that row.
     */
    UserManagerAdapter.viewControl dialogControl = new UserManagerAdapter.viewControl() {

        @Override
        public void onShowDialog() {}

        @Override
        public void getPosition(View item, int position) {
            switch(item.getId()) {
                case R.id.UserDel:
                    _dialog(position);
                    break;
                default:
                    break;

            }
        }

    };
    /**
     * Non-null only while a delete confirmation is showing, which keeps a second tap from stacking
     * another dialog.
     */
    AlertDialog.Builder builder = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usermanager_layout);
        // Must follow setContentView, because the views are looked up in that layout, and precede
        // init, which writes to them.
        ButterKnife.inject(this);
        init();
    }

    private void init() {
        tvMainTitle.setText("");
        // The title is set only when a "user" extra was passed; otherwise it stays empty.
        if(getIntent().getSerializableExtra("user") != null) {
            user = (User) getIntent().getSerializableExtra("user");
            tvMainTitle.setText("用户管理");
        }
        state = getIntent().getStringExtra("state");
        btn_add_HuaXiao.setText("");

        iv_title_back_.setVisibility(View.VISIBLE);

        getUserLBResult();
    }

    /**
     * Builds a User_GetList SOAP call, runs it on an IO thread and turns the reply into either
     * onNext with the raw body or onError with a message. The subscriber maps those messages to
     * toasts or fills list. Rows are appended rather than replaced, so callers reloading the
     * screen clear list first.
     */
    private void getUserLBResult() {
        progressDialog = new MyProgressDialog(this, false, "");
        subscriptions.add(Observable.create(new Observable.OnSubscribe<SoapObject>() {
            @Override
            public void call(Subscriber<? super SoapObject> subscriber) {
                try {
                    String nameSpace = "http://tempuri.org/";
                    String endPoint = Path.get_UrlPath();
                    String methodName = "User_GetList";
                    String soapAction = "http://tempuri.org/User_GetList";
                    SoapObject rpc = new SoapObject(nameSpace, methodName);
                    // SS_Zjbh is read on the IO thread when the request starts, so the filter is
                    // whatever text the search box holds at that moment.
                    if(SS_Zjbh != null){
                        rpc.addProperty("strLoginName", SS_Zjbh.getText().toString());
                    }else{
                        rpc.addProperty("strLoginName", "");
                    }
                    //生成调用Web Service方法的SoapSerializationEnvelope对象
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER10);
                    //设置是否调用的是.Net开发的WebService
                    envelope.dotNet = true;
                    //给Envelop赋值
                    envelope.setOutputSoapObject(rpc);
                    // The second argument is the transport timeout in milliseconds, 10 seconds
                    // here.
                    HttpTransportSE ht = new HttpTransportSE(endPoint, 10000);
                    ht.debug = true;
                    // A transport failure is reported and the method returns, so the response
                    // checks below never run on a failed call.
                    try {
                        //调用Web Service
                        ht.call(soapAction, envelope);
                    } catch (Exception e) {
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }
                    //获取返回的数据
                    if(envelope.getResponse() != null) {
                        // ksoap2 prints an empty complex result as "anyType{}", which is treated
                        // the same as a missing response: the "无数据" error that the subscriber
                        // turns into the "暂无数据" toast.
                        if(envelope.getResponse().toString().equals("anyType{}")) {
                            subscriber.onError(new Exception("无数据"));
                        } else {
                            //获取返回的数据
                            subscriber.onNext((SoapObject) envelope.bodyIn);
                        }
                    } else {subscriber.onError(new Exception("无数据"));}
                } catch (Exception e) {
                    if(e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                        subscriber.onError(new Exception(e.getMessage()));
                    } else {
                        subscriber.onError(new Exception(e.getMessage()));
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SoapObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelPD();
                        if("无数据".equals(e.getMessage())) {
                            Toast.makeText(UserManager.this, "暂无数据", Toast.LENGTH_SHORT).show();
                        } else if(e.getMessage() != null && e.getMessage().equals("服务器维护中")){
                            Toast.makeText(UserManager.this, "获取信息失败,请联系管理员",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(UserManager.this, "获取信息失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(SoapObject result) {
                        cancelPD();
                        //获取 User_GetListResult 返回的 SoapObject 对象
                        SoapObject get_info_listResult = (SoapObject)result.getProperty(
                                "User_GetListResult");
                        // Each child property of the result is one user record; for example, three
                        // children produce three User entries appended in order.
                        int propertyCount = get_info_listResult.getPropertyCount();
                        for(int i=0; i<propertyCount; i++) {
                            User lb = new User();
                            SoapObject soap2 = (SoapObject) get_info_listResult.getProperty(i);
                            setData(soap2, lb);
                            list.add(lb);
                        }
                        // In selection mode a placeholder row is inserted at position 0 with ID
                        // and login name "全部" and every other field empty, so tapping it returns
                        // "全部" as the user id.
                        if(state != null && state.equals("选择用户")){
                            User lb = new User();
                            lb.setID("全部");
                            lb.setLoginName("全部");
                            lb.setLoginPWD("");
                            lb.setTel("");
                            lb.setRegDate("");
                            lb.setLastLoginDate("");
                            lb.setRoleID("");
                            lb.setRegDevID("");
                            lb.setIsEnable("");
                            list.add(0,lb);
                        }
                        // The first result creates the adapter and the item listener; later
                        // results only hand the same list instance to the adapter again.
                        if(adapter == null){
                            adapter = new UserManagerAdapter(UserManager.this, list, dialogControl,user,state);
                            _mListView.setAdapter(adapter);
                            _mListView.setOnItemClickListener(new lv_yusuanListOnItemClickListener());
                        }else{
                            adapter.updateListView(list);
                        }
                    }
                }));
    }

    /**
     * Copies nine fields from one record, each looked up by its property name through
     * GongGongLei.getDataReal, into the given User.
     */
    private void setData(SoapObject soap2, User user) {
        user.setID(GongGongLei.getDataReal(soap2, "ID"));
        user.setLoginName(GongGongLei.getDataReal(soap2, "LoginName"));
        user.setLoginPWD(GongGongLei.getDataReal(soap2, "LoginPWD"));
        user.setTel(GongGongLei.getDataReal(soap2, "Tel"));
        user.setRegDate(GongGongLei.getDataReal(soap2, "RegDate"));
        user.setLastLoginDate(GongGongLei.getDataReal(soap2, "LastLoginDate"));
        user.setRoleID(GongGongLei.getDataReal(soap2, "RoleID"));
        user.setRegDevID(GongGongLei.getDataReal(soap2, "RegDevID"));
        user.setIsEnable(GongGongLei.getDataReal(soap2, "IsEnable"));
    }

    /**
     * Nulling the field after dismissing makes a second call do nothing and lets delUserResult
     * know it must create a new dialog.
     */
    private void cancelPD() {
        if(progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @OnClick({R.id.iv_title_back, R.id.btn_add_HuaXiao})
    public void onClick(View view) {
        // The back button closes the screen; the add button shows the search popup, building it on
        // the first tap and reusing it, with any typed filter, afterwards.
        switch(view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.btn_add_HuaXiao:
                if(popupWindow != null) {
                    popupWindow.showAsDropDown(btn_add_HuaXiao, 0, 0);
                    // Dimming is reapplied on each show because the popup's dismiss listener
                    // restores full opacity.
                    setBackgroundAlpha(0.75f);
                } else {
                    popWindowSearch();
                }
                break;
        }
    }

    /**
     * Clears the list and refreshes the adapter before requesting again, so stale rows are not
     * shown or duplicated when the new result is appended.
     */
    private void ShuaXinDATA() {
        num = 1;
        list.clear();
        if(adapter != null) {
            adapter.updateListView(list);
        }
        getUserLBResult();
    }

    /**
     * Inflates the search layout, keeps its text box in SS_Zjbh for later requests, and shows it
     * as a focusable popup under the add button. Dismissal by the search button or by an outside
     * touch restores the window opacity.
     */
    private void popWindowSearch() {
        setBackgroundAlpha(0.75f);
        View addview = LayoutInflater.from(this).inflate(
                R.layout.zuanjijinduguanlisousuo_layout, null);
        SS_Zjbh = (EditText)addview.findViewById(R.id.SS_Zjbh);

        SS_search = (Button)addview.findViewById(R.id.SS_search11);

        SS_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShuaXinDATA();
                closePopwindow();
            }
        });

        // The last constructor argument makes the popup focusable, which lets the text box take
        // keyboard input.
        popupWindow = new PopupWindow(addview, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("touchlog", "onTouch : ");
                // Returning false leaves the touch to the popup's normal handling; the interceptor
                // only logs.
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
                closePopwindow();
            }
        });
        // Setting a background drawable lets outside touches dismiss the popup on older platform
        // versions.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        popupWindow.showAsDropDown(btn_add_HuaXiao, 0, 0);
    }

    /**
     * Dims or restores the whole activity window through its layout alpha, 0.75 while the popup is
     * shown and 1 after it closes.
     */
    public void setBackgroundAlpha(float al) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = al;
        getWindow().setAttributes(lp);
    }

    private void closePopwindow() {
        if(popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 triggers a reload, whatever the request code; the list is emptied
        // first because getUserLBResult appends.
        if(resultCode == 1) {
            //设置到默认值，然后重新请求数据
            num = 1;
            if(list != null) {
                list.clear();
                if(adapter != null) {
                    adapter.updateListView(list);
                }
            }
            getUserLBResult();
        }
    }

    /**
     * No header views are added to the ListView, so the click position indexes list directly,
     * including the "全部" row at 0 in selection mode.
     */
    private class lv_yusuanListOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent;
            if("用户管理".equals(state)) {
                intent = new Intent(UserManager.this, UserManagerDetails.class);
                intent.putExtra("item", list.get(position));
                startActivityForResult(intent, 0);
            } else {
                // Outside the "用户管理" state the tapped user's ID and login name go back under
                // "userid" and "userName" with result code 1001, and the screen closes.
                intent = new Intent();
                intent.putExtra("userid", list.get(position).getID());
                intent.putExtra("userName", list.get(position).getLoginName());
                setResult(1001, intent);
                finish();
            }
        }
    }

    /**
     * Shows a delete confirmation for one row only when none is open. The position is captured by
     * the confirm listener of this dialog; when it is dismissed, builder is reset so the next tap
     * builds a fresh dialog with its own row.
     */
    private void _dialog(final int position) {
        if(null == builder) {
            builder = new AlertDialog.Builder(this);
            builder.setMessage("确定删除么?");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    delUserResult(position);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    builder = null;
                }
            });
            builder.show();
        }
    }

    /**
     * Sends User_del with the ID of the row at position and, when the server answers "100", shows
     * success and reloads the list; any other answer or failure ends in a toast. The row is read
     * from list on the IO thread when the request starts.
     */
    private void delUserResult(final int position) {

        if(progressDialog == null) {
            progressDialog = new MyProgressDialog(this, false, "");
        }
        subscriptions.add(Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    String nameSpace = "http://tempuri.org/";
                    String endPoint = Path.get_UrlPath();
                    String methodName = "User_del";
                    String soapAction = "http://tempuri.org/User_del";
                    SoapObject rpc = new SoapObject(nameSpace, methodName);
                    rpc.addProperty("id", list.get(position).getID());
                    //生成调用Web Service方法的SoapSerializationEnvelope对象
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER10);
                    //设置是否调用的是.Net开发的WebService
                    envelope.dotNet = true;
                    //给Envelop赋值
                    envelope.setOutputSoapObject(rpc);
                    HttpTransportSE ht = new HttpTransportSE(endPoint, 10000);
                    ht.debug = true;
                    try {
                        //调用Web Service
                        ht.call(soapAction, envelope);
                    } catch (Exception e) {
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }
                    //获取返回的数据
                    if(envelope.getResponse() != null) {
                        // These "删除失败" messages are shown as they are by onError's final branch.
                        if(envelope.getResponse().toString().equals("anyType{}")) {
                            subscriber.onError(new Exception("删除失败"));
                        } else {
                            subscriber.onNext(envelope.getResponse().toString());
                        }
                    } else {
                        subscriber.onError(new Exception("删除失败"));
                    }
                } catch (Exception e) {
                    if(e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                        subscriber.onError(new Exception(e.getMessage()));
                    } else {
                        subscriber.onError(new Exception(e.getMessage()));
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelPD();
                        if(e.getMessage() != null && e.getMessage().equals("服务器维护中")){
                            Toast.makeText(UserManager.this, "获取信息失败,请联系管理员",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(UserManager.this, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(String result) {
                        cancelPD();
                        // Only the exact reply "100" counts as a successful delete; any other
                        // text, such as "0", shows the failure toast and leaves the list as it is.
                        if(result != null && result.equals("100")){
                            Toast.makeText(UserManager.this, "删除成功",Toast.LENGTH_SHORT).show();
                            ShuaXinDATA();
                        }else{
                            Toast.makeText(UserManager.this, "删除失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops pending request callbacks from reaching the destroyed screen, so any
        // progress dialog still open is dismissed here instead.
        subscriptions.unsubscribe();
        cancelPD();
    }


}
