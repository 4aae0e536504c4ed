/*
 * Lists query-log records fetched from a SOAP service for a date range, and from one record casts
 * a chart that is shown on another screen. init reads the user, the range and an optional user
 * filter from the launching intent and calls getLSResult. That method makes the call on an io
 * thread, then appends the parsed History rows to the shared list on the main thread and hands the
 * list to LiShiJiLuAdapter. A drop-down search popup edits the range and filter and reloads
 * through ShuaXinDATA. A row's chart button stores its index in pos, then runs initPermission,
 * getIMEI and StartPaiPan, whose parsed PaiPan gets lunar data from JSYl.
 */
package sys.yingkouchengguan.syweitukeji.com.suanming;

import adapter.LiShiJiLuAdapter;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bean.DaYun;
import bean.DaYunData;
import bean.DataX;
import bean.History;
import bean.PaiPan;
import bean.User;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import meizu.Lunar;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.CheckPermissionUtils;
import utils.FileUtils;
import utils.MyProgressDialog;

public class LiShiJiLuActivity extends AppCompatActivity {
    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;
    @InjectView(R.id.iv_title_back_)
    ImageView iv_title_back_;
    @InjectView(R.id.CX_iv)
    ImageView CX_iv;
    /**
     * Created lazily by the query methods and dismissed and nulled by cancelPD, so a null field
     * means no dialog is pending.
     */
    private MyProgressDialog progressDialog;
    /**
     * Taken from the "user" intent extra. Its role ID picks the service method, the userid sent
     * and whether the user filter row is shown, so every query path reads it.
     */
    private User user = null;
    @InjectView(R.id.User_mListView)
    ListView _mListView;
    //Adapter
    private LiShiJiLuAdapter adapter;
    /**
     * The adapter receives this same instance, and every successful query appends to it. Callers
     * must clear it before reloading or the old rows stay in front of the new ones; pos also
     * indexes into it.
     */
    private List<History> list = new ArrayList<History>();
    /**
     * Both calendars are captured once in init and only seed the date each picker opens on, not
     * the dates the user picks.
     */
    private Calendar calender;
    private Calendar calender2;

