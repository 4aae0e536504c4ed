/*
 * Fills list rows from LiuYue entries, inflating liuyueadapterlayout anew for each position. The
 * layout reuses the year-row view ids, so the NianFen, NianLing and GanZhiNian views show the
 * entry's getJieQiMingChen, getJieQiRiQi and getGanZhiYue values. The row turns gray when the
 * entry is checked and white otherwise. updateListView swaps the backing list and redraws.
 * MyListen passes a clicked position to a DaYunAdapter.viewControl callback.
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

import bean.LiuYue;

import java.util.List;

import sys.yingkouchengguan.syweitukeji.com.suanming.R;

public class LiuYueAdapter extends BaseAdapter {
    private Context context;
    /**
     * Must be non-null, since getCount and getView index it directly by position.
     */
    private List<LiuYue> list;
    String oldContent;
    /**
     * Uses DaYunAdapter's callback type; MyListen calls it without a null check, so it must be set
     * before a click arrives.
     */
    DaYunAdapter.viewControl dialogControl;
    public LiuYueAdapter(Context context, List<LiuYue> list){
        this.context=context;
        this.list=list;

    }
    /**
     * Replaces the list reference with the caller's own list and asks the view to rebuild every
     * row.
     */
    public void updateListView(List<LiuYue> list){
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

        View view = LayoutInflater.from(context).inflate(R.layout.liuyueadapterlayout, null);
        TextView  NianFen= (TextView)view.findViewById(R.id.NianFen);
        TextView  NianLing= (TextView)view.findViewById(R.id.NianLing);
        TextView  GanZhiNian= (TextView)view.findViewById(R.id.GanZhiNian);
        TextView  ShiShenJianChen= (TextView)view.findViewById(R.id.ShiShenJianChen);
        LinearLayout LLP_liuYue = (LinearLayout) view.findViewById(R.id.LLP_liuYue);
        // The view ids keep the year-table names, but the values written here are month fields.
        NianFen.setText(list.get(position).getJieQiMingChen());
        NianLing.setText(list.get(position).getJieQiRiQi());
        GanZhiNian.setText(list.get(position).getGanZhiYue());
        ShiShenJianChen.setText(list.get(position).getShiShenJianChen());
        // Gray marks a checked entry, and white is used for all others.
        if (list.get(position).isCheck()==true) {
            LLP_liuYue.setBackground(context.getResources().getDrawable(R.color.gray));

        }else {
            LLP_liuYue.setBackground(context.getResources().getDrawable(R.color.white));
        }

        return view;
    }
    /**
     * Writes only the width into the existing layout params, which must be
     * LinearLayout.LayoutParams or the cast fails.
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
     * Captures a row position; on click it asks the callback to show its dialog and then reports
     * the clicked view and that position.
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
