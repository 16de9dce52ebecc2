/*
 * Shows the first-run tutorial. Five tutorial images are loaded into the layout with Glide, and a
 * ViewPager shows six Fragment_Tutorial pages, each built from its position. Whenever the activity
 * is truly destroyed, not just recreated for a configuration change, it opens activityToOpen.
 * finishCalled makes sure that happens at most once, whether startPanelActivity is reached by a
 * direct call or through onDestroy.
 */
package welrivel.common.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import welrivel.common.R;
import welrivel.common.fragments.Fragment_Tutorial;

import com.bumptech.glide.Glide;

public abstract class Activity_TutorialParent extends AppCompatActivity {

    /**
     * Not assigned here; it must hold an activity class before startPanelActivity runs.
     */
    protected Class<?> activityToOpen;
    FragmentPagerAdapter adapterViewPager;
    boolean finishCalled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);

        ImageView image1 = findViewById(R.id.tutorial_IMG_image_t1);
        ImageView image2 = findViewById(R.id.tutorial_IMG_image_t2);
        ImageView image3 = findViewById(R.id.tutorial_IMG_image_t3);
        ImageView image4 = findViewById(R.id.tutorial_IMG_image_t4);
        ImageView image5 = findViewById(R.id.tutorial_IMG_image_t5);

        Glide.with(this).load(R.drawable.img_tutorial_1).into(image1);
        Glide.with(this).load(R.drawable.img_tutorial_2).into(image2);
        Glide.with(this).load(R.drawable.img_tutorial_3).into(image3);
        Glide.with(this).load(R.drawable.img_tutorial_4).into(image4);
        Glide.with(this).load(R.drawable.img_tutorial_5).into(image5);

        ViewPager vpPager = findViewById(R.id.viewPager);
        adapterViewPager = new MyPagerAdapter(getSupportFragmentManager());
        vpPager.setAdapter(adapterViewPager);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exit that destroys the tutorial also opens activityToOpen, unless it has already
        // been opened. A rotation destroys it only to recreate it, and opens nothing.
        if (!isChangingConfigurations())
            startPanelActivity();
    }

    /**
     * Example: a direct call opens activityToOpen, calls finish() and sets finishCalled. The
     * onDestroy that follows the finish calls this again, and it returns without opening a second
     * copy.
     */
    public void startPanelActivity() {
        if (!finishCalled) {
            Intent intent = new Intent(this, activityToOpen);
            startActivity(intent);
            finish();
            finishCalled = true;
        }
    }

    public static class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Must agree with the cases in getItem, which give positions 0 to 5 a page each.
         */
        private static int NUM_ITEMS = 6;

        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        // Returns total number of pages
        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        // Returns the fragment to Display for that page
        @Override
        public Fragment getItem(int position) {
            // Each page gets its own position as the Fragment_Tutorial index. The pager asks only
            // for positions below getCount, so it does not reach the null default.
            switch (position) {
                case 0:
                    return Fragment_Tutorial.newInstance(0);
                case 1:
                    return Fragment_Tutorial.newInstance(1);
                case 2:
                    return Fragment_Tutorial.newInstance(2);
                case 3:
                    return Fragment_Tutorial.newInstance(3);
                case 4:
                    return Fragment_Tutorial.newInstance(4);
                case 5:
                    return Fragment_Tutorial.newInstance(5);
                default:
                    return null;
            }
        }

        // Returns the page title
        @Override
        public CharSequence getPageTitle(int position) {
            // Positions start at zero, so the first page is titled "Page 0".
            return "Page " + position;
        }

    }
}
