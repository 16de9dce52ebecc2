/*
 * Builds a side menu panel that slides in and out and launches the app's secondary screens.
 * onCreateView finds the views, wires the item clicks to one shared listener and the opener to
 * animateUserSideBar, then hides the right arrow and shifts the panel 100 dp right so it starts
 * closed. Each tap on the opener runs one of two mirrored animation sets chosen by isSideMenuOpen
 * and then flips that flag. Menu items show HTML from the assets in a dialog, share the store
 * link, ask for a rating that is stored in shared preferences, or open the apps and pro
 * activities.
 */
package welrivel.common.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import welrivel.common.R;
import welrivel.common.activities.Activity_MyApps;
import welrivel.common.activities.Activity_Pro;
import welrivel.common.utils.MySharedPreferencesV4;
import welrivel.common.utils.MyUtils;

import guy4444.smartrate.SmartRate;

import java.io.IOException;
import java.io.InputStream;

public class Fragment_SideMenu extends Fragment {

    private Activity activity;
    /**
     * Starts false to match the panel placed off-screen in onCreateView; animateUserSideBar flips
     * it after each tap.
     */
    private boolean isSideMenuOpen = false;
    /**
     * Times in milliseconds: DELAY_DURATION delays the start of each animation, DURATION is the
     * full slide time and half of it is the arrow fade time.
     */
    final int DELAY_DURATION = 20;
    final int DURATION = 1000;
    /**
     * Closed-panel offset in dp, multiplied by screen density to get pixels; on a density of 2.0
     * it is 100 × 2.0 = 200 px.
     */
    final int MENU_SIZE_RATIO = 100;

    private View menu_SCR_menu;
    private View menu_LAY_menuOpener;
    private View menu_IMG_rightArrow;
    private View menu_IMG_leftArrow;
    private TextView menu_LBL_menu;
    private TextView menu_LBL_version;

    private View menu_LAY_side_privacy;
    private View menu_LAY_side_share;
    private View menu_LAY_side_rate;
    private View menu_LAY_side_apps;
    private View menu_LAY_side_about;
    private View menu_LAY_shop;
    private View menu_LAY_side_ad;


