// Stand-in written for this project for the store's in-app billing service (the Play Store's
// IInAppBillingService, bound by anjlab's BillingProcessor), which can't be had here. It answers
// unpaid: billing supported, product details from a catalogue the caller fills (addProduct), no
// purchases, and a buy request gives a buy intent (a PendingIntent nothing answers, so it completes
// nothing). Only a test's own call to recordPurchase records a purchase (unsigned): getPurchases
// then reports it and a buy request answers "already owned". The other calls answer "not supported".
// Under Robolectric it becomes the store when a test or run hands it to
// shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", ...), it)
// and resolves the intent "com.android.vending.billing.InAppBillingService.BIND" to com.android.vending.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class InAppBillingServiceStandIn extends IInAppBillingService.Stub {

    private static final int OK = 0;
    private static final int NOT_SUPPORTED = 3;
    private static final int ITEM_UNAVAILABLE = 4;
    private static final int ITEM_ALREADY_OWNED = 7;

    private final Context context;
    private final LinkedHashMap<String, String> catalogue = new LinkedHashMap<>();
    private final LinkedHashMap<String, Long> purchased = new LinkedHashMap<>(); // product id -> time

    public InAppBillingServiceStandIn(Context context) {
        this.context = context;
    }

    public synchronized void addProduct(String productId, String title, String description, String priceText) {
        catalogue.put(productId, json("productId", productId, "type", "inapp", "title", title,
                "description", description, "price", priceText));
    }

    public synchronized void recordPurchase(String productId) {
        purchased.put(productId, System.currentTimeMillis());
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return OK;
    }

    @Override
    public synchronized Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        for (String productId : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            if (type.equals("inapp") && catalogue.containsKey(productId)) {
                details.add(catalogue.get(productId));
            }
        }
        Bundle bundle = answer(OK);
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }

    @Override
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        if (purchased.containsKey(sku)) {
            return answer(ITEM_ALREADY_OWNED);
        }
        if (!catalogue.containsKey(sku)) {
            return answer(ITEM_UNAVAILABLE);
        }
        Intent buy = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending").putExtra("productId", sku);
        Bundle bundle = answer(OK);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, buy, PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> items = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        for (String productId : purchased.keySet()) {
            if (type.equals("inapp")) {
                items.add(productId);
                data.add(json("orderId", "standin." + productId, "packageName", packageName, "productId", productId,
                        "purchaseTime", "" + purchased.get(productId), "purchaseState", "0", "purchaseToken", "standin-token-" + productId));
                signatures.add("");
            }
        }
        Bundle bundle = answer(OK);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    //region Not supported
    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return NOT_SUPPORTED;
    }

    @Override
    public int stub(int apiVersion, String packageName, String type) {
        return NOT_SUPPORTED;
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku, String type, String developerPayload) {
        return answer(NOT_SUPPORTED);
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) {
        return answer(NOT_SUPPORTED);
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
        return answer(NOT_SUPPORTED);
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
        return NOT_SUPPORTED;
    }
    //endregion

    private static Bundle answer(int responseCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", responseCode);
        return bundle;
    }

    private static String json(String... keysAndValues) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                object.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return object.toString();
    }
}
