/*
 * Lets the user pick a province, then a city, then a district, each from a popup menu filled by a
 * SOAP web-service call, and hands the three names back to the calling activity. Tapping a label
 * runs getData, which checks that the higher levels are already chosen and then calls getAdress,
 * getShi or getQUAdress. Each of those clears its list, runs the request on an io thread and, back
 * on the main thread, fills the list and calls setZBTYPE_Meau6. That method builds the menu
 * through getZBTYPE_item6 and MeauData, and the chosen item's listener writes the label and blanks
 * the levels below it. The confirm button returns the three label texts through setResult and
 * finishes.
 */
package sys.yingkouchengguan.syweitukeji.com.suanming;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bean.DiQu;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import me.kareluo.ui.OptionMenu;
import me.kareluo.ui.OptionMenuView;
import me.kareluo.ui.PopupMenuView;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.MyProgressDialog;

/**
 * The label texts, not the ID fields, carry the user's choice: getData checks them, the city and
 * district requests send them, and IntentF returns them.
 */
public class SelectAdress extends AppCompatActivity {
    /**
     * Back button in the title bar. Its click finishes the screen without setting a result.
     */
    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    @InjectView(R.id.iv_title_back_)
    ImageView iv_title_back_;
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;
    /**
     * Title-bar button relabelled as confirm in onCreate. Unexpected load errors make it
     * unclickable, and any successful load makes it clickable again.
     */
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;
    /**
     * Province, city and district labels. Each is both the tap target that opens its level's menu
     * and the stored choice, with empty text meaning nothing is picked yet.
     */
    @InjectView(R.id.JBXX_Shen)
    TextView JBXX_Shen;
    /**
     * Anchor for the province popup. The city and district popups anchor on JBXX_ShiIV and
     * JBXX_XianIV.
     */
    @InjectView(R.id.JBXX_shenIV)
    ImageView JBXX_shenIV;
    @InjectView(R.id.JBXX_Shi)
    TextView JBXX_Shi;
    @InjectView(R.id.JBXX_ShiIV)
    ImageView JBXX_ShiIV;
    @InjectView(R.id.JBXX_Xian)
    TextView JBXX_Xian;
    @InjectView(R.id.JBXX_XianIV)
    ImageView JBXX_XianIV;
    @InjectView(R.id.JBXX_XianRL)
    RelativeLayout JBXX_XianRL;
    private String adr = "";
    private List<DiQu> list = new ArrayList<>();
    /**
     * Menu sources for each level, rebuilt on every request: the loader clears its list before the
     * call and appends one DiQu per returned property.
     */
    private List<DiQu> list_shen = new ArrayList<>();
    private List<DiQu> list_shi = new ArrayList<>();
    private List<DiQu> list_qu = new ArrayList<>();
    /**
     * Dialog for the request in flight. Each new request replaces it, and CancelPD dismisses it
     * and sets it to null.
     */
    private MyProgressDialog progressDialog;
    /**
     * Menu IDs of the current picks. Choosing a higher level resets the lower ones to empty along
     * with their labels.
     */
    private String shenID = "";
    private String shiID = "";
    private String xianID = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, because injection looks the views up
        // in it. The setText calls below then rely on the injected fields.
        setContentView(R.layout.xuanzedizhilayout);
        ButterKnife.inject(this);
        tvMainTitle.setText("选择地址");
        iv_title_back_.setVisibility(View.VISIBLE);
        btn_add_HuaXiao.setText("确定");
        initData();
    }

    private void initData() {
        if (adr==null){

        }
    }
    /**
     * Turns a SOAP value into text: null and the literal anyType{} both become an empty string,
     * and anything else passes through unchanged.
     */
    private String Ins(String s){
        if (s==null){
            s="";
        }else if(s.equals("anyType{}")){
            s="";
        }
        return s;
    }
    /**
     * Receives taps from the view injector for the five bound views. Throughout the class, the
     * codes 1001, 1002 and 1003 select province, city and district.
     */
    @OnClick({R.id.iv_title_back, R.id.btn_add_HuaXiao,R.id.JBXX_Shen,R.id.JBXX_Shi,R.id.JBXX_Xian})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
               // Finishing without setResult means the caller receives no address extras.
               finish();
                break;
            case R.id.btn_add_HuaXiao:
                IntentF();
                break;
            case R.id.JBXX_Shen:
                getData(1001);
                break;
            case R.id.JBXX_Shi:
                getData(1002);
                break;
            case R.id.JBXX_Xian:
                getData(1003);
                break;
        }
    }

    /**
     * Validates from the top down, so only the first missing level is reported. For example, with
     * province and city set but the district empty, the toast asks for the district and nothing is
     * returned.
     */
    private void IntentF() {
        if (JBXX_Shen.getText().toString().equals("")){
            Toast.makeText(this,"请选择省", Toast.LENGTH_SHORT).show();
        }else if (JBXX_Shi.getText().toString().equals("")){
            Toast.makeText(this,"请选择市", Toast.LENGTH_SHORT).show();
        }else if (JBXX_Xian.getText().toString().equals("")){
                Toast.makeText(this,"请选择区县", Toast.LENGTH_SHORT).show();
            }else {
                Intent intent = new Intent();
                intent.putExtra("shen", JBXX_Shen.getText().toString());
            intent.putExtra("shi", JBXX_Shi.getText().toString());
            intent.putExtra("qu", JBXX_Xian.getText().toString());
            // The result code is 1, not RESULT_OK, and the extras shen, shi and qu hold the three
            // label texts.
            setResult(1, intent);
            finish();
        }
    }

    /**
     * Gates each level on the ones above it. A province request always goes out, a city request
     * needs a province label, and a district request needs both. For example, tapping the district
     * with only a province chosen shows the choose-city toast and sends nothing.
     */
    private void getData(int type) {
        if (type==1001){
            getAdress();
        }
        if (type==1003){
            if (JBXX_Shen.getText().toString().equals("")){
                Toast.makeText(this,"请先选择省", Toast.LENGTH_SHORT).show();
            }else  if (JBXX_Shi.getText().toString().equals("")){
                Toast.makeText(this,"请先选择市", Toast.LENGTH_SHORT).show();
                }else {
                    getQUAdress();
            }

        }else if (type==1002){
                if (JBXX_Shen.getText().toString().equals("")){
                    Toast.makeText(this,"请先选择省", Toast.LENGTH_SHORT).show();
                }else {
                    getShi();
            }
            }
        }

    /**
     * Loads the province list with no request parameters. call runs on an io thread and the
     * subscriber on the main thread, so toasts and view changes happen only on the main thread.
     */
    private void getAdress() {
        list_shen.clear();
        progressDialog = new MyProgressDialog(this, false, "");
        Observable.create(new Observable.OnSubscribe<SoapObject>() {
            @Override
            public void call(Subscriber<? super SoapObject> subscriber) {
                try {
                    String NAMESPACE = "http://tempuri.org/";
                    //请求方法名
                    String METHOD_NAME = "QY_Sheng_GetList";
                    //WebService服务器地址
                    String path = Path.get_UrlPath();
                    //创建SoapObject对象
                    String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;
                    // Builds the request for the named operation in the tempuri namespace. The
                    // SOAP action is that namespace followed by the method name.
                    SoapObject soapObject = new SoapObject(NAMESPACE, METHOD_NAME);
                    //创建Envelope对象
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                    // Makes ksoap2 format the envelope the way a .NET web service expects.
                    envelope.dotNet = true;
                    //将soapObject对象设置为SoapSerializationEnvelope对象的传出SOAP消息
                    envelope.setOutputSoapObject(soapObject);
                    // Ten-second timeout, in milliseconds, for the HTTP call.
                    HttpTransportSE ht = new HttpTransportSE(path, 10000);
                    ht.debug = true;
                    //调用WebService
                    try {
                        // A transport failure is reported at once, and the return stops the
                        // method, so onNext never follows onError.
                        ht.call(SOAP_ACTION, envelope);
                    } catch (Exception e) {
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }

                    //获取返回的数据
                    if (envelope.getResponse() != null) {

                        // An empty response arrives as the text anyType{}. It and a null response
                        // both become the 无数据 error, which onError shows as its no-data toast
                        // rather than as a failure.
                        if (envelope.getResponse().toString().equals("anyType{}")) {
                            subscriber.onError(new Exception("无数据"));
                        } else {
                            // The cast expects a structured response. Any other type throws
                            // ClassCastException, which the outer catch turns into an error
                            // carrying that message.
                            subscriber.onNext((SoapObject) envelope.getResponse());
                            subscriber.onCompleted();

                        }
                    } else {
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
                    // Both terminal callbacks call CancelPD. After onNext has already dismissed
                    // the dialog, the call here finds it null and does nothing.
                    @Override
                    public void onCompleted() {
                        CancelPD();
                    }

                    @Override
                    public void onError(Throwable e) {
                        CancelPD();
                        if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                            Toast.makeText(SelectAdress.this, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
                        } else if ("无数据".equals(e.getMessage())) {
                            Toast.makeText(SelectAdress.this, "暂无数据", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SelectAdress.this, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                            Log.e("warn", String.valueOf(e.getMessage()));
                            // For any error other than the two known messages, the confirm button
                            // becomes unclickable until a level loads again.
                            btn_add_HuaXiao.setClickable(false);
                        }
                    }

                    @Override
                    public void onNext(SoapObject object) {
                        CancelPD();
                        Log.e("warn", object.getPropertyCount() + "Count");
                        // Each response property becomes one province name via toString, kept in
                        // the order the service returns them.
                        for (int i = 0; i < object.getPropertyCount(); i++) {
                            DiQu diQu = new DiQu();
                            diQu.setSheng(object.getProperty(i).toString());
                            list_shen.add(diQu);
                        }
                        // A successful load re-enables confirm after an earlier failure disabled
                        // it, then opens the province menu on JBXX_shenIV.
                        btn_add_HuaXiao.setClickable(true);
                        setZBTYPE_Meau6(1001);

                    }
                });
    }
    /**
     * Loads the cities of the chosen province, sending the province label as shengMC. The rest of
     * the flow matches getAdress.
     */
    private void getShi() {
        list_shi.clear();
        progressDialog = new MyProgressDialog(this, false, "");
        Observable.create(new Observable.OnSubscribe<SoapObject>() {
            @Override
            public void call(Subscriber<? super SoapObject> subscriber) {
                try {
                    String NAMESPACE = "http://tempuri.org/";
                    //请求方法名
                    String METHOD_NAME = "QY_Shi_GetList";
                    //WebService服务器地址
                    String path = Path.get_UrlPath();
                    //创建SoapObject对象
                    String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;
                    SoapObject soapObject = new SoapObject(NAMESPACE, METHOD_NAME);
                    // The label is read inside call, so the province sent is whatever the label
                    // shows when the io thread runs the request.
                    soapObject.addProperty("shengMC", JBXX_Shen.getText().toString());
                    Log.e("warn", JBXX_Shen.getText().toString());
                    //创建Envelope对象
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                    envelope.dotNet = true;
                    //将soapObject对象设置为SoapSerializationEnvelope对象的传出SOAP消息
                    envelope.setOutputSoapObject(soapObject);
                    HttpTransportSE ht = new HttpTransportSE(path, 10000);
                    ht.debug = true;
                    //调用WebService
                    try {
                        ht.call(SOAP_ACTION, envelope);
                    } catch (Exception e) {
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }

                    //获取返回的数据
                    if (envelope.getResponse() != null) {

                        if (envelope.getResponse().toString().equals("anyType{}")) {
                            subscriber.onError(new Exception("无数据"));
                        } else {
                            subscriber.onNext((SoapObject) envelope.getResponse());
                            subscriber.onCompleted();

                        }
                    } else {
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
                        CancelPD();
                    }

                    @Override
                    public void onError(Throwable e) {
                        CancelPD();
                        if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                            Toast.makeText(SelectAdress.this, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
                        } else if ("无数据".equals(e.getMessage())) {
                            Toast.makeText(SelectAdress.this, "暂无数据", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SelectAdress.this, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                            Log.e("warn", String.valueOf(e.getMessage()));
                            btn_add_HuaXiao.setClickable(false);
                        }
                    }

                    @Override
                    public void onNext(SoapObject object) {
                        CancelPD();
                        Log.e("warn", object+ "");


                        // Each property becomes one city name, stored with setShi.
                        for (int i = 0; i < object.getPropertyCount(); i++) {
                            DiQu diQu = new DiQu();
                            diQu.setShi(object.getProperty(i).toString());
                            list_shi.add(diQu);
                        }
                        btn_add_HuaXiao.setClickable(true);
                        setZBTYPE_Meau6(1002);

                    }
                });
    }
    /**
     * Loads the districts for the chosen province and city, sent as shengMC and shiMC. Each
     * returned property becomes a DiQu through setQu, and the district menu opens on JBXX_XianIV.
     */
    private void getQUAdress() {
        list_qu.clear();
        progressDialog = new MyProgressDialog(this, false, "");
        Observable.create(new Observable.OnSubscribe<SoapObject>() {
            @Override
            public void call(Subscriber<? super SoapObject> subscriber) {
                try {
                    String NAMESPACE = "http://tempuri.org/";
                    //请求方法名
                    String METHOD_NAME = "QY_QX_GetList";
                    //WebService服务器地址
                    String path = Path.get_UrlPath();
                    //创建SoapObject对象
                    String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;
                    SoapObject soapObject = new SoapObject(NAMESPACE, METHOD_NAME);
                    soapObject.addProperty("shengMC", JBXX_Shen.getText().toString());
                    soapObject.addProperty("shiMC", JBXX_Shi.getText().toString());
                    //创建Envelope对象
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                    envelope.dotNet = true;
                    //将soapObject对象设置为SoapSerializationEnvelope对象的传出SOAP消息
                    envelope.setOutputSoapObject(soapObject);
                    HttpTransportSE ht = new HttpTransportSE(path, 10000);
                    ht.debug = true;
                    //调用WebService
                    try {
                        ht.call(SOAP_ACTION, envelope);
                    } catch (Exception e) {
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }

                    //获取返回的数据
                    if (envelope.getResponse() != null) {

                        if (envelope.getResponse().toString().equals("anyType{}")) {
                            subscriber.onError(new Exception("无数据"));
                        } else {
                            subscriber.onNext((SoapObject) envelope.getResponse());
                            subscriber.onCompleted();

                        }
                    } else {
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
                        CancelPD();
                    }

                    @Override
                    public void onError(Throwable e) {
                        CancelPD();
                        if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                            Toast.makeText(SelectAdress.this, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
                        } else if ("无数据".equals(e.getMessage())) {
                            Toast.makeText(SelectAdress.this, "暂无数据", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SelectAdress.this, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                            Log.e("warn", String.valueOf(e.getMessage()));
                            btn_add_HuaXiao.setClickable(false);
                        }
                    }

                    @Override
                    public void onNext(SoapObject object) {
                        CancelPD();
                        Log.e("warn", object.getPropertyCount() + "Count");
                        for (int i = 0; i < object.getPropertyCount(); i++) {
                            DiQu diQu = new DiQu();
                            diQu.setQu(object.getProperty(i).toString());
                            list_qu.add(diQu);
                        }
                        btn_add_HuaXiao.setClickable(true);
                        setZBTYPE_Meau6(1003);

                    }
                });
    }


    /**
     * The null check makes repeated calls harmless: on one success, onNext and onCompleted both
     * call this, and only the first call dismisses the dialog.
     */
    private void CancelPD() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * The open popup. It is replaced on each load and set to null when dismissed.
     */
    private PopupMenuView mPopupMenuView6;
    private int mAlpha;
    private int mColor;

    /**
     * Builds a fresh popup for one level. The listener keeps the type so that a pick updates the
     * right label, the items come from that level's list, and the popup is anchored on that
     * level's image. The window is dimmed to 0.75 when the popup is shown and restored to 1.0 by
     * the dismiss listener.
     */
    private void setZBTYPE_Meau6(int type) {

        mPopupMenuView6 = new PopupMenuView(this, 0, 1);
        mPopupMenuView6.setOnMenuClickListener(new OnOptionMenuClickListener6(type));
        mPopupMenuView6.setMenuItems(getZBTYPE_item6(type));
        mPopupMenuView6.setSites(3, 1, 0, 2);
        mPopupMenuView6.setOrientation(LinearLayout.VERTICAL);

        mPopupMenuView6.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
                mPopupMenuView6 = null;
            }
        });
        if (type==1001){
            mPopupMenuView6.show(JBXX_shenIV);
        }else if (type==1002){
            mPopupMenuView6.show(JBXX_ShiIV);
        }else if (type==1003){
            mPopupMenuView6.show(JBXX_XianIV);
        }
        //弹出菜单时调暗背景
        setBackgroundAlpha(0.75f);
    }

    /**
     * Picks the list for the level. Any type other than the three codes yields null.
     */
    private List<OptionMenu> getZBTYPE_item6(int type) {
        return type == 1001 ? MeauData(list_shen, type) : type == 1002 ? MeauData(list_shi, type) : type == 1003 ? MeauData(list_qu, type) : null;
    }


    /**
     * Maps each DiQu to a menu item whose title and ID are both the name for that level. For
     * example, with type 1002, a DiQu holding city X becomes an item titled X with ID X, so
     * shenID, shiID and xianID end up equal to the visible names.
     */
    private List<OptionMenu> MeauData(List<DiQu> list, int type) {
        List<OptionMenu> list_yw = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (type == 1001) {
                OptionMenu optionMenu = new OptionMenu();
                optionMenu.setTitle(list.get(i).getSheng());
                optionMenu.setID(list.get(i).getSheng());
                list_yw.add(optionMenu);
            } else if (type == 1002) {
                OptionMenu optionMenu = new OptionMenu();
                optionMenu.setTitle(list.get(i).getShi());
                optionMenu.setID(list.get(i).getShi());
                list_yw.add(optionMenu);
            } else if (type == 1003) {
                OptionMenu optionMenu = new OptionMenu();
                optionMenu.setTitle(list.get(i).getQu());
                optionMenu.setID(list.get(i).getQu());
                list_yw.add(optionMenu);
            }

        }
        return list_yw;
    }

    /**
     * Dims or restores the whole activity window through its layout alpha, where 1.0 is fully
     * opaque.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Keeps which level its popup lists, so one class serves all three menus.
     */
    private class OnOptionMenuClickListener6 implements OptionMenuView.OnOptionMenuClickListener {
        private int type = -1;

        public OnOptionMenuClickListener6(int type) {
            this.type = type;
        }

        /**
         * Writing a level clears every level below it, both label and ID. Picking a new province
         * blanks city and district, so confirm asks for the city again, while picking a district
         * changes nothing else. It returns true for every item.
         */
        @Override
        public boolean onOptionMenuClick(int position, OptionMenu menu) {
            if (type == 1001) {
                shenID = menu.getID();
                JBXX_Shen.setText(menu.getTitle());
                JBXX_Shi.setText("");
                JBXX_Xian.setText("");
                shiID="";
                xianID="";
            } else if (type == 1002) {
                shiID = menu.getID();
                JBXX_Shi.setText(menu.getTitle());
                JBXX_Xian.setText("");
                xianID="";
            } else if (type == 1003) {
                xianID = menu.getID();
                JBXX_Xian.setText(menu.getTitle());
            }

            return true;

        }
    }
}
