/*
 * Walks through the main flows: writing songs from the list and reopening them, the list's
 * supporter badge and rating prompt, rhyme search on the writing screen, the time window in which
 * rhyme results show and how the ad area reopens it, and the writing toolbar's actions. Songs
 * persist as JSON files, which saved reads back. The helpers advance the main looper, type and
 * search, and run toolbar items. open first waits for the word index that loads in the background,
 * so rhyme tests get results; the list and menu tests build screens without that wait. The
 * window's end time lives under SP_LAST_LIST_AD in MySharedPreferencesV4.
 */
package welrivel.common.app;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.lang.reflect.Field;
import java.util.*;
import java.util.concurrent.TimeUnit;

import guy4444.smartrate.SmartRate;
import welrivel.common.Adapter_SongModel;
import welrivel.common.Application_Parent;
import welrivel.common.R;
import welrivel.common.Song;
import welrivel.common.activities.Activity_Share;
import welrivel.common.utils.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static welrivel.common.activities.Activity_WritingParent.EXTRA_KEY_SONG_KEY;

/** The song list, writing, rhymes and menu as a user meets them on the start's screens. */
@RunWith(RobolectricTestRunner.class)
public class SongsTest {

    final Application app = RuntimeEnvironment.getApplication();

    static void idle() {
        // Runs the tasks already due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    ActivityController<Activity_Writing> writing(Intent intent) {
        return Robolectric.buildActivity(Activity_Writing.class, intent).setup();
    }

    /** Opens a song once the word index, loaded in the background, has shown its "Words" toast. */
    Activity_Writing open(String key) throws InterruptedException {
        // Polls up to 250 times with 20 ms sleeps, about five seconds in all. Sleeping gives the
        // background loader time to work, and idling delivers the toast it posts.
        for (int i = 0; i < 250 && !ShadowToast.showedToast("Words"); i++) {
            Thread.sleep(20);
            idle();
        }
        // Builds the screen even if the toast never came; the rhyme assertions would then fail.
        return writing(new Intent(app, Activity_Writing.class).putExtra(EXTRA_KEY_SONG_KEY, key)).get();
    }

