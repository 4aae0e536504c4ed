/*
 * Hosts two fragment tabs for one PaiPan record, which is passed in the launching Intent under
 * "info", and swaps between them when a tab label is clicked. onCreate binds the views and calls
 * init, which reads the record, makes sure both fragment fields exist and opens the first tab.
 * Each tab switch recolours the labels, drops the old fragment of the chosen tab and builds a new
 * one with the record in its arguments. switchFragment then hides the other tab and adds the new
 * one into R.id.Frag. selectedTab records the open tab, so a repeated click on it does nothing.
 */
package sys.yingkouchengguan.syweitukeji.com.suanming;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import bean.PaiPan;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

/**
 * 排盘详情
 */
public class PaiPanDetails extends AppCompatActivity {
    @InjectView(R.id.iv_title_back_)
    ImageView iv_title_back_;
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;
    @InjectView(R.id.JiBenMingPan)
    TextView JiBenMingPan;
    @InjectView(R.id.ZhuanYeXiPan)
    TextView ZhuanYeXiPan;
    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    JiBenMingPan jiBenMingPan;
    ZhuanYeXiPan zhuanYeXiPan;
    PaiPan JBMB, zyMB;
    /**
     * -1 means no tab is open yet, so the first JiBenMingPanClick from init always runs; 1 and 2
     * mark the two tabs.
     */
    int selectedTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paipanxiangqing_layout);
        // The injected fields can only be used after this call, so init must come after it.
        ButterKnife.inject(this);
        init();
    }

    private void init() {
        tvMainTitle.setText("时空局");
        iv_title_back_.setVisibility(View.VISIBLE);
        JBMB = (PaiPan) getIntent().getSerializableExtra("info");
        zyMB = (PaiPan) getIntent().getSerializableExtra("info");
        initFrg();
        JiBenMingPanClick();
    }

    @OnClick({R.id.iv_title_back, R.id.JiBenMingPan, R.id.ZhuanYeXiPan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.JiBenMingPan:
                JiBenMingPanClick();
                break;
            case R.id.ZhuanYeXiPan:
                ZhuanYeXiPanClick();
                break;
            case R.id.iv_title_back:
                finish();
                break;
        }
    }

    private void initFrg() {
        // The null checks keep any fragment that onAttachFragment has already picked up.
        if (jiBenMingPan == null) {
            jiBenMingPan = new JiBenMingPan();
        }
        if (zhuanYeXiPan == null) {
            zhuanYeXiPan = new ZhuanYeXiPan();
        }
    }

    /**
     * 切换到基本命盘
     */
    private void JiBenMingPanClick() {
        if (selectedTab != 1) {
            selectedTab = 1;
            JiBenMingPan.setTextColor(getResources().getColor(R.color.zz));
            ZhuanYeXiPan.setTextColor(getResources().getColor(R.color.white));
            //点击的设置不同的数据
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", JBMB);
            // The new instance is built after the removal, so switchFragment gets a fragment that
            // is not added. It then takes its add branch and applies the fresh arguments.
            getFragmentManager().beginTransaction().remove(jiBenMingPan).commit();
            jiBenMingPan=null;
            jiBenMingPan = new JiBenMingPan();
            switchFragment(zhuanYeXiPan, jiBenMingPan, "jiBenMingPan", bundle);
        }
    }

    /**
     * 切换到专业细盘
     */
    private void ZhuanYeXiPanClick() {
        if (selectedTab != 2) {
            selectedTab = 2;
            JiBenMingPan.setTextColor(getResources().getColor(R.color.white));
            ZhuanYeXiPan.setTextColor(getResources().getColor(R.color.zz));
            //点击的设置不同的数据
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", zyMB);
            getFragmentManager().beginTransaction().remove(zhuanYeXiPan).commit();
            zhuanYeXiPan=null;
            zhuanYeXiPan=new ZhuanYeXiPan();
            switchFragment(jiBenMingPan, zhuanYeXiPan, "zhuanYeXiPan", bundle);
        }
    }

    public void switchFragment(Fragment from, Fragment to, String tag, Bundle bundle) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Arguments are set only in this branch, before the fragment is added.
        if (!to.isAdded()) { // 先判断是否被add过
            if (from.isAdded()) {
                transaction.hide(from); // 隐藏当前的fragment
            }
            if (bundle != null) {
                to.setArguments(bundle);
            }
            transaction.add(R.id.Frag, to, tag).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
        } else {
            if (from.isAdded()) {
                transaction.hide(from); // 隐藏当前的fragment
            }

            transaction.show(to).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Picks up fragments that the framework attaches on its own, such as after the activity is
        // recreated. A field that is already set is left alone.
        if (jiBenMingPan == null) {
            if (fragment instanceof JiBenMingPan) {
                jiBenMingPan = (JiBenMingPan) fragment;
            }
        }
        if (zhuanYeXiPan == null) {
            if (fragment instanceof ZhuanYeXiPan) {
                zhuanYeXiPan = (ZhuanYeXiPan) fragment;
            }
        }
    }
}
