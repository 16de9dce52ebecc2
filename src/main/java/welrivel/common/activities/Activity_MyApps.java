/*
 * Downloads a JSON list of app entries from MY_APPS_URL and keeps only those whose filter contains
 * this app's package name. Each kept entry is shown as a Fragment_MyApp page in a ViewPager2 with
 * a circle indicator. JsonTask shows a blocking progress dialog and reads the whole response off
 * the main thread. It then parses the response with Gson and hands the list, or null after a
 * network or parse failure, to callBack_returnData on the main thread. A null list closes the
 * screen with a toast.
 */
package welrivel.common.activities;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import welrivel.common.CallBack_ReturnData;
import welrivel.common.MyApp;
import welrivel.common.R;
import welrivel.common.fragments.Fragment_MyApp;
import welrivel.common.utils.MySignalV2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator3;

public class Activity_MyApps extends AppCompatActivity {

    /**
     * Public and static, so the source address can be changed before this screen starts.
     */
    public static String MY_APPS_URL = "https://apps.example/my_apps.txt?raw=1";

    private JsonTask jsonTask;

    /**
     * Invoked from JsonTask.onPostExecute, so it runs on the main thread and may touch views.
     */
    CallBack_ReturnData<ArrayList<MyApp>> callBack_returnData = new CallBack_ReturnData<ArrayList<MyApp>>() {
        @Override
        public void dataReturned(ArrayList<MyApp> myApps) {
            if (myApps != null) {

                try {
                    // Iterating over a copy lets entries be removed from myApps without a
                    // ConcurrentModificationException.
                    for (MyApp myApp : new ArrayList<>(myApps)) {
                        if (!myApp.getFilter().contains(getPackageName())) myApps.remove(myApp);
                    }
                } catch (Exception e) {
                    // A failure here, such as an entry with a null filter, is shown as a toast
                    // instead of closing the screen.
                    MySignalV2.getInstance().showToast(e.getMessage());
                }

                ArrayList<MyApp> myAppsCopy = new ArrayList<>(myApps);
                for (MyApp myApp : myAppsCopy) {
                    if (!myApp.getFilter().contains(getPackageName())) myApps.remove(myApp);
                }
                // A list that filtering emptied still builds a pager, just with zero pages.
                initUi(myApps);
            } else {
                MySignalV2.getInstance().showToast("No Data");
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myapps);
        ArrayList<MyApp> myApps = MyApp.buildAppsArray();
        String json = new Gson().toJson(myApps);

        jsonTask = new JsonTask(callBack_returnData);
        // AsyncTask runs onPreExecute on this thread before execute returns, so jsonTask.pd exists
        // from here on.
        jsonTask.execute(MY_APPS_URL);

    }

    @Override
    protected void onDestroy() {
        // A download still running reports to no destroyed screen, and its dialog goes with it.
        jsonTask.cancel(true);
        // pd was created during execute in onCreate, so it is not null here.
        jsonTask.pd.dismiss();
        super.onDestroy();
    }

    private void initUi(ArrayList<MyApp> myApps) {
        ViewPager2 viewPager2 = findViewById(R.id.viewPager);
        CircleIndicator3 indicator = findViewById(R.id.indicator);
        List<Fragment> fragments = new ArrayList<>();

        // One page per kept entry, in the order the download listed them.
        for (int i = 0; i < myApps.size(); i++) {
            Fragment_MyApp myFragment = new Fragment_MyApp();
            myFragment.setApp(myApps.get(i));
            fragments.add(myFragment);
        }
        CustomFragmentStateAdapter adapter = new CustomFragmentStateAdapter(this, fragments);
        viewPager2.setAdapter(adapter);
        indicator.setViewPager(viewPager2);
        // The indicator observes the adapter so its dots follow any change in page count.
        adapter.registerAdapterDataObserver(indicator.getAdapterDataObserver());
    }

    /**
     * Pages are built up front. createFragment returns the same instance held for a position
     * instead of making a new one.
     */
    public class CustomFragmentStateAdapter extends FragmentStateAdapter {

        private List<Fragment> listFragment = new ArrayList<>();

        public CustomFragmentStateAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments) {
            super(fragmentActivity);
            // Keeps the caller's list itself, not a copy.
            listFragment = fragments;
        }

        @Override
        public Fragment createFragment(int position) {
            return listFragment.get(position);
        }

        @Override
        public int getItemCount() {
            return listFragment.size();
        }
    }

    /**
     * Takes the URL as its single parameter and returns the raw response body, or null.
     */
    private class JsonTask extends AsyncTask<String, String, String> {

        CallBack_ReturnData<ArrayList<MyApp>> callBack_returnData;

        public JsonTask(CallBack_ReturnData<ArrayList<MyApp>> _callBack_returnData) {
            this.callBack_returnData = _callBack_returnData;
        }

        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog cannot be cancelled, so it blocks the screen until onPostExecute, or the
            // screen's onDestroy, dismisses it.
            pd = new ProgressDialog(Activity_MyApps.this);
            pd.setMessage("Please wait");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {


            HttpURLConnection connection = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();


                // For an HTTP error status this throws IOException, which the catch below turns
                // into a null result.
                InputStream stream = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(stream));

                StringBuffer buffer = new StringBuffer();
                String line = "";

                while ((line = reader.readLine()) != null) {
                    // Every line, the last included, gets a trailing newline, which Gson ignores.
                    buffer.append(line + "\n");
                    Log.d("Response: ", "> " + line);

                }
                return buffer.toString();


            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The finally block runs after the return above as well, so the connection and
                // reader are closed on success and on failure.
                if (connection != null) {
                    connection.disconnect();
                }
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Reached only after one of the caught exceptions.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (pd.isShowing()) {
                pd.dismiss();
            }
            Log.d("pttt: ", "> " + result);
            buildList(result);

        }

        protected void buildList(String jsonString) {
            ArrayList<MyApp> myList = null;
            TypeToken<ArrayList<MyApp>> token = new TypeToken<ArrayList<MyApp>>() {
            };
            try {
                // Gson returns null for null input and throws JsonSyntaxException for malformed
                // text. Both cases leave myList null, so the callback closes the screen.
                myList = new Gson().fromJson(jsonString, token.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (callBack_returnData != null) {
                callBack_returnData.dataReturned(myList);
            }
        }
    }
}
