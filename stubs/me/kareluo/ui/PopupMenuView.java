// Stand-in for the kareluo popup-menu library (me.kareluo.ui), written for this app from how its
// screens call it. Only the members the app uses are here.
package me.kareluo.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import java.util.List;

/**
 * A popup list of OptionMenu titles shown under (or, without room, over) an anchor view. A tap
 * calls the listener with (position, item) and closes the popup when the listener returns true.
 * The app passes no menu resource (its items come from setMenuItems), so the constructor's menu
 * resource and flags and the preferred sites play no part.
 */
public class PopupMenuView {
    private final Context context;
    private int orientation = LinearLayout.VERTICAL;
    private List<OptionMenu> items;
    private OptionMenuView.OnOptionMenuClickListener listener;
    private PopupWindow.OnDismissListener dismissListener;
    private PopupWindow window;

    public PopupMenuView(Context context, int menuRes, int flags) {
        this.context = context;
    }

    public void setOnMenuClickListener(OptionMenuView.OnOptionMenuClickListener listener) {
        this.listener = listener;
    }

    public void setMenuItems(List<OptionMenu> items) {
        this.items = items;
    }

    public void setSites(int... sites) {
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    private void dismiss() {
        if (window != null) {
            window.dismiss();
        }
    }

    public void show(View anchor) {
        dismiss();
        OptionMenuView list = new OptionMenuView(context);
        list.setOrientation(orientation);
        list.setOptionMenus(items);
        list.setOnOptionMenuClickListener(new OptionMenuView.OnOptionMenuClickListener() {
            @Override
            public boolean onOptionMenuClick(int position, OptionMenu menu) {
                boolean handled = listener.onOptionMenuClick(position, menu);
                if (handled) {
                    dismiss();
                }
                return handled;
            }
        });
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        window = new PopupWindow(scroll, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setOutsideTouchable(true);
        window.setOnDismissListener(dismissListener);
        // Long lists (e.g. all provinces) scroll inside the room below or above the anchor.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        scroll.measure(spec, spec);
        int room = window.getMaxAvailableHeight(anchor);
        if (room > 0 && scroll.getMeasuredHeight() > room) {
            window.setHeight(room);
        }
        window.showAsDropDown(anchor);
    }
}
