/*
 * Checks MasterDataConverter's age conversions over the app's own arrays, with the Robolectric
 * application as context.
 */
package jp.co.elvirel.happymailapp;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.elvirel.happymailapp.utils.MasterDataConverter;

import static org.junit.Assert.assertEquals;

/** The master-data conversions that profiles and searches show, over the app's own arrays. */
@RunWith(RobolectricTestRunner.class)
public class MasterDataTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void ageCodeBecomesItsTextAndNoSelectionDependsOnTheScreen() {
        // Code "3" maps to its age text, and "0" means no selection, whose text depends on the
        // screen number: screen 1 gives the own-profile text, an empty code on screen 5 gives an
        // empty string, and null on screen 3 gives the interest text.
        assertEquals("20代半ば", MasterDataConverter.getAgeStringFromCodeProf(context, "3", 1));
        assertEquals(context.getString(R.string.value_no_select_profile_self),
                MasterDataConverter.getAgeStringFromCodeProf(context, "0", 1));
        assertEquals("", MasterDataConverter.getAgeStringFromCodeProf(context, "", 5));
        assertEquals(context.getString(R.string.value_no_select_interest),
                MasterDataConverter.getAgeStringFromCodeProf(context, null, 3));
    }

    @Test
    public void ageScopeConvertsEachHalfAndAnUnknownCodeGivesMinusOne() {
        // Each half of a "from/to" scope is converted on its own: "3/5" keeps both halves, while
        // the unknown code 99 becomes -1 and the 0 after it stays 0.
        assertEquals("3/5", MasterDataConverter.getParseAgeScopeRow(context, "3/5"));
        assertEquals("-1/0", MasterDataConverter.getParseAgeScopeRow(context, "99/0"));
    }
}
