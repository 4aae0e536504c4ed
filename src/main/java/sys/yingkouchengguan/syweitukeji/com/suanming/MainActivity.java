/*
 * Collects a sex, a date and time, a place and a name, turns them into a corrected solar time
 * through SOAP calls, and opens PaiPanDetails with the chart that GetBaZhiX returns. A date is
 * chosen through DialogGLC and then the time picker. onTimeSet and onActivityResult both call
 * GetZhenTaiYangShi, which sets ZTYS, the datetime that StartPaiPan sends. The four-pillar path
 * instead lets the user pick stems and branches in popups, and GetShuoMing asks the service for a
 * matching date, which again sets ZTYS and NLData. These values live in fields shared by all
 * paths, so the last writer wins, and every request runs on the RxJava io scheduler and delivers
 * its result on the main thread.
 */
package sys.yingkouchengguan.syweitukeji.com.suanming;

import static sys.yingkouchengguan.syweitukeji.com.suanming.GongGongLei.dip2px;
import static sys.yingkouchengguan.syweitukeji.com.suanming.GongGongLei.getDataReal;
import static sys.yingkouchengguan.syweitukeji.com.suanming.GongGongLei.getScreenHeight;
import static sys.yingkouchengguan.syweitukeji.com.suanming.GongGongLei.getScreenWidth;

import adapter.sizhuadapter;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.icu.util.Calendar;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import bean.DaYun;
import bean.DaYunData;
import bean.DataX;
import bean.PaiPan;
import bean.User;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.kareluo.ui.OptionMenu;
import me.kareluo.ui.OptionMenuView;
import me.kareluo.ui.PopupMenuView;

import meizu.Lunar;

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
import utils.FileUtils;
import utils.MyProgressDialog;

/**
 * Implements OnTimeSetListener so TimePicker can pass this activity to
 * TimePickerDialog.newInstance and receive the chosen time in onTimeSet.
 */
public class MainActivity extends AppCompatActivity implements TimePickerDialog.OnTimeSetListener {
	@InjectView(R.id.iv_title_back)
	Button iv_title_back;
	@InjectView(R.id.tv_Maintitle)
	TextView tvMainTitle;
	@InjectView(R.id.paipan_Nan)
	TextView paipan_Nan;
	@InjectView(R.id.paipan_Nv)
	TextView paipan_Nv;
	@InjectView(R.id.paipan_Data)
	TextView paipan_Data;
	@InjectView(R.id.paipan_DataShow)
	TextView paipan_DataShow;
	@InjectView(R.id.paipan_Xm)
	EditText paipan_Xm;
	@InjectView(R.id.xxxx)
	TextView tvPlaceLabel;
	@InjectView(R.id.paipan_NL)
	TextView paipan_NL;
	@InjectView(R.id.paipan_szshow)
	TextView paipan_szshow;
	@InjectView(R.id.paipan_SZ)
	TextView paipan_SZ;
	@InjectView(R.id.ZTYS_tv)
	TextView ZTYS_tv;
	@InjectView(R.id.CX_iv)
	ImageView CX_iv;

	TextView mTitle;

	int year = 2022;
	int month = 1;
	int dayCurrent = 1;
	/**
	 * Datetime sent to GetBaZhiX. It is set by GetZhenTaiYangShi, either locally or from the
	 * service, and by the GetShuoMing choice; this default is sent if neither has run.
	 */
	String ZTYS = "1990-01-01 00:00:00";
	User user;
	/**
	 * Becomes 公历 or 农历 when a date-mode button is pressed and is empty until then; the four-pillar
	 * button leaves it unchanged.
	 */
	String datatype = "";
	String sex = "男";

