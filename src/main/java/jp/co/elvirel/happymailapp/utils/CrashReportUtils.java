/*
 * Serializes a throwable and its whole cause chain into a JSON error log string stamped with the
 * current time. The public method builds the outer object and passes work down: one helper wraps
 * the exception array in a body object, another walks the cause chain, and the last turns each
 * stack frame into an object. The result nests as a date plus a body, the body holds the
 * exceptions, and each exception holds its frames.
 */
package jp.co.elvirel.happymailapp.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CrashReportUtils {

    public static final String PREF_KEY = "crash_report";

    public static final String KEY_ERROR_DATE = "error_date";
    public static final String KEY_ERROR_BODY = "error_body";
    public static final String KEY_EXCEPTIONS = "exceptions";
    public static final String KEY_CLASS = "class";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_STACK_TRACE = "stack_trace";
    public static final String KEY_METHOD = "method";
    public static final String KEY_FILE = "file";
    public static final String KEY_LINE = "line";

    public static String convertThrowableToErrorLog(Throwable throwable) throws JSONException {
        JSONObject errorLog = new JSONObject();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        // The timestamp uses the default time zone and a 24-hour clock, and a new formatter is
        // made on each call.
        errorLog.put(KEY_ERROR_DATE, dateFormat.format(new Date()));
        errorLog.put(KEY_ERROR_BODY, convertThrowableToErrorBody(throwable));
        return errorLog.toString();
    }

    private static JSONObject convertThrowableToErrorBody(Throwable throwable) throws JSONException {
        JSONObject errorBody = new JSONObject();
        errorBody.put(KEY_EXCEPTIONS, convertThrowableToJSONArray(throwable));
        return errorBody;
    }

    private static JSONArray convertThrowableToJSONArray(Throwable throwable) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        Throwable t = throwable;
        // Entries run from the outermost exception to the deepest cause and stop when getCause
        // returns null.
        while (t != null) {
            JSONObject json = new JSONObject();
            json.put(KEY_CLASS, t.getClass().getName());
            // With org.json, putting a null value removes the key, so an exception without a
            // message has no message entry; the same holds for a frame with no file name.
            json.put(KEY_MESSAGE, t.getMessage());
            json.put(KEY_STACK_TRACE, convertStackTraceToJSONArray(t.getStackTrace()));
            jsonArray.put(json);
            t = t.getCause();
        }
        return jsonArray;
    }

    private static JSONArray convertStackTraceToJSONArray(StackTraceElement[] stackTraceElements)
            throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (StackTraceElement e : stackTraceElements) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(KEY_CLASS, e.getClassName());
            jsonObject.put(KEY_METHOD, e.getMethodName());
            jsonObject.put(KEY_FILE, e.getFileName());
            // The line number is negative when the frame carries no line information.
            jsonObject.put(KEY_LINE, e.getLineNumber());
            jsonArray.put(jsonObject);
        }
        return jsonArray;
    }

}
