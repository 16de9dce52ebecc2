package welrivel.common;

import android.app.Activity;
import android.content.Intent;

import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;

import welrivel.common.utils.MySharedPreferencesV4;

/**
 * A product bought once. Its purchase is kept in the preferences, so getPurchaseValueFromPref
 * answers without the store.
 */
public class MyOneTimeInApp extends MyInApp {

    private static final String SP_PURCHASED = "SP_PURCHASED_";

    public MyOneTimeInApp(Activity activity, String licenceKey, String productId, CallBack_MyInApp callBack_myInApp) {
        super(activity, licenceKey, productId, callBack_myInApp);
    }

    /**
     * A purchase the store already holds is recorded first, so an earlier purchase is restored.
     */
    public void getInAppDetails() {
        if (billingProcessor.isPurchased(productId)) {
            MySharedPreferencesV4.getInstance().putBoolean(SP_PURCHASED + productId, true);
        }
        SkuDetails skuDetails = billingProcessor.getPurchaseListingDetails(productId);
        if (skuDetails == null) {
            callBack_myInApp.details(false, productId, "", "");
        } else {
            callBack_myInApp.details(true, productId, skuDetails.description, skuDetails.priceText);
        }
    }

    public boolean getPurchaseValueFromPref() {
        return MySharedPreferencesV4.getInstance().getBoolean(SP_PURCHASED + productId, false);
    }

    /**
     * Starts the purchase of the product; the store's answer comes back through onProductPurchased
     * or onBillingError.
     */
    public void consume() {
        billingProcessor.purchase(activity, productId);
    }

    /**
     * The store's answer to consume() comes back to the activity's onActivityResult, which hands
     * it on here; false when the result is not the purchase flow's.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return billingProcessor.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onProductPurchased(String purchasedId, TransactionDetails details) {
        boolean isFirstSuccess = !MySharedPreferencesV4.getInstance().getBoolean(SP_PURCHASED + purchasedId, false);
        MySharedPreferencesV4.getInstance().putBoolean(SP_PURCHASED + purchasedId, true);
        callBack_myInApp.successfullyPurchased(isFirstSuccess, purchasedId);
    }
}
