// Stand-in for the carbs IndicatorView library (cn.carbs.android.indicatorview), written for this
// app: its date dialog only names the type and implements the listener.
package cn.carbs.android.indicatorview.library;

/** A tab indicator; the app uses only its listener type. */
public class IndicatorView {

    public interface OnIndicatorChangedListener {
        void onIndicatorChanged(int oldSelectedIndex, int newSelectedIndex);
    }
}
