/*
 * Builds and immediately shows its own wait Dialog in the constructor, and dismiss closes that
 * inner dialog instead of the inherited ProgressDialog.
 */
package utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.TextView;

import sys.yingkouchengguan.syweitukeji.com.suanming.R;

/**
 * Shows a custom wait dialog (wait_dialog layout) on a transparent background instead of the stock progress UI.
 */

public class MyProgressDialog extends ProgressDialog {
    private TextView msg;
    /**
     * The dialog actually displayed; the inherited ProgressDialog window is never shown.
     */
    private Dialog progressDialog;

    public MyProgressDialog(Context context, boolean cancelable, String spMsg) {
        super(context);
        try {
            progressDialog = new Dialog(context, R.style.progress_dialog);
            progressDialog.setContentView(R.layout.wait_dialog);
            msg = (TextView) progressDialog.findViewById(R.id.wait_msg);
            msg.setText(spMsg);

            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            progressDialog.setCancelable(cancelable);

            if (context != null) {
                progressDialog.show();
            }
        } catch (Exception e) {
            // Construction failures are swallowed after closing anything already shown.
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        try {
            // Errors are ignored, so this does nothing if the inner dialog was never created.
            progressDialog.dismiss();
        } catch (Exception e) {

        }
    }

}
