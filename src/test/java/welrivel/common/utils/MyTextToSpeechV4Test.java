/*
 * Robolectric tests drive MyTextToSpeechV4 through Robolectric's shadow engine and check what
 * reaches it: spoken text, stopping, locale and speed saved to the "MyTextToSpeechV4" preferences,
 * the filter on supported languages, the settings intent, utterance callbacks, and which context
 * the engine receives. Each test starts from a helper freshly made by initHelper, because the
 * class holds a static instance.
 */
package welrivel.common.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.speech.tts.TextToSpeech;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The speech helper, set up as Application_Parent sets it up. */
@RunWith(RobolectricTestRunner.class)
public class MyTextToSpeechV4Test {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the same preferences file the helper writes to, so the tests can read its saved keys
     * directly.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("MyTextToSpeechV4", Context.MODE_PRIVATE);
    private MyTextToSpeechV4 speech;

    @Before
    public void start() {
        MyTextToSpeechV4.instance = null; // kept from an earlier test's application
        speech = MyTextToSpeechV4.initHelper(app, Locale.US);
    }

    /**
     * Returns the newest TextToSpeech, so after a locale change it reports on the replacement
     * engine rather than the one that was shut down.
     */
    private static ShadowTextToSpeech engine() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    @Test
    public void speaksAndKeepsLocaleAndSpeedInItsOwnPreferences() {
        speech.speak("hello");
        assertEquals("hello", engine().getLastSpokenText());
        speech.stop();
        assertTrue(engine().isStopped());

        TextToSpeech first = ShadowTextToSpeech.getLastTextToSpeechInstance();
        speech.changeLocale(Locale.FRANCE);
        assertTrue(shadowOf(first).isShutdown());
        speech.changeSpeed(1.5f);
        assertEquals("fra-FR", prefs.getString("SP_KEY_LOCALE", null));
        assertEquals(1.5f, prefs.getFloat("SP_KEY_SPEED", 0), 0);
        // The shadow engine never fires init by itself; firing SUCCESS here is what applies the
        // saved French locale to the new engine.
        engine().getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("FRA", engine().getCurrentLanguage().getISO3Country());

        // As the three checks below show, getSupportedLanguages keeps a locale available at
        // country level, and drops one that is language-only or matches with a variant.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en", "US", "X"));
        ShadowTextToSpeech.addLanguageAvailability(Locale.GERMANY);
        List<Locale> supported = speech.getSupportedLanguages();
        assertTrue(supported.contains(Locale.US)); // country available
        assertFalse(supported.contains(Locale.UK)); // language only
        assertFalse(supported.contains(Locale.GERMANY)); // country and variant

        speech.openTTSSettings(app);
        assertEquals("com.android.settings.TTS_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void missingOrBrokenLocaleFallsBackToUS() {
        for (String saved : new String[]{null, "eng", "xx-YY", "en-US"}) {
            prefs.edit().putString("SP_KEY_LOCALE", saved).commit();
            // The saved string is the failure message, so a failure names which input broke the
            // fallback.
            assertEquals(saved, Locale.US, speech.getLocale());
        }
    }

    @Test
    public void speakTaskCallsBackOnlyForItsOwnUtterance() {
        int[] done = {0};
        speech.speakTask("", "mine", () -> done[0]++);
        // Empty text reaches the engine as a single space.
        assertEquals(" ", engine().getLastSpokenText());
        // The completion callback is posted to the main looper, so it runs only once the looper
        // idles.
        ShadowLooper.idleMainLooper();
        assertEquals(1, done[0]);
        speech.speakTask("next", "other", null);
        ShadowLooper.idleMainLooper();
        assertEquals(1, done[0]);
    }

    @Test
    public void keepsTheApplicationNotTheActivityThatSetItUp() {
        MyTextToSpeechV4.instance = null;
        // Set up from an Activity and without a locale argument.
        MyTextToSpeechV4.initHelper(Robolectric.buildActivity(Activity.class).setup().get());
        assertSame(app, engine().getContext());
    }
}