    /**
     * The arguments bundle is empty, so no values reach the menu through it.
     */
    public static Fragment_SideMenu newInstance() {
        Fragment_SideMenu f = new Fragment_SideMenu();

        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    /**
     * initViews reads the version from getActivity(), not from this activity, so a menu that the
     * system recreates without this call still shows it.
     */
    public void setParameters(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("ptttlf", "onStart");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("ptttlf", "onCreate");
        super.onCreate(savedInstanceState);
        getArguments();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("ptttlf", "onCreateView");
        View view = inflater.inflate(R.layout.fragment_side_menu, container, false);
        // findViews must run before initViews, since initViews writes to the labels and opener
        // that findViews looks up.
        findViews(view);
        initViews();

        LinearOutSlowInInterpolator mInterpolator = new LinearOutSlowInInterpolator();

        // Fades the right arrow out over about 20 ms and then removes it from layout, so only the
        // left arrow shows in the closed state.
        menu_IMG_rightArrow.animate()
                .alpha(0)
                .setDuration(10)
                .setInterpolator(mInterpolator)
                .setStartDelay(10)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        menu_IMG_rightArrow.setVisibility(View.GONE);
                    }
                });
        float density = getResources().getDisplayMetrics().density;
        // setX sets the translation so the panel's x is 100 dp in pixels, the closed position;
        // with a density of 3.0 that is x = 300 px.
        menu_SCR_menu.setX(MENU_SIZE_RATIO * density);


        return view;
    }


    private void animateUserSideBar() {
        LinearOutSlowInInterpolator mInterpolator = new LinearOutSlowInInterpolator();

        // When the menu is open this branch closes it: the panel slides back to a translation of
        // 100 dp, the right arrow fades out and the left arrow fades in after half the slide time.
        if (isSideMenuOpen) {
            menu_LBL_menu.setText("Open\nMenu");
            menu_IMG_rightArrow.animate()
                    .alpha(0)
                    .setDuration(DURATION / 2)
                    .setInterpolator(mInterpolator)
                    .setStartDelay(DELAY_DURATION)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            menu_IMG_rightArrow.setVisibility(View.GONE);
                        }
                    });
            // Made visible before fading in, because the end action of an earlier fade set it to
            // GONE.
            menu_IMG_leftArrow.setVisibility(View.VISIBLE);
            menu_IMG_leftArrow.animate()
                    .alpha(1)
                    .setDuration(DURATION / 2)
                    .setInterpolator(mInterpolator)
                    .setStartDelay(DURATION / 2);
            menu_SCR_menu.animate()
                    .translationX(getResources().getDisplayMetrics().density * MENU_SIZE_RATIO)
                    .setDuration(DURATION)
                    .setInterpolator(mInterpolator)
                    .setStartDelay(DELAY_DURATION);
        } else {
            // Opening branch, mirroring the closing one: the left arrow fades out, the right arrow
            // fades in and the panel slides to a translation of 0.
            menu_LBL_menu.setText("Close\nMenu");
            menu_IMG_leftArrow.animate()
                    .alpha(0)
                    .setDuration(DURATION / 2)
                    .setInterpolator(mInterpolator)
                    .setStartDelay(DELAY_DURATION)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            menu_IMG_leftArrow.setVisibility(View.GONE);
                        }
                    });
            menu_IMG_rightArrow.setVisibility(View.VISIBLE);
            menu_IMG_rightArrow.animate()
                    .alpha(1)
                    .setDuration(DURATION / 2)
                    .setInterpolator(mInterpolator)
                    .setStartDelay(DURATION / 2);
            float density = getResources().getDisplayMetrics().density;
            // Places the panel at the closed x before the slide starts, so the opening move always
            // begins from that offset even if an earlier close was cut short.
            menu_SCR_menu.setX(MENU_SIZE_RATIO * density);
            menu_SCR_menu.animate()
                    .translationX(0)
                    .setDuration(DURATION)
                    .setInterpolator(mInterpolator)
                    .setStartDelay(DELAY_DURATION);
        }

        // Flipped as soon as the animations are started rather than when they end, so a second tap
        // during a slide starts the reverse set at once.
        isSideMenuOpen = !isSideMenuOpen;
    }

    private void initViews() {
        // The version is looked up through getActivity(), which is available here because
        // onCreateView runs while the fragment is attached.
        menu_LBL_version.setText("version " + MyUtils.getCurrentApplicationReleaseVersion(getActivity()));
        menu_LBL_menu.setText("Open\nMenu");

        menu_LAY_menuOpener.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateUserSideBar();
            }
        });
    }

    private void findViews(View view) {
        menu_SCR_menu = view.findViewById(R.id.menu_SCR_menu);
        menu_LAY_menuOpener = view.findViewById(R.id.menu_LAY_menuOpener);
        menu_IMG_rightArrow = view.findViewById(R.id.menu_IMG_rightArrow);
        menu_IMG_leftArrow = view.findViewById(R.id.menu_IMG_leftArrow);
        menu_LBL_menu = view.findViewById(R.id.menu_LBL_menu);
        menu_LBL_version = view.findViewById(R.id.menu_LBL_version);
        menu_LAY_side_privacy = view.findViewById(R.id.menu_LAY_side_privacy);
        menu_LAY_side_share = view.findViewById(R.id.menu_LAY_side_share);
        menu_LAY_side_rate = view.findViewById(R.id.menu_LAY_side_rate);
        menu_LAY_side_apps = view.findViewById(R.id.menu_LAY_side_apps);
        menu_LAY_side_about = view.findViewById(R.id.menu_LAY_side_about);
        menu_LAY_shop = view.findViewById(R.id.menu_LAY_shop);
        menu_LAY_side_ad = view.findViewById(R.id.menu_LAY_side_ad);
        // The ad item is hidden and, unlike the other items, gets no click listener.
        menu_LAY_side_ad.setVisibility(View.GONE);

        menu_LAY_side_privacy.setOnClickListener(menuClickListener);
        menu_LAY_side_share.setOnClickListener(menuClickListener);
        menu_LAY_side_rate.setOnClickListener(menuClickListener);
        menu_LAY_side_apps.setOnClickListener(menuClickListener);
        menu_LAY_side_about.setOnClickListener(menuClickListener);
        menu_LAY_shop.setOnClickListener(menuClickListener);
    }

    /**
     * One listener serves all items by comparing the clicked view's id; any id not listed does
     * nothing.
     */
    private View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.menu_LAY_side_privacy) {
                openHtmlTextDialog("privacy_policy.html");

            } else if (view.getId() == R.id.menu_LAY_side_share) {
                shareApp(getActivity());

            } else if (view.getId() == R.id.menu_LAY_side_rate) {
                oneTimeRate();

            } else if (view.getId() == R.id.menu_LAY_side_apps) {
                openMoreAppsPage();

            } else if (view.getId() == R.id.menu_LAY_side_about) {
                openHtmlTextDialog("about.html");

            } else if (view.getId() == R.id.menu_LAY_shop) {
                openMoreProPage();

            }
        }
    };

    /***************************************************************************************/
    // SideBar menu - object functions
    /***************************************************************************************/
    private void openMoreProPage() {
        Intent i = new Intent(getActivity(), Activity_Pro.class);
        startActivity(i);
    }

    /**
     * Static so that any activity can call it; the shared text ends with the caller's package
     * name, and the chooser title comes from R.string.share_using.
     */
    static public void shareApp(Activity activity) {
        String share = "Song writer";
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, share);
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(shareIntent, activity.getResources().getString(R.string.share_using)));
    }

    private void oneTimeRate() {

        // Passes the dialog texts, an accent color and the number 4 to SmartRate; the callback
        // below runs when the user gives a rating.
        SmartRate.Rate(getActivity(), "Please Rate Us",
                "Tell others what you think about this app",
                "Continue",
                "Please take a moment and rate us on Google Play",
                "click here", "Cancel",
                "Thanks for the feedback",
                Color.parseColor("#006abf"),
                4,
                new SmartRate.CallBack_UserRating() {
                    @Override
                    public void userRating(int _stars) {
                        // Stored as true for any star count, not only for high ones.
                        MySharedPreferencesV4.getInstance().putBoolean("SP_USER_ALREADY_RATING", true);

                    }
                });
    }

    private void openMoreAppsPage() {
        Intent i = new Intent(getActivity(), Activity_MyApps.class);
        startActivity(i);
    }
    private void openHtmlTextDialog(String text_file) {
        String data = "";
        try {
            InputStream is = getActivity().getAssets().open(text_file);

            // available() is taken as the full file size, a single read fills the buffer, and the
            // bytes are decoded with the platform default charset.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            data = new String(buffer);
        } catch (IOException e) {
            // On a read failure data stays empty, and the dialog still opens, with no message
            // text.
            e.printStackTrace();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The two-argument fromHtml with FROM_HTML_MODE_LEGACY exists from API 24 (N); older
        // versions use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setMessage(Html.fromHtml(data, Html.FROM_HTML_MODE_LEGACY));
        } else {
            builder.setMessage(Html.fromHtml(data));
        }

        builder.setPositiveButton("Accept", null);
        AlertDialog dialog = builder.create();
        dialog.show();
        // Make links in the HTML text clickable
        TextView message = dialog.findViewById(android.R.id.message);
        // This must come after show(), since the dialog's message view is only looked up once the
        // dialog has been created and shown.
        message.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
