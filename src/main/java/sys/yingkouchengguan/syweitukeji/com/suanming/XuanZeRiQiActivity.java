/*
 * Screen where the user picks a start date, an end date and optionally another user, then opens
 * LiShiJiLuActivity with them. onCreate binds views with ButterKnife and shows the user row only
 * when the incoming User has role "1". onClick dispatches by view id to finish, to one of the two
 * date pickers, to a UserManager screen started for a result, or to the search. The pickers write
 * zero-padded dates into startTime and endTime, and onActivityResult fills userid and userName.
 * The search refuses to proceed until both dates are set.
 */
package sys.yingkouchengguan.syweitukeji.com.suanming;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bean.User;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.Calendar;

public class XuanZeRiQiActivity extends AppCompatActivity {
    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;
    @InjectView(R.id.iv_title_back_)
    ImageView iv_title_back_;

    @InjectView(R.id.LS_endTime)
    TextView LS_endTime;
    @InjectView(R.id.LS_StartTime)
    TextView LS_StartTime;

    @InjectView(R.id.LS_User)
    TextView LS_User;

    @InjectView(R.id.LS_UserRL)
    RelativeLayout LS_UserRL;

    /**
     * Set only when the intent carries a "user" extra; otherwise it stays null.
     */
    User user;
    private String dateStr;
    private String dateStr1;

    /**
     * Scratch pieces of the padded date: mouth1 and day1 are written by the start picker, mouth2
     * and day2 by the end picker.
     */
    private String mouth1;
    private String mouth2;
    private String day1;
    private String day2;

    /**
     * Both calendars are taken once in onCreate and only supply each dialog's initial date, so a
     * picker reopens on that date, not on the last pick.
     */
    private Calendar calender;
    private Calendar calender2;
    /**
     * Stay "" until a user is picked; a returned "全部" is also turned into "", and the search
     * forwards them as they are.
     */
    String userid = "";
    String userName = "";

    /**
     * Empty until the matching picker sets a date; the search tests these for "" to decide whether
     * it may continue.
     */
    private String startTime = "";
    private String endTime = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xuanzeriqi_layout);
        // Must follow setContentView so the injected views exist; the field uses just below would
        // otherwise find null.
        ButterKnife.inject(this);
        tvMainTitle.setText("选择日期");
        btn_add_HuaXiao.setVisibility(View.INVISIBLE);
        iv_title_back_.setVisibility(View.VISIBLE);
        calender = Calendar.getInstance();
        calender2 = Calendar.getInstance();

        if (getIntent().getSerializableExtra("user") != null) {
            user = (User) getIntent().getSerializableExtra("user");
            // Only role "1" makes the user row visible; for any other role it keeps the layout's
            // own visibility.
            if (user.getRoleID().equals("1")) {
                LS_UserRL.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.iv_title_back, R.id.LS_StartTimeRL, R.id.LS_endTimeRL, R.id.LS_UserRL, R.id.LS_search11})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.LS_StartTimeRL:
                getStartTime();
                break;
            case R.id.LS_endTimeRL:
                getEndTime();
                break;
            case R.id.LS_UserRL:
                // Request code 0 is not checked later; onActivityResult relies on resultCode 1001
                // alone.
                Intent intent1 = new Intent(XuanZeRiQiActivity.this, UserManager.class);
                intent1.putExtra("user", getIntent().getSerializableExtra("user"));
                intent1.putExtra("state", "选择用户");
                startActivityForResult(intent1, 0);
                break;
            case R.id.LS_search11:
                //跳转到记录页面
                if (startTime.equals("")) {
                    Toast.makeText(XuanZeRiQiActivity.this, "请选择开始时间", Toast.LENGTH_SHORT).show();
                } else {
                    // The start date is checked first, so with both dates missing only the
                    // start-date message appears.
                    if (endTime.equals("")) {
                        Toast.makeText(XuanZeRiQiActivity.this, "请选择结束时间", Toast.LENGTH_SHORT).show();
                    } else {


                        Intent intent = new Intent(XuanZeRiQiActivity.this, LiShiJiLuActivity.class);
                        intent.putExtra("user", getIntent().getSerializableExtra("user"));
                        intent.putExtra("startTime", startTime);
                        intent.putExtra("endTime", endTime);

                        // If no user was chosen, both extras are "".
                        intent.putExtra("userid", userid);
                        intent.putExtra("userName", userName);
                        startActivity(intent);

                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 1001 counts as a selection; any other result leaves the previous user
        // choice and label unchanged.
        if (resultCode == 1001) {
            userid = data.getStringExtra("userid");
            userName = data.getStringExtra("userName");
            // The label still shows the returned userName, while the id sent to the search becomes
            // empty.
            if (userid.equals("全部"))
                userid = "";
            LS_User.setText(userName);
        }

    }

    private void getStartTime() {
        DatePickerDialog dialog = new DatePickerDialog(XuanZeRiQiActivity.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        // monthOfYear is zero-based, so 1 is added before padding: monthOfYear 2
                        // becomes "03", and dayOfMonth 5 becomes "05", giving a string ending in
                        // "-03-05".
                        if (monthOfYear + 1 <= 9) {
                            mouth1 = "0" + (monthOfYear + 1);
                        } else {
                            mouth1 = String.valueOf(monthOfYear + 1);
                        }

                        if (dayOfMonth <= 9) {
                            day1 = "0" + dayOfMonth;
                        } else {
                            day1 = String.valueOf(dayOfMonth);
                        }

                        // The trailing empty string adds nothing; the result is year, month and
                        // day joined by "-".
                        dateStr = String.valueOf(year) + "-" + mouth1 + "-" + day1 + "";

                        LS_StartTime.setText(dateStr);
                        // The text view and startTime always receive the same string, and the
                        // search reads startTime.
                        startTime = dateStr;
                    }
                }, calender.get(Calendar.YEAR), calender.get(Calendar.MONTH),
                calender.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    private void getEndTime() {
        final DatePickerDialog dialog1 = new DatePickerDialog(XuanZeRiQiActivity.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        // Same padding as the start picker but writing the end-date fields; the
                        // two pickers are independent and neither compares its date with the
                        // other.
                        if (monthOfYear + 1 <= 9) {
                            mouth2 = "0" + (monthOfYear + 1);
                        } else {
                            mouth2 = String.valueOf(monthOfYear + 1);
                        }

                        if (dayOfMonth <= 9) {
                            day2 = "0" + dayOfMonth;
                        } else {
                            day2 = String.valueOf(dayOfMonth);
                        }

                        dateStr1 = String.valueOf(year) + "-" + mouth2 + "-" + day2 + "";

                        LS_endTime.setText(dateStr1);
                        // Setting endTime here is what lets the search pass its second check.
                        endTime = dateStr1;

                    }
                }, calender2.get(Calendar.YEAR), calender2.get(Calendar.MONTH),
                calender2.get(Calendar.DAY_OF_MONTH));
        dialog1.show();
    }
}
