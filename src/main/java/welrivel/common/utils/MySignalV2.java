/*
 * Same one-instance pattern as the preferences helper: getInstance returns null until initHelper
 * has run, then toasts and vibrates through the application context.
 */
package welrivel.common.utils;

import android.content.Context;
import android.os.Vibrator;
import android.widget.Toast;

/**
 * Process-wide toasts and the short vibration of a touch, set up once by initHelper.
 */
public class MySignalV2 {

    private static MySignalV2 instance;
    private Context context;

    private MySignalV2(Context context) {
        // Application context, so the stored instance keeps no activity alive.
        this.context = context.getApplicationContext();
    }

    public static void initHelper(Context context) {
        instance = new MySignalV2(context);
    }

    public static MySignalV2 getInstance() {
        return instance;
    }

    public void showToast(String text) {
        // Null text shows an empty toast.
        Toast.makeText(context, text == null ? "" : text, Toast.LENGTH_SHORT).show();
    }

    public void touched() {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // A 20 ms buzz; the app needs the VIBRATE permission for it.
        vibrator.vibrate(20);
    }
}
