/*
 * Builds list rows from LiuNian entries, one fresh row view per position. It fills four text views
 * and shades the row gray when the entry is checked, white otherwise. The same row layout id names
 * are reused here: the NianLing view shows the entry's getXiaoYun value. updateListView replaces
 * the list and triggers a redraw. MyListen sends clicks to a callback typed as
 * DaYunAdapter.viewControl.
 */
package adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import bean.LiuNian;

import java.util.List;

import sys.yingkouchengguan.syweitukeji.com.suanming.R;

public class LiuNianAdapter extends BaseAdapter {
    private Context context;
    /**
     * Read by position in getCount and getView, so it must be non-null and every position must be
     * below its size.
     */
    private List<LiuNian> list;
    String oldContent;
    /**
     * Typed as DaYunAdapter's callback interface rather than the viewControl nested in this class,
     * so MyListen reports clicks to an implementer of that interface.
     */
    DaYunAdapter.viewControl dialogControl;
    public LiuNianAdapter(Context context, List<LiuNian> list){
        this.context=context;
        this.list=list;

    }
    /**
     * Stores the given list reference directly and notifies the attached view so the rows are
     * rebuilt from it.
     */
    public void updateListView(List<LiuNian> list){
        this.list=list;
        notifyDataSetChanged(); //通知数据集已改变

    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = LayoutInflater.from(context).inflate(R.layout.liunianadapter_layout, null);
        TextView  NianFen= (TextView)view.findViewById(R.id.NianFen);
        TextView  NianLing= (TextView)view.findViewById(R.id.NianLing);
        TextView  GanZhiNian= (TextView)view.findViewById(R.id.GanZhiNian);
        TextView  ShiShenJianChen= (TextView)view.findViewById(R.id.ShiShenJianChen);
        LinearLayout LLP_liuNian = (LinearLayout) view.findViewById(R.id.LLP_liuNian);
        TextView right_sx = (TextView) view.findViewById(R.id.right_sx);

        NianFen.setText(list.get(position).getNianFen());
        // The age column is filled from getXiaoYun, not from a getNianLing value.
        NianLing.setText(list.get(position).getXiaoYun());
        GanZhiNian.setText(list.get(position).getGanZhiNian());
        ShiShenJianChen.setText(list.get(position).getShiShenJianChen());
        // A gray background marks each checked entry, and all other rows are white.
        if (list.get(position).isCheck()==true) {
            LLP_liuNian.setBackground(context.getResources().getDrawable(R.color.gray));

        }else {
            LLP_liuNian.setBackground(context.getResources().getDrawable(R.color.white));
        }

        return view;
    }
    /**
     * Sets just the width field of the existing layout params; the cast requires the view to sit
     * inside a LinearLayout.
     */
    private void setWidth(LinearLayout view, int width) {
        LinearLayout.LayoutParams linearParams5 = (LinearLayout.LayoutParams) view.getLayoutParams(); //取控件当前的布局参数
        linearParams5.width = width;// 设置控件的宽
        view.setLayoutParams(linearParams5); //使设置好的布局参数应用到控件
    }
    private void setWidth1(TextView view, int width) {
        LinearLayout.LayoutParams linearParams5 = (LinearLayout.LayoutParams) view.getLayoutParams(); //取控件当前的布局参数
        linearParams5.width = width;// 设置控件的宽
        view.setLayoutParams(linearParams5); //使设置好的布局参数应用到控件
    }
    private class ViewHolder {
        private TextView itemC;
    }
    /**
     * On click it asks the callback to show its dialog first, then hands over the clicked view and
     * the position captured when it was built.
     */
    private class MyListen implements View.OnClickListener {
        int position;
        public MyListen(int position)
        {
            this.position=position;
        }

        @Override
        public void onClick(View v) {
            dialogControl.onShowDialog();
            Log.e("warn",position+"---");
            dialogControl.getPosition(v, position);


        }
    }
    //定义接口
    public interface viewControl {

        public void onShowDialog();//显示dialog的接口
        public void getPosition(View view, int position); //得到被点击的行

    }

}
