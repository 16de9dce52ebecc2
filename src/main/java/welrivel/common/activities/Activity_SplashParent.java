/*
 * Runs a full-screen launch screen. onCreate grows the logo from nothing to full size over 2500
 * ms, and the end of that animation calls startApp. startApp opens the tutorial on the first run
 * and the list screen on later runs, then finishes. Which activities those are comes from
 * activityTutorial and activitylist, which are read only in startApp, so they must hold activity
 * classes before the animation ends. showViewSlideDown is a second entrance that drops a view from
 * above while growing it.
 */
package welrivel.common.activities;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import welrivel.common.R;
import welrivel.common.utils.MySharedPreferencesV4;

public class Activity_SplashParent extends AppCompatActivity {

    protected Class<?> activityTutorial;
    protected Class<?> activitylist;

    private ImageView splash_IMG_logo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        setContentView(R.layout.activity_splash);

        splash_IMG_logo = findViewById(R.id.splash_IMG_logo);


        showView(splash_IMG_logo);
    }

    /**
     * Starts the view at scale 0 and animates both axes to 1 on a decelerating curve. Making the
     * view visible at animation start lets the layout keep the logo hidden until then, and
     * onAnimationEnd is what moves the app on.
     */
    public void showView(final View view) {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        view.setScaleX(0f);
        view.setScaleY(0f);
        view.animate()
                .scaleY(1f).scaleX(1f)
                .translationY(0)
                .setDuration(2500)
                .setInterpolator(new LinearOutSlowInInterpolator())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        view.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        startApp();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        // A splash left or rotated before the logo has grown opens nothing: cancelling also
        // ends the animation, so the listener goes first.
        splash_IMG_logo.animate().setListener(null).cancel();
        super.onDestroy();
    }

    private void startApp() {
        // The flag is written before the tutorial opens, so the tutorial appears once even if it
        // is left early. Each branch calls finish so that back does not return to the splash.
        boolean tutorialShowed = MySharedPreferencesV4.getInstance().getBoolean("SP_TUTORIAL_SHOWED", false);
        if (!tutorialShowed) {
            MySharedPreferencesV4.getInstance().putBoolean("SP_TUTORIAL_SHOWED", true);
            Intent intent = new Intent(getBaseContext(), activityTutorial);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(getBaseContext(), activitylist);
            startActivity(intent);
            finish();
        }
    }

    public void showViewSlideDown(final View view) {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // setY places the view at that position relative to its parent, and the translationY(0)
        // below then slides it back to its layout position over 1400 ms while it scales up.
        // Example: a 1920 px tall display gives y = -960; integer division truncates odd heights,
        // so 1921 px also gives -960.
        view.setY(-outMetrics.heightPixels / 2); // hide view above screen. "-" is important, to hide view above screen
        view.setScaleX(0f);
        view.setScaleY(0f);
        view.animate()
                .scaleY(1f).scaleX(1f)
                .translationY(0)
                .setDuration(1400)
                .setInterpolator(new LinearOutSlowInInterpolator());
    }

}
