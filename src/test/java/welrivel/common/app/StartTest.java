/*
 * Checks how the app starts. launch finds the launcher activity by querying the package manager,
 * runs it, advances the main looper three seconds for the splash and returns the intent the splash
 * started. Two launches in one test give the tutorial, then the list, so the first launch must
 * leave state that changes the second. The other tests check that the tutorial's start button
 * opens the list once, even after recreation, and that leaving the splash while its logo grows
 * starts nothing.
 */
package welrivel.common.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;


import java.util.concurrent.TimeUnit;

import welrivel.common.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start as a user meets it: the launcher's splash opens the tutorial on the first launch and
 * the song list after; the tutorial opens the list once. Also the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Starts the manifest's launcher, lets the splash finish and returns the screen it opened. */
    static Intent launch() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first activity that answers a launcher intent in this package; the manifest
        // must declare at least one.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        // The class is loaded by the name the manifest gives and must be an Activity subclass.
        Class<? extends Activity> splash = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(splash).setup().get();
        // Three seconds of looper time let the splash finish and start its next screen.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // Prints the launcher and the screen it opened.
        System.out.println("Started " + splash.getSimpleName() + "; the splash opened " + opened.getComponent().getShortClassName());
        return opened;
    }

    @Test
    public void firstLaunchOpensTutorialThenTheList() throws Exception {
        // The first launch goes to the tutorial.
        assertEquals(Activity_Tutorial.class.getName(), launch().getComponent().getClassName());
        // The second launch goes to the list.
        assertEquals(Activity_List.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void tutorialStartButtonOpensTheListOnce() {
        ActivityController<Activity_Tutorial> controller = Robolectric.buildActivity(Activity_Tutorial.class).setup();
        controller.recreate(); // a rotation opens nothing
        Activity_Tutorial tutorial = controller.get();
        assertNull(shadowOf(tutorial).getNextStartedActivity());
        ViewPager pager = tutorial.findViewById(R.id.viewPager);
        // Six pages; setting item 5 moves to the last one, where the start button is tapped.
        assertEquals(6, pager.getAdapter().getCount());
        pager.setCurrentItem(5, false);
        // Idling lets the page change settle before the button is looked up and tapped.
        shadowOf(Looper.getMainLooper()).idle();
        Button start = tutorial.findViewById(R.id.tutorial_BTN_start);
        start.performClick();
        assertEquals(Activity_List.class.getName(), shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
        // Tearing the tutorial down after the tap must start nothing more.
        controller.pause().stop().destroy();
        assertNull(shadowOf(tutorial).getNextStartedActivity());
    }

    static void frames(int tenths) {
        // Advances the clock in steps of 100 ms, so the argument counts tenths of a second and
        // each step can deliver frames.
        for (int i = 0; i < tenths; i++) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void splashLeftWhileTheLogoGrowsOpensNothing() {
        ShadowChoreographer.setPaused(true); // frames come only as the clock moves on
        ActivityController<Activity_Splash> controller = Robolectric.buildActivity(Activity_Splash.class).setup();
        // After two seconds the logo's scale lies strictly between 0 and 1, so the logo is still
        // growing.
        frames(20);
        float scale = controller.get().findViewById(R.id.splash_IMG_logo).getScaleX();
        assertTrue(scale > 0 && scale < 1);
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // Three more seconds pass after destruction without the splash starting any screen.
        frames(30);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
