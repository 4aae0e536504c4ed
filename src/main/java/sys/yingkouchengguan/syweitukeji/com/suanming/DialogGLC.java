/*
 * Shows a centered date picker built around a GregorianLunarCalendarView and hands the chosen day
 * back as two zero-padded strings. The constructor stores the context and a viewControl callback.
 * onCreate inflates the layout, sizes the window and wires the two mode buttons and the confirm
 * button to onClick. Confirming builds a Gregorian string and a lunar string, passes both to
 * getPosition, then dismisses the dialog.
 */
package sys.yingkouchengguan.syweitukeji.com.suanming;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.carbs.android.gregorianlunarcalendar.library.data.ChineseCalendar;
import cn.carbs.android.gregorianlunarcalendar.library.view.GregorianLunarCalendarView;
import cn.carbs.android.indicatorview.library.IndicatorView;

import java.util.Calendar;

public class DialogGLC extends Dialog implements View.OnClickListener,
		IndicatorView.OnIndicatorChangedListener {
	private GregorianLunarCalendarView mGLCView;
	private Button mButtonGetData;
	private Button QJ_BJZ, QJ_SPZ;
	private TextView QJ_BJZ_hx, QJ_SPZ_hx;
	private IndicatorView mIndicatorView;
	// 当前选中的模式：-1 未选，1 公历，2 农历
	int sb = -1;
	private Context mContext;
	private viewControl dialogControl;

	public DialogGLC(Context context, viewControl dialogControl) {
		super(context, R.style.dialog);
		this.mContext = context;
		this.dialogControl = dialogControl;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_glc);
		initWindow();
		QJ_BJZ = (Button) findViewById(R.id.QJ_BJZ);
		QJ_SPZ = (Button) findViewById(R.id.QJ_SPZ);
		QJ_BJZ_hx = (TextView) findViewById(R.id.QJ_BJZ_hx);
		QJ_SPZ_hx = (TextView) findViewById(R.id.QJ_SPZ_hx);
		QJ_BJZ.setOnClickListener(this);
		QJ_SPZ.setOnClickListener(this);

		mGLCView = (GregorianLunarCalendarView) findViewById(R.id.calendar_view);

		mButtonGetData = (Button) findViewById(R.id.button_get_data);
		mButtonGetData.setOnClickListener(this);
	}

	/**
	 * Resets the calendar view, marks QJ_BJZ as selected and switches to Gregorian display;
	 * initNLCalendar does the same for QJ_SPZ in lunar mode. Both need onCreate to have run first,
	 * through show or create, or mGLCView is still null.
	 */
	public void initCalendar() {
		mGLCView.init();
		_BJZ();
		toGregorianMode();
	}
	public void initNLCalendar() {
		mGLCView.init();
		_SPZ();
		toLunarMode();

	}

	/**
	 * Forgets the current tab, so the next _BJZ or _SPZ call repaints both buttons even when the
	 * same tab was chosen before.
	 */
	public void ChangSB() {
		sb = -1;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button_get_data:
				String gldata = null;
				GregorianLunarCalendarView.CalendarData calendarData = mGLCView.getCalendarData();
				Calendar calendar = calendarData.getCalendar();
				String showToast =
						"Gregorian : " + calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1)
								+ "-" + calendar.get(Calendar.DAY_OF_MONTH) + "\n"
								+ "Lunar     : " + calendar.get(ChineseCalendar.CHINESE_YEAR) + "-"
								+ calendar.get(ChineseCalendar.CHINESE_MONTH) + "-" + calendar.get(ChineseCalendar.CHINESE_DATE);
				Log.e("warn", showToast);
				String glMonthData = null;
				// Calendar.MONTH counts from 0, so 1 is added, and values up to 9 get a leading
				// zero: a month field of 2 becomes 3 and then "03", while 11 becomes "12".
				int glMonth = calendar.get(Calendar.MONTH) + 1;
				if (glMonth <= 9) {
					glMonthData = "0" + glMonth;
				} else {
					glMonthData = glMonth + "";
				}
				String glDayData = null;
				int glDay = calendar.get(Calendar.DAY_OF_MONTH);
				if (glDay <= 9) {
					glDayData = "0" + glDay;
				} else {
					glDayData = glDay + "";
				}
				// The year is appended without padding, giving year-MM-dd.
				gldata = calendar.get(Calendar.YEAR) + "-" + glMonthData + "-" + glDayData;
				String nldata = null;
				//农历日期
				String nlMonthData = null;
				int nlMonth = calendar.get(ChineseCalendar.CHINESE_MONTH);
				// Math.abs strips any minus sign the calendar returns for the lunar month, so -4
				// and 4 both become "04".
				nlMonth = Math.abs(nlMonth);
				if (nlMonth <= 9) {
					nlMonthData = "0" + nlMonth;
				} else {
					nlMonthData = nlMonth + "";
				}
				String nlDayData = null;
				int nlDay = calendar.get(ChineseCalendar.CHINESE_DATE);
				if (nlDay <= 9) {
					nlDayData = "0" + nlDay;
				} else {
					nlDayData = nlDay + "";
				}
				nldata = calendar.get(ChineseCalendar.CHINESE_YEAR) + "-" + nlMonthData + "-" +
						nlDayData;
				dialogControl.getPosition(gldata, nldata);
				dismiss();
				break;
			case R.id.QJ_BJZ:
				_BJZ();
				toGregorianMode();
				break;
			case R.id.QJ_SPZ:
				_SPZ();
				toLunarMode();
				break;

			default:
				break;
		}
	}

	private void _BJZ() {
		// This guard skips the restyle when the tab is already selected. Otherwise the tab turns
		// blue at 16sp with a blue underline, and the other tab turns grey at 14sp.
		if (sb != 1) {
			sb = 1;
			QJ_BJZ.setTextColor(mContext.getResources().getColor(R.color.blue));
			QJ_BJZ.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			QJ_BJZ_hx.setBackgroundColor(mContext.getResources().getColor(R.color.blue));
			QJ_SPZ.setTextColor(mContext.getResources().getColor(R.color.gray2));
			QJ_SPZ.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			QJ_SPZ_hx.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
		}
	}

	private void _SPZ() {
		if (sb != 2) {
			sb = 2;
			QJ_BJZ.setTextColor(mContext.getResources().getColor(R.color.gray2));
			QJ_BJZ.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			QJ_BJZ_hx.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
			QJ_SPZ.setTextColor(mContext.getResources().getColor(R.color.blue));
			QJ_SPZ.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			QJ_SPZ_hx.setBackgroundColor(mContext.getResources().getColor(R.color.blue));
		}
	}

	@Override
	public void onIndicatorChanged(final int oldSelectedIndex, final int newSelectedIndex) {
		if (newSelectedIndex == 0) {
			toGregorianMode();
		} else if (newSelectedIndex == 1) {
			toLunarMode();
		}
	}

	private void toGregorianMode() {
		mGLCView.toGregorianMode();
	}

	private void toLunarMode() {
		mGLCView.toLunarMode();
	}

	private void initWindow() {
		Window win = getWindow();
		// Sets the decor view padding to zero so that the content takes up the whole width set
		// below.
		win.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = win.getAttributes();
		// Width is 90% of the screen width in pixels, capped at 480dp. A 1080px screen at density
		// 3 gives 972, which is under the 1440 cap, while 2560px at density 2 gives 2304, which is
		// cut to 960.
		lp.width = (int) (0.90 * getScreenWidth(getContext()));
		if (lp.width > dp2px(getContext(), 480)) {
			lp.width = dp2px(getContext(), 480);
		}
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		win.setAttributes(lp);
	}

	private int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getWidth();
	}

	private int dp2px(Context context, float dipValue) {
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3dp at
		// density 1.5 is 4.5 + 0.5 = 5.0, stored as 5.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * Callback passed in through the constructor; getPosition receives the Gregorian string first
	 * and the lunar string second, both in year-MM-dd form.
	 */
	public interface viewControl {
		public void onShowDialog();

		public void getPosition(String gldata, String nldata);
	}
}
