// Stand-in written for this project for the outside library "guy.updatechecker" (UpdateChecker,
// which asks the app store whether a newer version exists). There is no store here, so it only
// logs that no update check is possible and does nothing else.
package guy.updatechecker;

import android.app.Activity;
import android.util.Log;

public class UpdateChecker {

    private UpdateChecker() {
    }

    public static void checkForUpdate(Activity activity) {
        Log.d("pttt", "UpdateChecker: no store available, no update check is possible");
    }
}
