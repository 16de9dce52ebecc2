/*
 * AsyncTask work runs on a PausedExecutorService and the main looper is turned by hand, so billing
 * steps happen only inside settle. store is the billing service these tests bind, holding the
 * pro_version product from each test's start; installStore makes the store's bind intent resolve
 * to it, and tests that skip it have no store. openShop goes from the song list's shop entry to
 * Activity_Pro, and tests read the info and price labels, the buy button, toasts and
 * Application_Parent.isUserBuyBannerFree.
 */
package welrivel.common.app;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingServiceStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import welrivel.common.Application_Parent;
import welrivel.common.R;
import welrivel.common.activities.Activity_Pro;
import welrivel.common.activities.Activity_WritingParent;
import welrivel.common.utils.MyUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pro version, opened as a user does: the song list's side menu, shop entry, over the
 * billing stand-in (or no store at all).
 */
@RunWith(RobolectricTestRunner.class)
public class ProVersionTest {

    /**
     * The product id field read by the shop lives on Application_Main, hence the cast.
     */
    private final Application_Main app = (Application_Main) RuntimeEnvironment.getApplication();
    /**
     * Queued tasks run only when runAll is called.
     */
    private final PausedExecutorService tasks = new PausedExecutorService();
    private final InAppBillingServiceStandIn store = new InAppBillingServiceStandIn(app);

    @Before
    public void driveBillingTasks() {
        // From here on, AsyncTask work waits in tasks until settle runs it.
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        // The description and price are what the shop's labels are checked against.
        store.addProduct("pro_version", "Pro version", "No ads and the supporter badge", "$1.99");
    }

    private void installStore() {
        // Binding to the store's component connects to store.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", "InAppBillingService"), store);
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = "InAppBillingService";
        // Registers a service for the bind intent, so package-manager lookups of it succeed.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), info);
    }

