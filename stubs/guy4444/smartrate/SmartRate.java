// Stand-in written for this project for the outside library "guy4444.smartrate" (SmartRate, a
// rating-prompt library that can't be had here). It shows its own plain android.app.AlertDialog
// with a 5-star RatingBar, then either sends the user to the store page or thanks them.
//
// The long form of Rate() keeps its schedule in the private SharedPreferences file "SmartRate":
//   "first_call_time"  long     time (System.currentTimeMillis()) of the first long-form call
//   "last_prompt_time" long     time a prompt was last shown or "later" chosen (0 = never)
//   "never_ask"        boolean  "never ask again" was chosen
//   "rated"            boolean  a rating was given through the dialog
// A prompt is due when neither flag is set, hoursDelayBeforeFirstPrompt hours have passed since
// first_call_time, and hoursBetweenPrompts hours have passed since last_prompt_time (if set).
// The short form ignores all of these.
package guy4444.smartrate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Toast;

public class SmartRate {

    public interface CallBack_UserRating {
        void userRating(int stars);
    }

    public static final String SP_FILE = "SmartRate";
    public static final String SP_KEY_FIRST_CALL_TIME = "first_call_time";
    public static final String SP_KEY_LAST_PROMPT_TIME = "last_prompt_time";
    public static final String SP_KEY_NEVER_ASK = "never_ask";
    public static final String SP_KEY_RATED = "rated";

    private static final long HOUR_MILLIS = 60L * 60L * 1000L;

    private SmartRate() {
    }

    //region Public API
    //=========================================

    // Short form: the user asked to rate, so the dialog shows at once.
    public static void Rate(Activity activity, String title, String content, String continueText,
                            String googlePlayText, String clickHereText, String cancelText,
                            String thanksText, int mainColor, int openStoreFromXStars,
                            CallBack_UserRating callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        showRateDialog(activity, null, title, content, continueText, googlePlayText, clickHereText,
                null, cancelText, thanksText, mainColor, openStoreFromXStars, callback);
    }

    // Long form: the dialog shows only when it is due (see the class comment).
    public static void Rate(Activity activity, String title, String content, String continueText,
                            String googlePlayText, String clickHereText, String laterText,
                            String neverText, String cancelText, String thanksText, int mainColor,
                            int openStoreFromXStars, int hoursDelayBeforeFirstPrompt,
                            int hoursBetweenPrompts, CallBack_UserRating callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        SharedPreferences sp = activity.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();

        if (sp.getBoolean(SP_KEY_NEVER_ASK, false) || sp.getBoolean(SP_KEY_RATED, false)) {
            Log.d("pttt", "SmartRate: not asking again");
            return;
        }

        long firstCall = sp.getLong(SP_KEY_FIRST_CALL_TIME, 0);
        if (firstCall == 0) {
            firstCall = now;
            sp.edit().putLong(SP_KEY_FIRST_CALL_TIME, firstCall).apply();
        }
        if (now - firstCall < hoursDelayBeforeFirstPrompt * HOUR_MILLIS) {
            Log.d("pttt", "SmartRate: first prompt not due yet");
            return;
        }

        long lastPrompt = sp.getLong(SP_KEY_LAST_PROMPT_TIME, 0);
        if (lastPrompt != 0 && now - lastPrompt < hoursBetweenPrompts * HOUR_MILLIS) {
            Log.d("pttt", "SmartRate: next prompt not due yet");
            return;
        }

        sp.edit().putLong(SP_KEY_LAST_PROMPT_TIME, now).apply();
        showRateDialog(activity, sp, title, content, continueText, googlePlayText, clickHereText,
                laterText, neverText, thanksText, mainColor, openStoreFromXStars, callback);
    }
    //=========================================
    //endregion

    //region Dialogs
    //=========================================

    // sp == null means the short form: negativeText is "cancel" and there is no neutral button.
    // Otherwise neutralText is "later" and negativeText is "never ask again".
    private static void showRateDialog(final Activity activity, final SharedPreferences sp,
                                       String title, String content, String continueText,
                                       final String googlePlayText, final String clickHereText,
                                       String neutralText, String negativeText,
                                       final String thanksText, final int mainColor,
                                       final int openStoreFromXStars,
                                       final CallBack_UserRating callback) {
        final RatingBar ratingBar = new RatingBar(activity);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        ratingBar.setRating(0);
        ratingBar.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.addView(ratingBar);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setView(layout)
                .setCancelable(true)
                .setPositiveButton(continueText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        int stars = (int) ratingBar.getRating();
                        Log.d("pttt", "SmartRate: stars= " + stars);
                        if (stars <= 0) {
                            return;
                        }
                        if (sp != null) {
                            sp.edit().putBoolean(SP_KEY_RATED, true).apply();
                        }
                        if (callback != null) {
                            callback.userRating(stars);
                        }
                        if (stars >= openStoreFromXStars) {
                            showStoreDialog(activity, googlePlayText, clickHereText, mainColor);
                        } else {
                            Toast.makeText(activity, thanksText, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        if (sp == null) {
            builder.setNegativeButton(negativeText, null);
        } else {
            final DialogInterface.OnClickListener later = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    sp.edit().putLong(SP_KEY_LAST_PROMPT_TIME, System.currentTimeMillis()).apply();
                }
            };
            builder.setNeutralButton(neutralText, later);
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    later.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                }
            });
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    sp.edit().putBoolean(SP_KEY_NEVER_ASK, true).apply();
                }
            });
        }

        AlertDialog dialog = builder.create();
        dialog.show();
        tintButtons(dialog, mainColor);
    }

    private static void showStoreDialog(final Activity activity, String googlePlayText,
                                        String clickHereText, int mainColor) {
        if (activity.isFinishing()) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(googlePlayText)
                .setCancelable(true)
                .setPositiveButton(clickHereText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        openStore(activity);
                    }
                })
                .create();
        dialog.show();
        tintButtons(dialog, mainColor);
    }

    private static void tintButtons(AlertDialog dialog, int color) {
        int[] ids = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL};
        for (int id : ids) {
            Button button = dialog.getButton(id);
            if (button != null) {
                button.setTextColor(color);
            }
        }
    }
    //=========================================
    //endregion

    //region Store
    //=========================================
    private static void openStore(Activity activity) {
        String pkg = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
            } catch (ActivityNotFoundException e2) {
                Log.d("pttt", "SmartRate: no app can open the store page");
            }
        }
    }
    //=========================================
    //endregion
}
