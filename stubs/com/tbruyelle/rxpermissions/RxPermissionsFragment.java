// Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions), written for this app:
// the headless fragment that receives the system's answer to a permission request.
package com.tbruyelle.rxpermissions;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import rx.Subscriber;

/** Holds the waiting subscribers by request code until onRequestPermissionsResult arrives. */
public class RxPermissionsFragment extends Fragment {
    private final SparseArray<Subscriber<? super Boolean>> waiting = new SparseArray<Subscriber<? super Boolean>>();
    private int nextCode = 1;

    void request(String[] permissions, Subscriber<? super Boolean> subscriber) {
        int code = nextCode++;
        waiting.put(code, subscriber);
        requestPermissions(permissions, code);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Subscriber<? super Boolean> subscriber = waiting.get(requestCode);
        if (subscriber == null) {
            return;
        }
        waiting.remove(requestCode);
        boolean all = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                all = false;
            }
        }
        subscriber.onNext(all);
        subscriber.onCompleted();
    }
}
