// Stand-in for the in-app billing helper IabHelper, not the real library.
package com.android.trivialdrive.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * A store that answers unpaid: set-up succeeds, the inventory holds no purchase and a purchase
 * flow ends not paid. Only a test's own call to setNextPurchasePaid makes the next flow end paid;
 * that purchase is then owned until consumed. The public key is neither checked nor kept, and
 * purchases carry an empty signature. Answers come on the main thread; one async call at a time.
 */
public class IabHelper {

    private static final int RESPONSE_OK = 0;
    private static final int RESPONSE_USER_CANCELED = 1;
    private static final int RESPONSE_ITEM_NOT_OWNED = 8;

    private static boolean nextPurchasePaid;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Purchase> owned = new ArrayList<Purchase>();
    private boolean setupDone;
    private boolean debugLogging;
    private String asyncOperation;

    public IabHelper(Context context, String base64PublicKey) {
        this.context = context.getApplicationContext();
    }

    /** A test's own call: the next purchase flow ends paid. */
    public static synchronized void setNextPurchasePaid(boolean paid) {
        nextPurchasePaid = paid;
    }

    private static synchronized boolean takeNextPurchasePaid() {
        boolean paid = nextPurchasePaid;
        nextPurchasePaid = false;
        return paid;
    }

    public void enableDebugLogging(boolean enable) {
        debugLogging = enable;
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        if (setupDone) {
            throw new IllegalStateException("IabHelper is already set up.");
        }
        setupDone = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onIabSetupFinished(new IabResult(RESPONSE_OK, "Setup successful."));
            }
        });
    }

    public Inventory queryInventory(boolean querySkuDetails, List<String> moreItemSkus,
            List<String> moreSubsSkus) throws IabException {
        checkSetupDone("queryInventory");
        Inventory inventory = new Inventory();
        List<String> skus = new ArrayList<String>();
        for (Purchase purchase : owned) {
            inventory.addPurchase(purchase);
            skus.add(purchase.getSku());
        }
        if (querySkuDetails) {
            if (moreItemSkus != null) {
                skus.addAll(moreItemSkus);
            }
            for (String sku : skus) {
                inventory.addSkuDetails(new SkuDetails(sku, localCurrencyCode()));
            }
        }
        return inventory;
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener)
            throws IabAsyncInProgressException {
        checkSetupDone("queryInventory");
        startAsync("queryInventory");
        handler.post(new Runnable() {
            @Override
            public void run() {
                endAsync();
                Inventory inventory = new Inventory();
                for (Purchase purchase : owned) {
                    inventory.addPurchase(purchase);
                }
                listener.onQueryInventoryFinished(new IabResult(RESPONSE_OK, "Inventory refresh successful."), inventory);
            }
        });
    }

    public void launchPurchaseFlow(Activity activity, final String sku, int requestCode,
            final OnIabPurchaseFinishedListener listener, final String extraData)
            throws IabAsyncInProgressException {
        checkSetupDone("launchPurchaseFlow");
        startAsync("launchPurchaseFlow");
        final boolean paid = takeNextPurchasePaid();
        handler.post(new Runnable() {
            @Override
            public void run() {
                endAsync();
                if (!paid) {
                    logDebug("Purchase of " + sku + " ends not paid.");
                    listener.onIabPurchaseFinished(new IabResult(RESPONSE_USER_CANCELED, "Purchase not paid."), null);
                    return;
                }
                Purchase purchase = newPurchase(sku, extraData);
                owned.add(purchase);
                listener.onIabPurchaseFinished(new IabResult(RESPONSE_OK, "Success"), purchase);
            }
        });
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener)
            throws IabAsyncInProgressException {
        checkSetupDone("consume");
        startAsync("consume");
        handler.post(new Runnable() {
            @Override
            public void run() {
                endAsync();
                IabResult result = owned.remove(purchase)
                        ? new IabResult(RESPONSE_OK, "Successful consume of sku " + purchase.getSku())
                        : new IabResult(RESPONSE_ITEM_NOT_OWNED, "Item not owned: " + purchase.getSku());
                listener.onConsumeFinished(purchase, result);
            }
        });
    }

    /** No store activity is started here, so no activity result belongs to this helper. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    private Purchase newPurchase(String sku, String developerPayload) {
        try {
            JSONObject json = new JSONObject()
                    .put("orderId", "order." + UUID.randomUUID())
                    .put("packageName", context.getPackageName())
                    .put("productId", sku)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("developerPayload", developerPayload)
                    .put("purchaseToken", UUID.randomUUID().toString());
            return new Purchase("inapp", json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The currency of the device's locale, as the store would price in the user's country. */
    private static String localCurrencyCode() {
        try {
            return Currency.getInstance(Locale.getDefault()).getCurrencyCode();
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private void checkSetupDone(String operation) {
        if (!setupDone) {
            throw new IllegalStateException("IabHelper is not set up. Can't perform " + operation);
        }
    }

    private void startAsync(String operation) throws IabAsyncInProgressException {
        if (asyncOperation != null) {
            throw new IabAsyncInProgressException("Can't start " + operation + " because "
                    + asyncOperation + " is in progress.");
        }
        asyncOperation = operation;
    }

    private void endAsync() {
        asyncOperation = null;
    }

    private void logDebug(String message) {
        if (debugLogging) {
            Log.d("IabHelper", message);
        }
    }
}
