// Stand-in for the F.O.X ad tracking SDK's AdManager, not the real library.
package jp.appAdForce.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Keeps each conversion sent, as {url, buid}, in SENT_CONVERSIONS. Nothing goes out. */
public class AdManager {

    public static final List<String[]> SENT_CONVERSIONS =
            Collections.synchronizedList(new ArrayList<String[]>());

    public AdManager(Context context) {
    }

    public void sendConversion(String url, String buid) {
        SENT_CONVERSIONS.add(new String[] {url, buid});
    }
}
