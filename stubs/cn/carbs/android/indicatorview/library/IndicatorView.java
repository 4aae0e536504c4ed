// Stand-in for the carbs IndicatorView library (cn.carbs.android.indicatorview), written for this
// app: its date dialog only names the type and implements the listener.
package cn.carbs.android.indicatorview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A tab indicator; the app uses only its listener type. */
public class IndicatorView extends View {

    public interface OnIndicatorChangedListener {
        void onIndicatorChanged(int oldSelectedIndex, int newSelectedIndex);
    }

    public IndicatorView(Context context) {
        super(context);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
