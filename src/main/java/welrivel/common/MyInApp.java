/*
 * Turns the anjlab library's callbacks into CallBack_MyInApp calls for one product. The
 * constructor builds the BillingProcessor with this object as its handler, so the library calls
 * onBillingInitialized and onBillingError back here. onProductPurchased is left to subclasses. The
 * isInitialized flag is the only state the two callbacks share, and destroy releases the processor
 * once the owner is done with it.
 */
package welrivel.common;

import android.app.Activity;

import com.anjlab.android.iab.v3.BillingProcessor;

/**
 * Hands one product's billing on to anjlab's BillingProcessor and reports its events to
 * CallBack_MyInApp: an error before the processor is ready means billing failed to start, an error
 * after it a failed purchase.
 */
public abstract class MyInApp implements BillingProcessor.IBillingHandler {

    public interface CallBack_MyInApp {
        void initialized(boolean isSuccess);

        void successfullyPurchased(boolean isFirstSuccess, String productId);

        void purchaseFailed(String productId, int error, String errorMessage);

        void details(boolean isInAppExist, String productId, String description, String priceText);
    }

    protected Activity activity;
    protected String productId;
    protected CallBack_MyInApp callBack_myInApp;
    protected BillingProcessor billingProcessor;
    /**
     * Set once and never cleared, so every error after a successful start counts as a purchase
     * failure.
     */
    private boolean isInitialized = false;

    protected MyInApp(Activity activity, String licenceKey, String productId, CallBack_MyInApp callBack_myInApp) {
        this.activity = activity;
        this.productId = productId;
        this.callBack_myInApp = callBack_myInApp;
        billingProcessor = new BillingProcessor(activity, licenceKey, this);
    }

    @Override
    public void onBillingInitialized() {
        isInitialized = true;
        callBack_myInApp.initialized(true);
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        if (!isInitialized) {
            callBack_myInApp.initialized(false);
        } else {
            // A missing Throwable becomes an empty message.
            callBack_myInApp.purchaseFailed(productId, errorCode, error == null ? "" : error.getMessage());
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    public void destroy() {
        billingProcessor.release();
    }
}
