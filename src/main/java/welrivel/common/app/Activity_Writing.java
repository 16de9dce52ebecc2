/*
 * Gives the parent the app object before its onCreate runs; the cast throws ClassCastException
 * unless the application extends Application_Parent.
 */
package welrivel.common.app;

import android.os.Bundle;

import welrivel.common.Application_Parent;
import welrivel.common.activities.Activity_WritingParent;

public class Activity_Writing extends Activity_WritingParent {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        application_parent = (Application_Parent) getApplication();
        super.onCreate(savedInstanceState);
    }
}
