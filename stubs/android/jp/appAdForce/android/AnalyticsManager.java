// Stand-in for the F.O.X ad tracking SDK's AnalyticsManager, not the real library.
package jp.appAdForce.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the class name of each context that starts a session in SESSIONS, and each event in
 * EVENTS as {eventName, action, label, orderId, sku, itemName, price, quantity, currency}.
 * Nothing goes out.
 */
public final class AnalyticsManager {

    public static final List<String> SESSIONS = Collections.synchronizedList(new ArrayList<String>());
    public static final List<Object[]> EVENTS = Collections.synchronizedList(new ArrayList<Object[]>());

    private AnalyticsManager() {
    }

    public static void sendStartSession(Context context) {
        SESSIONS.add(context.getClass().getName());
    }

    public static void sendEvent(Context context, String eventName, String action, String label,
            String orderId, String sku, String itemName, double price, int quantity, String currency) {
        EVENTS.add(new Object[] {eventName, action, label, orderId, sku, itemName, price, quantity, currency});
    }
}
