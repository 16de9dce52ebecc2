/*
 * Lists songs stored as JSON files in the app's private "AppJsons" folder and passes song keys to
 * a subclass through openSong. A key arrives there when a listed song is clicked, or freshly made
 * when the add button is pressed. onCreate binds the views, asks for an update check, shows a
 * rating prompt until a rating is recorded, and installs the side menu fragment. The list is
 * rebuilt in onResume only while the shared refresh flag in Application_Parent is set. onStop sets
 * that flag, so coming back from any other screen reloads the files.
 */
package welrivel.common.activities;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import welrivel.common.Adapter_SongModel;
import welrivel.common.Application_Parent;
import welrivel.common.R;
import welrivel.common.Song;
import welrivel.common.fragments.Fragment_SideMenu;
import welrivel.common.utils.MyJsonFile;
import welrivel.common.utils.MySharedPreferencesV4;
import welrivel.common.utils.MySignalV2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import guy.updatechecker.UpdateChecker;

import guy4444.smartrate.SmartRate;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Random;

public abstract class Activity_ListParent extends AppCompatActivity {

    protected Application_Parent application_parent;
    /**
     * Read once by initViews during onCreate, so a subclass must have set this and language by
     * then for the labels to show them.
     */
    protected String appName = "";
    protected String language = "";

    private View list_LAY_menuSide;
    private RecyclerView list_LST_songs;
    private FloatingActionButton list_FAB_newSong;
    private TextView list_LBL_appName;
    private TextView list_LBL_language;
    private Adapter_SongModel adapter_songModel;
    private View list_LAY_supporter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        findViews();
        initViews();
        // The update check runs only on API 18 and above; older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            UpdateChecker.checkForUpdate(this);
        }

        // The prompt keeps appearing until the callback below stores the flag, after which later
        // launches skip it.
        if (!MySharedPreferencesV4.getInstance().getBoolean("SP_USER_ALREADY_RATING", false)) {
            SmartRate.Rate(this, "Rate Us", "Tell others what you think about this app", "Continue", "Please take a moment and rate us on Google Play",
                    "click here", "Ask me later", "Never ask again", "Cancel", "Thanks for the feedback",
                    Color.parseColor("#006abf"),
                    4,
                    72, 168, new SmartRate.CallBack_UserRating() {
                        @Override
                        public void userRating(int stars) {
                            // Any star count marks the user as having rated.
                            MySharedPreferencesV4.getInstance().putBoolean("SP_USER_ALREADY_RATING", true);
                        }
                    });
        }

        // hamburger menu
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment_SideMenu fragment_sideMenu = Fragment_SideMenu.newInstance();
        fragment_sideMenu.setParameters(this);
        // Replace removes whatever fragment already sits in the menu container, so a recreated
        // screen holds one side menu rather than two.
        fragmentTransaction.replace(R.id.list_LAY_menuSide, fragment_sideMenu);

        // Commit throws IllegalStateException once the activity state is saved. The catch drops
        // it, and the menu is then simply not added.
        try {
            fragmentTransaction.commit();
        } catch (IllegalStateException e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Application_Parent.isNeedToRefreshList()){
            // Clearing the flag first means one reload per return. onStop sets it again before the
            // next visit.
            Application_Parent.setNeedToRefreshList(false);
            refreshList();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Setting the flag here makes the next onResume rebuild the list from disk, picking up
        // songs saved by the screen that openSong started.
        Application_Parent.setNeedToRefreshList(true);
    }

    /**
     * A new adapter and listener are built on every refresh rather than updating the old adapter,
     * so the list always mirrors the current files.
     */
    private void refreshList() {
        ArrayList<Song> songs = getSongs();
        adapter_songModel = new Adapter_SongModel(this, songs);
        list_LST_songs.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        list_LST_songs.setLayoutManager(layoutManager);
        list_LST_songs.setAdapter(adapter_songModel);
        adapter_songModel.SetOnItemClickListener(new Adapter_SongModel.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Song song) {
                openSong(song.getKey());
            }
        });
    }

    private ArrayList<Song> getSongs() {
        ArrayList<Song> songs = new ArrayList<>();

        File myJsonsDir = new File(getFilesDir() + File.separator + "AppJsons");
        // The folder is created on first use, so a fresh install simply yields an empty list.
        if (!myJsonsDir.exists()) myJsonsDir.mkdir();

        if (myJsonsDir.isDirectory()) {
            File[] files = myJsonsDir.listFiles();
            for (int i = 0; i < files.length; i++) {
                String path = files[i].getPath();

                Log.d("ptttRe", files[i] + " - " + files[i].getName() + " - " + path);
                try {
                    // A file that cannot be read or parsed is skipped by the empty catch. A null
                    // result, as Gson returns for empty content, is dropped by the check below.
                    String content = MyJsonFile.readJsonFile(this, files[i].getName());
                    Song song = new Gson().fromJson(content, Song.class);
                    if (song != null) {
                        songs.add(song);
                    }
                } catch (Exception e) {

                }
            }
        }


        return songs;
    }

    /**
     * The key is five random capital letters followed by the twelve-digit yyMMddHHmmss time, 17
     * characters in all. Two keys made in the same second differ only by their letters, one of
     * 26^5 = 11,881,376 combinations.
     */
    private String createNewKey() {
        String rightNow;
        String key = "";
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        int size = 5;
        for (int i = 0; i < size; i++) {
            key += alphabet.charAt(new Random().nextInt(alphabet.length()));
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmss");
        rightNow = dateFormat.format(System.currentTimeMillis());
        key += rightNow;
        return key;
    }

    /**
     * Called with an existing song's key from the list, or with a new key from the add button.
     */
    protected abstract void openSong(String songKey);

    private void initViews() {
        list_FAB_newSong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MySignalV2.getInstance().touched();
                openSong(createNewKey());
            }
        });
        list_LBL_appName.setText(appName);
        list_LBL_language.setText(language);

        // The supporter badge stays visible only for users who bought the banner-free option.
        if (!Application_Parent.isUserBuyBannerFree()) {
            list_LAY_supporter.setVisibility(View.GONE);
        }

        list_LAY_supporter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MySignalV2.getInstance().showToast("Thanks for your support");
            }
        });
    }

    private void findViews() {
        list_LAY_menuSide = findViewById(R.id.list_LAY_menuSide);
        list_LST_songs = findViewById(R.id.list_LST_songs);
        list_FAB_newSong = findViewById(R.id.list_FAB_newSong);
        list_LBL_appName = findViewById(R.id.list_LBL_appName);
        list_LBL_language = findViewById(R.id.list_LBL_language);
        list_LAY_supporter = findViewById(R.id.list_LAY_supporter);
    }


}
