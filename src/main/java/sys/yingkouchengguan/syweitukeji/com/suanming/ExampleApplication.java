/*
 * Application subclass whose onCreate only runs the framework's default startup.
 */
package sys.yingkouchengguan.syweitukeji.com.suanming;

import android.app.Application;

public class ExampleApplication extends Application {
	private static final String TAG = "JPush";

	private static ExampleApplication sInstance;


	@Override
	public void onCreate() {
		super.onCreate();
	}
}
