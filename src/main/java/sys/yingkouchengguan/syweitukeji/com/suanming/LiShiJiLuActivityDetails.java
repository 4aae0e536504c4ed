/*
 * Shows one history record passed in the starting Intent under the key "item". The record fills
 * the title and eight text views. The back button closes the screen, and the unused right-hand
 * button is blanked and hidden. onCreate sets the layout before injection, and injection happens
 * before init, because init writes to the injected views.
 */
package sys.yingkouchengguan.syweitukeji.com.suanming;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import bean.History;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

public class LiShiJiLuActivityDetails  extends  AppCompatActivity {

    /**
     * Stays null when the Intent carries no "item" extra.
     */
    History item;
    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;

    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;

    @InjectView(R.id.iv_title_back_)
    ImageView iv_title_back_;

    @InjectView(R.id.LSJL_UserName)
    TextView LSJL_UserName;
    @InjectView(R.id.LSJL_CXRQ)
    TextView LSJL_CXRQ;
    @InjectView(R.id.LSJL_CXXM)
    TextView LSJL_CXXM;
    @InjectView(R.id.LSJL_CXXB)
    TextView LSJL_CXXB;

    @InjectView(R.id.LSJL_CXSR)
    TextView LSJL_CXSR;
    @InjectView(R.id.LSJL_CXSF)
    TextView LSJL_CXSF;
    @InjectView(R.id.LSJL_CXCS)
    TextView LSJL_CXCS;
    @InjectView(R.id.LSJL_CXQX)
    TextView LSJL_CXQX;
    private AlertDialog builder1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lishijiludetails_layout);
        // This has to follow setContentView. Otherwise the required views cannot be found, and the
        // fields that init uses would never be assigned.
        ButterKnife.inject(this);
        init();;
    }


    private void init(){
        btn_add_HuaXiao.setText("");
        iv_title_back_.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the button's space in the layout, unlike GONE.
        btn_add_HuaXiao.setVisibility(View.INVISIBLE);

        // Without the extra, every view keeps the text it has in the layout.
        if(getIntent().getSerializableExtra("item")!=null) {
            item=(History) getIntent().getSerializableExtra("item");
            tvMainTitle.setText(item.getLoginName());
            LSJL_UserName.setText(item.getLoginName());
            // replaceAll swaps every "T" for a space, so a value shaped like "yyyy-MM-ddTHH:mm:ss"
            // is shown as "yyyy-MM-dd HH:mm:ss".
            LSJL_CXRQ.setText(item.getCX_Date().replaceAll("T", " "));
            LSJL_CXXM.setText(item.getCX_XM());
            LSJL_CXXB.setText(item.getCX_XB());
            LSJL_CXSR.setText(item.getCX_SR());
            LSJL_CXSF.setText(item.getCX_ShengJi_MC());
            LSJL_CXCS.setText(item.getCX_ShiJi_MC());
            LSJL_CXQX.setText(item.getCX_QuJi_MC());
        }
    }


    /**
     * Only the back button does anything here: it finishes the activity. Clicks on btn_add_HuaXiao
     * are received but ignored.
     */
    @OnClick({ R.id.iv_title_back, R.id.btn_add_HuaXiao})
    public void onClick(View  v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.btn_add_HuaXiao:
                break;
            default:
                break;
        }
    }
}
