/*
 * Checks the song list's side menu: the opener's slide and arrow swap, the dialogs and screens its
 * entries open, and how a rating given from the menu silences the SmartRate prompt the list can
 * show when it is created. Static helpers build a fresh list, edit SmartRate's preference file,
 * advance the main looper, tap an entry and return the latest alert dialog, and submit a star
 * rating. Robolectric records dialogs globally, so ShadowDialog.reset runs before any check that a
 * new list shows no dialog.
 */
package welrivel.common.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import guy4444.smartrate.SmartRate;
import welrivel.common.R;
import welrivel.common.activities.Activity_MyApps;
import welrivel.common.activities.Activity_Pro;
import welrivel.common.utils.MySharedPreferencesV4;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The side menu of the song list. */
@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {

    /**
     * Runs create through resume, so the list can already show the rating prompt.
     */
    static Activity_List list() {
        return Robolectric.buildActivity(Activity_List.class).setup().get();
    }

    /**
     * An editor on SmartRate's own preference file; callers must commit it for a list built
     * afterwards to see the change.
     */
    static SharedPreferences.Editor rating() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(SmartRate.SP_FILE, Context.MODE_PRIVATE).edit();
    }

    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void openerSlidesThePanelAndSwapsArrows() {
        // A rotation recreates the list and its menu.
        Activity_List list = Robolectric.buildActivity(Activity_List.class).setup().recreate().get();
        idle(100);
        View panel = list.findViewById(R.id.menu_SCR_menu), right = list.findViewById(R.id.menu_IMG_rightArrow), left = list.findViewById(R.id.menu_IMG_leftArrow);
        TextView label = list.findViewById(R.id.menu_LBL_menu);
        // The closed panel sits 100 dp to the right, converted here to pixels; at density 1 that
        // is 100 px.
        float closed = 100 * list.getResources().getDisplayMetrics().density;
        assertEquals("version 1.0", ((TextView) list.findViewById(R.id.menu_LBL_version)).getText().toString());
        // Two open-and-close rounds show that the opener toggles repeatedly and returns to the
        // same closed state.
        for (int i = 0; i < 2; i++) {
            assertEquals("Open\nMenu", label.getText().toString());
            assertEquals(closed, panel.getTranslationX(), 0.1);
            assertEquals(View.GONE, right.getVisibility());
            assertEquals(View.VISIBLE, left.getVisibility());
            list.findViewById(R.id.menu_LAY_menuOpener).performClick();
            // 1100 ms of looper time lets the slide and the arrow fades finish before the end
            // state is checked.
            idle(1100);
            assertEquals("Close\nMenu", label.getText().toString());
            assertEquals(0, panel.getTranslationX(), 0.1);
            assertEquals(View.GONE, left.getVisibility());
            assertEquals(View.VISIBLE, right.getVisibility());
            assertEquals(1, right.getAlpha(), 0.01);
            list.findViewById(R.id.menu_LAY_menuOpener).performClick();
            idle(1100);
            assertEquals(1, left.getAlpha(), 0.01);
        }
    }

    static AlertDialog tap(Activity_List list, int id) {
        list.findViewById(id).performClick();
        // 10 ms lets work posted by the click run before the latest dialog is read.
        idle(10);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void rate(AlertDialog dialog, int stars) {
        ((RatingBar) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).setRating(stars);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
    }

    @Test
    public void entriesOpenTheirTargets() {
        Activity_List list = list();
        // Privacy and about each open a dialog whose message holds exactly one link span, and
        // LinkMovementMethod makes that link tappable.
        for (int id : new int[]{R.id.menu_LAY_side_privacy, R.id.menu_LAY_side_about}) {
            TextView message = tap(list, id).findViewById(android.R.id.message);
            assertTrue(message.getText().toString().contains("one-time purchase"));
            assertEquals(1, ((Spanned) message.getText()).getSpans(0, message.length(), URLSpan.class).length);
            assertTrue(message.getMovementMethod() instanceof LinkMovementMethod);
        }
        list.findViewById(R.id.menu_LAY_side_share).performClick();
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=welrivel.common"));
        list.findViewById(R.id.menu_LAY_side_apps).performClick();
        assertEquals(Activity_MyApps.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        list.findViewById(R.id.menu_LAY_shop).performClick();
        assertEquals(Activity_Pro.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // Three stars give a thanks toast and store in the app's preferences that the user has
        // rated.
        rate(tap(list, R.id.menu_LAY_side_rate), 3);
        assertEquals("Thanks for the feedback", ShadowToast.getTextOfLatestToast());
        assertTrue(MySharedPreferencesV4.getInstance().getBoolean("SP_USER_ALREADY_RATING", false));
        // Four stars instead bring up a dialog asking for a Google Play rating.
        rate(tap(list, R.id.menu_LAY_side_rate), 4);
        assertEquals("Please take a moment and rate us on Google Play", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // the list no longer asks, even when its prompt is due
        rating().putLong(SmartRate.SP_KEY_FIRST_CALL_TIME, 1).commit();
        // Clears recorded dialogs so that the null check below sees only what the new list shows.
        ShadowDialog.reset();
        list();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void listPromptIsDueAfterItsDelayUntilNeverAskAgain() {
        list();
        assertNull(ShadowDialog.getLatestDialog());
        // 73 hours back is one hour past the 72 hour delay, so the list built next shows the
        // prompt.
        rating().putLong(SmartRate.SP_KEY_FIRST_CALL_TIME, System.currentTimeMillis() - 73 * 3600_000L).commit(); // due after 72 h
        list();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate Us", shadowOf(prompt).getTitle().toString());
        // After the negative button the list stays silent, even once the last-prompt time is set
        // back to 0 below.
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(10);
        ShadowDialog.reset();
        rating().putLong(SmartRate.SP_KEY_LAST_PROMPT_TIME, 0).commit();
        list();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
