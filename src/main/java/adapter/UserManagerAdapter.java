/*
 * Shows a list of users, recycling row views through a ViewHolder kept in each row's tag. The
 * state string chooses the mode: when it equals "用户管理", a delete view appears on each row and its
 * clicks go to the viewControl callback along with the row position. The row whose login name
 * matches the given user is marked "( 本人 )". updateListView swaps the list and redraws.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.User;

import java.util.List;

import sys.yingkouchengguan.syweitukeji.com.suanming.R;

public class UserManagerAdapter extends BaseAdapter {
    private Context context;
    private List<User> list;
    private viewControl dialogControl;
    /**
     * Mode string; only the exact value "用户管理" shows the delete view.
     */
    private String state;
    /**
     * The current user, compared by login name to mark their own row; may be null, in which case
     * no row is marked.
     */
    User user;
    public UserManagerAdapter(Context context, List<User> list, viewControl dialogControl,User user,String state){
        this.context=context;
        this.list=list;
        this.dialogControl = dialogControl;
        this.user = user;
        this.state = state;
    }
    public void updateListView(List<User> list){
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

        // The first call for a row inflates the layout and stores a holder in its tag. Later calls
        // reuse the recycled view and read the holder back, so view lookups happen once per row
        // view.
        ViewHolder holder=null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.usermanageradapter_layout, null);

            holder.UM_TrueNmae = (TextView) convertView.findViewById(R.id.UM_TrueNmae);
            holder.UserDel = (TextView) convertView.findViewById(R.id.UserDel);
            holder.UM_TrueNmaeBS = (TextView) convertView.findViewById(R.id.UM_TrueNmaeBS);
            convertView.setTag(holder);

        }else {
            holder = (ViewHolder) convertView.getTag();
        }
             if ("用户管理".equals(state)){
                 // A new listener is attached on every bind because a recycled row view still
                 // holds the listener, and position, of the row it showed before.
                 holder.UserDel.setOnClickListener(new MyListen(position));
                 holder.UserDel.setVisibility(View.VISIBLE);
             }else {
                 // In any other mode the delete view is hidden, so no click can reach the
                 // callback.
                 holder.UserDel.setVisibility(View.GONE);
             }

            holder.UM_TrueNmae.setText(list.get(position).getLoginName());
            // Both branches set the text so a recycled row never keeps an old marker. For example,
            // with user "a" and rows "a","b", only row 0 shows "( 本人 )". user.getLoginName() must
            // be non-null, because equals is called on it.
            if (user!=null&&user.getLoginName().equals(list.get(position).getLoginName())){
                holder.UM_TrueNmaeBS.setText("( 本人 )");
            }else {
                holder.UM_TrueNmaeBS.setText("");
            }

        return convertView;
    }

    private static class ViewHolder {
        private TextView UM_TrueNmae,UserDel,UM_TrueNmaeBS;
    }
    //删除view
    private class MyListen implements View.OnClickListener {
        int position;
        public MyListen(int position){
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The callback may be null, as the constructor accepts it; then clicks are ignored.
            if (dialogControl != null) {
                dialogControl.onShowDialog();
                dialogControl.getPosition(v, position);
            }
        }
    }

    //定义接口
    public interface viewControl {

        public void onShowDialog();//显示dialog的接口
        public void getPosition(View view, int position); //得到被点击的行

    }

}
