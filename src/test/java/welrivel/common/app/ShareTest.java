/*
 * Drives the share screen the way a user reaches it: each test types a title and lyrics on the
 * writing screen, picks a toolbar item, and builds the share activity from the intent that item
 * started. The helpers work on that activity through the share field. The tests check the shown
 * song and its tinted corners, speech of the title and lyrics, the timed hiding of the platform
 * buttons, and the send intents each platform button produces. open must run before click, shareTo
 * or assertPlatformsShown, because they all read share.
 */
package welrivel.common.app;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import welrivel.common.R;
import welrivel.common.activities.Activity_Share;
import welrivel.common.activities.Activity_WritingParent;
import welrivel.common.utils.MyTextToSpeechV4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share screen, opened from the writing screen's eye or "show" item. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Content URI that every send intent must carry as EXTRA_STREAM; it is compared with the
     * extra's toString form.
     */
    private static final String URI = "content://welrivel.common.my.package.name.provider/cache/temp.jpg";
    /**
     * The five platform buttons. assertPlatformsShown expects all of them to have the same
     * visibility, and share_LAY_fabs to have the opposite one.
     */
    private static final int[] PLATFORMS = {R.id.share_BTN_whatsapp, R.id.share_BTN_facebook,
            R.id.share_BTN_twitter, R.id.share_BTN_mail, R.id.share_BTN_instagram};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open and read by every helper. JUnit builds a new ShareTest instance for each test,
     * so no screen carries over between tests.
     */
    private Activity_Share share;

    /** Types a song on the writing screen, picks the item and opens the screen it started. */
    private ActivityController<Activity_Share> open(int item) {
        // The song key extra gives the writing screen a song to work on; the texts typed below
        // travel from it to the share screen through the intent its menu item starts.
        Intent intent = new Intent(app, Activity_Writing.class).putExtra(Activity_WritingParent.EXTRA_KEY_SONG_KEY, "s1");
        Activity_Writing writing = Robolectric.buildActivity(Activity_Writing.class, intent).setup().get();
        ((EditText) writing.findViewById(R.id.song_EDT_title)).setText("My Song");
        ((EditText) writing.findViewById(R.id.panel_EDT_input)).setText("Roses are red\nviolets are blue");
        // The writing screen reacts by starting Activity_Share. The shadow records that intent,
        // and the next line consumes it so the share screen gets exactly the extras the writing
        // screen set.
        shadowOf(writing).clickMenuItem(item);
        ActivityController<Activity_Share> c = Robolectric.buildActivity(Activity_Share.class, shadowOf(writing).getNextStartedActivity()).setup();
        share = c.get();
        return c;
    }

    /**
     * Taps the view and returns the next intent the share screen started, or null if it started
     * none; the WhatsApp-not-installed case relies on that null. Each call consumes the intent it
     * returns, so a later call sees only newer starts.
     */
    private Intent click(int id) {
        share.findViewById(id).performClick();
        return shadowOf(share).getNextStartedActivity();
    }

    /** Waits for the floating buttons, taps share, then the platform. */
    private Intent shareTo(int platform) {
        // After 2300 ms of main-looper time the platform buttons have hidden and the floating
        // buttons show (see the 2200 ms test). Tapping share brings the platforms back so that the
        // given one can be tapped.
        ShadowLooper.idleMainLooper(2300, TimeUnit.MILLISECONDS);
        click(R.id.share_FAB_share);
        return click(platform);
    }

    private void assertPlatformsShown(boolean shown) {
        // With shown true, each of the five buttons must be VISIBLE and the floating-button layout
        // GONE; with false, the reverse.
        for (int id : PLATFORMS) assertEquals(shown ? View.VISIBLE : View.GONE, share.findViewById(id).getVisibility());
        assertEquals(shown ? View.GONE : View.VISIBLE, share.findViewById(R.id.share_LAY_fabs).getVisibility());
    }

    @Test
    public void eyeShowsTheSongWithTintedCornersAndSpeaksIt() throws Exception {
        ActivityController<Activity_Share> c = open(R.id.action_eye);
        assertEquals("My Song", ((TextView) share.findViewById(R.id.share_LBL_songTitle)).getText().toString());
        assertEquals("Roses are red\nviolets are blue", ((TextView) share.findViewById(R.id.share_LBL_songContent)).getText().toString());
        // The expected filter is built from the same colour and mode, so the equality check
        // compares colour and mode rather than object identity.
        PorterDuffColorFilter tint = new PorterDuffColorFilter(share.getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
        for (int id : new int[]{R.id.share_IMG_corner1, R.id.share_IMG_corner2, R.id.share_IMG_corner3, R.id.share_IMG_corner4})
            assertEquals(tint, ((ImageView) share.findViewById(id)).getColorFilter());

        // The speak button sits in the floating-button layout, which shows only once the platform
        // buttons hide, so the test waits as long as shareTo does.
        ShadowLooper.idleMainLooper(2300, TimeUnit.MILLISECONDS);
        click(R.id.share_FAB_speak);
        // The speech helper keeps its TextToSpeech in a private field named tts, read here by
        // reflection to reach its shadow and the last spoken text.
        Field field = MyTextToSpeechV4.class.getDeclaredField("tts");
        field.setAccessible(true);
        ShadowTextToSpeech tts = shadowOf((TextToSpeech) field.get(MyTextToSpeechV4.getInstance()));
        // Spoken text is the title, then ". ", three newlines and a space, then the lyrics
        // unchanged.
        assertEquals("My Song. \n\n\n Roses are red\nviolets are blue", tts.getLastSpokenText());
        // Pausing and stopping the share screen must also stop the speech.
        c.pause().stop();
        assertTrue(tts.isStopped());
    }

    @Test
    public void platformButtonsShowFor2200msOnOpeningAndAfterShare() {
        open(R.id.action_show);
        // Round 0 times the buttons from the moment the screen opens, round 1 from the share tap
        // at the end of round 0. In both rounds the buttons are still shown at 2100 ms and gone by
        // 2300 ms.
        for (int round = 0; round < 2; round++) {
            assertPlatformsShown(true);
            ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
            assertPlatformsShown(true);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            assertPlatformsShown(false);
            // The share tap shows the platforms again and restarts their timer for the next round.
            click(R.id.share_FAB_share);
        }
    }

    /**
     * NATIVE graphics mode makes drawing produce real pixels; the colour count at the end of this
     * test depends on that.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void whatsappGetsTheSnapshotThroughTheFileProvider() throws Exception {
        open(R.id.action_show);
        // Tapped straight after opening, while the platforms from the opening round are still
        // shown; the tap alone hides all five.
        Intent send = click(R.id.share_BTN_whatsapp);
        for (int id : PLATFORMS) assertEquals(View.GONE, share.findViewById(id).getVisibility());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        // The text ends with a newline, the store link and the package name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n" + Activity_Share.PLAY_STORE_LINK + "welrivel.common"));
        // The read grant lets the receiving app open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(URI, uri.toString());

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Opens the snapshot through the app's own content resolver, so the provider must serve a
        // file under this URI. Decoding fills options.outMimeType with the file's format.
        Bitmap picture = BitmapFactory.decodeStream(app.getContentResolver().openInputStream(uri), null, options);
        assertEquals("image/jpeg", options.outMimeType);
        // The picture is as wide as the screen's root layout, so the snapshot covers the whole
        // screen width.
        assertEquals(share.findViewById(R.id.share_LAY_root).getWidth(), picture.getWidth());
        HashSet<Integer> colours = new HashSet<>();
        // Samples every fourth pixel in both directions; more than 20 distinct colours shows drawn
        // content rather than a flat fill.
        for (int x = 0; x < picture.getWidth(); x += 4)
            for (int y = 0; y < picture.getHeight(); y += 4) colours.add(picture.getPixel(x, y));
        assertTrue(colours.size() > 20);
    }

    @Test
    public void platformsGoToTheirAppWhenInstalledElseTheStore() {
        open(R.id.action_show);
        // With activity checking on, starting an intent that no known activity handles fails. The
        // WhatsApp tap therefore starts nothing and shows the toast instead. Checking is switched
        // off again afterwards.
        shadowOf(app).checkActivities(true);
        assertNull(click(R.id.share_BTN_whatsapp));
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
        shadowOf(app).checkActivities(false);

        int[] buttons = {R.id.share_BTN_facebook, R.id.share_BTN_twitter, R.id.share_BTN_instagram};
        String[] packages = {"com.facebook.katana", "com.twitter.android", "com.instagram.android"};
        // For each app, the first tap happens while no package is known and opens its store page.
        // The test then registers a launcher activity for the package, and the same tap yields an
        // ACTION_SEND aimed at it.
        for (int i = 0; i < 3; i++) {
            assertEquals("market://details?id=" + packages[i], shareTo(buttons[i]).getDataString());
            // Only the package and the launcher filter matter to the assertions below; the class
            // name is never checked.
            ComponentName main = new ComponentName(packages[i], packages[i] + ".Main");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
            IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
            // shareTo is used again because every platform tap hides the platform buttons.
            Intent send = shareTo(buttons[i]);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(packages[i], send.getPackage());
            assertEquals(URI, send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        }

        // Mail goes through a chooser, which wraps the real send intent in EXTRA_INTENT.
        Intent chooser = shareTo(R.id.share_BTN_mail);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Song Writer", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("welrivel.common"));
        assertEquals(URI, mail.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }
}
