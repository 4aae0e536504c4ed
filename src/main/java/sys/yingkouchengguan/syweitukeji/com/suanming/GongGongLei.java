package sys.yingkouchengguan.syweitukeji.com.suanming;

import android.content.Context;

import org.ksoap2.serialization.SoapObject;

/**
 * Helpers shared by the screens: sizes in pixels and field text of a service answer.
 */
public class GongGongLei {

    public static int dip2px(int dp, Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The text of the named field, "" when the record lacks it or it is empty ("anyType{}").
     */
    public static String getDataReal(SoapObject soapObject, String name) {
        try {
            Object value = soapObject.getProperty(name);
            if (value == null || value.toString().equals("anyType{}")) {
                return "";
            }
            return value.toString();
        } catch (RuntimeException e) {
            return "";
        }
    }
}
