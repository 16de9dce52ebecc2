/*
 * Renders one page of a tutorial. newInstance stores the page index in the arguments, onCreate
 * reads it back, and onCreateView picks the layout from it. Pages 0 to 4 show a title, a text and
 * an image taken from three parallel arrays at that index. An index of 5 or more shows a start
 * button instead, which calls back into the hosting Activity_TutorialParent.
 */
package welrivel.common.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import welrivel.common.R;
import welrivel.common.activities.Activity_TutorialParent;

import com.bumptech.glide.Glide;

public class Fragment_Tutorial extends Fragment {

    private int page = 0;
    /**
     * titles, contents and images are read at the same index and each holds five entries, which is
     * why onCreateView checks page < 5.
     */
    private String[] titles = {"Welcome", "The Perfect Rhythms Finder", "You Done?", "Share Your Song", "NEW"};
    private String[] contents = {
            "Here you can write your own song with the perfect rhythms from 470,000 words!",
            "Click on SEARCH button to display all the rhythms that are similar to your last word!",
            "Good!\nNow is the time to display your song by clicking the eye icon",
            "Here you can display your song and share with the community via facebook, instagram, twitter, mail or simple message",
            "Now you can manage your songs!\nYou can easily save, edit or delete your songs"
    };
    private int[] images = {
            R.drawable.img_tutorial_1,
            R.drawable.img_tutorial_2,
            R.drawable.img_tutorial_3,
            R.drawable.img_tutorial_4,
            R.drawable.img_tutorial_5,
    };

    public static Fragment_Tutorial newInstance(int page) {
        Fragment_Tutorial f = new Fragment_Tutorial();
        Bundle b = new Bundle();
        b.putInt("PAGE", page);
        f.setArguments(b);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0, the first page, when PAGE is absent from the arguments.
        page = getArguments().getInt("PAGE", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // For page 2 this branch shows titles[2], contents[2] and images[2]; page must not be
        // negative, since the arrays start at index 0.
        if (page < 5) {
            view = inflater.inflate(R.layout.fragment_tutorial_type1, container, false);

            TextView title = view.findViewById(R.id.tutorial_LBL_title);
            TextView content = view.findViewById(R.id.tutorial_LBL_content);
            ImageView image = view.findViewById(R.id.tutorial_IMG_image);

            title.setText(titles[page]);
            content.setText(contents[page]);
            Glide.with(getContext()).load(images[page]).into(image);
        } else {
            view = inflater.inflate(R.layout.fragment_tutorial_type2, container, false);

            Button start = view.findViewById(R.id.tutorial_BTN_start);
            start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startPanelActivity();
                }
            });
        }

        return view;
    }

    private void startPanelActivity() {
        // The cast requires the host to be an Activity_TutorialParent; any other host throws
        // ClassCastException when the button is clicked.
        Activity_TutorialParent parent = (Activity_TutorialParent) getActivity();
        parent.startPanelActivity();
    }

}
