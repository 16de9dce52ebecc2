/*
 * Hands the parent its tutorial and song-list activity classes, assigned before the parent's
 * onCreate runs.
 */
package welrivel.common.app;

import android.os.Bundle;

import welrivel.common.activities.Activity_SplashParent;

public class Activity_Splash extends Activity_SplashParent {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activityTutorial = Activity_Tutorial.class;
        activitylist = Activity_List.class;
        super.onCreate(savedInstanceState);
    }
}
