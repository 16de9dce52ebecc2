/*
 * Keeps one process-wide wrapper around Android's TextToSpeech engine, with its locale and speech
 * rate stored in private shared preferences so they survive restarts. initHelper builds the single
 * instance, which saves any given locale and then creates the engine; the engine's onInit callback
 * reads the stored locale and rate back and applies them. Changing locale or speed stops and shuts
 * down the current engine, writes the new value, then builds a fresh engine that picks it up.
 * Speaking flushes the queue, and speakTask can report when a tagged utterance finishes through
 * CallBack_TaskCompleted.
 */
package welrivel.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import java.util.ArrayList;
import java.util.Locale;

public class MyTextToSpeechV4 {
    private static final String SP_LIBRARY_NAME = "MyTextToSpeechV4";
    private static final String SP_KEY_SPEED = "SP_KEY_SPEED";
    private static final String SP_KEY_LOCALE = "SP_KEY_LOCALE";
    /**
     * Replaced by a new engine on every locale or speed change; null until the first initTts.
     */
    private TextToSpeech tts;
    private Context context;
    /**
     * Stays null until initHelper runs, so getInstance returns null before that.
     */
    static MyTextToSpeechV4 instance;

    public static MyTextToSpeechV4 getInstance() {
        return instance;
    }

    private void initTts() {
        Locale locale = getLocale();
        final Locale finalLocale = locale == null ? Locale.US : locale;

        // Engine setup is asynchronous: language and rate are set only inside onInit and only when
        // it reports SUCCESS, so text spoken before then does not yet use the stored settings.
        tts = new TextToSpeech(this.context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    tts.setLanguage(finalLocale);
                    // The rate is read back from preferences here, which is why changeSpeed must
                    // store it before building the engine.
                    tts.setSpeechRate(getSpeed());
                }
            }
        });

    }

    private void setLocale(Locale locale) {
        // Stored as the ISO3 language and the country code joined by a dash, e.g. Locale.US is
        // saved as "eng-US": getLocale makes a Locale of them, and a Locale takes no ISO3 country.
        String language = locale.getISO3Language();
        String country = locale.getCountry();

        SharedPreferences preferences = this.context.getSharedPreferences(SP_LIBRARY_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SP_KEY_LOCALE, language + "-" + country);
        editor.apply();
    }

    /**
     * Accepts the stored "language-country" string only if the rebuilt Locale's ISO3 language
     * matches the stored part. A missing or empty entry, a failed check, or an exception (such as
     * a string with no dash, where index 1 is out of range) falls back to Locale.US, so the result
     * is never null.
     */
    public Locale getLocale() {
        SharedPreferences preferences = this.context.getSharedPreferences(SP_LIBRARY_NAME, Context.MODE_PRIVATE);
        String langAndCountry = preferences.getString(SP_KEY_LOCALE, null);
        if (langAndCountry != null && !langAndCountry.equals("")) {
            try {
                String language = langAndCountry.split("-")[0];
                String country = langAndCountry.split("-")[1];
                Locale locale = new Locale(language, country);
                if (locale.getISO3Language().equals(language)) {
                    return locale;
                }
            } catch (Exception ex) {
            }
        }

        return Locale.US;
    }

    public void changeLocale(Locale locale) {
        // The old engine is released first, then the locale is saved, and only then is a new
        // engine built, because its onInit reads the locale from preferences.
        stop();
        shutdown();
        setLocale(locale);
        initTts();
    }

    public float getSpeed() {
        SharedPreferences preferences = this.context.getSharedPreferences(SP_LIBRARY_NAME, Context.MODE_PRIVATE);
        return preferences.getFloat(SP_KEY_SPEED,1f);
    }
    private void setSpeed(float speed) {
        SharedPreferences preferences = this.context.getSharedPreferences(SP_LIBRARY_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(SP_KEY_SPEED, speed);
        editor.apply();
    }

    public void changeSpeed(final float speed) {
        stop();
        shutdown();
        setSpeed(speed);
        initTts();
    }


    private MyTextToSpeechV4(Context context, Locale locale) {
        // The application's context, so the process-wide instance keeps no Activity alive.
        this.context = context.getApplicationContext();
        // A null locale keeps whatever was stored before, so initHelper(context) reuses the last
        // chosen locale.
        if (locale != null) {
            setLocale(locale);
        }
        initTts();
    }

    /**
     * Only the first call creates the instance; later calls return it and ignore the context
     * passed in.
     */
    public static MyTextToSpeechV4 initHelper(Context context) {
        if (instance == null) {
            instance = new MyTextToSpeechV4(context, null);
        }
        return instance;
    }

    /**
     * The locale takes effect only on the first call; after that, use changeLocale.
     */
    public static MyTextToSpeechV4 initHelper(Context context, Locale locale) {
        if (instance == null) {
            instance = new MyTextToSpeechV4(context, locale);
        }
        return instance;
    }


    public void speakTask(String taskContent, final String utteranceId, final CallBack_TaskCompleted callBack_taskCompleted) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (callBack_taskCompleted != null) {
                // Set on the shared engine, this replaces any earlier listener, while a null
                // callback leaves the previous one attached.
                tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public void onStart(String utteranceId) {
                        Log.d("pttt", "speakTask - onStart");
                    }

                    @Override
                    public void onDone(String s) {
                        Log.d("pttt", "speakTask - onDone");
                        // Only the utterance id given to this call triggers the callback.
                        if (s.equals(utteranceId)) {
                            callBack_taskCompleted.taskIsCompleted();
                        }
                    }

                    @Override
                    public void onError(String utteranceId) {
                        Log.d("pttt", "speakTask - onError");
                    }
                });
            }
            // Empty or null text becomes a space so an utterance with this id is still queued and
            // onDone can reach the callback.
            if (taskContent == null || taskContent.equals("")) {
                taskContent = " ";
            }
            tts.speak(taskContent, TextToSpeech.QUEUE_FLUSH, null, utteranceId);

        } else {
            // No utterance id is sent on this path, so the callback is never invoked.
            Log.d("pttt", "speakTask - < Build.VERSION_CODES.LOLLIPOP");
            tts.speak(taskContent, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    public void speak(String content) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tts.speak(content, TextToSpeech.QUEUE_FLUSH, null, null);
        } else {
            tts.speak(content, TextToSpeech.QUEUE_FLUSH, null);
        }
    }


    /**
     * Both stop and shutdown check for null so they can run before any engine exists.
     */
    public void stop() {
        if (tts != null) {
            tts.stop();
        }
    }

    public void shutdown() {
        if (tts != null) {
            tts.shutdown();
        }
    }

    public interface CallBack_TaskCompleted {
        void taskIsCompleted();
    }

    public String getDefaultEngine() {
        return tts.getDefaultEngine();
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK lets the settings screen open from a non-Activity context.
     */
    public void openTTSSettings(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.android.settings.TTS_SETTINGS");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Tests every locale known to the Java runtime and keeps only those the engine reports as
     * LANG_COUNTRY_AVAILABLE, so a locale supported by language alone is left out. A locale that
     * makes the engine throw is skipped, and an empty list is returned when no engine exists.
     */
    public ArrayList<Locale> getSupportedLanguages() {
        if (tts == null) {
            return new ArrayList<>();
        }
        Locale[] locales = Locale.getAvailableLocales();
        ArrayList<Locale> list = new ArrayList<>();
        for (Locale locale : locales) {
            int res;
            try {
                res = tts.isLanguageAvailable(locale);
                if (res == TextToSpeech.LANG_COUNTRY_AVAILABLE) {
                    list.add(locale);
                }
            } catch (Exception e) {
            }
        }
        return list;
    }
}
