/*
 * Shows a list of strings as single text cells and highlights the cell equal to oldContent. Each
 * call to getView inflates a new cell, sets its text, and colors it zz with white text on a match,
 * or white with title_color text otherwise. updateListView replaces the list and the selected
 * value together, then redraws. The constructor takes the viewControl callback that MyListen
 * reports clicks to.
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

import java.util.List;

import sys.yingkouchengguan.syweitukeji.com.suanming.R;

public class sizhuadapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    /**
     * Value to highlight; equals is called on it for each cell, so it must be non-null.
     */
    String oldContent;
    viewControl dialogControl;
    public sizhuadapter(Context context, List<String> list,String oldContent,viewControl dialogControl){
        this.context=context;
        this.list=list;
        this.oldContent=oldContent;
        this.dialogControl=dialogControl;
    }
    /**
     * The list and the highlighted value change together, so the new selection is applied in the
     * same redraw.
     */
    public void updateListView(List<String> list,String oldContent){
        this.list=list;
        this.oldContent=oldContent;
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

        View view = LayoutInflater.from(context).inflate(R.layout.sizhuc_layout, null);
        TextView itemC= (TextView)view.findViewById(R.id.itemC);
        itemC.setText(list.get(position));
        // The comparison uses the cell's text, which is the list entry just set. With list
        // "A","B","A" and oldContent "A", cells 0 and 2 are both highlighted.
        if (oldContent.equals(itemC.getText().toString())){
            itemC.setBackground(context.getResources().getDrawable(R.color.zz));
            itemC.setTextColor(context.getResources().getColor(R.color.white));
        }else {
            itemC.setBackground(context.getResources().getDrawable(R.color.white));
            itemC.setTextColor(context.getResources().getColor(R.color.title_color));
        }

        return view;
    }
    /**
     * Sets only the width of the view's current layout params; the view's parent must be a
     * LinearLayout for the cast to work.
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
     * Stores a position; on click it asks the callback to show its dialog, then reports the
     * clicked view and that position, with no null check on the callback.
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
