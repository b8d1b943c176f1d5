/*
 * Wraps an HTTP response body in a gzip decompressor and reads it fully into a string.
 * getGZIPInputStream returns null when the stream cannot be opened, for example when the body has
 * no gzip header, and extract expects a non-null stream.
 */
package jp.co.elvirel.happymailapp.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpResponse;

public class GzipUtils {
    public static GZIPInputStream getGZIPInputStream(HttpResponse response) {
        GZIPInputStream gsIn = null;
        try {
            gsIn = new GZIPInputStream(response.getEntity().getContent());
        } catch (IOException e) {
        }
        return gsIn;
    }

    public static String extract(GZIPInputStream gsIn) {
        BufferedReader br = new BufferedReader(new InputStreamReader(gsIn));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            // readLine strips line terminators, so the lines are joined with no newline between
            // them; an IOException makes the method return null.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            String s = sb.toString();
            br.close();
            return s;

        } catch (IOException e) {

        }
        return null;
    }
}
