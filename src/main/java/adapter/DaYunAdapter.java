/*
 * Turns a list of DaYunData entries into rows for an Android list view. Each row copies the
 * entry's year, age, GanZhiNian and ShiShenJianChen text into four text views. The row is shaded
 * gray when the entry's check flag is set and white otherwise. Callers swap in a new list through
 * updateListView, which asks the attached list to redraw. MyListen forwards a row click to the
 * viewControl callback held in dialogControl.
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

import bean.DaYunData;

import java.util.List;

import sys.yingkouchengguan.syweitukeji.com.suanming.R;

public class DaYunAdapter extends BaseAdapter {
    private Context context;
    /**
     * Backing rows, read by position in getCount and getView, so it must be non-null and every
     * requested position must be below its size.
     */
    private List<DaYunData> list;
    /**
     * Callback reached from MyListen; onClick calls it with no null check, so it must be assigned
     * before any MyListen can fire.
     */
    viewControl dialogControl;
    public DaYunAdapter(Context context, List<DaYunData> list){
        this.context=context;
        this.list=list;

    }
    /**
     * Keeps the caller's list reference as it is and triggers a redraw, so later changes to that
     * same list show up after the next notify.
     */
    public void updateListView(List<DaYunData> list){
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

            View view = LayoutInflater.from(context).inflate(R.layout.dayunadapter_layout, null);
            LinearLayout LLP = (LinearLayout) view.findViewById(R.id.LLP);
            TextView  NianFen= (TextView)view.findViewById(R.id.NianFen);

            TextView  NianLing= (TextView)view.findViewById(R.id.NianLing);
              TextView  GanZhiNian= (TextView)view.findViewById(R.id.GanZhiNian);
            TextView  ShiShenJianChen= (TextView)view.findViewById(R.id.ShiShenJianChen);
        NianFen.setText(list.get(position).getNianFen());
        NianLing.setText(list.get(position).getNianLing());
        GanZhiNian.setText(list.get(position).getGanZhiNian());
        ShiShenJianChen.setText(list.get(position).getShiShenJianChen());
            // Only a checked entry is painted gray; every other row gets white, so several rows
            // turn gray if several entries are checked.
            if (list.get(position).isCheck()==true) {
                LLP.setBackground(context.getResources().getDrawable(R.color.gray));

            }else {
                LLP.setBackground(context.getResources().getDrawable(R.color.white));
            }

        return view;
    }

    /**
     * Changes only the width in the view's current layout params; the cast needs the view's parent
     * to be a LinearLayout, or a ClassCastException is thrown.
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
     * Remembers the row position given at construction; on click it first asks the callback to
     * show its dialog, then passes the clicked view and that position.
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