	AlertDialog dialog = null;
	String data = "1990-01-01";
	/**
	 * Lunar date text, first from DialogGLC, then with the time appended by onTimeSet, or rebuilt
	 * from the GetShuoMing answer; StartPaiPan treats 10 characters or fewer as having no time
	 * part.
	 */
	String NLData = "";
	PopupWindow dialog_sz = null;
	/**
	 * The eight cells of the four-pillar popup, assigned when SiZhu first inflates it; onclick and
	 * GetShuoMing read them, so SiZhu has to have run first.
	 */
	TextView SZ_J, SZ_Z, SZ_Y, SZ_Yin, SZ_B, SZ_W, SZ_R, SZ_C;
	View view = null;
	private PopupWindow popupWindow;
	/**
	 * list holds the choices of the grid popup opened last and is shared with dialogControl; where
	 * is the cell code passed by onclick, 1 to 4 for stem cells and 5 to 8 for branch cells.
	 */
	List<String> list = null;
	int where = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Must follow setContentView so the injector can find the ids, and must precede init,
		// which writes to the injected views at once.
		ButterKnife.inject(this);
		init();
	}

	/**
	 * Resets the screen: sets the title, today's date, the user handed in by the caller and male
	 * as the default sex, then starts the storage permission check that leads to the device id.
	 */
	private void init() {
		tvMainTitle.setText("首页排盘");
		Calendar cd = Calendar.getInstance();
		year = cd.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so January's 0 becomes 1.
		month = cd.get(Calendar.MONTH) + 1;
		dayCurrent = cd.get(Calendar.DAY_OF_MONTH);

		paipan_szshow.setText("");
		CX_iv.setVisibility(View.VISIBLE);
		CX_iv.setImageResource(R.mipmap.xitongshezhi1);

		btn_add_HuaXiao.setText("");

		// Callers are expected to pass a User under person; StartPaiPan reads user.getID() and
		// getZBTYPE_item1 reads getRoleID() from it.
		if (getIntent().getSerializableExtra("person") != null) {
			user = (User) getIntent().getSerializableExtra("person");
		}

		Nan();

		// Only a granted permission lets getIMEI run; if the user refuses, mIMEI stays empty and
		// StartPaiPan sends an empty flag.
		initPermission(permissions1);

	}

	/**
	 * Shared handler for every bound button. paipan_Data and paipan_NL set datatype before
	 * showInDialog, because showInDialog chooses the solar or lunar calendar from it.
	 */
	@OnClick({R.id.paipan_Nan, R.id.paipan_Nv, R.id.paipan_Data, R.id.paipan_NL, R.id.paipan_SZ, R.id.paipan_szshow, R.id.paipan_start, R.id.btn_add_HuaXiao})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.paipan_Nan:
				Nan();
				break;
			case R.id.paipan_Nv:
				NV();
				break;
			case R.id.paipan_Data:
				gongLi();
				showInDialog();
				break;
			case R.id.paipan_NL:
				NongLi();
				showInDialog();
				break;
			case R.id.paipan_SZ:
				SiZhuS();
				SiZhu();
				break;
			// The chosen place comes back through onActivityResult with resultCode 1.
			case R.id.paipan_szshow:
				Intent intent = new Intent(MainActivity.this, SelectAdress.class);
				startActivityForResult(intent, 0);
				break;
			case R.id.paipan_start:
				StartPaiPan(datatype);
				break;
			// The menu is built once in setZBTYPE_Meau1 and reused afterwards, so its items are
			// not rebuilt on later clicks.
			case R.id.btn_add_HuaXiao:
				if (mPopupMenuView1 != null) {
					mPopupMenuView1.show(CX_iv);
					setBackgroundAlpha(0.75f);
				} else {
					setZBTYPE_Meau1();
				}
				break;
			default:
				break;
		}
	}


	/**
	 * Marks male as selected by swapping the two toggles' backgrounds and text colours. Padding is
	 * set again in dp after each background change, because a new drawable background can replace
	 * the view's padding.
	 */
	private void Nan() {
		sex = "男";
		paipan_Nan.setBackground(getResources().getDrawable(R.drawable.xiaobiankuang6));
		paipan_Nv.setBackground(getResources().getDrawable(R.drawable.xiaobiankuang1));
		paipan_Nan.setPadding(dip2px(15, MainActivity.this), dip2px(5, MainActivity.this), dip2px(15, MainActivity.this), dip2px(5, MainActivity.this));
		paipan_Nv.setPadding(dip2px(15, MainActivity.this), dip2px(5, MainActivity.this), dip2px(15, MainActivity.this), dip2px(5, MainActivity.this));
		paipan_Nan.setTextColor(getResources().getColor(R.color.white));
		paipan_Nv.setTextColor(getResources().getColor(R.color.title_color));
	}

	private void NV() {
		sex = "女";
		paipan_Nan.setBackground(getResources().getDrawable(R.drawable.xiaobiankuang));
		paipan_Nv.setBackground(getResources().getDrawable(R.drawable.xiaobiankuang7));
		paipan_Nan.setPadding(dip2px(15, MainActivity.this), dip2px(5, MainActivity.this), dip2px(15, MainActivity.this), dip2px(5, MainActivity.this));
		paipan_Nv.setPadding(dip2px(15, MainActivity.this), dip2px(5, MainActivity.this), dip2px(15, MainActivity.this), dip2px(5, MainActivity.this));
		paipan_Nv.setTextColor(getResources().getColor(R.color.white));
		paipan_Nan.setTextColor(getResources().getColor(R.color.title_color));
	}

	/**
	 * Selects solar input: highlights paipan_Data and resets paipan_NL and paipan_SZ. NongLi and
	 * SiZhuS do the same for the other two buttons, so exactly one of the three is highlighted.
	 */
	private void gongLi() {
		datatype = "公历";
		paipan_Data.setBackground(getResources().getDrawable(R.drawable.xiaobiankuang6));
		paipan_Data.setTextColor(getResources().getColor(R.color.white));
		paipan_NL.setBackground(getResources().getDrawable(R.drawable.xiaobiankuang4));
		paipan_NL.setTextColor(getResources().getColor(R.color.title_color));
		paipan_SZ.setBackground(getResources().getDrawable(R.drawable.xiaobiankuang1));
		paipan_SZ.setTextColor(getResources().getColor(R.color.title_color));
		paipan_Data.setPadding(dip2px(15, MainActivity.this), dip2px(5, MainActivity.this), dip2px(15, MainActivity.this), dip2px(5, MainActivity.this));
		paipan_NL.setPadding(dip2px(15, MainActivity.this), dip2px(5, MainActivity.this), dip2px(15, MainActivity.this), dip2px(5, MainActivity.this));
		paipan_SZ.setPadding(dip2px(15, MainActivity.this), dip2px(5, MainActivity.this), dip2px(15, MainActivity.this), dip2px(5, MainActivity.this));

	}

	private void NongLi() {
		datatype = "农历";
		paipan_Data.setBackground(getResources().getDrawable(R.drawable.xiaobiankuang));
		paipan_Data.setTextColor(getResources().getColor(R.color.title_color));
		paipan_NL.setBackground(getResources().getDrawable(R.drawable.xiaobiankuang8));
		paipan_NL.setTextColor(getResources().getColor(R.color.white));
		paipan_SZ.setBackground(getResources().getDrawable(R.drawable.xiaobiankuang1));
		paipan_SZ.setTextColor(getResources().getColor(R.color.title_color));
		paipan_Data.setPadding(dip2px(15, MainActivity.this), dip2px(5, MainActivity.this), dip2px(15, MainActivity.this), dip2px(5, MainActivity.this));
		paipan_NL.setPadding(dip2px(15, MainActivity.this), dip2px(5, MainActivity.this), dip2px(15, MainActivity.this), dip2px(5, MainActivity.this));
		paipan_SZ.setPadding(dip2px(15, MainActivity.this), dip2px(5, MainActivity.this), dip2px(15, MainActivity.this), dip2px(5, MainActivity.this));

	}

	/**
	 * Only the highlight changes here; datatype keeps the value set by the last date mode.
	 */
	private void SiZhuS() {
		paipan_Data.setBackground(getResources().getDrawable(R.drawable.xiaobiankuang));
		paipan_Data.setTextColor(getResources().getColor(R.color.title_color));
		paipan_NL.setBackground(getResources().getDrawable(R.drawable.xiaobiankuang4));
		paipan_NL.setTextColor(getResources().getColor(R.color.title_color));
		paipan_SZ.setBackground(getResources().getDrawable(R.drawable.xiaobiankuang7));
		paipan_SZ.setTextColor(getResources().getColor(R.color.white));
		paipan_Data.setPadding(dip2px(15, MainActivity.this), dip2px(5, MainActivity.this), dip2px(15, MainActivity.this), dip2px(5, MainActivity.this));
		paipan_NL.setPadding(dip2px(15, MainActivity.this), dip2px(5, MainActivity.this), dip2px(15, MainActivity.this), dip2px(5, MainActivity.this));
		paipan_SZ.setPadding(dip2px(15, MainActivity.this), dip2px(5, MainActivity.this), dip2px(15, MainActivity.this), dip2px(5, MainActivity.this));

	}

	/**
	 * Inflates the four-pillar popup on first use and wires each cell to its own onclick instance.
	 * Later calls only show the same window again, so the cell texts persist between openings.
	 */
	private void SiZhu() {
		if (dialog_sz == null) {
			view = LayoutInflater.from(MainActivity.this).inflate(R.layout.sizhu_layout, null);
			dialog_sz = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			// Turning focus off right after the constructor asked for it keeps key events,
			// including back, going to the activity while the popup is open.
			dialog_sz.setFocusable(false);
			dialog_sz.setOutsideTouchable(false);
			TextView SZ_cancel = (TextView) view.findViewById(R.id.SZ_cancel);
			Button SZ_Btn = (Button) view.findViewById(R.id.SZ_Btn);
			SZ_Btn.setOnClickListener(new onclick());
			SZ_cancel.setOnClickListener(new onclick());

			SZ_J = (TextView) view.findViewById(R.id.SZ_J);
			SZ_J.setOnClickListener(new onclick());
			SZ_Z = (TextView) view.findViewById(R.id.SZ_Z);
			SZ_Z.setOnClickListener(new onclick());
			SZ_Y = (TextView) view.findViewById(R.id.SZ_Y);
			SZ_Y.setOnClickListener(new onclick());
			SZ_Yin = (TextView) view.findViewById(R.id.SZ_Yin);
			SZ_Yin.setOnClickListener(new onclick());
			SZ_B = (TextView) view.findViewById(R.id.SZ_B);
			SZ_B.setOnClickListener(new onclick());
			SZ_W = (TextView) view.findViewById(R.id.SZ_W);
			SZ_W.setOnClickListener(new onclick());
			SZ_R = (TextView) view.findViewById(R.id.SZ_R);
			SZ_R.setOnClickListener(new onclick());
			SZ_C = (TextView) view.findViewById(R.id.SZ_C);
			SZ_C.setOnClickListener(new onclick());
			dialog_sz.setTouchInterceptor(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return false;
				}
			});

			dialog_sz.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					// Closing the four-pillar popup also closes any stem or branch grid still
					// open.
					closePopwindow();
				}
			});
			dialog_sz.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
			// The y offset below btn_add_HuaXiao is the screen height less dip2px(400), so the
			// popup sits lower on taller screens.
			int hei = getScreenHeight(MainActivity.this) - dip2px(400, MainActivity.this);
			dialog_sz.showAsDropDown(btn_add_HuaXiao, 0, hei);
		} else {
			int hei = getScreenHeight(MainActivity.this) - dip2px(400, MainActivity.this);
			dialog_sz.showAsDropDown(btn_add_HuaXiao, 0, hei);
		}
	}

	/**
	 * Adapter callback. When where is 1 it also writes the choice into SZ_J; for every value of
	 * where it refreshes the grid with the chosen item.
	 */
	sizhuadapter.viewControl dialogControl = new sizhuadapter.viewControl() {
		@Override
		public void onShowDialog() {
		}

		@Override
		public void getPosition(View view, int position) {
			Log.e("warn", position + "position");

			if (where == 1) {
				SZ_J.setText(list.get(position));
			} else if (where == 2) {
			}
			adapter.updateListView(list, list.get(position));
		}
	};
	sizhuadapter adapter;

	/**
	 * Opens a grid for one cell, with tv receiving the tapped value and tv1 the paired cell. For 上
	 * it lists the ten stems in 5 columns (two rows); for 下 it lists six branches in 6 columns
	 * (one row), chosen from tv1's current stem. Each call creates a new PopupWindow in the field,
	 * so closePopwindow reaches only the latest one.
	 */
	private void popWindowSZ(String BS, final TextView tv, int where, final TextView tv1) {
		this.where = where;
		View addview = LayoutInflater.from(MainActivity.this).inflate(R.layout.rili_layout, null);
		GridView mGridView = (GridView) addview.findViewById(R.id.mGridView);
		list = getListDataSZ(BS, tv1);
		if (BS.equals("上"))
			mGridView.setNumColumns(5);
		else
			mGridView.setNumColumns(6);
		adapter = new sizhuadapter(this, list, tv.getText().toString(), dialogControl);
		mGridView.setAdapter(adapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The value goes straight into the cell, and the popup stays open until dismissed.
				tv.setText(list.get(position));
				Log.e("warn", position + "====");
				adapter.updateListView(list, list.get(position));
			}
		});
		popupWindow = new PopupWindow(addview, getScreenWidth(MainActivity.this), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(false);
		popupWindow.setOutsideTouchable(true);

		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				return false;
			}
		});
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				closePopwindow();
			}
		});
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
		int hei;
		// The stem grid has two rows and the branch grid one, so the stem grid is offset 40 dp
		// higher to keep both ending near the same place.
		if (BS.equals("上")) {
			hei = getScreenHeight(MainActivity.this) - dip2px(500, MainActivity.this);
		} else {
			hei = getScreenHeight(MainActivity.this) - dip2px(460, MainActivity.this);
		}
		popupWindow.showAsDropDown(btn_add_HuaXiao, 0, hei);
	}

	/**
	 * Returns all ten stems for 上. For 下 it returns only the branches at the same positions as the
	 * paired stem: 甲丙戊庚壬 take 子寅辰午申戌, and any other text, including an empty cell, takes 丑卯巳未酉亥.
	 * For example, a paired cell showing 乙 offers 丑 to 亥.
	 */
	private List<String> getListDataSZ(String bs, TextView tv1) {
		List<String> list = new ArrayList<>();
		if (bs.equals("上")) {
			list.add("甲");
			list.add("乙");
			list.add("丙");
			list.add("丁");
			list.add("戊");
			list.add("己");
			list.add("庚");
			list.add("辛");
			list.add("壬");
			list.add("癸");
		} else {
			if (tv1.getText().toString().equals("甲") || tv1.getText().toString().equals("丙") || tv1.getText().toString().equals("戊") || tv1.getText().toString().equals("庚") || tv1.getText().toString().equals("壬")) {
				list.add("子");
				list.add("寅");
				list.add("辰");
				list.add("午");
				list.add("申");
				list.add("戌");
			} else {

				list.add("丑");
				list.add("卯");
				list.add("巳");
				list.add("未");
				list.add("酉");
				list.add("亥");
			}
		}
		return list;
	}

	/**
	 * A value below 1 dims the whole activity window; the menu's dismiss listener sets it back to
	 * 1.
	 */
	public void setBackgroundAlpha(float al) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = al;
		getWindow().setAttributes(lp);
	}

	private void closePopwindow() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	String currentTime = "00:00";

	@Override
	public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
		String hour = hourOfDay + "";
		if (hour.length() < 2) hour = "0" + hour;
		String minu = minute + "";
		if (minu.length() < 2) minu = "0" + minu;

		currentTime = hour + ":" + minu;

		if (datatype.equals("农历"))
			paipan_DataShow.setText(NLData + " " + currentTime + " " + datatype);
		else
			paipan_DataShow.setText(data + " " + currentTime + " " + datatype);
		// The time is appended after the display has been set, so a lunar date such as 2000-01-01
		// becomes 2000-01-01 07:05; StartPaiPan later splits this at the first space.
		NLData = NLData + " " + currentTime;
		GetZhenTaiYangShi(shen, shi, quXian);
	}


	/**
	 * Builds the 24-hour picker, starting at 00:00, only once and shows the same instance on later
	 * calls; the chosen time arrives in onTimeSet.
	 */
	private void TimePicker() {
		if (tpd == null) {
			tpd = TimePickerDialog.newInstance(this, 0, 0, true);
			tpd.enableSeconds(false);
			tpd.enableMinutes(true);
			tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialogInterface) {

				}
			});
			tpd.show(getFragmentManager(), "Timepickerdialog");
		} else {
			tpd.show(getFragmentManager(), "Timepickerdialog");
		}
	}


	/**
	 * Joins the eight cells into one string, for example 甲子乙丑丙寅丁卯, and sends it to GetRQForGanZhi.
	 * paramsNew holds the same pairs split by spaces, 甲子 乙丑 丙寅 丁卯, and is used only for display. A
	 * non-empty answer is offered as a single choice, and picking it makes it the new ZTYS.
	 */
	private void GetShuoMing() {
		final String params = SZ_J.getText().toString() + SZ_Z.getText().toString() + SZ_Y.getText().toString() + SZ_Yin.getText().toString() + SZ_B.getText().toString() + SZ_W.getText().toString() + SZ_R.getText().toString() + SZ_C.getText().toString();
		final String paramsNew = SZ_J.getText().toString() + SZ_Z.getText().toString() + " " + SZ_Y.getText().toString() + SZ_Yin.getText().toString() + " " + SZ_B.getText().toString() + SZ_W.getText().toString() + " " + SZ_R.getText().toString() + SZ_C.getText().toString();
		Log.e("warn", params);
		progressDialog = new MyProgressDialog(MainActivity.this, false, "");
		Observable.create(new Observable.OnSubscribe<String>() {
			@Override
			public void call(Subscriber<? super String> subscriber) {
				try {
					String nameSpace = "http://tempuri.org/";
					String endPoint = Path.get_UrlPath();
					String methodName = "GetRQForGanZhi";//要调用的方法名称
					String soapAction = "http://tempuri.org/GetRQForGanZhi";


					SoapObject rpc = new SoapObject(nameSpace, methodName);
					rpc.addProperty("ganzhi", params);
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(rpc);

					// The timeout is 10000 ms. A transport error goes to onError, and the return
					// keeps the code from reading getResponse afterwards.
					HttpTransportSE ht = new HttpTransportSE(endPoint, 10000);
					ht.debug = true;
					try {
						ht.call(soapAction, envelope);
					} catch (Exception e) {
						subscriber.onError(new Exception(e.getMessage()));
						return;
					}

					if (envelope.getResponse() != null) {
						// An empty service result prints as anyType{} and is treated like a null
						// response: both emit 无数据, which onError shows as the 暂无数据 toast.
						if (envelope.getResponse().toString().equals("anyType{}")) {
							subscriber.onError(new Exception("无数据"));
						} else {
							subscriber.onNext(envelope.getResponse().toString());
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
				.subscribe(new Subscriber<String>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						cancelPD();
						if ("无数据".equals(e.getMessage())) {
							Toast.makeText(MainActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
						} else if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
							Toast.makeText(MainActivity.this, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(MainActivity.this, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
							Log.e("warn", String.valueOf(e.getMessage()));
						}
					}

					@Override
					public void onNext(final String result) {
						cancelPD();
						// The whole response is the only item, so the list has exactly one entry.
						final String[] arr = new String[]{result};
						if (!result.equals("")) {
							android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(MainActivity.this);
							builder.setSingleChoiceItems(arr, -1, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									paipan_DataShow.setText("四柱: " + paramsNew);
									ZTYS = result;
									ZTYS_tv.setText("真太阳时：" + ZTYS);
									// Expects the answer as a date, a space and a time. The date
									// part goes through Lunar.solarToLunar, and every element of
									// the returned array except the last is joined with dashes;
									// values of 9 or less get a leading 0, but the first element
									// is never padded. For example, {2000, 1, 5, x} becomes
									// 2000-01-05.
									int index = result.indexOf(" ");
									String[] arrdata = result.substring(0, index).split("-");
									int[] lunarDate = Lunar.solarToLunar(Integer.parseInt(arrdata[0]), Integer.parseInt(arrdata[1]), Integer.parseInt(arrdata[2]));
									String data = "";
									for (int i = 0; i < lunarDate.length - 1; i++) {
										if (data.equals(""))
											data = data + lunarDate[i];
										else if (lunarDate[i] > 9)
											data = data + "-" + lunarDate[i];
										else
											data = data + "-0" + lunarDate[i];
									}

									// With the time attached, NLData is longer than 10 characters,
									// so StartPaiPan takes its branch that keeps this lunar date.
									NLData = data + " " + result.substring(index + 1);
									Log.e("warn", NLData + "NLData");
									dialog.dismiss();
								}
							});
							AlertDialog dialog = builder.create();
							dialog.show();
							dialog.setCanceledOnTouchOutside(true);
						}
						Log.e("warn", result);
					}
				});
	}


	/**
	 * Dismisses the shared progress dialog and clears the reference, so a second call does
	 * nothing.
	 */
	private void cancelPD() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	private MyProgressDialog progressDialog;

	/**
	 * Sends ZTYS, the name, sex, user id, place names and mIMEI to GetBaZhiX, then maps the reply
	 * into a PaiPan for PaiPanDetails. Unlike the other requests it emits envelope.bodyIn and
	 * reads GetBaZhiXResult from it. The datatype parameter is not read.
	 */
	private void StartPaiPan(String datatype) {
		progressDialog = new MyProgressDialog(MainActivity.this, false, "");
		Observable.create(new Observable.OnSubscribe<SoapObject>() {
			@Override
			public void call(Subscriber<? super SoapObject> subscriber) {
				try {
					String nameSpace = "http://tempuri.org/";
					String endPoint = Path.get_UrlPath();
					String methodName = "GetBaZhiX";//要调用的方法名称
					String soapAction = "http://tempuri.org/GetBaZhiX";

					SoapObject rpc = new SoapObject(nameSpace, methodName);
					rpc.addProperty("datetime", ZTYS);
					rpc.addProperty("xm", paipan_Xm.getText().toString());
					rpc.addProperty("xb", sex);
					rpc.addProperty("userid", user.getID());
					rpc.addProperty("shengjiMC", shen);
					rpc.addProperty("shijiMC", shi);
					rpc.addProperty("qujiMC", quXian);
					// Carries the device id from getIMEI, which is empty when permission was
					// refused or the stored value was rejected.
					rpc.addProperty("flag", mIMEI);

					Log.e("warn", ZTYS + "时间" + paipan_Xm.getText().toString() + "姓名" + sex + "性别" + user.getID() + "人员id");
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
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
					if (envelope.getResponse() != null) {
						if (envelope.getResponse().toString().equals("anyType{}")) {
							subscriber.onError(new Exception("无数据"));
						} else {   //获取返回的数据
							subscriber.onNext((SoapObject) envelope.bodyIn);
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
					}

					@Override
					public void onError(Throwable e) {
						cancelPD();
						if ("无数据".equals(e.getMessage())) {
							Toast.makeText(MainActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
						} else if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
							Toast.makeText(MainActivity.this, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(MainActivity.this, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
						}
						Log.e("warn", String.valueOf(e.getMessage()));
					}

					@Override
					public void onNext(SoapObject result) {
						cancelPD();
						Log.e("warn", result.toString());
						// The result holds scalar fields, a DataList of rows and a DaYun object
						// with its own DataYunNians list. Each is read by property name through
						// getDataReal, and each cast expects the child to be a SoapObject.
						SoapObject soapObject = (SoapObject) result.getProperty("GetBaZhiXResult");
						PaiPan pp = new PaiPan();
						pp.setXM(getDataReal(soapObject, "XM"));
						pp.setYL(getDataReal(soapObject, "YL"));
						pp.setShiChen(getDataReal(soapObject, "ShiChen"));
						pp.setYangLi(getDataReal(soapObject, "YangLi"));
						pp.setXBBM(getDataReal(soapObject, "XBBM"));

						List<DataX> dataList = new ArrayList<>();
						SoapObject dataListSoap = (SoapObject) soapObject.getProperty("DataList");
						// Adds one DataX per child of DataList, in the order the service sent
						// them.
						for (int i = 0; i < dataListSoap.getPropertyCount(); i++) {
							SoapObject pillarRow = (SoapObject) dataListSoap.getProperty(i);
							DataX dx = new DataX();
							dx.setDaYun(getDataReal(pillarRow, "DaYun"));
							dx.setLiuNian(getDataReal(pillarRow, "LiuNian"));
							dx.setName(getDataReal(pillarRow, "Name"));
							dx.setNianZhu(getDataReal(pillarRow, "NianZhu"));
							dx.setYueZhu(getDataReal(pillarRow, "YueZhu"));
							dx.setRiZhu(getDataReal(pillarRow, "RiZhu"));
							dx.setShiZhu(getDataReal(pillarRow, "ShiZhu"));
							dataList.add(dx);
						}
						pp.setDataList(dataList);

						SoapObject daYunSoap = (SoapObject) soapObject.getProperty("DaYun");
						DaYun dy = new DaYun();
						dy.setQiYunNian(getDataReal(daYunSoap, "qiYunNian"));
						dy.setQiYunYue(getDataReal(daYunSoap, "qiYunYue"));
						dy.setQiYunNianQuan(getDataReal(daYunSoap, "QiYunNianQuan"));

						SoapObject yunNiansSoap = (SoapObject) daYunSoap.getProperty("DataYunNians");
						List<DaYunData> list_dy = new ArrayList<>();
						for (int i = 0; i < yunNiansSoap.getPropertyCount(); i++) {
							SoapObject yunNianRow = (SoapObject) yunNiansSoap.getProperty(i);
							DaYunData dx = new DaYunData();
							dx.setNianFen(getDataReal(yunNianRow, "NianFen"));
							dx.setNianLing(getDataReal(yunNianRow, "NianLing"));
							dx.setGanZhiNian(getDataReal(yunNianRow, "GanZhiNian"));
							dx.setShiShenJianChen(getDataReal(yunNianRow, "ShiShenJianChen"));
							list_dy.add(dx);
						}
						dy.setDaYunDatas(list_dy);
						pp.setDayun(dy);
						pp.setSex(sex);
						// No time part in NLData means the lunar date of 1990-01-01 is used with
						// 00:00:00, and the NLData field itself is overwritten with that date.
						if (NLData.equals("") || NLData.length() <= 10) {
							int year = 1990;
							int month = 1;
							int ri = 1;
							int[] lunarDate = Lunar.solarToLunar(year, month, ri);
							NLData = "";
							// Every field of lunarDate except the last is joined with "-" and padded to
							// two digits. For example {1989, 12, 5, …} becomes "1989-12-05".
							for (int i = 0; i < lunarDate.length - 1; i++) {
								if (NLData.equals("")) {
									if (lunarDate[i] > 9) {
										NLData = NLData + lunarDate[i];
									} else {
										NLData = NLData + "0" + lunarDate[i];
									}
								} else {
									if (lunarDate[i] > 9) {
										NLData = NLData + "-" + lunarDate[i];
									} else {
										NLData = NLData + "-0" + lunarDate[i];
									}
								}
							}
							pp.setNongLi(NLData + " 00:00:00");
						} else {
							// Otherwise the lunar date before NLData's first space is paired with
							// the time after ZTYS's first space. For example, NLData 1999-11-25
							// 08:30 with ZTYS 2000-01-01 08:24:00 gives 1999-11-25 08:24:00.
							if (!ZTYS.equals("")) {
								int index = ZTYS.indexOf(" ");
								String time = ZTYS.substring(index + 1);
								int index1 = NLData.indexOf(" ");
								String data = NLData.substring(0, index1);
								pp.setNongLi(data + " " + time);
								Log.e("warn", data + " " + time);
							} else {
								pp.setNongLi(NLData + ":00");
							}
						}

						pp.setZTYS(ZTYS);
						Intent intent = new Intent(MainActivity.this, PaiPanDetails.class);
						intent.putExtra("info", pp);
						startActivity(intent);
					}
				});
	}

	/**
	 * Kept so that TimePicker builds the dialog only once.
	 */
	private TimePickerDialog tpd = null;

	//=============== 授权 ==================
	private String[] permissions1 = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

	private String mIMEI = "";

	/**
	 * checkPermission returns the permissions still missing. With none missing, the id is read at
	 * once; otherwise RxPermissions asks, and getIMEI runs only if its single result reports that
	 * all were granted.
	 */
	private void initPermission(String[] permissions1) {
		String[] permissions = CheckPermissionUtils.checkPermission(MainActivity.this, permissions1);
		if (permissions.length == 0) {
			getIMEI();
		} else {
			requestPermission(permissions);
		}
	}

	private void requestPermission(String[] permissions) {
		RxPermissions rxPermissions = new RxPermissions(this);
		rxPermissions.request(permissions).subscribe(new Observer<Boolean>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {

			}

			@Override
			public void onNext(Boolean granted) {
				if (granted) {
					getIMEI();
				} else {
					Toast.makeText(MainActivity.this, "权限被拒绝，有可能导致应用内部错误", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Writes the id to the file paipan under com.android.sys on external storage, and mIMEI takes
	 * whatever writeTxtToFile returns. The failure text 文件存储失败 is turned into an empty id.
	 */
	private void writeIMEI(String IMEI) {
		mIMEI = FileUtils.writeTxtToFile(IMEI, Environment.getExternalStorageDirectory() + "/com.android.sys/", "paipan");
		if (mIMEI.equals("文件存储失败")) {
			mIMEI = "";
		}
	}

	/**
	 * Reuses the stored id whenever the file has content, so the id stays the same across
	 * launches; if the file reads empty, a random UUID is created and written.
	 */
	private void getIMEI() {
		String storedId = FileUtils.getFileContent(new File(Environment.getExternalStorageDirectory() + "/com.android.sys/paipan"));
		if (storedId.equals("")) {
			UUID uuid = UUID.randomUUID();
			mIMEI = uuid.toString();
			writeIMEI(mIMEI);
		} else {
			mIMEI = storedId;
		}
	}

//=============== 授权 ==================


	String shen = "北京";
	/**
	 * Place names filled from SelectAdress. The defaults, 北京 with an empty district, are handled
	 * by GetZhenTaiYangShi locally, with no request.
	 */
	String shi = "北京";
	String quXian = "";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on resultCode only, since both SelectAdress and the menu screens use request
		// code 0. resultCode 1 carries a place, 100 opens NewLoginActivity and closes this screen,
		// and any other code, such as a cancelled pick, changes nothing.
		if (resultCode == 1) {
			shen = data.getStringExtra("shen");
			shi = data.getStringExtra("shi");
			quXian = data.getStringExtra("qu");
			paipan_szshow.setText(shen + shi + quXian);
			GetZhenTaiYangShi(shen, shi, quXian);
		} else if (resultCode == 100) {   //重新登录
			Intent intent = new Intent(MainActivity.this, NewLoginActivity.class);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * For 北京 with no district, it uses the entered time as it is: data 2000-01-01 and currentTime
	 * 08:30 give ZTYS 2000-01-01 08:30:00. Any other place asks the service for the corrected
	 * time. The parameter shen shadows the field of the same name.
	 */
	private void GetZhenTaiYangShi(String shen, String shiMC, String qxMC) {
		if (shen.equals("北京") && qxMC.equals("")) {
			ZTYS_tv.setText("真太阳时：" + data + " " + currentTime);
			ZTYS = data + " " + currentTime + ":00";
		} else {
			progressDialog = new MyProgressDialog(MainActivity.this, false, "");
			Observable.create(new Observable.OnSubscribe<String>() {
				@Override
				public void call(Subscriber<? super String> subscriber) {
					try {
						String nameSpace = "http://tempuri.org/";
						String methodName = "GetZhenTaiYangShi";

						String endPoint = Path.get_UrlPath();
						String soapAction = "http://tempuri.org/GetZhenTaiYangShi";

						SoapObject rpc = new SoapObject(nameSpace, methodName);
						String zhentaiyangshi = "";
						// Before any date is shown it sends the default 1990-01-01 00:00:00; after
						// that it sends data, which DialogGLC's callback fills from its first
						// value in either mode.
						if (paipan_DataShow.getText().toString().equals("")) {
							zhentaiyangshi = "1990-01-01 00:00:00";
						} else {
							zhentaiyangshi = data + " " + currentTime + ":00";
						}
						rpc.addProperty("taiyangshi", zhentaiyangshi);
						rpc.addProperty("shengMC", shen);
						rpc.addProperty("shiMC", shiMC);
						rpc.addProperty("qxMC", qxMC);

						Log.e("warn", shen + "shen" + shiMC + "shiMC" + qxMC + "qxMC" + zhentaiyangshi + "zhentaiyangshi");

						SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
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
						if (envelope.getResponse() != null) {
							if (envelope.getResponse().toString().equals("anyType{}")) {
								subscriber.onError(new Exception("无数据"));
							} else {
								subscriber.onNext(envelope.getResponse().toString());
								// Only this request signals completion, and the CancelPD in
								// onCompleted then does nothing because onNext has already cleared
								// the dialog.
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
					.subscribe(new Subscriber<String>() {
						@Override
						public void onCompleted() {
							CancelPD();
						}

						@Override
						public void onError(Throwable e) {
							CancelPD();
							if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
								Toast.makeText(MainActivity.this, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
							} else if ("无数据".equals(e.getMessage())) {
								Toast.makeText(MainActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(MainActivity.this, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
								Log.e("warn", String.valueOf(e.getMessage()));
							}
						}

						@Override
						public void onNext(String result) {
							CancelPD();
							Log.e("warn", result + "真太阳时");
							ZTYS = result;
							ZTYS_tv.setText("真太阳时：" + result);
						}
					});
		}
	}

	private void CancelPD() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * One listener class serves every cell. Each stem cell opens the 上 grid and each branch cell
	 * the 下 grid, passing its partner so the branch choices follow that pillar's stem. SZ_Btn
	 * starts the date lookup and SZ_cancel closes the popup.
	 */
	private class onclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.SZ_cancel:
					dialog_sz.dismiss();
					break;
				case R.id.SZ_J:
					popWindowSZ("上", SZ_J, 1, SZ_Z);
					break;
				case R.id.SZ_Z:
					popWindowSZ("下", SZ_Z, 5, SZ_J);
					break;
				case R.id.SZ_Y:
					Log.e("warn", "11111111111");
					popWindowSZ("上", SZ_Y, 2, SZ_Yin);
					break;
				case R.id.SZ_Yin:
					popWindowSZ("下", SZ_Yin, 6, SZ_Y);
					break;
				case R.id.SZ_B:
					popWindowSZ("上", SZ_B, 3, SZ_W);
					break;
				case R.id.SZ_W:
					popWindowSZ("下", SZ_W, 7, SZ_B);
					break;
				case R.id.SZ_R:
					popWindowSZ("上", SZ_R, 4, SZ_C);
					break;
				case R.id.SZ_C:
					popWindowSZ("下", SZ_C, 8, SZ_R);
					break;
				case R.id.SZ_Btn:
					GetShuoMing();
					break;
				default:
					break;
			}
		}
	}

	private DialogGLC mDialog;

	/**
	 * Stores both values from DialogGLC in data and NLData, shows the one that matches datatype,
	 * then opens the time picker, so each date choice is followed by a time.
	 */
	DialogGLC.viewControl dialogControl_time = new DialogGLC.viewControl() {
		@Override
		public void onShowDialog() {
		}

		@Override
		public void getPosition(String GLData, String NLData_) {
			Log.e("warn", GLData + "GLData" + NLData_ + "NLData_");
			if (datatype.equals("农历")) {
				data = GLData;
				NLData = NLData_;
				paipan_DataShow.setText(NLData + " " + datatype);
			} else {
				data = GLData;
				NLData = NLData_;
				paipan_DataShow.setText(data + " " + datatype);
			}
			TimePicker();
		}
	};

	/**
	 * Toggles the single DialogGLC: a call made while it is showing closes it. When opening, it
	 * loads the solar calendar for 公历 and the lunar one for any other datatype. The dismiss
	 * listener is set again on each call and runs ChangSB.
	 */
	private void showInDialog() {
		if (mDialog == null) {
			mDialog = new DialogGLC(this, dialogControl_time);
		}
		if (mDialog.isShowing()) {
			mDialog.dismiss();
		} else {
			mDialog.setCancelable(true);
			mDialog.setCanceledOnTouchOutside(true);
			mDialog.show();
			if (datatype.equals("公历")) {
				mDialog.initCalendar();
			} else {
				mDialog.initNLCalendar();
			}
		}
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				mDialog.ChangSB();
			}
		});
	}

	/**
	 * Back is consumed and replaced by an exit prompt; only 确定 finishes the activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			tuichu1();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void tuichu1() {
		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(MainActivity.this);
		builder.setMessage("是否退出应用");

		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				MainActivity.this.finish();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				dialogInterface.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * The empty updateDrawState skips the default link colour and underline, so the green
	 * ForegroundColorSpan set in YSXY is what shows.
	 */
	ClickableSpan clickableSpan = new ClickableSpan() {
		@Override
		public void onClick(View view) {
			Intent intent = new Intent(MainActivity.this, YinSiActivity.class);
			startActivity(intent);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
		}
	};

	boolean isfirst = true;

	/**
	 * Shows a consent dialog that cannot be cancelled. Agreeing stores consent and runs init, and
	 * refusing finishes the activity.
	 */
	private void YSXY() {
		String str = "请阅读并确认《时空局隐私政策》,我们将按照政策内容使用和保护您的信息。";
		SpannableStringBuilder spannable = new SpannableStringBuilder(str);
		// Colours characters 6 up to 16, end exclusive, starting at 《; the same range is made
		// clickable below.
		spannable.setSpan(new ForegroundColorSpan(Color.GREEN), 6, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		final View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.yinsixieyidialog_layout, null);
		final android.support.v7.app.AlertDialog consentDialog = new android.support.v7.app.AlertDialog.Builder(MainActivity.this).create();
		consentDialog.setCancelable(false);
		consentDialog.show();
		Window window = consentDialog.getWindow();
		window.setContentView(view);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		TextView ys_tv1 = (TextView) view.findViewById(R.id.ys_tv1);
		spannable.setSpan(clickableSpan, 6, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// LinkMovementMethod is what lets the ClickableSpan receive taps.
		ys_tv1.setMovementMethod(LinkMovementMethod.getInstance());
		ys_tv1.setText(spannable);
		Button ys_agreeBtn = (Button) view.findViewById(R.id.ys_agreeBtn);
		Button ys_objectBtn = (Button) view.findViewById(R.id.ys_objectBtn);
		ys_agreeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				consentDialog.dismiss();
				YSState();
				init();
			}
		});
		ys_objectBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				consentDialog.dismiss();
				finish();
			}
		});
	}

	/**
	 * Shows the consent dialog until YSState has saved isRead as yes in YSZC_SKJ; after that it
	 * goes straight to init.
	 */
	private void isReadYSZC() {
		SharedPreferences sp = getSharedPreferences("YSZC_SKJ", Context.MODE_PRIVATE);
		String isRead = sp.getString("isRead", "");
		if (!isRead.equals("yes")) {
			YSXY();
		} else {
			init();
		}
	}

	private void YSState() {
		SharedPreferences sp = getSharedPreferences("YSZC_SKJ", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("isRead", "yes");
		// commit writes synchronously, so the flag is saved before init runs.
		edit.commit();
	}

	/**
	 * Shows a progress dialog and starts UpdateManager's check. dialogControl_ clears the dialog
	 * and loads the device id when the reported position is 1.
	 */
	private void updata() {
		Log.e("warn", "734");
		progressDialog = new MyProgressDialog(MainActivity.this, false, "");
		UpdateManager um = new UpdateManager(MainActivity.this);
		um.checkUpdate(dialogControl_);
	}

	private UpdateManager.IDialogControl dialogControl_ = new UpdateManager.IDialogControl() {
		@Override
		public void onShowDialog() {

		}

		@Override
		public void getPosition(int position) {
			cancelP();
			if (position == 1) {
				getIMEI();
			}
		}
	};

	private void cancelP() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Its text is cleared in init. It anchors the stem/branch popups and opens the options menu.
	 */
	@InjectView(R.id.btn_add_HuaXiao)
	Button btn_add_HuaXiao;

	private PopupMenuView mPopupMenuView1;

	/**
	 * Matches on the menu title text, so these strings must equal those in getZBTYPE_item1. 切换用户
	 * finishes this activity after opening the login screen.
	 */
	private class OnOptionMenuClickListener1 implements OptionMenuView.OnOptionMenuClickListener {

		@Override
		public boolean onOptionMenuClick(int position, OptionMenu menu) {
			if (menu.getTitle().toString().equals("用户管理")) {
				Intent intent = new Intent(MainActivity.this, UserManager.class);
				intent.putExtra("user", user);
				intent.putExtra("state", "用户管理");
				startActivity(intent);
			} else if (menu.getTitle().toString().equals("历史记录")) {
				Intent intent = new Intent(MainActivity.this, XuanZeRiQiActivity.class);
				intent.putExtra("user", user);
				startActivityForResult(intent, 0);
			} else if (menu.getTitle().toString().equals("修改密码")) {
				Intent intent = new Intent(MainActivity.this, XiuGaiMiMa.class);
				intent.putExtra("user", user);
				startActivityForResult(intent, 0);
			} else if (menu.getTitle().toString().equals("切换用户")) {
				Intent intent = new Intent(MainActivity.this, NewLoginActivity.class);
				startActivity(intent);
				finish();
			}

			return true;
		}
	}

	/**
	 * Builds the popup menu, shows it anchored to CX_iv and dims the window; the dismiss listener
	 * restores full opacity.
	 */
	private void setZBTYPE_Meau1() {
		mPopupMenuView1 = new PopupMenuView(this, 0, 1);
		mPopupMenuView1.setOnMenuClickListener(new OnOptionMenuClickListener1());
		mPopupMenuView1.setMenuItems(getZBTYPE_item1());
		mPopupMenuView1.setSites(3, 1, 0, 2);
		mPopupMenuView1.setOrientation(LinearLayout.VERTICAL);
		mPopupMenuView1.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setBackgroundAlpha(1f);
			}
		});
		mPopupMenuView1.show(CX_iv);
		setBackgroundAlpha(0.75f);
	}

	/**
	 * 用户管理 is added, first in the list, only when the role id is 1; the other three items are
	 * added for every user.
	 */
	private List<OptionMenu> getZBTYPE_item1() {
		List<OptionMenu> list_yw = new ArrayList<>();
		if (user.getRoleID().equals("1")) {
			list_yw.add(new OptionMenu("用户管理"));
		}
		list_yw.add(new OptionMenu("历史记录"));
		list_yw.add(new OptionMenu("修改密码"));
		list_yw.add(new OptionMenu("切换用户"));
		return list_yw;
	}
}
