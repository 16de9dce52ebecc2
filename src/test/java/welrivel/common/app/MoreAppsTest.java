/*
 * Each test runs a local HttpServer whose status code, body and delay are fields set before the
 * screen opens; serve points Activity_MyApps.MY_APPS_URL at it and stop shuts it after every test.
 * open walks from the song list's side menu to Activity_MyApps, and loaded turns the main looper
 * until the pager has an adapter or the screen is finishing, so assertions run after the download.
 * The tests then check the pages and store buttons, the no-data path, and recreating or leaving
 * the screen.
 */
package welrivel.common.app;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import me.relex.circleindicator.CircleIndicator3;
import welrivel.common.MyApp;
import welrivel.common.R;
import welrivel.common.activities.Activity_MyApps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The more-apps screen, its list served by a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    HttpServer server;
    /**
     * Read by the handler on the server's thread at request time, so each test sets them before
     * opening the screen.
     */
    int code, delay;
    String body;
    ActivityController<Activity_MyApps> controller;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port, read back from the server's address below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apps", ex -> {
            try {
                // Holds the answer back so a test can leave the screen while it waits; an
                // interruption just ends the wait.
                Thread.sleep(delay);
            } catch (InterruptedException e) {
            }
            byte[] b = body.getBytes("UTF-8");
            // A length of -1 tells HttpServer no body follows, so an empty body is sent as a bare
            // status.
            ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        // A static field, so every Activity_MyApps started later in the test reads this server's
        // address.
        Activity_MyApps.MY_APPS_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/apps";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** Opens the screen from the song list's side menu and waits for its download. */
    Activity_MyApps open() throws Exception {
        // setup runs the list through create, start and resume.
        Activity_List list = Robolectric.buildActivity(Activity_List.class).setup().get();
        list.findViewById(R.id.menu_LAY_side_apps).performClick();
        // Robolectric only records the intent the menu click started; the real screen is built
        // from it here.
        controller = Robolectric.buildActivity(Activity_MyApps.class, shadowOf(list).getNextStartedActivity()).setup();
        return loaded(controller.get());
    }

    static Activity_MyApps loaded(Activity_MyApps apps) throws Exception {
        ViewPager2 pager = apps.findViewById(R.id.viewPager);
        // At most 100 rounds of 30 ms, about three seconds: each round runs posted main-thread
        // work, then sleeps so the server thread can answer.
        for (int i = 0; i < 100 && pager.getAdapter() == null && !apps.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        // A last 100 ms of looper time lets page fragments and delayed work settle.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return apps;
    }

    @Test
    public void showsTheAppsOfThisPackageWithStoreButtons() throws Exception {
        // the first app is not for this package
        ArrayList<MyApp> served = new ArrayList<>(MyApp.buildAppsArray().subList(0, 3));
        String img = Activity_MyApps.MY_APPS_URL.replace("apps", "img.png"); // 404: the spinner stays
        for (MyApp app : served) app.setIcon(img).setImage(img);
        // A filter names the package an app is listed for; only the two entries given one here are
        // expected on screen.
        served.get(1).getFilter().add("welrivel.common");
        // Five hex digits is a form Color.parseColor rejects; the second button is then expected
        // to have no tint.
        served.get(2).setColor("#12345").getFilter().add("welrivel.common");
        code = 200;
        body = new Gson().toJson(served);
        // Dropped after serialising, so served indexes line up with page positions.
        served.remove(0);

        Activity_MyApps apps = open();
        ViewPager2 pager = apps.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals(2, ((CircleIndicator3) apps.findViewById(R.id.indicator)).getChildCount());
        for (int i = 0; i < 2; i++) {
            // Jumps without scrolling; idling then lets the pager create that page's fragment.
            pager.setCurrentItem(i, false);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // Pages are found by the f-plus-position tag that ViewPager2's fragment adapter gives
            // them.
            View page = apps.getSupportFragmentManager().findFragmentByTag("f" + i).getView();
            assertEquals(served.get(i).getTitle(), ((TextView) page.findViewById(R.id.app_LBL_title)).getText().toString());
            assertEquals(served.get(i).getContent(), ((TextView) page.findViewById(R.id.app_LBL_content)).getText().toString());
            assertTrue(((ImageView) page.findViewById(R.id.app_IMG_icon)).getDrawable() instanceof CircularProgressDrawable);
            assertTrue(((ImageView) page.findViewById(R.id.app_IMG_content)).getDrawable() instanceof CircularProgressDrawable);
        }
        AppCompatButton first = apps.getSupportFragmentManager().findFragmentByTag("f0").getView().findViewById(R.id.app_BTN_store);
        AppCompatButton second = apps.getSupportFragmentManager().findFragmentByTag("f1").getView().findViewById(R.id.app_BTN_store);
        // The first shown app's colour from buildAppsArray tints its button; the second app's
        // unreadable colour leaves the tint unset.
        assertEquals(Color.parseColor("#07d900"), first.getBackgroundTintList().getDefaultColor());
        assertNull(second.getBackgroundTintList());

        first.performClick();
        // The first click starts a market details link for that app's package.
        assertEquals("market://details?id=com.example.numbertomessage", shadowOf(apps).getNextStartedActivity().getDataString());
        // With checkActivities on, Robolectric throws when no activity matches an intent, as on a
        // device without the store app; the screen is expected to catch it and toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        first.performClick();
        assertEquals("unable to find google play app", ShadowToast.getTextOfLatestToast().trim());
    }

    @Test
    public void noDataToastsAndCloses() throws Exception {
        // An empty 200 body, an error code with an empty list, and a 200 body that is not a JSON
        // list must all toast No Data and finish.
        String[][] answers = {{"200", ""}, {"500", "[]"}, {"200", "<html>not a list</html>"}};
        for (String[] answer : answers) {
            // Cleared each round, so a round that shows no toast cannot pass on the previous
            // round's.
            ShadowToast.reset();
            code = Integer.parseInt(answer[0]);
            body = answer[1];
            Activity_MyApps apps = open();
            // The body is the failure message, naming which answer failed.
            assertTrue(body, apps.isFinishing());
            assertEquals("No Data", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aRecreatedScreenKeepsItsPagesAndALeftOneDropsItsDownload() throws Exception {
        // Just the second app of buildAppsArray, filtered in for this package below.
        ArrayList<MyApp> served = new ArrayList<>(MyApp.buildAppsArray().subList(1, 2));
        String img = Activity_MyApps.MY_APPS_URL.replace("apps", "img.png");
        served.get(0).setIcon(img).setImage(img).getFilter().add("welrivel.common");
        code = 200;
        body = new Gson().toJson(served);
        open();
        // recreate destroys and rebuilds the activity with its saved state, as on rotation; the
        // page must show the same title once loaded again.
        controller.recreate();
        View page = loaded(controller.get()).getSupportFragmentManager().findFragmentByTag("f0").getView();
        assertEquals(served.get(0).getTitle(), ((TextView) page.findViewById(R.id.app_LBL_title)).getText().toString());

        // A 500 ms answer keeps the download pending while the screen is left.
        delay = 500;
        // Started directly, without the menu's intent.
        controller = Robolectric.buildActivity(Activity_MyApps.class).setup();
        // The latest dialog is the wait indicator shown while the list downloads.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        // Leaving the screen must dismiss that dialog.
        controller.pause().stop().destroy();
        assertFalse(wait.isShowing());
        // Waiting past the delay lets the late answer arrive and run; the destroyed screen's pager
        // must still have no adapter.
        Thread.sleep(800);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertNull(((ViewPager2) controller.get().findViewById(R.id.viewPager)).getAdapter());
    }
}
