/*
 * Sets the parent's app name and language before its onCreate runs, and opens a song by starting
 * Activity_Writing with the song's key as the extra.
 */
package welrivel.common.app;

import android.content.Intent;
import android.os.Bundle;

import welrivel.common.activities.Activity_ListParent;
import welrivel.common.activities.Activity_WritingParent;

public class Activity_List extends Activity_ListParent {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        appName = "Song Writer";
        language = "English";
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void openSong(String songKey) {
        Intent intent = new Intent(this, Activity_Writing.class);
        intent.putExtra(Activity_WritingParent.EXTRA_KEY_SONG_KEY, songKey);
        startActivity(intent);
    }
}
