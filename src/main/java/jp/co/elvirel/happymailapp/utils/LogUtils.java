/*
 * Wraps android.util.Log so that nothing is written unless AppConstants.needReleaseBuildLog is
 * true. There are two families. Fixed-string methods pass text straight to Log. Varargs methods
 * fill "{}" placeholders, append a trailing Throwable's stack trace and route through log, where
 * only debugEntire splits long output into several entries. With exactly two String arguments Java
 * picks the fixed-string overload, because it prefers a non-varargs match.
 */
package jp.co.elvirel.happymailapp.utils;

import android.util.Log;

import java.util.Arrays;

import jp.co.elvirel.happymailapp.constants.AppConstants;

public class LogUtils {
    /**
     * Upper bound on characters per entry when debugEntire splits its output.
     */
    private static final int ENTRY_MAX_LEN = 10000;

    public static final void d(String TAG, String string){
        if(AppConstants.needReleaseBuildLog){
            Log.d(TAG, string);
        }
    }
    
    public static final void i(String TAG, String string){
        if(AppConstants.needReleaseBuildLog){
            Log.i(TAG, string);
        }
    }
    
    public static final void e(String TAG, String string){
        if(AppConstants.needReleaseBuildLog){
            Log.e(TAG, string);
        }
    }
    
    public static final void v(String TAG, String string){
        if(AppConstants.needReleaseBuildLog){
            Log.v(TAG, string);
        }
    }
    
    public static final void w(String TAG, String string){
        if(AppConstants.needReleaseBuildLog){
            Log.w(TAG, string);
        }
    }
    
    /**
     * Surrounds the message with eight fixed lines of asterisks as a visual banner, all at warn
     * level.
     */
    public static final void decoW(String TAG, String string){
        if(AppConstants.needReleaseBuildLog){
            Log.w(TAG, "*************************************************************************************");
            Log.w(TAG, "***                                                                               ***");
            Log.w(TAG, "***                                                                               ***");
            Log.w(TAG, "***                                                                               ***");
            Log.w(TAG, string);
            Log.w(TAG, "***                                                                               ***");
            Log.w(TAG, "***                                                                               ***");
            Log.w(TAG, "***                                                                               ***");
            Log.w(TAG, "*************************************************************************************");
        }
    }

    public static void d(String tag, String message, Object... args) {
        log(tag, Log.DEBUG, false, message, args);
    }

    public static void debugEntire(String tag, String message, Object... args) {
        log(tag, Log.DEBUG, true, message, args);
    }
    
    public static void i(String tag, String message, Object... args) {
        log(tag, Log.INFO, false, message, args);
    }
    public static void w(String tag, String message, Object... args) {
        log(tag, Log.WARN, false, message, args);
    }
    
    public static void e(String tag, String message, Object... args) {
        log(tag, Log.ERROR, false, message, args);
    }
    
    private static void log(String tag, int priority, boolean ignoreLimit, String message, Object... args) {
        if(AppConstants.needReleaseBuildLog){
            String print;
            // A Throwable is recognised only as the last argument. It is removed from the format
            // arguments so it does not consume a placeholder, and its stack trace follows the
            // message on a new line.
            if (args != null && args.length > 0 && args[args.length-1] instanceof Throwable) {
                Object[] actualArgs = Arrays.copyOf(args, args.length-1);
                Throwable throwable = (Throwable) args[args.length-1];
                print = formatMessage(message, actualArgs) + "\n" + Log.getStackTraceString(throwable);
            } else {
                print = formatMessage(message, args);
            }
            if (!ignoreLimit) {
                Log.println(priority, tag, print);
            } else {
                // Each pass emits one chunk: up to the last newline at or before index 10000, with
                // that newline dropped, or else at most 10000 characters. A 25000-character string
                // with no newline goes out as 10000, 10000 and 5000.
                while (!print.isEmpty()) {
                    int nextNewLine = print.lastIndexOf('\n', ENTRY_MAX_LEN);
                    int end = nextNewLine != -1 ? nextNewLine : Math.min(ENTRY_MAX_LEN, print.length());
                    String next = print.substring(0, end);
                    Log.println(priority, tag, next);
                    if (nextNewLine != -1) {
                        print = print.substring(end + 1);
                    } else {
                        print = print.substring(end);
                    }
                }
            }
        }
    }

    private static String formatMessage(String message, Object... args) {
        try {
            // "{}" becomes "%s", so "id={} n={}" with (7, "a") formats to "id=7 n=a", and surplus
            // arguments are ignored.
            String pattern = message.replaceAll("\\{\\}", "%s");
            message = String.format(pattern, args);
        } catch (Exception e) {
            // Too few arguments or a stray format sign makes String.format throw. The raw message
            // then gets the argument list appended, so "id={}" with no arguments yields "id={}[]".
            message += Arrays.toString(args);
        }
        return message;
    }
}
