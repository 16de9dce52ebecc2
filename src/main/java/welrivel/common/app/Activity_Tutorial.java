/*
 * Names the song list as the parent's activity to open, assigned before the parent's onCreate
 * runs.
 */
package welrivel.common.app;

import android.os.Bundle;

import welrivel.common.activities.Activity_TutorialParent;

public class Activity_Tutorial extends Activity_TutorialParent {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activityToOpen = Activity_List.class;
        super.onCreate(savedInstanceState);
    }
}
