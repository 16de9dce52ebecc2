/*
 * At startup it initialises the signal, text-to-speech and shared-preference helpers, then loads
 * the word map on an AsyncTask worker thread. Subclasses supply the asset name, encryption flag
 * and locale through the protected fields. The loaded map lives in a static field and is read
 * through getWords, which returns null until loading finishes.
 */
package welrivel.common;

import android.app.Application;
import android.os.AsyncTask;

import welrivel.common.utils.MySharedPreferencesV4;
import welrivel.common.utils.MySignalV2;
import welrivel.common.utils.MyTextToSpeechV4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public abstract class Application_Parent extends Application {

    //region Global Variables
    protected String wordsFileName = "";
    protected boolean isWordsEncrypted = false;
    protected Locale locale = Locale.US;
    /**
     * Static, so every caller shares one map; it is written from the worker thread.
     */
    private static HashMap<Character, HashMap<Character, ArrayList<char[]>>> words;

    /**
     * Starts true, and only the static setter changes it.
     */
    private static boolean NEED_TO_REFRESH_LIST = true;

    // Paid version
    public String PRO_VERSION_LICENSE_KEY = "";
    public String PRO_VERSION_PRO_PRODUCT_ID = "";
    //endregion

    //region Methods
    public static boolean isNeedToRefreshList() {
        return NEED_TO_REFRESH_LIST;
    }

    public static void setNeedToRefreshList(boolean needToRefreshList) {
        NEED_TO_REFRESH_LIST = needToRefreshList;
    }

    /**
     * Reads the preference key that userBuyBannerFree sets to true; nothing here sets it back to
     * false.
     */
    public static boolean isUserBuyBannerFree() {
        return MySharedPreferencesV4.getInstance().getBoolean("SP_USER_BUY_PRO", false);
    }

    public static void userBuyBannerFree() {
        MySharedPreferencesV4.getInstance().putBoolean("SP_USER_BUY_PRO", true);
    }

    //endregion

    //region Getters
    public HashMap<Character, HashMap<Character, ArrayList<char[]>>> getWords() {
        return words;
    }
    //endregion

    //region On Create
    @Override
    public void onCreate() {
        super.onCreate();

        // Init instance
        MySignalV2.initHelper(this);
        // The locale is read here, so a subclass must set it before onCreate runs.
        MyTextToSpeechV4.initHelper(this,locale);
        MySharedPreferencesV4.initHelper(this);

        // Started after the helpers are initialised because onPostExecute uses MySignalV2; its
        // string argument is never read.
        new LongOperation().execute("");
    }

    //endregion

    //region Long Operation
    private class LongOperation extends AsyncTask<String, Void, String> {

        /**
         * Runs off the main thread and passes a null progress callback, which readFromAssetsDec
         * checks before use; a read failure leaves an empty or partial map rather than null.
         */
        @Override
        protected String doInBackground(String... params) {

            //region Read File
            words = DataManager.readFromAssetsDec(getBaseContext(), wordsFileName, isWordsEncrypted, null);
            //endregion

            return "Executed";
        }

        //region On Post Execute
        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread once the map has been stored.
            MySignalV2.getInstance().showToast("Words");
        }
        //endregion

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    //endregion
}
