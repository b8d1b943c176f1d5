/*
 * Reads and writes typed values in the private SharedPreferences file "saveData". The file is
 * opened on the first call and cached in a static field, so later calls reuse it whatever Context
 * they pass. Writes use commit, which stores to disk before returning. Only some methods catch
 * exceptions; on failure they log through LogUtils, and the getters return "" or 0 instead of the
 * default.
 */
package jp.co.elvirel.happymailapp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class PreferenceUtils {

    /**
     * Null until the first call, then shared by every method.
     */
    private static SharedPreferences myPref;

    private static void setMyPref(Context context) {
        myPref = context.getSharedPreferences("saveData", Context.MODE_PRIVATE);
    }

    public static void deletePreference(Context context, String myKey) {
        try {
            if (myPref == null) {
                setMyPref(context);
            }
            SharedPreferences.Editor Ed = myPref.edit();
            Ed.remove(myKey);
            Ed.commit();
        } catch (Exception e2) {
            LogUtils.e("Mylog","**********************:deletePreference_@" + Log.getStackTraceString(e2));
        }
    }

    /**
     * The overload follows the static type of the value, so 5 stores an int and 5L stores a long,
     * and each must be read back with the matching getter.
     */
    public static void updatePreference(Context context, String myKey, int myValue) {
        if (myPref == null) {
            setMyPref(context);
        }
        SharedPreferences.Editor Ed = myPref.edit();
        Ed.putInt(myKey, myValue);
        Ed.commit();
    }

    public static void updatePreference(Context context, String myKey, long myValue) {
        if (myPref == null) {
            setMyPref(context);
        }
        SharedPreferences.Editor Ed = myPref.edit();
        Ed.putLong(myKey, myValue);
        Ed.commit();
    }

    public static void updatePreference(Context context, String myKey, String myValue) {
        if (myPref == null) {
            setMyPref(context);
        }
        SharedPreferences.Editor Ed = myPref.edit();
        Ed.putString(myKey, myValue);
        Ed.commit();
    }

    public static void updatePreference(Context context, String myKey, boolean myValue) {
        try {
            if (myPref == null) {
                setMyPref(context);
            }
            SharedPreferences.Editor Ed = myPref.edit();
            Ed.putBoolean(myKey, myValue);
            Ed.commit();
        } catch (Exception e) {
            LogUtils.e("Mylog","********************** updatePreference:_@" + Log.getStackTraceString(e));
        }
    }

    public static boolean getPreference(Context context, String myKey, boolean defValue) {
        if (myPref == null) {
            setMyPref(context);
        }
        // Unlike the other getters this one has no catch, so a key stored with another type throws
        // ClassCastException to the caller.
        return myPref.getBoolean(myKey, defValue);
    }

    public static String getPreference(Context context, String myKey, String defValue) {
        String myResult = "";
        try {
            if (myPref == null) {
                setMyPref(context);
            }
            // A key holding a non-String value throws ClassCastException here, which is caught, so
            // "" is returned rather than defValue.
            myResult = myPref.getString(myKey, defValue);
        } catch (Exception e) {
            LogUtils.e("Mylog",":" + Log.getStackTraceString(e));
        }
        return myResult;
    }

    public static int getPreference(Context context, String myKey, int defValue) {
        int myResult = 0;
        try {
            if (myPref == null) {
                setMyPref(context);
            }
            // For example, a key saved as long 5L and read here makes getInt throw, and the catch
            // returns 0 even if defValue was -1.
            myResult = myPref.getInt(myKey, defValue);
        } catch (Exception e) {
            LogUtils.e("Mylog","getPreference_Int:" + Log.getStackTraceString(e));
        }
        return myResult;
    }

    public static long getPreference(Context context, String myKey, long defValue) {
        long myResult = 0;
        try {
            if (myPref == null) {
                setMyPref(context);
            }
            myResult = myPref.getLong(myKey, defValue);
        } catch (Exception e) {
            LogUtils.e("Mylog","getPreference_Long:" + Log.getStackTraceString(e));
        }
        return myResult;
    }

}
