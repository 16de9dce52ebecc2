/*
 * Offers the pro version as a one-time in-app product through MyOneTimeInApp and shows its
 * purchase state. onCreate reads the license key and product id from Application_Parent, and
 * closes with "Coming Soon" when there is no product id. Otherwise it creates the billing helper
 * with callBack_myInApp, whose methods drive the screen from then on. A successful initialized
 * calls start, which requests getInAppDetails. The details answer shows either an already-bought
 * state, restoring the banner-free flag, or the price and a buy button. successfullyPurchased
 * marks the user banner-free and rebuilds the screen after a first success.
 */
package welrivel.common.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import welrivel.common.Application_Parent;
import welrivel.common.MyInApp;
import welrivel.common.MyOneTimeInApp;
import welrivel.common.R;
import welrivel.common.utils.MySignalV2;
import welrivel.common.utils.MyUtils;

public class Activity_Pro extends AppCompatActivity {

    private TextView buy_LBL_info;
    private TextView buy_LBL_desc;
    private TextView buy_LBL_price;
    private Button buy_BTN_buy;
    private Button buy_BTN_back;
    private ProgressBar buy_PRG_loading;

    /**
     * Both values are filled from the application object in onCreate, after the views are set up.
     */
    private String LICENSE_KEY = "";
    private String PRODUCT_ID = "";
    MyOneTimeInApp myOneTimeInApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro);

        findViews();
        // The buy button, info and price stay hidden until details arrive, leaving the loading bar
        // as the only progress sign.
        initViews();

        LICENSE_KEY = ((Application_Parent) getApplication()).PRO_VERSION_LICENSE_KEY;
        PRODUCT_ID = ((Application_Parent) getApplication()).PRO_VERSION_PRO_PRODUCT_ID;
        // On this path the helper is never created, so myOneTimeInApp stays null; onDestroy checks
        // for that.
        if (PRODUCT_ID == null || PRODUCT_ID.equals("")) {
            MySignalV2.getInstance().showToast("Coming Soon");
            finish();
            return;
        }
        myOneTimeInApp = new MyOneTimeInApp(this, LICENSE_KEY, PRODUCT_ID, callBack_myInApp);

        String temp = "" +
                "Our app is free and will always stay that way.\n" +
                "The free version includes a password module for entering and one layer of file encryption for the notes files.\n" +
                "This version is secure.\n" +
                "If you think you need more protection of your file information, we invite you to purchase the pro version.";
        temp += "\n";
        temp += "\n";
        temp += "* double-encryption of the files which comes to avoid from read them even if your device gets hacked or rooted\n" +
                "* Additional password encryption\n" +
                "* powerful 256 bit AES encryption";

        buy_LBL_desc.setText(temp);
    }

    private void initViews() {
        buy_BTN_buy.setVisibility(View.INVISIBLE);
        buy_LBL_info.setVisibility(View.INVISIBLE);
        buy_LBL_price.setVisibility(View.INVISIBLE);
        buy_BTN_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void findViews() {
        buy_BTN_buy = findViewById(R.id.buy_BTN_buy);
        buy_BTN_back = findViewById(R.id.buy_BTN_back);
        buy_LBL_info = findViewById(R.id.buy_LBL_info);
        buy_LBL_desc = findViewById(R.id.buy_LBL_desc);
        buy_LBL_price = findViewById(R.id.buy_LBL_price);
        buy_PRG_loading = findViewById(R.id.buy_PRG_loading);
    }

    /**
     * Reached only from initialized(true). The info label replaces the loading bar while details
     * are fetched.
     */
    private void start(){
        buy_PRG_loading.setVisibility(View.INVISIBLE);
        buy_LBL_info.setVisibility(View.VISIBLE);
        myOneTimeInApp.getInAppDetails();
    }


    private MyInApp.CallBack_MyInApp callBack_myInApp = new MyInApp.CallBack_MyInApp() {
        @Override
        public void initialized(boolean isSuccess) {
            Log.d("ptttT", "I-" + Thread.currentThread().getName());
            if (!isSuccess) {
                buy_LBL_info.setText("There is no billing service in your account");
                // The loading bar is hidden and nothing retries, so the user can only leave with
                // the back button.
                buy_PRG_loading.setVisibility(View.INVISIBLE);
            } else {
                start();
            }
        }

        @Override
        public void successfullyPurchased(boolean isFirstSuccess, String productId) {
            Log.d("ptttT", "S-" + Thread.currentThread().getName());
            buy_LBL_info.setText(productId + " purchased successfully");
            // Only the configured product unlocks banner-free; any other product id just updates
            // the label.
            if (productId.equals(PRODUCT_ID)) {
                ((Application_Parent) getApplication()).userBuyBannerFree();
                if (isFirstSuccess) {
                    MySignalV2.getInstance().showToast("Thanks for purchase");
                    // recreate runs onCreate again, which builds a new helper and fetches details
                    // afresh.
                    recreate();
                }
            }
        }

        @Override
        public void purchaseFailed(String productId, int error, String errorMessage) {
            Log.d("ptttT", "F-" + Thread.currentThread().getName());
            buy_LBL_info.setText(productId + " Failed: " + error + " " + errorMessage);
        }

        @Override
        public void details(boolean isInAppExist, String productId, String description, String priceText) {
            if (isInAppExist) {
                // The helper's stored purchase flag, not this callback's arguments, decides
                // between the owned and the for-sale layouts.
                if (myOneTimeInApp.getPurchaseValueFromPref()) {
                    buy_LBL_info.setText(description + "\n\n" + "You already purchase this item");
                    buy_BTN_buy.setText("Back");
                    buy_BTN_buy.setVisibility(View.VISIBLE);
                    // Restoring only when the app's flag is still unset means the "Purchases
                    // Restored" toast shows once rather than on every visit.
                    if (!((Application_Parent) getApplication()).isUserBuyBannerFree()) {
                        MySignalV2.getInstance().showToast("Purchases Restored");
                        ((Application_Parent) getApplication()).userBuyBannerFree();
                    }

                    buy_BTN_buy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                } else {
                    buy_BTN_buy.setVisibility(View.VISIBLE);
                    buy_LBL_price.setVisibility(View.VISIBLE);
                    buy_LBL_price.setText(priceText);
                    buy_LBL_info.setText(description);

                    buy_BTN_buy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The buy button's only action is this helper call. Its result comes
                            // back through successfullyPurchased or purchaseFailed.
                            myOneTimeInApp.consume();
                        }
                    });
                }

            } else {
                buy_LBL_info.setText("This item not available");
                buy_BTN_buy.setText("Back");
                buy_BTN_buy.setVisibility(View.VISIBLE);
                // Lack of internet overrides the "not available" text, since details could not
                // have been fetched.
                if (!MyUtils.isInternetAvailable()) {
                    buy_LBL_info.setText("no internet connection");
                }

                buy_BTN_buy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper returns true when the result was its own, and only otherwise does the default
        // handling run.
        if (!myOneTimeInApp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate finished early for a missing product id.
        if (myOneTimeInApp != null) {
            myOneTimeInApp.destroy();
        }
        super.onDestroy();
    }
}
