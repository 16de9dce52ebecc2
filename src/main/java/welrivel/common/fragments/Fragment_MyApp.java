package welrivel.common.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import welrivel.common.MyApp;
import welrivel.common.R;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

public class Fragment_MyApp extends Fragment {

    private ImageView app_IMG_icon,app_IMG_content;
    private TextView app_LBL_title,app_LBL_content;
    private AppCompatButton app_BTN_store;
    /**
     * Set by setApp and then replaced in onCreate by the copy decoded from the arguments; every
     * binding in onCreateView reads it.
     */
    private MyApp myApp = null;


    /**
     * Call this before the fragment is added. The value is kept in the arguments bundle, so an
     * instance that the system recreates reads it back in onCreate.
     */
    public void setApp(MyApp _myApp) {
        this.myApp = _myApp;
        Bundle b = new Bundle();
        b.putString("MY_APP", new Gson().toJson(_myApp));
        setArguments(b);
    }
    public Fragment_MyApp(){
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the JSON written by setApp, giving a new object, so later changes to the
        // instance passed to setApp are not seen here.
        myApp = new Gson().fromJson(getArguments().getString("MY_APP"), MyApp.class);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myapp, container, false);
        app_IMG_icon =  view.findViewById(R.id.app_IMG_icon);
        app_IMG_content =  view.findViewById(R.id.app_IMG_content);
        app_LBL_title =  view.findViewById(R.id.app_LBL_title);
        app_LBL_content =  view.findViewById(R.id.app_LBL_content);
        app_BTN_store =  view.findViewById(R.id.app_BTN_store);



        // One spinner is created and started once and serves as the placeholder for both image
        // loads below, cycling its three colors until each image arrives.
        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(getContext());
        circularProgressDrawable.setColorSchemeColors(Color.parseColor("#FFFFFF"),Color.parseColor("#07FFB0"),Color.parseColor("#FFEEB8"));
        circularProgressDrawable.setStrokeWidth(10f);
        circularProgressDrawable.setCenterRadius(50f);
        circularProgressDrawable.start();

        Glide.with(getActivity())
                .load(myApp.getIcon())
                .placeholder(circularProgressDrawable)
                .into(app_IMG_icon);

        Glide.with(getActivity())
                .load(myApp.getImage())
                .placeholder(circularProgressDrawable)
                .into(app_IMG_content);

        app_LBL_title.setText(myApp.getTitle());
        app_LBL_content.setText(myApp.getContent());
        try {
            // parseColor throws for a string it cannot read, such as "#12", and the catch then
            // leaves the button with the layout's tint.
            ViewCompat.setBackgroundTintList(app_BTN_store,ColorStateList.valueOf(Color.parseColor(myApp.getColor())));
        }
        catch (Exception exception)
        {
            // Invalid color: keep the default button tint
        }
       app_BTN_store.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // getActivity() is read at click time, so the intent is started from whatever
               // activity hosts the fragment when the button is pressed.
               launchMarket(getActivity(),myApp.getPackageId());
           }
       });

        return view;
    }

    private static void launchMarket(Activity activity,String packageId) {
        Uri uri = Uri.parse("market://details?id=" + packageId);
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            // When no app handles the URI, startActivity throws ActivityNotFoundException and a
            // long toast is shown in place of a crash.
            Toast.makeText(activity, " unable to find google play app", Toast.LENGTH_LONG).show();
        }
    }
}