    private void settle() {
        // Five rounds, since each side can queue more work for the other: looper callbacks start
        // tasks and finished tasks post back.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            tasks.runAll();
        }
    }

    /** The song list's side menu, its shop entry, then the screen it starts, billing settled. */
    private Activity_Pro openShop() {
        Activity list = Robolectric.buildActivity(Activity_List.class).setup().get();
        list.findViewById(R.id.menu_LAY_shop).performClick();
        // The intent the menu click recorded starts the real Activity_Pro.
        Activity_Pro pro = Robolectric.buildActivity(Activity_Pro.class, shadowOf(list).getNextStartedActivity()).setup().get();
        settle();
        return pro;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void shopShowsTheStoreProductAndBuyStartsTheStoresBuyIntent() {
        installStore();
        Activity_Pro pro = openShop();
        assertEquals("No ads and the supporter badge", text(pro, R.id.buy_LBL_info));
        assertEquals("$1.99", text(pro, R.id.buy_LBL_price));
        assertEquals(View.VISIBLE, pro.findViewById(R.id.buy_BTN_buy).getVisibility());

        // The buy click starts the purchase flow; settle lets the library fetch the buy intent.
        pro.findViewById(R.id.buy_BTN_buy).performClick();
        settle();
        // Sending the recorded IntentSender request starts the store's buy activity, read next.
        shadowOf(pro).getLastIntentSenderRequest().send();
        Intent buy = shadowOf(app).getNextStartedActivity();
        assertEquals("com.android.vending", buy.getPackage());
        assertEquals("pro_version", buy.getStringExtra("productId"));
        // Starting the flow alone does not unlock the banner-free state.
        assertFalse(Application_Parent.isUserBuyBannerFree());
    }

    @Test
    public void noProductIdSaysComingSoonAndCloses() {
        // Overrides the id Application_Main set in onCreate, before the shop opens.
        app.PRO_VERSION_PRO_PRODUCT_ID = "";
        Activity_Pro pro = openShop();
        assertTrue(ShadowToast.showedToast("Coming Soon"));
        assertTrue(pro.isFinishing());
    }

    @Test
    public void withoutAStoreTheShopSaysSo() {
        // Every bind throws, as when the store may not be bound.
        shadowOf(app).setThrowInBindService(new SecurityException("not allowed to bind"));
        assertEquals("There is no billing service in your account", text(openShop(), R.id.buy_LBL_info));

        // Binding no longer throws, but nothing answers the bind intent.
        shadowOf(app).setThrowInBindService(null);
        Activity_Pro pro = openShop();
        // The expected text follows the host's network interfaces, checked the same way the app
        // checks them.
        assertEquals(MyUtils.isInternetAvailable() ? "This item not available" : "no internet connection", text(pro, R.id.buy_LBL_info));
        pro.findViewById(R.id.buy_BTN_buy).performClick();
        // With nothing to buy, the button closes the shop.
        assertTrue(pro.isFinishing());
    }

    @Test
    public void buyingARecordedPurchaseUnlocksTheBannerFreeState() {
        installStore();
        Activity_Pro pro = openShop();
        // Recorded after the shop opened, so the purchase only shows up on the buy click.
        store.recordPurchase("pro_version");
        pro.findViewById(R.id.buy_BTN_buy).performClick();
        settle();
        assertTrue(ShadowToast.showedToast("Thanks for purchase"));
        assertTrue(Application_Parent.isUserBuyBannerFree());

        pro = openShop();
        // Reopened, the shop knows the purchase and adds a note to the description.
        assertEquals("No ads and the supporter badge\n\nYou already purchase this item", text(pro, R.id.buy_LBL_info));
        // No restore toast: the purchase was made in this session, not found already held by the
        // store at start.
        assertFalse(ShadowToast.showedToast("Purchases Restored"));
        Activity list = Robolectric.buildActivity(Activity_List.class).setup().get();
        // The song list shows the supporter layout once the purchase is known.
        assertEquals(View.VISIBLE, list.findViewById(R.id.list_LAY_supporter).getVisibility());
        Intent song = new Intent(app, Activity_Writing.class).putExtra(Activity_WritingParent.EXTRA_KEY_SONG_KEY, "SONG");
        Robolectric.buildActivity(Activity_Writing.class, song).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // No pttt log line may mention the ad classes, so no ads were set up on the song screen.
        assertTrue(ShadowLog.getLogsForTag("pttt").stream().noneMatch(log -> log.msg.contains("MobileAds") || log.msg.contains("RewardedVideoAd")));
    }

    @Test
    public void aPurchaseTheStoreHoldsIsRestored() {
        installStore();
        // Recorded before the shop opens, so the purchase is found while billing starts.
        store.recordPurchase("pro_version");
        Activity_Pro pro = openShop();
        assertEquals("No ads and the supporter badge\n\nYou already purchase this item", text(pro, R.id.buy_LBL_info));
        // Found at start, it is announced as restored and unlocks the banner-free state.
        assertTrue(ShadowToast.showedToast("Purchases Restored"));
        assertTrue(Application_Parent.isUserBuyBannerFree());
    }

    @Test
    public void aBillingErrorAfterStartIsShown() {
        installStore();
        Activity_Pro pro = openShop();
        pro.findViewById(R.id.buy_BTN_buy).performClick();
        // The purchase flow's request code, so the results below reach the billing library.
        int request = shadowOf(pro).getLastIntentSenderRequest().requestCode;

        // A canceled result with response code 1 shows as a failure with code 1 and an empty
        // message.
        shadowOf(pro).callOnActivityResult(request, Activity.RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
        assertEquals("pro_version Failed: 1 ", text(pro, R.id.buy_LBL_info));
        // An OK result whose purchase data is an empty JSON object also fails, its message naming
        // the missing productId.
        shadowOf(pro).callOnActivityResult(request, Activity.RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA", "{}"));
        assertEquals("pro_version Failed: 110 No value for productId", text(pro, R.id.buy_LBL_info));
        // Neither failure unlocks the banner-free state.
        assertFalse(Application_Parent.isUserBuyBannerFree());
    }
}
