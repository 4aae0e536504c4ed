/*
 * Adapts a list of History records to rows showing the record's login name, its CX fields and its
 * query time. Each row's LSJL_PaiPan button reports to the viewControl given to the constructor,
 * first through onShowDialog and then through getPosition with the row's position, and the owning
 * screen decides what to open. updateListView swaps in a new list and asks the list view to
 * redraw.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import bean.History;

import java.util.List;

import sys.yingkouchengguan.syweitukeji.com.suanming.R;

/**
 * One row per chart query; the row's 排盘 button reports its position through viewControl.
 */
public class LiShiJiLuAdapter extends BaseAdapter {
    private Context context;
    private List<History> list;
    private viewControl dialogControl;

    public LiShiJiLuAdapter(Context context, List<History> list, viewControl dialogControl) {
        this.context = context;
        this.list = list;
        this.dialogControl = dialogControl;
    }

    /**
     * Keeps the passed list itself, not a copy, so later changes to that list show on the next
     * redraw.
     */
    public void updateListView(List<History> list) {
        this.list = list;
        notifyDataSetChanged(); //通知数据集已改变
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.lishijiluadapter_layout, null);
            holder.LSJL_UserName = (TextView) convertView.findViewById(R.id.LSJL_UserName);
            holder.LSJL_CXXM = (TextView) convertView.findViewById(R.id.LSJL_CXXM);
            holder.LSJL_CXXB = (TextView) convertView.findViewById(R.id.LSJL_CXXB);
            holder.LSJL_CXSR = (TextView) convertView.findViewById(R.id.LSJL_CXSR);
            holder.LSJL_CXRQ = (TextView) convertView.findViewById(R.id.LSJL_CXRQ);
            holder.LSJL_PaiPan = (Button) convertView.findViewById(R.id.LSJL_PaiPan);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its ViewHolder as tag, so the findViewById lookups
            // run only once per inflated row.
            holder = (ViewHolder) convertView.getTag();
        }
        History item = list.get(position);
        holder.LSJL_UserName.setText(item.getLoginName());
        holder.LSJL_CXXM.setText(item.getCX_XM());
        holder.LSJL_CXXB.setText(item.getCX_XB());
        holder.LSJL_CXSR.setText(item.getCX_SR());
        // Puts a space where the service's text has a T between date and time; every T in the text
        // is replaced, not just the first.
        holder.LSJL_CXRQ.setText(item.getCX_Date().replaceAll("T", " "));
        // A fresh listener is set on each bind, so a recycled row reports its current position and
        // not the one it was first built for.
        holder.LSJL_PaiPan.setOnClickListener(new MyListen(position));
        return convertView;
    }

    private static class ViewHolder {
        private TextView LSJL_UserName, LSJL_CXXM, LSJL_CXXB, LSJL_CXSR, LSJL_CXRQ;
        private Button LSJL_PaiPan;
    }

    private class MyListen implements View.OnClickListener {
        int position;

        public MyListen(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The receiver is told a dialog is due before it learns which row was clicked.
            dialogControl.onShowDialog();
            dialogControl.getPosition(v, position);
        }
    }

    //定义接口
    public interface viewControl {

        public void onShowDialog();//显示dialog的接口

        public void getPosition(View view, int position); //得到被点击的行
    }
}
