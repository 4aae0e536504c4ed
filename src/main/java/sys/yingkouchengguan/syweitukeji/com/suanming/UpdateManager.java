/*
 * Fetches a small XML update file on a background thread, reads the root's child elements into a
 * map and compares its version with the installed versionCode. The result reaches handler_ on the
 * thread that built the manager, which either shows the update dialog or answers getPosition(1) at
 * once. The dialog ends the flow with getPosition(0) after opening the download link, or
 * getPosition(1). checkUpdate sets the control that every outcome calls.
 */
package sys.yingkouchengguan.syweitukeji.com.suanming;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * Checks the service's update file (Path.get_upDataPath(): version, name, url) against the installed
 * versionCode and offers a newer version. getPosition(1) tells the caller to go on.
 */
public class UpdateManager {
    private Context mContext;
    private IDialogControl dialogControl;

    public UpdateManager(Context context) {
        this.mContext = context;
    }

    public void checkUpdate(IDialogControl dialogControl) {
        this.dialogControl = dialogControl;
        // Network access runs off the calling thread; any exception leaves obj null, which the
        // handler treats like no newer version.
        new Thread() {
            public void run() {
                Message message = Message.obtain();
                try {
                    message.obj = readUpdateFile();
                } catch (Exception e) {
                    message.obj = null;
                }
                handler_.sendMessage(message);
            }
        }.start();
    }

    /**
     * Bound to the looper of the constructing thread, so the manager must be built on a thread
     * with a looper, normally the main thread where dialogs may be shown.
     */
    private Handler handler_ = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            HashMap<String, String> info = (HashMap<String, String>) msg.obj;
            // Example: file version 3 against installed versionCode 2 shows the dialog; version 2
            // or lower, or a failed read, goes on with getPosition(1).
            if (info != null && Integer.parseInt(info.get("version").trim()) > getVersionCode()) {
                showNoticeDialog(info);
            } else {
                dialogControl.getPosition(1);
            }
        }
    };

    private int getVersionCode() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            // Returning 0 makes any positive file version count as newer.
            return 0;
        }
    }

    private HashMap<String, String> readUpdateFile() throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(Path.get_upDataPath()).openConnection();
        conn.setConnectTimeout(Path.get_TimeOut());
        conn.setReadTimeout(Path.get_TimeOut());
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(conn.getInputStream(), "UTF-8");
        HashMap<String, String> info = new HashMap<>();
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            // Depth 2 keeps only direct children of the root, so
            // <update><version>3</version></update> gives version=3; deeper tags are skipped.
            if (event == XmlPullParser.START_TAG && parser.getDepth() == 2) {
                info.put(parser.getName(), parser.nextText());
            }
        }
        return info;
    }

    private void showNoticeDialog(final HashMap<String, String> info) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("软件更新");
        builder.setMessage("发现新版本 V" + info.get("name") + "，是否更新？");
        // Not cancelable, so the user has to press one of the two buttons and the caller always
        // gets a getPosition call.
        builder.setCancelable(false);
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.get("url"))));
                dialogControl.getPosition(0);
            }
        });
        builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                dialogControl.getPosition(1);
            }
        });
        builder.show();
        dialogControl.onShowDialog();
    }

    public interface IDialogControl {
        public void onShowDialog();

        public void getPosition(int position);
    }
}
