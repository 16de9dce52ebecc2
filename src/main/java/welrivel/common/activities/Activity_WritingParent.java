/*
 * Provides the editing screen for one song: the song is read from a JSON file by the key passed in
 * the launching intent, shown as a title and a body, and written back on every pause. A search
 * button takes the last word of the body and passes it to Algo.searchWord, whose callback fills
 * the list with results grouped by length, longest first. While a stored expiry time lies in the
 * future the list is shown; otherwise an ad panel is shown and watching a rewarded video moves
 * that expiry forward. Buyers of the banner-free option skip the gate and never create the video
 * ad object. The toolbar menu copies, reads aloud, shares or deletes the text, or opens the share
 * screen.
 */
package welrivel.common.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import welrivel.common.Algo;
import welrivel.common.Application_Parent;
import welrivel.common.R;
import welrivel.common.Song;
import welrivel.common.utils.MyJsonFile;
import welrivel.common.utils.MySharedPreferencesV4;
import welrivel.common.utils.MySignalV2;
import welrivel.common.utils.MyTextToSpeechV4;
import welrivel.common.utils.MyUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public abstract class Activity_WritingParent extends AppCompatActivity {

    /**
     * Intent extra that carries the song key; onCreate uses it to build the file name key +
     * ".json" and as the key of a new Song when no file can be read.
     */
    public static final String EXTRA_KEY_SONG_KEY = "EXTRA_KEY_SONG_KEY";

    //Ads
    protected String ADMOB_APP_ID;
    protected String ADMOB_VIDEO_AD_ID;

    /**
     * Created only in initAds, so it stays null for banner-free users; every lifecycle call on it
     * is guarded by the same isUserBuyBannerFree check.
     */
    private RewardedVideoAd mRewardedVideoAd;

    /**
     * When this is false, onPause does not write the song. deleteSong clears it so the file it
     * removed is not written again.
     */
    private boolean toSave = true;

    /**
     * Word lengths scanned by updateListWithMapAct, inclusive on both ends, from 24 down to 2.
     */
    public static final int MIN_EQ_LENGTH = 2;
    public static final int MAX_EQ_LENGTH = 24;
    public static final int MAX_EQ_WORDS = 20000;
    /**
     * 1000 * 60 * 50 = 3,000,000 ms; int arithmetic that fits before widening to long.
     */
    public static final long LIST_VIDEO_AD_BONUS_TIME = 1000 * 60 * 50; // 50 Minutes

    private EditText panel_EDT_input;
    private Button panel_BTN_search;
    private TextView panel_LBL_listAd;
    private ListView panel_LST_wordsList; // list update
    private View  panel_LAY_ad;

    /**
     * Dictionary index fetched from the application object and handed unchanged to Algo.searchWord
     * on each search.
     */
    private HashMap<Character, HashMap<Character, ArrayList<char[]>>> words; // Map of words
    private ArrayAdapter<String> wordsListAdapter;
    private TextInputEditText song_EDT_title;

    /**
     * Loaded in onCreate and never null afterwards; saveToJsonFile copies the views into it and
     * serializes it.
     */
    private Song song;
    private AlertDialog deleteDialog;

    protected Application_Parent application_parent;

    //region Life Cycle
    //=========================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_writing);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        findViews();

        initViews();

        if (!Application_Parent.isUserBuyBannerFree())
            initAds();

        // application_parent must be non-null by this point, as this class never assigns it.
        words = application_parent.getWords();

        String key = getIntent().getStringExtra(EXTRA_KEY_SONG_KEY);


        // Any read or parse error, as well as a null result from Gson, falls through to a fresh
        // Song built from the key, so a new key opens an empty song.
        try{
            final String songJson = MyJsonFile.readJsonFile(this,key+".json");
            song = new Gson().fromJson(songJson, Song.class);
        }catch (Exception e){
            song=null;
        }

        if(song == null) {
            song = new Song(key);

        }

        song_EDT_title.setText(song.getTitle());
        panel_EDT_input.setText(song.getContent());

        // Runs before the adapter exists; this method only touches the panel views, so the order
        // is harmless.
        updateListAdLabelText();
        wordsListAdapter = new ArrayAdapter<String>(this, R.layout.list_item_word);
        panel_LST_wordsList.setAdapter(wordsListAdapter);
        panel_LST_wordsList.setDivider(null);

        // The list begins with a single empty row, which is replaced by the first search results.
        wordsListAdapter.add(""); // for the first line
        panel_LST_wordsList.smoothScrollToPosition(wordsListAdapter.getCount() - 1);

    }

    /**
     * Switches the panel between two states: with an active bonus the list is shown and the ad
     * layout hidden; without one the ad layout is shown and the list hidden. The label is visible
     * in both states, with different text.
     */
    private void updateListAdLabelText() {

        if (isListBonusActive()) {
            // grant access to the list

            panel_LAY_ad.setVisibility(View.INVISIBLE);
            panel_LST_wordsList.setVisibility(View.VISIBLE);

            // Update label:
            panel_LBL_listAd.setVisibility(View.VISIBLE);

            panel_LBL_listAd.setText(getResources().getString(R.string.word_bonus_active));

        } else {
            panel_LAY_ad.setVisibility(View.VISIBLE);
            panel_LST_wordsList.setVisibility(View.INVISIBLE);

            panel_LBL_listAd.setVisibility(View.VISIBLE);

            panel_LBL_listAd.setText(getResources().getString(R.string.click_for_bonus));
        }

    }

    /**
     * Refreshes the panel first so an expired bonus hides the list even when no search follows;
     * with no bonus it starts the ad flow instead of searching.
     */
    private void searchWord(){

        updateListAdLabelText();

        // is ad is done?
        if(isListBonusActive()){

            // Only the last word is searched, for example "my old heart" searches "heart".
            final String word = this.getLastWordFromEditText();

            Log.d("pttt","|"+word+"|");

            // Results reach the list only through updateListWithMapAct; this method returns before
            // the callback runs if Algo calls it later.
            Algo.searchWord(word, words,new Algo.CallBack_WordsToActivity() {
                @Override
                public void updateListWithMap(HashMap<Integer, ArrayList<String>> _map) {

                    updateListWithMapAct(_map);

                }
            });

        }else{
            checkForListAd();
        }

    }

    /**
     * _map must hold a list for every length from MIN_EQ_LENGTH to MAX_EQ_LENGTH, because a missing
     * key throws here. Longest words come first, and the loop stops once the counter reaches
     * MAX_EQ_WORDS.
     */
    public void updateListWithMapAct(HashMap<Integer, ArrayList<String>> _map) {

        // update wordsListAdapter
        wordsListAdapter.clear();
        int counter = 0;
        done:
        for (int i = MAX_EQ_LENGTH; i >= MIN_EQ_LENGTH; i--) {
            for (int j = 0; j < _map.get(i).size(); j++) {
                counter++;
                // counter is incremented before the check, so when it reaches 20000 the loop
                // leaves before adding, and at most 19,999 words are listed.
                if (counter >= MAX_EQ_WORDS) break done;
                wordsListAdapter.add(_map.get(i).get(j));
            }
        }

        // update list view
        panel_LST_wordsList.smoothScrollToPosition(0);

    }

    /**
     * Tabs and line breaks become spaces, the text is split on single spaces, and tokens are
     * scanned from the end; each token has the listed punctuation stripped, and the first nonempty
     * result wins. Example: "Hello world!\n..." becomes "Hello world! ...", "..." strips to empty,
     * so "world" is returned. Empty or punctuation-only text gives "".
     */
    private String getLastWordFromEditText() {

        String text = panel_EDT_input.getText().toString();
        text = text.replaceAll("[\\t\\n\\r]+"," ");
        // Consecutive spaces yield empty tokens; they strip to "" and are skipped by the loop
        // below.
        String[] words = text.split(" ");

        for(int i=words.length-1;i>=0;i--){
            String word = words[i];
            word = word.replaceAll("[-+.^:,;'!@#$%&*()_=`~?/|<>{}]","");
            if(!word.equals("")) return word;
        }

        return "";
    }

    /**
     * The preference holds the time the bonus ends, not the time an ad was watched. The value 0
     * means no value has been stored, and that first call stores now plus 50 minutes and grants
     * access, so each install starts with a free bonus.
     */
    private boolean isListBonusActive() {

        if (Application_Parent.isUserBuyBannerFree()) {
            return true;
        }

        long lastTimeListAd = MySharedPreferencesV4.getInstance().getLong("SP_LAST_LIST_AD", 0);

        if (lastTimeListAd == 0) {
            MySharedPreferencesV4.getInstance().putLong("SP_LAST_LIST_AD", System.currentTimeMillis() + LIST_VIDEO_AD_BONUS_TIME);
            return true;
        }

        // The bonus counts as active up to and including the stored millisecond.
        return lastTimeListAd >= (System.currentTimeMillis());

    }
    //endregion

    //region Bar
    //=========================================
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_song, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle option selection
        int id = item.getItemId();

        if (id == R.id.action_copy) {
            copyToClipboard();
            return true;

        } else if (id == R.id.action_read) {
            readText();
            return true;

        } else if (id == R.id.action_send) {
            shareText();
            return true;

        } else if (id == R.id.action_delete) {
            deleteSong();
            return true;

        } else if (id == R.id.action_eye || id == R.id.action_show) {

            // Two menu items lead to the same share screen.
            openShareActivity();
            return true;

        }


        return super.onOptionsItemSelected(item);
    }

    private void openShareActivity() {

        // Saving first keeps the file in step with the song object that is serialized into the
        // intent below.
        saveToJsonFile();

        Intent intent = new Intent(getBaseContext(), Activity_Share.class);

        // add the content of this song to the object
        Gson gson = new Gson();
        String songJson = gson.toJson(this.song);
        intent.putExtra("EXTRA_SONG",songJson);

        startActivity(intent);
    }

    /**
     * The dialog cannot be cancelled by touching outside; onBackPressed dismisses it instead, and
     * onPause also dismisses it.
     */
    private void deleteSong() {
        MySignalV2.getInstance().touched();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);

        builder.setTitle(getText(R.string.delete_song))
                .setMessage(getText(R.string.are_you_sure_you_want_to_delete_this_song))
                .setPositiveButton(getText(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // delete file
                        String localFolder = getFilesDir() + File.separator + "AppJsons";
                        // Deletes the file at filesDir/AppJsons/<key>.json; the boolean result of
                        // delete is ignored.
                        File file = new File(localFolder + File.separator + song.getKey() + ".json");
                        file.delete();

                        // tell MainActivity to update the list
                        Application_Parent.setNeedToRefreshList(true);
                        // Must be cleared before finish(), because finishing runs onPause, which
                        // would otherwise write the song straight back to disk.
                        toSave = false;
                        finish();
                    }
                })
                .setNegativeButton(getText(R.string.no_keep_it), null)
                .setIcon(R.drawable.ic_delete);

        deleteDialog = builder.show();
        deleteDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ResourcesCompat.getColor(getResources(), R.color.colorPrimary, null));
        deleteDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ResourcesCompat.getColor(getResources(), R.color.colorPrimary, null));
    }

    /**
     * Shares the body text only, not the title.
     */
    private void shareText() {

        String textToShare = panel_EDT_input.getText().toString();

        // Share content from Intent
        Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject Here");
        sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, textToShare);
        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share_using)));
    }

    private void readText() {

        // read the text aloud
        MyTextToSpeechV4.getInstance().speak(panel_EDT_input.getText().toString());

    }

    private void copyToClipboard() {

        // Copies the body text only, under the clip label "song".
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("song", panel_EDT_input.getText().toString());
        clipboard.setPrimaryClip(clip);

        MySignalV2.getInstance().showToast("copied to clipboard");
    }
    //endregion

    //region Ad Logic
    //=========================================
    private void checkForListAd() {

        // check network
        if (!MyUtils.isNetworkConnected(this)) {
            // With no network the method only explains and stops; the ad is neither loaded nor
            // shown.
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            builder.setTitle("No Internet");
            builder.setMessage("Please connect to the internet")
                    .setCancelable(true)
                    .setPositiveButton(getResources().getString(R.string.got_it),null);
            android.app.AlertDialog alert = builder.create();
            alert.show();
            alert.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setTextColor(ResourcesCompat.getColor(getResources(), R.color.colorPrimary, null));
        }
        // check is ad is done already
        else if (!isListBonusActive()) {


            // Reached only when the bonus is inactive, which implies the user is not banner-free,
            // so mRewardedVideoAd was created by initAds. If the ad is not ready a load is started
            // and the user is told to wait; tapping again later reaches the dialog branch.
            if (!mRewardedVideoAd.isLoaded()) {
                loadRewardedVideoAd();
                MySignalV2.getInstance().showToast(getResources().getString(R.string.please_wait_loading_ad));

            } else {

                // The dialog checks isLoaded again on confirm, since the ad may have been consumed
                // or lost while the dialog was open.
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.words_bonus));
                builder.setCancelable(true);
                String punch_line = getResources().getString(R.string.video_ad_dialog_text) +
                        getResources().getString(R.string.the_bonus_is_valid_for_half_an_hour) + "\n" +
                        getResources().getString(R.string.tip_for_double_bonus) + "\n\n";
                builder.setMessage(punch_line)
                        .setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.got_it), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                if (mRewardedVideoAd.isLoaded()) {
                                    mRewardedVideoAd.show();
                                } else {
                                    Toast.makeText(getBaseContext(), getResources().getString(R.string.failed_to_connect_to_ad_server), Toast.LENGTH_LONG).show();
                                }
                            }
                        });

                android.app.AlertDialog alert = builder.create();
                alert.show();
                alert.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setTextColor(ResourcesCompat.getColor(getResources(), R.color.colorPrimary, null));
                alert.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).setTextColor(ResourcesCompat.getColor(getResources(), R.color.colorPrimary, null));

            }

        }

        // Logs the stored bonus end time on every path, including when no dialog was shown because
        // the bonus was already active.
        Log.d("pttt", "LastAd: " + MySharedPreferencesV4.getInstance().getLong("SP_LAST_LIST_AD", 0));

    }
    //=========================================
    //endregion

    //region Initialization Methods
    //=========================================
    private void initViews() {
        // The search button always goes through searchWord, which handles both the active and the
        // expired bonus.
        panel_BTN_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchWord(); // update listWord // send new words to search

            }
        });

        // Tapping the ad panel starts the ad flow directly; with a bonus already active that flow
        // does nothing beyond logging.
        panel_LAY_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkForListAd();
            }
        });
    }

    private void findViews() {
        song_EDT_title = findViewById(R.id.song_EDT_title);
        panel_EDT_input = findViewById(R.id.panel_EDT_input);
        panel_BTN_search = findViewById(R.id.panel_BTN_search);
        panel_LBL_listAd= findViewById(R.id.panel_LBL_listAd);
        panel_LST_wordsList = findViewById(R.id.panel_LST_wordsList);
        panel_LAY_ad = findViewById(R.id.panel_LAY_ad);
    }

    /**
     * Copies the current title and body into the song, stamps the update time, and writes the JSON
     * to key + ".json" through MyJsonFile. Any exception while copying is swallowed, so the song
     * is still written with whatever fields it held.
     */
    public void saveToJsonFile() {

        // leave it to the user to set the title.
        try {
            String title = song_EDT_title.getText().toString();
            String content = panel_EDT_input.getText().toString();


            song.setTitle(title);
            song.setContent(content);
            song.setUpdateTime(System.currentTimeMillis());
        } catch (Exception e) {
        }

        // Save to Json File
        Gson gson = new Gson();
        String song_Json = gson.toJson(song);

        MyJsonFile.createJsonFile(this, song.getKey() + ".json", song_Json);

    }
    //endregion

    //region Android Inline Functions
    //=========================================
    @Override
    protected void onPause() {
        // The ad object exists only for non-banner-free users, hence the guard.
        Log.d("pttt","onPause");
        if (!Application_Parent.isUserBuyBannerFree())
            mRewardedVideoAd.pause(this);
        super.onPause();

        // stop TTS
        MyTextToSpeechV4.getInstance().stop();

        // Saves on each pause, and sets the refresh flag so the song list is rebuilt elsewhere;
        // skipped only after a delete.
        if (toSave) {
            saveToJsonFile();
            Application_Parent.setNeedToRefreshList(true);
        }

        // Any dialog still open is dismissed on pause; failures from dismissing are ignored.
        try {
            if (deleteDialog != null) deleteDialog.dismiss();
        } catch (Exception e) {
            // something went wrong
        }
    }

    // back pressed
    @Override
    public void onBackPressed() {
        // Back closes an open delete dialog and stops speech; only a second back press leaves the
        // screen.
        if (deleteDialog != null && deleteDialog.isShowing()) {
            MyTextToSpeechV4.getInstance().stop();
            deleteDialog.dismiss();
        } else {
            finish();
        }

    }
    //endregion

    //region On Ad Methods
    //=========================================
    private void initAds() {

        // The label stays hidden until the listener reports a loaded ad.
        panel_LBL_listAd.setVisibility(View.INVISIBLE);

        // Load Ad View
        if (MyUtils.isDebugMode()) {
           // In debug mode both ids are replaced with test ids; outside debug mode the fields keep
           // whatever values they held when this method ran.
           ADMOB_APP_ID = "ca-app-pub-3940256099942544~3347511713"; // test app id

        }

        if (MyUtils.isDebugMode()) {
           ADMOB_VIDEO_AD_ID = "ca-app-pub-3940256099942544/5224354917"; // test video ad id
        }

        // Initialize the Mobile Ads SDK
        MobileAds.initialize(this);
        // Ads play muted.
        MobileAds.setAppMuted(true);

        // Use an activity context to get the rewarded video instance.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);

        // The listener must be attached before the first load so load results and rewards are
        // received.
        mRewardedVideoAd.setRewardedVideoAdListener(rewardedVideoAdListener);

        // mRewardedVideoAd.loadAd in 200 ms

        final Handler metronome = new Handler();

        // The first load starts 200 ms later on the thread that created the Handler, here the UI
        // thread running onCreate.
        metronome.postDelayed(new Runnable() {
            @Override
            public void run() {

                loadRewardedVideoAd();

            }
        }, 200);

    }

    /**
     * Requests a new video for ADMOB_VIDEO_AD_ID; the result arrives through
     * rewardedVideoAdListener.
     */
    private void loadRewardedVideoAd() {

        mRewardedVideoAd.loadAd(ADMOB_VIDEO_AD_ID,
                new AdRequest.Builder()
                        .build());

    }

    /**
     * Each reward callback overwrites the stored end time from the current time rather than adding
     * to the old end, so watching again does not stack bonuses. After each write the panel is
     * refreshed so the list appears at once.
     */
    RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
        @Override
        public void onRewardedVideoAdLoaded() {

            Log.d("ptttAd","onRewardedVideoAdLoaded");
            // change the button area back to a button. Show:
            panel_LBL_listAd.setVisibility(View.VISIBLE);
        }

        @Override
        public void onRewardedVideoAdOpened() {
            Log.d("ptttAd", "onRewardedVideoAdOpened");
        }

        @Override
        public void onRewardedVideoStarted() {
            Log.d("ptttAd", "onRewardedVideoStarted");
        }


        @Override
        public void onRewardedVideoAdClosed() {
            Log.d("ptttAd","onRewardedVideoAdClosed");

            // load a new ad
            loadRewardedVideoAd();
        }

        @Override
        public void onRewarded(RewardItem rewardItem) {
            // Sets the end to now plus 50 minutes.
            Log.d("ptttAd","onRewarded= " + rewardItem.getType() +  " " + rewardItem.getAmount());
            Toast.makeText(Activity_WritingParent.this, getResources().getString(R.string.bonus_congratulations_message), Toast.LENGTH_SHORT).show();

            // extend the bonus time
            MySharedPreferencesV4.getInstance().putLong("SP_LAST_LIST_AD", System.currentTimeMillis() + LIST_VIDEO_AD_BONUS_TIME);
            updateListAdLabelText();
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
            Log.d("ptttAd","onRewardedVideoAdLeftApplication");
            // Sets the end to now plus 100 minutes; if this runs after onRewarded, the later write
            // wins and the longer bonus stands.
            Toast.makeText(Activity_WritingParent.this, getResources().getString(R.string.double_bonus_congratulations_message), Toast.LENGTH_SHORT).show();

            // extend the bonus time twice
            MySharedPreferencesV4.getInstance().putLong("SP_LAST_LIST_AD",System.currentTimeMillis()+LIST_VIDEO_AD_BONUS_TIME*2);
            updateListAdLabelText();
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
            Log.d("ptttAd","onRewardedVideoAdFailedToLoad= " + errorCode);

            // Code 2 and code 3 each show their own toast; other codes are only logged.
            if(errorCode==2){
                // internet connection problem
                MySignalV2.getInstance().showToast("No Internet Connection");
            }else if(errorCode==3){
                MySignalV2.getInstance().showToast("No ad was returned due to lack of ad inventory. Please try again later");
            }
        }

        @Override
        public void onRewardedVideoCompleted() {
            Log.d("ptttAd","onRewardedVideoCompleted");
            // Also sets now plus 50 minutes, so a completed video followed by onRewarded yields
            // the same end time, within milliseconds.
            Toast.makeText(Activity_WritingParent.this, getResources().getString(R.string.bonus_congratulations_message), Toast.LENGTH_SHORT).show();

            // extend the bonus time
            MySharedPreferencesV4.getInstance().putLong("SP_LAST_LIST_AD",System.currentTimeMillis()+LIST_VIDEO_AD_BONUS_TIME);
            updateListAdLabelText();
        }
    };

    @Override
    public void onResume() {
        // Same guard as onPause, since the ad object exists only when initAds ran.
        if (!Application_Parent.isUserBuyBannerFree())
            mRewardedVideoAd.resume(this);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Releases the ad object before the activity is destroyed.
        if (!Application_Parent.isUserBuyBannerFree())
            mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }
    //=========================================
    //endregion

}