    private PopupWindow popupWindow;
    //View
    private TextView LS_StartTime, LS_endTime, LS_User;
    private Button SS_search;
    /**
     * An empty value means no user filter. A role "1" user with an empty userid gets every user's
     * records.
     */
    String userid = "";
    String userName = "";
    private String dateStr, dateStr1;
    private String day1, day2, mouth1, mouth2;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usermanager_layout);
        // Injection has to come before init, because init writes to the injected views straight
        // away.
        ButterKnife.inject(this);
        init();


    }

    private void init() {
        // The title stays blank unless the launching intent carries a "user" extra.
        tvMainTitle.setText("");
        if (getIntent().getSerializableExtra("user") != null) {
            user = (User) getIntent().getSerializableExtra("user");
            tvMainTitle.setText("历史记录");
        }
        btn_add_HuaXiao.setText("");
        iv_title_back_.setVisibility(View.VISIBLE);
        CX_iv.setVisibility(View.VISIBLE);
        btn_add_HuaXiao.setText("");
        calender = Calendar.getInstance();
        calender2 = Calendar.getInstance();


        // The range and filter arrive as extras, and popWindowSearch shows them again as the
        // popup's starting values.
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        userid = getIntent().getStringExtra("userid");
        userName = getIntent().getStringExtra("userName");
        // The list is still empty on this first load, so nothing is appended twice.
        getLSResult();
    }

    private void getLSResult() {
        if (progressDialog == null) {
            progressDialog = new MyProgressDialog(this, false, "");
        }

        // subscribeOn runs this body on an io thread and observeOn delivers onNext and onError on
        // the main thread, which is where the views and the list are changed.
        Observable.create(new Observable.OnSubscribe<SoapObject>() {

            @Override
            public void call(Subscriber<? super SoapObject> subscriber) {
                try {
                    String nameSpace = "http://tempuri.org/";
                    String endPoint = Path.get_UrlPath();
                    String methodName, soapAction;
                    // Only a role "1" user with no filter gets ChaXunLog_GetAll; everyone else
                    // gets ChaXunLog_ForUserID. For example, role "1" with userid "" calls GetAll,
                    // and role "1" with a chosen userid calls ForUserID.
                    if (user.getRoleID().equals("1") && userid.equals("")) {
                        methodName = "ChaXunLog_GetAll";
                        soapAction = "http://tempuri.org/" + methodName;
                    } else {
                        methodName = "ChaXunLog_ForUserID";
                        soapAction = "http://tempuri.org/" + methodName;
                    }

                    SoapObject rpc = new SoapObject(nameSpace, methodName);
                    //开始时间
                    rpc.addProperty("startDatetime", startTime + "T00:00:00");
                    //结束时间
                    rpc.addProperty("endDatetime", endTime + "T23:59:59");
                    // For role "1" the chosen userid is sent only when a filter is set; any other
                    // role always sends its own ID, whatever the filter holds.
                    if (user.getRoleID().equals("1")) {
                        if (!userid.equals("")) {
                            rpc.addProperty("userid", userid);
                        }
                    } else {
                        rpc.addProperty("userid", user.getID());
                    }

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER10);
                    // dotNet makes ksoap2 serialize the envelope in the style a .NET service
                    // expects.
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(rpc);

                    // The transport times out after 10000 ms.
                    HttpTransportSE ht = new HttpTransportSE(endPoint, 10000);
                    ht.debug = true;

                    // A transport failure is sent on as an error, and the return stops the code
                    // below from also emitting onNext.
                    try {
                        ht.call(soapAction, envelope);
                    } catch (Exception e) {
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }

                    // A null response or the empty "anyType{}" response becomes the "无数据" error.
                    // onError then shows its own "暂无数据" toast for it instead of the generic
                    // failure text.
                    if(envelope.getResponse()==null){ subscriber.onError(new Exception("无数据"));}else  if (envelope.getResponse().toString().equals("anyType{}")) {
                        subscriber.onError(new Exception("无数据"));
                    } else {
                        // The whole bodyIn is emitted, and onNext unwraps the method-specific
                        // result property from it.
                        subscriber.onNext((SoapObject) envelope.bodyIn);
                    }


                } catch (Exception e) {
                    // Whatever is thrown, the subscriber gets a fresh Exception holding only the
                    // original message, which onError then compares with the sentinel texts.
                    if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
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
                        Log.e("warn", e.getMessage()+"----147");
                        cancelPD();
                       // The checks run in order: the "无数据" sentinel first, then the maintenance
                       // message, and any other error shows its raw message.
                       if ("无数据".equals(e.getMessage())){
                           Toast.makeText(LiShiJiLuActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                       }else  if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                            Toast.makeText(LiShiJiLuActivity.this, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(LiShiJiLuActivity.this, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(SoapObject result) {
                        cancelPD();
                        SoapObject historyResult;
                        // This repeats the condition used in call, so the property read matches
                        // the method that was called. For example, GetAll answers under
                        // "ChaXunLog_GetAllResult".
                        if (user.getRoleID().equals("1") && userid.equals("")) {
                            historyResult = (SoapObject) result.getProperty("ChaXunLog_GetAllResult");
                        } else {
                            historyResult = (SoapObject) result.getProperty("ChaXunLog_ForUserIDResult");
                        }
                        int propertyCount = historyResult.getPropertyCount();
                        // Each child property of the result is one record, and its fields are
                        // copied into a new History.
                        for (int i = 0; i < propertyCount; i++) {
                            History history = new History();
                            SoapObject soap = (SoapObject) historyResult.getProperty(i);
                            setData(soap, history);
                            list.add(history);
                        }
                        // The adapter and the item click listener are set up on the first success
                        // only. Later loads push the same list again through updateListView.
                        if (adapter == null) {
                            adapter = new LiShiJiLuAdapter(LiShiJiLuActivity.this, list, dialogControl);
                            _mListView.setAdapter(adapter);

                            _mListView.setOnItemClickListener(new lv_yusuanListOnItemClickListener());
                        } else {
                            adapter.updateListView(list);
                        }
                    }
                });
    }

    /**
     * Copies each named field of one record into the History bean.
     */
    private void setData(SoapObject soap, History history) {
        Log.e("warn", soap.toString());
        // Each setter takes the field of the same name from the record's SoapObject.
        history.setID(GongGongLei.getDataReal(soap, "ID"));
        history.setUserID(GongGongLei.getDataReal(soap, "UserID"));
        history.setCX_XM(GongGongLei.getDataReal(soap, "CX_XM"));
        history.setCX_XB(GongGongLei.getDataReal(soap, "CX_XB"));
        history.setCX_SR(GongGongLei.getDataReal(soap, "CX_SR"));
        history.setCX_ShengJi_MC(GongGongLei.getDataReal(soap, "CX_ShengJi_MC"));
        history.setCX_ShiJi_MC(GongGongLei.getDataReal(soap, "CX_ShiJi_MC"));
        history.setCX_QuJi_MC(GongGongLei.getDataReal(soap, "CX_QuJi_MC"));
        history.setCX_Date(GongGongLei.getDataReal(soap, "CX_Date"));
        history.setLoginName(GongGongLei.getDataReal(soap, "LoginName"));

    }

    /**
     * Nulling the field after dismissing makes the next query create a fresh dialog.
     */
    private void cancelPD() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * ButterKnife wires both buttons to this method; the back button simply finishes the activity.
     */
    @OnClick({R.id.iv_title_back, R.id.btn_add_HuaXiao})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.btn_add_HuaXiao:
                // The popup is built once and then reused, so the range and user picked earlier
                // are still there. Showing it again has to dim the window here, because dismissing
                // it set the alpha back to 1.
                if (popupWindow != null) {
                    popupWindow.showAsDropDown(btn_add_HuaXiao, 0, 0);
                    setBackgroundAlpha(0.75f);
                } else {
                    popWindowSearch();
                }

                break;
        }
    }

    /**
     * Clearing the list and pushing it to the adapter first empties the screen while loading, and
     * stops getLSResult from appending new rows after the old ones.
     */
    private void ShuaXinDATA() {
        list.clear();
        if (adapter != null) {
            adapter.updateListView(list);
        }

        getLSResult();
    }

    /**
     * 搜索弹出框
     */
    private void popWindowSearch() {
        // Dims the activity while the popup is open; the dismiss listener undoes this.
        setBackgroundAlpha(0.75f);
        View addview = LayoutInflater.from(LiShiJiLuActivity.this).inflate(
                R.layout.lishichaxunss_layout, null);
        RelativeLayout LS_StartTimeRL, LS_endTimeRL, LS_UserRL;
        LS_StartTimeRL = (RelativeLayout) addview.findViewById(R.id.LS_StartTimeRL);
        LS_endTimeRL = (RelativeLayout) addview.findViewById(R.id.LS_endTimeRL);
        LS_UserRL = (RelativeLayout) addview.findViewById(R.id.LS_UserRL);
        // The user filter row is made visible only for role "1", the only role whose query sends a
        // chosen userid.
        if (user.getRoleID().equals("1")) {
            LS_UserRL.setVisibility(View.VISIBLE);
        }
        LS_StartTime = (TextView) addview.findViewById(R.id.LS_StartTime);
        LS_endTime = (TextView) addview.findViewById(R.id.LS_endTime);
        LS_User = (TextView) addview.findViewById(R.id.LS_User);
        // The popup fields start from the current range and filter.
        LS_StartTime.setText(startTime);
        LS_endTime.setText(endTime);
        LS_User.setText(userName);
        // Each row gets its own onclickss instance. These instances share no state and sort clicks
        // only by view id.
        LS_endTimeRL.setOnClickListener(new onclickss());
        LS_StartTimeRL.setOnClickListener(new onclickss());
        LS_UserRL.setOnClickListener(new onclickss());
        SS_search = (Button) addview.findViewById(R.id.LS_search11);
        SS_search.setOnClickListener(new onclickss());


        // The fourth argument makes the popup focusable. With the background drawable set below,
        // an outside touch or the back key dismisses it and runs the dismiss listener.
        popupWindow = new PopupWindow(addview, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // The interceptor only logs, and returns false so every touch keeps its default handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("popdebug", "onTouch : ");
                return false;
            }
        });
        // Dismissing in any way brings the window back to full opacity.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
                closePopwindow();
            }
        });

        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        popupWindow.showAsDropDown(btn_add_HuaXiao, 0, 0);
    }

    /**
     * 开始时间
     */
    private String startTime = "";

    /**
     * A single click handler for the two date rows, the user row and the search button, told apart
     * by view id.
     */
    private class onclickss implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.LS_StartTimeRL:
                    getStartTime();
                    break;
                case R.id.LS_endTimeRL:
                    getEndTime();
                    break;
                case R.id.LS_UserRL:
                    Intent intent1 = new Intent(LiShiJiLuActivity.this, UserManager.class);
                    intent1.putExtra("user", user);
                    intent1.putExtra("state", "选择用户");
                    // UserManager is started with request code 0 and the "选择用户" state. A result
                    // code of 1001 brings the chosen user back to onActivityResult.
                    startActivityForResult(intent1, 0);
                    break;
                case R.id.LS_search11:
                    // The reload starts before the popup closes; closing only dismisses the popup,
                    // and the results arrive later on the main thread.
                    ShuaXinDATA();
                    closePopwindow();
                    break;
            }
        }
    }

    private void getStartTime() {
        DatePickerDialog dialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, and both parts are padded to two digits. For
                        // example, month index 2 and day 7 give "03" and "07", so the value
                        // becomes "yyyy-03-07".
                        if ((monthOfYear + 1) <= 9) {
                            mouth1 = "0" + (monthOfYear + 1);
                        } else {
                            mouth1 = String.valueOf(monthOfYear + 1);
                        }

                        if (dayOfMonth <= 9)
                            day1 = "0" + dayOfMonth;
                        else
                            day1 = String.valueOf(dayOfMonth);

                        dateStr = String.valueOf(year) + "-" + mouth1 + "-" + day1;
                        LS_StartTime.setText(dateStr);
                        // Only the stored start date changes here; nothing reloads until the
                        // search button is pressed.
                        startTime = dateStr;


                    }
                }, calender.get(Calendar.YEAR),
                calender.get(Calendar.MONTH), calender.get(Calendar.DAY_OF_MONTH));
        dialog.show();

    }

    /**
     * The end date as "yyyy-MM-dd"; getLSResult adds the end-of-day time to it.
     */
    private String endTime = "";

    /**
     * Works like getStartTime but writes endTime. It uses its own calendar and fields, so the two
     * pickers never overwrite each other.
     */
    private void getEndTime() {
        DatePickerDialog dialog1 = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        if ((monthOfYear + 1) <= 9) {
                            mouth2 = "0" + (monthOfYear + 1);
                        } else {
                            mouth2 = String.valueOf(monthOfYear + 1);
                        }

                        if (dayOfMonth <= 9)
                            day2 = "0" + dayOfMonth;
                        else
                            day2 = String.valueOf(dayOfMonth);
                        dateStr1 = String.valueOf(year) + "-" + mouth2 + "-" + day2;
                        LS_endTime.setText(dateStr1);
                        endTime = dateStr1;
                    }
                }, calender2.get(Calendar.YEAR), calender2.get(Calendar.MONTH),
                calender2.get(Calendar.DAY_OF_MONTH));
        dialog1.show();
    }

    /**
     * Sets the alpha of the whole activity window: 0.75 while the popup is open and 1 after it is
     * dismissed.
     */
    public void setBackgroundAlpha(float al) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = al;
        getWindow().setAttributes(lp);
    }

    /**
     * Only dismisses the popup and keeps the reference, so onClick can show the same popup again.
     */
    private void closePopwindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1 from any activity started for a result reloads the list. The list is
        // cleared first because getLSResult appends.
        if (resultCode == 1) {
            if (list != null) {
                list.clear();
                if (adapter != null) {
                    adapter.updateListView(list);
                }
            }
            getLSResult();
        } else if (resultCode == 1001) {
            userid = data.getStringExtra("userid");
            userName = data.getStringExtra("userName");
            if (userid.equals("全部")) {
                userid = "";
            }
            LS_User.setText(userName);
        }
    }

    /**
     * Callbacks the adapter makes for its rows; onShowDialog does nothing.
     */
    LiShiJiLuAdapter.viewControl dialogControl = new LiShiJiLuAdapter.viewControl() {
        @Override
        public void onShowDialog() {

        }

        @Override
        public void getPosition(View v, int position) {
            // pos has to be set before the permission chain starts, because the later async steps
            // read list.get(pos).
            pos = position;
            switch (v.getId()) {
                case R.id.LSJL_PaiPan://排盘  异步请求并打开界面
                    initPermission(permissions1);
                    break;
            }
        }
    };

    /**
     * Sends User_del with the ID of the record at position, reading the list on the io thread. A
     * reply of "100" shows success and reloads; any other reply, including a null one, shows
     * "删除失败".
     */
    private void delUserResult(final int position) {
        if (progressDialog == null) {
            progressDialog = new MyProgressDialog(this, false, "");
        }

        Observable.create(new Observable.OnSubscribe<String>() {

            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    String nameSpace = "http://tempuri.org/";
                    String endPoint = Path.get_UrlPath();
                    String methodName, soapAction;

                    methodName = "User_del";
                    soapAction = "http://tempuri.org/" + methodName;

                    SoapObject rpc = new SoapObject(nameSpace, methodName);
                    rpc.addProperty("id", list.get(position).getID());


                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER10);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(rpc);

                    HttpTransportSE ht = new HttpTransportSE(endPoint, 10000);
                    ht.debug = true;

                    try {
                        ht.call(soapAction, envelope);
                    } catch (Exception e) {
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }

                    // A null response or the empty "anyType{}" response becomes the "删除失败" error,
                    // and onError shows it as a toast.
                    if(envelope.getResponse()==null){subscriber.onError(new Exception("删除失败"));} else  if (envelope.getResponse().toString().equals("anyType{}")) {
                        subscriber.onError(new Exception("删除失败"));
                    } else {
                        subscriber.onNext(envelope.getResponse().toString());
                    }


                } catch (Exception e) {
                    if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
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
                        if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                            Toast.makeText(LiShiJiLuActivity.this, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(LiShiJiLuActivity.this, e.getMessage() + "", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(String result) {
                        cancelPD();
                        if (result == null) {
                            Toast.makeText(LiShiJiLuActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                        } else {
                            // Only the exact reply "100" counts as success, and only then does the
                            // list reload.
                            if (result.equals("100")) {
                                Toast.makeText(LiShiJiLuActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                                ShuaXinDATA();
                            } else {
                                Toast.makeText(LiShiJiLuActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                });
    }

    /**
     * Storage permissions are needed because the identifier that getIMEI reads and writeIMEI
     * writes is kept in a file under external storage.
     */
    private String[] permissions1 = { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
            .READ_EXTERNAL_STORAGE};
    /**
     * Index into list of the row whose chart button was pressed; it stays -1 until one is pressed.
     */
    int pos = -1;

    private void StartPaiPan(String sex) {
        // A new dialog is created every time, replacing any reference already held.
        progressDialog = new MyProgressDialog(this, false, "");
        Observable.create(new Observable.OnSubscribe<SoapObject>() {

            @Override
            public void call(Subscriber<? super SoapObject> subscriber) {

                try {
                    String nameSpace = "http://tempuri.org/";
                    String endPoint = Path.get_UrlPath();
                    String methodName, soapAction;
                    methodName = "GetBaZhiX";
                    soapAction = "http://tempuri.org/" + methodName;

                    SoapObject rpc = new SoapObject(nameSpace, methodName);
                    //datetime,xm,xb,userid,shengjiMC,shijiMC,qujiMC,flag
                    //日期
                    rpc.addProperty("datetime", list.get(pos).getCX_SR().replaceAll("T", " "));
                    //姓名
                    rpc.addProperty("xm", list.get(pos).getCX_XM());
                    //性别
                    rpc.addProperty("xb", list.get(pos).getCX_XB());
                    // Sends the ID of the signed-in user, not the one chosen in the filter.
                    rpc.addProperty("userid", user.getID());


                    rpc.addProperty("shengjiMC", list.get(pos).getCX_ShengJi_MC());
                    rpc.addProperty("shijiMC", list.get(pos).getCX_ShiJi_MC());
                    rpc.addProperty("qujiMC", list.get(pos).getCX_QuJi_MC());
                    // flag is mIMEI; it stays empty when permission was denied or writeIMEI got
                    // the failure message.
                    rpc.addProperty("flag", mIMEI);

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER10);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(rpc);

                    HttpTransportSE ht = new HttpTransportSE(endPoint, 10000);
                    ht.debug = true;

                    try {
                        ht.call(soapAction, envelope);
                    } catch (Exception e) {
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }
                    Log.e("warn", String.valueOf(envelope.getResponse()));
                    // A null response or the empty "anyType{}" response becomes "无数据", which
                    // onError shows as "暂无数据".
                    if(envelope.getResponse()!=null){ if (envelope.getResponse().toString().equals("anyType{}")) {
                        subscriber.onError(new Exception("无数据"));
                    } else {
                        subscriber.onNext((SoapObject) envelope.bodyIn);
                    }}else {
                        subscriber.onError(new Exception("无数据"));
                    }



                } catch (Exception e) {
                    if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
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
                        if ("无数据".equals(e.getMessage())) {
                            Toast.makeText(LiShiJiLuActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                        } else if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                            Toast.makeText(LiShiJiLuActivity.this, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(LiShiJiLuActivity.this, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        Log.e("warn", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(SoapObject result) {
                        cancelPD();
                        Log.e("warn", result.toString());

                        // The result is a tree: header fields, then a DataList of rows, then a
                        // DaYun node that holds its own DataYunNians list.
                        SoapObject soapObject = (SoapObject) result.getProperty("GetBaZhiXResult");
//PaiPan
                        PaiPan pp = new PaiPan();
                        pp.setXM(GongGongLei.getDataReal(soapObject, "XM"));
                        pp.setYL(GongGongLei.getDataReal(soapObject, "YL"));
                        pp.setShiChen(GongGongLei.getDataReal(soapObject, "ShiChen"));
                        pp.setYangLi(GongGongLei.getDataReal(soapObject, "YangLi"));
                        pp.setXBBM(GongGongLei.getDataReal(soapObject, "XBBM"));
//DataList
                        List<DataX> dataList = new ArrayList<>();
                        SoapObject dataListSoap = (SoapObject) soapObject.getProperty("DataList");
                        // Each child of DataList becomes one DataX row, with fields read by the
                        // same names.
                        for (int i = 0; i < dataListSoap.getPropertyCount(); i++) {
                            SoapObject pillarRow = (SoapObject) dataListSoap.getProperty(i);
                            DataX dx = new DataX();
                            //DaYun
                            dx.setDaYun(GongGongLei.getDataReal(pillarRow, "DaYun"));
                            //LiuNian
                            dx.setLiuNian(GongGongLei.getDataReal(pillarRow, "LiuNian"));
                            //Name
                            dx.setName(GongGongLei.getDataReal(pillarRow, "Name"));
                            //NianZhu
                            dx.setNianZhu(GongGongLei.getDataReal(pillarRow, "NianZhu"));
                            //YueZhu
                            dx.setYueZhu(GongGongLei.getDataReal(pillarRow, "YueZhu"));
                            //RiZhu
                            dx.setRiZhu(GongGongLei.getDataReal(pillarRow, "RiZhu"));
                            //ShiZhu
                            dx.setShiZhu(GongGongLei.getDataReal(pillarRow, "ShiZhu"));
                            dataList.add(dx);
                        }
                        pp.setDataList(dataList);

                        //解析dayun
                        SoapObject daYunSoap = (SoapObject) soapObject.getProperty("DaYun");
                        DaYun dy = new DaYun();
                        //qiYunNian
                        dy.setQiYunNian(GongGongLei.getDataReal(daYunSoap, "qiYunNian"));
                        //qiYunYue
                        dy.setQiYunYue(GongGongLei.getDataReal(daYunSoap, "qiYunYue"));
                        //QiYunNianQuan
                        dy.setQiYunNianQuan(GongGongLei.getDataReal(daYunSoap, "QiYunNianQuan"));
                        //DataYunNians
                        SoapObject yunNiansSoap = (SoapObject) daYunSoap.getProperty("DataYunNians");
                        List<DaYunData> list_dy = new ArrayList<>();
                        // Each child of DataYunNians becomes one DaYunData.
                        for (int i = 0; i < yunNiansSoap.getPropertyCount(); i++) {
                            SoapObject yunNianRow = (SoapObject) yunNiansSoap.getProperty(i);
                            DaYunData dx = new DaYunData();
//NianFen
                            dx.setNianFen(GongGongLei.getDataReal(yunNianRow, "NianFen"));
//NianLing
                            dx.setNianLing(GongGongLei.getDataReal(yunNianRow, "NianLing"));
//GanZhiNian
                            dx.setGanZhiNian(GongGongLei.getDataReal(yunNianRow, "GanZhiNian"));
//ShiShenJianChen
                            dx.setShiShenJianChen(GongGongLei.getDataReal(yunNianRow, "ShiShenJianChen"));
                            list_dy.add(dx);
                        }
                        dy.setDaYunDatas(list_dy);

                        pp.setDayun(dy);
                        pp.setSex(sex);
                        //计算农历数据
                        JSYl(pp);
                        // pp is complete only after JSYl has set NongLi and ZTYS, so it must run
                        // before pp goes into the intent as "info".
                        Intent intent = new Intent(LiShiJiLuActivity.this, PaiPanDetails.class);
                        intent.putExtra("info", pp);
                        startActivity(intent);
                    }
                });
    }

    /**
     * 计算农历数据
     */
    private void JSYl(PaiPan pp) {
        // Converts row pos's birth date to lunar. CX_SR holds a space or a T between the date and
        // the time, and the date part must be "yyyy-MM-dd".
        String CX_SR = list.get(pos).getCX_SR().replaceAll("T", " ");
        // The first space splits the text into the date before it and the time after it.
        int index = CX_SR.indexOf(" ");
        String[] arr = CX_SR.substring(0, index).split("-");
        int year = Integer.parseInt(arr[0]);
        int month;
        // A leading zero is cut off before parsing, so "05" becomes 5.
        if (arr[1].startsWith("0")) {
            month = Integer.parseInt(arr[1].substring(1));
        } else {
            month = Integer.parseInt(arr[1]);
        }
        int day;
        if (arr[2].startsWith("0")) {
            day = Integer.parseInt(arr[2].substring(1));
        } else {
            day = Integer.parseInt(arr[2]);
        }

        // The conversion comes from meizu.Lunar, and the loop below joins its array.
        int[] lunarDate = Lunar.solarToLunar(year, month, day);

        Log.e("warn", year + "year" + month + "month" + day + "day");
        String NLData = "";
        // Every element but the last is joined: the first as it is, the others padded to two
        // digits with "-" before them. For example, {Y, 3, 12, z} gives "Y-03-12".
        for (int i = 0; i < lunarDate.length - 1; i++) {
            if (NLData.equals("")) {
                NLData += lunarDate[i];
            } else {
                if (lunarDate[i] > 9) {
                    NLData += "-" + lunarDate[i];
                } else {
                    NLData += "-0" + lunarDate[i];
                }
            }
        }
        // The time part comes back after a space, for example "Y-03-12 10:30:00".
        NLData += " " + CX_SR.substring(index + 1);

        Log.e("warn", NLData + "NLData");

        pp.setNongLi(NLData);
        //展示用阳历
        pp.setZTYS(list.get(pos).getCX_SR().replaceAll("T", " "));
    }

    /**
     * Runs getIMEI at once when every permission is already granted, otherwise once the request is
     * granted; a refusal casts the chart without it.
     */
    private void initPermission(String[] permissions) {
        // 缺少权限时申请权限
        permissions = CheckPermissionUtils.checkPermission(this, permissions);
        // An empty result from checkPermission counts as all permissions granted, so the
        // identifier is read at once.
        if (permissions.length == 0) {
            getIMEI();
        } else {
            requestPermission(permissions);
        }
    }

    /**
     * 申请权限
     */

    private void requestPermission(String[] permissions) {
        // RxPermissions emits one Boolean, and it is true only when every requested permission is
        // granted.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(permissions).subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {

            }

            // Errors are ignored, so in that case no chart request is made.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean aBoolean) {


                if (aBoolean) {
                    getIMEI();
                } else {
                    // A denial goes on without the identifier: flag stays empty.
                    StartPaiPan(list.get(pos).getCX_XB());
                    Toast.makeText(LiShiJiLuActivity.this, "权限被拒绝，有可能导致应用内部错误", Toast.LENGTH_SHORT).show();
                }


            }
        });
    }

    //获取mIMEI
    private String mIMEI = "";

    /**
     * Saves a newly made identifier. If the write returns "文件存储失败", flag is sent empty, but the
     * chart is still requested.
     */
    private void writeIMEI(String IMEI) {
        mIMEI = FileUtils.writeTxtToFile(IMEI, Environment.getExternalStorageDirectory() + "/com.android.sys/", "paipan");
        if (mIMEI.equals("文件存储失败")) {
            mIMEI = "";
        }
        StartPaiPan(list.get(pos).getCX_XB());
    }

    /**
     * Reads the stored identifier file. An empty read means there is none yet, so a random UUID is
     * made and written. Later runs then reuse that UUID for as long as the file remains.
     */
    private void getIMEI() {
        String storedId = FileUtils.getFileContent(new File(Environment.getExternalStorageDirectory() + "/com.android.sys/paipan"));
        if (storedId.equals("")) {
            mIMEI = UUID.randomUUID().toString();
            writeIMEI(mIMEI);
        } else {
            mIMEI = storedId;
            StartPaiPan(list.get(pos).getCX_XB());
        }
    }

    AlertDialog.Builder builder = null;

    /**
     * Opens the details screen for the tapped History, with request code 0, so that screen's
     * result code goes to onActivityResult.
     */
    private class lv_yusuanListOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(LiShiJiLuActivity.this, LiShiJiLuActivityDetails.class);
            intent.putExtra("item", list.get(position));
            startActivityForResult(intent, 0);
        }
    }
}