    /** Types the lyrics, presses Search and returns the words listed. */
    static List<String> search(Activity_Writing w, String lyrics) {
        ((TextView) w.findViewById(R.id.panel_EDT_input)).setText(lyrics);
        w.findViewById(R.id.panel_BTN_search).performClick();
        idle();
        ListView list = w.findViewById(R.id.panel_LST_wordsList);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Blank entries in the list are skipped, so only real words are compared.
            if (!list.getItemAtPosition(i).equals("")) words.add((String) list.getItemAtPosition(i));
        }
        return words;
    }

    static void menu(Activity_Writing w, int id) {
        ((Toolbar) w.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    Song saved(String key) throws Exception {
        // Reads the key plus ".json" through MyJsonFile and parses it with Gson into a Song.
        return new Gson().fromJson(MyJsonFile.readJsonFile(app, key + ".json"), Song.class);
    }

    @Test
    public void roundButtonWritesSongsThatTheListShowsAndReopens() throws Exception {
        ActivityController<Activity_List> lc = Robolectric.buildActivity(Activity_List.class).setup();
        Activity_List list = lc.get();
        String[] keys = new String[2];
        // Each round taps the new-song button, keeps the key from the started intent, stops the
        // list, types into a new writing screen and tears it down. The list is then restarted so
        // it reloads the saved songs.
        for (int n = 0; n < 2; n++) {
            list.findViewById(R.id.list_FAB_newSong).performClick();
            Intent intent = shadowOf(list).getNextStartedActivity();
            keys[n] = intent.getStringExtra(EXTRA_KEY_SONG_KEY);
            lc.pause().stop();
            ActivityController<Activity_Writing> wc = writing(intent);
            assertEquals("", text(wc.get().findViewById(R.id.song_EDT_title)));
            ((TextView) wc.get().findViewById(R.id.song_EDT_title)).setText("Title " + n);
            ((TextView) wc.get().findViewById(R.id.panel_EDT_input)).setText("Lyrics " + n);
            // The list later shows these texts and saved finds a file, so tearing the writing
            // screen down must persist the song.
            wc.pause().stop().destroy();
            lc.restart().resume();
            idle();
        }
        RecyclerView rows = list.findViewById(R.id.list_LST_songs);
        assertEquals(2, rows.getChildCount());
        for (int i = 0; i < 2; i++) {
            View row = rows.getChildAt(i);
            // Row order is not assumed: n is chosen from the row's own title.
            int n = text(row.findViewById(R.id.song_LBL_title)).equals("Title 1") ? 1 : 0;
            assertEquals("Title " + n, text(row.findViewById(R.id.song_LBL_title)));
            assertEquals("Lyrics " + n, text(row.findViewById(R.id.song_LBL_content)));
            // The time label must equal the saved update time formatted by MyTimeUtils.
            assertEquals(MyTimeUtils.getDateWithTime(saved(keys[n]).getUpdateTime()), text(row.findViewById(R.id.song_LBL_time)));
            row.performClick();
            Intent intent = shadowOf(list).getNextStartedActivity();
            assertEquals(keys[n], intent.getStringExtra(EXTRA_KEY_SONG_KEY));
            Activity_Writing w = writing(intent).get();
            assertEquals("Title " + n, text(w.findViewById(R.id.song_EDT_title)));
            assertEquals("Lyrics " + n, text(w.findViewById(R.id.panel_EDT_input)));
        }
        // A row tapped while its removal is pending has no position and opens nothing.
        ((Adapter_SongModel) rows.getAdapter()).removeAt(0);
        rows.getChildAt(0).performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void supporterBadgeWaitsForThePurchaseAndTheRatingPromptForARating() {
        // A first-call time of 1 makes the rating prompt due as soon as the list is created.
        app.getSharedPreferences(SmartRate.SP_FILE, 0).edit().putLong(SmartRate.SP_KEY_FIRST_CALL_TIME, 1).commit();
        Activity_List list = Robolectric.buildActivity(Activity_List.class).setup().get();
        assertEquals(View.GONE, list.findViewById(R.id.list_LAY_supporter).getVisibility());
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate Us", shadowOf(rate).getTitle());
        ((RatingBar) ((ViewGroup) shadowOf(rate).getView()).getChildAt(0)).setRating(3);
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The prompt is due again by its own schedule, yet the app asks no more.
        app.getSharedPreferences(SmartRate.SP_FILE, 0).edit().clear().putLong(SmartRate.SP_KEY_FIRST_CALL_TIME, 1).commit();
        // Marks the purchase, which makes a new list show the supporter badge.
        Application_Parent.userBuyBannerFree();
        list = Robolectric.buildActivity(Activity_List.class).setup().get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.list_LAY_supporter).getVisibility());
        // assertSame proves that no new dialog was shown after the three-star rating.
        assertSame(rate, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void searchListsRhymesOfTheLastWordLongestEndingFirst() throws Exception {
        Activity_Writing w = open("RHYMES");
        assertTrue(search(w, "I saw a").isEmpty());
        List<String> words = search(w, "I saw the light");
        assertTrue(words.containsAll(Arrays.asList("light", "flight", "night", "bright")));
        // The trailing comma lets every word match one group. Words ending in "light" come first,
        // then "ight" words without an l before it, then "ght" without an i, then "ht" without a
        // g, so longer shared endings come first. For example "light,flight,night,bright,"
        // matches.
        assertTrue(String.join(",", words) + ",", (String.join(",", words) + ",")
                .matches("([a-z]*light,)+([a-z]*[^l]ight,)+([a-z]*[^i]ght,)*([a-z]*[^g]ht,)*"));
    }

    @Test
    public void lastWordLosesItsPunctuationAndBlankLyricsListNothing() throws Exception {
        Activity_Writing w = open("PUNCT");
        // Empty lyrics list no words.
        assertTrue(search(w, "").isEmpty());
        List<String> night = search(w, "night");
        assertTrue(night.contains("knight"));
        // Brackets, dots, newline, tab, spaces and "!?" around the last word are dropped, so the
        // result equals the search for plain "night".
        assertEquals(night, search(w, "all (night)...\n\t !? "));
    }

    static void assertWindowEnds(long from, long minutes) {
        // The stored value is the window's end. Subtracting the window's length must land between
        // the test's start and now; for 50 minutes, an end 50 minutes after some moment inside the
        // test passes.
        long end = MySharedPreferencesV4.getInstance().getLong("SP_LAST_LIST_AD", 0) - minutes * 60000;
        assertTrue(end >= from && end <= System.currentTimeMillis());
    }

    @Test
    public void firstUseOpensTheWindowAndAfterItARewardedVideoReopensIt() throws Exception {
        long before = System.currentTimeMillis();
        Activity_Writing w = open("BONUS");
        View words = w.findViewById(R.id.panel_LST_wordsList), ad = w.findViewById(R.id.panel_LAY_ad);
        // Opening the writing screen for the first time opened a 50 minute window.
        assertWindowEnds(before, 50);
        assertEquals(View.VISIBLE, words.getVisibility());

        // The window ended 1 ms ago, so the next search hides the words and shows the ad area.
        MySharedPreferencesV4.getInstance().putLong("SP_LAST_LIST_AD", System.currentTimeMillis() - 1);
        search(w, "light");
        assertEquals(View.INVISIBLE, words.getVisibility());
        assertEquals(View.VISIBLE, ad.getVisibility());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        ad.performClick();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rhymes Bonus", shadowOf(offer).getTitle());
        // Accepting the offer opens a new 50 minute window and shows the words again.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertWindowEnds(before, 50);
        assertEquals(View.VISIBLE, words.getVisibility());

        // The stand-in never leaves for the advertiser, so that callback is called here.
        Field listener = w.getClass().getSuperclass().getDeclaredField("rewardedVideoAdListener");
        listener.setAccessible(true);
        ((RewardedVideoAdListener) listener.get(w)).onRewardedVideoAdLeftApplication();
        // After this callback the end lies 100 minutes after a moment inside the test.
        assertWindowEnds(before, 100);
    }

    @Test
    public void withoutNetworkTheAdAreaSaysNoInternetAndBannerFreeNeedsNoWindow() throws Exception {
        // An end time 1 ms after the epoch, long expired, so results are gated.
        MySharedPreferencesV4.getInstance().putLong("SP_LAST_LIST_AD", 1);
        Activity_Writing w = open("NONET");
        // With no active network the connectivity check reports offline, so tapping the ad area
        // shows the "No Internet" dialog.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        w.findViewById(R.id.panel_LAY_ad).performClick();
        assertEquals("No Internet", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        // After the purchase, search shows its words even though the window has expired.
        Application_Parent.userBuyBannerFree();
        assertTrue(search(w, "night").contains("night"));
        assertEquals(View.VISIBLE, w.findViewById(R.id.panel_LST_wordsList).getVisibility());
    }

    @Test
    public void menuShowsCopiesReadsSendsAndDeletesOnlyWhenConfirmed() throws Exception {
        ActivityController<Activity_Writing> wc = writing(new Intent(app, Activity_Writing.class).putExtra(EXTRA_KEY_SONG_KEY, "MENU"));
        Activity_Writing w = wc.get();
        ((TextView) w.findViewById(R.id.panel_EDT_input)).setText("La la");
        // Both the eye and show items save the song first and start Activity_Share with the song
        // as JSON in EXTRA_SONG.
        for (int id : new int[]{R.id.action_eye, R.id.action_show}) {
            menu(w, id);
            Intent share = shadowOf(w).getNextStartedActivity();
            assertEquals(Activity_Share.class.getName(), share.getComponent().getClassName());
            assertEquals("La la", new Gson().fromJson(share.getStringExtra("EXTRA_SONG"), Song.class).getContent());
            assertEquals("La la", saved("MENU").getContent());
        }
        // A pause-to-resume cycle between steps checks that the later actions still work on the
        // edited text.
        wc.pause().stop().restart().resume();
        ((TextView) w.findViewById(R.id.panel_EDT_input)).setText("La la la");
        menu(w, R.id.action_copy);
        assertEquals("La la la", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        assertEquals("copied to clipboard", ShadowToast.getTextOfLatestToast());
        menu(w, R.id.action_read);
        Field tts = MyTextToSpeechV4.class.getDeclaredField("tts");
        tts.setAccessible(true);
        assertEquals("La la la", shadowOf((TextToSpeech) tts.get(MyTextToSpeechV4.getInstance())).getLastSpokenText());
        menu(w, R.id.action_send);
        Intent chooser = shadowOf(w).getNextStartedActivity();
        assertEquals("La la la", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        wc.pause().stop().restart().resume();
        // The song file now holds the latest text.
        assertEquals("La la la", saved("MENU").getContent());

        File file = new File(app.getFilesDir(), "AppJsons/MENU.json");
        // Negative first: the file and the screen remain. Positive then deletes the file and
        // finishes the screen.
        for (int button : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            assertTrue(file.exists() && !w.isFinishing());
            menu(w, R.id.action_delete);
            ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            idle();
        }
        wc.pause().stop().destroy();
        assertTrue(!file.exists() && w.isFinishing());
        Activity_List list = Robolectric.buildActivity(Activity_List.class).setup().get();
        // A new list shows no songs, so the deleted song no longer appears.
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.list_LST_songs)).getAdapter().getItemCount());
    }
}
